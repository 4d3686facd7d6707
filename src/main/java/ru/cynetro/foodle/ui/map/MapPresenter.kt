/*
 * Drives a map screen by loading restaurants, kitchens, saved addresses, banners, carts and active
 * orders from AppRepository and pushing the results to a MapView. Each request is an RxJava stream
 * that runs on the io scheduler and delivers on the Android main thread. Every subscription goes
 * into the inherited disposables container, and every view call uses a safe call, so a result that
 * arrives while no view is attached does nothing. Most shared state lives in dataManager fields
 * rather than in the presenter, and methods chain through it: loadRestaurants triggers
 * loadUserAddresses, loadBanner falls back to loadUserKey, which calls loadBanner again, and
 * onStart calls subscribeErrors before it may run detectCityFromCoords. The private objects at the
 * top are reusable RxJava consumers and combiners that those chains pass in.
 */
package ru.cynetro.foodle.ui.map

import android.location.Location
import android.util.Log
import com.google.android.gms.maps.model.LatLng
import io.reactivex.ObservableSource
import ru.cynetro.foodle.analytics.AppsFlyerAnalytics
import ru.cynetro.foodle.data.remote.ApiException
import ru.cynetro.foodle.data.remote.params.AnalyticsEvent
import ru.cynetro.foodle.domain.AppRepository
import ru.cynetro.foodle.domain.LocalizedStrings
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.City
import ru.cynetro.foodle.model.CityResponse
import ru.cynetro.foodle.model.FilterResult
import ru.cynetro.foodle.model.GalleryProduct
import ru.cynetro.foodle.model.Profile
import ru.cynetro.foodle.model.SortType
import ru.cynetro.foodle.payment.PaymentRepository
import ru.cynetro.foodle.base.BasePresenter
import ru.cynetro.foodle.util.normalizeUtf8
import java.util.Locale

/**
 * Error handler for the banner token request in loadUserKey; it logs a fixed debug line and
 * discards the throwable.
 */
private object LogBannerTokenError : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(error: Throwable) {
        timber.log.Timber.d("error while getting banner token")
    }
}

/**
 * Error handler for loadBanner; only a fixed debug line is logged and the throwable itself is
 * dropped.
 */
private object LogBannerError : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(error: Throwable) {
        timber.log.Timber.d("error while getting banner")
    }
}

/**
 * No-op success consumer for the analytics request in logRestaurantOpen, whose response is not
 * needed.
 */
private object IgnoreVoidResult : io.reactivex.functions.Consumer<Any> {
    override fun accept(t1: Any?) {}
}

/**
 * Pairs with IgnoreVoidResult so a failed analytics call is swallowed instead of reaching RxJava's
 * global error handler as an unhandled error.
 */
private object IgnoreErrorA : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(t: Throwable?) {}
}

/**
 * No-op success consumer for the server-error analytics request in logServerError.
 */
private object IgnoreVoidResultB : io.reactivex.functions.Consumer<Any> {
    override fun accept(t1: Any?) {}
}

/**
 * Swallows failures of the logServerError request; nothing is logged or shown.
 */
private object IgnoreErrorB : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(t: Throwable?) {}
}

/**
 * No-op success consumer for the map-opened analytics event sent from onStart.
 */
private object IgnoreVoidResultC : io.reactivex.functions.Consumer<Any> {
    override fun accept(t: Any?) {}
}

/**
 * Swallows failures of the onStart analytics event.
 */
private object IgnoreErrorC : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(error: Throwable) {}
}

/** Pairs the detected city with the user profile.  */
private object CityProfileCombiner : io.reactivex.functions.BiFunction<CityResponse, Profile, Pair<CityResponse, Profile>> {
    /**
     * Used as the result selector of the flatMap in onLocationChanged, so each loaded profile is
     * emitted together with the city response that triggered its load.
     */
    override fun apply(
        city: CityResponse, profile: Profile
    ): Pair<CityResponse, Profile> {
        return Pair(city, profile)
    }
}

