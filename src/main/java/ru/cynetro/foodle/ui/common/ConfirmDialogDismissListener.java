/*
 * Shared, stateless click handler that only dismisses the dialog it is attached to; ConfirmDialog
 * uses its single INSTANCE for the negative button.
 */
package ru.cynetro.foodle.ui.common;

import android.content.DialogInterface;

final class ConfirmDialogDismissListener implements DialogInterface.OnClickListener {
   public static final ConfirmDialogDismissListener INSTANCE = new ConfirmDialogDismissListener();

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
