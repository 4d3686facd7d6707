/*
 * Inflates rest_info_fab_expandable into itself and forwards taps on either its wide or its
 * collapsed button to one listener. `startStretchAnimation` animates the wide button's width
 * toward its height. As it starts, the text fades out and the image fades in after a delay, and
 * `collapsed` becomes true only when that image fade ends. `shouldShowButton` and `showButton` let
 * callers check and switch which button layout is visible.
 */
package ru.cynetro.foodle.ui.restaurantinfo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import foodle.platform.gdjx.R
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.isVisible

class StretchableFabView(context: Context, attributeSet: AttributeSet) : RelativeLayout(context, attributeSet) {

    private val stretchableButton: RelativeLayout by bindView(R.id.stretchableButton)
    private val stretchableButtonTextView: TextView by bindView(R.id.stretchableButtonTextView)
    private val stretchableButtonImageView: ImageView by bindView(R.id.stretchableButtonImageView)
    private val stretchableButtonCollapsed: RelativeLayout by bindView(R.id.stretchableButtonCollapsed)

    var collapsed = false
    /**
     * All durations are in milliseconds. With the defaults, the image fade runs from 300 to 500
     * ms, so collapsed flips about 100 ms after the 400 ms width change ends.
     */
    var viewAnimationDuration = 400L
    var textAnimationDuration = 300L
    var imageAnimationDuration = 200L
    var imageAnimationDelay = 300L

    /**
     * Replaced by setClickListener. Both buttons call whatever lambda is current at tap time.
     */
    private var clickListener: () -> Unit = {}

    init {
        initViews()
    }

    fun setClickListener(listener: () -> Unit) {
        clickListener = listener
    }

    private fun initViews() {
        // Attaching to this view must happen before the bound child views are used, so initViews
        // runs from init.
        inflate(context, R.layout.rest_info_fab_expandable, this)

        stretchableButtonCollapsed.setOnClickListener {
            clickListener()
        }
        stretchableButton.setOnClickListener {
            clickListener()
        }
    }

    fun startStretchAnimation() {
        // The button's width is stretched until it equals its height
        val fromWidth = stretchableButton.width
        // The sizes are read at call time. Before layout both are 0 and the animation has nothing
        // to change.
        val toWidth = stretchableButton.height

        val diff = (toWidth - fromWidth).toFloat()

        // Start animation
        val stretchAnimator: ValueAnimator = ValueAnimator.ofInt(fromWidth, toWidth).apply {
            duration = viewAnimationDuration
            addUpdateListener {
                val value = it.animatedValue as Int
                // Reassigning layoutParams makes the view request a new layout on each animation
                // frame.
                stretchableButton.layoutParams = stretchableButton.layoutParams.apply {
                    width = value
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // A listener set on a view's property animator stays for later animations, so
                    // a no-op listener is set here.
                    stretchableButtonTextView.animate().alpha(0f).setDuration(textAnimationDuration).setListener(NoOpAnimatorEndListener())
                    // Alpha is set to 0 before the view becomes visible, so the image does not
                    // flash at full opacity.
                    stretchableButtonImageView.alpha = 0f
                    stretchableButtonImageView.visibility = View.VISIBLE
                    stretchableButtonImageView.animate().alpha(1f).setDuration(imageAnimationDuration).setStartDelay(imageAnimationDelay).setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            collapsed = true
                        }
                    })
                }

                override fun onAnimationEnd(animation: Animator) {}
            })
        }
        stretchAnimator.start()
    }

    fun shouldShowButton(): Boolean {
        // Returns true once collapsed. Otherwise it returns true only while the wide button is not
        // visible.
        return if (collapsed) true else stretchableButton.isVisible.not()
    }

    fun showButton() {
        stretchableButtonCollapsed.visibility = View.GONE
        stretchableButton.visibility = View.VISIBLE
    }

    private class NoOpAnimatorEndListener : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {}
    }
}
