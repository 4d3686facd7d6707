/*
 * Shows a bottom sheet inflated from dialog_order_type_qr_code with booking, export, visit and
 * delivery rows. A tap on the booking, export or visit row is reported to the hosting
 * OrderTypeView, and then the sheet is dismissed. The host is held from onAttach until
 * onDestroyView. The presenter is injected through injectOrderTypeView and attached in
 * onActivityCreated, after the layout exists. setupViews then wires the clicks, sets each row's
 * visibility from options, and reports the first enabled choice among booking, export and visit
 * once per instance.
 */
package ru.cynetro.foodle.ui.ordertype

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import foodle.platform.gdjx.R
import javax.inject.Inject
import ru.cynetro.foodle.model.OrderType2
import ru.cynetro.foodle.base.BaseActivity
import ru.cynetro.foodle.base.BaseView
import ru.cynetro.foodle.util.bindView2
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.show

class OrderTypeQrDialog : BottomSheetDialogFragment(), BaseView {

    @Inject
    lateinit var presenter: OrderTypePresenter

    val layoutBooking: RelativeLayout by bindView2(R.id.layoutBooking)
    val layoutExport: RelativeLayout by bindView2(R.id.layoutExport)
    val layoutVisit: RelativeLayout by bindView2(R.id.layoutVisit)
    val layoutDelivery: RelativeLayout by bindView2(R.id.layoutDelivery)
    /**
     * All four flags are true, so every row is shown and the initial report goes to showProgress.
     */
    private var options = OrderType2(booking = true, export = true, visit = true, delivery = true)

    /**
     * Set false on the first setupViews pass so a later view setup on the same instance does not
     * report again.
     */
    private var initialSelectionPending = true
    private var listener: OrderTypeView? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = activity as BaseActivity
        // Throws if the host BaseActivity has no component yet; the cast above also requires the
        // host to be a BaseActivity.
        val injector = activity.component!!
        injector.injectOrderTypeView(this)
        presenter.attachView(this)
        // Called here because onCreateView has already inflated the layout, so the bound rows
        // resolve.
        setupViews()
    }

    override fun onAttach(context: Context) {
        // The host must implement OrderTypeView; otherwise this cast throws ClassCastException
        // during attach.
        listener = context as OrderTypeView
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_order_type_qr_code, container, false)
    }

    override fun onDestroyView() {
        presenter.detachView()
        // Clearing the host turns later click handlers into no-ops apart from dismiss.
        listener = null
        super.onDestroyView()
    }

    private fun setupViews() {
        layoutBooking.setOnClickListener {
            listener?.showProgress()
            dismiss()
        }
        layoutExport.setOnClickListener {
            listener?.showError()
            dismiss()
        }
        layoutVisit.setOnClickListener {
            listener?.hideProgress()
            dismiss()
        }

        if (options.booking) {
            layoutBooking.show()
        } else {
            layoutBooking.hide()
        }

        if (options.export) {
            layoutExport.show()
        } else {
            layoutExport.hide()
        }

        if (options.visit) {
            layoutVisit.show()
        } else {
            layoutVisit.hide()
        }

        // Delivery only changes visibility here; it takes no part in the initial report below.
        if (options.delivery) {
            layoutDelivery.show()
        } else {
            layoutDelivery.hide()
        }

        // Report the first available order type once, on the first setup
        if (initialSelectionPending) {
            initialSelectionPending = false

            // Checked in priority order: booking false and export true calls showError; with only
            // delivery enabled, no callback fires.
            if (options.booking) {
                listener?.showProgress()
            } else if (options.export) {
                listener?.showError()
            } else if (options.visit) {
                listener?.hideProgress()
            }
        }
    }

}
