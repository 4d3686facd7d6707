/*
 * Robolectric tests of sign-in by phone and SMS code, driven through the views of
 * AuthorizeActivity. Each test first runs the program to the map with startToMap and then launches
 * the sign-in activity. sendPhone then enters a phone number and waits for the code field, and the
 * code to type is read from program.server by that same number. The assertions check which
 * activity the sign-in screen starts next, the repository's authorized flag, and the texts shown
 * on screen.
 */
package ru.cynetro.foodle.startmap

import android.widget.EditText
import foodle.platform.gdjx.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cynetro.foodle.ProgramRunner
import ru.cynetro.foodle.ui.authorize.AuthorizeActivity
import ru.cynetro.foodle.ui.map.MapActivity

/** Sign-in from the side menu's screen: phone, then the SMS code the stand-in sent. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    /**
     * JUnit makes a new test-class instance for each test, so every test gets its own runner and
     * no state carries over between tests.
     */
    private val program = ProgramRunner()

    @After
    fun stop() = program.stop()

    /** Enters [phone] on the phone screen and proceeds, until the code field shows. */
    private fun sendPhone(auth: AuthorizeActivity, phone: String) {
        auth.findViewById<EditText>(R.id.editEditTextLoginPhone)!!.setText(phone)
        auth.findViewById<android.view.View>(R.id.buttonLoginProceed)!!.performClick()
        // The result of settle is asserted, so a code field that never appears fails the test here
        // rather than at a later findViewById.
        assertTrue(program.settle { auth.findViewById<EditText>(R.id.maskedEditTextCheckCode)?.isShown == true })
    }

    @Test
    fun phoneAndSmsCodeSignInAndOpenTheMap() {
        program.startToMap()
        val auth = program.launch<AuthorizeActivity>(AuthorizeActivity.createIntent(program.context))
        sendPhone(auth, "79990000042")
        // No button is pressed after the code is typed, so the activity is expected to check the
        // code as soon as the field is filled.
        auth.findViewById<EditText>(R.id.maskedEditTextCheckCode)!!.setText(program.server.lastCode("79990000042"))
        // The intent the sign-in screen starts next must target MapActivity; a null intent or
        // component fails on the !! instead.
        assertEquals(MapActivity::class.java.name, program.nextIntent(auth)!!.component!!.className)
        assertTrue(program.repository.isAuthorized)
        assertTrue(auth.isFinishing)
    }

    @Test
    fun wrongSmsCodeIsRefusedAndKeepsTheUserSignedOut() {
        program.startToMap()
        val auth = program.launch<AuthorizeActivity>(AuthorizeActivity.createIntent(program.context))
        sendPhone(auth, "79990000043")
        // This picks a code that is certain to differ from the one sent: 11111, unless 11111 is
        // the real code, in which case 22222.
        val wrong = if (program.server.lastCode("79990000043") == "11111") "22222" else "11111"
        auth.findViewById<EditText>(R.id.maskedEditTextCheckCode)!!.setText(wrong)
        assertTrue(program.settle { "Wrong code" in program.texts(auth) })
        assertNull(program.nextIntent(auth, 500))
        assertFalse(program.repository.isAuthorized)
    }

    @Test
    fun codeIsResentAndThePhoneCanBeChangedBeforeSigningIn() {
        program.startToMap()
        val auth = program.launch<AuthorizeActivity>(AuthorizeActivity.createIntent(program.context))
        sendPhone(auth, "79990000044")
        // A resent code hides the loading view again once it is sent.
        auth.findViewById<android.view.View>(R.id.textViewCheckCodeResendSms)!!.performClick()
        // After the resend, the code field must be shown again before the next click.
        assertTrue(program.settle { auth.findViewById<EditText>(R.id.maskedEditTextCheckCode)?.isShown == true })
        // Change phone steps back to the phone screen, whose fresh views work again.
        auth.findViewById<android.view.View>(R.id.textViewCheckCodeChangePhone)!!.performClick()
        assertTrue(program.settle { auth.findViewById<EditText>(R.id.editEditTextLoginPhone)?.isShown == true })
        // Stepping back to the phone screen must not start any other activity.
        assertNull(program.nextIntent(auth, 500))
        sendPhone(auth, "79990000045")
        // The second number is checked against its own code, not the code sent to the first
        // number.
        auth.findViewById<EditText>(R.id.maskedEditTextCheckCode)!!.setText(program.server.lastCode("79990000045"))
        assertEquals(MapActivity::class.java.name, program.nextIntent(auth)!!.component!!.className)
    }
}
