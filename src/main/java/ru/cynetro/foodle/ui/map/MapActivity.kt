/*
 * Runs the home map screen, whose state passes back and forth between this activity and
 * MapPresenter. The activity turns user actions (search, saved-address taps, kitchen picks, the
 * filter screen) into presenter calls such as applyFilter. The presenter answers through the
 * MapView methods, which draw markers, fill the restaurant and kitchen lists, and show messages,
 * dialogs and the cart price. filterResult holds the current search and is replaced on each
 * kitchen pick or filter result before the restaurants reload. Location fixes come from a bound
 * LocationUpdatesService through a local broadcast, and the address under the centre pin is looked
 * up off the main thread with stale answers dropped.
 */
package ru.cynetro.foodle.ui.map

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import foodle.platform.gdjx.R
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import ru.cynetro.foodle.background.LocationUpdatesService
import ru.cynetro.foodle.model.Banner
import ru.cynetro.foodle.model.City
import ru.cynetro.foodle.model.FilterResult
import ru.cynetro.foodle.model.GalleryProduct
import ru.cynetro.foodle.model.KitchenType
import ru.cynetro.foodle.model.PriceInfo
import ru.cynetro.foodle.model.RestaurantShort
import ru.cynetro.foodle.navigation.BaseNavigationActivity
import ru.cynetro.foodle.ui.banner.BannerActivity
import ru.cynetro.foodle.ui.cart.CartActivity
import ru.cynetro.foodle.ui.common.Placeholder
import ru.cynetro.foodle.ui.common.ToolbarHost
import ru.cynetro.foodle.ui.filter.KitchenTypeAdapter
import ru.cynetro.foodle.ui.filter.RestaurantFilterActivity
import ru.cynetro.foodle.ui.ordering.CustomSupportMapFragment
import ru.cynetro.foodle.ui.restaurantinfo.RestaurantInfoNavigationActivity
import ru.cynetro.foodle.ui.restaurantslist.RestaurantAdapter
import ru.cynetro.foodle.ui.restaurantslist.RestaurantsListActivity
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.formatAsPrice
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.show

/**
 * The main screen: the restaurants of the city as markers on the map and as a list in the bottom
 * panel, the delivery address (saved ones, or picked under the centre pin of the map), the
 * kitchens, the cart and the way to the list and the filter.
 */
class MapActivity : BaseNavigationActivity(), MapView, OnMapReadyCallback {

    override val layoutResId = R.layout.activity_map

    /** The map is the home screen, side menu item 1. */
    override val currentTabIndex = 1

    @Inject
    lateinit var presenter: MapPresenter

    private val cardViewMapSearch: CardView by bindView(R.id.cardViewMapSearch)
    private val editTextMapSearch: EditText by bindView(R.id.editTextMapSearch)
    private val buttonMapMyLocation: ImageButton by bindView(R.id.buttonMapMyLocation)
    private val progressBarMap: ProgressBar by bindView(R.id.progressBarMap)
    private val imageViewMapPicker: ImageView by bindView(R.id.imageViewMapPicker)
    private val cardViewMapInfoPanel: CardView by bindView(R.id.cardViewMapInfoPanel)
    private val textViewMapInfoAddress: TextView by bindView(R.id.textViewMapInfoAddress)
    private val buttonMapConfirmAddress: Button by bindView(R.id.buttonMapConfirmAddress)
    private val cardViewMapRestaurants: CardView by bindView(R.id.cardViewMapRestaurants)
    private val textViewMapDeliveryAddress: TextView by bindView(R.id.textViewMapDeliveryAddress)
    private val textViewMapAddress1: TextView by bindView(R.id.textViewMapAddress1)
    private val textViewMapAddress2: TextView by bindView(R.id.textViewMapAddress2)
    private val recyclerViewMapKitchens: RecyclerView by bindView(R.id.recyclerViewMapKitchens)
    private val textViewMapMessage: TextView by bindView(R.id.textViewMapMessage)
    private val viewMapLoading: View by bindView(R.id.viewMapLoading)
    private val recyclerViewMapRestaurants: RecyclerView by bindView(R.id.recyclerViewMapRestaurants)
    private val cardViewMapCart: CardView by bindView(R.id.cardViewMapCart)
    private val textViewMapCartPrice: TextView by bindView(R.id.textViewMapCartPrice)

