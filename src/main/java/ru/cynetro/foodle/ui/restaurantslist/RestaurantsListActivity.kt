/*
 * Shows a list of restaurants and hands loading, filtering and search to an injected presenter,
 * which calls back through the RestaurantsListView methods. initContent reads the FilterResult
 * extra and merges its kitchen selection into the presenter's saved sort filter. It also applies
 * an optional delivery address from the intent, then wires the toolbar, search view and adapter.
 * Every resume registers a local broadcast receiver for location updates, reloads the cart and
 * list, and may check for a downloaded app update; pause unregisters the receiver, and destroy
 * detaches the presenter. Several callbacks leave this screen for the map, banner, restaurant
 * info, cart or filter screens.
 */
package ru.cynetro.foodle.ui.restaurantslist

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.tasks.Task
import com.miguelcatalan.materialsearchview.MaterialSearchView
import foodle.platform.gdjx.R
import javax.inject.Inject
import ru.cynetro.foodle.background.ListLocationUpdatesService
import ru.cynetro.foodle.background.LocationUpdatesService
import ru.cynetro.foodle.model.Banner
import ru.cynetro.foodle.model.FilterResult
import ru.cynetro.foodle.model.PriceInfo
import ru.cynetro.foodle.model.RestaurantShort
import ru.cynetro.foodle.navigation.BaseNavigationActivity
import ru.cynetro.foodle.ui.banner.BannerActivity
import ru.cynetro.foodle.ui.cart.CartActivity
import ru.cynetro.foodle.ui.common.ToolbarHost
import ru.cynetro.foodle.ui.filter.RestaurantFilterActivity
import ru.cynetro.foodle.ui.map.MapActivity
import ru.cynetro.foodle.ui.restaurantinfo.RestaurantInfoNavigationActivity
import ru.cynetro.foodle.util.addVerticalDivider
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.formatAsPrice
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.hideSoftKeyboard
import ru.cynetro.foodle.util.show
import ru.cynetro.foodle.util.showSoftKeyboard

/**
 * presenter and restaurantsAdapter are lateinit, so any use before injectDependencies has filled
 * them throws UninitializedPropertyAccessException.
 */
class RestaurantsListActivity : BaseNavigationActivity(), RestaurantsListView, ToolbarHost {
    override val layoutResId = R.layout.activity_restaurants_list

    @Inject
    lateinit var restaurantsAdapter: RestaurantAdapter

    /**
     * Assigned once in initContent and reused by the retry button, so the retry reapplies the
     * merged sort filter rather than the raw extra.
     */
    private lateinit var filterResult: FilterResult

    override val currentTabIndex = 1

    override val textViewErrorMessage by bindView<TextView>(R.id.textViewErrorMessage)
    override val buttonRetry by bindView<Button>(R.id.buttonRetry)
    override val viewLoading by bindView<View>(R.id.viewLoading)
    override val viewError by bindView<View>(R.id.viewError)
    val cartView by bindView<CardView>(R.id.cartView)
    val tvCartPrice by bindView<TextView>(R.id.tvCartPrice)
    val addressLayout by bindView<RelativeLayout>(R.id.addressLayout)
    val addressLayoutTextView by bindView<TextView>(R.id.addressLayoutTextView)

    // search delivery from map
    private val searchFromMap: Boolean by lazy { intent.getBooleanExtra("searchFromMap", false) }
    /**
     * Read lazily from the launching intent on first access. The coordinates fall back to 0.0 when
     * absent. A non-null address is what turns on delivery mode in initContent, onResume,
     * showCartCount and setupToolbar.
     */
    val initDeliveryAddress: String? by lazy { intent.getStringExtra("delivery_address") }
    val deliveryAddressLat: Double by lazy { intent.getDoubleExtra("delivery_address_lat", 0.0) }
    val deliveryAddressLong: Double by lazy { intent.getDoubleExtra("delivery_address_long", 0.0) }

    private val viewEmptyRestaurantsFilter: View by bindView(R.id.viewEmptyRestaurantsFilter)
    private val recyclerViewRestaurants: RecyclerView by bindView(R.id.recyclerViewRestaurants)
    override val emptyView: RecyclerView by lazy { recyclerViewRestaurants }
    private val searchView: MaterialSearchView by bindView(R.id.searchView)

