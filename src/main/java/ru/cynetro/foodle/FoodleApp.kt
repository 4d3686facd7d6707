package ru.cynetro.foodle

import android.app.Application
import android.content.Context
import com.facebook.FacebookSdk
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
        // The analytics screens and services log through it (its init provider is not run here).
        FacebookSdk.sdkInitialize(this)
        appComponent = DaggerAppComponent2.builder().appModule(AppModule(this)).build()
        appComponent.authPreferences.registerServerErrorListener()
    }
}

val Context.appComponent get() = (applicationContext as FoodleApp).appComponent
