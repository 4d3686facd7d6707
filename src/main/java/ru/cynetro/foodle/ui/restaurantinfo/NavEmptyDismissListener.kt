/*
 * Dialog dismiss listener whose callback does nothing at all.
 */
package ru.cynetro.foodle.ui.restaurantinfo

import android.content.DialogInterface

internal object NavEmptyDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {}
}
