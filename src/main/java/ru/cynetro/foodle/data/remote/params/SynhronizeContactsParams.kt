/*
 * Gson request body with the same "phones" list shape as the invitations body.
 */
package ru.cynetro.foodle.data.remote.params

import com.google.gson.annotations.SerializedName

data class SynhronizeContactsParams(@SerializedName("phones") val contacts: List<String>)
