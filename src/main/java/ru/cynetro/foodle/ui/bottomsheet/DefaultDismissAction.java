/*
 * Holds a no-argument Kotlin function whose invoke does nothing and returns Unit;
 * SortingBottomSheet keeps its static instance as the dismiss callback until setDismissCallback
 * replaces it.
 */
package ru.cynetro.foodle.ui.bottomsheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DefaultDismissAction extends Lambda<Unit>
        implements Function0<Unit> {
    public static final DefaultDismissAction instance;

    static {
        instance = new DefaultDismissAction();
    }

    public Unit invoke() {
        doNothing();
        return Unit.INSTANCE;
    }

    DefaultDismissAction() {
        super(0);
    }

    public final void doNothing() {
    }
}
