/*
 * Covers the bonus balance, the user's own promo code and the promo code terms, each reached from
 * the map with the runner. The first two tests sign in, wait with settle until the server's texts
 * appear, then check what a toolbar action and the share button lead to. The toolbar action opens
 * a dialog with the points rule. The share button opens a chooser whose text joins the code to the
 * server's newest share link, and a share event is logged.
 */
package ru.cynetro.foodle.makeorder

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import foodle.platform.gdjx.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.cynetro.foodle.ProgramRunner
import ru.cynetro.foodle.ui.bonuses.BonusesActivity
import ru.cynetro.foodle.ui.promocode.PromoCodeActivity
import ru.cynetro.foodle.ui.promocodeterms.PromoCodeTermsActivity

/** Side menu items 5 (bonuses) and 4 (own promo code), and the promo code terms. */
@RunWith(RobolectricTestRunner::class)
class BonusesAndPromoTest {

    private val program = ProgramRunner()

    @After
    fun stop() = program.stop()

    @Test
    fun bonusesShowTheBalanceHistoryAndHowPointsAreEarned() {
        program.startToMap()
        program.signIn()
        val screen = program.launch<BonusesActivity>(BonusesActivity.createIntent(program.context))
        // The settle result is asserted, so the test expects the condition to become true once the
        // balance and history have loaded.
        assertTrue(program.settle { program.texts(screen).containsAll(listOf("100 points", "Welcome points")) })
        screen.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_bonus_info, 0)
        program.settle(200)
        assertEquals("Points come with every completed order.",
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun ownPromoCodeIsSharedWithItsLink() {
        program.startToMap()
        program.signIn()
        val screen = program.launch<PromoCodeActivity>(PromoCodeActivity.createIntent(program.context))
        assertTrue(program.settle { program.texts(screen).contains("Give 10%, get 10%") })
        // The expected code is read from the fake server's profile for the signed-in number, not
        // hard-coded.
        val code = program.server.profile("79990000001")!!.getAsJsonObject("promo_code").get("code").asString
        assertTrue(program.texts(screen).contains(code))
        // Clearing started intents here makes the next started activity the chooser from the share
        // button rather than an earlier start.
        program.clearStarted()

        screen.findViewById<android.view.View>(R.id.shareButton)!!.performClick()
        val chooser = shadowOf(screen).nextStartedActivity
        val link = program.server.shareLinks().last().get("link").asString
        // The shared text is the code, one space, then the link the server issued last.
        assertEquals("$code $link", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(program.settle { program.server.events().any { it.get("event_name").asString == "promocode_share" } })
    }

    @Test
    fun promoCodeTermsShowTheServersText() {
        program.startToMap()
        val screen = program.launch<PromoCodeTermsActivity>(PromoCodeTermsActivity.createIntent(program.context))
        assertTrue(program.settle { program.texts(screen).contains("Promo code terms. One promo code per order; discounts do not add up.") })
    }
}
