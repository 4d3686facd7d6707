/*
 * Declares the backend's HTTP endpoints as a Retrofit interface and builds the client that serves
 * them. createApiService stacks three OkHttp interceptors, points Retrofit at the stored endpoint,
 * and plugs in a Gson from createGson, whose two Joda adapters turn DateTime and LocalTime into
 * JSON strings and back. Each request gets its headers from AuthTokenInterceptor, then passes the
 * 401 and error-body interceptors, and the response returns through them in reverse order before
 * Gson parses it. Most endpoints answer a BaseResponse envelope whose data field callers unwrap;
 * two are typed to their body directly.
 */
package ru.cynetro.foodle.data.remote

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import io.reactivex.Single
import java.lang.reflect.Type
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import org.joda.time.DateTime
import org.joda.time.LocalTime
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import ru.cynetro.foodle.background.interceptor.UnauthorizedInterceptor
import ru.cynetro.foodle.data.remote.params.BookingParams
import ru.cynetro.foodle.data.remote.params.CheckCodeParams
import ru.cynetro.foodle.data.remote.params.LikeParams
import ru.cynetro.foodle.data.remote.params.MakeInvitationOrderParams
import ru.cynetro.foodle.data.remote.params.OrderReviewParams
import ru.cynetro.foodle.data.remote.params.PhoneParams
import ru.cynetro.foodle.data.remote.params.ProductIdParams
import ru.cynetro.foodle.data.remote.params.ProductLikeParams
import ru.cynetro.foodle.data.remote.params.PromoCodeParams
import ru.cynetro.foodle.data.remote.params.PushTokenParams
import ru.cynetro.foodle.data.remote.params.SendInvitationsParams
import ru.cynetro.foodle.data.remote.params.SynhronizeContactsParams
import ru.cynetro.foodle.model.ActiveOrders
import ru.cynetro.foodle.model.Banner
import ru.cynetro.foodle.model.BannerToken
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.BindingResponse
import ru.cynetro.foodle.model.BonusParams
import ru.cynetro.foodle.model.BonusItem
import ru.cynetro.foodle.model.BookingInfo
import ru.cynetro.foodle.model.BraintreePaymentResponse
import ru.cynetro.foodle.model.Cart
import ru.cynetro.foodle.model.City
import ru.cynetro.foodle.model.CityResponse
import ru.cynetro.foodle.model.FilteredCount
import ru.cynetro.foodle.model.GeneratedShareLink
import ru.cynetro.foodle.model.GooglePayResponse
import ru.cynetro.foodle.model.Invitation
import ru.cynetro.foodle.model.KitchenType
import ru.cynetro.foodle.model.LikeResponse
import ru.cynetro.foodle.model.LikeRestaurant
import ru.cynetro.foodle.model.LocationParams
import ru.cynetro.foodle.model.News
import ru.cynetro.foodle.model.Order
import ru.cynetro.foodle.model.OrderContact
import ru.cynetro.foodle.model.OrderListItem
import ru.cynetro.foodle.model.PaymentPreAuthResponse
import ru.cynetro.foodle.model.PaymentRegisterResponse
import ru.cynetro.foodle.model.Product
import ru.cynetro.foodle.model.ProductCategory
import ru.cynetro.foodle.model.Profile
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
import ru.cynetro.foodle.ui.restaurantinfo.composite.CompositeDishRequest
import ru.cynetro.foodle.ui.restaurantinfo.composite.CompositeDishRequestCart
import ru.cynetro.foodle.ui.restaurantinfo.composite.CompositeDishRequestSave
import ru.cynetro.foodle.util.ServerErrorInterceptor

/**
 * The app's own backend. Every call returns Single, because RxCallAdapterFactory hands every
 * adapted call on as a Single. Build it through Companion.createApiService.
 */
interface ApiService {

    // --- device, sign-in, push ---

    @POST("auth/device")
    fun registerDevice(): Single<BaseResponse<Token>>

    /**
     * The body is typed Any, so nothing in it is read; AppRepository.sendCode drops it and keeps
     * only success or failure.
     */
    @POST("auth/code")
    fun sendCode(@Body params: PhoneParams): Single<BaseResponse<Any>>

