/*
 * Shows a contact list as a RecyclerView that can be narrowed by a text query, grouped by first
 * character and multi-selected by tapping rows. Callers set allContacts, then call refreshContacts
 * or run the filter. Both paths go through updateVisibleContacts, which swaps the visible list,
 * recomputes the divider positions and redraws. The selection map is keyed by contact rather than
 * by position, so a selection survives filtering. The selection listener receives the whole
 * current selection on every tap.
 */
package ru.cynetro.foodle.ui.invitation

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mikhaellopez.circularimageview.CircularImageView
import foodle.platform.gdjx.R
import ru.cynetro.foodle.model.OrderContact
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.getPlaceholderOptions
import ru.cynetro.foodle.util.getRoundedOptions
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.show

class ContactListAdapter : RecyclerView.Adapter<ContactListAdapter.ContactViewHolder>(), Filterable {
    /**
     * Assigning this alone does not redraw anything; it takes effect on the next refreshContacts
     * or filter run.
     */
    var allContacts: List<OrderContact> = ArrayList()
    var visibleContacts: List<OrderContact> = ArrayList()
        private set
    /**
     * A divider starts wherever a contact's first character differs from the previous contact's,
     * so only consecutive runs are grouped. For example, "Anna", "Alex", "Boris" gives [0, 2].
     */
    private val sectionIndices = mutableListOf<Int>() // contains alphabet divide item positions
    /**
     * Only selected contacts are ever stored, always with the value true. The key set is therefore
     * the selection, and lookups depend on OrderContact's equality.
     */
    private val selectedItems = HashMap<OrderContact, Boolean>()
    private var onEmptyStateChanged: ((isEmpty: Boolean) -> Unit) = {}
    private var onSelectionChanged: ((selected: List<OrderContact>) -> Unit) = {}

    fun updateVisibleContacts(value: List<OrderContact>) {
        visibleContacts = value
        sectionIndices.clear()
        // This starting value makes the first contact that has a name or phone open a section,
        // unless its first character equals this value.
        var last = Char.MIN_SURROGATE
        value.forEachIndexed { index, contact ->
            if (!TextUtils.isEmpty(contact.name)) {
                if (last != contact.name!![0]) {
                    sectionIndices.add(index)
                    last = contact.name!![0]
                }
            } else if (!TextUtils.isEmpty(contact.phone)) {
                if (last != contact.phone!![0]) {
                    sectionIndices.add(index)
                    last = contact.phone!![0]
                }
            }
        }
        notifyDataSetChanged()
    }

    fun getSelectedContacts(): List<OrderContact> = selectedItems.keys.toList()

    fun setOnSelectionChangedListener(listener: (selected: List<OrderContact>) -> Unit) {
        onSelectionChanged = listener
    }

    fun refreshContacts() {
        updateVisibleContacts(allContacts)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Android's Filter runs this on a worker thread and hands the result to publishResults
             * on the UI thread.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val results = FilterResults()
                // A null query keeps every contact. An empty query also matches everything,
                // because contains("") is true.
                if (constraint != null) {
                    val list = allContacts.filter {
                        if (!TextUtils.isEmpty(it.name)) {
                            it.name!!.contains(constraint, true)
                        } else {
                            // Contacts without a name are matched case-insensitively on their
                            // phone instead.
                            it.phone!!.contains(constraint, true)
                        }
                    }
                    results.values = list
                    results.count = list.size
                } else {
                    results.values = allContacts
                    results.count = allContacts.size
                }
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                updateVisibleContacts(results.values as MutableList<OrderContact>)
                notifyDataSetChanged()
                // The empty-state callback fires only after filtering, not after refreshContacts.
                onEmptyStateChanged.invoke(visibleContacts.isEmpty())
            }
        }
    }

    override fun getItemCount(): Int = visibleContacts.size

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        holder.bind(visibleContacts[position], sectionIndices.contains(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_contact_list, parent, false)
        return ContactViewHolder(view)
    }

    inner class ContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val textViewAlphabetDivider: TextView by bindView(R.id.textViewAlphabetDivider)
        private val linearLayoutContact: LinearLayout by bindView(R.id.linearLayoutContact)
        private val imageViewContactPicture: CircularImageView by bindView(R.id.imageViewContactPicture)
        private val imageViewInstallAppIndicator: ImageView by bindView(R.id.imageViewInstallAppIndicator)
        private val textViewContactName: TextView by bindView(R.id.textViewContactName)
        private val textViewContactPhone: TextView by bindView(R.id.textViewContactPhone)
        private val checkBoxInviteState: CheckBox by bindView(R.id.checkBoxInviteState)

        fun bind(contact: OrderContact, showDivider: Boolean) {
            linearLayoutContact.setOnClickListener {
                // The position is looked up when the tap happens, because the visible list may
                // have changed since this row was bound.
                val position = visibleContacts.indexOf(contact)
                selectedItems.apply {
                    val isSelected = get(contact) != null && get(contact)!!
                    // Toggles the contact: a selected contact is removed, and an unselected one is
                    // stored as true.
                    if (isSelected) remove(contact) else set(contact, !isSelected)
                }
                onSelectionChanged.invoke(selectedItems.keys.toList())
                notifyItemChanged(position)
            }
            // Uses the same name-or-phone choice as the divider and the filter, so the row label
            // agrees with its section letter.
            textViewContactName.text = if (!TextUtils.isEmpty(contact.name)) contact.name else contact.phone
            textViewContactPhone.text = contact.phone
            checkBoxInviteState.isChecked = selectedItems[contact] ?: false

            // Both branches set visibility explicitly, because recycled views keep whatever state
            // the previous contact left behind.
            if (contact.isApplicationUser) show(imageViewInstallAppIndicator) else hide(imageViewInstallAppIndicator)
            if (showDivider) {
                show(textViewAlphabetDivider)
                textViewAlphabetDivider.text = if (!TextUtils.isEmpty(contact.name)) {
                    "${contact.name!!.first()}"
                } else {
                    "${contact.phone!!.first()}"
                }
            } else {
                hide(textViewAlphabetDivider)
            }

            // The placeholder shows while loading and the user icon on error. dontAnimate stops
            // the image from fading in when recycled rows rebind.
            Glide.with(itemView.context).load(contact.avatar)
                .apply(getPlaceholderOptions())
                .apply(getRoundedOptions())
                .apply(RequestOptions().error(R.drawable.ic_placeholder_user).dontAnimate())
                .into(imageViewContactPicture)
        }
    }
}
