package ru.cynetro.foodle

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import foodle.platform.gdjx.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.cynetro.foodle.background.interceptor.HttpUnauthorizedJobIntentService
import ru.cynetro.foodle.ui.intro.IntroActivity
import ru.cynetro.foodle.ui.map.MapActivity
import ru.cynetro.foodle.ui.news.ArticleActivity
import ru.cynetro.foodle.ui.news.NewsActivity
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

    /** Taps each row of the map's side menu, each on a fresh map, and names the screen it opens. */
    private fun sideMenuRoutes(rows: Int) = (0 until rows).map { row ->
        val map = program.launch<MapActivity>(MapActivity.createIntent(program.context))
        program.settle(500)
        program.clearStarted()
        val drawer = map.findViewById<DrawerLayout>(R.id.drawerLayout)!!
        drawer.openDrawer(Gravity.START, false)
        program.settle(200)
        val menu = map.findViewById<RecyclerView>(R.id.recyclerViewSideMenu)!!
        menu.scrollToPosition(row)
        program.settle(100)
        menu.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // Robolectric draws no frames: the drawer's close animation is stepped here, as drawing would.
        repeat(40) { drawer.computeScroll(); program.settle(10) }
        shadowOf(map).nextStartedActivity?.component?.className?.substringAfterLast('.')
    }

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
}
