/*
 * Runs a screen where the user picks one sort mode (rating, distance or favorite) and a set of
 * kitchen types, and passes each choice to the injected presenter. The activity shows the
 * presenter's callbacks in its views. On creation the activity injects itself, attaches to the
 * presenter, wires the row listeners and asks the presenter to load kitchens. When kitchens
 * arrive, showKitchenTypes fills the adapter and hands the FilterResult from the launching intent
 * to the presenter. The presenter selects rows through the click* methods, which reuse the tap
 * handlers. Applying returns the chosen FilterResult to the caller as RESULT_OK and closes the
 * screen.
 */
package ru.cynetro.foodle.ui.filter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.tbruyelle.rxpermissions2.RxPermissions
import foodle.platform.gdjx.R
import javax.inject.Inject
import ru.cynetro.foodle.model.FilterResult
import ru.cynetro.foodle.model.KitchenType
import ru.cynetro.foodle.base.BaseActivity
import ru.cynetro.foodle.ui.common.ToolbarHost
import ru.cynetro.foodle.util.bind
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.show
import ru.cynetro.foodle.util.showSnackbar

class RestaurantFilterActivity : BaseActivity(), ToolbarHost, RestaurantFilterView {

    @Inject
    lateinit var presenter: FilterPresenter

    /**
     * Filled in onCreate with the theme's selectable item background, which unselected rows are
     * reset to; it must be resolved before any row listener runs.
     */
    private val selectableBackground = TypedValue()
    @Inject
    lateinit var adapter: KitchenTypeAdapter

    override val toolbar: Toolbar by bind(R.id.toolbar)
    override val viewError: View by bind(R.id.viewError)
    override val viewLoading: View by bind(R.id.viewLoading)
    override val viewData: View by bind(R.id.viewData)
    override val textViewErrorMessage: TextView by bind(R.id.textViewErrorMessage)
    override val buttonRetry: Button by bind(R.id.buttonRetry)

    /**
     * Read only in showKitchenTypes, so a launch without this extra fails there with a null
     * assertion, not at startup.
     */
    private val filterResult by lazy { intent.extras!!.getParcelable<FilterResult>(EXTRA_FILTER_RESULT)!! }

    /**
     * One Snackbar anchored to the apply row is reused, so each showConfirmDialog call replaces
     * the previous text and action.
     */
    private val snackbar by lazy { Snackbar.make(linearLayoutRestaurantFilterApply, "", Snackbar.LENGTH_LONG) }

    private val linearLayoutRestaurantFilterByRating by bind<LinearLayout>(R.id.linearLayoutRestaurantFilterByRating)
    private val radioButtonRestaurantFilterRating by bind<RadioButton>(R.id.radioButtonRestaurantFilterRating)

    private val linearLayoutRestaurantFilterByDistance by bind<LinearLayout>(R.id.linearLayoutRestaurantFilterByDistance)
    private val radioButtonRestaurantFilterDistance by bind<RadioButton>(R.id.radioButtonRestaurantFilterDistance)

    private val linearLayoutRestaurantFilterByFavorite by bind<LinearLayout>(R.id.linearLayoutRestaurantFilterByFavorite)
    private val radioButtonRestaurantFilterFavorite by bind<RadioButton>(R.id.radioButtonRestaurantFilterFavorite)

    private val recyclerViewRestaurantFilterKitchen by bind<RecyclerView>(R.id.recyclerViewRestaurantFilterKitchen)
    private val textViewRestaurantFilterSearchResult by bind<TextView>(R.id.textViewRestaurantFilterSearchResult)
    private val linearLayoutRestaurantFilterApply by bind<LinearLayout>(R.id.linearLayoutRestaurantFilterApply)
    private val frameLayoutRestaurantFilterLoading by bind<FrameLayout>(R.id.frameLayoutRestaurantFilterLoading)

    private val locationManager by lazy { getSystemService(Context.LOCATION_SERVICE) as LocationManager }