    /**
     * Assigned only in onResume when notifications are enabled; showUpdateSnackbar is reached only
     * from that branch, so the field is set before it is used there.
     */
    lateinit var appUpdateManager: AppUpdateManager
    lateinit var appUpdateInfoTask: Task<AppUpdateInfo>

    @Inject
    lateinit var presenter: RestaurantsListPresenter

    private val locationSettingsHelper by lazy { RxPermissions(this) }
    private val locationManager by lazy { getSystemService(Context.LOCATION_SERVICE) as LocationManager }

    override fun showContent() {
        restaurantsAdapter.restoreRestaurants()
    }

    /**
     * Unregisters the receiver that onResume registers, so each resume/pause pair registers and
     * removes it once and no location broadcasts arrive while the screen is paused.
     */
    override fun onPause() {
        LocalBroadcastManager.getInstance(this@RestaurantsListActivity)
            .unregisterReceiver(locationReceiver)
        super.onPause()
    }

    override val contentView get() = viewError

    override val messageView get() = textViewErrorMessage

    override fun showError() {
        sideMenuAdapter.showError()
    }

    override val loadingView get() = viewLoading

    override fun showRetry() {
        sideMenuAdapter.showRetry()
    }

    private val locationReceiver = LocationReceiver()

    /**
     * The receiver is registered before the reload so location updates reach the presenter during
     * it, and presenter.city is set from the delivery address before reloadList is called.
     */
    override fun onResume() {
        super.onResume()
        val localBroadcastManager = LocalBroadcastManager.getInstance(this@RestaurantsListActivity)
        localBroadcastManager.registerReceiver(
            locationReceiver,
            IntentFilter(ListLocationUpdatesService.companion.broadcastAction)
        )
        presenter.loadCart()

        // Set custom delivery address
        initDeliveryAddress?.let {
            presenter.city = it
        }

        presenter.reloadList()

        if (presenter.isNotificationsEnabled()) {
            // APP UPDATE MANAGER
            appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
            appUpdateInfoTask = appUpdateManager.appUpdateInfo
            // Offer a restart once an update has been downloaded
            appUpdateInfoTask.addOnSuccessListener {
                // Any other install status is ignored, so nothing is shown while an update is
                // still pending or downloading.
                if (it.installStatus() == InstallStatus.DOWNLOADED) {
                    showUpdateSnackbar()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Submitting a query only hides loading; each text change goes to the presenter, which can
     * answer through filterByQuery. Closing the search hides suggestions and, when opened from the
     * map, returns there. setMenuItem needs the toolbar menu to be inflated already, which is why
     * setupToolbar calls this last.
     */
    private fun setupSearchView() {
        with(searchView) {
            setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    presenter.hideLoading()
                    return true
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    presenter.onSearchQueryChanged(newText)
                    return true
                }
            })
            setOnSearchViewListener(object : MaterialSearchView.SearchViewListener {
                override fun onSearchViewShown() {}

                override fun onSearchViewClosed() {
                    presenter.hideSuggestions()
                    if (searchFromMap) presenter.showFilterResult()
                }
            })
            setMenuItem(toolbar.menu.findItem(R.id.action_search))
        }
    }

    private fun showUpdateSnackbar() {
        // The !! throws if the layout has no restListRootLayout view; the indefinite snackbar
        // stays until RESTART calls completeUpdate to install the downloaded update.
        Snackbar.make(
            findViewById<View>(R.id.restListRootLayout)!!,
            "An update has just been downloaded.",
            Snackbar.LENGTH_INDEFINITE
        ).apply {
            setAction("RESTART") { appUpdateManager.completeUpdate() }
            setActionTextColor(resources.getColor(R.color.abc_background_cache_hint_selector_material_dark))
            show()
        }
    }

    /**
     * The adapter gets a mutable copy, and the list scrolls back to the top so a new result is
     * shown from its first item. When started from the map, the search opens without animation and
     * the keyboard is shown.
     */
    override fun showList(restaurants: List<RestaurantShort>) {
        restaurantsAdapter.setRestaurants(restaurants.toMutableList())
        recyclerViewRestaurants.scrollToPosition(0)
        if (searchFromMap) {
            searchView.showSearch(false)
            showSoftKeyboard(searchView)
        }
    }

    override fun showRestaurant(filterResult: FilterResult) {
        // NEW_TASK with CLEAR_TASK plus finish leaves the map as the only activity in a fresh
        // task, so back cannot return to this list.
        startActivity(MapActivity.createIntent(this, filterResult).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        })
        finish()
    }

