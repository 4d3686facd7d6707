/*
 * Shows restaurant cards in a RecyclerView and filters them by a search text. setRestaurants keeps
 * the given list as the displayed list and copies it into a snapshot of all restaurants. The
 * filter always searches that snapshot and then rewrites the displayed list in place.
 * restoreRestaurants refills the displayed list from the snapshot. Both listeners start as no-op
 * objects, so binding and filtering can call them without null checks.
 */
package ru.cynetro.foodle.ui.restaurantslist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import foodle.platform.gdjx.R

import ru.cynetro.foodle.model.RestaurantShort
import ru.cynetro.foodle.ui.common.Placeholder
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.placeholderOptions
import ru.cynetro.foodle.util.roundedOptions

class RestaurantAdapter(
        bookingButtonStateManager: Placeholder
): RecyclerView.Adapter<RestaurantAdapter.RestaurantViewHolder>(), Filterable {
    /**
     * The list currently on screen. Adapter positions index into it, and getItemCount follows its
     * size.
     */
    private var restaurants: MutableList<RestaurantShort> = mutableListOf()
    /**
     * Full snapshot that filtering searches. Because of it, narrowing a query and then widening it
     * brings back rows that were hidden.
     */
    private var allRestaurants = listOf<RestaurantShort>()
    private var restaurantClickListener: (RestaurantShort) -> Unit = NoOpRestaurantListener
    private var emptyChangedListener: (Boolean) -> Unit = NoOpBooleanListener

    /**
     * There is no bounds check, so the position must be valid for the current size of restaurants.
     */
    private fun getRestaurant(position: Int): RestaurantShort {
        return restaurants[position]
    }

    override fun onBindViewHolder(holder: RestaurantViewHolder, position: Int) {
        holder.bind(getRestaurant(position))
    }

    override fun getItemCount() = restaurants.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RestaurantViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_restaurant, parent, false)
        return RestaurantViewHolder(view)
    }

    inner class RestaurantViewHolder(
            itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        private val layoutRoot: ConstraintLayout by bindView(R.id.constraintLayoutRoot)
        private val textViewName: TextView by bindView(R.id.textViewName)
        private val textViewAddress: TextView by bindView(R.id.textViewAddress)
        private val textViewRating: TextView by bindView(R.id.textViewRating)
        private val imageViewRestaurantLogo: ImageView by bindView(R.id.imageViewRestaurantLogo)
        private val imageViewRestaurantPhoto: ImageView by bindView(R.id.imageViewRestaurantPhoto)

        /**
         * Holders are reused, so the click handler is set again on each bind to capture this row's
         * restaurant. The handler reads restaurantClickListener when clicked, so a listener set
         * later still applies.
         */
        fun bind(restaurant: RestaurantShort) {
            layoutRoot.setOnClickListener {
                restaurantClickListener(restaurant)
            }
            textViewName.text = restaurant.name
            textViewAddress.text = restaurant.address
            textViewRating.text = restaurant.rating.toString()
            // The logo view stays hidden, and the photo view shows the logo or the fallback image
            // instead.
            imageViewRestaurantLogo.hide()

            // Fall back to the restaurant image when no logo is set
            val s = (if(restaurant.newlogotype.isEmpty()) restaurant.image else restaurant.newlogotype)

                // If the load fails, the error option shows the default rounded logo, and
                // dontAnimate turns off the fade-in.
                Glide
                    .with(itemView.context)
                    .load(s)
                    .apply(placeholderOptions)
                    .apply(roundedOptions)
                    .apply(RequestOptions().error(R.drawable.xc_default_logo_rounded_rect).dontAnimate())
                    .into(imageViewRestaurantPhoto)
        }

    }

    override fun getFilter(): Filter {
        return object : Filter() {

            /**
             * Android runs this off the main thread. A null constraint returns the whole snapshot.
             * Matching is a case-insensitive substring test on intellectSearch, so "piz" matches
             * "Pizza Roma".
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                if (constraint != null) {
                    val searchResult = arrayListOf<RestaurantShort>()
                    for (restaurant in allRestaurants) {
                        if (restaurant.intellectSearch.contains(constraint, ignoreCase = true)) {
                            searchResult.add(restaurant)
                        }
                    }
                    filterResults.values = searchResult
                    filterResults.count = searchResult.size
                } else {
                    filterResults.values = allRestaurants
                    filterResults.count = allRestaurants.size
                }
                return filterResults

            }

            /**
             * This runs on the main thread. The cast relies on performFiltering always storing a
             * list in values. After the rows change, the empty listener receives true when nothing
             * matched.
             */
            override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                restaurants.clear()
                restaurants.addAll(results.values as Collection<RestaurantShort>)
                notifyDataSetChanged()
                emptyChangedListener(restaurants.isEmpty())
            }
        }
    }

    fun setEmptyChangedListener(listener: (Boolean) -> Unit) {
        emptyChangedListener = listener
    }

    fun setRestaurantClickListener(listener: (RestaurantShort) -> Unit) {
        this.restaurantClickListener = listener
    }

    /**
     * The given list is held by reference, not copied. Later filtering and restoring therefore
     * clear and refill the caller's own list.
     */
    fun setRestaurants(value: MutableList<RestaurantShort>) {
        this.restaurants = value
        this.allRestaurants = restaurants.toList()
        notifyDataSetChanged()
    }

    fun restoreRestaurants() {
        restaurants.clear()
        restaurants.addAll(allRestaurants)
        notifyDataSetChanged()
    }

    /**
     * Returns the live displayed list, not a copy. Changes the caller makes reach the screen only
     * after a notify call.
     */
    fun getRestaurants(): MutableList<RestaurantShort> {
        return restaurants
    }

    /**
     * Default listener that does nothing until setRestaurantClickListener replaces it.
     */
    private object NoOpRestaurantListener : (RestaurantShort) -> Unit {
        override fun invoke(restaurant: RestaurantShort) {
        }
    }

    private object NoOpBooleanListener : (Boolean) -> Unit {
        override fun invoke(item: Boolean) {
        }
    }
}
