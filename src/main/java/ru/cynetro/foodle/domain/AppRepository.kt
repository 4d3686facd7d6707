package ru.cynetro.foodle.domain

import android.location.Location
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import ru.cynetro.foodle.data.remote.ApiException
import ru.cynetro.foodle.data.remote.ApiService
import ru.cynetro.foodle.data.remote.params.AnalyticsEvent
import ru.cynetro.foodle.data.remote.params.BookingParams
import ru.cynetro.foodle.data.remote.params.BookingRequest
import ru.cynetro.foodle.data.remote.params.CheckCodeParams
import ru.cynetro.foodle.data.remote.params.LikeParams
import ru.cynetro.foodle.data.remote.params.MakeInvitationOrderParams
import ru.cynetro.foodle.data.remote.params.OrderReviewParams
import ru.cynetro.foodle.data.remote.params.PhoneParams
import ru.cynetro.foodle.data.remote.params.ProductIdParams
import ru.cynetro.foodle.data.remote.params.ProductLikeParams
import ru.cynetro.foodle.data.remote.params.ProfileUpdateRequest
import ru.cynetro.foodle.data.remote.params.PromoCodeParams
import ru.cynetro.foodle.data.remote.params.PushTokenParams
import ru.cynetro.foodle.data.remote.params.RestaurantListRequest
import ru.cynetro.foodle.data.remote.params.RestaurantSearchRequest
import ru.cynetro.foodle.model.ActiveOrders
import ru.cynetro.foodle.model.Banner
import ru.cynetro.foodle.model.BannerToken
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.BonusItem
import ru.cynetro.foodle.model.BonusParams
import ru.cynetro.foodle.model.BookingInfo
import ru.cynetro.foodle.model.BookingStatus
import ru.cynetro.foodle.model.Cart
import ru.cynetro.foodle.model.City
import ru.cynetro.foodle.model.CityResponse
import ru.cynetro.foodle.model.FilteredCount
import ru.cynetro.foodle.model.GeneratedShareLink
import ru.cynetro.foodle.model.GooglePayResponse
import ru.cynetro.foodle.model.Invitation
import ru.cynetro.foodle.model.KitchenType
import ru.cynetro.foodle.model.LikeRestaurant
import ru.cynetro.foodle.model.LocationParams
import ru.cynetro.foodle.model.News
import ru.cynetro.foodle.model.Order
import ru.cynetro.foodle.model.OrderListItem
import ru.cynetro.foodle.model.Product
import ru.cynetro.foodle.model.ProductCategory
import ru.cynetro.foodle.model.Profile
import ru.cynetro.foodle.model.Rating
import ru.cynetro.foodle.model.RestaurantInfo
import ru.cynetro.foodle.model.RestaurantShort
import ru.cynetro.foodle.model.ReviewResponse
import ru.cynetro.foodle.model.ShareParams
import ru.cynetro.foodle.model.Terms
import ru.cynetro.foodle.model.Token
import ru.cynetro.foodle.model.Update
import ru.cynetro.foodle.model.UploadImage
import ru.cynetro.foodle.model.UserAddress
import ru.cynetro.foodle.model.WhiteLabelConfig
import ru.cynetro.foodle.preferences.AppPreferences
import ru.cynetro.foodle.ui.restaurantinfo.composite.CompositeDish
import ru.cynetro.foodle.ui.restaurantinfo.composite.CompositeDishListId
import ru.cynetro.foodle.ui.restaurantinfo.composite.CompositeDishRequest
import ru.cynetro.foodle.ui.restaurantinfo.composite.CompositeDishRequestCart
import ru.cynetro.foodle.ui.restaurantinfo.composite.CompositeDishRequestSave
import ru.cynetro.foodle.ui.restaurantinfo.composite.CompositeProduct

/**
 * The app's one data source: server calls through ApiService, stored values through
 * AppPreferences, and the cart and invitation streams fed by the calls that return them.
 *
 * The callers reach the same stored value under several names. Each value is held once; the
 * other names hand on to it. Values with no AppPreferences key live in fields of this (app-wide)
 * object.
 */
class AppRepository(private val preferences: AppPreferences, private val api: ApiService) {

    companion object COMPANION {
        /** Page size of the list requests (the params Request classes, PagingHelper). */
        val defaultPerPage = 20

        /** Pages are counted from 1. */
        val defaultPage = 1

        /** Stands for "no kitchen filter"; the list requests then send no kitchen key. */
        val defaultKitchen = ""

        /** Page size PagingHelper asks for. */
        val defaultLimit = 20

        fun emptyKitchenIds(): String = defaultKitchen
    }

    // ---------------------------------------------------------------------------------------
    // Streams
    // ---------------------------------------------------------------------------------------

    private val cartSubject = BehaviorSubject.create<Cart>()
    private val cartErrorSubject = PublishSubject.create<Throwable>()
    private val newInvitationSubject = BehaviorSubject.createDefault(preferences.newInvitation)
    private val counterSubject = BehaviorSubject.create<Int>()
    private val extraCounterSubject = BehaviorSubject.create<Int>()
    private val selectedProductSubject = PublishSubject.create<Product>()

    /** The last answer of orders/active. */
    private var activeOrders: ActiveOrders? = null

    /**
     * Every cart the server answers goes out on the cart stream; its cost and currency are
     * stored for the side menu, which shows them before the stream emits.
     */
    private fun publishCart(cart: Cart) {
        preferences.setCartValue(cart.cost.value)
        preferences.setCartCurrency(cart.cost.currency)
        preferences.setCartCost(cart.fullCost.value)
        counterSubject.onNext(cart.count)
        extraCounterSubject.onNext(cart.products.size)
        cartSubject.onNext(cart)
    }

    private fun cartCall(call: Single<BaseResponse<Cart>>): Single<Cart> =
        call.map { it.data }.doOnSuccess { publishCart(it) }

    fun getCartObservable(): Observable<Cart> = cartSubject

