/*
 * No-op touch-state callback: one shared instance takes the Boolean touch flag, does nothing with
 * it and returns Unit, and MapTouchLayout starts with it as its listener.
 */
package ru.cynetro.foodle.ui.ordering;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DefaultTouchStateListener extends Lambda<Unit> implements Function1<Boolean, Unit> {
	public static final DefaultTouchStateListener INSTANCE = new DefaultTouchStateListener();

	public Unit invoke(final Boolean obj) {
		this.handleTouchState(obj);
		return Unit.INSTANCE;
	}

	public final void handleTouchState(boolean isTouched) {
	}

	DefaultTouchStateListener() {
		super(1);
	}
}