/**
 * Error handler for updateDishQuantities; logs the full throwable at error level, and the view is
 * not touched.
 */
private object LogSubscribeError : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(error: Throwable) {
        timber.log.Timber.e(error)
    }
}

/** Pairs the detected city with the user profile.  */
private object CityProfileCombinerB : io.reactivex.functions.BiFunction<CityResponse, Profile, Pair<CityResponse, Profile>> {
    /**
     * Same pairing as CityProfileCombiner, used by detectCityFromCoords.
     */
    override fun apply(
        city: CityResponse, profile: Profile
    ): Pair<CityResponse, Profile> {
        return Pair(city, profile)
    }
}

/**
 * Error handler for onLocationChanged; also receives exceptions thrown inside its success lambda,
 * such as a null profile city.
 */
private object LogCityError : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(error: Throwable) {
        timber.log.Timber.d("current city not available")
    }
}

/**
 * Error handler for detectCityFromCoords; also receives a null-address exception thrown in that
 * method's success lambda.
 */
private object LogCityErrorB : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(error: Throwable) {
        timber.log.Timber.d("current city not available")
    }
}

/**
 * Error handler for loadCart; logs the throwable and leaves the view unchanged.
 */
private object LogSubscribeErrorB : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(error: Throwable) {
        timber.log.Timber.e(error)
    }
}

/**
 * The constructor takes acquiringRepository as a plain parameter, so it is not kept as a property.
 */
