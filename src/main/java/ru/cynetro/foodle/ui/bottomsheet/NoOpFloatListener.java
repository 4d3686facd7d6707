/*
 * Holds one shared Kotlin function that takes a Float, discards it and returns Unit.
 */
package ru.cynetro.foodle.ui.bottomsheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpFloatListener extends Lambda<Unit> implements Function1<Float, Unit> {
    public static final NoOpFloatListener instance = new NoOpFloatListener();

    NoOpFloatListener() {
        super(1);
    }

    @Override
    public Unit invoke(Float value) {
        // Unboxing means a null Float throws NullPointerException here instead of being ignored.
        onValueChanged(value.floatValue());
        return Unit.INSTANCE;
    }

    public final void onValueChanged(float it) {
    }
}
