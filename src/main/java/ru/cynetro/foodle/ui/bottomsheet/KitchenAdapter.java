/*
 * Feeds a RecyclerView of kitchen types shown as checkable rows and tracks which kitchen ids are
 * selected. setKitchens replaces the rows and setSelectedIds replaces the selection, each followed
 * by a full refresh, and bind reads selectedIds to set every row's checkbox and background. A tap
 * toggles the checkbox, adds or removes that kitchen's id in the shared selectedIds list, recolors
 * the row and passes the same list to onSelectionChanged. The selection list is one live object
 * shared with callers through getSelectedIds and the listener.
 */
package ru.cynetro.foodle.ui.bottomsheet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import foodle.platform.gdjx.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.properties.ReadOnlyProperty;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import ru.cynetro.foodle.model.KitchenType;
import ru.cynetro.foodle.util.ViewBindings;
import ru.cynetro.foodle.util.ViewExtensionsKt;

public final class KitchenAdapter extends RecyclerView.Adapter<KitchenAdapter.KitchenViewHolder> {
    private List<String> names;

    @NotNull
    private List<KitchenType> kitchens = new ArrayList();

    @NotNull
    private Function1<? super List<String>, Unit> onSelectionChanged = DefaultKitchenSelectionListener.instance;

    @NotNull
    private ArrayList<String> selectedIds;

    public KitchenAdapter() {
        new ArrayList();
        this.selectedIds = new ArrayList<>();
    }

    public final class KitchenViewHolder extends RecyclerView.ViewHolder {
        private final ReadOnlyProperty rootLayout$delegate = ViewBindings.bindView(this, R.id.frameLayoutItemKitchenRoot);
        private final ReadOnlyProperty pictureView$delegate = ViewBindings.bindView(this, R.id.imageViewKitchenPicture);
        private final ReadOnlyProperty nameView$delegate = ViewBindings.bindView(this, R.id.textViewKitchenName);
        private final ReadOnlyProperty checkBox$delegate = ViewBindings.bindView(this, R.id.checkBoxKitchen);

        /**
         * Index order is fixed and the getters depend on it: 0 root layout, 1 picture, 2 name, 3
         * checkbox.
         */
        static final KProperty[] viewIdProperties = {
                Reflection.property1(new PropertyReference1Impl(KitchenViewHolder.class, "frameLayoutItemKitchenRoot", "getFrameLayoutItemKitchenRoot()Landroid/widget/FrameLayout;", 0)),
                Reflection.property1(new PropertyReference1Impl(KitchenViewHolder.class, "imageViewKitchenPicture", "getImageViewKitchenPicture()Landroid/widget/ImageView;", 0)),
                Reflection.property1(new PropertyReference1Impl(KitchenViewHolder.class, "textViewKitchenName", "getTextViewKitchenName()Landroid/widget/TextView;", 0)),
                Reflection.property1(new PropertyReference1Impl(KitchenViewHolder.class, "checkBoxKitchen", "getCheckBoxKitchen()Landroid/widget/CheckBox;", 0))
        };

        private final ImageView getPictureView() {
            return (ImageView) this.pictureView$delegate.getValue(this, viewIdProperties[1]);
        }

        private final TextView getNameView() {
            return (TextView) this.nameView$delegate.getValue(this, viewIdProperties[2]);
        }

        private final CheckBox getCheckBox() {
            return (CheckBox) this.checkBox$delegate.getValue(this, viewIdProperties[3]);
        }

        public KitchenViewHolder(@NotNull View itemView) {
            super(itemView);
        }

        private final FrameLayout getRootLayout() {
            return (FrameLayout) this.rootLayout$delegate.getValue(this, viewIdProperties[0]);
        }

