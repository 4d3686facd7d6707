package ru.cynetro.foodle

import android.app.Application
import android.content.Context
import ru.cynetro.foodle.di.AppComponent
import ru.cynetro.foodle.di.DaggerAppComponent2
import ru.cynetro.foodle.di.providers.AppModule
import timber.log.Timber

/** The Application: builds and keeps the app graph that screens and services inject from. */
class FoodleApp : Application() {

    lateinit var appComponent: AppComponent
        private set

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        appComponent = DaggerAppComponent2.builder().appModule(AppModule(this)).build()
        appComponent.authPreferences.registerServerErrorListener()
    }
}

val Context.appComponent get() = (applicationContext as FoodleApp).appComponent
