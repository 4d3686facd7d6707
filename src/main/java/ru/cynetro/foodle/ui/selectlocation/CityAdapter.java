/*
 * A RecyclerView adapter that shows cities as rows, each with a logo, a name and a radio button,
 * and tracks one selected row by its position in the list. Tapping a row goes through
 * setSelectedIndex, which stores the position and redraws every row, so the previously checked row
 * is cleared. selectCityById searches the current list, so call it after setCities; it does not
 * trigger a redraw itself. getSelectedCity reads the same index and returns null while nothing is
 * selected.
 */
package ru.cynetro.foodle.ui.selectlocation;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import foodle.platform.gdjx.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import ru.cynetro.foodle.model.City;
import ru.cynetro.foodle.util.ViewBindings;
import ru.cynetro.foodle.util.ViewExtensionsKt;

public final class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder> {
    private List<City> cities;
    private int selectedIndex;
    /**
     * The sentinel for "no row selected", set to -1. selectCityById and the constructor also use
     * -1 for this.
     */
    private final int noPosition;

    /**
     * Redraws the whole list rather than one row, so both the old and the new selected rows are
     * rebound with the right check state.
     */
    private void setSelectedIndex(int value) {
        selectedIndex = value;
        notifyDataSetChanged();
    }

    /**
     * Finds the position of the first city whose id matches. For example, with cities [A id "1", B
     * id "2"], "2" gives 1 and "9" gives -1. The new index takes effect only when the rows are
     * next bound.
     */
    public final void selectCityById(String cityId) {
        Intrinsics.checkParameterIsNotNull(cityId, "cityId");
        int cityIndex = 0;
        Iterator<City> iterator = this.cities.iterator();

        while (true) {
            // no city with this id: nothing is selected
            if (!iterator.hasNext()) {
                cityIndex = -1;
                break;
            }
            City city = iterator.next();
            if (Intrinsics.areEqual(city.getId(), cityId)) {
                break;
            }

            ++cityIndex;
        }

        this.selectedIndex = cityIndex;
    }

    public final City getSelectedCity() {
        // The index is used directly as a list position. setCities keeps the index, so after a
        // list swap it points at the same position in the new list.
        return this.selectedIndex == this.noPosition ? null : (City) this.cities.get(this.selectedIndex);
    }

    public void onBindViewHolder(CityAdapter.CityViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        City city = (City) this.cities.get(position);
        holder.bind(city, position);
    }

    public int getItemCount() {
        return this.cities.size();
    }

    public CityAdapter.CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false);
        return new CityAdapter.CityViewHolder(view);
    }

    /**
     * Replaces the list reference and redraws. The selected index is left unchanged.
     */
    public final void setCities(List<City> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.cities = value;
        this.notifyDataSetChanged();
    }

    public CityAdapter() {
        this.noPosition = -1;
        this.cities = new ArrayList<>();
        this.selectedIndex = -1;
    }

    /**
     * Binds one city row. The three views are fetched lazily through delegates created with
     * ViewBindings.bindView for their ids.
     */
    public final class CityViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        /**
         * One property descriptor per delegated view, indexed 0 to 2 in the order of the getters
         * below and passed to each delegate's getValue.
         */
        static final KProperty[] cityProperties;

        private final ReadOnlyProperty imageViewItemCityLogo$delegate = ViewBindings.bindView(this, R.id.imageViewItemCityLogo);
        private final ReadOnlyProperty textViewItemCityName$delegate = ViewBindings.bindView(this, R.id.textViewItemCityName);
        private final ReadOnlyProperty checkBoxItemCity$delegate = ViewBindings.bindView(this, R.id.radioButtonItemCity);

        private final ImageView getImageViewItemCityLogo() {
            return (ImageView) this.imageViewItemCityLogo$delegate.getValue(this, cityProperties[0]);
        }

        private final TextView getTextViewItemCityName() {
            return (TextView) this.textViewItemCityName$delegate.getValue(this, cityProperties[1]);
        }

        private final RadioButton getCheckBoxItemCity() {
            return (RadioButton) this.checkBoxItemCity$delegate.getValue(this, cityProperties[2]);
        }

        /**
         * Captures the bound position in the click listener. Every selection change redraws the
         * whole list, so listeners are refreshed with current positions.
         */
        public final void bind(City city, final int position) {
            Intrinsics.checkParameterIsNotNull(city, "city");
            this.itemView.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                public final void onClick(View view) {
                    CityAdapter.this.setSelectedIndex(position);
                }
            }));
            this.getTextViewItemCityName().setText(city.getName());
            // The selected row is checked and gets the white_two background colour. Any other row
            // is unchecked and gets the theme's selectableItemBackground resource, resolved with
            // references followed.
            if (position == CityAdapter.this.selectedIndex) {
                this.getCheckBoxItemCity().setChecked(true);
                View itemView = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white_two));
            } else {
                this.getCheckBoxItemCity().setChecked(false);
                TypedValue value = new TypedValue();
                View itemView = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                Context context = itemView.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
                context.getTheme().resolveAttribute(R.attr.selectableItemBackground, value, true);
                this.itemView.setBackgroundResource(value.resourceId);
            }

            this.getCheckBoxItemCity().setChecked(position == CityAdapter.this.selectedIndex);
            View itemView = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            // Loads the city icon with the shared placeholder options into the logo view.
            Glide.with(itemView.getContext()).load(city.getIcon()).apply(ViewExtensionsKt.getPlaceholderOptions()).into(this.getImageViewItemCityLogo());
        }

        static {
            KProperty[] properties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(CityAdapter.CityViewHolder.class, "imageViewItemCityLogo", "getImageViewItemCityLogo()Landroid/widget/ImageView;", 0)), Reflection.property1(new PropertyReference1Impl(CityAdapter.CityViewHolder.class, "textViewItemCityName", "getTextViewItemCityName()Landroid/widget/TextView;", 0)), Reflection.property1(new PropertyReference1Impl(CityAdapter.CityViewHolder.class, "checkBoxItemCity", "getCheckBoxItemCity()Landroid/widget/RadioButton;", 0))};
            cityProperties = properties;
        }

        public CityViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }
    }
}
