/*
 * Like flag for a request; getMap encodes it as a one-entry string map, "1" for true and "0" for
 * false.
 */
package ru.cynetro.foodle.data.remote.params

import com.google.gson.annotations.SerializedName

data class LikeParams(@SerializedName("like") val like: Boolean) {
    fun getMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()

        if (like)
            map["like"] = "1"
        else map["like"] = "0"
        return map
    }
}
