/*
 * Runs a paged product search inside one category and restaurant and forwards the outcome to the
 * attached SearchView2. searchProducts hands a PagingSource to PagingHelper, which asks it for
 * pages by number, and each request goes to the repository with the default page size. Results
 * arrive on the main thread. On success the view hides its loading state and receives the list,
 * and on failure it hides its content and gets a message chosen by error kind. The subscription is
 * kept in the presenter's disposables, and every view call is skipped when no view is attached.
 */
package ru.cynetro.foodle.ui.catalogue.category;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import ru.cynetro.foodle.data.remote.ApiException;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.model.BaseResponse;
import ru.cynetro.foodle.model.Product;
import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.ui.common.StatefulView;
import ru.cynetro.foodle.util.adapter.PagingHelper;
import ru.cynetro.foodle.util.adapter.PagingSource;

public final class SearchPresenter extends BasePresenter<SearchView2> {

  private final AppRepository dataManager;

  private final LocalizedStrings resourceManager;

  public SearchPresenter(AppRepository dataManager, LocalizedStrings resourceManager) {
    super();
    this.dataManager = dataManager;
    this.resourceManager = resourceManager;
  }

  /**
   * Work is subscribed on the io scheduler and observed on the Android main thread, so the
   * Observer callbacks below may touch views directly. Each call starts a new paging pipeline, and
   * this method does not dispose the ones started earlier.
   */
  public final void searchProducts(RecyclerView recyclerView, int categoryId, int restaurantId,
      String query) {
    // the default page size, no preloaded items and three retries
    new PagingHelper().loadPages(recyclerView, new PagingSource<Product>() {
      // page is the number PagingHelper asks for. query, categoryId and restaurantId are captured
      // from the enclosing call and stay the same for every page.
      @Override
      public Observable<List<Product>> loadPage(int page) {
        // one page of the default size
        Observable<List<Product>> _observable = dataManager.searchInCategory(categoryId, restaurantId, query, AppRepository.COMPANION.getDefaultPerPage(), page).toObservable();
        return _observable;
      }
    }, AppRepository.COMPANION.getDefaultLimit(), 0, 3)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<Product>>() {
          @Override
          public void onSubscribe(Disposable d) {
            Intrinsics.checkNotNullParameter(d, "d");
            timber.log.Timber.d("Product disposable added");
            // Adding the Disposable here lets the presenter cancel the search together with its
            // other subscriptions.
            getDisposables().add(d);
          }

          @Override
          public void onNext(List<Product> products) {
            Intrinsics.checkNotNullParameter(products, "products");
            timber.log.Timber.d("New Products list. Size " + products.size());
            // getView() is read again before each call because the view may have been detached
            // since the request began, and a null view simply drops the update.
            StatefulView view = getView();
            if (view != null) {
              (view).hideLoading();
            }
            SearchView2 view$1 = getView();
            if (view$1 != null) {
              view$1.showProducts(products);
            }
          }

          @Override
          public void onError(Throwable throwable) {
            Intrinsics.checkNotNullParameter(throwable, "error");
            timber.log.Timber.e(throwable);
            // The content is hidden for every error, before any message is chosen, so the list is
            // gone when the message appears.
            StatefulView view = getView();
            if (view != null) {
              (view).hideContent();
            }
            // NETWORK uses the no-internet string and HTTP uses the message parsed from the error
            // body. UNEXPECTED and any non-ApiException use the unexpected-error string. Any other
            // ApiException kind hides the content but shows no message.
            if (throwable instanceof ApiException) {
              ApiException.ErrorKind errorKind = ((ApiException) (throwable)).getKind();
              switch (errorKind) {
                case NETWORK: 
                StatefulView view$1 = getView();
                if (view$1 != null) {
                  (view$1).showMessage(resourceManager.getNoInternetError());
                }
                break;
                case HTTP: 
                StatefulView view$2 = getView();
                if (view$2 != null) {
                  // When parseErrorBody yields null, showMessage is called with null.
                  BaseResponse errorBody = ((ApiException) throwable).parseErrorBody();
                  (view$2).showMessage(errorBody != null ? errorBody.getMessage() : null);
                }
                break;
                case UNEXPECTED: 
                StatefulView view$3 = getView();
                if (view$3 != null) {
                  (view$3).showMessage(resourceManager.getUnexpectedError());
                }
                break;
                default:
                break;
              }
            } else {
              StatefulView view$4 = getView();
              if (view$4 != null) {
                (view$4).showMessage(resourceManager.getUnexpectedError());
              }
            }
          }

          @Override
          public void onComplete() {
          }
        });
  }

  /**
   * Only relays the product and invitation id to the attached view, and nothing is sent to the
   * repository.
   */
  public final void inviteProduct(Product it, String invitationId) {
    Intrinsics.checkNotNullParameter(it, "it");
    Intrinsics.checkNotNullParameter(invitationId, "invitationId");
    SearchView2 view = getView();
    if (view != null) {
      view.showInvitationAdded(it, invitationId);
    }
  }
}
