/*
 * Declares three no-argument click callbacks: camera, gallery and delete.
 */
package ru.cynetro.foodle.ui.profileedit;

public interface ProfileEditActions {
  void onCameraClicked();

  void onGalleryClicked();

  void onDeleteClicked();
}
