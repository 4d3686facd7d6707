/*
 * Dialog click listener that ignores the click and leaves the dialog open.
 */
package ru.cynetro.foodle.ui.ordering

import android.content.DialogInterface

object NoOpDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // no-op
    }
}
