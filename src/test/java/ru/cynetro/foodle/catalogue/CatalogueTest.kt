/*
 * Opens the catalogue of restaurant 1 from the repository's restaurant info, starting on category
 * 12, and checks the search and a category page. The search query is typed into the first child of
 * MaterialSearchView, and results are read as screen texts. The page test reaches its
 * CategoryFragment through the pager adapter. It checks the added dish both in the repository's
 * cart and on the badge.
 */
package ru.cynetro.foodle.catalogue

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.miguelcatalan.materialsearchview.MaterialSearchView
import foodle.platform.gdjx.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cynetro.foodle.ProgramRunner
import ru.cynetro.foodle.ui.catalogue.CatalogueActivity
import ru.cynetro.foodle.ui.catalogue.CataloguePagerAdapter
import ru.cynetro.foodle.ui.catalogue.category.CategoryFragment

/** The restaurant's catalogue: a page per category, the search over them, and a dish tapped into the cart. */
@RunWith(RobolectricTestRunner::class)
class CatalogueTest {

    private val program = ProgramRunner()

    @After
    fun stop() = program.stop()

    /** The catalogue of Trattoria Verde opened on its Pasta page (12), as the cart screen builds it. */
    private fun openCatalogue(): CatalogueActivity {
        program.startToMap()
        // The restaurant's name, address, id and categories are passed with 12, the category
        // expected to open as the Pasta page.
        val info = program.repository.getRestaurantInfo(1).blockingGet()
        val catalogue = program.launch<CatalogueActivity>(
            CatalogueActivity.createIntent(program.context, info.name, info.address, info.id, info.categories, 12))
        program.settle { program.texts(catalogue).contains("Carbonara") }
        return catalogue
    }

    @Test
    fun searchShowsTheMatchingDishesOrNothingFound() {
        val catalogue = openCatalogue()
        val search = catalogue.findViewById<MaterialSearchView>(R.id.searchView)!!
        search.showSearch(false)
        (search.getChildAt(0) as EditText).setText("pep")
        program.settle { !program.texts(catalogue).contains("Pasta") }
        // The first three texts are dropped and repeats folded, leaving All dishes, the Pizza
        // category and Pepperoni, the one dish that matches pep.
        assertEquals(listOf("All dishes", "Pizza", "Pepperoni"), program.texts(catalogue).drop(3).distinct().take(3))

        (search.getChildAt(0) as EditText).setText("zzzz")
        program.settle { program.texts(catalogue).contains("Nothing found") }
        // A query that matches nothing shows Nothing found and no dish names.
        assertTrue(program.texts(catalogue).none { it == "Pepperoni" })
    }

    @Test
    fun categoryPageListsItsDishesAndATapPutsOneInTheCartAndOnTheBadge() {
        val catalogue = openCatalogue()
        val pager = catalogue.findViewById<ViewPager>(R.id.viewPager)!!
        // Asking the adapter for the current position returns that page's CategoryFragment, whose
        // list holds Pasta's single dish.
        val page = (pager.adapter as CataloguePagerAdapter).instantiateItem(pager, pager.currentItem) as CategoryFragment
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerViewProducts)!!
        assertEquals("Pasta", pager.adapter!!.getPageTitle(pager.currentItem))
        assertEquals(1, list.adapter!!.itemCount)

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.productItemView)!!.performClick()
        val badge = catalogue.findViewById<TextView>(R.id.textViewCartQuantity)!!
        // The wait ends when the badge is shown. The repository must then hold Carbonara x1, and
        // the badge must read 1.
        program.settle { badge.isShown }
        assertEquals(listOf("Carbonara x1"), program.repository.loadCart().blockingGet().products.map { "${it.name} x${it.quantity}" })
        assertEquals("1", badge.text.toString())
    }
}
