/*
 * Shows one product's details under a collapsing toolbar, and lets the user like the product and
 * change its quantity in the cart. The activity is the view for three injected presenters. The
 * product presenter loads the product, toggles the like and updates the cart badge. The basket
 * presenter adds and removes units, and the cart presenter reports the cart count. All three are
 * attached in onCreate before any of their calls and are detached in onDestroy.
 */
package ru.cynetro.foodle.ui.productinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar

import foodle.platform.gdjx.R

import javax.inject.Inject

import ru.cynetro.foodle.model.CartProduct
import ru.cynetro.foodle.model.Product
import ru.cynetro.foodle.base.BaseActivity
import ru.cynetro.foodle.ui.authorize.AuthorizeActivity
import ru.cynetro.foodle.ui.cart.CartActivity
import ru.cynetro.foodle.ui.common.BaseListView
import ru.cynetro.foodle.ui.common.BasketPresenter
import ru.cynetro.foodle.ui.common.CartPresenter
import ru.cynetro.foodle.ui.common.CartView
import ru.cynetro.foodle.ui.common.ToolbarHost
import ru.cynetro.foodle.ui.common.UnauthorizedDialog
import ru.cynetro.foodle.ui.profile.ConfirmDialog
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.formatAsGramWeight
import ru.cynetro.foodle.util.formatAsPrice
import ru.cynetro.foodle.util.formatCaloricity
import ru.cynetro.foodle.util.getNoPhotoOptions
import ru.cynetro.foodle.util.getPlaceholderOptions
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.isVisible
import ru.cynetro.foodle.util.show

/**
 * Serves as the view for the product, basket and cart presenters at once, so each callback below
 * may come from any of them.
 */
