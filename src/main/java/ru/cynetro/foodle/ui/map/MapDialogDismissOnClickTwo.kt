/*
 * Dismisses the dialog whose button was clicked, whichever button that was.
 */
package ru.cynetro.foodle.ui.map

import android.content.DialogInterface

internal object MapDialogDismissOnClickTwo : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
