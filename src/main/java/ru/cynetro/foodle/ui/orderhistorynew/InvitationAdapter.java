/*
 * RecyclerView adapter that shows a list of order invitations. setInvitations replaces the whole
 * list and redraws the rows. onCreateViewHolder inflates one row layout, and onBindViewHolder
 * hands the invitation at that position to InvitationViewHolder.bind. bind fills the texts, picks
 * a status panel in a ViewFlipper and wires three click targets. Those clicks reach the adapter's
 * accept, reject and item-click listeners through static getters that are read when the click
 * happens. So a listener set after binding still gets clicks from rows already on screen. Until
 * its setter is called, each listener is a shared no-op instance.
 */
package ru.cynetro.foodle.ui.orderhistorynew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import foodle.platform.gdjx.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.cynetro.foodle.model.Invitation;
import ru.cynetro.foodle.model.InviteStatus;
import ru.cynetro.foodle.util.ViewBindings;

public final class InvitationAdapter extends RecyclerView.Adapter<InvitationAdapter.InvitationViewHolder> {
    /**
     * Held by reference: the list given to setInvitations becomes this field. Changing that list
     * elsewhere without calling setInvitations again leaves the RecyclerView showing stale rows.
     */
    private List<Invitation> invitations = new ArrayList<>();
    /**
     * All three listeners start as no-op singletons, so a click before any setter is called does
     * nothing instead of hitting a null.
     */
    private Function1<? super Invitation, Unit> acceptListener = NoOpAcceptListener.INSTANCE;
    private Function1<? super Invitation, Unit> rejectListener = NoOpRejectListener.INSTANCE;
    private Function1<? super Invitation, Unit> itemClickListener = NoOpItemClickListener.INSTANCE;

    /**
     * Static accessor used by the row click handlers; it returns whatever item-click listener is
     * set when the click happens.
     */
    public static final Function1<? super Invitation, Unit> getItemClickListener(InvitationAdapter adapter) {
        return adapter.itemClickListener;
    }

    /**
     * The new list is not compared with the old one, so notifyDataSetChanged makes every visible
     * row rebind.
     */
    public final void setInvitations(List<Invitation> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.invitations = value;
        notifyDataSetChanged();
    }

    /**
     * Also takes effect for rows already bound, because their handlers read the field on each
     * click; a null listener is rejected.
     */
    public final void setItemClickListener(Function1<? super Invitation, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.itemClickListener = listener;
    }

