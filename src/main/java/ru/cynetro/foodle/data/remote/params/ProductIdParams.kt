/*
 * Request body naming a product by id, with two integer quantity fields serialized as product_id,
 * quantity and setquantity.
 */
package ru.cynetro.foodle.data.remote.params

import com.google.gson.annotations.SerializedName

data class ProductIdParams(@SerializedName("product_id") val productId: Int,
                           @SerializedName("quantity") val quantity: Int,
                           @SerializedName("setquantity") val setQuantity: Int)
