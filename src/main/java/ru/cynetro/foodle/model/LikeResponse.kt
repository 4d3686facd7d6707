/*
 * Carries a product id and whether that product is liked; both fields can change.
 */
package ru.cynetro.foodle.model

data class LikeResponse(var productId: Int, var like: Boolean)
