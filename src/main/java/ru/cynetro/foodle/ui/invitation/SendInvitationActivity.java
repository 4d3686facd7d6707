/*
 * Lets the user pick phone contacts to invite to an order, reading the order id and seat limit
 * from the Intent that IntentBuilder creates. onCreate injects the presenter and adapter, attaches
 * this view, wires up the toolbar, search and list, and then asks for the contacts permission.
 * Once the permission is granted, the contacts go to ContactsPresenter, and the SendInvitationView
 * methods below show states, contacts, filters and dialogs. Each selection change in the adapter
 * refreshes the seat counter, and the send button passes the selection to the presenter. The
 * presenter is detached in onDestroy.
 */
package ru.cynetro.foodle.ui.invitation;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import foodle.platform.gdjx.R;

import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import ru.cynetro.foodle.base.BaseActivity;
import ru.cynetro.foodle.model.OrderContact;
import ru.cynetro.foodle.di.ActivityInjector;
import ru.cynetro.foodle.ui.common.ConfirmDialog;
import ru.cynetro.foodle.ui.common.ToolbarHost;
import ru.cynetro.foodle.util.FoodleExtensionsKt;
import ru.cynetro.foodle.util.ViewBindings;
import ru.cynetro.foodle.util.ViewExtensionsKt;

public final class SendInvitationActivity extends BaseActivity implements SendInvitationView, ToolbarHost {
    // Property references passed to the view binding delegates
    static final KProperty[] PROPERTIES = {
            Reflection.property1(new PropertyReference1Impl(SendInvitationActivity.class, "toolbar", "getToolbar()Landroidx/appcompat/widget/Toolbar;", 0)),
            Reflection.property1(new PropertyReference1Impl(SendInvitationActivity.class, "viewData", "getViewData()Landroid/view/View;", 0)),
            Reflection.property1(new PropertyReference1Impl(SendInvitationActivity.class, "textViewErrorMessage", "getTextViewErrorMessage()Landroid/widget/TextView;", 0)),
            Reflection.property1(new PropertyReference1Impl(SendInvitationActivity.class, "buttonRetry", "getButtonRetry()Landroid/widget/Button;", 0)),
            Reflection.property1(new PropertyReference1Impl(SendInvitationActivity.class, "viewLoading", "getViewLoading()Landroid/view/View;", 0)),
            Reflection.property1(new PropertyReference1Impl(SendInvitationActivity.class, "viewError", "getViewError()Landroid/view/View;", 0)),
            Reflection.property1(new PropertyReference1Impl(SendInvitationActivity.class, "searchView", "getSearchView()Lcom/miguelcatalan/materialsearchview/MaterialSearchView;", 0)),
            Reflection.property1(new PropertyReference1Impl(SendInvitationActivity.class, "recyclerViewContacts", "getRecyclerViewContacts()Landroidx/recyclerview/widget/RecyclerView;", 0)),
            Reflection.property1(new PropertyReference1Impl(SendInvitationActivity.class, "textViewAvailableSeats", "getTextViewAvailableSeats()Landroid/widget/TextView;", 0)),
            Reflection.property1(new PropertyReference1Impl(SendInvitationActivity.class, "buttonSendInvitations", "getButtonSendInvitations()Landroid/widget/Button;", 0))
    };

    /**
     * The shared builder for launch intents; its constructor is private, so this is the only
     * instance.
     */
    public static final IntentBuilder INTENT_BUILDER = new IntentBuilder();

    /**
     * The seat limit from the launch Intent is read once, on first use, and is Integer.MIN_VALUE
     * when the extra is absent; the key must match the one IntentBuilder writes.
     */
    private final Lazy availableSeatsDelegate = LazyKt.lazy(new Function0<Integer>() {
        @Override
        public Integer invoke() {
            return availableSeatsValue();
        }

        public final int availableSeatsValue() {
            return SendInvitationActivity.this.getIntent()
                    .getIntExtra("ru.cynetro.foodle.ui.invite.AVAILABLE_SEATS", Integer.MIN_VALUE);
        }
    });

    /**
     * The order id from the launch Intent is read once, on first use; getStringExtra returns null
     * when the extra is missing.
     */
    private final Lazy orderIdDelegate = LazyKt.lazy(new Function0<String>() {
        @Override
        public final String invoke() {
            return SendInvitationActivity.this.getIntent().getStringExtra("ru.cynetro.foodle.ui.invite.ORDER_ID");
        }
    });

