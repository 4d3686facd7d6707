/*
 * Click handler that only dismisses the dialog it is attached to. ConfirmDialog uses the shared
 * INSTANCE for its negative button.
 */
package ru.cynetro.foodle.ui.profile;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

}
