package ru.cynetro.foodle

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import foodle.platform.gdjx.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.cynetro.foodle.background.interceptor.HttpUnauthorizedJobIntentService
import ru.cynetro.foodle.ui.cart.CartActivity
import ru.cynetro.foodle.ui.map.MapActivity
import ru.cynetro.foodle.ui.news.ArticleActivity
import ru.cynetro.foodle.ui.news.NewsActivity
import ru.cynetro.foodle.ui.restaurantinfo.RestaurantInfoNavigationActivity
import ru.cynetro.foodle.ui.start.StartActivity

/** The start, the side menu, a push message and a lost session, as the program joins them. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val program = ProgramRunner()

    @After
    fun stop() = program.stop()

    @Test
    fun firstLaunchShowsOnboardingThenMapAndSecondLaunchGoesStraightToMap() {
        val map = program.startToMap()
        assertTrue(program.texts(map).containsAll(listOf("Trattoria Verde", "Sushi Wave")))

        val again = program.launch<StartActivity>(StartActivity::class.java)
        assertEquals(MapActivity::class.java.name, program.nextIntent(again)!!.component!!.className)
    }

    /** Taps [row] of [screen]'s side menu and names the screen it opens. */
    private fun sideMenuRoute(screen: Activity, row: Int): String? {
        program.settle(500)
        program.clearStarted()
        val drawer = screen.findViewById<DrawerLayout>(R.id.drawerLayout)!!
        drawer.openDrawer(Gravity.START, false)
        program.settle(200)
        val menu = screen.findViewById<RecyclerView>(R.id.recyclerViewSideMenu)!!
        menu.scrollToPosition(row)
        program.settle(100)
        menu.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // Robolectric draws no frames: the drawer's close animation is stepped here, as drawing would.
        repeat(40) { drawer.computeScroll(); program.settle(10) }
        return shadowOf(screen).nextStartedActivity?.component?.className?.substringAfterLast('.')
    }

    /** Taps each row of the map's side menu, each on a fresh map. */
    private fun sideMenuRoutes(rows: Int) =
        (0 until rows).map { sideMenuRoute(program.launch<MapActivity>(MapActivity.createIntent(program.context)), it) }

    @Test
    fun sideMenuOpensItsScreens() {
        program.startToMap()
        // A guest's menu: sign in, restaurants (the map itself), cart, city, news.
        assertEquals(listOf("AuthorizeActivity", null, "CartActivity", "SelectLocationActivityWithSideMenu", "NewsActivity"),
            sideMenuRoutes(5))
        program.signIn()
        // Signed in: profile, restaurants (the map itself), cart, orders, promo code, bonuses, city, news.
        assertEquals(listOf("ProfileActivity", null, "CartActivity", "OrderHistoryNewActivity", "PromoCodeActivity",
            "BonusesActivity", "SelectLocationActivityWithSideMenu", "NewsActivity"), sideMenuRoutes(8))

        // Call support dials the phone of the app settings, the number the menu shows.
        val map = program.launch<MapActivity>(MapActivity.createIntent(program.context))
        map.findViewById<View>(R.id.viewCallSupport)!!.performClick()
        assertEquals("tel:+74950000000", shadowOf(map).nextStartedActivity.data.toString())
        assertEquals("+74950000000", map.findViewById<TextView>(R.id.phoneTextView)!!.text.toString())
    }

    @Test
    fun firstWindowOfTheSettingsOpensFirstAndTheRestaurantsRowFollowsTheMapOrListChoice() {
        // "restaurant": that restaurant opens first; the user choice "map_userchoice" keeps the map for Restaurants.
        program.server.setConfig("first_window", "restaurant")
        program.server.setConfig("restaurant_id", "1")
        program.server.setConfig("user_choice", "map_userchoice")
        val first = program.nextIntent(program.firstLaunch())!!
        val restaurant = program.launch<RestaurantInfoNavigationActivity>(first)
        assertTrue(program.settle { "Carbonara" in program.texts(restaurant) })
        assertEquals("MapActivity", sideMenuRoute(program.launch(CartActivity.createIntent(program.context)), 1))

        // "list": the map opens first, and Restaurants leads to the list, for a signed-in user too.
        program.server.setConfig("first_window", "list")
        program.signIn()
        val again = program.launch<StartActivity>(StartActivity::class.java)
        assertEquals(MapActivity::class.java.name, program.nextIntent(again)!!.component!!.className)
        assertEquals("RestaurantsListActivity", sideMenuRoute(program.launch(CartActivity.createIntent(program.context)), 1))
    }

    @Test
    fun pushMessageShowsItsNotificationAndOpensItsScreens() {
        program.push("action" to "user.news", "news_id" to "2")

        val manager = program.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).getNotification(359)
        assertNotNull(notification)
        val stack = shadowOf(notification.contentIntent).savedIntents
        assertEquals(listOf(NewsActivity::class.java.name, ArticleActivity::class.java.name),
            stack.map { it.component!!.className })
        val article = program.launch<ArticleActivity>(stack.last())
        assertTrue(program.settle { program.texts(article).contains("15% off with a promo code") })
    }

    @Test
    fun serverRefusingTheSessionLogsOutAndReturnsToStart() {
        val map = program.startToMap()
        program.signIn()
        assertTrue(program.repository.isAuthorized)
        program.server.expireAllTokens()
        map.recreate()
        program.settle(2000) {
            program.context.getSystemService(android.app.job.JobScheduler::class.java)!!.allPendingJobs.isNotEmpty()
        }
        // The system runs the job that the 401 answer scheduled.
        val service = Robolectric.buildService(HttpUnauthorizedJobIntentService::class.java).create().get()
        HttpUnauthorizedJobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, Intent())
        program.settle(300)
        assertFalse(program.context.appComponent.settings.hasToken())
        val next = shadowOf(program.context as android.app.Application).nextStartedActivity
        assertEquals(StartActivity::class.java.name, next.component!!.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun startClosedBeforeItOpensTheNextScreenOpensNothing() {
        program.firstLaunch()
        program.clearStarted()
        val start = Robolectric.buildActivity(StartActivity::class.java).setup()
        // The settings have come, and the next screen is a second away.
        program.settle(300)
        start.destroy()
        assertNull(program.nextIntent(start.get(), 3000))
    }
}
