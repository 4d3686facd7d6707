/*
 * Data class holding one avatar string value, with no serialized-name annotations.
 */
package ru.cynetro.foodle.model

data class Avatar(
    val avatar: String
)
