/*
 * Lets the user pick a delivery point, either from up to two saved addresses or by panning a map
 * whose center is turned into a street and house number. Saved addresses arrive through
 * showAddress, the map center through updateAddressFromLocation on a worker thread, and the device
 * position through a bound LocationUpdatesService whose fixes are broadcast to LocationReceiver.
 * selectionMode records which of the three sources is chosen, and the confirm card reads it to
 * pick the text and coordinates passed to presenter.searchNearby. The service, the broadcasts and
 * the map all arrive asynchronously, so the map and service fields stay nullable and are used
 * through safe calls.
 */
package ru.cynetro.foodle.ui.findaddress

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.Color
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.material.floatingactionbutton.FloatingActionButton
import foodle.platform.gdjx.R
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import ru.cynetro.foodle.background.LocationUpdatesService
import ru.cynetro.foodle.base.BaseActivity
import ru.cynetro.foodle.ui.map.addMarker2
import ru.cynetro.foodle.ui.map.moveCameraSlow
import ru.cynetro.foodle.ui.map.setMarkerIcon
import ru.cynetro.foodle.ui.ordering.CustomSupportMapFragment
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.showSoftKeyboard

class FindAddressActivity : BaseActivity(), FindAddressView, OnMapReadyCallback {
    /**
     * Filled by component injection in onCreate, which must run before attachView or any presenter
     * call.
     */
    @Inject
    lateinit var presenter: FindAddressPresenter

    /**
     * 0 - new address
     * 1 - address1
     * 2 - address2
     */
    var selectionMode: Int = -1;
    /**
     * Device-position marker, created on the first location broadcast and moved by later ones; the
     * position button does nothing until it exists.
     */
    private var marker: Marker? = null
    private var googleMap: GoogleMap? = null
    /**
     * Map center of the last lookup that yielded both street and house number; confirm in mode 0
     * sends these coordinates.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    /**
     * Set after the first fix so the camera jumps to the device only once and later fixes don't
     * pull it away from where the user panned.
     */
    private var locationFollowed = false
    /**
     * Parsed from the "lat,lng" strings in showAddress; confirm in modes 1 and 2 needs the
     * matching value to be set.
     */
    private var address1LatLng: LatLng? = null
    private var address2LatLng: LatLng? = null

    private val loadingTransparentView: RelativeLayout by bindView(R.id.loadingTransparent)
    private val fabToMyPositionView: FloatingActionButton by bindView(R.id.fabToMyPosition)
    private val addressSearchLayoutView: RelativeLayout by bindView(R.id.addressSearchLayout)
    private val newAddressConformButtonView: Button by bindView(R.id.newAddressConformButton)
    private val newAddressClearButtonView: Button by bindView(R.id.newAddressClearButton)
    private val locationPickerView: ImageView by bindView(R.id.locationPicker)
    private val deliveryContainerLayoutView: RelativeLayout by bindView(R.id.deliveryContainerLayout)
    private val deliveryDataLayoutView: CardView by bindView(R.id.deliveryDataLayout)
    private val tvShowNewAddressView: TextView by bindView(R.id.tvShowNewAddress)
    private val buttonCorrectAddressView: AppCompatButton by bindView(R.id.buttonCorrectAddress)
    private val newAddressView: LinearLayout by bindView(R.id.newAddress)
    private val layoutAddressesView: LinearLayout by bindView(R.id.layoutAddresses)
    private val newAddressEditTextView: EditText by bindView(R.id.newAddressEditText)
    private val deliveryStatusCardViewView: CardView by bindView(R.id.deliveryStatusCardView)
    private val servicePhoneTextViewView: TextView by bindView(R.id.servicePhoneTextView)
    private val layoutDeliveryAddress1View: LinearLayout by bindView(R.id.layoutDeliveryAddress1)
    private val layoutDeliveryAddress2View: LinearLayout by bindView(R.id.layoutDeliveryAddress2)
    private val tvdeliveryAddress1View: TextView by bindView(R.id.tvdeliveryAddress1)
    private val tvdeliveryAddress2View: TextView by bindView(R.id.tvdeliveryAddress2)
    private val confirmLocationCardViewView: CardView by bindView(R.id.confirmLocationCardView)

