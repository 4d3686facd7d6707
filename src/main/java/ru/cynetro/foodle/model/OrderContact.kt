package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName

/**
 * A person invited to an order. name is var: it is filled in from the phone's own contacts by
 * matching phone numbers.
 */
data class OrderContact(
    @SerializedName("id") val id: Int,
    @SerializedName("name") var name: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("avatar") val avatar: String,
    @SerializedName("status") val status: InviteStatusBackground?,
    @SerializedName("is_application_user") val isApplicationUser: Boolean
) {
    /**
     * An entry that carries only an avatar text, as the invited list uses for its count mark.
     */
    constructor(avatar: String) : this(0, null, null, avatar, null, false)
}
