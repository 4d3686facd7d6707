/*
 * Shows one restaurant's product categories as swipeable tabs, with a search box that filters them
 * and a toolbar badge for the cart count. createIntent packs the restaurant data into extras, and
 * onCreate reads them back lazily, attaches both presenters and fills the pager. The catalogue
 * presenter answers through showSearchResults, showEmptyState and openRestaurant, while the cart
 * presenter drives the badge. Typing in the search box goes to the presenter, and closing the
 * search box restores the categories passed in the intent. Both presenters are detached in
 * onDestroy, before super runs.
 */
package ru.cynetro.foodle.ui.catalogue

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.miguelcatalan.materialsearchview.MaterialSearchView
import foodle.platform.gdjx.R
import javax.inject.Inject
import ru.cynetro.foodle.base.BaseActivity
import ru.cynetro.foodle.model.ProductCategory
import ru.cynetro.foodle.ui.cart.CartActivity
import ru.cynetro.foodle.ui.common.CartPresenter
import ru.cynetro.foodle.ui.common.CartView
import ru.cynetro.foodle.ui.common.ToolbarHost
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.hideSoftKeyboard
import ru.cynetro.foodle.util.show

class CatalogueActivity : BaseActivity(), ToolbarHost, CatalogueView, CartView {

    @Inject
    lateinit var cataloguePresenter: CataloguePresenter

    @Inject
    lateinit var cartQuantityPresenter: CartPresenter

    @Inject
    lateinit var categoriesAdapter: CataloguePagerAdapter

    override val toolbar: Toolbar by bindView(R.id.toolbar)

    /**
     * A missing name or address extra becomes an empty string instead of null.
     */
    private val restaurantName by lazy { intent.getStringExtra("ru.cynetro.foodle.extras.extra_name").orEmpty() }
    /**
     * Bundle.getInt returns 0 when the key is absent; the `!!` expects the intent to carry extras,
     * as createIntent ensures.
     */
    private val restaurantId by lazy { intent.extras!!.getInt("ru.cynetro.foodle.extras.extra_restaurant_id") }
    private val restaurantCategories by lazy { intent.getParcelableArrayListExtra<ProductCategory>("ru.cynetro.foodle.extras.extra_categories")!! }
    private val restaurantAddress by lazy { intent.getStringExtra("ru.cynetro.foodle.extras.extra_address").orEmpty() }
    private val selectedCategoryId by lazy { intent.extras!!.getInt("ru.cynetro.foodle.extras.extra_id") }
    private val invitationOrderId by lazy { intent.extras!!.getString("ru.cynetro.foodle.extras.invitation_id") }

    private val tabLayout: TabLayout by bindView(R.id.tabLayout)
    private val viewPager: ViewPager by bindView(R.id.viewPager)
    private val linearLayoutEmptyCategory: RelativeLayout by bindView(R.id.linearLayoutEmptyCategory)

    private val searchView: MaterialSearchView by bindView(R.id.searchView)
    private lateinit var textViewCartQuantity: TextView
    private lateinit var viewMenuCart: View
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must run before the lateinit presenters and adapter are used below.
        appComponent?.injectCatalogueActivity(this)

        setContentView(R.layout.activity_catalogue)
        setupToolbar()
        cataloguePresenter.attachView(this)
        cartQuantityPresenter.attachView(this)
        viewPager.adapter = categoriesAdapter
        // The adapter gets the restaurant id and sort value before the tab layout reads its pages
        // on the next line.
        categoriesAdapter.setCategoryId(restaurantId)
        categoriesAdapter.setSortOrder(invitationOrderId)
        tabLayout.setupWithViewPager(viewPager)

        cataloguePresenter.openRestaurant(restaurantName, restaurantAddress)

        // Starts from the categories passed in the intent; the presenter is expected to answer
        // through showSearchResults or showEmptyState.
        cataloguePresenter.showCategories(restaurantCategories)

