/*
 * Runs the profile screen: it shows the avatar, name, email, phone, city, bonus level and bound
 * cards, and passes user actions to ProfilePresenter, which calls back into the ProfileView
 * methods implemented here. initContent attaches the view first, then sets up the toolbar and
 * click listeners, starts error observation and loads profile and cards, so the presenter and card
 * adapter must be injected before it runs. Changing the avatar goes through a chain of steps: the
 * bottom sheet, a permission request, the gallery or camera picker, ImageCropActivity, and finally
 * presenter.uploadAvatar. The ignoreResume flag is shared across that chain so onPause does not
 * save the profile while the user is away in a picker, and showTitle or a cancelled activity
 * result clears it again.
 */
package ru.cynetro.foodle.ui.profile

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.kbeanie.multipicker.api.CameraImagePicker
import com.kbeanie.multipicker.api.ImagePicker
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback
import com.kbeanie.multipicker.api.entity.ChosenImage
import com.mikhaellopez.circularimageview.CircularImageView
import com.tbruyelle.rxpermissions2.RxPermissions
import foodle.platform.gdjx.R
import io.reactivex.functions.Consumer
import java.io.File
import java.util.ArrayList
import ru.cynetro.foodle.navigation.BaseNavigationActivity
import ru.cynetro.foodle.model.Banner
import ru.cynetro.foodle.model.BindCard
import ru.cynetro.foodle.model.Profile
import ru.cynetro.foodle.ui.authorize.AuthorizeActivity
import ru.cynetro.foodle.ui.banner.BannerActivity
import ru.cynetro.foodle.ui.bonuses.BonusesActivity
import ru.cynetro.foodle.ui.common.ToolbarHost
import ru.cynetro.foodle.ui.imagecrop.ImageCropActivity
import ru.cynetro.foodle.ui.map.MapActivity
import ru.cynetro.foodle.ui.profileedit.EditAvatarBottomSheet
import ru.cynetro.foodle.ui.profileedit.ProfileEditActivity
import ru.cynetro.foodle.ui.profileedit.ProfileEditActions
import ru.cynetro.foodle.ui.promocodeterms.PromoCodeTermsActivity
import ru.cynetro.foodle.ui.restaurantinfo.RestaurantInfoNavigationActivity
import ru.cynetro.foodle.ui.restaurantslist.RestaurantsListActivity
import ru.cynetro.foodle.ui.selectlocation.SelectLocationActivity
import ru.cynetro.foodle.util.PhoneMaskEditText
import ru.cynetro.foodle.util.TipsDialogFragment
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.getPlaceholderOptions
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.hideSoftKeyboard
import ru.cynetro.foodle.util.onTextChanged
import ru.cynetro.foodle.util.show
import ru.cynetro.foodle.util.showSnackbar
import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.parser.PhoneNumberUnderscoreSlotsParser
import ru.tinkoff.decoro.slots.Slot
import ru.tinkoff.decoro.watchers.MaskFormatWatcher
import timber.log.Timber

/**
 * Also acts as the NumberPicker listener for the tips dialog opened by showProgressAt; its value
 * changes arrive in onValueChange.
 */
class ProfileActivity : BaseNavigationActivity(), ProfileView, ToolbarHost, NumberPicker.OnValueChangeListener {

    /**
     * Text shown by the bonus level dialog; showProfileDetails replaces it with formatted
     * presenter text before it attaches the click listener that displays it.
     */
    private var bonusLevelText: String = "Ваш уровень: ТАКОЙ_ТО. \nС каждой покупки Вам будут начислены бонусные баллы. Чем выше Ваш уровень, тем больше бонусов Вы получаете. \n\nБронзовый уровень - 4% от суммы\nСеребрянный - 6% от суммы\nЗолотой - 8% от суммы \nПлатиновый - 12% от суммы"