        public final void bind(@NotNull KitchenType kitchenType) {
            View itemView = KitchenViewHolder.this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            // Glide applies the placeholder options and then the icon options before loading the
            // kitchen icon into the picture view.
            com.bumptech.glide.Glide.with(itemView.getContext()).load(kitchenType.getIcon()).apply(ViewExtensionsKt.getPlaceholderOptions()).apply(ViewExtensionsKt.getIcOptions()).into(getPictureView());
            // The listener sits on the whole row and is replaced on each bind, so it always
            // captures the kitchenType currently bound to this holder.
            KitchenViewHolder.this.itemView.setOnClickListener(new View.OnClickListener(){

                @Override
                public final void onClick(View view) {
                    // The checkbox is toggled first and then read, so the add or remove branch
                    // follows the state the user now sees.
                    KitchenAdapter.KitchenViewHolder.this.getCheckBox().setChecked(!KitchenAdapter.KitchenViewHolder.this.getCheckBox().isChecked());
                    if (KitchenAdapter.KitchenViewHolder.this.getCheckBox().isChecked()) {
                        // Appends this kitchen's id to the shared selection.
                        KitchenAdapter.this.getSelectedIds().add(kitchenType.getId());
                    } else {
                        // Removes by the index from indexOf, for example selection [a, b] and id b
                        // gives index 1 and remove(1) drops b; if the id were absent, indexOf
                        // returns -1 and remove throws IndexOutOfBoundsException.
                        Intrinsics.checkNotNullExpressionValue(KitchenAdapter.this.getSelectedIds().remove(KitchenAdapter.this.getSelectedIds().indexOf(kitchenType.getId())), "selectedKitchens.removeA\u2026.indexOf(kitchenType.id))");
                    }
                    // The row background follows the new checked state.
                    KitchenViewHolder.this.updateBackground(KitchenViewHolder.this.getCheckBox().isChecked());
                    // The listener receives the live selectedIds list, not a snapshot.
                    KitchenAdapter.this.getOnSelectionChanged().invoke(KitchenAdapter.this.getSelectedIds());
                }
            });
            this.getNameView().setText(kitchenType.getName());
            // The checkbox is recomputed from selectedIds on every bind, so a recycled row never
            // keeps the check of the kitchen it showed before.
            this.getCheckBox().setChecked(KitchenAdapter.this.getSelectedIds().contains(kitchenType.getId()));
            this.updateBackground(this.getCheckBox().isChecked());
        }

        /**
         * Checked rows get white_two and unchecked rows white; the color goes on the root
         * FrameLayout rather than on itemView.
         */
        private final void updateBackground(boolean checked) {
            if (checked) {
                FrameLayout frameLayout = this.getRootLayout();
                View itemView = this.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                frameLayout.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white_two));
            } else {
                FrameLayout frameLayout = this.getRootLayout();
                View itemView = this.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                frameLayout.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
            }
        }
    }

    public final void setNames(@NotNull List<String> list) {
        this.names = list;
    }

    @NotNull
    public KitchenAdapter.KitchenViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int n) {
        return new KitchenViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bottom_sheet_kitchens_item, viewGroup, false));
    }

    /**
     * Keeps the given list by reference and redraws all rows; selectedIds is left as is, so ids of
     * kitchens no longer in the list stay selected.
     */
    public final void setKitchens(@NotNull List<KitchenType> list) {
        this.kitchens = list;
        this.notifyDataSetChanged();
    }

    @NotNull
    public final Function1<List<String>, Unit> getOnSelectionChanged() {
        // The double cast narrows the stored contravariant function type to
        // Function1<List<String>, Unit>; it is unchecked and does nothing at runtime.
        return (Function1<List<String>, Unit>) (Function1) this.onSelectionChanged;
    }

    public int getItemCount() {
        return this.kitchens.size();
    }

    public void onBindViewHolder(@NotNull KitchenAdapter.KitchenViewHolder kitchenViewHolder, int n) {
        kitchenViewHolder.bind(this.kitchens.get(n));
    }

    @NotNull
    public final ArrayList<String> getSelectedIds() {
        return this.selectedIds;
    }

    /**
     * Adopts the caller's list as the selection and redraws every row so checkboxes and
     * backgrounds match it; later taps mutate this same list.
     */
    public final void setSelectedIds(@NotNull ArrayList<String> arrayList) {
        this.selectedIds = arrayList;
        this.notifyDataSetChanged();
    }


}
