/*
 * Checks both entries to the city picker for a signed-in user. One is the side-menu picker,
 * started directly; the other is the plain picker, started from the city field of the profile edit
 * screen. In both, the second row of the city list is chosen and confirmed, and the server's
 * profile must then name Kazan. The side-menu path must go on to the terms of use, and the edit
 * path must return the city to its field.
 */
package ru.cynetro.foodle.startmap

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import foodle.platform.gdjx.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cynetro.foodle.ProgramRunner
import android.widget.TextView
import ru.cynetro.foodle.ui.profile.ProfileActivity
import ru.cynetro.foodle.ui.profileedit.ProfileEditActivity
import ru.cynetro.foodle.ui.selectlocation.SelectLocationActivity
import ru.cynetro.foodle.ui.selectlocation.SelectLocationActivityWithSideMenu
import ru.cynetro.foodle.ui.termsofuse.TermsOfUseActivity

/** The city picker saves the chosen city to the profile: from the side menu (then the terms), and for the profile edit. */
@RunWith(RobolectricTestRunner::class)
class SelectCityTest {

    private val program = ProgramRunner()

    @After
    fun stop() = program.stop()

    @Test
    fun chosenCityIsSavedAndTheTermsAreShown() {
        program.startToMap()
        program.signIn("79990000042")
        val screen = program.launch<SelectLocationActivityWithSideMenu>(
            SelectLocationActivityWithSideMenu.Companion.createIntent(SelectLocationActivityWithSideMenu.Companion, program.context, false, 2, null))
        val list = screen.findViewById<RecyclerView>(R.id.recyclerViewSelectLocationCities)!!
        // The city list fills after the screen opens, so row 1 is clicked only once its holder is
        // bound.
        assertTrue(program.settle { list.findViewHolderForAdapterPosition(1) != null })
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        screen.findViewById<View>(R.id.buttonSelectLocationConfirmSelected)!!.performClick()
        // Confirming opens the terms screen next, and the server's profile is checked after that
        // intent appears.
        val terms = program.launch<TermsOfUseActivity>(program.nextIntent(screen)!!)
        assertEquals("Kazan", program.server.profile("79990000042")["city"].asJsonObject["name"].asString)
        // Any shown text that starts with User agreement passes.
        assertTrue(program.settle { program.texts(terms).any { it.startsWith("User agreement") } })
    }

    @Test
    fun cityPickedForTheProfileEditIsReturnedToIt() {
        program.startToMap()
        program.signIn("79990000042")
        val profile = program.launch<ProfileActivity>(ProfileActivity.createIntent(program.context))
        program.settle { "You have no saved cards" in program.texts(profile) }
        profile.findViewById<View>(R.id.imageViewProfileEdit)!!.performClick()
        val edit = program.launch<ProfileEditActivity>(program.nextIntent(profile)!!)
        edit.findViewById<View>(R.id.editTextProfileEditCity)!!.performClick()
        val screen = program.launch<SelectLocationActivity>(program.nextIntent(edit)!!)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerViewSelectLocationCities)!!
        assertTrue(program.settle { list.findViewHolderForAdapterPosition(1) != null })
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        screen.findViewById<View>(R.id.buttonSelectLocationConfirmSelected)!!.performClick()
        assertTrue(program.settle { screen.isFinishing })
        // Hands the picker's result back to the edit screen, whose city field must then read
        // Kazan.
        program.returnResult(edit, screen)
        assertEquals("Kazan", edit.findViewById<TextView>(R.id.editTextProfileEditCity)!!.text.toString())
        assertEquals("Kazan", program.server.profile("79990000042")["city"].asJsonObject["name"].asString)
    }
}
