package ru.cynetro.foodle.base

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import ru.cynetro.foodle.FoodleApp
import ru.cynetro.foodle.di.ActivityInjector
import ru.cynetro.foodle.di.DaggerAppComponent
import ru.cynetro.foodle.di.providers.ActivityModule

/** The base of every screen: hands out the screen's injector, built from the app graph on first use. */
abstract class BaseActivity : AppCompatActivity() {

    val component: ActivityInjector? by lazy {
        DaggerAppComponent.builder()
            .appComponent((application as FoodleApp).appComponent)
            .activityModule(ActivityModule(this))
            .build()
    }

    val appComponent: ActivityInjector?
        get() = component

    private val resultCallbacks = HashMap<Int, (Intent) -> Unit>()

    /** Starts a screen for its result; the callback gets the result's data when it comes back with RESULT_OK and data. */
    fun startForResult(intent: Intent, requestCode: Int, callback: (Intent) -> Unit) {
        resultCallbacks[requestCode] = callback
        startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val callback = resultCallbacks.remove(requestCode)
        if (resultCode == RESULT_OK && data != null) callback?.invoke(data)
    }
}
