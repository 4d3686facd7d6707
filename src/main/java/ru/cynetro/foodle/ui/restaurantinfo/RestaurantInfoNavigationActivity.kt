/*
 * Shows one restaurant's page: the header, the delivery and work-time details, a strip of
 * favourite products, the product list that can jump to a category, a footer card for choosing a
 * product quantity, and chips for choosing the delivery mode. Three injected presenters drive it.
 * RestaurantInfoPresenter loads the restaurant, products, categories and composite dishes.
 * BasketPresenter changes the cart and answers through the BaseListView callbacks. CartPresenter
 * is attached and loaded alongside them. initContent attaches the presenters and wires every
 * listener, and onResume reloads the restaurant and cart each time the screen returns. The
 * category list, the stretchable fab, fabRoot, cartRoot and the footer are switched only through
 * the animated helpers, which share fadeState and read each other's current visibility.
 */
package ru.cynetro.foodle.ui.restaurantinfo

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.chip.Chip
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tomergoldst.tooltips.ToolTip
import com.tomergoldst.tooltips.ToolTipsManager
import foodle.platform.gdjx.R
import java.text.DecimalFormat
import javax.inject.Inject
import ru.cynetro.foodle.navigation.BaseNavigationActivity
import ru.cynetro.foodle.model.Avatar
import ru.cynetro.foodle.model.Banner
import ru.cynetro.foodle.model.CartProduct
import ru.cynetro.foodle.model.ProductCategory
import ru.cynetro.foodle.model.PriceInfo
import ru.cynetro.foodle.model.Product
import ru.cynetro.foodle.model.ProductWithFlag
import ru.cynetro.foodle.model.RestaurantInfo
import ru.cynetro.foodle.ui.authorize.AuthorizeActivity
import ru.cynetro.foodle.ui.banner.BannerActivity
import ru.cynetro.foodle.ui.cart.CartActivity
import ru.cynetro.foodle.ui.common.BaseListView
import ru.cynetro.foodle.ui.common.BasketPresenter
import ru.cynetro.foodle.ui.common.CartPresenter
import ru.cynetro.foodle.ui.common.CartView as CommonCartView
import ru.cynetro.foodle.ui.common.ProductAdapter
import ru.cynetro.foodle.ui.common.ProductAdapter2
import ru.cynetro.foodle.ui.common.ToolbarHost
import ru.cynetro.foodle.ui.common.UnauthorizedDialog
import ru.cynetro.foodle.ui.findaddress.FindAddressActivity
import ru.cynetro.foodle.ui.map.MapActivity
import ru.cynetro.foodle.ui.news.ArticleActivity
import ru.cynetro.foodle.ui.news.NewsActivity
import ru.cynetro.foodle.ui.productinfo.ProductInfoActivity
import ru.cynetro.foodle.ui.profile.ConfirmDialog
import ru.cynetro.foodle.ui.restaurantinfo.composite.CompositeDish
import ru.cynetro.foodle.ui.restaurantinfo.restaurantdescription.RestaurantDescriptionActivity
import ru.cynetro.foodle.ui.restaurantslist.RestaurantsListActivity
import ru.cynetro.foodle.util.FirstItemOffsetDecoration
import ru.cynetro.foodle.util.ShareButtonView
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.dpToPx
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.hideWithKeepSizes
import ru.cynetro.foodle.util.isLocationEnabled
import ru.cynetro.foodle.util.showSnackbar
import ru.cynetro.foodle.util.toDeliveryPriceString
import ru.cynetro.foodle.util.toPriceString
import ru.cynetro.foodle.util.show

/**
 * Opened through createIntent, which puts the restaurant id and the invitation id into the extras.
 * Both are read lazily the first time they are needed. The class overrides layoutResId and
 * currentTabIndex from BaseNavigationActivity. It serves as the view for three presenters at once,
 * through the RestaurantInfoView, CommonCartView and BaseListView contracts.
 */
open class RestaurantInfoNavigationActivity : BaseNavigationActivity(), RestaurantInfoView, ToolbarHost, CommonCartView, BaseListView {

    /**
     * Holds the restaurant, filter, delivery-method, composite-dish, share-link and deep-link
     * state. It is attached in initContent before any listener is wired and detached in onDestroy.
     */
    @Inject
    lateinit var restaurantInfoPresenter: RestaurantInfoPresenter

    @Inject
    lateinit var cartQuantityPresenter: CartPresenter

    /**
     * Every cart change goes through this presenter: adding, removing, setting quantities,
     * composite dishes, delivery mode and delivery zone. Its lastOrder is read by the product
     * click handler, where it may be null, and by showCartButton, where it must not be null.
     */
    @Inject
    lateinit var cartAddRemovePresenter: BasketPresenter

    @Inject
    lateinit var likedAdapter: LikedAdapter

    @Inject
    lateinit var favoriteProductsAdapter: ProductAdapter2

    @Inject
    lateinit var categoriesAdapter: CategoryAdapter

    @Inject
    lateinit var newProductsAdapter: ProductAdapter

    /**
     * Set only by showAddress, from the first location string. The delivery chip handler
     * dereferences it with !!, so it must be set before that handler gets past its address-text
     * check.
     */
    private var restaurantLocation: LatLng? = null
    /**
     * Layout manager of the product list. A category click scrolls the products through it to the
     * first item of that category.
     */
    lateinit var mLayoutManager: LinearLayoutManager
    lateinit var mCategoriesLayoutManager: LinearLayoutManager
    /**
     * Created only in showTooltips. The product click handler and the stretchable fab handler
     * check isInitialized before using it. showCategoriesTooltip and the timer's onFinish run only
     * from the timer that showTooltips starts after creating it.
     */
    lateinit var mToolTipsManager: ToolTipsManager

    // 0 - only the bottom gradient was shown, 1 - only the top one, 2 - both
    private var fadeState: Int = 0
    /**
     * Current like state. fabLike sends it to toggleFavorite. It is set from showRestaurantInfo
     * and changed by markFavorite and unmarkFavorite.
     */
    private var isFavorite: Boolean = false
    /**
     * Cancelled before a new timer replaces it and again in onDestroy, so no tick touches the
     * views of a destroyed activity.
     */
    private var tooltipsTimer: CountDownTimer? = null

    override val layoutResId: Int = R.layout.activity_single_restaurant_info
    override val currentTabIndex: Int = 1
    /**
     * Comes from the "delivery" extra and is 0 when the extra is missing. A value of 1 selects the
     * delivery texts in showDeliveryInfo and the status label, while 0 selects the pickup ones. It
     * also seeds the basket's delivery mode in initContent.
     */
    private val deliveryType: Int by lazy { intent.getIntExtra("delivery", 0) }

    /**
     * Used only for the fine-location permission behind the address button. It is lazy, so
     * RxPermissions is built from this activity on first use.
     */
    private val tooltipsHelper: RxPermissions by lazy { RxPermissions(this) }
    /**
     * The !! throws on first access if the activity was started without extras. createIntent
     * always puts both keys, and the invitation id defaults to an empty string, so getString never
     * returns null for intents built there.
     */
    private val extraId: Int by lazy { intent.extras!!.getInt("ru.cynetro.foodle.extras.extraId") }
    private val invitationOrderId: String by lazy { intent.extras!!.getString("ru.cynetro.foodle.extras.extraInvitationId")!! }

    override val toolbar: Toolbar by bindView(R.id.toolbar)

    override val textViewErrorMessage: TextView by bindView(R.id.textViewErrorMessage)
    override val buttonRetry: Button by bindView(R.id.buttonRetry)
    override val viewLoading: View by bindView(R.id.viewLoading)
    override val viewError: View by bindView(R.id.viewError)
    override val viewData: View by bindView(R.id.viewData)
    /**
     * Child indexes used by the state methods: 0 is loading, 1 is error, 2 is content.
     */
    private val viewFlipper: ViewFlipper by bindView(R.id.viewFlipper)

    private val collapsingToolbarLayout: CollapsingToolbarLayout by bindView(R.id.collapsingToolbarLayout)
    private val appBarLayout: AppBarLayout by bindView(R.id.appBarLayout)

    private val textViewName: TextView by bindView(R.id.textViewName)
    private val textViewAddress: TextView by bindView(R.id.textViewAddress)
    private val imageViewRestaurantPhoto: ImageView by bindView(R.id.imageViewRestaurantPhoto)
    private val starIcon: ImageView by bindView(R.id.staaaaaaaaaaaaaaaaaAAAAAAAAAAAAAAAAAR)

