/*
 * Shows products in a RecyclerView, one item_product row each, on top of PagingAdapter, whose list
 * is read through getItems and replaced through setItems. onCreateViewHolder inflates a row and
 * sizes it by the compact flag, and onBindViewHolder hands each product to ProductViewHolder.bind,
 * which fills name, price, weight and photo, hides rows whose id is in hiddenIds and reports
 * clicks by id. hideProduct, unhideProduct, updateQuantity and refreshProduct find the position of
 * the first product with the given id and call notifyItemChanged, so their changes reach the
 * screen through a rebind. Listeners start as shared no-op functions until their setters replace
 * them.
 */
package ru.cynetro.foodle.ui.common;

import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import foodle.platform.gdjx.R;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.List;

import ru.cynetro.foodle.model.Product;
import ru.cynetro.foodle.model.ProductCategory;
import ru.cynetro.foodle.util.FoodleExtensionsKt;
import ru.cynetro.foodle.util.ViewBindings;
import ru.cynetro.foodle.util.ViewExtensionsKt;
import ru.cynetro.foodle.util.adapter.PagingAdapter;

public final class ProductAdapter2 extends PagingAdapter<Product, ProductAdapter2.ProductViewHolder> {

    // Property references passed to the view delegates of ProductViewHolder
    private static final KProperty[] viewHolderProperties;

    static {
        // Nine property references, one per view of the holder; each getter in ProductViewHolder
        // reads its delegate with the entry at a fixed index, photo at 1 up to productItemView at
        // 8, so the order here must match those getters. Each reference names the owner class, the
        // property and its JVM getter signature.
        KProperty[] properties = new KProperty[9];
        PropertyReference1Impl viewProductRoot = new PropertyReference1Impl(ProductViewHolder.class, "viewProductRoot",
                "getViewProductRoot()Landroid/widget/RelativeLayout;", 0);
        Reflection.property1(viewProductRoot);
        properties[0] = viewProductRoot;
        PropertyReference1Impl imageViewPhoto = new PropertyReference1Impl(ProductViewHolder.class, "imageViewPhoto",
                "getImageViewPhoto()Landroid/widget/ImageView;", 0);
        Reflection.property1(imageViewPhoto);
        properties[1] = imageViewPhoto;
        PropertyReference1Impl textViewName = new PropertyReference1Impl(ProductViewHolder.class, "textViewName",
                "getTextViewName()Landroid/widget/TextView;", 0);
        Reflection.property1(textViewName);
        properties[2] = textViewName;
        PropertyReference1Impl textViewPrice = new PropertyReference1Impl(ProductViewHolder.class, "textViewPrice",
                "getTextViewPrice()Landroid/widget/TextView;", 0);
        Reflection.property1(textViewPrice);
        properties[3] = textViewPrice;
        PropertyReference1Impl textViewWeight = new PropertyReference1Impl(ProductViewHolder.class, "textViewWeight",
                "getTextViewWeight()Landroid/widget/TextView;", 0);
        Reflection.property1(textViewWeight);
        properties[4] = textViewWeight;
        PropertyReference1Impl categoryTitle = new PropertyReference1Impl(ProductViewHolder.class, "categoryTitle",
                "getCategoryTitle()Landroid/widget/RelativeLayout;", 0);
        Reflection.property1(categoryTitle);
        properties[5] = categoryTitle;
        PropertyReference1Impl textViewCategoryTitle = new PropertyReference1Impl(ProductViewHolder.class, "textViewCategoryTitle",
                "getTextViewCategoryTitle()Landroid/widget/TextView;", 0);
        Reflection.property1(textViewCategoryTitle);
        properties[6] = textViewCategoryTitle;
        PropertyReference1Impl textViewCategoryItemsNumber = new PropertyReference1Impl(ProductViewHolder.class, "textViewCategoryItemsNumber",
                "getTextViewCategoryItemsNumber()Landroid/widget/TextView;", 0);
        Reflection.property1(textViewCategoryItemsNumber);
        properties[7] = textViewCategoryItemsNumber;
        PropertyReference1Impl productItemView = new PropertyReference1Impl(ProductViewHolder.class, "productItemView",
                "getProductItemView()Landroid/widget/RelativeLayout;", 0);
        Reflection.property1(productItemView);
        properties[8] = productItemView;
        viewHolderProperties = properties;
    }

    /**
     * Read only in onCreateViewHolder, so changing it affects holders created afterwards, not rows
     * already on screen.
     */
    private boolean     compact;
    /**
     * When true, the next bind shows the category header in its row and clears the flag, so one
     * row gets the header each time the flag is set.
     */
    private boolean     categoryHeaderShown;
    private ProductCategory category;
    private Function1<? super Product, Unit> onProductClickListener = EmptyProductListener.INSTANCE;
    private Function1<? super Integer, Unit> onProductIdClickListener = EmptyIntListener.INSTANCE;
    /**
     * Shown as the header's item count; only bind reads it.
     */
    private int categoryItemCount;
    private Function1<? super Integer, Unit> onItemRemovedListener = UnusedIntListener.INSTANCE;
    /**
     * Ids of hidden products; bind makes a row GONE when its product id is in this list. Being a
     * list, it stores an id twice if hideProduct is called twice with it.
     */
    private List<Integer> hiddenIds = new ArrayList<>();

