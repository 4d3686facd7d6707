package ru.cynetro.foodle.ui.restaurantinfo;

import h.Unit;
import h.z.c.Function0;
import h.z.d.Lambda;

/**
 * Stateless no-argument callback that does nothing; reuse INSTANCE instead of constructing new
 * ones.
 */
final class IgnoreAction extends Lambda implements Function0<Unit> {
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
