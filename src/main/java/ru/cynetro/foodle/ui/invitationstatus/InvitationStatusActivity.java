/*
 * Shows an order's invitations in three lists (accepted, pending and rejected) and hands user
 * actions to an injected presenter, which calls back into the show and hide methods here. The
 * constructor sets up lazy reads of the order id, invitation id and seat count from the launching
 * intent, plus view delegates resolved through indexes into viewProperties. onCreate sets the
 * layout, injects, attaches the presenter, wires the toolbar and lists, then calls
 * onInvitationRemoved, which requests the contacts permission and starts
 * presenter.loadInvitations. Removal runs from the pending adapter's listener to
 * presenter.onRemoveClick, then showRemoveDialog, then presenter.removeInvitation. showLoadError
 * opens SendInvitationActivity with request code 159, and an OK result from it finishes this
 * screen with OK.
 */
package ru.cynetro.foodle.ui.invitationstatus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import ru.cynetro.foodle.model.OrderContact;
import ru.cynetro.foodle.di.ActivityInjector;
import ru.cynetro.foodle.base.BaseActivity;
import ru.cynetro.foodle.ui.common.ConfirmDialog;
import ru.cynetro.foodle.ui.common.StatefulView;
import ru.cynetro.foodle.ui.common.ToolbarHost;
import ru.cynetro.foodle.ui.invitation.SendInvitationActivity;
import ru.cynetro.foodle.util.FoodleExtensionsKt;
import ru.cynetro.foodle.util.ViewBindingsKt;
import ru.cynetro.foodle.util.ViewExtensionsKt;

/**
 * Implements InvitationStatusView for the presenter's callbacks and ToolbarHost for getToolbar;
 * the hide and message methods forward to StatefulView's default implementations.
 */
public final class InvitationStatusActivity extends BaseActivity implements InvitationStatusView, ToolbarHost {
    /**
     * Property references built in the static block, one per view delegate; each getter passes its
     * own index (toolbar 0, error text 1, retry button 2, loading 3, error 4, data 5, empty list
     * 6, then layout and list pairs 7/8 accepted, 9/10 pending, 11/12 rejected), so adding a view
     * means keeping this order in step.
     */
    static final KProperty[] viewProperties;

    /**
     * View delegates from ViewBindingsKt.bindView, each tied to a layout id and read through
     * getValue with its matching viewProperties entry.
     */
    private final ReadOnlyProperty toolbar$delegate;
    private final ReadOnlyProperty textViewErrorMessage$delegate;
    private final ReadOnlyProperty buttonRetry$delegate;
    private final ReadOnlyProperty viewLoading$delegate;
    private final ReadOnlyProperty viewError$delegate;
    private final ReadOnlyProperty viewData$delegate;
    private final ReadOnlyProperty viewEmptyList$delegate;
    private final ReadOnlyProperty linearLayoutAcceptedInvitations$delegate;
    private final ReadOnlyProperty recyclerViewAcceptedInvitations$delegate;
    private final ReadOnlyProperty linearLayoutPendingInvitations$delegate;
    private final ReadOnlyProperty recyclerViewPendingInvitations$delegate;
    private final ReadOnlyProperty linearLayoutRejectedInvitations$delegate;
    private final ReadOnlyProperty recyclerViewRejectedInvitations$delegate;
    /**
     * Intent extras are wrapped in Lazy so the intent is only read on first access, after the
     * activity has been launched, never during construction.
     */
    private final Lazy orderIdLazy;
    private final Lazy invitationIdLazy;
    private final Lazy availableSeatsLazy;
    /**
     * RxPermissions is built for this activity the first time getPermissions is called.
     */
    private final Lazy rxPermissions;
    /**
     * Public so the members injector can assign it; left null until injection runs.
     */
    public InvitationStatusPresenter presenter;
    /**
     * The three adapters are separate instances, each from its own provider call, so each list
     * keeps its own contacts.
     */
    public InvitationStatusAdapter acceptedInvitationsAdapter;
    public InvitationStatusAdapter pendingInvitationsAdapter;
    public InvitationStatusAdapter rejectedInvitationsAdapter;

