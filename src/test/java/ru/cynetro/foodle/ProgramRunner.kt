package ru.cynetro.foodle

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import foodle.platform.gdjx.R
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.cynetro.foodle.messaging.AppFirebaseMessagingService
import ru.cynetro.foodle.stub.FoodleStubServer
import ru.cynetro.foodle.ui.cart.CartActivity
import ru.cynetro.foodle.ui.ordering.OrderingActivity
import ru.cynetro.foodle.ui.intro.IntroActivity
import ru.cynetro.foodle.ui.map.MapActivity
import ru.cynetro.foodle.ui.start.StartActivity

/**
 * Runs the program as Robolectric hosts it: the app's endpoint setting pointed at the server
 * stand-in, screens launched from the intents the program itself starts.
 */
class ProgramRunner {

    val server: FoodleStubServer = FoodleStubServer.start()
    val context: Context = RuntimeEnvironment.getApplication()

    init {
        System.setProperty("foodle.panel.url", server.panelBaseUrl())
        context.getSharedPreferences("ru.cynetro.foodle.sharedPreferences_v2", Context.MODE_PRIVATE)
            .edit().putString("choosedApiEndpoint", server.baseUrl()).commit()
    }

    fun stop() = server.stop()

    /** Lets the main looper and the background calls run until [done] holds or time is up. */
    fun settle(millis: Long = 3000, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return true
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    fun <T : Activity> launch(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    fun <T : Activity> launch(type: Class<T>): T = launch(Intent(context, type))

    /** The next screen [from] starts, once the program gets to it. */
    fun nextIntent(from: Activity, millis: Long = 5000): Intent? {
        var next: Intent? = null
        settle(millis) { next = shadowOf(from).nextStartedActivity; next != null }
        return next
    }

    val repository get() = context.appComponent.settings

    /** The first launch as a user makes it: the start, onboarding skipped; the start then opens the first screen. */
    fun firstLaunch(): StartActivity {
        val start = launch<StartActivity>(StartActivity::class.java)
        val intro = launch<IntroActivity>(nextIntent(start)!!)
        intro.findViewById<View>(R.id.textButtonSkip)!!.performClick()
        returnResult(start, intro)
        return start
    }

    /** The first launch to the map, loaded. */
    fun startToMap(): MapActivity {
        val map = launch<MapActivity>(nextIntent(firstLaunch())!!)
        settle { texts(map).contains("Sushi Wave") }
        settle(500)
        clearStarted()
        return map
    }

    /** Signs [phone] in with the code the stand-in sends (after the start registered the device). */
    fun signIn(phone: String = "+79990000001") {
        repository.sendCode(phone).blockingAwait()
        repository.verifyCode(server.lastCode(phone), phone).blockingGet()
        repository.setPhoneConfirmed(true)
    }

    /** Checkout as the cart's order bar opens it (the overlay opens by itself), once it is ready. */
    fun checkout(): OrderingActivity {
        val cart = launch<CartActivity>(CartActivity.createIntent(context))
        settle { texts(cart).contains("Trattoria Verde") }
        clearStarted()
        cart.findViewById<View>(R.id.relativeLayoutOrder)!!.performClick()
        val ordering = launch<OrderingActivity>(nextIntent(cart)!!)
        // Ready once the overlay is up and the user's phone has come with the profile.
        assertTrue(settle { texts(ordering).let { "Close" in it && it.any { t -> "999" in t } } })
        return ordering
    }

    /** Forgets the screens started so far (Robolectric keeps one list for the whole program). */
    fun clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) continue
    }

    /** Hands a push message with [data] to the app's messaging service, as Firebase delivers it. */
    fun push(vararg data: Pair<String, String>) =
        Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("foodle@push").setData(mapOf(*data)).build())

    /** Hands the result that [child] finished with back to [parent], which started it for one. */
    fun returnResult(parent: Activity, child: Activity) {
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        settle(200)
    }

    /** The texts a user sees on [activity]'s screen, in layout order. */
    fun texts(activity: Activity): List<String> =
        texts(activity.window.decorView).filter { it.isNotBlank() }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString().trim())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
