/*
 * The contract the presenter uses to drive the city selection screen: showing the list with the
 * stored city id, reacting to a chosen city or a saved profile, and switching between complete and
 * guest profile states. It extends the stateful view used for messages, loading and content.
 */
package ru.cynetro.foodle.ui.selectlocation;

import java.util.List;

import ru.cynetro.foodle.model.City;
import ru.cynetro.foodle.base.BaseView;
import ru.cynetro.foodle.ui.common.StatefulView;

public interface SelectLocationView extends BaseView, StatefulView {
    void showCities(List<City> cities, String selectedCityId);

    void onCitySelected(City city);

    void showProfileComplete();

    void showGuestProfile();

    void onProfileSaved();

    void showData();

    /**
     * Static defaults mapped to StatefulView defaults. The progress-show default delegates to the
     * empty state, the progress-hide default to the content state, and the error default to the
     * loading state.
     */
    public static final class SelectLocationViewDefaults {
        public static void defaultShowProgress(SelectLocationView $this) {
            StatefulView.StatefulViewDefaults.showEmptyState((StatefulView) $this);
        }

        public static void defaultHideProgress(SelectLocationView $this) {
            StatefulView.StatefulViewDefaults.showContentState((StatefulView) $this);
        }

        public static void defaultShowError(SelectLocationView $this) {
            StatefulView.StatefulViewDefaults.showLoadingState((StatefulView) $this);
        }
    }
}
