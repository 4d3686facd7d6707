/*
 * Loads the invitations of either an order or a single invitation, sorts them by status and tells
 * InvitationStatusView which groups to show or hide. It also cancels an invitation and forwards
 * remove, empty and load-failure events to the view. Each request runs on the io scheduler,
 * delivers on the Android main thread and is added to the base presenter's disposables. The view
 * is fetched again at every callback and may be null, so each view call is guarded; errors go to
 * errorHandler with whatever view is current.
 */
package ru.cynetro.foodle.ui.invitationstatus;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.InvitationRepository;
import ru.cynetro.foodle.model.BaseResponse;
import ru.cynetro.foodle.model.Invitation;
import ru.cynetro.foodle.model.InviteStatusBackground;
import ru.cynetro.foodle.model.LocalContact;
import ru.cynetro.foodle.model.Order;
import ru.cynetro.foodle.model.OrderContact;
import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.util.ErrorHandler;
import ru.cynetro.foodle.util.FoodleExtensionsKt;

public final class InvitationStatusPresenter extends BasePresenter<InvitationStatusView> {

    private final AppRepository dataManager;
    private final InvitationRepository contactsRepository;
    private final ErrorHandler errorHandler;

    @Inject
    public InvitationStatusPresenter(@NonNull AppRepository dataManager, @NonNull InvitationRepository contactsRepository, @NonNull ErrorHandler errorHandler) {
        super();

        Intrinsics.checkNotNullParameter(dataManager, "dataManager");
        Intrinsics.checkNotNullParameter(contactsRepository, "contactsRepository");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");

        this.dataManager = dataManager;
        this.contactsRepository = contactsRepository;
        this.errorHandler = errorHandler;
    }

    /**
     * Sends a cancel request for this id; on success the view only gets the onInvitationRemoved
     * signal and no new list.
     */
    public final void removeInvitation(int invitationId) {
        InvitationStatusView invitationStatusView = getView();

        if (invitationStatusView != null) {
            // Clears any empty state before the request starts.
            invitationStatusView.hideEmpty();
        }

        getDisposables().add(contactsRepository.cancelInvitation(invitationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public final void accept(BaseResponse response) {
                        InvitationStatusView view = getView();
                        if (view != null) {
                            view.onInvitationRemoved();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        errorHandler.handleError(getView(), error);
                    }
                }));
    }

    public final void onNoInvitations() {
        InvitationStatusView view = getView();
        if (view != null) {
            view.showNoInvitations();
        }
    }

    public final void onLoadFailed() {
        InvitationStatusView view = getView();
        if (view != null) {
            view.showLoadError();
        }
    }

    /**
     * Only asks the view to show its remove dialog for this contact; no request is sent until
     * removeInvitation is called.
     */
    public final void onRemoveClick(@NonNull OrderContact contact) {
        Intrinsics.checkNotNullParameter(contact, "contact");

        InvitationStatusView view = getView();
        if (view != null) {
            view.showRemoveDialog(contact);
        }
    }

    /**
     * The source is chosen by orderId: an empty orderId loads the invitation by invitationId, and
     * any other value loads the order by orderId and leaves invitationId unused. For example,
     * orderId "" with invitationId "42" calls loadInvitationInfo("42"). selectedContacts may be
     * null.
     */
    public void loadInvitations(@NonNull String orderId, @NonNull String invitationId, @Nullable Set<LocalContact> selectedContacts) {
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        Intrinsics.checkNotNullParameter(invitationId, "invitationId");

        InvitationStatusView invitationStatusView = getView();

        if (invitationStatusView != null) {
            invitationStatusView.hideEmpty();
        }

        CompositeDisposable disposables = getDisposables();
        // Exactly one of the two subscriptions is created, and its disposable goes to the shared
        // set.
        disposables.add(TextUtils.isEmpty(orderId)
                ? dataManager.loadInvitationInfo(invitationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Invitation>() {
                    @Override
                    public final void accept(Invitation infoResponse) {
                        List<OrderContact> invitations = infoResponse.getInvitations();

                        // An empty list skips grouping and shows the no-invitations state.
                        if (invitations.isEmpty()) {
                            InvitationStatusView view = getView();
                            if (view != null) {
                                view.showNoInvitations();
                            }
                        } else {
                            distributeInvitations(invitations, selectedContacts);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        errorHandler.handleError(getView(), error);
                    }
                })
                : dataManager.loadOrderInfo(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Order>() {
                    @Override
                    public final void accept(Order infoResponse) {
                        List<OrderContact> invitations = infoResponse.getInvitations();

                        if (invitations.isEmpty()) {
                            InvitationStatusView view = getView();
                            if (view != null) {
                                view.showNoInvitations();
                            }
                        } else {
                            distributeInvitations(invitations, selectedContacts);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        errorHandler.handleError(getView(), error);
                    }
                }));
    }

    /**
     * Splits the contacts into accepted, rejected and review groups, keeping input order, then
     * shows each non-empty group and hides each empty one. Contacts with a null status are
     * dropped. For statuses [ACCEPTED, null, AUTO_REJECTED, REVIEW, REJECTED] the groups hold 1, 2
     * and 1 contacts.
     */
    private void distributeInvitations(List<OrderContact> invitations, Set<LocalContact> selectedContacts) {
        // Fill in names from the selected local contacts
        if (selectedContacts != null) {
            // Skipped when no local contacts were passed in.
            FoodleExtensionsKt.findNameByContactInList(invitations, selectedContacts);
        }

        List<OrderContact> accepted = new ArrayList<>();
        List<OrderContact> rejected = new ArrayList<>();
        List<OrderContact> review = new ArrayList<>();

        for (OrderContact c : invitations) {
            InviteStatusBackground status = c.getStatus();

            if (status != null) {
                // With no default branch, a status outside these cases is dropped, like null.
                switch (status) {
                    case ACCEPTED:
                        accepted.add(c);
                        break;
                    case REJECTED:
                    case AUTO_REJECTED:
                        rejected.add(c);
                        break;
                    case REVIEW:
                        review.add(c);
                        break;
                }
            }
        }

        // The list is non-empty here, so this case means no contact had a status that matched a
        // group.
        if (accepted.isEmpty() && rejected.isEmpty() && review.isEmpty()) {
            InvitationStatusView view = getView();
            if (view != null) {
                view.showEmptyState();
            }
        } else {
            // Each group is decided on its own, so a group that had rows in an earlier load is
            // hidden when it is now empty.
            if (accepted.isEmpty()) {
                InvitationStatusView view = getView();
                if (view != null) {
                    view.hideAccepted();
                }
            } else {
                InvitationStatusView view = getView();
                if (view != null) {
                    view.showAccepted(accepted);
                }
            }

            if (rejected.isEmpty()) {
                InvitationStatusView view = getView();
                if (view != null) {
                    view.hideRejected();
                }
            } else {
                InvitationStatusView view = getView();
                if (view != null) {
                    view.showRejected(rejected);
                }
            }

            if (review.isEmpty()) {
                InvitationStatusView view = getView();
                if (view != null) {
                    view.hideReview();
                }
            } else {
                InvitationStatusView view = getView();
                if (view != null) {
                    view.showReview(review);
                }
            }
            // Loading is hidden only after all three groups have been set.
            InvitationStatusView view = getView();
            if (view != null) {
                view.hideLoading();
            }
        }
    }
}
