/*
 * Request body that carries a single phone number under the key phone.
 */
package ru.cynetro.foodle.data.remote.params

data class PhoneParams(val phone: String)
