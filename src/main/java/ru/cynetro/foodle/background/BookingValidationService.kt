package ru.cynetro.foodle.background

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder

import e.b.i_2
import e.b.u.b_2
import e.b.w.c_2
import e.b.w.f_2
import e.b.w.h_2

import ru.cynetro.foodle.FoodleApp
import ru.cynetro.foodle.domain.AppRepository
import ru.cynetro.foodle.model.BookingInfo

import java.util.concurrent.TimeUnit
import javax.inject.Inject

class BookingValidationService : Service() {

    companion object {

        /**
         * The returned intent names this service class explicitly, so callers need no action
         * string.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, BookingValidationService::class.java)
        }

        /**
         * Both casts are unchecked at compile time: a first value that is not an Int, or a second
         * that is not a BookingInfo, throws ClassCastException.
         */
        object StatusPairCombiner : c_2<Any, Any, Pair<Int, BookingInfo?>> {
            override fun a(t: Any, u: Any): Pair<Int, BookingInfo?> {
                return Pair(t as Int, u as BookingInfo?)
            }
        }

        object ErrorLogger : f_2<Throwable> {
            override fun d(t: Throwable) {
                n.a.a_2.d(t)
            }
        }
    }

    @Inject
    lateinit var dataManager: AppRepository

    private val disposables = b_2()

    private fun validateBookings(restaurants: List<Int>) {
        disposables.c(i_2.N(restaurants)
                .F(h_2{ restaurantId -> dataManager.loadBookingInfo(restaurantId).s() }, StatusPairCombiner)
                .e0(e.b.a0.a_2.b())
                .T(e.b.t.b.a_2.a())
                .a0(f_2<Pair<Int, BookingInfo?>>{ (bookingRestaurantId, bookingInfo) ->
                    n.a.a_2.a("Booking status: ${bookingInfo?.status}")
                    // A booking is published only when both the info and its status are non-null.
                    if (bookingInfo != null && bookingInfo.status != null) {
                        dataManager.publishBookingStatus(bookingRestaurantId, bookingInfo)
                    }
                }, ErrorLogger))
    }

    private fun scheduleValidation() {
        i_2.Q(10, TimeUnit.SECONDS).E { i_2.L(dataManager.getBookingRestaurantIds()) }
                .Z(f_2 { restaurants ->
                    if (!(restaurants).isNullOrEmpty()) {
                        // The non-null assertion cannot fail here, because the check above already
                        // excludes null.
                        validateBookings(restaurants!!)
                    }
                })
    }

    /**
     * The returned Binder has no methods of its own.
     */
    override fun onBind(intent: Intent?): Binder {
        return Binder()
    }

    override fun onCreate() {
        super.onCreate()
        (applicationContext as FoodleApp).a().h(this)
        // Runs only after injection on the line above, since it reads the lateinit dataManager.
        scheduleValidation()
    }

    override fun onDestroy() {
        disposables.e()
        super.onDestroy()
    }
}
