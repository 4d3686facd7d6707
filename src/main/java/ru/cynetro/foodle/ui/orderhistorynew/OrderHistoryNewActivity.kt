/*
 * Shows the orders tab: a list of invitations, a list of active orders and a list of formalized
 * orders, with a cart-count badge in the toolbar. Two injected presenters are attached to this
 * activity in initContent and asked for data in each onResume. They answer through the show/hide
 * callbacks, which fill the matching adapter and toggle that section's container. Tapping an item,
 * the cart icon or the history tiles opens another screen. Invitation accept and reject go back to
 * the order-history presenter. Both presenters are detached in onDestroy.
 */
package ru.cynetro.foodle.ui.orderhistorynew

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import foodle.platform.gdjx.R
import javax.inject.Inject
import ru.cynetro.foodle.navigation.BaseNavigationActivity
import ru.cynetro.foodle.model.Invitation
import ru.cynetro.foodle.model.OrderListItem
import ru.cynetro.foodle.ui.cart.CartActivity
import ru.cynetro.foodle.ui.common.CartPresenter
import ru.cynetro.foodle.ui.common.CartView
import ru.cynetro.foodle.ui.common.ToolbarHost
import ru.cynetro.foodle.ui.invitationinfo.InvitationInfoActivity
import ru.cynetro.foodle.ui.order.OrderActivity
import ru.cynetro.foodle.ui.orderhistorynew.history.HistoryActivity
import ru.cynetro.foodle.ui.orderhistorynew.historyinvitations.HistoryInvitationActivity
import ru.cynetro.foodle.util.SpacingDecoration
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.dpToPx
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.show

