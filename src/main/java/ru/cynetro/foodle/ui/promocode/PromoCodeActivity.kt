/*
 * Shows the user's promo code, which a presenter loads, and lets the user copy it or share it.
 * initContent attaches the presenter, and onDestroy detaches it. The presenter then fills the
 * screen through showPromoCode, showDiscount, showDiscountLabel, showBanner and showShortLink. The
 * short link is kept in shareUri and added after the code text by the copy button and every share
 * path. Each social icon checks whether its app is installed: if so, it shares straight to that
 * app (Facebook goes through the SDK ShareDialog), and if not, it falls back to the system
 * chooser.
 */
package ru.cynetro.foodle.ui.promocode

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import foodle.platform.gdjx.R
import javax.inject.Inject
import ru.cynetro.foodle.navigation.BaseNavigationActivity
import ru.cynetro.foodle.model.Banner
import ru.cynetro.foodle.ui.banner.BannerActivity
import ru.cynetro.foodle.ui.common.ToolbarHost
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.showSnackbar

/**
 * Implements PromoCodeView so the presenter can push data into the screen, and supplies its layout
 * and error, loading and data views to the base class through the overridden properties.
 */
class PromoCodeActivity : BaseNavigationActivity(), PromoCodeView {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, PromoCodeActivity::class.java)
        }
    }

    /**
     * Set only by showShortLink and read by the copy and share paths; callers outside can read it
     * but not assign it.
     */
    var shareUri: Uri? = null
        private set


    /**
     * These package names are tested with checkPackageInstalled; the first three are also used as
     * explicit ACTION_SEND targets, while Facebook sharing goes through ShareDialog instead.
     */
    val vkPackage = "com.vkontakte.android"
    val whatsAppPackage = "com.whatsapp"
    val instagramPackage = "com.instagram.android"
    val facebookPackage = "com.facebook.katana"

    /**
     * Filled by injectDependencies; because it is lateinit, any access before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var promoCodePresenter: PromoCodePresenter

    override fun injectDependencies() {
        // If component is null, the safe call skips injection and the presenter stays
        // uninitialised.
        component?.injectPromoCodeActivity(this)
    }

    override val layoutResId = R.layout.activity_promocode
    override val currentTabIndex = 4

    override val toolbar by bindView<Toolbar>(R.id.toolbar)
    override val viewError by bindView<View>(R.id.viewError)
    override val viewLoading by bindView<View>(R.id.viewLoading)
    override val viewData by bindView<RelativeLayout>(R.id.viewData)
    override val textViewErrorMessage by bindView<TextView>(R.id.textViewErrorMessage)
    override val buttonRetry by bindView<Button>(R.id.buttonRetry)
    private val textViewPromoCode by bindView<TextView>(R.id.textViewPromoCode)
    private val copyButton by bindView<Button>(R.id.copyButton)
    private val shareButton by bindView<Button>(R.id.shareButton)
    private val textViewContent by bindView<TextView>(R.id.textViewContent)
    private val textViewTitle by bindView<TextView>(R.id.textViewTitle)
    private val vkImageView by bindView<ImageView>(R.id.vkImageView)
    private val whatsAppImageView by bindView<ImageView>(R.id.whatsAppImageView)
    private val instagramImageView by bindView<ImageView>(R.id.instagramImageView)
    private val facebookImageView by bindView<ImageView>(R.id.facebookImageView)



    private fun setupToolbar() {
        toolbar.title = getString(R.string.promocode_activity_toolbar_title)
        setNavigationIcon(ToolbarHost.NavigationIcon.BLACK_SANDWICH)

        // The toolbar gets the profile menu resource, not one of its own.
        toolbar.inflateMenu(R.menu.menu_profile)
    }

    override fun onDestroy() {
        // Mirrors attachView in initContent, so the presenter no longer holds this view once
        // teardown runs.
        promoCodePresenter.detachView()
        super.onDestroy()
    }

    override fun initContent(savedInstanceState: Bundle?) {
        setupToolbar()
        // Attached before start and loadPromoCode so the presenter's callbacks have a view to
        // reach.
        promoCodePresenter.attachView(this)
        promoCodePresenter.apply {
            start()
            loadPromoCode()
        }

        copyButton.setOnClickListener { _: View? ->
            if (textViewPromoCode.text.isNotEmpty()) {
                Log.v("PRROMOCODE", textViewPromoCode.text.toString())
                val shareWithText = String.format(
                    promoCodePresenter.locale,
                    textViewPromoCode.text.toString(),
                    textViewPromoCode.text
                )
                // Until showShortLink has run, shareUri is null and only the code text is copied.
                val shareWithText2 = shareUri?.let { "$shareWithText $it" } ?: shareWithText
                copyTextToClipboard(this, shareWithText2)
            } else {
                copyTextToClipboard(this, promoCodePresenter.userToken)
                Log.v("PRROMOCODE", textViewPromoCode.text.toString())
            }
        }
        // The generic share button always opens the chooser, whatever apps are installed.
        shareButton.setOnClickListener { shareViaChooser() }
        // Installed app gets a targeted intent; otherwise the chooser is shown.
        vkImageView.setOnClickListener {
            if (checkPackageInstalled(vkPackage))
                shareToPackage(vkPackage)
            else
                shareViaChooser()
        }
        whatsAppImageView.setOnClickListener {
            if (checkPackageInstalled(whatsAppPackage))
                shareToPackage(whatsAppPackage)
            else
                shareViaChooser()
        }
        instagramImageView.setOnClickListener {
            if (checkPackageInstalled(instagramPackage))
                shareToPackage(instagramPackage)
            else
                shareViaChooser()
        }
        facebookImageView.setOnClickListener {
            if (checkPackageInstalled(facebookPackage))
                shareToFacebook()
            else
                shareViaChooser()
        }

        // Requested after the listeners are set; a result of type 1 to 3 opens BannerActivity on
        // top of this screen.
        promoCodePresenter.loadBanner()
    }

    /**
     *  Подключение к фейсбуку
     */
    private fun shareToFacebook() {
        val shareWithText = String.format(
            promoCodePresenter.locale,
            textViewPromoCode.text.toString(),
            textViewPromoCode.text
        )
        Log.v("PRROMOCODE", shareWithText)
        // If the SDK cannot show link content, the chooser path is used, and it sends its own
        // analytics event; analytics is sent here only when the dialog is actually shown.
        if(ShareDialog.canShow(ShareLinkContent::class.java)){
            val shareLinkContent = ShareLinkContent.Builder()
                .setContentUrl(shareUri)
                .setQuote(shareWithText)
                .build()
            ShareDialog(this).show(shareLinkContent)
            promoCodePresenter.sendAnalyticsEvent()
        } else {
            shareViaChooser()
        }
    }


    override fun showPromoCode(promoCode: String) {
        textViewPromoCode.text = promoCode
    }

    override fun showDiscount(promoCodeText: String) {
        // The same value is passed for both format arguments of the resource template.
        textViewContent.text = String.format(getString(R.string.promocode_activity_text), promoCodeText, promoCodeText)
    }

    override fun showDiscountLabel(promoCodeTitleText: String) {
        textViewTitle.text = String.format(getString(R.string.promocode_activity_text_title), promoCodeTitleText, promoCodeTitleText)
    }

    override fun showBanner(banner: Banner) {
        // Only banner types 1, 2 and 3 open BannerActivity; any other type is ignored. The
        // banner's fields are passed one by one through createIntent.
        if (banner.type == 1 || banner.type == 2 || banner.type == 3) {
// сделать показ баннера только для тех типов которые реализованы
            val button = mutableListOf<Banner>()
            button.add(banner)
            button.add(banner)
            button.add(banner)
            button.add(banner)
            startActivity(
                BannerActivity.createIntent(
                    this,
                    banner.id,
                    banner.title,
                    banner.text,
                    banner.type,
                    banner.color,
                    banner.color2,
                    banner.buttons
                )
            )
        }
    }

    override fun showShortLink(link: String) {
        // Only stored; nothing already on screen changes, and the link is used the next time the
        // user copies or shares.
        shareUri = Uri.parse(link)
    }

    /**
     * Проверка наличия установленного приложения для шаринга
     */
    private fun checkPackageInstalled(packagename: String) : Boolean {
        val pm = packageManager
        // A missing package raises NameNotFoundException, which maps to false; any other exception
        // is not caught here.
        return try {
            pm.getPackageInfo(packagename, 1)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }


    /**
     * Копирование в буфер обмена
     */
    private fun copyTextToClipboard(context: Context, text: CharSequence) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Replaces the current primary clip, then confirms with a snackbar anchored to the
        // toolbar.
        val clip: ClipData = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
        showSnackbar(
            toolbar, context.getString(
                R.string.promocode_activity_snackbar_copy_message
            )
        )
    }

    /**
     * Шэринг через системное окно
     */
    private fun shareViaChooser() {
        // Sent before the chooser opens, so the event is counted even if the user cancels.
        promoCodePresenter.sendAnalyticsEvent()
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        val shareWithText = String.format(
            promoCodePresenter.locale,
            textViewPromoCode.text.toString(), textViewPromoCode.text
        )
        val shareWithText2 = shareUri?.let { "${shareWithText} ${it}" } ?: shareWithText
        share.putExtra(Intent.EXTRA_SUBJECT, shareWithText2)
        // Subject and body carry the same string, the code followed by the link when one is known.
        share.putExtra(Intent.EXTRA_TEXT, shareWithText2)
        startActivity(Intent.createChooser(share, "Share using"))
    }

    /**
     * Шэринг через активити приложения
     */
    private fun shareToPackage(packagename: String) {
        // If the target package has no activity for ACTION_SEND, ActivityNotFoundException sends
        // the user to the chooser instead.
        try {
            promoCodePresenter.sendAnalyticsEvent()
            val shareWithText = String.format(
                promoCodePresenter.locale,
                textViewPromoCode.text.toString(),
                textViewPromoCode.text
            )
            val share = Intent()
            share.action = Intent.ACTION_SEND
            share.putExtra(Intent.EXTRA_TEXT, shareUri?.let { "$shareWithText $it" } ?: shareWithText)
            share.type = "text/plain"
            // setPackage limits resolution to that app, so no chooser appears when it can handle
            // the intent.
            share.setPackage(packagename)
            startActivity(share)
            Log.v("PRROMOCODE", shareWithText)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            shareViaChooser()
        }
    }
}
