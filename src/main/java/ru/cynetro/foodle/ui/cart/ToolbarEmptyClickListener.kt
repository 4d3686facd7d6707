/*
 * A click listener that does nothing, set by notifyCartChanged to silence toolbar taps.
 */
package ru.cynetro.foodle.ui.cart

import android.view.View

internal
object ToolbarEmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