    /** The failures of cart loads (loadCart/getCart), whoever asked for them. */
    fun observeCartErrors(): Observable<Throwable> = cartErrorSubject

    fun observeCart(): Observable<Cart> = cartSubject

    fun getNewInvitationObservable(): Observable<Int> = newInvitationSubject

    fun observeCounter(): Observable<Int> = counterSubject

    fun observeExtraCounter(): Observable<Int> = extraCounterSubject

    fun observeSelectedProduct(): Observable<Product> = selectedProductSubject

    // ---------------------------------------------------------------------------------------
    // Device, session, sign-in, push
    // ---------------------------------------------------------------------------------------

    /** The server token of this device (AppPreferences key "token"). */
    var authToken: String
        get() = preferences.token
        set(value) = preferences.setToken(value)

    val userId: String
        get() = authToken

    val hasToken: Boolean
        get() = authToken.isNotEmpty()

    fun hasToken(): Boolean = hasToken

    /** Signed in by SMS code. */
    fun isPhoneConfirmed(): Boolean = preferences.isPhoneConfirmed

    fun setPhoneConfirmed(confirmed: Boolean) = preferences.setPhoneConfirmed(confirmed)

    val isAuthorized: Boolean
        get() = isPhoneConfirmed()

    @get:JvmName("getFirstRunFlag")
    val isFirstRun: Boolean
        get() = isPhoneConfirmed()

    fun isFirstRun(): Boolean = isPhoneConfirmed()

    fun isSessionReady(): Boolean = isPhoneConfirmed()

    /** Terms not yet accepted by this device (the server tells with every token). */
    val isNotRegistered: Boolean
        get() = !preferences.isTermsAccepted

    fun isRegulationAccepted(): Boolean = preferences.isTermsAccepted

    /** The finder's mark that a delivery address was selected (AppPreferences key "is_address_selected"). */
    fun setCustomerAgreementAccepted(accepted: Boolean) = preferences.setAddressSelected(accepted)

    var isFirstLaunch: Boolean
        get() = preferences.isFirstLaunch
        set(value) = preferences.setFirstLaunch(value)

    private fun storeTerms(token: Token) {
        preferences.setTermsAccepted(token.isTermsAccepted)
    }

    /** A fresh anonymous token for this device; the caller stores it. */
    fun registerDevice(): Single<Token> =
        api.registerDevice().map { it.data }.doOnSuccess { storeTerms(it) }

    fun requestToken(): Single<Token> = registerDevice()

    /**
     * True while the stored token is still accepted by the server, false when it answers 401.
     * Other failures are passed on.
     */
    fun checkAuth(): Single<Boolean> =
        api.loadProfile()
            .map { true }
            .onErrorResumeNext { error: Throwable ->
                if (error is ApiException && error.response?.code() == 401) Single.just(false)
                else Single.error(error)
            }

    /** Asks the server to send a sign-in code to the phone. */
    fun sendCode(phone: String): Completable = api.sendCode(PhoneParams(phone)).ignoreElement()

    /** Signs in with the code; the user's token replaces the device's one. */
    fun verifyCode(code: String, phone: String): Single<Token> =
        api.verifyCode(CheckCodeParams(code, phone))
            .map { it.data }
            .doOnSuccess {
                authToken = it.token
                storeTerms(it)
            }

    /** Logs out: the token and the sign-in are forgotten. */
    fun clearSessionState() {
        authToken = ""
        setPhoneConfirmed(false)
        preferences.setPushTokenSent(false)
    }

    /** The FCM token (AppPreferences key "push_token"). */
    val pushToken: String
        get() = preferences.pushToken

    fun pushToken(): String = preferences.pushToken

    var addressApartment: String
        get() = preferences.pushToken
        set(value) = preferences.setPushToken(value)

    /** Hands the FCM token to the server; the stored one unless another is given. */
    @JvmOverloads
    fun sendPushToken(token: String? = null): Completable =
        api.sendPushToken(PushTokenParams(token ?: preferences.pushToken)).ignoreElement()

    /** Whether the FCM token reached the server (AppPreferences key "push_token_sended"). */
    var cartReady: Boolean
        get() = preferences.isPushTokenSent
        set(value) = preferences.setPushTokenSent(value)

    var isCartReady: Boolean
        get() = cartReady
        @JvmName("setCartReadyFlag")
        set(value) {
            cartReady = value
        }

    val isCartConfirmed: Boolean
        get() = cartReady

    val isCartUpdating: Boolean
        get() = cartReady

    fun setPushTokenSended(sent: Boolean) {
        cartReady = sent
    }

    /** The staff panel token (AppPreferences key "panel_token"). */
    fun panelToken(): String = preferences.deviceId

    fun checkForUpdates(platform: String, version: String): Single<Update> =
        api.checkForUpdates(platform, version).map { it.data }

    fun loadConfig(version: String): Single<WhiteLabelConfig> =
        api.loadConfig(version).map { it.data }

    var email: String = ""
        set(value) {
            field = value
            preferences.setAppLocale(value)
        }

    // ---------------------------------------------------------------------------------------
    // White-label settings (StartPresenter copies WhiteLabelConfig into these)
    // ---------------------------------------------------------------------------------------

    var cartOpen: Boolean = false
        set(value) {
            field = value
            preferences.setWhiteLabelDelivery(value)
        }

    var darkMode: Boolean = false
        set(value) {
            field = value
            preferences.setWhiteLabelPreorder(value)
        }

    var remoteConfigEnabled: Boolean
        get() = preferences.isWhiteLabelMenuBonusPoints
        set(value) = preferences.setWhiteLabelMenuBonusPoints(value)

    var showTutorial: Boolean
        get() = preferences.isWhiteLabelMenuPromocode
        set(value) = preferences.setWhiteLabelMenuPromocode(value)

    /** First screen: "map", "list", "restaurant" or "single_restaurant". */
    var orderType: String
        get() = preferences.whiteLabelFirstWindow
        set(value) = preferences.setWhiteLabelFirstWindow(value)

