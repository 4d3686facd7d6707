/*
 * A no-op navigation callback that returns Unit. After the first tap, its shared instance replaces
 * the toolbar back action, so later taps do nothing.
 */
package ru.cynetro.foodle.ui.makeorder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyNavigationClick extends Lambda<Unit> implements Function0<Unit> {
    public static final EmptyNavigationClick INSTANCE = new EmptyNavigationClick();

    EmptyNavigationClick() {
        super(0);
    }

    public final void doNothing() {
    }

    @Override
    public Unit invoke() {
        doNothing();
        return Unit.INSTANCE;
    }
}
