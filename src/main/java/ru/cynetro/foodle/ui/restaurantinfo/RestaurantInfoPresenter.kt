package ru.cynetro.foodle.ui.restaurantinfo

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.cynetro.foodle.analytics.AppsFlyerAnalytics
import ru.cynetro.foodle.analytics.FacebookAnalytics
import ru.cynetro.foodle.analytics.MixpanelTracker
import ru.cynetro.foodle.base.BasePresenter
import ru.cynetro.foodle.data.remote.ApiException
import ru.cynetro.foodle.domain.AppRepository
import ru.cynetro.foodle.domain.LocalizedStrings
import ru.cynetro.foodle.model.Product
import ru.cynetro.foodle.model.ProductCategory
import ru.cynetro.foodle.model.ProductWithFlag
import ru.cynetro.foodle.model.RestaurantInfo
import ru.cynetro.foodle.payment.PaymentRepository
import ru.cynetro.foodle.ui.restaurantinfo.composite.CompositeProduct
import timber.log.Timber

/**
 * The restaurant menu: the restaurant, its categories and products, the like, the composite dish
 * steps, sharing and the delivery method and address. Cart changes go through BasketPresenter.
 */
class RestaurantInfoPresenter(
    private val dataManager: AppRepository,
    private val resourceManager: LocalizedStrings,
    private val mixpanel: MixpanelTracker,
    private val facebook: FacebookAnalytics,
    private val appsFlyer: AppsFlyerAnalytics,
    private val paymentRepository: PaymentRepository
) : BasePresenter<RestaurantInfoView>() {

    /** The last loaded restaurant; null until loadRestaurant has succeeded. */
    private var restaurant: RestaurantInfo? = null

    /** The search text the menu is loaded with; empty shows the whole menu. */
    var filter: String = ""
        private set

    /** The product whose composite dish steps are shown. */
    var compositeProductId: Int = 0
        private set

    /** The delivery zone of the address passed to setDeliveryAddress; 0 when it has none. */
    var deliveryZoneId: Int = 0
        private set

    /** Set by onResume: the saved address is shown once the restaurant it applies to has loaded. */
    private var addressPending = false
    private var openTracked = false
    private var otherCityChecked = false

    /** The order kind chosen on this screen, kept across screens: DELIVERY, EXPORT or PREORDER. */
    val deliveryMethod: String
        get() = dataManager.savedOrderState

    /** The target of the deep link the app was opened with ("news", …); empty when none. */
    val deepLinkType: String
        get() = dataManager.deepLinkTarget

    /** The id in the data of that deep link. */
    val deepLinkId: String
        get() = dataManager.customerAddress

    fun clearDeepLinkType() {
        dataManager.deepLinkTarget = ""
    }

    fun clearDeepLinkId() {
        dataManager.customerAddress = ""
    }

    /**
     * Shows the categories tooltip until it has been shown once, and the current banner.
     */
    fun onViewReady() {
        if (!dataManager.isCategoriesTooltipShown) {
            view?.showTooltips()
        }
        loadBanner()
    }

    fun onCategoriesTooltipShown() {
        dataManager.isCategoriesTooltipShown = true
    }

    fun onResume() {
        addressPending = true
    }

    /**
     * Loads the restaurant; the loading state is shown only while there is no menu on screen yet,
     * and the menu is loaded only then, so a reload on resume keeps the list in place.
     */
    fun loadRestaurant(restaurantId: Int) {
        val firstLoad = view?.isProductsEmpty() ?: true
        if (firstLoad) {
            view?.showLoadingState()
        }
        disposables.add(
            dataManager.getRestaurantInfo(restaurantId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ info ->
                    restaurant = info
                    showRestaurant(info)
                    if (firstLoad) {
                        loadProducts()
                    }
                }, { error ->
                    Timber.e(error)
                    view?.showMessage(errorMessage(error))
                    view?.showErrorState()
                })
        )
    }

    private fun showRestaurant(info: RestaurantInfo) {
        val view = view ?: return
        view.showRestaurantInfo(info)
        view.showCategories(info.categories)
        view.showLiked(info.liked, info.likedCount)
        if (info.isFavorite) view.markFavorite() else view.unmarkFavorite()
        if (info.likedProducts.isNotEmpty()) {
            view.showFavoriteProducts(info.likedProducts)
        } else {
            view.hideFavoriteProducts()
        }
        view.showWorkTimeStatus(info.statusText)
        view.showContentState()
        if (addressPending) {
            addressPending = false
            view.showAddress(
                dataManager.savedAddress, dataManager.savedExtraAddress,
                dataManager.savedLocation, dataManager.savedExtraLocation
            )
        }
        if (!otherCityChecked) {
            otherCityChecked = true
            if (dataManager.cityId.isNotEmpty() && dataManager.cityId != info.cityId.toString()) {
                view.showOtherCityDialog()
            }
        }
        if (!openTracked) {
            openTracked = true
            mixpanel.logOpenRestaurant(info.name)
            facebook.logOpenRestaurant(info.name)
            appsFlyer.trackOpenRestaurant(info.name)
        }
    }

    fun clearFilter() {
        filter = ""
    }

    /**
     * Loads every product of the restaurant's categories that matches the filter, in menu order:
     * one row per product, flagged where a category (or subcategory) starts.
     */
    fun loadProducts() {
        val info = restaurant ?: return
        val query = filter
        disposables.add(
            Observable.fromIterable(info.categories)
                .concatMapSingle { category -> loadCategoryRows(info.id, category, query) }
                .toList()
                .map { rows -> rows.flatten() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rows ->
                    view?.showProducts(rows)
                }, { error ->
                    Timber.e(error)
                    view?.showErrorMessage(errorMessage(error)) { loadProducts() }
                })
        )
    }

    private fun loadCategoryRows(restaurantId: Int, category: ProductCategory, query: String): Single<List<ProductWithFlag>> {
        val parts = if (category.children.isEmpty()) listOf(category) else category.children
        return Observable.fromIterable(parts)
            .concatMapSingle { part -> loadAllProducts(part.id, restaurantId, query, 1).map { products -> part to products } }
            .toList()
            .map { groups ->
                val count = groups.sumOf { it.second.size }
                val rows = ArrayList<ProductWithFlag>()
                for ((part, products) in groups) {
                    val subcategory = if (part === category) null else part
                    products.forEachIndexed { index, product ->
                        rows.add(ProductWithFlag(product, category, subcategory, rows.isEmpty(), subcategory != null && index == 0, count))
                    }
                }
                rows
            }
    }

    private fun loadAllProducts(categoryId: Int, restaurantId: Int, query: String, page: Int): Single<List<Product>> =
        dataManager.searchInCategory(categoryId, restaurantId, query, MENU_PAGE_SIZE, page)
            .flatMap { products ->
                if (products.size < MENU_PAGE_SIZE) {
                    Single.just(products)
                } else {
                    loadAllProducts(categoryId, restaurantId, query, page + 1).map { next -> products + next }
                }
            }

    fun onProductClick(product: Product) {
        view?.openProductInfo(product)
    }

    /**
     * Likes the restaurant when it is not liked yet, and takes the like back otherwise; guests are
     * asked to sign in.
     */
    fun toggleFavorite(restaurantId: Int, isFavorite: Boolean?) {
        if (!dataManager.isAuthorized) {
            view?.showUnauthorizedDialog()
            return
        }
        view?.showFavoriteProgress()
        disposables.add(
            dataManager.likeRestaurant(restaurantId, isFavorite != true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ like ->
                    view?.hideFavoriteProgress()
                    if (like.like) view?.markFavorite() else view?.unmarkFavorite()
                    view?.showLiked(like.avatars, like.likeCount)
                }, { error ->
                    Timber.e(error)
                    view?.hideFavoriteProgress()
                    view?.showErrorMessage(errorMessage(error)) { toggleFavorite(restaurantId, isFavorite) }
                })
        )
    }

    /** Opens the composite dish of the product at the given step. */
    fun loadCompositeDish(productId: Int, step: Int) {
        compositeProductId = productId
        disposables.add(
            dataManager.loadCompositeDish(productId, step)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dish ->
                    view?.showCompositeDish(dish)
                }, { error ->
                    Timber.e(error)
                    view?.showErrorMessage(errorMessage(error)) { loadCompositeDish(productId, step) }
                })
        )
    }

    /**
     * Saves the products chosen at a step of the combination and shows the step the server
     * answers with: the next one, or with forcedStep the given one (going back).
     */
    fun selectCompositeStep(productId: Int, step: Int, combination: Int, forcedStep: Boolean?, products: List<CompositeProduct>) {
        disposables.add(
            dataManager.saveCompositeDishStep(productId, step, combination, forcedStep == true, products)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dish ->
                    view?.showCompositeDish(dish)
                }, { error ->
                    Timber.e(error)
                    view?.showErrorMessage(errorMessage(error)) {
                        selectCompositeStep(productId, step, combination, forcedStep, products)
                    }
                })
        )
    }

    /** Asks the server for a share link of the restaurant or product; errors are only logged. */
    fun requestShareLink(target: String, id: Int) {
        disposables.add(
            dataManager.shareContent(target, id.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ link ->
                    view?.shareLink(link.shortlink, link.message)
                }, { error -> Timber.e(error) })
        )
    }

    fun onCartClick() {
        mixpanel.logGoToCart()
        appsFlyer.trackOpenCart()
        view?.openCart()
    }

    fun onDescriptionClick(restaurantInfo: RestaurantInfo) {
        view?.openRestaurantDescription(restaurantInfo.name, restaurantInfo.description)
    }

    fun selectDeliveryMethod(method: String) {
        dataManager.setBehaviour(method)
    }

    /**
     * Works out the delivery zone of the address the order is delivered to. The server knows no
     * delivery zones: a restaurant that delivers serves one zone, named by its id, and an address
     * without coordinates, or one taken for pick-up, gets none (0).
     */
    fun setDeliveryAddress(latitude: Double, longitude: Double, address: String, isDelivery: Boolean) {
        val info = restaurant
        deliveryZoneId = if (isDelivery && info != null && info.type.delivery && (latitude != 0.0 || longitude != 0.0)) {
            info.id
        } else {
            0
        }
    }

    /**
     * Leaving the menu goes back to the first screen of the app, unless the menu is that screen.
     */
    fun onBackPressed() {
        when (dataManager.currentOrderId) {
            "restaurant", "single_restaurant" -> Unit
            "list" -> view?.openRestaurantsList()
            else -> view?.openMap()
        }
    }

    private fun loadBanner() {
        if (dataManager.bannerToken.isNotEmpty()) {
            disposables.add(
                dataManager.loadBanner()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ banner -> view?.openBanner(banner) }, { error -> Timber.e(error) })
            )
        } else {
            disposables.add(
                dataManager.loadBannerToken()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ token ->
                        dataManager.saveBannerToken(token.key)
                        if (token.key.isNotEmpty()) loadBanner()
                    }, { error -> Timber.e(error) })
            )
        }
    }

    private fun errorMessage(error: Throwable): String =
        when ((error as? ApiException)?.kind) {
            ApiException.ErrorKind.HTTP -> error.parseErrorBody()?.message?.takeIf { it.isNotEmpty() }
                ?: resourceManager.unexpectedError
            ApiException.ErrorKind.NETWORK -> resourceManager.noInternetError
            else -> resourceManager.unexpectedError
        }

    override fun detachView() {
        mixpanel.flush()
        super.detachView()
    }

    companion object {
        private const val MENU_PAGE_SIZE = 50
    }
}
