/*
 * Supplies a dialog click listener whose onClick does nothing, shared through one static instance.
 */
package ru.cynetro.foodle.util;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

	public static final NoOpClickListener instance = new NoOpClickListener();

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int n) {
	}
}
