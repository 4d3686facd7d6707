/*
 * Shows a screen where the user picks a star rating for an order and submits it, finishing with
 * RESULT_OK once the submission succeeds. onCreate sets the layout, injects the presenter,
 * attaches itself as the view, wires the star clicks and sets up the toolbar. Each star click goes
 * to the presenter's updateRating, which calls back into enableSubmit or disableSubmit and then
 * showRating. showRating redraws the stars and label, and rebinds the submit button so it sends
 * that rating with the order id, read lazily from the launching intent. Views are read through
 * ViewBindings delegates, each paired with its entry in the properties array.
 */
package ru.cynetro.foodle.ui.review;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import foodle.platform.gdjx.R;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.Arrays;

import ru.cynetro.foodle.model.Rating;
import ru.cynetro.foodle.di.ActivityInjector;
import ru.cynetro.foodle.base.BaseActivity;
import ru.cynetro.foodle.ui.common.ToolbarHost;
import ru.cynetro.foodle.util.ViewBindings;
import ru.cynetro.foodle.util.ViewExtensionsKt;

public final class ReviewActivity extends BaseActivity implements ToolbarHost, ReviewView {

  /**
   * Launcher has no state, so this one shared instance serves both for building launch intents and
   * for reading the request code.
   */
  public static final Launcher LAUNCHER;

  static {
    LAUNCHER = new Launcher(null);
  }

  /**
   * Exposed through getRequestCode and Launcher.requestCode so that launching code and result
   * handling use the same value.
   */
  private static final int REQUEST_CODE = 1;

