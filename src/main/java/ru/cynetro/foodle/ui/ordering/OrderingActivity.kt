/*
 * Runs the order form screen. It binds its layout views, gets a presenter, card adapter and time
 * manager by injection, attaches itself to the presenter in onCreate and detaches in onDestroy; in
 * between, the presenter drives the screen through the OrderingView callbacks. User input goes the
 * other way: the order-type listener, promo and bonus cards, agreement checkboxes and the two
 * continue buttons read OrderParametersView and the text fields and call presenter methods such as
 * submitOrder. The bottom panel, tips row, totals and terms exist twice, an original and a "Copy"
 * shown while the soft keyboard is open, and the update methods write both. onPause hands the
 * current form to presenter.createOrder, and onResume passes the booking status back.
 */
package ru.cynetro.foodle.ui.ordering

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.wdullaer.materialdatetimepicker.time.Timepoint
import foodle.platform.gdjx.R
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import ru.cynetro.foodle.model.OrderType2
import org.joda.time.DateTime
import org.joda.time.DateTimeFieldType
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import ru.cynetro.foodle.model.BindCard
import ru.cynetro.foodle.model.BookingShortInfo
import ru.cynetro.foodle.model.Order
import ru.cynetro.foodle.model.OrderType
import ru.cynetro.foodle.model.PriceInfo
import ru.cynetro.foodle.model.UserAddress
import ru.cynetro.foodle.preferences.TimeManager
import ru.cynetro.foodle.base.BaseActivity
import ru.cynetro.foodle.ui.common.StatefulView
import ru.cynetro.foodle.ui.common.ToolbarHost
import ru.cynetro.foodle.ui.order.OrderActivity
import ru.cynetro.foodle.ui.orderhistorynew.OrderHistoryNewActivity
import ru.cynetro.foodle.ui.ordertype.OrderTypeView
import ru.cynetro.foodle.ui.ordertype.SelectOrderTypeDialogView
import ru.cynetro.foodle.ui.profile.ProfileCardsAdapter
import ru.cynetro.foodle.ui.restaurantinfo.RestaurantInfoNavigationActivity
import ru.cynetro.foodle.ui.termsofuse.TermsOfUseActivity
import ru.cynetro.foodle.util.TipsDialogFragment
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.dpToPx
import ru.cynetro.foodle.util.formatAsPrice
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.hideWithKeepSizes as hideKeepingSize
import ru.cynetro.foodle.util.hideSoftKeyboard
import ru.cynetro.foodle.util.isVisible
import ru.cynetro.foodle.util.show
import ru.cynetro.foodle.util.showSnackbar
import ru.cynetro.foodle.util.showSoftKeyboard
import javax.inject.Inject
import java.util.Calendar

/**
 * Implementing NumberPicker.OnValueChangeListener lets showDiscount register this activity with
 * TipsDialogFragment, so tip picks come back through onValueChange.
 */
class OrderingActivity : BaseActivity(), OrderingView, ToolbarHost, OrderTypeView, NumberPicker.OnValueChangeListener {

    /**
     * Filled by component?.injectOrderingActivity in onCreate. Like the other lateinit fields
     * here, reading it before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: OrderingPresenter

    /**
     * Set as the payment-method RecyclerView's adapter in onCreate; showCards gives it its data.
     */
    @Inject
    lateinit var cardAdapter: ProfileCardsAdapter

    /**
     * Read only in showTimeSlots, where adjustToOpenDay may move a picked time onto another date.
     */
    @Inject
    lateinit var timeManager: TimeManager

    /**
     * The toolbar gets the navigation icon, title, subtitle (from showNotice) and a click that
     * opens restaurant info.
     */
    override val toolbar: Toolbar by bindView(R.id.toolbar)
    override val textViewErrorMessage: TextView by bindView(R.id.textViewErrorMessage)
    override val viewData: View by bindView(R.id.viewData)
    override val buttonRetry: Button by bindView(R.id.buttonRetry)
    override val viewLoading: View by bindView(R.id.viewLoading)
    override val viewError: View by bindView(R.id.viewError)

    /**
     * The key matches the one newIntent writes. extras!! throws if the intent has no extras at
     * all; a missing key gives getInt's default of 0. The lazy value is first read by
     * loadInvitation in onCreate.
     */
    private val restaurantId: Int by lazy { intent.extras!!.getInt("ru.cynetro.foodle.extras.extra.restraunt.id") }
    /**
     * A missing key or a null value both become "", which loadInvitation and submitOrder then
     * receive.
     */
    private val invitationId: String by lazy { intent.extras!!.getString("ru.cynetro.foodle.extras.extra.invitation_id") ?: "" }