    private val restaurantAdapter = RestaurantAdapter(Placeholder())
    private val kitchenAdapter = KitchenTypeAdapter()

    /**
     * lateinit: set first thing in initContent, from the intent extra or, when there is none, from
     * presenter.createFilterFromSort(); the listeners and loads wired after it all read it.
     */
    private lateinit var filterResult: FilterResult
    /**
     * Null until onMapReady; camera, marker and projection calls go through ?. and do nothing
     * before then.
     */
    private var googleMap: GoogleMap? = null
    /** Restaurants that arrived before the map was ready; they get their markers in onMapReady. */
    private var pendingRestaurants: List<RestaurantShort> = emptyList()
    /**
     * The markers currently drawn for restaurants, kept so that the next addRestaurantMarkers call
     * can remove them before drawing a new set.
     */
    private val restaurantMarkers = ArrayList<Marker>()
    /**
     * The single search pin; addPin removes the previous one, so at most one is on the map.
     */
    private var pinMarker: Marker? = null

    /** The point under the centre pin, set once the geocoder has found an address for it. */
    private var pickedAddress = ""
    /**
     * Written only together with a non-empty pickedAddress, so the confirm button sends the
     * coordinates of the address it shows.
     */
    private var pickedLatitude = 0.0
    private var pickedLongitude = 0.0
    /** Counts address lookups so that only the latest one updates the panel. */
    private var addressRequest = 0

    /** The saved delivery addresses as shown, with their "lat,long" locations. */
    private var address1Location = ""
    private var address2Location = ""

