/*
 * Broadcast receiver that turns booking push broadcasts into callbacks. onReceive reads the push
 * info from the intent through getBroadcastExtra and compares its type with the action codes. An
 * approve code passes the restaurant id to the approve listener, and either reject code passes the
 * reason to the reject listener. Both listeners start as shared do-nothing defaults, so a
 * broadcast that arrives before a setter call is consumed silently. Other types and a null intent
 * are ignored.
 */
package ru.cynetro.foodle.ui.booking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import ru.cynetro.foodle.model.BroadcastOrderingPushInfo;
import ru.cynetro.foodle.messaging.AppFirebaseMessagingService;

public final class BookingReceiver extends BroadcastReceiver {
  private Function1<? super Integer, Unit> approveListener;
  private Function1<? super String, Unit> rejectListener;

  public final void setApproveListener(Function1<? super Integer, Unit> listener) {
    Intrinsics.checkNotNullParameter(listener, "listener");
    this.approveListener = listener;
  }

  public final void setRejectListener(Function1<? super String, Unit> listener) {
    Intrinsics.checkNotNullParameter(listener, "listener");
    this.rejectListener = listener;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent != null) {
      BroadcastOrderingPushInfo ordering = AppFirebaseMessagingService.Companion.getBroadcastExtra(intent);
      // With no push info the action is null, so none of the comparisons match and ordering is
      // never dereferenced below.
      String action = ordering != null ? ordering.getType() : null;
      if (Intrinsics.areEqual(action, AppFirebaseMessagingService.ActionCode.CODE_APPROVE_BOOKING.getCode())) {
        approveListener.invoke(ordering.getRestaurantId());
      } else if (Intrinsics.areEqual(action, AppFirebaseMessagingService.ActionCode.CODE_AUTO_REJECT_BOOKING.getCode())
        || Intrinsics.areEqual(action, AppFirebaseMessagingService.ActionCode.CODE_REJECT_BOOKING.getCode())) {
        rejectListener.invoke(ordering.getReason());
      }
    }
  }

  public BookingReceiver() {
    this.approveListener = DefaultApproveListener.INSTANCE;
    this.rejectListener = DefaultRejectListener.INSTANCE;
  }
}
