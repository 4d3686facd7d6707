/*
 * Launch screen: it picks the app language from the device locale, then lets the presenter decide
 * where to go through the StartView callbacks: intro, terms, map, restaurant info or an in-app
 * update. onCreate injects the presenter, attaches this view, asks Firebase Dynamic Links for a
 * link carried by the launch intent, shows the loading layout and calls applyLocale, which ends in
 * presenter.loadSettings. onResume creates appUpdateManager and appUpdateInfoTask, and showTitle
 * reads both, so showTitle relies on onResume having already run. A delayed presenter call and the
 * presenter link are both released in onDestroy.
 */
package ru.cynetro.foodle.ui.start

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.tasks.Task
import foodle.platform.gdjx.R
import java.util.Locale
import javax.inject.Inject
import ru.cynetro.foodle.base.BaseActivity
import ru.cynetro.foodle.messaging.AppFirebaseMessagingService
import ru.cynetro.foodle.model.NotificationTest
import ru.cynetro.foodle.model.ConfigOnbording
import ru.cynetro.foodle.ui.intro.IntroActivity
import ru.cynetro.foodle.ui.map.MapActivity
import ru.cynetro.foodle.ui.restaurantinfo.RestaurantInfoNavigationActivity
import ru.cynetro.foodle.ui.termsofuse.TermsOfUseActivity
import ru.cynetro.foodle.util.bindView

class StartActivity : BaseActivity(), StartView {
    @Inject
    lateinit var presenter: StartPresenter

    /**
     * Request code for the intro screen; onActivityResult compares results against this same
     * value, so the two must stay equal.
     */
    private var introRequestCode = 0

    /** Runs the delayed start; what it still holds is dropped when the screen is destroyed. */
    private val handler = Handler()

    val animationView by bindView<LottieAnimationView>(R.id.animationView)
    val enterUrlCardView by bindView<CardView>(R.id.enterUrlCardView)
    val enterUrlEditText by bindView<EditText>(R.id.enterUrlEditText)
    val enterHostEditText by bindView<EditText>(R.id.enterHostEditText)
    val buttonOk by bindView<Button>(R.id.buttonOk)
    val buttonBack by bindView<ImageView>(R.id.buttonBack)
    val wlloading by bindView<RelativeLayout>(R.id.wlloading)


    companion object Launcher {
        // Explicit intent with no extras, so the push and notification checks find nothing on a
        // start made through it.
        fun createIntent(context: Context): Intent {
            return Intent(context, StartActivity::class.java)
        }
    }

