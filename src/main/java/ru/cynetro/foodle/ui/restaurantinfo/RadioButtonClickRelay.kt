/*
 * Forwards a click on any view to the wrapped radio button, running its listener.
 */
package ru.cynetro.foodle.ui.restaurantinfo

import android.view.View
import android.widget.RadioButton

internal class RadioButtonClickRelay(private val button: RadioButton) : View.OnClickListener {
    override fun onClick(v: View?) {
        button.performClick()
    }
}
