/*
 * Screen listing the invitation history. onCreate inflates the layout, injects the presenter and
 * adapter, attaches itself to the presenter and starts the first load. The presenter then calls
 * back showInvitations with each page, showEmptyState when there is nothing, and
 * onInvitationStatusChanged, which clears the list and reloads it. Tapping a row opens that
 * invitation's details, accept goes straight to the presenter, and reject asks for confirmation
 * first.
 */
package ru.cynetro.foodle.ui.orderhistorynew.historyinvitations

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import foodle.platform.gdjx.R
import javax.inject.Inject
import ru.cynetro.foodle.base.BaseActivity
import ru.cynetro.foodle.model.Invitation
import ru.cynetro.foodle.ui.common.ToolbarHost
import ru.cynetro.foodle.ui.invitationinfo.InvitationInfoActivity
import ru.cynetro.foodle.util.SpacingDecoration
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.dpToPx
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.show

/**
 * All invitations the user has had, page by page. Pending ones can be accepted or rejected here;
 * any answer reloads the list.
 */
class HistoryInvitationActivity : BaseActivity(), ToolbarHost, InvitationHistoryView {

    @Inject
    lateinit var presenter: InvitationHistoryPresenter

    @Inject
    lateinit var invitationAdapter: InvitationHistoryAdapter

    override val toolbar: Toolbar by bindView(R.id.toolbar)
    override val viewData: View by bindView(R.id.viewData)
    override val viewError: View by bindView(R.id.viewError)
    override val viewLoading: View by bindView(R.id.viewLoading)
    override val textViewErrorMessage: TextView by bindView(R.id.textViewErrorMessage)
    override val buttonRetry: Button by bindView(R.id.buttonRetry)

    private val recyclerViewInvitationHistory: RecyclerView by bindView(R.id.recyclerViewInvitationHistory)
    private val viewEmptyInvitations: View by bindView(R.id.viewEmptyInvitations)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_invitation)
        // Injection must come before attachView and any listener wiring, since presenter and
        // invitationAdapter are lateinit and throw if read while unset.
        component?.injectHistoryInvitationActivity(this)
        presenter.attachView(this)

        toolbar.setTitle(R.string.invitation_history_title)
        setNavigationIcon(ToolbarHost.NavigationIcon.BLACK_ARROW)
        setNavigationClickListener { onBackPressed() }

        invitationAdapter.setItemClickListener { invitation ->
            startActivity(InvitationInfoActivity.createIntent(this, invitation.id))
        }
        // Accept goes to the presenter at once, while reject first passes through confirmReject.
        invitationAdapter.setAcceptListener { invitation -> presenter.acceptInvitation(invitation) }
        invitationAdapter.setRejectListener { invitation -> confirmReject(invitation) }

        recyclerViewInvitationHistory.layoutManager = LinearLayoutManager(this)
        // The 8 dp spacing is converted to pixels for the current density and placed between the
        // rows.
        recyclerViewInvitationHistory.addItemDecoration(SpacingDecoration(8.dpToPx()))
        recyclerViewInvitationHistory.adapter = invitationAdapter

        // Retry runs the same full reload as the first load.
        buttonRetry.setOnClickListener { loadInvitations() }
        loadInvitations()
    }

    override fun onDestroy() {
        // Detaching before super.onDestroy stops the presenter from calling back into a view that
        // is being torn down.
        presenter.detachView()
        super.onDestroy()
    }

    private fun loadInvitations() {
        // Emptying the adapter and hiding the empty view first means reloaded pages are appended
        // to an empty list rather than after the old rows. It also keeps a stale empty message
        // from showing over them.
        invitationAdapter.clearItems()
        viewEmptyInvitations.hide()
        presenter.loadInvitations(recyclerViewInvitationHistory)
    }

    private fun confirmReject(invitation: Invitation) {
        AlertDialog.Builder(this)
            .setMessage(R.string.dialog_invitation_reject)
            .setPositiveButton(R.string.yes) { dialog, _ ->
                presenter.rejectInvitation(invitation)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.no) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    override fun showInvitations(invitations: List<Invitation>) {
        invitationAdapter.addItems(invitations)
    }

    override fun onInvitationStatusChanged() {
        loadInvitations()
    }

    override fun showEmptyState() {
        viewEmptyInvitations.show()
    }

    companion object {
        /**
         * Callers start the screen with this intent, which carries no extras.
         */
        fun createIntent(context: Context): Intent = Intent(context, HistoryInvitationActivity::class.java)
    }
}
