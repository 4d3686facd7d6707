/*
 * Shows the screen where the user types the code sent by SMS to a phone number taken from the
 * fragment arguments. Once the view exists, the fragment injects its presenter from the hosting
 * activity's component and attaches itself. It then wires the code field, resend, change-phone and
 * retry controls to presenter calls. The presenter drives the screen back through the view
 * methods, which switch between the loading overlay and the form, between the countdown and the
 * button row, and which show errors or navigate on. The presenter is detached only in onDestroy,
 * not when the view alone is destroyed.
 */
package ru.cynetro.foodle.ui.authorize.checkcode

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import foodle.platform.gdjx.R
import javax.inject.Inject
import ru.cynetro.foodle.ui.authorize.AuthorizeActivity
import ru.cynetro.foodle.ui.authorize.AuthorizeCallbacks
import ru.cynetro.foodle.base.BaseActivity
import ru.cynetro.foodle.ui.common.MaskedEditText
import ru.cynetro.foodle.ui.common.ToolbarHost
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.hideKeepingSize
import ru.cynetro.foodle.util.hideSoftKeyboard
import ru.cynetro.foodle.util.show
import ru.cynetro.foodle.util.showSnackbar

class CheckCodeFragment : Fragment(), AuthorizeView, ToolbarHost {

    companion object {
        private const val extraPhoneKey = "ru.cynetro.foodle.ui.authorize.checkcode.extra_phone"

        /**
         * Puts the phone in the arguments bundle, which the system restores when it recreates the
         * fragment, so the number survives recreation.
         */
        fun newInstance(phone: String): CheckCodeFragment {
            val fragment = CheckCodeFragment()

            val bundle = Bundle()
            bundle.putString(extraPhoneKey, phone)
            fragment.arguments = bundle

            return fragment
        }
    }

    @Suppress("LateinitUsage")
    @Inject lateinit var presenter: AuthorizePresenter

    override val toolbar: Toolbar by bindView(R.id.toolbar)

    private val linearLayoutCheckCodeData: LinearLayout by bindView(R.id.linearLayoutCheckCodeData)
    private val viewLoading: View by bindView(R.id.viewLoading)

    private val textViewCheckCodeSubTitle: TextView by bindView(R.id.textViewCheckCodeSubTitle)
    private val maskedEditTextCheckCode: MaskedEditText by bindView(R.id.maskedEditTextCheckCode)
    private val textViewCheckCodeTimer: TextView by bindView(R.id.textViewCheckCodeTimer)

    private val linearLayoutCheckCodeButtons: LinearLayout by bindView(R.id.linearLayoutCheckCodeButtons)
    private val linearLayoutCheckCodeTimer: LinearLayout by bindView(R.id.linearLayoutCheckCodeTimer)

    private val textViewCheckCodeResendSms: TextView by bindView(R.id.textViewCheckCodeResendSms)
    private val textViewCheckCodeChangePhone: TextView by bindView(R.id.textViewCheckCodeChangePhone)

    private val buttonCheckCodeTryRecheckCode: Button by bindView(R.id.buttonCheckCodeTryRecheckCode)

    /**
     * Read once, on first use. A missing argument falls back to an empty string instead of null.
     */
    private val phone: String by lazy {
        arguments?.getString(extraPhoneKey) ?: ""
    }

    /**
     * Inflates through the fragment's own layoutInflater, not the inflater passed in. attachToRoot
     * is false because the fragment manager adds the view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
        layoutInflater.inflate(R.layout.fragment_check_code, container, false)

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        maskedEditTextCheckCode.requestFocus()
    }

    /**
     * Injection must come before attachView and checkSavedError because presenter is lateinit. If
     * the component is null, injection is skipped and the next line throws
     * UninitializedPropertyAccessException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as BaseActivity).component?.injectAuthorizeAdapter(this)
        presenter.attachView(this)
        presenter.checkSavedError()

        setupViews()
    }

    private fun setupViews() {
        // onTextChanged fires on every edit, deletions included, so the presenter receives each
        // partial value, not only a finished code.
        maskedEditTextCheckCode.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.onCodeEntered(s.toString(), phone)
            }

            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        // The subtitle resource is used as a format pattern, with the phone filling its
        // placeholder.
        textViewCheckCodeSubTitle.text = getString(R.string.check_code_subtitle).format(phone)

        // Runs on every view creation, so the countdown restarts when the screen is rebuilt.
        presenter.startResendSmsCountdown()

        textViewCheckCodeResendSms.setOnClickListener {
            presenter.requestSmsCode(phone)
        }

        // Changing the phone simply goes back a step. The cast fails if the host is not
        // AuthorizeActivity.
        textViewCheckCodeChangePhone.setOnClickListener {
            (activity as AuthorizeActivity)
                .onBackPressed()
        }

        // Resubmits whatever the field holds now, without waiting for a new edit.
        buttonCheckCodeTryRecheckCode.setOnClickListener {
            presenter.onCodeEntered(maskedEditTextCheckCode.text.toString(), phone)
        }
    }

    override fun showProgress() {
        viewLoading.show()
        hideSoftKeyboard(requireActivity())
        linearLayoutCheckCodeData.hide()
    }

    override fun hideProgress() {
        linearLayoutCheckCodeData.show()
        viewLoading.hide()
    }

    /**
     * The count is passed twice: first to pick the plural form, then as the format argument, so 1
     * and 5 can get different wordings.
     */
    override fun setResendTimerSeconds(secondsRemaining: Int) {
        textViewCheckCodeTimer.text = resources.getQuantityString(R.plurals.timer_second_count,
                secondsRemaining, secondsRemaining)
    }

    override fun hideRetryButton() {
        buttonCheckCodeTryRecheckCode.hideKeepingSize()
    }

    override fun hideKeyboard() {
        hideSoftKeyboard(requireActivity())
    }

    /**
     * The button row and the timer alternate: this shows the timer, and enableResend reverses it.
     */
    override fun showResendTimer() {
        linearLayoutCheckCodeButtons.hideKeepingSize()
        linearLayoutCheckCodeTimer.show()
    }

    override fun enableResend() {
        linearLayoutCheckCodeButtons.show()
        linearLayoutCheckCodeTimer.hide()
    }

    /**
     * Checks the host type first, so a host that lacks AuthorizeCallbacks silently ignores
     * navigation instead of crashing.
     */
    override fun navigateToMain() {
        if (activity is AuthorizeCallbacks) {
            val callback = requireActivity() as AuthorizeCallbacks
            callback.onContinueClicked()
        }
    }

    /**
     * The snackbar is anchored to the code field. The message may be null.
     */
    override fun showError(message: String?) {
        maskedEditTextCheckCode.showSnackbar(message)
    }

}
