/*
 * Feeds a RecyclerView with a flat list of products, each wrapped with flags that say whether it
 * opens a category or a subcategory. replaceItems swaps the whole list and refreshes every row.
 * onBindViewHolder hands each item to ProductViewHolder.bind, which shows or hides the category
 * header, subcategory subtitle, trailing space, weight, description and photo, and wires the row
 * click to the product click listener. findCategoryPosition maps a category to the index of its
 * first product. The listeners are plain fields read when an event happens, so they can be set
 * before or after binding.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import foodle.platform.gdjx.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import ru.cynetro.foodle.model.PriceInfo;
import ru.cynetro.foodle.model.Product;
import ru.cynetro.foodle.model.ProductCategory;
import ru.cynetro.foodle.model.ProductWithFlag;
import ru.cynetro.foodle.util.FoodleExtensionsKt;
import ru.cynetro.foodle.util.ViewBindings;
import ru.cynetro.foodle.util.ViewExtensionsKt;

public final class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {
   /**
    * Backs getItemCount and binding. getItems returns this same list, so changes made through it
    * are not announced to the RecyclerView.
    */
   private final List<ProductWithFlag> items = new ArrayList<>();
   private final List<List<ProductWithFlag>> groupedItems = new ArrayList<>();
   /**
    * Called with the product of a tapped row.
    */
   private Function1<? super Product, Unit> productClickListener;
   /**
    * Holds whatever setPositionListener stored; it starts as null because the constructor never
    * assigns it.
    */
   private Function1<? super Integer, Unit> positionListener;
   /** Kept for a remove control; the rows have none (the footer of the screen removes). */
   private Function1<? super Integer, Unit> removeClickListener;

   public ProductAdapter() {
      new ArrayList<>();
      ProductSelectNoOpAction unusedSelectAction = ProductSelectNoOpAction.INSTANCE;
      // Only the product click listener gets a default here, so a tap before
      // setProductClickListener does nothing.
      this.productClickListener = ProductClickNoOpAction.INSTANCE;
      PositionNoOpAction unusedPositionAction = PositionNoOpAction.INSTANCE;
   }

   public final List<ProductWithFlag> getItems() {
      return this.items;
   }

   /**
    * Walks the items in order and stops at the first product whose category id equals the given
    * category's id. If none matches, including on an empty list, it returns 0, which is the same
    * value as a match on the first row. Example: with distinct items whose category ids are [3, 3,
    * 5, 5], category 5 gives 2.
    */
   public final int findCategoryPosition(ProductCategory category) {
      Iterator<ProductWithFlag> iterator = this.items.iterator();

      ProductWithFlag it;
      do {
         if (!iterator.hasNext()) {
            return 0;
         }

         it = iterator.next();
      } while(!Integer.valueOf(it.getCategory().getId()).equals(category.getId()));

      // indexOf searches again using equals, so if an earlier item is equal to the match, that
      // earlier index is returned.
      int pos = this.items.indexOf(it);
      Log.v("GET_POSITION: ", it.getCategory().getName() + ", " + it.getProduct().getName());
      return pos;
   }

   public final void setProductClickListener(Function1<? super Product, Unit> listener) {
      this.productClickListener = listener;
   }

   public final void setPositionListener(Function1<? super Integer, Unit> listener) {
      this.positionListener = listener;
   }

   public final void setOnRemoveClickListener(Function1<? super Integer, Unit> listener) {
      this.removeClickListener = listener;
   }

   /**
    * The elements are copied into the adapter's own list, so the caller may reuse its list
    * afterward. Passing getItems() itself would empty the adapter, because clear runs before the
    * copy. notifyDataSetChanged then redraws every row.
    */
   public final void replaceItems(List<ProductWithFlag> newItems) {
      this.items.clear();
      this.groupedItems.clear();
      // The grouped list is reset to a single group that holds a mutable copy of the new items.
      this.groupedItems.add(kotlin.collections.CollectionsKt.toMutableList(newItems));
      this.items.addAll(newItems);
      this.notifyDataSetChanged();
   }

   // The bound item is not stored.
   public final void setCurrentItem(ProductWithFlag item) {
   }

   @Override
   public ProductAdapter.ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Passing false for attachToRoot lets RecyclerView add the row itself, while the parent
      // still supplies the layout params.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false);
      return new ProductAdapter.ProductViewHolder(view);
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(ProductAdapter.ProductViewHolder holder, int position) {
      // The position is bounded by getItemCount, so it always indexes within items.
      holder.bind(this.items.get(position));
   }

   /**
    * Inner (non-static) holder, so bind can read the adapter's items and its click listener.
    */
   public final class ProductViewHolder extends RecyclerView.ViewHolder {
      /**
       * Property references passed to each delegate's getValue. The index used in each getter
       * below must match the order here, from 0 for viewProductRoot to 14 for textViewDescription.
       */
      static final KProperty[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(ProductAdapter.ProductViewHolder.class, "viewProductRoot", "getViewProductRoot()Landroid/widget/RelativeLayout;", 0)), Reflection.property1(new PropertyReference1Impl(ProductAdapter.ProductViewHolder.class, "imageViewPhoto", "getImageViewPhoto()Landroid/widget/ImageView;", 0)), Reflection.property1(new PropertyReference1Impl(ProductAdapter.ProductViewHolder.class, "textViewName", "getTextViewName()Landroid/widget/TextView;", 0)), Reflection.property1(new PropertyReference1Impl(ProductAdapter.ProductViewHolder.class, "textViewPrice", "getTextViewPrice()Landroid/widget/TextView;", 0)), Reflection.property1(new PropertyReference1Impl(ProductAdapter.ProductViewHolder.class, "textViewWeight", "getTextViewWeight()Landroid/widget/TextView;", 0)), Reflection.property1(new PropertyReference1Impl(ProductAdapter.ProductViewHolder.class, "lastItemEmptySpace", "getLastItemEmptySpace()Landroid/widget/RelativeLayout;", 0)), Reflection.property1(new PropertyReference1Impl(ProductAdapter.ProductViewHolder.class, "newDivider", "getNewDivider()Landroid/widget/ImageView;", 0)), Reflection.property1(new PropertyReference1Impl(ProductAdapter.ProductViewHolder.class, "categoryTitle", "getCategoryTitle()Landroid/widget/RelativeLayout;", 0)), Reflection.property1(new PropertyReference1Impl(ProductAdapter.ProductViewHolder.class, "textViewCategoryTitle", "getTextViewCategoryTitle()Landroid/widget/TextView;", 0)), Reflection.property1(new PropertyReference1Impl(ProductAdapter.ProductViewHolder.class, "textViewCategoryItemsNumber", "getTextViewCategoryItemsNumber()Landroid/widget/TextView;", 0)), Reflection.property1(new PropertyReference1Impl(ProductAdapter.ProductViewHolder.class, "productItemView", "getProductItemView()Landroid/widget/RelativeLayout;", 0)), Reflection.property1(new PropertyReference1Impl(ProductAdapter.ProductViewHolder.class, "categorySubtitle", "getCategorySubtitle()Landroid/widget/RelativeLayout;", 0)), Reflection.property1(new PropertyReference1Impl(ProductAdapter.ProductViewHolder.class, "textViewCategorySubtitle", "getTextViewCategorySubtitle()Landroid/widget/TextView;", 0)), Reflection.property1(new PropertyReference1Impl(ProductAdapter.ProductViewHolder.class, "viewProductImage", "getViewProductImage()Landroidx/cardview/widget/CardView;", 0)), Reflection.property1(new PropertyReference1Impl(ProductAdapter.ProductViewHolder.class, "textViewDescription", "getTextViewDescription()Landroid/widget/TextView;", 0))};
      /**
       * Each delegate comes from ViewBindings.bindView with a view id from item_product, and its
       * view is obtained through getValue when the matching getter is called.
       */
      private final ReadOnlyProperty viewProductRootDelegate = ViewBindings.bindView(this, R.id.viewProductRoot);
      private final ReadOnlyProperty imageViewPhotoDelegate = ViewBindings.bindView(this, R.id.imageViewPhoto);
      private final ReadOnlyProperty textViewNameDelegate = ViewBindings.bindView(this, R.id.textViewName);
      private final ReadOnlyProperty textViewPriceDelegate = ViewBindings.bindView(this, R.id.textViewPrice);
      private final ReadOnlyProperty textViewWeightDelegate = ViewBindings.bindView(this, R.id.textViewWeight);
      private final ReadOnlyProperty lastItemEmptySpaceDelegate = ViewBindings.bindView(this, R.id.lastItemEmptySpace);
      private final ReadOnlyProperty newDividerDelegate = ViewBindings.bindView(this, R.id.newDivider);
      private final ReadOnlyProperty categoryTitleDelegate = ViewBindings.bindView(this, R.id.categoryTitle);
      private final ReadOnlyProperty textViewCategoryTitleDelegate = ViewBindings.bindView(this, R.id.textViewCategoryTitle);
      private final ReadOnlyProperty textViewCategoryItemsNumberDelegate = ViewBindings.bindView(this, R.id.textViewCategoryItemsNumber);
      private final ReadOnlyProperty productItemViewDelegate = ViewBindings.bindView(this, R.id.productItemView);
      private final ReadOnlyProperty categorySubtitleDelegate = ViewBindings.bindView(this, R.id.categorySubtitle);
      private final ReadOnlyProperty textViewCategorySubtitleDelegate = ViewBindings.bindView(this, R.id.textViewCategorySubtitle);
      private final ReadOnlyProperty viewProductImageDelegate = ViewBindings.bindView(this, R.id.viewProductImage);
      private final ReadOnlyProperty textViewDescriptionDelegate = ViewBindings.bindView(this, R.id.textViewDescription);

      private final RelativeLayout getViewProductRoot() {
         return (RelativeLayout)this.viewProductRootDelegate.getValue(this, delegatedProperties[0]);
      }

      private final ImageView getImageViewPhoto() {
         return (ImageView)this.imageViewPhotoDelegate.getValue(this, delegatedProperties[1]);
      }

      private final TextView getTextViewName() {
         return (TextView)this.textViewNameDelegate.getValue(this, delegatedProperties[2]);
      }

      private final TextView getTextViewPrice() {
         return (TextView)this.textViewPriceDelegate.getValue(this, delegatedProperties[3]);
      }

      private final TextView getTextViewWeight() {
         return (TextView)this.textViewWeightDelegate.getValue(this, delegatedProperties[4]);
      }

      private final RelativeLayout getLastItemEmptySpace() {
         return (RelativeLayout)this.lastItemEmptySpaceDelegate.getValue(this, delegatedProperties[5]);
      }

      private final ImageView getNewDivider() {
         return (ImageView)this.newDividerDelegate.getValue(this, delegatedProperties[6]);
      }

      private final RelativeLayout getCategoryTitle() {
         return (RelativeLayout)this.categoryTitleDelegate.getValue(this, delegatedProperties[7]);
      }

      private final TextView getTextViewCategoryTitle() {
         return (TextView)this.textViewCategoryTitleDelegate.getValue(this, delegatedProperties[8]);
      }

      private final TextView getTextViewCategoryItemsNumber() {
         return (TextView)this.textViewCategoryItemsNumberDelegate.getValue(this, delegatedProperties[9]);
      }

      private final RelativeLayout getProductItemView() {
         return (RelativeLayout)this.productItemViewDelegate.getValue(this, delegatedProperties[10]);
      }

      private final RelativeLayout getCategorySubtitle() {
         return (RelativeLayout)this.categorySubtitleDelegate.getValue(this, delegatedProperties[11]);
      }

      private final TextView getTextViewCategorySubtitle() {
         return (TextView)this.textViewCategorySubtitleDelegate.getValue(this, delegatedProperties[12]);
      }

      private final CardView getViewProductImage() {
         return (CardView)this.viewProductImageDelegate.getValue(this, delegatedProperties[13]);
      }

      private final TextView getTextViewDescription() {
         return (TextView)this.textViewDescriptionDelegate.getValue(this, delegatedProperties[14]);
      }

      /**
       * Each toggled view gets its visibility set on both branches, because RecyclerView reuses
       * holders and a row would otherwise keep the state of the product bound before it.
       */
      public final void bind(final ProductWithFlag pwf) {
         ProductAdapter.this.setCurrentItem(pwf);
         Log.v("PRODUCTS ADPTER", "loaded " + pwf.getCategory().getName() + "/" + pwf.getProduct().getName());
         // The divider is shown by default and is hidden below only on rows that carry the
         // category title.
         this.getNewDivider().setVisibility(View.VISIBLE);
         if (pwf.getFirstInCategory()) {
            this.getCategoryTitle().setVisibility(View.VISIBLE);
            this.getTextViewCategoryTitle().setText(pwf.getCategory().getName());
            // The category item count is shown as a plain number next to the title.
            this.getTextViewCategoryItemsNumber().setText(String.valueOf(pwf.getNumberOfItems()));
            this.getNewDivider().setVisibility(View.GONE);
         } else {
            this.getCategoryTitle().setVisibility(View.GONE);
         }

         // The subtitle appears only when the item starts a subcategory and also has a subcategory
         // object; a subcategory flag with a null subcategory hides it.
         if (pwf.getFirstInSubCategory()) {
            if (pwf.getSubcaterogy() != null) {
               this.getCategorySubtitle().setVisibility(View.VISIBLE);
               TextView subtitleView = this.getTextViewCategorySubtitle();
               ProductCategory subcategory = pwf.getSubcaterogy();
               subtitleView.setText(subcategory.getName());
            } else {
               this.getCategorySubtitle().setVisibility(View.GONE);
            }
         } else {
            this.getCategorySubtitle().setVisibility(View.GONE);
         }

         // The item is compared with the last element using equals, so the trailing space appears
         // on the final row and also on any earlier row equal to it. With four distinct items,
         // only position 3 shows it. get(size - 1) needs a non-empty list, and bind only runs for
         // a position below the size.
         if (pwf.equals(ProductAdapter.this.getItems().get(ProductAdapter.this.getItems().size() - 1))) {
            this.getLastItemEmptySpace().setVisibility(View.VISIBLE);
         } else {
            this.getLastItemEmptySpace().setVisibility(View.GONE);
         }

         Product product = pwf.getProduct();
         this.getTextViewName().setText(product.getName());
         TextView textView = this.getTextViewPrice();
         PriceInfo price = product.getPrice();
         Resources resources = this.itemView.getResources();
         // Price and weight texts come from formatting helpers that are given the item view's
         // resources.
         textView.setText(FoodleExtensionsKt.formatAsPrice(price, resources));
         textView = this.getTextViewWeight();
         String weight = product.getWeight();
         resources = this.itemView.getResources();
         textView.setText(FoodleExtensionsKt.formatAsGramWeight(weight, resources));
         CharSequence weightText = this.getTextViewWeight().getText();
         boolean isEmpty;
         // The check reads the TextView after formatting rather than the raw weight string, so
         // weight is hidden whenever the formatted text is empty.
         if (weightText.length() == 0) {
            isEmpty = true;
         } else {
            isEmpty = false;
         }

         if (isEmpty) {
            this.getTextViewWeight().setVisibility(View.GONE);
         } else {
            this.getTextViewWeight().setVisibility(View.VISIBLE);
         }

         String ingredients = product.getIngredients();
         // The description shows the ingredients text, and only when that text is non-null and
         // non-empty.
         if (ingredients != null && ingredients.length() != 0) {
            isEmpty = false;
         } else {
            isEmpty = true;
         }

         if (isEmpty) {
            // When the description is hidden, its previous text stays in the view but is not
            // visible.
            this.getTextViewDescription().setVisibility(View.GONE);
         } else {
            String description = product.getIngredients();
            if (description != null) {
               this.getTextViewDescription().setText(description);
               this.getTextViewDescription().setVisibility(View.VISIBLE);
            }
         }

         // DiskCacheStrategy.ALL keeps both the downloaded data and the transformed image on disk.
         RequestOptions cacheOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
         String image = product.getImage();
         if (image != null && image.length() != 0) {
            isEmpty = false;
         } else {
            isEmpty = true;
         }

         // The image card is shown only when the image string is non-empty. The load then applies
         // the cache, placeholder and rounded options in turn and puts the result into the photo
         // view.
         if (!isEmpty) {
            this.getViewProductImage().setVisibility(View.VISIBLE);
            Glide.with(this.itemView.getContext()).
               load(product.getImage()).
               apply(cacheOptions).
               apply(ViewExtensionsKt.getPlaceholderOptions()).
               apply(ViewExtensionsKt.getRoundedOptions()).into(this.getImageViewPhoto());
         } else {
            this.getViewProductImage().setVisibility(View.GONE);
         }

         // A new listener is created on each bind and captures this pwf, so a recycled row reports
         // its current product. The adapter's field is read at click time, so a later
         // setProductClickListener call also applies to rows already bound.
         this.getProductItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               ProductAdapter.this.productClickListener.invoke(pwf.getProduct());
            }
         });
         // Fades the row root to full opacity over 500 ms; if the root is already fully opaque,
         // nothing visibly changes.
         this.getViewProductRoot().animate().alpha(1.0F).setDuration(500L);
      }

      public ProductViewHolder(View itemView) {
         super(itemView);
      }
   }
}