    val currentOrderId: String
        get() = orderType

    var refreshToken: String
        get() = preferences.whiteLabelUserChoice
        set(value) = preferences.setWhiteLabelUserChoice(value)

    /** The single restaurant of a white-label build. */
    var pushTokenValue: String
        get() = preferences.whiteLabelRestaurantId
        set(value) = preferences.setWhiteLabelRestaurantId(value)

    val emailAddress: String
        get() = pushTokenValue

    val singleRestaurantId: String
        get() = pushTokenValue

    val phone: String
        get() = pushTokenValue

    var peopleCount: Int
        get() = preferences.timeZoneOffset
        set(value) = preferences.setWhiteLabelCityId(value)

    var userAddress: String
        get() = preferences.infoProfileText
        set(value) = preferences.setInfoProfileText(value)

    var userLastName: String
        get() = preferences.infoBonusesText
        set(value) = preferences.setInfoBonusesText(value)

    var userEmail: String
        get() = preferences.infoOrderingPromocodeText
        set(value) = preferences.setInfoOrderingPromocodeText(value)

    var userPhone: String
        get() = preferences.infoOrderingBonusesText
        set(value) = preferences.setInfoOrderingBonusesText(value)

    var orderingEnabled: Boolean
        get() = preferences.isPreorderAvailable
        set(value) = preferences.setPreorderAvailable(value)

    val isOrderingAllowed: Boolean
        get() = orderingEnabled

    var sessionValid: Boolean
        get() = preferences.isDeliveryAvailable
        set(value) = preferences.setDeliveryAvailable(value)

    var notified: Boolean
        get() = preferences.isToGoAvailable
        set(value) = preferences.setToGoAvailable(value)

    val cartEmpty: Boolean
        get() = notified

    var sharePromoCode: String
        get() = preferences.preorderName
        set(value) = preferences.setPreorderName(value)

    var orderStatus: String
        get() = preferences.deliveryName
        set(value) = preferences.setDeliveryName(value)

    var customerPhone: String
        get() = preferences.toGoName
        set(value) = preferences.setToGoName(value)

    val cartTimeout: String
        get() = customerPhone

    var addressFloor: String
        get() = preferences.preorderRedirect
        set(value) = preferences.setPreorderRedirect(value)

    var addressLadder: String
        get() = preferences.deliveryRedirect
        set(value) = preferences.setDeliveryRedirect(value)

    var whiteLabelPromocode: String
        get() = preferences.toGoRedirect
        set(value) = preferences.setToGoRedirect(value)

    /** The support phone. */
    var customerName: String
        get() = preferences.servicePhone
        set(value) = preferences.setServicePhone(value)

    /** Map rather than list on a restaurant tap (AppPreferences key "show_map_on_restaurants_click"). */
    var hasInvitation: Boolean
        get() = preferences.isShowMapOnRestaurantsClick
        @JvmName("setShowMapOnRestaurantsClick")
        set(value) = preferences.setShowMapOnRestaurantsClick(value)

    /** The categories tooltip of the restaurant menu has been shown (AppPreferences key "tool_tips_menu"). */
    var isCategoriesTooltipShown: Boolean
        get() = preferences.isToolTipsMenu
        set(value) = preferences.setToolTipsMenu(value)

    // ---------------------------------------------------------------------------------------
    // Deep link
    // ---------------------------------------------------------------------------------------

    var deepLinkTarget: String
        get() = preferences.deepLinkTarget
        set(value) = preferences.setDeepLinkTarget(value)

    var customerAddress: String
        get() = preferences.deepLinkId
        @JvmName("setDeepLinkId")
        set(value) = preferences.setDeepLinkId(value)

    var phoneNumber: String
        get() = preferences.deepLinkContentId
        set(value) = preferences.setDeepLinkContentId(value)

    var cartOrderId: String
        get() = preferences.deepLinkType
        set(value) = preferences.setDeepLinkType(value)

    var lastOrderId: String
        get() = preferences.deepLinkRestaurantTableNumber
        set(value) = preferences.setDeepLinkRestaurantTableNumber(value)

    var deviceId: String
        get() = preferences.deepLinkRestaurant
        set(value) = preferences.setDeepLinkRestaurant(value)

    /** The restaurant of a deep link, kept for the next entry. */
    var restaurantSecondEnter: String
        get() = preferences.deepLinkRestaurantSecondEnter
        set(value) = preferences.setDeepLinkRestaurantSecondEnter(value)

    fun isOpenedFromRestaurant(): Boolean = deviceId.isNotEmpty()

    /** The promo code of the data of a deep link. */
    var securityCode: String
        get() = preferences.deepLinkNewPromocode
        set(value) = preferences.setDeepLinkNewPromocode(value)

    /** The "promocode" query of a deep link, applied on the restaurant list. */
    var paymentMethod: String
        get() = preferences.deepLinkPromoCode
        set(value) = preferences.setDeepLinkPromoCode(value)

    val pendingPromoCode: String
        get() = paymentMethod

    /** The author (referral code) of a deep link. */
    var customerComment: String = ""
        set(value) {
            field = value
            preferences.setDeepLinkAuthor(value)
        }

    fun setDeliveryAddress(value: String) {
        customerComment = value
    }

    /** A promo code waiting to be applied (AppPreferences key "promo_code"). */
    var promoCode: String
        get() = preferences.promoCode
        @JvmName("setPromoCodeValue")
        set(value) = preferences.setPromoCode(value)

    fun setPromoCode(value: String) {
        promoCode = value
    }

    // ---------------------------------------------------------------------------------------
    // City and location
    // ---------------------------------------------------------------------------------------

    /** The current city (AppPreferences key "city"). */
    var cityId: String
        get() = preferences.currency2
        @JvmName("setCityIdValue")
        set(value) = preferences.setCity(value)

    var cityCode: String
        get() = cityId
        set(value) {
            cityId = value
        }

    val profileCityId: String
        get() = cityId

