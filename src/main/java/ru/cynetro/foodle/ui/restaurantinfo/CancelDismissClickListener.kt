/*
 * Dialog button handler that only dismisses the dialog it was pressed in.
 */
package ru.cynetro.foodle.ui.restaurantinfo

import android.content.DialogInterface

internal object CancelDismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
