/*
 * Shows a paged list of invitations in a RecyclerView, with one row for each item in the adapter's
 * item list. onCreateViewHolder inflates a row layout and wraps it in an InvitationViewHolder.
 * onBindViewHolder takes the item at the given position and passes it to bind. bind fills the
 * texts, picks a status page in a flipper and wires three click targets. Those clicks call three
 * replaceable callbacks held by the adapter, which start as do-nothing listeners. The row handlers
 * read the callbacks through the adapter when the click happens, so a setter called after binding
 * still takes effect for rows already on screen.
 */
package ru.cynetro.foodle.ui.orderhistorynew.historyinvitations;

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
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import ru.cynetro.foodle.model.Invitation;
import ru.cynetro.foodle.model.InviteStatus;
import ru.cynetro.foodle.model.OrderType;
import ru.cynetro.foodle.util.ViewBindings;
import ru.cynetro.foodle.util.adapter.PagingAdapter;

/**
 * Адаптер для списка приглашений
 */
public final class InvitationHistoryAdapter extends PagingAdapter<Invitation, InvitationHistoryAdapter.InvitationViewHolder> {

    /**
     * View держатель (holder) приглашения
     */
    public final class InvitationViewHolder extends RecyclerView.ViewHolder {

        /**
         * Property descriptors indexed 0 to 8 in field order, filled once by the static block;
         * each getter passes its own slot to its delegate, so the indexes here, in the getters and
         * in the static block must stay in step.
         */
        static final KProperty[] properties;

        /**
         * Flipper child index shown for the REJECTED status.
         */
        private final int rejectedChild = 1;

        /**
         * Flipper child index for AUTO_REJECTED; it equals rejectedChild, so both statuses show
         * the same page.
         */
        private final int autoRejectedChild = 1;

        /**
         * Flipper child index for REVIEW; it is never assigned, so it keeps the int default 0, the
         * flipper's first child.
         */
        private int reviewChild;

        /**
         * Flipper child index for the ACCEPTED status.
         */
        private final int acceptedChild = 2;

        /**
         * Each delegate resolves one view of the row by its id through ViewBindings.bindView and
         * is read with getValue and the matching properties slot.
         */
        private final ReadOnlyProperty layoutData$delegate = ViewBindings.bindView(this, R.id.layoutData);
        private final ReadOnlyProperty textYouInvitedName$delegate = ViewBindings.bindView(this, R.id.textYouInvitedName);
        private final ReadOnlyProperty textViewItemOrderNumber$delegate = ViewBindings.bindView(this, R.id.textViewItemOrderNumber);
        private final ReadOnlyProperty textViewItemOrderRestaurantName$delegate = ViewBindings.bindView(this, R.id.textViewItemOrderRestaurantName);
        private final ReadOnlyProperty textViewItemOrderAddress$delegate = ViewBindings.bindView(this, R.id.textViewItemOrderAddress);
        private final ReadOnlyProperty textViewItemOrderDescription$delegate = ViewBindings.bindView(this, R.id.textViewItemOrderDescription);
        private final ReadOnlyProperty viewFlipperInvitationStatus$delegate = ViewBindings.bindView(this, R.id.viewFlipperInvitationStatus);
        private final ReadOnlyProperty buttonReject$delegate = ViewBindings.bindView(this, R.id.buttonReject);
        private final ReadOnlyProperty buttonAccept$delegate = ViewBindings.bindView(this, R.id.buttonAccept);

        /**
         * The row view must contain every id the delegates look up, so it should come from the
         * layout inflated in onCreateViewHolder.
         */
        public InvitationViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Fills one row from an invitation; RecyclerView calls it again on recycled holders, so
         * every text, flipper page and listener is set on each call rather than only once.
         */
        public final void bind(final Invitation invitation) {
            Context context = this.itemView.getContext();

            getTextYouInvitedName().setText(invitation.getOwner().getName());

            // Maps the invite status to a flipper child, e.g. ACCEPTED gives 2, REJECTED and
            // AUTO_REJECTED give 1, and REVIEW gives 0.
            int statusChild;
            switch (invitation.getInvitation()) {
                case AUTO_REJECTED:
                    statusChild = autoRejectedChild;
                    break;
                case REVIEW:
                    statusChild = reviewChild;
                    break;
                case ACCEPTED:
                    statusChild = acceptedChild;
                    break;
                case REJECTED:
                    statusChild = rejectedChild;
                    break;
                // Any status without a case above throws here, so a new InviteStatus value needs
                // its own case.
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // The flipper's children must follow the index order above, or a status shows the
            // wrong page.
            getInvitationStatusFlipper().setDisplayedChild(statusChild);

            // Each listener captures this invitation, and bind replaces all three on every call,
            // so a recycled row reports the item it shows now.
            getLayoutData().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    InvitationHistoryAdapter.getItemClickListener(InvitationHistoryAdapter.this).invoke(invitation);
                }
            });

