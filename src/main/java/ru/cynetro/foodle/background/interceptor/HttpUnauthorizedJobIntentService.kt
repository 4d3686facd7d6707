/*
 * Handles an unauthorized-response signal as queued background work. If the repository still holds
 * a token, it clears the session state. Then, if the redirect guard allows it, it launches the
 * start screen on a fresh task with the old task cleared. Injection happens in onCreate, before
 * any work is handled.
 */
package ru.cynetro.foodle.background.interceptor

import android.content.Context
import android.content.Intent
import android.os.Handler

import androidx.core.app.JobIntentService

import ru.cynetro.foodle.FoodleApp
import ru.cynetro.foodle.domain.AppRepository
import ru.cynetro.foodle.ui.start.StartActivity

import javax.inject.Inject

class HttpUnauthorizedJobIntentService : JobIntentService() {

    companion object {

        private val JOB_ID = 1001

        fun enqueue(context: Context) {
            JobIntentService.enqueueWork(context, HttpUnauthorizedJobIntentService::class.java, JOB_ID, Intent())
        }
    }

    @Inject
    lateinit var dataManager: AppRepository

    private val handler = Handler()

    private fun redirectToStart() {
        if (RedirectGuard.isRedirectAllowed()) {
            // onHandleWork runs on a worker thread, so the activity launch is posted to the
            // handler created along with the service.
            handler.post(object : Runnable {
                override fun run() {
                    val startIntent = StartActivity.createIntent(this@HttpUnauthorizedJobIntentService)
                    startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(startIntent)
                }
            })
        }
    }

    override fun onHandleWork(intent: Intent) {
        if (dataManager.hasToken()) {
            dataManager.clearSessionState()
            redirectToStart()
        }
    }

    override fun onCreate() {
        super.onCreate()
        (applicationContext as FoodleApp).appComponent.injectHttpUnauthorizedJobIntentService(this)
    }
}
