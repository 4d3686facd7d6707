/*
 * Checks the news feed and its articles, reached from the map through the runner. openNews waits
 * until a known headline shows. The tests then check the feed's order, and that a promo code left
 * in the repository is applied to the cart when the feed opens. They also check that tapping a row
 * opens its article, whose action button starts a screen with the article's id and logs a news_one
 * event.
 */
package ru.cynetro.foodle.makeorder

import androidx.recyclerview.widget.RecyclerView
import foodle.platform.gdjx.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cynetro.foodle.ProgramRunner
import ru.cynetro.foodle.ui.news.ArticleActivity
import ru.cynetro.foodle.ui.news.NewsActivity

/** The news feed (side menu item 8) and an article opened from it. */
@RunWith(RobolectricTestRunner::class)
class NewsTest {

    private val program = ProgramRunner()

    @After
    fun stop() = program.stop()

    private fun openNews(): NewsActivity {
        program.startToMap()
        val news = program.launch<NewsActivity>(NewsActivity.createIntent(program.context))
        assertTrue(program.settle { program.texts(news).contains("Spring menu") })
        return news
    }

    @Test
    fun feedListsTheServersNewsNewestFirst() {
        val texts = program.texts(openNews())
        // The range holds only if the promo item is found and comes before the spring headline:
        // indices 0 and 2 pass, while -1 for a missing item fails.
        assertTrue(texts.indexOf("15% off with a promo code") in 0 until texts.indexOf("Spring menu"))
        assertTrue(texts.contains("New dishes at Trattoria Verde"))
    }

    @Test
    fun promoCodeOfTheDeepLinkIsActivatedWhenTheFeedOpens() {
        program.startToMap()
        program.signIn()
        program.repository.addToCart(101, 0, 1, null, 0).blockingGet()
        program.repository.securityCode = "SPRING15" // what a deep link with a promo code leaves (StartPresenter)
        program.launch<NewsActivity>(NewsActivity.createIntent(program.context))
        // This settle is not asserted; if no dialog appears, getLatestDialog returns null and the
        // lookup below fails.
        program.settle { org.robolectric.shadows.ShadowDialog.getLatestDialog() != null }
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertEquals("Promo code activated. Your discount: 15%",
            dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        assertEquals("SPRING15", program.repository.loadCart().blockingGet().promoCode!!.code)
        // The stored code is expected to be emptied once it has been applied.
        assertEquals("", program.repository.securityCode)
    }

    @Test
    fun tappedNewsOpensItsArticleAndLogsWhichOne() {
        val news = openNews()
        program.clearStarted()
        // Row 1 is the second item; clearStarted just before makes the next intent the one this
        // tap started.
        news.findViewById<RecyclerView>(R.id.recyclerViewNews)!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val article = program.launch<ArticleActivity>(program.nextIntent(news)!!)
        assertTrue(program.settle { program.texts(article).contains("Try the new spring pizzas and salads.") })
        article.findViewById<android.view.View>(R.id.actionButton)!!.performClick()
        assertEquals(1, program.nextIntent(article)!!.getIntExtra("ru.cynetro.foodle.extras.extraId", 0))
        assertTrue(program.settle { program.server.events().any { it.get("event_name").asString == "news_one" } })
        assertEquals("1", program.server.events().single { it.get("event_name").asString == "news_one" }.get("article_id").asString)
    }
}
