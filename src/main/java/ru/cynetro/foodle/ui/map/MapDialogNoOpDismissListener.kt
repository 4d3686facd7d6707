/*
 * Dialog dismiss listener that ignores the dismissal and does nothing.
 */
package ru.cynetro.foodle.ui.map

import android.content.DialogInterface

internal object MapDialogNoOpDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
    }
}
