/*
 * Runs the phone-number login screen: a masked input field feeds digits to an injected presenter,
 * and the presenter calls back through the view methods to toggle progress, the continue button,
 * errors and navigation. onViewCreated must inject and attach the presenter before the mask and
 * listeners are wired, because those listeners call the presenter right away. onDestroy detaches
 * it. Digits reach the presenter on every edit through onPhoneChanged, and the button click sends
 * the formatted text, stripped of punctuation, to requestCode.
 */
package ru.cynetro.foodle.ui.authorize.login

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy
import foodle.platform.gdjx.R
import javax.inject.Inject
import ru.cynetro.foodle.ui.authorize.AuthorizeCallbacks
import ru.cynetro.foodle.base.BaseActivity
import ru.cynetro.foodle.ui.panel.PanelActivity
import ru.cynetro.foodle.ui.termsofuse.TermsOfUseActivity
import ru.cynetro.foodle.util.EmptyTextWatcher
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.hideKeepingSize
import ru.cynetro.foodle.util.hideSoftKeyboard
import ru.cynetro.foodle.util.show
import ru.cynetro.foodle.util.showSnackbar

class LoginFragment : Fragment(), AuthorizeView {

    companion object {
        fun create() = LoginFragment()
    }

    private val relativeLayoutData: RelativeLayout by bindView(R.id.relativeLayoutData)
    private val viewLoading: View by bindView(R.id.viewLoading)
    private val editEditTextLoginPhone: EditText by bindView(R.id.editEditTextLoginPhone)
    private val buttonLoginProceed: Button by bindView(R.id.buttonLoginProceed)
    private val subtitleMessage: TextView by bindView(R.id.subtitleMessage)
    private val loginAgreementTextview: TextView by bindView(R.id.loginAgreementTextview)
    private val imageViewKey: ImageView by bindView(R.id.imageViewKey)
    private val scrollView: ScrollView by bindView(R.id.scrollView)

