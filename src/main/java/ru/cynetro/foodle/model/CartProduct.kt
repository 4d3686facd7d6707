package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName

/**
 * One cart or order line. quantity is the number of units of this product in the line. Keys in
 * snake_case are mapped through SerializedName; the others take their key from the property name.
 */
data class CartProduct(
    val id: Int,
    val categories: List<ProductCategory>,
    val restaurantId: Int,
    val name: String,
    val image: String,
    val price: PriceInfo,
    val weight: String,
    @SerializedName(value = "total_weight") val totalWeight: Int,
    val quantity: Int,
    val ingredients: String?,
    val active: Boolean,
    val combination: Boolean
) {

    companion object {
        /* A placeholder line that carries only the given id, with no units and no price */
        fun createEmptyProduct(id: Int): CartProduct {
            return CartProduct(id, ArrayList(), 0, "", "", PriceInfo(0f, ""), "", 0, 0, null, false, false)
        }
    }
}
