/*
 * Shows one order, loaded by the id passed in its launch intent, and drives payment, cancellation,
 * sharing, invitations and review from it. Lifecycle and click handlers call OrderPresenter, and
 * the presenter calls back through the OrderView and OrderTypeView methods, with showStatus
 * filling the whole screen from an Order. Web payment, the Braintree drop-in, Google Pay,
 * invitations and review are started for a result, and onActivityResult turns each reply into a
 * further presenter call. State kept across calls is the last shown order, whether the toolbar
 * menu is inflated, the phone mask watcher and the pending result callbacks. The presenter must be
 * injected and attached in onCreate before setupViews starts the first load.
 */
package ru.cynetro.foodle.ui.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braintreepayments.api.dropin.DropInRequest
import com.braintreepayments.api.dropin.DropInResult
import com.github.florent37.viewtooltip.ViewTooltip
import com.google.android.gms.wallet.PaymentData
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import foodle.platform.gdjx.R
import javax.inject.Inject
import org.joda.time.DateTime
import org.json.JSONObject
import ru.cynetro.foodle.model.BindCard
import ru.cynetro.foodle.model.CartProduct
import ru.cynetro.foodle.model.Order
import ru.cynetro.foodle.model.OrderContact
import ru.cynetro.foodle.model.OrderStatus
import ru.cynetro.foodle.model.OrderType
import ru.cynetro.foodle.model.PaymentRegisterResponse
import ru.cynetro.foodle.model.PaymentStatus
import ru.cynetro.foodle.model.PriceInfo
import ru.cynetro.foodle.base.BaseActivity
import ru.cynetro.foodle.ordertype.OrderTypeView
import ru.cynetro.foodle.ordertype.PaymentTypeDialog
import ru.cynetro.foodle.ui.cart.CartActivity
import ru.cynetro.foodle.ui.common.FixAppBarLayoutBehavior
import ru.cynetro.foodle.ui.common.ToolbarHost
import ru.cynetro.foodle.ui.invitation.SendInvitationActivity
import ru.cynetro.foodle.ui.makeorder.payment.PaymentActivity
import ru.cynetro.foodle.ui.orderticket.OrderTicketActivity
import ru.cynetro.foodle.ui.productinfo.ProductInfoActivity
import ru.cynetro.foodle.ui.profile.ConfirmDialog
import ru.cynetro.foodle.ui.profile.ProfileActivity
import ru.cynetro.foodle.ui.review.ReviewActivity
import ru.cynetro.foodle.util.ShareButtonView
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.isAbleToPay
import ru.cynetro.foodle.util.isCanBeCancelled
import ru.cynetro.foodle.util.isPaid
import ru.cynetro.foodle.util.isPaymentCancellable
import ru.cynetro.foodle.util.isPaymentInProgress
import ru.cynetro.foodle.util.isRejected
import ru.cynetro.foodle.util.isVisible
import ru.cynetro.foodle.util.formatAsPrice
import ru.cynetro.foodle.util.pxToDp
import ru.cynetro.foodle.util.show
import ru.cynetro.foodle.util.showSnackbar
import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.parser.UnderscoreDigitSlotsParser
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

/**
 * Holds the order screen's views and forwards user actions to the presenter; each interface method
 * below does what its body shows, which is not always what its name suggests.
 */
class OrderActivity : BaseActivity(), ToolbarHost, OrderTypeView, OrderView {

    override val toolbar by bindView<Toolbar>(R.id.toolbar)
    override val viewData by bindView<View>(R.id.viewData)
    override val viewError by bindView<View>(R.id.viewError)
    override val viewLoading by bindView<View>(R.id.viewLoading)
    override val buttonRetry by bindView<Button>(R.id.buttonRetry)
    override val textViewErrorMessage by bindView<TextView>(R.id.textViewErrorMessage)

    /**
     * Read once on first use; throws if the activity was started without extras, so it is meant to
     * be launched through createIntent, which always puts both extras.
     */
    private val orderId by lazy {
        intent.extras!!.getString(EXTRA_ORDER_ID)
    }
    /**
     * False unless the caller asked for it; showStatus uses it to decide whether the rejection
     * reason is shown.
     */
    private val needShowPaymentLazy: Boolean by lazy {
        intent.extras!!.getBoolean(EXTRA_IS_NEED_SHOW_PAYMENT, false)
    }

