/*
 * No-op zero-argument callback: one shared instance does nothing and returns Unit, and
 * AddressListDialogFragment starts with it as its dismiss listener.
 */
package ru.cynetro.foodle.ui.ordertype;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DefaultDismissListener extends Lambda<Unit> implements Function0<Unit> {
	public static final DefaultDismissListener INSTANCE = new DefaultDismissListener();

	public Unit invoke() {
		this.handleDismiss();
		return Unit.INSTANCE;
	}

	public final void handleDismiss() {
	}

	DefaultDismissListener() {
		super(0);
	}
}
