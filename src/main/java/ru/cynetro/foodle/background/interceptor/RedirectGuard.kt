package ru.cynetro.foodle.background.interceptor

import android.os.SystemClock

/**
 * Lets one return to the start screen through at a time: a burst of 401 answers (several requests
 * in flight when the session ends) opens the start screen once.
 */
object RedirectGuard {

    private const val QUIET_MILLIS = 2000L

    private var lastRedirectAt = -QUIET_MILLIS

    @Synchronized
    fun isRedirectAllowed(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastRedirectAt < QUIET_MILLIS) return false
        lastRedirectAt = now
        return true
    }
}
