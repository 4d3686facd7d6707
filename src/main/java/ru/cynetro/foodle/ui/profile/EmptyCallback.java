/*
 * Zero-argument callback that does nothing and returns Unit. Its shared INSTANCE is
 * ConfirmDialog's default onConfirm, and super(0) records an arity of zero.
 */
package ru.cynetro.foodle.ui.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyCallback extends Lambda<Unit> implements Function0<Unit> {

    public static final EmptyCallback INSTANCE = new EmptyCallback();

    @Override
    public Unit invoke() {
        doNothing();
        return Unit.INSTANCE;
    }

    EmptyCallback() {
        super(0);
    }

    public final void doNothing() {
    }

}
