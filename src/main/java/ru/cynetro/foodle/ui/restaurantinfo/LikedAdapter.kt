/*
 * Feeds a row of liked avatars to an AdapterView. `setRestaurants` keeps at most five avatars in
 * reverse order. When the total count is five or more, it puts a marker entry at position 0.
 * `getView` reuses row views through a ViewHolder stored in the view tag. `bind` shows either an
 * avatar image or, for the marker, the total like count.
 */
package ru.cynetro.foodle.ui.restaurantinfo

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mikhaellopez.circularimageview.CircularImageView
import foodle.platform.gdjx.R
import ru.cynetro.foodle.model.Avatar
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.show

class LikedAdapter(private val context: Context) : BaseAdapter() {
    /**
     * Total given to setRestaurants, shown only by the marker cell.
     */
    private var totalCount: Int = 0
    /**
     * A total above this shows the placeholder string formatted with 999 instead of the exact
     * number.
     */
    private val maxLikeCount: Int = 999
    /**
     * Sentinel avatar value. Any entry whose avatar equals this string is drawn as the count cell.
     */
    private val countMarker = "count_mark"
    private val likedItems: MutableList<Avatar> = mutableListOf()

    override fun getItem(position: Int): Avatar {
        return likedItems[position]
    }

    fun setRestaurants(restaurants: List<Avatar>, count: Int) {
        this.totalCount = count
        this.likedItems.clear()
        // For avatars A to G with count 7, this keeps A to E as E, D, C, B, A. The marker then
        // goes in front, giving six cells.
        this.likedItems.addAll(restaurants.take(5).reversed())
        // The test uses the given count, not the list size, so a count of 3 with three avatars
        // adds no marker.
        if (count >= 5) {
            likedItems.add(0, Avatar(countMarker))
        }
        notifyDataSetChanged()
    }

    override fun getCount(): Int = likedItems.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rowView: View?
        val holder: ViewHolder
        if (convertView == null) {
            // The cast throws ClassCastException unless the adapter was built with an Activity
            // context.
            rowView = (context as Activity).layoutInflater.inflate(
                R.layout.item_liked,
                parent,
                false
            )
            holder = ViewHolder(rowView)
            rowView.tag = holder
        } else {
            rowView = convertView
            // Reused rows carry the holder stored in their tag when they were first inflated.
            holder = convertView.tag as ViewHolder
        }

        holder.bind(getItem(position))
        return rowView
    }

    override fun getItemId(position: Int) = position.toLong()

    inner class ViewHolder(view: View) {
        private val imageViewAvatar: CircularImageView = view.findViewById<CircularImageView>(R.id.imageViewAvatar)!!
        private val totalLikedView: TextView = view.findViewById<TextView>(R.id.textViewTotalLiked)!!
        // Read once per holder and used as a format pattern for the capped number.
        private val maxLikePlaceholder = view.context.getString(R.string.max_like_placeholder)
        fun bind(avatar: Avatar) {
            // Both branches set the visibility of both views, because a recycled row may last have
            // shown the other kind of cell.
            if (avatar.avatar != countMarker) {
                totalLikedView.hide()
                imageViewAvatar.show()

                Glide.with(context)
                    .load(avatar.avatar)
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.image_placeholder)
                            .error(R.drawable.ic_food_placeholder)
                    )
                    .into(imageViewAvatar)
            } else {
                // A total of 1500 shows the placeholder formatted with 999, while a total of 999
                // shows "999".
                if (totalCount > maxLikeCount) {
                    totalLikedView.text = maxLikePlaceholder.format(maxLikeCount)
                } else {
                    totalLikedView.text = totalCount.toString()
                }
                totalLikedView.show()
                imageViewAvatar.hide()
            }

        }
    }

}
