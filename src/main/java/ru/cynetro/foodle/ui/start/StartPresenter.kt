/*
 * Runs the app's launch flow. It either checks a stored user with the server or registers the
 * device, then logs app-start analytics and syncs the push token or profile delivery data. Deep
 * links are parsed into repository fields before startup, and handleDeepLinkData records in
 * presenter fields which JSON keys arrived. When the view detaches, clearEmptyFields uses those
 * fields to blank the repository values for keys that were absent. loadSettings copies remote
 * config into the repository and caches the onboarding pages that loadStartScreen shows until the
 * banner flag is set. Every Rx call works on the io scheduler, delivers on the main thread, and is
 * added to the presenter's disposables.
 */
package ru.cynetro.foodle.ui.start

import android.net.Uri
import android.os.Build
import android.util.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import ru.cynetro.foodle.analytics.AppsFlyerAnalytics
import ru.cynetro.foodle.analytics.FacebookAnalytics
import ru.cynetro.foodle.analytics.FirebaseAnalyticsTracker
import ru.cynetro.foodle.analytics.MixpanelTracker
import ru.cynetro.foodle.base.BasePresenter
import ru.cynetro.foodle.data.remote.panel.PanelApiService
import ru.cynetro.foodle.data.remote.panel.PanelPushTokenParams
import ru.cynetro.foodle.data.remote.params.AnalyticsEvent
import ru.cynetro.foodle.domain.AppRepository
import ru.cynetro.foodle.model.ConfigOnbording
import ru.cynetro.foodle.payment.PaymentRepository
import ru.cynetro.foodle.util.addToDisposables
import ru.cynetro.foodle.util.normalizeUtf8
import timber.log.Timber

/**
 * Per-launch state lives only in this instance: restaurantSelected and the five deep-link key
 * fields start empty for each new presenter, while everything else is read from or written to
 * dataManager.
 */
