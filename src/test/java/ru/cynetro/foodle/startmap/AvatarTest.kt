/*
 * Drives the avatar path end to end through the ProgramRunner harness. A signed-in user opens the
 * profile, goes to its edit screen, picks the gallery option, receives a real PNG as the chooser
 * result, saves the crop and then saves the profile. The final check reads the stored profile on
 * the program's server, so the avatar must travel through upload and save, not just appear on
 * screen.
 */
package ru.cynetro.foodle.startmap

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.Toolbar
import foodle.platform.gdjx.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.cynetro.foodle.ProgramRunner
import ru.cynetro.foodle.ui.imagecrop.ImageCropActivity
import ru.cynetro.foodle.ui.profile.ProfileActivity
import ru.cynetro.foodle.ui.profileedit.ProfileEditActivity

/** A gallery image, cropped, becomes the avatar the profile edit saves. */
@RunWith(RobolectricTestRunner::class)
class AvatarTest {

    private val program = ProgramRunner()

    @After
    fun stop() = program.stop()

    @Test
    fun galleryImageIsCroppedUploadedAndSaved() {
        program.startToMap()
        program.signIn("79990000042")
        // Storage permissions are granted up front on Robolectric's shadow of the application,
        // before the gallery step needs them.
        shadowOf(program.context as android.app.Application).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val profile = program.launch<ProfileActivity>(ProfileActivity.createIntent(program.context))
        // The saved-cards text marks the profile as loaded before its edit button is used.
        program.settle { "You have no saved cards" in program.texts(profile) }
        profile.findViewById<View>(R.id.imageViewProfileEdit)!!.performClick()
        val edit = program.launch<ProfileEditActivity>(program.nextIntent(profile)!!)

        edit.findViewById<View>(R.id.circularImageViewProfileAvatar)!!.performClick()
        program.settle(300)
        // The avatar options open as a fragment, taken as the newest one on the edit screen.
        edit.supportFragmentManager.fragments.last().requireView()
            .findViewById<View>(R.id.textViewEditAvatarGallery)!!.performClick()
        val chooser = program.nextIntent(edit)!!
        val photo = File(program.context.cacheDir, "photo.png")
        // A 40 by 30 ARGB bitmap is written as a PNG, so the crop screen gets a decodable file
        // behind the URI.
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The chooser's result carries the file URI, as a gallery app would return it.
        shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val crop = program.launch<ImageCropActivity>(program.nextIntent(edit)!!)
        crop.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_save_image, 0)
        assertTrue(program.settle { crop.isFinishing })
        // Hands the finished crop's result back to the edit screen. The 1500 ms settle that
        // follows gives the upload room before the profile is saved.
        program.returnResult(edit, crop)
        program.settle(1500)
        edit.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_save, 0)
        assertTrue(program.settle { edit.isFinishing })
        assertTrue(program.server.profile("79990000042")["avatar"].asString.isNotEmpty())
    }
}
