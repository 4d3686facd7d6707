/*
 * Request body with a like flag that is mutable and can change after creation.
 */
package ru.cynetro.foodle.data.remote.params

data class ProductLikeParams(
    var like: Boolean
)