    companion object {
        /**
         * Plain explicit intent for this screen; reloadScreen also uses it to start a fresh copy
         * of the screen.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ProfileActivity::class.java)
        }
    }

    /**
     * RxPermissions bound to this activity, created the first time a permission request is made.
     */
    private val permissionsLazy by lazy { RxPermissions(this) }
    lateinit var presenter: ProfilePresenter
    lateinit var cardAdapter: ProfileCardsAdapter
    override val layoutResId: Int
        get() = R.layout.activity_profile

    /**
     * Both pickers are created lazily on first access and bound to this activity; setupListeners
     * points both at imagePickListener so gallery and camera results take the same path.
     */
    private val galleryPicker by lazy { ImagePicker(this) }
    private val cameraPicker by lazy { CameraImagePicker(this) }

    override val currentTabIndex: Int
        get() = 0

    /**
     * Set while the avatar editor, pickers or crop screen are open so onPause skips saving;
     * cleared by showTitle or by any non-OK activity result.
     */
    private var ignoreResume: Boolean = false

    /**
     * Mask watcher currently installed on the phone field, kept so it can be detached before a
     * different mask is installed.
     */
    private var phoneMaskWatcher: MaskFormatWatcher? = null

    /**
     * Makes setupTextWatchers add its presenter-forwarding watchers only once, even though
     * showProfileDetails calls it on every profile load.
     */
    private var textWatchersInstalled: Boolean = false


    /**
     * Only the first chosen image is used: its local file path is turned into a file Uri and sent
     * to ImageCropActivity, whose result comes back through onActivityResult. A null or empty list
     * does nothing.
     */
    private val imagePickListener = object : ImagePickerCallback {
        override fun onImagesChosen(images: MutableList<ChosenImage>?) {
            if (images != null && !images.isEmpty()) {
                val uri = Uri.fromFile(File(images.first().originalPath))
                val intent = ImageCropActivity.createIntent(this@ProfileActivity, uri)
                startActivityForResult(intent, ImageCropActivity.getRequestCode())
            }
        }

        // Picker errors are only logged; the user sees no message and ignoreResume stays as it
        // was.
        override fun onError(message: String?) {
            Timber.e(message)
        }
    }

    /**
     * Lets other code suppress the save in onPause the same way the avatar flow does.
     */
    fun setIgnoreResume(value: Boolean) {
        ignoreResume = value
    }


    /**
     * The order matters: the view is attached before any presenter call that may call back into
     * it, and listeners, including the card adapter, are in place before profile and cards load.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        presenter.attachView(this)
        setupToolbar()
        setupListeners()
        presenter.observeErrors()
        presenter.loadProfileAndCards()

    }

    override fun injectDependencies() {
        component?.injectProfileActivity(this)
    }

    override fun finishScreen() {
        finish()
    }

    /**
     * While loading, the empty-cards text takes the place of the card list; showCards reverses
     * this.
     */
    override fun showLoading() {
        textViewProfileEmptyCards.show()
        recyclerViewProfileCards.hide()
    }

    @SuppressLint("SetTextI18n")
    override fun showCardCount(cardCount: Int) {
        // The number is shown with a percent sign, so a value of 10 is rendered as "10%".
        textTipsPercent.text = "$cardCount%"
    }

    override fun showEmptyState() {
        startActivity(PromoCodeTermsActivity.createIntent(this))
    }

    override fun hideLoading() = ProfileView.ViewDelegate.bindView(this)

    override fun hideContent() = ProfileView.ViewDelegate.onStop(this)

    override fun showContent() = ProfileView.ViewDelegate.onStop(this)

    /**
     * Returns to the restaurants list with FLAG_ACTIVITY_CLEAR_TOP, which clears the activities
     * above an existing list instance, and closes this screen.
     */
    override fun showRetry() {
        val intent = RestaurantsListActivity.createIntent(this)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    /**
     * Rebuilds the screen by starting a new instance and finishing this one, so every view and
     * listener is set up again through initContent.
     */
    override fun reloadScreen() {
        startActivity(createIntent(this))
        finish()
    }

    override fun showError(id: String) {
        // The id must be a decimal integer string; toInt throws NumberFormatException for anything
        // else.
        val intent = RestaurantInfoNavigationActivity.createIntent(this, id.toInt())
        startActivity(intent)
    }

    override fun showCard(banner: Banner) {
        // Only banner types 1, 2 and 3 open BannerActivity with the banner's fields; any other
        // type is ignored without feedback.
        if(banner.type==1||banner.type==2||banner.type==3) {
            val bannerList = ArrayList<Banner>().also {
                it.add(banner)
                it.add(banner)
                it.add(banner)
                it.add(banner)
            }

            startActivity(BannerActivity.createIntent(
                this,
                banner.id,
                banner.title,
                banner.text,
                banner.type,
                banner.color,
                banner.color2,
                banner.buttons
            ))
        }
    }

    override fun showCardDialog(card: BindCard) {
        val title = getString(R.string.profile_confirm_remove_card_title)
        val message = getString(R.string.profile_confirm_remove_card_message)
        // A card is unbound only after the user confirms; the same BindCard object is handed back
        // to presenter.unbindCard.
        val dialog = ConfirmDialog(this, title, message)
        dialog.setOnConfirm {
            presenter.unbindCard(card)
        }
        dialog.show()
    }

    override fun hideRemoveDialog() {
        // Opens the system details page for this app, built from its own package name, so the user
        // can change app settings; notification state is read again in onResume through
        // sendAuthToken.
        startActivity(
            Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.fromParts("package", packageName, null)
            }
        )
    }

    override fun showProgressAt(progressCount: Int, maxValue: Int) {
        // The dialog is found by its class-name tag, so repeated calls do not stack a second tips
        // dialog while one is showing.
        val dialog = supportFragmentManager.findFragmentByTag(TipsDialogFragment::class.java.simpleName)

        if (dialog == null) {
            val fragment = TipsDialogFragment.factory.newInstance(progressCount, maxValue)
            // This activity receives the picker's value changes in onValueChange.
            fragment.setValueChangeListener(this)
            fragment.show(supportFragmentManager, TipsDialogFragment::class.java.simpleName)
        }
    }

    override fun hideContent2() {
        // Hides the invalid-email message and tints the field with the accent color; mutate gives
        // this field its own drawable so the color filter does not spread to other views that
        // share the same background.
        invalidEmailTextView.visibility = View.INVISIBLE
        editTextProfileEditEmail.background.mutate().setColorFilter(
            resources.getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP)
    }

    override fun showNoCards() {
        // Shows the invalid-email message and tints the field red; while the message is visible,
        // email edits no longer activate the save icon.
        invalidEmailTextView.visibility = View.VISIBLE
        editTextProfileEditEmail.background.mutate().setColorFilter(
            resources.getColor(R.color.bt_error_red), PorterDuff.Mode.SRC_ATOP)
    }

    override fun showCards(cards: List<BindCard>) {
        textViewProfileEmptyCards.hide()
        recyclerViewProfileCards.show()
        cardAdapter.setCards(cards)
    }

    override fun showProfile(profile: Profile) {
        // The profile's own city wins; without one, the city selected in dataManager is shown in
        // both the header and the edit field.
        if (profile.city != null) {
            textViewProfileCityName.text = profile.city!!.name
            editTextProfileEditCity.text = SpannableStringBuilder(profile.city!!.name)
        }else{
            textViewProfileCityName.text = dataManager.selectedCityName
            editTextProfileEditCity.text = SpannableStringBuilder(dataManager.selectedCityName)
        }
    }

    override fun showProfileDetails(profile: Profile) {
        // Inserts the bonus amount into the localized format string.
        textViewProfilePointsCount.text = String.format(
            getString(R.string.bonuses_activity_bonuses_amount_text), profile.bonusAmount)

        // An empty avatar URL loads a bundled drawable instead of a network image.
        if(profile.avatar.isEmpty()){
            Glide.with(this).load(R.drawable.bonus_background).apply(getPlaceholderOptions()).into(circularImageViewProfileAvatar)
        }else {
            Glide.with(this).load(profile.avatar).apply(getPlaceholderOptions()).into(circularImageViewProfileAvatar)
        }

        textViewProfileName.text = profile.name
        textViewProfileEmail.text = profile.email
        editTextProfileEditName.text = SpannableStringBuilder(profile.name)
        editTextProfileEditEmail.text = SpannableStringBuilder(profile.email)

        if(profile.phone.isNotEmpty()) {

            // The mask is chosen by how many digits the stored phone number has
            val mask = profile.phone.length.let {
                // One underscore per stored character: for example, an 11-character number gets
                // "+_ (___) ___-__-__". Lengths outside 8 to 13 give an empty mask, and the number
                // is then set unformatted.
                when (it) {
                    8 -> "+_ - ___-__-__"
                    9 -> "+(__) ___-__-__"
                    10 -> "+(___) ___-__-__"
                    11 -> "+_ (___) ___-__-__"
                    12 -> "+__ (___) ___-__-__"
                    13 -> "+___ (___) ___-__-__"
                    else -> ""
                }
            }

            // Any previous watcher is detached first so repeated profile loads do not stack
            // several masks on the same field.
            phoneMaskWatcher?.removeFromTextView()
            phoneMaskWatcher = null
            if (mask.isNotEmpty()) {
                val slots: Array<Slot> = PhoneNumberUnderscoreSlotsParser().parseSlots(mask)
                MaskImpl.createTerminated(slots)
                val phoneMask = MaskImpl.createTerminated(slots)

                phoneMaskWatcher = MaskFormatWatcher(phoneMask)
                // Installed before setText so the stored digits are formatted by the mask as they
                // are written into the field.
                phoneMaskWatcher!!.installOn(editTextProfileEditPhone)
            }
            editTextProfileEditPhone.setText(profile.phone, TextView.BufferType.NORMAL)
        }

        // Tapping the phone field sends signed-out users to authorization with a fromProfile
        // extra; for signed-in users this listener does nothing.
        editTextProfileEditPhone.setOnClickListener{
            if(!presenter.isSignedIn){
                presenter.sendProfileEvent()
                val loginIntent = AuthorizeActivity.createIntent(applicationContext)
                loginIntent.putExtra("fromProfile", true)
                startActivity(loginIntent)
            }
        }

        editTextProfileEditCity.setOnClickListener{
            // The current name and email go along as extras to the location picker.
            val intent = SelectLocationActivity.createIntent(applicationContext, false)
            intent.putExtra("profile_name", profile.name)
            intent.putExtra("profile_email", profile.email)
            startActivity(intent)
        }

        // Same city fallback as showProfile, so the city is filled in even when only this method
        // runs.
        if (profile.city != null) {
            textViewProfileCityName.text = profile.city!!.name
            editTextProfileEditCity.text = SpannableStringBuilder(profile.city!!.name)
        }else{
            textViewProfileCityName.text = dataManager.selectedCityName
            editTextProfileEditCity.text = SpannableStringBuilder(dataManager.selectedCityName)
        }

        // Any name edit activates the save icon; note that these onTextChanged handlers are
        // attached again on every call of this method.
        editTextProfileEditName.onTextChanged {
            imageViewProfileSave.isClickable = true
            imageViewProfileSave.setImageResource(R.drawable.ic_save_black_active)
        }

        // Email edits activate the save icon only while no invalid-email message is visible.
        editTextProfileEditEmail.onTextChanged {
            if(invalidEmailTextView.visibility == View.INVISIBLE) {
                imageViewProfileSave.isClickable = true
                imageViewProfileSave.setImageResource(R.drawable.ic_save_black_active)
            }
        }

        var color: String = profile.bonusLevelColor
        var level: String = profile.bonusLevelName

        // bonusLevelColor must be a hex color without the leading '#'; Color.parseColor throws
        // IllegalArgumentException for any other value.
        circularImageViewProfileAvatar.borderColor = Color.parseColor("#"+color)

        // presenter.language serves as the format template, with the level name as its argument;
        // afterwards doubled percent signs collapse to one and literal backslash-n pairs become
        // real line breaks.
        var answered = String.format(presenter.language, level)
        answered = answered.replace("%%","%")
        answered = answered.replace("\\n", "\n")
        bonusLevelText = answered

        // The dialog reads bonusLevelText at click time, so it shows the text from the latest
        // profile load.
        bonusesStatusLayout.setOnClickListener{
            showMessageDialog(bonusLevelText)
        }

        // Only the first call adds watchers; later calls return at the guard.
        setupTextWatchers()
    }

    override fun showUser(profile: Profile) {
        startActivity(ProfileEditActivity.createIntent(this, profile))
    }

    override fun showInfo(promoCode: String) {
        // presenter.appVersion is used as a format template that receives the promo code twice;
        // the result, followed by a fixed link, is shared as plain text through the system share
        // chooser.
        val str = String.format(presenter.appVersion, promoCode, promoCode)

        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, str+" https://invite.example/promo")
        sendIntent.type = "text/plain"

        startActivity(sendIntent)
    }

