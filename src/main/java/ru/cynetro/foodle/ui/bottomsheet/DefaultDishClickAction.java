/*
 * Holds a shared no-argument Kotlin function whose invoke does nothing and returns Unit;
 * DishAdapter uses its static instance as the default dish click handler.
 */
package ru.cynetro.foodle.ui.bottomsheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DefaultDishClickAction extends Lambda<Unit>
        implements Function0<Unit> {
    public static final DefaultDishClickAction instance;

    static {
        instance = new DefaultDishClickAction();
    }

    public Unit invoke() {
        doNothing();
        return Unit.INSTANCE;
    }

    DefaultDishClickAction() {
        super(0);
    }

    public final void doNothing() {
    }
}
