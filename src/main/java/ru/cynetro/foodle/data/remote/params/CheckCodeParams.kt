/*
 * Request body that carries a code together with a phone number for checking.
 */
package ru.cynetro.foodle.data.remote.params

data class CheckCodeParams(val code: String, val phone: String)
