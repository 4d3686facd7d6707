/*
 * Full-screen banner carousel. onCreate injects and attaches BannerPresenter, reads the banner
 * list passed under the "banner" extra by Companion.newIntent, and feeds it to a
 * BannerPagerAdapter shown in a ViewPager with a circle indicator. The adapter's close and action
 * callbacks go through FinishedCallback and ActionCallback into the presenter. The presenter
 * answers through the BannerView methods, which start the promo code or authorize screen or just
 * finish. startAutoScroll steps the pager on a CountDownTimer that onDestroy cancels. View lookups
 * go through delegates indexed into the static bindingProperties array, and they are only read
 * after setContentView.
 */
package ru.cynetro.foodle.ui.banner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.viewpager.widget.ViewPager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Ref;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import ru.cynetro.foodle.di.ActivityInjector;
import ru.cynetro.foodle.model.Banner;
import ru.cynetro.foodle.base.BaseActivity;
import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.base.BaseView;
import ru.cynetro.foodle.ui.authorize.AuthorizeActivity;
import ru.cynetro.foodle.ui.promocode.PromoCodeActivity;
import ru.cynetro.foodle.util.ViewBindings;

public final class ViewPagerBannerActivity extends BaseActivity implements BannerView {
    /**
     * Pager delegate, read through getPager with bindingProperties[0].
     */
    private final ReadOnlyProperty viewPager$delegate = ViewBindings.bindView(this, foodle.platform.gdjx.R.id.viewPagerBanner);
    private final ReadOnlyProperty circleIndicator$delegate = ViewBindings.bindView(this, foodle.platform.gdjx.R.id.circleIndicator);
    /**
     * Set from the intent in onCreate; startAutoScroll sizes its timer from it.
     */
    public ArrayList<Banner> banners;
    public BannerPresenter presenter;
    public BannerPagerAdapter bannerAdapter;
    /**
     * Kept so onDestroy can cancel the running timer; null before startAutoScroll and after
     * onDestroy.
     */
    private CountDownTimer autoScrollTimer;

    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    /**
     * Property descriptors handed to the view delegates, filled by the static block in the order
     * viewPager, circleIndicator.
     */
    private static final KProperty[] bindingProperties;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection is skipped when getComponent returns null, which leaves presenter unset, and
        // the check just below then throws UninitializedPropertyAccessException.
        ActivityInjector component = this.getComponent();
        if (component != null) {
            component.injectViewPagerBannerActivity(this);
        }

        // The layout is set before the pager and indicator are first read below.
        this.setContentView(foodle.platform.gdjx.R.layout.activity_banner_viewpager);
        BasePresenter basePresenter = this.presenter;
        if (basePresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        // Attached before the adapter callbacks that call into the presenter are installed.
        basePresenter.attachView((BaseView)this);
        Intent intent = this.getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        // The key must match Companion.newIntent; a missing list makes the next check throw
        // NullPointerException.
        ArrayList<Banner> bannerList = intent.getExtras().getParcelableArrayList("banner");
        Intrinsics.checkNotNullExpressionValue(bannerList, "intent.extras.getParcela…ArrayList<Banner>(BANNER)");
        this.banners = bannerList;
        if (bannerList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bannerList");
        }

        this.bannerAdapter = new BannerPagerAdapter((Context)this, bannerList);
        // The close button ends in presenter.onFinished, which calls back close() and finishes the
        // activity.
        this.bannerAdapter.setOnCloseListener((Function0)(new FinishedCallback()));
        BannerPagerAdapter adapter = this.bannerAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bannerAdapter");
        }

