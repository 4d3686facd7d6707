/*
 * Holds a function that does nothing, for use as an empty callback.
 */
package ru.cynetro.foodle.ui.ordering

object DismissNoOpAction {
    fun doNothing() {}
}