    public ProductAdapter2() {
    }

    public final void setOnItemRemovedListener(Function1<? super Integer, Unit> listener)
    {
        this.onItemRemovedListener = listener;
    }

    public final void setCompact(boolean compact) {
        this.compact = compact;
    }

    @Override
    public int getItemCount() {
        return this.getItems().size();
    }

    public final void unhideProduct(int id) {
        // The cast to Object picks List.remove(Object), which drops the first equal value;
        // remove(int) would treat the id as a position. Since one copy goes per call, an id hidden
        // twice stays hidden after one unhide.
        this.hiddenIds.remove((Object)id);
        // position of the product with this id, or -1
        int index = -1;
        int position = 0;
        for (Product product : this.getItems()) {
            if (product.getId() == id) {
                index = position;
                break;
            }
            position++;
        }
        // Rebinding makes bind read hiddenIds again and set the row visible.
        this.notifyItemChanged(index);
    }

    @NonNull
    @Override
    public ProductAdapter2.ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product, parent, false);

        // Compact rows take the parent's full width; other rows are a fixed 144 dp wide. Height
        // wraps the content in both cases.
        if (compact) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            view.setLayoutParams(new ViewGroup.LayoutParams(FoodleExtensionsKt.dpToPx(144), ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        return new ProductAdapter2.ProductViewHolder(view);
    }

    public final void setOnProductIdClickListener(Function1<? super Integer, Unit> listener)
    {
        this.onProductIdClickListener = listener;
    }

    public final void hideProduct(final int id) {
        // The id is kept even when no current item has it, so a product with that id that appears
        // later binds hidden.
        this.hiddenIds.add(id);
        // position of the product with this id, or -1
        int index = -1;
        int position = 0;
        for (Product product : this.getItems()) {
            if (product.getId() == id) {
                index = position;
                break;
            }
            position++;
        }
        // The row goes GONE only when bind runs again for it.
        this.notifyItemChanged(index);
    }

    public final void updateQuantity(int id, int   quantity) {
        // position of the product with this id, or -1
        int index = -1;
        int position = 0;
        for (Product product : this.getItems()) {
            if (product.getId() == id) {
                index = position;
                break;
            }
            position++;
        }
        // An unknown id changes nothing. Example: items with ids [7, 9] and updateQuantity(9, 3)
        // give index 1; in a copy, item 1 is replaced by withQuantity(3), the copy becomes the
        // items and row 1 is rebound.
        if (index != -1) {
            // The list from getItems is not edited in place; a mutable copy is changed and then
            // installed whole through setItems.
            List<Product> items = CollectionsKt.toMutableList(this.getItems());
            Product updated = items.get(index).withQuantity(quantity);

            items.set(index, updated);
            this.setItems(items);
            this.notifyItemChanged(index);
        }

    }

    /**
     * Rebinds the row of the product with this id; an unknown id changes nothing.
     */
    public final void refreshProduct(int id) {
        // Stops at the first match, so only one row is rebound even when ids repeat.
        int position = 0;
        for (Product product : this.getItems()) {
            if (product.getId() == id) {
                this.notifyItemChanged(position);
                return;
            }
            position++;
        }
    }

    /**
     * Brings a hidden product back, as unhideProduct does.
     */
    public final void resetProduct(int id) {
        unhideProduct(id);
    }

    public final void setOnProductClickListener(Function1<? super Product, Unit> listener)
    {
        this.onProductClickListener = listener;
    }

    @Override
    public   void onBindViewHolder(@NonNull ProductAdapter2.ProductViewHolder holder, int position) {
        // The position from RecyclerView indexes straight into getItems, the same list
        // getItemCount counts, so both stay in step.
        holder.bind(this.getItems().get(position));
    }

    public final class ProductViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each delegate is built from this holder and a view id inside item_product; the getters
         * below pass it the matching reference from viewHolderProperties.
         */
        private final ReadOnlyProperty viewProductRootDelegate = ViewBindings.bindView(this, R.id.viewProductRoot);
        private final ReadOnlyProperty imageViewPhotoDelegate = ViewBindings.bindView(this, R.id.imageViewPhoto);
        private final ReadOnlyProperty textViewNameDelegate = ViewBindings.bindView(this, R.id.textViewName);
        private final ReadOnlyProperty textViewPriceDelegate = ViewBindings.bindView(this, R.id.textViewPrice);
        private final ReadOnlyProperty textViewWeightDelegate = ViewBindings.bindView(this, R.id.textViewWeight);
        private final ReadOnlyProperty categoryTitleDelegate = ViewBindings.bindView(this, R.id.categoryTitle);
        private final ReadOnlyProperty textViewCategoryTitleDelegate = ViewBindings.bindView(this, R.id.textViewCategoryTitle);
        private final ReadOnlyProperty textViewCategoryItemsNumberDelegate = ViewBindings.bindView(this, R.id.textViewCategoryItemsNumber);
        private final ReadOnlyProperty productItemViewDelegate = ViewBindings.bindView(this, R.id.productItemView);

        public ProductViewHolder(View itemView)
        {
            super(itemView);
        }

        public void bind(final Product product) {
            // No caller sets category, so the log names it only when it is set.
            Log.v("PRODUCTS ADPTER", "loaded " + (ProductAdapter2.this.category != null ? ProductAdapter2.this.category.getName() : "") + "/" + product.getName());

            // The header appears for one bind only, since the flag is cleared right after;
            // category's name is read here, so category must be set whenever the flag is set.
            if (ProductAdapter2.this.categoryHeaderShown) {
                this.getCategoryTitle().setVisibility(View.VISIBLE);
                this.getTextViewCategoryTitle().setText(ProductAdapter2.this.category.getName());
                this.getTextViewCategoryItemsNumber().setText(String.valueOf(ProductAdapter2.this.categoryItemCount));
                ProductAdapter2.this.categoryHeaderShown = false;
            }

            // Each formatter gets the row's Resources to build its text.
            View priceItemView = this.itemView;
            Resources priceResources = priceItemView.getResources();
            View weightItemView = this.itemView;
            Resources weightResources = weightItemView.getResources();

            getTextViewName().setText(product.getName());
            getTextViewPrice().setText(FoodleExtensionsKt.formatAsPrice(product.getPrice(), priceResources));
            getTextViewWeight().setText(FoodleExtensionsKt.formatAsGramWeight(product.getWeight(), weightResources));

            // Weight is hidden when its formatted text is empty and shown otherwise; setting
            // VISIBLE explicitly matters because a recycled row hidden for one product must show
            // weight for the next.
            CharSequence weightText = this.getTextViewWeight().getText();
            boolean weightEmpty = false;
            if (weightText.length() == 0) {
                weightEmpty = true;
            }

            if (weightEmpty) {
                this.getTextViewWeight().setVisibility(View.GONE);
            } else {
                this.getTextViewWeight().setVisibility(View.VISIBLE);
            }

            RequestOptions cacheOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
            View itemView = this.itemView;
            // Visibility is set both ways on every bind, so a recycled row that was hidden shows
            // again for a product not in hiddenIds.
            itemView.setVisibility(ProductAdapter2.this.hiddenIds.contains(product.getId()) ? View.GONE : View.VISIBLE);
            // Loads the image with all data cached on disk, the shared placeholder and rounding
            // options, a no-photo drawable on error and no animation. Loading into the view
            // replaces any earlier Glide request for it, so a recycled row does not keep an older
            // photo.
            Glide.with(itemView.getContext()).load(product.getImage())
                    .apply(cacheOptions)
                    .apply(ViewExtensionsKt.getPlaceholderOptions())
                    .apply(ViewExtensionsKt.getRoundedOptions())
                    .apply(new RequestOptions().error(R.drawable.ic_product_nophoto_placeholder_small).dontAnimate())
                    .into(this.getImageViewPhoto());

            // A new listener is set on every bind so a recycled row reports the id of the product
            // it now shows; the id listener does nothing until setOnProductIdClickListener is
            // called.
            this.getProductItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it)
                {
                    ProductAdapter2.this.onProductIdClickListener.invoke(product.getId());
                }
            });
        }

        /**
         * Each getter casts the delegate's value to the view type named in the matching property
         * reference.
         */
        private final ImageView getImageViewPhoto()
        {
            return (ImageView)this.imageViewPhotoDelegate.getValue(this, viewHolderProperties[1]);
        }

        private final TextView getTextViewName()
        {
            return (TextView)this.textViewNameDelegate.getValue(this, viewHolderProperties[2]);
        }

        private final TextView getTextViewPrice()
        {
            return (TextView)this.textViewPriceDelegate.getValue(this, viewHolderProperties[3]);
        }

        private final TextView getTextViewWeight()
        {
            return (TextView)this.textViewWeightDelegate.getValue(this, viewHolderProperties[4]);
        }

        private final RelativeLayout getCategoryTitle()
        {
            return (RelativeLayout)this.categoryTitleDelegate.getValue(this, viewHolderProperties[5]);
        }

        private final TextView getTextViewCategoryTitle()
        {
            return (TextView)this.textViewCategoryTitleDelegate.getValue(this, viewHolderProperties[6]);
        }

        private final TextView getTextViewCategoryItemsNumber()
        {
            return (TextView)this.textViewCategoryItemsNumberDelegate.getValue(this, viewHolderProperties[7]);
        }

        private final RelativeLayout getProductItemView()
        {
            return (RelativeLayout)this.productItemViewDelegate.getValue(this, viewHolderProperties[8]);
        }
    }
}
