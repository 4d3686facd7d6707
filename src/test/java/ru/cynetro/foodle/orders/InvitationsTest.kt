/*
 * Covers guest invitations to an order. PhoneBook answers every query with two fixed contacts and
 * is registered under the contacts authority, so the invitation screen reads it as the phone book.
 * The owner test places an approved booking, picks the first contact and sends the invitation. The
 * guest tests build the invited state with bobInvited and answer from the order hub. One rejects
 * from the invitation list with a confirmation, the other accepts on the invitation card, and both
 * check the status the server stores.
 */
package ru.cynetro.foodle.orders

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import foodle.platform.gdjx.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import ru.cynetro.foodle.ProgramRunner
import ru.cynetro.foodle.ui.invitation.SendInvitationActivity
import ru.cynetro.foodle.ui.invitationinfo.InvitationInfoActivity
import ru.cynetro.foodle.ui.order.OrderActivity
import ru.cynetro.foodle.ui.orderhistorynew.OrderHistoryNewActivity

/** The device's phone book: two contacts. */
class PhoneBook : ContentProvider() {
    override fun onCreate() = true
    /**
     * The URI, projection, selection and sort order are ignored: every query returns the same two
     * rows with a name and a number column.
     */
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
        MatrixCursor(arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER)).apply {
            addRow(arrayOf("Bob", "+7 999 000-00-02"))
            addRow(arrayOf("Carl", "+7 999 000-00-03"))
        }
    /**
     * Type lookups give null, inserts return a null URI, and deletes and updates report zero rows.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, v: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
}

/** Inviting guests to an order, and a guest answering an invitation. */
@RunWith(RobolectricTestRunner::class)
class InvitationsTest {

    private val program = ProgramRunner()

    @After
    fun stop() = program.stop()

    /**
     * Maps the order's invitations on the fake server to their statuses in order, so one rejected
     * invitation gives ["rejected"].
     */
    private fun invitationStatus(orderId: String) =
        program.server.order(orderId)!!["invitations"].asJsonArray.map { it.asJsonObject["status"].asString }

    /** Ann (+79990000001) has an approved booking for 3 and has invited Bob (+79990000002), who is signed in now. */
    private fun bobInvited(): String {
        // The guest number signs in first, then the owner's default number places the order and
        // the server records the invitation; signing the guest in again makes the rest of the test
        // act as the guest.
        program.startToMap()
        program.signIn("+79990000002")
        program.signIn()
        val id = program.placeOrder("booking", 3, "approved")
        program.server.invite(id, "+79990000002")
        program.signIn("+79990000002")
        return id
    }

    @Test
    fun ownerInvitesContactsFromThePhoneBook() {
        program.startToMap()
        program.signIn()
        val id = program.placeOrder("booking", 3, "approved")
        val screen = program.launch<OrderActivity>(OrderActivity.createIntent(program.context, id))
        assertTrue(program.settle { program.texts(screen).contains("Invite guests to the order") })
        screen.findViewById<View>(R.id.relativeLayoutInvitationContact)!!.performClick()

        // The permission and the provider are set up after the tap but before the invitation
        // screen that reads the contacts is launched.
        shadowOf(program.context as android.app.Application).grantPermissions("android.permission.READ_CONTACTS")
        ShadowContentResolver.registerProviderInternal("com.android.contacts", Robolectric.setupContentProvider(PhoneBook::class.java))
        val invite = program.launch<SendInvitationActivity>(program.nextIntent(screen)!!)
        assertTrue(program.settle { program.texts(invite).containsAll(listOf("Bob", "Carl")) })
        // Row 0 is the first contact as the provider returned it; its "+7 999 000-00-02" must
        // reach the server as "79990000002".
        invite.findViewById<RecyclerView>(R.id.recyclerViewContacts)!!.findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.linearLayoutContact)!!.performClick()
        invite.findViewById<View>(R.id.buttonSendInvitations)!!.performClick()
        assertTrue(program.settle { invite.isFinishing })
        assertEquals(listOf("79990000002"), program.server.order(id)!!["invitations"].asJsonArray.map { it.asJsonObject["phone"].asString })
        // returnResult hands the invitation screen's result back to the order screen, which is
        // then expected to list invited guests.
        program.returnResult(screen, invite)
        assertTrue(program.settle { program.texts(screen).contains("Invited guests") })
    }

    @Test
    fun guestRejectsFromTheInvitationList() {
        val id = bobInvited()
        val hub = program.launch<OrderHistoryNewActivity>(OrderHistoryNewActivity.createIntent(program.context, false))
        assertTrue(program.settle { program.texts(hub).containsAll(listOf("+1", "Booking No. 1001")) })
        hub.findViewById<View>(R.id.layoutHistoryInvitation)!!.performClick()
        // The list screen's class is not checked; it is launched as a plain Activity from whatever
        // intent the hub started.
        val list = program.launch<Activity>(program.nextIntent(hub)!!)
        assertTrue(program.settle { program.texts(list).contains("Booking No. 1001") })
        list.clickInRow(R.id.recyclerViewInvitationHistory, 0, R.id.buttonReject)
        // Rejecting asks for confirmation, and confirm presses the positive button of the latest
        // dialog.
        confirm()
        assertTrue(program.settle { invitationStatus(id) == listOf("rejected") })
    }

    @Test
    fun guestAcceptsOnTheInvitationCard() {
        val id = bobInvited()
        val hub = program.launch<OrderHistoryNewActivity>(OrderHistoryNewActivity.createIntent(program.context, false))
        assertTrue(program.settle { program.texts(hub).contains("Booking No. 1001") })
        hub.clickInRow(R.id.recyclerViewOrderHistoryInvitations, 0, R.id.layoutData)
        val card = program.launch<InvitationInfoActivity>(program.nextIntent(hub)!!)
        assertTrue(program.settle { program.texts(card).containsAll(listOf("Booking No. 1001", "Accept")) })
        card.findViewById<View>(R.id.textAccept)!!.performClick()
        assertTrue(program.settle { invitationStatus(id) == listOf("accepted") })
    }
}
