/*
 * Defines an abstract base activity that places each subclass's screen inside a navigation drawer
 * with a side menu, a support call button and info logos. The subclass supplies the content
 * layout, its own menu index, content setup and dependency injection, and injectDependencies must
 * assign dataManager and sideMenuAdapter before anything reads them. A side menu tap logs an
 * analytics event, stores the target screen's intent in pendingIntent and closes the drawer. The
 * drawer-closed callback then starts that intent and finishes this activity. Back presses are
 * resolved in order: open drawer, fragment back stack, home screen, then the default behaviour.
 */
package ru.cynetro.foodle.navigation

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Layout
import android.text.SpannableString
import android.text.style.AlignmentSpan
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.navigation.NavigationView
import foodle.platform.gdjx.R
import ru.cynetro.foodle.base.BaseActivity
import ru.cynetro.foodle.data.remote.params.AnalyticsEvent
import ru.cynetro.foodle.domain.AppRepository
import ru.cynetro.foodle.ui.authorize.AuthorizeActivity
import ru.cynetro.foodle.ui.bonuses.BonusesActivity
import ru.cynetro.foodle.ui.cart.CartActivity
import ru.cynetro.foodle.ui.common.ToolbarHost
import ru.cynetro.foodle.ui.map.MapActivity
import ru.cynetro.foodle.ui.news.NewsActivity
import ru.cynetro.foodle.ui.orderhistorynew.OrderHistoryNewActivity
import ru.cynetro.foodle.ui.profile.ProfileActivity
import ru.cynetro.foodle.ui.promocode.PromoCodeActivity
import ru.cynetro.foodle.ui.restaurantinfo.RestaurantInfoNavigationActivity
import ru.cynetro.foodle.ui.restaurantslist.RestaurantsListActivity
import ru.cynetro.foodle.ui.selectlocation.SelectLocationActivityWithSideMenu
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.hideSoftKeyboard

/**
 * Subclasses become one screen of the side menu and report which menu item they are through
 * currentTabIndex.
 */
abstract class BaseNavigationActivity : BaseActivity(), ToolbarHost {

    override val toolbar: Toolbar by bindView(R.id.toolbar)

    /**
     * A placeholder in the shared layout that onCreate replaces with the subclass's own layout.
     */
    private val viewStubContent: ViewStub by bindView(R.id.viewStubContent)

    private val viewSideMenu: NavigationView by bindView(R.id.viewSideMenu)

    val drawerLayout: DrawerLayout by bindView(R.id.drawerLayout)

    private val recyclerViewSideMenu: RecyclerView by bindView(R.id.recyclerViewSideMenu)

    private val viewCallSupport: View by bindView(R.id.viewCallSupport)

    private val textViewVersion: TextView by bindView(R.id.textViewVersion)

    private val phoneTextView: TextView by bindView(R.id.phoneTextView)

