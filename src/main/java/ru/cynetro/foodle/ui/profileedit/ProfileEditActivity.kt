/*
 * Hosts a profile editing form: the profile passed in the launching intent fills the fields, and
 * each later edit is forwarded to the injected presenter, which calls back through the view
 * methods to show errors, the avatar or to finish. Field changes reach the presenter through text
 * watchers, the push switch listener and activity results from city selection. Avatar changes run
 * through a chain: bottom sheet, permission request, camera or gallery picker, the picker
 * callback, ImageCropActivity, and finally onActivityResult handing the cropped file to
 * presenter.uploadAvatar. The presenter is attached in onCreate and detached in onDestroy.
 */
package ru.cynetro.foodle.ui.profileedit

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.addTextChangedListener
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.mikhaellopez.circularimageview.CircularImageView
import foodle.platform.gdjx.R
import java.io.File
import javax.inject.Inject
import ru.cynetro.foodle.base.BaseActivity
import ru.cynetro.foodle.model.Profile
import ru.cynetro.foodle.ui.common.ToolbarHost
import ru.cynetro.foodle.ui.imagecrop.ImageCropActivity
import ru.cynetro.foodle.ui.profile.ConfirmDialog
import ru.cynetro.foodle.ui.selectlocation.SelectLocationActivity
import ru.cynetro.foodle.util.PhoneMaskEditText
import ru.cynetro.foodle.util.bindView
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.placeholderOptions
import ru.cynetro.foodle.util.showSnackbar

class ProfileEditActivity : BaseActivity(), ProfileEditView, ToolbarHost {

    @Inject
    lateinit var presenter: ProfileEditPresenter

    override val toolbar: Toolbar by bindView(R.id.toolbar)

    override val viewLoading: ConstraintLayout by bindView(R.id.viewLoading)

    override val viewError: ConstraintLayout by bindView(R.id.viewError)

    override val textViewErrorMessage: TextView by bindView(R.id.textViewErrorMessage)

    override val buttonRetry: Button by bindView(R.id.buttonRetry)

    override val viewData: View by bindView(R.id.viewData)

    private val collapsingToolbarLayout: CollapsingToolbarLayout by bindView(R.id.collapsingToolbarLayout)

    /**
     * Lazily read from the launch intent under the same key that createIntent writes; both
     * non-null assertions throw if the activity is started without that extra.
     */
    private val profileExtra: Profile by lazy {
        intent.extras!!.getParcelable<Profile>("ru.cynetro.foodle.extras.extraProfileEdit")!!
    }

    private val imagePicker: com.kbeanie.multipicker.api.ImagePicker by lazy { com.kbeanie.multipicker.api.ImagePicker(this) }

    private val cameraPicker: com.kbeanie.multipicker.api.CameraImagePicker by lazy { com.kbeanie.multipicker.api.CameraImagePicker(this) }
    private val rxPermissions: com.tbruyelle.rxpermissions2.RxPermissions by lazy { com.tbruyelle.rxpermissions2.RxPermissions(this) }

    /**
     * Shared by both pickers: the last chosen image's original path becomes a file Uri that is
     * sent to ImageCropActivity, and the loading state shown before picking is hidden once the
     * crop screen is launched. An empty or null list does nothing.
     */
    private val imagePickerCallback = object : com.kbeanie.multipicker.api.callbacks.ImagePickerCallback {
        override fun onImagesChosen(list: MutableList<com.kbeanie.multipicker.api.entity.ChosenImage>?) {
            if (!list.isNullOrEmpty()) {
                val path = Uri.fromFile(File(list.last().originalPath))
                val intent = ImageCropActivity.createIntent(this@ProfileEditActivity, path)
                startActivityForResult(intent, ImageCropActivity.requestCode)
                presenter.hideLoading()
            }
        }

        // Errors are only logged here, so the loading state set before picking is not cleared by
        // this path.
        override fun onError(message: String?) {
            timber.log.Timber.e(message)
        }

    }

    private val appBarLayout: AppBarLayout by bindView(R.id.appBarLayout)
    private val circularImageViewProfileAvatar: CircularImageView by bindView(R.id.circularImageViewProfileAvatar)
    private val editTextProfileEditName: EditText by bindView(R.id.editTextProfileEditName)
    private val editTextProfileEditPhone: PhoneMaskEditText by bindView(R.id.editTextProfileEditPhone)
    private val editTextProfileEditCity: EditText by bindView(R.id.editTextProfileEditCity)
    private val editTextProfileEditEmail: EditText by bindView(R.id.editTextProfileEditEmail)
    private val switchCompatProfileEditPush: SwitchCompat by bindView(R.id.switchCompatProfileEditPush)

