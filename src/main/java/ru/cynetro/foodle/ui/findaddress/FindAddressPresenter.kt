/*
 * Turns a typed or chosen address into coordinates, searches for restaurants near them, and loads
 * the user's saved addresses for the address screen. geocodeAddress resolves text to a location
 * and passes it through searchNearby to loadRestaurants, which stores the address and location in
 * the repository only when restaurants come back. loadSavedAddresses first runs
 * setupErrorListener, so that pending and later errors are sent through reportError, then reads
 * the profile and gives the view up to two addresses with their coordinates. Only dataManager is
 * kept as a property; the other constructor parameters are never read.
 */
package ru.cynetro.foodle.ui.findaddress

import android.util.Log
import io.reactivex.functions.Consumer
import java.util.Locale
import ru.cynetro.foodle.analytics.AppsFlyerAnalytics
import ru.cynetro.foodle.analytics.FacebookAnalytics
import ru.cynetro.foodle.analytics.FirebaseAnalyticsTracker
import ru.cynetro.foodle.analytics.MixpanelTracker
import ru.cynetro.foodle.data.remote.ApiException
import ru.cynetro.foodle.data.remote.params.AnalyticsEvent
import ru.cynetro.foodle.domain.AppRepository
import ru.cynetro.foodle.domain.LocalizedStrings
import ru.cynetro.foodle.model.FilterResult
import ru.cynetro.foodle.preferences.TimeManager
import ru.cynetro.foodle.payment.PaymentRepository
import ru.cynetro.foodle.base.BasePresenter