    /**
     * Must be assigned in injectDependencies; onCreate and the listeners read it, and reading it
     * unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var dataManager: AppRepository

    //region LIFE CYCLE

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the window is built with it.
        setTheme(R.style.AppTheme_NoActionBar_TransculentStatus)
        super.onCreate(savedInstanceState)
        // Runs before any use of dataManager or sideMenuAdapter, both of which are lateinit and
        // first read further down in this method.
        injectDependencies()
        setContentView(R.layout.activity_base_navigation)

        // The layout must be set before inflate, and a ViewStub can be inflated only once because
        // inflating removes it from the hierarchy.
        viewStubContent.layoutResource = layoutResId
        viewStubContent.inflate()
        setOnNavigationClickListener { drawerLayout.openDrawer(GravityCompat.START) }

        // Menu item ids 0 to 4 and 6 send an analytics event tagged "sideMenu" with blank extra
        // fields, while ids 5, 7 and 8 navigate without logging.
        sideMenuAdapter.setItemClickListener { item ->
            when (item.id) {
                0 -> sideMenuAdapter.applyParams(
                    AnalyticsEvent(dataManager.toProfileEvent, "sideMenu", "", "", "", "", "", "", "")
                )
                1 -> sideMenuAdapter.applyParams(
                    AnalyticsEvent(dataManager.toRestaurantsEvent, "sideMenu", "", "", "", "", "", "", "")
                )
                2 -> sideMenuAdapter.applyParams(
                    AnalyticsEvent(dataManager.openCartEvent, "sideMenu", "", "", "", "", "", "", "")
                )
                3 -> sideMenuAdapter.applyParams(
                    AnalyticsEvent(dataManager.toHistoryEvent, "sideMenu", "", "", "", "", "", "", "")
                )
                4 -> sideMenuAdapter.applyParams(
                    AnalyticsEvent(dataManager.toPromocodeEvent, "sideMenu", "", "", "", "", "", "", "")
                )
                6 -> sideMenuAdapter.applyParams(
                    AnalyticsEvent(dataManager.toAuthEvent, "sideMenu", "", "", "", "", "", "", "")
                )
            }
            // Tapping the item for the current screen only closes the drawer and leaves
            // pendingIntent unchanged.
            if (item.id != currentTabIndex) {
                // The chosen screen is opened once the drawer has closed
                val activityCompanion: Intent? = when (item.id) {
                    0 -> ProfileActivity.createIntent(this)
                    2 -> CartActivity.createIntent(this)
                    3 -> OrderHistoryNewActivity.createIntent(this, false)
                    6 -> AuthorizeActivity.createIntent(this)
                    4 -> PromoCodeActivity.createIntent(this)
                    5 -> BonusesActivity.createIntent(this)
                    // A currentOrderId of "single_restaurant" leads to that restaurant's info
                    // screen, with the id parsed from emailAddress by toInt, which throws
                    // NumberFormatException on non-numeric text. Otherwise hasInvitation chooses
                    // the map or the restaurant list.
                    1 -> {
                        if (dataManager.currentOrderId.equals("single_restaurant")) {
                            RestaurantInfoNavigationActivity.createIntent(this, dataManager.emailAddress.toInt())
                        } else {
                            if (dataManager.hasInvitation) {
                                MapActivity.createIntent(this).apply {
                                    // These two flags together make the map the root of a new task
                                    // and clear the activities below it.
                                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                }
                            } else RestaurantsListActivity.createIntent(this)
                        }
                    }
                    7 -> SelectLocationActivityWithSideMenu.Companion.createIntent(SelectLocationActivityWithSideMenu.Companion, this, false, 2, null)
                    8 -> NewsActivity.createIntent(this)
                    else -> null
                }

                // The intent is not started here. It waits for onDrawerClosed, and an unknown id
                // stores null, which discards any earlier pending target.
                pendingIntent = activityCompanion

            }
            // The drawer closes on every tap, including the current screen's item.
            drawerLayout.closeDrawer(GravityCompat.START)
        }

        with(textViewVersion) { hide() }

        // Runs after the stub is inflated, so the subclass can find the views of its own layout.
        initContent(savedInstanceState)

        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so the
        // app needs no call permission.
        viewCallSupport.setOnClickListener {
            val callIntent = Intent(Intent.ACTION_DIAL)
            val phNum = getString(R.string.support_service_phone)
            // The dialled number comes from dataManager.customerName.
            callIntent.data = Uri.parse("tel:${dataManager.customerName}")
            startActivity(callIntent)
        }

        // The !! throws NullPointerException if the inflated layout has no view with this id.
        findViewById<AppCompatImageView>(R.id.byFoodleSide)!!.setOnClickListener {
            val uri = "https://yumlane.example"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            startActivity(intent)
        }
        // Shows a centred info dialog with fixed text and a link to the organisation's site.
        findViewById<AppCompatImageView>(R.id.sk_logo)!!.setOnClickListener {
            showSupportDialog(
                "Фонд Сколково",
                "Некоммерческая организация, созданная в 2010 году и исполняющая функции управляющей компании Инновационного центра «Сколково».\n\nЦель Фонда - \n" +
                        "поддержка технологического предпринимательства в России и коммерциализация результатов научно-исследовательской деятельности.\n" +
                        "\n" +
                        "Yumlane \n" +
                        "резидент Сколково с 2019 года.",
                "https://sk.ru/"
            )
        }
        findViewById<AppCompatImageView>(R.id.wv_logo)!!.setOnClickListener {
            showSupportDialog(
                "Фонд WorldVita",
                "С каждой покупкой в Yumlane Вы помогаете детям! \n" +
                        "\n" +
                        "Один из ведущих благотворительных фондов России, помог более чем 3000 детям, удостоен «Премии года»\n" +
                        "\n" +
                        "Миссия — обеспечение детей с тяжелыми, редкими и трудноизлечимыми заболеваниями возможностью проходить лечение в тех российских больницах и иностранных клиниках, где показатели выздоровления детей наиболее высокие.",
                "https://worldvita.ru/need_help"
            )

        }

    }

    /**
     * Called from onResume, so the adapter and the drawer listener are attached again on every
     * resume, and the new listener replaces the old one.
     */
    private fun setupSideMenu() {
        (recyclerViewSideMenu.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        recyclerViewSideMenu.layoutManager = LinearLayoutManager(this)
        recyclerViewSideMenu.adapter = sideMenuAdapter

        drawerLayout.setDrawerListener(object : DrawerLayout.DrawerListener {

            override fun onDrawerStateChanged(newState: Int) {
                // The drawer enters SETTLING when it animates either open or closed, so the
                // keyboard is hidden before the drawer covers the content.
                if (newState == DrawerLayout.STATE_SETTLING) {
                    // Hide keyboard while the drawer is settling.
                    hideSoftKeyboard(this@BaseNavigationActivity)
                }
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            // Both adapter calls run each time the drawer finishes opening.
            override fun onDrawerOpened(drawerView: View) {
                sideMenuAdapter.openCart()
                sideMenuAdapter.openOrders()
            }

            override fun onDrawerClosed(drawerView: View) {
                sideMenuAdapter.onLogoutClick()
                sideMenuAdapter.onProfileClick()

                // Starting the stored intent only after the close animation ends lets the drawer
                // finish closing on this screen first.
                if (pendingIntent != null) {
                    startActivity(pendingIntent)
                    // Finishing keeps menu screens from stacking, so Back from the new screen does
                    // not return here.
                    finish()
                }
            }
        })
    }

    //endregion

    //region ACTIONS

    private fun closeDrawer() = drawerLayout.closeDrawer(GravityCompat.START)

    /**
     * Menu index 1 is the restaurants entry, which serves as the home screen.
     */
    private fun isNotHomeTab() = currentTabIndex != 1

    /**
     * The first back stack entry is treated as the base, so popping happens only while more than
     * one entry exists.
     */
    private fun hasBackStack(): Boolean = supportFragmentManager.backStackEntryCount > 1

    /**
     * Home is chosen in priority order: the single-restaurant screen, then the cart if ordering is
     * active, then the map if hasInvitation is set, otherwise the restaurant list.
     */
    private fun navigateToHome() {
        val intentHome: Intent

        if (dataManager.currentOrderId.equals("single_restaurant")) {
            intentHome = RestaurantInfoNavigationActivity.createIntent(
                this,
                dataManager.emailAddress.toInt()
            )
        } else {
            intentHome = if (dataManager.isOrderingActive()) {
                // The flag is cleared so the next trip home goes to the restaurant screens instead
                // of the cart again.
                dataManager.setOrderingActive(false)
                CartActivity.createIntent(this)
            } else {
                if (dataManager.hasInvitation) {
                    MapActivity.createIntent(this)
                } else {
                    RestaurantsListActivity.createIntent(this)
                }
            }
        }
        startActivity(intentHome)
        finish()
    }

    /**
     * Holds the screen to open once the drawer closes. It is set by the menu click listener and
     * read by onDrawerClosed.
     */
    private var pendingIntent: Intent? = null

    //endregion

    //region LIFE CYCLE

    override fun onResume() {
        super.onResume()
        setupSideMenu()
    }

    override fun onDestroy() {
        // The adapter is refreshed before super.onDestroy tears down the activity.
        sideMenuAdapter.refreshData()
        super.onDestroy()
    }
    //endregion

    //region HELPERS

    val isDrawerOpen: Boolean
        get() = drawerLayout.isDrawerOpen(GravityCompat.START)
    //endregion

    //region ToolbarHost

    override fun setOnNavigationClickListener(onNavigationClick: () -> Unit) {
        super.setOnNavigationClickListener(onNavigationClick)
    }

    override fun setDefaultNavigationIcon() {
        super.setDefaultNavigationIcon()
    }

    override fun setNavigationIcon(icon: ToolbarHost.NavigationIcon) {
        super.setNavigationIcon(icon)
    }

    //endregion

    //region NAVIGATION

    override fun onBackPressed() {
        // The first matching case wins. For example, on a non-home screen with one back stack
        // entry and a closed drawer, hasBackStack is false and isNotHomeTab is true, so
        // navigateToHome runs.
        when {
            isDrawerOpen -> closeDrawer()
            hasBackStack() -> supportFragmentManager.popBackStack()
            isNotHomeTab() -> navigateToHome()
            else -> super.onBackPressed()
        }
    }

    /**
     * The layout resource that onCreate inflates into viewStubContent.
     */
    abstract val layoutResId: Int
    /**
     * Compared with side menu item ids. A value of 1 marks the home screen for back navigation.
     */
    abstract val currentTabIndex: Int

    abstract fun initContent(savedInstanceState: Bundle?)

    abstract fun injectDependencies()

    /**
     * Assigned by injectDependencies; onCreate sets its click listener and setupSideMenu attaches
     * it to the RecyclerView.
     */
    lateinit var sideMenuAdapter: SideMenuAdapter
    //endregion

    fun showSupportDialog(title: String, message: String, webLink: String) {
        // The AlignmentSpan covers the whole string, 0 to its length, which centres the title text
        // in the dialog.
        val headerTitle = SpannableString(title)
        headerTitle.setSpan(
            AlignmentSpan.Standard(
                Layout.Alignment.ALIGN_CENTER
            ),
            0,
            title.length,
            0
        )
        val headerDescription = SpannableString(message)
        headerDescription.setSpan(
            AlignmentSpan.Standard(
                Layout.Alignment.ALIGN_CENTER
            ),
            0,
            message.length,
            0
        )
        // The positive button dismisses the dialog and opens webLink with ACTION_VIEW. The
        // negative button only dismisses it.
        AlertDialog.Builder(this)
            .setTitle(headerTitle)
            .setMessage(headerDescription)
            .setPositiveButton("Перейти на сайт") { dialog, _ ->
                dialog.dismiss()
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(Uri.parse(webLink))
                startActivity(intent)
            }
            .setNegativeButton(R.string.ok, DismissListener())
            .create()
            .show()
    }

}

/**
 * A reusable click handler that just dismisses the dialog it belongs to.
 */
private class DismissListener : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
