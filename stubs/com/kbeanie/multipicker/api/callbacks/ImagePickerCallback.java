// Stand-in for MultiPicker (com.kbeanie:multipicker), whose served releases need the pre-AndroidX
// support libraries: told the images a picker brought back, or why it brought none.
package com.kbeanie.multipicker.api.callbacks;

import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.util.List;

public interface ImagePickerCallback {
    void onImagesChosen(List<ChosenImage> images);

    void onError(String message);
}
