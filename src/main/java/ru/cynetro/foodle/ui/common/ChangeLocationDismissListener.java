/*
 * Shared, stateless click handler that only dismisses the dialog it is attached to;
 * ChangeLocationDialog uses its single INSTANCE for the no button.
 */
package ru.cynetro.foodle.ui.common;

import android.content.DialogInterface;

final class ChangeLocationDismissListener implements DialogInterface.OnClickListener {
   public static final ChangeLocationDismissListener INSTANCE = new ChangeLocationDismissListener();

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
