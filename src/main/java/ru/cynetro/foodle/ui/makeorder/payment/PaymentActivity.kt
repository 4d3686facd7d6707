/*
 * Loads the payment form URL from the intent into a WebView and lets PaymentPresenter decide from
 * each navigation whether the payment is over. The WebViewClient forwards every requested address
 * to onPageRequested, hides the loading view when a page finishes, and passes main-frame load
 * errors to onFormError. The presenter answers through showForm, finishWithResult and showMessage.
 */
package ru.cynetro.foodle.ui.makeorder.payment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import foodle.platform.gdjx.R
import javax.inject.Inject
import ru.cynetro.foodle.base.BaseActivity
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.show
import ru.cynetro.foodle.util.showSnackbar

/**
 * Shows the acquiring bank's payment form (the pre-authorisation form URL) in a WebView. The
 * result is RESULT_OK once the form reports the payment made, RESULT_CANCELED otherwise, also when
 * the user leaves the form.
 */
class PaymentActivity : BaseActivity(), PaymentView {

    @Inject
    lateinit var presenter: PaymentPresenter

    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val webViewPayment: WebView by bindView(R.id.webViewPayment)
    private val viewLoading: View by bindView(R.id.viewLoading)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)
        // Injection has to come before attachView, because presenter is a lateinit field set by
        // the component.
        component?.injectPaymentActivity(this)
        presenter.attachView(this)
        toolbar.setTitle(R.string.payment_title)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // Cancelled is the default, so leaving through back or the toolbar arrow, which calls
        // onBackPressed, reports no payment without extra code.
        setResult(Activity.RESULT_CANCELED)
        webViewPayment.settings.javaScriptEnabled = true
        webViewPayment.webViewClient = object : WebViewClient() {
            // Returning true keeps the WebView from opening a success or fail return address
            // itself; any other address loads as usual.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                presenter.onPageRequested(request.url.toString())

            override fun onPageFinished(view: WebView, url: String) {
                viewLoading.hide()
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Failures of sub-resources such as images or scripts are ignored; only a page
                // that cannot load at all counts as a form error.
                if (request.isForMainFrame) {
                    viewLoading.hide()
                    presenter.onFormError(error.description.toString())
                }
            }
        }
        // A missing or empty URL makes the presenter finish the screen at once as not paid.
        presenter.openForm(intent.getStringExtra(EXTRA_URL))
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun showForm(url: String) {
        viewLoading.show()
        webViewPayment.loadUrl(url)
    }

    override fun finishWithResult(paid: Boolean) {
        setResult(if (paid) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        finish()
    }

    override fun showMessage(message: String) {
        showSnackbar(webViewPayment, message)
    }

    companion object {
        private const val EXTRA_URL = "ru.cynetro.foodle.extras.paymentUrl"

        fun createIntent(context: Context, url: String): Intent =
            Intent(context, PaymentActivity::class.java).putExtra(EXTRA_URL, url)
    }
}