    /**
     * The Token answered here replaces the device token: AppRepository.verifyCode stores it, and
     * AuthTokenInterceptor sends it from the next request on.
     */
    @POST("auth/verify")
    fun verifyCode(@Body params: CheckCodeParams): Single<BaseResponse<Token>>

    @POST("push-token")
    fun sendPushToken(@Body params: PushTokenParams): Single<BaseResponse<Any>>

    /**
     * Both values are query parameters that Retrofit URL-encodes, so any version text can be
     * passed as it is.
     */
    @GET("update")
    fun checkForUpdates(@Query("platform") platform: String,
                        @Query("version") version: String): Single<BaseResponse<Update>>

    @GET("config")
    fun loadConfig(@Query("version") version: String): Single<BaseResponse<WhiteLabelConfig>>

    /**
     * The map goes out as one flat JSON object; AppRepository.logEvent passes the map of an
     * AnalyticsEvent.
     */
    @POST("events")
    fun logEvent(@Body event: Map<String, String>): Single<BaseResponse<Any>>

    // --- profile ---

    @GET("profile")
    fun loadProfile(): Single<BaseResponse<Profile>>

    /**
     * Only the keys present in the map are sent; AppRepository.editProfile builds the map from
     * ProfileUpdateRequest.
     */
    @POST("profile")
    fun editProfile(@Body fields: Map<String, String>): Single<BaseResponse<Profile>>

    @Multipart
    @POST("profile/avatar")
    fun uploadImage(@Part image: MultipartBody.Part): Single<BaseResponse<UploadImage>>

    @DELETE("profile/avatar")
    fun deleteAvatar(): Single<BaseResponse<Profile>>

    // --- cities, geo, kitchens ---

    @GET("cities")
    fun getCities(): Single<BaseResponse<List<City>>>

    /**
     * Answers CityResponse itself, not a BaseResponse envelope, so the body is parsed straight
     * into that type; the longitude goes out under the query name "long".
     */
    @GET("cities/locate")
    fun loadCityByLocation(@Query("lat") lat: Double, @Query("long") lng: Double): Single<CityResponse>

    @POST("geocode")
    fun loadCoordinatesByLocation(@Body params: LocationParams): Single<BaseResponse<UserAddress>>

    @GET("kitchens")
    fun loadKitchens(): Single<BaseResponse<List<KitchenType>>>

    // --- restaurants, products ---

    @GET("restaurants")
    fun getRestaurants(@QueryMap query: Map<String, String>): Single<BaseResponse<List<RestaurantShort>>>

    /**
     * Takes the same kind of query map as getRestaurants but answers only a count.
     */
    @GET("restaurants/count")
    fun loadRestaurantsCount(@QueryMap query: Map<String, String>): Single<BaseResponse<FilteredCount>>

    /**
     * delivery is sent as 1 or 0; AppRepository.getFavoriteRestaurants converts its Boolean to it.
     */
    @GET("restaurants/favorites")
    fun getFavoriteRestaurants(@Query("per-page") perPage: Int,
                               @Query("page") page: Int,
                               @Query("delivery") delivery: Int): Single<BaseResponse<List<RestaurantShort>>>

    /**
     * {id} is filled from restaurantId; restaurant, product and category ids are Int here, while
     * order and invitation ids are mostly String.
     */
    @GET("restaurants/{id}")
    fun getRestaurantInfo(@Path("id") restaurantId: Int): Single<BaseResponse<RestaurantInfo>>

    @POST("restaurants/{id}/like")
    fun likeRestaurant(@Path("id") restaurantId: Int, @Body params: LikeParams): Single<BaseResponse<LikeRestaurant>>

    @GET("restaurants/{id}/liked-products")
    fun loadLikedProducts(@Path("id") restaurantId: Int): Single<BaseResponse<List<Product>>>

    @GET("restaurants/{id}/categories")
    fun searchCategories(@Path("id") restaurantId: Int,
                         @Query("query") query: String): Single<BaseResponse<List<ProductCategory>>>

    @GET("restaurants/{id}/addresses")
    fun loadAddresses(@Path("id") restaurantId: Int): Single<BaseResponse<List<UserAddress>>>

    /**
     * data is a plain Boolean.
     */
    @GET("restaurants/{id}/card-binding")
    fun hasCardBinding(@Path("id") restaurantId: Int): Single<BaseResponse<Boolean>>