    override fun showCategory(banner: Banner) {
        // Banners of any other type are ignored; only types 1, 2 and 3 open BannerActivity.
        if (banner.type == 1 || banner.type == 2 || banner.type == 3) {
            val buttons = ArrayList<Banner>()
            buttons.add(banner)
            buttons.add(banner)
            buttons.add(banner)
            buttons.add(banner)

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

    /**
     * The cart card becomes visible with the formatted total; hideProgress is what hides it again.
     */
    override fun showProductPrice(cost: PriceInfo) {
        tvCartPrice.text = cost.formatAsPrice(resources)
        cartView.visibility = View.VISIBLE
    }

    override fun showDetails(filterResult: FilterResult) {
        // Same task-clearing navigation as showRestaurant, plus the initDelivery flag set to true
        // for the map screen.
        startActivity(MapActivity.createIntent(this, filterResult).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra("initDelivery", true)
        })
        finish()
    }

    /**
     * Unlike the map navigation this does not finish, so back returns here; delivery=1 is added
     * only when this screen was opened with a delivery address.
     */
    override fun showCartCount(restaurantId: Int) {
        RestaurantInfoNavigationActivity.createIntent(this, restaurantId).apply {
            if (initDeliveryAddress != null) {
                putExtra("delivery", 1)
            }
            startActivity(this)
        }
    }

    /**
     * showCartEmpty and showEmpty swap the empty placeholder and the list, keeping exactly one of
     * the two visible.
     */
    override fun showCartEmpty() {
        viewEmptyRestaurantsFilter.show()
        recyclerViewRestaurants.hide()
    }

    override fun showEmpty() {
        viewEmptyRestaurantsFilter.hide()
        recyclerViewRestaurants.show()
    }

    override fun filterByQuery(query: String) {
        // Android's Filter runs the filtering on a worker thread and publishes the result on the
        // main thread, so the list updates after this returns.
        restaurantsAdapter.filter.filter(query)
    }

    /**
     * Back first closes an open search; only a second back with the search closed finishes the
     * screen.
     */
    override fun onBackPressed() {
        if (searchView.isSearchOpen) {
            searchView.closeSearch()
        } else {
            finish()
        }
    }

    override fun showDialog(title: String, message: String) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { di, _ -> di.dismiss() }
            .create().show()
    }

    override fun showProgress() {
        hideSoftKeyboard(this)
    }

    override fun hideProgress() {
        cartView.visibility = View.GONE
    }

