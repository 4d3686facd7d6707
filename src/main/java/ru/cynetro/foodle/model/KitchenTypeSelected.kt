/*
 * Pairs a kitchen type with a changeable selected flag that starts as false.
 */
package ru.cynetro.foodle.model

data class KitchenTypeSelected (val kitchenType: KitchenType,
                                var selected: Boolean = false)