    /** The city chosen on the city list (AppPreferences key "latest_saved_city_id"). */
    var selectedCityId: String
        get() = preferences.latestSavedCityId
        set(value) = preferences.setLatestSavedCityId(value)

    fun setCityName(name: String) = preferences.setCityName(name)

    var deliveryAddress: String
        get() = preferences.cityName
        @JvmName("setCityNameValue")
        set(value) = preferences.setCityName(value)

    val selectedCityName: String
        get() = preferences.cityName

    val userFirstName: String
        get() = preferences.cityName

    var cityLat: String
        get() = preferences.cityLatitude
        set(value) = preferences.setCityLatitude(value)

    var cityLong: String
        get() = preferences.cityLongitude
        set(value) = preferences.setCityLongitude(value)

    fun setCityLatitude(lat: String) {
        cityLat = lat
    }

    fun setCityLongitude(lng: String) {
        cityLong = lng
    }

    val bookingDate: String
        get() = cityLat

    val bookingTime: String
        get() = cityLong

    /** A city has been chosen (AppPreferences key "is_city_selected"). */
    fun setCityAvailable(available: Boolean) = preferences.setCitySelected(available)

    var isCityAvailable: Boolean
        get() = preferences.isCitySelected
        @JvmName("setCitySelected")
        set(value) = preferences.setCitySelected(value)

    val cityManualySet: Boolean
        get() = preferences.isCitySelected

    val isCityManuallySet: Boolean
        get() = preferences.isCitySelected

    val isSelectedCityAvailable: Boolean
        get() = preferences.isCitySelected

    val needsCitySelection: Boolean
        get() = !preferences.isCitySelected

    fun needsCitySelection(): Boolean = needsCitySelection

    /** Whether the current city has delivery (no AppPreferences key). */
    private var cityDelivery = false

    var isDeliveryCity: Boolean
        get() = cityDelivery
        set(value) {
            cityDelivery = value
        }

    var registered: Boolean
        get() = cityDelivery
        @JvmName("setRegisteredValue")
        set(value) {
            cityDelivery = value
        }

    fun setRegistered(value: Boolean) {
        cityDelivery = value
    }

    fun setCityDelivery(value: Boolean) {
        cityDelivery = value
    }

    val isOrderCompleted: Boolean
        get() = cityDelivery

    /** The last known position of the user. */
    var userLocation: Location
        get() = preferences.location
        set(value) = preferences.setLocation(value)

    // ---------------------------------------------------------------------------------------
    // Onboarding, delivery addresses, sorting, order form
    // ---------------------------------------------------------------------------------------

    val isBannerShown: Boolean
        get() = preferences.isIntroShown

    val onboardingShown: Boolean
        get() = preferences.isIntroShown

    fun setCityConfirmed(confirmed: Boolean) = preferences.setIntroShown(confirmed)

    fun setCustomerAddress(address: String) = preferences.setDeliveryAddress1(address)

    fun setCustomerLocation(location: String) = preferences.setDeliveryLocation1(location)

    fun setExtraAddress(address: String) = preferences.setDeliveryAddress2(address)

    fun setExtraLocation(location: String) = preferences.setDeliveryLocation2(location)

    val savedAddress: String
        get() = preferences.deliveryAddress1

    val savedLocation: String
        get() = preferences.deliveryLocation1

    val savedExtraAddress: String
        get() = preferences.deliveryAddress2

    val savedExtraLocation: String
        get() = preferences.deliveryLocation2

    val profileAddress: String
        get() = savedAddress

    fun setAvatarUrl(address: String) = setCustomerAddress(address)

    fun setNotificationToken(location: String) = setCustomerLocation(location)

    fun setAvatarId(address: String) = setExtraAddress(address)

    fun setOrderId(location: String) = setExtraLocation(location)

    val notificationToken: String
        get() = savedLocation

    val sessionKey: String
        get() = savedExtraAddress

    val orderId: String
        get() = savedExtraLocation

    /** Restaurant sort type (AppPreferences key "sort_type"). */
    var sortType: String
        get() = preferences.sortType
        set(value) = preferences.setSortType(value)

    var deviceToken: String?
        get() = sortType
        @JvmName("setSortTypeValue")
        set(value) {
            sortType = value ?: ""
        }

    fun setDeviceToken(type: String?) {
        deviceToken = type
    }

    val selectedCity: String
        get() = sortType

    /** Delivery or not (AppPreferences key "delivery_behavour"). */
    fun setHasInvitation(delivery: Boolean) = preferences.setDeliveryBehaviour(delivery)

    /** The chosen order kind (AppPreferences key "selected_behavior"). */
    fun setBehaviour(behaviour: String) = preferences.setSelectedBehavior(behaviour)

    fun setComment(type: String) = preferences.setSelectedBehavior(type)

    val savedOrderState: String
        get() = preferences.selectedBehavior

    /** The texts of the search and filter fields of the map. */
    private var searchText = ""
    private var filterText = ""

    fun setSearchText(text: String) {
        searchText = text
    }

    fun setFilterText(text: String) {
        filterText = text
    }

    /** The phone, e-mail and comment of the order form as saveOrderForm last kept them, in memory only. */
    private var orderFormPhone = ""
    private var orderFormEmail = ""
    private var orderFormComment = ""

    /** The checkout's help texts of the points and promo-code cards (from the app settings). */
    val savedPhone: String
        get() = preferences.infoOrderingBonusesText

    val savedEmail: String
        get() = preferences.infoOrderingPromocodeText

    /** The order kind last chosen at checkout: EXPORT, DELIVERY or PREORDER. */
    val savedComment: String
        get() = preferences.selectedBehavior

    fun saveOrderForm(type: String, comment: String, name: String, persons: String, tableNumber: String,
                      phone: String, email: String, apartment: String, code: String, ladderNumber: String,
                      floor: String, deliverAddress: String): Single<Boolean> =
        Single.fromCallable {
            orderFormPhone = phone
            orderFormEmail = email
            orderFormComment = comment
            true
        }

