package ru.cynetro.foodle.makeorder

import android.webkit.CookieManager
import android.webkit.WebView
import foodle.platform.gdjx.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.cynetro.foodle.ProgramRunner
import ru.cynetro.foodle.messaging.AppFirebaseMessagingService
import ru.cynetro.foodle.ui.panel.PanelActivity

/** The staff panel: once staff sign in on its web page, the device's push token goes to the panel API. */
@RunWith(RobolectricTestRunner::class)
class PanelTest {

    private val program = ProgramRunner()

    @After
    fun stop() = program.stop()

    @Test
    fun staffSignInRegistersTheDevicesPushTokenWithThePanel() {
        program.startToMap()
        Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get().onNewToken("fcm-token-1")
        val staff = program.server.issuePanelToken(1)
        val panel = program.launch<PanelActivity>(PanelActivity.createIntent(program.context))
        val web = panel.findViewById<WebView>(R.id.webView)!!

        // The panel opens on its sign-in page; signing in sets its cookie and moves on to the orders.
        shadowOf(web).webViewClient.onPageFinished(web, "https://panel.example/login")
        CookieManager.getInstance().setCookie("https://panel.example/orders", "auth-token=$staff")
        shadowOf(web).webViewClient.doUpdateVisitedHistory(web, "https://panel.example/orders", false)
        program.settle(2000) { program.server.panelPushTokens().isNotEmpty() }

        assertEquals(mapOf(staff to "fcm-token-1"), program.server.panelPushTokens())
    }
}
