/*
 * Holds one shared Kotlin function that takes a Boolean, ignores it and returns Unit, so callers
 * can reuse it as an empty listener.
 */
package ru.cynetro.foodle.ui.bottomsheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpBooleanListener extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public static final NoOpBooleanListener instance = new NoOpBooleanListener();

    NoOpBooleanListener() {
        super(1);
    }

    @Override
    public Unit invoke(Boolean bool) {
        // Unboxing a null Boolean throws NullPointerException here, before the empty handler runs.
        onValueChanged(bool.booleanValue());
        return Unit.INSTANCE;
    }

    public final void onValueChanged(boolean it) {
    }
}
