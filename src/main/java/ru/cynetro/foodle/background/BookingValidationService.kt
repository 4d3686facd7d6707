/*
 * Ten seconds after creation, this service reads the stored booking restaurant ids once. For each
 * id it loads booking info and publishes any status it finds back through the repository.
 * Dependencies are injected in onCreate before the timer is scheduled. Every subscription is held
 * in one CompositeDisposable, and onDestroy disposes it, cancelling a pending timer or any loads
 * still running.
 */
package ru.cynetro.foodle.background

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import ru.cynetro.foodle.FoodleApp
import ru.cynetro.foodle.domain.AppRepository
import ru.cynetro.foodle.model.BookingInfo

import java.util.concurrent.TimeUnit
import javax.inject.Inject

class BookingValidationService : Service() {

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, BookingValidationService::class.java)
        }

        /**
         * Pairs each source restaurant id with the booking info loaded for it, so the subscriber
         * knows which restaurant a status belongs to.
         */
        object StatusPairCombiner : BiFunction<Any, Any, Pair<Int, BookingInfo?>> {
            override fun apply(t: Any, u: Any): Pair<Int, BookingInfo?> {
                return Pair(t as Int, u as BookingInfo?)
            }
        }

        object ErrorLogger : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                timber.log.Timber.e(t)
            }
        }
    }

    @Inject
    lateinit var dataManager: AppRepository

    private val disposables = CompositeDisposable()

    private fun validateBookings(restaurants: List<Int>) {
        disposables.add(Observable.fromIterable(restaurants)
                .flatMap(Function{ restaurantId -> dataManager.loadBookingInfo(restaurantId).toObservable() }, StatusPairCombiner)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(Consumer<Pair<Int, BookingInfo?>>{ (bookingRestaurantId, bookingInfo) ->
                    timber.log.Timber.d("Booking status: ${bookingInfo?.status}")
                    // Results with no info or a null status are only logged, never published.
                    if (bookingInfo != null && bookingInfo.status != null) {
                        dataManager.publishBookingStatus(bookingRestaurantId, bookingInfo)
                    }
                }, ErrorLogger))
    }

    private fun scheduleValidation() {
        disposables.add(Observable.timer(10, TimeUnit.SECONDS).flatMap { Observable.just(dataManager.getBookingRestaurantIds()) }
                .subscribe(Consumer { restaurants ->
                    if (!(restaurants).isNullOrEmpty()) {
                        validateBookings(restaurants!!)
                    }
                }))
    }

    override fun onBind(intent: Intent?): Binder {
        return Binder()
    }

    override fun onCreate() {
        super.onCreate()
        (applicationContext as FoodleApp).appComponent.injectBookingValidationService(this)
        // Injection must come first, because the scheduled callbacks use dataManager.
        scheduleValidation()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}
