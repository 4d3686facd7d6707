/*
 * Defines the terms screen's view contract by adding showTerms to BaseView and StatefulView.
 * DefaultImpls holds static helpers that forward to StatefulView's defaults, and the activity
 * delegates its state methods to them.
 */
package ru.cynetro.foodle.ui.promocodeterms;

import ru.cynetro.foodle.base.BaseView;
import ru.cynetro.foodle.ui.common.StatefulView;

public interface PromoCodeTermsView extends BaseView, StatefulView {
    void showTerms(String terms);

    final class DefaultImpls {
        public static void hideLoading(PromoCodeTermsView view) {
            StatefulView.DefaultImpls.hideLoading(view);
        }

        public static void showMessage(PromoCodeTermsView view, String message) {
            StatefulView.DefaultImpls.showMessage(view, message);
        }

        /**
         * Despite its name, this forwards to StatefulView's hideContent.
         */
        public static void showEmpty(PromoCodeTermsView view) {
            StatefulView.DefaultImpls.hideContent(view);
        }

        public static void hideEmpty(PromoCodeTermsView view) {
            StatefulView.DefaultImpls.hideEmpty(view);
        }
    }
}
