// Stand-in for MultiPicker (com.kbeanie:multipicker), whose served releases need the pre-AndroidX
// support libraries: takes a photo with the camera app. pickImage() asks the camera (request code
// 4222) to write into a new file of the app's storage; the caller hands the result to submit(),
// which tells the callback that file.
package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.File;
import java.util.Collections;

public class CameraImagePicker extends ImagePicker {
    /** The request code of the camera app. */
    public static final int PICK_IMAGE_CAMERA = 4222;

    private String outputPath;

    public CameraImagePicker(Activity activity) {
        super(activity);
    }

    /** Starts the camera, which writes the photo into a new file of the app's storage. */
    @Override
    public void pickImage() {
        File file = newImageFile();
        outputPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, PICK_IMAGE_CAMERA);
    }

    /** Takes the camera's result: the photo is the file handed to it. */
    @Override
    public void submit(Intent data) {
        if (outputPath == null || !new File(outputPath).exists()) {
            error("The camera returned no photo");
            return;
        }
        if (callback != null) {
            callback.onImagesChosen(Collections.singletonList(new ChosenImage(outputPath)));
        }
    }
}
