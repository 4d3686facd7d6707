package ru.cynetro.foodle.ui.makeorder.payment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.cynetro.foodle.base.BasePresenter
import ru.cynetro.foodle.data.remote.params.AnalyticsEvent
import ru.cynetro.foodle.domain.AppRepository

/**
 * Drives the payment form. The form ends by sending the browser to the acquiring bank's return
 * address: one for a payment made, one for a payment refused. A form that cannot be loaded is
 * reported to the server as an error event.
 */
class PaymentPresenter(private val dataManager: AppRepository) : BasePresenter<PaymentView>() {

    fun openForm(url: String?) {
        if (url.isNullOrEmpty()) {
            view?.finishWithResult(false)
        } else {
            view?.showForm(url)
        }
    }

    /**
     * Called for each address the form is about to open. True when the address ends the payment,
     * and the screen then closes with its outcome.
     */
    fun onPageRequested(url: String): Boolean = when {
        url.contains(PAYMENT_SUCCESS_PATH) -> {
            view?.finishWithResult(true)
            true
        }
        url.contains(PAYMENT_FAIL_PATH) -> {
            view?.finishWithResult(false)
            true
        }
        else -> false
    }

    fun onFormError(description: String) {
        view?.showMessage(description)
        disposables.add(
            dataManager.logEvent(AnalyticsEvent("server_error_event", "", "", "", "", "", description, "", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { timber.log.Timber.e(it) })
        )
    }

    companion object {
        const val PAYMENT_SUCCESS_PATH = "payment/success"
        const val PAYMENT_FAIL_PATH = "payment/fail"
    }
}