class StartPresenter(
    private val dataManager : AppRepository,
    private val panelApi : PanelApiService,
    private val firebase: FirebaseAnalyticsTracker,
    private val appsFlyer: AppsFlyerAnalytics,
    private val mixpanel : MixpanelTracker,
    private val facebook: FacebookAnalytics,
    acquiringRepository: PaymentRepository
):  BasePresenter<StartView> (){

    /**
     * Set to true only by a deep link that carries a restaurant, either as a query parameter or
     * through data with a restaurant target. prepareStart reads it to decide whether to wipe the
     * stored restaurant and table values.
     */
    private var restaurantSelected : Boolean = false
    /**
     * Stays empty until loadSettings succeeds. If loadStartScreen runs before that, showItems
     * receives an empty list.
     */
    private var onboardings : List<ConfigOnbording> = ArrayList()

    fun setLocale(locale: String) {
        dataManager.email = locale
    }

    /**
     * Must run after handleDeepLink for the same launch. Otherwise restaurantSelected is still
     * false and the restaurant, deviceId and table values just taken from the link are blanked
     * again.
     */
    fun prepareStart(){
        dataManager.isFirstLaunch = false
        if (!restaurantSelected){
            dataManager.restaurantSecondEnter = ""
            dataManager.deviceId = ""
            dataManager.lastOrderId = ""
            restaurantSelected = false
        }

        // A non-empty stored userId is first verified with the server. An empty one goes straight
        // to device registration.
        if (dataManager.userId.isNotEmpty()){
              checkAuthorization()
        } else {
            registerDevice()
        }

    }

    /**
     * A checkAuth result of true continues to the push-token and profile sync, and any other value
     * re-registers the device. Errors are swallowed, so a failed request leads to neither branch
     * and startup goes no further from here.
     */
    private fun checkAuthorization() {
         disposables.add(dataManager
             .checkAuth()
             .toFlowable()
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe({
                 when(it) {
                     true -> { syncPushTokenAndProfile() }
                     else -> { registerDevice() }
                 }
             }, {
             }))

    }

    /**
     * Flushes queued Mixpanel events, then blanks the repository fields for deep-link keys that
     * never arrived, before the base class detaches the view.
     */
    override fun detachView() {
        mixpanel.flush()
        clearEmptyFields()

        super.detachView()

    }


    /**
     * The action "noupdate" continues to loadCity, and any other action string is handed to the
     * view as a title. On an error the message is only logged and loadCity is not reached.
     */
    private fun checkForUpdates() {
        dataManager.checkForUpdates("android", "2.5.8")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.action == "noupdate"){
                        loadCity()
                    } else {
                        view!!.showTitle(it.action)
                    }
                }, {
                    Log.v("update error: ", it.message.toString())
                })
                .addToDisposables(disposables)

    }

    /**
     * Once the banner flag is set, API 21 and newer go through the update check first, while older
     * devices load the city directly. Before that, the cached onboarding pages are shown instead.
     */
    fun loadStartScreen(){
        if (dataManager.isBannerShown){
            if (Build.VERSION.SDK_INT >= 21) {
                checkForUpdates()
            } else {
                loadCity()
            }
        } else {
            view!!.showItems(onboardings)
        }
    }


        /**
         * A mirror field is non-empty only if handleDeepLinkData saw its key during this
         * presenter's life. An empty one means the repository may still hold a value from an
         * earlier link, so that value is cleared. Example: data {"id":5} leaves contentId empty,
         * so phoneNumber is blanked while customerAddress keeps "5".
         */
        private fun clearEmptyFields() {
            if (objectId.isEmpty())
                dataManager.customerAddress = ""
            if (contentId.isEmpty())
                dataManager.phoneNumber = ""
            if (promocode.isEmpty())
                dataManager.securityCode = ""
            if (promocode.isEmpty())
                dataManager.securityCode = ""
            if (orderType.isEmpty())
                dataManager.cartOrderId = ""
            if (author.isEmpty())
                dataManager.customerComment = ""
        }

        /**
         * Written only by handleDeepLinkData and read only by clearEmptyFields. There is no mirror
         * for "table", so lastOrderId is never blanked on detach.
         */
        private var objectId : String = ""
        private var contentId : String = ""
        private var promocode : String = ""
        private var orderType : String = ""
        private var author : String = ""

        /**
         * With a target parameter, the target is stored, the fold below is applied, and any data
         * JSON is parsed. Without a target, only the promocode, restaurant and table parameters
         * are looked at. In both cases the open is then logged to analytics.
         */
        fun handleDeepLink(deepLink: Uri) {

            val target = deepLink.getQueryParameter("target")
            if (target != null) {
                dataManager.deepLinkTarget = target

            // "cart", "product" and "order" are all folded into "restaurant". That makes
            // handleDeepLinkData copy paymentMethod into restaurantSecondEnter and deviceId.
            if (dataManager.deepLinkTarget == "cart" ||
                    dataManager.deepLinkTarget == "product" ||
                    dataManager.deepLinkTarget == "order"){
                dataManager.deepLinkTarget = "restaurant"
            }


            // The data parameter is parsed only on this branch. Links without a target never reach
            // handleDeepLinkData.
            if (deepLink.getQueryParameter("data") != null){
                handleDeepLinkData(dataManager.deepLinkTarget, deepLink.getQueryParameter("data")!!)
            }
            } else {
                // A non-blank promocode takes priority: it is stored as paymentMethod, and
                // restaurant and table are then ignored even when present.
                val referrer = deepLink.getQueryParameter("promocode")
                if (!referrer.isNullOrBlank()){
                    dataManager.paymentMethod = deepLink.getQueryParameter("promocode")!!
                } else {
                    // Example: ?restaurant=12&table=3 sets restaurantSecondEnter and deviceId to
                    // "12", lastOrderId to "3", and restaurantSelected to true, so prepareStart
                    // keeps them.
                    val rest = deepLink.getQueryParameter("restaurant")
                    if (!rest.isNullOrBlank()){
                        restaurantSelected = true
                        dataManager.restaurantSecondEnter = deepLink.getQueryParameter("restaurant")!!
                        dataManager.deviceId = deepLink.getQueryParameter("restaurant")!!
                        val table = deepLink.getQueryParameter("table")
                        if (!table.isNullOrBlank()){
                            dataManager.lastOrderId = deepLink.getQueryParameter("table")!!
                        }

                    }
                }
            }
            Log.v("deeplink ", "parameter: " + deepLink.getQueryParameter("promocode"))

            // The raw data string becomes the event's second field, or "" when it is missing or
            // blank. For example, data={"id":5} is logged as the literal text {"id":5}.
            var type: String = ""


            val payload = deepLink.getQueryParameter("data")
            if (payload.isNullOrBlank()){
                type = ""
            }
            else  type = deepLink.getQueryParameter("data")!!
            // The three trackers and the repository event fire for every handled link, whichever
            // branch ran above. The event's result and errors are ignored.
            firebase.logOpenByDeeplink()
            facebook.logOpenByDeeplink()
            appsFlyer.trackOpenByDeeplink()

            disposables.add(dataManager.logEvent(
                AnalyticsEvent(
                    dataManager.openByDeeplinkEvent,
                    type, "", "", "", "", "", "", ""
                )
            )
                .toFlowable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, {

                }))
        }

        /**
         * The JSONObject constructor throws JSONException on malformed text, and getInt throws
         * when a value cannot be read as a number. Neither is caught here, so both propagate out
         * of handleDeepLink. Unknown keys are skipped. author is stored normalized in the
         * repository but raw in its mirror, and only the mirror's emptiness is used later.
         */
        private fun handleDeepLinkData(type: String, data: String) {

            val jObject = JSONObject(data)
            val iterator = jObject.keys()

            while (iterator.hasNext()) {
                when (iterator.next()) {
                    "author" -> {
                            dataManager.customerComment = normalizeUtf8(jObject.getString("author"))
                        author = jObject.getString("author")
                    }
                    "promocode" -> {
                            dataManager.securityCode = jObject.getString("promocode")
                        promocode = jObject.getString("promocode")
                    }
                    "contentId" -> {
                        dataManager.phoneNumber = jObject.getInt("contentId").toString()
                        contentId = jObject.getInt("contentId").toString()
                    }
                    "id" -> {
                        dataManager.customerAddress = jObject.getInt("id").toString()
                        objectId = jObject.getInt("id").toString()
                    }
                    "type" -> {
                            dataManager.cartOrderId = jObject.getString("type")
                        orderType = jObject.getString("type")
                    }
                    "table" -> {
                            dataManager.lastOrderId = jObject.getInt("table").toString()
                            jObject.getInt("table").toString()
                    }


                }
            }
            // The type passed in is the folded target. In this class paymentMethod is written only
            // on the promocode branch of handleDeepLink, which is not taken when a target exists,
            // so the copied value comes from an earlier call or from storage.
            if (type == "restaurant"){
                restaurantSelected = true
                dataManager.restaurantSecondEnter = dataManager.paymentMethod
                dataManager.deviceId = dataManager.paymentMethod
            }

        }

        /**
         * hideLoading runs after both branches, so in the authorized-but-not-registered case the
         * loading indicator is shown and then hidden straight away.
         */
        fun openStartScreen() {
            if (dataManager.isAuthorized && dataManager.isNotRegistered) {
                view!!.showLoading()
            } else {
                routeByScreen()
            }
            view!!.hideLoading()
        }



     /**
      * Reads the same banner flag that loadStartScreen uses to choose between onboarding and the
      * update check.
      */
     fun isLoggedIn() : Boolean {
         return dataManager.isBannerShown
     }




        /**
         * Dispatches on the stored currentOrderId. "restaurant" and "single_restaurant" only show
         * a message built from emailAddress and never open the main screen. "map" and "list" set
         * hasInvitation to true or false when ordering is allowed, then open it. Any other value,
         * including an empty string, falls through to showMainScreen.
         */
        private fun routeByScreen() {
            when (dataManager.currentOrderId) {
                "restaurant" -> {
                    if (dataManager.isOrderingAllowed)
                        // hasInvitation becomes true only when the config's user choice is exactly
                        // "map_userchoice". It is set only while ordering is allowed.
                        dataManager.hasInvitation = dataManager.refreshToken == "map_userchoice"
                    view!!.showMessage(dataManager.emailAddress)
                    return
                }
                "single_restaurant" -> {
                    view!!.showMessage(dataManager.emailAddress)
                    return
                }
                "map" -> {
                    if (dataManager.isOrderingAllowed) {
                        dataManager.hasInvitation = true
                    }
                    showMainScreen()
                    return
                }

                "list" -> {
                    if (dataManager.isOrderingAllowed)
                        dataManager.hasInvitation = false
                    showMainScreen()
                    return
                }
            }
            showMainScreen()
        }

        /**
         * The shared end point for "map", "list" and unrecognised route values.
         */
        private fun showMainScreen() {
            view!!.showEmptyState()

        }






        /**
         * Copies the profile city's delivery flag into registered. A null city makes the !! throw
         * inside the success callback, which RxJava passes to the error consumer, so the case is
         * only logged.
         */
        private fun loadCity(){

            dataManager.loadProfileInfo()
                .toFlowable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    dataManager.registered = it.city!!.delivery
                }, {
                    Log.v("error ", it.message.toString())
                })
                .addToDisposables(disposables)


        }

    /**
     * Fields are written in order. If a !! hits a null, the callback throws and the fields after
     * it keep their old values, but the error branch still shows the main screen, so the view
     * advances either way.
     */
    fun loadSettings(){
        dataManager.loadConfig("2.5.8")
                        .toFlowable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            onboardings = it.onbordings
                            dataManager.cartOpen = it.delivery
                            dataManager.darkMode = it.preorder
                            dataManager.remoteConfigEnabled = it.bonuspoints
                            dataManager.showTutorial = it.promocode
                            dataManager.orderType = it.firstWindow!!
                            // The config's user choice is stored in refreshToken, which
                            // routeByScreen compares with "map_userchoice".
                            dataManager.refreshToken = it.userChoice!!
                            dataManager.pushTokenValue = it.restaurantId.toString()
                            dataManager.peopleCount = it.cityId
                            dataManager.userAddress = it.helpProfile!!
                            dataManager.userLastName = it.helpPoints!!
                            dataManager.userEmail = it.helpOrderPromocode!!
                            dataManager.userPhone = it.helpOrderPoints!!
                            dataManager.orderingEnabled = it.mods.preorder.active
                            dataManager.sessionValid = it.mods.delivery.active
                            dataManager.notified = it.mods.takeout.active
                            dataManager.sharePromoCode = it.mods.preorder.name
                            dataManager.orderStatus = it.mods.delivery.name
                            dataManager.customerPhone = it.mods.takeout.name
                            dataManager.addressFloor = it.mods.preorder.redirect
                            dataManager.addressLadder = it.mods.delivery.redirect
                            dataManager.whiteLabelPromocode = it.mods.takeout.redirect
                            dataManager.customerName = it.phone

                            view?.showMainScreen()
        }, {
            view?.showMainScreen()
        })
                .addToDisposables(disposables)

    }

        /**
         * Records an open from a push notification in the three trackers and as a repository event
         * with empty detail fields. Nothing is reset, and the event's result and errors are
         * ignored.
         */
        fun resetAnalytics() {

            firebase.logOpenByPush()
            facebook.logOpenByPush()
            appsFlyer.trackOpenByPush()

            disposables.add(dataManager.logEvent(
                AnalyticsEvent(
                    dataManager.openByPushEvent, "", "", "", "", "", "", "", ""
                )
            )
                .toFlowable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, {

                }))
        }

        /**
         * Reached only when checkAuth returns true. App-start analytics are logged first, without
         * waiting on the event request.
         */
        fun syncPushTokenAndProfile() {
            firebase.logAppStart()
            appsFlyer.trackAppStart()
            mixpanel.logAppStart()


            disposables.add(dataManager.logEvent(
                AnalyticsEvent(
                    dataManager.appStartEvent, "", "", "", "", "", "", "", ""
                )
            )
                .toFlowable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, {

                }))
            // When the cart is confirmed or no push token is stored, no token is sent, and the
            // profile is refreshed only if hasToken and needsCitySelection both hold. Otherwise
            // the token goes through the repository when a userId exists, or to the panel API when
            // only a deviceId exists. cartReady records whether the send succeeded.
            if (dataManager.isCartConfirmed || dataManager.pushToken.isEmpty()) {
                if (dataManager.hasToken) {
                    if (dataManager.needsCitySelection) {
                        dataManager.loadProfile()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({

                                // registered is updated only while ordering is not allowed and the
                                // profile has a city. Errors leave it unchanged.
                                if (!dataManager.isOrderingAllowed){
                                    if (it.city != null) {
                                        it.city!!.delivery
                                        dataManager.registered = it.city!!.delivery
                                    }
                                }

                            }, {

                            })
                            .addToDisposables(disposables)
                    }
                }
            } else if (dataManager.userId.isNotEmpty())  {
                dataManager.sendPushToken()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        dataManager.cartReady = true
                    }, {
                        Timber.d(it)
                        dataManager.cartReady = false
                    })
                    .addToDisposables(disposables)
            } else {
                // With neither a userId nor a deviceId, nothing is sent and cartReady keeps its
                // previous value.
                if (dataManager.deviceId.isNotEmpty()) {
                    panelApi.sendPushToken(PanelPushTokenParams(dataManager.pushToken))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            dataManager.cartReady = true

                        }, {
                            dataManager.cartReady = false
                        })
                        .addToDisposables(disposables)
                }
            }
        }


        /**
         * Behaves like the userId branch of syncPushTokenAndProfile but does not log the error. It
         * is started from registerDevice once the new auth token has been stored.
         */
        private fun sendPushTokenRequest() {
            dataManager.sendPushToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    dataManager.cartReady = true
                }, {
                    dataManager.cartReady = false
                })
                .addToDisposables(disposables)
        }

        /**
         * doOnEvent runs on the main thread before the subscribe callbacks, so authToken is
         * written and the push-token request started before the success analytics fire. On failure
         * t1 is null and the !! throws inside doOnEvent. The error consumer then receives that
         * exception together with the original error, and it is only logged.
         */
        private fun registerDevice() {
             disposables.add(dataManager.registerDevice()
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .doOnEvent { t1, t2 -> dataManager.authToken = t1!!.token
                     sendPushTokenRequest()}
                 .subscribe({
                     firebase.logAuthorizationSuccess()
                     mixpanel.logAuthorizationSuccess()
                     appsFlyer.trackAuthorizationSuccess()
                 },{
                     Timber.d(it)
                 }))

        }



}
