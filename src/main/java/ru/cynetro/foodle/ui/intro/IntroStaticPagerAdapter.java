/*
 * ViewPager adapter for a fixed three-page intro. The pages come from an in-class list of drawable
 * and string resource IDs. Each page inflates the static intro layout, fills an image, a title and
 * a description, and adds itself to the container. The page view itself serves as the key object.
 */
package ru.cynetro.foodle.ui.intro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import foodle.platform.gdjx.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/** Adapter for ViewPager that shows static intro. */
public final class IntroStaticPagerAdapter extends PagerAdapter {
  /**
   * List order sets page order. The first page uses drawable ic_new_onboard_02 and the second uses
   * ic_new_onboard_01.
   */
  private List<IntroItem> items = kotlin.collections.CollectionsKt.listOf(new IntroItem[] {
        new IntroItem(R.drawable.ic_new_onboard_02, R.string.intro_title_1, R.string.intro_desc_1),
        new IntroItem(R.drawable.ic_new_onboard_01, R.string.intro_title_2, R.string.intro_desc_2),
        new IntroItem(R.drawable.ic_new_onboard_03, R.string.intro_title_3, R.string.intro_desc_3)
      });
  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return Intrinsics.areEqual(view, object);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    Intrinsics.checkNotNullParameter(container, "container");

    Context context = container.getContext();

    // Inflated unattached and added to the container further down, so the page root itself is the
    // returned key.
    View layout = LayoutInflater.from(context).inflate(R.layout.item_intro_screen, container, false);

    // position comes from the pager and stays within 0 to getCount()-1, so it indexes this
    // three-item list.
    IntroItem item = items.get(position);

    ((AppCompatImageView) layout.findViewById(R.id.imagePicture))
      .setImageDrawable(ContextCompat.getDrawable(context, item.getImageRes()));

    AppCompatTextView textTitle = (AppCompatTextView) layout.findViewById(R.id.textTitle);
    textTitle.setText(item.getTitleRes());

    AppCompatTextView textDescription = (AppCompatTextView) layout.findViewById(R.id.textDescription);
    textDescription.setText(item.getDescriptionRes());

    // Both text views are forced visible regardless of their visibility in the layout.
    TextView textTitle2 = textTitle;
    Intrinsics.checkNotNullExpressionValue(textTitle2, "textTitle");
    textTitle2.setVisibility(View.VISIBLE);
    TextView textDescription2 = textDescription;
    Intrinsics.checkNotNullExpressionValue(textDescription2, "textDescription");
    textDescription2.setVisibility(View.VISIBLE);
    // Adding the view here is what lets destroyItem remove the same view.
    container.addView(layout);

    Intrinsics.checkNotNullExpressionValue(layout, "layout");
    return layout;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    Intrinsics.checkNotNullParameter(container, "container");
    Intrinsics.checkNotNullParameter(object, "object");
    container.removeView((View) object);
  }

  /**
   * A non-static inner class, so each IntroItem belongs to an adapter instance; this is why the
   * list is built inside an instance field initializer.
   */
  public final class IntroItem {
    private int imageRes;
    private int titleRes;
    private int descriptionRes;

    public  IntroItem ( int imageRes,  int titleRes,  int descriptionRes) {
      this.imageRes = imageRes;
      this.titleRes = titleRes;
      this.descriptionRes = descriptionRes;
    }

    public final int getDescriptionRes() {
      return descriptionRes;
    }

    public final int getImageRes() {
      return imageRes;
    }

    public final int getTitleRes() {
      return titleRes;
    }
  }

}