    override fun showEmptyProfile() {
        // Shows the push-enabled label; openCardList sets the disabled one in the same view.
        textViewProfilePushStatus.text = getString(R.string.profile_push_enabled)
    }

    override fun openCardList(){
        textViewProfilePushStatus.text = getString(R.string.profile_push_disabled)
    }

    override fun onBackPressed() {
        // Back handling is left to the presenter; super is not called, so the screen closes only
        // if the presenter navigates away.
        presenter.navigateBack()
    }

    override fun onDestroy() {
        // Detaching before super stops the presenter from calling back into a view that is being
        // destroyed.
        presenter.detachView()
        super.onDestroy()
    }

    private fun showMessageDialog(text: String) {
        // The single OK button closes the dialog through the shared DismissClickListener.
        val dialog = AlertDialog.Builder(this)
            .setMessage(text)
            .setPositiveButton(R.string.ok, DismissClickListener)
            .create()
        dialog.show()
    }

    override fun showTitle(imageUrl: String) {
        Glide.with(this)

        // presenter.profile must already be loaded. The new URL is stored on it so
        // openAvatarEditor offers deletion; an empty URL updates the model but leaves the current
        // image on screen.
        presenter.profile!!.avatar = imageUrl
        if (imageUrl.isNotEmpty()) {
            Glide.with(this).load(imageUrl)
                .apply(
                    RequestOptions().placeholder(R.drawable.ic_no_photo_stub).error(R.drawable.ic_no_photo_stub)
                )
                .into(circularImageViewProfileAvatar)
        }

        // The avatar flow is finished, so onPause saves again.
        ignoreResume = false
    }

