package ru.cynetro.foodle.navigation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import foodle.platform.gdjx.R
import ru.cynetro.foodle.data.remote.params.AnalyticsEvent
import ru.cynetro.foodle.model.PriceInfo
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.formatAsPrice
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.show

/**
 * The side menu list. Item ids are the ones BaseNavigationActivity opens screens by: 0 profile,
 * 1 restaurants, 2 cart, 3 orders, 4 promo code, 5 bonuses, 6 sign in, 7 city, 8 news. The cart
 * row shows the cart value and the orders row the count of new invitations, both kept current by
 * HomePresenter from the moment the adapter is built until refreshData.
 */
class SideMenuAdapter(private val presenter: HomePresenter, private val context: Context) :
    RecyclerView.Adapter<SideMenuAdapter.MenuItemViewHolder>(), SideMenuView {

    class MenuItem(val id: Int, @StringRes val titleRes: Int)

    private var itemClickListener: (MenuItem) -> Unit = {}

    /**
     * A confirmed phone gets the profile and the screens that need an account; otherwise sign in
     * takes the profile's place.
     */
    private var items: List<MenuItem> = menuItems(presenter.hasPendingInvites())

    private var cartSummary: PriceInfo? = null

    private var ordersCount: Int = 0

    init {
        presenter.attachView(this)
        presenter.subscribeCartValue()
        presenter.subscribeNewInvitation()
    }

    fun setItemClickListener(listener: (MenuItem) -> Unit) {
        itemClickListener = listener
    }

    fun applyParams(params: AnalyticsEvent) {
        presenter.sendEvent(params)
    }

    /**
     * Reloads the cart when the drawer opens; the new value arrives through setCartSummary.
     */
    fun openCart() {
        presenter.subscribeCart()
    }

    /**
     * Reloads the active orders when the drawer opens; the count arrives through setOrdersCount.
     */
    fun openOrders() {
        presenter.subscribeInvitations()
    }

    /**
     * Drops the cart load started by openCart once the drawer has closed.
     */
    fun onLogoutClick() {
        presenter.clearCartSubscription()
    }

    /**
     * Drops the orders load started by openOrders once the drawer has closed.
     */
    fun onProfileClick() {
        presenter.clearInvitationSubscription()
    }

    /**
     * Ends the presenter's streams; called when the screen is destroyed.
     */
    fun refreshData() {
        presenter.detachView()
    }

    /**
     * Shows the menu of a user with a confirmed phone.
     */
    fun showError() {
        items = menuItems(true)
        notifyDataSetChanged()
    }

    /**
     * Shows the menu for the current sign-in state.
     */
    fun updateItems() {
        items = menuItems(presenter.hasPendingInvites())
        notifyDataSetChanged()
    }

    /**
     * Shows the menu of a user who has not signed in.
     */
    fun showRetry() {
        items = menuItems(false)
        notifyDataSetChanged()
    }

    override fun onItemClick(menuItem: MenuItem) {
        itemClickListener(menuItem)
    }

    override fun setCartSummary(price: PriceInfo) {
        cartSummary = price
        notifyItemsWithId(2)
    }

    override fun setOrdersCount(count: Int?) {
        ordersCount = count ?: 0
        notifyItemsWithId(3)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder =
        MenuItemViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_side_menu, parent, false)
        )

    override fun onBindViewHolder(holder: MenuItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    private fun notifyItemsWithId(id: Int) {
        items.forEachIndexed { position, item -> if (item.id == id) notifyItemChanged(position) }
    }

    private fun menuItems(authorized: Boolean): List<MenuItem> =
        if (authorized) listOf(
            MenuItem(0, R.string.side_menu_profile),
            MenuItem(1, R.string.side_menu_restaurants),
            MenuItem(2, R.string.side_menu_cart),
            MenuItem(3, R.string.side_menu_orders),
            MenuItem(4, R.string.side_menu_promo_code),
            MenuItem(5, R.string.side_menu_bonuses),
            MenuItem(7, R.string.side_menu_city),
            MenuItem(8, R.string.side_menu_news)
        ) else listOf(
            MenuItem(6, R.string.side_menu_sign_in),
            MenuItem(1, R.string.side_menu_restaurants),
            MenuItem(2, R.string.side_menu_cart),
            MenuItem(7, R.string.side_menu_city),
            MenuItem(8, R.string.side_menu_news)
        )

    inner class MenuItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val textViewTitle: TextView by bindView(R.id.textViewSideMenuTitle)
        private val textViewValue: TextView by bindView(R.id.textViewSideMenuValue)

        fun bind(item: MenuItem) {
            textViewTitle.setText(item.titleRes)
            val cost = cartSummary
            // Only the cart row with a non-empty cart and the orders row with new invitations
            // show a value.
            when {
                item.id == 2 && cost != null && cost.value > 0 -> {
                    textViewValue.text = cost.formatAsPrice(itemView.resources)
                    show(textViewValue)
                }
                item.id == 3 && ordersCount > 0 -> {
                    textViewValue.text = ordersCount.toString()
                    show(textViewValue)
                }
                else -> hide(textViewValue)
            }
            itemView.setOnClickListener { presenter.onMenuItemSelected(item) }
        }
    }
}
