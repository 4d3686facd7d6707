/*
 * No-op default for the selected-address callback: one shared instance unboxes the Integer index,
 * discards it and returns Unit, and AddressListDialogFragment starts with it.
 */
package ru.cynetro.foodle.ui.ordertype;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DefaultAddressSelectedListener extends Lambda<Unit> implements Function1<Integer, Unit> {
	public static final DefaultAddressSelectedListener INSTANCE = new DefaultAddressSelectedListener();

	public Unit invoke(final Integer obj) {
		this.handleAddressSelected(((Number)obj).intValue());
		return Unit.INSTANCE;
	}

	public final void handleAddressSelected(int adressId) {
	}

	DefaultAddressSelectedListener() {
		super(1);
	}
}
