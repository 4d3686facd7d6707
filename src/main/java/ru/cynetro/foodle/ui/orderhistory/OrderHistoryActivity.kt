/*
 * Shows a screen with tabbed pages in a ViewPager and a cart badge in the toolbar. initContent
 * first builds the toolbar menu, then binds the injected pager adapter to the TabLayout, then
 * attaches the cart presenter. The presenter reports back through showCartCount and hideCartCount.
 * The count is reloaded on every resume, and the presenter is detached when the activity is
 * destroyed.
 */
package ru.cynetro.foodle.ui.orderhistory

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import foodle.platform.gdjx.R
import javax.inject.Inject
import ru.cynetro.foodle.navigation.BaseNavigationActivity
import ru.cynetro.foodle.ui.cart.CartActivity
import ru.cynetro.foodle.ui.common.CartPresenter
import ru.cynetro.foodle.ui.common.CartView
import ru.cynetro.foodle.ui.common.ToolbarHost
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.show
import ru.cynetro.foodle.util.useView

class OrderHistoryActivity : BaseNavigationActivity(), ToolbarHost,
    CartView {

    override val layoutResId = R.layout.activity_order_history
    override val currentTabIndex = 3

    override val toolbar: Toolbar by useView(R.id.toolbar)

    private val viewPager: ViewPager by useView(R.id.viewPagerOrderHistory)
    private val tabLayout: TabLayout by useView(R.id.tabLayoutOrderHistory)

    /**
     * The menu item exists only after inflateMenu in Toolbar.init runs, so this lazy value must
     * first be read after that call.
     */
    private val cartActionView: View? by lazy {
        toolbar.menu.findItem(R.id.action_cart).actionView
    }
    private val cartQuantityView by lazy {
        cartActionView?.findViewById<TextView>(R.id.textViewCartQuantity)
    }
    /**
     * The cast makes this non-null, so a missing action view or child throws here instead of being
     * skipped.
     */
    private val cartMenuView by lazy {
        cartActionView?.findViewById<View>(R.id.viewMenuCart) as View
    }

    @Inject
    lateinit var cartQuantityPresenter: CartPresenter

    @Inject
    lateinit var orderHistoryAdapter: OrderHistoryPagerAdapter

    override fun injectDependencies() {
        component?.injectOrderHistoryActivity(this)
    }

    /**
     * Toolbar.init must run before the presenter is attached, because showCartCount reads views
     * from the menu that init inflates.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        toolbar.init()
        setupViewPager()
        cartQuantityPresenter.attachView(this)
        cartQuantityPresenter.loadData()
        cartQuantityPresenter.trackEvent()
    }

    private fun setupViewPager() {
        viewPager.adapter = orderHistoryAdapter
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild their fragments.
        viewPager.offscreenPageLimit = 3
        // Passing true makes the tabs rebuild from the adapter whenever its contents change.
        tabLayout.setupWithViewPager(viewPager, true)
    }

    private fun Toolbar.init() {
        setNavigationIcon(ToolbarHost.NavigationIcon.BLACK_SANDWICH)
        this.title = getString(R.string.orders_title)
        inflateMenu(R.menu.menu_orders)
        cartMenuView.setOnClickListener {
            startActivity(CartActivity.createIntent(this@OrderHistoryActivity))
        }
    }

    override fun onResume() {
        // This also runs on the first start, so the count is loaded twice after initContent.
        cartQuantityPresenter.loadData()
        super.onResume()
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        // Detaching before super stops the presenter from calling this view while it is torn down.
        cartQuantityPresenter.detachView()
        super.onDestroy()
    }

    override fun showCartCount(count: Int) {
        cartQuantityView?.let { show(it) }
        cartQuantityView?.text = count.toString()
    }

    override fun hideCartCount() {
        cartQuantityView?.let { hide(it) }
    }
}
