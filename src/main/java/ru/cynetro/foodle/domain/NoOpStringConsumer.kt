/*
 * Singleton string callback that accepts any value and discards it, doing nothing.
 */
package ru.cynetro.foodle.domain

internal object NoOpStringConsumer : (String) -> Unit {

    override fun invoke(it: String) {
        // NoOp
    }
}
