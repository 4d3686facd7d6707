/*
 * Forwards a click on any view to the wrapped check box, toggling it and running its listener.
 */
package ru.cynetro.foodle.ui.restaurantinfo

import android.view.View
import android.widget.CheckBox

internal class CheckBoxClickRelay(private val box: CheckBox):View.OnClickListener{
    override fun onClick(v: View?) {
        box.performClick()
    }
}
