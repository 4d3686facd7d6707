/*
 * Boolean callback that ignores its argument, usable as a placeholder.
 */
package ru.cynetro.foodle.ui.map

internal object EmptyBooleanConsumer : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {

    }
}
