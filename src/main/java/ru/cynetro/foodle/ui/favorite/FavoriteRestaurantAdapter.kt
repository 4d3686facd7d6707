/*
 * Shows a paged list of restaurants, each row holding a horizontal strip of that restaurant's
 * favorite products, and passes taps from rows and from the nested product lists to listeners the
 * caller sets. Each restaurant id gets one ProductAdapter2, created on its first bind and kept in
 * restaurantAdapters. Later count, hide and unhide calls can therefore reach a nested list without
 * a rebind. Those calls scan items for every restaurant that contains the product id and delegate
 * to that restaurant's cached adapter. A restaurant whose row has never been bound has no adapter
 * yet and is skipped.
 */
package ru.cynetro.foodle.ui.favorite

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import foodle.platform.gdjx.R
import java.util.TreeMap
import ru.cynetro.foodle.model.Product
import ru.cynetro.foodle.model.RestaurantShort
import ru.cynetro.foodle.ui.common.ProductAdapter2
import ru.cynetro.foodle.util.adapter.PagingAdapter
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.hideWithKeepSizes
import ru.cynetro.foodle.util.show

class FavoriteRestaurantAdapter :
    PagingAdapter<Pair<RestaurantShort, List<Product>>, FavoriteRestaurantAdapter.RestaurantViewHolder>() {
    private var onRestaurantClickListener: (restaurantId: Int) -> Unit = {}
    private var onProductRemoveListener: (productId: Int) -> Unit = {}
    private var onProductCountChangeListener: (count: Int) -> Unit = {}
    private var onProductClickListener: (product: Product) -> Unit = {}

    // Product adapters cached per restaurant id
    private val restaurantAdapters = TreeMap<Int, ProductAdapter2>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RestaurantViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_favorite_food_restaurant, parent, false)
        return RestaurantViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: RestaurantViewHolder, position: Int) {
        viewHolder.bind(items[position])
    }

    fun setOnRestaurantClickListener(listener: (restaurantId: Int) -> Unit) {
        onRestaurantClickListener = listener
    }

    fun setOnProductRemoveListener(listener: (productId: Int) -> Unit) {
        onProductRemoveListener = listener
    }

    fun setOnProductCountChangeListener(listener: (count: Int) -> Unit) {
        onProductCountChangeListener = listener
    }

    fun setOnProductClickListener(listener: (product: Product) -> Unit) {
        onProductClickListener = listener
    }

    /**
     * Matches rows by restaurant id and refills the stored product list in place, so the stored
     * list must be an ArrayList or the cast throws ClassCastException. With no match, nothing
     * changes and nothing is redrawn. notifyDataSetChanged rebinds every visible row, and bind
     * reloads each cached product adapter from its list.
     */
    fun replaceRestaurantProducts(favoriteFoodInRestaurant: Pair<RestaurantShort, List<Product>>) {
        items.firstOrNull { it.first.id == favoriteFoodInRestaurant.first.id }?.let {
            (it.second as ArrayList<Product>).clear()
            (it.second as ArrayList<Product>).addAll(favoriteFoodInRestaurant.second)
            notifyDataSetChanged()
        }
    }

    /**
     * A product id found in several restaurants is updated in each of them. Restaurants without a
     * cached adapter are ignored by the safe call.
     */
    fun updateProductCount(productId: Int, count: Int) {
        for (restaurant in items) {
            if (restaurant.second.any { it.id == productId }) {
                restaurantAdapters[restaurant.first.id]?.updateQuantity(productId, count)
            }
        }
    }

    fun hideProductById(productId: Int) {
        for (restaurant in items) {
            if (restaurant.second.any { it.id == productId }) {
                restaurantAdapters[restaurant.first.id]?.hideProduct(productId)
            }
        }
    }

    fun unhideProductById(productId: Int) {
        for (restaurant in items) {
            if (restaurant.second.any { it.id == productId }) {
                restaurantAdapters[restaurant.first.id]?.unhideProduct(productId)
            }
        }
    }

    /**
     * flatMap keeps duplicates, so a product listed twice is reset twice. Each reset rescans all
     * restaurants, so the work grows with products times restaurants.
     */
    fun clearProductCounters() {
        val products = items.flatMap { it.second }
        for (product in products) {
            updateProductCount(productId = product.id, count = 0)
        }
    }

    override fun getItemCount() = items.size

    inner class RestaurantViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textViewFavoriteFoodRestaurantName: TextView by bindView(R.id.textViewFavoriteFoodRestaurantName)
        private val textViewFavoriteFoodRestaurantAddress: TextView by bindView(R.id.textViewFavoriteFoodRestaurantAddress)
        private val linearLayoutFavoriteFoodOpenRestaurant: View by bindView(R.id.linearLayoutFavoriteFoodOpenRestaurant)
        private val recyclerViewFavoriteFood: RecyclerView by bindView(R.id.recyclerViewFavoriteFood)
        private val frameLayoutFavoriteFoodLoad: FrameLayout by bindView(R.id.frameLayoutFavoriteFoodLoad)

        /**
         * The click listener is set again on every bind because recycled holders move between
         * restaurants; it captures this row's restaurant id.
         */
        fun bind(favoritesFoodInRestaurant: Pair<RestaurantShort, List<Product>>) {
            val restaurant = favoritesFoodInRestaurant.first
            textViewFavoriteFoodRestaurantName.text = restaurant.name
            textViewFavoriteFoodRestaurantAddress.text = restaurant.address
            linearLayoutFavoriteFoodOpenRestaurant.setOnClickListener {
                onRestaurantClickListener(restaurant.id)
            }

            // The nested adapter's lambdas read this adapter's listener fields when they fire, so
            // a listener set after binding still takes effect. A product id tap goes to the remove
            // listener, and a removed item's count goes to the count-change listener.
            if (!restaurantAdapters.containsKey(restaurant.id)) {
                val productAdapter = ProductAdapter2().apply {
                    setOnProductClickListener {
                        onProductClickListener(it)
                    }
                    setOnProductIdClickListener {
                        onProductRemoveListener(it)
                    }
                    setOnItemRemovedListener {
                        onProductCountChangeListener(it)
                    }
                }
                restaurantAdapters[restaurant.id] = productAdapter
            }

            // An empty product list shows the loading frame and hides the strip through
            // hideWithKeepSizes instead of binding an empty adapter.
            if (favoritesFoodInRestaurant.second.isEmpty()) {
                frameLayoutFavoriteFoodLoad.show()
                recyclerViewFavoriteFood.hideWithKeepSizes()
            } else {
                frameLayoutFavoriteFoodLoad.hide()
                recyclerViewFavoriteFood.show()
                val productAdapter = restaurantAdapters[restaurant.id]
                // The same cached adapter is reused on every bind, so it is cleared first;
                // otherwise the products would be appended a second time.
                productAdapter?.clearItems()
                productAdapter?.addItems(favoritesFoodInRestaurant.second)
                // Setting supportsChangeAnimations to false on the next line means item changes,
                // such as count updates, redraw without a change animation. That cast needs the
                // default SimpleItemAnimator subclass.
                recyclerViewFavoriteFood.adapter = productAdapter
                (recyclerViewFavoriteFood.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                    false
                // A new horizontal, non-reversed layout manager is set on each bind, and nested
                // scrolling is turned off so the inner strip does not pass scrolls to its parent.
                recyclerViewFavoriteFood.layoutManager = LinearLayoutManager(
                    itemView.context, LinearLayoutManager.HORIZONTAL, false
                )
                recyclerViewFavoriteFood.isNestedScrollingEnabled = false
            }
        }
    }
}