    private val imageOrderType: AppCompatImageView by bindView(R.id.imageOrderType)
    private val textOrderType: AppCompatTextView by bindView(R.id.textOrderType)
    private val textChangeOrderType: AppCompatTextView by bindView(R.id.textChangeOrderType)
    /**
     * Holds the selected order type, booking status, table number, contact and delivery fields;
     * most presenter callbacks write into it, and the submit and pause paths read from it.
     */
    private val viewOrderParameters: OrderParametersView by bindView(R.id.viewOrderParameters)
    private val cardViewPaymentMethods: CardView by bindView(R.id.cardViewPaymentMethods)
    private val recyclerViewPaymentMethods: RecyclerView by bindView(R.id.recyclerViewPaymentMethods)
    private val imageViewOrderParametersEdit: ImageView by bindView(R.id.imageViewOrderParametersEdit)
    private val textViewCartWeight: TextView by bindView(R.id.textViewCartWeight)
    private val textViewCartPrice: TextView by bindView(R.id.textViewCartPrice)
    private val textContinue: TextView by bindView(R.id.textContinue)
    private val editTextComment: EditText by bindView(R.id.editTextComment)
    private val switchSaveCard: SwitchCompat by bindView(R.id.switchSaveCard)
    private val appCompatImageViewCommentIcon: AppCompatImageView by bindView(R.id.appCompatImageViewCommentIcon)
    private val layoutTips: View by bindView(R.id.layoutTips)
    private val textTipsPercent: AppCompatTextView by bindView(R.id.textTipsPercent)
    private val textTipsValute: AppCompatTextView by bindView(R.id.textTipsValute)
    private val frameLayoutBottomView: FrameLayout by bindView(R.id.frameLayoutBottomView)
    private val viewSaveEmail: View by bindView(R.id.viewSaveEmail)
    private val editTextEmail: EditText by bindView(R.id.editTextEmail)
    private val buttonSaveEmail: Button by bindView(R.id.buttonSaveEmail)
    private val buttonActivatePromoCode: Button by bindView(R.id.buttonActivatePromoCode)
    private val editTextPromoCode: AppCompatEditText by bindView(R.id.editTextPromoCode)
    private val textActivatedPromoCode: AppCompatTextView by bindView(R.id.textActivatedPromoCode)
    private val nestedScrollView: NestedScrollView by bindView(R.id.nestedScrollView)
    private val tooltipsContainerLayout: RelativeLayout by bindView(R.id.tooltipsContainerLayout)
    /**
     * Card 1 carries editText1, button1 and info1 and applies a promo code; card 2 carries
     * editText2, button2 and info2 and applies a bonus amount. expandCard1 and expandCard2 swap
     * which set is visible.
     */
    private val cardView1: CardView by bindView(R.id.cardView1)
    private val cardView2: CardView by bindView(R.id.cardView2)
    private val editText1: AppCompatEditText by bindView(R.id.editText1)
    private val editText2: AppCompatEditText by bindView(R.id.editText2)
    private val button1: Button by bindView(R.id.button1)
    private val button2: Button by bindView(R.id.button2)
    private val info1: ImageView by bindView(R.id.info1)
    private val info2: ImageView by bindView(R.id.info2)
    /**
     * The two boxes are kept equal by the click listeners in onCreate, and each continue button
     * checks its own box.
     */
    private val checkboxAgreement: CheckBox by bindView(R.id.checkboxAgreement)
    private val checkboxAgreementCopy: CheckBox by bindView(R.id.checkboxAgreementCopy)

    /**
     * The current width of each card in pixels. It is updated on every animation frame, so the
     * next expansion starts from the last frame's width.
     */
    var card1Width = 0
    var card2Width = 0
    /**
     * An expand call does nothing while its own flag is set; opening one card clears the other
     * card's flag so that card can be opened again.
     */
    private var card1Expanded = false
    private var card2Expanded = false
    /**
     * Starts at 0 and becomes 100 dp after the first expansion. So the first expansion adds 100 dp
     * and every later one adds 200 dp.
     */
    private var paddingPx = dpToPx(0)

    /**
     * This panel and the other *Copy views below mirror the bottom panel; the keyboard listener in
     * onCreate swaps the two panels.
     */
    private val bottomLayoutCopy: RelativeLayout by bindView(R.id.bottomLayoutCopy)
    private val layoutTipsCopy: View by bindView(R.id.layoutTipsCopy)
    private val textTipsPercentCopy: AppCompatTextView by bindView(R.id.textTipsPercentCopy)
    private val textTipsValuteCopy: AppCompatTextView by bindView(R.id.textTipsValuteCopy)
    private val textViewCartWeightCopy: TextView by bindView(R.id.textViewCartWeightCopy)
    private val textViewCartPriceCopy: TextView by bindView(R.id.textViewCartPriceCopy)
    private val textContinueCopy: TextView by bindView(R.id.textContinueCopy)
    /**
     * This overlay is set up and faded in from textChangeOrderType's click, and faded by
     * animateOrderTypeDialog.
     */
    private val selectOrderTypeDialog: SelectOrderTypeDialogView by bindView(R.id.selectOrderTypeDialog)
    private val termsOfUseLayout: RelativeLayout by bindView(R.id.termsOfUseLayout)
    private val termsOfUseLayoutCopy: RelativeLayout by bindView(R.id.termsOfUseLayoutCopy)
    private val terms1: TextView by bindView(R.id.terms1)
    private val terms2: TextView by bindView(R.id.terms2)
    private val terms1Copy: TextView by bindView(R.id.terms1Copy)
    private val terms2Copy: TextView by bindView(R.id.terms2Copy)
    private val linearLayoutOrderParams: View by bindView(R.id.linearLayoutOrderParams)
    private val viewShadow: View by bindView(R.id.viewShadow)

    /**
     * Private wrappers around the util extensions, including the hideKeepingSize import alias, so
     * call sites read hide(view).
     */
    private fun hide(view: View) = view.hide()
    private fun show(view: View) = view.show()
    private fun hideKeepingSize(view: View) = view.hideKeepingSize()
    private fun isVisible(view: View) = view.isVisible()
    private fun dpToPx(value: Int) = value.dpToPx()

