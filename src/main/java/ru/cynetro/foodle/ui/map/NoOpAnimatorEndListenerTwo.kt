/*
 * Animator end listener with an empty body, for animations needing no follow-up.
 */
package ru.cynetro.foodle.ui.map

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class NoOpAnimatorEndListenerTwo : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
    }
}
