/*
 * Holds one product parsed by Gson: unannotated properties use their Kotlin names as JSON keys,
 * and annotated ones map snake_case keys. withQuantity returns a changed copy instead of mutating
 * the instance.
 */
package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName

data class Product(
    val id: Int,
    val categories: List<ProductCategory>,
    val restaurantId: Int,
    val name: String,
    val image: String,
    @SerializedName(value = "image_small") val imageSmall: String,
    val price: PriceInfo,
    val weight: String,
    @SerializedName(value = "total_weight") val totalWeight: Int,
    @SerializedName(value = "quantity_in_cart") val quantityInCart: Int,
    val caloricity: Int,
    val ingredients: String?,
    val like: Boolean,
    val active: Boolean,
    val combination: Boolean
) {

    /* Return a copy of this object with changed quantity in cart */
    fun withQuantity(quantity: Int): Product {
        // copy is shallow: categories, price and the other properties keep the same references as
        // the original.
        return this.copy(
            quantityInCart = quantity
        )
    }
}
