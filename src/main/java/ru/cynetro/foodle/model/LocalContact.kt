/*
 * Pairs a name with a contact string, and either one may be null.
 */
package ru.cynetro.foodle.model

data class LocalContact(val name: String?, val contact: String?)
