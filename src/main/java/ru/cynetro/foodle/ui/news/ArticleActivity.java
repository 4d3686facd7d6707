/*
 * Shows one news article, either from fields carried in the launching Intent or by asking
 * NewsPresenter to load it by id. IntentFactory builds the two kinds of Intent, and onCreate tells
 * them apart by whether the "articleIdSingle" extra is non-empty. One path fills the views
 * straight from extras; the other calls loadArticle, and openNewsItem later renders a News the
 * same way. Both paths wire an optional action button, which opens the map or a restaurant, and a
 * share button that goes through the presenter; showDialog then launches the system share chooser.
 * Views are looked up lazily through ViewBindings delegates keyed by the $$delegatedProperties
 * table, and the injected presenter must be set before onCreate first reads it.
 */
package ru.cynetro.foodle.ui.news;

import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Arrays;

import foodle.platform.gdjx.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.base.BaseActivity;
import ru.cynetro.foodle.model.News;
import ru.cynetro.foodle.di.ActivityInjector;
import ru.cynetro.foodle.ui.common.ToolbarHost;
import ru.cynetro.foodle.ui.map.MapActivity;
import ru.cynetro.foodle.ui.restaurantinfo.RestaurantInfoNavigationActivity;
import ru.cynetro.foodle.util.ShareButtonView;
import ru.cynetro.foodle.util.ViewBindings;
import ru.cynetro.foodle.util.ViewExtensionsKt;

import uk.co.deanwild.flowtextview.FlowTextView;

public final class ArticleActivity extends BaseActivity implements ToolbarHost, NewsView {
    /**
     * Holds the property descriptors for the 13 view delegates, filled in the static block. Each
     * getter passes the entry at its own index, so the order of this array and the indices used in
     * the getters must stay in step.
     */
    static final KProperty[] $$delegatedProperties;

    /**
     * Shared factory instance that builds the launch Intents.
     */
    public static final IntentFactory companion = new IntentFactory(null);

    /**
     * Launches the activity in single-id mode. Only "articleIdSingle" is set, so onCreate takes
     * the branch that loads the article through the presenter.
     */
    public static Intent createIntent(Context context, String id) {
        return companion.createSingleIntent(context, id);
    }

    /**
     * Each field below is a lazy lookup of a view by layout id. Read it only through its matching
     * getter, which supplies the descriptor from $$delegatedProperties.
     */
    private final ReadOnlyProperty viewData = ViewBindings.bindView(this, R.id.viewData);

    private final ReadOnlyProperty textViewErrorMessage = ViewBindings.bindView(this, R.id.textViewErrorMessage);

    private final ReadOnlyProperty buttonRetry = ViewBindings.bindView(this, R.id.buttonRetry);

    private final ReadOnlyProperty viewLoading = ViewBindings.bindView(this, R.id.viewLoading);

    private final ReadOnlyProperty viewError = ViewBindings.bindView(this, R.id.viewError);

    private final ReadOnlyProperty toolbar = ViewBindings.bindView(this, R.id.toolbar);

    private final ReadOnlyProperty textDate = ViewBindings.bindView(this, R.id.textDate);

    private final ReadOnlyProperty articleTitle = ViewBindings.bindView(this, R.id.articleTitle);

    private final ReadOnlyProperty imageArticle = ViewBindings.bindView(this, R.id.imageArticle);

    private final ReadOnlyProperty imageCardView = ViewBindings.bindView(this, R.id.imageCardView);

    private final ReadOnlyProperty actionButton = ViewBindings.bindView(this, R.id.actionButton);

    private final ReadOnlyProperty shareButtonViewArticle = ViewBindings.bindView(this, R.id.shareButtonViewArticle);

    private final ReadOnlyProperty flowTextView = ViewBindings.bindView(this, R.id.ftv);

    /**
     * Must be non-null by the time onCreate reads it after injection. Every read is guarded and
     * throws UninitializedPropertyAccessException while it is still null.
     */
    public NewsPresenter presenter;

    /**
     * Builds the two Intent forms that onCreate understands. The full form carries every article
     * field as an extra; the single form carries only an id.
     */
    public static final class IntentFactory {
        private IntentFactory() {
        }

