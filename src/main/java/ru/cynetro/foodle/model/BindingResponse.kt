/*
 * Wraps the response's bindings array as a list of BindCard entries.
 */
package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName

data class BindingResponse(
    @SerializedName("bindings") val bindings: List<BindCard>
)
