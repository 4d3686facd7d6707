/*
 * Declares what the profile-edit presenter can ask of its screen, on top of BaseView and
 * StatefulView. It also provides static helpers that map progress calls onto StatefulView states.
 */
package ru.cynetro.foodle.ui.profileedit;

import ru.cynetro.foodle.base.BaseView;
import ru.cynetro.foodle.ui.common.StatefulView;

public interface ProfileEditView extends BaseView, StatefulView {
  void showEmailError();

  void finishWithSuccess();

  void showPhoneError();

  void showAvatar(String url);

  void openCitySelection();

  /**
   * Each helper forwards to StatefulViewDefaults: showProgress goes to the empty state,
   * hideProgress to the content state, and showError to the loading state.
   */
  public static final class ProfileEditViewDefaults {
    public static void showProgress(ProfileEditView $this_showProgress) {
      StatefulView.StatefulViewDefaults.showEmptyState($this_showProgress);
    }

    public static void hideProgress(ProfileEditView $this_hideProgress) {
      StatefulView.StatefulViewDefaults.showContentState($this_hideProgress);
    }

    public static void showError(ProfileEditView $this_showError) {
      StatefulView.StatefulViewDefaults.showLoadingState($this_showError);
    }
  }
}
