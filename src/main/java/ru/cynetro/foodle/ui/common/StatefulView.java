/*
 * Contract for a screen that switches between content, loading and empty views and can show a
 * message text. The nested StatefulViewDefaults helpers drive the switch. Each state helper hides
 * the other two views and then shows the chosen one, and showMessageText writes into the message
 * view supplied by the implementer.
 */
package ru.cynetro.foodle.ui.common;

import android.view.View;
import android.widget.TextView;

import ru.cynetro.foodle.util.ViewExtensionsKt;

public interface StatefulView {
   View getContentView();

   View getLoadingView();

   View getEmptyView();

   TextView getMessageView();

   void hideContent();

   void hideEmpty();

   void hideLoading();

   void showMessage(String message);

   /**
    * The helpers take the view as a parameter and work only through the interface getters, so
    * every implementer shares the same switching logic.
    */
   public static final class StatefulViewDefaults {
      public static void showContentState(StatefulView statefulView) {
         ViewExtensionsKt.hide(statefulView.getLoadingView());
         ViewExtensionsKt.hide(statefulView.getEmptyView());
         ViewExtensionsKt.show(statefulView.getContentView());
      }

      public static void showEmptyState(StatefulView statefulView) {
         ViewExtensionsKt.hide(statefulView.getLoadingView());
         ViewExtensionsKt.hide(statefulView.getContentView());
         ViewExtensionsKt.show(statefulView.getEmptyView());
      }

      public static void showLoadingState(StatefulView statefulView) {
         ViewExtensionsKt.hide(statefulView.getContentView());
         ViewExtensionsKt.hide(statefulView.getEmptyView());
         ViewExtensionsKt.show(statefulView.getLoadingView());
      }

      /**
       * A null message leaves the previous text in place rather than clearing it.
       */
      public static void showMessageText(StatefulView statefulView, String message) {
         if (message != null) {
            statefulView.getMessageView().setText(message);
         }

      }
   }
}
