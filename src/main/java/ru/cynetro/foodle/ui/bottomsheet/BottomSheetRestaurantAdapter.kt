/*
 * Shows a filterable list of restaurant cards in a RecyclerView and reports user actions through
 * replaceable callbacks. setRestaurants supplies the data, keeping one list for display and a
 * separate snapshot of the full set. The Filter narrows the displayed list against that snapshot,
 * and resetToAllRestaurants restores it. Each bind fills a card's text, status styling, rating
 * icon, working hours and a row of dish thumbnails. Tapping a thumbnail builds a gallery list for
 * the whole dish row.
 */
package ru.cynetro.foodle.ui.bottomsheet

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Filter
import android.widget.Filterable
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import foodle.platform.gdjx.R
import ru.cynetro.foodle.model.GalleryProduct
import ru.cynetro.foodle.model.RestaurantShort
import ru.cynetro.foodle.model.SupportStatus
import ru.cynetro.foodle.util.RoundedCornersTransformation
import ru.cynetro.foodle.util.bindView

class BottomSheetRestaurantAdapter : RecyclerView.Adapter<BottomSheetRestaurantAdapter.RestaurantViewHolder>(),
    Filterable {

    /**
     * Only this list is read by getItemCount and onBindViewHolder; the filter and
     * resetToAllRestaurants clear and refill it in place.
     */
    var items: MutableList<RestaurantShort> = ArrayList()
        private set

    /**
     * Unfiltered copy that every filter pass and resetToAllRestaurants start from; only
     * setRestaurants replaces it.
     */
    private var allRestaurants = emptyList<RestaurantShort>()

    /**
     * These defaults point at empty handlers, so a click before the matching setter is called does
     * nothing instead of failing.
     */
    private var onItemClickListener: (RestaurantShort) -> Unit = NoOpRestaurantSelectListener::handleSelect
    private var onMenuClickListener: (RestaurantShort) -> Unit = NoOpRestaurantMenuListener::handleMenuClick
    private var onDishesSelectedListener: (items: ArrayList<GalleryProduct>) -> Unit = EmptyDishesListener::handleDishes
    private var onEmptyChangedListener: (isEmpty: Boolean) -> Unit = EmptyBooleanListener::handleEmptyState

    fun setOnEmptyChangedListener(listener: (isEmpty: Boolean) -> Unit) {
        onEmptyChangedListener = listener
    }

    private fun getRestaurant(position: Int): RestaurantShort {
        return items[position]
    }

    /**
     * A new Filter is created on each call; Android runs performFiltering off the main thread and
     * publishResults on it.
     */
    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults = FilterResults().apply {
            if (constraint != null) {
                val filteredList = allRestaurants.filter {
                    // Case-insensitive substring match, so the constraint "piz" keeps a restaurant
                    // whose intellectSearch is "Pizza House".
                    it.intellectSearch.contains(constraint, true)
                }
                values = filteredList
                count = filteredList.size
            } else {
                // A null constraint returns the full snapshot unchanged.
                values = allRestaurants
                count = allRestaurants.size
            }
        }

        // Replaces the displayed rows with the result and then tells the empty listener whether
        // nothing matched.
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            items.clear()
            // The cast holds because performFiltering only ever stores a List of RestaurantShort
            // in values.
            items.addAll(results.values as Collection<RestaurantShort>)
            notifyDataSetChanged()
            onEmptyChangedListener(items.isEmpty())
        }
    }

    override fun getItemCount(): Int = items.size

    fun setOnMenuClickListener(listener: (RestaurantShort) -> Unit) {
        onMenuClickListener = listener
    }
    fun setOnDishesSelectedListener(listener: (list: ArrayList<GalleryProduct>) -> Unit) {
        onDishesSelectedListener = listener
    }
    fun setOnItemClickListener(listener: (RestaurantShort) -> Unit) {
        onItemClickListener = listener
    }

    override fun onBindViewHolder(holder: RestaurantViewHolder, position: Int) {
        holder.bind(getRestaurant(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RestaurantViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.bottom_sheet_rest_item, parent, false)

        return RestaurantViewHolder(view)
    }

    /**
     * Inner class, so the bind code reads the adapter's current listeners at click time rather
     * than copies taken at creation.
     */
    inner class RestaurantViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val textViewName: TextView by bindView(R.id.textViewName)
        private val textViewAddress: TextView by bindView(R.id.textViewAddress)
        private val textViewRating: TextView by bindView(R.id.textViewRating)
        private val ratingOne: ImageView by bindView(R.id.ratingOne)
        private val ratingTwo: ImageView by bindView(R.id.ratingTwo)
        private val ratingThree: ImageView by bindView(R.id.ratingThree)
        private val imageViewStar: ImageView by bindView(R.id.imageViewStar)
        private val imageViewStarGray: ImageView by bindView(R.id.imageViewStarGray)
        private val layoutRoot: RelativeLayout by bindView(R.id.restInfoLayout)
        private val buttonToMenu: Button by bindView(R.id.buttonToMenu)
        private val imagesScrollview: HorizontalScrollView by bindView(R.id.imagesScrollview)
        private val imagesContainer: LinearLayout by bindView(R.id.imagesContainer)
        private val ratingLayout: LinearLayout by bindView(R.id.ratingLayout)
        private val textViewWorkTimeFoodle: TextView by bindView(R.id.textViewWorkTimeFoodle)
        private val textViewWorkTimeWl: TextView by bindView(R.id.textViewWorkTimeWl)

        init {
            val adapterImages = DishAdapter()
        }

        /**
         * Holders are recycled, so every view state touched here is set on each call rather than
         * only when it differs from a default.
         */
        fun bind(restaurant: RestaurantShort) {

            layoutRoot.setOnClickListener {
                onItemClickListener(restaurant)
            }

            buttonToMenu.setOnClickListener(View.OnClickListener { v ->
                onMenuClickListener(restaurant)
            })

            textViewName.text = restaurant.name
            textViewRating.text = restaurant.rating.toString()

            // The logo URL is resolved but not displayed
            var logoUrl = restaurant.newlogotype
            if(logoUrl.isEmpty()) {
                logoUrl = restaurant.image
            }

            // Both branches set both star icons and the button background, so a card reused from a
            // closed restaurant is not left gray.
            if (restaurant.status == SupportStatus.CLOSED) {
                imageViewStar.visibility = View.GONE
                imageViewStarGray.visibility = View.VISIBLE

                buttonToMenu.background = ContextCompat.getDrawable(itemView.context, R.drawable.accent_button_gray)
            } else {
                imageViewStar.visibility = View.VISIBLE
                imageViewStarGray.visibility = View.GONE

                buttonToMenu.background = ContextCompat.getDrawable(itemView.context, R.drawable.accent_button)
            }

            // Shows exactly one of three rating icons for values 0, 1 or 2; any other value
            // changes none of them.
            when (restaurant.restaurantRating) {
                0 -> {
                    ratingOne.visibility = View.VISIBLE
                    ratingTwo.visibility = View.GONE
                    ratingThree.visibility = View.GONE
                }
                1 -> {
                    ratingTwo.visibility = View.VISIBLE
                    ratingOne.visibility = View.GONE
                    ratingThree.visibility = View.GONE
                }
                2 -> {
                    ratingThree.visibility = View.VISIBLE
                    ratingOne.visibility = View.GONE
                    ratingTwo.visibility = View.GONE
                }
            }

            // Times are formatted with a dot separator, giving text such as "09.30 - 22.00".
            val startTime = restaurant.startTime.toString("HH.mm")
            val endTime = restaurant.finishTime.toString("HH.mm")

            ratingLayout.visibility = View.GONE
            textViewWorkTimeWl.text=("$startTime - $endTime")
            textViewWorkTimeWl.visibility = View.VISIBLE

            // Clears thumbnails left by a previous bind; without this, a recycled card would keep
            // the earlier restaurant's dishes and add new ones after them.
            imagesContainer.removeAllViews()
            val dishList = ArrayList<String>()

            // Adds one inflated thumbnail view to the horizontal row for each best dish, in list
            // order.
            for (dish in restaurant.bestDishes) {
                dishList.add(dish.imageSmall)
                val restaurantDishView = View.inflate(itemView.context, R.layout.restaurant_dish_item, null)
                val imageBestView = restaurantDishView.findViewById<ImageView>(R.id.imageViewDishPhoto)!!
                imageBestView.tag = dish.id
                // On tap, builds gallery entries for all of the restaurant's best dishes, not only
                // the tapped one, and hands them to the dishes listener.
                imageBestView.setOnClickListener {
                    Log.v("DISHLIST", "image ${restaurant.bestDishes.indexOf(dish)}")
                    val galleryDishes = ArrayList<GalleryProduct>()
                    for (d in restaurant.bestDishes) {
                        val price: Float
                        val priceString: String
                        // A dish without a price goes into the gallery with price 0 and an empty
                        // currency string.
                        if (d.price != null) {
                            price = d.price.value
                            priceString = d.price.currency
                        } else {
                            priceString = ""
                            price = 0f
                        }
                        // Every entry carries the tapped dish's position. With three dishes and
                        // the second tapped, all three entries get index 1.
                        galleryDishes.add(GalleryProduct(d.id, restaurant.id, d.name, restaurant.name, restaurant.address,
                            d.image, price, priceString, d.weight, d.caloricity, d.ingredients!!, restaurant.bestDishes.indexOf(dish), 0))
                    }
                    onDishesSelectedListener(galleryDishes)
                }

                // Thumbnails are loaded at 200 by 200 pixels and center-cropped, then given
                // rounded corners of radius 15.
                val request = Picasso.get().load(dish.imageSmall)
                request.resize(200, 200)
                request.centerCrop()
                request.transform(RoundedCornersTransformation(15f))
                request.into(imageBestView)

                imagesContainer.addView(restaurantDishView)
            }

            // Returns the row to its start, because a recycled holder keeps its old scroll offset.
            imagesScrollview.scrollTo(0, 0)
        }
    }

    /**
     * Shows the full snapshot again but does not call the empty listener.
     */
    fun resetToAllRestaurants() {
        items.clear()
        items.addAll(allRestaurants)
        notifyDataSetChanged()
    }

    /**
     * The caller's list becomes the displayed list itself, so later filtering clears and refills
     * that same list object.
     */
    fun setRestaurants(value: MutableList<RestaurantShort>) {
        items = value
        // A separate copy is needed here. Without it, the clear in publishResults or
        // resetToAllRestaurants would also empty the source the filter reads from.
        allRestaurants = value.toList()
        notifyDataSetChanged()
    }

    /**
     * Empty handlers used as the default listener values above.
     */
    private object NoOpRestaurantSelectListener{
        fun handleSelect(it:RestaurantShort) {}
    }
    private object NoOpRestaurantMenuListener{
        fun handleMenuClick(it:RestaurantShort) {}
    }
    private object EmptyBooleanListener {
        fun handleEmptyState(isEmpty: Boolean) {}
    }
    private object EmptyDishesListener {
        fun handleDishes(it: ArrayList<GalleryProduct>) {}
    }
}
