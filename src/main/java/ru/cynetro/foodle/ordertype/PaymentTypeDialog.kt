/*
 * A bottom sheet offering two payment choices. Picking one sets the presenter's progress flag,
 * tells the host activity to hide or show its order type dialog, then dismisses itself. In
 * onActivityCreated the presenter is injected through the activity's component and attached, and
 * only then are the click handlers bound. onDestroyView detaches the presenter and drops the host
 * reference. The host must be a BaseActivity and implement OrderTypeView, or the casts throw
 * ClassCastException.
 */
package ru.cynetro.foodle.ordertype

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import foodle.platform.gdjx.R

import ru.cynetro.foodle.base.BaseActivity
import ru.cynetro.foodle.base.BaseView
import ru.cynetro.foodle.ui.ordertype.OrderTypePresenter
import ru.cynetro.foodle.util.ViewBindings

class PaymentTypeDialog : BottomSheetDialogFragment(), BaseView {
    /**
     * Injected in onActivityCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: OrderTypePresenter

    //state
    private var listener: OrderTypeView? = null

    val layoutGooglePay by ViewBindings.bindView<RelativeLayout>(this, R.id.layoutGooglePay)
    val layoutCard by ViewBindings.bindView<RelativeLayout>(this, R.id.layoutCard)

    companion object {
        fun newInstance(): PaymentTypeDialog {
            return PaymentTypeDialog()
        }
    }

    /**
     * Both handlers use presenter, so this must run after injection.
     */
    private fun bindClickListeners() {
        layoutGooglePay.setOnClickListener {
            presenter.setProgressVisible(true)
            listener?.hideOrderTypeDialog()
            dismiss()
        }
        layoutCard.setOnClickListener {
            presenter.setProgressVisible(false)
            listener?.showOrderTypeDialog()
            dismiss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
        val baseActivity = activity as BaseActivity
        baseActivity.component!!.injectBonusView(this)
        presenter.attachView(this)
        bindClickListeners()
    }

    override fun onAttach(context: Context) {
        // Assigned before super so the listener is in place for later lifecycle steps.
        listener = context as OrderTypeView
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_payment_type, container, false)
    }

    override fun onDestroyView() {
        // After this, listener?. calls do nothing until onAttach sets the listener again.
        presenter.detachView()
        listener = null
        super.onDestroyView()
    }

}
