/*
 * Do-nothing Function1 over String that the adapter holds as its repeat-order listener until
 * setOnRepeatOrderListener replaces it. The order id passed in is ignored.
 */
package ru.cynetro.foodle.ui.orderhistorynew.history;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpStringListener extends Lambda<Unit> implements Function1<String, Unit> {
    public static final NoOpStringListener INSTANCE = new NoOpStringListener();

    @Override
    public Unit invoke(String it) {
        return Unit.INSTANCE;
    }

    NoOpStringListener() {
        super(1);
    }
}