    private val viewOrderCancel by bindView<View>(R.id.viewOrderCancel)
    private val appBarLayout by bindView<AppBarLayout>(R.id.appBarLayout)
    private val textViewRejectedReason by bindView<TextView>(R.id.textViewRejectedReason)
    private val relativeLayoutInvitationContact by bindView<View>(R.id.relativeLayoutInvitationContact)
    private val linearLayoutInvitationsStatus by bindView<RelativeLayout>(R.id.linearLayoutInvitationsStatus)
    private val imageViewAddInvitations by bindView<ImageView>(R.id.imageViewAddInvitations)
    private val gridViewInvitedContacts by bindView<GridView>(R.id.gridViewInvitedContacts)
    private val progressBarOrderCancel by bindView<View>(R.id.progressBarOrderCancel)
    private val frameLayoutOrderToolbarContainer by bindView<FrameLayout>(R.id.frameLayoutOrderToolbarContainer)
    private val imageViewOrderStatusPicture by bindView<ImageView>(R.id.imageViewOrderStatusPicture)
    private val textViewOrderAction by bindView<TextView>(R.id.textViewOrderAction)
    private val textViewOrderTitle by bindView<TextView>(R.id.textViewOrderTitle)
    private val textViewOrderName by bindView<TextView>(R.id.textViewOrderName)
    private val textViewOrderPhone by bindView<TextView>(R.id.textViewOrderPhone)
    private val textViewOrderDateAndTime by bindView<TextView>(R.id.textViewOrderDateAndTime)
    private val textViewOrderPersonCount by bindView<TextView>(R.id.textViewOrderPersonCount)
    private val textViewOrderPortionCount by bindView<TextView>(R.id.textViewOrderPortionCount)
    private val textViewOrderPrice by bindView<TextView>(R.id.textViewOrderPrice)
    private val textViewDeliveryAddress by bindView<TextView>(R.id.textViewDeliveryAddress)
    private val deliveryAddress by bindView<LinearLayout>(R.id.deliveryAddress)
    private val recyclerViewOrderContains by bindView<RecyclerView>(R.id.recyclerViewOrderContains)
    private val linearLayoutRefundedOrderItems by bindView<LinearLayout>(R.id.linearLayoutRefundedOrderItems)
    private val imageViewRefundedInfo by bindView<ImageView>(R.id.imageViewRefundedInfo)
    private val recyclerViewOrderRefunded by bindView<RecyclerView>(R.id.recyclerViewOrderRefunded)
    private val viewPayProceed by bindView<View>(R.id.viewPayProceed)
    private val nestedScrollViewData by bindView<NestedScrollView>(R.id.nestedScrollViewData)

    private val cardButton by bindView<Button>(R.id.cardButton)
    private val googlePayButton by bindView<RelativeLayout>(R.id.googlePayButton)
    private val paymentTypeCardView by bindView<CardView>(R.id.paymentTypeCardView)
    private val selectedPaymentTypeTv by bindView<TextView>(R.id.selectedPaymentTypeTv)
    private val bottomPaymentLayout by bindView<RelativeLayout>(R.id.bottomPaymentLayout)
    private val buttonRepeatOrder by bindView<Button>(R.id.buttonRepeatOrder)
    private val shareButtonViewOrder by bindView<ShareButtonView>(R.id.shareButtonViewOrder)

    @Inject
    lateinit var presenter: OrderPresenter

    @Inject
    lateinit var cartProductAdapter: OrderProductAdapter

    @Inject
    lateinit var refundedProductAdapter: OrderProductAdapter

    @Inject
    lateinit var invitedAdapter: InvitedContactsAdapter

    /**
     * Starts as BOOKING and is replaced by the order's type on every showStatus; the APPROVED
     * branch reads it to keep export orders out of the invitation views.
     */
    private var orderType = OrderType.BOOKING

    private var invitations: List<OrderContact> = listOf()

    /**
     * True once the cancel menu has been inflated into the toolbar; setupToolbar clears the menu
     * and resets it, and every other inflate path checks it first so menu items are not added
     * twice.
     */
    private var menuInitialized = false

    /**
     * Kept so the mask installed for the previous order can be removed before a new one is
     * attached.
     */
    private var phoneFormatWatcher: MaskFormatWatcher? = null

    /**
     * Pending one-shot callbacks keyed by request code; starting another screen with the same code
     * replaces the earlier callback.
     */
    private val resultCallbacks = mutableMapOf<Int, () -> Unit>()

