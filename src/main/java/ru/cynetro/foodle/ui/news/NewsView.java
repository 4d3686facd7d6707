package ru.cynetro.foodle.ui.news;

import ru.cynetro.foodle.model.News;
import ru.cynetro.foodle.base.BaseView;
import ru.cynetro.foodle.ui.common.StatefulView;

/**
 * View contract for a single news item, built on the shared stateful view.
 */
public interface NewsView
        extends BaseView, StatefulView {

    void openNewsItem(final News news);

    void handleAction(final String action, final String actionId);

    void showMessage(final String title, final String message);

    /**
     * Each default forwards to the StatefulView default with the same name.
     */
    final class NewsViewDefaults {
        public static void hideLoading(final NewsView newsView) {
            StatefulView.StatefulViewDefaults.hideLoading(newsView);
        }

        public static void showMessage(final NewsView newsView, final String s) {
            StatefulView.StatefulViewDefaults.showMessage(newsView, s);
        }

        public static void hideContent(final NewsView newsView) {
            StatefulView.StatefulViewDefaults.hideContent(newsView);
        }

        public static void hideEmpty(final NewsView newsView) {
            StatefulView.StatefulViewDefaults.hideEmpty(newsView);
        }
    }
}