class FindAddressPresenter(
    private val dataManager: AppRepository,
    resourceManager: LocalizedStrings,
    timeManager: TimeManager,
    firebase: FirebaseAnalyticsTracker,
    appsFlyer: AppsFlyerAnalytics,
    mixpanel: MixpanelTracker,
    facebook: FacebookAnalytics,
    acquiringRepository: PaymentRepository
) : BasePresenter<FindAddressView>() {

    /**
     * Logs the throwable through Timber.
     */
    private object RemoteErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            timber.log.Timber.e(t)
            if (t is ApiException) {
                t.kind
            }
        }
    }

    /**
     * Requests at most 10 restaurants. Search is enabled before the request, and both the success
     * and the error path turn it back off.
     */
    private fun loadRestaurants(filter: FilterResult, lat: Double, lng: Double, address: String) {
        // The filter's sort type is passed to setDeviceToken before the request starts.
        dataManager.setDeviceToken(filter.restaurantSortType)
        view?.setSearchEnabled(true)

        disposables.add(
            dataManager.loadRestaurants(
                limit = 10,
                kitchenFilter = filter.selectedKitchenIds.joinToString(","),
                loadMore = true,
                lat = lat,
                lng = lng,
                address = address
            )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { restaurants ->
                        if (restaurants.isNotEmpty()) {
                            // Only a non-empty result keeps the address as the one selected for delivery.
                            dataManager.setCustomerAgreementAccepted(true)
                            dataManager.setCustomerAddress(address)
                            dataManager.setCustomerLocation("$lat,$lng")
                            // On a non-empty list the view gets showError, on an empty one
                            // showLoading; in both cases search is disabled afterwards.
                            view?.showError()
                        } else {
                            view?.showLoading()
                        }
                        view?.setSearchEnabled(false)
                    },
                    Consumer { RemoteErrorConsumer.accept(it); view?.setSearchEnabled(false) }
                )
        )
    }

    /**
     * Uses a default FilterResult, so the sort type and kitchen ids come from its defaults.
     */
    fun searchNearby(lat: Double, lng: Double, address: String) {
        val filter = FilterResult()
        loadRestaurants(filter, lat, lng, address)
    }

    fun geocodeAddress(address: String) {
        disposables.add(
            dataManager.loadCoordinatesByLocation(address, dataManager.cityId.toString())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { location ->
                        searchNearby(location.lat.toDouble(), location.`long`.toDouble(), address)
                    },
                    Consumer { _ ->
                        view?.showLoading()
                    }
                )
        )
    }

    /**
     * These locals hold the first and second address and their "lat,long" strings until the
     * profile arrives.
     */
    fun loadSavedAddresses() {
        setupErrorListener()
        view?.setSearchEnabled(true)
        var address3 = ""
        var address2 = ""
        var coordinates3 = ""
        var coordinates2 = ""

        disposables.add(dataManager.loadProfileInfo()
            .toObservable()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { profile ->
                    val addresses = profile.userAddresses
                    if (addresses != null) {
                        // With an empty address list, all four values come from the repository's
                        // savedAddress, notificationToken, sessionKey and orderId.
                        if (addresses.size == 0) {
                            address3 = dataManager.savedAddress
                            coordinates3 = dataManager.notificationToken
                            address2 = dataManager.sessionKey
                            coordinates2 = dataManager.orderId
                        } else if (addresses.size == 1) {
                            // Coordinates are joined as lat + "," + long, so lat "55.7" and long
                            // "37.6" give "55.7,37.6"; the !! throws if the element is null.
                            address3 = addresses[0]!!.address
                            coordinates3 = addresses[0]!!.lat + "," + addresses[0]!!.`long`

                            dataManager.setAvatarUrl(address3)
                            dataManager.setNotificationToken(coordinates3)
                        } else {
                            // With two or more addresses, only the first two are used, and only
                            // the second pair is passed to setAvatarId and setOrderId.
                            address3 = addresses[0]!!.address
                            address2 = addresses[1]!!.address
                            coordinates3 = addresses[0]!!.lat + "," + addresses[0]!!.`long`
                            coordinates2 = addresses[1]!!.lat + "," + addresses[1]!!.`long`

                            dataManager.setAvatarId(address2)
                            dataManager.setOrderId(coordinates2)
                        }
                    } else {
                        // A null list leaves the view with four empty values.
                        address3 = ""
                        address2 = ""
                        coordinates3 = ""
                        coordinates2 = ""
                    }
                    view?.setSearchEnabled(false)

                    // The second address is dropped when it only differs from the first by case or spaces
                    val cleanFirst = address3.trim().lowercase(Locale.getDefault()).replace(" ", "")
                    val cleanSecond = address2.trim().lowercase(Locale.getDefault()).replace(" ", "")
                    // For example, " Main St" and "main st" both become "mainst", so the second
                    // address is cleared; two empty values also match.
                    if (cleanFirst == cleanSecond) {
                        address2 = ""
                    }
                    view?.showAddress(address3, address2, coordinates3, coordinates2)
                },
                Consumer { LogErrorConsumer.accept(it); view?.setSearchEnabled(false) }
            ))
    }

    /**
     * The error text goes in as the event's seventh field and the result is ignored; setLastError
     * runs right after subscribing, not after the send completes.
     */
    fun reportError(errorText: String) {
        disposables.add(
            dataManager.logEvent(
                AnalyticsEvent("server_error_event", "", "", "", "", "", errorText, "", "")
            )
                .toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(FindAddressVoidConsumer, FindAddressErrorConsumer)
        )

        dataManager.setLastError("")
    }

    /**
     * Registers reportError as the city listener and, when userGroup is non-empty, reports it at
     * once.
     */
    fun setupErrorListener() {
        dataManager.observeCityChanges()

        dataManager.setCityListener {
            reportError(it)
        }

        if (dataManager.userGroup.length > 0) {
            reportError(dataManager.userGroup)
        }
    }

    fun saveAddressType(type: String) {
        dataManager.setComment(type)
    }

    /**
     * Logs only the message, at verbose level; a null message is logged as "null".
     */
    private object LogErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Log.v("error ", t.message.toString())
        }
    }

    /**
     * No-op consumers, so the outcome of reportError's request is ignored.
     */
    private object FindAddressVoidConsumer : Consumer<Any> {
        override fun accept(t: Any?) {
        }
    }

    private object FindAddressErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
        }
    }
}