class ProductInfoActivity : BaseActivity(),
    ProductInfoView,
    BaseListView,
    CartView,
    ToolbarHost {

    companion object {

        /**
         * These indices must match the order of the children inside viewFlipper in
         * activity_product_info. hideLoading2, showProgress and showError switch the screen state
         * only through these numbers.
         */
        private const val FLIPPER_INDEX_DATA = 0
        private const val FLIPPER_INDEX_LOADING = 1
        private const val FLIPPER_INDEX_ERROR = 2

        private const val EXTRA_PRODUCT_ID_KEY = "ru.cynetro.foodle.extras.EXTRA_PRODUCT_ID"
        private const val EXTRA_INVITATION_ID_KEY = "ru.cynetro.foodle.extras.EXTRA_INVITATION_ID"
        private const val EXTRA_SHOW_CART_ICON_KEY = "ru.cynetro.foodle.extras.EXTRA_SHOW_CART_ICON"

        /**
         * Puts all three extras on every intent it builds. For example, createIntent(ctx, 42)
         * carries product 42, an empty invitation id and showCartIcon true. The false default in
         * the reader below applies only to intents built some other way.
         */
        fun createIntent(
            context: Context,
            productId: Int,
            invitationOrderId: String = "",
            showCartIcon: Boolean = true
        ): Intent =
            Intent(context, ProductInfoActivity::class.java)
                .putExtra(EXTRA_PRODUCT_ID_KEY, productId)
                .putExtra(EXTRA_INVITATION_ID_KEY, invitationOrderId)
                .putExtra(EXTRA_SHOW_CART_ICON_KEY, showCartIcon)
    }

    @Inject
    lateinit var presenter: ProductInfoPresenter

    @Inject
    lateinit var cartAddRemovePresenter: BasketPresenter

    @Inject
    lateinit var cartQuantityPresenter: CartPresenter

    /**
     * Each extra is read lazily on first use. A missing product id becomes 0. A missing invitation
     * id stays null and is passed to addProduct as is.
     */
    private val productId by lazy { intent.getIntExtra(EXTRA_PRODUCT_ID_KEY, 0) }
    private val showCartIcon by lazy { intent.getBooleanExtra(EXTRA_SHOW_CART_ICON_KEY, false) }
    private val invitationOrderId by lazy { intent.getStringExtra(EXTRA_INVITATION_ID_KEY) }

    override val toolbar: Toolbar by bindView(R.id.toolbar)

    /**
     * Assigned only when showCartIcon is true, so any code that touches these must check
     * isInitialized first.
     */
    private lateinit var viewMenuCart: View
    private lateinit var textViewCartQuantity: TextView

    /**
     * Mirrors the heart icon last drawn. The fab sends the inverse of this value, so the value
     * changes only through showLiked and showUnliked.
     */
    private var liked = false

    /**
     * These overrides hand the error, data, message, loading and retry views to the BaseListView
     * contract.
     */
    override val viewError: View by bindView(R.id.viewError)
    override val viewData: View by bindView(R.id.viewData)
    override val textViewErrorMessage: TextView by bindView(R.id.textViewErrorMessage)
    override val viewLoading: View by bindView(R.id.viewLoading)
    override val buttonRetry: Button by bindView(R.id.buttonRetry)

    private val viewFlipper: ViewFlipper by bindView(R.id.viewFlipper)
    private val collapsingToolbarLayout: CollapsingToolbarLayout by bindView(R.id.collapsingToolbarLayout)
    private val appBarLayout: AppBarLayout by bindView(R.id.appBarLayout)

    private val imageViewProductPhoto: ImageView by bindView(R.id.imageViewProductPhoto)
    private val textProductName: AppCompatTextView by bindView(R.id.textProductName)
    private val textProductCaloricity: AppCompatTextView by bindView(R.id.textProductCaloricity)
    private val textProductWeight: AppCompatTextView by bindView(R.id.textProductWeight)
    private val textProductIngredientsDescription: AppCompatTextView by bindView(R.id.textProductIngredientsDescription)
    private val textProductPrice: AppCompatTextView by bindView(R.id.textProductPrice)

    private val textProductQuantity: AppCompatTextView by bindView(R.id.textCurrentAmountOfProduct)
    private val buttonAddProduct: AppCompatImageButton by bindView(R.id.buttonPlus)
    private val buttonRemoveProduct: AppCompatImageButton by bindView(R.id.buttonMinus)
    private val viewAddRemoveRoot: ConstraintLayout by bindView(R.id.viewAddRemoveRoot)

    private val fabLike: FloatingActionButton by bindView(R.id.fabLike)
    private val fabProgressCircle: ProgressBar by bindView(R.id.fabProgressCircle)

    /**
     * Built once and anchored to the toolbar. Every showConfirmation call reuses it, so a new
     * action replaces the previous one.
     */
    private val snackbar by lazy { Snackbar.make(toolbar, "", Snackbar.LENGTH_LONG) }

    private val textViewAddProduct: AppCompatTextView by bindView(R.id.textViewAddProduct)
    private val progressAddProduct: ProgressBar by bindView(R.id.progressAddProduct)

    private val bottomViewRoot: View by bindView(R.id.bottomViewRoot)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate and setContentView so the inflated views pick up the
        // translucent status bar theme.
        setTheme(R.style.AppTheme_NoActionBar_TransculentStatus)
        super.onCreate(savedInstanceState)
        // Injection must finish before any lateinit presenter below is read, or that read throws.
        component?.injectProductInfoActivity(this)
        setContentView(R.layout.activity_product_info)

        // Attached before loadProduct so the load results have a view to reach.
        presenter.attachView(this)

        setupToolbar()
        presenter.loadProduct(productId)
        // The basket and cart presenters are attached before their observe calls, for the same
        // reason.
        cartAddRemovePresenter.attachView(this)
        cartQuantityPresenter.attachView(this)
        cartQuantityPresenter.observeCartCount()
        cartAddRemovePresenter.observeCounters()
        cartAddRemovePresenter.observeSelectedProduct()

        // Requests the opposite of the current state. For example, liked false sends true.
        fabLike.setOnClickListener { presenter.setProductLike(productId, !liked) }

        // The add label and the plus button issue the same addProduct call, so either one starts
        // or grows this product's cart entry.
        textViewAddProduct.setOnClickListener {
            cartAddRemovePresenter.addProduct(productId, 0, 1, invitationOrderId)
        }

        buttonAddProduct.setOnClickListener {
            cartAddRemovePresenter.addProduct(productId, 0, 1, invitationOrderId)
        }
        buttonRemoveProduct.setOnClickListener {
            cartAddRemovePresenter.removeProduct(productId, 1)
        }
    }

    /**
     * Presenters are detached before super.onDestroy, so they stop sending updates to views that
     * are going away.
     */
    override fun onDestroy() {
        cartQuantityPresenter.detachView()
        presenter.detachView()
        cartAddRemovePresenter.detachView()
        super.onDestroy()
    }

    /**
     * Reloads the count on every resume, so the badge reflects cart changes made while this screen
     * was in the background.
     */
    override fun onResume() {
        super.onResume()
        cartQuantityPresenter.loadData()
    }

    override fun hideLoading2() {
        viewFlipper.displayedChild = FLIPPER_INDEX_DATA
    }

    override fun showProgress() {
        viewFlipper.displayedChild = FLIPPER_INDEX_LOADING
    }

    override fun showError() {
        viewFlipper.displayedChild = FLIPPER_INDEX_ERROR
    }

    /**
     * This screen shows loading through showProgress, so these BaseListView callbacks leave every
     * view unchanged.
     */
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    private fun setupToolbar() {
        setNavigationIcon(ToolbarHost.NavigationIcon.WHITE_ARROW)
        setNavigationClick { onBackPressed() }
        if (showCartIcon) {
            toolbar.inflateMenu(R.menu.menu_product_info)

            // Each lookup goes through the action_cart item's action view. If an id is missing,
            // the cast of null to a non-null type throws.
            viewMenuCart = toolbar.menu.findItem(R.id.action_cart).actionView
                ?.findViewById<View>(R.id.viewMenuCart) as View
            // The cart action view must contain the cart icon
            toolbar.menu.findItem(R.id.action_cart).actionView
                ?.findViewById<ImageView>(R.id.imageViewCart) as ImageView
            textViewCartQuantity = toolbar.menu.findItem(R.id.action_cart).actionView
                ?.findViewById<TextView>(R.id.textViewCartQuantity) as TextView

            // The presenter decides what a cart tap does; openCart is the callback that starts
            // CartActivity.
            viewMenuCart.setOnClickListener { presenter.onCartClicked() }
        }
    }

    override fun showCartCount(count: Int) {
        // The cart badge exists only when the cart icon is shown
        if (::textViewCartQuantity.isInitialized) {
            // Shows the badge before setting its text, so a badge that was hidden reappears with
            // the number. For example, count 3 shows "3", and count 0 shows "0", because hiding is
            // left to hideCartCount.
            textViewCartQuantity.run {
                show()
                text = count.toString()
            }
        }
    }

    override fun hideCartCount() {
        if (::textViewCartQuantity.isInitialized) {
            textViewCartQuantity.hide()
        }
    }

    /**
     * Does not touch views directly; the new quantity goes through the presenter's badge update.
     */
    override fun showItemAdded(product: CartProduct) {
        presenter.updateCartBadge(product.quantity)
    }

    override fun showQuantity(quantity: Int) {
        textProductQuantity.text = quantity.toString()
    }

    /**
     * A null message shows nothing, and retryAction is dropped.
     */
    override fun showConfirmation(message: String?, retryAction: () -> Unit) {
        if (message != null) {
            snackbar.setAction(R.string.repeat) { retryAction() }
            snackbar.setText(message)
            snackbar.show()
        }
    }

    /**
     * Only clickability changes here; the icon stays as it is.
     */
    override fun enableLikeButton() {
        fabLike.isClickable = true
    }

    override fun disableLikeButton() {
        fabLike.isClickable = false
    }

    /**
     * liked and the icon change together, so the next tap sends the opposite state.
     */
    override fun showUnliked() {
        liked = false
        fabLike.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_white_heart))
    }

    override fun showLiked() {
        liked = true
        fabLike.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_active_heart))
    }

    override fun hideFabProgress() {
        fabProgressCircle.hide()
    }

    override fun showFabProgress() {
        fabProgressCircle.show()
    }

    /**
     * Hides the plus/minus counter and shows the add label in its place.
     */
    override fun showDataWithoutAddButton() {
        viewAddRemoveRoot.hide()
        textViewAddProduct.show()
    }

    /**
     * Glide shows the placeholder while the image loads and the no-photo image if it fails. A null
     * ingredients value leaves the field's current text. An inactive product hides the whole
     * bottom bar, including the add controls.
     */
    override fun bindProduct(product: Product) {
        Glide.with(this)
            .load(product.image).apply(getPlaceholderOptions()).apply(getNoPhotoOptions())
            .into(this.imageViewProductPhoto)
        this.textProductName.text = product.name
        this.textProductCaloricity.text = formatCaloricity(product.caloricity, resources)
        this.textProductWeight.text = formatAsGramWeight(product.weight, resources)
        this.textProductPrice.text = formatAsPrice(product.price, resources)

        product.ingredients?.let {
            this.textProductIngredientsDescription.text = it
        }

        if (product.active) {
            bottomViewRoot.show()
        } else {
            bottomViewRoot.hide()
        }
    }

    /**
     * The inverse of showDataWithoutAddButton: it shows the counter and hides the label.
     */
    override fun showAddRemoveRoot() {
        viewAddRemoveRoot.show()
        textViewAddProduct.hide()
    }

    /**
     * Looks up this product's quantity in the cart list, using 0 when the product is absent. For
     * example, with a list of id 5 (qty 2) and id 7 (qty 1), productId 7 sends 1 and productId 9
     * sends 0. If the id appears twice, the first entry wins.
     */
    override fun showItems(productsList: List<CartProduct>) {
        presenter.updateCartBadge(productsList.firstOrNull { it.id == productId }?.quantity ?: 0)
    }

    /**
     * Ignores count; it only stops the spinner and brings back the add label.
     */
    override fun showCountWithoutProgress(count: Int) {
        progressAddProduct.hide()
        textViewAddProduct.show()
    }

    /**
     * Ignores count; it swaps the add label for the spinner.
     */
    override fun showItemRemoved(count: Int) {
        if (textViewAddProduct.isVisible()) {
            textViewAddProduct.hide()
        }
        progressAddProduct.show()
    }

    override fun openAuthorize() {
        val authorizeDialog = UnauthorizedDialog(this)
        // Login opens AuthorizeActivity on top of this screen.
        authorizeDialog.setLoginListener { startActivity(AuthorizeActivity.createIntent(this)) }
        authorizeDialog.show()
    }

    /**
     * Uses the cart-clear strings around the given message. Only confirming calls
     * loadRestaurantCart, and cancelling triggers nothing here.
     */
    override fun showMessage2(message: String) {
        val title = getString(R.string.cart_confirm_clear_title)
        val positiveButtonText = getString(R.string.cart_confirm_clear_positive_button)
        val negativeButtonText = getString(R.string.cart_confirm_clear_negative_button)
        ConfirmDialog(this, title, message, positiveButtonText, negativeButtonText).apply {
            setOnConfirm { cartAddRemovePresenter.loadRestaurantCart() }
            show()
        }
    }

    override fun openCart() {
        startActivity(CartActivity.createIntent(this))
    }
}