        cartQuantityPresenter.observeCartCount()
    }

    override fun onDestroy() {
        cataloguePresenter.detachView()
        cartQuantityPresenter.detachView()
        super.onDestroy()
    }

    private fun setupToolbar() {
        setNavigationIcon(ToolbarHost.NavigationIcon.BLACK_ARROW)
        setNavigationClick { onBackPressed() }
        toolbar.inflateMenu(R.menu.menu_catalogue)
        // The cart badge is a custom action view, so its click and count views are looked up
        // inside that view rather than handled as a menu item.
        viewMenuCart = toolbar.menu.findItem(R.id.action_cart).actionView?.findViewById<View>(R.id.viewMenuCart) as View
        // The tap goes through the presenter's showError; this activity's showError override
        // starts CartActivity.
        viewMenuCart.setOnClickListener { cataloguePresenter.showError() }
        textViewCartQuantity = toolbar.menu.findItem(R.id.action_cart).actionView?.findViewById<TextView>(R.id.textViewCartQuantity) as TextView
        setupSearchView()
    }

    override fun onResume() {
        // Runs on every resume, so the badge is refreshed after coming back from the cart screen.
        cartQuantityPresenter.loadData()
        super.onResume()
    }

    private fun setupSearchView() {
        searchView.setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // Each keystroke re-queries the presenter for this restaurant; returning true
                // marks the event handled.
                cataloguePresenter.onSearchQueryChanged(restaurantId, newText)
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                // On submit only showLoading is reached, which here hides the soft keyboard.
                cataloguePresenter.showLoading()
                return true
            }
        })
        searchView.setOnSearchViewListener(object : MaterialSearchView.SearchViewListener {
            override fun onSearchViewShown() {
            }

            override fun onSearchViewClosed() {
                // Closing search rebuilds the pager from the original intent categories.
                cataloguePresenter.showInitialState()
            }
        })
        searchView.setMenuItem(toolbar.menu.findItem(R.id.action_search))
    }

    override fun showSearchResults(categories: List<ProductCategory>, query: String) {
        viewPager.show()
        tabLayout.show()
        linearLayoutEmptyCategory.hide()
        // Keeps about half the pages alive on each side; for 6 categories the limit is 6 / 2 + 1 =
        // 4.
        viewPager.offscreenPageLimit = categories.size / 2 + 1
        categoriesAdapter.updateItems(categories, query)
        // Jumps to the tab of the category chosen when the screen was opened.
        viewPager.currentItem = categoriesAdapter.getPositionById(selectedCategoryId)
        cataloguePresenter.onCategoryOpened(categories[viewPager.currentItem].name, restaurantId)
        // Removes the listener from the previous result set so listeners do not pile up, each
        // holding an older category list.
        pageChangeListener?.let { viewPager.removeOnPageChangeListener(it) }
        val listener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Skips positions beyond the current list, which can be shorter than the pager's
                // earlier contents.
                if (position < categories.size)
                    cataloguePresenter.onCategoryOpened(categories[position].name, restaurantId)
            }
        }
        pageChangeListener = listener
        viewPager.addOnPageChangeListener(listener)
    }

    override fun showCartCount(count: Int) {
        textViewCartQuantity.show()
        // The count is shown as plain decimal text, such as "3".
        textViewCartQuantity.text = "$count"
    }

    override fun hideCartCount() {
        textViewCartQuantity.hide()
    }

    override fun showEmptyState() {
        viewPager.hide()
        tabLayout.hide()
        linearLayoutEmptyCategory.show()
    }

    override fun showInitialState() {
        // Posted to the UI thread so the pager can be rebuilt even when the caller is on another
        // thread.
        runOnUiThread {
            val categories: List<ProductCategory> = restaurantCategories
            cataloguePresenter.showCategories(categories)
        }
    }

    override fun onBackPressed() {
        when {
            // Back first closes an open search, and only leaves the screen when no search is
            // showing.
            searchView.isSearchOpen -> searchView.closeSearch()
            else -> super.onBackPressed()
        }
    }

    override fun showLoading() {
        hideSoftKeyboard()
    }

    override fun showError() {
        val intent: Intent = CartActivity.createIntent(this)
        startActivity(intent)
    }

    override fun openRestaurant(name: String, address: String) {
        val toolbar = toolbar
        toolbar.setTitle(name)
        toolbar.subtitle = address

    }

    companion object {

        /**
         * Builds the only extras layout the lazy properties above can read; invitationOrderId
         * defaults to an empty string.
         */
        fun createIntent(
            context: Context,
            restaurantName: String,
            restaurantAddress: String,
            restaurantId: Int,
            categories: List<ProductCategory>,
            selectedCategoryId: Int,
            invitationOrderId: String = ""
        ): Intent {
            return Intent(context, CatalogueActivity::class.java)
                .putExtra("ru.cynetro.foodle.extras.extra_name", restaurantName)
                .putExtra("ru.cynetro.foodle.extras.extra_address", restaurantAddress)
                .putParcelableArrayListExtra("ru.cynetro.foodle.extras.extra_categories", ArrayList(categories))
                .putExtra("ru.cynetro.foodle.extras.extra_id", selectedCategoryId)
                .putExtra("ru.cynetro.foodle.extras.extra_restaurant_id", restaurantId)
                .putExtra("ru.cynetro.foodle.extras.invitation_id", invitationOrderId)
        }

    }
}