    @GET("restaurants/{id}/booking")
    fun loadBookingInfo(@Path("id") restaurantId: Int): Single<BaseResponse<BookingInfo>>

    /**
     * Shares its path with the GET above; AppRepository.bookTable records the restaurant id on
     * success so the booking's status can be checked later.
     */
    @POST("restaurants/{id}/booking")
    fun bookTable(@Path("id") restaurantId: Int, @Body params: BookingParams): Single<BaseResponse<BookingInfo>>

    /**
     * Paged by per-page and page; pages are counted from 1 (AppRepository.defaultPage).
     */
    @GET("categories/{id}/products")
    fun searchInCategory(@Path("id") categoryId: Int,
                         @Query("restaurant_id") restaurantId: Int,
                         @Query("query") query: String,
                         @Query("per-page") perPage: Int,
                         @Query("page") page: Int): Single<BaseResponse<List<Product>>>

    @GET("products/{id}")
    fun loadProductInfo(@Path("id") productId: Int): Single<BaseResponse<Product>>

    /**
     * AppRepository.likeProduct keeps only the like flag of the LikeResponse.
     */
    @POST("products/{id}/like")
    fun likeProduct(@Path("id") productId: Int, @Body params: ProductLikeParams): Single<BaseResponse<LikeResponse>>

    /** Step 1 starts a new combination of the composite dish; a later step shows the latest one. */
    @POST("composite/step")
    fun loadCompositeDish(@Body params: CompositeDishRequest): Single<BaseResponse<CompositeDish>>

    @POST("composite/save")
    fun saveCompositeDishStep(@Body params: CompositeDishRequestSave): Single<BaseResponse<CompositeDish>>

    // --- cart ---

    @GET("cart")
    fun getCart(): Single<BaseResponse<Cart>>

    /** delivery: the order kind chosen in the app, 1 delivery, 0 not. */
    @POST("cart/add")
    fun addToCart(@Body params: ProductIdParams,
                  @Query("invitation_order_id") invitationOrderId: String?,
                  @Query("delivery") delivery: Int): Single<BaseResponse<Cart>>

    /**
     * Answers the whole cart, like the other cart calls, so one answer is enough to refresh the
     * cart stream.
     */
    @POST("cart/composite")
    fun addCompositeDishToCart(@Body params: CompositeDishRequestCart): Single<BaseResponse<Cart>>

    /**
     * AppRepository passes 0 for group_id in every call except deleteProductFromCart.
     */
    @POST("cart/remove")
    fun removeFromCart(@Body params: ProductIdParams,
                       @Query("group_id") groupId: Int,
                       @Query("delivery") delivery: Int): Single<BaseResponse<Cart>>

    /**
     * delivery is a query value, 1 or 0, as in the add and remove calls.
     */
    @POST("cart/clear")
    fun clearCart(@Query("delivery") delivery: Int): Single<BaseResponse<Cart>>

    /**
     * The tips value is a query parameter, not a body; AppRepository stores the tipsPercent of the
     * answered cart.
     */
    @POST("cart/tips")
    fun updateTips(@Query("tips") tips: Int): Single<BaseResponse<Cart>>

    @POST("cart/bonus")
    fun activateBonus(@Body params: BonusParams): Single<BaseResponse<Cart>>

    @POST("cart/promocode")
    fun activatePromoCode(@Body params: PromoCodeParams): Single<BaseResponse<Cart>>

    // --- orders, booking, reviews ---

    @POST("orders")
    fun createOrder(@Body fields: Map<String, String>): Single<BaseResponse<Order>>

    /**
     * A null status is left out of the URL, giving orders?per-page=20&page=1 with no status key.
     */
    @GET("orders")
    fun getOrders(@Query("status") status: String?,
                  @Query("per-page") perPage: Int,
                  @Query("page") page: Int): Single<BaseResponse<List<OrderListItem>>>

    /**
     * AppRepository keeps this answer and feeds its newInvitations into the invitation stream.
     */
    @GET("orders/active")
    fun loadActiveOrders(): Single<BaseResponse<ActiveOrders>>

    @GET("orders/{id}")
    fun loadOrderInfo(@Path("id") orderId: String): Single<BaseResponse<Order>>

    @POST("orders/{id}/cancel")
    fun cancelOrder(@Path("id") orderId: String): Single<BaseResponse<Order>>