    /** Opening the sign-in from the ordering screen (no AppPreferences key). */
    private var orderingActive = false

    fun isOrderingActive(): Boolean = orderingActive

    fun setOrderingActive(active: Boolean) {
        orderingActive = active
    }

    // ---------------------------------------------------------------------------------------
    // Server-error channel (ServerErrorInterceptor stores error bodies under
    // "server_error_log_string"; AppPreferences hands them to the listener)
    // ---------------------------------------------------------------------------------------

    @JvmOverloads
    fun observeCityChanges(listener: ((String) -> Unit)? = null) {
        preferences.registerServerErrorListener()
        if (listener != null) {
            preferences.setErrorListener(listener)
        }
    }

    fun initErrorTracking() = preferences.registerServerErrorListener()

    fun subscribeServerErrors() = preferences.registerServerErrorListener()

    fun setCityListener(listener: (String) -> Unit) = preferences.setErrorListener(listener)

    fun setErrorListener(listener: (String) -> Unit) = preferences.setErrorListener(listener)

    fun setServerErrorListener(listener: (String) -> Unit) = preferences.setErrorListener(listener)

    fun setOnErrorListener(listener: (String) -> Unit) = preferences.setErrorListener(listener)

    fun subscribeToCityChanges(listener: (String) -> Unit) = preferences.setErrorListener(listener)

    /** The last server error text; "" once it has been reported. */
    var userGroup: String
        get() = preferences.serverErrorLogString
        set(value) = preferences.setBannerToken(value)

    var lastErrorText: String
        get() = userGroup
        set(value) {
            userGroup = value
        }

    var savedError: String
        get() = userGroup
        set(value) {
            userGroup = value
        }

    var lastServerError: String
        get() = userGroup
        set(value) {
            userGroup = value
        }

    var lastErrorEvent: String
        get() = userGroup
        set(value) {
            userGroup = value
        }

    fun setErrorText(text: String) {
        userGroup = text
    }

    fun setServerError(text: String) {
        userGroup = text
    }

    fun setLastError(text: String) {
        userGroup = text
    }

    fun clearErrorText(text: String) {
        userGroup = text
    }

    fun setPendingError(text: String) {
        userGroup = text
    }

    fun setPendingErrorText(text: String) {
        userGroup = text
    }

    // ---------------------------------------------------------------------------------------
    // Analytics
    // ---------------------------------------------------------------------------------------

    val appStartEvent = "app_start"
    val openByDeeplinkEvent = "open_by_deeplink"
    val openByPushEvent = "open_by_push"
    val filterChangeEvent = "filter_change"
    val restSearchEvent = "rest_search"
    val restSearchEmptyEvent = "rest_search_empty"
    val toListEvent = "to_list"
    val toProfileEvent = "to_profile"
    val toRestaurantsEvent = "to_restaurants"
    val openCartEvent = "open_cart"
    val toHistoryEvent = "to_history"
    val toPromocodeEvent = "to_promocode"
    val toAuthEvent = "to_auth"
    val authEvent = "authorization_success"
    val addProductEvent = "add_product"
    val addToCartEvent = "add_to_cart"
    val changeCityEvent = "change_city"
    val checkoutEventName = "checkout"
    val emptyCartEvent = "empty_cart"
    val fromNewsListEvent = "from_news_list"
    val fromPushEvent = "from_push"
    val newsEvent = "news"
    val newsOneEvent = "news_one"
    val orderSuccessEvent = "order_success"
    val paymentEventName = "payment"
    val profileSaveEvent = "profile_save"
    val promoEventName = "promo"
    val promocodeShareEvent = "promocode_share"
    val quantityEventName = "quantity"
    val removeFromCartEvent = "remove_from_cart"
    val removeProductEvent = "remove_product"
    val replaceCartEvent = "replace_cart"
    val restaurantEventName = "restaurant"
    val mapMarkerClickEvent = "map_marker_click"
    val requestToken = "profile_open"

    fun getToMapEvent(): String = "to_map"

    fun logEvent(event: AnalyticsEvent): Single<BaseResponse<Any>> = api.logEvent(event.map)

    fun sendEvent(event: AnalyticsEvent): Single<BaseResponse<Any>> = logEvent(event)

    // ---------------------------------------------------------------------------------------
    // Profile
    // ---------------------------------------------------------------------------------------

    fun loadProfile(): Single<Profile> = api.loadProfile().map { it.data }

    fun getSelfProfile(): Single<Profile> = loadProfile()

    fun loadProfileInfo(): Single<Profile> = loadProfile()

    /** Empty values are left unchanged by the server; push is sent only when given. */
    fun editProfile(name: String = "", phone: String = "", cityId: String = "", email: String = "",
                    push: Boolean? = null, avatarId: String = ""): Single<Profile> =
        api.editProfile(ProfileUpdateRequest(name, phone, cityId, email, push, avatarId).map)
            .map { it.data }

    fun updateProfile(name: String = "", phone: String = "", cityId: String = "", email: String = "",
                      push: Boolean? = null, avatarId: String = ""): Single<Profile> =
        editProfile(name, phone, cityId, email, push, avatarId)

    fun eventProfileSave(name: String = "", phone: String = "", cityId: String = "", email: String = "",
                         push: Boolean? = null, avatarId: String = ""): Single<Profile> =
        editProfile(name, phone, cityId, email, push, avatarId)

    /** Moves the profile to the city; answers the profile the server accepted it for. */
    fun getProfileStub(cityId: String): Single<Profile> = editProfile(cityId = cityId)

    fun uploadImage(file: File): Single<BaseResponse<UploadImage>> =
        api.uploadImage(MultipartBody.Part.createFormData("image", file.name,
            RequestBody.create(MediaType.parse("image/*"), file)))

    fun deleteAvatar(): Single<Profile> = api.deleteAvatar().map { it.data }

