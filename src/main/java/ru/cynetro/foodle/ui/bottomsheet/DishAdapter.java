/*
 * Feeds a RecyclerView that shows one dish photo per row: each entry in items is an image URL that
 * onBindViewHolder hands to the holder, which loads it through Picasso resized to 200 by 200 and
 * center-cropped. Every photo tap calls the adapter's onDishClick function, which starts as the
 * do-nothing DefaultDishClickAction. The item list starts empty, so getItemCount is zero until
 * entries are added.
 */
package ru.cynetro.foodle.ui.bottomsheet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import foodle.platform.gdjx.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.properties.ReadOnlyProperty;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import ru.cynetro.foodle.util.ViewBindings;

public final class DishAdapter extends RecyclerView.Adapter<DishAdapter.DishViewHolder> {
    /**
     * Image URLs in display order; position n is rendered from items.get(n).
     */
    private List<String> items = new ArrayList();

    @NotNull
    private Function0<Unit> onDishClick;

    private final String getItem(int n) {
        return this.items.get(n);
    }

    public final class DishViewHolder extends RecyclerView.ViewHolder {
        /**
         * The delegate resolves R.id.imageViewDishPhoto in the row view; properties[0] is only the
         * KProperty argument passed to its getValue.
         */
        private final ReadOnlyProperty photoView$delegate = ViewBindings.bindView(this, R.id.imageViewDishPhoto);

        static final KProperty[] properties = {Reflection.property1(new PropertyReference1Impl(DishViewHolder.class, "imageViewRestaurantPhoto", "getImageViewRestaurantPhoto()Landroid/widget/ImageView;", 0))};

        private final ImageView getPhotoView() {
            return (ImageView) this.photoView$delegate.getValue(this, properties[0]);
        }

        public DishViewHolder(@NotNull View itemView) {
            super(itemView);
        }

        public final void loadImage(@NotNull String url) {
            // The listener is replaced on every bind, so a recycled holder keeps one listener;
            // onDishClick is read at tap time, so a function assigned later still takes effect.
            this.getPhotoView().setOnClickListener(new View.OnClickListener() {
                public final void onClick(@NotNull View view) {
                    DishAdapter.this.onDishClick.invoke();
                }
            });
            // centerCrop in Picasso needs a target size, so resize to 200x200 must come first;
            // into starts the asynchronous load into the photo view.
            RequestCreator creator = Picasso.get().load(url);
            creator.resize(200, 200);
            creator.centerCrop();
            creator.into(this.getPhotoView());
        }
    }

    @NotNull
    public DishAdapter.DishViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int n) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only for layout parameters.
        return new DishViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.restaurant_dish_item, viewGroup, false));
    }

    public int getItemCount() {
        return this.items.size();
    }

    public DishAdapter() {
        this.onDishClick = DefaultDishClickAction.instance;
    }

    public void onBindViewHolder(@NotNull DishAdapter.DishViewHolder dishViewHolder, int n) {
        dishViewHolder.loadImage(this.getItem(n));
    }
}