    private val textViewFavoriteProductsTitle: TextView by bindView(R.id.textViewFavoriteProductsTitle)
    private val recyclerViewFavoriteProducts: RecyclerView by bindView(R.id.recyclerViewFavoriteProducts)

    private val recyclerViewCategories: RecyclerView by bindView(R.id.recyclerViewCategories)
    private val stretchableFabView: StretchableFabView by bindView(R.id.stretchableFabView)
    private val progressBar: ProgressBar by bindView(R.id.progressBarRecycler)
    private val shareButtonView: ShareButtonView by bindView(R.id.shareButtonView)
    private val shareButtonViewProduct: ShareButtonView by bindView(R.id.shareButtonViewProduct)
    private val fabRoot: RelativeLayout by bindView(R.id.fabRoot)
    private val cartRoot: RelativeLayout by bindView(R.id.cartRoot)
    private val fabProgressCircle: ProgressBar by bindView(R.id.fabProgressCircle)
    private val fabLike: FloatingActionButton by bindView(R.id.fabLike)
    private val imageViewRestaurantInfo: ImageView by bindView(R.id.imageViewRestaurantInfo)

    private val recyclerViewProducts: RecyclerView by bindView(R.id.recyclerViewProducts)
    private val addProductCardView: CardView by bindView(R.id.addProductCardView)
    private val cartViewLayout: RelativeLayout by bindView(R.id.cartViewLayout)
    private val textViewProductName: TextView by bindView(R.id.textViewProductName)
    private val textViewProductPrice: TextView by bindView(R.id.textViewProductPrice)
    private val textViewDescription: TextView by bindView(R.id.textViewFooterDescription)
    private val textViewQuantity: TextView by bindView(R.id.textViewQuantity)
    private val buttonPlus: Button by bindView(R.id.buttonPlus)
    private val buttonMinus: Button by bindView(R.id.buttonMinus)
    private val footerButtonAdd: Button by bindView(R.id.footerButtonAdd)
    /**
     * The stretchable fab's reset path scrolls this view back to the top before it reloads the
     * products.
     */
    private val nestedScrollViewRoot: NestedScrollView by bindView(R.id.nestedScrollViewRoot)
    private val productImageView: ImageView by bindView(R.id.productImageView)

    private val floatingButtonLayout: RelativeLayout by bindView(R.id.floatingButtonLayout)
    private val cartPrice: TextView by bindView(R.id.cartPrice)
    private val categoriesFadeLayout: RelativeLayout by bindView(R.id.categoriesFadeLayout)
    private val fadeGradientTop: ImageView by bindView(R.id.fadeGradientTop)
    private val fadeGradientBottom: ImageView by bindView(R.id.fadeGradientBottom)
    private val emptyViewForCategories: RelativeLayout by bindView(R.id.emptyViewForCategories)
    private val emptyViewForFade: RelativeLayout by bindView(R.id.emptyViewForFade)

    private val deliveryInfoLayout: RelativeLayout by bindView(R.id.deliveryInfoLayout)
    private val additionalDeliveryBlock: RelativeLayout by bindView(R.id.additionalDeliveryBlock)
    private val bottomDeliveryTimeTextView: TextView by bindView(R.id.bottomDeliveryTimeTextView)
    private val textViewDeliveryMinOrder: TextView by bindView(R.id.textViewDeliveryMinOrder)
    private val textViewDeliveryWorkTime: TextView by bindView(R.id.textViewDeliveryWorkTime)
    private val textViewDeliveryWorkTimeDescription: TextView by bindView(R.id.textViewDeliveryWorkTimeDescription)
    private val textViewDeliveryInterval: TextView by bindView(R.id.textViewDeliveryInterval)

    private val restOrderCurrentStatus: CardView by bindView(R.id.restOrderCurrentStatus)
    private val restOrderCurrentStatusText: TextView by bindView(R.id.restOrderCurrentStatusText)

    private val ratingTitleTextView: TextView by bindView(R.id.textViewRating)
    private val ratingSubtitleTextView: TextView by bindView(R.id.textViewRatingTitle)
    private val textViewWorkTime: TextView by bindView(R.id.textViewWorkTime)
    private val textViewWorkTimeDescription: TextView by bindView(R.id.textViewWorkTimeDescription)
    private val textViewMinOrder: TextView by bindView(R.id.textViewMinOrder)
    private val textViewMinOrderDescription: TextView by bindView(R.id.textViewMinOrderDescription)
    private val addressButton: Button by bindView(R.id.addressButton)

    private val chipDelivery: Chip by bindView(R.id.chipDelivery)
    private val chipExport: Chip by bindView(R.id.chipExport)
    private val chipPreorder: Chip by bindView(R.id.chipPreorder)

    private val compositeDishView: CompositeDishView by bindView(R.id.compositeDishView)

    private val infoCard3: RelativeLayout by bindView(R.id.infoCard3)
    private val infoCard1: RelativeLayout by bindView(R.id.infoCard1)

    /**
     * Copied into the toolbar title and subtitle once the header collapses. Each starts as a
     * single space, so the collapsed toolbar shows no visible text before showRestaurantInfo runs.
     */
    private var restaurantName: String = " "
    private var restaurantAddress: String = " "
    /**
     * -1 never equals a real height, so the first offset callback always applies the colours and
     * titles.
     */
    private var toolbarCollapseHeight: Int = -1

    // lowest value the quantity counter in the footer may go down to
    private var restaurantDeliveryMode: Int = 1

    /**
     * Does nothing while location services are off. Otherwise it asks for fine location and opens
     * the address search only if the permission is granted, so a denial leaves the screen
     * unchanged.
     */
    private fun requestLocationPermission() {
        if (isLocationEnabled()) {
            tooltipsHelper.request("android.permission.ACCESS_FINE_LOCATION").subscribe { granted ->
                if (granted) {
                    startActivity(FindAddressActivity.createIntent(this))
                }
            }
        }
    }

    private fun setupToolbar() {
        setNavigationIcon(ToolbarHost.NavigationIcon.WHITE_SANDWICH)
        // The navigation icon opens or closes the drawer, depending on its current state.
        setNavigationClickListener {
            if (isDrawerOpen)
                drawerLayout.closeDrawer(GravityCompat.START)
            else
                drawerLayout.openDrawer(GravityCompat.START)
        }

        toolbar.inflateMenu(R.menu.menu_restaurant_info)

        // The offset is 0 when the bar is fully expanded and grows more negative as it collapses,
        // so collapseHeight is the part of the collapsing layout still on screen. Example: height
        // 600, minimum height 150, offset -350 gives 250, which is below 300, so the icon turns
        // greyish brown and the titles appear. Offset -100 gives 500, so the icon turns white and
        // the titles go blank.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, offset ->
            val collapseHeight = collapsingToolbarLayout.height + offset

            // Offset callbacks repeat while scrolling, so an unchanged height skips recolouring
            // and retitling.
            if (collapseHeight == toolbarCollapseHeight)
                return@OnOffsetChangedListener

            if (collapseHeight < ViewCompat.getMinimumHeight(collapsingToolbarLayout) * 2) {
                toolbar.navigationIcon?.setColorFilter(ContextCompat.getColor(this, R.color.greyish_brown), PorterDuff.Mode.SRC_ATOP)

                toolbar.title = restaurantName
                toolbar.subtitle = restaurantAddress
            }
            else {
                toolbar.navigationIcon?.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP)
                toolbar.title = " "
                toolbar.subtitle = " "
            }