    /** The URL of the avatar last uploaded (AppPreferences key "profile_last_avatar_url"). */
    val avatarUrl: String
        get() = preferences.profileLastAvatarUrl

    fun setAddressHouse(url: String) = preferences.setProfileLastAvatarUrl(url)

    /** The user's own promo code, the one shared from the promo code screen. */
    private var ownPromoCode = ""

    fun saveCode(code: String) {
        ownPromoCode = code
    }

    val avatarId: String
        get() = ownPromoCode

    // ---------------------------------------------------------------------------------------
    // Cities, geo, kitchens
    // ---------------------------------------------------------------------------------------

    fun getCities(): Single<List<City>> = api.getCities().map { it.data }

    fun loadCityByLocation(location: Location): Single<CityResponse> =
        api.loadCityByLocation(location.latitude, location.longitude)

    fun loadCoordinatesByLocation(address: String, cityId: String): Single<UserAddress> =
        api.loadCoordinatesByLocation(LocationParams(cityId, address)).map { it.data }

    fun loadKitchens(): Single<List<KitchenType>> = api.loadKitchens().map { it.data }

    // ---------------------------------------------------------------------------------------
    // Restaurants and products
    // ---------------------------------------------------------------------------------------

    fun getRestaurants(sortType: String?, kitchenIds: String, openOnly: Boolean, latitude: Double,
                       longitude: Double, city: String): Single<List<RestaurantShort>> {
        val query = RestaurantListRequest(defaultPerPage, defaultPage, latitude, longitude, sortType ?: "",
            kitchenIds, 0, "").map
        query["city_id"] = city
        if (openOnly) {
            query["open"] = "1"
        }
        return api.getRestaurants(query).map { it.data }
    }

    fun searchRestaurants(page: Int, sortType: String?, kitchenIds: String, delivery: Boolean, lat: Double,
                          long: Double, address: String): Single<List<RestaurantShort>> =
        api.getRestaurants(RestaurantListRequest(defaultPerPage, page, lat, long, sortType ?: "", kitchenIds,
            if (delivery) 1 else 0, address).map).map { it.data }

    /** Restaurants that deliver to the address (with loadMore), in the stored sort order. */
    fun loadRestaurants(limit: Int, kitchenFilter: String, loadMore: Boolean, lat: Double, lng: Double,
                        address: String): Single<List<RestaurantShort>> =
        api.getRestaurants(RestaurantListRequest(limit, defaultPage, lat, lng, sortType, kitchenFilter,
            if (loadMore) 1 else 0, address).map).map { it.data }

    fun loadRestaurantsCount(location: Location, sortType: String?, filterIds: String): Single<FilteredCount> =
        api.loadRestaurantsCount(RestaurantSearchRequest(location.latitude, location.longitude, sortType ?: "",
            filterIds).map).map { it.data }

    fun getRestaurantInfo(restaurantId: Int): Single<RestaurantInfo> =
        api.getRestaurantInfo(restaurantId).map { it.data }

    fun loadRestaurant(restaurantId: Int): Single<RestaurantInfo> = getRestaurantInfo(restaurantId)

    fun getFavoriteRestaurants(perPage: Int = defaultPerPage, page: Int, delivery: Boolean = false):
        Single<List<RestaurantShort>> =
        api.getFavoriteRestaurants(perPage, page, if (delivery) 1 else 0).map { it.data }

    fun loadLikedProducts(restaurantId: Int): Single<List<Product>> =
        api.loadLikedProducts(restaurantId).map { it.data }

    fun likeProduct(productId: Int, like: Boolean): Single<Boolean> =
        api.likeProduct(productId, ProductLikeParams(like)).map { it.data.like }

    /** Likes the restaurant or takes the like back; answers the like and who likes it now. */
    fun likeRestaurant(restaurantId: Int, like: Boolean): Single<LikeRestaurant> =
        api.likeRestaurant(restaurantId, LikeParams(like)).map { it.data }

    /** A step of the composite dish; step 1 starts a new combination. */
    fun loadCompositeDish(productId: Int, step: Int): Single<CompositeDish> =
        api.loadCompositeDish(CompositeDishRequest(productId, step)).map { it.data }

    /**
     * Saves the products chosen at the step of the combination and answers the next step; with
     * forcedStep nothing is saved and the given step is answered (going back).
     */
    fun saveCompositeDishStep(productId: Int, step: Int, combination: Int, forcedStep: Boolean,
                              products: List<CompositeProduct>): Single<CompositeDish> =
        api.saveCompositeDishStep(CompositeDishRequestSave(productId, step, combination, forcedStep,
            ArrayList(products.map { CompositeDishListId(it.id) }))).map { it.data }

    fun loadProductInfo(productId: Int): Single<Product> =
        api.loadProductInfo(productId).map { it.data }.doOnSuccess { selectedProductSubject.onNext(it) }

    fun searchCategories(restaurantId: Int, query: String): Single<List<ProductCategory>> =
        api.searchCategories(restaurantId, query).map { it.data }

    fun searchInCategory(categoryId: Int, restaurantId: Int, query: String, perPage: Int = defaultPerPage,
                         page: Int): Single<List<Product>> =
        api.searchInCategory(categoryId, restaurantId, query, perPage, page).map { it.data }

    // ---------------------------------------------------------------------------------------
    // Cart
    // ---------------------------------------------------------------------------------------

    fun loadCart(): Single<Cart> = cartCall(api.getCart()).doOnError { cartErrorSubject.onNext(it) }

    fun getCart(): Single<Cart> = loadCart()

    /**
     * The callers pass (productId, quantity, count, invitation, delivery): a quantity above 0 (the
     * footers' counters) sets the product's line to it; 0 adds count units (always 1: a tap on a
     * dish adds one more). delivery is the order kind chosen on the screen (1 delivery, 0 not); a
     * cart of another restaurant is never emptied here: the server refuses (409) and the screen
     * asks before it clears the cart.
     */
    fun addToCart(productId: Int, quantity: Int, count: Int, invitationOrderId: String?,
                  delivery: Int): Single<Cart> =
        cartCall(api.addToCart(if (quantity > 0) ProductIdParams(productId, quantity, 1)
            else ProductIdParams(productId, count, 0), invitationOrderId, delivery))

