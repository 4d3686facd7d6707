/*
 * RecyclerView adapter for a checkable list of kitchen types. The adapter owns a mutable list of
 * selected kitchen ids. Each view holder reads that list when binding to set its check box and
 * background, and an item click adds or removes ids in the same list and then hands it to the
 * selection listener. Replacing the kitchen types or the selected ids rebinds every row through
 * notifyDataSetChanged, and clearSelection empties the selection and reports it.
 */
package ru.cynetro.foodle.ui.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import foodle.platform.gdjx.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.List;

import ru.cynetro.foodle.model.KitchenType;
import ru.cynetro.foodle.util.ViewBindings;
import ru.cynetro.foodle.util.ViewExtensionsKt;

public final class KitchenTypeAdapter extends RecyclerView.Adapter<KitchenTypeAdapter.KitchenTypeViewHolder> {
  /**
   * The list is stored by reference as given to setKitchenTypes, and positions index into it
   * directly.
   */
  private List<KitchenType> kitchenTypes = new ArrayList();

  /**
   * Starts as the no-op singleton until setSelectionListener replaces it.
   */
  private Function1<? super List<String>, Unit> selectionListener = KitchenTypeAdapter$KitchenSelectionListener.INSTANCE;

  /**
   * This is the live selection shared by all holders: bind checks contains against it, and clicks
   * change it in place through getSelectedKitchenIds. The listener therefore receives this same
   * list, not a copy.
   */
  private ArrayList<String> selectedKitchenIds = new ArrayList();

  public final void setKitchenTypes(List<KitchenType> value) {
    this.kitchenTypes = value;
    this.notifyDataSetChanged();
  }

  public final Function1<List<String>, Unit> getSelectionListener() {
    return (Function1<List<String>, Unit>) (Function1) this.selectionListener;
  }

  public final void setSelectionListener(Function1<? super List<String>, Unit> selectionListener) {
    this.selectionListener = selectionListener;
  }

