/*
 * Dialog button handler whose only action is dismissing the dialog it belongs to.
 */
package ru.cynetro.foodle.ui.restaurantinfo

import android.content.DialogInterface

internal object DismissDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