    // Widens the first card and cross-fades its controls in while the second card's controls fade out
    private fun expandCard1() {
        if (!card1Expanded) {
            card1Expanded = true
            card2Expanded = false
            // value is the start width. finalValue is the distance to travel, kept as a Float so
            // the alpha division below gives a fraction.
            val value = card1Width
            // Example at 3x density with paddingPx 0 and card1Width 300: dpToPx(100) is 300, so
            // finalWidth is 600 and finalValue is 300.
            val finalWidth = card1Width + dpToPx(100) + paddingPx
            val finalValue = (finalWidth - value).toFloat()
            val animator = ValueAnimator.ofInt(value, finalWidth)
            animator.addUpdateListener { valueAnimator ->
                val intValue = valueAnimator.animatedValue as Int
                // alpha1 falls from 1 to 0 over the animation. In the example above, a frame at
                // 450 gives 1 - 150/300 = 0.5, so both sets of controls are half visible.
                val alpha1 = 1 - (intValue - value) / finalValue
                val alpha2 = 1 - alpha1
                // Card 1's controls take alpha2 and fade in; card 2's controls take alpha1 and
                // fade out.
                editText1.alpha = alpha2
                editText2.alpha = alpha1
                button1.alpha = alpha2
                button2.alpha = alpha1
                info1.alpha = alpha2
                info2.alpha = alpha1
                // The params object is assigned back to the view because setLayoutParams requests
                // a new layout; changing the width field alone would not resize the card.
                val layoutParams = cardView1.layoutParams
                layoutParams.width = intValue
                cardView1.layoutParams = layoutParams
                card1Width = layoutParams.width
            }
            animator.addListener(object : AnimatorListenerAdapter() {
                // Card 1's controls must be visible from the first frame, or their fade-in would
                // not be seen.
                override fun onAnimationStart(animation: Animator) {
                    editText1.visibility = View.VISIBLE
                    button1.visibility = View.VISIBLE
                    info1.visibility = View.VISIBLE
                }

                // At the end, card 2's controls become GONE and give up their space. editText1,
                // made non-focusable in onCreate so that taps reached expandCard1, now becomes
                // editable and gets the keyboard.
                override fun onAnimationEnd(animation: Animator) {
                    editText2.visibility = View.GONE
                    button2.visibility = View.GONE
                    info2.visibility = View.GONE
                    editText1.isFocusableInTouchMode = true
                    editText1.isFocusable = true
                    editText1.isEnabled = true
                    editText1.requestFocus()
                    showSoftKeyboard(editText1)
                }
            })
            animator.start()
            // Set after start(), so the extra padding only affects later expansions.
            paddingPx = dpToPx(100)
        }
    }

