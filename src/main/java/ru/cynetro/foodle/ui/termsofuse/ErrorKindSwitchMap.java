/*
 * Builds a static table that maps each ApiException.ErrorKind ordinal to a switch case number.
 */
package ru.cynetro.foodle.ui.termsofuse;

import ru.cynetro.foodle.data.remote.ApiException;

// Ordinal lookup table for switches over ApiException.ErrorKind.
public final class ErrorKindSwitchMap {
	public static final int[] $EnumSwitchMapping$0;

	static {
		// Sized by values() so every kind has a slot; kinds not set below stay 0.
		int[] mapping = new int[ApiException.ErrorKind.values().length];
		mapping[ApiException.ErrorKind.HTTP.ordinal()] = 1;
		mapping[ApiException.ErrorKind.NETWORK.ordinal()] = 2;
		mapping[ApiException.ErrorKind.UNEXPECTED.ordinal()] = 3;
		$EnumSwitchMapping$0 = mapping;
	}
}