    /**
     * Filled by the activity component in onViewCreated. Being lateinit, reading it before that
     * injection throws.
     */
    @Inject
    lateinit var presenter: AuthorizePresenter

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
                R.layout.fragment_login,
                container,
                false
        )
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        editEditTextLoginPhone.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as BaseActivity).component?.injectAuthorizeGroupAdapter(this)
        // Must follow the injection call above, since presenter has no value until then.
        presenter.attachView(this)
        presenter.subscribeErrors()
        // When the presenter reports an authorized state, the default subtitle is swapped for the
        // from-cart text.
        if (presenter.isAuthorized()) {
            subtitleMessage.setText(R.string.login_subtitle_from_cart)
        }
        setupPhoneMask()
        setupFieldListeners()
        // Returning true consumes the long press, so no regular click fires afterwards.
        imageViewKey.setOnLongClickListener {
            presenter.onBackClicked()
            return@setOnLongClickListener true
        }

        loginAgreementTextview.setOnClickListener { openPrivacyPolicy() }
        // The string resource holds markup that Html.fromHtml renders. A tap anywhere on the view,
        // not only on a link, opens the privacy policy.
        loginAgreementTextview.text = Html.fromHtml(resources.getString(R.string.login_privacy_phone))
    }

    private fun setupPhoneMask() {
        // Alternative formats the mask may switch to by affinity. For example, 11 extracted digits
        // such as 79991234567 fill the primary mask exactly (1+3+3+2+2), while a 9-digit value
        // matches "+([00]) [000]-[00]-[00]".
        val prefixExtractor = arrayListOf(
                "+[0] [000]-[00]-[00]",
                "+([00]) [000]-[00]-[00]",
                "+([000]) [000]-[00]-[00]",
                "+[0] ([000]) [000]-[00]-[00]",
                "+[00] ([000]) [000]-[00]-[00]",
                "+[000] ([000]) [000]-[00]-[00]")

        // Starts with EXTRACTED_VALUE_CAPACITY affinity. PhoneTextWatcher switches it whenever the
        // field becomes empty or non-empty.
        val formatWatcher = MaskedTextChangedListener.installOn(
                editEditTextLoginPhone,
                "+[0] ([000]) [000]-[00]-[00]",
                prefixExtractor,
                AffinityCalculationStrategy.EXTRACTED_VALUE_CAPACITY,
                object : MaskedTextChangedListener.ValueListener {
                    override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
                        // a number typed with a leading 8 is rewritten to the +7 country code
                        if (extractedValue == "89") {
                            // Writing to the field makes the mask reformat it and invoke this
                            // listener again with the new value.
                            editEditTextLoginPhone.setText("79", TextView.BufferType.EDITABLE)
                        }
                        // Receives only the digits captured by the mask, with no +, brackets,
                        // dashes or spaces.
                        presenter.onPhoneChanged(extractedValue)
                    }
                }
        )

        // The hint shows the placeholder of the primary mask.
        editEditTextLoginPhone.hint = formatWatcher.placeholder()
        // Registered after the mask's own listener, so it sees the field after each masked edit.
        editEditTextLoginPhone.addTextChangedListener(PhoneTextWatcher(formatWatcher))
    }

    private fun openPrivacyPolicy() {
        // activity!! throws if the fragment is not attached. The extra tells the terms screen to
        // open its privacy option.
        startActivity(
                TermsOfUseActivity.createIntent(activity!!.applicationContext)
                        .putExtra("openOption", "privacy")
        )
    }

    fun hideKeyboard() {
        requireActivity().hideSoftKeyboard()
    }

    override fun showPhoneInput() {
        // Starts PanelActivity instead of changing anything in this fragment.
        requireActivity().startActivity(PanelActivity.companion.createIntent(requireContext()))
    }

    override fun showProgress() {
        // The loading view replaces the form and the keyboard is dismissed. showPhoneError undoes
        // this.
        viewLoading.show()
        hideKeyboard()
        relativeLayoutData.hide()
    }

    override fun showPhoneError() {
        relativeLayoutData.show()
        viewLoading.hide()
    }

    override fun enableContinue() {
        buttonLoginProceed.isEnabled = true
    }

    override fun disableContinue() {
        buttonLoginProceed.isEnabled = false
    }

    override fun openCodeScreen(phone: String) {
        // Without the type check the cast would throw. When the host does not implement
        // AuthorizeCallbacks, nothing happens.
        if (activity is AuthorizeCallbacks) {
            (requireActivity() as AuthorizeCallbacks).openPhoneConfirmation(phone)
        }
    }

    override fun showError(message: String?) {
        buttonLoginProceed.showSnackbar(message)
    }

    private fun setupFieldListeners() {
        // Resets to the form state each time the view is created.
        viewLoading.hideKeepingSize()
        relativeLayoutData.show()
        buttonLoginProceed.setOnClickListener {
            // Removes every symbol the masks insert, so "+7 (999) 123-45-67" becomes
            // "79991234567".
            val phone = editEditTextLoginPhone.text.toString()
                    .replace(
                            "+",
                            ""
                    )
                    .replace(
                            "(",
                            ""
                    )
                    .replace(
                            ")",
                            ""
                    )
                    .replace(
                            "-",
                            ""
                    )
                    .replace(
                            " ",
                            ""
                    )
            presenter.requestCode(phone)
        }
        editEditTextLoginPhone.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Scrolls 400 pixels down whenever the field gains focus, raising it above the
                // keyboard area.
                scrollView.scrollBy(
                        0,
                        400
                )
            }
        }
        editEditTextLoginPhone.setOnClickListener {
            // The 300 ms delay lets the keyboard start appearing before the scroll.
            editEditTextLoginPhone.postDelayed(
                    {
                        scrollView.scrollBy(
                                0,
                                400
                        )
                    },
                    300
            )
        }
        // Simulates a click 300 ms after setup, which runs the click listener above and its
        // delayed scroll.
        editEditTextLoginPhone.postDelayed(
                {
                    editEditTextLoginPhone.performClick()
                },
                300

        )
    }

    /**
     * Inherits the no-op TextWatcher methods from EmptyTextWatcher and only changes the mask's
     * strategy.
     */
    class PhoneTextWatcher(private val mask: MaskedTextChangedListener) : TextWatcher by EmptyTextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // A null Editable throws here. An empty field goes back to the same AffinityCalculationStrategy value the mask
            // was created with.
            if (s!!.isEmpty()) {
                mask.affinityCalculationStrategy = AffinityCalculationStrategy.EXTRACTED_VALUE_CAPACITY
            } else {
                // Any non-empty text switches the mask to CAPACITY affinity.
                mask.affinityCalculationStrategy = AffinityCalculationStrategy.CAPACITY
            }
        }
    }
}