    /**
     * Reads the first configured locale (the locale list on N and later, the old field before
     * that) and lowercases its string form. Any locale string containing one of the listed
     * substrings selects "ru", and all others select "en". For example, "uk_ua" contains "_ua" and
     * gives "ru", "kk_kz" contains "kz" and gives "ru", and "en_us" gives "en".
     */
    private fun applyLocale() {
        val locale: Locale?
        val context: Context
        val resources = resources
        val dm = resources.displayMetrics

        val config = resources.configuration
        locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) config.locales[0] else config.locale
        val systemLanguage = locale.toString().lowercase()
        Log.v("device locale: ", systemLanguage.lowercase())
        var language = "en"
        if (systemLanguage.contains("ru")
                || systemLanguage.contains("ru_")
                || systemLanguage.contains("_by")
                || systemLanguage.contains("kz")
                || systemLanguage.contains("_ua")
                || systemLanguage.contains("uz")
                || systemLanguage.contains("_kg")
                || systemLanguage.contains("_md")
                || systemLanguage.contains("Tajikistan??")
                || systemLanguage.contains("_am")
                || systemLanguage.contains("Turkmenistan??")) {
            language = "ru"
        }
        // The presenter learns the language before this activity's resources are switched to it.
        presenter.setLocale(language)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(Locale(language.lowercase()))
        } else {
            config.locale = Locale(language.lowercase())
        }
        context = this

        // Rewrites this activity's Resources to the chosen language in place. Settings load only
        // after that, and the presenter's callbacks into this view follow from loadSettings.
        context.resources.updateConfiguration(config, dm)
        presenter.loadSettings()
    }

    /**
     * The messaging service is started on every call. A launch intent that carries a push action
     * and yields a task stack resets analytics and starts that stack instead of the normal start.
     * A missing action, or a null builder, both fall through to prepareStart.
     */
    private fun handlePushIntent() {
        startService(Intent(this, AppFirebaseMessagingService::class.java))
        if (AppFirebaseMessagingService.hasActionExtra(intent)) {
            val taskBuilder = AppFirebaseMessagingService.createTaskStackFromIntent(this, intent)
            if (taskBuilder != null) {
                Log.v("pushTesting", "push recieved!")
                presenter.resetAnalytics()
                taskBuilder.startActivities()
            } else {
                presenter.prepareStart()
            }
        } else {
            presenter.prepareStart()
        }
    }

    /**
     * The id is parsed with toInt, so a non-numeric id throws NumberFormatException before
     * anything opens.
     */
    override fun showMessage(id: String) {
        val intent = RestaurantInfoNavigationActivity.createIntent(this, id.toInt())
        startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Logged-in users reach openStartScreen after 1000 ms, and others get loadStartScreen at once.
     * Push handling below runs in both cases.
     */
    override fun showMainScreen() {
        animationView.visibility = View.INVISIBLE
        if (!presenter.isLoggedIn()) {
            presenter.loadStartScreen()
        } else {
            // This runnable is removed in onDestroy, so it cannot fire after the screen is gone.
            handler.postDelayed({ presenter.openStartScreen() }, 1000)
        }


        val i = intent

        val extras = i.extras


        if (extras != null) {
            val notificationTest = extras.getParcelable<NotificationTest>("notification")
            extras.getString("title")
            extras.getString("body")
            extras.getString("sound")
            // Every extra is logged through getString, so values stored under non-String types log
            // as null.
            for (key in intent.extras!!.keySet()) {
                Log.d("notification_test", "Key: " + key + " Value: " + intent.extras!!.getString(key))
            }
        }

        if (intent.hasExtra("notification")) {
            intent
        }
        if (intent.hasExtra("title")) {
            intent
        }
        if (intent.hasExtra("body")) {
            intent
        }
        if (intent.hasExtra("sound")) {
            intent
        }
        handlePushIntent()

    }

    override fun showItems(onboardings: List<ConfigOnbording>) {
        animationView.cancelAnimation()
        // The cast requires the presenter's list to really be an ArrayList; any other List throws
        // ClassCastException. The result returns to onActivityResult with introRequestCode.
        val intent = IntroActivity.newIntent(this, onboardings as ArrayList<ConfigOnbording>)
        startActivityForResult(intent, introRequestCode)

    }

    lateinit var appUpdateManager: AppUpdateManager
    lateinit var appUpdateInfoTask: Task<AppUpdateInfo>
    /**
     * "softupdate" maps to flexible (0) and "hardupdate" to immediate (1); any other string keeps
     * 0. The listeners attach to the task created in the latest onResume.
     */
    override fun showTitle(update: String) {
        // update type: 0 = flexible, 1 = immediate
        var type: Int = 0;
        when (update) {
            "softupdate" -> {
                type = 0
            }
            "hardupdate" -> {
                type = 1
            }
        }

        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->

            // availability: 2 = update available, 3 = developer-triggered update in progress
            if (appUpdateInfo.updateAvailability() == 2
                    && appUpdateInfo.isUpdateTypeAllowed(type)) {
                // Both update branches hand control to the update flow with code 777. Only the
                // final else branch and the failure listener continue the normal start.
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, type, this, 777)
            } else if (appUpdateInfo.updateAvailability() == 3){
                // If an in-app update is already running, resume the update.
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, type, this, 777)
            }else{
                presenter.openStartScreen()
            }
        }
        appUpdateInfoTask.addOnFailureListener { exception ->
            Log.v("appUpdateInfoTask", "exception:" + exception.toString())
            presenter.openStartScreen()
        }
    }


    override fun showLoading() {
        // The terms screen opens with openOption set to "terms"; hideLoading below finishes this
        // activity.
        startActivity(TermsOfUseActivity.createIntent(this).putExtra("openOption", "terms"))
    }

    override fun hideLoading() {
        finish()
    }

    override fun showError(id: String) {

    }

    /**
     * Opens the map screen with a fade transition taken from this app's own anim resources.
     */
    override fun showEmptyState() {
        val intent = MapActivity.createIntent(this)
        startActivity(intent)
        overridePendingTransition(R.anim.com_mixpanel_android_fade_in, R.anim.com_mixpanel_android_fade_out)
    }

    /**
     * openStartScreen runs first for every result. For example, when the intro returns RESULT_OK
     * with code 0, openStartScreen runs and then prepareStart. A resultCode of 777 triggers
     * openStartScreen a second time.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.openStartScreen()
        if (resultCode == RESULT_OK) {
            if (requestCode == introRequestCode) {
                presenter.prepareStart()
            }
        } else
            if (resultCode == 777){
                presenter.openStartScreen()

            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before presenter.attachView and before applyLocale, since both use
        // the presenter. requestWindowFeature has to precede setContentView, and the bound views
        // are only usable after setContentView.
        component?.injectStartActivity(this)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_start)
        presenter.attachView(this)


        // Passing the activity to each listener scopes it to this activity's lifecycle. When no
        // link is present the data is null, nothing is handed to the presenter, and "null" is
        // logged.
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                .addOnSuccessListener(this, OnSuccessListener { pendingDynamicLinkData ->
                    var deepLink: Uri? = null
                    if (pendingDynamicLinkData != null) {
                        deepLink = pendingDynamicLinkData.link
                        presenter.handleDeepLink(deepLink!!)
                    }

                    Log.v("DeepLinkActivity", deepLink.toString())
                })
                .addOnFailureListener(this, OnFailureListener { e ->
                    Log.w("DeepLinkActivity", "getDynamicLink:onFailure", e)
                })

        animationView.visibility = View.INVISIBLE
        wlloading.visibility = View.VISIBLE
        applyLocale()

    }

    /**
     * Pending delayed calls are dropped before the presenter lets go of this view, so none can
     * reach a detached presenter.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        presenter.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        // A new manager and a new info task are created on every resume, so showTitle always
        // listens to the most recent query.
        appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
        appUpdateInfoTask = appUpdateManager.appUpdateInfo
        super.onResume()
    }
}
