/*
 * Renders order summaries in a RecyclerView, with one inflated row per order. The paging base
 * class holds the items, and onBindViewHolder hands the item at a position to the holder. The
 * holder's bind() fills five text fields and wires a row click to the callback set through
 * setOnItemClickListener.
 */
package ru.cynetro.foodle.ui.orderhistory.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import foodle.platform.gdjx.R
import ru.cynetro.foodle.model.OrderListItem
import ru.cynetro.foodle.model.OrderType
import ru.cynetro.foodle.util.adapter.PagingAdapter
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.formatAsPrice

/**
 * The pages of one order category: number, restaurant, address, visit time with persons, and
 * price of each order.
 */
class OrderHistoryAdapter : PagingAdapter<OrderListItem, OrderHistoryAdapter.ViewHolder>() {

    /**
     * Read when a row is clicked, not when it is bound, so a listener set after binding still
     * receives clicks; the default does nothing.
     */
    private var onItemClick: (OrderListItem) -> Unit = {}

    fun setOnItemClickListener(block: (OrderListItem) -> Unit) {
        onItemClick = block
    }

    /**
     * Every row uses the same layout, and viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_order_history_active_order, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val textViewItemOrderNumber: TextView by bindView(R.id.textViewItemOrderNumber)
        private val textViewItemOrderRestaurantName: TextView by bindView(R.id.textViewItemOrderRestaurantName)
        private val textViewItemOrderAddress: TextView by bindView(R.id.textViewItemOrderAddress)
        private val textViewItemOrderDescription: TextView by bindView(R.id.textViewItemOrderDescription)
        private val textViewItemOrderPrice: TextView by bindView(R.id.textViewItemOrderPrice)

        fun bind(order: OrderListItem) {
            val context = itemView.context
            // This when is used as an expression over the enum, so it must be exhaustive: a new
            // OrderType needs its own number format here before the code compiles.
            val numberFormat = when (order.type) {
                OrderType.EXPORT -> R.string.orders_item_number_export
                OrderType.VISIT -> R.string.orders_item_number_already_here
                OrderType.DELIVERY -> R.string.orders_item_number_delivery
                OrderType.BOOKING -> R.string.orders_item_number_booking
            }
            textViewItemOrderNumber.text = context.getString(numberFormat, order.number)
            textViewItemOrderRestaurantName.text = order.restaurant.name
            textViewItemOrderAddress.text = order.restaurant.address
            val visitAt = order.visitAt.toString(context.getString(R.string.orders_date_format))
            // The plural form is chosen by persons and the same count is formatted into it, so 3
            // persons picks the locale's form for 3 and prints 3.
            val persons = context.resources.getQuantityString(R.plurals.person_count, order.persons, order.persons)
            textViewItemOrderDescription.text = context.getString(R.string.orders_item_description, visitAt, persons)
            textViewItemOrderPrice.text = order.cost.formatAsPrice(context.resources)
            // The listener is set again on every bind, so a recycled row reports the order it now
            // shows.
            itemView.setOnClickListener { onItemClick(order) }
        }
    }
}
