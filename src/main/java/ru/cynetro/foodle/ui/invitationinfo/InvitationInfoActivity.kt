/*
 * Shows one order invitation, loaded by the id carried in the launching intent, and keeps a
 * cart-count badge in the toolbar current. Two injected presenters drive it: the invitation
 * presenter reports back through showInvitation, setInvitedContacts and openOrder, and the cart
 * presenter through showCartCount and hideCartCount. Both presenters are attached in onCreate
 * after injection and detached in onDestroy. The retry, accept and reject controls and some
 * activity results send the same invitation id back to the presenter.
 */
package ru.cynetro.foodle.ui.invitationinfo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import foodle.platform.gdjx.R
import javax.inject.Inject
import ru.cynetro.foodle.model.Invitation
import ru.cynetro.foodle.model.InviteStatus
import ru.cynetro.foodle.model.OrderContact
import ru.cynetro.foodle.model.OrderOptions
import ru.cynetro.foodle.model.OrderType
import ru.cynetro.foodle.base.BaseActivity
import ru.cynetro.foodle.ui.cart.CartActivity
import ru.cynetro.foodle.ui.common.CartPresenter
import ru.cynetro.foodle.ui.common.CartView
import ru.cynetro.foodle.ui.common.ToolbarHost
import ru.cynetro.foodle.ui.order.InvitedContactsAdapter
import ru.cynetro.foodle.ui.restaurantinfo.RestaurantInfoNavigationActivity
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.dpToPx
import ru.cynetro.foodle.util.formatPhone
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.setDoubleSpannableText
import ru.cynetro.foodle.util.show

/**
 * The screen implements ToolbarHost for its toolbar, InvitationInfoView for invitation callbacks
 * and CartView for the badge.
 */
