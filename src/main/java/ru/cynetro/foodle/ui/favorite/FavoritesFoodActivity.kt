/*
 * Shows the user's favorite products grouped by restaurant and keeps each product's cart count and
 * the toolbar cart badge in step with the cart. Three injected presenters attach to this activity
 * as their view in initContent and detach in onDestroy, calling back the view methods below.
 * onResume clears the adapter and reloads favorites and the cart count each time the screen comes
 * forward. Adapter listeners send user actions to the presenters, and presenter callbacks push
 * counts back into the adapter or open the cart, product, restaurant and restaurant-list screens.
 */
package ru.cynetro.foodle.ui.favorite

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import foodle.platform.gdjx.R
import javax.inject.Inject
import ru.cynetro.foodle.navigation.BaseNavigationActivity
import ru.cynetro.foodle.model.CartProduct
import ru.cynetro.foodle.model.FilterResult
import ru.cynetro.foodle.model.Product
import ru.cynetro.foodle.model.RestaurantShort
import ru.cynetro.foodle.ui.cart.CartActivity
import ru.cynetro.foodle.ui.common.BaseListView
import ru.cynetro.foodle.ui.common.BasketPresenter
import ru.cynetro.foodle.ui.common.CartPresenter
import ru.cynetro.foodle.ui.common.CartView
import ru.cynetro.foodle.ui.common.ToolbarHost
import ru.cynetro.foodle.ui.productinfo.ProductInfoActivity
import ru.cynetro.foodle.ui.profile.ConfirmDialog
import ru.cynetro.foodle.ui.restaurantinfo.RestaurantInfoNavigationActivity
import ru.cynetro.foodle.ui.restaurantslist.RestaurantsListActivity
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.show
import ru.cynetro.foodle.util.showSnackbar

class FavoritesFoodActivity : BaseNavigationActivity(), FavoritesFoodView, CartView, BaseListView {

    override val currentTabIndex = 4
    @Inject
    lateinit var favoritesFoodPresenter: FavoritesFoodPresenter
    @Inject
    lateinit var cartQuantityPresenter: CartPresenter
    @Inject
    lateinit var cartAddRemovePresenter: BasketPresenter
    override val layoutResId = R.layout.activity_favorite_food
    /**
     * Resolved lazily because the cart menu item exists only after setupToolbar inflates the menu;
     * reading it earlier would find no item.
     */
    private val cartActionView: View? by lazy { toolbar.menu.findItem(R.id.action_cart).actionView }
    private val cartQuantityTextView by lazy { cartActionView?.findViewById<TextView>(R.id.textViewCartQuantity) }
    /**
     * Unlike the nullable text view above, the cast throws if the action view or its child is
     * missing.
     */
    private val viewMenuCart by lazy { cartActionView?.findViewById<View>(R.id.viewMenuCart) as View }

    override val toolbar: Toolbar by bindView(R.id.toolbar)
    override val viewLoading: View by bindView(R.id.viewLoading)
    override val viewData: RecyclerView by bindView(R.id.viewData)
    override val viewError: View by bindView(R.id.viewError)
    override val textViewErrorMessage: TextView by bindView(R.id.textViewErrorMessage)
    override val buttonRetry: Button by bindView(R.id.buttonRetry)
    private val linearLayoutFavoritesFoodEmpty: View by bindView(R.id.linearLayoutFavoritesFoodEmpty)
    private val buttonFavoritesFoodBackToRestaurants: Button by bindView(R.id.buttonFavoritesFoodBackToRestaurants)

    @Inject
    lateinit var favoritesFoodAdapter: FavoriteRestaurantAdapter
    /**
     * If component is null, injection is skipped and the lateinit presenters and adapter stay
     * unset, so initContent would fail on first use.
     */
    override fun injectDependencies() {
        component?.injectFavoritesFoodActivity(this)
    }

    override fun hideContent() {
    }

    override fun showContent() {
    }

    /**
     * Must run before anything reads cartActionView, since inflateMenu here creates the item that
     * the lazy cart fields look up.
     */
    private fun setupToolbar() = with(toolbar) {
        this.title = getString(R.string.item_favorites)
        this@FavoritesFoodActivity.setNavigationIcon(ToolbarHost.NavigationIcon.BLACK_SANDWICH)
        inflateMenu(R.menu.menu_favorites_food)
        viewMenuCart.setOnClickListener {
            startActivity(CartActivity.createIntent(this@FavoritesFoodActivity))
        }
    }

    /**
     * Wrapped in runOnUiThread so that presenter callbacks from other threads still touch views on
     * the main thread.
     */
    override fun hideEmpty() = runOnUiThread { super<FavoritesFoodView>.hideEmpty() }

    override fun showFavoriteProducts(favoriteFoodInRestaurant: Pair<RestaurantShort, List<Product>>) {
        favoritesFoodAdapter.replaceRestaurantProducts(favoriteFoodInRestaurant)
    }

    /**
     * Hides the empty-state panel as well before the inherited loading handling.
     */
    override fun hideLoading() = runOnUiThread {
        hide(linearLayoutFavoritesFoodEmpty)
        super<FavoritesFoodView>.hideLoading()
    }