    /**
     * Runs after setupTextWatchers, so these setText calls also fire the watchers and push the
     * initial name, phone and email into the presenter. The push switch listener is attached only
     * after setChecked, so the initial value does not reach setSubscribed.
     */
    @SuppressLint("SetTextI18n")
    private fun bindProfile() {
        val profile = profileExtra

        editTextProfileEditName.setText(profile.name)
        editTextProfileEditPhone.setText("+${profile.phone}")

        if (profile.city != null) {
            editTextProfileEditCity.setText(profile.city!!.name)
            // The city field has no text watcher, so the presenter must be told the initial city
            // directly.
            presenter.setCity(profile.city!!)
        } else {
            editTextProfileEditCity.setText("")
        }

        // For an empty email the field keeps its layout text and its watcher does not fire, so
        // setEmail is not called.
        if (profile.email.isNotEmpty()) {
            editTextProfileEditEmail.setText(profile.email)
        }

        switchCompatProfileEditPush.setChecked(profile.pushEnabled)

        editTextProfileEditCity.setOnClickListener {
            presenter.onCityClicked()
        }
        switchCompatProfileEditPush.setOnCheckedChangeListener { _, isChecked ->
            presenter.setSubscribed(isChecked)
        }
        buttonRetry.hide()
        imagePicker.setImagePickerCallback(imagePickerCallback)
        cameraPicker.setImagePickerCallback(imagePickerCallback)
        circularImageViewProfileAvatar.setOnClickListener {
            showAvatarDialog()
        }
        showAvatar(profile.avatar)


        // Lets the layout draw under the status bar so the collapsing header can sit behind it.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    override fun showMessage(message: String?) {
        // All messages, including validation errors, are shown as snackbars anchored to the name
        // field.
        editTextProfileEditName.showSnackbar(message)
    }

    override fun showPhoneError() {
        editTextProfileEditName.showSnackbar(getString(R.string.profile_edit_not_valid_phone))
    }

    override fun showEmailError() {
        editTextProfileEditName.showSnackbar(getString(R.string.error_not_valid_email))
    }

    override fun finishWithSuccess() {
        finish()
    }

    override fun openCitySelection() {
        startActivityForResult(
            SelectLocationActivity.createIntent(this, true),
            SelectLocationActivity.resultRequestCode
        )
    }

