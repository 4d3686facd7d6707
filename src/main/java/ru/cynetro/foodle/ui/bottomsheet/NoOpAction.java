/*
 * Holds one shared Kotlin function that takes no arguments, does nothing and returns Unit, so
 * callers can reuse it as an empty default action.
 */
package ru.cynetro.foodle.ui.bottomsheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpAction extends Lambda<Unit> implements Function0<Unit> {
    public static final NoOpAction instance = new NoOpAction();

    NoOpAction() {
        // Arity 0 records that this function takes no arguments.
        super(0);
    }

    @Override
    public Unit invoke() {
        onInvoke();
        return Unit.INSTANCE;
    }

    public final void onInvoke() {
    }
}
