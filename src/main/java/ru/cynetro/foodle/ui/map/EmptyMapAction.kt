/*
 * Parameterless callback that does nothing, usable as a default action.
 */
package ru.cynetro.foodle.ui.map

internal object EmptyMapAction : () -> Unit {
    override fun invoke() {

    }
}
