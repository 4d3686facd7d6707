/*
 * Receives Firebase push messages and token refreshes for the app. For each push whose data
 * carries an action, the action code decides two things: a notification, whose tap opens a back
 * stack of activities built by buildTaskStack, and an in-app broadcast that running screens can
 * listen for. When the token changes, the service injects its dependencies, stores the token and
 * registers it with either the user backend or the panel backend, then sets a cart-ready flag from
 * the outcome. The companion lets activities rebuild the same back stack from a launch intent's
 * extras and read the broadcast payload. Call hasActionExtra before createTaskStackFromIntent,
 * which requires extras.
 */
package ru.cynetro.foodle.messaging

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import io.reactivex.disposables.CompositeDisposable

import foodle.platform.gdjx.R

import javax.inject.Inject

import ru.cynetro.foodle.FoodleApp
import ru.cynetro.foodle.domain.AppRepository
import ru.cynetro.foodle.model.BroadcastNewsPushInfo
import ru.cynetro.foodle.model.BroadcastOrderingPushInfo
import ru.cynetro.foodle.data.remote.panel.PanelApiService
import ru.cynetro.foodle.data.remote.panel.PanelPushTokenParams
import ru.cynetro.foodle.ui.invitationinfo.InvitationInfoActivity
import ru.cynetro.foodle.ui.map.MapActivity
import ru.cynetro.foodle.ui.news.ArticleActivity
import ru.cynetro.foodle.ui.news.NewsActivity
import ru.cynetro.foodle.ui.order.OrderActivity
import ru.cynetro.foodle.ui.orderhistorynew.OrderHistoryNewActivity
import ru.cynetro.foodle.ui.panel.PanelActivity
import ru.cynetro.foodle.ui.restaurantinfo.RestaurantInfoNavigationActivity

@Suppress("DEPRECATION")
class AppFirebaseMessagingService() : FirebaseMessagingService() {

    /**
     * Filled only by the injection call in onNewToken; onMessageReceived never reads it, and any
     * read before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var dataManager: AppRepository

    /**
     * Follows the same injection rule as dataManager; used only when no user is signed in but a
     * panel token exists.
     */
    @Inject
    lateinit var panelService: PanelApiService

