/*
 * Request body that carries a single integer rating for an order review.
 */
package ru.cynetro.foodle.data.remote.params

data class OrderReviewParams(
    val rating: Int
)
