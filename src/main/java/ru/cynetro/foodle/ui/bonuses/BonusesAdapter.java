/*
 * RecyclerView adapter for BonusItem rows, built on PagingAdapter, which holds the item list read
 * through getItems. onCreateViewHolder inflates a row, and each BonusViewHolder.bind fills the
 * title, formatted date and sum and attaches a click handler. That handler forwards the item to a
 * replaceable listener that starts as the ItemNoOpListener singleton and is swapped through
 * setItemClickListener.
 */
package ru.cynetro.foodle.ui.bonuses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import foodle.platform.gdjx.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import ru.cynetro.foodle.model.BonusItem;
import ru.cynetro.foodle.util.ViewBindings;
import ru.cynetro.foodle.util.adapter.PagingAdapter;

public final class BonusesAdapter extends PagingAdapter<BonusItem, BonusesAdapter.BonusViewHolder> {
    /**
     * Read each time a row is clicked, so a replacement also applies to rows that are already
     * bound.
     */
    private Function1<? super BonusItem, Unit> itemClickListener = ItemNoOpListener.INSTANCE;

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @Override
    public void onBindViewHolder(BonusViewHolder bonusViewHolder, int i2) {
        Intrinsics.checkNotNullParameter(bonusViewHolder, "holder");
        bonusViewHolder.bind(getItems().get(i2));
    }

    /**
     * Rejects null; to silence clicks, pass a no-op listener such as BonusItemNoOpListener.
     */
    public final void setItemClickListener(Function1<? super BonusItem, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.itemClickListener = listener;
    }

    @Override
    public BonusViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated against the parent so its layout params apply, with attach set to false because
        // RecyclerView adds the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bonuses_item_layout, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare\u2026em_layout, parent, false)");
        return new BonusViewHolder(inflate);
    }

    public final class BonusViewHolder extends RecyclerView.ViewHolder {
        /**
         * Delegate slots: 0 layoutData, 1 title, 2 quantity, 3 rejected, 4 date-time; each getter
         * below reads its matching index.
         */
        static final KProperty[] $$delegatedProperties;
        /**
         * Each binding is created for this holder from one row view id.
         */
        private final ReadOnlyProperty layoutData = ViewBindings.bindView(this, R.id.layoutData);
        private final ReadOnlyProperty titleView = ViewBindings.bindView(this, R.id.textViewBonusItemTitle);
        private final ReadOnlyProperty quantityView = ViewBindings.bindView(this, R.id.textViewBonusItemQuantity);
        private final ReadOnlyProperty rejectedView = ViewBindings.bindView(this, R.id.textViewRejectedView);
        private final ReadOnlyProperty dateTimeView = ViewBindings.bindView(this, R.id.textViewBonusItemDateTime);

        static {
            KProperty[] properties = new KProperty[5];
            PropertyReference1Impl r1 = new PropertyReference1Impl(BonusViewHolder.class, "layoutData", "getLayoutData()Landroidx/appcompat/widget/LinearLayoutCompat;", 0);
            Reflection.property1(r1);
            properties[0] = r1;
            PropertyReference1Impl r2 = new PropertyReference1Impl(BonusViewHolder.class, "textViewBonusItemTitle", "getTextViewBonusItemTitle()Landroid/widget/TextView;", 0);
            Reflection.property1(r2);
            properties[1] = r2;
            PropertyReference1Impl r3 = new PropertyReference1Impl(BonusViewHolder.class, "textViewBonusItemQuantity",
                    "getTextViewBonusItemQuantity()Landroid/widget/TextView;", 0);
            Reflection.property1(r3);
            properties[2] = r3;
            PropertyReference1Impl r4 = new PropertyReference1Impl(BonusViewHolder.class, "textViewRejectedView", "getTextViewRejectedView()Landroid/widget/TextView;", 0);
            Reflection.property1(r4);
            properties[3] = r4;
            PropertyReference1Impl r5 = new PropertyReference1Impl(BonusViewHolder.class, "textViewBonusItemDateTime",
                    "getTextViewBonusItemDateTime()Landroid/widget/TextView;", 0);
            Reflection.property1(r5);
            properties[4] = r5;
            $$delegatedProperties = properties;
        }

        public BonusViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
        }

        private final LinearLayoutCompat getLayoutData() {
            return (LinearLayoutCompat) this.layoutData.getValue(this, $$delegatedProperties[0]);
        }

        private final TextView getDateTimeView() {
            return (TextView) this.dateTimeView.getValue(this, $$delegatedProperties[4]);
        }

        private final TextView getQuantityView() {
            return (TextView) this.quantityView.getValue(this, $$delegatedProperties[2]);
        }

        private final TextView getTitleView() {
            return (TextView) this.titleView.getValue(this, $$delegatedProperties[1]);
        }

        /**
         * Runs on every bind, including when a recycled holder is rebound, so the click handler is
         * replaced each time and reports the item currently shown.
         */
        public final void bind(final BonusItem bonusItem) {
            Intrinsics.checkNotNullParameter(bonusItem, "order");
            View view = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "itemView");
            Context context = view.getContext();
            getLayoutData().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    BonusesAdapter.this.itemClickListener.invoke(bonusItem);
                }
            });
            getTitleView().setText(bonusItem.getTitle());
            // The date is rendered with the pattern from the orders_date_format string, so that
            // resource controls the displayed format.
            String str = bonusItem.getDate().toString(context.getString(R.string.orders_date_format));
            getDateTimeView().setText(str);
            // String.valueOf turns the sum into text, so it is displayed rather than passed to
            // setText's int overload, which would treat an int as a resource id.
            getQuantityView().setText(String.valueOf(bonusItem.getSum()));
        }
    }
}
