/*
 * String callback that discards its argument; the default listener for card selection.
 */
package ru.cynetro.foodle.ui.order

internal object EmptyStringCallback : (String) -> Unit {
    override fun invoke(it: String) {
        // no op
    }
}
