/*
 * Shared do-nothing function with no arguments; the 0 passed to Lambda gives its arity, and invoke
 * only returns Unit.INSTANCE.
 */
package ru.cynetro.foodle.ui.ordertype;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

final class DefaultUnitAction extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
    public static final DefaultUnitAction INSTANCE = new DefaultUnitAction();

    DefaultUnitAction() {
        super(0);
    }

    public Unit invoke() {
        doNothing();
        return Unit.INSTANCE;
    }

    public final void doNothing() {
    }
}
