/*
 * Turns a RecyclerView's scroll position into a stream of page numbers and loads each page through
 * a `PagingSource`, retrying failures. `loadPages` checks its arguments, stores `limit` and clears
 * the view's scroll listeners. `getScrollObservable` then emits item count divided by limit plus
 * one whenever the last visible item is near the end. Repeated numbers are dropped before
 * `loadPageWithRetry` fetches the page. The `limit` and `failedPage` fields are shared across
 * these steps. `failedPage` lets a page that failed past the first be asked for again even when it
 * repeats the last number.
 */
package ru.cynetro.foodle.util.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import ru.cynetro.foodle.domain.AppRepository
import java.util.Collections

class PagingHelper {

    private val defaultLimit = AppRepository.defaultLimit
    /**
     * Never reassigned, so the default `emptyListCount` in `loadPages` is 0.
     */
    private var currentPage = 0
    private val retryCount = 3
    /**
     * Overwritten by each `loadPages` call and read by `computePageCount`.
     */
    private var limit = defaultLimit
    private val firstPage = 1
    /**
     * 0 means no failed page, since pages start at 1. Set in the error path of the loading chain
     * and read and reset in the dedup step.
     */
    @Volatile
    private var failedPage = 0

    /**
     * Integer division counts only full pages: 45 or 40 items with limit 20 both give 2, so the
     * next request is page 3.
     */
    private fun computePageCount(view: RecyclerView): Int {
        return countItems(view) / limit
    }

    /**
     * `isAssignableFrom` also accepts subclasses, so a `GridLayoutManager` takes the linear
     * branch. For staggered grids the largest last-visible position across all spans is used.
     */
    private fun findLastVisiblePosition(view: RecyclerView): Int {
        val layoutManagerClass: Class<*>? = view.layoutManager?.javaClass
        when {
            layoutManagerClass == LinearLayoutManager::class.java
                    || LinearLayoutManager::class.java.isAssignableFrom(layoutManagerClass) -> {
                return (view.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            }
            layoutManagerClass == StaggeredGridLayoutManager::class.java
                    || StaggeredGridLayoutManager::class.java.isAssignableFrom(layoutManagerClass) -> {
                return Collections.max((view.layoutManager as StaggeredGridLayoutManager)
                    .findLastVisibleItemPositions(null).toList())
            }
            else -> throw PagingMessageException("Unknown LayoutManager class: $layoutManagerClass")
        }
    }

    /**
     * An empty first page throws `PagingException`, which falls into `onErrorResumeNext` and is
     * retried like any other error. Each retry calls `loadPage` again for a fresh observable, so
     * `retryCount` 3 gives up to 4 attempts. After that, a first-page error reaches the
     * subscriber. A later page instead records `failedPage` and completes empty, so the outer
     * stream keeps running.
     */
    private fun <T> loadPageWithRetry(
        recyclerView: RecyclerView,
        pagingSource: PagingSource<T>,
        operation: Observable<List<T>>,
        currentRetryCount: Int,
        page: Int,
        retryCount: Int
    ): Observable<List<T>> =
        operation
            .flatMap {
                // An empty page after the first one marks the end of the list
                if (page > firstPage && it.isEmpty()) {
                    (recyclerView.adapter as? PagingAdapter<*, *>)?.setPlaceholderEnabled(true)
                    Observable.fromCallable { arrayListOf<T>() }
                } else if (page == firstPage && it.isEmpty()) {
                    throw PagingException()
                } else {
                    Observable.fromCallable { it }
                }
            }
            .onErrorResumeNext { throwable: Throwable ->
                if (currentRetryCount < retryCount) {
                    val observable = pagingSource.loadPage(page)
                    loadPageWithRetry(
                        recyclerView,
                        pagingSource,
                        observable,
                        currentRetryCount + 1,
                        page,
                        retryCount
                    )
                } else {
                    if (page == firstPage) {
                        Observable.error(throwable)
                    } else {
                        failedPage = page
                        Observable.empty()
                    }
                }
            }

    /**
     * Prefers the `PagingAdapter` `size` over `itemCount` when the adapter is one.
     */
    private fun countItems(view: RecyclerView) =
        (view.adapter as? PagingAdapter<*, *>)?.size ?: view.adapter!!.itemCount

    private fun getScrollObservable(
        recyclerView: RecyclerView,
        limit: Int,
        emptyListCount: Int
    ): Observable<Int> {
        // Emits on every scroll event past the threshold, so the same page number repeats until
        // the adapter grows. Downstream dedup filters these repeats. Example: 40 items, limit 20:
        // the index is 39, the threshold is 39 - 10 = 29, and a last visible position of 29 or
        // more emits 40 / 20 + 1 = 3.
        return Observable.create { subscriber ->
            val modifyOnScrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (!subscriber.isDisposed) {
                        val lastVisiblePosition = findLastVisiblePosition(recyclerView)
                        val countItems = countItems(recyclerView) - 1
                        // Request the next page once within half a page of the end
                        if (lastVisiblePosition >= countItems - limit / 2) {
                            subscriber.onNext(computePageCount(recyclerView) + 1)
                        }
                    }
                }
            }
            recyclerView.addOnScrollListener(modifyOnScrollListener)
            // Disposing the subscription removes the listener from the view.
            subscriber.setDisposable(Disposables.fromAction {
                recyclerView.removeOnScrollListener(modifyOnScrollListener)
            })

            // Starts loading without waiting for a scroll when the list holds exactly
            // `emptyListCount` items. With 0 items this requests page 0 / limit + 1 = 1.
            if (countItems(recyclerView) == emptyListCount) {
                subscriber.onNext(computePageCount(recyclerView) + 1)
            }
        }
    }

    fun <T> loadPages(
        recyclerView: RecyclerView,
        pagingListener: PagingSource<T>,
        limit: Int = defaultLimit,
        emptyListCount: Int = currentPage,
        retryCount: Int = this.retryCount
    ): Observable<List<T>> {

        if (recyclerView.adapter == null) {
            throw PagingMessageException("null recyclerView adapter")
        }
        if (limit <= 0) {
            throw PagingMessageException("limit must be greater then 0")
        }
        if (emptyListCount < 0) {
            throw PagingMessageException("emptyListCount must be not less then 0")
        }
        if (retryCount < 0) {
            throw PagingMessageException("retryCount must be not less then 0")
        }
        this.limit = limit

        // Removes every scroll listener on the view, including ones added elsewhere.
        recyclerView.clearOnScrollListeners()
        // subscribeOn puts listener setup and the first emission on the main thread. observeOn
        // returns page numbers to the main thread before deduplication and loading.
        return getScrollObservable(recyclerView, limit, emptyListCount)
            .observeOn(AndroidSchedulers.mainThread())
            .distinctUntilChanged { previous: Int, next: Int ->
                if (next == failedPage) {
                    failedPage = 0
                    false
                } else {
                    previous == next
                }
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .flatMap { page ->
                loadPageWithRetry(recyclerView, pagingListener, pagingListener.loadPage(page), 0, page, retryCount)
            }
    }
}