    /**
     * Answers a Cart, not an Order, so AppRepository.repeatOrder routes it through the cart
     * stream.
     */
    @POST("orders/{id}/repeat")
    fun repeatOrder(@Path("id") orderId: String): Single<BaseResponse<Cart>>

    @POST("orders/{id}/review")
    fun submitReview(@Path("id") orderId: String, @Body params: OrderReviewParams): Single<BaseResponse<ReviewResponse>>

    /**
     * fields holds "token" and "amount", the amount as decimal text
     * (AppRepository.paymentGooglePay).
     */
    @POST("orders/{id}/googlepay")
    fun paymentGooglePay(@Path("id") orderId: String, @Body fields: Map<String, String>): Single<BaseResponse<GooglePayResponse>>

    // --- invitations ---

    @GET("invitations")
    fun getInvitations(@Query("per-page") perPage: Int,
                       @Query("page") page: Int): Single<BaseResponse<List<Invitation>>>

    @GET("invitations/{id}")
    fun loadInvitationInfo(@Path("id") invitationId: String): Single<BaseResponse<Invitation>>

    @POST("invitations/{id}/accept")
    fun acceptInvitation(@Path("id") invitationId: String): Single<BaseResponse<Invitation>>

    @POST("invitations/{id}/reject")
    fun rejectInvitation(@Path("id") invitationId: String): Single<BaseResponse<Invitation>>

    @POST("invitations/{id}/order")
    fun createInvitationOrder(@Path("id") invitationId: String): Single<BaseResponse<Invitation>>

    /**
     * Takes an order id, not an invitation id, although it sits with the invitation calls.
     */
    @POST("orders/{id}/join")
    fun joinInvitationOrder(@Path("id") orderId: String,
                            @Body params: MakeInvitationOrderParams): Single<BaseResponse<Order>>

    /**
     * Unlike the other invitation calls, this one takes an Int id.
     */
    @POST("invitations/{id}/cancel")
    fun cancelInvitation(@Path("id") invitationId: Int): Single<BaseResponse<Any>>

    @POST("contacts/sync")
    fun synchronizeContacts(@Body params: SynhronizeContactsParams): Single<BaseResponse<List<OrderContact>>>

    @POST("orders/{id}/invitations")
    fun sendInvitations(@Path("id") orderId: String, @Body params: SendInvitationsParams): Single<BaseResponse<Any>>

    // --- bonuses, news, banners, texts, sharing ---

    @GET("bonuses")
    fun loadBonuses(@Query("per-page") perPage: Int, @Query("page") page: Int): Single<BaseResponse<List<BonusItem>>>

    /**
     * Paged like the other lists, with per-page and page as query values.
     */
    @GET("news")
    fun loadNews(@Query("per-page") perPage: Int, @Query("page") page: Int): Single<BaseResponse<List<News>>>

    /**
     * A single article still arrives as a list, typed List<News>.
     */
    @GET("news/{id}")
    fun loadArticle(@Path("id") newsId: String): Single<BaseResponse<List<News>>>

    @GET("banner/token")
    fun loadBannerToken(): Single<BaseResponse<BannerToken>>

    /**
     * AppRepository.loadBanner passes the stored banner token as key.
     */
    @GET("banner")
    fun loadBanner(@Query("key") key: String): Single<BaseResponse<Banner>>

    /**
     * AppRepository sends one of "agreement", "personal-data" or "promo" as type.
     */
    @GET("terms/{type}")
    fun loadTerms(@Path("type") type: String): Single<BaseResponse<Terms>>

    /**
     * target fills one path segment; Retrofit encodes a slash in it as %2F instead of opening a
     * new segment.
     */
    @POST("share/{target}")
    fun shareContent(@Path("target") target: String, @Body params: ShareParams): Single<BaseResponse<GeneratedShareLink>>

    // --- payments ---

    @GET("payment/bindings")
    fun getBindings(): Single<BaseResponse<BindingResponse>>

    @POST("payment/bindings/remove")
    fun removeBinding(@Body fields: Map<String, String>): Single<BaseResponse<Any>>

    /**
     * binding is a query value on a POST that has no body.
     */
    @POST("orders/{id}/payment/preauth")
    fun preAuthorizePayment(@Path("id") orderId: String,
                            @Query("binding") binding: String): Single<BaseResponse<PaymentPreAuthResponse>>

