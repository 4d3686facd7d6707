/*
 * Renders order-history rows in a RecyclerView and forwards row actions to callbacks. The list
 * comes from PagingAdapter's getItems(). onCreateViewHolder inflates one row layout, and
 * onBindViewHolder hands the item at that position to OrderViewHolder.bind, which fills the texts
 * and attaches the click handlers. Three callback fields hold the order-click, repeat and share
 * actions; they start as no-op objects and are swapped by setters. Because the handlers read these
 * fields at click time, a setter called after binding still takes effect. Each row's child views
 * are found through ViewBindings delegates that are paired with entries of a static
 * property-reference array.
 */
package ru.cynetro.foodle.ui.orderhistorynew.history;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import foodle.platform.gdjx.R;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import ru.cynetro.foodle.model.OrderListItem;
import ru.cynetro.foodle.model.PriceInfo;
import ru.cynetro.foodle.util.FoodleExtensionsKt;
import ru.cynetro.foodle.util.ShareButtonView;
import ru.cynetro.foodle.util.ViewBindings;
import ru.cynetro.foodle.util.ViewExtensionsKt;
import ru.cynetro.foodle.util.adapter.PagingAdapter;

public final class OrderHistoryAdapter extends PagingAdapter<OrderListItem, OrderHistoryAdapter.OrderViewHolder> {
    /**
     * Receives the whole OrderListItem of a tapped row. It starts as a no-op, so a click before
     * setOnOrderClickListener simply returns Unit.
     */
    private Function1<? super OrderListItem, Unit> onOrderClickListener = NoOpOrderListener.INSTANCE;
    /**
     * Receives only the order id, not the item, when the repeat button is tapped.
     */
    private Function1<? super String, Unit> onRepeatOrderListener = NoOpStringListener.INSTANCE;
    /**
     * Receives the order id when the share button is tapped.
     */
    private Function1<? super String, Unit> onShareListener = NoOpStringCallback.INSTANCE;

    @Override
    public int getItemCount() {
        // The count always follows the list PagingAdapter holds, so rows appear or vanish as that
        // list changes.
        return getItems().size();
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHistoryAdapter.OrderViewHolder holder, int position) {
        // Holders are reused across positions, so bind must set every text, visibility and
        // listener each time rather than rely on what an earlier bind left behind.
        holder.bind(getItems().get(position));
    }

