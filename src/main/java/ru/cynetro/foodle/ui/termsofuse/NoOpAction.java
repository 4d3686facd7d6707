/*
 * Supplies a shared zero-argument Kotlin function whose invoke does nothing and returns
 * Unit.INSTANCE.
 */
package ru.cynetro.foodle.ui.termsofuse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpAction extends Lambda<Unit> implements Function0<Unit> {
	public static final NoOpAction INSTANCE = new NoOpAction();

	@Override
	public Unit invoke() {
		this.doNothing();
		return Unit.INSTANCE;
	}

	NoOpAction() {
		// Arity 0 tells the Kotlin Lambda base that it takes no arguments.
		super(0);
	}

	public final void doNothing() {
	}
}
