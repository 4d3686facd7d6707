/*
 * Loads invitations page by page for a RecyclerView and sends accept and reject requests,
 * reporting the results to an attached InvitationHistoryView. Each request runs on the io
 * scheduler and delivers on the Android main thread. Every subscription is added to the
 * presenter's CompositeDisposable. The view may be detached at any time, so each callback fetches
 * it again and skips the update when it is null. Errors go to the ErrorHandler together with that
 * view, which may be null.
 */
package ru.cynetro.foodle.ui.orderhistorynew.historyinvitations;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.model.Invitation;
import ru.cynetro.foodle.util.ErrorHandler;
import ru.cynetro.foodle.util.adapter.PagingException;
import ru.cynetro.foodle.util.adapter.PagingHelper;
import ru.cynetro.foodle.util.adapter.PagingSource;

public final class InvitationHistoryPresenter extends BasePresenter<InvitationHistoryView> {
    private final AppRepository dataManager;
    private final ErrorHandler errorHandler;

    public InvitationHistoryPresenter(AppRepository dataManager,
            ErrorHandler errorHandler) {
        super();
        this.dataManager = dataManager;
        this.errorHandler = errorHandler;
    }

    /**
     * Static accessors used by the anonymous callbacks below to reach the presenter's state.
     */
    public static final AppRepository getDataManager(
            InvitationHistoryPresenter presenter) {
        return presenter.dataManager;
    }

    public static final CompositeDisposable getDisposable(
            InvitationHistoryPresenter presenter) {
        return presenter.getDisposables();
    }

    public static final ErrorHandler getErrorHandler(
            InvitationHistoryPresenter presenter) {
        return presenter.errorHandler;
    }

    public static final InvitationHistoryView getAttachedView(
            InvitationHistoryPresenter presenter) {
        return presenter.getView();
    }

    /**
     * Hides the empty state, sends the accept request, and on success only tells the view that a
     * status changed; the returned Invitation is not used.
     */
    public final void acceptInvitation(final Invitation invitation) {
        InvitationHistoryView view = getView();
        if (view != null) {
            view.hideEmpty();
        }
        getDisposables().add(dataManager.acceptInvitation(invitation.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Invitation>() {
            @Override
            public final void accept(Invitation it) {
                InvitationHistoryView view = InvitationHistoryPresenter.getAttachedView(InvitationHistoryPresenter.this);
                if (view != null) {
                    view.onInvitationStatusChanged();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                InvitationHistoryPresenter.getErrorHandler(InvitationHistoryPresenter.this).handleError(InvitationHistoryPresenter.getAttachedView(InvitationHistoryPresenter.this), error);
            }
        }));
    }

    /**
     * Hides the empty state before loading, so it stays hidden unless this load turns out empty.
     */
    public final void loadInvitations(RecyclerView recyclerView) {
        InvitationHistoryView view = getView();
        if (view != null) {
            view.hideEmpty();
        }
        // The source asks the repository for the requested page with the default page size;
        // loadPages also gets the default limit and the values 0 and 3, which PagingHelper
        // interprets.
        new PagingHelper().loadPages(recyclerView, new PagingSource<Invitation>() {
            @Override
            public Observable<List<Invitation>> loadPage(int page) {
                Observable observable = InvitationHistoryPresenter.getDataManager(InvitationHistoryPresenter.this).getInvitations(AppRepository.COMPANION.getDefaultPerPage(), page).toObservable();
                return observable;
            }
        }, AppRepository.COMPANION.getDefaultLimit(), 0, 3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnEach(new Consumer<Notification<List<Invitation>>>() {
            @Override
            public final void accept(Notification<List<Invitation>> it) {
                InvitationHistoryView view = InvitationHistoryPresenter.getAttachedView(InvitationHistoryPresenter.this);
                if (view != null) {
                    view.hideLoading();
                }
            }
        }).subscribe(new Observer<List<Invitation>>() {
            @Override
            public void onError(Throwable error) {
                // A PagingException is shown as the empty state instead of an error; both returns
                // keep it away from the ErrorHandler, even when no view is attached.
                if (error instanceof PagingException) {
                    InvitationHistoryView view = InvitationHistoryPresenter.getAttachedView(InvitationHistoryPresenter.this);
                    if (view != null) {
                        view.showEmptyState();
                        return;
                    }
                    return;
                }
                InvitationHistoryPresenter.getErrorHandler(InvitationHistoryPresenter.this).handleError(InvitationHistoryPresenter.getAttachedView(InvitationHistoryPresenter.this), error);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is registered as soon as it starts, so disposing the
                // presenter's disposables stops paging.
                InvitationHistoryPresenter.getDisposable(InvitationHistoryPresenter.this).add(d);
            }

            @Override
            public void onNext(List<Invitation> invitations) {
                timber.log.Timber.d("New order list, size - " + invitations.size());
                InvitationHistoryView view = InvitationHistoryPresenter.getAttachedView(InvitationHistoryPresenter.this);
                if (view != null) {
                    // Each emitted list is handed to the view unchanged; whether it holds one page
                    // or all pages so far is decided by PagingHelper.
                    view.showInvitations(invitations);
                }
            }
        });
    }

    /**
     * Works like acceptInvitation but calls the reject request.
     */
    public final void rejectInvitation(final Invitation invitation) {
        InvitationHistoryView view = getView();
        if (view != null) {
            view.hideEmpty();
        }
        getDisposables().add(dataManager.rejectInvitation(invitation.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Invitation>() {
            @Override
            public final void accept(Invitation it) {
                InvitationHistoryView view = InvitationHistoryPresenter.getAttachedView(InvitationHistoryPresenter.this);
                if (view != null) {
                    view.onInvitationStatusChanged();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                InvitationHistoryPresenter.getErrorHandler(InvitationHistoryPresenter.this).handleError(InvitationHistoryPresenter.getAttachedView(InvitationHistoryPresenter.this), error);
            }
        }));
    }
}