    private fun setupToolbar() {
        toolbar.inflateMenu(R.menu.menu_profile_edit)
        toolbar.setTitleTextColor(ContextCompat.getColor(applicationContext, R.color.white))
        // Returns true for every item, so all menu clicks are consumed; only action_save triggers
        // saving.
        toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.action_save) {
                presenter.saveProfile()
            }
            true
        }

        // On API 16-18 the toolbar does not collapse and shows no title
        if (Build.VERSION.SDK_INT == 16 || Build.VERSION.SDK_INT == 17 || Build.VERSION.SDK_INT == 18) {
            val params = collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
            // Clearing the scroll flags stops the collapsing layout from scrolling with the
            // content, so it stays expanded.
            params.scrollFlags = 0
            collapsingToolbarLayout.layoutParams = params
            toolbar.title = ""
        } else {
            appBarLayout.addOnOffsetChangedListener(object :
                AppBarLayout.OnOffsetChangedListener {

                // -1 is a sentinel: the range is read once, on the first offset callback, and then
                // reused.
                var scrollRange = -1
                var titleShown = false

                override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                    if (scrollRange == -1) {
                        scrollRange = appBarLayout.totalScrollRange
                    }
                    // The title shows only when fully collapsed, e.g. with a total scroll range of
                    // 300, an offset of -300 gives 0 and sets the title; any other offset clears
                    // it, but only if it was shown, so the title is not reset on every scroll
                    // step.
                    if (scrollRange + verticalOffset == 0) {
                        toolbar.title = getString(R.string.profile_edit_title)
                        titleShown = true
                    } else if (titleShown) {
                        toolbar.title = ""
                        titleShown = false
                    }
                }
            })

        }

        setNavigationIcon(ToolbarHost.NavigationIcon.WHITE_CROSS)

        setNavigationClick {
            onBackPressed()
        }
    }


    private fun setupTextWatchers() {
        editTextProfileEditName.addTextChangedListener(onTextChanged = { s, _, _, _ ->
            presenter.setName(s.toString())
        })

        editTextProfileEditPhone.addTextChangedListener(onTextChanged = { s, _, _, _ ->
            presenter.setPhone(s.toString())
        })

        editTextProfileEditEmail.addTextChangedListener(onTextChanged = { s, _, _, _ ->
            presenter.setEmail(s.toString())
        })
    }

    override fun showAvatar(imageUrl: String) {
        val requestManager = Glide.with(this)
        // Storing the URL back into the extra keeps showAvatarDialog's delete option in step with
        // the avatar currently displayed.
        profileExtra.avatar = imageUrl
        // An empty URL means no avatar, so the local placeholder drawable is loaded instead of a
        // remote image.
        if (imageUrl.isEmpty()) {
            requestManager
                .load(R.drawable.ic_placeholder_user)
                .apply(placeholderOptions)
                .into(circularImageViewProfileAvatar)
        } else {
            requestManager
                .load(imageUrl)
                .apply(placeholderOptions)
                .into(circularImageViewProfileAvatar)
        }
    }

    private val avatarActionsListener: ProfileEditActions = object : ProfileEditActions {
        override fun onCameraClicked() {
            // RxPermissions emits a single boolean for the whole request, true only when every
            // listed permission is granted.
            rxPermissions
                .request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .subscribe { granted ->
                    if (granted) {
                        // The loading state set here is cleared either by the picker callback
                        // after launching the crop screen or by onActivityResult when the result
                        // is not RESULT_OK.
                        presenter.showLoading()
                        cameraPicker.pickImage()
                    } else {
                        viewData.showSnackbar(getString(R.string.profile_edit_camera_permission_failure))
                    }
                }
        }

        override fun onDeleteClicked() {
            val dialog = ConfirmDialog(
                this@ProfileEditActivity,
                getString(R.string.profile_edit_confirm_delete_avatar_title),
                getString(R.string.profile_edit_confirm_delete_avatar_message)
            )
            // On confirm the dialog hands control to presenter.loadProfile.
            dialog.setOnConfirm {
                presenter.loadProfile()
            }
            dialog.show()
        }

        override fun onGalleryClicked() {
            rxPermissions
                .request(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .subscribe { granted ->
                    if (granted) {
                        presenter.showLoading()
                        imagePicker.pickImage()
                    } else {
                        viewData.showSnackbar(getString(R.string.profile_edit_file_permission_failure))
                    }
                }
        }
    }

    private fun showAvatarDialog() {
        with(EditAvatarBottomSheet()) {
            setEditListener(avatarActionsListener)
            // Delete is offered only while an avatar URL is set.
            setDeleteAvailable(profileExtra.avatar.isNotEmpty())
            show(supportFragmentManager, this.tag)
        }
    }

    /**
     * The order matters: injection precedes attachView because presenter is lateinit, the content
     * view must be set before any bindView property is read, and text watchers are installed
     * before bindProfile so the initial field values reach the presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component?.injectProfileEditActivity(this)
        setContentView(R.layout.activity_profile_edit)
        presenter.attachView(this)
        setupToolbar()
        setupTextWatchers()
        bindProfile()
    }

    /**
     * Any result other than RESULT_OK, for any request, only hides the loading state started
     * before picking.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The city field is updated only when a city was actually returned; a null
                // selection leaves the current one.
                if (requestCode == SelectLocationActivity.resultRequestCode) {
                    val city = SelectLocationActivity.getSelectedCity(data)
                    if (city != null) {
                        presenter.setCity(city)
                        editTextProfileEditCity.setText(city.name)
                    }
                }
                // The cropped image's Uri path is turned into a File for upload.
                if (requestCode == ImageCropActivity.requestCode) {
                    val imageUri = ImageCropActivity.getImageUri(data)
                    presenter.uploadAvatar(File(imageUri.path))
                }
            }

            // These two checks sit outside the null check on data, so the results for request
            // codes 3111 and 4222 are passed to the gallery and camera pickers even when data is
            // null.
            if (requestCode == 3111) {
                imagePicker.submit(data)
            }

            if (requestCode == 4222) {
                cameraPicker.submit(data)
            }

        } else {
            presenter.hideLoading()
        }
    }


    override fun onDestroy() {
        // Detaching before super.onDestroy keeps the presenter from holding or calling this view
        // once it is torn down.
        presenter.detachView()
        super.onDestroy()
    }

    companion object {
        /**
         * Uses the same extra key that profileExtra reads.
         */
        fun createIntent(context: Context, profile: Profile): Intent =
            Intent(context, ProfileEditActivity::class.java)
                .putExtra("ru.cynetro.foodle.extras.extraProfileEdit", profile)
    }
}