  /**
   * Property descriptors passed as the second argument to each delegate's getValue. The getters
   * below pick entries by position: 0 toolbar, 1 viewError, 2 viewLoading, 3 buttonRetry, 4
   * textViewErrorMessage, 5 viewData, 6 to 10 the one- to five-star images, 11 textViewRating, 12
   * buttonExportContinue. Reordering or inserting an entry shifts every later index.
   */
  static final KProperty[] properties = {Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(ReviewActivity.class, "toolbar",
      "getToolbar()Landroidx/appcompat/widget/Toolbar;", 0)),
      Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(ReviewActivity.class, "viewError", "getViewError()Landroid/view/View;", 0)),
      Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(ReviewActivity.class, "viewLoading", "getViewLoading()Landroid/view/View;", 0)),
      Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(ReviewActivity.class, "buttonRetry", "getButtonRetry()Landroid/widget/Button;",
          0)),
      Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(ReviewActivity.class, "textViewErrorMessage",
          "getTextViewErrorMessage()Landroid/widget/TextView;", 0)),
      Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(ReviewActivity.class, "viewData", "getViewData()Landroid/view/View;", 0)),
      Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(ReviewActivity.class, "imageViewReviewOneStar",
          "getImageViewReviewOneStar()Landroid/widget/ImageView;", 0)),
      Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(ReviewActivity.class, "imageViewReviewTwoStar",
          "getImageViewReviewTwoStar()Landroid/widget/ImageView;", 0)),
      Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(ReviewActivity.class, "imageViewReviewThreeStar",
          "getImageViewReviewThreeStar()Landroid/widget/ImageView;", 0)),
      Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(ReviewActivity.class, "imageViewReviewFourStar",
          "getImageViewReviewFourStar()Landroid/widget/ImageView;", 0)),
      Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(ReviewActivity.class, "imageViewReviewFiveStar",
          "getImageViewReviewFiveStar()Landroid/widget/ImageView;", 0)),
      Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(ReviewActivity.class, "textViewRating", "getTextViewRating()Landroid/widget/TextView;",0)),
      Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(ReviewActivity.class, "buttonExportContinue",
          "getButtonExportContinue()Landroid/widget/Button;", 0))};

  /**
   * Launcher.createIntent writes the order id under this key and OrderIdProvider reads it back, so
   * both sides use the same constant.
   */
  private static final String EXTRA_ORDER_ID = "ru.cynetro.foodle.extras.orderId";

  /**
   * Public so ReviewActivityMembersInjector can assign it. It stays null until injection runs in
   * onCreate.
   */
  public ReviewPresenter presenter;

  /**
   * OrderIdProvider runs on the first getOrderId call, and the result is then cached for the life
   * of this activity.
   */
  private final Lazy orderId = kotlin.LazyKt.lazy(new OrderIdProvider());

  /**
   * Each delegate ties a field to an R.id in the layout set in onCreate. The matching getter reads
   * it with its properties entry.
   */
  private final ReadOnlyProperty toolbar = ViewBindings.bindView(this, R.id.toolbar);
  private final ReadOnlyProperty viewError = ViewBindings.bindView(this, R.id.viewError);
  private final ReadOnlyProperty viewLoading = ViewBindings.bindView(this, R.id.viewLoading);
  private final ReadOnlyProperty buttonRetry = ViewBindings.bindView(this, R.id.buttonRetry);
  private final ReadOnlyProperty textViewErrorMessage = ViewBindings.bindView(this, R.id.textViewErrorMessage);
  private final ReadOnlyProperty viewData = ViewBindings.bindView(this, R.id.viewData);
  private final ReadOnlyProperty imageViewReviewOneStar =
      ViewBindings.bindView(this, R.id.imageViewReviewOneStar);
  private final ReadOnlyProperty imageViewReviewTwoStar =
      ViewBindings.bindView(this, R.id.imageViewReviewTwoStar);
  private final ReadOnlyProperty imageViewReviewThreeStar =
      ViewBindings.bindView(this, R.id.imageViewReviewThreeStar);
  private final ReadOnlyProperty imageViewReviewFourStar =
      ViewBindings.bindView(this, R.id.imageViewReviewFourStar);
  private final ReadOnlyProperty imageViewReviewFiveStar =
      ViewBindings.bindView(this, R.id.imageViewReviewFiveStar);
  private final ReadOnlyProperty textViewRating = ViewBindings.bindView(this, R.id.textViewRating);
  private final ReadOnlyProperty buttonExportContinue =
      ViewBindings.bindView(this, R.id.buttonExportContinue);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be in place before bindRatingClicks, because its initial updateRating call
    // comes straight back into showRating, which touches the star and text views.
    setContentView(R.layout.activity_review);
    // Injection is the only place in onCreate that sets presenter, and attachView on the next line
    // needs it set.
    ActivityInjector activityInjector = getComponent();
    if (activityInjector != null) {
      activityInjector.injectReviewActivity(this);
    }
    // Attaching first lets the updateRating call in bindRatingClicks find a view to call back
    // into.
    presenter.attachView(this);
    bindRatingClicks();
    setupToolbar();
  }

  @Override
  protected void onDestroy() {
    // Detaches before the superclass teardown, mirroring attachView in onCreate.
    presenter.detachView();
    super.onDestroy();
  }

  /**
   * Click listeners go through this getter rather than the field. A missing injection then shows
   * up as an uninitialized-property exception naming "presenter".
   */
  public final ReviewPresenter getPresenter() {
    ReviewPresenter presenter = this.presenter;
    // the presenter is injected in onCreate; fail loudly if it is used before that
    if (presenter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("presenter");
      throw null;
    }
    return presenter;
  }

  @Override
  public void enableSubmit() {
    getButtonExportContinue().setEnabled(true);
  }

  /**
   * Called by the presenter after every rating change. The text, the submit action and the star
   * images all follow the same rating.
   */
  @Override
  public void showRating(Rating rating) {
    Intrinsics.checkNotNullParameter(rating, "rating");
    String format = getString(R.string.review_rating_text);
    Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.review_rating_text)");
    // The format receives the rating value twice, so the string resource can use it at two
    // positions. For example, a value of 3 fills both placeholders with 3.
    String text = String.format(format,
        Arrays.copyOf(new Object[]{rating.getValue(), rating.getValue()}, 2));
    Intrinsics.checkNotNullExpressionValue(text, "java.lang.String.format(format, *args)");
    getTextViewRating().setText(text);
    // The listener is replaced on every call, so the button always submits the most recently shown
    // rating. The order id is read at click time from the cached lazy value.
    getButtonExportContinue().setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        ReviewPresenter presenter = ReviewActivity.this.getPresenter();
        Rating selected = rating;
        String orderId = ReviewActivity.this
            .getOrderId();
        Intrinsics.checkNotNullExpressionValue(orderId, "orderId");
        presenter.submitReview(selected, orderId);
      }
    });
    // All five stars are reset to off first, so lowering the rating clears stars that were lit
    // before.
    getImageViewReviewOneStar().setImageResource(R.drawable.ic_off_star);
    getImageViewReviewTwoStar().setImageResource(R.drawable.ic_off_star);
    getImageViewReviewThreeStar().setImageResource(R.drawable.ic_off_star);
    getImageViewReviewFourStar().setImageResource(R.drawable.ic_off_star);
    getImageViewReviewFiveStar().setImageResource(R.drawable.ic_off_star);
    // Each star lights when the value exceeds that of the rating one step below it. For example, a
    // value above ONE_STAR's but not TWO_STARS' passes only the first two checks, which lights
    // stars one and two.
    if (rating.getValue() > Rating.ZERO_STAR.getValue()) {
      getImageViewReviewOneStar().setImageResource(R.drawable.ic_review_star);
    }
    if (rating.getValue() > Rating.ONE_STAR.getValue()) {
      getImageViewReviewTwoStar().setImageResource(R.drawable.ic_review_star);
    }
    if (rating.getValue() > Rating.TWO_STARS.getValue()) {
      getImageViewReviewThreeStar().setImageResource(R.drawable.ic_review_star);
    }
    if (rating.getValue() > Rating.THREE_STARS.getValue()) {
      getImageViewReviewFourStar().setImageResource(R.drawable.ic_review_star);
    }
    if (rating.getValue() > Rating.FOUR_STARS.getValue()) {
      getImageViewReviewFiveStar().setImageResource(R.drawable.ic_review_star);
    }
  }

  @Override
  public void onReviewSubmitted() {
    // The empty intent carries no data. The starting activity only learns from RESULT_OK that the
    // review went through, and onBackPressed then closes this screen.
    setResult(RESULT_OK, new Intent());
    onBackPressed();
  }

  @Override
  public void disableSubmit() {
    getButtonExportContinue().setEnabled(false);
  }

  @Override
  public void showContent() {
    ViewExtensionsKt.hide(getViewLoading());
    ViewExtensionsKt.show(getViewData());
  }

  /**
   * Called by the presenter when a submission starts. It forwards through ReviewView.Defaults to
   * StatefulView's default hideEmpty.
   */
  @Override
  public void hideEmpty() {
    ReviewView.Defaults.applyDefaults(this);
  }

  @Override
  public void showError(String message) {
    // The message is handed to the showMessage extension with the submit button as the view to
    // show it from.
    ViewExtensionsKt.showMessage(getButtonExportContinue(), message);
  }

  /**
   * Starting at ZERO_STAR makes the presenter disable submit and draw every star off before any
   * click. Each star then reports its own fixed rating, so tapping the same star twice resends the
   * same rating.
   */
  private void bindRatingClicks() {
    presenter.updateRating(Rating.ZERO_STAR);
    getImageViewReviewOneStar().setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        ReviewActivity.this.getPresenter().updateRating(Rating.ONE_STAR);
      }
    });
    getImageViewReviewTwoStar().setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        ReviewActivity.this.getPresenter().updateRating(Rating.TWO_STARS);
      }
    });
    getImageViewReviewThreeStar().setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        ReviewActivity.this.getPresenter().updateRating(Rating.THREE_STARS);
      }
    });
    getImageViewReviewFourStar().setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        ReviewActivity.this.getPresenter().updateRating(Rating.FOUR_STARS);
      }
    });
    getImageViewReviewFiveStar().setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        ReviewActivity.this.getPresenter().updateRating(Rating.FIVE_STAR);
      }
    });
  }

  /**
   * The title and back-arrow icon are set through ToolbarHost, and NavigateBackAction wraps
   * onBackPressed as the Function0 that the toolbar's navigation click runs.
   */
  private void setupToolbar() {
    getToolbar().setTitle(getString(R.string.review_toolbar_title));
    setNavigationIcon(NavigationIcon.BLACK_ARROW);

    final class NavigateBackAction extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
      @Override
      public Unit invoke() {
        e();
        return Unit.INSTANCE;
      }

      public final void e() {
        onBackPressed();
      }

      NavigateBackAction() {
        super(0);
      }
    }
    setNavigationClick(new NavigateBackAction());
  }

  /**
   * After the null check, this forwards to ToolbarHost's default implementation, which is given
   * this activity and the action.
   */
  public void setNavigationClick(kotlin.jvm.functions.Function0<Unit> onNavigationClick) {
    Intrinsics.checkNotNullParameter(onNavigationClick, "onNavigationClick");
    ToolbarHost.DefaultImpls.setNavigationClick(this, onNavigationClick);
  }

  public void setNavigationIcon(NavigationIcon icon) {
    Intrinsics.checkNotNullParameter(icon, "icon");
    ToolbarHost.DefaultImpls.setNavigationIcon(this, icon);
  }

  /**
   * Each private getter casts its delegate's value to the widget type and must use the index
   * matching its field in properties.
   */
  private Button getButtonExportContinue() {
    return (Button) buttonExportContinue
        .getValue(this, ReviewActivity.properties[12]);
  }

  private ImageView getImageViewReviewFiveStar() {
    return (ImageView) imageViewReviewFiveStar
        .getValue(this, ReviewActivity.properties[10]);
  }

  private ImageView getImageViewReviewFourStar() {
    return (ImageView) imageViewReviewFourStar
        .getValue(this, ReviewActivity.properties[9]);
  }

  private ImageView getImageViewReviewOneStar() {
    return (ImageView) imageViewReviewOneStar
        .getValue(this, ReviewActivity.properties[6]);
  }

  private ImageView getImageViewReviewThreeStar() {
    return (ImageView) imageViewReviewThreeStar
        .getValue(this, ReviewActivity.properties[8]);
  }

  private ImageView getImageViewReviewTwoStar() {
    return (ImageView) imageViewReviewTwoStar
        .getValue(this, ReviewActivity.properties[7]);
  }

  /**
   * Returns the lazily cached value, which may be null if the extra was absent.
   */
  private String getOrderId() {
    return (String) orderId.getValue();
  }

  private TextView getTextViewRating() {
    return (TextView) textViewRating.getValue(this, ReviewActivity.properties[11]);
  }

  /**
   * These overrides give the shared interface defaults access to this screen's error, data,
   * loading and message views.
   */
  @Override
  public View getViewError() {
    return (View) viewError.getValue(this, ReviewActivity.properties[1]);
  }

  @Override
  public Toolbar getToolbar() {
    return (Toolbar) toolbar.getValue(this, ReviewActivity.properties[0]);
  }

  @Override
  public View getViewData() {
    return (View) viewData.getValue(this, ReviewActivity.properties[5]);
  }

  @Override
  public TextView getTextViewErrorMessage() {
    return (TextView) textViewErrorMessage.getValue(this, ReviewActivity.properties[4]);
  }

  @Override
  public View getViewLoading() {
    return (View) viewLoading.getValue(this, ReviewActivity.properties[2]);
  }

  /**
   * Builds the intent that starts this screen with its required order id. Its request code comes
   * from the same REQUEST_CODE constant.
   */
  public static final class Launcher {

    public final Intent createIntent(Context context, String orderId) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(orderId, "orderId");
      Intent intent = new Intent(context, ReviewActivity.class);
      intent.putExtra(ReviewActivity.getEXTRA_ORDER_ID(), orderId);
      return intent;
    }

    public final int requestCode() {
      return ReviewActivity.getRequestCode();
    }

    private Launcher() {
    }

    /**
     * The static initializer calls this with null. The marker argument is ignored and only selects
     * this overload.
     */
    public Launcher(kotlin.jvm.internal.DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }

  /**
   * An inner class, so it reads getIntent from the activity at the moment the lazy value is first
   * needed.
   */
  final class OrderIdProvider extends Lambda<String> implements kotlin.jvm.functions.Function0<String> {
    @Override
    public final String invoke() {
      Intent intent = ReviewActivity.this.getIntent();
      Intrinsics.checkNotNullExpressionValue(intent, "intent");
      // If the intent has no extras, getExtras() is null and this call throws. If only the key is
      // missing, getString returns null and the submit click later fails its not-null check on the
      // order id.
      return intent.getExtras().getString(ReviewActivity.getEXTRA_ORDER_ID());
    }

    OrderIdProvider() {
      super(0);
    }
  }

  /**
   * Static access to the private getOrderId, returning the same cached id.
   */
  public static final String orderIdOf(ReviewActivity activity) {
    return activity.getOrderId();
  }

  public static final int getRequestCode() {
    return REQUEST_CODE;
  }

  public static final String getEXTRA_ORDER_ID() {
    return EXTRA_ORDER_ID;
  }


}
