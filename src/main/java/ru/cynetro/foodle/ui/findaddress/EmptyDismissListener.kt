/*
 * Gives dialogs a shared dismiss listener whose callback has no effect.
 */
package ru.cynetro.foodle.ui.findaddress

import android.content.DialogInterface

/**
 * Does nothing on dismiss
 */
internal object EmptyDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
    }
}