        /**
         * Ignores the marker argument and only delegates to the private constructor, so the
         * companion field can be created.
         */
        public IntentFactory(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Every argument must be non-null, or the call throws. Empty strings are allowed: in
         * onCreate an empty image hides the picture and an empty action_text leaves the button
         * unwired. When action is "restaurant", action_id must be a decimal integer. Because
         * "articleIdSingle" is not set, onCreate renders directly from these extras and loads
         * nothing.
         */
        public final Intent createIntent(Context context, String id, String title, String text, String image, String date, String action, String action_text, String action_id) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(id, "id");
            Intrinsics.checkParameterIsNotNull(title, "title");
            Intrinsics.checkParameterIsNotNull(text, "text");
            Intrinsics.checkParameterIsNotNull(image, "image");
            Intrinsics.checkParameterIsNotNull(date, "date");
            Intrinsics.checkParameterIsNotNull(action, "action");
            Intrinsics.checkParameterIsNotNull(action_text, "action_text");
            Intrinsics.checkParameterIsNotNull(action_id, "action_id");
            Intent intent = new Intent(context, ArticleActivity.class);
            intent.putExtra("articleId", id);
            intent.putExtra("articleTitle", title);
            intent.putExtra("articleText", text);
            intent.putExtra("articleImage", image);
            intent.putExtra("articleDate", date);
            intent.putExtra("buttonAction", action);
            intent.putExtra("buttonActionText", action_text);
            intent.putExtra("buttonActionId", action_id);
            return intent;
        }

