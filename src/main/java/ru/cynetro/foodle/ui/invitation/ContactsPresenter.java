/*
 * Drives the contact invitation screen. It syncs the chosen device contacts with the server, shows
 * the order contacts that come back, filters them by search text, and sends invitations for the
 * selection. Repository calls run on the io scheduler and report back on the main thread, and
 * their subscriptions join the presenter's shared disposables. Each view call is skipped when no
 * view is attached. Errors are always passed to the error handler together with the view, which
 * may be null.
 */
package ru.cynetro.foodle.ui.invitation;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;
import java.util.Set;

import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.domain.InvitationRepository;
import ru.cynetro.foodle.model.BaseResponse;
import ru.cynetro.foodle.model.LocalContact;
import ru.cynetro.foodle.model.OrderContact;
import ru.cynetro.foodle.util.ErrorHandler;
import ru.cynetro.foodle.util.FoodleExtensionsKt;

public final class ContactsPresenter extends BasePresenter<SendInvitationView> {

    private final InvitationRepository contactsRepository;

    private final ErrorHandler errorHandler;

    public ContactsPresenter(InvitationRepository contactsRepository,
            ErrorHandler errorHandler) {
        Intrinsics.checkNotNullParameter(contactsRepository, "contactsRepository");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.contactsRepository = contactsRepository;
        this.errorHandler = errorHandler;
    }

    public final void onCancel() {
        SendInvitationView view = (SendInvitationView) getView();
        if (view != null) {
            view.hideKeyboard();
        }
    }

    /**
     * Converts the local contacts with toContactList and sends them to synchronizeContacts. The
     * result is copied into a mutable list on the io side, before observeOn hands it to the main
     * thread. The original set is kept, and it is passed along with that copy to
     * findNameByContactInMutableList before the list is shown.
     */
    public final void inviteContacts(Set<LocalContact> contacts) {
        Intrinsics.checkNotNullParameter(contacts, "contacts");
        SendInvitationView view = (SendInvitationView) getView();
        if (view != null) {
            view.hideEmpty();
        }

        getDisposables()
                .add(contactsRepository.synchronizeContacts(FoodleExtensionsKt.toContactList(contacts))
                        .map(ContactsCopyMapper.INSTANCE)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<OrderContact>>() {
                            @Override
                            public final void accept(List<OrderContact> orderContacts) {
                                SendInvitationView view1 = ContactsPresenter.this.getView();
                                if (view1 != null) {
                                    Intrinsics.checkNotNullExpressionValue(orderContacts, "orderContacts");
                                    FoodleExtensionsKt
                                            .findNameByContactInMutableList(orderContacts, contacts);
                                    // Loading is hidden only on this success path; the error path
                                    // only hands off to the error handler.
                                    view1.showContacts(orderContacts);
                                }

                                SendInvitationView view2 = ContactsPresenter.this.getView();
                                if (view2 != null) {
                                    view2.hideLoading();
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public final void accept(Throwable it) {
                                ErrorHandler handler = ContactsPresenter.this.errorHandler;
                                SendInvitationView view = (SendInvitationView) ContactsPresenter.this
                                        .getView();
                                Intrinsics.checkNotNullExpressionValue(it, "it");
                                handler.handleError(view, it);
                            }
                        }));
    }

    /**
     * An empty query resets the selection instead of filtering. Emptiness is tested before
     * trimming, so a query of one space (length 1) reaches filterContacts as the empty string,
     * while "  soup " is filtered as "soup".
     */
    public final void onSearchQueryChanged(String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        if (query.length() == 0) {

            SendInvitationView view = (SendInvitationView) getView();
            if (view != null) {
                view.resetSelection();
            }

        } else {

            SendInvitationView view = (SendInvitationView) getView();
            if (view != null) {
                view.filterContacts(StringsKt.trim(query).toString());
            }

        }

    }

    /**
     * Gives the same reset as an empty search query, without looking at any text.
     */
    public final void clearSearch() {
        SendInvitationView view = (SendInvitationView) getView();
        if (view != null) {
            view.resetSelection();
        }

    }

    /**
     * Checks run in order: an empty selection shows a message, more than maxCount contacts shows
     * the too-many dialog, and anything else sends the invitations. With maxCount 5, five contacts
     * are sent and six open the dialog. With maxCount 0, any non-empty selection opens the dialog.
     */
    public final void  submitSelection(String orderId, List<OrderContact> selectedContacts,
            int maxCount) {
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        Intrinsics.checkNotNullParameter(selectedContacts, "selectedContacts");
        if (selectedContacts.isEmpty()) {
            SendInvitationView view = (SendInvitationView) getView();
            if (view != null) {
                view.showEmptySelectionMessage();
            }

        } else {
            boolean tooMuch = selectedContacts.size() > maxCount;
            if (tooMuch) {
                SendInvitationView view = (SendInvitationView) getView();
                if (view != null) {
                    view.showTooManyPersonsDialog();
                }

            } else if (!tooMuch) {
                // The subscription returned by sendInvitation is tracked here, in the shared
                // disposables.
                getDisposables().add(sendInvitation(orderId, selectedContacts));
            }

        }
    }

    /**
     * Returns the subscription without tracking it, so any other caller must keep or dispose of
     * it. A successful response of any content finishes the screen with a result; errors go to the
     * error handler.
     */
    public final Disposable sendInvitation(String orderId,
            List<OrderContact> selectedContacts) {
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        Intrinsics.checkNotNullParameter(selectedContacts, "selectedContacts");
        return contactsRepository.sendInvitations(orderId, selectedContacts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public final void accept(BaseResponse it) {
                        SendInvitationView view = ContactsPresenter.this.getView();
                        if (view != null) {
                            view.finishWithResult();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable it) {
                        ErrorHandler handler = ContactsPresenter.this.errorHandler;
                        SendInvitationView view = (SendInvitationView) ContactsPresenter.this
                                .getView();
                        Intrinsics.checkNotNullExpressionValue(it, "it");
                        handler.handleError(view, it);
                    }
                });
    }

}