    /**
     * Holds the token-upload subscriptions so onDestroy can cancel any that are still running.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate() {
        Log.v("AppFirebaseMessaging", "onCreate")
    }

    override fun onDestroy() {
        Log.v("AppFirebaseMessaging", "onDestroy")
        // Clearing disposes pending uploads, so their callbacks no longer update isCartReady once
        // the service is gone.
        disposables.clear()
        super.onDestroy()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Only the data map drives routing; the notification part supplies just the body text,
        // which becomes an empty string when absent.
        message.data?.let {
            timber.log.Timber.d("New push: $message")
            Log.v("push_message", " $message")
            val body = message.notification?.body ?: ""

            val action = it["action"] ?: ""
            // A missing restaurant_id gives 0, while a non-numeric value makes parseInt throw
            // NumberFormatException; "17" gives 17.
            val restaurantId = it["restaurant_id"]?.let { Integer.parseInt(it) } ?: 0
            val orderId = it["order_id"] ?: ""
            val invitationId = it["invitation_id"] ?: ""
            val newsId = it["news_id"] ?: ""

            // Pushes without an action show nothing and send no broadcast.
            if (action.isNotEmpty()) {
                // Returns null for codes it does not route, which skips the notification while the
                // broadcast step below still runs.
                buildTaskStack(
                        this,
                        action,
                        restaurantId,
                        orderId,
                        invitationId,
                        newsId
                )?.let {
                    // Request code 0 with FLAG_UPDATE_CURRENT means the latest push rewrites the
                    // extras of a pending intent kept from an earlier one, and FLAG_ONE_SHOT lets
                    // it fire only once.
                    val pendingIntent = it.getPendingIntent(
                            0,
                            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    val notification =
                            NotificationHelper().buildNotification(
                                    this,
                                    body,
                                    pendingIntent
                            )

                    val notificationManager =
                            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // From Android O a notification is shown only on an existing channel, so the
                    // channel is created before notify; creating it again on later pushes with the
                    // same ID does not fail.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val channelName = getString(R.string.app_name)
                        val channel =
                                NotificationChannel(
                                        NotificationHelper.CHANNEL_ID,
                                        channelName,
                                        NotificationManager.IMPORTANCE_HIGH
                                )
                        notificationManager.createNotificationChannel(channel)
                    }
                    // The fixed ID means each new push replaces the previous notification instead
                    // of stacking beside it.
                    notificationManager.notify(
                            359,
                            notification
                    )
                }

                when {
                    // Broadcast routing is separate from the notification: pay, pay_notification
                    // and invitation codes get a notification but no broadcast. For example,
                    // order.reject with order_id "42" and no restaurant_id sends ORDER with
                    // BroadcastOrderingPushInfo("42", 0, "order.reject", body).
                    action == ActionCode.CODE_APPROVE_ORDER_DELIVERY.code ||
                            action == ActionCode.CODE_APPROVE_ORDER.code ||
                            action == ActionCode.CODE_REJECT_ORDER.code ||
                            action == ActionCode.CODE_AUTO_REJECT_ORDER.code ||
                            action == ActionCode.CODE_COMPLETE_ORDER.code ||
                            action == ActionCode.CODE_COLLECT_ORDER.code -> {
                        Intent("ru.cynetro.foodle.messaging.ORDER").apply {
                            putExtra(
                                    "ru.cynetro.foodle.messaging.BROADCAST_EXTRA",
                                    BroadcastOrderingPushInfo(orderId, restaurantId, action, body)
                            )
                            sendBroadcast(this)
                        }
                    }
                    // Booking broadcasts reuse the ordering payload type, so orderId carries
                    // whatever order_id the push held, or an empty string.
                    action == ActionCode.CODE_APPROVE_BOOKING.code ||
                            action == ActionCode.CODE_REJECT_BOOKING.code ||
                            action == ActionCode.CODE_AUTO_REJECT_BOOKING.code -> {
                        Intent("ru.cynetro.foodle.messaging.BOOKING").apply {
                            putExtra(
                                    "ru.cynetro.foodle.messaging.BROADCAST_EXTRA",
                                    BroadcastOrderingPushInfo(orderId, restaurantId, action, body)
                            )
                            sendBroadcast(this)
                        }
                    }
                    action == ActionCode.CODE_ORDER_CREATE.code ||
                            action == ActionCode.CODE_BOOKING_CREATE.code -> {
                        // Carries no extra, so receivers learn only that a new order or booking
                        // arrived.
                        Intent("ru.cynetro.foodle.messaging.PANEL").apply {
                            sendBroadcast(this)
                        }
                    }
                    // "user.news" has no ActionCode entry and is matched by its literal string,
                    // both here and in buildTaskStack.
                    action == "user.news" -> {
                        Intent("ru.cynetro.foodle.messaging.NEWS").apply {
                            putExtra(
                                    "ru.cynetro.foodle.messaging.BROADCAST_EXTRA",
                                    BroadcastNewsPushInfo(it["news_id"] ?: "")
                            )
                            sendBroadcast(this)
                        }
                    }
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        (applicationContext as FoodleApp).appComponent.injectAppFirebaseMessagingService(this)
        // AppsFlyer receives each new token for uninstall tracking.
        AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, token)
        timber.log.Timber.d("New push token: $token")
        // The token is stored under addressApartment before any upload starts.
        dataManager.addressApartment = token

        // A signed-in user takes precedence: the panel upload is tried only when userId is empty,
        // and with neither a user nor a panel token nothing is sent.
        if (dataManager.userId.isNotEmpty()) {
            disposables.add(
                    dataManager.sendPushToken()
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe({
                                // isCartReady records whether the last token upload succeeded;
                                // failures are logged and reset it to false.
                                dataManager.isCartReady = true
                            }) {
                                timber.log.Timber.e(it)
                                dataManager.isCartReady = false
                            })
        } else {
            if (dataManager.panelToken().isNotEmpty()) {
                disposables.add(
                        panelService.sendPushToken(PanelPushTokenParams(dataManager.pushToken()))
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe({
                                    dataManager.isCartReady = true
                                }) {
                                    timber.log.Timber.e(it)
                                    dataManager.isCartReady = false
                                }
                )
            } else {
                dataManager.isCartReady = false
            }
        }
    }

    /**
     * These are the push payload's action strings. Routing compares against code, not the enum
     * name, so each code must match the incoming string exactly. Some codes carry the order.
     * prefix even when they concern bookings, as CODE_AUTO_REJECT_BOOKING shows.
     */
    enum class ActionCode(val code: String) {
        CODE_APPROVE_BOOKING("booking.approve"),
        CODE_REJECT_BOOKING("booking.reject"),
        CODE_APPROVE_ORDER("order.approve"),
        CODE_APPROVE_ORDER_DELIVERY("order.deliveryApprove"),
        CODE_PAY_ORDER("order.pay"),
        CODE_REJECT_ORDER("order.reject"),
        CODE_COLLECT_ORDER("order.collect"),
        CODE_COMPLETE_ORDER("order.complete"),
        CODE_AUTO_REJECT_BOOKING("order.auto_reject_booking"),
        CODE_AUTO_REJECT_ORDER("order.auto_reject"),
        CODE_ORDER_CREATE("order.create"),
        CODE_BOOKING_CREATE("booking.create"),
        CODE_PAY_NOTIFICATION("order.pay_notification"),
        CODE_INVITATION_CREATE("invitation.create"),
        CODE_INVITATION_ACCEPT("invitation.accept"),
        CODE_INVITATION_REJECT("invitation.reject"),
    }

