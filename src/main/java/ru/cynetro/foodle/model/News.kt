package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * A news article. The action fields are var and nullable: an article may carry no action, and the
 * news list clears them before opening the article.
 */
data class News(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("subtitle") val subtitle: String,
    @SerializedName("text") val text: String,
    @SerializedName("image") val image: String,
    @SerializedName("date") val date: DateTime,
    @SerializedName("action") var action: String?,
    @SerializedName("action_text") var action_text: String?,
    @SerializedName("action_id") var action_id: String?
)
