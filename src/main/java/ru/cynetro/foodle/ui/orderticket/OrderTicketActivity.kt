/*
 * Shows a ticket for a placed order: its visit time, cost and number. createIntent packs the three
 * values into intent extras under the companion's keys. The lazy properties read them back on
 * first use in populateViews, which runs in onCreate after the layout is set. The close button
 * simply triggers back navigation.
 */
package ru.cynetro.foodle.ui.orderticket

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import foodle.platform.gdjx.R
import org.joda.time.DateTime
import ru.cynetro.foodle.base.BaseActivity
import ru.cynetro.foodle.model.PriceInfo
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.formatAsPrice

class OrderTicketActivity : BaseActivity() {

    companion object {
        /**
         * These keys must match between createIntent and the lazy readers below.
         */
        private const val orderTimeExtra = "ru.cynetro.foodle.extras.extraOrderTime"
        private const val orderCostExtra = "ru.cynetro.foodle.extras.extraOrderCost"
        private const val orderNumberExtra = "ru.cynetro.foodle.extras.extraOrderNumber"

        fun createIntent(context: Context, visitAt: org.joda.time.DateTime, cost: PriceInfo, number: String): Intent {
            val intent = Intent(context, OrderTicketActivity::class.java)
            // Joda DateTime is Serializable, so this uses the Serializable putExtra overload and
            // is read back with getSerializable.
            intent.putExtra(orderTimeExtra, visitAt)
            intent.putExtra(orderCostExtra, cost)
            intent.putExtra(orderNumberExtra, number)
            return intent
        }
    }

    private val visitAt: DateTime by lazy {
        // Casting to the non-null DateTime throws if the extras or this key are missing.
        intent.extras?.getSerializable(orderTimeExtra) as DateTime
    }

    private val cost: PriceInfo? by lazy {
        // Throws if the activity started without extras; a missing key only makes cost null.
        intent.extras!!.getParcelable<PriceInfo>(orderCostExtra)
    }

    private val number: String? by lazy {
        intent.extras!!.getString(orderNumberExtra)
    }

    private val textViewOrderTime: TextView by bindView(R.id.textViewOrderTime)

    private val textViewOrderSignNumber: TextView by bindView(R.id.textViewOrderSignNumber)

    private val textViewOrderNumber: TextView by bindView(R.id.textViewOrderNumber)

    private val buttonOrderClose: Button by bindView(R.id.buttonOrderClose)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and setContentView, so it applies when the layout
        // is inflated.
        setTheme(R.style.AppTheme_NoActionBar_TransculentStatus)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_ticket)
        // This must follow setContentView, because the bound views are looked up by id in that
        // layout.
        populateViews()
    }

    private fun populateViews() {
        val gothhamProMedium = Typeface.createFromAsset(resources.assets, "fonts/GothamProMedium.ttf")
        textViewOrderSignNumber.typeface = gothhamProMedium
        textViewOrderNumber.typeface = gothhamProMedium

        // The close button behaves like the system back button.
        buttonOrderClose.setOnClickListener(View.OnClickListener { onBackPressed() })

        val dateFormatString = getString(R.string.order_ticket_date_format)

        textViewOrderNumber.text = number
        // A null cost leaves costString null, and String.format then writes it as the text "null".
        val costString = cost?.let { formatAsPrice(it, resources) }
        // The visit time is formatted with the Joda pattern from the string resource.
        val visitAtString = visitAt.toString(dateFormatString)
        // The title resource receives the formatted time as its first argument and the cost as its
        // second.
        textViewOrderTime.text = String.format(getString(R.string.order_ticket_title), visitAtString, costString)
    }
}
