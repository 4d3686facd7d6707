/*
 * A shared no-argument Kotlin function that does nothing: invoke calls the empty noOp and returns
 * Unit.INSTANCE.
 */
package ru.cynetro.foodle.ui.news;

import kotlin.Unit;

final class EmptyAction extends kotlin.jvm.internal.Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {

    public static final EmptyAction INSTANCE = new EmptyAction();

    @Override
    public Unit invoke() {
        noOp();
        return Unit.INSTANCE;
    }

    private EmptyAction() {
        super(0);
    }

    public final void noOp() {
    }
}
