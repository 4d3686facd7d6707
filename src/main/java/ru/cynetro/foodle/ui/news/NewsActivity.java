/*
 * Shows the news feed as a paged list, along with loading, error and empty states, a banner and
 * dialogs. Dependency injection must set the presenter before initContent runs; initContent then
 * sets up the toolbar, attaches the view to the presenter and loads page 1. Scrolling to the
 * bottom requests the next page, and the isLoadingNextPage flag stops duplicate requests until
 * showNews or hideLoading clears it. Tapping a row opens ArticleActivity with that item's fields.
 */
package ru.cynetro.foodle.ui.news;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import foodle.platform.gdjx.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ru.cynetro.foodle.di.ActivityInjector;
import ru.cynetro.foodle.model.Banner;
import ru.cynetro.foodle.model.News;
import ru.cynetro.foodle.navigation.BaseNavigationActivity;
import ru.cynetro.foodle.ui.banner.ViewPagerBannerActivity;
import ru.cynetro.foodle.ui.common.ToolbarHost.NavigationIcon;
import ru.cynetro.foodle.util.ViewBindings;
import ru.cynetro.foodle.util.ViewExtensionsKt;

public final class NewsActivity
        extends BaseNavigationActivity
        implements NewsView2 {

    /**
     * Property descriptors that are handed to each bindView delegate; the index order here must
     * match the order the getters pass in.
     */
    static final KProperty[] viewProperties;
    public static final Companion Companion = new Companion();

    public static Intent createIntent(Context context) {
        return Companion.createIntent(context);
    }
    public NewsPresenter2 presenter;
    public NewsAdapter newsAdapter;
    private final int layoutResId = R.layout.activity_news;
    /**
     * Page size reported through getCurrentTabIndex; this class does not use it to size requests.
     */
    private final int pageSize = 8;
    /**
     * Pages are 1-based: the first request is page 1, and each bottom-of-list scroll adds one
     * before requesting.
     */
    private int currentPage = 1;
    /**
     * Set when a next-page request starts; cleared by showNews or hideLoading, so a failed load
     * also allows another scroll to retry.
     */
    private boolean isLoadingNextPage;
    /**
     * getViewData returns the news RecyclerView through this lazy, so the first call resolves the
     * view and later calls reuse it.
     */
    private final Lazy<RecyclerView> recyclerViewLazy = LazyKt.lazy(new Function0<RecyclerView>() {
        @Override
        public RecyclerView invoke() {
            return NewsActivity.this.getRecyclerViewNews();
        }
    });
    /**
     * Each delegate finds its view by id the first time its getter is called, so the getters are
     * only usable once the layout is inflated.
     */
    private final kotlin.properties.ReadOnlyProperty toolbarDelegate = ViewBindings.bindView(this, R.id.toolbar);
    private final kotlin.properties.ReadOnlyProperty textViewErrorMessageDelegate = ViewBindings.bindView(this, R.id.textViewErrorMessage);
    private final kotlin.properties.ReadOnlyProperty buttonRetryDelegate = ViewBindings.bindView(this, R.id.buttonRetry);
    private final kotlin.properties.ReadOnlyProperty viewLoadingDelegate = ViewBindings.bindView(this, R.id.viewLoading);
    private final kotlin.properties.ReadOnlyProperty viewErrorDelegate = ViewBindings.bindView(this, R.id.viewError);
    private final kotlin.properties.ReadOnlyProperty viewEmptyNewsDelegate = ViewBindings.bindView(this, R.id.viewEmptyNews);
    private final kotlin.properties.ReadOnlyProperty recyclerViewNewsDelegate = ViewBindings.bindView(this, R.id.recyclerViewNews);

    static {
        // Seven entries, indexes 0 to 6: toolbar, error text, retry button, loading view, error
        // view, empty view and recycler view.
        final KProperty[] properties = new KProperty[7];
        final PropertyReference1Impl toolbarProperty = new PropertyReference1Impl(NewsActivity.class, "toolbar", "getToolbar()Landroidx/appcompat/widget/Toolbar;", 0);
        Reflection.property1(toolbarProperty);
        properties[0] = toolbarProperty;
        final PropertyReference1Impl errorMessageProperty = new PropertyReference1Impl(NewsActivity.class, "textViewErrorMessage", "getTextViewErrorMessage()Landroid/widget/TextView;", 0);
        Reflection.property1(errorMessageProperty);
        properties[1] = errorMessageProperty;
        final PropertyReference1Impl buttonRetryProperty = new PropertyReference1Impl(NewsActivity.class, "buttonRetry", "getButtonRetry()Landroid/widget/Button;", 0);
        Reflection.property1(buttonRetryProperty);
        properties[2] = buttonRetryProperty;
        final PropertyReference1Impl viewLoadingProperty = new PropertyReference1Impl(NewsActivity.class, "viewLoading", "getViewLoading()Landroid/view/View;", 0);
        Reflection.property1(viewLoadingProperty);
        properties[3] = viewLoadingProperty;
        final PropertyReference1Impl viewErrorProperty = new PropertyReference1Impl(NewsActivity.class, "viewError", "getViewError()Landroid/view/View;", 0);
        Reflection.property1(viewErrorProperty);
        properties[4] = viewErrorProperty;
        final PropertyReference1Impl viewEmptyListProperty = new PropertyReference1Impl(NewsActivity.class, "viewEmptyList", "getViewEmptyList()Landroidx/constraintlayout/widget/ConstraintLayout;", 0);
        Reflection.property1(viewEmptyListProperty);
        properties[5] = viewEmptyListProperty;
        final PropertyReference1Impl recyclerViewNewsProperty = new PropertyReference1Impl(NewsActivity.class, "recyclerViewNews", "getRecyclerViewNews()Landroidx/recyclerview/widget/RecyclerView;", 0);
        Reflection.property1(recyclerViewNewsProperty);
        properties[6] = recyclerViewNewsProperty;
        viewProperties = properties;
    }

    @Override
    public TextView getTextViewErrorMessage() {
        return (TextView) this.textViewErrorMessageDelegate.getValue(this, NewsActivity.viewProperties[1]);
    }

    @Override
    public RecyclerView getViewData() {
        return (RecyclerView) this.recyclerViewLazy.getValue();
    }

    @Override
    public View getViewError() {
        return (View) this.viewErrorDelegate.getValue(this, NewsActivity.viewProperties[4]);
    }

    @Override
    public int getLayoutResId() {
        return this.layoutResId;
    }

    @Override
    public View getViewLoading() {
        return (View) this.viewLoadingDelegate.getValue(this, NewsActivity.viewProperties[3]);
    }

    private final RecyclerView getRecyclerViewNews() {
        return (RecyclerView) this.recyclerViewNewsDelegate.getValue(this, NewsActivity.viewProperties[6]);
    }

    private final ConstraintLayout getViewEmptyList() {
        return (ConstraintLayout) this.viewEmptyNewsDelegate.getValue(this, NewsActivity.viewProperties[5]);
    }

    @Override
    public Toolbar getToolbar() {
        return (Toolbar) this.toolbarDelegate.getValue(this, NewsActivity.viewProperties[0]);
    }

    /**
     * Throws UninitializedPropertyAccessException if injection has not set the presenter, for
     * example when getComponent returned null in injectDependencies.
     */
    public final NewsPresenter2 getPresenter() {
        final NewsPresenter2 newsPresenter = this.presenter;
        if (newsPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        return newsPresenter;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        this.setupToolbar();
        this.getPresenter().attachView(this);
        this.hideEmpty();
        this.getPresenter().attach();
        this.getPresenter().logNewsOpened();
        this.getPresenter().loadBanner();
        final RecyclerView newsRecyclerView = this.getRecyclerViewNews();
        newsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        newsRecyclerView.setAdapter(this.newsAdapter);
        this.newsAdapter.setItemClickListener(new Function1<News, Unit>() {
            @Override
            public Unit invoke(News it) {
                Intrinsics.checkNotNullParameter(it, "it");
                NewsActivity.this.openArticle(it);
                return Unit.INSTANCE;
            }
        });
        // Refresh asks again for the current page number, not page 1, so after scrolling to page 3
        // a refresh requests page 3.
        this.newsAdapter.setRefreshListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                NewsActivity.this.getPresenter().loadNews(NewsActivity.this.currentPage);
                return Unit.INSTANCE;
            }
        });
        // Loads the next page once the list can no longer scroll down
        final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                // canScrollVertically(1) is false once the list is at its bottom. A scroll event
                // there advances the page by one and requests it, unless a page is still loading,
                // so page 1 is followed by 2, then 3.
                if (!NewsActivity.this.isLoadingNextPage && !recyclerView.canScrollVertically(1)) {
                    NewsActivity.this.isLoadingNextPage = true;
                    NewsActivity.this.currentPage = NewsActivity.this.currentPage + 1;
                    NewsActivity.this.getPresenter().loadNews(NewsActivity.this.currentPage);
                }
            }
        };
        // The scroll listener is registered before the first loadNews call, and no scroll event
        // fires until the list has content or is moved.
        this.getRecyclerViewNews().addOnScrollListener(scrollListener);
        // First request uses currentPage, which is still 1 here.
        this.getPresenter().loadNews(this.currentPage);
        this.getPresenter().applyPromoCode();
    }

    @Override
    public void injectDependencies() {
        // A null component skips injection, which leaves the presenter unset.
        final ActivityInjector activityInjector = this.getComponent();
        if (activityInjector != null) {
            activityInjector.injectNewsActivity(this);
        }
    }

    @Override
    public void showBanner(final Banner banner) {
        Intrinsics.checkNotNullParameter(banner, "banner");
        // Only banner types 1, 2 and 3 open the pager activity; any other type shows nothing. The
        // list passed on holds the same banner four times.
        if (banner.getType() == 1 || banner.getType() == 2 || banner.getType() == 3) {
            final ArrayList<Banner> bannerImages = new ArrayList<Banner>();
            bannerImages.add(banner);
            bannerImages.add(banner);
            bannerImages.add(banner);
            bannerImages.add(banner);
            this.startActivity(ViewPagerBannerActivity.Companion.newIntent(this, bannerImages));
        }
    }

    @Override
    public void showEmptyState() {
        ViewExtensionsKt.show(this.getViewEmptyList());
    }

    @Override
    public int getCurrentTabIndex() {
        // Returns pageSize, so the value is always 8.
        return this.pageSize;
    }

    @Override
    public void showMessage(final String title, final String message) {
        final Dialog create;
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        // Both listeners are shared singletons: the positive button uses DismissClickListener, and
        // dismissal runs a listener that does nothing.
        create = new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(R.string.ok, DismissClickListener.INSTANCE).setOnDismissListener(NoOpDismissListener.INSTANCE).create();
        Intrinsics.checkNotNullExpressionValue(create, "AlertDialog.Builder(this\u2026                .create()");
        create.show();
    }

    @Override
    public void hideLoading() {
        // Clearing the flag here means a failed or finished load lets the next bottom scroll
        // request another page.
        this.isLoadingNextPage = false;
        NewsView2.super.hideLoading();
    }

    @Override
    public void showNews(final List<News> news) {
        Intrinsics.checkNotNullParameter(news, "news");
        // New items are appended to the adapter rather than replacing it, so pages build up in the
        // order they arrive.
        this.isLoadingNextPage = false;
        this.newsAdapter.addItems(news);
    }

    @Override
    public void hideContent() {
        NewsView2.super.hideContent();
    }

    @Override
    public void hideEmpty() {
        NewsView2.super.hideEmpty();
    }

    @Override
    public void showMessage(final String text) {
        NewsView2.super.showMessage(text);
    }

    /**
     * A missing or empty action text blanks action, action text and action id together, so the
     * article screen gets three empty strings instead of partial action data.
     */
    private final void openArticle(final News news) {
        final CharSequence action_text = news.getAction_text();
        if (action_text == null || action_text.length() == 0) {
            news.setAction_text("");
            news.setAction("");
            news.setAction_id("");
        }
        final ArticleActivity.IntentFactory companion = ArticleActivity.companion;
        final Context context = this.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
        final String id = news.getId();
        final String title = news.getTitle();
        final String text = news.getText();
        final String image = news.getImage();
        // The date is formatted with the orders_date_format string resource before it is passed on
        // as plain text.
        final String string = news.getDate().toString(this.getApplicationContext().getString(R.string.orders_date_format));
        Intrinsics.checkNotNullExpressionValue(string, "news.date.toString(appli\u2026ring.orders_date_format))");
        this.startActivity(companion.createIntent(context, id, title, text, image, string, news.getAction(), news.getAction_text(), news.getAction_id()));
    }

    private final void setupToolbar() {
        this.getToolbar().setTitle(this.getApplicationContext().getString(R.string.item_news));
        this.setNavigationIcon(NavigationIcon.BLACK_SANDWICH);
        this.getToolbar().inflateMenu(R.menu.menu_profile);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds an explicit intent for this activity with no extras.
         */
        public final Intent createIntent(final Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new Intent(context, NewsActivity.class);
        }
    }
}