    // Widens the second card and cross-fades its controls in while the first card's controls fade out
    private fun expandCard2() {
        if (!card2Expanded) {
            card2Expanded = true
            card1Expanded = false
            // The same width and alpha arithmetic as expandCard1 with the cards' roles swapped.
            // card2Width starts from cardView1's width, which onCreate copies in.
            val value = card2Width
            val finalWidth = card2Width + dpToPx(100) + paddingPx
            val finalValue = (finalWidth - value).toFloat()
            val animator = ValueAnimator.ofInt(value, finalWidth)
            animator.addUpdateListener { valueAnimator ->
                val intValue = valueAnimator.animatedValue as Int
                val alpha1 = 1 - (intValue - value) / finalValue
                val alpha2 = 1 - alpha1
                editText2.alpha = alpha2
                editText1.alpha = alpha1
                button2.alpha = alpha2
                button1.alpha = alpha1
                info2.alpha = alpha2
                info1.alpha = alpha1
                val layoutParams = cardView2.layoutParams
                layoutParams.width = intValue
                cardView2.layoutParams = layoutParams
                card2Width = layoutParams.width
            }
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    editText2.visibility = View.VISIBLE
                    button2.visibility = View.VISIBLE
                    info2.visibility = View.VISIBLE
                }

                // When it ends, card 1's controls are removed from layout and editText2 becomes
                // focusable, takes focus and opens the keyboard.
                override fun onAnimationEnd(animation: Animator) {
                    editText1.visibility = View.GONE
                    button1.visibility = View.GONE
                    info1.visibility = View.GONE
                    editText2.isFocusableInTouchMode = true
                    editText2.isFocusable = true
                    editText2.isEnabled = true
                    editText2.requestFocus()
                    showSoftKeyboard(editText2)
                }
            })
            animator.start()
            paddingPx = dpToPx(100)
        }
    }

    /**
     * An empty list hides the whole payment card. The adapter is not updated in that case, so it
     * keeps whatever cards it had before.
     */
    override fun showCards(cards: MutableList<BindCard>) {
        if (cards.isEmpty()) {
            hide(cardViewPaymentMethods)
        } else {
            cardAdapter.setCards(cards)
            show(cardViewPaymentMethods)
        }

    }

    private fun syncState() {
    }

    /**
     * Hides the change-type link, then showProgress selects BOOKING in the parameters view.
     */
    override fun showSuccess() {
        hide(textChangeOrderType)
        showProgress()
    }

    override fun hideOrderParameters() {
        hide(linearLayoutOrderParams)
        hide(imageViewOrderParametersEdit)
        // The tips row uses the size-keeping hide, unlike the other views hidden here.
        hideKeepingSize(layoutTips)
        hide(viewShadow)
    }

    /**
     * Restarts the screen: this instance finishes and a new one starts with cartId as its
     * restaurant id, dialogShown and reloadedScreen both true, and the current type value and
     * table number carried over. selectedType!! throws if no type is selected.
     */
    override fun showStatusError(cartId: Int, invitationOrderId: String) {
        finish()
        startActivity(newIntent(this, cartId, invitationOrderId, true, viewOrderParameters.selectedType!!.value, true, viewOrderParameters.tableNumber))
    }

    @SuppressLint("SetTextI18n")
    override fun showMessageRes(messageRes: Int) {
        // The text is presenter.bonusBalance, a space, then messageRes written as its integer
        // value followed by a percent sign; messageRes is not looked up as a string resource.
        textActivatedPromoCode.text = "${presenter.bonusBalance} $messageRes%"
        textActivatedPromoCode.visibility = View.VISIBLE
    }

    override fun showAddress(phone: String) {
        viewOrderParameters.setUserPhone(phone)
    }

    override fun showNotice(nameAndAddress: String) {
        toolbar.subtitle = nameAndAddress
    }

    override fun showBookingForm() {
        show(imageViewOrderParametersEdit)
    }

    override fun showEmptyCart() {
        // Only sets selectedType to BOOKING; the type icon and label are updated by whatever the
        // parameters view does with that assignment.
        viewOrderParameters.selectedType = OrderType.BOOKING
    }

    /**
     * Each terms link opens TermsOfUseActivity with an openOption of privacy or terms. When terms
     * are not shown (already accepted), both copies of the layout are removed and their boxes checked.
     */
    override fun showAgreement(showTerms: Boolean, agreementText: String, agreementUrl: String) {
        if (showTerms) {
            // Both layouts get the same two HTML strings, so whichever panel is showing reads the
            // same text.
            terms1.text = Html.fromHtml(getString(R.string.login_terms_one))
            terms2.text = Html.fromHtml(getString(R.string.login_terms_two))
            terms1Copy.text = Html.fromHtml(getString(R.string.login_terms_one))
            terms2Copy.text = Html.fromHtml(getString(R.string.login_terms_two))
            terms1.setOnClickListener {
                val intent = TermsOfUseActivity.createIntent(this)
                intent.putExtra("openOption", "privacy")
                startActivity(intent)
            }
            terms1Copy.setOnClickListener {
                val intent = TermsOfUseActivity.createIntent(this)
                intent.putExtra("openOption", "privacy")
                startActivity(intent)
            }
            terms2.setOnClickListener {
                val intent = TermsOfUseActivity.createIntent(this)
                intent.putExtra("openOption", "terms")
                startActivity(intent)
            }
            terms2Copy.setOnClickListener {
                val intent = TermsOfUseActivity.createIntent(this)
                intent.putExtra("openOption", "terms")
                startActivity(intent)
            }
        } else {
            termsOfUseLayout.visibility = View.GONE
            termsOfUseLayoutCopy.visibility = View.GONE
            checkboxAgreement.isChecked = true
            checkboxAgreementCopy.isChecked = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on API levels above 21; on 21 itself the status bar keeps the theme colour.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.pink)
        }
        // The layout must be set before any bound view is used. Injection must come before the
        // presenter is used on the next lines.
        setContentView(R.layout.activity_ordering)
        component?.injectOrderingActivity(this)
        // The view is attached before loadInvitation and onViewReady run, so any callback those
        // calls make has a view to reach.
        presenter.attachView(this)
        setNavigationIcon(ToolbarHost.NavigationIcon.WHITE_ARROW)
        setNavigationClickListener { onBackPressed() }
        toolbar.title = resources.getString(R.string.ordering_title)
        presenter.loadInvitation(restaurantId, invitationId)
        recyclerViewPaymentMethods.layoutManager = LinearLayoutManager(this)
        recyclerViewPaymentMethods.adapter = cardAdapter
        // The cast relies on the RecyclerView's default item animator. Turning off change
        // animations means a rebound card row is redrawn in place instead of cross-fading.
        val itemAnimator = recyclerViewPaymentMethods.itemAnimator as SimpleItemAnimator
        itemAnimator.supportsChangeAnimations = false
        val isReloaded = intent.getBooleanExtra("ru.cynetro.foodle.extras.extra.reloaded_screen", false)
        val tableNumber = intent.getStringExtra("ru.cynetro.foodle.extras.extra.table_number")
        // newIntent always puts this extra, so an empty string leaves the parameters view's own
        // table number alone.
        if (!tableNumber.isNullOrEmpty()) {
            viewOrderParameters.tableNumber = intent.getStringExtra("ru.cynetro.foodle.extras.extra.table_number")
        }
        val dialogeshown = intent.getBooleanExtra("ru.cynetro.foodle.extras.extra.dialog_shown", false)
        // Each branch sets the type icon and label, shows or clears the table number and delivery
        // address, and tells the presenter whether this is a delivery. The BOOKING branch leaves
        // the table number's visibility as it was.
        viewOrderParameters.setTypeListener { orderType ->
            when (orderType) {
                OrderType.VISIT -> {
                    imageOrderType.setImageResource(R.drawable.ic_visit)
                    textOrderType.setText(R.string.ordering_already_here)
                    viewOrderParameters.showTableNumber()
                    viewOrderParameters.clearDeliveryAddress()
                    presenter.setDelivery(false)
                }
                OrderType.EXPORT -> {
                    imageOrderType.setImageResource(R.drawable.ic_export)
                    textOrderType.setText(R.string.ordering_export)
                    viewOrderParameters.hideTableNumber()
                    viewOrderParameters.clearDeliveryAddress()
                    presenter.setDelivery(false)
                }
                OrderType.BOOKING -> {
                    imageOrderType.setImageResource(R.drawable.ic_booking)
                    textOrderType.setText(R.string.ordering_booking)
                    viewOrderParameters.clearDeliveryAddress()
                    presenter.setDelivery(false)
                }
                OrderType.DELIVERY -> {
                    imageOrderType.setImageResource(R.drawable.ic_delivery_man)
                    textOrderType.setText(R.string.ordering_type_delivery)
                    viewOrderParameters.hideTableNumber()
                    // DELIVERY is the only branch that passes true to setDelivery and shows the
                    // delivery address instead of clearing it.
                    presenter.setDelivery(true)
                    viewOrderParameters.showDeliveryAddress()
                }
            }
        }
        viewOrderParameters.setChangeListener { }
        // Tapping the email info shows a fixed message through the same dialog that showPromoCode
        // uses.
        viewOrderParameters.setEmailInfoListener { showPromoCode("\u0415mail необходим для отправки чека") }
        viewOrderParameters.setDateListener { date -> presenter.onDateSelected(date) }
        viewOrderParameters.setTimeListener { time -> presenter.onDateTimeChanged(time) }

        buttonSaveEmail.setOnClickListener { presenter.updateEmail(editTextEmail.text.toString()) }
        // The keyboard is hidden first, then the promo field's text is sent exactly as typed.
        buttonActivatePromoCode.setOnClickListener {
            hideSoftKeyboard()
            presenter.applyPromoCode(editTextPromoCode.text.toString())
        }
        // A click copies this box's new state to the copy, but only while this box is visible.
        checkboxAgreement.setOnClickListener {
            if (checkboxAgreement.visibility == View.VISIBLE) {
                checkboxAgreementCopy.isChecked = checkboxAgreement.isChecked
            }
        }
        checkboxAgreementCopy.setOnClickListener {
            if (checkboxAgreementCopy.visibility == View.VISIBLE) {
                checkboxAgreement.isChecked = checkboxAgreementCopy.isChecked
            }
        }

        textContinue.setOnClickListener {
            if (!checkboxAgreement.isChecked) {
                showSnackbar(viewData, getString(R.string.ordering_terms_of_use_snackbar))
            } else {
                // With no type selected, presenter.savedComment decides: "EXPORT" gives EXPORT,
                // "DELIVERY" gives DELIVERY, "PREORDER" gives VISIT, and anything else, null
                // included, gives BOOKING.
                val type = viewOrderParameters.selectedType ?: when (presenter.savedComment) {
                    "EXPORT" -> OrderType.EXPORT
                    "DELIVERY" -> OrderType.DELIVERY
                    "PREORDER" -> OrderType.VISIT
                    else -> OrderType.BOOKING
                }
                // Every field is turned into a String, so an empty input arrives as "" rather than
                // null.
                presenter.submitOrder(type,
                        viewOrderParameters.status,
                        editTextComment.text.toString(),
                        invitationId,
                        viewOrderParameters.tableNumber,
                        viewOrderParameters.phone,
                        viewOrderParameters.email,
                        viewOrderParameters.textViewApartment.text.toString(),
                        viewOrderParameters.textViewDoorPass.text.toString(),
                        viewOrderParameters.textViewFrontDoor.text.toString(),
                        viewOrderParameters.textViewLevel.text.toString(),
                        viewOrderParameters.deliveryAddress.text.toString(),
                        viewOrderParameters.edittextPromocode.text.toString())
            }
        }
        // Same as textContinue except that it checks checkboxAgreementCopy. The click listeners
        // keep the two boxes equal, so either button sees the same agreement state.
        textContinueCopy.setOnClickListener {
            if (!checkboxAgreementCopy.isChecked) {
                showSnackbar(viewData, getString(R.string.ordering_terms_of_use_snackbar))
            } else {
                val type = viewOrderParameters.selectedType ?: when (presenter.savedComment) {
                    "EXPORT" -> OrderType.EXPORT
                    "DELIVERY" -> OrderType.DELIVERY
                    "PREORDER" -> OrderType.VISIT
                    else -> OrderType.BOOKING
                }
                presenter.submitOrder(type,
                        viewOrderParameters.status,
                        editTextComment.text.toString(),
                        invitationId,
                        viewOrderParameters.tableNumber,
                        viewOrderParameters.phone,
                        viewOrderParameters.email,
                        viewOrderParameters.textViewApartment.text.toString(),
                        viewOrderParameters.textViewDoorPass.text.toString(),
                        viewOrderParameters.textViewFrontDoor.text.toString(),
                        viewOrderParameters.textViewLevel.text.toString(),
                        viewOrderParameters.deliveryAddress.text.toString(),
                        viewOrderParameters.edittextPromocode.text.toString())

            }
        }
        // Each switch change, either way, goes to presenter.onDeliveryToggled.
        switchSaveCard.setOnCheckedChangeListener { _, isChecked ->
            presenter.onDeliveryToggled(isChecked)
        }
        appCompatImageViewCommentIcon.setOnClickListener {
            editTextComment.requestFocus()
            showSoftKeyboard(editTextComment)
        }
        // Both tips rows call presenter.showWorkHours.
        layoutTips.setOnClickListener {
            presenter.showWorkHours()
        }
        layoutTipsCopy.setOnClickListener {
            presenter.showWorkHours()
        }
        // The change-type link stays hidden until showOrderTypes shows it.
        hide(textChangeOrderType)

        toolbar.setOnClickListener {
            startActivity(RestaurantInfoNavigationActivity.createIntent(this, restaurantId))
        }
        // Scrolls down at once and again after 500 ms, so a target that moves during that time is
        // still reached.
        viewOrderParameters.setOnClickListener {
            nestedScrollView.smoothScrollTo(0, nestedScrollView.bottom)
            Handler().postDelayed(Runnable {
                nestedScrollView.smoothScrollTo(0, nestedScrollView.bottom)
            }, 500)
        }
        // While the keyboard is open the bottom panel is replaced by its copy
        KeyboardVisibilityEvent.setEventListener(this, object : KeyboardVisibilityEventListener { override fun onVisibilityChanged(visible: Boolean) {
            if (visible) {
                bottomLayoutCopy.visibility = View.VISIBLE
                frameLayoutBottomView.visibility = View.GONE
            } else {
                bottomLayoutCopy.visibility = View.GONE
                // The copy is hidden at once and the original comes back after 50 ms, so for that
                // gap neither panel is visible.
                Handler().postDelayed(Runnable {
                    frameLayoutBottomView.visibility = View.VISIBLE
                }, 50)
            }
        } })
        // Called after every listener above is in place, so values the presenter pushes back meet
        // a fully wired screen.
        presenter.onViewReady()
        // The starting width comes from the layout params set by the layout file, not from a
        // measured width.
        card1Width = cardView1.layoutParams.width
        // With focus off, the first tap goes to the click listener and starts expandCard1 instead
        // of opening the keyboard; the animation's end turns focus back on.
        editText1.isFocusable = false
        cardView1.setOnClickListener { expandCard1() }
        editText1.setOnClickListener { expandCard1() }
        button1.setOnClickListener {
            hideSoftKeyboard()
            presenter.applyPromoCode(editText1.text.toString())
        }
        info1.setOnClickListener {
            // Literal backslash-n pairs in presenter.savedEmail become real line breaks, so
            // "a\\nb" shows as two lines in the dialog.
            val message = presenter.savedEmail.replace(oldValue = "\\n", newValue = "\n")
            showPromoCode(message)
        }
        // The bonus card is wired only when presenter.hasSavedCard() is true; otherwise it is GONE
        // and its controls get no listeners.
        if (presenter.hasSavedCard()) {
            // Card 2 starts from card 1's width, so both cards expand from the same base.
            card2Width = cardView1.layoutParams.width
            editText2.isFocusable = false
            cardView2.setOnClickListener { expandCard2() }
            editText2.setOnClickListener { expandCard2() }
            button2.setOnClickListener {
                // Unlike button1, the bonus is applied before the keyboard is hidden; the text is
                // read either way.
                presenter.applyBonus(editText2.text.toString())
                hideSoftKeyboard()
            }
            info2.setOnClickListener {
                val message = presenter.savedPhone.replace(oldValue = "\\n", newValue = "\n")
                showPromoCode(message)
            }
        } else {
            cardView2.visibility = View.GONE
        }
    }

    override fun showOrderTypeSelection(orderType: OrderType) {
        // The orderType argument is not used; the dialog always shows booking_to_many_time_error,
        // and OK only dismisses it.
        AlertDialog.Builder(this)
                .setMessage(R.string.booking_to_many_time_error)
                .setPositiveButton(android.R.string.ok) { _, _ -> }
                .show()
    }

    override fun showPaymentMethod(bookingShortInfo: BookingShortInfo?) {
        // Stores the booking status, which may be null, in the parameters view; onResume later
        // passes it back to the presenter.
        viewOrderParameters.status = bookingShortInfo
    }

    override fun showPayment(bookingShortInfo: BookingShortInfo) {
        viewOrderParameters.status = bookingShortInfo
    }

    /**
     * A one-button message dialog used for promo messages and the info texts; OK only dismisses
     * it. A null message gives a dialog with no message text.
     */
    override fun showPromoCode(message: String?) {
        val dialog = AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok) { _, _ -> }
                .create()
        dialog.show()
    }

    /**
     * The OrderType2 argument is not read; the link is hidden and DELIVERY is selected.
     */
    override fun showOrder(orderType: OrderType2) {
        hide(textChangeOrderType)
        viewOrderParameters.selectedType = OrderType.DELIVERY
    }

    override fun openOrder(order: Order) {
        // History is put beneath the order detail, so Back from the detail opens history.
        // startActivities gives the first intent new-task and clear-task flags, so the activities
        // below are removed.
        TaskStackBuilder.create(this)
                .addNextIntent(OrderHistoryNewActivity.createIntent(this, true))
                .addNextIntent(OrderActivity.createIntent(this, order.id, true))
                .startActivities()
    }

    override fun showOrderTypes(orderType: OrderType2, address: UserAddress, isSubmitEnable: Boolean, isWorking: Boolean, deeplinkType: String) {
        // A missing extra gives null, which differs from "" and so takes the first branch; a value
        // outside the four names matches no case and leaves the type as it was.
        val selectedTypeExtra = intent.getStringExtra("ru.cynetro.foodle.extras.extra.SELECTED_TYPE")
        if (selectedTypeExtra != "") {
            when (selectedTypeExtra) {
                "export" -> viewOrderParameters.selectedType = OrderType.EXPORT
                "booking" -> viewOrderParameters.selectedType = OrderType.BOOKING
                "visit" -> viewOrderParameters.selectedType = OrderType.VISIT
                "delivery" -> viewOrderParameters.selectedType = OrderType.DELIVERY
            }
            // With an explicit type, the address is applied only when isSubmitEnable is true, the
            // same as in the else branch.
            if (isSubmitEnable) {
                viewOrderParameters.setUserAddress(address)
            }
        } else {
            if (isSubmitEnable) {
                viewOrderParameters.setUserAddress(address)
            }
            // Here savedComment only sets the icon, label, table number and delivery flag, not
            // selectedType. "DELIVERY" changes anything only when isSubmitEnable is true, and
            // "PREORDER" gets the booking icon and label.
            when (presenter.savedComment) {
                "EXPORT" -> {
                    imageOrderType.setImageResource(R.drawable.ic_export)
                    textOrderType.setText(R.string.ordering_export)
                    viewOrderParameters.hideTableNumber()
                    viewOrderParameters.clearDeliveryAddress()
                    presenter.setDelivery(false)
                }
                "DELIVERY" -> {
                    if (isSubmitEnable) {
                        imageOrderType.setImageResource(R.drawable.ic_delivery_man)
                        textOrderType.setText(R.string.ordering_type_delivery)
                        viewOrderParameters.hideTableNumber()
                        presenter.setDelivery(true)
                    }
                }
                "PREORDER" -> {
                    imageOrderType.setImageResource(R.drawable.ic_booking)
                    textOrderType.setText(R.string.ordering_booking)
                    viewOrderParameters.hideTableNumber()
                    viewOrderParameters.clearDeliveryAddress()
                    presenter.setDelivery(false)
                }
            }
        }
        show(textChangeOrderType)
        // The dialog is set up with this call's orderType, isWorking and deeplinkType each time
        // the link is tapped, then faded in.
        textChangeOrderType.setOnClickListener {
            selectOrderTypeDialog.setup(this, orderType, isWorking, deeplinkType)
            animateOrderTypeDialog(true)
        }
        // Opens the type dialog automatically unless dialog_shown is true; showStatusError passes
        // true, so a restarted screen does not reopen it.
        if (!intent.getBooleanExtra("ru.cynetro.foodle.extras.extra.dialog_shown", false)) {
            textChangeOrderType.performClick()
        }
    }

    override fun showProgress() {
        // showProgress, showError and hideProgress each select one order type in the parameters
        // view: BOOKING, EXPORT and VISIT.
        viewOrderParameters.selectType(OrderType.BOOKING)
    }

    override fun showError() {
        viewOrderParameters.selectType(OrderType.EXPORT)
    }

    override fun hideProgress() {
        viewOrderParameters.selectType(OrderType.VISIT)
        val savedPromo = presenter.savedPromo
        // A non-empty presenter.savedPromo is written into the table number field; null or ""
        // leaves the field as it was.
        if (!savedPromo.isNullOrEmpty()) {
            viewOrderParameters.tableNumber = savedPromo
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showTitleText(text: String) {
        textActivatedPromoCode.text = text
        textActivatedPromoCode.visibility = View.VISIBLE
    }

    @SuppressLint("SetTextI18n")
    override fun showTips(selectedOptionValue: Int, tipCost: PriceInfo) {
        textTipsPercent.text = "$selectedOptionValue%"
        textTipsValute.text = tipCost.formatAsPrice(resources)
        textTipsPercentCopy.text = "$selectedOptionValue%"
        textTipsValuteCopy.text = tipCost.formatAsPrice(resources)
    }

    override fun onDestroy() {
        // The presenter lets go of the view before the activity is torn down.
        presenter.detachView()
        super.onDestroy()
    }

    override fun onPause() {
        // Runs on every pause, including when another activity covers this one, and passes "" as
        // the first argument with the current form contents.
        presenter.createOrder("",
                editTextComment.text.toString(),
                viewOrderParameters.name,
                viewOrderParameters.persons,
                viewOrderParameters.tableNumber,
                viewOrderParameters.phone,
                viewOrderParameters.email,
                viewOrderParameters.textViewApartment.text.toString(),
                viewOrderParameters.textViewDoorPass.text.toString(),
                viewOrderParameters.textViewFrontDoor.text.toString(),
                viewOrderParameters.textViewLevel.text.toString(),
                viewOrderParameters.deliveryAddress.text.toString())
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The status is re-sent after super.onResume, so the presenter sees the view's current
        // value each time the screen returns.
        presenter.onBookingInfoChanged(viewOrderParameters.status)
        syncState()
    }

    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        // Only real changes reach the presenter; a callback with equal old and new values does
        // nothing.
        if (oldVal != newVal) {
            presenter.applyTipsAmount(newVal)
        }
    }

    override fun onCartUpdated() {
        hideSoftKeyboard()
    }

    override fun showConfirmation() {
        hide(imageViewOrderParametersEdit)
    }

    override fun showEmailError(email: String) {
        viewOrderParameters.email = email
    }

    override fun showDiscount(discountPercent: Int, bonus: Int) {
        // The class's simple name is the fragment tag. A dialog already found under that tag
        // blocks a second one, so repeated calls show just one tips picker.
        if (supportFragmentManager.findFragmentByTag(TipsDialogFragment::class.java.simpleName) == null) {
            val fragment = TipsDialogFragment.factory.newInstance(discountPercent, bonus)
            fragment.setValueChangeListener(this)
            fragment.show(supportFragmentManager, TipsDialogFragment::class.java.simpleName)
        }
    }

    override fun showAvailableBonus(amount: String) {
        // "0" is not written into the field and only appears as the hint; any other amount, for
        // example "150", becomes both the text and the hint.
        if (amount != "0") {
            editText2.setText(amount)
        }
        editText2.hint = amount
    }

    override fun showMessage(error: String?) {
        // The snackbar goes on viewData while that view is visible, otherwise on viewSaveEmail.
        showSnackbar(if (isVisible(viewData)) viewData else viewSaveEmail, error)
    }

    override fun showEmptyInputError(isPromoCode: Boolean) {
        // Both messages go on the toolbar: the promo-code text from a resource, the bonus-amount
        // text as a fixed string.
        if (isPromoCode) {
            showSnackbar(toolbar, getString(R.string.promocode_order_error_empty))
        } else {
            showSnackbar(toolbar, "введите сумму баллов для списания")
        }
    }

    override fun showTimeSlots(dateTime: DateTime, selectableTimes: List<Timepoint>) {
        val dpd = TimePickerDialog.newInstance({ view, hourOfDay, minute, _ ->
            val selectedDateTime = DateTime().withDate(dateTime.toLocalDate()).withTime(LocalTime().withHourOfDay(hourOfDay).withMinuteOfHour(minute)).toLocalDateTime()
            // adjustToOpenDay may move the moment, so both the time and the date are written back;
            // a picked 14:30 can land on another day.
            val checkedDateTime = timeManager.adjustToOpenDay(selectedDateTime)
            val day = checkedDateTime.toLocalTime()
            viewOrderParameters.changeTime(day)
            val date = checkedDateTime.toLocalDate()
            viewOrderParameters.changeDate(date)
        }, dateTime.toLocalTime()[DateTimeFieldType.hourOfDay()], dateTime.toLocalTime()[DateTimeFieldType.minuteOfHour()], true)
        dpd.setVersion(TimePickerDialog.Version.VERSION_2)
        // Only the presenter's slots can be picked.
        dpd.setSelectableTimes(selectableTimes.toTypedArray())
        dpd.setOkColor("#FFFFFF")
        dpd.setCancelColor("#FFFFFF")
        dpd.show(supportFragmentManager, "timePickerDialog")

    }

    override fun showDate(selectedDate: LocalDate) {
        val year = selectedDate.get(DateTimeFieldType.year())
        // Joda months run 1–12 and the picker's run 0–11, so 1 is subtracted here and added back
        // in the callback: Joda month 3 opens the picker at 2.
        val month = selectedDate.get(DateTimeFieldType.monthOfYear()) - 1
        val day = selectedDate.get(DateTimeFieldType.dayOfMonth())
        val datePickerDialog = DatePickerDialog.newInstance({ view, year, monthOfYear, dayOfMonth ->
            val date = LocalDate()
                    .withYear(year)
                    .withMonthOfYear(monthOfYear + 1)
                    .withDayOfMonth(dayOfMonth)
            viewOrderParameters.changeDate(date)
        }, year, month, day)
        // The minimum date is today, so past days cannot be picked.
        datePickerDialog.setMinDate(Calendar.getInstance())
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2)
        // When presenter.isToday() is false, today itself is disabled too, so the earliest day
        // that can be picked is tomorrow.
        if (!presenter.isToday()) {
            val next = DateTime.now().toDate()
            val cals = ArrayList<Calendar>()
            cals.add(Calendar.getInstance())
            datePickerDialog.setDisabledDays(cals.toTypedArray())
        }
        datePickerDialog.show(supportFragmentManager, "datePickerDialog")
    }

    override fun showTotals(presetTipsAmount: Int, price: PriceInfo, fullPrice: PriceInfo) {
        // A discounted price shows the full price struck through. Otherwise the weight string is
        // shown with presetTipsAmount, and the strike-through flag is cleared.
        if (price.value < fullPrice.value) {
            textViewCartWeight.text = fullPrice.formatAsPrice(resources)
            textViewCartWeight.paintFlags = textViewCartWeight.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            textViewCartWeightCopy.text = fullPrice.formatAsPrice(resources)
            textViewCartWeightCopy.paintFlags = textViewCartWeight.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            // cart_weight is a format string filled with presetTipsAmount.
            textViewCartWeight.text = String.format(getString(R.string.cart_weight), presetTipsAmount)
            textViewCartWeightCopy.text = String.format(getString(R.string.cart_weight), presetTipsAmount)
            // ANDing with the inverted flag clears only the strike-through bit and keeps the other
            // paint flags.
            textViewCartWeight.paintFlags =
                textViewCartWeight.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            textViewCartWeightCopy.paintFlags =
                textViewCartWeightCopy.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
    }

    override fun showCost(cost: PriceInfo) {
        // The same formatted cost goes to both bottom panels.
        textViewCartPrice.text = cost.formatAsPrice(resources)
        textViewCartPriceCopy.text = cost.formatAsPrice(resources)
    }

    override fun setPromoCode(promoCode: String) {
        // The code is written into both the standalone promo field and card 1's field.
        editTextPromoCode.setText(promoCode)
        editText1.setText(promoCode)
    }

    override fun showValue(value: String) {
    }

    override fun hideOrderTypeSelector() {
        hide(textChangeOrderType)
    }

    override fun onEmailAccepted() {
        hideSoftKeyboard()
    }

    override fun showSelectedAddress(address: UserAddress) {
        viewOrderParameters.setUserAddress(address)
    }

    override fun showLoading() {
        // Delegates to StatefulViewDefaults, passing this activity.
        StatefulView.StatefulViewDefaults.showLoadingState(this)
    }

    /**
     * The form gives way to the error view; showError then puts the message in it.
     */
    override fun showErrorState() {
        hideContent()
    }

    override fun showError(message: String?) {
        // Hides the content, then places the message, which may be null, in the error view.
        hideContent()
        StatefulView.StatefulViewDefaults.showMessageText(this, message)
    }

    fun animateOrderTypeDialog(visible: Boolean) {
        if (visible) {
            // A view Animation changes only how the view is drawn, not its visibility property, so
            // visibility is set by hand: VISIBLE when the fade-in starts, so it is seen.
            val animation = AlphaAnimation(0.0f, 1.0f)
            animation.duration = 300L
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    selectOrderTypeDialog.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animation?) {
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            selectOrderTypeDialog.startAnimation(animation)
        } else {
            val animation = AlphaAnimation(1.0f, 0.0f)
            animation.duration = 300L
            animation.setAnimationListener(object : Animation.AnimationListener {
                // GONE is set only when the 300 ms fade ends, so the dialog stays on screen while
                // it fades.
                override fun onAnimationEnd(animation: Animation?) {
                    selectOrderTypeDialog.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationStart(animation: Animation?) {
                }
            })
            selectOrderTypeDialog.startAnimation(animation)
        }
    }

    companion object {
        /**
         * Gives other classes access to the private overlay and parameters views.
         */
        fun selectOrderTypeDialogOf(activity: OrderingActivity): SelectOrderTypeDialogView = activity.selectOrderTypeDialog

        fun orderParametersViewOf(activity: OrderingActivity): OrderParametersView = activity.viewOrderParameters

        /**
         * Writes the same extra keys that onCreate, the lazy fields and showOrderTypes read.
         * dialogShown true stops the type dialog opening on its own, selectedType picks a type by
         * name in showOrderTypes, and a non-empty tableNumber is applied in onCreate.
         */
        fun newIntent(context: Context, restaurantId: Int, invitationOrderId: String, dialogShown: Boolean,
                      selectedType: String, reloadedScreen: Boolean, tableNumber: String): Intent {
            return Intent(context, OrderingActivity::class.java)
                    .putExtra("ru.cynetro.foodle.extras.extra.restraunt.id", restaurantId)
                    .putExtra("ru.cynetro.foodle.extras.extra.invitation_id", invitationOrderId)
                    .putExtra("ru.cynetro.foodle.extras.extra.dialog_shown", dialogShown)
                    .putExtra("ru.cynetro.foodle.extras.extra.SELECTED_TYPE", selectedType)
                    .putExtra("ru.cynetro.foodle.extras.extra.reloaded_screen", reloadedScreen)
                    .putExtra("ru.cynetro.foodle.extras.extra.table_number", tableNumber)
        }
    }
}
