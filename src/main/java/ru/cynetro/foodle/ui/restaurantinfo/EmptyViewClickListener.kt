/*
 * No-op view click handler; registering it still makes the view clickable.
 */
package ru.cynetro.foodle.ui.restaurantinfo

import android.view.View

internal object EmptyViewClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}
