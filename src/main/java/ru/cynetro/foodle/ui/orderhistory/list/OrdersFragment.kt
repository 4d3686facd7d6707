/*
 * Lists orders for one FilterOrderStatus, which is passed in through the fragment arguments by
 * newInstance. The injected presenter loads orders on resume, on pull-to-refresh and on retry. It
 * reports back through showOrders, which appends to the adapter, and through hideLoading,
 * showEmptyState, hideContent and hideEmpty. These switch between the data, error and empty views
 * and control the refresh spinner. Tapping an item opens OrderActivity with that item's id.
 */
package ru.cynetro.foodle.ui.orderhistory.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import foodle.platform.gdjx.R
import javax.inject.Inject
import ru.cynetro.foodle.base.BaseActivity
import ru.cynetro.foodle.model.OrderListItem
import ru.cynetro.foodle.ui.order.OrderActivity
import ru.cynetro.foodle.util.FilterOrderStatus
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.show
import ru.cynetro.foodle.util.useView

class OrdersFragment : Fragment(), OrderListView,
    SwipeRefreshLayout.OnRefreshListener {

    override val viewLoading: View by useView(R.id.viewLoading)
    override val viewError: View by useView(R.id.viewError)
    override val textViewErrorMessage: TextView by useView(R.id.textViewErrorMessage)
    override val viewData: LinearLayout by useView(R.id.viewData)
    override val buttonRetry: Button by useView(R.id.buttonRetry)
    /**
     * Read lazily from arguments. If the fragment was not built by newInstance, arguments is null
     * and the non-null cast throws on first use.
     */
    private val orderStatusArg by lazy {
        arguments?.getSerializable(ORDER_STATUS_EXTRA) as FilterOrderStatus
    }
    private val swipeRefreshLayoutOrders: SwipeRefreshLayout by useView(R.id.swipeRefreshLayoutOrders)
    private val recyclerViewOrders: RecyclerView by useView(R.id.recyclerViewOrders)
    private val viewEmptyList: ConstraintLayout by useView(R.id.viewEmptyOrders)
    @Inject
    lateinit var presenter: OrderHistoryPresenter
    @Inject
    lateinit var ordersAdapter: OrderHistoryAdapter
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as BaseActivity).component?.injectOrderHistoryAdapter(this)
        // Injection happens on the line above, so the presenter and adapter can only be used from
        // here on, after the view is created.
        presenter.attachView(this)
        swipeRefreshLayoutOrders.setOnRefreshListener(this)
        // Unlike resume and refresh, retry does not clear the adapter before it reloads.
        buttonRetry.setOnClickListener {
            presenter.loadOrders(recyclerViewOrders, orderStatusArg)
        }
        // The destructured (id) is the clicked item's first component.
        ordersAdapter.setOnItemClickListener(block = { (id) ->
            startActivity(OrderActivity.createIntent(activity as BaseActivity, id))
        })
        recyclerViewOrders.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = ordersAdapter
        }
    }
    override fun showOrders(orders: List<OrderListItem>) {
        // addItems appends, which is why reload paths clear the adapter first; otherwise a reload
        // would duplicate rows.
        ordersAdapter.addItems(orders)
    }
    override fun onResume() {
        super.onResume()
        // Clearing and reloading on each resume means the list is fetched again when the user
        // returns from OrderActivity.
        ordersAdapter.clearItems()
        presenter.loadOrders(recyclerViewOrders,orderStatusArg)
    }
    override fun onRefresh() {
        ordersAdapter.clearItems()
        presenter.loadOrders(recyclerViewOrders, orderStatusArg)
    }
    override fun hideLoading() {
        show(viewData)
        hide(viewError)
        hide(viewEmptyList)
        swipeRefreshLayoutOrders.isRefreshing = false
    }
    /**
     * Only shows the empty view. The data view stays in whatever state it had.
     */
    override fun showEmptyState() {
        swipeRefreshLayoutOrders.isRefreshing = false
        show(viewEmptyList)
    }

    /**
     * Stops the spinner, then defers to the OrderListView implementation.
     */
    override fun hideContent() {
        swipeRefreshLayoutOrders.isRefreshing = false
        super.hideContent()
    }
    override fun hideEmpty() {
        // Posted to the UI thread so the presenter can call this from another thread. If the
        // fragment has no activity, nothing runs.
        activity?.runOnUiThread {
            // Here the spinner is turned on, showing that a load is in progress.
            swipeRefreshLayoutOrders.isRefreshing = true
            show(viewData)
            hide(viewError)
            hide(viewEmptyList)
        }
    }
    override fun onDestroyView() {
        // Pairs with attachView in onViewCreated, so the presenter never holds a destroyed view.
        presenter.detachView()
        super.onDestroyView()
    }
    /**
     * Passing false leaves attaching the inflated view to the fragment system.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.activity_orders, container, false)
    companion object {
        private const val ORDER_STATUS_EXTRA =
                "ru.cynetro.foodle.extras.order_status"

        fun newInstance(orderStatus: FilterOrderStatus): Fragment {
            val fragment = OrdersFragment()
            val bundle = Bundle()
            // Stored as a Serializable so that orderStatusArg can read it back with
            // getSerializable under the same key.
            bundle.putSerializable(
                    ORDER_STATUS_EXTRA,
                    orderStatus
            )
            fragment.arguments = bundle
            return fragment
        }
    }
}
