/*
 * Pager adapter that shows one page per product, each an inflated gallery_item whose image view
 * gets the product image through Glide, center-cropped and with rounded corners of radius 15. The
 * product list is supplied by setItems and the page count is its size. The object returned for a
 * page is the page view itself, which is why isViewFromObject compares the view with that object.
 */
package ru.cynetro.foodle.ui.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import foodle.platform.gdjx.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import ru.cynetro.foodle.model.GalleryProduct;

public final class GalleryPagerAdapter extends PagerAdapter {
    /**
     * Starts empty, so the pager has no pages until setItems is called.
     */
    private List<GalleryProduct> items = new ArrayList<>();

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(object, "object");
        // Works because instantiateItem returns the inflated layout itself as the page key.
        return Intrinsics.areEqual(view, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int i) {
        Intrinsics.checkNotNullParameter(container, "container");
        Context context = container.getContext();
        // Inflated without attaching so the view can be added to the container explicitly below,
        // once its image load has been set up.
        View layout = LayoutInflater.from(context).inflate(R.layout.gallery_item, container, false);
        GalleryProduct galleryProduct = this.items.get(i);
        ImageView imageView = (ImageView) layout.findViewById(R.id.imageView);
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
        options.centerCrop();
        options.transform(new RoundedCorners(15));
        // Glide loads asynchronously into the image view, so the page is added to the container
        // before the image appears.
        com.bumptech.glide.Glide.with(context).load(galleryProduct.getImage()).apply(options).into(imageView);
        container.addView(layout);
        Intrinsics.checkNotNullExpressionValue(layout, "layout");
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int i, Object object) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(object, "object");
    }

    /**
     * Stores the given list itself rather than a copy and does not notify the pager, so it must be
     * called before the adapter is set on a pager, as onCreate does.
     */
    public final void setItems(ArrayList<GalleryProduct> onboardings) {
        Intrinsics.checkNotNullParameter(onboardings, "onboardings");
        this.items = onboardings;
    }
}