        /**
         * A non-empty id makes onCreate call loadArticle instead of reading any of the other
         * extras.
         */
        public final Intent createSingleIntent(Context context, String id) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(id, "id");
            Intent intent = new Intent(context, ArticleActivity.class);
            intent.putExtra("articleIdSingle", id);
            return intent;
        }
    }

    static {
        // Creates one descriptor per delegated view, in field order. For example, index 10 is the
        // action button and index 12 is the flow text view, matching the getters below.
        KProperty[] properties = new KProperty[13];
        PropertyReference1Impl $delegatedProperties = new PropertyReference1Impl(ArticleActivity.class, "viewData", "getViewData()Landroid/widget/LinearLayout;", 0);
        Reflection.property1($delegatedProperties);
        properties[0] = $delegatedProperties;
        PropertyReference1Impl $delegatedProperties2 = new PropertyReference1Impl(ArticleActivity.class, "textViewErrorMessage", "getTextViewErrorMessage()Landroid/widget/TextView;", 0);
        Reflection.property1($delegatedProperties2);
        properties[1] = $delegatedProperties2;
        PropertyReference1Impl $delegatedProperties3 = new PropertyReference1Impl(ArticleActivity.class, "buttonRetry", "getButtonRetry()Landroid/widget/Button;", 0);
        Reflection.property1($delegatedProperties3);
        properties[2] = $delegatedProperties3;
        PropertyReference1Impl $delegatedProperties4 = new PropertyReference1Impl(ArticleActivity.class, "viewLoading", "getViewLoading()Landroid/view/View;", 0);
        Reflection.property1($delegatedProperties4);
        properties[3] = $delegatedProperties4;
        PropertyReference1Impl $delegatedProperties5 = new PropertyReference1Impl(ArticleActivity.class, "viewError", "getViewError()Landroid/view/View;", 0);
        Reflection.property1($delegatedProperties5);
        properties[4] = $delegatedProperties5;
        PropertyReference1Impl $delegatedProperties6 = new PropertyReference1Impl(ArticleActivity.class, "toolbar", "getToolbar()Landroidx/appcompat/widget/Toolbar;", 0);
        Reflection.property1($delegatedProperties6);
        properties[5] = $delegatedProperties6;
        PropertyReference1Impl $delegatedProperties7 = new PropertyReference1Impl(ArticleActivity.class, "textDate", "getTextDate()Landroid/widget/TextView;", 0);
        Reflection.property1($delegatedProperties7);
        properties[6] = $delegatedProperties7;
        PropertyReference1Impl $delegatedProperties8 = new PropertyReference1Impl(ArticleActivity.class, "articleTitle", "getArticleTitle()Landroid/widget/TextView;", 0);
        Reflection.property1($delegatedProperties8);
        properties[7] = $delegatedProperties8;
        PropertyReference1Impl $delegatedProperties9 = new PropertyReference1Impl(ArticleActivity.class, "imageArticle", "getImageArticle()Landroid/widget/ImageView;", 0);
        Reflection.property1($delegatedProperties9);
        properties[8] = $delegatedProperties9;
        PropertyReference1Impl $delegatedProperties10 = new PropertyReference1Impl(ArticleActivity.class, "imageCardView", "getImageCardView()Landroidx/cardview/widget/CardView;", 0);
        Reflection.property1($delegatedProperties10);
        properties[9] = $delegatedProperties10;
        PropertyReference1Impl $delegatedProperties11 = new PropertyReference1Impl(ArticleActivity.class, "actionButton", "getActionButton()Landroid/widget/Button;", 0);
        Reflection.property1($delegatedProperties11);
        properties[10] = $delegatedProperties11;
        PropertyReference1Impl $delegatedProperties12 = new PropertyReference1Impl(ArticleActivity.class, "shareButtonViewArticle", "getShareButtonViewArticle()Lru/cynetro/foodle/util/ShareButtonView;", 0);
        Reflection.property1($delegatedProperties12);
        properties[11] = $delegatedProperties12;
        PropertyReference1Impl $delegatedProperties13 = new PropertyReference1Impl(ArticleActivity.class, "ftv", "getFtv()Luk/co/deanwild/flowtextview/FlowTextView;", 0);
        Reflection.property1($delegatedProperties13);
        properties[12] = $delegatedProperties13;
        $$delegatedProperties = properties;
    }

    /**
     * Static wrappers that let the anonymous click listeners reach the private navigation methods.
     */
    public static final void navigateToMap(ArticleActivity activity) {
        activity.openMap();
    }

    public static final void navigateToRestaurant(ArticleActivity activity, int restaurantId) {
        activity.openRestaurant(restaurantId);
    }

    /**
     * Both toolbar setters forward to ToolbarHost.ToolbarHelper, passing this activity as the
     * host.
     */
    public void setNavigationIcon(ToolbarHost.NavigationIcon icon) {
        Intrinsics.checkParameterIsNotNull(icon, "icon");

        ToolbarHost.ToolbarHelper.setNavigationIcon(this, icon);
    }

    public void setNavigationClickListener(Function0<Unit> onNavigationClick) {
        Intrinsics.checkParameterIsNotNull(onNavigationClick, "onNavigationClick");

        ToolbarHost.ToolbarHelper.setNavigationClickListener(this, onNavigationClick);
    }

    /**
     * Called from onCreate after setContentView, so the bound toolbar exists in the layout when it
     * is looked up. The arrow acts like the system back button, and the title comes from the
     * item_news string.
     */
    private final void setupToolbar() {
        setNavigationIcon(ToolbarHost.NavigationIcon.BLACK_ARROW);
        final class NavigateBackAction extends Lambda<Unit> implements Function0<Unit> {
            NavigateBackAction() {
                super(0);
            }

            @Override
            public Unit invoke() {
                ArticleActivity.this.onBackPressed();
                return Unit.INSTANCE;
            }
        }
        setNavigationClickListener(new NavigateBackAction());
        getToolbar().setTitle((CharSequence) getApplicationContext().getString(R.string.item_news));
    }

    /**
     * Opens restaurant info for the given id, with an empty string as the third argument. This
     * activity stays on the back stack, so going back returns to the article.
     */
    private final void openRestaurant(int retaurantId) {
        startActivity(RestaurantInfoNavigationActivity.Companion.createIntent(this, retaurantId, ""));
    }

    /**
     * Finishes this activity after starting the map, so going back from the map does not return to
     * the article.
     */
    private final void openMap() {
        startActivity(MapActivity.Companion.createIntent(this));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When getComponent returns null nothing is injected here, and the presenter guard just
        // below throws.
        ActivityInjector component = getComponent();
        if (component != null) {
            component.injectArticleActivity(this);
        }
        BasePresenter p = this.presenter;
        if (p == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        // Attaches this activity as the presenter's view before any other presenter call, so
        // checkPendingError, sendReaction and loadArticle all have a view to report to.
        p.attachView(this);
        NewsPresenter newsPresenter = this.presenter;
        if (newsPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        newsPresenter.checkPendingError();
        // The layout must be set before setupToolbar or any view getter runs.
        setContentView(R.layout.activity_artice);
        setupToolbar();
        // A missing or empty single id selects the full-extras path. Any non-empty value selects
        // the load-by-id path.
        CharSequence intent = getIntent().getStringExtra("articleIdSingle");
        if (intent == null || intent.length() == 0) {
            NewsPresenter newsPresenter2 = this.presenter;
            if (newsPresenter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
            }
            String stringExtra = getIntent().getStringExtra("articleId");
            // On the full-extras path "articleId" must be present. A missing extra throws here,
            // before anything is shown.
            Intrinsics.checkExpressionValueIsNotNull(stringExtra, "intent.getStringExtra(ARTICLE_ID)");
            // Passes true on the full-extras path; the load-by-id branch below passes false.
            newsPresenter2.sendReaction(true, stringExtra);
            getArticleTitleView().setText(getIntent().getStringExtra("articleTitle"));
            getTextDateView().setText(getIntent().getStringExtra("articleDate"));
            getFlowTextView().setText(getIntent().getStringExtra("articleText"));
            // Takes the text size from a dimension resource, in pixels. openNewsItem applies it
            // the same way.
            getFlowTextView().setTextSize(getApplicationContext().getResources().getDimension(R.dimen.flowtext_size));
            CharSequence stringExtra2 = getIntent().getStringExtra("buttonActionText");
            // A missing button text throws. An empty one leaves the action button as the layout
            // defines it and sets no click listener.
            Intrinsics.checkExpressionValueIsNotNull(stringExtra2, "intent.getStringExtra(BUTTON_ACTION_TEXT)");
            if (stringExtra2.length() > 0) {
                getActionButton().setText(getIntent().getStringExtra("buttonActionText"));
                getActionButton().setVisibility(View.VISIBLE);
                getActionButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Reads the action from the Intent at click time. A null action, or any
                        // value other than exactly "map" or "restaurant", does nothing. The hash
                        // test only decides which equals check runs.
                        String stringExtra3 = ArticleActivity.this.getIntent().getStringExtra("buttonAction");
                        if (stringExtra3 != null) {
                            int hashCode = stringExtra3.hashCode();
                            if (hashCode != -1772467395) {
                                if (hashCode == 107868 && stringExtra3.equals("map")) {
                                    ArticleActivity.navigateToMap(ArticleActivity.this);
                                    return;
                                }
                                return;
                            }
                            if (stringExtra3.equals("restaurant")) {
                                ArticleActivity articleActivity = ArticleActivity.this;
                                // buttonActionId must be a decimal integer string; for example,
                                // "42" opens restaurant 42. Anything else, including a missing
                                // extra, makes Integer.valueOf throw NumberFormatException on
                                // click.
                                Integer valueOf = Integer.valueOf(articleActivity.getIntent().getStringExtra("buttonActionId"));
                                Intrinsics.checkExpressionValueIsNotNull(valueOf, "Integer.valueOf(intent.g…gExtra(BUTTON_ACTION_ID))");
                                ArticleActivity.navigateToRestaurant(articleActivity, valueOf.intValue());
                            }
                        }
                    }
                });
            }
            CharSequence stringExtra3 = getIntent().getStringExtra("articleImage");
            // A missing image extra throws. An empty one hides both the card and the image, so no
            // empty frame is left on screen.
            Intrinsics.checkExpressionValueIsNotNull(stringExtra3, "intent.getStringExtra(ARTICLE_IMAGE)");
            if (stringExtra3.length() > 0) {
                Context context = getApplicationContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "applicationContext");
                // Glide is given the application context, so the load is not tied to this
                // activity's lifecycle. The options apply in order, ending with the restaurant
                // placeholder on error and no fade-in animation.
                Glide.with(context).load(getIntent().getStringExtra("articleImage")).apply(ViewExtensionsKt.getDefaultOptions()).apply(ViewExtensionsKt.getRoundedOptions()).apply(new RequestOptions().error(R.drawable.ic_placeholder_restaurant).dontAnimate()).into(getImageArticleView());
            } else {
                getImageCardView().setVisibility(View.GONE);
                getImageArticleView().setVisibility(View.GONE);
            }
            // Share click handler that asks the presenter to share this article as type "news",
            // using the Intent's "articleId". It reads the presenter through getPresenter, so it
            // throws if the presenter is unset.
            final class TrackArticleOpenAction extends Lambda<Unit> implements Function0<Unit> {
                TrackArticleOpenAction() {
                    super(0);
                }

                @Override
                public Unit invoke() {
                    NewsPresenter newsPresenter = ArticleActivity.this.getPresenter();
                    String articleId = ArticleActivity.this.getIntent().getStringExtra("articleId");
                    Intrinsics.checkExpressionValueIsNotNull(articleId, "intent.getStringExtra(ARTICLE_ID)");
                    newsPresenter.shareArticle("news", articleId);
                    return Unit.INSTANCE;
                }
            }
            getShareButtonView().setOnShareClick(new TrackArticleOpenAction());
        } else {
            NewsPresenter newsPresenter3 = this.presenter;
            if (newsPresenter3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
            }
            // The branch condition already guarantees this id is non-empty, so sendReaction and
            // loadArticle receive the same value.
            newsPresenter3.sendReaction(false, getIntent().getStringExtra("articleIdSingle"));
            NewsPresenter newsPresenter4 = this.presenter;
            if (newsPresenter4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
            }
            String stringExtra4 = getIntent().getStringExtra("articleIdSingle");
            Intrinsics.checkExpressionValueIsNotNull(stringExtra4, "intent.getStringExtra(ARTICLE_ID_SINGLE)");
            // Nothing else is rendered here. Until the loaded article reaches openNewsItem, the
            // views keep their layout defaults.
            newsPresenter4.loadArticle(stringExtra4);
        }
    }

    /**
     * Renders a loaded News the same way the full-extras path renders Intent extras. The
     * differences are that the date is formatted with the orders_date_format string and the action
     * fields come from the News.
     */
    @Override
    public void openNewsItem(final News news) {
        Intrinsics.checkParameterIsNotNull(news, "news");

        getArticleTitleView().setText(news.getTitle());
        getTextDateView().setText(news.getDate().toString(getApplicationContext().getString(R.string.orders_date_format)));
        getFlowTextView().setText(news.getText());
        getFlowTextView().setTextSize(getApplicationContext().getResources().getDimension(R.dimen.flowtext_size));
        // With an empty image, both the card and the image are hidden. Otherwise Glide loads the
        // image with the same option chain used in onCreate.
        if (news.getImage().length() > 0) {
            Context context = getApplicationContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "applicationContext");

            Glide.with(context).load(news.getImage()).apply(ViewExtensionsKt.getDefaultOptions()).apply(ViewExtensionsKt.getRoundedOptions()).apply(new RequestOptions().error(R.drawable.ic_placeholder_restaurant).dontAnimate()).into(getImageArticleView());
        } else {
            getImageCardView().setVisibility(View.GONE);
            getImageArticleView().setVisibility(View.GONE);
        }
        // Shows the button only when action text and action are both non-null and the text is
        // non-empty. The listener can then call hashCode on action without its own null check.
        if (!(news.getAction_text() == null || news.getAction() == null) && news.getAction_text().length() > 0) {
            getActionButton().setText(news.getAction_text());
            getActionButton().setVisibility(View.VISIBLE);
            getActionButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    String action = news.getAction();
                    int hashCode = action.hashCode();
                    if (hashCode != -1772467395) {
                        if (hashCode == 107868 && action.equals("map")) {
                            ArticleActivity.navigateToMap(ArticleActivity.this);
                            return;
                        }
                        return;
                    }
                    if (action.equals("restaurant")) {
                        ArticleActivity articleActivity = ArticleActivity.this;
                        // action_id must parse as an integer; for example, "7" opens restaurant 7.
                        // Otherwise the click throws NumberFormatException.
                        Integer valueOf = Integer.valueOf(news.getAction_id());
                        Intrinsics.checkExpressionValueIsNotNull(valueOf, "Integer.valueOf(news.action_id)");
                        ArticleActivity.navigateToRestaurant(articleActivity, valueOf.intValue());
                    }
                }
            });
        }
        NewsPresenter newsPresenter = this.presenter;
        if (newsPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        // When isQueryEmpty returns false, applyPromoCode runs once each time a News is rendered.
        // Otherwise this step is skipped.
        if (!newsPresenter.isQueryEmpty()) {
            NewsPresenter newsPresenter2 = this.presenter;
            if (newsPresenter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
            }
            newsPresenter2.applyPromoCode();
        }
        // Shares using the News id rather than an Intent extra, so it works for articles that were
        // loaded by id.
        final class TrackNewsViewAction extends Lambda<Unit> implements Function0<Unit> {
            TrackNewsViewAction() {
                super(0);
            }

            @Override
            public Unit invoke() {
                ArticleActivity.this.getPresenter().shareArticle("news", news.getId());
                return Unit.INSTANCE;
            }
        }
        getShareButtonView().setOnShareClick(new TrackNewsViewAction());
    }

    /**
     * Treats message as a format string with two fixed arguments and appends link with no
     * separator; for example, message "Read: " and link "L" give "Read: L". Extra arguments are
     * ignored when message has no placeholders, and a message needing more than two throws.
     */
    @Override
    public void showDialog(String link, String message) {
        Intrinsics.checkParameterIsNotNull(link, "link");
        Intrinsics.checkParameterIsNotNull(message, "message");

        Intent sendIntent = new Intent();
        sendIntent.setAction("android.intent.action.SEND");
        sendIntent.setType("text/plain");
        Object[] objectArr = {"субтайтл", "субтайтл2"};
        String format = String.format(message, Arrays.copyOf(objectArr, objectArr.length));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
        String shareLinkText = format + link;
        // The same text goes into both subject and body, so receiving apps that read either field
        // get the full text.
        sendIntent.putExtra("android.intent.extra.SUBJECT", shareLinkText);
        sendIntent.putExtra("android.intent.extra.TEXT", shareLinkText);
        startActivity(Intent.createChooser(sendIntent, "Share using"));
        // Runs as soon as the chooser is started, not after the user picks an app.
        getShareButtonView().showShareButton();
    }

    @Override
    public void showMessage(String title, String message) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(message, "message");

        // Modal dialog whose OK button dismisses it; the dismiss listener has no effect.
        AlertDialog create = new AlertDialog.Builder((Context) this).setTitle((CharSequence) title).setMessage((CharSequence) message).setPositiveButton(R.string.ok, (DialogInterface.OnClickListener) DismissClickListener.instance).setOnDismissListener(EmptyDismissListener.instance).create();
        Intrinsics.checkExpressionValueIsNotNull(create, "AlertDialog.Builder(this…                .create()");
        create.show();
    }

    @Override
    public void showProgress() {
        NewsView.super.hideEmpty();
    }

    @Override
    public void hideProgress() {
        NewsView.super.hideLoading();
    }

    @Override
    public void showEmptyState() {
        NewsView.super.hideContent();
    }

    @Override
    public void showErrorMessage(String message) {
        NewsView.super.showMessage(message);
    }

    /**
     * Used by the share handlers. Throws instead of returning null when the presenter was never
     * set.
     */
    public final NewsPresenter getPresenter() {
        NewsPresenter newsPresenter = this.presenter;
        if (newsPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        return newsPresenter;
    }

    /**
     * Each private getter reads its delegate using the descriptor at the index the static block
     * assigned to that view.
     */
    private final Button getActionButton() {
        return (Button) this.actionButton.getValue(this, $$delegatedProperties[10]);
    }

    private final TextView getArticleTitleView() {
        return (TextView) this.articleTitle.getValue(this, $$delegatedProperties[7]);
    }

    private final FlowTextView getFlowTextView() {
        return (FlowTextView) this.flowTextView.getValue(this, $$delegatedProperties[12]);
    }

    private final ImageView getImageArticleView() {
        return (ImageView) this.imageArticle.getValue(this, $$delegatedProperties[8]);
    }

    private final CardView getImageCardView() {
        return (CardView) this.imageCardView.getValue(this, $$delegatedProperties[9]);
    }

    private final ShareButtonView getShareButtonView() {
        return (ShareButtonView) this.shareButtonViewArticle.getValue(this, $$delegatedProperties[11]);
    }

    private final TextView getTextDateView() {
        return (TextView) this.textDate.getValue(this, $$delegatedProperties[6]);
    }

    @Override
    public View getContentView() {
        return (View) this.viewError.getValue(this, $$delegatedProperties[4]);
    }

    @Override
    public Toolbar getToolbar() {
        return (Toolbar) this.toolbar.getValue(this, $$delegatedProperties[5]);
    }

    @Override
    public LinearLayout getEmptyView() {
        return (LinearLayout) this.viewData.getValue(this, $$delegatedProperties[0]);
    }

    @Override
    public TextView getMessageView() {
        return (TextView) this.textViewErrorMessage.getValue(this, $$delegatedProperties[1]);
    }

    @Override
    public View getLoadingView() {
        return (View) this.viewLoading.getValue(this, $$delegatedProperties[3]);
    }

}