    override fun showSnackbar() {
        // Same pattern as showRetry, but it goes to MapActivity.
        val intent = MapActivity.createIntent(this)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    private fun setupToolbar() {
        // On API 16-18 the collapsing toolbar is pinned and shows no title
        if (Build.VERSION.SDK_INT == 16 || Build.VERSION.SDK_INT == 17 || Build.VERSION.SDK_INT == 18) {
            val params = collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
            params.scrollFlags = 0
            collapsingToolbarLayout.layoutParams = params
            toolbar.title = ""
        } else {
            // On other versions the title appears only when the app bar is fully collapsed.
            appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                // The scroll range is read on the first callback and cached; -1 means it has not
                // been read yet.
                private var totalScrollRange = -1
                private var titleShown = false

                override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                    if (totalScrollRange == -1) {
                        totalScrollRange = appBarLayout.totalScrollRange
                    }
                    // For example, with a range of 300 px an offset of -300 sums to 0 and shows
                    // the title; any other offset clears it once, and titleShown prevents repeated
                    // resets.
                    if (totalScrollRange + verticalOffset == 0) {
                        toolbar.title = getString(R.string.profile)
                        titleShown = true
                    } else if (titleShown) {
                        toolbar.title = ""
                        titleShown = false
                    }
                }
            })
        }
        setNavigationIcon(ToolbarHost.NavigationIcon.WHITE_SANDWICH)
        toolbar.inflateMenu(R.menu.menu_profile)
        toolbar.setTitleTextColor(ContextCompat.getColor(applicationContext, R.color.white))
        // Logout asks for confirmation and then calls presenter.startEditing; the listener returns
        // true for every item, so all menu clicks count as handled.
        toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.action_logout) {
                val title = getString(R.string.profile_confirm_logout_title)
                val message = getString(R.string.profile_confirm_logout_message)
                val dialog = ConfirmDialog(this, title, message)
                dialog.setOnConfirm {
                    presenter.startEditing()
                }
                dialog.show()
            }

            true
        }

        // Hides the toolbar's third child view for signed-out users; which view that is depends on
        // the child order after the menu is inflated.
        if (!presenter.isSignedIn) {
            toolbar.getChildAt(2).visibility = View.GONE
        }
    }

    private fun sendAuthToken() {
        // Reads whether system notifications are enabled and passes the result to the presenter;
        // called at setup and in every onResume so changes made in settings show up.
        val isEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
        presenter.setLoadingVisible(isEnabled)
    }

    private fun setupListeners() {
        sendAuthToken()
        buttonRetry.setOnClickListener {
            presenter.loadProfileAndCards()
        }

        imageViewProfileEdit.setOnClickListener {
            presenter.showProfile()
        }
        buttonRetry.setOnClickListener {
            presenter.loadProfileAndCards()
        }

        // The layout manager and the adapter listener are set before the adapter is attached, so
        // the first card list already binds with click handling.
        recyclerViewProfileCards.layoutManager = LinearLayoutManager(this@ProfileActivity)

        cardAdapter.setListener {
            presenter.onCardSelected(it)
        }

        recyclerViewProfileCards.adapter = cardAdapter

        // Notification settings button is routed through the presenter instead of opening settings
        // directly.
        buttonProfileNotificationSetting.setOnClickListener {
            presenter.onCloseClicked()
        }

        cardViewProfilePoints.setOnClickListener{
            startActivity(BonusesActivity.createIntent(this))
        }

        layoutTips.setOnClickListener{
            presenter.showTips()
        }

        promoCodeShare.setOnClickListener {
            presenter.showPromoCode()
        }

        promoCodeInfo.setOnClickListener {
            presenter.openAddDialog()
        }

        // The save icon only hides the keyboard, dims itself and shows a confirmation snackbar; it
        // does not call the presenter, and saving is triggered from onPause.
        imageViewProfileSave.setOnClickListener{
            hideSoftKeyboard()
            imageViewProfileSave.setImageResource(R.drawable.ic_save_black_inactive)
            showSavedMessage()
        }

        galleryPickerView.setImagePickerCallback(imagePickListener)
        cameraPickerView.setImagePickerCallback(imagePickListener)
        // ignoreResume is set before the editor opens, so leaving for pickers or the crop screen
        // does not trigger a save in onPause.
        circularImageViewProfileAvatar.setOnClickListener {
            ignoreResume = true
            openAvatarEditor()
        }

        // The banner is requested last, after every listener is in place.
        presenter.loadBanner()
    }

    private fun setupTextWatchers(){
        if (textWatchersInstalled) return
        textWatchersInstalled = true
        editTextProfileEditName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke passes the whole current name to the presenter.
                presenter.onNameChanged(s.toString())
            }
        })

        editTextProfileEditEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Same for email; the presenter's checks presumably drive showNoCards and
                // hideContent2.
                presenter.onEmailChanged(s.toString())
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only OK results are processed; a crop result's Uri path is uploaded as a local file.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (requestCode == ImageCropActivity.getRequestCode()) {
                    val uri = ImageCropActivity.getImageUri(data)
                    presenter.uploadAvatar(File(uri.path))
                }
            }
            // Request codes used by the gallery and camera pickers
            if (requestCode == 3111) {
                galleryPickerView.submit(data)
            }

            // Picker results go back to the matching picker's submit so it can finish and call
            // imagePickListener; data may be null here.
            if (requestCode == 4222) {
                cameraPickerView.submit(data)
            }
        } else {
            // A cancelled or failed result ends the avatar flow and enables saving in onPause
            // again.
            ignoreResume = false
        }
    }

    override fun onPause() {
        // Saves when the screen is left, unless the presenter is in its editing state or the
        // avatar flow is running.
        if (!presenter.isEditing && !ignoreResume) {
            presenter.saveProfile()
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The profile is reloaded on every resume, so coming back from the edit, location or
        // authorization screens refreshes the shown data.
        presenter.loadSelfProfile()

        sendAuthToken()
    }

    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        // Only real changes are passed on, with the new picker value going to
        // presenter.removeCard.
        if (oldVal != newVal) {
            presenter.removeCard(newVal)
        }
    }

    private fun showSavedMessage() {
        showSnackbar(editTextProfileEditName, getString(R.string.data_saved))
    }

    private fun openAvatarEditor() {
        val bottomSheet = EditAvatarBottomSheet()
        val tag = bottomSheet.tag
        bottomSheet.setEditListener(avatarEditListener)
        // Deletion is offered only when the current avatar is non-empty; presenter.profile must be
        // loaded, or the !! throws.
        bottomSheet.isDeleteAvailable = presenter.profile!!.avatar.isNotEmpty()
        bottomSheet.show(supportFragmentManager, tag)
    }

    private val avatarEditListener = object : ProfileEditActions {
        override fun onDeleteClicked() {
            val title = getString(R.string.profile_edit_confirm_delete_avatar_title)
            val message = getString(R.string.profile_edit_confirm_delete_avatar_message)
            val dialog = ConfirmDialog(this@ProfileActivity, title, message)
            // The avatar is cleared only after the user confirms.
            dialog.setOnConfirm { presenter.clearAvatar() }
            dialog.show()
        }

        override fun onCameraClicked() {
            // The camera needs CAMERA plus both storage permissions; RxPermissions emits one true
            // only when every requested permission is granted, and otherwise a snackbar is shown
            // on viewData.
            permissionsHelper
                .request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .subscribe(
                    Consumer { granted ->
                        if (granted) {
                            cameraPickerView.pickImage()
                        } else {
                            showSnackbar(viewData, getString(R.string.profile_edit_camera_permission_failure))
                        }
                    }
                )
        }

        override fun onGalleryClicked() {
            // The gallery needs only the two storage permissions, with the same all-or-nothing
            // result.
            permissionsHelper
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(
                    Consumer { granted ->
                        if (granted) {
                            galleryPickerView.pickImage()
                        } else {
                            showSnackbar(viewData, getString(R.string.profile_edit_file_permission_failure))
                        }
                    }
                )
        }
    }

    /**
     * Plain getters over the lazy delegates above, so each object is created on first use.
     */
    private val permissionsHelper: RxPermissions
        get() = permissionsLazy

    private val cameraPickerView: CameraImagePicker
        get() = cameraPicker

    private val galleryPickerView: ImagePicker
        get() = galleryPicker

    /**
     * These overrides provide the views that the base activity and ToolbarHost require, each
     * resolved through bindView by its id.
     */
    override val toolbar: Toolbar by bindView(R.id.toolbar)

    override val buttonRetry: Button by bindView(R.id.buttonRetry)

    override val textViewErrorMessage: TextView by bindView(R.id.textViewErrorMessage)

    override val viewLoading: View by bindView(R.id.viewLoading)

    override val viewError: View by bindView(R.id.viewError)

    override val viewData: View by bindView(R.id.viewData)

    private val collapsingToolbarLayout: CollapsingToolbarLayout by bindView(R.id.collapsingToolbarLayout)

    private val appBarLayout: AppBarLayout by bindView(R.id.appBarLayout)

    private val circularImageViewProfileAvatar: CircularImageView by bindView(R.id.circularImageViewProfileAvatar)

    private val textViewProfileName: TextView by bindView(R.id.textViewProfileName)

    private val textViewProfilePhone: TextView by bindView(R.id.textViewProfilePhone)

    private val textViewProfileCityName: TextView by bindView(R.id.textViewProfileCityName)

    private val textViewProfileEmail: TextView by bindView(R.id.textViewProfileEmail)

    private val imageViewProfileEdit: ImageView by bindView(R.id.imageViewProfileEdit)

    private val textViewProfileEmptyCards: TextView by bindView(R.id.textViewProfileEmptyCards)

    private val recyclerViewProfileCards: RecyclerView by bindView(R.id.recyclerViewProfileCards)

    private val textViewProfilePushStatus: TextView by bindView(R.id.textViewProfilePushStatus)

    private val buttonProfileNotificationSetting: Button by bindView(R.id.buttonProfileNotificationSetting)

    private val cardViewProfilePoints: CardView by bindView(R.id.cardViewProfilePoints)

    private val layoutTips: View by bindView(R.id.layoutTips)

    private val textTipsPercent: AppCompatTextView by bindView(R.id.textTipsPercent)

    private val promoCodeShare: ImageView by bindView(R.id.promoCodeShare)

    private val promoCodeInfo: ImageView by bindView(R.id.promoCodeInfo)

    private val promoCodeLayout: LinearLayout by bindView(R.id.promoCodeLayout)

    private val promoCodeTextView: TextView by bindView(R.id.promoCodeTextView)

    private val editTextProfileEditName: EditText by bindView(R.id.editTextProfileEditName)

    private val editTextProfileEditPhone: PhoneMaskEditText by bindView(R.id.editTextProfileEditPhone)

    private val editTextProfileEditCity: EditText by bindView(R.id.editTextProfileEditCity)

    private val editTextProfileEditEmail: EditText by bindView(R.id.editTextProfileEditEmail)

    private val imageViewProfileSave: ImageView by bindView(R.id.imageViewProfileSave)

    private val invalidEmailTextView: TextView by bindView(R.id.invalidEmailTextView)

    private val textViewProfilePointsCount: TextView by bindView(R.id.textViewProfilePointsCount)

    private val bonusStatusIcon: ImageView by bindView(R.id.bonusStatusIcon)

    private val bonusesStatusLayout: RelativeLayout by bindView(R.id.bonusesStatusLayout)
}
