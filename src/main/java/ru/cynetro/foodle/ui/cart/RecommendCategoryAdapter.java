/*
 * RecyclerView adapter that shows recommended product categories as rows with an icon and a name,
 * and reports a tapped row's category to a click listener. setItems swaps in a new list and
 * redraws everything. onCreateViewHolder inflates a row, and onBindViewHolder passes each
 * position's category to the holder's bind. The holder reaches its two views through view-binding
 * delegates indexed by a static property table. The listener field is read when a row is clicked,
 * not when it is bound, so a new listener also applies to rows already on screen.
 */
package ru.cynetro.foodle.ui.cart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import foodle.platform.gdjx.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import ru.cynetro.foodle.model.ProductCategory;
import ru.cynetro.foodle.util.ViewBindings;

public final class RecommendCategoryAdapter extends RecyclerView.Adapter<RecommendCategoryAdapter.CategoryViewHolder> {
    /**
     * Holds the very list given to setItems, not a copy, and starts empty so getItemCount is 0
     * before the first setItems.
     */
    private List<ProductCategory> items;
    private Function1<? super ProductCategory, Unit> itemClickListener;

    public RecommendCategoryAdapter() {
        this.items = new ArrayList<>();
        // Starting from the shared do-nothing listener means a click before setItemClickListener
        // never reaches a null field.
        itemClickListener = DefaultItemClickListener.instance;
    }

    /**
     * There is no null check: a null listener leads to a NullPointerException on the next row
     * click.
     */
    public final void setItemClickListener(Function1<? super ProductCategory, Unit> listener) {
        this.itemClickListener = listener;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Reading the holder's property table makes sure its class is initialized.
        Object properties = CategoryViewHolder.delegatedProperties;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_category, parent, false);
        // The Kotlin check throws if inflation returns null; attachToRoot is false so the
        // RecyclerView attaches the row itself.
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare…_category, parent, false)");
        return new CategoryViewHolder(view);
    }

    public final void setItems(List<ProductCategory> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        items = value;
        // notifyDataSetChanged rebinds every visible row at once and sends no per-item change
        // events.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The RecyclerView supplies a position below getItemCount; a position outside the current
        // list would make get throw IndexOutOfBoundsException.
        ProductCategory item = items.get(position);
        holder.bind(item);
    }

    /**
     * A non-static inner class, so bind's click handler can read the adapter's current
     * itemClickListener.
     */
    public final class CategoryViewHolder extends RecyclerView.ViewHolder {

        /**
         * One KProperty per delegated view in a fixed order, index 0 the category picture and
         * index 1 the name text; the two getters depend on these indices.
         */
        static final KProperty[] delegatedProperties;

        private final View view;

        private final ReadOnlyProperty imageViewCategoryPicture$delegate;

        private final ReadOnlyProperty textViewCategoryName$delegate;

        static {
            KProperty[] properties = new KProperty[2];
            // The name and getter signature given here must match the getter below that reads slot
            // 0.
            PropertyReference1Impl imageViewProperty = new PropertyReference1Impl(CategoryViewHolder.class, "imageViewCategoryPicture",
                    "getImageViewCategoryPicture()Landroid/widget/ImageView;", 0);
            Reflection.property1(imageViewProperty);
            properties[0] = imageViewProperty;
            PropertyReference1Impl textViewProperty = new PropertyReference1Impl(CategoryViewHolder.class, "textViewCategoryName",
                    "getTextViewCategoryName()Landroid/widget/TextView;", 0);
            Reflection.property1(textViewProperty);
            properties[1] = textViewProperty;
            delegatedProperties = properties;
        }

        public CategoryViewHolder(View view) {
            super(view);
            this.view = view;
            // Each delegate is tied to this holder and one view id from the row layout; the views
            // are read only through the getters below.
            this.imageViewCategoryPicture$delegate = ViewBindings.bindView(this, R.id.imageViewCategoryPicture);
            this.textViewCategoryName$delegate = ViewBindings.bindView(this, R.id.textViewCategoryName);
        }

        public final void bind(ProductCategory productCategory) {
            Intrinsics.checkNotNullParameter(productCategory, "productCategory");
            // Glide loads the icon into the image view asynchronously, with the request tied to
            // the row view.
            Glide.with(view).load(productCategory.getIcon()).into(getImageViewCategoryPicture());
            getTextViewCategoryName().setText(productCategory.getName());
            // Each bind installs a new click handler in place of the old one, so a recycled row
            // reports the category it was most recently bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    itemClickListener.invoke(productCategory);
                }
            });
        }

        private final ImageView getImageViewCategoryPicture() {
            // Reads through the delegate with table slot 0; the cast fails with ClassCastException
            // if the bound view is not an ImageView.
            return (ImageView) this.imageViewCategoryPicture$delegate.getValue(this, CategoryViewHolder.delegatedProperties[0]);
        }

        private final TextView getTextViewCategoryName() {
            // Reads through the delegate with table slot 1; the cast fails if the bound view is
            // not a TextView.
            return (TextView) this.textViewCategoryName$delegate.getValue(this, CategoryViewHolder.delegatedProperties[1]);
        }
    }
}