class InvitationInfoActivity : BaseActivity(), ToolbarHost,
    InvitationInfoView, CartView {

    /**
     * Injected presenters and adapter are lateinit, so nothing may read them before
     * injectInvitationInfoActivity runs in onCreate.
     */
    @Inject lateinit var presenter: InvitationInfoPresenter
    @Inject lateinit var cartQuantityPresenter: CartPresenter
    @Inject lateinit var invitedAdapter: InvitedContactsAdapter

    override val toolbar: Toolbar by bindView(R.id.toolbar)
    override val viewData: View by bindView(R.id.viewData)
    override val viewError: View by bindView(R.id.viewError)
    override val viewLoading: View by bindView(R.id.viewLoading)
    override val buttonRetry: Button by bindView(R.id.buttonRetry)
    override val textViewErrorMessage: TextView by bindView(R.id.textViewErrorMessage)

    /**
     * The lazy value is cached on first read, so that read must come after setupToolbar inflates
     * the menu. Before that, findItem returns null and reading actionView throws.
     */
    private val cartActionView: View? by lazy {
        toolbar.menu.findItem(R.id.action_cart).actionView
    }

    private val cartQuantityView: TextView? by lazy {
        cartActionView?.findViewById<TextView>(R.id.textViewCartQuantity)
    }
    /**
     * The cast requires the cart action view to contain viewMenuCart; a missing action view or
     * child makes this throw on first access.
     */
    private val viewMenuCart: View by lazy {
        cartActionView?.findViewById<View>(R.id.viewMenuCart) as View
    }

    /**
     * This requires extras on the intent, which createIntent supplies; without them the non-null
     * assertion throws. The value is nullable and is passed on unchecked.
     */
    private val invitationId by lazy {
        intent.extras!!.getString(EXTRAS_INVITATION_ID)
    }

    private val textYouInvitedName: AppCompatTextView by bindView(R.id.textYouInvitedName)
    private val linearLayoutInvitationsStatus: RelativeLayout by bindView(R.id.linearLayoutInvitationsStatus)
    private val gridViewInvitedContacts: GridView by bindView(R.id.gridViewInvitedContacts)
    private val progressBarOrderCancel: View by bindView(R.id.progressBarOrderCancel)
    private val frameLayoutOrderToolbarContainer: FrameLayout by bindView(R.id.frameLayoutOrderToolbarContainer)
    private val imageViewOrderStatusPicture: ImageView by bindView(R.id.imageViewOrderStatusPicture)
    private val textViewOrderTitle: TextView by bindView(R.id.textViewOrderTitle)
    private val textViewOrderName: TextView by bindView(R.id.textViewOrderName)
    private val textViewOrderPhone: TextView by bindView(R.id.textViewOrderPhone)
    private val textViewOrderDateAndTime: TextView by bindView(R.id.textViewOrderDateAndTime)
    private val textViewOrderPersonCount: TextView by bindView(R.id.textViewOrderPersonCount)
    private val textViewRestaurantMenu: AppCompatTextView by bindView(R.id.textViewRestaurantMenu)
    private val textViewInvitationCartStatus: TextView by bindView(R.id.textViewInvitationCartStatus)
    private val nestedScrollView: NestedScrollView by bindView(R.id.nestedScrollView)
    private val layoutActions: LinearLayoutCompat by bindView(R.id.layoutActions)
    private val textReject: AppCompatTextView by bindView(R.id.textReject)
    private val textAccept: AppCompatTextView by bindView(R.id.textAccept)
    /**
     * This is never reassigned in this class, so the booking check in onActivityResult always sees
     * this initial value.
     */
    private var orderOptions: OrderOptions = OrderOptions(true, false, false)
    /**
     * This caches the contacts from the last showInvitation so onActivityResult can fill the grid
     * again without reloading.
     */
    private var invitations: List<OrderContact> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it applies before any view is created.
        setTheme(R.style.AppTheme_NoActionBar_TransculentStatus)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invitation_info)
        // Injection must come before the attachView calls, because they read lateinit fields. If
        // component is null, the next line throws.
        component?.injectInvitationInfoActivity(this)
        cartQuantityPresenter.attachView(this)
        cartQuantityPresenter.observeCartCount()
        presenter.attachView(this)
        initialize()
    }

    /**
     * The toolbar is set up first so the cart views exist, and the adapter is set before loading
     * so the contacts reach the grid.
     */
    private fun initialize() {
        setupToolbar()
        gridViewInvitedContacts.adapter = invitedAdapter
        presenter.loadInvitation(invitationId)
        buttonRetry.setOnClickListener { presenter.loadInvitation(invitationId) }
        // Reject and accept call different presenter methods with the same id; the outcome comes
        // back through the view callbacks.
        textReject.setOnClickListener { presenter.loadInvitationStatus(invitationId) }
        textAccept.setOnClickListener { presenter.loadInvitationInfo(invitationId) }
        // cart
        cartQuantityPresenter.observeCartCount()
    }

    private fun setupToolbar() {
        // Clearing first keeps repeated setup from duplicating menu items. viewMenuCart is first
        // read here, after inflation.
        toolbar.menu.clear()
        toolbar.inflateMenu(R.menu.menu_invitation_info)
        viewMenuCart.setOnClickListener {
            startActivity(CartActivity.createIntent(this))
        }
        setNavigationIcon(
            ToolbarHost.NavigationIcon.WHITE_ARROW)
        setOnNavigationClickListener { onBackPressed() }
    }

    override fun setInvitedContacts(contacts: MutableList<OrderContact>) {
        invitedAdapter.setContacts(contacts)
    }

    fun showData() {
        // This hides both the base loading state and the separate cancel progress bar.
        super.hideLoading()
        progressBarOrderCancel.hide()
    }

    override fun hideLoading() {
        super.hideLoading()
        progressBarOrderCancel.hide()
    }

    /**
     * This fills the whole screen from one invitation and stores its contacts for later activity
     * results.
     */
    override fun showInvitation(invitation: Invitation, myName: String, myPhone: String) {
        invitations = invitation.invitations
        invitation.persons
        textYouInvitedName.text = invitation.owner.name
        toolbar.title = invitation.restaurant.name
        toolbar.subtitle = invitation.restaurant.address
        textViewRestaurantMenu.setOnClickListener {
            startActivity(
                RestaurantInfoNavigationActivity.createIntent(
                    this,
                    invitation.restaurant.id,
                    invitation.id
                )
            )
        }

        // EXPORT orders get the export icon, title string and header background; every other type
        // gets the booking versions. The order number is formatted into the chosen string
        // resource.
        when (invitation.type) {
            OrderType.EXPORT -> {
                imageViewOrderStatusPicture.setImageResource(R.drawable.ic_export_icon)
                textViewOrderTitle.text =
                    getString(R.string.orders_item_number_export).format(invitation.number)
                frameLayoutOrderToolbarContainer.setBackgroundResource(R.drawable.export_order_toolbar_background)
            }
            else -> {
                imageViewOrderStatusPicture.setImageResource(R.drawable.ic_banquet_icon)
                textViewOrderTitle.text =
                    getString(R.string.orders_item_number_booking).format(invitation.number)
                frameLayoutOrderToolbarContainer.setBackgroundResource(R.drawable.normal_order_toolbar_background)
            }
        }
        // statuses
        linearLayoutInvitationsStatus.hide()
        // The status block is hidden first and shown only for a non-empty list. A reload with no
        // contacts therefore hides the block, but the adapter keeps its old contacts.
        if (invitation.invitations.isNotEmpty()) {
            linearLayoutInvitationsStatus.show()
            // The cast changes only the static type, because both List and MutableList are
            // java.util.List at runtime.
            setInvitedContacts(invitation.invitations as MutableList<OrderContact>)
        }

        // booking appearance is applied to every order type except export
        if (invitation.type != OrderType.EXPORT) {
            imageViewOrderStatusPicture.setImageResource(R.drawable.ic_banquet_icon)
            textViewOrderTitle.text = getString(R.string.orders_item_number_booking).format(invitation.number)

            frameLayoutOrderToolbarContainer.setBackgroundResource(R.drawable.normal_order_toolbar_background)
        }
        // content
        textViewOrderName.text = myName

        // The visit time is rendered with the pattern from R.string.order_date_format.
        textViewOrderDateAndTime.text =
            invitation.visitAt.toString(getString(R.string.order_date_format))
        textViewOrderPhone.text = formatPhone(myPhone)
        // This shows the contact count in TextStyle6, followed by "/" and the persons value in
        // TextStyle5. For example, 3 contacts and 5 persons show "3" then "/5".
        textViewOrderPersonCount.setDoubleSpannableText(
            invitation.invitations.size.toString(),
            R.style.TextStyle6,
            "/${invitation.persons}",
            R.style.TextStyle5
        )
        // Only REVIEW shows the action layout. The 56dp bottom padding makes room for it; other
        // statuses remove the padding and hide the actions.
        when (invitation.invitation) {
            InviteStatus.REVIEW -> {
                nestedScrollView.setPadding(0, 0, 0, dpToPx(56))
                layoutActions.show()
            }
            else -> {
                nestedScrollView.setPadding(0, 0, 0, 0)
                layoutActions.hide()
            }
        }
    }

    override fun showCartCount(count: Int) {
        // The safe calls make the badge update a no-op if the menu has no textViewCartQuantity.
        cartQuantityView?.show()
        cartQuantityView?.text = count.toString()
        timber.log.Timber.d("show cart quantity $count")
    }

    override fun openOrder() {
        // This changes only the cart status label text; nothing is navigated.
        textViewInvitationCartStatus.setText(R.string.complete_order_go_cart)
    }

    override fun hideCartCount() {
        cartQuantityView?.hide()
    }

    /**
     * The request codes are matched against the private constants below; other codes fall through
     * with no effect.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            RESULT_RESTAURANT_INFO -> {
                // The grid is shown again only for an OK result, a true booking option and cached
                // contacts; it reuses the list stored by showInvitation.
                if (resultCode == Activity.RESULT_OK && orderOptions.booking && invitations.isNotEmpty()) {
                    linearLayoutInvitationsStatus.show()
                    setInvitedContacts(invitations as MutableList<OrderContact>)
                }
            }
            RESULT_REJECT_INVITATION -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Accept and reject results both trigger a full reload, so the screen reflects
                    // the new status.
                    presenter.loadInvitation(invitationId)
                }
            }
            RESULT_ACCEPT_INVITATION -> {
                if (resultCode == Activity.RESULT_OK) {
                    presenter.loadInvitation(invitationId)
                }
            }
        }
    }

    override fun onResume() {
        // The cart count is refreshed every time the screen resumes, including on return from
        // CartActivity.
        cartQuantityPresenter.loadData()
        super.onResume()
    }

    override fun onDestroy() {
        // Both presenters are detached before super.onDestroy, so no callbacks reach a destroyed
        // activity.
        cartQuantityPresenter.detachView()
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * The three request codes are distinct, so each result can be told apart.
     */
    companion object IntentBuilder {
        const val EXTRAS_INVITATION_ID = "ru.cynetro.foodle.extras.invitation.id"
        private const val RESULT_RESTAURANT_INFO = 156
        private const val RESULT_ACCEPT_INVITATION = 157
        private const val RESULT_REJECT_INVITATION = 158

        /**
         * create intent to run the activity
         *
         * @param context Context from which the activity is to be launched
         * @return intent
         */
        fun createIntent(context: Context, invitationId: String): Intent {
            // The id is stored under EXTRAS_INVITATION_ID, the key the invitationId property
            // reads.
            return Intent(context, InvitationInfoActivity::class.java).apply {
                putExtra(EXTRAS_INVITATION_ID, invitationId)
            }
        }
    }
}
