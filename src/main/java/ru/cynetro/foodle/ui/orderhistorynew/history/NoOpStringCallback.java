/*
 * Do-nothing Function1 over String that the adapter holds as its share listener until
 * setOnShareListener replaces it. invoke ignores its argument and returns Unit.
 */
package ru.cynetro.foodle.ui.orderhistorynew.history;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpStringCallback extends Lambda<Unit> implements Function1<String, Unit> {
    public static final NoOpStringCallback INSTANCE = new NoOpStringCallback();

    @Override
    public Unit invoke(String it) {
        return Unit.INSTANCE;
    }

    NoOpStringCallback() {
        super(1);
    }
}