class MapPresenter(
        private val dataManager: AppRepository,
        private val resourceManager: LocalizedStrings,
        private val appsFlyer: AppsFlyerAnalytics,
        acquiringRepository: PaymentRepository
) : BasePresenter<MapView>() {

    /**
     * Set back to false when the selectCity request finishes, on both success and failure.
     */
    private var loading: Boolean = false
    /**
     * Last filter passed to applyFilter; starts as a delivery-only FilterResult and can be
     * replaced only from inside the presenter.
     */
    var filter = FilterResult(delivery = true)
        private set
    var firstLaunch = true
    /**
     * Read in loadUserAddresses through this.address, because a local variable there has the same
     * name; an empty value lets showNoAddress run when no addresses are loaded.
     */
    var address = ""

    /**
     * This getter and those below read the named dataManager value on every call; nothing is
     * cached in the presenter.
     */
    fun getLatitude(): String {
        return dataManager.bookingDate
    }
    fun getLongitude(): String {
        return dataManager.bookingTime
    }
    fun getCityId(): String {
        return dataManager.customerName
    }
    fun getDeliveryType(): String {
        return dataManager.orderType
    }
    fun getPickupType(): String {
        return dataManager.cartTimeout
    }
    fun getSortKey(): String {
        return dataManager.orderStatus
    }
    fun getCurrency(): String {
        return dataManager.avatarId
    }
    fun getPhone(): String {
        return dataManager.securityCode
    }

    /**
     * Defaults give page-independent values of a delivery-only filter, coordinates 0.0 and an
     * empty address. Kitchen ids are joined with commas, so [3, 7] becomes "3,7" and an empty
     * selection becomes "". The sort type is written to deviceToken before the request starts.
     */
    private fun loadRestaurants(page: Int, filter: FilterResult = FilterResult(delivery = true), lat: Double = 0.0, long: Double = 0.0, addr: String = "") {
        dataManager.deviceToken = filter.restaurantSortType
        // The map is enabled while the request is in flight and disabled again on both success and
        // failure.
        view?.setMapEnabled(true)
        view?.showRetry()
        disposables.add(dataManager.searchRestaurants(
                page = page,
                sortType = filter.restaurantSortType,
                kitchenIds = filter.selectedKitchenIds.joinToString(","),
                delivery = filter.delivery,
                lat = lat, long = long, address = addr)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    // User addresses are reloaded after every successful search, even when it
                    // returns no restaurants.
                    loadUserAddresses()
                    // A non-empty result is drawn as markers; an empty one calls showBranch with
                    // the same filter that produced it.
                    if (it.isNotEmpty()) {
                        view?.setMapEnabled(false)
                        view?.showMarkers(it)
                    } else {
                        view?.showBranch(filter)
                    }
                    view?.hideLoading()
                    view?.setMapEnabled(false)
                },
                        { error ->
                            view?.setMapEnabled(false)
                            timber.log.Timber.e(error)
                            view?.hideContent()
                            // An HTTP error shows the server message parsed from the error body,
                            // or null when parsing yields nothing; NETWORK and UNEXPECTED map to
                            // localized strings; any other ApiException kind shows nothing; and a
                            // non-Api error shows the unexpected-error text.
                            if (error is ApiException) {
                                when (error.kind) {
                                    ApiException.ErrorKind.HTTP -> {
                                        val response: BaseResponse<*>? = error.parseErrorBody()
                                        view?.showMessage(response?.message)
                                    }
                                    ApiException.ErrorKind.NETWORK -> {
                                        view?.showMessage(resourceManager.noInternetError)
                                    }
                                    ApiException.ErrorKind.UNEXPECTED -> {
                                        view?.showMessage(resourceManager.unexpectedError)
                                    }
                                    else -> {
                                    }
                                }
                            } else {
                                view?.showMessage(resourceManager.unexpectedError)
                            }
                        }))
    }

    /**
     * Requests a banner token, stores its key in bannerKey, then calls loadBanner; failures are
     * only logged, so no banner is shown.
     */
    private fun loadUserKey() {
        disposables.add(dataManager.loadBannerToken()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        { m ->
                            dataManager.bannerKey = m.key
                            // loadBanner reads bannerToken and either requests the banner or calls
                            // back into this method when that value is empty.
                            loadBanner()
                        },
                        LogBannerTokenError))
    }

    /**
     * Parses the two stored coordinate strings through Float before widening to Double, so
     * precision is limited to float. A non-numeric string throws NumberFormatException
     * synchronously on the caller's thread, before any stream exists; onStart checks only that
     * both strings are non-empty.
     */
    private fun detectCityFromCoords() {
        val location = Location("")
        location.latitude = dataManager.bookingDate.toFloat().toDouble()
        location.longitude = dataManager.bookingTime.toFloat().toDouble()
        // The city lookup runs first, then the profile load; the combiner emits both results as
        // one pair.
        disposables.add(dataManager.loadCityByLocation(location).toObservable()
                .flatMap(io.reactivex.functions.Function<CityResponse, ObservableSource<out Profile>> { c -> dataManager.loadProfile().toObservable() }, CityProfileCombinerB)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        { m ->
                            m.first.city.id
                            // The flag isSelectedCityAvailable decides between selecting the
                            // detected city and only showing the current location.
                            if (dataManager.isSelectedCityAvailable) { view?.selectCity(m.first.city)
                            } else { view?.showCurrentLocation() }
                            // A null address list throws here, and RxJava's lambda observer routes
                            // that to LogCityErrorB. An empty list opens the address dialog with
                            // no preset values; a non-empty list reloads addresses instead.
                            if (m.second.userAddresses!!.isEmpty()) {
                                view?.showAddressDialog(null, null)
                                view?.hideLoading()
                                view?.setLoadingVisible(true)
                            } else {
                                loadUserAddresses()
                            }
                        },
                        LogCityErrorB
                ))
    }

    /**
     * These profile getters, like the ones above, return the stored dataManager strings unchanged
     * on every call.
     */
    fun getProfileCity(): String {
        return dataManager.userFirstName
    }

    fun getProfileAddress(): String {
        return dataManager.profileAddress
    }

    fun getProfileCountry(): String {
        return dataManager.cityCode
    }

    fun getProfileRegion(): String {
        return dataManager.selectedCityName
    }

    fun getProfilePostal(): String {
        return dataManager.phone
    }

    /**
     * Shows a kitchens loading state, then either the loaded kitchens or an error message mapped
     * by ApiException kind, as in loadRestaurants but without toggling the map.
     */
    fun loadCategories() {
        view?.showKitchensLoading()
        disposables.add(dataManager.loadKitchens()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        { kitchens ->
                            view?.showKitchens(kitchens)
                        },
                        { error ->
                            timber.log.Timber.e(error)
                            view?.hideContent()
                            if (error is ApiException) {
                                when (error.kind) {
                                    ApiException.ErrorKind.HTTP -> {
                                        val response : BaseResponse<*>? = error.parseErrorBody()
                                        view?.showMessage(response?.message)
                                    }
                                    ApiException.ErrorKind.NETWORK -> view?.showMessage(resourceManager.noInternetError)
                                    ApiException.ErrorKind.UNEXPECTED -> view?.showMessage(resourceManager.unexpectedError)
                                    else -> {
                                    }
                                }
                            } else {
                                view?.showMessage(resourceManager.unexpectedError)
                            }
                        }))
    }

    /**
     * Looks up coordinates for the address and city pair; on success the camera moves to the point
     * and a pin is added at the same point.
     */
    fun geocodeAddress(address : String, city: String) {
        disposables.add(dataManager.loadCoordinatesByLocation(address, city)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        { geo ->
                            view?.moveCamera(LatLng(geo.lat.toDouble(), geo.long.toDouble()))
                            view?.addPin(LatLng(geo.lat.toDouble(), geo.long.toDouble()))
                        },
                        {
                            // Any geocoding failure clears the map, and no message is shown.
                            view?.clearMap()
                        }))
    }

    /**
     * Collects up to two addresses with their "lat,long" strings. A null list gives four empty
     * values. An empty list falls back to the four saved values. One address is stored as the
     * customer address and location. Two or more use only indices 0 and 1, and save just the
     * second as the extra address and location.
     */
    fun loadUserAddresses() {
        var address = ""
        var address_first = ""
        var address_extra_first = ""
        var address_extra_second = ""
        disposables.add(dataManager.loadProfileInfo()
                .toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        { p ->
                            if (p.userAddresses != null) {
                                if (p.userAddresses!!.isNotEmpty()) {
                                    if (p.userAddresses!!.size == 1) {
                                        address = p.userAddresses!![0].address
                                        // The location string is lat and long joined by a comma,
                                        // e.g. "55.1" and "37.2" give "55.1,37.2".
                                        address_extra_first = p.userAddresses!![0].lat + "," + p.userAddresses!![0].long
                                        dataManager.setCustomerAddress(address)
                                        dataManager.setCustomerLocation(address_extra_first)
                                    } else {
                                        address = p.userAddresses!![0].address
                                        address_first = p.userAddresses!![1].address
                                        address_extra_first = p.userAddresses!![0].lat + "," + p.userAddresses!![0].long
                                        address_extra_second = p.userAddresses!![1].lat + "," + p.userAddresses!![1].long
                                        dataManager.setExtraAddress(address_first)
                                        dataManager.setExtraLocation(address_extra_second)
                                    }
                                } else {
                                    address = dataManager.savedAddress
                                    address_extra_first = dataManager.savedLocation
                                    address_first = dataManager.savedExtraAddress
                                    address_extra_second = dataManager.savedExtraLocation
                                }
                            } else {
                                address = ""
                                address_extra_first = ""
                                address_first = ""
                                address_extra_second = ""
                            }

                            // Trimming is used only to build comparison keys; showAddress below
                            // receives the untrimmed strings.
                            val a = address.trim()
                            val b = address_first.trim()

                            // Drop the second address when it matches the first one, ignoring case and spaces
                            var keyA = a.lowercase(Locale.getDefault()).replace(" ", "")
                            val keyB = b.lowercase(Locale.getDefault()).replace(" ", "")
                            // For example, "Main St 5" and "main st5" both become "mainst5", so
                            // the second address is cleared. Only space characters are removed,
                            // not tabs, and lowercasing uses the default locale.
                            if (keyA == keyB) {
                                address_first = ""
                            }

                            view?.showAddress(address, address_first, address_extra_first, address_extra_second)

                            // With no address loaded, showNoAddress runs only if the presenter's
                            // own address field is empty, but loading is hidden either way.
                            if (address.isEmpty() && address_first.isEmpty()) {
                                if (this.address.isEmpty()) {
                                    view?.showNoAddress()
                                }
                                view?.hideLoading()
                            }
                        },
                        { error ->
                            Log.v("error ", error.message.toString())
                            // A failure whose message contains this text is only logged; any other
                            // failure shows the unexpected-error message.
                            if (error.message?.contains("need attach view to presenter") == true) {
                            } else {
                                view?.showMessage(resourceManager.unexpectedError)
                            }
                        }))
    }

    /**
     * Returns whatever location onLocationChanged or onLocationSet last stored, which may be null.
     */
    fun getLastLocation(): Location? {
        return dataManager.userLocation
    }

    fun showLastLocation() {
        view?.showUserLocation(dataManager.userLocation)
    }

    /**
     * Each of these reads dataManager on every call; the two with isEmpty return true when the
     * stored string is empty.
     */
    fun isLoggedIn() = dataManager.isAuthorized
    fun onNewToken() = dataManager.pendingPromoCode.isEmpty()
    fun isRestaurantOpen() = dataManager.customerComment.isEmpty()
    fun isDeliveryAvailable() = dataManager.isOrderCompleted
    fun isPickupAvailable() = dataManager.cartEmpty
    fun isCartEmpty() = dataManager.accountId
    fun isOrderActive() = dataManager.bannerShown
    fun isOnboardingShown() = dataManager.onboardingShown

    /**
     * Reports the marker click to AppsFlyer right away, then sends an AnalyticsEvent whose name
     * comes from mapMarkerClickEvent, with restId in the third slot and empty strings elsewhere.
     */
    fun logRestaurantOpen(restId : String) {
        appsFlyer.trackMapMarkerClick(restId)
        disposables.add(dataManager.logEvent(AnalyticsEvent(dataManager.mapMarkerClickEvent, "", restId, "", "", "", "", "", ""))
                .toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        IgnoreVoidResult,
                        IgnoreErrorA))
    }

    /**
     * The error text goes in the seventh slot of the event under the fixed name
     * "server_error_event"; the response and any failure are ignored.
     */
    fun logServerError(errorText: String) {
        disposables.add(dataManager.logEvent(AnalyticsEvent("server_error_event", "", "", "", "", "", errorText, "", ""))
                .toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        IgnoreVoidResultB,
                        IgnoreErrorB))
        // Cleared as soon as the request is subscribed, not when it succeeds, so subscribeErrors
        // will not resend this text on a later start.
        dataManager.lastErrorText = ""
    }

    /**
     * Stores the location, recentres the view and clears the search before the city and profile
     * requests start, so the view reacts even if those requests fail.
     */
    fun onLocationChanged(location: Location) {
        dataManager.userLocation = location
        view?.moveToLocation(location)
        view?.clearSearch()
        disposables.add(dataManager.loadCityByLocation(location).toObservable()
                .flatMap(io.reactivex.functions.Function<CityResponse, ObservableSource<out Profile>> { c -> dataManager.loadProfile().toObservable() }, CityProfileCombiner)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        { m ->
                            val cityId = m.first.city.id
                            // Coordinates and the delivery flag are copied only when the detected
                            // city matches the stored cityId.
                            if (dataManager.cityId == m.first.city.id) {
                                dataManager.cityLat = m.first.city.lat
                                dataManager.cityLong = m.first.city.long
                                dataManager.isDeliveryCity = m.first.city.delivery
                                if (dataManager.isSelectedCityAvailable) {
                                    view?.selectCity(m.first.city)
                                } else {
                                    view?.showCurrentLocation()
                                }
                            }
                            // With a manually set city, the prompt appears only if the detected
                            // city differs from both the selected city and the profile city. For
                            // example, with selected 1 and profile 2, detecting 2 shows nothing
                            // and detecting 3 prompts. A null profile city throws and goes to
                            // LogCityError.
                            if (dataManager.cityManualySet) {
                                val profileCityId = m.second.city!!.id
                                if (dataManager.selectedCityId != cityId && cityId != profileCityId) {
                                    view?.showDeliveryAddress(m.first.city)
                                }

                            } else {
                                // Without a manual city, any change from the selected city prompts
                                // for a delivery address.
                                if (dataManager.selectedCityId != cityId) {
                                    view?.showDeliveryAddress(m.first.city)
                                }
                            }
                            // Recording the detected city means a second fix in the same city does
                            // not prompt again through the comparisons above.
                            dataManager.selectedCityId = cityId
                        },
                        LogCityError
                ))
    }

    /**
     * subscribeErrors runs first so any pending error text is sent. Coordinate-based city
     * detection runs only when both stored coordinate strings are non-empty.
     */
    fun onStart() {
        subscribeErrors()
        dataManager.bookingDate
        dataManager.bookingTime
        if (dataManager.bookingDate.isNotEmpty() && dataManager.bookingTime.isNotEmpty()) {
            detectCityFromCoords()
        }
        appsFlyer.trackMapOpened()
        // A first run shows the loading state; later runs go straight to the main content.
        if (dataManager.isFirstRun()) {
            view?.showLoading()
        } else {
            view?.showMainContent()
        }

        // Marks the user as registered on every start.
        dataManager.setRegistered(true)

        // Markers are hidden only while a city still needs selecting and the cart is empty.
        if (dataManager.needsCitySelection && dataManager.cartEmpty) {
            view?.hideMarkers()
        }
        // The map-opened analytics event is fire-and-forget; both its result and its errors are
        // ignored.
        disposables.add(dataManager.logEvent(AnalyticsEvent(dataManager.getToMapEvent(), "", "", "", "", "", "", "", ""))
                .toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        IgnoreVoidResultC,
                        IgnoreErrorC))
    }

    /**
     * On success, loadRestaurants(1) runs with its default delivery-only filter and no
     * coordinates, not with the stored filter. A null it.city throws after that call and is routed
     * to the error lambda, which logs it and resets loading again.
     */
    fun selectCity(city: City) {
        disposables.add(dataManager.getProfileStub(cityId = city.id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    dataManager.cityId = city.id
                    loadRestaurants(1)
                    loading = false
                    dataManager.isDeliveryCity  = it.city!!.delivery
                }) {
                    timber.log.Timber.d("current city not available")
                    loading = false
                })
    }

    /**
     * Only records the choice; no request is made and the map is not reloaded.
     */
    fun saveCity(city: City) {
        dataManager.selectedCityId = city.id
    }

    /**
     * Server-error tracking starts before the city observer is registered. Every reported text then
     * goes through logServerError.
     */
    fun subscribeErrors() {
        dataManager.initErrorTracking()
        dataManager.observeCityChanges { logServerError(it) }
        // A pending text is sent once here, and logServerError clears it right away.
        if (dataManager.lastErrorText.isNotEmpty()) {
            logServerError(dataManager.lastErrorText)
        }
    }

    /**
     * This method and the two below each write an empty string to one stored dataManager value.
     */
    fun clearSearch() {
        dataManager.setSearchText("")
    }

    fun clearFilter() {
        dataManager.setFilterText("")
    }

    fun clearPromo() {
        dataManager.setOrderId("")
    }

    /**
     * Maps the stored sort name to a SortType value; an unknown name such as "price" gives "", and
     * the filter always has delivery set to true.
     */
    fun createFilterFromSort(): FilterResult {
        val type = dataManager.sortType
        val sort = when (type) {
            "favorite" -> SortType.FAVORITE.value
            "rating" -> SortType.RATING.value
            "distance" -> SortType.DISTANCE.value
            else -> ""
        }
        return FilterResult(restaurantSortType = sort, delivery = true)
    }

    /**
     * On success the dialog text is successText, a space, the amount and "%", e.g. amount 10 gives
     * "<successText> 10%". A null promoCode throws and is routed to the error lambda. Only HTTP
     * errors show a dialog, and a missing message becomes the text "null" because toString is
     * called on a nullable value.
     */
    fun applyPromoCode() {
        disposables.add(dataManager.activatePromoCode(dataManager.pendingPromoCode)
                .toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        { cart ->
                            view?.showDialog(resourceManager.promocodeSuccessMessage, resourceManager.successText + " " + cart.promoCode!!.amount + "%")
                            // paymentMethod is reset on success here and again on failure below,
                            // so it ends empty either way.
                            dataManager.paymentMethod = ""
                        }) { error ->
                    timber.log.Timber.e(error)
                    if (error is ApiException) {
                        when (error.kind) {
                            ApiException.ErrorKind.HTTP -> {
                                view?.showDialog(resourceManager.errorText, error.parseErrorBody()?.message.toString())
                            }
                            else -> {
                            }
                        }
                    }
                    dataManager.paymentMethod = ""
                })
    }

    /**
     * Stores both values as given; applyFilter passes a "lat,long" string built from doubles.
     */
    fun saveAddressAndLocation(address : String, location: String) {
        dataManager.setCustomerAddress(address)
        dataManager.setCustomerLocation(location)
    }

    /**
     * Uses customerComment as the code to activate; dialogs and error handling match
     * applyPromoCode.
     */
    fun applyReferralCode() {
        disposables.add(dataManager.activatePromoCode(dataManager.customerComment)
                .toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        { cart ->
                            view?.showDialog(resourceManager.promocodeSuccessMessage, resourceManager.successText + " " + cart.promoCode!!.amount + "%")
                            // The delivery address is reset on both outcomes, here and in the
                            // error lambda.
                            dataManager.setDeliveryAddress("")
                        }) { error ->
                    timber.log.Timber.e(error)
                    if (error is ApiException) {
                        when (error.kind) {
                            ApiException.ErrorKind.HTTP -> {
                                view?.showDialog(resourceManager.errorText, error.parseErrorBody()?.message.toString())
                            }
                            else -> {
                            }
                        }
                    }
                    dataManager.setDeliveryAddress("")
                })
    }

    /**
     * Only writes the flag to dataManager; nothing is reloaded.
     */
    fun setDelivery(hasInvitation: Boolean) {
        dataManager.setHasInvitation(hasInvitation)
    }

    /**
     * Stores the filter, then saves the address and coordinates before searching. For example,
     * 55.75 and 37.62 are saved as "55.75,37.62", while the defaults save an empty address with
     * "0.0,0.0", replacing the saved customer address.
     */
    fun applyFilter(page: Int, filterResult: FilterResult, lat: Double = 0.0, long: Double=0.0, address: String = "") {
        filter = filterResult
        view?.setLoadingVisible(true)
        saveAddressAndLocation(address, lat.toString() +"," + long.toString())
        loadRestaurants(page, filterResult, lat, long, address)
    }

    fun loadActiveOrders() {
        view?.setMapEnabled(true)
        disposables.add(dataManager.loadActiveOrders()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ activeOrders ->
                    var check = activeOrders.activeOrders.size
                    // Orders without deliveryOrderParams lower check by one. The loop stops at the
                    // first order that has them, so check reaches 0 only when none has them.
                    for (order in activeOrders.activeOrders) {
                        if (order.deliveryParams.deliveryOrderParams == null) {
                            check--
                            continue
                        }
                        view?.showAddressDialog(null, null)
                        view?.setMapEnabled(false)
                        break
                    }
                    // For orders [none, has params], check drops from 2 to 1, the dialog opens at
                    // the second order and the loop breaks, so it is not opened again here. An
                    // empty list starts at 0 and opens the dialog.
                    if (check == 0) {
                        view?.showAddressDialog(null, null)
                    }
                    // On failure only a message is shown, and the map stays enabled from the start
                    // of this method.
                    view?.setMapEnabled(false)
                }, { error ->
                    view?.showMessage(resourceManager.unexpectedError)
                }))
    }

    /**
     * createFilterFromSort reads this value back.
     */
    fun setSortType(type: String) {
        dataManager.sortType = type
    }

    /**
     * A stored token leads straight to the banner request; an empty one first fetches a token
     * through loadUserKey.
     */
    fun loadBanner() {
        val key = dataManager.bannerToken
        if (key.isNotEmpty()) {
            disposables.add(dataManager.loadBanner()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                            { article ->
                                if (article.id != null) {
                                    view?.showRestaurantInfo(article)
                                }
                            },
                            LogBannerError))
        } else {
            loadUserKey()
        }
    }

    /**
     * The id is sent as a string, and the returned message passes through normalizeUtf8 before it
     * reaches the view; errors other than HTTP are only logged.
     */
    fun shareRestaurant(target: String, id: Int) {
        disposables.add(dataManager.shareContent(target, id.toString())
                .toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        { share -> view?.showShare(share.shortlink, normalizeUtf8(share.message)) }
                ) { error ->
                    timber.log.Timber.e(error)
                    if (error is ApiException) {
                        when (error.kind) {
                            ApiException.ErrorKind.HTTP -> view?.showDialog(resourceManager.errorText, error.parseErrorBody()?.message.toString())
                            else -> {
                            }
                        }
                    }
                })
    }

    /**
     * Addresses are reloaded for every location, but the current-location flag only controls the
     * search reset and recentring. The city lookup runs only while a city still needs selecting,
     * and it stores the location first.
     */
    fun onLocationSet(location: Location, current: Boolean) {

        if (current) {
            view?.clearSearch()
            view?.moveToLocation(location)
        }
        loadUserAddresses()

        if (dataManager.needsCitySelection) {
            dataManager.userLocation = location
            disposables.add(dataManager.loadCityByLocation(location)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                            { m ->
                                dataManager.setCityAvailable(true)
                                dataManager.cityId = m.city.id
                                dataManager.selectedCityId = m.city.id
                                dataManager.setCityName(m.city.name)
                                dataManager.isDeliveryCity = m.city.delivery
                                view?.clearSearch()
                                view?.showCityDetected()
                            }) {
                        // Any lookup failure reports the city as unavailable and leaves the stored
                        // city fields unchanged.
                        view?.showCityUnavailable()
                        timber.log.Timber.d("current city not available")
                    })
        }
    }


    /**
     * Mutates the given list in place: each cart product copies its quantity onto every dish with
     * the same id, and dishes not in the cart keep their current quantity.
     */
    fun updateDishQuantities(dishList: ArrayList<GalleryProduct>) {
        disposables.add(dataManager.loadCart()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { cart ->
                        if (cart.products.isNotEmpty()) {
                            // The nested loop compares every cart product with every dish, so the
                            // cost grows with the product of the two sizes.
                            for (item in cart.products) {
                                for (dish in dishList) {
                                    if (item.id == dish.id) {
                                        dish.quantity = item.quantity
                                    }
                                }
                            }
                            // The list is shown in both branches; an empty cart just skips the
                            // quantity copy.
                            view?.showRestaurants(dishList)
                        } else {
                            view?.showRestaurants(dishList)
                        }
                    }, LogSubscribeError
        ))
    }

    /**
     * A cart with products passes its cost to showCities; an empty cart shows the empty-cart
     * state, and errors are only logged.
     */
    fun loadCart() {
        disposables.add(dataManager.loadCart()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { cart ->
                        if (cart.products.isNotEmpty()) {
                            view?.showCities(cart.cost)
                        } else {
                            view?.showEmptyCart()
                        }
                    }, LogSubscribeErrorB
        ))
    }

}