    @Override
    public InvitationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row itself. parent is still passed
        // so the layout params in the row XML are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_history_new_invition, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare…_invition, parent, false)");
        return new InvitationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InvitationViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // RecyclerView only asks for positions below getItemCount, which reads this same list, so
        // the index stays in range.
        holder.bind(this.invitations.get(position));
    }

    @Override
    public int getItemCount() {
        return this.invitations.size();
    }

    /**
     * Holds the views of one row. Each view comes from a ViewBindings.bindView delegate and is
     * read by a getter that passes the matching entry of PROPERTIES.
     */
    public final class InvitationViewHolder extends RecyclerView.ViewHolder {
        private final ReadOnlyProperty acceptButton$delegate = ViewBindings.bindView(this, R.id.buttonAccept);
        /**
         * Child indices in the status ViewFlipper. reviewIndex is never assigned, so it stays 0.
         * REJECTED and AUTO_REJECTED both use child 1, and ACCEPTED uses child 2.
         */
        private final int acceptedIndex = 2;
        private final int autoRejectedIndex = 1;
        private final ReadOnlyProperty descriptionView$delegate = ViewBindings.bindView(this, R.id.textViewItemOrderDescription);
        private final ReadOnlyProperty layoutData$delegate = ViewBindings.bindView(this, R.id.layoutData);
        private final ReadOnlyProperty orderNumberView$delegate = ViewBindings.bindView(this, R.id.textViewItemOrderNumber);
        private final int rejectedIndex = 1;
        private final ReadOnlyProperty rejectButton$delegate = ViewBindings.bindView(this, R.id.buttonReject);
        private final ReadOnlyProperty restaurantNameView$delegate = ViewBindings.bindView(this, R.id.textViewItemOrderRestaurantName);
        private final ReadOnlyProperty statusFlipper$delegate = ViewBindings.bindView(this, R.id.viewFlipperInvitationStatus);
        private final ReadOnlyProperty youInvitedNameView$delegate = ViewBindings.bindView(this, R.id.textYouInvitedName);
        private int reviewIndex;
        private final ReadOnlyProperty addressView$delegate = ViewBindings.bindView(this, R.id.textViewItemOrderAddress);
        /**
         * Property references passed to each delegate's getValue. The getters index into this
         * array, so its order must match them: 0 is layoutData and 8 is buttonAccept.
         */
        static final KProperty[] PROPERTIES;

        static {
            // Nine entries, one per delegate getter. The address delegate is read with index 4
            // even though its field is declared last, because only the array order counts.
            KProperty[] properties = new KProperty[9];
            PropertyReference1Impl layoutData = new PropertyReference1Impl(InvitationViewHolder.class, "layoutData", "getLayoutData()Landroidx/appcompat/widget/LinearLayoutCompat;", 0);
            Reflection.property1(layoutData);
            properties[0] = layoutData;
            PropertyReference1Impl youInvitedName = new PropertyReference1Impl(InvitationViewHolder.class, "textYouInvitedName", "getTextYouInvitedName()Landroidx/appcompat/widget/AppCompatTextView;", 0);
            Reflection.property1(youInvitedName);
            properties[1] = youInvitedName;
            PropertyReference1Impl orderNumber = new PropertyReference1Impl(InvitationViewHolder.class, "textViewItemOrderNumber", "getTextViewItemOrderNumber()Landroid/widget/TextView;", 0);
            Reflection.property1(orderNumber);
            properties[2] = orderNumber;
            PropertyReference1Impl restaurantName = new PropertyReference1Impl(InvitationViewHolder.class, "textViewItemOrderRestaurantName", "getTextViewItemOrderRestaurantName()Landroid/widget/TextView;", 0);
            Reflection.property1(restaurantName);
            properties[3] = restaurantName;
            PropertyReference1Impl address = new PropertyReference1Impl(InvitationViewHolder.class, "textViewItemOrderAddress", "getTextViewItemOrderAddress()Landroid/widget/TextView;", 0);
            Reflection.property1(address);
            properties[4] = address;
            PropertyReference1Impl description = new PropertyReference1Impl(InvitationViewHolder.class, "textViewItemOrderDescription", "getTextViewItemOrderDescription()Landroid/widget/TextView;", 0);
            Reflection.property1(description);
            properties[5] = description;
            PropertyReference1Impl statusFlipper = new PropertyReference1Impl(InvitationViewHolder.class, "viewFlipperInvitationStatus", "getViewFlipperInvitationStatus()Landroid/widget/ViewFlipper;", 0);
            Reflection.property1(statusFlipper);
            properties[6] = statusFlipper;
            PropertyReference1Impl rejectButton = new PropertyReference1Impl(InvitationViewHolder.class, "buttonReject", "getButtonReject()Landroidx/appcompat/widget/AppCompatButton;", 0);
            Reflection.property1(rejectButton);
            properties[7] = rejectButton;
            PropertyReference1Impl acceptButton = new PropertyReference1Impl(InvitationViewHolder.class, "buttonAccept", "getButtonAccept()Landroidx/appcompat/widget/AppCompatButton;", 0);
            Reflection.property1(acceptButton);
            properties[8] = acceptButton;
            PROPERTIES = properties;
        }

        public InvitationViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }

        private final LinearLayoutCompat getLayoutData() {
            return (LinearLayoutCompat) this.layoutData$delegate.getValue(this, PROPERTIES[0]);
        }

        private final AppCompatTextView getYouInvitedNameView() {
            return (AppCompatTextView) this.youInvitedNameView$delegate.getValue(this, PROPERTIES[1]);
        }

        private final TextView getOrderNumberView() {
            return (TextView) this.orderNumberView$delegate.getValue(this, PROPERTIES[2]);
        }

        private final TextView getRestaurantNameView() {
            return (TextView) this.restaurantNameView$delegate.getValue(this, PROPERTIES[3]);
        }

        private final TextView getAddressView() {
            return (TextView) this.addressView$delegate.getValue(this, PROPERTIES[4]);
        }

        private final TextView getDescriptionView() {
            return (TextView) this.descriptionView$delegate.getValue(this, PROPERTIES[5]);
        }

        private final ViewFlipper getStatusFlipper() {
            return (ViewFlipper) this.statusFlipper$delegate.getValue(this, PROPERTIES[6]);
        }

        private final AppCompatButton getRejectButton() {
            return (AppCompatButton) this.rejectButton$delegate.getValue(this, PROPERTIES[7]);
        }

        private final AppCompatButton getAcceptButton() {
            return (AppCompatButton) this.acceptButton$delegate.getValue(this, PROPERTIES[8]);
        }

        /**
         * Sets every view in the row for one invitation and replaces all three click handlers. A
         * recycled holder therefore keeps no text, status or handler from its previous invitation.
         */
        public final void bind(Invitation invitation) {
            Intrinsics.checkNotNullParameter(invitation, "invitation");
            View view = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "itemView");
            Context context = view.getContext();
            getYouInvitedNameView().setText(invitation.getOwner().getName());
            ViewFlipper statusFlipper = getStatusFlipper();
            InviteStatus inviteStatus = invitation.getInvitation();
            int statusIndex;
            // Maps the invite status to a flipper child. For example, ACCEPTED shows child 2 and
            // REVIEW shows child 0. A status outside the four cases throws
            // NoWhenBranchMatchedException.
            switch (inviteStatus) {
                case AUTO_REJECTED:
                    statusIndex = this.autoRejectedIndex;
                    break;
                case REVIEW:
                    statusIndex = this.reviewIndex;
                    break;
                case ACCEPTED:
                    statusIndex = this.acceptedIndex;
                    break;
                case REJECTED:
                    statusIndex = this.rejectedIndex;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            statusFlipper.setDisplayedChild(statusIndex);
            // Each handler captures this row's invitation but fetches the listener from the
            // adapter only when the click happens.
            getLayoutData().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    InvitationAdapter.getItemClickListener(InvitationAdapter.this).invoke(invitation);
                }
            });
            getRejectButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    InvitationAdapter.getRejectListener(InvitationAdapter.this).invoke(invitation);
                }
            });
            getAcceptButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    InvitationAdapter.getAcceptListener(InvitationAdapter.this).invoke(invitation);
                }
            });
            getRestaurantNameView().setText(invitation.getRestaurant().getName());
            TextView orderNumberView = getOrderNumberView();
            // The number's format depends on the order type. EXPORT and VISIT have their own
            // format strings, and any other type uses the booking string. Each format gets the
            // invitation number as its only argument.
            switch (invitation.getType()) {
                case EXPORT: {
                    String string = context.getString(R.string.orders_item_number_export);
                    Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…rders_item_number_export)");
                    // Arrays.copyOf builds the one-element varargs array for String.format, which
                    // formats with the default locale.
                    String orderNumber = String.format(string, Arrays.copyOf(new Object[]{invitation.getNumber()}, 1));
                    Intrinsics.checkNotNullExpressionValue(orderNumber, "java.lang.String.format(format, *args)");
                    orderNumberView.setText(orderNumber);
                    break;
                }
                case VISIT: {
                    String string = context.getString(R.string.orders_item_number_already_here);
                    Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…item_number_already_here)");
                    String orderNumber = String.format(string, Arrays.copyOf(new Object[]{invitation.getNumber()}, 1));
                    Intrinsics.checkNotNullExpressionValue(orderNumber, "java.lang.String.format(format, *args)");
                    orderNumberView.setText(orderNumber);
                    break;
                }
                default: {
                    String string = context.getString(R.string.orders_item_number_booking);
                    Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…ders_item_number_booking)");
                    String orderNumber = String.format(string, Arrays.copyOf(new Object[]{invitation.getNumber()}, 1));
                    Intrinsics.checkNotNullExpressionValue(orderNumber, "java.lang.String.format(format, *args)");
                    orderNumberView.setText(orderNumber);
                    break;
                }
            }
            getAddressView().setText(invitation.getRestaurant().getAddress());
            // The visit time is formatted with the pattern from the orders_date_format string, and
            // that text fills the description view.
            String description = invitation.getVisitAt().toString(context.getString(R.string.orders_date_format));
            Intrinsics.checkNotNullExpressionValue(context, "context");
            context.getResources().getQuantityString(R.plurals.person_count, invitation.getPersons(), Integer.valueOf(invitation.getPersons()));
            getDescriptionView().setText(description.toString());
        }
    }

    /**
     * Static accessor read by the reject button's click handler when it is clicked.
     */
    public static final Function1<? super Invitation, Unit> getRejectListener(InvitationAdapter adapter) {
        return adapter.rejectListener;
    }

    /**
     * Rows already bound use the new listener on their next click; a null listener is rejected.
     */
    public final void setRejectListener(Function1<? super Invitation, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.rejectListener = listener;
    }

    /**
     * Static accessor read by the accept button's click handler when it is clicked.
     */
    public static final Function1<? super Invitation, Unit> getAcceptListener(InvitationAdapter adapter) {
        return adapter.acceptListener;
    }

    /**
     * Like setRejectListener, this applies to rows already on screen and rejects null.
     */
    public final void setAcceptListener(Function1<? super Invitation, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.acceptListener = listener;
    }
}
