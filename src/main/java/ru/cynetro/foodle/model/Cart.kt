/*
 * Holds a cart snapshot parsed by Gson: restaurant, product lines, item count, plain and full
 * prices, tip limits and cost, weight, promo code, delivery address and bonus.
 */
package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName

/**
 * Gson maps annotated fields from their snake_case keys, while invitationId and key are read from
 * keys spelled exactly like the property names.
 */
data class Cart(
    val restaurant: RestaurantInCart?,
    val products: List<CartProduct>,
    @SerializedName("recommended_categories")
    val recommendedCategories: List<ProductCategory>?,
    val count: Int,
    val cost: PriceInfo,
    @SerializedName("full_cost")
    val fullCost: PriceInfo,
    @SerializedName("tips_max")
    val tipsMax: Int,
    @SerializedName("tips_percent")
    val tipsPercent: Int,
    @SerializedName("tips_cost")
    val tipsCost: PriceInfo,
    val weight: Int,
    val invitationId: String,
    val key: String?,
    @SerializedName("promo_code")
    val promoCode: PromoCode?,
    @SerializedName("delivery")
    val deliveryAddress: UserAddress?,
    @SerializedName("bonus")
    val bonus: Bonus?
)
