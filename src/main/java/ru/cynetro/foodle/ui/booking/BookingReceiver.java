package ru.cynetro.foodle.ui.booking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import h.u;
import h.z.c.l_2;
import h.z.d.k_2;

import ru.cynetro.foodle.model.BroadcastOrderingPushInfo;
import ru.cynetro.foodle.messaging.AppFirebaseMessagingService;

public final class BookingReceiver extends BroadcastReceiver {
  private l_2<? super Integer, u> approveListener;
  private l_2<? super String, u> rejectListener;

  public final void setApproveListener(l_2<? super Integer, u> listener) {
    k_2.e(listener, "listener");
    this.approveListener = listener;
  }

  public final void setRejectListener(l_2<? super String, u> listener) {
    k_2.e(listener, "listener");
    this.rejectListener = listener;
  }

  /**
   * When the intent carries no push info, action is null. The ordering object is only dereferenced
   * inside a branch whose action matched.
   */
  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent != null) {
      BroadcastOrderingPushInfo ordering = AppFirebaseMessagingService.companion.getPushInfo(intent);
      String action = ordering != null ? ordering.getType() : null;
      if (k_2.a(action, AppFirebaseMessagingService.ActionCode.CODE_APPROVE_BOOKING.getCode())) {
        approveListener.d(ordering.getRestaurantId());
      } else if (k_2.a(action, AppFirebaseMessagingService.ActionCode.CODE_AUTO_REJECT_BOOKING.getCode())
        || k_2.a(action, AppFirebaseMessagingService.ActionCode.CODE_REJECT_BOOKING.getCode())) {
        rejectListener.d(ordering.getReason());
      }
    }
  }

  /**
   * Both listeners start as no-op instances. A broadcast that arrives before either setter is
   * called is therefore dropped instead of hitting a null listener.
   */
  public BookingReceiver() {
    this.approveListener = DefaultApproveListener.INSTANCE;
    this.rejectListener = DefaultRejectListener.INSTANCE;
  }
}
