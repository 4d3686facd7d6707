/*
 * Supplies avatar cells for a list of invited order contacts, showing at most five avatars plus an
 * optional count cell. setContacts stores the full size in totalCount, keeps the first five
 * contacts in reverse order and, when there are more, puts a marker item at the front. getView
 * reuses cells through a ViewHolder kept in the view tag. The holder's bind either loads an avatar
 * with an invitation-status border or shows the overflow count.
 */
package ru.cynetro.foodle.ui.order

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.makeramen.roundedimageview.RoundedImageView
import foodle.platform.gdjx.R
import ru.cynetro.foodle.model.InviteStatusBackground
import ru.cynetro.foodle.model.OrderContact
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.show

class InvitedContactsAdapter(private val context: Context) : BaseAdapter() {

    override fun getItem(position: Int): OrderContact = contacts[position]

    /**
     * Positions double as item IDs, so an ID refers to a different contact once setContacts
     * changes the list.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Size of the last list passed to setContacts, before truncation; bind uses it for the count
     * cell text.
     */
    private var totalCount = 0

    /**
     * Максимальное количество записей, которое выводится на аватарке числом
     */
    private val maxCount = 99

    /**
     * Заглушка для аватарки, на ней будет отображаться общее количество записей
     */
    private val countMarkText = "count_mark"

    /**
     * Reuses convertView when given and reads its ViewHolder back from the tag. A new view is
     * inflated with an Activity's layout inflater, so context must be an Activity or the cast
     * throws.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val viewHolder: ViewHolder
        if (convertView == null) {
            view = (context as Activity).layoutInflater.inflate(R.layout.item_avatar, parent, false)
            viewHolder = ViewHolder(view)
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = convertView.tag as ViewHolder
        }
        viewHolder.bind(contacts[position])
        return view
    }

    /**
     * Если записей больше 5, первый элемент списка содержит
     * информацию об общем количестве записей
     */
    override fun getCount(): Int = contacts.size

    private var contacts: MutableList<OrderContact> = mutableListOf()

    /**
     * Example: seven contacts become the first five reversed plus a marker at index 0, six items
     * in all, and the marker shows +2. Five or fewer contacts give no marker, and an empty list
     * gives zero items.
     */
    fun setContacts(value: List<OrderContact>) {
        totalCount = value.size
        timber.log.Timber.d("total count $totalCount")
        contacts.clear()
        contacts.addAll(value.take(5).reversed())
        if (totalCount > 5) contacts.add(0, OrderContact(countMarkText))
        notifyDataSetChanged()
    }

    inner class ViewHolder(private val view: View) {
        /**
         * The !! asserts that each of these views exists in item_avatar; a missing id fails when
         * the holder is created.
         */
        private var avatarView: RoundedImageView = view.findViewById<RoundedImageView>(R.id.imageViewAvatar)!!
        private var likedCountView: TextView = view.findViewById<TextView>(R.id.textViewTotalLiked)!!
        private var invitationStatusView: RoundedImageView =
            view.findViewById<RoundedImageView>(R.id.imageViewInvitationStatus)!!

        /**
         * Шаблон текста для общего количества записей больше максимального
         */
        private var maxLikePlaceholder =
            view.context.getString(R.string.max_like_placeholder)

        @SuppressLint("SetTextI18n")
        fun bind(contact: OrderContact) {
            // The marker item is recognized only by its avatar being equal to countMarkText, so a
            // contact whose avatar held that same string would be drawn as the count cell.
            if (contact.avatar != countMarkText) {
                likedCountView.hide()
                avatarView.show()
                // The border color follows the invitation status; both rejection states share one
                // color, and a null status gives a transparent border.
                invitationStatusView.setBorderColor(
                    ContextCompat.getColor(
                        view.context,
                        when (contact.status) {
                            InviteStatusBackground.REJECTED, InviteStatusBackground.AUTO_REJECTED -> R.color.silver_three
                            InviteStatusBackground.ACCEPTED -> R.color.pink
                            InviteStatusBackground.REVIEW -> R.color.butterscotch
                            null -> android.R.color.transparent
                        }
                    )
                )
                // Glide shows image_placeholder while loading and ic_placeholder_user if the load
                // fails.
                Glide.with(context)
                    .load(contact.avatar)
                    .apply(RequestOptions().placeholder(R.drawable.image_placeholder).error(R.drawable.ic_placeholder_user))
                    .into(avatarView)
            } else {
                // Above maxCount the total is formatted into max_like_placeholder, for example for
                // 150 contacts. Otherwise the cell shows how many contacts are hidden, such as +94
                // for 99 contacts.
                if (totalCount > maxCount)
                    likedCountView.text = String.format(maxLikePlaceholder, totalCount)
                else
                    likedCountView.text = "+${totalCount - 5}"
                likedCountView.show()
                avatarView.hide()
            }
        }
    }
}
