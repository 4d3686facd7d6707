/*
 * Keeps the sort type and kitchen ids picked on the filter screen and asks the repository how many
 * restaurants match them. Sort and kitchen changes push a trigger into a relay whose debounced
 * stream runs fetchRestaurants, which shows the count or a retry dialog. applyFilter restores an
 * earlier FilterResult and fetches at once, while submitFilter hands the current state back to the
 * view and logs analytics. sortType and selectedKitchenIds are the shared state that
 * fetchRestaurants and submitFilter read, so they must be set before the relay fires or the filter
 * is submitted.
 */
package ru.cynetro.foodle.ui.filter

import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import ru.cynetro.foodle.analytics.AppsFlyerAnalytics
import ru.cynetro.foodle.data.remote.ApiException
import ru.cynetro.foodle.data.remote.params.AnalyticsEvent
import ru.cynetro.foodle.domain.AppRepository
import ru.cynetro.foodle.domain.LocalizedStrings
import ru.cynetro.foodle.model.FilterResult
import ru.cynetro.foodle.model.SortType
import ru.cynetro.foodle.base.BasePresenter
import ru.cynetro.foodle.util.ErrorHandler

class FilterPresenter(
    private val dataManager: AppRepository,
    private val errorHandler: ErrorHandler,
    private val resourceManager: LocalizedStrings,
    private val appsFlyer: AppsFlyerAnalytics
) : BasePresenter<RestaurantFilterView>() {

    private val emptyText = ""

    private val defaultSort = ""
    private var sortType = defaultSort
    private var selectedKitchenIds: MutableList<String> = ArrayList()

    /**
     * The relay only carries a trigger; the subscriber ignores the emitted value.
     */
    private val searchSubject = com.jakewharton.rxrelay2.PublishRelay.create<String>()

    init {
        // Filter changes are debounced before the restaurant count is requested again
        disposables.add(
            searchSubject
                .doOnNext {
                    // Loading is shown for every event before the debounce, so the indicator
                    // appears at once even though the request waits.
                    view?.showApplyLoading()
                }
                .debounce(1000, TimeUnit.MILLISECONDS)
                .subscribe {
                    // Runs only after a full second with no new event, so three taps within one
                    // second produce a single request.
                    fetchRestaurants()
                }
        )
    }

    private fun fetchRestaurants() {
        // An empty selection is sent as the repository's emptyKitchenIds value; otherwise ids
        // ["3", "7"] are sent as "3,7".
        val filterIds = if (selectedKitchenIds.isEmpty()) {
            AppRepository.emptyKitchenIds()
        } else {
            selectedKitchenIds.joinToString(",")
        }
        // doOnEvent hides the apply loading on both success and error, before either consumer
        // runs; each retry adds another disposable to the shared set.
        disposables.add(
            dataManager.loadRestaurantsCount(dataManager.userLocation, sortType, filterIds)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnEvent { _, _ ->
                    view?.hideApplyLoading()
                }
                .subscribe(
                    Consumer { count ->
                        if (count.count > 0) {
                            view?.setFilterCount(count.count)
                        } else {
                            // A count of zero or less goes to showNetworkError instead of
                            // setFilterCount.
                            view?.showNetworkError()
                        }
                    },
                    Consumer { throwable ->
                        timber.log.Timber.e(throwable)
                        // Every error branch shows a dialog whose action calls fetchRestaurants
                        // again with the current sortType and kitchen ids; only the message
                        // depends on the error kind.
                        if (throwable is ApiException) {
                            when (throwable.kind) {
                                ApiException.ErrorKind.HTTP -> {
                                    // The message is null when parseErrorBody returns null.
                                    view?.showConfirmDialog(throwable.parseErrorBody()?.message) { fetchRestaurants() }
                                }
                                ApiException.ErrorKind.NETWORK -> {
                                    view?.showConfirmDialog(resourceManager.noInternetError) { fetchRestaurants() }
                                }
                                ApiException.ErrorKind.UNEXPECTED -> {
                                    view?.showConfirmDialog(resourceManager.unexpectedError) { fetchRestaurants() }
                                }
                            }
                        } else {
                            // Errors that are not ApiException get the same unexpected-error
                            // message.
                            view?.showConfirmDialog(resourceManager.unexpectedError) { fetchRestaurants() }
                        }
                    }
                )
        )
    }

    /**
     * Restores defaultSort and resets the view, but this method itself does not push to the relay,
     * so no new count is requested here.
     */
    fun resetSort() {
        sortType = defaultSort
        view?.clickRatingRow()
        view?.clearSelection()
    }

    /**
     * Errors go to errorHandler; on success the selection is cleared before the kitchen list is
     * shown.
     */
    fun loadKitchens() {
        view?.hideEmpty()
        disposables.add(
            dataManager.loadKitchens()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(Consumer { kitchens ->
                    view?.hideLoading()
                    view?.clearSelection()
                    view?.showKitchenTypes(kitchens)
                }, Consumer { error ->
                    errorHandler.handleError(view, error)
                })
        )
    }

    /**
     * A recognised sort value only clicks the matching row and leaves sortType as it is here; any
     * other value resets sortType to defaultSort and highlights the rating row.
     */
    fun applyFilter(filterResult: FilterResult) {
        val sortTypeFind = filterResult.restaurantSortType

        when (sortTypeFind) {
            SortType.RATING.value -> {
                view?.clickRatingRow()
            }
            SortType.DISTANCE.value -> {
                view?.clickDistanceRow()
            }
            SortType.FAVORITE.value -> {
                view?.clickFavoriteRow()
            }
            else -> {
                sortType = defaultSort
                view?.clickRatingRow()
            }
        }

        // The cast needs the incoming list to be an ArrayList at runtime, otherwise it throws
        // ClassCastException; the same list object is then held by this presenter and the
        // FilterResult.
        selectedKitchenIds = filterResult.selectedKitchenIds as ArrayList<String>

        // Fetches immediately, bypassing the relay's debounce and its loading indicator.
        fetchRestaurants()
        view?.setSelectedKitchens(filterResult.selectedKitchenIds)
    }

    /**
     * The result is built from the current state with false as its third argument; the analytics
     * request's result and errors are swallowed by the no-op consumers.
     */
    fun submitFilter() {
        val filter = FilterResult(sortType, selectedKitchenIds, false)
        view?.applyFilter(filter)
        appsFlyer.trackFilterChanged()
        disposables.add(
            dataManager.logEvent(AnalyticsEvent(dataManager.filterChangeEvent, "", "", "", "", "", "", "", ""))
                .toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(FilterVoidConsumer, FilterErrorConsumer)
        )
    }

    fun showNoNetwork() {
        // Progress is hidden only when the repository reports no token.
        if (!dataManager.hasToken()) {
            view?.hideProgress()
        }
    }

    /**
     * Keeps the caller's list object itself, then triggers a debounced count.
     */
    fun setSelectedKitchens(selectedKitchens: MutableList<String>) {
        selectedKitchenIds = selectedKitchens
        searchSubject.accept(emptyText)
    }

    /**
     * Each select method sets sortType, triggers a debounced count and passes the sort value to
     * setDeviceToken.
     */
    fun selectDistance() {
        sortType = SortType.DISTANCE.value
        searchSubject.accept(emptyText)
        dataManager.setDeviceToken(sortType)
    }

    fun selectFavorite() {
        sortType = SortType.FAVORITE.value
        searchSubject.accept(emptyText)
        dataManager.setDeviceToken(sortType)
    }

    fun selectRating() {
        sortType = SortType.RATING.value
        searchSubject.accept(emptyText)
        dataManager.setDeviceToken(sortType)
    }

    /**
     * No-op consumers, so the outcome of the analytics call is ignored.
     */
    private object FilterVoidConsumer : Consumer<Any> {
        override fun accept(t: Any?) {
        }
    }

    private object FilterErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
        }
    }
}
