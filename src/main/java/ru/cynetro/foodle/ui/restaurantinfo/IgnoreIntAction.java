package ru.cynetro.foodle.ui.restaurantinfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * A shared no-op Kotlin function that takes one Integer, discards it and returns Unit.
 */
final class IgnoreIntAction extends Lambda<Unit> implements Function1<Integer, Unit> {
    public static final IgnoreIntAction INSTANCE = new IgnoreIntAction();

    IgnoreIntAction() {
        super(1);
    }

    public final void ignore(int noName_0) {
    }

    @Override
    public Unit invoke(Integer num) {
        // Unboxing happens first, so a null argument throws NullPointerException instead of being
        // ignored.
        ignore(num.intValue());
        return Unit.INSTANCE;
    }
}
