/*
 * Declares what a news list screen can show on top of BaseView and StatefulView: a list, an empty
 * state, a banner and a titled message.
 */
package ru.cynetro.foodle.ui.news;

import java.util.List;

import ru.cynetro.foodle.base.BaseView;
import ru.cynetro.foodle.model.Banner;
import ru.cynetro.foodle.model.News;
import ru.cynetro.foodle.ui.common.StatefulView;

public interface NewsView2 extends BaseView, StatefulView {
    void showNews(List<News> news);

    void showEmptyState();

    void showBanner(Banner banner);

    void showMessage(String title, String message);

    public final static class NewsViewDefaults {

        /**
         * Each helper forwards to one StatefulViewDefaults method: onStart to showEmptyState,
         * onStop to showContentState, onDestroy to showLoadingState and showMessage to
         * showMessageText.
         */
        public static void defaultOnStart(NewsView2 impl) {
            StatefulView.StatefulViewDefaults.showEmptyState(impl);
        }

        public static void defaultOnStop(NewsView2 impl) {
            StatefulView.StatefulViewDefaults.showContentState(impl);
        }

        public static void defaultOnDestroy(NewsView2 impl) {
            StatefulView.StatefulViewDefaults.showLoadingState(impl);
        }

        public static void defaultShowMessage(NewsView2 impl, String message) {
            StatefulView.StatefulViewDefaults.showMessageText(impl, message);
        }
    }
}
