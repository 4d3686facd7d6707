/*
 * Presenter for a restaurant list view. It loads a banner, fetching and saving a token first when
 * none is stored, and it loads restaurants for the current filter, location, city and open-only
 * flag. It also loads the cart. Each request runs on the io scheduler, delivers its result on the
 * Android main thread and is added to disposables. loadCart and the restaurant callback share
 * cost, so a cart that arrives before the list still gets its price shown, and the list callback
 * also reapplies searchQuery. applyFilter must run before any method that reads the lateinit
 * filterResult.
 */
package ru.cynetro.foodle.ui.restaurantslist

import android.location.Location
import android.util.Log
import ru.cynetro.foodle.analytics.AppsFlyerAnalytics
import ru.cynetro.foodle.base.BasePresenter
import ru.cynetro.foodle.data.remote.ApiException
import ru.cynetro.foodle.data.remote.params.AnalyticsEvent
import ru.cynetro.foodle.domain.AppRepository
import ru.cynetro.foodle.domain.LocalizedStrings
import ru.cynetro.foodle.model.FilterResult
import ru.cynetro.foodle.model.PriceInfo
import ru.cynetro.foodle.model.SortType
import ru.cynetro.foodle.util.isVisible

class RestaurantsListPresenter(
    private val dataManager: AppRepository,
    private val resourceManager: LocalizedStrings,
    private val appsFlyer: AppsFlyerAnalytics
) : BasePresenter<RestaurantsListView>() {

    /**
     * Assigned only in applyFilter. Reading it earlier, through reloadList, showFilterResult or
     * the screen openers, throws UninitializedPropertyAccessException.
     */
    lateinit var filterResult: FilterResult
    /**
     * Holds the cart cost only while the list is still loading. The restaurants callback shows it
     * if it is non-null with a nonzero value and otherwise hides progress.
     */
    var cost: PriceInfo? = null
    var openOnly: Boolean = false
    /**
     * Sent unchanged to getRestaurants, so a caller that never sets latitude or longitude requests
     * with 0.0.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var city: String
    /**
     * Changed only through onSearchQueryChanged and read again by the list callback and by the
     * search analytics events.
     */
    var searchQuery: String = ""
        private set

    init {
        city = ""
    }

    fun loadBanner() {
        // With no saved token, fetchBannerToken saves one and calls back here, so the second pass
        // takes this loading branch.
        if (dataManager.bannerToken.isNotEmpty()) {
            disposables.add(dataManager.loadBanner()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    // A banner whose id is null is silently ignored.
                    if (it.id != null) {
                        view!!.showCategory(it)
                    }
                }, { timber.log.Timber.d("error while getting banner") }))
        } else {
            fetchBannerToken()
        }
    }

    private fun fetchBannerToken() {
        disposables.add(dataManager.loadBannerToken()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                // The key must be saved before loadBanner runs, or its isNotEmpty check sends it
                // back to fetching.
                dataManager.saveBannerToken(it.key)
                loadBanner()
            },
                { timber.log.Timber.d("error while getting banner token") }))
    }

    private fun loadRestaurants(filter: FilterResult) {
        appsFlyer.trackListOpened()
        // The same choice between showError and showRetry is made by reloadList before it calls in
        // here.
        if (dataManager.isFirstRun) {
            view!!.showError()
        } else {
            view!!.showRetry()
        }
        view?.hideEmpty()
        val sortType = filter.restaurantSortType
        // For example, selected kitchen ids 3 and 7 become the string "3,7".
        val kitchenIds = filter.selectedKitchenIds.joinToString(",")
        disposables.add(dataManager.getRestaurants(
            sortType = sortType,
            kitchenIds = kitchenIds,
            openOnly = openOnly,
            latitude = latitude,
            longitude = longitude,
            city = city
        )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                Log.v("REST_LIST", "getRestaurants")
                view?.hideLoading()
                view?.showList(it)
                // The new list replaces the old one, so a non-empty query is applied again,
                // trimmed, to keep the results filtered.
                if (searchQuery.isNotEmpty()) view?.filterByQuery(searchQuery.trim())
                // The local copy lets the compiler smart-cast the mutable property to non-null.
                val cost = cost
                // A cost whose value is 0f is handled the same as no cost.
                if (cost != null && cost.value != 0f) {
                    view!!.showProductPrice(cost)
                } else {
                    view!!.hideProgress()
                }
            }, {
                view?.hideContent()
                view?.showMessage(resourceManager.unexpectedError)
            }))
        // Fire-and-forget analytics event whose result and error are both ignored.
        disposables.add(dataManager.logEvent(AnalyticsEvent(dataManager.toListEvent, "", "", "", "", "", "", "", "")).toObservable()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({}, {}))
    }

    fun showFilterResult() {
        view?.showRestaurant(filterResult)
    }

    fun hideLoading() {
        view?.showProgress()
    }

    fun onSearchQueryChanged(query: String) {
        searchQuery = query
        // An empty query shows the whole content and the empty state instead of filtering.
        if (query.isEmpty()) {
            view?.showContent()
            view?.showEmpty()
        } else {
            view?.filterByQuery(query.trim())
        }
    }

    fun hideSuggestions() {
        view?.showContent()
    }

    fun scrollToPosition(id: Int) {
        view?.showCartCount(id)
    }

    fun buildSortFilter(): FilterResult {
        // Maps the stored selectedCity string to a sort value. For example, "rating" gives
        // SortType.RATING.value, and any unlisted string gives "". The result always has
        // hasActiveFilters set to true.
        val sortTypeStr = when (dataManager.selectedCity) {
            "favorite" -> SortType.FAVORITE.value
            "distance" -> SortType.DISTANCE.value
            "rating" -> SortType.RATING.value
            else -> ""
        }
        return FilterResult(restaurantSortType = sortTypeStr, hasActiveFilters = true)
    }

    fun onLocationReceived(location: Location) {
        // When no city selection is needed, the location is neither stored nor used.
        if (dataManager.needsCitySelection()) {
            dataManager.userLocation = location
            disposables.add(dataManager.loadCityByLocation(location)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    dataManager.isCityAvailable = true
                    // The same city id goes into both selectedCityId and cityCode. The city name
                    // becomes deliveryAddress, and then the list is reloaded with the "distance"
                    // sort and no active filters.
                    dataManager.selectedCityId = it.city!!.id
                    dataManager.cityCode = it.city!!.id
                    dataManager.deliveryAddress = it.city!!.name
                    applyFilter(FilterResult(restaurantSortType = "distance", hasActiveFilters = false))
                },
                    {
                        timber.log.Timber.d("current city not available")
                    }))
        }
    }

    fun applyPromoCode() {
        disposables.add(dataManager.activatePromoCode(dataManager.pendingPromoCode)
            .toObservable()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                // Adds the percentage to the success text. For example, an amount of 10 yields the
                // message followed by " 10%".
                view!!.showDialog(resourceManager.successText, "${resourceManager.promocodeSuccessMessage} ${it.promoCode!!.amount}%")
                dataManager.paymentMethod = ""
            }, { throwable ->
                timber.log.Timber.e(throwable)

                // Only an HTTP-kind ApiException shows a dialog with the parsed body message.
                // Every other error is only logged. paymentMethod is cleared on both success and
                // failure.
                when (throwable) {
                    is ApiException -> {
                        when (throwable.kind) {
                            ApiException.ErrorKind.HTTP -> {
                                view?.showDialog(resourceManager.errorText, throwable.parseErrorBody()?.message.toString())
                            }
                            else -> {
                            }
                        }
                    }
                    else -> {
                    }
                }

                dataManager.paymentMethod = ""
            }))
    }

    fun applyFilter(filter: FilterResult) {
        // Stored before loading so reloadList and the filter and sort screens reuse the last
        // filter.
        filterResult = filter
        loadRestaurants(filter)
    }

    fun loadCart() {
        // Cleared first so a cost from an earlier cart can't be shown by a later list callback.
        cost = null
        disposables.add(dataManager.loadCart()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ cart ->
                Log.v("REST_LIST", "getCart")
                // While the list is still loading, keep the cost to show it once the list arrives
                if (view!!.loadingView.isVisible()) {
                    cost = cart.cost
                } else {
                    // Once the list is visible, a price is shown only for a non-empty cart, and an
                    // empty cart hides progress.
                    if (cart.products.isNotEmpty()) {
                        view?.showProductPrice(cart.cost!!)
                    } else {
                        view?.hideProgress()
                    }
                }
            },
                {
                    timber.log.Timber.e(it)
                    it.localizedMessage
                }))
    }

    fun setSearchVisible(visible: Boolean) {
        // Becoming visible logs the search-empty event, and hiding logs the search event, both
        // with the current query.
        if (visible) {
            view?.showCartEmpty()
            removeSearch()
        } else {
            view?.showEmpty()
            saveSearch()
        }
    }

    fun hasSelectedCity() = dataManager.isCityManuallySet

    fun isPromoCodeEmpty() = dataManager.pendingPromoCode.isEmpty()

    fun isFavoriteEnabled() = dataManager.isSessionReady()

    fun isFilterEnabled() = dataManager.isOrderingAllowed

    fun isNotificationsEnabled() = dataManager.isCartUpdating

    fun saveSearch() {
        appsFlyer.trackRestaurantSearch(searchQuery)
        disposables.add(dataManager.logEvent(AnalyticsEvent(dataManager.restSearchEvent, "", "", "", "", searchQuery, "", "", "")).toObservable()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({}, {}))
    }

    fun removeSearch() {
        appsFlyer.trackRestaurantSearchEmpty(searchQuery)
        disposables.add(dataManager.logEvent(AnalyticsEvent(dataManager.restSearchEmptyEvent, "", "", "", "", searchQuery, "", "", "")).toObservable()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({}, {}))
    }

    fun reloadList() {
        if (dataManager.isFirstRun) {
            view!!.showError()
        } else {
            view!!.showRetry()
        }
        // Reissues the request with the last applied filter.
        applyFilter(filterResult)
    }

    fun openFilterScreen() {
        // Hands the current filter to the view, so applyFilter must already have run.
        view?.showDetails(filterResult)
    }

    fun openSortScreen() {
        view?.showCart(filterResult)
    }
}
