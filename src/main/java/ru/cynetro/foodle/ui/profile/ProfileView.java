/*
 * Display contract for the profile screen: showing and hiding content, loading, cards, errors and
 * dialogs, on top of BaseView and StatefulView. ViewDelegate supplies static helpers that take a
 * ProfileView and forward to StatefulView's default state methods.
 */
package ru.cynetro.foodle.ui.profile;

import java.util.List;

import ru.cynetro.foodle.base.BaseView;
import ru.cynetro.foodle.model.Banner;
import ru.cynetro.foodle.model.BindCard;
import ru.cynetro.foodle.model.Profile;
import ru.cynetro.foodle.ui.common.StatefulView;

public interface ProfileView extends BaseView, StatefulView {
  void showInfo(String message);

  void showCard(Banner banner);

  void showRetry();

  void showSnackbar();

  void finishScreen();

  void openCardList();

  void showProfileDetails(Profile profile);

  void showTitle(String title);

  void showCardCount(int cardCount);

  void showProfile(Profile profile);

  void showUser(Profile profile);

  void showCardDialog(BindCard card);

  void showError(String message);

  /**
   * Takes the maximum before the current progress. Both are ints, so swapping them still compiles.
   */
  void showProgressAt(int max, int progress);

  void showContent();

  void showLoading();

  void showCards(List<BindCard> cards);

  void showNoCards();

  void hideRemoveDialog();

  void showEmptyProfile();

  void hideLoading();

  void hideContent();

  void showEmptyState();

  void reloadScreen();

  void hideContent2();

  final class ViewDelegate {
    /**
     * Each helper forwards to one StatefulView default: bindView to the empty state, showToast to
     * message text, onStop to the content state, and onDestroy to the loading state.
     */
    public static void bindView(ProfileView $receiver) {
      StatefulView.StatefulViewDefaults.showEmptyState($receiver);
    }

    public static void showToast(ProfileView $receiver, String message) {
      StatefulView.StatefulViewDefaults.showMessageText($receiver, message);
    }

    public static void onStop(ProfileView $receiver) {
      StatefulView.StatefulViewDefaults.showContentState($receiver);
    }

    public static void onDestroy(ProfileView $receiver) {
      StatefulView.StatefulViewDefaults.showLoadingState($receiver);
    }
  }
}