    fun addProductToCart(productId: Int, quantity: Int, count: Int, invitationOrderId: String?,
                         delivery: Int): Single<Cart> =
        addToCart(productId, quantity, count, invitationOrderId, delivery)

    /** The assembled composite dish goes into the cart. */
    fun addCompositeDishToCart(productId: Int, combination: Int): Single<Cart> =
        cartCall(api.addCompositeDishToCart(CompositeDishRequestCart(productId, combination)))

    /** The cart screen's quantity update is its removal (footer count 0, delete button): the line goes. */
    fun updateQuantity(productId: Int, quantity: Int, delivery: Int): Single<Cart> =
        cartCall(api.removeFromCart(ProductIdParams(productId, 0, 0), 0, delivery))

    /** Sets the product's quantity; 0 removes its line. */
    fun updateCart(productId: Int, quantity: Int): Single<Cart> =
        cartCall(api.addToCart(ProductIdParams(productId, quantity, 1), "", 0))

    /** Takes quantity units of the product out of the cart (the whole line when it has no more). */
    fun removeFromCart(productId: Int, quantity: Int, delivery: Int): Single<Cart> =
        cartCall(api.removeFromCart(ProductIdParams(productId, quantity, 0), 0, delivery))

    fun deleteProductFromCart(productId: Int, groupId: Int, delivery: Int): Single<Cart> =
        cartCall(api.removeFromCart(ProductIdParams(productId, 0, 0), groupId, delivery))

    fun clearCart(delivery: Int): Single<Cart> = cartCall(api.clearCart(delivery))

    fun replaceCart(delivery: Int): Single<Cart> = clearCart(delivery)

    /** Tips in percent (AppPreferences key "tips"). */
    fun updateTips(tips: Int): Single<Cart> =
        cartCall(api.updateTips(tips)).doOnSuccess { preferences.setTips(it.tipsPercent) }

    fun updateTipsForCart(tips: Int): Single<Cart> = updateTips(tips)

    fun setTipsAmount(tips: Int): Single<Cart> = updateTips(tips)

    val cartItemsCount: Int
        get() = preferences.tips

    /** True when the server's quantity of the product differs from the one last seen. */
    fun isCartChanged(productId: Int): Single<Boolean> {
        val before = cartSubject.value?.products?.firstOrNull { it.id == productId }?.quantity ?: 0
        return loadCart().map { cart ->
            (cart.products.firstOrNull { it.id == productId }?.quantity ?: 0) != before
        }
    }

    fun activateBonus(bonus: String): Single<Cart> = cartCall(api.activateBonus(BonusParams(bonus)))

    /** The promo code last applied, and the restaurant of the cart it was applied to. */
    private var appliedCode = ""
    private var appliedRestaurantId = ""

    fun activatePromoCode(code: String): Single<Cart> =
        cartCall(api.activatePromoCode(PromoCodeParams(code))).doOnSuccess { cart ->
            appliedCode = code
            appliedRestaurantId = cart.restaurant?.id?.toString() ?: ""
        }

    /** The table and the restaurant of the QR deep link the app was opened with. */
    val savedPromoCode: String
        get() = preferences.deepLinkRestaurantTableNumber

    val savedRestaurantId: String
        get() = preferences.deepLinkRestaurant

    var appliedPromoCode: String = ""

    /** The last cart's cost and currency, stored for the side menu. */
    val cartCost: Float
        get() = preferences.cartValue

    val token: String
        get() = preferences.cartCurrency

    val accountId: Boolean
        get() = cartSubject.value?.products?.isEmpty() ?: true

    /** The cart's tips: the percent chosen and the largest allowed (the tips picker's range). */
    val workHoursFrom: Int
        get() = cartSubject.value?.tipsPercent ?: 0

    val workHoursTo: Int
        get() = cartSubject.value?.tipsMax ?: 0

    /** The anonymous cart key (AppPreferences key "anonymous_cart_key"). */
    fun hasCartKey(): Boolean = preferences.locale.isNotEmpty()

    fun saveCartKey(key: String?) = preferences.setAnonymousCartKey(key ?: "")

    fun removePrefKey(key: String) {
        if (preferences.locale == key) {
            preferences.setAnonymousCartKey("")
        }
    }

    fun isHintShown(): Boolean = preferences.isTipsHintClosed

    fun setHintShown(shown: Boolean) = preferences.setTipsHintClosed(shown)

    // ---------------------------------------------------------------------------------------
    // Orders, booking, payments
    // ---------------------------------------------------------------------------------------

    @JvmOverloads
    fun createOrder(type: String, name: String, persons: String, visitAt: String, comment: String, table: String,
                    phone: String, email: String, apartment: String = "", code: String = "",
                    ladder: String = "", floor: String = "", address: String = "",
                    discountCard: String = ""): Single<Order> =
        api.createOrder(BookingRequest(type, comment, name, persons, visitAt, table, phone, email, apartment,
            code, ladder, floor, address, discountCard).map).map { it.data }

    fun joinInvitationOrder(orderId: String, name: String, comment: String): Single<Order> =
        api.joinInvitationOrder(orderId, MakeInvitationOrderParams(name, comment)).map { it.data }

    fun loadOrderInfo(orderId: String): Single<Order> = api.loadOrderInfo(orderId).map { it.data }

    fun cancelOrder(orderId: String): Single<Order> = api.cancelOrder(orderId).map { it.data }

    /** Puts the order's items into the cart. */
    fun repeatOrder(orderId: String): Single<Boolean> = cartCall(api.repeatOrder(orderId)).map { true }

    fun getOrders(status: String?, perPage: Int = defaultPerPage, page: Int): Single<List<OrderListItem>> =
        api.getOrders(status, perPage, page).map { it.data }