    /**
     * Unboxes the lazy Integer; a missing extra gives 0 seats.
     */
    private int getAvailableSeats() {
        return (Integer)this.availableSeatsLazy.getValue();
    }

    /**
     * May be null when the launching intent carries no invitation id extra.
     */
    private String getInvitationId() {
        return (String)this.invitationIdLazy.getValue();
    }

    private View getLinearLayoutAcceptedInvitations() {
        return (View)this.linearLayoutAcceptedInvitations$delegate.getValue(this, viewProperties[7]);
    }

    private View getLinearLayoutPendingInvitations() {
        return (View)this.linearLayoutPendingInvitations$delegate.getValue(this, viewProperties[9]);
    }

    private View getLinearLayoutRejectedInvitations() {
        return (View)this.linearLayoutRejectedInvitations$delegate.getValue(this, viewProperties[11]);
    }

    /**
     * May be null when the launching intent carries no order id extra.
     */
    private String getOrderId() {
        return (String)this.orderIdLazy.getValue();
    }

    private RecyclerView getRecyclerViewAcceptedInvitations() {
        return (RecyclerView)this.recyclerViewAcceptedInvitations$delegate.getValue(this, viewProperties[8]);
    }

    private RecyclerView getRecyclerViewPendingInvitations() {
        return (RecyclerView)this.recyclerViewPendingInvitations$delegate.getValue(this, viewProperties[10]);
    }

    private RecyclerView getRecyclerViewRejectedInvitations() {
        return (RecyclerView)this.recyclerViewRejectedInvitations$delegate.getValue(this, viewProperties[12]);
    }

    private RxPermissions getPermissions() {
        return (RxPermissions)this.rxPermissions.getValue();
    }

    /**
     * Throws UninitializedPropertyAccessException when injection has not filled the field, for
     * instance when getComponent returned null.
     */
    public final InvitationStatusPresenter getPresenter() {
        InvitationStatusPresenter presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        return presenter;
    }

    @NotNull
    public View getViewError() {
        return (View)this.viewError$delegate.getValue(this, viewProperties[4]);
    }

    @NotNull
    public Toolbar getToolbar() {
        return (Toolbar)this.toolbar$delegate.getValue(this, viewProperties[0]);
    }

    @NotNull
    public View getViewData() {
        return (View)this.viewData$delegate.getValue(this, viewProperties[5]);
    }

    @NotNull
    public TextView getTextViewErrorMessage() {
        return (TextView)this.textViewErrorMessage$delegate.getValue(this, viewProperties[1]);
    }

    @NotNull
    public View getViewLoading() {
        return (View)this.viewLoading$delegate.getValue(this, viewProperties[3]);
    }

