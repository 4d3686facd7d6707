package ru.cynetro.foodle.model

/**
 * Which kinds of order an invitation's guest may place: a booking, a takeaway or an order at the
 * table.
 */
data class OrderOptions(
    val booking: Boolean,
    val export: Boolean,
    val visit: Boolean
)