    fun loadActiveOrders(): Single<ActiveOrders> =
        api.loadActiveOrders().map { it.data }.doOnSuccess {
            activeOrders = it
            newInvitationSubject.onNext(it.newInvitations)
        }

    val tipsDefault: Int
        get() = newInvitationSubject.value ?: 0

    fun isGuestMode(): Boolean = activeOrders?.activeOrders?.isNotEmpty() ?: false

    val bannerShown: Boolean
        get() = isGuestMode()

    fun isNotificationsEnabled(): Boolean = activeOrders?.invitations?.isNotEmpty() ?: false

    fun submitReview(rating: Rating, orderId: String): Single<ReviewResponse> =
        api.submitReview(orderId, OrderReviewParams(rating.value)).map { it.data }

    fun paymentGooglePay(orderId: String, token: String, amount: Int): Single<GooglePayResponse> =
        api.paymentGooglePay(orderId, mapOf("token" to token, "amount" to amount.toString())).map { it.data }

    /** The last payment choice was Google Pay (AppPreferences key "last_selected_googlepay"). */
    fun setPushEnabled(googlePay: Boolean) = preferences.setLastSelectedGooglePay(googlePay)

    fun setGeoEnabled(googlePay: Boolean) = preferences.setLastSelectedGooglePay(googlePay)

    fun isNotificationsOn(): Boolean = preferences.isLastSelectedGooglePay

    fun hasSavedPayment(): Boolean = preferences.isLastSelectedGooglePay

    /** The checkout offers the points card (white-label setting "bonuspoints"). */
    fun hasSavedCard(): Boolean = preferences.isWhiteLabelMenuBonusPoints

    fun hasCardBinding(restaurantId: Int): Single<Boolean> = api.hasCardBinding(restaurantId).map { it.data }

    fun loadAddresses(restaurantId: Int): Single<List<UserAddress>> =
        api.loadAddresses(restaurantId).map { it.data }

    /** A booking made here is polled by BookingValidationService until its status is decided. */
    fun bookTable(restaurantId: Int, name: String, persons: Int, visitAt: String): Single<BookingInfo> =
        api.bookTable(restaurantId, BookingParams(name, persons, visitAt)).map { it.data }.doOnSuccess {
            val ids = preferences.bookingOrders
            if (!ids.contains(restaurantId)) {
                preferences.setBookingOrders(ids + restaurantId)
            }
        }

    fun loadBookingInfo(restaurantId: Int): Single<BookingInfo> =
        api.loadBookingInfo(restaurantId).map { it.data }

    fun getBookingRestaurantIds(): List<Int> = preferences.bookingOrders

    /** A decided booking is no longer polled. */
    fun publishBookingStatus(restaurantId: Int, bookingInfo: BookingInfo) {
        if (bookingInfo.status != BookingStatus.VALIDATION) {
            preferences.setBookingOrders(preferences.bookingOrders - restaurantId)
        }
    }

    // ---------------------------------------------------------------------------------------
    // Invitations and bonuses
    // ---------------------------------------------------------------------------------------

    /** The invitation the cart belongs to (AppPreferences key "last_used_invitation_id"). */
    var invitationId: String
        get() = preferences.lastUsedInvitationId
        set(value) = preferences.setLastUsedInvitationId(value)

    fun loadInvitationInfo(invitationId: String): Single<Invitation> =
        api.loadInvitationInfo(invitationId).map { it.data }

    fun checkInvitation(invitationId: String): Single<Invitation> = loadInvitationInfo(invitationId)

    fun acceptInvitation(invitationId: String): Single<Invitation> =
        api.acceptInvitation(invitationId).map { it.data }

    fun rejectInvitation(invitationId: String): Single<Invitation> =
        api.rejectInvitation(invitationId).map { it.data }

    fun createInvitationOrder(invitationId: String): Single<Invitation> =
        api.createInvitationOrder(invitationId).map { it.data }

    fun getInvitations(perPage: Int = defaultPerPage, page: Int): Single<List<Invitation>> =
        api.getInvitations(perPage, page).map { it.data }

    fun loadBonusesPage(perPage: Int = defaultPerPage, page: Int): Single<List<BonusItem>> =
        api.loadBonuses(perPage, page).map { it.data }

    // ---------------------------------------------------------------------------------------
    // News, banners, texts, sharing
    // ---------------------------------------------------------------------------------------

    fun loadNews(newsId: String): Single<List<News>> = api.loadArticle(newsId).map { it.data }

    fun loadPagingNews(perPage: Int, page: Int): Single<List<News>> = api.loadNews(perPage, page).map { it.data }

    /** The key of the current banner (AppPreferences key "banner_token"). */
    val bannerToken: String
        get() = preferences.bannerToken

    fun saveBannerToken(key: String) = preferences.setBannerToken2(key)

    var bannerKey: String
        get() = bannerToken
        set(value) = saveBannerToken(value)

    fun setCityId(key: String) = saveBannerToken(key)

    fun loadBannerToken(): Single<BannerToken> = api.loadBannerToken().map { it.data }

    fun fetchBannerToken(): Single<BannerToken> = loadBannerToken()

    fun loadBanner(): Single<Banner> = api.loadBanner(bannerToken).map { it.data }

    fun fetchBanner(): Single<Banner> = loadBanner()

    fun loadCustomerAgreement(): Single<BaseResponse<Terms>> = api.loadTerms("agreement")

    fun loadPersonalDataConsent(): Single<BaseResponse<Terms>> = api.loadTerms("personal-data")

    fun loadPromoTerms(): Single<BaseResponse<Terms>> = api.loadTerms("promo")

    fun shareContent(target: String, id: String): Single<GeneratedShareLink> =
        api.shareContent(target, ShareParams(id)).map { it.data }

    fun createShortLink(target: String, id: String): Single<GeneratedShareLink> = shareContent(target, id)

    fun shareContentPromocode(target: String, id: String): Single<GeneratedShareLink> = shareContent(target, id)
}
