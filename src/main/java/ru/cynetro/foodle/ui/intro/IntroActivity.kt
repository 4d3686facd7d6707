/*
 * Runs the onboarding screen: a ViewPager filled either from a parcelable list passed in through
 * newIntent or, when that list is absent or empty, from an injected static adapter. The Next
 * button steps forward one page, and on the last page it asks the presenter to finish. The skip
 * text asks the presenter to finish from any page. A page-scroll listener resizes the Next button
 * and fades the skip text, and it treats a second settled scroll callback on the last page as a
 * request to finish. The presenter is attached in onCreate after injection and detached in
 * onDestroy, and onIntroFinished returns RESULT_OK and closes the screen.
 */
package ru.cynetro.foodle.ui.intro

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import foodle.platform.gdjx.R
import me.relex.circleindicator.CircleIndicator
import ru.cynetro.foodle.ResourceIds
import ru.cynetro.foodle.model.ConfigOnbording
import ru.cynetro.foodle.base.BaseActivity
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.dpToPx
import javax.inject.Inject

class IntroActivity : BaseActivity(), IntroView {

    companion object {
        /**
         * Key shared by newIntent, which writes the list, and onCreate, which reads it back.
         */
        private const val EXTRA_ONBOARDINGS = "intro_onboardings"

        /**
         * The RESULT_OK set in onIntroFinished only reaches a caller that started this intent for
         * a result.
         */
        fun newIntent(context: Context, onboardings: ArrayList<ConfigOnbording>): Intent {
            val intent = Intent(context, IntroActivity::class.java)
            intent.putParcelableArrayListExtra(EXTRA_ONBOARDINGS, onboardings)
            return intent
        }
    }

    @Inject lateinit var presenter: IntroPresenter

    /**
     * Used only when the intent carries no onboardings; only one of the two adapters is ever set
     * on the pager.
     */
    @Inject lateinit var introAdapter: IntroStaticPagerAdapter

    @Inject lateinit var introDynamicAdapter: IntroPagerAdapter

    /**
     * These views are first read in onCreate, after setContentView has inflated activity_intro.
     */
    private val textButtonSkip: AppCompatTextView by bindView(R.id.textButtonSkip)
    private val buttonNext: AppCompatButton by bindView(R.id.buttonNext)
    private val viewPager: ViewPager by bindView(R.id.viewPagerIntro)
    private val circleIndicator: CircleIndicator by bindView(R.id.circleIndicator)

    // Не даёт повторно вызвать onGetStartedClicked при прокрутке за последнюю страницу.
    private var pendingFinish = false

    /**
     * Counts consecutive scroll callbacks where the last page is settled at offset 0, and resets
     * on any other callback; the first such callback only moves it to 1, and the second one
     * requests finish.
     */
    private var overscrollCount = 0

    /**
     * Set only once the intro finishes from the last page and never reset, so after that the
     * resize and finish logic no longer runs.
     */
    private var lastPosition: Int = 0

    override fun onIntroFinished() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen before presenter and the adapters are first read below.
        component?.injectIntroActivity(this)
        setContentView(R.layout.activity_intro)
        presenter.attachView(this)

        // Null when the extra is absent; isNullOrEmpty sends both null and an empty list to the
        // static branch.
        val intentOnboardings = intent.getParcelableArrayListExtra<ConfigOnbording>(EXTRA_ONBOARDINGS)

