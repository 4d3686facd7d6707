/*
 * Shared dialog button listener that dismisses whichever dialog its button belongs to.
 */
package ru.cynetro.foodle.ui.profile

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
