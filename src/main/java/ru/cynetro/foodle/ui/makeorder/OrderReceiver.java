/*
 * Receives order push broadcasts and forwards them to two replaceable callbacks. One takes an
 * order id and handles the two approval codes. The other takes an order id and a reason and
 * handles the two rejection codes. Both start as no-op listeners that only check that their
 * arguments are non-null. A broadcast that arrives before the setters are called therefore has no
 * effect unless an argument is null. Each setter replaces the single current listener.
 */
package ru.cynetro.foodle.ui.makeorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ru.cynetro.foodle.model.BroadcastOrderingPushInfo;
import ru.cynetro.foodle.messaging.AppFirebaseMessagingService;

public final class OrderReceiver extends BroadcastReceiver {

    private Function1<? super String, Unit> orderIdListener;
    private Function2<? super String, ? super String, Unit> reasonListener;

    {
        // Defaults ensure onReceive never invokes a null listener.
        orderIdListener = NoOpStringListener.INSTANCE;
        reasonListener = NoOpStringPairListener.INSTANCE;
    }

    static final class NoOpStringListener extends Lambda<Unit> implements Function1<String, Unit> {
        public static final NoOpStringListener INSTANCE = new NoOpStringListener();

        NoOpStringListener() {
            // Arity 1 is passed to Lambda to match Function1.
            super(1);
        }

        public final void onValue(String it) {
            // A null order id throws here even though no real listener is installed.
            Intrinsics.checkParameterIsNotNull(it, "it");
        }

        @Override
        public Unit invoke(String value) {
            onValue(value);
            return Unit.INSTANCE;
        }
    }

    static final class NoOpStringPairListener extends Lambda<Unit> implements Function2<String, String, Unit> {
        public static final NoOpStringPairListener INSTANCE = new NoOpStringPairListener();

        NoOpStringPairListener() {
            // Arity 2 is passed to Lambda to match Function2.
            super(2);
        }

        public final void onValues(String orderId, String reason) {
            // Both checks run before anything else, so a null id or reason throws.
            Intrinsics.checkParameterIsNotNull(orderId, "<anonymous parameter 0>");
            Intrinsics.checkParameterIsNotNull(reason, "<anonymous parameter 1>");
        }

        @Override
        public Unit invoke(String orderId, String reason) {
            onValues(orderId, reason);
            return Unit.INSTANCE;
        }
    }

    public final void setOrderIdListener(Function1<? super String, Unit> listener) {
        // A null listener is rejected; the previous listener is dropped, since only one is kept.
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.orderIdListener = listener;
    }

    public final void setReasonListener(Function2<? super String, ? super String, Unit> listener) {
        // A null listener is rejected; the new one replaces any earlier reason listener.
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.reasonListener = listener;
    }

    // Dispatches order push events to the registered listeners by their type code.
    @Override
    public void onReceive(Context context, Intent intent) {
        BroadcastOrderingPushInfo pushInfo;
        if (intent != null) {
            // If no push info is found, type becomes null; areEqual handles null, so the
            // comparisons themselves do not throw.
            pushInfo = AppFirebaseMessagingService.Companion.getBroadcastExtra(intent);
            String type = pushInfo != null ? pushInfo.getType() : null;
            // Both approval codes call the id listener with the same argument; types matching none
            // of the four codes are ignored.
            if (Intrinsics.areEqual(type, AppFirebaseMessagingService.ActionCode.CODE_APPROVE_ORDER.getCode())) {
                this.orderIdListener.invoke(pushInfo.getOrderId());
            } else if (Intrinsics.areEqual(type, AppFirebaseMessagingService.ActionCode.CODE_APPROVE_ORDER_DELIVERY.getCode())) {
                this.orderIdListener.invoke(pushInfo.getOrderId());
            } else if (Intrinsics.areEqual(type, AppFirebaseMessagingService.ActionCode.CODE_AUTO_REJECT_ORDER.getCode()) || Intrinsics.areEqual(type, AppFirebaseMessagingService.ActionCode.CODE_REJECT_ORDER.getCode())) {
                // Both rejection codes pass the order id and the reason; the default pair listener
                // throws if either is null.
                this.reasonListener.invoke(pushInfo.getOrderId(), pushInfo.getReason());
            }
        }
    }
}
