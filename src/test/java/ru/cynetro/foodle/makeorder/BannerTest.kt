/*
 * Checks the server's banner in its two forms through the shared program runner. Each test reaches
 * the map, launches the screen that starts the banner, then launches the intent that screen
 * started next and reads the texts it shows. The runner is stopped after each test.
 */
package ru.cynetro.foodle.makeorder

import android.widget.Button
import foodle.platform.gdjx.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cynetro.foodle.ProgramRunner
import ru.cynetro.foodle.ui.banner.BannerActivity
import ru.cynetro.foodle.ui.banner.ViewPagerBannerActivity
import ru.cynetro.foodle.ui.map.MapActivity
import ru.cynetro.foodle.ui.news.NewsActivity

/** The server's banner: one page opened by the map, a pager opened by the news feed. */
@RunWith(RobolectricTestRunner::class)
class BannerTest {

    private val program = ProgramRunner()

    @After
    fun stop() = program.stop()

    @Test
    fun mapOpensTheBannerWhoseButtonClosesIt() {
        program.startToMap()
        val map = program.launch<MapActivity>(MapActivity.createIntent(program.context))
        // The map is expected to start the banner by itself; if it starts nothing, the !! fails
        // the test with a null-pointer error rather than an assertion.
        val banner = program.launch<BannerActivity>(program.nextIntent(map)!!)
        assertEquals(listOf("Spring menu", "New dishes every week", "Show"), program.texts(banner))
        banner.findViewById<Button>(R.id.closeButton)!!.performClick()
        assertTrue(banner.isFinishing)
    }

    @Test
    fun newsOpensTheBannerPager() {
        program.startToMap()
        val news = program.launch<NewsActivity>(NewsActivity.createIntent(program.context))
        val pager = program.launch<ViewPagerBannerActivity>(program.nextIntent(news)!!)
        // The pager gets a fixed 300 ms settle, not a condition, before its pages' texts are read.
        program.settle(300)
        assertTrue(program.texts(pager).containsAll(listOf("Spring menu", "New dishes every week")))
    }
}
