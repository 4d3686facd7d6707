package ru.cynetro.foodle.ui.findaddress

import android.view.View

/**
 * Consumes clicks on the delivery status card
 */
internal object DeliveryStatusClickBlocker : View.OnClickListener {
    /**
     * Left empty; only registering it matters, since that makes the card absorb taps.
     */
    override fun onClick(view: View?) {}
}
