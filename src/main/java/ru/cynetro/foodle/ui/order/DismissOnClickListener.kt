/*
 * Order-screen dialog button listener that dismisses the dialog for whichever button.
 */
package ru.cynetro.foodle.ui.order

import android.content.DialogInterface

internal object DismissOnClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
