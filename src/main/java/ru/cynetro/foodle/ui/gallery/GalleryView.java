/*
 * Callbacks the presenter uses to show errors, loading state and share links.
 */
package ru.cynetro.foodle.ui.gallery;

import ru.cynetro.foodle.base.BaseView;

public interface GalleryView extends BaseView {
    void showError(String message);

    void setLoading(boolean loading);

    void showShareLink(String link, String text);
}
