/*
 * Dialog click listener that dismisses the dialog, whichever button was pressed.
 */
package ru.cynetro.foodle.ui.ordering

import android.content.DialogInterface

object DismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
