/*
 * Gson request body sending a list of phone strings under "phones".
 */
package ru.cynetro.foodle.data.remote.params

import com.google.gson.annotations.SerializedName

data class SendInvitationsParams(@SerializedName("phones") val contacts: List<String>)
