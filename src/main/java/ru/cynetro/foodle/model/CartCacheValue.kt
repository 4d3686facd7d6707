/*
 * Mutable pairing of an id with a quantity, updatable in place.
 */
package ru.cynetro.foodle.model

data class CartCacheValue(var id: Int, var quantity: Int)
