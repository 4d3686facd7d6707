/*
 * Drives the signed-in user's profile screens against the program's server. Every test starts from
 * the map, signed in under the same phone by the @Before hook. Each test loads the profile, waits
 * for its loaded text, and acts through views, toolbar items or dialogs. It then checks the
 * server's stored profile, the repository or the shown text.
 */
package ru.cynetro.foodle.startmap

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import foodle.platform.gdjx.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.cynetro.foodle.ProgramRunner
import ru.cynetro.foodle.ui.profile.ProfileActivity
import ru.cynetro.foodle.ui.profileedit.ProfileEditActivity

/** The signed-in user's profile: shown from the server, edited on the screen and on the edit screen, its bonus help, tips and promo share, left by logout. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    private val program = ProgramRunner()
    private val phone = "79990000042"

    @After
    fun stop() = program.stop()

    @Before
    fun signIn() {
        program.startToMap()
        program.signIn(phone)
    }

    @Test
    fun profileShowsTheUserAndSavesTheNameWhenLeft() {
        // The Robolectric controller is kept, not just the activity, so the test can pause the
        // screen later.
        val screen = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.createIntent(program.context)).setup()
        // The stored digits 79990000042 are expected formatted as +7 (999) 000-00-42.
        assertTrue(program.settle { program.texts(screen.get()).containsAll(listOf("+7 (999) 000-00-42", "Moscow", "100 points")) })
        screen.get().findViewById<EditText>(R.id.editTextProfileEditName)!!.setText("Anna")
        // Pausing the screen is what saves the typed name, and no save button is pressed.
        screen.pause()
        assertTrue(program.settle { program.server.profile(phone)["name"].asString == "Anna" })
    }

    @Test
    fun bonusLevelShowsTheConfiguredHelp() {
        val screen = program.launch<ProfileActivity>(ProfileActivity.createIntent(program.context))
        // The level's help comes with the points (a load of its own), not with the cards.
        program.settle { program.texts(screen).containsAll(listOf("You have no saved cards", "100 points")) }
        screen.findViewById<View>(R.id.bonusesStatusLayout)!!.performClick()
        // The help is read from the message view of the newest dialog.
        val help = ShadowDialog.getLatestDialog()!!.findViewById<android.widget.TextView>(android.R.id.message)!!
        assertEquals("Your points and level are shown here.", help.text.toString())
    }

    @Test
    fun editScreenRefusesABadEmailAndSavesAGoodOne() {
        val profile = program.launch<ProfileActivity>(ProfileActivity.createIntent(program.context))
        program.settle { "You have no saved cards" in program.texts(profile) }
        profile.findViewById<View>(R.id.imageViewProfileEdit)!!.performClick()
        val edit = program.launch<ProfileEditActivity>(program.nextIntent(profile)!!)
        edit.findViewById<EditText>(R.id.editTextProfileEditEmail)!!.setText("anna@")
        edit.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_save, 0)
        // The first save must fail with the email error. After that, a valid address is saved and
        // the screen must finish.
        assertTrue(program.settle(500) { "Enter a valid email address" in program.texts(edit) })
        edit.findViewById<EditText>(R.id.editTextProfileEditEmail)!!.setText("anna@example.com")
        edit.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_save, 0)
        assertTrue(program.settle { edit.isFinishing })
        assertEquals("anna@example.com", program.server.profile(phone)["email"].asString)
    }

    @Test
    fun logoutSignsTheUserOut() {
        val screen = program.launch<ProfileActivity>(ProfileActivity.createIntent(program.context))
        program.settle { "You have no saved cards" in program.texts(screen) }
        screen.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_logout, 0)
        // button1 is the dialog's positive button, which confirms the logout.
        ShadowDialog.getLatestDialog()!!.findViewById<View>(android.R.id.button1)!!.performClick()
        assertTrue(program.settle { screen.isFinishing })
        assertFalse(program.repository.isAuthorized)
    }

    @Test
    fun tipsChosenOnTheProfileAreSetOnTheCart() {
        val screen = program.launch<ProfileActivity>(ProfileActivity.createIntent(program.context))
        program.settle { "You have no saved cards" in program.texts(screen) }
        screen.findViewById<View>(R.id.layoutTips)!!.performClick()
        program.settle(300)
        val dialog = ShadowDialog.getLatestDialog()!!
        // Searches depth first and returns the first NumberPicker in the dialog, or null when
        // there is none.
        fun picker(v: View): NumberPicker? = v as? NumberPicker
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { picker(g.getChildAt(it)) } }
        // The picker's value is set to 10, and the cart is then expected to hold 10 as
        // tipsPercent.
        picker(dialog.window!!.decorView)!!.value = 10
        dialog.findViewById<View>(android.R.id.button1)!!.performClick()
        assertTrue(program.settle { "10%" in program.texts(screen) })
        assertEquals(10, program.repository.loadCart().blockingGet().tipsPercent)
    }

    @Test
    fun promoCodeIsSharedWithTheInviteLink() {
        val screen = program.launch<ProfileActivity>(ProfileActivity.createIntent(program.context))
        program.settle { "You have no saved cards" in program.texts(screen) }
        screen.findViewById<View>(R.id.promoCodeShare)!!.performClick()
        val share = program.nextIntent(screen)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The code is read from the server, so the expected share text uses whatever promo code
        // the profile holds.
        val code = program.server.profile(phone)!!.getAsJsonObject("promo_code").get("code").asString
        assertEquals("Use my promo code $code to get a discount https://invite.example/promo", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun phoneThatNoMaskFitsIsShownAsStored() {
        // A second sign-in under a 15-digit number that no phone mask fits, so the profile must
        // show the digits unchanged.
        program.signIn("491512345678901")
        val screen = program.launch<ProfileActivity>(ProfileActivity.createIntent(program.context))
        assertTrue(program.settle { "491512345678901" in program.texts(screen) })
    }
}