        if (!intentOnboardings.isNullOrEmpty()) {
            introDynamicAdapter.setOnboardings(intentOnboardings)
            viewPager.adapter = introDynamicAdapter

            // With a count of 3, a tap on page 2 asks the presenter to finish, and a tap on page 1
            // moves to page 2.
            buttonNext.setOnClickListener {
                if (viewPager.currentItem == introDynamicAdapter.count - 1) {
                    presenter.onGetStartedClicked()
                } else {
                    viewPager.currentItem = viewPager.currentItem + 1
                }
            }

            // onPageScrolled fires many times during a drag and once when settled, and each call
            // starts a new width animator from the button's current width.
            viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    Log.v("introPager", "position $position")
                    Log.v("introPager", "counterPageScroll $overscrollCount")
                    // With a one-item list, size - 1 is 0 and matches the initial lastPosition, so
                    // the resize and finish logic below never runs for that list.
                    if (lastPosition == (intentOnboardings.size - 1)) {
                        viewPager.setOnTouchListener { view, event ->
                            if (event?.action == MotionEvent.ACTION_DOWN) {
                                event.toString()
                            }
                            view?.onTouchEvent(event) ?: true
                        }
                    } else {
                        val params: ViewGroup.LayoutParams = buttonNext.layoutParams
                        // The cast throws ClassCastException unless buttonNext is laid out inside
                        // a ConstraintLayout.
                        val layoutParams: ConstraintLayout.LayoutParams = params as ConstraintLayout.LayoutParams

                        // On the last page the button widens to the ConstraintLayout's width minus
                        // 32 dp; for example, a 400 px container with dpToPx(32) giving 32 makes
                        // 368 the target.
                        if (position == (introDynamicAdapter.count - 1)) {
                            val startWidth = layoutParams.width
                            val constraintLayout: ConstraintLayout = findViewById(ResourceIds.secondId)!!
                            val endWidth = constraintLayout.width - dpToPx(32)
                            val dx = (endWidth - startWidth).toFloat()
                            val anim: ValueAnimator = ValueAnimator.ofInt(startWidth, endWidth)
                            anim.addUpdateListener { valueAnimator ->
                                val value = valueAnimator.animatedValue as Int
                                // Alpha drops from 1 as the animation progresses, and the skip
                                // text stays visible only while alpha is above 0.8; for start 200
                                // and end 400, a value of 230 gives 0.85 (shown) and 250 gives
                                // 0.75 (hidden).
                                val alpha = (1 - ((value - startWidth) / dx))
                                textButtonSkip.alpha = if (alpha > 0.8) alpha else 0f
                                // This mutates the button's own params object, and requestLayout
                                // makes the new width take effect.
                                layoutParams.width = value
                                buttonNext.requestLayout()
                                buttonNext.x = buttonNext.x / 2 + dpToPx(10)
                            }
                            anim.start()
                        } else {
                            val startWidth = layoutParams.width
                            // On any other page the button shrinks back to 127 dp.
                            val endWidth = dpToPx(127)
                            val dx = (startWidth - endWidth).toFloat()
                            val anim: ValueAnimator = ValueAnimator.ofInt(startWidth, endWidth)
                            anim.addUpdateListener { valueAnimator ->
                                val value = valueAnimator.animatedValue as Int
                                // Alpha rises toward 1 as the width nears the target, and it is 1
                                // when nothing moves; for start 368 and end 127, a value of 368
                                // gives 0 (hidden) and 151 gives about 0.90 (shown).
                                val alpha = if (dx != 0f && endWidth != value) 1 - ((value - endWidth) / dx) else 1f
                                textButtonSkip.alpha = if (alpha != Float.NaN) { if (alpha > 0.8) alpha else 0f } else 1f
                                layoutParams.width = valueAnimator.animatedValue as Int
                                buttonNext.requestLayout()
                            }
                            anim.start()
                        }
                        // pendingFinish makes sure the presenter is asked to finish only once,
                        // even though settled callbacks keep arriving.
                        if ((position == introDynamicAdapter.count - 1) &&
                            ((positionOffset == 0.0f) && !pendingFinish)
                        ) {
                            if (overscrollCount != 0) {
                                pendingFinish = true
                                presenter.onGetStartedClicked()
                            }
                            overscrollCount++
                        } else {
                            overscrollCount = 0
                        }
                        // Recorded only after finish was requested on the last index, which
                        // switches every later callback to the branch above.
                        if (position == (intentOnboardings.size - 1) && pendingFinish) lastPosition = position
                    }
                }
            })
        } else {
            // This fallback mirrors the dynamic branch, but it compares lastPosition against the
            // fixed index 2 where the dynamic branch uses the list size.
            viewPager.adapter = introAdapter

            // Same step-or-finish rule as the dynamic branch, based on introAdapter.count.
            buttonNext.setOnClickListener {
                if (viewPager.currentItem == introAdapter.count - 1) {
                    presenter.onGetStartedClicked()
                } else {
                    viewPager.currentItem = viewPager.currentItem + 1
                }
            }

            viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    Log.v("introPager", "position $position")
                    Log.v("introPager", "counterPageScroll $overscrollCount")
                    if (lastPosition == 2) {
                        viewPager.setOnTouchListener { view, event ->
                            if (event?.action == MotionEvent.ACTION_DOWN) {
                                event.toString()
                            }
                            view?.onTouchEvent(event) ?: true
                        }
                    } else {
                        val params: ViewGroup.LayoutParams = buttonNext.layoutParams
                        val layoutParams: ConstraintLayout.LayoutParams = params as ConstraintLayout.LayoutParams

                        // Same widen and shrink animations as the dynamic branch, keyed to
                        // introAdapter's last index.
                        if (position == (introAdapter.count - 1)) {
                            val startWidth = layoutParams.width
                            val constraintLayout: ConstraintLayout = findViewById(ResourceIds.secondId)!!
                            val endWidth = constraintLayout.width - dpToPx(32)
                            val dx = (endWidth - startWidth).toFloat()
                            val anim: ValueAnimator = ValueAnimator.ofInt(startWidth, endWidth)
                            anim.addUpdateListener { valueAnimator ->
                                val value = valueAnimator.animatedValue as Int
                                val alpha = (1 - ((value - startWidth) / dx))
                                textButtonSkip.alpha = if (alpha > 0.8) alpha else 0f
                                layoutParams.width = value
                                buttonNext.requestLayout()
                                buttonNext.x = buttonNext.x / 2 + dpToPx(10)
                            }
                            anim.start()
                        } else {
                            val startWidth = layoutParams.width
                            val endWidth = dpToPx(127)
                            val dx = (startWidth - endWidth).toFloat()
                            val anim: ValueAnimator = ValueAnimator.ofInt(startWidth, endWidth)
                            anim.addUpdateListener { valueAnimator ->
                                val value = valueAnimator.animatedValue as Int
                                val alpha = if (dx != 0f && endWidth != value) 1 - ((value - endWidth) / dx) else 1f
                                textButtonSkip.alpha = if (alpha != Float.NaN) { if (alpha > 0.8) alpha else 0f } else 1f
                                layoutParams.width = valueAnimator.animatedValue as Int
                                buttonNext.requestLayout()
                            }
                            anim.start()
                        }
                        // Same two-callback rule on the last page: the first settled callback arms
                        // overscrollCount, and the second one requests finish.
                        if ((position == introAdapter.count - 1) &&
                            ((positionOffset == 0.0f) && !pendingFinish)
                        ) {
                            if (overscrollCount != 0) {
                                pendingFinish = true
                                presenter.onGetStartedClicked()
                            }
                            overscrollCount++
                        } else {
                            overscrollCount = 0
                        }
                        if (position == 2 && pendingFinish) lastPosition = position
                    }
                }
            })
        }

        // Placed after both branches so the indicator binds to whichever adapter was set.
        circleIndicator.setViewPager(viewPager)

        // Skip asks the presenter to finish from any page, without checking or setting
        // pendingFinish.
        textButtonSkip.setOnClickListener {
            presenter.onGetStartedClicked()
        }
    }

    override fun onDestroy() {
        // The view is detached before super.onDestroy, so the presenter stops holding this
        // activity as it is torn down.
        presenter.detachView()
        super.onDestroy()
    }

    // Кнопка «назад» на экране интро ничего не делает.
    override fun onBackPressed() {}
}
