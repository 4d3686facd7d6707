/*
 * A Robolectric test that the agreement link on the sign-in screen leads to the terms screen with
 * the personal-data consent text. The runner is first taken to the map, and then the sign-in
 * activity is launched. The intent that the link click produces is launched in turn, and the test
 * waits until some text on the new screen begins with the consent heading.
 */
package ru.cynetro.foodle.startmap

import foodle.platform.gdjx.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cynetro.foodle.ProgramRunner
import ru.cynetro.foodle.ui.authorize.AuthorizeActivity
import ru.cynetro.foodle.ui.termsofuse.TermsOfUseActivity

/** The sign-in screen's agreement link shows the personal-data consent. */
@RunWith(RobolectricTestRunner::class)
class TermsTest {

    private val program = ProgramRunner()

    @After
    fun stop() = program.stop()

    @Test
    fun loginAgreementLinkShowsThePrivacyText() {
        program.startToMap()
        val auth = program.launch<AuthorizeActivity>(AuthorizeActivity.createIntent(program.context))
        auth.findViewById<android.view.View>(R.id.loginAgreementTextview)!!.performClick()
        // Robolectric does not start activities by itself, so the intent the click produced is
        // launched here.
        val terms = program.launch<TermsOfUseActivity>(program.nextIntent(auth)!!)
        assertTrue(program.settle { program.texts(terms).any { it.startsWith("Consent to personal data") } })
    }
}
