/*
 * Backs a RecyclerView of cart products. items, commentsEnabled and onItemClick are state in the
 * outer adapter that the inner ViewHolder reads while binding. Assigning items or toggling
 * comments rebinds every row. Each bind fills the row's text views and attaches a click handler.
 */
package ru.cynetro.foodle.ui.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import foodle.platform.gdjx.R
import ru.cynetro.foodle.model.CartProduct
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.formatAsPrice
import ru.cynetro.foodle.util.formatQuantity
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.show

/**
 * The lines of an order: name, quantity and price of each product. With comments enabled a line
 * also shows the product's ingredients, when it has any.
 */
class OrderProductAdapter : RecyclerView.Adapter<OrderProductAdapter.ViewHolder>() {

    var items: List<CartProduct> = listOf()
        set(value) {
            // Any assignment refreshes every row, even assigning the same list again.
            field = value
            notifyDataSetChanged()
        }

    /**
     * Starts as a no-op, so rows clicked before a listener is set do nothing.
     */
    private var onItemClick: (CartProduct) -> Unit = {}

    private var commentsEnabled = false

    fun setOnItemClickListener(listener: (CartProduct) -> Unit) {
        // No refresh is needed here. Each row's click lambda reads onItemClick only when tapped,
        // so the new listener also applies to rows already bound.
        onItemClick = listener
    }

    fun setCommentsEnabled(enabled: Boolean) {
        commentsEnabled = enabled
        // Every row is rebound because bind is the only place that sets the comment view's
        // visibility.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_order_product, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val textViewProductName: TextView by bindView(R.id.textViewProductName)
        private val textViewProductQuantity: TextView by bindView(R.id.textViewProductQuantity)
        private val textViewProductPrice: TextView by bindView(R.id.textViewProductPrice)
        private val textViewProductComment: TextView by bindView(R.id.textViewProductComment)

        fun bind(product: CartProduct) {
            val resources = itemView.resources
            textViewProductName.text = product.name
            textViewProductQuantity.text = formatQuantity(product.quantity, resources)
            textViewProductPrice.text = product.price.formatAsPrice(resources)
            // The comment shows only when comments are on and the ingredients are neither null nor
            // empty. Otherwise it is hidden, which clears a recycled row that showed an earlier
            // product's comment.
            if (commentsEnabled && !product.ingredients.isNullOrEmpty()) {
                textViewProductComment.text = product.ingredients
                textViewProductComment.show()
            } else {
                textViewProductComment.hide()
            }
            itemView.setOnClickListener { onItemClick(product) }
        }
    }
}
