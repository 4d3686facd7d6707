/*
 * Click listener that swallows clicks without any action, including null views.
 */
package ru.cynetro.foodle.ui.map

import android.view.View

internal object MapNoOpClickListenerThree : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
