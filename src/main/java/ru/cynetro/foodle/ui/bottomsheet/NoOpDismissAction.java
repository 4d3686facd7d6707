/*
 * Holds a single reusable Kotlin function with no parameters; calling it has no effect beyond
 * returning Unit.
 */
package ru.cynetro.foodle.ui.bottomsheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpDismissAction extends Lambda<Unit> implements Function0<Unit> {
    public static final NoOpDismissAction instance = new NoOpDismissAction();

    NoOpDismissAction() {
        // Arity 0 marks the function as taking no arguments.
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
