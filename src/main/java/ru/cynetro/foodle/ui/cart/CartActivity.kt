/*
 * Runs the cart screen: a product list from an injected adapter, a footer card for editing one
 * product's quantity, a toolbar with the restaurant's name and address and share and clear
 * actions, and price, weight and minimum-order texts. initContent attaches both presenters, wires
 * the adapter, swipe and button callbacks to them, and the presenters answer through the CartView
 * and BaseListView methods below, which update views or start other screens. onResume reloads the
 * cart each time and onDestroy detaches the presenters. Product clicks, bindProduct and the minus
 * button share minQuantity and the footer views. initContent sets swipeCallbackHelper, which the
 * item decoration and onPause then use, and cameFromRestaurantInfo decides where back and toolbar
 * taps lead.
 */
package ru.cynetro.foodle.ui.cart

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.snackbar.Snackbar
import foodle.platform.gdjx.R
import ru.cynetro.foodle.navigation.BaseNavigationActivity
import ru.cynetro.foodle.model.Banner
import ru.cynetro.foodle.model.CartProduct
import ru.cynetro.foodle.model.PriceInfo
import ru.cynetro.foodle.model.Product
import ru.cynetro.foodle.model.ProductCategory
import ru.cynetro.foodle.model.RestaurantInCart
import ru.cynetro.foodle.model.RestaurantInfo
import ru.cynetro.foodle.ui.banner.BannerActivity
import ru.cynetro.foodle.ui.catalogue.CatalogueActivity
import ru.cynetro.foodle.ui.common.BaseListView
import ru.cynetro.foodle.ui.common.BasketPresenter
import ru.cynetro.foodle.ui.common.ToolbarHost
import ru.cynetro.foodle.ui.map.MapActivity
import ru.cynetro.foodle.ui.ordering.OrderingActivity
import ru.cynetro.foodle.ui.profile.ConfirmDialog
import ru.cynetro.foodle.ui.restaurantinfo.RestaurantInfoActivity
import ru.cynetro.foodle.ui.restaurantinfo.RestaurantInfoNavigationActivity
import ru.cynetro.foodle.ui.restaurantslist.RestaurantsListActivity
import ru.cynetro.foodle.ui.cart.swipe.ButtonsActions
import ru.cynetro.foodle.ui.cart.swipe.SwipeController
import ru.cynetro.foodle.util.addVerticalDivider
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.formatAsPrice
import ru.cynetro.foodle.util.getAllCategories
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.show
import ru.cynetro.foodle.util.showSnackbar
import java.util.ArrayList
import javax.inject.Inject

/**
 * Also listens to NumberPicker changes and forwards each changed value to loadOrderSummary.
 */
class CartActivity : BaseNavigationActivity(), CartView, BaseListView, NumberPicker.OnValueChangeListener {

    @Inject
    lateinit var cartProductsAdapter: CartAdapter

    @Inject
    lateinit var recommendedCategoriesAdapter: RecommendCategoryAdapter

    @Inject
    lateinit var cartPresenter: CartPresenter

    /**
     * Handles one-unit changes from the list's plus and minus buttons and the selected-product and
     * counter observations, while cartPresenter handles the cart as a whole.
     */
    @Inject
    lateinit var cartAddRemovePresenter: BasketPresenter

    /**
     * Set once in initContent and read with !! by the list decoration and onPause, so both rely on
     * initContent having run first.
     */
    var swipeCallbackHelper: SwipeController? = null
        private set

    /**
     * True when the starting intent has the fromRestInfo extra. Then back returns a result to the
     * caller instead of navigating, and a toolbar tap goes back.
     */
    var cameFromRestaurantInfo: Boolean = false
        private set

    /**
     * Created on first use and then reused, so each showConfirmation replaces the text and action
     * of the same Snackbar anchored to the product list.
     */
    private val snackbar by lazy {
        Snackbar.make(recyclerViewCartProducts, "", Snackbar.LENGTH_LONG)
    }