    companion object {
        /**
         * Rebuilds the notification's back stack from a launch intent's extras, which carry the
         * same keys as the push data. The !! throws NullPointerException when the intent has no
         * extras; a missing action becomes an empty string and so yields null.
         */
        fun createTaskStackFromIntent(
                context: Context,
                intent: Intent
        ) = intent.extras!!.run {
            val type = this.getString("action")
            // Kept nullable here and defaulted to 0 at the call, so a missing restaurant_id
            // behaves as in onMessageReceived; a non-numeric one throws.
            val restaurantId: Int? = this.getString("restaurant_id")?.let { Integer.parseInt(it) }
            val orderId = this.getString("order_id") ?: ""
            val invitationId = this.getString("invitation_id") ?: ""
            val newsId = this.getString("news_id") ?: ""

            timber.log.Timber.d("receive result code $type")

            buildTaskStack(context, type ?: "", restaurantId ?: 0, orderId, invitationId, newsId)
        }

        /**
         * Returns null when the intent lacks this extra, for example on the PANEL broadcast, which
         * carries none.
         */
        fun getBroadcastExtra(data: Intent) =
                data.getParcelableExtra<BroadcastOrderingPushInfo>("ru.cynetro.foodle.messaging.BROADCAST_EXTRA")

        /**
         * Most branches put a parent screen first and the target screen last, so Back from the
         * opened screen returns to the parent instead of leaving the app. Codes not listed here,
         * and the empty string, give null.
         */
        private fun buildTaskStack(
                context: Context,
                action: String,
                restaurantId: Int,
                orderId: String,
                invitationId: String,
                newsId: String,
        ): TaskStackBuilder? {
            return when {
                action == ActionCode.CODE_APPROVE_BOOKING.code ||
                        action == ActionCode.CODE_REJECT_BOOKING.code ||
                        action == ActionCode.CODE_AUTO_REJECT_BOOKING.code -> {
                    // Booking results open restaurant info for restaurantId on top of the map; a
                    // missing id arrives as 0.
                    TaskStackBuilder.create(context)
                            .addNextIntent(MapActivity.createIntent(context))
                            .addNextIntent(
                                    RestaurantInfoNavigationActivity
                                            .createIntent(context, restaurantId)
                                            .setAction("ru.cynetro.foodle.messaging.OPEN_RESTAURANT_INFO_ACTIVITY")
                            )
                }
                action == ActionCode.CODE_APPROVE_ORDER_DELIVERY.code ||
                        action == ActionCode.CODE_APPROVE_ORDER.code ||
                        action == ActionCode.CODE_COLLECT_ORDER.code ||
                        action == ActionCode.CODE_PAY_NOTIFICATION.code ||
                        action == ActionCode.CODE_COMPLETE_ORDER.code ||
                        action == ActionCode.CODE_PAY_ORDER.code ||
                        action == ActionCode.CODE_INVITATION_ACCEPT.code -> {
                    // Passes false to order history, unlike the reject branch below; the order
                    // screen gets orderId, which may be empty.
                    TaskStackBuilder.create(context)
                            .addNextIntent(OrderHistoryNewActivity.createIntent(context, false))
                            .addNextIntent(
                                    OrderActivity
                                            .createIntent(context, orderId)
                                            .setAction("ru.cynetro.foodle.messaging.OPEN_ORDER_ACTIVITY")
                            )
                }
                // The reject codes, invitation.reject included, open order history with true.
                action == ActionCode.CODE_AUTO_REJECT_ORDER.code ||
                        action == ActionCode.CODE_INVITATION_REJECT.code ||
                        action == ActionCode.CODE_REJECT_ORDER.code -> {
                    TaskStackBuilder.create(context)
                            .addNextIntent(OrderHistoryNewActivity.createIntent(context, true))
                            .addNextIntent(
                                    OrderActivity
                                            .createIntent(context, orderId)
                                            .setAction("ru.cynetro.foodle.messaging.OPEN_ORDER_ACTIVITY")
                            )
                }
                // New orders and bookings open only the panel screen, with no parent below it.
                action == ActionCode.CODE_ORDER_CREATE.code ||
                        action == ActionCode.CODE_BOOKING_CREATE.code -> {
                    TaskStackBuilder.create(context)
                            .addNextIntent(PanelActivity.createIntent(context))
                }
                // Opens the invitation named by invitationId over the map.
                action == ActionCode.CODE_INVITATION_CREATE.code -> {
                    TaskStackBuilder.create(context)
                            .addNextIntent(MapActivity.createIntent(context))
                            .addNextIntent(InvitationInfoActivity.createIntent(context, invitationId))
                }
                action == "user.news" -> {
                    // News pushes open the article for newsId over the news list.
                    TaskStackBuilder.create(context)
                            .addNextIntent(NewsActivity.createIntent(context))
                            .addNextIntent(ArticleActivity.createIntent(context, newsId))
                }
                else -> null
            }
        }

        /**
         * True only when the intent has extras containing an action key; a null intent or null
         * extras give false, so it guards createTaskStackFromIntent.
         */
        fun hasActionExtra(it: Intent?) = it?.extras?.keySet()?.contains("action") == true
    }
}