    override fun injectDependencies() {
        // The theme is set before injection; if component is null nothing is injected and the
        // later lateinit reads throw.
        setTheme(R.style.AppTheme)
        component?.injectRestaurantsListActivity(this)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // The view is attached first because the presenter calls made further down may call back
        // into it.
        presenter.attachView(this)
        // Both !! throw if the activity was started without the extra; createIntent always adds
        // one.
        filterResult = intent.extras!!.getParcelable<FilterResult>(EXTRA_FILTER_RESULT)!!
        // The saved sort applies to the caller's kitchens. This filter is the one passed to
        // setFilterResult below and reused by the retry button.
        filterResult = presenter.buildSortFilter().copy(selectedKitchenIds = filterResult.selectedKitchenIds)

        // If custom address exists, set openOnly = true and set lat and long
        if (initDeliveryAddress != null) {
            // These delivery settings are written before presenter.filterResult is assigned and
            // before any list load, so the first load already uses the address.
            presenter.openOnly = true
            presenter.latitude = deliveryAddressLat
            presenter.longitude = deliveryAddressLong
            addressLayoutTextView.text = initDeliveryAddress

            addressLayout.visibility = View.VISIBLE

            addressLayout.setOnClickListener {
                presenter.openFilterScreen()
            }
        }

        presenter.filterResult = filterResult

        setupToolbar()
        with(recyclerViewRestaurants) {
            layoutManager = LinearLayoutManager(this@RestaurantsListActivity)
            addVerticalDivider()
            adapter = restaurantsAdapter
        }
        // A tapped row passes only its restaurant id on to the presenter.
        restaurantsAdapter.setRestaurantClickListener { restaurant ->
            presenter.scrollToPosition(restaurant.id)
        }
        // The adapter reports empty-state changes, and the presenter decides from them whether
        // search is shown.
        restaurantsAdapter.setEmptyChangedListener { emptyView ->
            presenter.setSearchVisible(emptyView)
        }
        buttonRetry.setOnClickListener {
            presenter.applyFilter(filterResult)
        }
        // Banners load here only when the filter is disabled; otherwise the location receiver
        // triggers loadBanner after a fix.
        if (!presenter.isFilterEnabled()) presenter.loadBanner()

        cartView.setOnClickListener {
            startActivity(CartActivity.createIntent(this))
        }

        // A stored promo code is applied once per content setup, and only when it is not empty.
        if (!presenter.isPromoCodeEmpty()) {
            presenter.applyPromoCode()
        }

    }

    override fun showCart(filterResult: FilterResult) {
        // The filter screen is opened for a result under its request code; the returned intent
        // must carry a FilterResult, or the !! throws, and that result replaces the current
        // filter.
        startForResult(
            RestaurantFilterActivity.createIntent(this, filterResult),
            RestaurantFilterActivity.requestCodeValue
        ) { data ->
            presenter.applyFilter(RestaurantFilterActivity.getFilterResultFromIntent(data)!!)
        }
    }

    override fun onDestroy() {
        // Detaching before super.onDestroy stops the presenter from calling back into a destroyed
        // activity.
        presenter.detachView()
        super.onDestroy()
    }


    /**
     * Runs on key down; because the event still goes to super, onBackPressed also runs afterwards
     * and finishes the screen, since the search is closed in this branch.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (searchFromMap && !searchView.isSearchOpen) {
                presenter.showFilterResult()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private inner class LocationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The location extra is required: the !! throws if a broadcast arrives without it.
            if (!presenter.hasSelectedCity()) {
                // do not update location if city is already chosen, no need
                val location = intent.getParcelableExtra<Location>(
                    LocationUpdatesService.companion.locationExtra
                )!!

                // The location is passed first, so the banner request that follows can use it.
                presenter.onLocationReceived(location)
                presenter.loadBanner()
            }
        }
    }

    fun setupToolbar() {
        setDefaultNavigationIcon()
        setNavigationIcon(ToolbarHost.NavigationIcon.BLACK_SANDWICH)

        // The delivery menu is used only when favorites are enabled and no delivery address was
        // passed; otherwise the plain list menu is inflated.
        if (presenter.isFavoriteEnabled() && initDeliveryAddress == null) {
            toolbar.inflateMenu(R.menu.menu_list_delivery)
        } else {
            toolbar.inflateMenu(R.menu.menu_list)
        }

        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_filter -> presenter.openSortScreen()
                R.id.action_map -> presenter.showFilterResult()
                R.id.action_delivery -> presenter.openFilterScreen()
            }
            // Returning true marks every menu click handled, including ids with no branch above.
            true
        }

        // Called after inflateMenu because setupSearchView looks up action_search in the menu.
        setupSearchView()
    }

    companion object {
        private val EXTRA_FILTER_RESULT =
            "ru.cynetro.foodle.extras.extraFilterResult"

        @JvmOverloads
        fun createIntent(
            context: Context,
            filterResult: FilterResult = FilterResult()
        ) =
            Intent(context, RestaurantsListActivity::class.java).apply {
                // NO_ANIMATION suppresses the transition, and the filter always goes into the
                // extra that initContent requires.
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                putExtra(EXTRA_FILTER_RESULT, filterResult)
            }
    }
}
