/*
 * Receives broadcasts about order pushes and dispatches them by action code. It reads the push
 * data from the intent. An approve code calls approveCallback with the order id. An auto-reject or
 * reject code calls rejectCallback with the order id and reason.
 */
package ru.cynetro.foodle.ui.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import ru.cynetro.foodle.model.BroadcastOrderingPushInfo;
import ru.cynetro.foodle.messaging.AppFirebaseMessagingService;

public final class NewsReceiver
        extends BroadcastReceiver {

    /**
     * Defaults are shared no-op callbacks, so a broadcast that arrives before anything else is set
     * is handled without effect.
     */
    private Function1<? super String, Unit> approveCallback = NoOpStringCallback.INSTANCE;
    private Function2<? super String, ? super String, Unit> rejectCallback = NoOpPairCallback.INSTANCE;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A null intent is ignored.
        if (intent != null) {
            final BroadcastOrderingPushInfo pushInfo = AppFirebaseMessagingService.Companion.getBroadcastExtra(intent);
            final String code;
            // Missing push data leaves the code null, and it is then compared against each action
            // code.
            if (pushInfo != null) {
                code = pushInfo.getType();
            } else {
                code = null;
            }
            if (Intrinsics.areEqual(code, AppFirebaseMessagingService.ActionCode.CODE_APPROVE_ORDER.getCode())) {
                this.approveCallback.invoke(pushInfo.getOrderId());
            } else if (!Intrinsics.areEqual(code, AppFirebaseMessagingService.ActionCode.CODE_AUTO_REJECT_ORDER.getCode()) && !Intrinsics.areEqual(code, AppFirebaseMessagingService.ActionCode.CODE_REJECT_ORDER.getCode())) {
            } else {
                this.rejectCallback.invoke(pushInfo.getOrderId(), pushInfo.getReason());
            }
        }
    }
}