    @NonNull
    @Override
    public OrderHistoryAdapter.OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the layout parameters resolve against it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_history_order, parent, false);
        return new OrderHistoryAdapter.OrderViewHolder(view);
    }

    /**
     * Holds one row and resolves its child views through delegates. A row only becomes interactive
     * after bind, because bind is where the click handlers are set.
     */
    @SuppressWarnings("WeakerAccess")
    public final class OrderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds nine property references, indexed 0 to 8 with one per bound view. Each is passed
         * as the KProperty argument to its delegate's getValue, so the index used in each getter
         * must match the slot filled in the static block.
         */
        static final KProperty[] $$delegatedProperties;

        /**
         * Each delegate ties one view id from item_order_history_order to one of the getters
         * below.
         */
        private final ReadOnlyProperty layoutDataView = ViewBindings.bindView(this, R.id.layoutData);
        private final ReadOnlyProperty orderNumberView = ViewBindings.bindView(this, R.id.textViewItemOrderNumber);
        private final ReadOnlyProperty restaurantNameView = ViewBindings.bindView(this, R.id.textViewItemOrderRestaurantName);
        private final ReadOnlyProperty addressView = ViewBindings.bindView(this, R.id.textViewItemOrderAddress);
        private final ReadOnlyProperty descriptionView = ViewBindings.bindView(this, R.id.textViewItemOrderDescription);
        private final ReadOnlyProperty priceView = ViewBindings.bindView(this, R.id.textViewItemOrderPrice);
        private final ReadOnlyProperty rejectedView = ViewBindings.bindView(this, R.id.textViewRejectedView);
        private final ReadOnlyProperty repeatOrderButton = ViewBindings.bindView(this, R.id.buttonRepeatOrder);
        private final ReadOnlyProperty shareButtonView = ViewBindings.bindView(this, R.id.shareButtonViewOrderHistory);

        static {
            // Builds the nine references in the same order the getters index them, passing each
            // one through Reflection.property1. The name and signature strings describe the getter
            // each slot stands for.
            KProperty[] properties = new KProperty[9];
            PropertyReference1Impl layoutDataProperty = new PropertyReference1Impl(OrderViewHolder.class, "layoutData",
                    "getLayoutData()Landroidx/appcompat/widget/LinearLayoutCompat;", 0);
            Reflection.property1(layoutDataProperty);
            properties[0] = layoutDataProperty;
            PropertyReference1Impl orderNumberProperty = new PropertyReference1Impl(OrderViewHolder.class,
                    "textViewItemOrderNumber", "getTextViewItemOrderNumber()Landroid/widget/TextView;", 0);
            Reflection.property1(orderNumberProperty);
            properties[1] = orderNumberProperty;
            PropertyReference1Impl restaurantNameProperty = new PropertyReference1Impl(OrderViewHolder.class,
                    "textViewItemOrderRestaurantName", "getTextViewItemOrderRestaurantName()Landroid/widget/TextView;", 0);
            Reflection.property1(restaurantNameProperty);
            properties[2] = restaurantNameProperty;
            PropertyReference1Impl addressProperty = new PropertyReference1Impl(OrderViewHolder.class,
                    "textViewItemOrderAddress", "getTextViewItemOrderAddress()Landroid/widget/TextView;", 0);
            Reflection.property1(addressProperty);
            properties[3] = addressProperty;
            PropertyReference1Impl descriptionProperty = new PropertyReference1Impl(OrderViewHolder.class,
                    "textViewItemOrderDescription", "getTextViewItemOrderDescription()Landroid/widget/TextView;", 0);
            Reflection.property1(descriptionProperty);
            properties[4] = descriptionProperty;
            PropertyReference1Impl priceProperty = new PropertyReference1Impl(OrderViewHolder.class,
                    "textViewItemOrderPrice", "getTextViewItemOrderPrice()Landroid/widget/TextView;", 0);
            Reflection.property1(priceProperty);
            properties[5] = priceProperty;
            PropertyReference1Impl rejectedProperty = new PropertyReference1Impl(OrderViewHolder.class,
                    "textViewRejectedView", "getTextViewRejectedView()Landroid/widget/TextView;", 0);
            Reflection.property1(rejectedProperty);
            properties[6] = rejectedProperty;
            PropertyReference1Impl repeatOrderProperty = new PropertyReference1Impl(OrderViewHolder.class,
                    "buttonRepeatOrder", "getButtonRepeatOrder()Landroid/widget/Button;", 0);
            Reflection.property1(repeatOrderProperty);
            properties[7] = repeatOrderProperty;
            PropertyReference1Impl shareButtonProperty = new PropertyReference1Impl(OrderViewHolder.class,
                    "shareButtonViewOrderHistory",
                    "getShareButtonViewOrderHistory()Lru/cynetro/foodle/util/ShareButtonView;", 0);
            Reflection.property1(shareButtonProperty);
            properties[8] = shareButtonProperty;
            $$delegatedProperties = properties;
        }

        /**
         * Each getter casts the delegate's value to the concrete widget type. Changing a view's
         * type in the layout therefore needs both the cast and the stored signature changed.
         */
        private LinearLayoutCompat getLayoutData() {
            return (LinearLayoutCompat) layoutDataView.getValue(this, $$delegatedProperties[0]);
        }
        private TextView getOrderNumberView() {
            return (TextView) orderNumberView.getValue(this, $$delegatedProperties[1]);
        }
        private TextView getRestaurantNameView() {
            return (TextView) restaurantNameView.getValue(this, $$delegatedProperties[2]);
        }
        private TextView getAddressView() {
            return (TextView) addressView.getValue(this, $$delegatedProperties[3]);
        }
        private TextView getDescriptionView() {
            return (TextView) descriptionView.getValue(this, $$delegatedProperties[4]);
        }
        private TextView getPriceView() {
            return (TextView) priceView.getValue(this, $$delegatedProperties[5]);
        }
        private TextView getRejectedView() {
            return (TextView) rejectedView.getValue(this, $$delegatedProperties[6]);
        }
        private Button getRepeatOrderButton() {
            return (Button) repeatOrderButton.getValue(this, $$delegatedProperties[7]);
        }
        private ShareButtonView getShareButton() {
            return (ShareButtonView) shareButtonView.getValue(this, $$delegatedProperties[8]);
        }

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Fills one row from an order. It captures order in the click handlers, picks the number
         * text by order type, then sets the address, the date-and-persons description, the price,
         * and the rejected marker.
         */
        public final void bind(OrderListItem order) {
            View itemView = this.itemView;
            Context context = itemView.getContext();

            // A tap on the data area reports the whole item, captured at bind time.
            getLayoutData().setOnClickListener((clickedView) -> {
                OrderHistoryAdapter.this.onOrderClickListener.invoke(order);
            });

            // Only the id is forwarded, read from the order captured when this row was bound.
            getRepeatOrderButton().setOnClickListener((clickedView) -> {
                OrderHistoryAdapter.this.onRepeatOrderListener.invoke(order.getId());
            });

            // On a share click, the handler looks up the order's current index, reports its id to
            // the share listener, and one second later calls showShareButton on this holder's
            // share view.
            getShareButton().setOnShareClick(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // indexOf gives -1 if the captured item is no longer in the list.
                    notifyItemPosition(getItems().indexOf(order));
                    OrderHistoryAdapter.this.onShareListener.invoke(order.getId());

                    Runnable showShareButtonTask = new Runnable() {
                        @Override
                        public void run() {
                            getShareButton().showShareButton();
                        }
                    };

                    // new Handler() uses the looper of the thread running this callback, so the
                    // callback must run on a looper thread. The delay is 1000 ms, and after it the
                    // task acts on whichever share view this holder has then.
                    new Handler().postDelayed(showShareButtonTask, 1000);

                    return Unit.INSTANCE;
                }
            });

            getRestaurantNameView().setText(order.getRestaurant().getName());

            // Each order type picks its own format string, and the order number is always the
            // single argument. For example, a VISIT order formats getNumber() into
            // orders_item_number_already_here.
            switch (order.getType()) {
                case VISIT: {
                    TextView numberView = getOrderNumberView();
                    String format = context.getString(R.string.orders_item_number_already_here);
                    // Arrays.copyOf with length 1 yields the one-element varargs array that
                    // String.format consumes.
                    String str = String.format(format, Arrays.copyOf(new Object[]{order.getNumber()}, 1));
                    numberView.setText(str);
                    break;
                }
                case DELIVERY: {
                    TextView numberView = getOrderNumberView();
                    String format = context.getString(R.string.orders_item_number_delivery);
                    String str = String.format(format, Arrays.copyOf(new Object[]{order.getNumber()}, 1));
                    numberView.setText(str);
                    break;
                }
                case EXPORT: {
                    TextView numberView = getOrderNumberView();
                    String format = context.getString(R.string.orders_item_number_export);
                    String str = String.format(format, Arrays.copyOf(new Object[]{order.getNumber()}, 1));
                    numberView.setText(str);
                    break;
                }
                // Any other type first uses the booking format. If the delivery params carry a
                // non-null address whose address string is also non-null, the text is then set
                // again with the delivery format, so the delivery wording is what shows.
                default: {
                    TextView numberView = getOrderNumberView();
                    String format = context.getString(R.string.orders_item_number_booking);
                    String str = String.format(format, Arrays.copyOf(new Object[]{order.getNumber()}, 1));
                    numberView.setText(str);

                    if (order.getDeliveryParams().getDeliveryAddress() != null && order.getDeliveryParams().getDeliveryAddress().getAddress() != null) {
                        TextView deliveryNumberView = getOrderNumberView();
                        String deliveryFormat = context.getString(R.string.orders_item_number_delivery);
                        String deliveryStr = String.format(deliveryFormat, Arrays.copyOf(new Object[]{order.getNumber()}, 1));
                        deliveryNumberView.setText(deliveryStr);
                    }

                    break;
                }
            }

            // The address comes from the restaurant, not from the delivery params.
            getAddressView().setText(order.getRestaurant().getAddress());
            String formattedDate = order.getVisitAt().toString(context.getString(R.string.orders_date_format));
            // The persons count is passed twice: first to choose the plural form, then as the
            // format argument. With 3, for example, the locale's form for 3 is chosen and 3 is
            // filled into it.
            String personCount = context.getResources().getQuantityString(R.plurals.person_count, order.getPersons(), order.getPersons());
            TextView descriptionView = getDescriptionView();
            String format = context.getString(R.string.orders_item_description);
            // The date and the person phrase are the two format arguments, in that order.
            String str = String.format(format, Arrays.copyOf(new Object[]{formattedDate, personCount}, 2));
            descriptionView.setText(str);
            TextView priceView = getPriceView();
            PriceInfo cost = order.getCost();
            Resources resources = context.getResources();
            // The price text comes from the order's PriceInfo via formatAsPrice, which is given
            // the context's Resources.
            priceView.setText(FoodleExtensionsKt.formatAsPrice(cost, resources));
            // Both branches are needed, because a recycled holder may still show the marker from a
            // rejected order bound earlier.
            if (FoodleExtensionsKt.isRejected(order.getStatus())) {
                ViewExtensionsKt.show(getRejectedView());
            } else {
                ViewExtensionsKt.hide(getRejectedView());
            }
        }
    }

    /**
     * Rows that are already bound pick up the new callback on their next click, because the
     * handler reads the field at click time.
     */
    public final void setOnOrderClickListener(Function1<? super OrderListItem, Unit> listener) {
        onOrderClickListener = listener;
    }

    /**
     * Replaces the repeat callback; like the click callback, it is read when the button is tapped.
     */
    public final void setOnRepeatOrderListener(Function1<? super String, Unit> listener) {
        onRepeatOrderListener = listener;
    }

    public final void notifyItemPosition(int position) {

    }

    /**
     * Replaces the share callback, which the share handler reads on each click.
     */
    public final void setOnShareListener(Function1<? super String, Unit> listener) {
        onShareListener = listener;
    }
}