    /**
     * Built lazily on first use, which is the first tap on the distance row.
     */
    private val rxPermissions: RxPermissions by lazy { RxPermissions(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_filter)
        // Injection must come before the next line; if component is null the lateinit presenter is
        // never set and reading it throws.
        component?.injectRestaurantFilterActivity(this)
        presenter.attachView(this)
        presenter.showNoNetwork()
        // With resolveRefs true the resolved value carries a resourceId that setBackgroundResource
        // can use.
        theme.resolveAttribute(android.R.attr.selectableItemBackground, selectableBackground, true)

        setupFilterListeners()
        setupToolbar()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    fun setupFilterListeners() {
        // Every selection change in the adapter is forwarded to the presenter as the full
        // selection it reports.
        adapter.setSelectionListener { presenter.setSelectedKitchens(it) }

        recyclerViewRestaurantFilterKitchen.layoutManager = LinearLayoutManager(this)
        recyclerViewRestaurantFilterKitchen.adapter = adapter
        // Each row handler follows the same steps: paint its own row white_two, reset the other
        // two rows to the selectable background, check only its own radio button, then tell the
        // presenter. This keeps exactly one mode marked.
        linearLayoutRestaurantFilterByRating.setOnClickListener {
            linearLayoutRestaurantFilterByRating.setBackgroundColor(ContextCompat.getColor(this, R.color.white_two))
            linearLayoutRestaurantFilterByDistance.setBackgroundResource(selectableBackground.resourceId)
            linearLayoutRestaurantFilterByFavorite.setBackgroundResource(selectableBackground.resourceId)
            radioButtonRestaurantFilterRating.isChecked = true
            radioButtonRestaurantFilterDistance.isChecked = false
            radioButtonRestaurantFilterFavorite.isChecked = false
            presenter.selectRating()
        }
        linearLayoutRestaurantFilterByDistance.setOnClickListener {
            // Asks for fine location, or reports at once if it is already granted, and gets one
            // boolean. Distance is selected only if permission is granted and the GPS provider is
            // on. Otherwise a snackbar explains and the current selection stays, and this also
            // applies when the presenter calls clickDistanceRow.
            rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe {
                    if (!it) {
                        showSnackbar(linearLayoutRestaurantFilterByDistance, getString(R.string.take_location_permission))
                    } else if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        showSnackbar(linearLayoutRestaurantFilterByDistance, getString(R.string.turn_on_gps))
                    } else {
                        linearLayoutRestaurantFilterByDistance.setBackgroundColor(ContextCompat.getColor(this, R.color.white_two))
                        linearLayoutRestaurantFilterByRating.setBackgroundResource(selectableBackground.resourceId)
                        linearLayoutRestaurantFilterByFavorite.setBackgroundResource(selectableBackground.resourceId)
                        radioButtonRestaurantFilterDistance.isChecked = true
                        radioButtonRestaurantFilterRating.isChecked = false
                        radioButtonRestaurantFilterFavorite.isChecked = false
                        presenter.selectDistance()
                    }
                }
        }
        linearLayoutRestaurantFilterByFavorite.setOnClickListener {
            linearLayoutRestaurantFilterByFavorite.setBackgroundColor(ContextCompat.getColor(this, R.color.white_two))
            linearLayoutRestaurantFilterByRating.setBackgroundResource(selectableBackground.resourceId)
            linearLayoutRestaurantFilterByDistance.setBackgroundResource(selectableBackground.resourceId)
            radioButtonRestaurantFilterFavorite.isChecked = true
            radioButtonRestaurantFilterDistance.isChecked = false
            radioButtonRestaurantFilterRating.isChecked = false
            presenter.selectFavorite()
        }
        buttonRetry.setOnClickListener {
            presenter.loadKitchens()
        }
        linearLayoutRestaurantFilterApply.setOnClickListener {
            presenter.submitFilter()
        }
        // The apply overlay starts hidden. showApplyLoading shows it and hideApplyLoading hides it again.
        frameLayoutRestaurantFilterLoading.hide()
        // Kitchens are requested only after the retry and apply listeners exist, so the loaded
        // screen can already respond to taps.
        presenter.loadKitchens()
    }

