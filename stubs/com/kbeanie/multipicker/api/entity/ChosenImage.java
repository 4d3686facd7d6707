// Stand-in for MultiPicker (com.kbeanie:multipicker), whose served releases need the pre-AndroidX
// support libraries: an image a picker brought back, as a file in the app's storage.
package com.kbeanie.multipicker.api.entity;

public class ChosenImage {
    private final String originalPath;

    public ChosenImage(String originalPath) {
        this.originalPath = originalPath;
    }

    /** The image's file on this device. */
    public String getOriginalPath() {
        return originalPath;
    }
}