            getButtonReject().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    InvitationHistoryAdapter.getRejectListener(InvitationHistoryAdapter.this).invoke(invitation);
                }
            });

            getButtonAccept().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    InvitationHistoryAdapter.getAcceptListener(InvitationHistoryAdapter.this).invoke(invitation);
                }
            });

            // Shows the restaurant's name.
            getRestaurantNameView().setText(invitation.getRestaurant().getName());

            // Picks the number label by order type: EXPORT and VISIT have their own strings, and
            // every other type uses the booking string.
            String pattern;
            switch (invitation.getType()) {
                case EXPORT:
                    pattern = context.getString(R.string.orders_item_number_export);
                    break;
                case VISIT:
                    pattern = context.getString(R.string.orders_item_number_already_here);
                    break;
                default:
                    pattern = context.getString(R.string.orders_item_number_booking);
                    break;
            }
            // String.format puts the invitation number into the chosen pattern, using the default
            // locale.
            String number = String.format(pattern, invitation.getNumber());
            ((TextView) this.textViewItemOrderNumber$delegate.getValue(this, InvitationViewHolder.properties[2])).setText(number);

            getAddressView().setText(invitation.getRestaurant().getAddress());

            // The visit time is turned into text by its own toString with a date pattern from
            // resources.
            String visitAt = invitation.getVisitAt().toString(context.getString(R.string.orders_date_format));
            // The person count is passed twice: first to choose the plural form, then as the value
            // printed in it, e.g. 3 picks the form for three and shows 3.
            String persons = context.getResources().getQuantityString(R.plurals.person_count, invitation.getPersons(), invitation.getPersons());
            // The description pattern receives two arguments in this order: the formatted visit
            // time, then the persons text.
            getDescriptionView().setText(String.format(
                    context.getString(R.string.orders_item_description),
                    visitAt, persons
            ));
        }

        /**
         * Each getter casts the delegate's view to its widget type; if the layout held a different
         * widget under that id, the cast would throw ClassCastException on first use.
         */
        private final LinearLayoutCompat getLayoutData() {
            return (LinearLayoutCompat) this.layoutData$delegate.getValue(this, InvitationViewHolder.properties[0]);
        }

        private final AppCompatTextView getTextYouInvitedName() {
            return (AppCompatTextView) this.textYouInvitedName$delegate.getValue(this, InvitationViewHolder.properties[1]);
        }

        private final TextView getRestaurantNameView() {
            return (TextView) this.textViewItemOrderRestaurantName$delegate.getValue(this, InvitationViewHolder.properties[3]);
        }

        private final TextView getAddressView() {
            return (TextView) this.textViewItemOrderAddress$delegate.getValue(this, InvitationViewHolder.properties[4]);
        }

        private final TextView getDescriptionView() {
            return (TextView) this.textViewItemOrderDescription$delegate.getValue(this, InvitationViewHolder.properties[5]);
        }

        private final ViewFlipper getInvitationStatusFlipper() {
            return (ViewFlipper) this.viewFlipperInvitationStatus$delegate.getValue(this, InvitationViewHolder.properties[6]);
        }

        private final AppCompatButton getButtonReject() {
            return (AppCompatButton) this.buttonReject$delegate.getValue(this, InvitationViewHolder.properties[7]);
        }

        private final AppCompatButton getButtonAccept() {
            return (AppCompatButton) this.buttonAccept$delegate.getValue(this, InvitationViewHolder.properties[8]);
        }

        static {
            // Builds the nine property references in the same order as the delegate fields; index
            // 2 is read directly in bind, not through a getter.
            KProperty[] delegatedProperties = new KProperty[9];
            PropertyReference1Impl layoutData = new PropertyReference1Impl(InvitationViewHolder.class, "layoutData", "getLayoutData()Landroidx/appcompat/widget/LinearLayoutCompat;", 0);
            Reflection.property1(layoutData);
            delegatedProperties[0] = layoutData;
            PropertyReference1Impl textYouInvitedName = new PropertyReference1Impl(InvitationViewHolder.class, "textYouInvitedName", "getTextYouInvitedName()Landroidx/appcompat/widget/AppCompatTextView;", 0);
            Reflection.property1(textYouInvitedName);
            delegatedProperties[1] = textYouInvitedName;
            PropertyReference1Impl textViewItemOrderNumber = new PropertyReference1Impl(InvitationViewHolder.class, "textViewItemOrderNumber", "getTextViewItemOrderNumber()Landroid/widget/TextView;", 0);
            Reflection.property1(textViewItemOrderNumber);
            delegatedProperties[2] = textViewItemOrderNumber;
            PropertyReference1Impl textViewItemOrderRestaurantName = new PropertyReference1Impl(InvitationViewHolder.class, "textViewItemOrderRestaurantName", "getTextViewItemOrderRestaurantName()Landroid/widget/TextView;", 0);
            Reflection.property1(textViewItemOrderRestaurantName);
            delegatedProperties[3] = textViewItemOrderRestaurantName;
            PropertyReference1Impl textViewItemOrderAddress = new PropertyReference1Impl(InvitationViewHolder.class, "textViewItemOrderAddress", "getTextViewItemOrderAddress()Landroid/widget/TextView;", 0);
            Reflection.property1(textViewItemOrderAddress);
            delegatedProperties[4] = textViewItemOrderAddress;
            PropertyReference1Impl textViewItemOrderDescription = new PropertyReference1Impl(InvitationViewHolder.class, "textViewItemOrderDescription", "getTextViewItemOrderDescription()Landroid/widget/TextView;", 0);
            Reflection.property1(textViewItemOrderDescription);
            delegatedProperties[5] = textViewItemOrderDescription;
            PropertyReference1Impl viewFlipperInvitationStatus = new PropertyReference1Impl(InvitationViewHolder.class, "viewFlipperInvitationStatus", "getViewFlipperInvitationStatus()Landroid/widget/ViewFlipper;", 0);
            Reflection.property1(viewFlipperInvitationStatus);
            delegatedProperties[6] = viewFlipperInvitationStatus;
            PropertyReference1Impl buttonReject = new PropertyReference1Impl(InvitationViewHolder.class, "buttonReject", "getButtonReject()Landroidx/appcompat/widget/AppCompatButton;", 0);
            Reflection.property1(buttonReject);
            delegatedProperties[7] = buttonReject;
            PropertyReference1Impl buttonAccept = new PropertyReference1Impl(InvitationViewHolder.class, "buttonAccept", "getButtonAccept()Landroidx/appcompat/widget/AppCompatButton;", 0);
            Reflection.property1(buttonAccept);
            delegatedProperties[8] = buttonAccept;
            properties = delegatedProperties;
        }
    }

    /**
     * Static accessors that let the holder's click handlers read the adapter's current callback.
     */
    public static final Function1 getItemClickListener(InvitationHistoryAdapter adapter) {
        return adapter.itemClickListener;
    }

    public static final Function1 getAcceptListener(InvitationHistoryAdapter adapter) {
        return adapter.acceptListener;
    }

    public static final Function1 getRejectListener(InvitationHistoryAdapter adapter) {
        return adapter.rejectListener;
    }

    /**
     * Each starts as a shared no-op instance, so a tap before any setter runs does nothing instead
     * of failing.
     */
    private Function1<? super Invitation, Unit> itemClickListener = InvitationHistoryNoOpClickListener.INSTANCE;
    private Function1<? super Invitation, Unit> acceptListener = InvitationHistoryNoOpAcceptListener.INSTANCE;
    private Function1<? super Invitation, Unit> rejectListener = InvitationHistoryNoOpRejectListener.INSTANCE;


    /**
     * Replaces the row-tap callback; the value is not checked, so a null listener fails with a
     * NullPointerException on the next tap.
     */
    public final void setItemClickListener(Function1<? super Invitation, Unit> listener) {
        this.itemClickListener = listener;
    }

    /**
     * Replaces the callback for the accept button.
     */
    public final void setAcceptListener(Function1<? super Invitation, Unit> listener) {
        this.acceptListener = listener;
    }

    /**
     * Replaces the callback for the reject button.
     */
    public final void setRejectListener(Function1<? super Invitation, Unit> listener) {
        this.rejectListener = listener;
    }

    @Override
    public InvitationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false: the parent still supplies the layout params, and
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invitation_history_invitation, parent, false);
        return new InvitationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InvitationViewHolder holder, int position) {
        // getItems comes from PagingAdapter; the cast assumes the list holds only Invitation
        // objects.
        Invitation invitation = (Invitation) getItems().get(position);
        holder.bind(invitation);
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the same list that onBindViewHolder indexes into.
        return getItems().size();
    }
}
