/*
 * Shows a full-screen banner built from intent extras and passes button taps to an injected
 * BannerPresenter, which answers through the BannerView callbacks to close, open authorization or
 * open the promo code screen. createIntent packs the banner fields and button list into extras,
 * and onCreate reads them back to set the text, the background and one of three button layouts
 * chosen by the banner type. Injection has to run before attachView, because the presenter is a
 * lateinit field. Button labels keep the order of the list given to createIntent.
 */
package ru.cynetro.foodle.ui.banner

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import foodle.platform.gdjx.R
import javax.inject.Inject
import ru.cynetro.foodle.model.BannerButtons
import ru.cynetro.foodle.ui.authorize.AuthorizeActivity
import ru.cynetro.foodle.base.BaseActivity
import ru.cynetro.foodle.ui.promocode.PromoCodeActivity
import ru.cynetro.foodle.util.bindView

class BannerActivity : BaseActivity(), BannerView {

    @Inject
    lateinit var presenter: BannerPresenter

    private val viewBanner by bindView<ConstraintLayout>(R.id.viewBanner)
    private val textViewTitle by bindView<TextView>(R.id.textViewTitle)
    private val textViewSubtitle by bindView<TextView>(R.id.textViewSubtitle)
    private val buttonLayoutOne by bindView<RelativeLayout>(R.id.buttonLayoutOne)
    private val buttonLayoutTwo by bindView<RelativeLayout>(R.id.buttonLayoutTwo)
    private val buttonLayoutThree by bindView<RelativeLayout>(R.id.buttonLayoutThree)
    private val closeButtonNative by bindView<ImageView>(R.id.closeButtonNative)
    private val imageView by bindView<ImageView>(R.id.imageView)

    /**
     * Defaults to 0 when the extra is absent; 0 or any value other than 1, 2 or 3 matches no
     * branch below, so no button layout is made visible.
     */
    private val bannerType: Int by lazy { intent.getIntExtra("bannerType", 0) }
    /**
     * A missing colour becomes an empty string, which onCreate treats as no colour; stored values
     * carry no leading '#', which is added before parsing.
     */
    private val bannerColor1: String by lazy { intent.getStringExtra("bannerColor1") ?: "" }
    private val bannerColor2: String by lazy { intent.getStringExtra("bannerColor2") ?: "" }
    private val bannerButtons: HashMap<String, String> by lazy { intent.getSerializableExtra("bannerButtons") as HashMap<String, String> }
    /**
     * Labels in the order passed to createIntent; types 1 to 3 read index 0, so they need at least
     * one entry.
     */
    private val bannerButtonKeys: ArrayList<String> by lazy { intent.getSerializableExtra("bannerButtonsKeys") as ArrayList<String> }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before attachView, since it is what sets the presenter field.
        component?.injectBannerActivity(this)

        setContentView(R.layout.activity_banner)
        presenter.attachView(this)
        presenter.subscribeErrors()

        textViewTitle.text = intent.getStringExtra("bannerTitle")
        textViewSubtitle.text = intent.getStringExtra("bannerText")

        // Both colours give a gradient and only the first gives a solid fill; a second colour
        // without a first leaves the layout's own background.
        if (bannerColor1.isNotEmpty() && bannerColor2.isNotEmpty()) {
            applyGradientBackground(bannerColor1, bannerColor2)
        } else if (bannerColor1.isNotEmpty()) {
            viewBanner.setBackgroundColor(Color.parseColor("#$bannerColor1"))
        }

        // The banner type selects which button layout is shown
        when (bannerType) {
            // Type 1 shows a single close button labelled with the first text.
            1 -> {
                buttonLayoutOne.visibility = View.VISIBLE

                buttonLayoutOne.findViewById<Button>(R.id.closeButton)!!.apply {
                    text = bannerButtonKeys[0]
                    setOnClickListener {
                        presenter.onFinished()
                    }
                }
            }
            // Type 2 pairs a close button (first text) with a continue button.
            2 -> {
                buttonLayoutTwo.visibility = View.VISIBLE

                buttonLayoutTwo.findViewById<Button>(R.id.closeButton)!!.apply {
                    text = bannerButtonKeys[0]
                    setOnClickListener {
                        presenter.onFinished()
                    }
                }

                buttonLayoutTwo.findViewById<Button>(R.id.otherButton)!!.apply {
                    // With only one label, the continue button keeps the text set in the layout.
                    if (bannerButtonKeys.size > 1) {
                        text = bannerButtonKeys[1]
                    }
                    setOnClickListener {
                        presenter.onContinue()
                    }
                }
            }
            // Type 3 shows one action button plus a separate close icon.
            3 -> {
                buttonLayoutThree.visibility = View.VISIBLE
                closeButtonNative.visibility = View.VISIBLE

                buttonLayoutThree.findViewById<Button>(R.id.actionButton)!!.apply {
                    // The second label is preferred, so for ["Later", "Go"] the action button
                    // reads "Go"; with only ["Go"] it falls back to the first.
                    if (bannerButtonKeys.size > 1) {
                        text = bannerButtonKeys[1]
                    } else {
                        text = bannerButtonKeys[0]
                    }
                    setOnClickListener {
                        presenter.onContinue()
                    }
                }

                closeButtonNative.setOnClickListener {
                    presenter.onFinished()
                }
            }
        }
    }

    /**
     * For "FF0000" and "0000FF" the banner runs from red at the top left to blue at the bottom
     * right.
     */
    private fun applyGradientBackground(color1: String, color2: String) {
        val colors = intArrayOf(
            Color.parseColor("#$color1"),
            Color.parseColor("#$color2")
        )
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TL_BR, colors)
        // Zero radius keeps the corners square.
        gradientDrawable.cornerRadius = 0f
        viewBanner.background = gradientDrawable
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onBackPressed() {
        finish()
    }

    override fun openAuthorize() {
        // The new activity is started with the new-task flag and a fromBanner extra set to true.
        startActivity(AuthorizeActivity.createIntent(this).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("fromBanner", true)
        })
        // Finishing after the start removes the banner from the back stack.
        finish()
    }

    override fun close() {
        finish()
    }

    override fun openPromoCode() {
        startActivity(PromoCodeActivity.createIntent(this))
        finish()
    }

    companion object {
        fun createIntent(
            context: Context,
            id: String,
            title: String,
            text: String,
            type: Int,
            color1: String,
            color2: String,
            buttons: List<BannerButtons>
        ): Intent {
            // With duplicate button texts the map keeps the type of the last one, while the keys
            // list keeps every occurrence.
            val bannerButtons = HashMap<String, String>()
            val keys = ArrayList<String>()

            buttons.forEach { button ->
                bannerButtons[button.text] = button.type
                keys.add(button.text)
            }

            return Intent(context, BannerActivity::class.java).apply {
                putExtra("bannerId", id)
                putExtra("bannerTitle", title)
                putExtra("bannerText", text)
                putExtra("bannerType", type)
                putExtra("bannerColor1", color1)
                putExtra("bannerColor2", color2)
                putExtra("bannerButtons", bannerButtons)
                putExtra("bannerButtonsKeys", keys)
            }
        }
    }
}
