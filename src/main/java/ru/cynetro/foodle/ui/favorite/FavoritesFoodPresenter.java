/*
 * Drives the favorites screen. loadFavorites pages through favorite restaurants and shows each
 * page with empty product lists, then fetches the liked products of each restaurant and pushes
 * every restaurant-with-products pair to the view. Work runs on the io scheduler and results are
 * delivered on the Android main thread. The subscription joins the presenter's disposables, and
 * each view call is skipped when getView returns null.
 */
package ru.cynetro.foodle.ui.favorite;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.model.Product;
import ru.cynetro.foodle.model.RestaurantShort;
import ru.cynetro.foodle.ui.common.StatefulView;
import ru.cynetro.foodle.util.ErrorHandler;
import ru.cynetro.foodle.util.adapter.PagingException;
import ru.cynetro.foodle.util.adapter.PagingHelper;
import ru.cynetro.foodle.util.adapter.PagingSource;

public final class FavoritesFoodPresenter extends BasePresenter<FavoritesFoodView> {
  private final AppRepository dataManager;

  private final ErrorHandler errorHandler;

  public FavoritesFoodPresenter(AppRepository dataManager,
      ErrorHandler errorHandler) {
    super();
    this.dataManager = dataManager;
    this.errorHandler = errorHandler;
  }

  // Loads favorite restaurants page by page, then the liked products of each restaurant.
  public final void loadFavorites(RecyclerView recyclerView) {
    PagingHelper paginationService = new PagingHelper();
    // Before each request the page source shows the loading state, then asks the repository for
    // that page of favorites at its default page size.
    paginationService.loadPages(recyclerView, new PagingSource<RestaurantShort>() {
          @Override
          public Observable<List<RestaurantShort>> loadPage(int page) {
            StatefulView statefulView = getView();
            if (statefulView != null) {
              FavoritesFoodView.FavoritesFoodViewDelegates.showLoading((FavoritesFoodView) statefulView);
            }
            return dataManager.getFavoriteRestaurants(AppRepository.COMPANION.getDefaultPerPage(), page, false)
                .toObservable();
          }
        }, 10, 0, 3)
        .doOnNext((Consumer<List<RestaurantShort>>) (it -> {
          StatefulView favoritesFoodView = getView();
          if (favoritesFoodView != null) {
            // Each restaurant of the page is wrapped with an empty product list so the list can be
            // drawn before any products arrive; a page [A, B] becomes [(A, []), (B, [])]. Initial
            // capacity is the page size.
            ArrayList<Pair<RestaurantShort, List<Product>>> favoritesRestaurants = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(it, 10));
            for (RestaurantShort o : it) {
              favoritesRestaurants.add(new Pair<>(o, new ArrayList<>()));
            }
            FavoritesFoodView favoritesFoodView1 = (FavoritesFoodView) favoritesFoodView;
            favoritesFoodView1.showRestaurants(favoritesRestaurants);
          }
          // Loading is hidden after each page is shown, using a fresh getView lookup.
          StatefulView statefulView = getView();
          if (statefulView != null) {
            statefulView.hideLoading();
          }
        }))
        .flatMapIterable(FavoritesFlattenFunction.INSTANCE)
        .flatMap((Function<? super RestaurantShort, ? extends ObservableSource<?>>) (Function<RestaurantShort, ObservableSource<List<Product>>>) it -> {
          // For each restaurant the liked products are loaded, and FavoritesZipFunction pairs them
          // with that restaurant. Because flatMap merges the inner requests, pairs can arrive in a
          // different order than the restaurants.
          return dataManager.loadLikedProducts(it.getId()).toObservable();
        }, FavoritesZipFunction.INSTANCE)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Pair<RestaurantShort, ? extends List<Product>>>() {
          // Each pair fills in one restaurant that showRestaurants already displayed, for example
          // (A, likedOfA) after [(A, [])].
          public void onNext(Pair<RestaurantShort, ? extends List<Product>> favoriteFoodInRestaurant) {
            FavoritesFoodView view = getView();
            if (view != null) {
              view.showFavoriteProducts(favoriteFoodInRestaurant);
            }
          }

          // Keeping the disposable in the presenter's collection lets the whole chain be disposed
          // together with the others.
          public void onSubscribe(Disposable d) {
            getDisposables().add(d);
          }

          public void onComplete() {
          }

          public void onError(Throwable error) {
            // A PagingException is shown as a network error, and any other error goes to the
            // shared ErrorHandler with the current view, which may be null. In either case the
            // chain stops, because onError is terminal.
            if (error instanceof PagingException) {
              FavoritesFoodView view = getView();
              if (view != null) {
                view.showNetworkError();
              }
              return;
            }
            errorHandler.handleError(getView(), error);
          }
        });
  }

  public final void notifyEmpty() {
    FavoritesFoodView view = getView();
    if (view != null) {
      view.showEmptyState();
    }
  }

  public final void onProductClicked(Product product) {
    FavoritesFoodView view = getView();
    if (view != null) {
      view.openProduct(product);
    }
  }

  public final void onFavoriteCountChanged(int favoriteCount) {
    FavoritesFoodView view = getView();
    if (view != null) {
      view.updateFavoriteCount(favoriteCount);
    }
  }
}
