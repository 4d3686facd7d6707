/*
 * Drives the catalogue screen: it shows loading, error and initial states and runs category
 * searches. onSearchQueryChanged pushes a (restaurantId, query) pair into a relay debounced by 600
 * ms. handleQuery then shows the initial state for an empty query, ignores a one-character query,
 * and otherwise searches on the io scheduler with results delivered on the main thread.
 * displayCategories puts an all-foods entry in front of any non-empty result list, and every view
 * call is skipped while no view is attached.
 */
package ru.cynetro.foodle.ui.catalogue;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxrelay2.PublishRelay;

import org.json.JSONException;

import ru.cynetro.foodle.analytics.FacebookAnalytics;
import ru.cynetro.foodle.analytics.FirebaseAnalyticsTracker;
import ru.cynetro.foodle.analytics.MixpanelTracker;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.model.ProductCategory;
import ru.cynetro.foodle.model.RestaurantInfo;
import ru.cynetro.foodle.base.BasePresenter;

public final class CataloguePresenter extends BasePresenter<CatalogueView> {
    private final PublishRelay<Pair<Integer, String>> querySubject;
    private final AppRepository dataManager;
    private final FirebaseAnalyticsTracker firebase;
    private final MixpanelTracker mixpanel;
    private final FacebookAnalytics facebook;
    private final LocalizedStrings resourceManager;
    private final String emptyQuery;
    /**
     * Non-empty queries shorter than this trigger no search.
     */
    private final int minQueryLength;

    public CataloguePresenter(AppRepository dataManager,
                              FirebaseAnalyticsTracker firebase,
                              MixpanelTracker mixpanel,
                              FacebookAnalytics facebook,
                              LocalizedStrings resourceManager) {
        Intrinsics.checkNotNullParameter(dataManager, "dataManager");
        Intrinsics.checkNotNullParameter(firebase, "firebase");
        Intrinsics.checkNotNullParameter(mixpanel, "mixpanel");
        Intrinsics.checkNotNullParameter(facebook, "facebook");
        Intrinsics.checkNotNullParameter(resourceManager, "resourceManager");

        this.emptyQuery = "";
        this.minQueryLength = 2;

        this.dataManager = dataManager;
        this.firebase = firebase;
        this.mixpanel = mixpanel;
        this.facebook = facebook;
        this.resourceManager = resourceManager;

        // Subscribed in the constructor, so queries sent before a view attaches still run; their
        // results are dropped if no view is present.
        PublishRelay<Pair<Integer, String>> create = PublishRelay.create();
        this.querySubject = create;
        // Search queries are debounced before being handled
        getDisposables().add(querySubject
                .debounce(600L, TimeUnit.MILLISECONDS)
                .subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public final void accept(Object it) {
                        // The untyped Consumer receives each debounced pair as Object and casts it
                        // back.
                        Pair<Integer, String> query = (Pair<Integer, String>) it;

                        Intrinsics.checkNotNullExpressionValue(query, "it");
                        handleQuery(query);
                    }
                })
        );
    }

    private void handleQuery(Pair<Integer, String> query) {
        // An empty query resets the view to its initial state rather than searching.
        if (query.getSecond().length() == 0) {
            CatalogueView view = getView();
            if (view != null) {
                view.showInitialState();
                return;
            }
            return;
        }
        // A one-character query is ignored and the screen keeps what it showed before: "p" is
        // skipped, "pi" is searched.
        if (query.getSecond().length() < minQueryLength) {
            return;
        }
        // Each accepted query adds its own subscription, and earlier searches keep running; errors
        // go to HandleQueryErrorLogger.
        getDisposables().add(dataManager.searchCategories(query.getFirst().intValue(), query.getSecond()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<List<? extends ProductCategory>>() {

            @Override
            public final void accept(List<? extends ProductCategory> it) {
                Intrinsics.checkNotNullExpressionValue(it, "it");
                displayCategories(it, (String) query.getSecond());
            }
        }, HandleQueryErrorLogger.INSTANCE));
    }

    private void displayCategories(List<? extends ProductCategory> categories, String query) {
        if (!categories.isEmpty()) {
            // The result list starts with a category of id Integer.MIN_VALUE named by
            // resourceManager.getAllFoods(), followed by the found categories; e.g. three hits
            // give four entries.
            ArrayList list = CollectionsKt.arrayListOf(new ProductCategory[]{new ProductCategory(Integer.MIN_VALUE, resourceManager.getAllFoods(), "", new ArrayList<>())});
            list.addAll(categories);
            CatalogueView view = getView();
            if (view != null) {
                view.showSearchResults(list, query);
            }
        } else {
            // An empty list shows the empty state, and the all-foods entry is left out.
            CatalogueView view = getView();
            if (view != null) {
                view.showEmptyState();
            }
        }
    }

    @Override
    public void detachView() {
        // Flushes the tracker before the base detach runs.
        mixpanel.flush();
        super.detachView();
    }

    public final void showError() {
        CatalogueView view = getView();
        if (view != null) {
            view.showError();
        }
    }

    public final void onCategoryOpened(final String name, int restaurantId) {
        Intrinsics.checkNotNullParameter(name, "name");

        // Two trackers log the category name at once. The third needs the restaurant name, so it
        // logs only after getRestaurantInfo emits, with errors sent to
        // SelectRestaurantErrorLogger.
        firebase.logItemListView(name);
        facebook.logOpenRestaurantCategory(name);

        getDisposables().add(dataManager.getRestaurantInfo(restaurantId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<RestaurantInfo>() {

            @Override
            public final void accept(RestaurantInfo restaurantInfo) throws JSONException {
                mixpanel.logOpenRestaurantCategory(restaurantInfo.getName(), name);
            }
        }, SelectRestaurantErrorLogger.INSTANCE));
    }

    public final void showLoading() {
        CatalogueView view = getView();
        if (view != null) {
            view.showLoading();
        }
    }

    public final void onSearchQueryChanged(int restaurantId, String query) {
        Intrinsics.checkNotNullParameter(query, "query");

        // Only enqueues the pair; handling happens once 600 ms pass with no newer query.
        querySubject.accept(new Pair<>(restaurantId, query));
    }

    public final void showInitialState() {
        CatalogueView view = getView();
        if (view != null) {
            view.showInitialState();
        }
    }

    public final void showCategories(List<ProductCategory> restaurantCategories) {
        Intrinsics.checkNotNullParameter(restaurantCategories, "restaurantCategories");

        // Shows the categories as results with an empty query, bypassing the debounce and the
        // length checks.
        displayCategories(restaurantCategories, emptyQuery);
    }

    public final void openRestaurant(String restaurantName, String restaurantAddress) {
        Intrinsics.checkNotNullParameter(restaurantName, "restaurantName");
        Intrinsics.checkNotNullParameter(restaurantAddress, "restaurantAddress");

        CatalogueView view = getView();
        if (view != null) {
            view.openRestaurant(restaurantName, restaurantAddress);
        }
    }
}
