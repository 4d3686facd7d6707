/*
 * Holds one Resources reference and exposes a fixed set of string resources as read-only
 * properties. Each getter calls getString with its own R.string id and caches nothing, so two
 * reads of the same property do two lookups and may return different texts if the configuration
 * changed between them. Callers need only this object, not a Context, to fetch any of these texts.
 */
package ru.cynetro.foodle.domain

import android.content.res.Resources
import foodle.platform.gdjx.R

/**
 * User-facing texts for presenters and the error handler, read from string resources on every
 * access, so they follow the current configuration.
 */
class LocalizedStrings(private val resources: Resources) {

    /**
     * Every getter follows this pattern. The id is fixed when the code compiles, while the text is
     * picked at call time from the resource set that matches the current configuration.
     */
    val allFoods: String
        get() = resources.getString(R.string.localized_all_foods)

    val bookingAutoRejected: String
        get() = resources.getString(R.string.localized_booking_auto_rejected)

    val bookingError: String
        get() = resources.getString(R.string.localized_booking_error)

    val bookingRejected: String
        get() = resources.getString(R.string.localized_booking_rejected)

    val bookingToday: String
        get() = resources.getString(R.string.localized_booking_today)

    val bookingTomorrow: String
        get() = resources.getString(R.string.localized_booking_tomorrow)

    val cartClearConfirm: String
        get() = resources.getString(R.string.localized_cart_clear_confirm)

    val conflictMessage: String
        get() = resources.getString(R.string.localized_conflict_message)

    /**
     * connectionErrorMessage, networkErrorText and noInternetError read three separate resource
     * ids, so changing one text leaves the other two as they are.
     */
    val connectionErrorMessage: String
        get() = resources.getString(R.string.localized_connection_error_message)

    val emptyApartmentError: String
        get() = resources.getString(R.string.localized_empty_apartment_error)

    val emptyBookingError: String
        get() = resources.getString(R.string.localized_empty_booking_error)

    val emptyPersonsError: String
        get() = resources.getString(R.string.localized_empty_persons_error)

    val emptyPhoneError: String
        get() = resources.getString(R.string.localized_empty_phone_error)

    val emptyTableError: String
        get() = resources.getString(R.string.localized_empty_table_error)

    val errorText: String
        get() = resources.getString(R.string.localized_error_text)

    val headerMessage: String
        get() = resources.getString(R.string.localized_header_message)

    val invalidEmailError: String
        get() = resources.getString(R.string.localized_invalid_email_error)

    /**
     * This is a translated string resource, not a value read from the system Configuration, so its
     * value follows whichever resource qualifiers match when it is read.
     */
    val locale: String
        get() = resources.getString(R.string.localized_locale)

    val makingOrderAutoRejected: String
        get() = resources.getString(R.string.localized_making_order_auto_rejected)

    val makingOrderPaymentError: String
        get() = resources.getString(R.string.localized_making_order_payment_error)

    val makingOrderRejectReason: String
        get() = resources.getString(R.string.localized_making_order_reject_reason)

    val makingOrderRestaurantCancel: String
        get() = resources.getString(R.string.localized_making_order_restaurant_cancel)

    val makingOrderUserCancel: String
        get() = resources.getString(R.string.localized_making_order_user_cancel)

    val networkErrorText: String
        get() = resources.getString(R.string.localized_network_error_text)

    val noInternetError: String
        get() = resources.getString(R.string.localized_no_internet_error)

    val placeholder: String
        get() = resources.getString(R.string.localized_placeholder)

    val proceed: String
        get() = resources.getString(R.string.localized_proceed)

    val profileImageTooLargeError: String
        get() = resources.getString(R.string.localized_profile_image_too_large_error)

    val promoCodeAlreadyApplied: String
        get() = resources.getString(R.string.localized_promo_code_already_applied)

    /**
     * getString is called here with no format arguments, so any placeholder in the resource text
     * is returned as written and left for the caller to fill.
     */
    val promocodeShareMessage: String
        get() = resources.getString(R.string.localized_promocode_share_message)

    val promocodeSuccessMessage: String
        get() = resources.getString(R.string.localized_promocode_success_message)

    val regulationText: String
        get() = resources.getString(R.string.localized_regulation_text)

    val selectCityNeeded: String
        get() = resources.getString(R.string.localized_select_city_needed)

    val serverError: String
        get() = resources.getString(R.string.localized_server_error)

    val successText: String
        get() = resources.getString(R.string.localized_success_text)

    /**
     * unexpectedError and unexpectedErrorText are backed by different ids and may hold different
     * texts, so swapping one for the other changes what the user sees.
     */
    val unexpectedError: String
        get() = resources.getString(R.string.localized_unexpected_error)

    val unexpectedErrorText: String
        get() = resources.getString(R.string.localized_unexpected_error_text)

    /**
     * The same split applies here: unknownError and unknownErrorMessage each read their own
     * resource, independent of the other.
     */
    val unknownError: String
        get() = resources.getString(R.string.localized_unknown_error)

    val unknownErrorMessage: String
        get() = resources.getString(R.string.localized_unknown_error_message)
}
