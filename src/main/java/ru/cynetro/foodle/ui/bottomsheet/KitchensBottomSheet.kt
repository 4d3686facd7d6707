/*
 * A bottom sheet dialog lists the kitchen types in a vertical RecyclerView and reports which of
 * them the user has selected. kitchenList must be set before the view is created, because
 * onCreateView passes it to the adapter. Both the close button and the confirm button cancel the
 * dialog. onCancel then pairs every kitchen with whether its id is in the adapter's selectedIds
 * and passes that list to the registered listener. When the dialog is shown, the sheet's peek
 * height is set to its full height.
 */
package ru.cynetro.foodle.ui.bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import foodle.platform.gdjx.R
import ru.cynetro.foodle.model.KitchenType
import ru.cynetro.foodle.model.KitchenTypeSelected

class KitchensBottomSheet : BottomSheetDialogFragment() {

    /**
     * Must be assigned before onCreateView and onCancel run, because both read it and an
     * unassigned lateinit property throws.
     */
    lateinit var kitchenList: List<KitchenType>

    protected lateinit var bottomSheetDialog: BottomSheetDialog
    lateinit var recyclerviewKitchens: RecyclerView
    lateinit var buttomKitchensConfirm: Button
    lateinit var closeButton: ImageView

    /**
     * Defaults to a no-op, so a result produced before a listener is registered is simply dropped.
     */
    private var listener: (List<KitchenTypeSelected>) -> Unit = {}

    val adapter: KitchenAdapter = KitchenAdapter()

    /**
     * Once the ids are cleared, the next onCancel reports every kitchen as not selected.
     */
    fun clearSelection() {
        adapter.selectedIds.clear()
    }

    fun setOnKitchensSelectedListener(listener: (List<KitchenTypeSelected>) -> Unit) {
        this.listener = listener
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        // Builds one entry per kitchen, in kitchenList order. For example, ids 1, 2 and 3 with
        // selectedIds {2} give false, true, false. An empty kitchenList gives an empty result.
        val result = ArrayList<KitchenTypeSelected>()
        for (k in kitchenList) {
            if (adapter.selectedIds.contains(k.id)) {
                result.add(KitchenTypeSelected(k, true))
            } else {
                result.add(KitchenTypeSelected(k, false))
            }
        }
        listener(result)
        adapter.setNames(ArrayList())
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Keeps the dialog so the button handlers can cancel it.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        this.bottomSheetDialog = dialog
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.bottom_sheet_kitchens, container, false)

        recyclerviewKitchens = view.findViewById<RecyclerView>(R.id.recyclerKitchens)!!

        buttomKitchensConfirm = view.findViewById<Button>(R.id.buttomKitchensConfirm)!!
        closeButton = view.findViewById<ImageView>(R.id.closeButton)!!
        // Both buttons call cancel rather than dismiss, so onCancel runs and the selection is
        // reported either way.
        closeButton.setOnClickListener { bottomSheetDialog.cancel() }
        buttomKitchensConfirm.setOnClickListener { bottomSheetDialog.cancel() }




        recyclerviewKitchens.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)


        adapter.setKitchens(kitchenList)
        adapter.notifyDataSetChanged()
        recyclerviewKitchens.adapter = adapter

        // dialog is non-null here because onCreateDialog runs before onCreateView.
        dialog!!.setOnShowListener(PeekHeightOnShowListener)


        return view
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    // Sets the peek height to the sheet's full height so it opens expanded
    private object PeekHeightOnShowListener : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface?) {
            val dialog = di as BottomSheetDialog
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val coordinator = bottomSheet.parent as CoordinatorLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Reads the sheet's height when the dialog is shown, after it has been laid out, so
            // the collapsed state shows the whole sheet.
            behavior.peekHeight = bottomSheet.height
            // Requests a new layout so the changed peek height is applied.
            coordinator.parent.requestLayout()
        }
    }
}
