/*
 * Declares the news screen's view contract, adding item opening, dialogs, progress and empty or
 * error states to the base and stateful views. NewsViewDefaults forwards four calls to
 * StatefulView.DefaultImpls so an implementation can delegate to the stateful defaults.
 */
package ru.cynetro.foodle.ui.news;

import ru.cynetro.foodle.model.News;
import ru.cynetro.foodle.base.BaseView;
import ru.cynetro.foodle.ui.common.StatefulView;

public interface NewsView
        extends BaseView, StatefulView {

    void openNewsItem(final News news);

    void showDialog(final String link, final String message);

    void showMessage(final String title, final String message);

    void showProgress();

    void hideProgress();

    void showEmptyState();

    void showErrorMessage(final String message);

    final class NewsViewDefaults {
        /**
         * Each helper passes the given view to the matching StatefulView default without extra
         * logic.
         */
        public static void hideLoading(final NewsView newsView) {
            StatefulView.DefaultImpls.hideLoading(newsView);
        }

        public static void showMessage(final NewsView newsView, final String s) {
            StatefulView.DefaultImpls.showMessage(newsView, s);
        }

        public static void hideContent(final NewsView newsView) {
            StatefulView.DefaultImpls.hideContent(newsView);
        }

        public static void hideEmpty(final NewsView newsView) {
            StatefulView.DefaultImpls.hideEmpty(newsView);
        }
    }
}