    /**
     * Set on each showStatus; the card and Google Pay click handlers read it, so they rely on an
     * order having been shown first.
     */
    lateinit var currentOrder: Order

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it applies to the window and to the layout
        // inflated below.
        setTheme(R.style.AppTheme_NoActionBar_TransculentStatus)
        super.onCreate(savedInstanceState)
        // The layout must be in place before any bound view is touched, such as the app bar whose
        // behavior is replaced just below.
        setContentView(R.layout.activity_order)
        (appBarLayout.layoutParams as CoordinatorLayout.LayoutParams)
            .behavior = FixAppBarLayoutBehavior(this, null)
        // The presenter and adapters are lateinit and only filled by injection, so this must run
        // before attachView and setupViews.
        component?.injectOrderActivity(this)
        presenter.attachView(this)
        presenter.observeErrors()
        presenter.initGooglePay(this)
        // Runs last because it starts the first order load and wires the adapters that injection
        // provided.
        setupViews()
    }

    override fun onDestroy() {
        // Detached before super.onDestroy so the presenter stops calling into this view once it is
        // torn down.
        presenter.detachView()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A registered callback is taken off the map whatever the result and runs only on
        // RESULT_OK; the when below still runs for the same request code.
        resultCallbacks.remove(requestCode)?.let { callback -> if (resultCode == RESULT_OK) callback() }
        when (requestCode) {
            RC_PAYMENT_WEB -> {
                if (resultCode == RESULT_OK) {
                    textViewOrderAction.hide()
                    // After a successful web payment the order is reloaded and, if no menu was
                    // inflated yet, the cancel menu is added.
                    presenter.loadOrder(orderId)
                    if (!menuInitialized) {
                        menuInitialized = true
                        setupToolbarMenu()
                    }
                }
            }
            RC_PAYMENT_BT -> {
                // Cancel does nothing; RESULT_OK with data pays with the drop-in nonce; any other
                // code, or RESULT_OK without data, shows the presenter's default message.
                if (resultCode != RESULT_CANCELED) {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        textViewOrderAction.hide()
                        val result: DropInResult =
                            data.getParcelableExtra<DropInResult>("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT")!!
                        val orderId = orderId

                        // A result without a payment method nonce sends an empty nonce rather than
                        // stopping here.
                        val nonce = result.paymentMethodNonce?.nonce ?: ""

                        presenter.payWithNonce(orderId, nonce)
                    } else {
                        presenter.showDefaultMessage()
                    }
                }
            }
            RC_PAYMENT_GP -> {
                // Only a successful Google Pay reply that carries data is handled; the token text
                // is passed to the presenter.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val paymentData = PaymentData.getFromIntent(data)
                    val rawToken = paymentData?.paymentMethodToken?.token
                    val body = JSONObject(rawToken).get("signedMessage")
                    val encryptedMessage = JSONObject(body.toString()).get("encryptedMessage")

                    presenter.sendPaymentToken(rawToken.toString())
                }
            }
            // Reloads the order through refreshOrder when a screen started with this code returns
            // RESULT_OK.
            RC_ORDER -> {
                if (resultCode == RESULT_OK) {
                    presenter.refreshOrder(orderId)
                }
            }
            // Returning from SendInvitationActivity with RESULT_OK reloads the order so new
            // invitations appear.
            RC_INVITATION -> {
                if (resultCode == RESULT_OK) {
                    presenter.refreshOrder(orderId)
                }
            }
        }
    }

    /**
     * Shows the cancel overlay with its progress bar; that visible progress bar is what
     * setupToolbarMenu checks to refuse a second cancel request.
     */
    override fun closeScreen() {
        viewOrderCancel.show()
        viewPayProceed.hide()
        progressBarOrderCancel.show()
    }

    /**
     * Opens ReviewActivity for this order and calls onCloseClick on the presenter once it returns
     * RESULT_OK.
     */
    override fun showNoConnection() {
        startActivityForResultWithCallback(
            ReviewActivity.LAUNCHER.createIntent(this, orderId),
            ReviewActivity.LAUNCHER.requestCode()
        ) {
            presenter.onCloseClick()
        }
    }

    /**
     * Starts a screen for its result; the callback runs when it comes back with RESULT_OK.
     */
    private fun startActivityForResultWithCallback(intent: Intent, requestCode: Int, callback: () -> Unit) {
        // The callback is stored before the launch so it is in place when onActivityResult
        // arrives.
        resultCallbacks[requestCode] = callback
        startActivityForResult(intent, requestCode)
    }

    /**
     * Hides the whole bottom payment bar.
     */
    override fun finishScreen() {
        bottomPaymentLayout.visibility = View.GONE
    }

    /**
     * Hides the refunded items section; showRetry shows it again.
     */
    override fun showCalendar() {
        linearLayoutRefundedOrderItems.hide()
    }

    override fun showSuccess() {
        textViewOrderAction.hide()
    }

    /**
     * Opens the order ticket with the visit time, cost and order id.
     */
    override fun showSchedule(visitAt: DateTime, cost: PriceInfo, orderId: String) {
        startActivity(OrderTicketActivity.createIntent(this, visitAt, cost, orderId))
    }

    override fun showRetry() {
        linearLayoutRefundedOrderItems.show()
    }

    /**
     * Offers the saved cards in a dialog; picking one pays this order with the chosen binding id.
     */
    override fun showOrderItems(order: Order, cards: List<BindCard>) {
        val cardsDialog = PaymentCardDialog(this, cards)
        cardsDialog.setListener { bindingId ->
            presenter.payWithBinding(order, bindingId)
        }
        cardsDialog.showDialog()
    }

    /**
     * Switches the payment bar to Google Pay: the label changes and only the Google Pay button
     * stays visible; showOrderTypeDialog is the card counterpart.
     */
    override fun hideOrderTypeDialog() {
        selectedPaymentTypeTv.text =
            getString(R.string.making_order_payment_type_google_pay)
        cardButton.visibility = View.GONE
        googlePayButton.visibility = View.VISIBLE
    }

    override fun showOrderTypeDialog() {
        selectedPaymentTypeTv.text = getString(R.string.making_order_payment_type_card)
        cardButton.visibility = View.VISIBLE
        googlePayButton.visibility = View.GONE

    }

    override fun hideLoading() {
        // Calls OrderView's default hideLoading explicitly, then scrolls back to the top and
        // clears the cancel and pay overlays with their progress bar.
        super<OrderView>.hideLoading()
        nestedScrollViewData.scrollTo(0, 0)
        viewOrderCancel.hide()
        viewPayProceed.hide()
        progressBarOrderCancel.hide()
    }

    /**
     * Builds a plain-text share intent, shows it through a chooser and then shows the share button
     * again.
     */
    override fun showDialog(link: String, message: String) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
        }

        // message is a format pattern whose first two placeholders get fixed texts; the link is
        // appended right after with no separator, and the same text goes to both subject and body.
        val shareBody = String.format(message, "субтайтл", "субтайтл2")
        val shareSub = "$shareBody$link"
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub)
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareSub)

        startActivity(
            Intent.createChooser(sendIntent, "Share using")
        )
        shareButtonViewOrder.showShareButton()
    }

    override fun showTitle(message: String) {
        // An empty message falls back to the generic paid title; onOrderPaid relies on this by
        // passing an empty string.
        if (message.isNotEmpty()) {
            showSnackbar(toolbar, message)
        } else {
            showSnackbar(toolbar, getString(R.string.making_order_payed_title_without_number))
        }
    }

    /**
     * true selects the Google Pay layout, false the card layout.
     */
    override fun setRefreshing(refreshing: Boolean) {
        if (refreshing) {
            hideOrderTypeDialog()
        } else {
            showOrderTypeDialog()
        }
    }

    override fun showContactDataDialog() {
        // The pending payment is cleared before asking, so declining leaves nothing queued;
        // confirming opens the profile and closes this screen.
        presenter.clearPendingPayment()
        val dialog = ConfirmDialog(
            this,
            getString(R.string.dialog_contact_data_title),
            getString(R.string.dialog_contact_data_message), getString(android.R.string.yes), getString(android.R.string.no)
        )
        dialog.setOnConfirm {
            startActivity(ProfileActivity.createIntent(this))
            finish()
        }
        dialog.show()
    }

    /**
     * Disabling hides the payment type picker and resets to the card button, so a later enable
     * starts from the card layout.
     */
    override fun setButtonEnabled(enabled: Boolean) {
        if (enabled) {
            paymentTypeCardView.visibility = View.VISIBLE
        } else {
            paymentTypeCardView.visibility = View.GONE
            cardButton.visibility = View.VISIBLE
            googlePayButton.visibility = View.GONE
        }
    }

    override fun hideEmpty() {
        // Same pattern as hideLoading: the interface default first, then the overlays and progress
        // bar hidden.
        super<OrderView>.hideEmpty()
        viewPayProceed.hide()
        viewOrderCancel.hide()
        progressBarOrderCancel.hide()
    }

    override fun showMessage(message: String?) {
        showSnackbar(toolbar, message)
    }

    /**
     * Opens the cart screen.
     */
    override fun showMessageHide() {
        startActivity(CartActivity.createIntent(this))
    }

    /**
     * Hides all three state views and leaves only the pay-proceed overlay on screen.
     */
    override fun showEmptyMessage() {
        viewLoading.hide()
        viewData.hide()
        viewError.hide()
        viewPayProceed.show()
    }

    override fun showEmptyState() {
        // Long snackbar whose repeat action sends loadOrderDetails again, the same call the cancel
        // confirmation makes.
        val snack = Snackbar.make(toolbar, R.string.order_cancel_failure, Snackbar.LENGTH_LONG)
        snack.setAction(R.string.repeat) { presenter.loadOrderDetails(orderId) }
        snack.show()
    }

    override fun showOrderDetails(product: CartProduct) {
        // Opens product info for the tapped product's id.
        val intent = ProductInfoActivity.createIntent(this, product.id)
        startActivity(intent)
    }

    override fun showSendInvitation(orderId: String, count: Int) {
        // The reply is handled under RC_INVITATION in onActivityResult.
        startActivityForResult(SendInvitationActivity.INTENT_BUILDER.createIntent(this, orderId, count), RC_INVITATION)
    }

    /**
     * Fills the screen from an order; it runs for every load and refresh, so each part either sets
     * its views fully or relies on the resets near its start.
     */
    override fun showStatus(order: Order) {

        // Stored first so the payment buttons act on the order now shown.
        currentOrder = order

        orderType = order.type
        invitations = order.invitations

        val invitationsCount = order.persons

        // The toolbar is rebuilt first, inflating the menu for cancellable statuses; the check
        // below adds it for a cancellable payment only if not done yet. For example, with both
        // cancellable, setupToolbar inflates it, the flag is true, and this branch is skipped.
        setupToolbar(order.status)
        toolbar.title = order.restaurant.name
        toolbar.subtitle = order.restaurant.address

        val paymentStatus = order.paymentStatus
        if (paymentStatus != null && isPaymentCancellable(paymentStatus) && !menuInitialized) {
            menuInitialized = true
            setupToolbarMenu()
        }

        // Header per order type: icon, title and toolbar background. Only DELIVERY shows the
        // address section, with the apartment label and flat; nothing here hides that section
        // again.
        when (order.type) {
            OrderType.BOOKING -> {
                val title =
                    String.format(getString(R.string.orders_item_number_booking), order.orderNumber)
                imageViewOrderStatusPicture.setImageResource(R.drawable.ic_banquet_icon)
                textViewOrderTitle.text = title
                frameLayoutOrderToolbarContainer.setBackgroundResource(R.drawable.normal_order_toolbar_background)
            }
            OrderType.EXPORT -> {
                val title = String.format(
                    getString(R.string.orders_item_number_export),
                    order.orderNumber
                )
                imageViewOrderStatusPicture.setImageResource(R.drawable.ic_export_icon)
                textViewOrderTitle.text = title
                frameLayoutOrderToolbarContainer.setBackgroundResource(R.drawable.export_order_toolbar_background)
            }
            OrderType.DELIVERY -> {
                imageViewOrderStatusPicture.setImageResource(R.drawable.ic_delivery_man)
                textViewOrderTitle.text = getString(R.string.ordering_type_delivery)
                frameLayoutOrderToolbarContainer.setBackgroundResource(R.drawable.normal_order_toolbar_background)
                deliveryAddress.visibility = View.VISIBLE
                textViewDeliveryAddress.text = order.delivery.deliveryAddress.address + ", " +  getString(R.string.ordering_delivery_apartment)  + " " +  order.delivery.deliveryAddress.flat

            }
            OrderType.VISIT -> {
                val title = String.format(
                    getString(R.string.orders_item_number_already_here),
                    order.orderNumber
                )
                imageViewOrderStatusPicture.setImageResource(R.drawable.ic_already_here)
                textViewOrderTitle.text = title
                frameLayoutOrderToolbarContainer.setBackgroundResource(R.drawable.normal_order_toolbar_background)
            }
        }



        // The payment bar is only ever hidden here: when the status does not allow payment, the
        // payment is confirmed, or it is in progress. Otherwise it keeps its earlier visibility; a
        // payable status with a null payment status leaves it as it was.
        if (!isAbleToPay(order.status) || order.paymentStatus == PaymentStatus.CONFIRMED) {
            bottomPaymentLayout.visibility = View.GONE
        } else if (order.paymentStatus?.let { isPaymentInProgress(it) } == true) {
            bottomPaymentLayout.visibility = View.GONE
        }

        // Both invitation views are hidden on every call, so only the APPROVED branch below shows
        // them.
        relativeLayoutInvitationContact.hide()
        linearLayoutInvitationsStatus.hide()

        // Paid export orders get an order ticket action; completed unreviewed orders get
        // leave-comment plus the repeat button; completed reviewed orders hide the action; in
        // other cases the action keeps its earlier state.
        if (isPaid(order.status)) {
            if (order.type == OrderType.EXPORT) {
                textViewOrderAction.show()
                textViewOrderAction.setText(R.string.order_ticket)
                textViewOrderAction.setOnClickListener { presenter.showOrderSummary(order) }
            }

        } else if (order.status == OrderStatus.COMPLETED && !order.isReviewed) {
            textViewOrderAction.show()
            textViewOrderAction.setText(R.string.order_leave_comment)
            textViewOrderAction.setOnClickListener { presenter.onViewResumed() }
            buttonRepeatOrder.visibility = View.VISIBLE
            buttonRepeatOrder.setOnClickListener { presenter.checkOrderPayment(orderId) }
        } else if (order.status == OrderStatus.COMPLETED && order.isReviewed) {
            textViewOrderAction.hide()
        }

        // Invitations apply only to approved non-export orders. The invite prompt appears when
        // none are sent and more than one person is booked, so persons 1 shows nothing; existing
        // invitations go to the grid.
        if (order.status == OrderStatus.APPROVED && orderType != OrderType.EXPORT) {
            if (order.invitations.isEmpty() && order.persons > 1) {
                relativeLayoutInvitationContact.show()
            }

            if (order.invitations.isNotEmpty()) {
                linearLayoutInvitationsStatus.show()
                showInvitedContacts(order.invitations as MutableList<OrderContact>)
            }

            // Approved orders get the same headers as above, except that for DELIVERY the address
            // text is replaced by the street address alone, without the apartment part.
            if (order.type == OrderType.BOOKING) {
                val title =
                    String.format(getString(R.string.orders_item_number_booking), order.orderNumber)
                imageViewOrderStatusPicture.setImageResource(R.drawable.ic_banquet_icon)
                textViewOrderTitle.text = title
                frameLayoutOrderToolbarContainer.setBackgroundResource(R.drawable.normal_order_toolbar_background)
            }

            if (order.type == OrderType.VISIT) {
                val title = String.format(
                    getString(R.string.orders_item_number_already_here),
                    order.orderNumber
                )
                imageViewOrderStatusPicture.setImageResource(R.drawable.ic_already_here)
                textViewOrderTitle.text = title
                frameLayoutOrderToolbarContainer.setBackgroundResource(R.drawable.normal_order_toolbar_background)
            }

            if (order.type == OrderType.DELIVERY) {
                imageViewOrderStatusPicture.setImageResource(R.drawable.ic_delivery_man)
                textViewOrderTitle.text = getString(R.string.ordering_type_delivery)
                frameLayoutOrderToolbarContainer.setBackgroundResource(R.drawable.normal_order_toolbar_background)
                deliveryAddress.visibility = View.VISIBLE
                textViewDeliveryAddress.text = order.delivery.deliveryAddress.address
            }
        }

        textViewOrderName.text = order.name

        val dateFormatter = getString(R.string.order_date_format)
        // visitAt is a Joda DateTime formatted with a pattern string taken from resources.
        textViewOrderDateAndTime.text = order.visitAt.toString(dateFormatter)

        // The phone mask is chosen by the length of the number
        val phoneNumberFormat = when (order.phone.length) {
            // Each mask has one underscore per digit. For example, an 11-character phone fills
            // 1+3+3+2+2 = 11 slots. Any length outside 8..13 gets no mask and is shown as stored.
            8 -> "+_ - ___-__-__"
            9 -> "+(__) ___-__-__"
            10 -> "+(___) ___-__-__"
            11 -> "+_ (___) ___-__-__"
            12 -> "+__ (___) ___-__-__"
            13 -> "+___ (___) ___-__-__"
            else -> ""
        }

        // Removing the old watcher first stops masks from stacking across calls and leaves a
        // number with no matching mask free of the previous one.
        phoneFormatWatcher?.let { textViewOrderPhone.removeTextChangedListener(it) }
        phoneFormatWatcher = null
        if (phoneNumberFormat.isNotEmpty()) {
            val phoneSlots = UnderscoreDigitSlotsParser().parseSlots(phoneNumberFormat)
            MaskImpl.createTerminated(phoneSlots)
            // The watcher wraps a terminated mask built from the parsed slots and formats whatever
            // text is set on the view afterwards.
            phoneFormatWatcher = MaskFormatWatcher(MaskImpl.createTerminated(phoneSlots))
            phoneFormatWatcher?.installOn(textViewOrderPhone)
        }
        // Set after the watcher is installed so the mask formats the stored number.
        textViewOrderPhone.text = order.phone

        textViewOrderPersonCount.text = order.persons.toString()
        // Sum of item quantities: items with quantities 2 and 3 show "5"; an empty list shows "0".
        textViewOrderPortionCount.text = order.items.map { it.quantity }.sum().toString()
        textViewOrderPrice.text = formatAsPrice(order.cost, resources)

        // Both lists get their items replaced wholesale from the order.
        cartProductAdapter.items = (order.items)

        refundedProductAdapter.items = (order.refundedItems)

        recyclerViewOrderContains.invalidate()

        // The rejection reason is handled only when payment is allowed and the screen was launched
        // with the payment flag; a non-rejected order hides it, and in other cases it keeps its
        // earlier state. An empty or null response gives the plain rejected text.
        if (isAbleToPay(order.status) && needShowPaymentLazy) {
            if (isRejected(order.status)) {
                textViewRejectedReason.show()
                val response = if (!TextUtils.isEmpty(order.response)) {
                    String.format(getString(R.string.rejected_with_reason), order.response)
                } else {
                    getString(R.string.rejected)
                }
                textViewRejectedReason.text = response
            } else {
                textViewRejectedReason.hide()
            }


        }

        // The share handler is rebound on every call so it always uses the current order's id.
        shareButtonViewOrder.setOnShareClick {
            presenter.shareOrder("order", order.id)
        }
    }

    override fun showToast(paymentUrl: String) {
        // Opens the web payment page for the URL; its reply is handled under RC_PAYMENT_WEB.
        startActivityForResult(PaymentActivity.createIntent(this, paymentUrl), RC_PAYMENT_WEB)
        hideLoading()
    }

    override fun onOrderPaid() {
        showTitle("")
    }

    override fun showSubmitButton() {
        // Reports a successful cancellation and hides the order action.
        showSnackbar(toolbar, getString(R.string.order_cancel_success))
        textViewOrderAction.hide()
    }

    override fun showPaymentMethod(paymentRegisterResponse: PaymentRegisterResponse) {
        // Starts the Braintree drop-in with the client token from the registration response; its
        // reply is handled under RC_PAYMENT_BT.
        val paymentRequest = DropInRequest()
        paymentRequest.clientToken(paymentRegisterResponse.clientToken)
        startActivityForResult(paymentRequest.getIntent(this), RC_PAYMENT_BT)
    }

    fun showInvitedContacts(contacts: List<OrderContact>) {
        // Replaces the contacts shown in the invitation grid.
        invitedAdapter.setContacts(contacts)
    }

    private fun showRefundedInfoHint() {
        // Tooltip under the refunded info icon, centered, closing on tap.
        val hint = ViewTooltip.on(this, imageViewRefundedInfo)
        hint.clickToHide(true)
        hint.textColor(ContextCompat.getColor(this, R.color.greyish_brown))
        hint.color(ContextCompat.getColor(this, R.color.silver_two))
        hint.corner(10)
        hint.arrowWidth(15)
        hint.arrowHeight(15)
        hint.text(getString(R.string.order_refunded_describe))
        hint.align(ViewTooltip.ALIGN.CENTER)
        hint.position(ViewTooltip.Position.BOTTOM)
        hint.distanceWithView(pxToDp(8))
        hint.padding(pxToDp(8), 0, pxToDp(8), 0)

        hint.show()
    }

    private fun setupViews() {

        // Starts the first load; the retry button below makes the same refreshOrder call.
        presenter.refreshOrder(orderId)

        // The main list opens product info on tap with comments off; nested scrolling is off so
        // the lists move with nestedScrollViewData instead of scrolling on their own.
        with(recyclerViewOrderContains) {
            cartProductAdapter.setOnItemClickListener { presenter.showProduct(it) }
            cartProductAdapter.setCommentsEnabled(false)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(applicationContext)
            adapter = cartProductAdapter
        }

        // The refunded list shows comments and has no click listener.
        with(recyclerViewOrderRefunded) {
            refundedProductAdapter.setCommentsEnabled(true)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(applicationContext)
            adapter = refundedProductAdapter
        }
        buttonRetry.setOnClickListener {
            presenter.refreshOrder(orderId)
        }
        imageViewRefundedInfo.setOnClickListener { showRefundedInfoHint() }
        gridViewInvitedContacts.adapter = invitedAdapter

        // Both invitation controls call openOrderReview with this order's id.
        relativeLayoutInvitationContact.setOnClickListener { presenter.openOrderReview(orderId) }
        imageViewAddInvitations.setOnClickListener { presenter.openOrderReview(orderId) }

        paymentTypeCardView.setOnClickListener {
            val paymentTypeDialog = PaymentTypeDialog.newInstance()
            val newTag = paymentTypeDialog.javaClass.simpleName
            val fragmentManager = supportFragmentManager
            // The tag check keeps repeated taps from stacking a second payment type dialog.
            if (fragmentManager.findFragmentByTag(newTag) == null)
                paymentTypeDialog.show(fragmentManager, paymentTypeDialog.javaClass.simpleName)
        }

        cardButton.setOnClickListener {
            // Both payment buttons act on currentOrder, set by showStatus.
            presenter.payOrder(currentOrder)
        }

        googlePayButton.setOnClickListener {
            presenter.launchGooglePay(currentOrder, this)
        }
    }

    private fun setupToolbar(status: OrderStatus) {
        // The menu is cleared and the flag reset on every call, so a status that no longer allows
        // cancelling loses the item.
        toolbar.menu.clear()
        menuInitialized = false
        if (isCanBeCancelled(status)) {
            menuInitialized = true
            setupToolbarMenu()
        }

        setNavigationIcon(ToolbarHost.NavigationIcon.WHITE_ARROW)
        // The back arrow behaves like the system back button.
        setNavigationClickListener { onBackPressed() }
    }

    private fun setupToolbarMenu() {
        toolbar.inflateMenu(R.menu.menu_order)
        // The listener consumes every item by returning true; only the cancel item does anything.
        toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.action_cancel_order) {
                val confirmDialog = ConfirmDialog(
                    this,
                    getString(R.string.order_confirm_cancel_title),
                    getString(R.string.order_confirm_cancel_message), getString(android.R.string.yes), getString(android.R.string.no)
                )

                // Confirming cancellation calls loadOrderDetails for this order id.
                confirmDialog.setOnConfirm { presenter.loadOrderDetails(orderId) }
                // Prevent concurrent cancel requests
                if (!progressBarOrderCancel.isVisible()) {
                    confirmDialog.show()
                } else {
                    Toast.makeText(
                        applicationContext,
                        R.string.order_cancel_already_process,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            true
        }
    }

    companion object {

        private const val EXTRA_ORDER_ID = "ru.cynetro.foodle.extras.extraOrderId"
        private const val EXTRA_IS_NEED_SHOW_PAYMENT = "ru.cynetro.foodle.extras.isNeedShowPayment"

        /**
         * Distinct request codes let onActivityResult route each reply to its own branch.
         */
        private const val RC_PAYMENT_GP = 155
        private const val RC_PAYMENT_WEB = 156
        private const val RC_INVITATION = 157
        private const val RC_ORDER = 158
        private const val RC_PAYMENT_BT = 159

        /**
         * Builds the launch intent with both extras this screen reads; isNeedShowPayment defaults
         * to false.
         */
        fun createIntent(
            context: Context,
            orderId: String,
            isNeedShowPayment: Boolean = false
        ): Intent {
            val intent = android.content.Intent(context, OrderActivity::class.java)
            intent.putExtra(EXTRA_ORDER_ID, orderId)
            intent.putExtra(EXTRA_IS_NEED_SHOW_PAYMENT, isNeedShowPayment)
            return intent
        }
    }
}
