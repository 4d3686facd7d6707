package ru.cynetro.foodle.util

/**
 * The order-history tabs filter by order category.
 */
typealias FilterOrderStatus = OrderCategory
