/*
 * Shows a list of orders in a RecyclerView, one row per order, and passes row taps to a
 * replaceable click listener. setOrders swaps in a new list and redraws every row, while
 * getItemCount and onBindViewHolder read that list directly. Every row is inflated from the same
 * layout, and OrderViewHolder.bind fills it with the restaurant name and address, a type-specific
 * number label, a background colour on the type image, a description built from visit date and
 * guest count, and the formatted price. The holder reaches its views through ViewBindings
 * delegates, and a static properties table pairs each delegate with its getter by index.
 */
package ru.cynetro.foodle.ui.orderhistorynew;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import foodle.platform.gdjx.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.cynetro.foodle.model.OrderListItem;
import ru.cynetro.foodle.model.OrderType;
import ru.cynetro.foodle.model.PriceInfo;
import ru.cynetro.foodle.util.FoodleExtensionsKt;
import ru.cynetro.foodle.util.ViewBindings;

public final class OrderHistoryAdapter
    extends RecyclerView.Adapter<OrderHistoryAdapter.OrderViewHolder> {

  /**
   * Starts as an empty list, so getItemCount is 0 until setOrders is called; setOrders stores the
   * caller's list itself rather than a copy.
   */
  private List<OrderListItem> orders;
  /**
   * Never null: it starts as NoOpOrderListener.INSTANCE and setItemClickListener rejects null, so
   * row clicks can invoke it unconditionally.
   */
  private Function1<? super OrderListItem, Unit> itemClickListener;

  @Override
  public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    // viewType is ignored and every row uses the same layout; attachToRoot is false because
    // RecyclerView adds the row view to the parent itself.
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_order_history_active_order, parent, false);
    Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare\u2026ive_order, parent, false)");
    return new OrderViewHolder(view);
  }

  /**
   * The click handler reads this field at tap time, not at bind time, so a new listener also
   * applies to rows already on screen.
   */
  public final void setItemClickListener(Function1<? super OrderListItem, Unit> listener) {
    Intrinsics.checkNotNullParameter(listener, "listener");
    this.itemClickListener = listener;
  }

  public final void setOrders(List<OrderListItem> value) {
    Intrinsics.checkNotNullParameter(value, "value");
    this.orders = value;
    // Redraws every visible row, because no per-item change set is computed.
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return this.orders.size();
  }

  @Override
  public void onBindViewHolder(OrderViewHolder holder,
      int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    // RecyclerView supplies a position in 0..getItemCount()-1, so it indexes the current list
    // directly.
    holder.bind(this.orders.get(position));
  }

  public OrderHistoryAdapter() {
    this.orders = new ArrayList<>();
    this.itemClickListener = NoOpOrderListener.INSTANCE;
  }

  /**
   * Inner, non-static class, so the click handler created in bind can read the adapter's current
   * itemClickListener.
   */
  public final class OrderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Property references for the seven view delegates in declaration order. Each getter passes
     * the entry at its own index, so this table, the static block and the getters must keep the
     * same order.
     */
    static final kotlin.reflect.KProperty[] properties;

    /**
     * Each delegate is asked for its view through getValue in the matching getter below.
     */
    private final kotlin.properties.ReadOnlyProperty layoutData = ViewBindings.bindView(this, R.id.layoutData);
    private final kotlin.properties.ReadOnlyProperty imageViewItemOrderType = ViewBindings.bindView(this, R.id.imageViewItemOrderType);
    private final kotlin.properties.ReadOnlyProperty textViewItemOrderNumber = ViewBindings.bindView(this, R.id.textViewItemOrderNumber);
    private final kotlin.properties.ReadOnlyProperty textViewItemOrderRestaurantName = ViewBindings.bindView(this, R.id.textViewItemOrderRestaurantName);
    private final kotlin.properties.ReadOnlyProperty textViewItemOrderAddress = ViewBindings.bindView(this, R.id.textViewItemOrderAddress);
    private final kotlin.properties.ReadOnlyProperty textViewItemOrderDescription = ViewBindings.bindView(this, R.id.textViewItemOrderDescription);
    private final kotlin.properties.ReadOnlyProperty textViewItemOrderPrice = ViewBindings.bindView(this, R.id.textViewItemOrderPrice);

    public OrderViewHolder(View itemView) {
      super(itemView);
      Intrinsics.checkNotNullParameter(itemView, "itemView");
    }

    /**
     * Holders are recycled, so every field of the row is reset here. Each type branch below
     * therefore sets both the number text and the type colour, or a previous order's values would
     * remain on screen.
     */
    public final void bind(final OrderListItem order) {
      Intrinsics.checkNotNullParameter(order, "order");
      View view = this.itemView;
      Intrinsics.checkNotNullExpressionValue(view, "itemView");
      final Context context = view.getContext();
      // A new listener on each bind replaces the one left from the row's previous order; it
      // captures this order, so a tap reports the order shown at bind time.
      getLayoutData()
          .setOnClickListener(
              new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                  itemClickListener.invoke(order);
                }
              });
      TextView view2 = getTextViewItemOrderRestaurantName();
      view2.setText(order.getRestaurant().getName());
      OrderType type = order.getType();
      // Branches differ only in the label template and the colour. Each template gets one
      // argument, the order number: for number 42, the template's single placeholder becomes 42. A
      // null type throws NullPointerException at the switch.
      switch (type) {
        case EXPORT:
          TextView view3 = getTextViewItemOrderNumber();
          String string = context.getString(R.string.orders_item_number_export);
          Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…rders_item_number_export)");
          String format = String
              .format(string, Arrays.copyOf(new Object[]{order.getNumber()}, 1));
          Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
          view3.setText(format);
          getImageViewItemOrderType().setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.peachy_pink_three));
          break;
        case VISIT:
          TextView view4 = getTextViewItemOrderNumber();
          String string2 = context.getString(R.string.orders_item_number_already_here);
          Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.stri…item_number_already_here)");
          String format2 = String
              .format(string2, Arrays.copyOf(new Object[]{order.getNumber()}, 1));
          Intrinsics.checkNotNullExpressionValue(format2, "java.lang.String.format(format, *args)");
          view4.setText(format2);
          getImageViewItemOrderType().setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.peachy_pink_three));
          break;
        case DELIVERY:
          TextView view5 = getTextViewItemOrderNumber();
          String string3 = context.getString(R.string.orders_item_number_delivery);
          Intrinsics.checkNotNullExpressionValue(string3, "context.getString(R.stri…ers_item_number_delivery)");
          String format3 = String
              .format(string3, Arrays.copyOf(new Object[]{order.getNumber()}, 1));
          Intrinsics.checkNotNullExpressionValue(format3, "java.lang.String.format(format, *args)");
          view5.setText(format3);
          getImageViewItemOrderType().setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.peachy_pink_three));
          break;
        // Any type other than EXPORT, VISIT or DELIVERY first gets the booking label and the pink
        // colour.
        default:
          TextView view6 = getTextViewItemOrderNumber();
          String string4 = context.getString(R.string.orders_item_number_booking);
          Intrinsics.checkNotNullExpressionValue(string4, "context.getString(R.stri…ders_item_number_booking)");
          String format4 = String
              .format(string4, Arrays.copyOf(new Object[]{order.getNumber()}, 1));
          Intrinsics.checkNotNullExpressionValue(format4, "java.lang.String.format(format, *args)");
          view6.setText(format4);
          getImageViewItemOrderType().setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.pink));
          // When the order has a delivery address whose address string is non-null, the booking
          // label and pink are overwritten with the delivery label and peachy pink, so the row
          // looks like a DELIVERY row. getDeliveryParams() is dereferenced without a check and
          // must be non-null here.
          if (order.getDeliveryParams().getDeliveryAddress() != null
              && order.getDeliveryParams().getDeliveryAddress().getAddress() != null) {
            TextView view7 = getTextViewItemOrderNumber();
            String string5 = context.getString(R.string.orders_item_number_delivery);
            Intrinsics.checkNotNullExpressionValue(string5, "context.getString(R.stri…ers_item_number_delivery)");
            String format5 = String
                .format(string5, Arrays.copyOf(new Object[]{order.getNumber()}, 1));
            Intrinsics.checkNotNullExpressionValue(format5, "java.lang.String.format(format, *args)");
            view7.setText(format5);
            getImageViewItemOrderType().setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.peachy_pink_three));
          }
          break;
      }

      TextView view8 = getTextViewItemOrderAddress();
      view8.setText(order.getRestaurant().getAddress());
      // The visit date is rendered with the pattern from orders_date_format, so the resources
      // decide the displayed date format.
      String visitDate = order.getVisitAt().toString(context.getString(R.string.orders_date_format));
      Intrinsics.checkNotNullExpressionValue(context, "context");
      // persons is passed twice, once to choose the plural form and once as the format argument: 3
      // picks the form for 3 and prints 3.
      String visitGuests = context.getResources()
          .getQuantityString(
              R.plurals.person_count, order.getPersons(), order.getPersons());

      TextView view9 = getTextViewItemOrderDescription();

      String string = context.getString(R.string.orders_item_description);
      Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri….orders_item_description)");
      // The description template takes two arguments in this order: the formatted visit date, then
      // the guest phrase.
      String format = String
          .format(string, Arrays.copyOf(new Object[]{visitDate, visitGuests}, 2));
      Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
      view9.setText(format);

      TextView textView = getTextViewItemOrderPrice();
      PriceInfo priceInfo = order.getCost();
      Resources resources = context.getResources();
      Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
      // Price text comes from formatAsPrice, which is given the resources along with the cost.
      textView.setText(FoodleExtensionsKt.formatAsPrice(priceInfo, resources));
    }

    /**
     * Each getter casts the delegate's value to the view type named in its property reference, so
     * a view of another type under that id throws ClassCastException.
     */
    private final LinearLayoutCompat getLayoutData() {
      return (LinearLayoutCompat) layoutData.getValue(this, properties[0]);
    }

    private final ImageView getImageViewItemOrderType() {
      return (ImageView) imageViewItemOrderType.getValue(this, properties[1]);
    }

    private final TextView getTextViewItemOrderNumber() {
      return (TextView) textViewItemOrderNumber.getValue(this, properties[2]);
    }

    private final TextView getTextViewItemOrderRestaurantName() {
      return (TextView) textViewItemOrderRestaurantName.getValue(this, properties[3]);
    }

    private final TextView getTextViewItemOrderAddress() {
      return (TextView) textViewItemOrderAddress.getValue(this, properties[4]);
    }

    private final TextView getTextViewItemOrderDescription() {
      return (TextView) textViewItemOrderDescription.getValue(this, properties[5]);
    }

    private final TextView getTextViewItemOrderPrice() {
      return (TextView) textViewItemOrderPrice.getValue(this, properties[6]);
    }


    static {
      // Built once when the class is loaded; indices 0 to 6 here must match the indices the
      // getters above read.
      kotlin.reflect.KProperty[] delegatedProperties = new kotlin.reflect.KProperty[7];
      PropertyReference1Impl layoutDataProperty = new PropertyReference1Impl(
          ru.cynetro.foodle.ui.orderhistorynew.OrderHistoryAdapter.OrderViewHolder.class,
          "layoutData",
          "getLayoutData()Landroidx/appcompat/widget/LinearLayoutCompat;",
          0);
      Reflection.property1(layoutDataProperty);
      delegatedProperties[0] = layoutDataProperty;
      PropertyReference1Impl orderTypeProperty = new PropertyReference1Impl(
          ru.cynetro.foodle.ui.orderhistorynew.OrderHistoryAdapter.OrderViewHolder.class,
          "imageViewItemOrderType",
          "getImageViewItemOrderType()Landroid/widget/ImageView;",
          0);
      Reflection.property1(orderTypeProperty);
      delegatedProperties[1] = orderTypeProperty;
      PropertyReference1Impl orderNumberProperty = new PropertyReference1Impl(
          ru.cynetro.foodle.ui.orderhistorynew.OrderHistoryAdapter.OrderViewHolder.class,
          "textViewItemOrderNumber",
          "getTextViewItemOrderNumber()Landroid/widget/TextView;",
          0);
      Reflection.property1(orderNumberProperty);
      delegatedProperties[2] = orderNumberProperty;
      PropertyReference1Impl restaurantNameProperty = new PropertyReference1Impl(
          ru.cynetro.foodle.ui.orderhistorynew.OrderHistoryAdapter.OrderViewHolder.class,
          "textViewItemOrderRestaurantName",
          "getTextViewItemOrderRestaurantName()Landroid/widget/TextView;",
          0);
      Reflection.property1(restaurantNameProperty);
      delegatedProperties[3] = restaurantNameProperty;
      PropertyReference1Impl addressProperty = new PropertyReference1Impl(
          ru.cynetro.foodle.ui.orderhistorynew.OrderHistoryAdapter.OrderViewHolder.class,
          "textViewItemOrderAddress",
          "getTextViewItemOrderAddress()Landroid/widget/TextView;",
          0);
      Reflection.property1(addressProperty);
      delegatedProperties[4] = addressProperty;
      PropertyReference1Impl descriptionProperty = new PropertyReference1Impl(
          ru.cynetro.foodle.ui.orderhistorynew.OrderHistoryAdapter.OrderViewHolder.class,
          "textViewItemOrderDescription",
          "getTextViewItemOrderDescription()Landroid/widget/TextView;",
          0);
      Reflection.property1(descriptionProperty);
      delegatedProperties[5] = descriptionProperty;
      PropertyReference1Impl priceProperty = new PropertyReference1Impl(
          ru.cynetro.foodle.ui.orderhistorynew.OrderHistoryAdapter.OrderViewHolder.class,
          "textViewItemOrderPrice",
          "getTextViewItemOrderPrice()Landroid/widget/TextView;",
          0);
      Reflection.property1(priceProperty);
      delegatedProperties[6] = priceProperty;
      properties = delegatedProperties;
    }
  }
}
