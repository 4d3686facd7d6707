/*
 * ViewPager adapter that builds one onboarding page per ConfigOnbording from a list set from
 * outside. Each page shows an image loaded by Glide plus a title and description, tinted with the
 * item's color. Pages are added to and removed from the container directly, and each page view
 * also serves as its own key object.
 */
package ru.cynetro.foodle.ui.intro;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import foodle.platform.gdjx.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import ru.cynetro.foodle.model.ConfigOnbording;

public final class IntroPagerAdapter extends PagerAdapter {
    /**
     * Starts empty, so getCount returns 0 until setOnboardings supplies items.
     */
    private List<ConfigOnbording> onboardings = new ArrayList<>();

    @Override
    public int getCount() {
        return onboardings.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Since instantiateItem returns the page view itself, a view matches its key only when the
        // two are the same object.
        return Intrinsics.areEqual(view, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Intrinsics.checkNotNullParameter(container, "container");

        Context context = container.getContext();

        // Inflated with attachToRoot false and then added manually below, so the returned object
        // is the page root and not the container.
        View layout = LayoutInflater.from(context).inflate(R.layout.item_intro_screen_dynamic, container, false);

        ConfigOnbording item = onboardings.get(position);

        AppCompatImageView imagePictureImageView = ((AppCompatImageView) layout.findViewById(R.id.imagePicture));

        AppCompatTextView textTitleTextView = (AppCompatTextView) layout.findViewById(R.id.textTitle);
        AppCompatTextView textDescriptionTextView = (AppCompatTextView) layout.findViewById(R.id.textDescription);

        Glide.with(context).load(item.getImage()).into(imagePictureImageView);

        textTitleTextView.setText(item.getConfigOnbordingText().getTitle());
        // The stored color has a "#" prefixed before parsing, so "FF5722" becomes "#FF5722". A
        // value that is not in a valid hex form makes parseColor throw IllegalArgumentException.
        textTitleTextView.setTextColor(Color.parseColor("#"+item.getConfigOnbordingText().getColor()));

        textDescriptionTextView.setText(item.getConfigOnbordingText().getText());
        textDescriptionTextView.setTextColor(Color.parseColor("#"+item.getConfigOnbordingText().getColor()));

        TextView textTitle = textTitleTextView;
        Intrinsics.checkNotNullExpressionValue(textTitle, "textTitle");
        textTitle.setVisibility(View.VISIBLE);
        TextView textDescription = textDescriptionTextView;
        Intrinsics.checkNotNullExpressionValue(textDescription, "textDescription");
        textDescription.setVisibility(View.VISIBLE);
        // The page has to be added to the container here, because destroyItem removes the same
        // view.
        container.addView(layout);

        Intrinsics.checkNotNullExpressionValue(layout, "layout");
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(object, "object");
        // Removes the page view that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    public final void setOnboardings(ArrayList<ConfigOnbording> onboardings) {
        Intrinsics.checkNotNullParameter(onboardings, "onboardings");
        // Stores the list by reference and sends no change notification.
        this.onboardings = onboardings;
    }


}