    companion object {

        /**
         * FLAG_ACTIVITY_NEW_TASK allows the intent to be started from a context that is not an
         * activity.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, CartActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    override val textViewErrorMessage: TextView by bindView(R.id.textViewErrorMessage)

    override val viewData: View by bindView(R.id.viewData)

    override val buttonRetry: Button by bindView(R.id.buttonRetry)

    override val viewLoading: View by bindView(R.id.viewLoading)

    override val viewError: View by bindView(R.id.viewError)

    override val toolbar: Toolbar by bindView(R.id.toolbar)

    /**
     * showDeliveryInfo and notifyCartChanged make this visible, and nothing in this class hides it
     * again.
     */
    val toolbarLayout: View by bindView(R.id.toolbarLayout)

    private val productImageView: ImageView by bindView(R.id.productImageView)

    private val textViewDescription: TextView by bindView(R.id.textViewFooterDescription)

    private val viewEmptyCart: View by bindView(R.id.viewEmptyCart)

    private val recyclerViewCartProducts: RecyclerView by bindView(R.id.recyclerViewCartProducts)

    /**
     * replaceItem writes either a struck-through full price or the cart_weight text here.
     */
    private val textViewCartWeight: TextView by bindView(R.id.textViewCartWeight)

    private val textViewCartPrice: TextView by bindView(R.id.textViewCartPrice)

    /**
     * hideProgress shows this label and clearCartItems hides it, together with switching the order
     * layout's click listener.
     */
    private val textViewOrder: TextView by bindView(R.id.textViewOrder)

    private val relativeLayoutOrder: RelativeLayout by bindView(R.id.relativeLayoutOrder)

    private val textViewLowOrderPriceWarning: TextView by bindView(R.id.textViewLowOrderPriceWarning)

    private val buttonBackToRestaurants: AppCompatButton by bindView(R.id.buttonBackToRestaurants)

    private val buttonPlus: Button by bindView(R.id.buttonPlusInCart)

    private val buttonMinus: Button by bindView(R.id.buttonMinusInCart)

    private val footerButtonAdd: Button by bindView(R.id.footerButtonAddInCart)

    private val textViewProductName: TextView by bindView(R.id.textViewProductName)

    private val textViewProductPrice: TextView by bindView(R.id.textViewProductPrice)

    private val textViewQuantityInCart: TextView by bindView(R.id.textViewQuantityInCart)

    private val addProductCardView: CardView by bindView(R.id.addProductCardView)

    /**
     * The lowest quantity the footer's minus button can reach. A product click sets it to 0, after
     * which reaching it disables minus and relabels the add button as delete. This class never
     * sets it back to 1.
     */
    private var minQuantity = 1

    private val fabRoot: RelativeLayout by bindView(R.id.fabRoot)

    override val layoutResId: Int = R.layout.activity_cart

    override val currentTabIndex: Int = 2

    /**
     * Fades fabRoot in or out over 100 ms. It becomes VISIBLE when a fade-in starts and GONE only
     * when a fade-out ends, so it still takes taps while it fades out and stops once hidden.
     */
    private fun animateFabRoot(show: Boolean) {
        val animation = if (show) {
            ObjectAnimator.ofFloat(fabRoot, "alpha", 0f, 1f)
        } else {
            ObjectAnimator.ofFloat(fabRoot, "alpha", 1f, 0f)
        }
        animation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!show) {
                    fabRoot.visibility = View.GONE
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                if (show) {
                    fabRoot.visibility = View.VISIBLE
                }
            }
        })
        animation.duration = 100
        animation.start()
    }

    /**
     * Plays the footer card's XML appear or disappear animation and fades fabRoot with it. The
     * card is made VISIBLE at the start of a show and GONE at the end of a hide, so the fabRoot
     * click check sees it as VISIBLE only while it is shown.
     */
    private fun animateFooter(show: Boolean) {
        val appearFooterAnimation: Animation
        if (show) {
            appearFooterAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.footer_animation_appear)
        } else {
            appearFooterAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.footer_animation_disappear)
        }
        appearFooterAnimation.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationRepeat(p0: Animation?) {}

            override fun onAnimationEnd(p0: Animation?) {
                if (show) {
                    addProductCardView.visibility = View.VISIBLE
                } else {
                    addProductCardView.visibility = View.GONE
                }
            }

            override fun onAnimationStart(p0: Animation?) {
                if (show) {
                    addProductCardView.visibility = View.VISIBLE
                }
            }
        })
        addProductCardView.startAnimation(appearFooterAnimation)
        animateFabRoot(show)
        if (!show) {
            // On hide the product image fades to alpha 0. bindProduct fades it back to 1 only when
            // the next product has a non-empty image URL. ViewPropertyAnimator starts by itself,
            // so no start() call is needed.
            productImageView.animate().alpha(0f).setDuration(200)
        }
    }

    // Once laid out, recommendations go below the list if all products fit on screen, otherwise into the list
    private fun showRecommendations(newSize: Int, categories: List<ProductCategory>) {
        if (categories.isNotEmpty()) {

            // Waits for the next layout pass, so that the layout manager's visible positions match
            // the new item count.
            val layoutListener = recyclerViewCartProducts.viewTreeObserver
            layoutListener.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself on its first callback, so each call to
                    // showRecommendations decides only once. A later call registers a fresh
                    // listener.
                    recyclerViewCartProducts.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val recyclerViewLayoutManager: LinearLayoutManager =
                        recyclerViewCartProducts.layoutManager as LinearLayoutManager
                    val lastVisibleItem =
                        recyclerViewLayoutManager.findLastCompletelyVisibleItemPosition()

                    // Everything fits only when position 0 and position newSize - 1 are both fully
                    // visible. Example: newSize 4 with positions 0 to 3 fully visible gives 3 + 1
                    // == 4, so recommendations go below the list. If position 3 is cut off,
                    // lastVisibleItem is 2 and they go into the list. An empty list reports -1 for
                    // both positions and takes the in-list branch.
                    if (recyclerViewLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 && lastVisibleItem + 1 == newSize) {
                        timber.log.Timber.d("show recommend on bottom")
                        cartProductsAdapter.removeEmptyProduct()
                        recommendedCategoriesAdapter.setItems(categories)
                    } else {
                        timber.log.Timber.d("show recommend in list")
                        cartProductsAdapter.setLoading(true)
                    }
                }
            })
        } else {
            // With no categories the adapter call runs at once, without waiting for layout.
            cartProductsAdapter.removeEmptyProduct()
        }
    }

    /**
     * Fills the footer card for one product and wires its three buttons. The quantity text is the
     * working value: plus and minus rewrite it and the add button parses it back. The add label is
     * ok while the shown quantity matches product.quantityInCart, save when it differs, and delete
     * when minus reaches a minQuantity of 0. Each call replaces the listeners, so they always
     * capture the latest product.
     */
    private fun bindProduct(product: Product) {
        val okText = getString(R.string.footer_ok)

        val imageUrl = product.image
        // With an empty URL the previous image stays in place and its alpha is left unchanged,
        // possibly at 0 after an earlier hide.
        if (imageUrl.isNotEmpty()) {
            Glide.with(this)
                .load(imageUrl)
                .transform(
                    CenterCrop(),
                    RoundedCorners(24)
                )
                .into(productImageView)
            // Glide applies the transforms in order: it crops to fill first and then rounds the
            // cropped image's corners with a 24-pixel radius.
            productImageView.animate().alpha(1f).setDuration(200)
        }

        footerButtonAdd.text = okText

        textViewQuantityInCart.text = product.quantityInCart.toString()
        textViewProductName.text = product.name
        textViewProductPrice.text =
            PriceInfo(product.price.value, product.price.currency).formatAsPrice(resources)
        textViewDescription.text = product.ingredients

        footerButtonAdd.setOnClickListener {
            // Example: shown quantity 3 calls addToCart(id, 3, 1, ""). Shown quantity 0, which is
            // reachable only when minQuantity is 0, calls updateProductQuantity(id, 1) instead.
            if (Integer.parseInt(textViewQuantityInCart.text.toString()) != 0) {
                cartPresenter.addToCart(
                    product.id, Integer.parseInt(textViewQuantityInCart.text.toString()),
                    1, ""
                )
            } else {
                cartPresenter.updateProductQuantity(product.id, 1)
            }
            // The footer closes right after the presenter call, without waiting for its result.
            animateFooter(false)
        }
        buttonPlus.setOnClickListener {

            // Plus has no upper bound. It always adds one and re-enables minus, which may have
            // been disabled at the floor.
            textViewQuantityInCart.text =
                (Integer.parseInt(textViewQuantityInCart.text.toString()) + 1).toString()
            buttonMinus.isEnabled = true
            if (textViewQuantityInCart.text.equals(product.quantityInCart.toString())) {
                footerButtonAdd.text = getString(R.string.footer_ok)
            } else {
                footerButtonAdd.text = getString(R.string.footer_save)
            }
        }
        buttonMinus.setOnClickListener {
            // Minus does nothing at or below minQuantity. Example with minQuantity 0 and quantity
            // 1: the text becomes 0, minus is disabled and the label becomes delete, and the add
            // button will then call updateProductQuantity(id, 1).
            if (Integer.parseInt(textViewQuantityInCart.text.toString()) > minQuantity) {
                textViewQuantityInCart.text =
                    (Integer.parseInt(textViewQuantityInCart.text.toString()) - 1).toString()
                // Reaching the floor disables minus. The delete label appears only when the floor
                // is 0, and otherwise the label keeps its previous text.
                if (Integer.parseInt(textViewQuantityInCart.text.toString()) == minQuantity) {
                    buttonMinus.isEnabled = false
                    if (minQuantity == 0) {
                        footerButtonAdd.text = getString(R.string.footer_delete)
                    }
                } else {
                    if (textViewQuantityInCart.text.equals(
                            product.quantityInCart.toString()
                        )
                    ) {
                        footerButtonAdd.text = getString(R.string.footer_ok)
                    } else {
                        footerButtonAdd.text = getString(R.string.footer_save)
                    }
                }
            }
        }
    }

    /**
     * Starts the catalogue screen for the restaurant, passing all its categories and the id of
     * selectedCategory. No dialog is shown.
     */
    override fun showPaymentDialog(restaurantInfo: RestaurantInfo, selectedCategory: ProductCategory) {
        startActivity(
            CatalogueActivity.createIntent(
                this,
                restaurantInfo.name,
                restaurantInfo.address,
                restaurantInfo.id,
                restaurantInfo.categories.getAllCategories(),
                selectedCategory.id
            )
        )
    }

    /**
     * Replaces the order layout's listener with a no-op, so taps do nothing until hideProgress
     * restores submitOrder.
     */
    override fun clearCartItems() {
        textViewOrder.hide()
        relativeLayoutOrder.setOnClickListener(EmptyClickListener)
    }

    /**
     * Replaces the adapter's products and recommendations, then places the recommendations for the
     * current size. The remove callback repeats that placement with the size after removal and the
     * same category list captured here.
     */
    override fun showCartSummary(products: MutableList<CartProduct>, recommendCategories: MutableList<ProductCategory>) {
        cartProductsAdapter.setProducts(products)
        cartProductsAdapter.setRecommendations(recommendCategories)
        cartProductsAdapter.setOnRemoveClick { newSize ->
            showRecommendations(newSize, recommendCategories)
        }
        showRecommendations(products.size, recommendCategories)
    }

    override fun showRetry() {
    }

    /**
     * After the CartView default, this also hides the empty-cart view, as hideEmpty and
     * hideContent do.
     */
    override fun hideLoading() {
        super<CartView>.hideLoading()
        viewEmptyCart.hide()
    }

    override fun hideEmpty() {
        super<CartView>.hideEmpty()
        viewEmptyCart.hide()
    }

    /**
     * Only resets the toolbar to the cart title with no subtitle or menu. The empty-cart view
     * itself is shown by notifyCartChanged.
     */
    override fun showEmptyState() {
        toolbar.title = getString(R.string.cart_title)
        toolbar.subtitle = ""
        toolbar.menu.clear()
    }

    /**
     * Shows the order label and makes the order layout submit the order. This undoes
     * clearCartItems.
     */
    override fun hideProgress() {
        textViewOrder.show()
        relativeLayoutOrder.setOnClickListener {
            cartPresenter.submitOrder()
        }
    }

    override fun showLoading() {

    }

    override fun hideLoading2() {
    }

    /**
     * Asks the user to confirm clearing the cart with the given message. clearCart runs only when
     * the user confirms.
     */
    override fun showMessage2(message: String) {
        val title = getString(R.string.cart_confirm_clear_title)
        val positiveButton = getString(R.string.cart_confirm_clear_positive_button)
        val negativeButton = getString(R.string.cart_confirm_clear_negative_button)

        val confirmDialog = ConfirmDialog(
            this,
            title,
            message,
            positiveButton,
            negativeButton
        )
        confirmDialog.setOnConfirm { cartPresenter.clearCart() }
        confirmDialog.show()
    }

    /**
     * Offers an invitation order in a confirm dialog. startInvitationOrder runs only when the user
     * accepts.
     */
    override fun showEmptyCart() {
        val title = getString(R.string.cart_invitation_title)
        val desc = getString(R.string.cart_invitation_message)

        val confirmDialog = ConfirmDialog(
            this,
            title,
            desc,
            getString(R.string.accept),
            getString(R.string.reject)
        )
        confirmDialog.setOnConfirm { cartPresenter.startInvitationOrder() }
        confirmDialog.show()
    }

    override fun showItemAdded(product: CartProduct) {
        cartProductsAdapter.updateProduct(product)
    }

    override fun hideContent() {
        super<CartView>.hideContent()
        viewEmptyCart.hide()
    }

    /**
     * Starts the restaurant-info navigation screen with count. FLAG_ACTIVITY_CLEAR_TOP reuses an
     * instance already in the task and closes the activities above it.
     */
    override fun setBadgeCount(count: Int) {
        val intent = RestaurantInfoNavigationActivity.createIntent(this, count)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    /**
     * Writes the given price into the cart price text.
     */
    override fun increaseItem(price: PriceInfo) {
        textViewCartPrice.text = price.formatAsPrice(resources)
    }

    /**
     * Turns the toolbar into a restaurant header with a back arrow, the name and address, and the
     * cart menu. The menu is cleared before inflating, so repeated calls do not stack items.
     * Tapping the title goes back when this screen was opened from restaurant info. Otherwise it
     * starts that screen and finishes this one.
     */
    override fun showDeliveryInfo(restaurantInCart: RestaurantInCart) {
        toolbarLayout.visibility = View.VISIBLE
        setNavigationIcon(ToolbarHost.NavigationIcon.BLACK_ARROW)
        setOnNavigationClickListener {
            onBackPressed()
        }

        toolbar.title = restaurantInCart.name
        toolbar.subtitle = restaurantInCart.address
        toolbar.menu.clear()

        toolbar.setOnClickListener {
            if (cameFromRestaurantInfo) {
                onBackPressed()
            } else {
                startActivity(RestaurantInfoNavigationActivity.createIntent(this, restaurantInCart.id))
                finish()
            }
        }

        toolbar.inflateMenu(R.menu.menu_cart)
        val menuItem = toolbar.menu.findItem(R.id.action_share_cart)
        // The share item has a custom action view, so its taps reach rootLayout rather than the
        // menu listener. The !! calls expect menu_cart to provide that layout and its children.
        val rootLayout = menuItem.actionView!!.findViewById<RelativeLayout>(R.id.rootLayout)!!
        rootLayout.setOnClickListener {
            val progressBar = rootLayout.findViewById<ProgressBar>(R.id.progressBar)!!
            val imageView = rootLayout.findViewById<ImageView>(R.id.shareButtonCircle)!!

            progressBar.alpha
            // Swaps the share icon for a spinner over 150 ms. showMessage swaps them back 500 ms
            // after it opens the share chooser.
            progressBar.animate().alpha(1f).setDuration(150)
            imageView.animate().alpha(0f).setDuration(150)

            cartPresenter.createShortLink("cart")
        }

        toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.action_clear_cart -> cartAddRemovePresenter.refreshHeader()
                R.id.action_share_cart -> {
                    menuItem.actionView
                }
            }
            // Every menu click is reported as handled, whichever item it was.
            return@setOnMenuItemClickListener true
        }
    }

    /**
     * Each presenter is attached before it is asked for anything. The list, adapter callbacks,
     * swipe handling and buttons are wired next, and the banner is requested last.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        // Only the presence of fromRestInfo counts, not its value.
        if (intent.hasExtra("fromRestInfo")) {
            cameFromRestaurantInfo = true
        }

        cartPresenter.attachView(this)
        cartPresenter.refreshCart()
        cartAddRemovePresenter.attachView(this)
        cartPresenter.showFirstTimeHint()

        recyclerViewCartProducts.apply {
            adapter = cartProductsAdapter
            layoutManager = LinearLayoutManager(this@CartActivity)
            addVerticalDivider()
            // Keeps up to five off-screen rows bound and enables the drawing cache. Change
            // animations are turned off, so quantity updates redraw rows in place without a
            // cross-fade.
            setItemViewCacheSize(5)
            isDrawingCacheEnabled = true
            drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        // The list's plus and minus change one unit through cartAddRemovePresenter, while the
        // footer and swipe paths go through cartPresenter.
        cartProductsAdapter.setOnPlusClick { productId ->
            cartAddRemovePresenter.addProduct(productId, 0, 1, "")
        }

        cartProductsAdapter.setOnMinusClick { productId ->
            cartAddRemovePresenter.removeProduct(productId, 1)
        }

        // A row tap rebuilds a Product from the cached cart entry with the same id and opens the
        // footer for it. If the cart is not loaded or holds no such id, nothing happens.
        cartProductsAdapter.setOnProductClick { product ->
            if (cartPresenter.cart != null) {
                val cartProduct = cartPresenter.cart!!.products.firstOrNull { it.id == product.id }
                if (cartProduct != null) {
                    val selectedProduct = Product(
                        cartProduct.id,
                        cartProduct.categories,
                        cartProduct.restaurantId,
                        cartProduct.name,
                        cartProduct.image,
                        "",
                        cartProduct.price,
                        cartProduct.weight,
                        cartProduct.totalWeight,
                        cartProduct.quantity,
                        0,
                        cartProduct.ingredients,
                        false,
                        cartProduct.active,
                        cartProduct.combination
                    )
                    // A floor of 0 lets the footer bring this product down to zero, which turns
                    // the add button into delete.
                    minQuantity = 0
                    buttonMinus.isEnabled = true
                    bindProduct(selectedProduct)
                    animateFooter(true)
                }
            }
        }

        // Tapping fabRoot closes the footer, but only while the card is visible.
        fabRoot.setOnClickListener {
            if (addProductCardView.visibility == View.VISIBLE) {
                animateFooter(false)
            }
        }

        // The swipe button sends its row's product id to updateProductQuantity with 1, the same
        // call the footer makes at quantity 0. position indexes the adapter's current product
        // list.
        val swipeController = SwipeController(object : ButtonsActions() {
            override fun onButtonClicked(position: Int) {
                Log.v("SwipeController!!", "remove click!")
                cartPresenter.updateProductQuantity(cartProductsAdapter.getProducts()[position].id, 1)
            }
        }, this)

        // Stored before the decoration is added, because the decoration dereferences it with !! on
        // every draw.
        swipeCallbackHelper = swipeController
        val itemTouchhelper = ItemTouchHelper(swipeController)
        itemTouchhelper.attachToRecyclerView(recyclerViewCartProducts)

        // An ItemDecoration's onDraw runs before the rows are drawn, so the swipe controller's
        // current state is painted beneath them on every list draw.
        recyclerViewCartProducts.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                swipeCallbackHelper!!.drawCurrent(c)
            }
        })

        // Taps in the separate recommendations list lead to the same presenter call as the in-list
        // row.
        recommendedCategoriesAdapter.setItemClickListener { category ->
            cartPresenter.showCategoryProducts(category)
        }
        // The recommendations row inside the list reports its taps through the cart adapter.
        cartProductsAdapter.setOnRecommendClick { category ->
            cartPresenter.showCategoryProducts(category)
        }

        cartAddRemovePresenter.observeSelectedProduct()
        cartAddRemovePresenter.observeCounters()

        cartPresenter.trackRestaurantView()
        cartPresenter.checkMinOrder()

        // navigateByOrderType is also what back does when the screen was not opened from
        // restaurant info.
        buttonBackToRestaurants.setOnClickListener {
            cartPresenter.navigateByOrderType()
        }

        // Retry reloads the cart, the same call onResume makes.
        buttonRetry.setOnClickListener {
            cartPresenter.loadCart()
        }

        cartPresenter.loadBanner()
    }

    /**
     * Hides the minimum-order warning that updateItemQuantity shows.
     */
    override fun showOrderSuccess() {
        textViewLowOrderPriceWarning.hide()
    }

    /**
     * Only banner types 1, 2 and 3 open BannerActivity with the banner's fields. Any other type
     * does nothing.
     */
    override fun showBanner(banner: Banner) {
        when (banner.type) {

            1, 2, 3 -> {
                val list = ArrayList<Banner>()
                list.add(banner)
                list.add(banner)
                list.add(banner)
                list.add(banner)
                startActivity(
                    BannerActivity.createIntent(
                        this,
                        banner.id,
                        banner.title,
                        banner.text,
                        banner.type,
                        banner.color,
                        banner.color2,
                        banner.buttons
                    )
                )
            }
        }
    }

    /**
     * Uses message as a format string with two fixed arguments, so a message without placeholders
     * is kept as is. Appends the link, sends the result as both subject and text through a
     * chooser, and after 500 ms restores the share icon that the toolbar tap had hidden.
     */
    override fun showMessage(link: String, message: String) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        val shareBody = String.format(
            message,
            "субтайтл", "субтайтл2"
        )
        val link = shareBody+link

        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, link)
        sharingIntent.putExtra(Intent.EXTRA_TEXT, link)
        startActivity(Intent.createChooser(sharingIntent, "Share using"))
        // The delayed post runs while the chooser may still be open. Its menu lookups expect
        // showDeliveryInfo to have inflated menu_cart.
        Handler().postDelayed(
            {
                val menuItem = toolbar.menu.findItem(R.id.action_share_cart)
                val rootLayout = menuItem.actionView!!.findViewById<RelativeLayout>(R.id.rootLayout)!!

                val progressBar = rootLayout.findViewById<ProgressBar>(R.id.progressBar)!!
                val imageView = rootLayout.findViewById<ImageView>(R.id.shareButtonCircle)!!

                progressBar.animate().alpha(0f).setDuration(250)
                imageView.animate().alpha(1f).setDuration(250)
            }, 500
        )
    }

    /**
     * Starts the ordering screen with newSize and invitationOrderId. The remaining arguments are
     * fixed false and empty values.
     */
    override fun showItemRemoved(newSize: Int, invitationOrderId: String) {
        startActivity(
            OrderingActivity.newIntent(
                this,
                newSize,
                invitationOrderId,
                false,
                "",
                false,
                ""
            )
        )
    }

    /**
     * Opens the restaurants list with CLEAR_TOP, as setBadgeCount and showMapScreen do for their
     * screens. This method does not call finish.
     */
    override fun refreshCart() {
        val intent = RestaurantsListActivity.createIntent(this)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    /**
     * Nothing is injected when component is null.
     */
    override fun injectDependencies() {
        component?.injectCartActivity(this)
    }

    /**
     * A null message shows nothing and drops retryAction. Otherwise the shared snackbar gets the
     * text and a repeat action that calls retryAction.
     */
    override fun showConfirmation(msg: String?, retryAction: () -> Unit) {
        msg?.let {
            snackbar.setAction(R.string.repeat) {
                retryAction()
            }
            snackbar.setText(msg)
            snackbar.show()
        }
    }

    override fun showMapScreen() {
        val intent = MapActivity.createIntent(this)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    /**
     * Shows the warning with the formatted minimum price filled into cart_min_order_price_warning.
     * showOrderSuccess hides it again.
     */
    override fun updateItemQuantity(minPrice: PriceInfo) {
        textViewLowOrderPriceWarning.show()
        textViewLowOrderPriceWarning.text = String.format(
            getString(R.string.cart_min_order_price_warning),
            minPrice.formatAsPrice(resources)
        )
    }

    /**
     * Switches to the empty-cart state by hiding the data, loading and error views and showing the
     * empty view. The toolbar tap is replaced by a no-op, so the restaurant link set in
     * showDeliveryInfo no longer fires.
     */
    override fun notifyCartChanged() {
        setNavigationIcon(ToolbarHost.NavigationIcon.BLACK_ARROW)
        setOnNavigationClickListener {
            onBackPressed()
        }
        toolbarLayout.visibility = View.VISIBLE
        viewData.hide()
        viewLoading.hide()
        viewError.hide()
        viewEmptyCart.show()
        toolbar.setOnClickListener(ToolbarEmptyClickListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * When cartPresenter.cart is null the category list is empty, so showRecommendations only
     * calls removeEmptyProduct.
     */
    override fun showItems(productsList: List<CartProduct>) {
        // A quantity changed with + or - redraws the rows. The recommendations stay those of the
        // last loaded cart.
        showCartSummary(productsList.toMutableList(), cartPresenter.cart?.recommendedCategories.orEmpty().toMutableList())
    }

    override fun showHint() {
        showSnackbar(recyclerViewCartProducts, getString(R.string.cart_hint))
    }

    override fun closeScreen() {
        finish()
    }

    /**
     * Uses the same shared snackbar as showConfirmation.
     */
    override fun showRetryError(message: String?, retryAction: () -> Unit) {
        showConfirmation(message, retryAction)
    }

    /**
     * When opened from restaurant info, this returns RESULT_OK with result set to 1 to the caller.
     * Otherwise the presenter picks the next screen. finish runs in both cases, and super is not
     * called.
     */
    override fun onBackPressed() {
        if (cameFromRestaurantInfo) {
            val intent = Intent()
            intent.putExtra("result", 1)
            setResult(Activity.RESULT_OK, intent)
        } else {
            cartPresenter.navigateByOrderType()
        }
        finish()
    }

    /**
     * Both presenters are detached before the activity is torn down.
     */
    override fun onDestroy() {
        cartPresenter.detachView()
        cartAddRemovePresenter.detachView()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Clears any pending swipe state in the controller. The !! relies on initContent having
        // set it.
        swipeCallbackHelper!!.resetPending()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the cart every time the activity resumes.
        cartPresenter.loadCart()
    }

    @SuppressLint("SetTextI18n")
    override fun onTipChanged(oldTip: Int, tipCost: PriceInfo) {
    }

    /**
     * An unchanged value is ignored. Any other value requests an order summary for newVal.
     */
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        if (oldVal != newVal) {
            cartPresenter.loadOrderSummary(newVal)
        }
    }

    /**
     * Deselects the adapter row at position. showItemRemoved(position) selects it.
     */
    override fun showCount(position: Int) {
        cartProductsAdapter.deselectProduct(position)
    }

    override fun showItemRemoved(position: Int) {
        cartProductsAdapter.selectProduct(position)
    }

    /**
     * Example: a price of 450 with a fullPrice of 500 shows 500 struck through, while equal values
     * show product formatted into cart_weight. The or and and-inv operations change only the
     * strike-through bit and keep any other paint flags.
     */
    override fun replaceItem(product: Int, price: PriceInfo, fullPrice: PriceInfo) {
        // When discounted, the weight field shows the full price struck through. Otherwise it
        // shows the cart_weight text and clears the strike-through flag.
        if (price.value < fullPrice.value) {
            textViewCartWeight.text = fullPrice.formatAsPrice(resources)
            textViewCartWeight.paintFlags =
                textViewCartWeight.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            textViewCartWeight.text = String.format(getString(R.string.cart_weight), product)
            textViewCartWeight.paintFlags =
                textViewCartWeight.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
    }


}
