/*
 * Shows product categories in a RecyclerView, one row each, with an icon loaded through Glide, the
 * name in lowercase, and a badge with how many items in `products` belong to that category or its
 * children. New data arrives through the `categories` setter and `updateProducts`, and both redraw
 * every row. Row taps go to the lambda stored by `setOnCategoryClickListener`. `bind` works out
 * the badge count on each bind by scanning all products, and fills a second counter from
 * `cartItems`.
 */
package ru.cynetro.foodle.ui.restaurantinfo

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import foodle.platform.gdjx.R
import java.util.Locale
import ru.cynetro.foodle.model.CartProduct
import ru.cynetro.foodle.model.ProductCategory
import ru.cynetro.foodle.model.ProductWithFlag
import ru.cynetro.foodle.util.bindViewHolder
import ru.cynetro.foodle.util.icOptions
import ru.cynetro.foodle.util.placeholderOptions

class CategoryAdapter : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    /**
     * This is replaced only through updateProducts, so every change is followed by a full redraw.
     */
    var products: List<CartProduct> = mutableListOf()
        private set
    val cartItems: List<ProductWithFlag> = mutableListOf()

    /**
     * Each assignment redraws all rows, even if the same list is assigned again.
     */
    var categories = emptyList<ProductCategory>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Looked up by category id in onBindViewHolder to give each row its expanded flag.
     */
    private val expandedCategoryIds = ArrayList<Int>()

    var onCategoryClick: (ProductCategory) -> Unit = {}
        private set


    private fun getCategory(position: Int) = categories[position]

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(getCategory(position), expandedCategoryIds.contains(getCategory(position).id))
    }

    override fun getItemCount() = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false)
        return CategoryViewHolder(itemView)
    }

    fun setOnCategoryClickListener(listener: (ProductCategory) -> Unit) {
        onCategoryClick = listener
    }

    fun updateProducts(productsList: List<CartProduct>) {
        products = productsList
        notifyDataSetChanged()
    }


    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageViewIcon: ImageView by bindViewHolder(R.id.imageViewIcon)
        private val textViewEmptyChildrenTitle: TextView by bindViewHolder(R.id.textViewEmptyChildrenTitle)
        private val linearLayoutClickableRoot: LinearLayout by bindViewHolder(R.id.linearLayoutClickableRoot)
        private val linearLayoutChildrenViewsRoot: LinearLayout by bindViewHolder(R.id.linearLayoutChildrenViewsRoot)
        private val imageViewExpandState: ImageView by bindViewHolder(R.id.imageViewExpandState)
        private val textViewProductInCartQuantity: TextView by bindViewHolder(R.id.textViewProductInCartQuantity)
        private val productInCartQuantityLayout: RelativeLayout by bindViewHolder(R.id.productInCartQuantityLayout)
        private val categoryQuantity: TextView by bindViewHolder(R.id.categoryQuantity)

        @SuppressLint("SetTextI18n")
        fun bind(category: ProductCategory, expanded: Boolean) {
            val context = itemView.context

            Glide.with(itemView.context)
                .load(category.icon)
                .apply(placeholderOptions)
                .apply(icOptions)
                .into(imageViewIcon)

            textViewEmptyChildrenTitle.text = category.name.lowercase(Locale.getDefault())

            linearLayoutClickableRoot.setOnClickListener {
                onCategoryClick(category)
            }
            // Sums product quantities whose category ids match. For a parent, each product counts
            // once per matching child, so a product with quantity 2 tagged with two children of
            // this parent adds 4.
            var value = 0
            // A category with children is counted only through its children's ids, never its own.
            // A category without children is matched by its own id.
            if (category.children.isNotEmpty()) {
                for (i in category.children) {
                    for (p in products) {
                        for (c in p.categories) {
                            if (i.id == c.id) {
                                value+=p.quantity
                            }
                        }
                    }
                }
            } else {
                for (p in products) {
                    for (c in p.categories) {
                        if (c.id == category.id) {
                            value+=p.quantity
                        }
                    }
                }
            }
            // INVISIBLE hides the badge but keeps its layout space, so the row does not shift when
            // the count changes.
            if (value != 0) {
                productInCartQuantityLayout.visibility = View.VISIBLE
            } else {
                productInCartQuantityLayout.visibility = View.INVISIBLE
            }

            // The text is set even when it is 0, although the badge is hidden then.
            textViewProductInCartQuantity.text = value.toString()

            // Only entries flagged firstInCategory with this row's category id set the counter,
            // and the last match wins. If nothing matches, the text is not changed here.
            for(c in cartItems)
            {
                if(c.firstInCategory) {
                    if(c.category.id==category.id)
                    {
                        categoryQuantity.text=c.numberOfItems.toString()
                    }
                }

            }

        }
    }

}
