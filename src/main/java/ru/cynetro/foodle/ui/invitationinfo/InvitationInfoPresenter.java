/*
 * Loads an invitation together with the profile from loadProfile and shows both on the invitation
 * info screen. It does this in three variants that differ in the repository call that yields the
 * invitation: loading it, accepting it or rejecting it. Each variant zips that call with
 * loadProfile, so the view hears nothing until both succeed, and a failure of either goes to the
 * error handler. Results arrive on the main thread, view calls are skipped without a view, and
 * every subscription joins the shared disposables. Only the plain load can also open the order.
 */
package ru.cynetro.foodle.ui.invitationinfo;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.model.Invitation;
import ru.cynetro.foodle.model.Profile;
import ru.cynetro.foodle.payment.PaymentRepository;
import ru.cynetro.foodle.util.ErrorHandler;

public final class InvitationInfoPresenter extends BasePresenter<InvitationInfoView> {

    private final AppRepository dataManager;

    private final ErrorHandler errorHandler;

    /**
     * All three arguments are null-checked here, so a missing dependency fails at construction
     * rather than at first use.
     */
    public InvitationInfoPresenter(AppRepository dataManager,
            ErrorHandler errorHandler,
            PaymentRepository acquiringRepository) {
        Intrinsics.checkNotNullParameter(dataManager, "dataManager");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        Intrinsics.checkNotNullParameter(acquiringRepository, "acquiringRepository");
        this.dataManager = dataManager;
        this.errorHandler = errorHandler;
    }

    /**
     * Hides the empty state, then fetches the invitation by id and the profile. Each source
     * subscribes on its own io worker, so the two requests can run at the same time, and the zip
     * emits only once both have succeeded.
     */
    public final void loadInvitation(String invitationId) {
        Intrinsics.checkNotNullParameter(invitationId, "invitationId");
        InvitationInfoView view = (InvitationInfoView) getView();
        if (view != null) {
            view.hideEmpty();
        }

        getDisposables()
                .add(Single.zip(dataManager.loadInvitationInfo(invitationId)
                                .subscribeOn(Schedulers.io()),
                        dataManager.loadProfile().subscribeOn(Schedulers.io()),
                        InvitationZipper.instance)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Pair<? extends Invitation, ? extends Profile>>() {
                            @Override
                            public final void accept(Pair<? extends Invitation, ? extends Profile> pair) {
                                Invitation invitation = pair.component1();
                                Profile profile = pair.component2();
                                // The view receives the invitation plus the name and phone taken
                                // from the profile, not from the invitation.
                                InvitationInfoView view = InvitationInfoPresenter.this.getView();
                                if (view != null) {
                                    view.showInvitation(invitation,
                                            profile.getName(),
                                            profile.getPhone());
                                }

                                InvitationInfoView view1 = InvitationInfoPresenter.this.getView();
                                if (view1 != null) {
                                    // Loading is hidden only after a successful show; on error
                                    // this presenter leaves everything to the error handler.
                                    view1.hideLoading();
                                }

                                // The invitation belongs to the current order.
                                if (Intrinsics
                                        .areEqual(InvitationInfoPresenter.this.dataManager.getInvitationId(),
                                                invitation.getOrderId())) {
                                    InvitationInfoView view2 = InvitationInfoPresenter.this
                                            .getView();
                                    if (view2 != null) {
                                        view2.openOrder();
                                    }

                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public final void accept(Throwable error) {
                                // If either source fails, zip disposes of the other and this
                                // receives the first error. The view may be null here and is still
                                // passed on.
                                ErrorHandler handler = InvitationInfoPresenter.this.errorHandler;
                                InvitationInfoView view = (InvitationInfoView) InvitationInfoPresenter.this
                                        .getView();
                                Intrinsics.checkNotNullExpressionValue(error, "error");
                                handler.handleError(view, error);
                            }
                        }));
    }

    /**
     * Follows the same flow as loadInvitation, but the invitation comes from acceptInvitation, so
     * calling it sends the accept request. The view shows the invitation returned by that call,
     * and the order is never opened.
     */
    public final void loadInvitationInfo(String invitationId) {
        Intrinsics.checkNotNullParameter(invitationId, "invitationId");
        InvitationInfoView view = (InvitationInfoView) getView();
        if (view != null) {
            view.hideEmpty();
        }

        // InvitationStatusZipper builds the same invitation-profile pair as InvitationZipper.
        getDisposables()
                .add(Single.zip(dataManager.acceptInvitation(invitationId)
                                .subscribeOn(Schedulers.io()),
                        dataManager.loadProfile().subscribeOn(Schedulers.io()),
                        InvitationStatusZipper.INSTANCE)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Pair<? extends Invitation, ? extends Profile>>() {
                            @Override
                            public final void accept(Pair<? extends Invitation, ? extends Profile> pair) {
                                Invitation invitation = pair.component1();
                                Profile profile = pair.component2();
                                InvitationInfoView view = InvitationInfoPresenter.this.getView();
                                if (view != null) {
                                    view.showInvitation(invitation,
                                            profile.getName(),
                                            profile.getPhone());
                                }

                                view = InvitationInfoPresenter.this.getView();
                                if (view != null) {
                                    view.hideLoading();
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public final void accept(Throwable error) {
                                ErrorHandler handler = InvitationInfoPresenter.this.errorHandler;
                                InvitationInfoView view = (InvitationInfoView) InvitationInfoPresenter.this
                                        .getView();
                                Intrinsics.checkNotNullExpressionValue(error, "error");
                                handler.handleError(view, error);
                            }
                        }));
    }

    /**
     * Follows the same flow again, with the invitation coming from rejectInvitation; the result is
     * shown but never opens the order.
     */
    public final void loadInvitationStatus(String invitationId) {
        Intrinsics.checkNotNullParameter(invitationId, "invitationId");
        InvitationInfoView view = (InvitationInfoView) getView();
        if (view != null) {
            view.hideEmpty();
        }

        // InvitationProfileZipper pairs its arguments exactly as the other two zippers do.
        getDisposables()
                .add(Single.zip(dataManager.rejectInvitation(invitationId)
                                .subscribeOn(Schedulers.io()),
                        dataManager.loadProfile().subscribeOn(Schedulers.io()),
                        InvitationProfileZipper.INSTANCE)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Pair<? extends Invitation, ? extends Profile>>() {
                            @Override
                            public final void accept(Pair<? extends Invitation, ? extends Profile> pair) {
                                Invitation invitation = pair.component1();
                                Profile profile = pair.component2();
                                InvitationInfoView view = InvitationInfoPresenter.this.getView();
                                if (view != null) {
                                    view.showInvitation(invitation,
                                            profile.getName(),
                                            profile.getPhone());
                                }

                                view = InvitationInfoPresenter.this.getView();
                                if (view != null) {
                                    view.hideLoading();
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public final void accept(Throwable error) {
                                ErrorHandler handler = InvitationInfoPresenter.this.errorHandler;
                                InvitationInfoView view = (InvitationInfoView) InvitationInfoPresenter.this
                                        .getView();
                                Intrinsics.checkNotNullExpressionValue(error, "error");
                                handler.handleError(view, error);
                            }
                        }));
    }
}
