package ru.cynetro.foodle.base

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
}