class OrderHistoryNewActivity : BaseNavigationActivity(),
    ToolbarHost, CartView, OrderHistoryView {


    companion object {
        /**
         * The extra key must stay "fromPayment", matching the key the lazy fromPayment property
         * reads.
         */
        fun createIntent(context: Context, fromPayment: Boolean): Intent {
            val intent = Intent(context, OrderHistoryNewActivity::class.java)
            intent.putExtra("fromPayment", fromPayment)
            return intent
        }
    }

    @Inject
    lateinit var cartQuantityPresenter: CartPresenter

    @Inject
    lateinit var orderHistoryNewPresenter: OrderHistoryPresenter

    @Inject
    lateinit var orderHistoryNewInvitationAdapter: InvitationAdapter

    /**
     * Active and formalized lists use the same adapter type but separate fields, so each setOrders
     * call targets only its own RecyclerView.
     */
    @Inject
    lateinit var orderHistoryNewActiveOrderAdapter: OrderHistoryAdapter

    @Inject
    lateinit var orderHistoryFormalizedOrderAdapter: OrderHistoryAdapter

    override val buttonRetry: Button by bindView(R.id.buttonRetry)
    /**
     * Lazy and resolved through the toolbar menu, so it must not be touched before setupToolbar
     * inflates menu_orders. The first lookup is cached and never repeated.
     */
    private val cartActionView: View? by lazy { toolbar.menu.findItem(R.id.action_cart).actionView }
    /**
     * Nullable, so showCartCount and hideCartCount quietly do nothing when the action view or its
     * badge text view is missing.
     */
    private val cartQuantityView: TextView? by lazy { cartActionView?.findViewById<TextView>(R.id.textViewCartQuantity) }
    private val cartMenuView: View by lazy { cartActionView?.findViewById<View>(R.id.viewMenuCart) as View }

    override val layoutResId = R.layout.activity_order_history_new
    /**
     * Tab index this screen reports through the overridden currentTabIndex.
     */
    override val currentTabIndex: Int = 3

    private val textNewInvitationsCount: TextView by bindView(R.id.textNewInvitationsCount)
    private val recyclerViewOrderHistoryInvitations: RecyclerView by bindView(R.id.recyclerViewOrderHistoryInvitations)
    private val linearLayoutActiveOrder: LinearLayout by bindView(R.id.linearLayoutActiveOrder)
    private val recyclerViewOrderHistoryActiveOrders: RecyclerView by bindView(R.id.recyclerViewOrderHistoryActiveOrders)
    /**
     * This container wraps the formalized-orders list. showFormalizedOrders and
     * showNoFormalizedOrders show and hide it.
     */
    private val linearLayoutFormalizedOrder: LinearLayout by bindView(R.id.linearLayoutUnpaidOrder)
    private val recyclerViewOrderHistoryUnpaidOrders: RecyclerView by bindView(R.id.recyclerViewOrderHistoryUnpaidOrders)
    private val layoutHistoryInvitation: FrameLayout by bindView(R.id.layoutHistoryInvitation)
    private val layoutHistoryOrders: FrameLayout by bindView(R.id.layoutHistoryOrders)

    override val viewError: View by bindView(R.id.viewError)
    override val viewData: View by bindView(R.id.viewData)
    override val viewLoading: View by bindView(R.id.viewLoading)
    override val textViewErrorMessage: TextView by bindView(R.id.textViewErrorMessage)
    override val toolbar: Toolbar by bindView(R.id.toolbar)

    /**
     * extras!! throws if the activity was started without any extras, so intents should come from
     * createIntent.
     */
    private val fromPayment by lazy {
        intent.extras!!.getBoolean(
            "fromPayment"
        )
    }

    /**
     * The menu is inflated before cartMenuView is first read, because that lazy lookup needs the
     * cart action item to exist.
     */
    private fun setupToolbar() {
        setNavigationIcon(ToolbarHost.NavigationIcon.BLACK_SANDWICH)
        toolbar.setTitle(getString(R.string.orders_title))
        toolbar.inflateMenu(R.menu.menu_orders)
        cartMenuView.setOnClickListener { startActivity(CartActivity.createIntent(this)) }
    }

    /**
     * Wires listeners and adapters before attaching the presenters, so any callback finds its
     * lists ready. Nothing is loaded here; onResume triggers the loads.
     */
    override fun initContent(savedInstanceState: Bundle?) {

        cartQuantityPresenter.trackEvent()

        setupToolbar()

        orderHistoryNewInvitationAdapter.setItemClickListener { invitation ->
            startActivity(
                InvitationInfoActivity.createIntent(
                    this,
                    invitation.id
                )
            )
        }

        // Rejecting asks for confirmation first. The presenter is called only on "yes", while
        // accept below goes straight to the presenter.
        orderHistoryNewInvitationAdapter.setRejectListener { invitation ->
            val dialog = AlertDialog.Builder(this)
                .setMessage(getString(R.string.dialog_invitation_reject))
                .setPositiveButton(R.string.yes) { dialog, _ ->
                    orderHistoryNewPresenter.rejectInvitation(invitation)
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.no) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
            dialog.show()
        }

        orderHistoryNewInvitationAdapter.setAcceptListener { invitation ->
            orderHistoryNewPresenter.acceptInvitation(invitation)
        }

        recyclerViewOrderHistoryInvitations.apply {
            layoutManager = LinearLayoutManager(this@OrderHistoryNewActivity)
            // All three lists get the same 8dp item spacing, converted to pixels for the current
            // screen density.
            addItemDecoration(SpacingDecoration(8.dpToPx()))
            adapter = orderHistoryNewInvitationAdapter
        }

        orderHistoryNewActiveOrderAdapter.setItemClickListener {
            startActivity(
                OrderActivity.createIntent(
                    this,
                    it.id
                )
            )
        }

        recyclerViewOrderHistoryActiveOrders.apply {
            layoutManager = LinearLayoutManager(this@OrderHistoryNewActivity)
            addItemDecoration(SpacingDecoration(8.dpToPx()))
            adapter = orderHistoryNewActiveOrderAdapter
        }

        orderHistoryFormalizedOrderAdapter.setItemClickListener {
            startActivity(
                OrderActivity.createIntent(
                    this,
                    it.id
                )
            )
        }

        recyclerViewOrderHistoryUnpaidOrders.apply {
            layoutManager = LinearLayoutManager(this@OrderHistoryNewActivity)
            addItemDecoration(SpacingDecoration(8.dpToPx()))
            adapter = orderHistoryFormalizedOrderAdapter
        }

        // The view is attached before observeCartCount, so count updates have a view to call.
        cartQuantityPresenter.attachView(this)
        cartQuantityPresenter.observeCartCount()

        orderHistoryNewPresenter.attachView(this)

        layoutHistoryInvitation.setOnClickListener {
            startActivity(
                HistoryInvitationActivity.createIntent(this@OrderHistoryNewActivity)
            )
        }

        // Retry reloads only the orders. The cart count is refreshed separately in onResume.
        buttonRetry.setOnClickListener { orderHistoryNewPresenter.loadOrders() }

        layoutHistoryOrders.setOnClickListener {
            startActivity(
                HistoryActivity.createIntent(this)
            )
        }
    }

    override fun injectDependencies() {
        component?.injectOrderHistoryNewActivity(this)
    }

    /**
     * The adapter gets its data before the section is revealed, so it never appears with stale
     * rows. showNoActiveOrders hides the section again.
     */
    override fun showActiveOrders(activeOrdersList: List<OrderListItem>) {
        orderHistoryNewActiveOrderAdapter.setOrders(activeOrdersList)
        linearLayoutActiveOrder.show()
    }

    /**
     * The badge is made visible before its text is set. The count is shown as a plain number, e.g.
     * 2 gives "2".
     */
    override fun showCartCount(cartCount: Int) {
        cartQuantityView?.show()
        cartQuantityView?.text = cartCount.toString()
    }

    override fun hideCartCount() {
        cartQuantityView?.hide()
    }

    override fun showNoFormalizedOrders() {
        linearLayoutFormalizedOrder.hide()
    }

    override fun showNoActiveOrders() {
        linearLayoutActiveOrder.hide()
    }

    override fun showFormalizedOrders(formalizedOrders: List<OrderListItem>) {
        orderHistoryFormalizedOrderAdapter.setOrders(formalizedOrders)
        linearLayoutFormalizedOrder.show()
    }

    /**
     * The badge uses count, not invitations.size. For example, count 3 shows "+3", while count 0
     * hides the badge but still shows the list if invitations is non-empty.
     */
    @SuppressLint("SetTextI18n")
    override fun showInvitations(invitations: List<Invitation>, count: Int) {
        if (count > 0) {
            textNewInvitationsCount.text = "+$count"
            textNewInvitationsCount.show()
        } else {
            textNewInvitationsCount.hide()
        }
        orderHistoryNewInvitationAdapter.setInvitations(invitations)
        recyclerViewOrderHistoryInvitations.show()
    }

    /**
     * Hides both the badge and the list. The history-invitation tile stays clickable.
     */
    override fun showNoInvitations() {
        textNewInvitationsCount.hide()
        recyclerViewOrderHistoryInvitations.hide()
    }

    /**
     * Both presenters are detached before super.onDestroy, so they do not keep calling back into a
     * finished activity.
     */
    override fun onDestroy() {
        cartQuantityPresenter.detachView()
        orderHistoryNewPresenter.detachView()
        super.onDestroy()
    }

    /**
     * Loading on every resume refreshes the cart count and all three lists after returning from
     * the cart, order, invitation or history screens. Both loads start before super.onResume.
     */
    override fun onResume() {
        cartQuantityPresenter.loadData()
        orderHistoryNewPresenter.loadOrders()
        super.onResume()
    }
}
