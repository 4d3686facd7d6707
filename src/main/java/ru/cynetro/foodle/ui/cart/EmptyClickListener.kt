/*
 * A click listener that does nothing, installed by clearCartItems to disable the order layout.
 */
package ru.cynetro.foodle.ui.cart

import android.view.View

internal
object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
