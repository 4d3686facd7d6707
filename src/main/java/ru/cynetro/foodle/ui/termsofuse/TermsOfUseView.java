/*
 * Extends the stateful view contract with showing the legal text and an empty state, and supplies
 * static defaults that forward to StatefulView's helpers.
 */
package ru.cynetro.foodle.ui.termsofuse;

import ru.cynetro.foodle.base.BaseView;
import ru.cynetro.foodle.ui.common.StatefulView;

public interface TermsOfUseView extends BaseView, StatefulView {
	void showTerms(String terms);

	void showEmpty();

	// Delegates to the StatefulView default implementations.
	public final class DefaultImpls {

		public static void hideLoading(TermsOfUseView view) {
			StatefulView.DefaultImpls.hideLoading(view);
		}

		public static void showMessage(TermsOfUseView view, String message) {
			// Used by TermsOfUseActivity.showMessage, so each handleError message first hides the
			// content view.
			StatefulView.DefaultImpls.hideContent(view); StatefulView.DefaultImpls.showMessage(view, message);
		}

		public static void showEmpty(TermsOfUseView view) {
			StatefulView.StatefulViewDefaults.showEmptyState(view);
		}

		public static void hideEmpty(TermsOfUseView view) {
			StatefulView.DefaultImpls.hideEmpty(view);
		}
	}
}