    /**
     * Sets title and back arrow, and offers the add menu only for a screen opened without an
     * invitation id.
     */
    private void setupToolbar() {
        this.getToolbar().setTitle(foodle.platform.gdjx.R.string.invite_title);
        this.getToolbar().setNavigationIcon(foodle.platform.gdjx.R.drawable.ic_arrow_back_black);
        this.getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // The back arrow calls the same presenter method as onBackPressed, so both exits
                // behave alike.
                getPresenter().onNoInvitations();
            }
        });
        // The add action is only offered when no single invitation was opened
        if (TextUtils.isEmpty((CharSequence)this.getInvitationId())) {
            this.getToolbar().inflateMenu(foodle.platform.gdjx.R.menu.menu_invite_status);
            this.getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                public final boolean onMenuItemClick(MenuItem it) {
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    // Only action_add reaches the presenter, yet true is returned for every item,
                    // marking each click as handled.
                    if (it.getItemId() == foodle.platform.gdjx.R.id.action_add) {
                        getPresenter().onLoadFailed();
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Each list gets its own vertical LinearLayoutManager and adapter; only the pending adapter
     * gets a remove listener, so only pending rows can start a removal.
     */
    private void setupRecyclerViews() {
        RecyclerView acceptedRecyclerView = this.getRecyclerViewAcceptedInvitations();
        acceptedRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        InvitationStatusAdapter adapter = this.acceptedInvitationsAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("acceptedInvitationsAdapter");
        }

        acceptedRecyclerView.setAdapter(adapter);
        RecyclerView pendingRecyclerView = this.getRecyclerViewPendingInvitations();
        pendingRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = this.pendingInvitationsAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pendingInvitationsAdapter");
        }

        pendingRecyclerView.setAdapter(adapter);
        // The field is read and checked again before the listener is set, so the same pending
        // adapter set on its list also receives the listener.
        adapter = this.pendingInvitationsAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pendingInvitationsAdapter");
        }

        // Bridges to a Kotlin function type: the untyped invoke casts to OrderContact and returns
        // Unit, while the typed invoke forwards the contact to onRemoveClick.
        Function1 removeListener = new Function1() {
            public Object invoke(Object contact) {
                this.invoke((OrderContact)contact);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull OrderContact it) {
                Intrinsics.checkNotNullParameter(it, "it");
                getPresenter().onRemoveClick(it);
            }
        };
        adapter.setRemoveListener(removeListener);
        RecyclerView rejectedRecyclerView = this.getRecyclerViewRejectedInvitations();
        rejectedRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = this.rejectedInvitationsAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rejectedInvitationsAdapter");
        }

        rejectedRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any view getter or setup method below reads a view.
        this.setContentView(foodle.platform.gdjx.R.layout.activity_invititation_status);
        // When no component is returned injection is skipped, and the presenter check below then
        // throws.
        ActivityInjector component = this.getComponent();
        if (component != null) {
            component.injectInvitationStatusActivity(this);
        }

        InvitationStatusPresenter presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        // The view is attached before the initial load starts, so presenter callbacks always find
        // a view.
        presenter.attachView(this);
        this.setupToolbar();
        this.setupRecyclerViews();
        // Starts the first load through the permission request and presenter.loadInvitations.
        this.onInvitationRemoved();
    }

    protected void onDestroy() {
        super.onDestroy();
        InvitationStatusPresenter presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        // Detached here so the presenter keeps no reference to the destroyed activity.
        presenter.detachView();
    }

    public void hideEmpty() {
        StatefulView.DefaultImpls.hideEmpty(this);
    }

    public void hideContent() {
        StatefulView.DefaultImpls.hideContent(this);
    }

    public void hideLoading() {
        StatefulView.DefaultImpls.hideLoading(this);
    }

    public void showMessage(String message) {
        StatefulView.DefaultImpls.showMessage(this, message);
    }

    /**
     * Code 159 matches the request started in showLoadError, and -1 equals RESULT_OK; on success
     * this screen also closes with OK, and any other result is ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 159 && resultCode == -1) {
            this.showNoInvitations();
        }

    }

    /**
     * super.onBackPressed is not called, so the screen only closes if the presenter routes to
     * showNoInvitations or finish.
     */
    public void onBackPressed() {
        InvitationStatusPresenter presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        presenter.onNoInvitations();
    }

    private final ConstraintLayout getViewEmptyList() {
        return (ConstraintLayout)this.viewEmptyList$delegate.getValue(this, viewProperties[6]);
    }

    /**
     * Reports RESULT_OK to the caller and closes, whether reached from the presenter or from
     * onActivityResult.
     */
    public void showNoInvitations() {
        this.setResult(RESULT_OK);
        this.finish();
    }

    /**
     * Starts SendInvitationActivity with the order id and seat count; a missing order id extra
     * makes the not-null check throw before launch.
     */
    public void showLoadError() {
        SendInvitationActivity.IntentBuilder builder = SendInvitationActivity.INTENT_BUILDER;
        String orderId = this.getOrderId();
        Intrinsics.checkNotNullExpressionValue(orderId, "orderId");
        this.startActivityForResult(builder.createIntent(this, orderId, this.getAvailableSeats()), 159);
    }

    /**
     * Fills the pending list and shows its section.
     */
    public void showReview(@NotNull List<OrderContact> contacts) {
        Intrinsics.checkNotNullParameter(contacts, "contacts");
        InvitationStatusAdapter adapter = this.pendingInvitationsAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pendingInvitationsAdapter");
        }

        // Rows become editable only when an order id is present: an id of "42" gives isEmpty
        // false, which the XOR with true turns into true; a null or empty id gives false.
        adapter.setEditable(TextUtils.isEmpty((CharSequence)this.getOrderId()) ^ true);
        adapter = this.pendingInvitationsAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pendingInvitationsAdapter");
        }

        adapter.setContacts(contacts);
        // The section is shown after the adapter has its contacts.
        ViewExtensionsKt.show(this.getLinearLayoutPendingInvitations());
    }

    public void hideReview() {
        ViewExtensionsKt.hide(this.getLinearLayoutPendingInvitations());
    }

    /**
     * Fills the accepted list and shows its section; that adapter has no remove listener.
     */
    public void showAccepted(@NotNull List<OrderContact> contacts) {
        Intrinsics.checkNotNullParameter(contacts, "contacts");
        InvitationStatusAdapter adapter = this.acceptedInvitationsAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("acceptedInvitationsAdapter");
        }

        adapter.setContacts(contacts);
        ViewExtensionsKt.show(this.getLinearLayoutAcceptedInvitations());
    }

    public void hideAccepted() {
        ViewExtensionsKt.hide(this.getLinearLayoutAcceptedInvitations());
    }

    /**
     * Fills the rejected list and shows its section; that adapter has no remove listener.
     */
    public void showRejected(@NotNull List<OrderContact> contacts) {
        Intrinsics.checkNotNullParameter(contacts, "contacts");
        InvitationStatusAdapter adapter = this.rejectedInvitationsAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rejectedInvitationsAdapter");
        }

        adapter.setContacts(contacts);
        ViewExtensionsKt.show(this.getLinearLayoutRejectedInvitations());
    }

    public void hideRejected() {
        ViewExtensionsKt.hide(this.getLinearLayoutRejectedInvitations());
    }

    /**
     * Only shows the empty view; none of the methods here hide it again.
     */
    public void showEmptyState() {
        ViewExtensionsKt.show(this.getViewEmptyList());
    }

    /**
     * Asks for confirmation before removing a pending contact; removal only proceeds if the
     * dialog's listener fires.
     */
    public void showRemoveDialog(@NotNull final OrderContact contact) {
        Intrinsics.checkNotNullParameter(contact, "contact");
        String title = this.getString(foodle.platform.gdjx.R.string.invite_status_delete_invitation_title);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.invit…_delete_invitation_title)");
        String message = this.getString(foodle.platform.gdjx.R.string.invite_status_delete_invitation_message);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.invit…elete_invitation_message)");
        ConfirmDialog dialog = new ConfirmDialog(this, title, message, null, null, 24, null);
        Function0<Unit> confirmListener = new Function0<Unit>() {
            public final Unit invoke() {
                // The final contact is captured so its id is passed to the presenter when the user
                // confirms.
                getPresenter().removeInvitation(contact.getId());
                return Unit.INSTANCE;
            }
        };
        dialog.setListener(confirmListener);
        dialog.show();
    }

    /**
     * Every permission result triggers a load, so the screen fills even when contacts access is
     * refused.
     */
    public void onInvitationRemoved() {
        this.getPermissions().request("android.permission.READ_CONTACTS").subscribe(new Consumer<Boolean>() {
            public final void accept(Boolean it) {
                InvitationStatusPresenter presenter = InvitationStatusActivity.this.getPresenter();
                String orderId = InvitationStatusActivity.this.getOrderId();
                Intrinsics.checkNotNullExpressionValue(orderId, "orderId");
                String invitationId = InvitationStatusActivity.this.getInvitationId();
                Intrinsics.checkNotNullExpressionValue(invitationId, "invitationId");
                // The emitted value is checked for null before it is unboxed below.
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // Contacts are only read when the permission was granted
                presenter.loadInvitations(orderId, invitationId, (java.util.Set)(((Boolean)it).booleanValue() ? FoodleExtensionsKt.getContacts(InvitationStatusActivity.this) : null));
            }
        });
    }

    static {
        // Thirteen references, one for each view delegate, stored at the index that the matching
        // getter passes to getValue.
        KProperty[] properties = new KProperty[13];
        PropertyReference1Impl property = new PropertyReference1Impl(InvitationStatusActivity.class, "toolbar", "getToolbar()Landroidx/appcompat/widget/Toolbar;", 0);
        Reflection.property1(property);
        properties[0] = property;
        property = new PropertyReference1Impl(InvitationStatusActivity.class, "textViewErrorMessage", "getTextViewErrorMessage()Landroid/widget/TextView;", 0);
        Reflection.property1(property);
        properties[1] = property;
        property = new PropertyReference1Impl(InvitationStatusActivity.class, "buttonRetry", "getButtonRetry()Landroid/widget/Button;", 0);
        Reflection.property1(property);
        properties[2] = property;
        property = new PropertyReference1Impl(InvitationStatusActivity.class, "viewLoading", "getViewLoading()Landroid/view/View;", 0);
        Reflection.property1(property);
        properties[3] = property;
        property = new PropertyReference1Impl(InvitationStatusActivity.class, "viewError", "getViewError()Landroid/view/View;", 0);
        Reflection.property1(property);
        properties[4] = property;
        property = new PropertyReference1Impl(InvitationStatusActivity.class, "viewData", "getViewData()Landroid/view/View;", 0);
        Reflection.property1(property);
        properties[5] = property;
        property = new PropertyReference1Impl(InvitationStatusActivity.class, "viewEmptyList", "getViewEmptyList()Landroidx/constraintlayout/widget/ConstraintLayout;", 0);
        Reflection.property1(property);
        properties[6] = property;
        property = new PropertyReference1Impl(InvitationStatusActivity.class, "linearLayoutAcceptedInvitations", "getLinearLayoutAcceptedInvitations()Landroid/view/View;", 0);
        Reflection.property1(property);
        properties[7] = property;
        property = new PropertyReference1Impl(InvitationStatusActivity.class, "recyclerViewAcceptedInvitations", "getRecyclerViewAcceptedInvitations()Landroidx/recyclerview/widget/RecyclerView;", 0);
        Reflection.property1(property);
        properties[8] = property;
        property = new PropertyReference1Impl(InvitationStatusActivity.class, "linearLayoutPendingInvitations", "getLinearLayoutPendingInvitations()Landroid/view/View;", 0);
        Reflection.property1(property);
        properties[9] = property;
        property = new PropertyReference1Impl(InvitationStatusActivity.class, "recyclerViewPendingInvitations", "getRecyclerViewPendingInvitations()Landroidx/recyclerview/widget/RecyclerView;", 0);
        Reflection.property1(property);
        properties[10] = property;
        property = new PropertyReference1Impl(InvitationStatusActivity.class, "linearLayoutRejectedInvitations", "getLinearLayoutRejectedInvitations()Landroid/view/View;", 0);
        Reflection.property1(property);
        properties[11] = property;
        property = new PropertyReference1Impl(InvitationStatusActivity.class, "recyclerViewRejectedInvitations", "getRecyclerViewRejectedInvitations()Landroidx/recyclerview/widget/RecyclerView;", 0);
        Reflection.property1(property);
        properties[12] = property;
        // Assigned once, before any instance exists, so every delegate lookup finds its reference.
        viewProperties = properties;
    }

    /**
     * Static accessors that return the private order and invitation ids of a given instance to
     * callers outside the class.
     */
    public static final String access$getOrderId$p(InvitationStatusActivity activity) {
        return activity.getOrderId();
    }

    public static final String access$getInvitationId$p(InvitationStatusActivity activity) {
        return activity.getInvitationId();
    }

    /**
     * Only builds lazies and delegates; the intent extras are read later, on first getter call.
     */
    public InvitationStatusActivity() {
        Lazy lazy = LazyKt.lazy((Function0)(new Function0<String>() {
            @Nullable
            public final String invoke() {
                return InvitationStatusActivity.this.getIntent().getStringExtra("ru.cynetro.foodle.ui.invitestatus.order_id");
            }
        }));
        this.orderIdLazy = lazy;
        lazy = LazyKt.lazy((Function0)(new Function0<String>() {
            @Nullable
            public final String invoke() {
                return InvitationStatusActivity.this.getIntent().getStringExtra("ru.cynetro.foodle.ui.invitestatus.invitation.id");
            }
        }));
        this.invitationIdLazy = lazy;
        lazy = LazyKt.lazy((Function0)(new Function0<Integer>() {
            public final Integer invoke() {
                // getIntExtra returns 0 when the extra is absent, giving a seat count of 0.
                return InvitationStatusActivity.this.getIntent().getIntExtra("ru.cynetro.foodle.ui.invitestatus.available_seats", 0);
            }
        }));
        this.availableSeatsLazy = lazy;
        this.toolbar$delegate = ViewBindingsKt.bindView(this, foodle.platform.gdjx.R.id.toolbar);
        this.textViewErrorMessage$delegate = ViewBindingsKt.bindView(this, foodle.platform.gdjx.R.id.textViewErrorMessage);
        this.buttonRetry$delegate = ViewBindingsKt.bindView(this, foodle.platform.gdjx.R.id.buttonRetry);
        this.viewLoading$delegate = ViewBindingsKt.bindView(this, foodle.platform.gdjx.R.id.viewLoading);
        this.viewError$delegate = ViewBindingsKt.bindView(this, foodle.platform.gdjx.R.id.viewError);
        this.viewData$delegate = ViewBindingsKt.bindView(this, foodle.platform.gdjx.R.id.viewData);
        // The empty list delegate is bound to the viewEmptyOrders id.
        this.viewEmptyList$delegate = ViewBindingsKt.bindView(this, foodle.platform.gdjx.R.id.viewEmptyOrders);
        this.linearLayoutAcceptedInvitations$delegate = ViewBindingsKt.bindView(this, foodle.platform.gdjx.R.id.linearLayoutAcceptedInvitations);
        this.recyclerViewAcceptedInvitations$delegate = ViewBindingsKt.bindView(this, foodle.platform.gdjx.R.id.recyclerViewAcceptedInvitations);
        this.linearLayoutPendingInvitations$delegate = ViewBindingsKt.bindView(this, foodle.platform.gdjx.R.id.linearLayoutPendingInvitations);
        this.recyclerViewPendingInvitations$delegate = ViewBindingsKt.bindView(this, foodle.platform.gdjx.R.id.recyclerViewPendingInvitations);
        this.linearLayoutRejectedInvitations$delegate = ViewBindingsKt.bindView(this, foodle.platform.gdjx.R.id.linearLayoutRejectedInvitations);
        this.recyclerViewRejectedInvitations$delegate = ViewBindingsKt.bindView(this, foodle.platform.gdjx.R.id.recyclerViewRejectedInvitations);
        // Created lazily, so RxPermissions is built for this activity on its first use in
        // onInvitationRemoved.
        this.rxPermissions = LazyKt.lazy((Function0)(new Function0<RxPermissions>() {
            public final RxPermissions invoke() {
                return new RxPermissions(InvitationStatusActivity.this);
            }
        }));
    }
}
