package ru.cynetro.foodle.ui.restaurantinfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A shared no-op callback for a Kotlin zero-argument function: invoking it does nothing and
 * returns Unit.
 */
final class IgnoreAction extends Lambda<Unit> implements Function0<Unit> {
    public static final IgnoreAction INSTANCE = new IgnoreAction();

    IgnoreAction() {
        super(0);
    }

    public final void ignore() {
    }

    @Override
    public Unit invoke() {
        ignore();
        return Unit.INSTANCE;
    }
}
