/*
 * Stateless dialog button listener singleton that closes its dialog whichever button was pressed;
 * BonusesActivity uses it for its OK button.
 */
package ru.cynetro.foodle.ui.bonuses;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    DismissDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        dialogInterface.dismiss();
    }
}