    /*Service part*/
    private var locationService: LocationUpdatesService? = null

    /**
     * Plain explicit intent; the screen takes no extras.
     */
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, FindAddressActivity::class.java)
        }
    }

    /**
     * Service location receiver
     */
    private val locationReceiver = LocationReceiver()

    /**
     * Service connection
     */
    private val locationConnection = object : ServiceConnection {

        // A binder that isn't the service's LocalBinder is ignored. Updates are requested here as
        // well as in onStart, because the first onStart runs before binding completes and finds
        // locationService still null.
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            timber.log.Timber.d("onLocationServiceConnected")
            val binder = service as? LocationUpdatesService.LocalBinder ?: return
            locationService = binder.service
            locationService?.requestLocationUpdates()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            timber.log.Timber.d("onLocationServiceDisconnected")
            locationService = null
        }
    }

    /**
     * Shows a one-button alert titled with the activity title and carrying the empty-result
     * message; OK and the dismiss listener only close it.
     */
    override fun showLoading() {
        //set title
        val titleText = title.toString()

        //set message
        val message = getString(R.string.map_delivery_empty_result)
        val dialog = AlertDialog.Builder(this)
            .setTitle(titleText)
            .setMessage(message)
            .setPositiveButton(R.string.ok, DialogDismissClickListener)
            .setOnDismissListener(EmptyDismissListener)
            .create()

        //show alert
        dialog.show()
    }

    /**
     * true shows the transparent loading overlay, false removes it from layout.
     */
    override fun setSearchEnabled(enabled: Boolean) {
        if (enabled) {
            loadingTransparentView.visibility = View.VISIBLE
        } else loadingTransparentView.visibility = View.GONE
    }

    /**
     * Stores the "DELIVERY" address type through the presenter before closing the screen.
     */
    override fun showError() {
        presenter.saveAddressType("DELIVERY")
        finish()
    }

    override fun showAddress(
        address1: String,
        address2: String,
        location1: String,
        location2: String
    ) {
        // Each location is expected as "lat,lng"; for example "55.75,37.61" gives LatLng(55.75,
        // 37.61). An empty string leaves the stored LatLng unchanged.
        val latlng1 = location1.split(",")
        val latlng2 = location2.split(",")
        if(location1.isNotEmpty()) address1LatLng = LatLng(latlng1[0].toDouble(), latlng1[1].toDouble())
        if(location2.isNotEmpty()) address2LatLng = LatLng(latlng2[0].toDouble(), latlng2[1].toDouble())

        // Row 2 is shown only together with row 1: ("A", "") shows row 1 alone, ("A", "B") shows
        // both, and ("", "B") or ("", "") hides both. The footer is animated in for every case.
        if (address1.isNotEmpty() && address2.isEmpty()) {
            tvdeliveryAddress1View.text = address1
            layoutDeliveryAddress1View.visibility = View.VISIBLE
            layoutDeliveryAddress2View.visibility = View.GONE
        } else if (address1.isNotEmpty() && address2.isNotEmpty()) {
            tvdeliveryAddress1View.text = address1
            tvdeliveryAddress2View.text = address2
            layoutDeliveryAddress1View.visibility = View.VISIBLE
            layoutDeliveryAddress2View.visibility = View.VISIBLE
        } else {
            layoutDeliveryAddress1View.visibility = View.GONE
            layoutDeliveryAddress2View.visibility = View.GONE
        }
        showDeliveryFooter(true)
    }

    /**
     * While the new-address panel is open, back returns to the saved-address list instead of
     * closing; selectionMode keeps its value.
     */
    override fun onBackPressed() {
        if (tvShowNewAddressView.isVisible) {
            layoutAddressesView.visibility = View.VISIBLE
            tvShowNewAddressView.visibility = View.GONE
            buttonCorrectAddressView.visibility = View.GONE
            locationPickerView.visibility = View.GONE
        } else finish()
    }

    /**
     * Binding uses BIND_AUTO_CREATE, so the service is created if it isn't running, and updates
     * start once onServiceConnected fires.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_address)
        component?.injectFindAddressActivity(this)

        presenter.attachView(this)
        presenter.loadSavedAddresses()

        val intent = Intent(this, LocationUpdatesService::class.java)
        bindService(intent, locationConnection, Context.BIND_AUTO_CREATE)
        (supportFragmentManager.findFragmentById(R.id.map) as CustomSupportMapFragment)
            .getMapAsync(this@FindAddressActivity)


        // Moves the camera to zoom 18 at a target 0.000028 degrees of latitude south of the
        // marker, the same framing as the first fix in LocationReceiver.
        fabToMyPositionView.setOnClickListener {
            if (marker != null) {
                googleMap?.moveCameraSlow(
                    LatLng(marker!!.position.latitude - 0.000028, marker!!.position.longitude),
                    18f
                )
            }
        }

        // Opens the free-text search row and focuses it with the soft keyboard; the keyboard
        // listener below hides the row again when the keyboard closes.
        buttonCorrectAddressView.setOnClickListener {
            newAddressEditTextView.visibility = View.VISIBLE
            addressSearchLayoutView.visibility = View.VISIBLE
            newAddressEditTextView.requestFocus()
            showSoftKeyboard(newAddressEditTextView)
        }

        // Sends the typed text unchanged to the presenter, including an empty string.
        newAddressConformButtonView.setOnClickListener {
            presenter.geocodeAddress(newAddressEditTextView.text.toString())
        }

        newAddressClearButtonView.setOnClickListener {
            newAddressEditTextView.text.clear()
        }

        // Giving the cards click listeners makes them consume taps, so touches on them don't reach
        // the map or views underneath.
        deliveryDataLayoutView.setOnClickListener(DeliveryDataClickBlocker)
        deliveryStatusCardViewView.setOnClickListener(DeliveryStatusClickBlocker)


        // Choosing a saved row sets the mode and tints that row while resetting the other to
        // white.
        layoutDeliveryAddress1View.setOnClickListener {
            selectionMode = 1
            layoutDeliveryAddress1View.setBackgroundColor(Color.parseColor("#1A000000"))
            layoutDeliveryAddress2View.setBackgroundColor(Color.parseColor("#ffffff"))
        }
        layoutDeliveryAddress2View.setOnClickListener {
            selectionMode = 2
            layoutDeliveryAddress1View.setBackgroundColor(Color.parseColor("#ffffff"))
            layoutDeliveryAddress2View.setBackgroundColor(Color.parseColor("#1A000000"))
        }
        // The mode picks the source: 0 uses the map-picked text and the last resolved center, 1
        // and 2 use the saved text and parsed LatLng. The search runs only when a mode is chosen
        // and the text isn't the "address is not defined" placeholder that
        // updateAddressFromLocation writes.
        confirmLocationCardViewView.setOnClickListener {
            var address = ""
            var latlog = LatLng(0.0,0.0)
            when (selectionMode) {
                0 -> {
                    address = tvShowNewAddressView.text.toString()
                    latlog = LatLng(latitude, longitude)
                }
                1 -> {
                    address = tvdeliveryAddress1View.text.toString()
                    latlog = address1LatLng!!
                }
                2 -> {
                    address = tvdeliveryAddress2View.text.toString()
                    latlog = address2LatLng!!
                }
            }
            if (selectionMode != -1 && !address.equals(getString(R.string.map_delivery_address_is_not_defined))) {
                presenter.searchNearby(latlog.latitude, latlog.longitude, address)
            }
        }

        // Switches to map-picking mode: the saved list is hidden and the picked-address text,
        // correct button and center pin are shown.
        newAddressView.setOnClickListener {
            selectionMode = 0
            layoutAddressesView.visibility = View.GONE
            tvShowNewAddressView.visibility = View.VISIBLE
            buttonCorrectAddressView.visibility = View.VISIBLE
            locationPickerView.visibility = View.VISIBLE
        }

        // Opening the keyboard hides the delivery footer to leave room; closing it hides the
        // search row and brings the footer back.
        net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent.setEventListener(this, object : net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(isOpen: Boolean) {
                if (isOpen) {
                    deliveryContainerLayoutView.visibility = View.GONE
                } else {
                    newAddressEditTextView.visibility = View.GONE
                    addressSearchLayoutView.visibility = View.GONE
                    deliveryContainerLayoutView.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * On the first start the service isn't bound yet, so this is a no-op and onServiceConnected
     * makes the request instead.
     */
    override fun onStart() {
        super.onStart()
        locationService?.requestLocationUpdates()
    }

    /**
     * Stop listening for location updates
     */
    override fun onStop() {
        // Updates stop whenever the screen is not visible and resume in onStart.
        locationService?.removeLocationUpdates()
        super.onStop()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        // The receiver is live only between onResume and onPause, so fixes broadcast while paused
        // are never applied to the marker.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(
            locationReceiver,
            IntentFilter(LocationUpdatesService.companion.broadcastAction)
        )
        super.onResume()
    }

    override fun onPause() {
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(locationReceiver)
        super.onPause()
    }


    /**
     * Located Location update broadcast receiver
     */
    private inner class LocationReceiver : BroadcastReceiver() {
        /**
         * The extra is cast to Location directly, so a broadcast without it fails the cast. The
         * first fix creates the marker, gives it the drawable named by the location_pin_name
         * string and raises it above other markers; later fixes only move it.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val location = intent.getParcelableExtra<Parcelable>(
                LocationUpdatesService.companion.locationExtra
            ) as Location
            if (marker == null) {
                marker?.position = LatLng(
                    location.latitude,
                    location.longitude
                )

                marker = googleMap?.addMarker2(LatLng(location.latitude, location.longitude))
                    ?: null
                //set location icon
                val iconName = getString(R.string.location_pin_name)
                val resId: Int = resources.getIdentifier(iconName, "drawable", packageName)
                marker?.setMarkerIcon(resId)
                marker?.setZIndex(1.0f)
            } else {
                marker?.position = LatLng(
                    location.latitude,
                    location.longitude
                )

            }
            // Runs once per activity instance, after the marker exists; the !! relies on the
            // marker having been added, which needs the map to be ready.
            if (!locationFollowed) {
                locationFollowed = true
                googleMap?.moveCameraSlow(
                    LatLng(marker!!.position.latitude - 0.000028, marker!!.position.longitude),
                    18f
                )
            }
        }
    }


    override fun onMapReady(googleMap: GoogleMap) {

        // Style comes from the raw JSON resource, and all built-in controls and the blue location
        // dot are turned off, since the screen draws its own marker and position button.
        googleMap.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                this@FindAddressActivity,
                R.raw.mapstylewg
            )
        )
        val uiSettings = googleMap.uiSettings

        // turn off the built-in map controls
        uiSettings.setMapToolbarEnabled(false)
        uiSettings.setZoomControlsEnabled(false)
        uiSettings.setMyLocationButtonEnabled(false)
        googleMap.setMyLocationEnabled(false)
        uiSettings.setCompassEnabled(false)

        // Every camera step starts a new reverse lookup of the visible region's center, where the
        // center pin sits; addressRequest makes sure only the newest result is shown.
        googleMap.setOnCameraMoveListener(object : GoogleMap.OnCameraMoveListener {
            override fun onCameraMove() {
                val projection = this@FindAddressActivity.googleMap!!.projection
                val latLng = projection.visibleRegion.latLngBounds.center
                updateAddressFromLocation(latLng.latitude, latLng.longitude)
            }
        })
        // Assigned only here, so the position button, receiver and camera listener see the map
        // only after this callback.
        this@FindAddressActivity.googleMap = googleMap
    }

    /** Counts address lookups so that only the latest one updates the panel. */
    private var addressRequest = 0

    /**
     * Each call takes the next request number and looks up the address on a new thread. For
     * example, moves that start requests 5 and 6 where 5 finishes last: 5 sees addressRequest
     * equal to 6 and is dropped.
     */
    fun updateAddressFromLocation(latitudeTmp: Double, longitudeTmp: Double) {
        val request = ++addressRequest
        Thread {
            var addresses: MutableList<Address> = ArrayList<Address>()
            // Geocoder blocks while it resolves and may need network. Only the single best match is
            // requested; a failed lookup leaves the panel as it is.
            addresses = try {
                Geocoder(this@FindAddressActivity, Locale.getDefault()).getFromLocation(
                    latitudeTmp,
                    longitudeTmp,
                    1
                )
            } catch (e: IOException) {
                null
            } ?: return@Thread

            //получить строку полного адреса
            //Internet dependency
            if (addresses.isEmpty() || addresses == null) return@Thread
            val address =
                addresses.get(0)
                    .getAddressLine(0)

            //получить локацию
            val city =
                addresses.get(0)
                    .locality

            //получить область
            val state =
                addresses.get(0).adminArea

            //получить страну
            val country =
                addresses.get(0).countryName

            //получить индекс
            val postalCode = addresses.get(0).postalCode

            val knownName =
                addresses.get(0).featureName

            //получить улицу
            val street = addresses.get(0).thoroughfare

            //получить номер дома
            val houseNumber = addresses.get(0).subThoroughfare

            // Combined as "street, house", e.g. "Main St, 12"; shown only when both parts are
            // present.
            val address1 = "$street, $houseNumber"
            runOnUiThread {
                // The comparison happens on the main thread, where addressRequest is also
                // incremented, so a stale result can't overwrite a newer one.
                if (request != addressRequest) return@runOnUiThread
                // A result without street or house number shows the placeholder and keeps the
                // previous coordinates, which the confirm card then refuses because of the
                // placeholder text.
                if (street.isNullOrEmpty() || houseNumber == null || houseNumber.isEmpty()) {
                    tvShowNewAddressView.setText(baseContext.getString(R.string.map_delivery_address_is_not_defined))
                } else {
                    // Coordinates are stored only together with a usable address, so confirm in
                    // mode 0 always pairs the shown text with the center that produced it.
                    tvShowNewAddressView.setText(address1);
                    latitude = latitudeTmp
                    longitude = longitudeTmp
                    Log.v("MapOrdering", "address: $address")
                }
            }
        }.start()
    }

    /**
     * The footer is made visible when any animation starts, so the disappear animation is seen
     * too. When hiding ends, it is removed from layout and both saved-row highlights are cleared,
     * leaving no row looking selected.
     */
    private fun showDeliveryFooter(show: Boolean) {
        val animation: Animation
        animation = if (show) {
            AnimationUtils.loadAnimation(
                applicationContext,
                R.anim.delivery_footer_animation_appear
            )
        }
        else {
            AnimationUtils.loadAnimation(
                applicationContext,
                R.anim.delivery_footer_animation_disappear
            )
        }
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(arg0: Animation) {
                deliveryContainerLayoutView.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(arg0: Animation) {}
            override fun onAnimationEnd(arg0: Animation) {
                if(show) deliveryContainerLayoutView.visibility = View.VISIBLE
                else{
                    deliveryContainerLayoutView.visibility = View.GONE
                    layoutDeliveryAddress1View.setBackgroundColor(Color.parseColor("#ffffff"))
                    layoutDeliveryAddress2View.setBackgroundColor(Color.parseColor("#ffffff"))
                }
            }
        })
        deliveryContainerLayoutView.startAnimation(animation)
    }
}
