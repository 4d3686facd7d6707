/*
 * Supplies ViewPager pages for a list of Banner objects. instantiateItem inflates one page for
 * each position, fills in the title and subtitle, paints the background from the banner's hex
 * colors and shows a button layout chosen by the banner type. Button clicks go to two replaceable
 * zero-argument callbacks that start as no-op singletons and are swapped in through
 * setOnCloseListener and setOnActionListener. The view returned by instantiateItem is the same
 * object the pager later passes to isViewFromObject and destroyItem.
 */
package ru.cynetro.foodle.ui.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import foodle.platform.gdjx.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import ru.cynetro.foodle.model.Banner;

public final class BannerPagerAdapter extends PagerAdapter {
    private List<Banner> banners;
    private final Context context;
    /**
     * Root layout of the most recently inflated page, overwritten by every instantiateItem call;
     * the pager may build neighbouring pages ahead, so this is not necessarily the page on screen.
     */
    public ConstraintLayout currentView;
    /**
     * Both callbacks are read at click time by every page's handlers, so a listener set after
     * pages exist still receives their clicks.
     */
    private Function0<Unit> onCloseListener;
    private Function0<Unit> onActionListener;

    @Override
    public CharSequence getPageTitle(int i2) {
        return "";
    }

    /**
     * The list is kept by reference rather than copied, so getCount reports its current size.
     */
    public BannerPagerAdapter(Context mContext, List<Banner> bannerList) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(bannerList, "bannerList");
        this.context = mContext;
        this.banners = bannerList;
        IntNoOpListener intNoOpListener = IntNoOpListener.INSTANCE;
        this.onCloseListener = CloseNoOpListener.INSTANCE;
        this.onActionListener = ActionNoOpListener.INSTANCE;
    }

    /**
     * Builds a two-stop gradient running from top-left to bottom-right out of hex strings given
     * without the hash; for example "FF8800" and "0044FF" become "#FF8800" and "#0044FF".
     * Color.parseColor throws IllegalArgumentException for text that is not a color. If
     * instantiateItem has not yet set currentView, this throws
     * UninitializedPropertyAccessException.
     */
    private final void setGradientBackground(String str, String str2) {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{Color.parseColor("#" + str), Color.parseColor("#" + str2)});
        gradientDrawable.setCornerRadius(0.0f);
        ConstraintLayout constraintLayout = this.currentView;
        if (constraintLayout != null) {
            constraintLayout.setBackground(gradientDrawable);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewBanner");
            throw null;
        }
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i2, Object obj) {
        Intrinsics.checkNotNullParameter(viewGroup, "collection");
        Intrinsics.checkNotNullParameter(obj, "view");
        viewGroup.removeView((View) obj);
    }

    @Override
    public int getCount() {
        return this.banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i2) {
        Intrinsics.checkNotNullParameter(viewGroup, "collection");
        // With a null root the attach flag has no effect, so the layout comes back detached and
        // only joins the pager through addView below.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.activity_banner, (ViewGroup) null, true);
        View findViewById = inflate.findViewById(R.id.viewBanner);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById<Constr\u2026tLayout>(R.id.viewBanner)");
        this.currentView = (ConstraintLayout) findViewById;
        TextView textView = (TextView) inflate.findViewById(R.id.textViewTitle);
        TextView textView2 = (TextView) inflate.findViewById(R.id.textViewSubtitle);
        Intrinsics.checkNotNullExpressionValue(textView, "textViewTitle");
        textView.setText(this.banners.get(i2).getTitle());
        Intrinsics.checkNotNullExpressionValue(textView2, "textViewSubtitle");
        textView2.setText(this.banners.get(i2).getText());
        String color = this.banners.get(i2).getColor();
        String color2 = this.banners.get(i2).getColor2();
        int type = this.banners.get(i2).getType();
        RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.buttonLayoutOne);
        RelativeLayout relativeLayout2 = (RelativeLayout) inflate.findViewById(R.id.buttonLayoutTwo);
        RelativeLayout relativeLayout3 = (RelativeLayout) inflate.findViewById(R.id.buttonLayoutThree);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.closeButtonNative);
        // Both colors non-empty gives a gradient and only the first gives a solid color. An empty
        // first color keeps the layout's own background even when the second color is set.
        if ((color.length() > 0) && (color2.length() > 0)) {
            setGradientBackground(color, color2);
        } else if (color.length() > 0) {
            ConstraintLayout constraintLayout = this.currentView;
            if (constraintLayout != null) {
                constraintLayout.setBackgroundColor(Color.parseColor("#" + color));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewBanner");
                throw null;
            }
        }
        // Type 1 shows only a close button, type 2 adds a second action button, and type 3 shows
        // an action button plus a close image; any other type makes no button layout visible here.
        if (type == 1) {
            Intrinsics.checkNotNullExpressionValue(relativeLayout, "buttonLayoutOne");
            relativeLayout.setVisibility(View.VISIBLE);
            ((Button) relativeLayout.findViewById(R.id.closeButton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    BannerPagerAdapter.this.onCloseListener.invoke();
                }
            });
        } else if (type == 2) {
            Intrinsics.checkNotNullExpressionValue(relativeLayout2, "buttonLayoutTwo");
            relativeLayout2.setVisibility(View.VISIBLE);
            ((Button) relativeLayout2.findViewById(R.id.closeButton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    BannerPagerAdapter.this.onCloseListener.invoke();
                }
            });
            ((Button) relativeLayout2.findViewById(R.id.otherButton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    BannerPagerAdapter.this.onActionListener.invoke();
                }
            });
        } else if (type == 3) {
            Intrinsics.checkNotNullExpressionValue(relativeLayout3, "buttonLayoutThree");
            relativeLayout3.setVisibility(View.VISIBLE);
            Intrinsics.checkNotNullExpressionValue(imageView, "closeButtonNative");
            imageView.setVisibility(View.VISIBLE);
            ((Button) relativeLayout3.findViewById(R.id.actionButton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    BannerPagerAdapter.this.onActionListener.invoke();
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    BannerPagerAdapter.this.onCloseListener.invoke();
                }
            });
        }
        // The pager expects instantiateItem to attach the view to the container itself.
        viewGroup.addView(inflate);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return inflate;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(obj, "object");
        return view == obj;
    }

    /**
     * Replaces the close callback for pages that already exist and for future ones, because the
     * click handlers read the field on each click.
     */
    public final void setOnCloseListener(Function0<Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.onCloseListener = listener;
    }

    /**
     * Same as above, for the action callback used by type 2 and type 3 pages.
     */
    public final void setOnActionListener(Function0<Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.onActionListener = listener;
    }
}
