/*
 * Gives dialog buttons a shared listener that dismisses the dialog whichever button is pressed.
 */
package ru.cynetro.foodle.ui.findaddress

import android.content.DialogInterface

/**
 * Dismisses the dialog on click
 */
internal object DialogDismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