        // The action button ends in presenter.onContinue, which picks promo code or authorize.
        adapter.setOnActionListener((Function0)(new ActionCallback()));
        ViewPager pager = this.getPager();
        adapter = this.bannerAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bannerAdapter");
        }

        pager.setAdapter(adapter);
        // The indicator follows the same pager, after the pager's adapter has been set.
        this.getCircleIndicator().setViewPager(this.getPager());
        this.startAutoScroll();
    }

    private final ViewPager getPager() {
        return (ViewPager)this.viewPager$delegate.getValue(this, bindingProperties[0]);
    }

    private final CircleIndicator getCircleIndicator() {
        return (CircleIndicator)this.circleIndicator$delegate.getValue(this, bindingProperties[1]);
    }

    private final void startAutoScroll() {
        // Ref.IntRef lets the anonymous timer below update the step it reads on each tick.
        final Ref.IntRef step = new Ref.IntRef();
        step.element = 0;
        ArrayList<Banner> bannerList = this.banners;
        if (bannerList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bannerList");
        }

        // 8000 ms per banner with one tick per 8000 ms, e.g. 3 banners give a 24000 ms timer.
        // onFinish does nothing, so paging just stops there without wrapping back. An empty list
        // gives 0 ms, and CountDownTimer then finishes at once without a tick.
        int duration = bannerList.size() * 8000;
        // The first tick keeps the current page, every later tick moves one page forward.
        final CountDownTimer timer = new CountDownTimer((long)duration, (long)8000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Moves relative to the current page, so a manual swipe shifts where the following
                // ticks land; the move is animated.
                ViewPagerBannerActivity.this.getPager().setCurrentItem(ViewPagerBannerActivity.this.getPager().getCurrentItem() + step.element, true);
                step.element = 1;
            }

            @Override
            public void onFinish() {
            }
        };
        timer.start();
        this.autoScrollTimer = timer;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from touching the pager of a destroyed activity, and
        // clearing the field makes a second call do nothing.
        if (this.autoScrollTimer != null) {
            this.autoScrollTimer.cancel();
            this.autoScrollTimer = null;
        }

        super.onDestroy();
    }

    @Override
    public void openPromoCode() {
        // Finishing after the start means back does not return to the banner.
        this.startActivity(PromoCodeActivity.Companion.createIntent((Context)this));
        this.finish();
    }

    @Override
    public void openAuthorize() {
        // Starts the authorize screen with FLAG_ACTIVITY_NEW_TASK and a fromBanner extra of true,
        // then finishes so back does not return to the banner.
        Intent intent = AuthorizeActivity.Companion.createIntent((Context)this);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fromBanner", true);
        this.startActivity(intent);
        this.finish();
    }

    /**
     * Throws UninitializedPropertyAccessException if injection never set presenter; both adapter
     * callbacks reach the presenter through here.
     */
    public final BannerPresenter getPresenter() {
        BannerPresenter bannerPresenter = this.presenter;
        if (bannerPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        return bannerPresenter;
    }

    static {
        // Index 0 describes viewPager and index 1 describes circleIndicator, matching getPager and
        // getCircleIndicator; reordering would hand each delegate the wrong descriptor.
        KProperty[] properties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl((Class)ViewPagerBannerActivity.class, "viewPager", "getViewPager()Landroidx/viewpager/widget/ViewPager;", 0)), (KProperty)Reflection.property1(new PropertyReference1Impl((Class)ViewPagerBannerActivity.class, "circleIndicator", "getCircleIndicator()Lme/relex/circleindicator/CircleIndicator;", 0))};
        bindingProperties = properties;
    }

    public static final class Companion {
        /**
         * Builds the launch intent with the list under the same "banner" key that onCreate reads;
         * a null context or list is rejected.
         */
        public final Intent newIntent(Context context, ArrayList<Banner> banners) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(banners, "banners");
            Intent intent = new Intent(context, (Class)ViewPagerBannerActivity.class);
            intent.putParcelableArrayListExtra("banner", banners);
            return intent;
        }

        private Companion() {
        }

        /**
         * Lets the static Companion field be created with the marker argument while the
         * no-argument constructor stays private.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    @Override
    public void close() {
        this.finish();
    }

    /**
     * Zero-argument callback run by the adapter's close listener; it forwards to
     * presenter.onFinished.
     */
    private final class FinishedCallback extends Lambda<Unit> implements Function0<Unit> {
        FinishedCallback() {
            super(0);
        }

        @Override
        public Unit invoke() {
            ViewPagerBannerActivity.this.getPresenter().onFinished();
            return Unit.INSTANCE;
        }
    }

    /**
     * Zero-argument callback run by the adapter's action listener; it forwards to
     * presenter.onContinue.
     */
    private final class ActionCallback extends Lambda<Unit> implements Function0<Unit> {
        ActionCallback() {
            super(0);
        }

        @Override
        public Unit invoke() {
            ViewPagerBannerActivity.this.getPresenter().onContinue();
            return Unit.INSTANCE;
        }
    }
}
