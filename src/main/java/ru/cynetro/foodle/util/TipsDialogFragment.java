/*
 * Shows a tips picker dialog. Factory.newInstance stores the current amount and the maximum in the
 * fragment arguments. onCreateDialog builds a NumberPicker from 0 to that maximum, preset to the
 * current amount. The OK button passes the old and chosen values to the listener set with
 * setValueChangeListener, while Cancel only closes the dialog through the shared no-op listener.
 */
package ru.cynetro.foodle.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.NumberPicker;

import foodle.platform.gdjx.R;

import java.util.HashMap;

public final class TipsDialogFragment extends androidx.fragment.app.DialogFragment {

	public static final Factory factory = new Factory();
	/**
	 * Optional; while null, pressing OK reports nothing.
	 */
	private NumberPicker.OnValueChangeListener valueChangeListener;
	private HashMap viewCache;

	public final void setValueChangeListener(final NumberPicker.OnValueChangeListener valueChangeListener) {
		this.valueChangeListener = valueChangeListener;
	}

	@Override
	public Dialog onCreateDialog(final Bundle bundle) {
		final androidx.fragment.app.FragmentActivity activity = getActivity();
		final NumberPicker numberPicker = new NumberPicker(activity);
		numberPicker.setMinValue(0);
		Bundle arguments = getArguments();
		// The arguments must come from Factory.newInstance; a maximum of 20 gives the choices 0 to
		// 20.
		numberPicker.setMaxValue(arguments.getInt("ru.cynetro.foodle.arg,key.tips,max"));
		arguments = getArguments();
		numberPicker.setValue(arguments.getInt("ru.cynetro.foodle.arg,key.tips"));
		final androidx.fragment.app.FragmentActivity builderContext = getActivity();
		final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(builderContext);
		builder.setTitle(getString(R.string.tips));
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

			// Reports the initial value from the arguments together with the picked one
			@Override
			public final void onClick(final DialogInterface dialogInterface, final int which) {
				if (valueChangeListener != null) {
					final NumberPicker.OnValueChangeListener listener = valueChangeListener;
					final NumberPicker picker = numberPicker;
					Bundle arguments = getArguments();
					// With arguments holding 5 and a pick of 8, the listener receives old 5 and
					// new 8; an unchanged pick still calls it, with equal values.
					listener.onValueChange(picker, arguments.getInt("ru.cynetro.foodle.arg,key.tips"), numberPicker.getValue());
				}
			}
		});
		builder.setNegativeButton(R.string.cancel, NoOpClickListener.instance);
		builder.setView(numberPicker);
		final androidx.appcompat.app.AlertDialog dialog = builder.create();
		return dialog;
	}

	public void clearViewCache() {
		if (this.viewCache != null) {
			this.viewCache.clear();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		clearViewCache();
	}

	public static final class Factory {

		private Factory() {
		}

		/**
		 * n becomes the preselected tips value and n2 the picker maximum, stored under the same
		 * keys onCreateDialog reads.
		 */
		public final TipsDialogFragment newInstance(final int n, final int n2) {
			final TipsDialogFragment tipsDialogFragment = new TipsDialogFragment();
			final Bundle arguments = new Bundle();
			arguments.putInt("ru.cynetro.foodle.arg,key.tips", n);
			arguments.putInt("ru.cynetro.foodle.arg,key.tips,max", n2);
			tipsDialogFragment.setArguments(arguments);
			return tipsDialogFragment;
		}
	}
}
