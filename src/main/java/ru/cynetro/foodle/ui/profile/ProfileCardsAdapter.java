/*
 * RecyclerView adapter that lists bound cards, each row with an icon, a spaced-out masked number
 * and a remove button. setCards swaps the whole list and refreshes every row. onCreateViewHolder
 * inflates a row, and onBindViewHolder hands the card at that position to CardViewHolder.bind.
 * hasListener decides whether rows are tappable and show the remove button; it becomes true on the
 * first setListener call and stays true.
 */
package ru.cynetro.foodle.ui.profile;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import foodle.platform.gdjx.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import ru.cynetro.foodle.model.BindCard;
import ru.cynetro.foodle.util.ViewBindings;
import ru.cynetro.foodle.util.ViewExtensionsKt;

public final class ProfileCardsAdapter extends RecyclerView.Adapter<ProfileCardsAdapter.CardViewHolder> {

    /**
     * False until setListener runs, and nothing here resets it. Once it is set, every later bind
     * attaches a click handler and shows the remove button.
     */
    private boolean hasListener;
    /**
     * A listener that is notified when the user taps a card.
     * Settable only via {@link #setListener(Function1)} so {@link NoOpCardListener} is used as default
     */
    private Function1<? super BindCard, Unit> listener;
    /**
     * setCards assigns the caller's list directly without copying it. getItemCount and
     * onBindViewHolder both read that list.
     */
    private List<BindCard> cards;

    public ProfileCardsAdapter() {
        cards = new ArrayList<>();
        listener = NoOpCardListener.INSTANCE;
    }

    public boolean isListenerSet() {
        return hasListener;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        holder.bind(cards.get(position));
    }

    /**
     * Sets listener which is notified when the user taps a card.
     */
    public void setListener(Function1<? super BindCard, Unit> listener) {
        this.listener = listener;
        this.hasListener = true;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_card_in_profile, parent, false);
        return new CardViewHolder(view);
    }

    public void setCards(List<BindCard> value) {
        this.cards = value;
        // Redraws all rows; without it the RecyclerView would keep the old count and contents.
        notifyDataSetChanged();
    }

    /**
     * A view holder for {@link BindCard} item.
     */
    public final class CardViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each bound property is read through a getter that passes the matching entry of
         * properties. The getter's index must match this field's position in that array.
         */
        private final ReadOnlyProperty rootLayout = ViewBindings.bindView(this, R.id.linearLayoutItemCardRoot);
        private final ReadOnlyProperty numberView = ViewBindings.bindView(this, R.id.textViewItemCardNumber);
        private final ReadOnlyProperty iconView = ViewBindings.bindView(this, R.id.imageViewIcon);
        private final ReadOnlyProperty removeView = ViewBindings.bindView(this, R.id.imageRemoveCard);

        public CardViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(final BindCard card) {
            if (isListenerSet()) {
                getRootLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // The handler captures this row's card but reads the listener field at tap
                        // time, so a listener replaced later is the one invoked.
                        ProfileCardsAdapter.this.listener.invoke(card);
                    }
                });
                ViewExtensionsKt.show(getRemoveButton());
            } else {
                ViewExtensionsKt.hide(getRemoveButton());
            }

            // The icon is rebuilt from the vector resource with the current theme on every bind.
            getIconView().setBackground(
                    VectorDrawableCompat.create(itemView.getResources(), R.drawable.ic_card, itemView.getContext().getTheme())
            );
            getNumberView().setText(formatCardNumber(card.getMaskedPan()));
        }

        private LinearLayout getRootLayout() {
            return (LinearLayout) rootLayout.getValue(this, properties[0]);
        }

        private TextView getNumberView() {
            return (TextView) numberView.getValue(this, properties[1]);
        }

        private ImageView getIconView() {
            return (ImageView) iconView.getValue(this, properties[2]);
        }

        private AppCompatImageView getRemoveButton() {
            return (AppCompatImageView) removeView.getValue(this, properties[3]);
        }

        // Puts a space before every fourth character, starting with the first one.
        private String formatCardNumber(String $receiver) {
            String result = "";
            int index = 0;
            for (char c : $receiver.toCharArray()) {
                // Adds a space before the characters at index 0, 4, 8 and so on. For example,
                // "1234567812345678" becomes " 1234 5678 1234 5678", with a leading space. An
                // empty input returns an empty string.
                result += (index++ % 4 == 0 ? " " + c : c);
            }

            return result;
        }

        /**
         * Descriptors are in the order root layout, number, icon, remove button. The getters read
         * entries 0 to 3 by position, so reordering this array changes which descriptor each
         * binding receives.
         */
        static final KProperty[] properties = new KProperty[]{
                Reflection.property1(
                        new PropertyReference1Impl(CardViewHolder.class,
                                "linearLayoutItemCardRoot",
                                "getLinearLayoutItemCardRoot()Landroid/widget/LinearLayout;",
                                0)
                ),
                Reflection.property1(
                        new PropertyReference1Impl(CardViewHolder.class,
                                "textViewItemCardNumber",
                                "getTextViewItemCardNumber()Landroid/widget/TextView;",
                                0)
                ),
                Reflection.property1(
                        new PropertyReference1Impl(CardViewHolder.class,
                                "imageViewIcon",
                                "getImageViewIcon()Landroid/widget/ImageView;",
                                0)
                ),
                Reflection.property1(
                        new PropertyReference1Impl(CardViewHolder.class,
                                "imageRemoveCard",
                                "getImageRemoveCard()Landroidx/appcompat/widget/AppCompatImageView;",
                                0)
                )
        };
    }
}