    /**
     * Each delegate binds one view id from activity_send_invitation, and the getters read it with
     * the PROPERTIES entry at the same position in the declaration order.
     */
    private final ReadOnlyProperty toolbarDelegate = ViewBindings.bindView(this, R.id.toolbar);
    private final ReadOnlyProperty viewDataDelegate = ViewBindings.bindView(this, R.id.viewData);
    private final ReadOnlyProperty textViewErrorMessageDelegate = ViewBindings.bindView(this, R.id.textViewErrorMessage);
    private final ReadOnlyProperty buttonRetryDelegate = ViewBindings.bindView(this, R.id.buttonRetry);
    private final ReadOnlyProperty viewLoadingDelegate = ViewBindings.bindView(this, R.id.viewLoading);
    private final ReadOnlyProperty viewErrorDelegate = ViewBindings.bindView(this, R.id.viewError);
    private final ReadOnlyProperty searchViewDelegate = ViewBindings.bindView(this, R.id.searchView);
    private final ReadOnlyProperty recyclerViewContactsDelegate = ViewBindings.bindView(this, R.id.recyclerViewContacts);
    private final ReadOnlyProperty textViewAvailableSeatsDelegate = ViewBindings.bindView(this, R.id.textViewAvaliableSeats);
    private final ReadOnlyProperty buttonSendInvitationsDelegate = ViewBindings.bindView(this, R.id.buttonSendInvitations);
    /**
     * Created lazily because RxPermissions needs this activity; one instance is reused for every
     * permission check.
     */
    private final Lazy rxPermissionsDelegate = LazyKt.lazy(new Function0<RxPermissions>() {
        @Override
        public final RxPermissions invoke() {
            return new RxPermissions(SendInvitationActivity.this);
        }
    });

    /**
     * Assigned by SendInvitationActivityMembersInjector during onCreate and null before that, so
     * setupContent and the view callbacks depend on injection having run.
     */
    public ContactListAdapter inviteAdapter;

    public ContactsPresenter presenter;

