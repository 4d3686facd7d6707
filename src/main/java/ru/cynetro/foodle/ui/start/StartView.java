/*
 * Declares the start screen's view contract: messages, errors, onboarding items, a title, loading
 * and empty states, and moving to the main screen.
 */
package ru.cynetro.foodle.ui.start;

import java.util.List;

import ru.cynetro.foodle.model.ConfigOnbording;
import ru.cynetro.foodle.base.BaseView;

public interface StartView extends BaseView {
    void showMessage(String message);
    void showError(String message);
    void showMainScreen();
    void showItems(List<ConfigOnbording> items);
    void showLoading();
    void hideLoading();
    void showTitle(String title);
    void showEmptyState();
}