  @Override
  public KitchenTypeAdapter.KitchenTypeViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kitchen_type, parent, false);
    return new KitchenTypeAdapter.KitchenTypeViewHolder(view);
  }

  @Override
  public void onBindViewHolder(KitchenTypeAdapter.KitchenTypeViewHolder holder,
      int position) {
    KitchenType it = (KitchenType)this.kitchenTypes.get(position);
    holder.bind(it);
  }

  @Override
  public int getItemCount() {
    return this.kitchenTypes.size();
  }

  public final ArrayList<String> getSelectedKitchenIds() {
    return this.selectedKitchenIds;
  }

  /**
   * The list reference is replaced rather than copied, so later edits the caller makes to value
   * show up in the adapter.
   */
  public final void setSelectedKitchenIds(ArrayList<String> value) {
    this.selectedKitchenIds = value;
    this.notifyDataSetChanged();
  }

  /**
   * Swaps in a fresh empty list, which already triggers a rebind, then tells the listener with
   * that empty list and rebinds again. For example, with ids [a, b] selected, the listener gets []
   * and every box is unchecked.
   */
  public final void clearSelection() {
    this.setSelectedKitchenIds(new ArrayList<>());
    this.selectionListener.invoke(this.selectedKitchenIds);
    this.notifyDataSetChanged();
  }

  public final class KitchenTypeViewHolder extends RecyclerView.ViewHolder {
    private final ReadOnlyProperty layout$delegate;
    private final ReadOnlyProperty picture$delegate;
    private final ReadOnlyProperty kitchenName$delegate;
    private final ReadOnlyProperty checkBox$delegate;
    /**
     * Property metadata for the four bound views; indexes 0 to 3 correspond to the root layout,
     * picture, name and check box getters below.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(KitchenTypeAdapter.KitchenTypeViewHolder.class, "frameLayoutItemKitchenRoot", "getFrameLayoutItemKitchenRoot()Landroid/widget/FrameLayout;", 0)), (KProperty)Reflection.property1(new PropertyReference1Impl(KitchenTypeAdapter.KitchenTypeViewHolder.class, "imageViewKitchenPicture", "getImageViewKitchenPicture()Landroid/widget/ImageView;", 0)), (KProperty)Reflection.property1(new PropertyReference1Impl(KitchenTypeAdapter.KitchenTypeViewHolder.class, "textViewKitchenName", "getTextViewKitchenName()Landroid/widget/TextView;", 0)), (KProperty)Reflection.property1(new PropertyReference1Impl(KitchenTypeAdapter.KitchenTypeViewHolder.class, "checkBoxKitchen", "getCheckBoxKitchen()Landroid/widget/CheckBox;", 0))};

    private final FrameLayout getFrameLayoutItemKitchenRoot() {
      return (FrameLayout)this.layout$delegate.getValue(this, $$delegatedProperties[0]);
    }

    private final ImageView getImageViewKitchenPicture() {
      return (ImageView)this.picture$delegate.getValue(this, $$delegatedProperties[1]);
    }

    private final TextView getTextViewKitchenName() {
      return (TextView)this.kitchenName$delegate.getValue(this, $$delegatedProperties[2]);
    }

    private final CheckBox getCheckBoxKitchen() {
      return (CheckBox)this.checkBox$delegate.getValue(this, $$delegatedProperties[3]);
    }

    /**
     * Checked rows use the white_two color and unchecked rows use white, both resolved from the
     * item view's context.
     */
    private final void updateBackground(boolean shouldBind) {
      FrameLayout layout;
      View itemView;
      if (shouldBind) {
        layout = this.getFrameLayoutItemKitchenRoot();
        itemView = this.itemView;
        layout.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white_two));
      } else {
        layout = this.getFrameLayoutItemKitchenRoot();
        itemView = this.itemView;
        layout.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
      }

    }

    /**
     * Loads the icon with Glide using the placeholder and icon options, installs a click listener
     * tied to this kitchenType, then sets the name and restores the checked state from the shared
     * id list.
     */
    public final void bind(KitchenType kitchenType) {
      Glide.with(this.itemView.getContext())
          .load(kitchenType.getIcon())
          .apply(ViewExtensionsKt.getPlaceholderOptions())
          .apply(ViewExtensionsKt.getIcOptions())
          .into(this.getImageViewKitchenPicture());
      // A new listener is set on every bind and replaces the old one, so a recycled holder acts on
      // the kitchen it currently shows.
      this.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
          // The box is toggled first, and its new state decides the list edit. Checked adds the
          // id; unchecked removes the entry at the index indexOf finds, using
          // ArrayList.remove(int) rather than remove(Object). A box is checked at bind only when
          // its id is in the list.
          KitchenTypeViewHolder.this.getCheckBoxKitchen().setChecked(!KitchenTypeViewHolder.this.getCheckBoxKitchen().isChecked());
          if (KitchenTypeViewHolder.this.getCheckBoxKitchen().isChecked()) {
            KitchenTypeAdapter.this.getSelectedKitchenIds().add(kitchenType.getId());
          } else {
            KitchenTypeAdapter.this.getSelectedKitchenIds().remove(KitchenTypeAdapter.this.getSelectedKitchenIds().indexOf(kitchenType.getId()));
          }

          // The background and the listener are updated only after the list edit, so the listener
          // sees the new selection.
          KitchenTypeAdapter.KitchenTypeViewHolder.this.updateBackground(KitchenTypeAdapter.KitchenTypeViewHolder.this.getCheckBoxKitchen().isChecked());
          KitchenTypeAdapter.this.getSelectionListener().invoke(KitchenTypeAdapter.this.getSelectedKitchenIds());
        }
      });
      this.getTextViewKitchenName().setText(kitchenType.getName());
      // The checked state must be set before updateBackground, which reads it.
      this.getCheckBoxKitchen().setChecked(KitchenTypeAdapter.this.getSelectedKitchenIds().contains(kitchenType.getId()));
      this.updateBackground(this.getCheckBoxKitchen().isChecked());
    }

    public KitchenTypeViewHolder(View itemView) {
      super(itemView);
      // Each delegate is tied to a view id in the item layout, and the getters above read through
      // these delegates.
      this.layout$delegate = ViewBindings.bindView(this, R.id.frameLayoutItemKitchenRoot);
      this.picture$delegate = ViewBindings.bindView(this, R.id.imageViewKitchenPicture);
      this.kitchenName$delegate = ViewBindings.bindView(this, R.id.textViewKitchenName);
      this.checkBox$delegate = ViewBindings.bindView(this, R.id.checkBoxKitchen);
    }
  }
}