    /**
     * Requests READ_CONTACTS and handles the Boolean result. It runs at startup, from the retry
     * button and after the user returns from app settings, so it can run several times for one
     * screen.
     */
    private final void checkContactsPermission() {
        getRxPermissions().request("android.permission.READ_CONTACTS").subscribe(new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public final void accept(Boolean granted) {
                // On denial the dialog cannot be cancelled with Back or an outside tap, so the
                // user either goes to settings or leaves the screen.
                if (!granted) {
                    Dialog dialog = new AlertDialog.Builder(SendInvitationActivity.this)
                            .setTitle(SendInvitationActivity.this.getString(R.string.wanted))
                            .setMessage(R.string.dialog_contact_permission_message)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialogInterface, int which) {
                                    Intent intent = new Intent();
                                    // Opens this app's details page in system settings so the
                                    // permission can be granted by hand; request code 666 is
                                    // matched in onActivityResult, which checks again on return.
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.fromParts("package", SendInvitationActivity.this.getPackageName(), null));
                                    SendInvitationActivity.this.startActivityForResult(intent, 666);
                                    dialogInterface.dismiss();
                                }
                            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialogInterface, int which) {
                                    // Cancel closes the screen instead of leaving it open without
                                    // contacts.
                                    SendInvitationActivity.this.finish();
                                    dialogInterface.dismiss();
                                }
                            }).setCancelable(false).create();
                    dialog.show();
                } else {
                    // On a grant, the contacts are read from the device through getContacts and
                    // handed to the presenter.
                    SendInvitationActivity.this.getPresenter().inviteContacts(FoodleExtensionsKt.getContacts(SendInvitationActivity.this));
                }
            }
        });
    }

    private final int getAvailableSeats() {
        // The lazy value comes back boxed, so it is unboxed through Number.
        return ((Number) availableSeatsDelegate.getValue()).intValue();
    }

    private final Button getButtonSendInvitations() {
        // PROPERTIES[9] is buttonSendInvitations; each getter must pass the index of its own
        // property in the array.
        return (Button) buttonSendInvitationsDelegate.getValue(this, PROPERTIES[9]);
    }

    private final String getOrderId() {
        return (String) orderIdDelegate.getValue();
    }

    private final RecyclerView getRecyclerViewContacts() {
        return (RecyclerView) recyclerViewContactsDelegate.getValue(this, PROPERTIES[7]);
    }

    private final RxPermissions getRxPermissions() {
        return (RxPermissions) rxPermissionsDelegate.getValue();
    }

    private final MaterialSearchView getSearchView() {
        return (MaterialSearchView) searchViewDelegate.getValue(this, PROPERTIES[6]);
    }

    private final TextView getTextViewAvailableSeats() {
        return (TextView) textViewAvailableSeatsDelegate.getValue(this, PROPERTIES[8]);
    }

    /**
     * Reads inviteAdapter, so it has to run after injection in onCreate.
     */
    private final void setupContent() {
        getButtonRetry().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Retry repeats the whole permission check rather than only reloading, so a
                // permission that is still denied brings the dialog back.
                SendInvitationActivity.this.checkContactsPermission();
            }
        });
        // Each selection change rewrites the seat counter; with 3 selected contacts and 5 seats,
        // invite_available_seats receives 3 and 5.
        inviteAdapter.setOnSelectionChangedListener(new Function1<List<OrderContact>, Unit>() {
            @Override
            public Unit invoke(List<OrderContact> selectedContacts) {
                update(selectedContacts);
                return Unit.INSTANCE;
            }

            public final void update(List<OrderContact> selectedContacts) {
                TextView seatsView = SendInvitationActivity.this.getTextViewAvailableSeats();
                String seatsText = SendInvitationActivity.this.getString(R.string.invite_available_seats,
                        selectedContacts.size(), SendInvitationActivity.this.getAvailableSeats());
                Object[] formatArgs = new Object[0];
                String text = String.format(seatsText, Arrays.copyOf(formatArgs, formatArgs.length));
                seatsView.setText(text);
            }
        });
        // A vertical list; the adapter is attached only after its selection listener is in place.
        RecyclerView recyclerView = getRecyclerViewContacts();
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(inviteAdapter);
        getButtonSendInvitations().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ContactsPresenter contactsPresenter = SendInvitationActivity.this.getPresenter();
                String orderId = SendInvitationActivity.this.getOrderId();
                // Passes the order id, the adapter's current selection and the seat limit to the
                // presenter; the limit is Integer.MIN_VALUE if the launch Intent lacked it.
                contactsPresenter.submitSelection(orderId, SendInvitationActivity.this.getInviteAdapter().getSelectedContacts(), SendInvitationActivity.this.getAvailableSeats());
            }
        });
    }

    private final void setupToolbar() {
        getToolbar().setTitle(R.string.invite_title);
        TextView seatsView = getTextViewAvailableSeats();
        // The counter starts at 0 selected out of the seat limit, before any selection event
        // arrives.
        String seatsText = getString(R.string.invite_available_seats, 0, getAvailableSeats());
        Object[] formatArgs = new Object[0];
        String text = String.format(seatsText, Arrays.copyOf(formatArgs, formatArgs.length));
        seatsView.setText(text);
        getToolbar().setNavigationIcon(R.drawable.ic_arrow_back_black);
        // The toolbar back arrow goes through onBackPressed, so an open search is closed before
        // the screen is left.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SendInvitationActivity.this.onBackPressed();
            }
        });
        // The menu must be inflated before findItem below, otherwise action_search would not be
        // found.
        getToolbar().inflateMenu(R.menu.menu_invite);
        MaterialSearchView searchView = getSearchView();
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Every text change goes to the presenter; returning true marks the event as
                // handled.
                SendInvitationActivity.this.getPresenter().onSearchQueryChanged(query);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting the query calls onCancel on the presenter rather than starting a
                // separate search.
                SendInvitationActivity.this.getPresenter().onCancel();
                return true;
            }
        });
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {
                // Closing the search view asks the presenter to clear the search.
                SendInvitationActivity.this.getPresenter().clearSearch();
            }
        });
        // Links the toolbar's action_search item to the MaterialSearchView so that tapping the
        // item opens the search.
        searchView.setMenuItem(getToolbar().getMenu().findItem(R.id.action_search));
    }

    @Override
    public void filterContacts(String query) {
        // Filtering is left to the adapter's own filter over the contacts it holds.
        inviteAdapter.getFilter().filter(query);
    }

    @Override
    public void finishWithResult() {
        // The launching screen receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public View getViewError() {
        // This and the other bound-view getters give StatefulView its views from the layout bound
        // above.
        return (View) viewErrorDelegate.getValue(this, PROPERTIES[5]);
    }

    public Button getButtonRetry() {
        return (Button) buttonRetryDelegate.getValue(this, PROPERTIES[3]);
    }

    public final ContactListAdapter getInviteAdapter() {
        return inviteAdapter;
    }

    @Override
    public View getLoadingView() {
        return (View) viewLoadingDelegate.getValue(this, PROPERTIES[4]);
    }

    @Override
    public TextView getMessageView() {
        return (TextView) textViewErrorMessageDelegate.getValue(this, PROPERTIES[2]);
    }

    public final ContactsPresenter getPresenter() {
        return presenter;
    }

    @Override
    public View getViewData() {
        return (View) viewDataDelegate.getValue(this, PROPERTIES[1]);
    }

    @Override
    public Toolbar getToolbar() {
        return (Toolbar) toolbarDelegate.getValue(this, PROPERTIES[0]);
    }

    @Override
    public void showLoadingState() {
        // Each state method forwards to SendInvitationView.ViewDefaults, which passes this
        // activity on to the StatefulView defaults.
        SendInvitationView.ViewDefaults.showLoadingState(this);
    }

    @Override
    public void showContentState() {
        SendInvitationView.ViewDefaults.showContentState(this);
    }

    @Override
    public void hideKeyboard() {
        ViewExtensionsKt.hideSoftKeyboard(this);
    }

    @Override
    public void showEmptyState() {
        SendInvitationView.ViewDefaults.showEmptyState(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the settings round-trip uses request code 666; every other result goes to the base
        // class.
        if (requestCode != 666) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            // Back from the app settings screen: ask for the permission again
            checkContactsPermission();
        }
    }

    @Override
    public void onBackPressed() {
        // While getSearchView().isSearchOpen() is true, Back goes to the search view instead of leaving the
        // screen.
        if (getSearchView().isSearchOpen()) {
            getSearchView().closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_invitation);
        // Injection is skipped when getComponent returns null, and it must come before attachView
        // and setupContent, which read presenter and inviteAdapter.
        ActivityInjector component = getComponent();
        if (component != null) {
            component.injectSendInvitationActivity(this);
        }

        // Attaches the view first, then builds the UI, then starts the permission check that loads
        // the contacts.
        presenter.attachView(this);
        setupToolbar();
        setupContent();
        checkContactsPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached after super.onDestroy so the presenter no longer refers to this activity.
        presenter.detachView();
    }

    @Override
    public void showContacts(List<OrderContact> contacts) {
        // The same list becomes both the adapter's visible contacts and its full contact set.
        inviteAdapter.updateVisibleContacts(contacts);
        inviteAdapter.setAllContacts(contacts);
    }

    @Override
    public void showEmptySelectionMessage() {
        // Shown as a snackbar on the data view rather than as a dialog.
        ViewExtensionsKt.showSnackbar(getViewData(), getString(R.string.invite_empty_selected_message));
    }

    @Override
    public void showMessageText(String message) {
        SendInvitationView.ViewDefaults.showMessageText(this, message);
    }

    @Override
    public void showTooManyPersonsDialog() {
        String title = getString(R.string.invite_to_many_persons_dialog_title);
        String message = getString(R.string.invite_to_many_persons_dialog_message);
        String positiveText = getString(R.string.yes);
        String negativeText = getString(R.string.no);
        // Confirming sends directly through sendInvitation instead of going back through
        // submitSelection, so the seat limit is not checked a second time.
        ConfirmDialog confirmDialog = new ConfirmDialog(this, title, message, positiveText, negativeText);
        confirmDialog.setListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                submit();
                return Unit.INSTANCE;
            }

            public final void submit() {
                ContactsPresenter contactsPresenter = SendInvitationActivity.this.getPresenter();
                String orderId = SendInvitationActivity.this.getOrderId();
                // The result of sendInvitation is added to the presenter's getDisposables()
                // collection.
                contactsPresenter.getDisposables().add(contactsPresenter.sendInvitation(orderId, SendInvitationActivity.this.getInviteAdapter().getSelectedContacts()));
            }
        });
        confirmDialog.show();
    }

    @Override
    public void resetSelection() {
        inviteAdapter.refreshContacts();
    }

    public static final class IntentBuilder {
        private IntentBuilder() {
        }

        /**
         * Builds the launch Intent; the extra keys must stay the same as those read by the lazy
         * delegates above, and the seat count is always stored, so it is present whenever this
         * builder is used.
         */
        public final Intent createIntent(Context context, String orderId, int availableSeats) {
            Intent intent = new Intent(context, SendInvitationActivity.class)
                    .putExtra("ru.cynetro.foodle.ui.invite.AVAILABLE_SEATS", availableSeats)
                    .putExtra("ru.cynetro.foodle.ui.invite.ORDER_ID", orderId);
            return intent;
        }
    }
}
