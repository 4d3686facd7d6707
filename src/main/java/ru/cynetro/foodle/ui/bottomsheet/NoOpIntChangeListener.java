/*
 * Holds one shared Kotlin function that accepts an Integer, drops it and returns Unit, usable as a
 * default change listener.
 */
package ru.cynetro.foodle.ui.bottomsheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpIntChangeListener extends Lambda<Unit> implements Function1<Integer, Unit> {
    public static final NoOpIntChangeListener instance = new NoOpIntChangeListener();

    NoOpIntChangeListener() {
        super(1);
    }

    @Override
    public Unit invoke(Integer value) {
        // A null Integer throws NullPointerException while unboxing.
        onValueChanged(value.intValue());
        return Unit.INSTANCE;
    }

    public final void onValueChanged(int it) {
    }
}
