/*
 * Wraps a single action string, mapped by its own field name.
 */
package ru.cynetro.foodle.model

data class Update(
    val action: String
) {
}