    fun setupToolbar() {
        toolbar.setTitle(R.string.restaurant_filter_title)
        toolbar.setNavigationIcon(R.drawable.ic_close_black)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.inflateMenu(R.menu.menu_restaurant_filter)
        // The listener returns true for every item, so every menu click counts as handled even
        // when no branch matches.
        toolbar.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.action_drop_filter -> presenter.resetSort()
            }
            true
        }
    }

    /**
     * The adapter gets the list first, and then the incoming filter goes to the presenter. Each
     * reload, such as a retry, applies that same filter again.
     */
    override fun showKitchenTypes(kitchens: List<KitchenType>) {
        adapter.setKitchenTypes(kitchens)
        presenter.applyFilter(filterResult)
    }

    override fun clearSelection() {
        adapter.clearSelection()
    }

    override fun setSelectedKitchens(selectedKitchens: ArrayList<String>) {
        adapter.setSelectedKitchenIds(selectedKitchens)
    }

    override fun setFilterCount(count: Int) {
        // count chooses the plural form and also fills the format argument, so 1 and 5 can produce
        // different wording. A count of zero still enables the apply row.
        textViewRestaurantFilterSearchResult.text = resources.getQuantityString(R.plurals.restaurant_search_result, count, count)
        linearLayoutRestaurantFilterApply.isEnabled = true
    }

    override fun showNetworkError() {
        // Shows the nothing-found text and disables the apply row until setFilterCount runs again.
        textViewRestaurantFilterSearchResult.text = getString(R.string.restaurant_filter_nothing_found)
        linearLayoutRestaurantFilterApply.isEnabled = false
    }

    override fun applyFilter(filterResult: FilterResult) {
        val returnIntent = Intent()
        // Uses the same key as createIntent, so the caller can read the result with
        // getFilterResultFromIntent.
        returnIntent.putExtra(EXTRA_FILTER_RESULT, filterResult)
        setResult(Activity.RESULT_OK, returnIntent)

        // setResult has to run before onBackPressed so the result is set when the screen closes.
        onBackPressed()
    }

    override fun clickDistanceRow() {
        linearLayoutRestaurantFilterByDistance.performClick()
    }

    override fun showApplyLoading() {
        // Posted to the UI thread so the presenter may call this from a background thread. The
        // apply row and the loading overlay are swapped so only one is visible.
        runOnUiThread {
            linearLayoutRestaurantFilterApply.hide()
            frameLayoutRestaurantFilterLoading.show()
        }
    }

    override fun hideApplyLoading() {
        runOnUiThread {
            linearLayoutRestaurantFilterApply.show()
            frameLayoutRestaurantFilterLoading.hide()
        }
    }

    /**
     * A null message shows nothing and leaves the earlier action in place. Otherwise the retry
     * action replaces any earlier one.
     */
    override fun showConfirmDialog(message: String?, retryAction: () -> Unit) {
        message?.let { mes ->
            snackbar.setAction(R.string.repeat) { retryAction.invoke() }
            snackbar.setText(mes)
            snackbar.show()
        }
    }

    override fun clickRatingRow() {
        linearLayoutRestaurantFilterByRating.performClick()
    }

    /**
     * Has the same effect as clickRatingRow: the rating row is selected through its tap handler,
     * and the presenter is told.
     */
    override fun showEmptyState() {
        linearLayoutRestaurantFilterByRating.performClick()
    }

    override fun clickFavoriteRow() {
        linearLayoutRestaurantFilterByFavorite.performClick()
    }

    /**
     * Hides the favorite row itself, and nothing in this class shows it again.
     */
    override fun hideProgress() {
        linearLayoutRestaurantFilterByFavorite.hide()
    }

    companion object {
        /**
         * This key is used for the launch extra, the result extra and both reads of them.
         */
        private val EXTRA_FILTER_RESULT = "ru.cynetro.foodle.extras.extraFilterResult"

        fun createIntent(context: Context, filterResult: FilterResult): Intent {
            return Intent(context, RestaurantFilterActivity::class.java)
                .apply {
                    putExtra(EXTRA_FILTER_RESULT, filterResult)
                }
        }

        /**
         * Exposes the private request code 1 so callers can start this screen for a result and
         * match it in their result callback.
         */
        val requestCodeValue: Int
            get() = REQUEST_CODE

        fun getFilterResultFromIntent(data: Intent): FilterResult? {
            // Returns null when the intent has no extra under this key, such as a cancelled
            // screen's empty result.
            return data.getParcelableExtra(EXTRA_FILTER_RESULT)
        }

        private val REQUEST_CODE = 1
    }
}
