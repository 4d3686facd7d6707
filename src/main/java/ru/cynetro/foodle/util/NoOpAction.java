/*
 * Shared zero-argument callback that does nothing and returns Unit, used as a default so callers
 * can invoke a listener without a null check.
 */
package ru.cynetro.foodle.util;

import kotlin.Unit;

final class NoOpAction extends kotlin.jvm.internal.Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public Unit invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
    }

    NoOpAction() {
        super(0);
    }
}