    @POST("orders/{id}/payment/braintree")
    fun registerBraintreePayment(@Path("id") orderId: String): Single<BaseResponse<PaymentRegisterResponse>>

    /**
     * Answers BraintreePaymentResponse directly, not inside a BaseResponse; the nonce is a query
     * value.
     */
    @POST("orders/{id}/payment/braintree/confirm")
    fun confirmBraintreePayment(@Path("id") orderId: String,
                                @Query("nonce") nonce: String): Single<BraintreePaymentResponse>

    companion object {

        /**
         * Base URL from the endpoint setting, the stored auth token on every request, 401 handling
         * and the error-body capture of ServerErrorInterceptor, Joda types in JSON, and every
         * error turned into an ApiException.
         */
        fun createApiService(context: Context,
                             preferences: AppPreferences,
                             unauthorizedInterceptor: UnauthorizedInterceptor): ApiService {
            // Interceptors run in the order they are added. The token headers are set before the
            // 401 and error-body interceptors see the request, and ServerErrorInterceptor, added
            // last, meets each response first on its way back.
            val client = OkHttpClient.Builder()
                .addInterceptor(AuthTokenInterceptor(preferences))
                .addInterceptor(unauthorizedInterceptor)
                .addInterceptor(ServerErrorInterceptor(preferences))
                .build()

            // The endpoint is read only once, here, so a later change to the stored value applies
            // only to a service built after it. Retrofit requires a base URL with a path to end in
            // "/", and the relative paths above (no leading slash) are appended to it.
            val retrofit = Retrofit.Builder()
                .baseUrl(preferences.apiEndpoint)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(createGson()))
                .addCallAdapterFactory(RxCallAdapterFactory.create())
                .build()

            // Builds a proxy that maps each annotated method to a request on this client.
            return retrofit.create(ApiService::class.java)
        }

        /**
         * DateTime as ISO-8601 text ("2024-05-01T19:30:00+03:00"), LocalTime as "HH:mm" (seconds
         * are accepted when read).
         */
        fun createGson(): Gson {
            // Only DateTime and LocalTime get custom adapters; every other type uses Gson's
            // reflective defaults.
            return GsonBuilder()
                .registerTypeAdapter(DateTime::class.java, DateTimeAdapter)
                .registerTypeAdapter(LocalTime::class.java, LocalTimeAdapter)
                .create()
        }
    }

    object DateTimeAdapter : JsonSerializer<DateTime>, JsonDeserializer<DateTime> {
        /**
         * Joda's toString writes ISO-8601 with the zone offset, so the value's offset goes out
         * with it.
         */
        override fun serialize(src: DateTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            JsonPrimitive(src.toString())

        /**
         * Gson wraps these adapters so that a JSON null yields null without calling deserialize; a
         * string that is not ISO makes DateTime.parse throw.
         */
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DateTime =
            DateTime.parse(json.asString)
    }

    object LocalTimeAdapter : JsonSerializer<LocalTime>, JsonDeserializer<LocalTime> {
        /**
         * Seconds and millis are dropped, so 19:30:45 goes out as "19:30".
         */
        override fun serialize(src: LocalTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            JsonPrimitive(src.toString("HH:mm"))

        /**
         * LocalTime.parse reads ISO times, so both "19:30" and "19:30:45" come back as LocalTime
         * values.
         */
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalTime =
            LocalTime.parse(json.asString)
    }

    /**
     * Sends the stored token (AppPreferences key "token") as the Auth-Token header, and the stored
     * anonymous cart key (key "anonymous_cart_key") as Cart-Key; neither header while its value is
     * empty. Both are read on every request, so values saved later are sent too.
     */
    class AuthTokenInterceptor(private val preferences: AppPreferences) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            // The chain's request cannot be changed in place; a rebuilt copy carries the added
            // headers onward.
            val builder = chain.request().newBuilder()
            val token = preferences.token
            if (token.isNotEmpty()) {
                // header replaces any Auth-Token the request already has instead of adding a
                // second one.
                builder.header("Auth-Token", token)
            }
            val cartKey = preferences.locale
            if (cartKey.isNotEmpty()) {
                builder.header("Cart-Key", cartKey)
            }
            // Passes the rewritten request to the next interceptor and returns its response
            // unchanged.
            return chain.proceed(builder.build())
        }
    }
}