    /**
     * Appends rather than replaces; onResume clears the adapter first, so each load starts from an
     * empty list.
     */
    override fun showRestaurants(favoritesFoodInRestaurant: List<Pair<RestaurantShort, List<Product>>>) = runOnUiThread {
        favoritesFoodAdapter.addItems(favoritesFoodInRestaurant)
    }

    /**
     * Reuses the empty-state panel for network errors, hiding both the loading and list views.
     */
    override fun showNetworkError() {
        show(linearLayoutFavoritesFoodEmpty)
        hide(viewLoading)
        hide(viewData)
    }

    /**
     * The presenters are attached before the observe calls at the end, so any callback they emit
     * already has a view.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        setupToolbar()
        viewLoading.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        favoritesFoodPresenter.attachView(this)
        cartQuantityPresenter.attachView(this)
        cartAddRemovePresenter.attachView(this)
        favoritesFoodAdapter.setOnRestaurantClickListener {
            favoritesFoodPresenter.onFavoriteCountChanged(it)
        }
        favoritesFoodAdapter.setOnProductRemoveListener {
            cartAddRemovePresenter.changeQuantity(it, 0, 1)
        }
        favoritesFoodAdapter.setOnProductCountChangeListener {
            cartAddRemovePresenter.removeProduct(it, 1)
        }
        favoritesFoodAdapter.setOnProductClickListener {
            favoritesFoodPresenter.onProductClicked(it)
        }
        viewData.run {
            layoutManager = LinearLayoutManager(this@FavoritesFoodActivity)
            adapter = favoritesFoodAdapter
            isNestedScrollingEnabled = false
        }
        buttonFavoritesFoodBackToRestaurants.setOnClickListener {
            favoritesFoodPresenter.notifyEmpty()
        }
        // Observation starts only after the presenters are attached and the adapter is set on the
        // RecyclerView.
        cartQuantityPresenter.observeCartCount()
        cartAddRemovePresenter.observeSelectedProduct()
        cartAddRemovePresenter.observeCounters()
        cartAddRemovePresenter.observeCart()
    }

    /**
     * Sets the count shown for the product with the cart line's id to that line's quantity.
     */
    override fun showItemAdded(cartProduct: CartProduct) {
        favoritesFoodAdapter.updateProductCount(cartProduct.id, cartProduct.quantity)
    }

    override fun showItemRemoved(productId: Int) {
        favoritesFoodAdapter.hideProductById(productId)
    }

    override fun showCartCount(count: Int) {
        // Both calls do nothing when the cart action view has no quantity text view.
        cartQuantityTextView?.let { show(it) }
        cartQuantityTextView?.text = count.toString()
    }

    override fun hideCartCount() {
        cartQuantityTextView?.let { hide(it) }
    }

    override fun showRetry() {
        favoritesFoodAdapter.clearProductCounters()
    }

    override fun showCount(count: Int) {
        favoritesFoodAdapter.unhideProductById(count)
    }

    override fun openProduct(product: Product) {
        startActivity(ProductInfoActivity.createIntent(this, product.id))
    }

    /**
     * Presenters drop their view reference before the base class tears the activity down.
     */
    override fun onDestroy() {
        favoritesFoodPresenter.detachView()
        cartQuantityPresenter.detachView()
        cartAddRemovePresenter.detachView()
        super.onDestroy()
    }

    /**
     * Runs on every return to the screen; without clearing, two restaurant groups would show as
     * four after leaving and coming back, because showRestaurants appends.
     */
    override fun onResume() {
        super.onResume()
        favoritesFoodAdapter.clearItems()
        favoritesFoodPresenter.loadFavorites(this@FavoritesFoodActivity.viewData)
        cartQuantityPresenter.loadData()
    }

    /**
     * The retry callback is not used; only the message is shown in a snackbar over the list.
     */
    override fun showConfirmation(message: String?, retry: (() -> Unit)) {
        showSnackbar(viewData, message)
    }

    override fun updateFavoriteCount(restaurantId: Int) {
        startActivity(RestaurantInfoNavigationActivity.createIntent(this, restaurantId))
    }

    /**
     * Opens the restaurant list with a default FilterResult.
     */
    override fun showEmptyState() {
        startActivity(RestaurantsListActivity.createIntent(this, FilterResult()))
    }

    /**
     * Applies each cart line to the adapter, so a line with product id 7 and quantity 3 makes
     * product 7 show 3.
     */
    override fun showItems(productsList: List<CartProduct>) {
        productsList.forEach { favoritesFoodAdapter.updateProductCount(it.id, it.quantity) }
    }

    // BasketPresenter's loading callbacks change nothing here: this screen has no cart bar.
    override fun showLoading() {}

    /**
     * Like showLoading, nothing on this screen reacts to it.
     */
    override fun hideLoading2() {}

    /**
     * Confirming asks the basket presenter to add its pending product to the cart; the negative
     * button triggers nothing here.
     */
    override fun showMessage2(message: String) {
        ConfirmDialog(
            this,
            getString(R.string.cart_confirm_clear_title),
            message,
            getString(R.string.cart_confirm_clear_positive_button),
            getString(R.string.cart_confirm_clear_negative_button)
        ).also { dialog ->
            dialog.setOnConfirm { cartAddRemovePresenter.addPendingProductToCart() }
        }.show()
    }
}
