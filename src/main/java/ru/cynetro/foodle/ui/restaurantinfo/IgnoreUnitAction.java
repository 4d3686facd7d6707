/*
 * A shared no-op Kotlin zero-argument function that returns Unit, behaving the same as
 * IgnoreAction.
 */
package ru.cynetro.foodle.ui.restaurantinfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class IgnoreUnitAction extends Lambda<Unit> implements Function0<Unit> {
    public static final IgnoreUnitAction INSTANCE = new IgnoreUnitAction();

    IgnoreUnitAction() {
        // Arity 0 records for the Kotlin runtime that this lambda takes no arguments.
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