            toolbarCollapseHeight = collapseHeight
        })
    }

    /**
     * Wires more than the lists: the retry button, the favourites, categories, products, the
     * stretchable fab, the cart bar, the status card and the three delivery chips. It calls
     * cartAddRemovePresenter directly, so initContent runs it only after the presenters are
     * attached.
     */
    private fun setupRecyclerViews() {
        mLayoutManager = LinearLayoutManager(this)
        mCategoriesLayoutManager = LinearLayoutManager(this)

        buttonRetry.setOnClickListener {
            restaurantInfoPresenter.loadRestaurant(extraId)
        }

        favoriteProductsAdapter.setOnProductClickListener {
            restaurantInfoPresenter.onProductClick(it)
        }

        // The plus button on a favourite adds through the invitation-aware call and passes whether
        // the delivery chip is checked right now.
        favoriteProductsAdapter.setOnProductIdClickListener { productId ->
            cartAddRemovePresenter.addProductWithInvitation(productId, 0, 1, invitationOrderId, chipDelivery.isChecked)
        }

        // Removing from the favourites strip takes one unit off that product in the cart.
        favoriteProductsAdapter.setOnItemRemovedListener { productId ->
            cartAddRemovePresenter.removeProduct(productId, 1)
        }

        recyclerViewFavoriteProducts.apply {
            layoutManager =
                LinearLayoutManager(this@RestaurantInfoNavigationActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = favoriteProductsAdapter
            addItemDecoration(FirstItemOffsetDecoration(8.dpToPx()))
            isNestedScrollingEnabled = false

            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        // The restaurant id is given to the basket before the loadCart call at the end of this
        // method.
        cartAddRemovePresenter.setRestaurantId(extraId)

        recyclerViewCategories.apply {
            layoutManager = mCategoriesLayoutManager
            adapter = categoriesAdapter
            isNestedScrollingEnabled = false
        }

        // The bottom gradient marks categories below the visible ones and the top gradient marks
        // categories above. The second check runs last and wins on the top gradient. At the end of
        // the list only the top gradient shows, at the start only the bottom one, and in the
        // middle both. A list too short to scroll ends with top hidden and bottom visible.
        recyclerViewCategories.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!recyclerView.canScrollVertically(1)) {
                    fadeGradientTop.visibility = View.VISIBLE
                    fadeGradientBottom.visibility = View.GONE
                } else {
                    fadeGradientBottom.visibility = View.VISIBLE
                }

                if (!recyclerView.canScrollVertically(-1)) {
                    fadeGradientTop.visibility = View.GONE
                    fadeGradientBottom.visibility = View.VISIBLE
                } else {
                    fadeGradientTop.visibility = View.VISIBLE
                }
            }
        })

        // Collapses the header, scrolls the products so the category's first item is at the top,
        // then closes the category list with its animation.
        categoriesAdapter.setOnCategoryClickListener { category ->
            appBarLayout.setExpanded(false)
            val productPosition = newProductsAdapter.findCategoryPosition(category)
            mLayoutManager.scrollToPositionWithOffset(productPosition, 0)
            hideFooterAndFab()
        }

        // Sends the current state. The presenter answers with markFavorite or unmarkFavorite,
        // which flip isFavorite.
        fabLike.setOnClickListener {
            restaurantInfoPresenter.toggleFavorite(extraId, isFavorite)
        }

        recyclerViewProducts.apply {
            layoutManager = mLayoutManager
            adapter = newProductsAdapter
        }

        // Setting a listener makes the card clickable, so taps on the footer are consumed instead
        // of reaching the views beneath it.
        addProductCardView.setOnClickListener {}

        // When lastOrder holds the clicked product, the product is rebuilt from that cart entry,
        // so the footer starts from the cart's data and the counter floor drops to 0. Composite
        // products open the step-by-step composite view instead of the footer. Either way, the
        // product share button is bound to the clicked product's id.
        newProductsAdapter.setProductClickListener {
            var product = it
            var cartExists = false

            if (cartAddRemovePresenter.lastOrder != null) {
                var cart = cartAddRemovePresenter.lastOrder!!

                var productInCart = cart.products.filter { part ->
                    part.id == it.id
                }.firstOrNull()

                // A product found in the cart enables minus right away, because its counter may go
                // down to 0, meaning delete.
                if (productInCart != null) {
                    product = Product(
                        productInCart.id, productInCart.categories, productInCart.restaurantId, productInCart.name, productInCart.image,
                        "", productInCart.price, productInCart.weight, productInCart.totalWeight, productInCart.quantity, 0, "", false, productInCart.active, productInCart.combination
                    )
                    restaurantDeliveryMode = 0
                    buttonMinus.isEnabled = true

                    cartExists = true
                } else {
                    restaurantDeliveryMode = 1
                    buttonMinus.isEnabled = false
                }
            }

            // A combination product is loaded step by step and then shown through
            // showCompositeDish, so the footer card stays closed for it.
            if (product.combination) {
                restaurantInfoPresenter.loadCompositeDish(product.id, 1)
            } else {
                cartAddRemovePresenter.getProductQuantity(product.id)
                showProductDetails(product, cartExists, cartAddRemovePresenter.getProductQuantity(product.id))
                toggleFooterOf(true)
                // The categories tooltip may not exist yet, because mToolTipsManager is created
                // only by showTooltips.
                if (::mToolTipsManager.isInitialized)
                    mToolTipsManager.findAndDismiss(stretchableFabView)
            }
            // Bound again on every product click, so the share request always carries the id of
            // the product clicked last.
            shareButtonViewProduct.setOnShareClick {
                restaurantInfoPresenter.requestShareLink("product", it.id)
            }
        }

        newProductsAdapter.setOnRemoveClickListener { productId ->
            cartAddRemovePresenter.removeProduct(productId, 1)
        }

        // A filter that is still active when the screen is set up starts the fab in its stretched
        // form.
        if (restaurantInfoPresenter.filter.isNotEmpty()) {
            stretchableFabView.startStretchAnimation()
        }

        // When shouldShowButton is false, the fab opens the category list, but only while the
        // footer card is closed. Otherwise it acts as a reset: it scrolls the page to the top,
        // shows the spinner, empties the adapter, clears the presenter's filter and reloads the
        // products. showProducts hides the spinner again once they arrive.
        stretchableFabView.setClickListener {
            if (::mToolTipsManager.isInitialized)
                mToolTipsManager.findAndDismiss(stretchableFabView)

            if (!stretchableFabView.shouldShowButton()) {
                if (addProductCardView.visibility != View.VISIBLE)
                    showFabAndCategories()
            } else {
                // Posted so it runs after the pending layout pass. The upward fling and the
                // fullScroll both move the page to the top.
                nestedScrollViewRoot.post {
                    nestedScrollViewRoot.fling(-10000)
                    nestedScrollViewRoot.fullScroll(View.FOCUS_UP)
                }
                progressBar.visibility = View.VISIBLE
                stretchableFabView.showButton()
                recyclerViewProducts.scrollToPosition(0)
                newProductsAdapter.getItems().clear()
                restaurantInfoPresenter.clearFilter()
                restaurantInfoPresenter.loadProducts()
            }
        }

        // Tapping the fab area closes the category list and, when the footer card is open, the
        // footer too.
        fabRoot.setOnClickListener {
            hideFooterAndFab()
            if (addProductCardView.visibility == View.VISIBLE)
                toggleFooterOf(false)
        }

        // cartRoot is shown by showFabAndCategories and toggleFooterOf(true) and hidden by
        // hideFooterAndFab and toggleFooterOf(false). It is visible only while the category list
        // or the footer is open. A tap therefore opens the cart when neither is open, and
        // otherwise just closes them. onBackPressed follows the same rule.
        cartViewLayout.setOnClickListener {
            if (cartRoot.visibility == View.GONE) {
                restaurantInfoPresenter.onCartClick()
            } else {
                hideFooterAndFab()
                if (addProductCardView.visibility == View.VISIBLE)
                    toggleFooterOf(false)
            }
        }
        cartAddRemovePresenter.loadCart()

        // The dialog text is filled with the current mode first and the other mode second. With
        // deliveryType 0 that is the pickup label, then the delivery label.
        restOrderCurrentStatus.setOnClickListener {
            val delivery = resources.getText(R.string.map_button_delivery)
            val pickUp = resources.getText(R.string.map_button_regular)

            val text1: String
            val text2: String

            if (deliveryType == 0) {
                text1 = pickUp.toString()
                text2 = delivery.toString()
            } else {
                text1 = delivery.toString()
                text2 = pickUp.toString()
            }

            val mess = String.format(getString(R.string.restaurant_info_change_delivery_status_dialog), text1, text2)

            val builder = AlertDialog.Builder(this)
                .setMessage(mess)
                .setPositiveButton(R.string.ok) { _, _ -> }
                .create()
            builder.show()
        }
        // The status label follows deliveryType, not the chips, so choosing another chip does not
        // change it.
        if (deliveryType == 1) {
            restOrderCurrentStatusText.text = resources.getText(R.string.map_button_delivery)
        } else {
            restOrderCurrentStatusText.text = resources.getText(R.string.map_button_regular)
        }

        // Delivery is allowed only while the address button shows text other than the fixed string
        // literal compared here. Otherwise the address dialog offers the export fallback. On
        // success it sets basket mode 1, highlights this chip, greys the others and sends the
        // restaurant location with the address text. It then applies the presenter's delivery
        // zone, or clicks the address button when the zone is 0.
        chipDelivery.setOnClickListener {
            if (addressButton.text != "\u0432\u0432\u0435\u0434\u0438\u0442\u0435 \u0430\u0434\u0440\u0435\u0441") {
                chipDelivery.isChecked = true
                cartAddRemovePresenter.setDeliveryMode(1)
                restaurantInfoPresenter.selectDeliveryMethod("DELIVERY")
                chipDelivery.setTextColor(Color.WHITE)
                chipPreorder.setTextColor(Color.BLACK)
                chipExport.setTextColor(Color.BLACK)
                chipDelivery.chipBackgroundColor =
                    ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.colorAccent))
                chipPreorder.chipBackgroundColor =
                    ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.gray))
                chipExport.chipBackgroundColor =
                    ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.gray))
                restaurantInfoPresenter.setDeliveryAddress(
                    restaurantLocation!!.latitude, restaurantLocation!!.longitude,
                    addressButton.text.toString(), true
                )
                // The zone is read right after setDeliveryAddress, so it reflects whatever the
                // presenter set during that call.
                if (restaurantInfoPresenter.deliveryZoneId != 0) {
                    cartAddRemovePresenter.setDeliveryZoneId(restaurantInfoPresenter.deliveryZoneId)
                } else {
                    addressButton.performClick()
                }
            } else {
                showAddressNotDefinedDialog()
            }
        }

        // Export sets basket mode 0, clears the presenter's address and resets the zone to 0.
        // Other paths click this chip as their fallback whenever delivery or preorder cannot be
        // used.
        chipExport.setOnClickListener {
            chipExport.isChecked = true
            cartAddRemovePresenter.setDeliveryMode(0)
            restaurantInfoPresenter.selectDeliveryMethod("EXPORT")
            chipExport.setTextColor(Color.WHITE)
            chipPreorder.setTextColor(Color.BLACK)
            chipDelivery.setTextColor(Color.BLACK)
            chipExport.chipBackgroundColor =
                ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.colorAccent))
            chipPreorder.chipBackgroundColor =
                ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.gray))
            chipDelivery.chipBackgroundColor =
                ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.gray))
            restaurantInfoPresenter.setDeliveryAddress(0.0, 0.0, "", false)
            cartAddRemovePresenter.setDeliveryZoneId(0)
        }

        // Mirrors the export chip: the same basket mode 0, the same cleared address and zone 0,
        // with only the highlighted chip differing.
        chipPreorder.setOnClickListener {
            restaurantInfoPresenter.selectDeliveryMethod("PREORDER")
            chipPreorder.isChecked = true
            cartAddRemovePresenter.setDeliveryMode(0)
            chipPreorder.setTextColor(Color.WHITE)
            chipExport.setTextColor(Color.BLACK)
            chipDelivery.setTextColor(Color.BLACK)
            chipPreorder.chipBackgroundColor =
                ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.colorAccent))
            chipExport.chipBackgroundColor =
                ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.gray))
            chipDelivery.chipBackgroundColor =
                ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.gray))
            restaurantInfoPresenter.setDeliveryAddress(0.0, 0.0, "", false)
            cartAddRemovePresenter.setDeliveryZoneId(0)
        }
    }

    /**
     * Fills the footer card for one product and replaces the footer's listeners so they capture
     * this product. The counter starts at product.quantityInCart, or at 1 when that is 0. A
     * non-zero quantityInCart argument then overrides it. The button reads ok for a product
     * already in the cart and add otherwise. The plus and minus buttons update it from then on.
     */
    private fun showProductDetails(product: Product, isInCart: Boolean, quantityInCart: Int) {
        RequestOptions().transform(RoundedCorners(15))
        // The picture is faded in only here. toggleFooterOf(false) fades it back out when the card
        // closes.
        if (product.image.isNotEmpty()) {
            Glide.with(this)
                .load(product.image)
                .transform(CenterCrop(), RoundedCorners(24))
                .into(productImageView)
            productImageView.animate().alpha(1.0f).setDuration(200L)
        }

        val buttonText = if (isInCart) {
            getString(R.string.footer_ok)
        } else {
            getString(R.string.footer_add)
        }
        footerButtonAdd.text = buttonText

        if (product.quantityInCart == 0) {
            textViewQuantity.text = 1.toString()
        } else {
            textViewQuantity.text = product.quantityInCart.toString()
        }
        textViewProductName.text = product.name
        textViewProductPrice.text = PriceInfo(product.price.value, product.price.currency).toPriceString(resources)

        if (product.ingredients.isNullOrEmpty()) {
            textViewDescription.visibility = View.GONE
        } else {
            product.ingredients?.let {
                textViewDescription.text = it
                textViewDescription.visibility = View.VISIBLE
            }
        }

        // A non-zero counter sets that exact quantity. Zero removes the cart's whole quantity of
        // the product. Zero is reachable only with the floor at 0, that is, for a product already
        // in the cart.
        footerButtonAdd.setOnClickListener {
            if (textViewQuantity.text.toString().toInt() != 0) {
                cartAddRemovePresenter.setProductQuantity(
                    product.id, textViewQuantity.text.toString().toInt(), 1, invitationOrderId
                )
            } else {
                cartAddRemovePresenter.removeProduct(product.id, product.quantityInCart)
            }
            toggleFooterOf(false)
        }

        // The counter has no upper bound. The label reads ok when the count is back to the cart's
        // quantity and save for any other count.
        buttonPlus.setOnClickListener {
            textViewQuantity.text = (textViewQuantity.text.toString().toInt() + 1).toString()
            buttonMinus.isEnabled = true
            if (textViewQuantity.text == product.quantityInCart.toString()) {
                footerButtonAdd.text = getString(R.string.footer_ok)
            } else {
                footerButtonAdd.text = getString(R.string.footer_save)
            }
        }

        // The counter never goes below restaurantDeliveryMode. Example with floor 0 and 3 in the
        // cart: 3 goes to 2, which shows save, and later 1 goes to 0, which disables minus and
        // shows delete. With floor 1, reaching 1 disables minus and leaves the label as it was.
        buttonMinus.setOnClickListener {
            if (textViewQuantity.text.toString().toInt() > restaurantDeliveryMode) {
                textViewQuantity.text = (textViewQuantity.text.toString().toInt() - 1).toString()
                if (textViewQuantity.text.toString().toInt() == restaurantDeliveryMode) {
                    buttonMinus.isEnabled = false
                    if (restaurantDeliveryMode == 0) {
                        footerButtonAdd.text = getString(R.string.footer_delete)
                    }
                } else if (textViewQuantity.text == product.quantityInCart.toString()) {
                    footerButtonAdd.text = getString(R.string.footer_ok)
                } else {
                    footerButtonAdd.text = getString(R.string.footer_save)
                }
            }
        }

        // Applied last, so a non-zero quantity passed in wins over the value chosen from
        // product.quantityInCart and enables minus.
        if (quantityInCart != 0) {
            textViewQuantity.text = quantityInCart.toString()
            buttonMinus.isEnabled = true
        }
    }

    /**
     * Runs at the end of showRestaurantInfo and overwrites some of its texts, textViewWorkTime and
     * textViewMinOrder, according to deliveryType and the restaurant's delivery flag. It also
     * binds the restaurant share button.
     */
    private fun showDeliveryInfo(restaurantInfo: RestaurantInfo) {
        shareButtonView.setOnShareClick {
            restaurantInfoPresenter.requestShareLink("restaurant", restaurantInfo.id)
        }

        // In delivery mode the work time becomes the ordering window, printed as two HH.mm times
        // joined by a dash, for example 10.00-22.00.
        if (deliveryType == 1) {
            textViewDeliveryWorkTime.text = restaurantInfo.getDeliveryOrderingStartTime().toLocalTime().toString("HH.mm") + "-" +
                    restaurantInfo.getDeliveryOrderingFinishTime().toLocalTime().toString("HH.mm")
            textViewWorkTime.text = restaurantInfo.getDeliveryOrderingStartTime().toLocalTime().toString("HH.mm") + "-" +
                    restaurantInfo.getDeliveryOrderingFinishTime().toLocalTime().toString("HH.mm")
            textViewWorkTimeDescription.text = getString(R.string.restaurant_info_delivery_work_time)
        } else {
            textViewWorkTimeDescription.text = getString(R.string.restaurant_info_delivery_work_time)
        }

        // Runs for delivery mode or for a restaurant that delivers. It puts the delivery price
        // into the minimum-order slot and the delivery cost into the rating slot.
        if (deliveryType == 1 || restaurantInfo.type.delivery) {
            additionalDeliveryBlock.visibility = View.VISIBLE
            textViewMinOrder.text = restaurantInfo.deliveryPriceInfo.toDeliveryPriceString(resources)
            textViewMinOrderDescription.text = getString(R.string.restaurant_info_minimal_check_delivery)
            // toInt() drops the fraction, so only the integer part of the paid-delivery value is
            // compared with 0 here and in the cost text below.
            if (restaurantInfo.paidDelivery.value.toInt() == 0) {
                textViewMinOrder.text = resources.getString(R.string.restaurant_info_free_delivery)
                textViewMinOrderDescription.text = ""
            }
            ratingSubtitleTextView.text = resources.getString(R.string.restaurant_info_delivery_cost)
            // The rating slot shows the delivery cost: a zero label, a single price when the
            // minimum equals the paid value, or a range otherwise. In the range, DecimalFormat
            // "#.##" keeps at most two decimals without trailing zeros, so 150.0 prints as "150"
            // and 99.456 as "99.46".
            if (restaurantInfo.paidDelivery.value.toInt() == 0) {
                ratingTitleTextView.text = "0 " + resources.getString(R.string.restaurant_info_zero_delivery_postfix)
            } else if (restaurantInfo.paidDelivery.value == restaurantInfo.minPaidDelivery.value) {
                ratingTitleTextView.text = restaurantInfo.paidDelivery.toDeliveryPriceString(resources)
            } else {
                val minPrice = DecimalFormat("#.##").format(restaurantInfo.minPaidDelivery.value)
                ratingTitleTextView.text = minPrice + " - " + restaurantInfo.paidDelivery.toDeliveryPriceString(resources)
            }

            // The delivery-time line has five cases. Both times at 0 hide the block. Equal times
            // print one value. A non-zero maximum with deliveryTime at 0 prints the maximum. Both
            // non-zero print a range. A maximum of 0 with a non-zero deliveryTime hides the block.
            // Example: 30 and 60 print the label, then "30 - 60", then the postfix.
            val maxDeliveryTime = restaurantInfo.maxDeliveryTime
            val deliveryTime = restaurantInfo.deliveryTime
            if (maxDeliveryTime == 0 && deliveryTime == 0) {
                additionalDeliveryBlock.visibility = View.GONE
            } else if (maxDeliveryTime == deliveryTime) {
                bottomDeliveryTimeTextView.text = resources.getString(R.string.restaurant_info_delivery_time) + " " +
                        maxDeliveryTime + " " + resources.getString(R.string.restaurant_info_delivery_time_postfix)
            } else if (maxDeliveryTime == 0 && deliveryTime != 0) {
                additionalDeliveryBlock.visibility = View.GONE
            } else if (maxDeliveryTime != 0 && deliveryTime == 0) {
                bottomDeliveryTimeTextView.text = resources.getString(R.string.restaurant_info_delivery_time) + " " +
                        maxDeliveryTime + " " + resources.getString(R.string.restaurant_info_delivery_time_postfix)
            } else if (maxDeliveryTime != 0 && deliveryTime != 0) {
                bottomDeliveryTimeTextView.text = resources.getString(R.string.restaurant_info_delivery_time) + " " +
                        deliveryTime + " - " + maxDeliveryTime + " " +
                        resources.getString(R.string.restaurant_info_delivery_time_postfix)
            }
            restaurantInfo.maxDeliveryTime
            if (restaurantInfo.maxDeliveryTime == 0 && restaurantInfo.deliveryTime == 0) {
                additionalDeliveryBlock.visibility = View.GONE
            }
        }

        // A restaurant without delivery always ends in rating mode, whatever deliveryType says.
        // The star and the rating replace the cost texts and the extra block is hidden.
        if (!restaurantInfo.type.delivery) {
            starIcon.visibility = View.VISIBLE
            textViewMinOrderDescription.text = getString(R.string.restaurant_info_minimal_check)
            ratingSubtitleTextView.text = getString(R.string.restaurant_info_rating)
            ratingTitleTextView.text = restaurantInfo.rating.toString()
            additionalDeliveryBlock.visibility = View.GONE
        }
    }

    /**
     * Only step 3 shows anything: the categories tooltip anchored to the stretchable fab, after
     * which the presenter is told it was shown. mToolTipsManager must already exist, which holds
     * because only the showTooltips timer calls this.
     */
    private fun showCategoriesTooltip(step: Int) {
        if (step == 3) {
            val builder = ToolTip.Builder(
                this, stretchableFabView, floatingButtonLayout,
                getString(R.string.menu_categories), 3
            )
            builder.setBackgroundColor(ContextCompat.getColor(this, R.color.coral_pink))
            mToolTipsManager.show(builder.build())
            restaurantInfoPresenter.onCategoriesTooltipShown()
        }
    }

    // number of categories below the last visible one
    private fun computeRemainingCategories(): Int {
        val lastVisibleItem = (recyclerViewCategories.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() + 1
        Log.v("CATEGORIESSS", "lastVisibleItem: $lastVisibleItem")
        Log.v("CATEGORIESSS", "total items: " + categoriesAdapter.categories.size)
        val remaining = categoriesAdapter.categories.size - lastVisibleItem
        Log.v("CATEGORIESSS", "s: $remaining")
        return remaining
    }

    /**
     * Over 200 ms, fades the category list out and the stretchable fab in, and hides fabRoot and
     * cartRoot through toggleFabAndCart(false). The list is set to GONE, and the fab to VISIBLE,
     * only when the list animation ends.
     */
    private fun hideFooterAndFab() {
        val animationFab = ObjectAnimator.ofFloat(stretchableFabView, "alpha", 0.0f, 1.0f)
        val animationCategoriesList = ObjectAnimator.ofFloat(recyclerViewCategories, "alpha", 1.0f, 0.0f)
        animationCategoriesList.addListener(object : Animator.AnimatorListener {
            @SuppressLint("RestrictedApi")
            override fun onAnimationEnd(animation: Animator) {
                recyclerViewCategories.visibility = View.GONE
                stretchableFabView.visibility = View.VISIBLE
            }

            override fun onAnimationStart(animation: Animator) {
                toggleFabAndCart(false)
                // Saves which gradients were showing so showFabAndCategories can restore them.
                // When both are already GONE, none of the branches match and fadeState keeps its
                // previous value.
                if (fadeGradientTop.visibility == View.VISIBLE && fadeGradientBottom.visibility == View.VISIBLE) {
                    fadeState = 2
                } else if (fadeGradientTop.visibility == View.VISIBLE && fadeGradientBottom.visibility == View.GONE) {
                    fadeState = 1
                } else if (fadeGradientTop.visibility == View.GONE && fadeGradientBottom.visibility == View.VISIBLE) {
                    fadeState = 0
                }
                fadeGradientBottom.visibility = View.GONE
                fadeGradientTop.visibility = View.GONE
                Log.v("FADEEE", "fadeState: $fadeState")
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animationFab.duration = 200L
        animationCategoriesList.duration = 200L
        animationFab.start()
        animationCategoriesList.start()
    }

    /**
     * The reverse of hideFooterAndFab. At the start it shows fabRoot, cartRoot and the list, and
     * at the end it hides the stretchable fab.
     */
    private fun showFabAndCategories() {
        val animationFab = ObjectAnimator.ofFloat(stretchableFabView, "alpha", 1.0f, 0.0f)
        val animationCategoriesList = ObjectAnimator.ofFloat(recyclerViewCategories, "alpha", 0.0f, 1.0f)
        animationCategoriesList.addListener(object : Animator.AnimatorListener {
            @SuppressLint("RestrictedApi")
            override fun onAnimationEnd(animation: Animator) {
                stretchableFabView.visibility = View.GONE
                // The gradients come back only while categories remain below the visible ones.
                // Example: fadeState 1 with 0 remaining hides both gradients instead of showing
                // the top one.
                if (computeRemainingCategories() > 0) {
                    when (fadeState) {
                        0 -> {
                            fadeGradientTop.visibility = View.GONE
                            fadeGradientBottom.visibility = View.VISIBLE
                        }
                        1 -> {
                            fadeGradientTop.visibility = View.VISIBLE
                            fadeGradientBottom.visibility = View.GONE
                        }
                        2 -> {
                            fadeGradientTop.visibility = View.VISIBLE
                            fadeGradientBottom.visibility = View.VISIBLE
                        }
                    }
                } else {
                    fadeGradientBottom.visibility = View.GONE
                    fadeGradientTop.visibility = View.GONE
                }
            }

            override fun onAnimationStart(animation: Animator) {
                toggleFabAndCart(true)
                recyclerViewCategories.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animationFab.duration = 200L
        animationCategoriesList.duration = 200L
        animationFab.start()
        animationCategoriesList.start()
    }

    /**
     * Cart shown: the button layout slides up by the dimension and gets a top margin of twice 60
     * dp. Cart hidden: it moves down by one twentieth of that distance and gets a top margin of 60
     * dp. The bottom margin is -60 dp in both cases. Example at density 2: margin 120 px, top
     * margin 240 or 120, bottom margin -120.
     */
    private fun moveFloatingButtons(isCartShown: Boolean) {
        val distance = resources.getDimensionPixelSize(R.dimen.fab_translate_animation_distance)
        val translation = if (isCartShown) -distance else distance / 20
        val margin = (60 * applicationContext.resources.displayMetrics.density).toInt()
        floatingButtonLayout.animate().translationY(translation.toFloat()).setDuration(200L).setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // The spacer views are hidden while the cart bar is up and shown again when it
                // goes away.
                if (isCartShown) {
                    emptyViewForCategories.visibility = View.GONE
                    emptyViewForFade.visibility = View.GONE
                    val params: ViewGroup.MarginLayoutParams = CoordinatorLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.setMargins(0, margin * 2, 0, -margin)
                    floatingButtonLayout.layoutParams = params
                } else {
                    emptyViewForCategories.visibility = View.VISIBLE
                    emptyViewForFade.visibility = View.VISIBLE
                    val params: ViewGroup.MarginLayoutParams = CoordinatorLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.setMargins(0, margin, 0, -margin)
                    floatingButtonLayout.layoutParams = params
                }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        }).start()
    }

    /**
     * Fades fabRoot and cartRoot together over 100 ms. Their visibility changes only in the
     * fabRoot animator's listener: both become VISIBLE when a show starts, so the fade can be
     * seen, and GONE when a hide ends.
     */
    private fun toggleFabAndCart(show: Boolean) {
        val animation: ObjectAnimator
        val animationCart: ObjectAnimator
        if (show) {
            animation = ObjectAnimator.ofFloat(fabRoot, "alpha", 0.0f, 1.0f)
            animationCart = ObjectAnimator.ofFloat(cartRoot, "alpha", 0.0f, 1.0f)
        } else {
            animation = ObjectAnimator.ofFloat(fabRoot, "alpha", 1.0f, 0.0f)
            animationCart = ObjectAnimator.ofFloat(cartRoot, "alpha", 1.0f, 0.0f)
        }
        animation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                if (!show) {
                    fabRoot.visibility = View.GONE
                    cartRoot.visibility = View.GONE
                }
            }

            override fun onAnimationStart(animation: Animator) {
                if (show) {
                    fabRoot.visibility = View.VISIBLE
                    cartRoot.visibility = View.VISIBLE
                }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animation.duration = 100L
        animationCart.duration = 100L
        animation.start()
        animationCart.start()
    }

    /**
     * Plays the footer's appear or disappear animation resource. The card becomes VISIBLE when the
     * appear animation starts and GONE when the disappear animation ends. fabRoot and cartRoot
     * follow the footer, and closing it also fades the product picture out.
     */
    private fun toggleFooterOf(show: Boolean) {
        val animation = when (show) {
            true -> AnimationUtils.loadAnimation(applicationContext, R.anim.footer_animation_appear)
            false -> AnimationUtils.loadAnimation(applicationContext, R.anim.footer_animation_disappear)
        }
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                if (!show) {
                    addProductCardView.visibility = View.GONE
                }
            }

            override fun onAnimationStart(animation: Animation?) {
                if (show) {
                    addProductCardView.visibility = View.VISIBLE
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        addProductCardView.startAnimation(animation)
        toggleFabAndCart(show)
        if (!show) {
            productImageView.animate().alpha(0.0f).setDuration(200L)
        }
    }

    /**
     * Confirming falls back to export by clicking its chip, which also resets the presenter's
     * address and the basket's zone.
     */
    override fun showAddressNotDefinedDialog() {
        val dialog = AlertDialog.Builder(this)
            .setTitle("\u0412\u043d\u0438\u043c\u0430\u043d\u0438\u0435")
            .setMessage("\u0410\u0434\u0440\u0435\u0441 \u043d\u0435 \u043e\u043f\u0440\u0435\u0434\u0435\u043b\u0435\u043d")
            .setPositiveButton(getString(R.string.ok)) { dialogInterface, _ ->
                chipExport.performClick()
                dialogInterface.dismiss()
            }
            .create()
        dialog.show()
    }

    /**
     * Also ends the spinner that the stretchable fab's reset shows before reloading.
     */
    override fun showProducts(products: List<ProductWithFlag>) {
        progressBar.visibility = View.GONE
        newProductsAdapter.replaceItems(products)
    }

    /**
     * Only pickup mode takes the status text. In delivery mode the description set in
     * showDeliveryInfo stays.
     */
    override fun showWorkTimeStatus(statusText: String) {
        if (deliveryType == 0) {
            textViewWorkTimeDescription.text = statusText
        }
    }

    override fun showFavoriteProducts(products: List<Product>) {
        favoriteProductsAdapter.clearItems()
        favoriteProductsAdapter.addItems(products)
        recyclerViewFavoriteProducts.show()
        textViewFavoriteProductsTitle.show()
    }

    /**
     * Shows one composite step and binds its buttons to that step's combination. Next requires a
     * non-empty selection, and otherwise shows a snackbar. Back sends true in place of Next's
     * false. Final hides the view and adds the dish by the presenter's compositeProductId. Close
     * only hides the view.
     */
    override fun showCompositeDish(dishStep: CompositeDish) {
        compositeDishView.showStep(dishStep)
        compositeDishView.visibility = View.VISIBLE
        compositeDishView.setOnNextClick { stepIndex, list ->
            if (list.isNotEmpty()) {
                restaurantInfoPresenter.selectCompositeStep(
                    restaurantInfoPresenter.compositeProductId, stepIndex, dishStep.combination, false, list
                )
            } else {
                viewData.showSnackbar("\u0432\u044b\u0431\u0435\u0440\u0435\u0442\u0435 \u043f\u0443\u043d\u043a\u0442 \u043c\u0435\u043d\u044e")
            }
        }
        compositeDishView.setOnBackClick { stepIndex, list ->
            restaurantInfoPresenter.selectCompositeStep(
                restaurantInfoPresenter.compositeProductId, stepIndex, dishStep.combination, true, list
            )
        }
        compositeDishView.setOnFinalClick {
            compositeDishView.visibility = View.GONE
            cartAddRemovePresenter.addCompositeDish(restaurantInfoPresenter.compositeProductId, dishStep.combination)
        }
        compositeDishView.setOnCloseClick {
            compositeDishView.visibility = View.GONE
        }
    }

    /**
     * lastOrder must be non-null here, because the cart price is read from it with !!.
     */
    override fun showCartButton() {
        cartPrice.text = cartAddRemovePresenter.lastOrder!!.cost.toPriceString(resources)
        moveFloatingButtons(true)
    }

    override fun showFavoriteProgress() {
        fabProgressCircle.show()
    }

    override fun openProductInfo(product: Product) {
        startActivity(ProductInfoActivity.createIntent(this, product.id, invitationOrderId))
    }

    /**
     * Wrapped in runOnUiThread so it may be called from any thread, unlike the other state
     * methods.
     */
    override fun showLoadingState() {
        runOnUiThread {
            viewFlipper.displayedChild = 0
        }
    }

    override fun showUnauthorizedDialog() {
        val dialog = UnauthorizedDialog(this)
        dialog.setLoginListener {
            startActivity(AuthorizeActivity.createIntent(this))
        }
        dialog.show()
    }

    override fun showClearCartConfirmation(message: String) {
        val title = getString(R.string.cart_confirm_clear_title)
        val positiveButton = getString(R.string.cart_confirm_clear_positive_button)
        val negativeButton = getString(R.string.cart_confirm_clear_negative_button)
        // Only confirming adds the pending product.
        val dialog = ConfirmDialog(this, title, message, positiveButton, negativeButton)
        dialog.setOnConfirm {
            cartAddRemovePresenter.addPendingProductToCart()
        }
        dialog.show()
    }

    override fun updateFavoriteProductQuantity(product: CartProduct) {
        favoriteProductsAdapter.updateQuantity(product.id, product.quantity)
    }

    override fun resetFavoriteProduct(productId: Int) {
        favoriteProductsAdapter.resetProduct(productId)
    }

    /**
     * Fills the header, the prices, the favourite state and the liked avatars. It then shows or
     * hides the delivery block, lets showDeliveryInfo adjust the texts, and hides the chips the
     * restaurant does not support. Last, it replays the presenter's stored delivery method.
     * DELIVERY is not replayed here, because it needs an address, which showAddress handles.
     */
    override fun showRestaurantInfo(restaurantInfo: RestaurantInfo) {
        Glide.with(this)
            .load(restaurantInfo.image)
            .apply(
                RequestOptions.centerCropTransform()
                    .placeholder(R.drawable.ic_no_photo_stub)
                    .error(R.drawable.ic_no_photo_stub)
            )
            .into(imageViewRestaurantPhoto)
        restaurantName = restaurantInfo.name
        restaurantAddress = restaurantInfo.address
        textViewName.text = restaurantInfo.name
        textViewAddress.text = restaurantInfo.address
        textViewWorkTime.text = restaurantInfo.getWorkTime()
        textViewMinOrder.text = restaurantInfo.price.toPriceString(resources)
        isFavorite = restaurantInfo.isFavorite
        likedAdapter.setRestaurants(restaurantInfo.liked, restaurantInfo.likedCount)

        if (restaurantInfo.type.delivery) {
            deliveryInfoLayout.visibility = View.VISIBLE
            textViewDeliveryMinOrder.text = restaurantInfo.deliveryPriceInfo.toDeliveryPriceString(resources)
            textViewDeliveryWorkTime.text = restaurantInfo.getDeliveryOrderingStartTime().toLocalTime().toString("HH.mm") + "-" +
                    restaurantInfo.getDeliveryOrderingFinishTime().toLocalTime().toString("HH.mm")
            textViewWorkTime.text = restaurantInfo.getDeliveryOrderingStartTime().toLocalTime().toString("HH.mm") + "-" +
                    restaurantInfo.getDeliveryOrderingFinishTime().toLocalTime().toString("HH.mm")
            textViewDeliveryInterval.text = restaurantInfo.deliveryIntegval.toString() + " " +
                    resources.getString(R.string.restaurant_info_delivery_time_postfix)
        } else {
            deliveryInfoLayout.visibility = View.GONE
        }

        showDeliveryInfo(restaurantInfo)

        // With no description the info icon is hidden. Otherwise a tap asks the presenter to open
        // the description.
        if (TextUtils.isEmpty(restaurantInfo.description)) {
            imageViewRestaurantInfo.hide()
        } else {
            imageViewRestaurantInfo.setOnClickListener {
                restaurantInfoPresenter.onDescriptionClick(restaurantInfo)
            }
        }

        if (!restaurantInfo.type.delivery) {
            chipDelivery.visibility = View.GONE
            addressButton.visibility = View.GONE
        }
        if (!restaurantInfo.type.export) {
            chipExport.visibility = View.GONE
        }
        if (!restaurantInfo.type.booking) {
            chipPreorder.visibility = View.GONE
        }

        // EXPORT is replayed only while its chip is visible. PREORDER with its chip hidden falls
        // back to an export click. Any other value leaves the chips as they are.
        when (restaurantInfoPresenter.deliveryMethod) {
            "EXPORT" -> if (chipExport.visibility == View.VISIBLE) chipExport.performClick()
            "PREORDER" -> if (chipPreorder.visibility == View.VISIBLE) chipPreorder.performClick() else chipExport.performClick()
        }

        // Both info cards open the same dialog with the restaurant's delivery terms.
        infoCard3.setOnClickListener {
            showInfoDialog(getString(R.string.restaurant_info_delivery_terms), restaurantInfo.deliveryDescription)
        }
        infoCard1.setOnClickListener {
            showInfoDialog(getString(R.string.restaurant_info_delivery_terms), restaurantInfo.deliveryDescription)
        }
    }

    /**
     * The order matters: the presenters are attached before setupRecyclerViews calls into them.
     * The basket gets its delivery mode from the intent after the chip listeners exist.
     * onViewReady runs after the listeners are wired.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        restaurantInfoPresenter.attachView(this)
        cartQuantityPresenter.attachView(this)
        cartAddRemovePresenter.attachView(this)
        setupToolbar()
        setupRecyclerViews()
        cartQuantityPresenter.loadData()
        cartAddRemovePresenter.observeCart()
        cartAddRemovePresenter.observeCartErrors()
        cartAddRemovePresenter.setDeliveryMode(deliveryType)
        restaurantInfoPresenter.onViewReady()

        // With the permission already granted the address search opens at once. Otherwise
        // requestLocationPermission checks location services, then asks.
        addressButton.setOnClickListener {
            if (tooltipsHelper.isGranted("android.permission.ACCESS_FINE_LOCATION")) {
                startActivity(FindAddressActivity.createIntent(this))
            } else {
                requestLocationPermission()
            }
        }

        // opened from a deep link: rebuild the news back stack
        if (restaurantInfoPresenter.deepLinkType.isNotEmpty()) {
            when (restaurantInfoPresenter.deepLinkType) {
                "news" -> {
                    if (restaurantInfoPresenter.deepLinkId.isNotEmpty()) {
                        val stackBuilder = TaskStackBuilder.create(this).addNextIntent(NewsActivity.createIntent(this))
                        stackBuilder.addNextIntent(ArticleActivity.createIntent(this, restaurantInfoPresenter.deepLinkId))
                            .startActivities()
                    } else {
                        startActivity(NewsActivity.createIntent(this))
                    }
                }
            }
            restaurantInfoPresenter.clearDeepLinkType()
            restaurantInfoPresenter.clearDeepLinkId()
        }
    }

    override fun hideFavoriteProgress() {
        fabProgressCircle.hideWithKeepSizes()
    }

    /**
     * Only banner types 1, 2 and 3 open BannerActivity, with the banner's fields passed one by
     * one. Any other type does nothing.
     */
    override fun openBanner(banner: Banner) {
        if (banner.type == 1 || banner.type == 2 || banner.type == 3) {
            val list = ArrayList<Banner>()
            list.add(banner)
            list.add(banner)
            list.add(banner)
            list.add(banner)
            startActivity(
                BannerActivity.createIntent(
                    this, banner.id, banner.title, banner.text,
                    banner.type, banner.color, banner.color2, banner.buttons
                )
            )
        }
    }

    /**
     * Yes keeps the screen open, and no closes it.
     */
    override fun showOtherCityDialog() {
        val dialog = AlertDialog.Builder(this)
            .setMessage("\u0412\u044b \u0443\u0432\u0435\u0440\u0435\u043d\u044b, \u0447\u0442\u043e \u0445\u043e\u0442\u0438\u0442\u0435 \u0441\u0434\u0435\u043b\u0430\u0442\u044c \u0437\u0430\u043a\u0430\u0437 \u0432 \u0440\u0435\u0441\u0442\u043e\u0440\u0430\u043d\u0435 \u0438\u0437 \u0434\u0440\u0443\u0433\u043e\u0433\u043e \u0433\u043e\u0440\u043e\u0434\u0430?")
            .setPositiveButton(R.string.yes) { _, _ -> }
            .setNegativeButton(R.string.no) { dialogInterface, _ ->
                dialogInterface.dismiss()
                finish()
            }
            .create()
        dialog.show()
    }

    /**
     * shareMessage is used as a format string whose two arguments are fixed literals. The link is
     * appended directly after the result, and the same text goes into both the subject and the
     * body extras. Both share buttons are reset after the chooser starts.
     */
    override fun shareLink(link: String, shareMessage: String) {
        val intent = Intent("android.intent.action.SEND")
        intent.type = "text/plain"
        val message = String.format(
            shareMessage,
            "\u0441\u0443\u0431\u0442\u0430\u0439\u0442\u043b",
            "\u0441\u0443\u0431\u0442\u0430\u0439\u0442\u043b2"
        )
        val text = message + link
        intent.putExtra("android.intent.extra.SUBJECT", text)
        intent.putExtra("android.intent.extra.TEXT", text)
        startActivity(Intent.createChooser(intent, "Share using"))
        shareButtonView.showShareButton()
        shareButtonViewProduct.showShareButton()
    }

    /**
     * Calling this again cancels the pending timer and replaces the manager, so only one tooltip
     * sequence runs at a time. The timer lasts 10 s with 1 s ticks.
     */
    override fun showTooltips() {
        tooltipsTimer?.cancel()
        mToolTipsManager = ToolTipsManager()
        var tickCount = 0
        // the categories tooltip is shown on the fourth tick and dismissed when the timer ends
        tooltipsTimer = object : CountDownTimer(10000L, 1000L) {
            override fun onFinish() {
                mToolTipsManager.findAndDismiss(stretchableFabView)
            }

            override fun onTick(millisUntilFinished: Long) {
                if (tickCount == 3) {
                    showCategoriesTooltip(tickCount)
                }
                tickCount++
            }
        }.start()
    }

    override fun isProductsEmpty(): Boolean {
        return newProductsAdapter.itemCount == 0
    }

    override fun hideFavoriteProducts() {
        recyclerViewFavoriteProducts.hide()
        textViewFavoriteProductsTitle.hide()
    }

    override fun openRestaurantDescription(restaurantName: String, restaurantDescription: String) {
        startActivity(RestaurantDescriptionActivity.createIntent(this, restaurantName, restaurantDescription))
    }

    /**
     * Also resets both share buttons before the dialog opens.
     */
    override fun showInfoDialog(title: String, message: String) {
        shareButtonView.showShareButton()
        shareButtonViewProduct.showShareButton()
        val dialog = AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { _, _ -> }
            .setOnDismissListener { }
            .create()
        dialog.show()
    }

    /**
     * CLEAR_TOP returns to an existing RestaurantsListActivity in the task, closing the activities
     * above it.
     */
    override fun openRestaurantsList() {
        val intent = RestaurantsListActivity.createIntent(this)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    /**
     * Opened for a result with request code 1. The fromRestInfo extra is set to 1.
     */
    override fun openCart() {
        val intent = Intent(this, CartActivity::class.java)
        intent.putExtra("fromRestInfo", 1)
        startActivityForResult(intent, 1)
    }

    override fun hideCartButton() {
        moveFloatingButtons(false)
    }

    /**
     * Setting the adapter's categories is the only step taken here.
     */
    override fun showCategories(categories: List<ProductCategory>) {
        categoriesAdapter.categories = categories
    }

    override fun injectDependencies() {
        appComponent?.injectRestaurantInfoNavigationActivity(this)
    }

    override fun showErrorMessage(message: String?, retryAction: () -> Unit) {
        viewData.showSnackbar(message)
    }

    override fun showCartProducts(productsList: List<CartProduct>) {
        categoriesAdapter.updateProducts(productsList)
    }

    override fun showLiked(avatars: List<Avatar>, likedCount: Int) {
        likedAdapter.setRestaurants(avatars, likedCount)
    }

    override fun openMap() {
        val intent = MapActivity.createIntent(this)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    override fun markFavorite() {
        isFavorite = true
        fabLike.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_active_heart))
    }

    /**
     * location1 is "latitude,longitude", for example "1.5,2.5" gives LatLng(1.5, 2.5). An empty
     * location1 leaves restaurantLocation unchanged. A non-empty address is put on the address
     * button and the stored delivery method is replayed, with DELIVERY falling back to export when
     * its chip is hidden. An empty address forces export.
     */
    override fun showAddress(address1: String, address2: String, location1: String, location2: String) {
        val coordinates = location1.split(",")
        location2.split(",")
        if (location1.isNotEmpty()) {
            restaurantLocation = LatLng(coordinates[0].toDouble(), coordinates[1].toDouble())
        }
        if (address1.isNotEmpty()) {
            addressButton.text = address1
            when (restaurantInfoPresenter.deliveryMethod) {
                "DELIVERY" -> if (chipDelivery.visibility == View.VISIBLE) chipDelivery.performClick() else chipExport.performClick()
                else -> when (restaurantInfoPresenter.deliveryMethod) {
                    "EXPORT" -> if (chipExport.visibility == View.VISIBLE) chipExport.performClick()
                    "PREORDER" -> if (chipPreorder.visibility == View.VISIBLE) chipPreorder.performClick() else chipExport.performClick()
                }
            }
        } else {
            chipExport.performClick()
        }
    }

    override fun unmarkFavorite() {
        isFavorite = false
        fabLike.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_white_heart))
    }

    /**
     * Same rule as the cart bar. With cartRoot hidden, nothing is open, so the presenter is told
     * and the screen finishes. Otherwise back only closes the category list and the footer.
     */
    override fun onBackPressed() {
        if (cartRoot.visibility == View.GONE) {
            restaurantInfoPresenter.onBackPressed()
            finish()
        } else {
            hideFooterAndFab()
            if (addProductCardView.visibility == View.VISIBLE) {
                toggleFooterOf(false)
            }
        }
    }

    /**
     * The timer is cancelled before the presenters detach, so no tick fires into a detached
     * presenter or destroyed views.
     */
    override fun onDestroy() {
        tooltipsTimer?.cancel()
        tooltipsTimer = null
        restaurantInfoPresenter.detachView()
        cartQuantityPresenter.detachView()
        cartAddRemovePresenter.detachView()
        super.onDestroy()
    }

    /**
     * Reloads the restaurant and the cart on every return to the screen, not only the first time.
     */
    override fun onResume() {
        restaurantInfoPresenter.loadRestaurant(extraId)
        cartAddRemovePresenter.loadCart()
        restaurantInfoPresenter.onResume()
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun showContentState() {
        viewFlipper.displayedChild = 2
    }

    override fun showErrorState() {
        viewFlipper.displayedChild = 1
    }

    override fun refreshFavoriteProduct(productId: Int) {
        favoriteProductsAdapter.refreshProduct(productId)
    }

    override fun showCartCount(count: Int) {}

    override fun hideCartCount() {}

    // BasketPresenter reaches the cart bar, the category badges and the favourites strip through
    // the BaseListView callbacks: a cart of this restaurant shows the bar, an empty one hides it.
    override fun showItems(items: List<CartProduct>) = showCartProducts(items)

    override fun hideLoading2() = showCartButton()

    override fun showLoading() = hideCartButton()

    override fun showMessage2(message: String) = showClearCartConfirmation(message)

    override fun showConfirmation(message: String?, callback: () -> Unit) = showErrorMessage(message, callback)

    override fun showItemAdded(product: CartProduct) = updateFavoriteProductQuantity(product)

    override fun showItemRemoved(productId: Int) = resetFavoriteProduct(productId)

    override fun showItemUpdated(position: Int) = refreshFavoriteProduct(position)

    override fun onCartCleared() {}

    override fun onProductAdded() {}

    override fun onProductRemoved() {}

    companion object {
        /**
         * The invitation id defaults to an empty string, so invitationOrderId's !! never fails for
         * intents built here. No "delivery" extra is put, so deliveryType reads 0 unless the
         * caller adds it.
         */
        fun createIntent(context: Context, restaurantId: Int, invitationOrderId: String = ""): Intent {
            return Intent(context, RestaurantInfoNavigationActivity::class.java)
                .putExtra("ru.cynetro.foodle.extras.extraId", restaurantId)
                .putExtra("ru.cynetro.foodle.extras.extraInvitationId", invitationOrderId)
        }
    }
}
