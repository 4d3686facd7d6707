/*
 * Request body that carries only a code, serialized under the key code.
 */
package ru.cynetro.foodle.data.remote.params

data class CheckUserEditParams(
    val code: String
)
