/*
 * Shows contacts in a RecyclerView, each row with an avatar, a name, a phone number, a border
 * coloured by invitation status and, for some rows, a remove button. setContacts replaces the list
 * and redraws every row, and onBindViewHolder hands each contact to ContactViewHolder.bind. The
 * remove button calls the adapter's shared removeListener with that row's contact. setEditable
 * does not redraw rows, so it should be set before rows are bound or be followed by a notify call.
 */
package ru.cynetro.foodle.ui.invitationstatus;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import foodle.platform.gdjx.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import ru.cynetro.foodle.model.InviteStatusBackground;
import ru.cynetro.foodle.model.OrderContact;
import ru.cynetro.foodle.util.ViewBindings;
import ru.cynetro.foodle.util.ViewExtensionsKt;

/**
 * {@link RecyclerView.Adapter} that displays invited contacts with their invitation status.
 */
public final class InvitationStatusAdapter extends RecyclerView.Adapter<InvitationStatusAdapter.ContactViewHolder> {

    /**
     * The adapter keeps the passed list itself, so later changes to that list appear only after a
     * notify call; getItemCount reads its size.
     */
    private List<OrderContact> contacts = new ArrayList<>();

    /**
     * Starts as the no-op DefaultRemoveListener, so a click before setRemoveListener does nothing.
     */
    private Function1<? super OrderContact, Unit> removeListener = DefaultRemoveListener.INSTANCE;

    /**
     * Read in bind: when true, only rows whose status is REVIEW get a visible remove button.
     */
    private boolean editable;

    public void setRemoveListener(@NonNull Function1<? super OrderContact, Unit> listener) {
        removeListener = listener;
    }

    public void setContacts(@NonNull List<OrderContact> value) {
        contacts = value;
        // Redraws all rows, because the new list can differ in every position.
        notifyDataSetChanged();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params resolve against it.
        return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_status, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        holder.bind(contacts.get(position));
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public final class ContactViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each delegate is read through one of the getters below, paired with the PROPERTIES entry
         * at the matching index.
         */
        private final ReadOnlyProperty pictureBackgroundView = ViewBindings.bindView(this, R.id.imageViewContactPictureBackground);
        private final ReadOnlyProperty pictureView = ViewBindings.bindView(this, R.id.imageViewContactPicture);
        private final ReadOnlyProperty nameView = ViewBindings.bindView(this, R.id.textViewContactName);
        private final ReadOnlyProperty phoneView = ViewBindings.bindView(this, R.id.textViewContactPhone);
        private final ReadOnlyProperty removeView = ViewBindings.bindView(this, R.id.imageViewRemoveInvitation);

        public ContactViewHolder(View view) {
            super(view);
        }

        public void bind(@NonNull OrderContact contact) {
            // Stays transparent when the contact has no status, so the row gets no visible border.
            int strokeColorId = android.R.color.transparent;
            InviteStatusBackground status = contact.getStatus();

            if (status != null) {
                switch (status) {
                    case REVIEW:
                        strokeColorId = R.color.butterscotch;
                        break;
                    case REJECTED:
                    case AUTO_REJECTED:
                        strokeColorId = R.color.silver_three;
                        break;
                    case ACCEPTED:
                        strokeColorId = R.color.pink;
                        break;
                    default:
                        // Reached only for a status constant not covered by the cases above.
                        throw new NoWhenBranchMatchedException();
                }
            }

            // Shows the placeholder while the avatar loads and the user icon if loading fails.
            Glide.with(getPictureView())
                .load(contact.getAvatar())
                .apply(new RequestOptions()
                    .placeholder(R.drawable.image_placeholder)
                    // drawable shown when the avatar fails to load
                    .error(R.drawable.ic_placeholder_user))
                .into(getPictureView());

            // Falls back to the phone number when the name is null or empty, so a contact with
            // name "" shows its phone in both text views.
            getNameView().setText(TextUtils.isEmpty(contact.getName())
                    ? contact.getPhone()
                    : contact.getName());

            getPhoneView().setText(contact.getPhone());

            // Both branches set visibility and the click listener because holders are reused: a
            // row that showed an editable REVIEW contact must not keep its button or handler for
            // the next contact.
            if (contact.getStatus() == InviteStatusBackground.REVIEW && isEditable()) {
                getRemoveView().setOnClickListener(new RemoveClickListener(contact, this, contact));
                ViewExtensionsKt.show(getRemoveView());
            } else {
                ViewExtensionsKt.hide(getRemoveView());
                getRemoveView().setOnClickListener(null);
            }

            // The colour id chosen by the switch above is resolved against the picture view's
            // context.
            getPictureBackgroundView().setBorderColor(ContextCompat.getColor(getPictureView().getContext(),
                    strokeColorId));
        }

        private RoundedImageView getPictureView() {
            // Indices follow the order of PROPERTIES: 0 background, 1 picture, 2 name, 3 phone, 4
            // remove.
            return (RoundedImageView) pictureView.getValue(this, PROPERTIES[1]);
        }

        private RoundedImageView getPictureBackgroundView() {
            return (RoundedImageView) pictureBackgroundView.getValue(this, PROPERTIES[0]);
        }

        private ImageView getRemoveView() {
            return (ImageView) removeView.getValue(this, PROPERTIES[4]);
        }

        private TextView getNameView() {
            return (TextView) nameView.getValue(this, PROPERTIES[2]);
        }

        private TextView getPhoneView() {
            return (TextView) phoneView.getValue(this, PROPERTIES[3]);
        }

        /**
         * Captures the contact that was bound when the listener was set, so a click reports that
         * contact even if the adapter's list has since changed.
         */
        final class RemoveClickListener implements View.OnClickListener {
            private final OrderContact contact;
            private final ContactViewHolder holder;

            RemoveClickListener(OrderContact contact, ContactViewHolder holder, OrderContact model) {
                this.contact = contact;
                this.holder = holder;
            }

            @Override
            public final void onClick(View view) {
                // removeListener is read at click time, so a listener set after binding still
                // receives the click.
                removeListener.invoke(contact);
            }
        }

        /**
         * Property metadata for the view delegates; its order fixes the indices that the getters
         * use.
         */
        static final KProperty[] PROPERTIES = {
                Reflection.property1(new PropertyReference1Impl(
                        ContactViewHolder.class, "imageViewContactPictureBackground",
                        "getImageViewContactPictureBackground()Lcom/makeramen/roundedimageview/RoundedImageView;",
                        0)),
                Reflection.property1(new PropertyReference1Impl(
                        ContactViewHolder.class, "imageViewContactPicture",
                        "getImageViewContactPicture()Lcom/makeramen/roundedimageview/RoundedImageView;",
                        0)),
                Reflection.property1(new PropertyReference1Impl(
                        ContactViewHolder.class,
                        "textViewContactName",
                        "getTextViewContactName()Landroid/widget/TextView;",
                        0)),
                Reflection.property1(new PropertyReference1Impl(
                        ContactViewHolder.class,
                        "textViewContactPhone",
                        "getTextViewContactPhone()Landroid/widget/TextView;",
                        0)),
                Reflection.property1(new PropertyReference1Impl(
                        ContactViewHolder.class,
                        "imageViewRemoveInvitation",
                        "getImageViewRemoveInvitation()Landroid/widget/ImageView;",
                        0))
        };
    }
}
