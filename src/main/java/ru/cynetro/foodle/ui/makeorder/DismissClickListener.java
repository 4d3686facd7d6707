/*
 * Dialog button listener that only dismisses its dialog; the exit dialog's negative button uses
 * the single shared instance.
 */
package ru.cynetro.foodle.ui.makeorder;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