    /** Only the first location fix moves the camera and detects the city. */
    private var locationFollowed = false
    private var locationService: LocationUpdatesService? = null
    private val locationReceiver = LocationReceiver()
    private val locationConnection = object : ServiceConnection {
        // Without a bound service (no binder) there are no location fixes.
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // A binder of any other type leaves locationService null, and onStart and onStop then
            // skip their calls.
            locationService = (service as? LocationUpdatesService.LocalBinder)?.service
            // Updates are requested here as well as in onStart because the first onStart can run
            // before the binding completes, while locationService is still null.
            locationService?.requestLocationUpdates()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            locationService = null
        }
    }

    override fun injectDependencies() {
        component?.injectMapActivity(this)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        presenter.attachView(this)
        filterResult = intent.getParcelableExtra(EXTRA_FILTER_RESULT) ?: presenter.createFilterFromSort()
        setupToolbar()

        recyclerViewMapRestaurants.layoutManager = LinearLayoutManager(this)
        recyclerViewMapRestaurants.adapter = restaurantAdapter
        restaurantAdapter.setRestaurantClickListener { openRestaurant(it.id) }
        recyclerViewMapKitchens.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerViewMapKitchens.adapter = kitchenAdapter
        // Each kitchen pick copies the selected ids into a new filter, keeping its other fields,
        // and searches again.
        kitchenAdapter.setSelectionListener { ids ->
            filterResult = filterResult.copy(selectedKitchenIds = ArrayList(ids))
            loadRestaurants()
        }

        (supportFragmentManager.findFragmentById(R.id.map) as CustomSupportMapFragment).getMapAsync(this)

        // Only the search action with non-blank text geocodes, with the profile's country passed
        // along; returning true consumes every editor action, so no default handling of the action
        // runs.
        editTextMapSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH && editTextMapSearch.text.isNotBlank()) {
                presenter.geocodeAddress(editTextMapSearch.text.toString(), presenter.getProfileCountry())
            }
            true
        }
        buttonMapMyLocation.setOnClickListener {
            // With no last known location the button does nothing.
            presenter.getLastLocation()?.let { presenter.onLocationSet(it, true) }
        }
        // Picking starts with the not-defined text until the geocoder finds an address under the
        // pin.
        textViewMapDeliveryAddress.setOnClickListener { startAddressPicking(null) }
        // A saved address row searches around the stored "lat,long" that showAddress kept for it.
        textViewMapAddress1.setOnClickListener {
            applyAddress(textViewMapAddress1.text.toString(), address1Location)
        }
        textViewMapAddress2.setOnClickListener {
            applyAddress(textViewMapAddress2.text.toString(), address2Location)
        }
        buttonMapConfirmAddress.setOnClickListener {
            // The placeholder text means the geocoder found no street and house for the point.
            if (pickedAddress.isNotEmpty()) {
                // Picking ends only for a found address; otherwise the pin and panel stay so
                // another point can be tried.
                stopAddressPicking()
                presenter.applyFilter(1, filterResult, pickedLatitude, pickedLongitude, pickedAddress)
            }
        }
        cardViewMapCart.setOnClickListener { startActivity(CartActivity.createIntent(this)) }

        // filterResult was set above because loadRestaurants and the kitchens that loadCategories
        // delivers both read it.
        presenter.onStart()
        loadRestaurants()
        presenter.loadCategories()
        if (!presenter.isOrderActive()) presenter.loadBanner()
        // A promo code or a referral code left by a deep link is applied once, at creation.
        if (!presenter.onNewToken()) presenter.applyPromoCode()
        if (!presenter.isRestaurantOpen()) presenter.applyReferralCode()
        // The list's delivery action opens the map to pick the delivery address.
        if (intent.getBooleanExtra("initDelivery", false)) startAddressPicking(null)

        // Binding comes last, with BIND_AUTO_CREATE starting the service if needed; it lasts until
        // unbindService in onDestroy.
        bindService(Intent(this, LocationUpdatesService::class.java), locationConnection, Context.BIND_AUTO_CREATE)
    }

    private fun setupToolbar() {
        toolbar.setTitle(R.string.map_title)
        setNavigationIcon(ToolbarHost.NavigationIcon.BLACK_SANDWICH)
        // Both menu actions pass the current filterResult, so the list and filter screens open
        // with the kitchens and filters chosen here.
        toolbar.inflateMenu(R.menu.menu_map)
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_list -> {
                    startActivity(RestaurantsListActivity.createIntent(this, filterResult))
                    // The map finishes when the list opens, so the two screens replace each other
                    // instead of stacking.
                    finish()
                }
                // The chosen filter comes back in onActivityResult under the same request code.
                R.id.action_filter -> startActivityForResult(
                    RestaurantFilterActivity.createIntent(this, filterResult),
                    RestaurantFilterActivity.requestCodeValue
                )
            }
            true
        }
    }

    /** Searches around the saved delivery address, or around the last known position. */
    private fun loadRestaurants() {
        val location = presenter.getLastLocation()
        // Without a last location the search is sent with 0.0 for both coordinates, together with
        // the profile's address.
        presenter.applyFilter(1, filterResult, location?.latitude ?: 0.0, location?.longitude ?: 0.0,
            presenter.getProfileAddress())
    }

    private fun applyAddress(address: String, location: String) {
        // For example "10.5,20.25" splits into two parts and searches at 10.5, 20.25; an empty
        // location splits into one empty part and nothing happens.
        val latLng = location.split(",")
        if (latLng.size == 2) {
            presenter.applyFilter(1, filterResult, latLng[0].toDouble(), latLng[1].toDouble(), address)
        }
    }

    private fun openRestaurant(restaurantId: Int) {
        // Clicks on list rows and on markers both come here, so every open is logged before the
        // restaurant screen starts.
        presenter.logRestaurantOpen(restaurantId.toString())
        startActivity(RestaurantInfoNavigationActivity.createIntent(this, restaurantId))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled filter screen, or one that returns no filter, leaves the current filter and
        // results untouched.
        if (requestCode == RestaurantFilterActivity.requestCodeValue && resultCode == Activity.RESULT_OK && data != null) {
            RestaurantFilterActivity.getFilterResultFromIntent(data)?.let {
                filterResult = it
                loadRestaurants()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The receiver is registered only while the screen is resumed and unregistered in onPause;
        // local broadcasts sent while paused reach no receiver and are lost.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(locationReceiver, IntentFilter(LocationUpdatesService.companion.broadcastAction))
        // The cart is reloaded on every resume, so the price card is current after coming back
        // from the cart or a restaurant.
        presenter.loadCart()
    }

    override fun onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(locationReceiver)
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Updates run only between onStart and onStop; before the service is bound this call is
        // skipped.
        locationService?.requestLocationUpdates()
    }

    override fun onStop() {
        locationService?.removeLocationUpdates()
        super.onStop()
    }

    override fun onDestroy() {
        // Pairs with the bindService call in initContent.
        unbindService(locationConnection)
        presenter.detachView()
        super.onDestroy()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.mapstylewg))
        googleMap.uiSettings.setZoomControlsEnabled(false)
        googleMap.uiSettings.setMapToolbarEnabled(false)
        // The three flags are shared by reference: the camera idle, camera move and map click
        // listeners below get the same objects, so a value one of them writes is what the others
        // read; moving starts as true.
        val moving = Ref.BooleanRef().apply { element = true }
        val markerOneFading = Ref.BooleanRef()
        val markerTwoFading = Ref.BooleanRef()
        googleMap.setOnCameraIdleListener(MarkerFadeCameraIdleListener(moving, markerOneFading, markerTwoFading, this))
        googleMap.setOnCameraMoveListener(MarkerFadeCameraMoveListener(markerOneFading, markerTwoFading, this))
        googleMap.setOnMapClickListener(MarkerFadeMapClickListener(markerOneFading, markerTwoFading, this))
        // Returning true consumes every marker click, so the map neither opens an info window nor
        // centres on the marker; a marker without a RestaurantShort tag does nothing.
        googleMap.setOnMarkerClickListener { marker ->
            (marker.tag as? RestaurantShort)?.let { openRestaurant(it.id) }
            true
        }
        this.googleMap = googleMap
        // The camera goes to the saved city only when both coordinates parse as numbers; otherwise
        // it stays where the map starts.
        presenter.getLatitude().toDoubleOrNull()?.let { lat ->
            presenter.getLongitude().toDoubleOrNull()?.let { lng -> googleMap.moveCameraSlow(LatLng(lat, lng), CITY_ZOOM) }
        }
        // addRestaurantMarkers returned early for these while googleMap was still null.
        addRestaurantMarkers(pendingRestaurants)
    }

    private fun addRestaurantMarkers(restaurants: List<RestaurantShort>) {
        // Before the map is ready nothing is drawn and the old marker list is kept; the
        // restaurants wait in pendingRestaurants.
        val map = googleMap ?: return
        // Old markers are removed first so repeated searches do not stack; an empty list simply
        // clears them, which is how hideMarkers and showBranch use it.
        restaurantMarkers.forEach { it.remove() }
        restaurantMarkers.clear()
        for (restaurant in restaurants) {
            val marker = map.addMarker(MarkerOptions().position(LatLng(restaurant.lat, restaurant.long)).title(restaurant.name))
            // The tag carries the restaurant so a marker click can open it without a lookup.
            marker.tag = restaurant
            restaurantMarkers.add(marker)
        }
    }

    /** Shows the centre pin and the address panel; the address under the pin follows the camera. */
    private fun startAddressPicking(address: String?) {
        imageViewMapPicker.show()
        cardViewMapInfoPanel.show()
        // Clearing pickedAddress keeps the confirm button inert until the geocoder returns a
        // street and house for the new position.
        pickedAddress = ""
        textViewMapInfoAddress.text = address ?: getString(R.string.map_delivery_address_is_not_defined)
        // Before the map is ready there is no projection, so no lookup starts and the panel keeps
        // the given text.
        googleMap?.projection?.visibleRegion?.latLngBounds?.center?.let {
            updateAddressFromLocation(it.latitude, it.longitude)
        }
    }

    private fun stopAddressPicking() {
        imageViewMapPicker.hide()
        cardViewMapInfoPanel.hide()
    }

    /** Shows the street and house found at the point; without both, the not-defined text. */
    fun updateAddressFromLocation(latitude: Double, longitude: Double) {
        // Each call takes a new number, and an answer is applied only if no later call has
        // started. For example, with calls 1 and 2 in a row, if call 1's geocoder answers last, 1
        // differs from addressRequest 2 and that answer is dropped.
        val request = ++addressRequest
        // The geocoder blocks during a lookup, so it runs on a new thread and only the UI update
        // is posted back with runOnUiThread.
        Thread {
            val addresses = try {
                Geocoder(this, Locale.getDefault()).getFromLocation(latitude, longitude, 1)
            } catch (e: IOException) {
                null
            }
            // A failed lookup or an empty result leaves the panel and pickedAddress unchanged,
            // unlike a result without street or house number, which resets them below.
            if (addresses.isNullOrEmpty()) return@Thread
            val street = addresses[0].thoroughfare
            val houseNumber = addresses[0].subThoroughfare
            runOnUiThread {
                if (request != addressRequest) return@runOnUiThread
                if (street.isNullOrEmpty() || houseNumber.isNullOrEmpty()) {
                    pickedAddress = ""
                    textViewMapInfoAddress.setText(R.string.map_delivery_address_is_not_defined)
                } else {
                    // Stored as "street, house", for example "Main St, 5"; this is the text
                    // applyFilter receives on confirm.
                    pickedAddress = "$street, $houseNumber"
                    pickedLatitude = latitude
                    pickedLongitude = longitude
                    textViewMapInfoAddress.text = pickedAddress
                }
            }
        }.start()
    }

    //region MapView

    override fun setMapEnabled(busy: Boolean) {
        if (busy) progressBarMap.show() else progressBarMap.hide()
    }

    override fun showRetry() {
        textViewMapMessage.hide()
        viewMapLoading.show()
    }

    override fun showMarkers(restaurants: List<RestaurantShort>) {
        pendingRestaurants = restaurants
        addRestaurantMarkers(restaurants)
        // The adapter gets its own mutable copy, so changes it makes do not touch the list kept in
        // pendingRestaurants.
        restaurantAdapter.setRestaurants(restaurants.toMutableList())
        textViewMapMessage.hide()
        recyclerViewMapRestaurants.show()
    }

    /**
     * No restaurants: markers and list are emptied, and the message depends on the filter. For
     * example, no active filters but one kitchen selected still gives the filter message, since
     * either condition is enough.
     */
    override fun showBranch(filter: FilterResult) {
        pendingRestaurants = emptyList()
        addRestaurantMarkers(pendingRestaurants)
        restaurantAdapter.setRestaurants(ArrayList())
        val filtered = filter.hasActiveFilters || filter.selectedKitchenIds.isNotEmpty()
        showMessage(getString(if (filtered) R.string.map_nothing_found_filter else R.string.map_nothing_found))
    }

    override fun hideLoading() {
        viewMapLoading.hide()
    }

    override fun hideContent() {
        recyclerViewMapRestaurants.hide()
    }

    /**
     * A null message shows the view with its previous text.
     */
    override fun showMessage(message: String?) {
        viewMapLoading.hide()
        if (message != null) textViewMapMessage.text = message
        textViewMapMessage.show()
    }

    /**
     * presenter.selectCity runs even when the camera cannot move because a coordinate does not
     * parse or the map is not ready.
     */
    override fun selectCity(city: City) {
        val lat = city.lat.toDoubleOrNull()
        val lng = city.long.toDoubleOrNull()
        if (lat != null && lng != null) googleMap?.moveCameraSlow(LatLng(lat, lng), CITY_ZOOM)
        presenter.selectCity(city)
    }

    override fun showCurrentLocation() {
        presenter.showLastLocation()
    }

    /**
     * Cancel or dismissal changes nothing; only the pick button starts address picking, with the
     * given address in the panel.
     */
    override fun showAddressDialog(address: String?, location: String?) {
        AlertDialog.Builder(this)
            .setTitle(R.string.map_address_dialog_title)
            .setMessage(R.string.map_address_dialog_message)
            .setPositiveButton(R.string.map_address_dialog_pick) { dialog, _ ->
                dialog.dismiss()
                startAddressPicking(address)
            }
            .setNegativeButton(android.R.string.cancel, MapDialogDismissOnClick)
            .setOnDismissListener(MapDialogNoOpDismissListener)
            .create()
            .show()
    }

    override fun setLoadingVisible(visible: Boolean) {
        if (visible) cardViewMapRestaurants.show() else cardViewMapRestaurants.hide()
    }

    override fun showKitchensLoading() {
        recyclerViewMapKitchens.hide()
    }

    override fun showKitchens(kitchens: List<KitchenType>) {
        kitchenAdapter.setKitchenTypes(kitchens)
        // The chips are marked from filterResult after the kitchens are set, so a filter restored
        // from the intent or the filter screen shows its kitchens as chosen.
        kitchenAdapter.setSelectedKitchenIds(ArrayList(filterResult.selectedKitchenIds))
        recyclerViewMapKitchens.show()
    }

    override fun moveCamera(latLng: LatLng) {
        googleMap?.moveCameraSlow(latLng, STREET_ZOOM)
    }

    override fun addPin(latLng: LatLng) {
        // Before the map is ready pinMarker becomes null and no pin is drawn.
        pinMarker?.remove()
        pinMarker = googleMap?.addMarker2(latLng)
    }

    override fun clearMap() {
        // GoogleMap.clear removes every marker, so the references are dropped too; otherwise
        // addRestaurantMarkers and addPin would later call remove on markers already gone.
        googleMap?.clear()
        restaurantMarkers.clear()
        pinMarker = null
    }

    override fun showAddress(address1: String, address2: String, location1: String, location2: String) {
        // The locations are kept for applyAddress; an empty address hides its row, so its stored
        // location cannot be tapped.
        address1Location = location1
        address2Location = location2
        textViewMapAddress1.text = address1
        textViewMapAddress2.text = address2
        if (address1.isNotEmpty()) textViewMapAddress1.show() else textViewMapAddress1.hide()
        if (address2.isNotEmpty()) textViewMapAddress2.show() else textViewMapAddress2.hide()
    }

    override fun showNoAddress() {
        textViewMapAddress1.hide()
        textViewMapAddress2.hide()
        textViewMapDeliveryAddress.setText(R.string.map_set_delivery_address)
    }

    override fun showUserLocation(location: Location?) {
        // A null location leaves the camera where it is.
        location?.let { moveToLocation(it) }
    }

    override fun moveToLocation(location: Location) {
        googleMap?.moveCameraSlow(LatLng(location.latitude, location.longitude), STREET_ZOOM)
    }

    override fun clearSearch() {
        editTextMapSearch.text.clear()
    }

    override fun showDeliveryAddress(city: City) {
        // Yes saves the city before selectCity moves the camera and hands it to the presenter; no
        // leaves the current city.
        AlertDialog.Builder(this)
            .setTitle(R.string.map_other_city_title)
            .setMessage(getString(R.string.map_other_city_message, city.name))
            .setPositiveButton(android.R.string.yes) { dialog, _ ->
                dialog.dismiss()
                presenter.saveCity(city)
                selectCity(city)
            }
            .setNegativeButton(android.R.string.no, MapDialogDismissOnClickTwo)
            .setOnDismissListener(MapDialogNoOpDismissListenerTwo)
            .create()
            .show()
    }

    override fun showLoading() {
        // SideMenuAdapter.showError switches the side menu to the list with profile, orders, promo
        // code and bonuses; showMainContent below uses showRetry for the list with sign in.
        sideMenuAdapter.showError()
    }

    override fun showMainContent() {
        sideMenuAdapter.showRetry()
    }

    override fun hideMarkers() {
        // Removes the restaurant markers without touching pendingRestaurants or the list.
        addRestaurantMarkers(emptyList())
    }

    override fun showDialog(title: String, message: String) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.ok, MapDialogDismissOnClickThree)
            .create()
            .show()
    }

    override fun showRestaurantInfo(banner: Banner) {
        // As on the list, only banner types 1, 2 and 3 open a screen.
        if (banner.type == 1 || banner.type == 2 || banner.type == 3) {
            startActivity(
                BannerActivity.createIntent(
                    this, banner.id, banner.title, banner.text, banner.type, banner.color, banner.color2, banner.buttons
                )
            )
        }
    }

    override fun showShare(link: String, message: String) {
        val share = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, "$message $link")
        }
        // A null chooser title leaves the system's default title.
        startActivity(Intent.createChooser(share, null))
    }

    override fun showCityDetected() {
        // Once the presenter has detected the city, the restaurants are searched again with the
        // current filter.
        loadRestaurants()
    }

    override fun showCityUnavailable() {
        showMessage(getString(R.string.map_city_unavailable))
    }

    override fun showRestaurants(dishes: List<GalleryProduct>) {
        // Each dish becomes one line "name × quantity", for example "Soup × 2" then "Tea × 1",
        // shown in the map message.
        showMessage(dishes.joinToString("\n") { "${it.name} × ${it.quantity}" })
    }

    override fun showCities(cost: PriceInfo) {
        // The cart card shows only the price passed in; showEmptyCart hides the whole card.
        textViewMapCartPrice.text = cost.formatAsPrice(resources)
        cardViewMapCart.show()
    }

    override fun showEmptyCart() {
        cardViewMapCart.hide()
    }

    //endregion

    /** Location fixes broadcast by LocationUpdatesService. */
    private inner class LocationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without a location is ignored and does not count as the first fix.
            val location = intent.getParcelableExtra<Location>(LocationUpdatesService.companion.locationExtra) ?: return
            // locationFollowed is never reset in this class, so only the first fix after creation
            // reaches the presenter; later ones are received and dropped.
            if (!locationFollowed) {
                locationFollowed = true
                presenter.onLocationChanged(location)
            }
        }
    }

    companion object {
        private const val EXTRA_FILTER_RESULT = "ru.cynetro.foodle.extras.extraFilterResult"
        /**
         * Zoom 11 frames a city and 16 a street: the city zoom is used for the saved or chosen
         * city, the street zoom for searches and locations.
         */
        private const val CITY_ZOOM = 11f
        private const val STREET_ZOOM = 16f

        /** True while a finger is on the map; markers fade while it holds. */
        var isEnabled = false

        /** MapTouchLayout reports each touch down (true) and up (false) of the map here. */
        @JvmField
        var touchStateCallback: (Boolean) -> Unit = { touched -> isEnabled = touched }

        /**
         * Without an argument the map gets FilterResult(), and initContent then uses that extra,
         * not createFilterFromSort.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, filterResult: FilterResult = FilterResult()): Intent =
            Intent(context, MapActivity::class.java).apply {
                putExtra(EXTRA_FILTER_RESULT, filterResult)
            }

        /** The view that fades first while the map is dragged: the search card. */
        fun markerOneView(activity: MapActivity): View = activity.cardViewMapSearch

        /** The view that fades second while the map is dragged: the restaurants panel. */
        fun markerTwoView(activity: MapActivity): View = activity.cardViewMapRestaurants

        /** The address panel of the centre pin. */
        fun infoPanelView(activity: MapActivity): View = activity.cardViewMapInfoPanel

        /**
         * These accessors let code outside the class reach the private views and the map;
         * googleMapOf returns null until onMapReady.
         */
        fun googleMapOf(activity: MapActivity): GoogleMap? = activity.googleMap
    }
}
