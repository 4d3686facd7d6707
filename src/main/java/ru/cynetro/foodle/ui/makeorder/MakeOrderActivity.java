/*
 * Runs the order screen. On creation it reads seven order fields from the launching intent,
 * attaches the injected presenter and asks it to create the order. It then serves as the
 * presenter's view: most callbacks show one result panel (approved, rejected, paid, payment error
 * or save email) and hide the rest, while others leave for the map, cart, restaurant list or
 * payment page. Views resolve through read-only delegates indexed into a static array of property
 * references, and the intent extras, exit dialog and permission helper are built lazily. Lifecycle
 * callbacks forward to the presenter, and a successful payment result asks it to show loading.
 */
package ru.cynetro.foodle.ui.makeorder;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import foodle.platform.gdjx.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.joda.time.LocalDate;

import ru.cynetro.foodle.model.Order;
import ru.cynetro.foodle.di.ActivityInjector;
import ru.cynetro.foodle.base.BaseActivity;
import ru.cynetro.foodle.ui.cart.CartActivity;
import ru.cynetro.foodle.ui.common.ToolbarHost;
import ru.cynetro.foodle.ui.common.ToolbarHost.NavigationIcon;
import ru.cynetro.foodle.ui.makeorder.payment.PaymentActivity;
import ru.cynetro.foodle.ui.map.MapActivity;
import ru.cynetro.foodle.ui.restaurantslist.RestaurantsListActivity;
import ru.cynetro.foodle.util.ViewBindings;
import ru.cynetro.foodle.util.ViewExtensionsKt;

public final class MakeOrderActivity extends BaseActivity implements MakeOrderView, ToolbarHost {
    /**
     * Each ReadOnlyProperty field holds a view binding made in the constructor. Its getter
     * resolves it by passing the $$delegatedProperties entry at a fixed index, so field, getter
     * index and array entry must stay in step.
     */
    private final kotlin.properties.ReadOnlyProperty errorMessageView;

    private final kotlin.properties.ReadOnlyProperty dataView;

    private final kotlin.properties.ReadOnlyProperty retryButton;

    private final kotlin.properties.ReadOnlyProperty loadingView;

    private final kotlin.properties.ReadOnlyProperty errorView;

    private final kotlin.properties.ReadOnlyProperty orderApprovedView;

    private final kotlin.properties.ReadOnlyProperty payButton;

    private final kotlin.properties.ReadOnlyProperty orderRejectedView;

    private final kotlin.properties.ReadOnlyProperty orderRejectedReasonView;

    private final kotlin.properties.ReadOnlyProperty orderPayedView;

    private final kotlin.properties.ReadOnlyProperty orderPayedTitleView;

    private final kotlin.properties.ReadOnlyProperty orderPayedDescriptionView;

    private final kotlin.properties.ReadOnlyProperty shareButton;

    private final kotlin.properties.ReadOnlyProperty foregroundShareButton;

    private final kotlin.properties.ReadOnlyProperty payErrorView;

    private final kotlin.properties.ReadOnlyProperty paymentFailedReasonView;

    private final kotlin.properties.ReadOnlyProperty chooseAnotherPaymentButton;

    private final kotlin.properties.ReadOnlyProperty saveEmailView;

    private final kotlin.properties.ReadOnlyProperty emailEditText;

    private final kotlin.properties.ReadOnlyProperty saveEmailButton;

    private final kotlin.properties.ReadOnlyProperty editOrderButton;

    /**
     * Each String Lazy reads one intent extra the first time its getter runs and caches it; a
     * missing key yields an empty string.
     */
    private final kotlin.Lazy orderType$delegate;

    private final kotlin.Lazy name$delegate;

    private final kotlin.Lazy persons$delegate;

    private final kotlin.Lazy visitAt$delegate;

    private final kotlin.Lazy comment$delegate;

    private final kotlin.Lazy orderId$delegate;

    private final kotlin.Lazy tableNumber$delegate;

    /**
     * Built on first use, so showSuccess and onDestroy share one dialog instance.
     */
    private final kotlin.Lazy exitDialog$delegate;

    /**
     * Holds the RxPermissions helper bound to this activity; only showEmptyState reads it.
     */
    private final kotlin.Lazy progressDialog$delegate;
    private final kotlin.properties.ReadOnlyProperty toolbar;
    /**
     * Filled by injection in onCreate. Each read in this class throws
     * UninitializedPropertyAccessException while it is still null.
     */
    public MakeOrderPresenter presenter;

    /**
     * Static accessors like this let the anonymous click listeners in onCreate reach the private
     * lazy extras and the email field.
     */
    public static final String commentOf(MakeOrderActivity makeOrderActivity) {
        return makeOrderActivity.getComment();
    }

    /**
     * Extra-key getters expose the keys a caller must use to put the seven order values into the
     * launching intent.
     */
    public static final String getCommentExtraKey() {
        return commentKey;
    }

    public static final String getNameExtraKey() {
        return nameKey;
    }

    public static final String getOrderIdExtraKey() {
        return orderIdKey;
    }

    public static final String getOrderTypeExtraKey() {
        return orderTypeKey;
    }

    public static final String getPersonsExtraKey() {
        return personsKey;
    }

    public static final String getTableNumberExtraKey() {
        return tableNumberKey;
    }

    public static final String getVisitAtExtraKey() {
        return visitAtKey;
    }

    public static final EditText emailEditTextOf(MakeOrderActivity makeOrderActivity) {
        return makeOrderActivity.getEmailEditText();
    }

    public static final String nameOf(MakeOrderActivity makeOrderActivity) {
        return makeOrderActivity.getName();
    }

    public static final String orderIdOf(MakeOrderActivity makeOrderActivity) {
        return makeOrderActivity.getOrderId();
    }

    public static final String orderTypeOf(MakeOrderActivity makeOrderActivity) {
        return makeOrderActivity.getOrderType();
    }

    public static final String personsOf(MakeOrderActivity makeOrderActivity) {
        return makeOrderActivity.getPersons();
    }

    public static final String tableNumberOf(MakeOrderActivity makeOrderActivity) {
        return makeOrderActivity.getTableNumber();
    }

    public static final String visitAtOf(MakeOrderActivity makeOrderActivity) {
        return makeOrderActivity.getVisitAt();
    }

    /**
     * Hides only the retry button and changes no panel or navigation icon.
     */
    @Override
    public void clearCart() {
        ViewExtensionsKt.hide(getRetryButton());
    }

    @Override
    public void close() {
        // onBackPressed never calls finish itself, so this is the view's path to ending the
        // screen.
        finish();
    }

    @Override
    public void finishScreen() {
        // Shows the approved panel alone, hiding loading, data, error and the other result panels,
        // then sets the white arrow icon.
        ViewExtensionsKt.hide(getLoadingView());
        ViewExtensionsKt.hide(getEmptyView());
        ViewExtensionsKt.hide(getContentView());
        ViewExtensionsKt.show(getOrderApprovedView());
        ViewExtensionsKt.hide(getOrderRejectedView());
        ViewExtensionsKt.hide(getOrderPayedView());
        ViewExtensionsKt.hide(getPayErrorView());
        ViewExtensionsKt.hide(getSaveEmailView());
        setNavigationIcon(NavigationIcon.WHITE_ARROW);
    }

    @Override
    public void hideLoading() {
        // The interface default runs first. After it, every result panel is hidden and the data
        // view is shown, so the data view ends up visible.
        MakeOrderView.super.hideLoading();
        ViewExtensionsKt.hide(getOrderApprovedView());
        ViewExtensionsKt.hide(getOrderRejectedView());
        ViewExtensionsKt.hide(getOrderPayedView());
        ViewExtensionsKt.hide(getPayErrorView());
        ViewExtensionsKt.hide(getSaveEmailView());
        ViewExtensionsKt.show(getEmptyView());
        setNavigationIcon(NavigationIcon.WHITE_ARROW);
    }

    @Override
    public void openMap() {
        Intent intent = MapActivity.Companion.createIntent(this);
        // setFlags(0) replaces whatever flags the factory set, so the map starts with no intent
        // flags; this activity keeps running underneath.
        intent.setFlags(0);
        startActivity(intent);
    }

    @Override
    public void refreshOrder() {
        // Shows only the save-email panel. Unlike the other panel switches, it leaves the
        // navigation icon unchanged.
        ViewExtensionsKt.hide(getLoadingView());
        ViewExtensionsKt.hide(getEmptyView());
        ViewExtensionsKt.hide(getContentView());
        ViewExtensionsKt.hide(getOrderApprovedView());
        ViewExtensionsKt.hide(getOrderRejectedView());
        ViewExtensionsKt.hide(getOrderPayedView());
        ViewExtensionsKt.hide(getPayErrorView());
        ViewExtensionsKt.show(getSaveEmailView());
    }

    @Override
    public void registerReceiver(BroadcastReceiver broadcastReceiver) {
        Intrinsics.checkNotNullParameter(broadcastReceiver, "broadcastReceiver");
        // This calls Context's two-argument overload, not this method again. Only broadcasts
        // carrying exactly this action reach the receiver.
        registerReceiver(broadcastReceiver, new IntentFilter("ru.cynetro.foodle.messaging.ORDER"));
    }

    @Override
    public void hideEmpty() {
        // After the interface default, it hides every result panel without showing one and sets
        // the black cross icon.
        MakeOrderView.super.hideEmpty();
        ViewExtensionsKt.hide(getOrderApprovedView());
        ViewExtensionsKt.hide(getOrderRejectedView());
        ViewExtensionsKt.hide(getOrderPayedView());
        ViewExtensionsKt.hide(getPayErrorView());
        ViewExtensionsKt.hide(getSaveEmailView());
        setNavigationIcon(NavigationIcon.BLACK_CROSS);
    }

    @Override
    public void showDeliveryAddress(String error) {
        Intrinsics.checkNotNullParameter(error, "error");
        // Shows the text as a snackbar anchored on the toolbar; no panel changes.
        ViewExtensionsKt.showSnackbar(getToolbar(), error);
    }

    @Override
    public void showEmptyCart() {
        // Opens the cart screen with flags cleared, without finishing this activity.
        Intent intent = CartActivity.Companion.createIntent(this);
        intent.setFlags(0);
        Unit unit = Unit.INSTANCE;
        startActivity(intent);
    }

    @Override
    public void showEmptyState() {
        // Requests both storage permissions through the lazily built RxPermissions helper. The
        // observable emits true only if every requested permission is granted.
        Observable permissions = getProgressDialog().request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        MakeOrderPresenter makeOrderPresenter = this.presenter;
        if (makeOrderPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        // The Boolean result is routed to presenter.onExternalStoragePermissionResult through the
        // function reference wrapped in FunctionConsumer.
        ExternalStoragePermissionHandler handler = new ExternalStoragePermissionHandler(makeOrderPresenter);
        permissions.subscribe(new FunctionConsumer(handler));
    }

    @Override
    public void showError(String reason) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        // Shows the rejected panel with the reason set verbatim; showStatus instead wraps it in
        // the reject-reason template.
        ViewExtensionsKt.hide(getLoadingView());
        ViewExtensionsKt.hide(getEmptyView());
        ViewExtensionsKt.hide(getContentView());
        ViewExtensionsKt.hide(getOrderApprovedView());
        ViewExtensionsKt.show(getOrderRejectedView());
        ViewExtensionsKt.hide(getOrderPayedView());
        ViewExtensionsKt.hide(getPayErrorView());
        ViewExtensionsKt.hide(getSaveEmailView());
        setNavigationIcon(NavigationIcon.BLACK_CROSS);
        getOrderRejectedReasonView().setText(reason);
    }

    @Override
    public void showMessage(String message) {
        MakeOrderView.super.showMessage(message);
    }

    @Override
    public void shareOrder(String restaurantName) {
        try {
            Intrinsics.checkNotNullParameter(restaurantName, "restaurantName");
            // The current title is kept so it can be restored after the snapshot. While the image
            // is captured, the title shows the template without the order number.
            CharSequence text = getOrderPayedTitleView().getText();
            getOrderPayedTitleView().setText(getString(R.string.making_order_payed_title_without_number));
            // Both share buttons are hidden so they are left out of the captured image. They and
            // the title are restored right after toBitmap.
            ViewExtensionsKt.hide(getShareButton());
            ViewExtensionsKt.hide(getForegroundShareButton());
            Bitmap pic = ViewExtensionsKt.toBitmap(getOrderPayedView());
            getOrderPayedTitleView().setText(text);
            ViewExtensionsKt.show(getShareButton());
            ViewExtensionsKt.show(getForegroundShareButton());
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The JPEG is compressed into memory at quality 100 and then written to a file,
            // because the share intent carries a content URI rather than a Bitmap.
            pic.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            // The millisecond timestamp gives each share its own file, named
            // share_image_<millis>.jpg.
            String fileName = "share_image_" + System.currentTimeMillis() + ".jpg";
            File sharedFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
            sharedFile.createNewFile();
            new FileOutputStream(sharedFile).write(bos.toByteArray());
            String string = getString(R.string.making_order_share_text);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.making_order_share_text)");
            // The restaurant name is the single argument of the share text template.
            String shareText = String.format(string, Arrays.copyOf(new Object[]{restaurantName}, 1));
            Intrinsics.checkNotNullExpressionValue(shareText, "java.lang.String.format(format, *args)");
            Intent share = new Intent("android.intent.action.SEND");
            share.putExtra("android.intent.extra.TEXT", shareText);
            share.setType("image/jpeg");
            // FileProvider turns the file into a content URI. The authority must match a provider
            // declared for this app whose paths cover the external pictures directory; otherwise
            // getUriForFile throws IllegalArgumentException.
            Uri photoURI = FileProvider.getUriForFile(this, "ru.cynetro.foodle", sharedFile);
            share.putExtra("android.intent.extra.STREAM", photoURI);
            // A chooser lets the user pick the target app for the text plus the JPEG stream.
            startActivity(Intent.createChooser(share, "Share Image"));
        } catch (Throwable thrown) {
            // Any failure, including an IOException from creating or writing the file, propagates
            // unchanged and unchecked. rethrow always throws, so the outer throw never completes.
            throw rethrow(thrown);
        }
    }

    @Override
    public void showOrder(Order order) {
        Intrinsics.checkNotNullParameter(order, "order");
        // Shows the paid panel alone with the white cross icon, then fills in its title and
        // description.
        ViewExtensionsKt.hide(getLoadingView());
        ViewExtensionsKt.hide(getEmptyView());
        ViewExtensionsKt.hide(getContentView());
        ViewExtensionsKt.hide(getOrderApprovedView());
        ViewExtensionsKt.hide(getOrderRejectedView());
        ViewExtensionsKt.show(getOrderPayedView());
        ViewExtensionsKt.hide(getPayErrorView());
        ViewExtensionsKt.hide(getSaveEmailView());
        setNavigationIcon(NavigationIcon.WHITE_CROSS);
        TextView textView = getOrderPayedTitleView();
        String string = getString(R.string.making_order_payed_title);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.making_order_payed_title)");
        // The order number is the single argument of the paid-title template; shareOrder later
        // swaps this title out for a moment.
        String orderNumber = String.format(string, Arrays.copyOf(new Object[]{order.getOrderNumber()}, 1));
        Intrinsics.checkNotNullExpressionValue(orderNumber, "java.lang.String.format(format, *args)");
        textView.setText(orderNumber);
        String time;
        // A visit dated today, by the device's default zone, uses the time-only template: a 19:30
        // visit fills the placeholder with 19:30. Any other day prints the date as dd.MM.yyyy,
        // then the time as HH:mm.
        if (Intrinsics.areEqual(order.getVisitAt().toLocalDate(), new LocalDate())) {
            String todayPlaceholder = getString(R.string.making_order_time_placeholder);
            Intrinsics.checkNotNullExpressionValue(todayPlaceholder, "todayPlaceholder");
            time = String.format(todayPlaceholder, Arrays.copyOf(new Object[]{order.getVisitAt().toString("HH:mm")}, 1));
            Intrinsics.checkNotNullExpressionValue(time, "java.lang.String.format(format, *args)");
        } else {
            time = order.getVisitAt().toString("dd.MM.yyyy \u0432" + " HH:mm");
        }
        TextView textView2 = getOrderPayedDescriptionView();
        String string2 = getString(R.string.making_order_payed_description);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.making_order_payed_description)");
        // The description template takes three arguments in this order: formatted time, restaurant
        // name, restaurant address.
        String description = String.format(string2, Arrays.copyOf(new Object[]{time, order.getRestaurant().getName(), order.getRestaurant().getAddress()}, 3));
        Intrinsics.checkNotNullExpressionValue(description, "java.lang.String.format(format, *args)");
        textView2.setText(description);
    }

    @Override
    public void showPrice(String reason) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        // Shows the payment-error panel alone with the black cross, and writes the reason into the
        // failure-reason text view.
        ViewExtensionsKt.hide(getLoadingView());
        ViewExtensionsKt.hide(getEmptyView());
        ViewExtensionsKt.hide(getContentView());
        ViewExtensionsKt.hide(getOrderApprovedView());
        ViewExtensionsKt.hide(getOrderRejectedView());
        ViewExtensionsKt.hide(getOrderPayedView());
        ViewExtensionsKt.show(getPayErrorView());
        ViewExtensionsKt.hide(getSaveEmailView());
        setNavigationIcon(NavigationIcon.BLACK_CROSS);
        getPaymentFailedReasonView().setText(reason);
    }

    @Override
    public void showProgress() {
        // Opens the restaurant list with a new default FilterResult and cleared intent flags; this
        // activity is not finished.
        Intent intent = RestaurantsListActivity.Companion.createIntent(this, new ru.cynetro.foodle.model.FilterResult());
        intent.setFlags(0);
        startActivity(intent);
    }

    @Override
    public void showRetry() {
        // Ends with the same panels as hideLoading (data view shown, every result panel hidden,
        // white arrow) but skips the interface default. It also hides the loading and content
        // views directly.
        ViewExtensionsKt.show(getEmptyView());
        ViewExtensionsKt.hide(getLoadingView());
        ViewExtensionsKt.hide(getContentView());
        ViewExtensionsKt.hide(getOrderApprovedView());
        ViewExtensionsKt.hide(getOrderRejectedView());
        ViewExtensionsKt.hide(getOrderPayedView());
        ViewExtensionsKt.hide(getPayErrorView());
        ViewExtensionsKt.hide(getSaveEmailView());
        setNavigationIcon(NavigationIcon.WHITE_ARROW);
    }

    @Override
    public void showStatus(String reason) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        ViewExtensionsKt.hide(getLoadingView());
        ViewExtensionsKt.hide(getEmptyView());
        ViewExtensionsKt.hide(getContentView());
        ViewExtensionsKt.hide(getOrderApprovedView());
        ViewExtensionsKt.show(getOrderRejectedView());
        ViewExtensionsKt.hide(getOrderPayedView());
        ViewExtensionsKt.hide(getPayErrorView());
        ViewExtensionsKt.hide(getSaveEmailView());
        setNavigationIcon(NavigationIcon.BLACK_CROSS);
        // Unlike showError, the reason is wrapped as the single argument of the reject-reason
        // template before it is displayed.
        TextView textView = getOrderRejectedReasonView();
        String string = getString(R.string.making_order_reject_reason);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.making_order_reject_reason)");
        String format = String.format(string, Arrays.copyOf(new Object[]{reason}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        textView.setText(format);
    }

    @Override
    public void showSuccess() {
        // Shows the lazily built exit dialog. Its positive button asks the presenter to
        // refreshOrder and then dismisses; its negative button only dismisses.
        getExitDialog().show();
    }

    @Override
    public void showTitle(String paymentUrl) {
        Intrinsics.checkNotNullParameter(paymentUrl, "paymentUrl");
        // Starts the payment screen with the URL under request code 156; onActivityResult reacts
        // only to that code with RESULT_OK.
        startActivityForResult(PaymentActivity.Companion.createIntent(this, paymentUrl), paymentRequestCode);
    }

    @Override
    public void removeReceiver(BroadcastReceiver broadcastReceiver) {
        Intrinsics.checkNotNullParameter(broadcastReceiver, "broadcastReceiver");
    }

    /**
     * No extra is read here: each reader runs on the first getter call, once the activity has its
     * intent.
     */
    public MakeOrderActivity() {

        // Each binding ties a field to a layout id. The getters rename some of them:
        // getContentView reads the viewError binding and getEmptyView reads the viewData binding.
        this.toolbar = ViewBindings.bindView(this, R.id.toolbar);
        this.errorMessageView = ViewBindings.bindView(this, R.id.textViewErrorMessage);
        this.dataView = ViewBindings.bindView(this, R.id.viewData);
        this.retryButton = ViewBindings.bindView(this, R.id.buttonRetry);
        this.loadingView = ViewBindings.bindView(this, R.id.viewLoading);
        this.errorView = ViewBindings.bindView(this, R.id.viewError);
        this.orderApprovedView = ViewBindings.bindView(this, R.id.viewOrderApproved);
        this.payButton = ViewBindings.bindView(this, R.id.buttonPay);
        this.orderRejectedView = ViewBindings.bindView(this, R.id.viewOrderRejected);
        this.orderRejectedReasonView = ViewBindings.bindView(this, R.id.textViewOrderRejectedReason);
        this.orderPayedView = ViewBindings.bindView(this, R.id.viewOrderPayed);
        this.orderPayedTitleView = ViewBindings.bindView(this, R.id.textViewOrderPayedTitle);
        this.orderPayedDescriptionView = ViewBindings.bindView(this, R.id.textViewOrderPayedDescription);
        this.shareButton = ViewBindings.bindView(this, R.id.buttonShare);
        this.foregroundShareButton = ViewBindings.bindView(this, R.id.foregroundButtonShare);
        this.payErrorView = ViewBindings.bindView(this, R.id.viewPayError);
        this.paymentFailedReasonView = ViewBindings.bindView(this, R.id.textViewOrderPaymentFailedReason);
        this.chooseAnotherPaymentButton = ViewBindings.bindView(this, R.id.buttonChooseAnotherPaymentMethod);
        this.saveEmailView = ViewBindings.bindView(this, R.id.viewSaveEmail);
        this.emailEditText = ViewBindings.bindView(this, R.id.editTextEmail);
        this.saveEmailButton = ViewBindings.bindView(this, R.id.buttonSaveEmail);
        this.editOrderButton = ViewBindings.bindView(this, R.id.buttonOrderEditOrder);

        final class OrderTypeReader extends Lambda<String> implements Function0<String> {
            OrderTypeReader() {
                super(0);
            }

            @Override
            public final String invoke() {
                Intent intent = getIntent();
                Intrinsics.checkNotNullExpressionValue(intent, "intent");
                // getExtras must not return null, so the launching intent has to carry an extras
                // bundle. A missing or null order-type value becomes an empty string.
                String stringExtra = intent.getExtras().getString(MakeOrderActivity.getOrderTypeExtraKey());
                return stringExtra != null ? stringExtra : "";
            }
        }
        this.orderType$delegate = kotlin.LazyKt.lazy(new OrderTypeReader());

        // Same pattern as the order-type reader, here for the name. The persons, visit time,
        // comment, order id and table number readers below work alike, and all values reach
        // createOrder as unparsed strings.
        final class NameReader extends Lambda<String> implements Function0<String> {
            NameReader() {
                super(0);
            }

            @Override
            public final String invoke() {
                Intent intent = getIntent();
                Intrinsics.checkNotNullExpressionValue(intent, "intent");
                String stringExtra = intent.getExtras().getString(MakeOrderActivity.getNameExtraKey());
                return stringExtra != null ? stringExtra : "";
            }
        }
        this.name$delegate = kotlin.LazyKt.lazy(new NameReader());

        final class PersonsReader extends Lambda<String> implements Function0<String> {
            PersonsReader() {
                super(0);
            }

            @Override
            public final String invoke() {
                Intent intent = getIntent();
                Intrinsics.checkNotNullExpressionValue(intent, "intent");
                String stringExtra = intent.getExtras().getString(MakeOrderActivity.getPersonsExtraKey());
                return stringExtra != null ? stringExtra : "";
            }
        }
        this.persons$delegate = kotlin.LazyKt.lazy(new PersonsReader());

        final class VisitAtReader extends Lambda<String> implements Function0<String> {
            VisitAtReader() {
                super(0);
            }

            @Override
            public final String invoke() {
                Intent intent = getIntent();
                Intrinsics.checkNotNullExpressionValue(intent, "intent");
                String stringExtra = intent.getExtras().getString(MakeOrderActivity.getVisitAtExtraKey());
                return stringExtra != null ? stringExtra : "";
            }
        }
        this.visitAt$delegate = kotlin.LazyKt.lazy(new VisitAtReader());

        final class CommentReader extends Lambda<String> implements Function0<String> {
            CommentReader() {
                super(0);
            }

            @Override
            public final String invoke() {
                Intent intent = getIntent();
                Intrinsics.checkNotNullExpressionValue(intent, "intent");
                String stringExtra = intent.getExtras().getString(MakeOrderActivity.getCommentExtraKey());
                return stringExtra != null ? stringExtra : "";
            }
        }
        this.comment$delegate = kotlin.LazyKt.lazy(new CommentReader());

        final class OrderIdReader extends Lambda<String> implements Function0<String> {
            OrderIdReader() {
                super(0);
            }

            @Override
            public final String invoke() {
                Intent intent = getIntent();
                Intrinsics.checkNotNullExpressionValue(intent, "intent");
                String stringExtra = intent.getExtras().getString(MakeOrderActivity.getOrderIdExtraKey());
                return stringExtra != null ? stringExtra : "";
            }
        }
        this.orderId$delegate = kotlin.LazyKt.lazy(new OrderIdReader());

        final class TableNumberReader extends Lambda<String> implements Function0<String> {
            TableNumberReader() {
                super(0);
            }

            @Override
            public final String invoke() {
                Intent intent = getIntent();
                Intrinsics.checkNotNullExpressionValue(intent, "intent");
                String stringExtra = intent.getExtras().getString(MakeOrderActivity.getTableNumberExtraKey());
                return stringExtra != null ? stringExtra : "";
            }
        }
        this.tableNumber$delegate = kotlin.LazyKt.lazy(new TableNumberReader());

        final class ExitDialogFactory extends Lambda<AlertDialog> implements Function0<AlertDialog> {
            ExitDialogFactory() {
                super(0);
            }

            @Override
            public final AlertDialog invoke() {
                return new AlertDialog.Builder(MakeOrderActivity.this).setTitle(MakeOrderActivity.this.getString(R.string.making_order_exit_dialog_title)).setMessage(MakeOrderActivity.this.getString(R.string.making_order_exit_dialog_message)).setPositiveButton(MakeOrderActivity.this.getString(R.string.making_order_exit_dialog_close), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // refreshOrder is requested before the dialog closes.
                        MakeOrderActivity.this.getPresenter().refreshOrder();
                        dialog.dismiss();
                    }
                }).setNegativeButton(MakeOrderActivity.this.getString(R.string.making_order_exit_dialog_cancel), DismissClickListener.INSTANCE).create();
            }
        }
        this.exitDialog$delegate = kotlin.LazyKt.lazy(new ExitDialogFactory());

        // Supplies the RxPermissions instance behind getProgressDialog, created against this
        // activity on first use.
        final class ProgressDialogFactory extends Lambda<RxPermissions> implements Function0<RxPermissions> {
            ProgressDialogFactory() {
                super(0);
            }

            @Override
            public final RxPermissions invoke() {
                return new RxPermissions(MakeOrderActivity.this);
            }
        }
        this.progressDialog$delegate = kotlin.LazyKt.lazy(new ProgressDialogFactory());
    }

    /**
     * Throws UninitializedPropertyAccessException instead of returning null if injection has not
     * run; the click listeners all go through this.
     */
    public final MakeOrderPresenter getPresenter() {
        MakeOrderPresenter makeOrderPresenter = this.presenter;
        if (makeOrderPresenter != null) {
            return makeOrderPresenter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 156 with RESULT_OK (-1) is handled here. Any other code, or a
        // cancelled payment, goes to the superclass.
        if (requestCode != paymentRequestCode || resultCode != -1) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            timber.log.Timber.d("url test");
            MakeOrderPresenter makeOrderPresenter = this.presenter;
            if (makeOrderPresenter != null) {
                // After a successful payment the presenter is asked to show loading; onResume
                // re-enables the pay button separately.
                makeOrderPresenter.showLoading();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back does not finish the activity directly; it only reports to
        // the presenter, and close() is the view's exit.
        MakeOrderPresenter makeOrderPresenter = this.presenter;
        if (makeOrderPresenter != null) {
            makeOrderPresenter.onOrderStatusChecked();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the layout inflates
        // with it.
        setTheme(R.style.AppTheme_NoActionBar_TransculentStatus);
        super.onCreate(savedInstanceState);
        // Injection fills the presenter. With no component, the presenter stays null and the next
        // check throws.
        ActivityInjector component = getComponent();
        if (component != null) {
            component.injectMakeOrderActivity(this);
        }
        setContentView(R.layout.activity_make_order);
        MakeOrderPresenter makeOrderPresenter = this.presenter;
        if (makeOrderPresenter != null) {
            // Attached first, so every later presenter call in this method runs with the view set.
            makeOrderPresenter.attachView(this);
            MakeOrderPresenter makeOrderPresenter2 = this.presenter;
            if (makeOrderPresenter2 != null) {
                makeOrderPresenter2.subscribeToOrderUpdates();
                setNavigationIcon(NavigationIcon.WHITE_ARROW);

                final class BackNavigationAction extends Lambda<Unit> implements Function0<Unit> {
                    BackNavigationAction() {
                        super(0);
                    }

                    /**
                     * The navigation click becomes a no-op before back is handled. Nothing here
                     * restores it, so later toolbar taps do nothing for the rest of this
                     * activity's life.
                     */
                    public final void navigateBack() {
                        setNavigationClick(EmptyNavigationClick.INSTANCE);
                        onBackPressed();
                    }

                    @Override
                    public Unit invoke() {
                        navigateBack();
                        return Unit.INSTANCE;
                    }
                }
                setNavigationClick(new BackNavigationAction());
                MakeOrderPresenter makeOrderPresenter3 = this.presenter;
                if (makeOrderPresenter3 != null) {
                    // The first order request passes the seven extras in a fixed order: id, type,
                    // name, persons, visit time, comment, table number. The retry button repeats
                    // exactly this call.
                    makeOrderPresenter3.createOrder(getOrderId(), getOrderType(), getName(), getPersons(), getVisitAt(), getComment(), getTableNumber());
                    getRetryButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            getPresenter().createOrder(orderIdOf(MakeOrderActivity.this), orderTypeOf(MakeOrderActivity.this), nameOf(MakeOrderActivity.this), personsOf(MakeOrderActivity.this), visitAtOf(MakeOrderActivity.this), commentOf(MakeOrderActivity.this), tableNumberOf(MakeOrderActivity.this));
                        }
                    });
                    getSaveEmailButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            // Sends the email field's current text as typed; nothing here trims or
                            // validates it.
                            getPresenter().registerWithEmail(emailEditTextOf(MakeOrderActivity.this).getText().toString());
                        }
                    });
                    getShareButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            // The share button asks the presenter for showOrderForm rather than
                            // building the image here.
                            getPresenter().showOrderForm();
                        }
                    });
                    getPayButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            getPresenter().loadPaymentForm();
                        }
                    });
                    getChooseAnotherPaymentButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            getPresenter().loadPaymentForm();
                        }
                    });
                    // Set after the earlier pay listener, so this is the one the button keeps. It
                    // disables the button on click to block repeat taps until onResume enables it
                    // again.
                    getPayButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            Intrinsics.checkNotNullExpressionValue(it, "it");
                            it.setEnabled(false);
                            getPresenter().loadPaymentForm();
                        }
                    });
                    getChooseAnotherPaymentButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            getPresenter().loadPaymentForm();
                        }
                    });
                    getEditOrderButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            // The edit-order button asks the presenter to check the payment
                            // status.
                            getPresenter().checkPaymentStatus();
                        }
                    });
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    @Override
    protected void onDestroy() {
        MakeOrderPresenter makeOrderPresenter = this.presenter;
        if (makeOrderPresenter != null) {
            // openOrderForm runs while the view is still attached; detachView follows.
            makeOrderPresenter.openOrderForm();
            MakeOrderPresenter makeOrderPresenter2 = this.presenter;
            if (makeOrderPresenter2 != null) {
                makeOrderPresenter2.detachView();
                // getExitDialog creates the dialog here if it was never built, only to check
                // isShowing. A showing dialog is dismissed before super.onDestroy so its window is
                // not leaked.
                Dialog exitDialog = getExitDialog();
                Intrinsics.checkNotNullExpressionValue(exitDialog, "exitDialog");
                if (exitDialog.isShowing()) {
                    getExitDialog().dismiss();
                }
                super.onDestroy();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MakeOrderPresenter makeOrderPresenter = this.presenter;
        if (makeOrderPresenter != null) {
            // The presenter's timer is cancelled each time the screen pauses; nothing in onResume
            // restarts it.
            makeOrderPresenter.cancelTimer();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the pay button that its click listener disabled, for example on return from
        // the payment screen.
        getPayButton().setEnabled(true);
    }

    /**
     * Request code shared by showTitle and onActivityResult to recognise the payment screen's
     * result.
     */
    private static final int paymentRequestCode = 156;
    /**
     * Intent extra keys. The getters above expose them to callers, and the lazy readers look
     * values up with them.
     */
    private static final String orderTypeKey = "ru.cynetro.foodle.extras.extraOrderType";
    private static final String nameKey = "ru.cynetro.foodle.extras.extraName";
    private static final String personsKey = "ru.cynetro.foodle.extras.extraPersons";
    private static final String visitAtKey = "ru.cynetro.foodle.extras.extraVisitAt";
    private static final String commentKey = "ru.cynetro.foodle.extras.extraComment";
    private static final String orderIdKey = "ru.cynetro.foodle.extras.extraOrderId";
    private static final String tableNumberKey = "ru.cynetro.foodle.extras.extraTableNumber";
    /**
     * Property references indexed by the view getters: getPayButton passes entry 7 and
     * getEmailEditText passes entry 19.
     */
    static final kotlin.reflect.KProperty[] $$delegatedProperties;

    static {
        // 22 entries, one per binding field: the toolbar plus 21 others. A new binding needs a new
        // entry and a getter using its index.
        kotlin.reflect.KProperty[] properties = new kotlin.reflect.KProperty[22];
        kotlin.jvm.internal.PropertyReference1Impl property = new kotlin.jvm.internal.PropertyReference1Impl(MakeOrderActivity.class, "toolbar", "getToolbar()Landroidx/appcompat/widget/Toolbar;", 0);
        Reflection.property1(property);
        properties[0] = property;
        // The names recorded here are the binding names, such as textViewErrorMessage, not the
        // Java field names; only the index links an entry to its getter.
        property = new kotlin.jvm.internal.PropertyReference1Impl(MakeOrderActivity.class, "textViewErrorMessage", "getTextViewErrorMessage()Landroid/widget/TextView;", 0);
        Reflection.property1(property);
        properties[1] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(MakeOrderActivity.class, "viewData", "getViewData()Landroid/view/View;", 0);
        Reflection.property1(property);
        properties[2] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(MakeOrderActivity.class, "buttonRetry", "getButtonRetry()Landroid/widget/Button;", 0);
        Reflection.property1(property);
        properties[3] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(MakeOrderActivity.class, "viewLoading", "getViewLoading()Landroid/view/View;", 0);
        Reflection.property1(property);
        properties[4] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(MakeOrderActivity.class, "viewError", "getViewError()Landroid/view/View;", 0);
        Reflection.property1(property);
        properties[5] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(MakeOrderActivity.class, "viewOrderApproved", "getViewOrderApproved()Landroid/view/View;", 0);
        Reflection.property1(property);
        properties[6] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(MakeOrderActivity.class, "buttonPay", "getButtonPay()Landroid/widget/Button;", 0);
        Reflection.property1(property);
        properties[7] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(MakeOrderActivity.class, "viewOrderRejected", "getViewOrderRejected()Landroid/view/View;", 0);
        Reflection.property1(property);
        properties[8] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(MakeOrderActivity.class, "textViewOrderRejectedReason", "getTextViewOrderRejectedReason()Landroid/widget/TextView;", 0);
        Reflection.property1(property);
        properties[9] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(MakeOrderActivity.class, "viewOrderPayed", "getViewOrderPayed()Landroid/view/View;", 0);
        Reflection.property1(property);
        properties[10] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(MakeOrderActivity.class, "textViewOrderPayedTitle", "getTextViewOrderPayedTitle()Landroid/widget/TextView;", 0);
        Reflection.property1(property);
        properties[11] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(MakeOrderActivity.class, "textViewOrderPayedDescription", "getTextViewOrderPayedDescription()Landroid/widget/TextView;", 0);
        Reflection.property1(property);
        properties[12] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(MakeOrderActivity.class, "buttonShare", "getButtonShare()Landroid/widget/Button;", 0);
        Reflection.property1(property);
        properties[13] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(MakeOrderActivity.class, "foregroundButtonShare", "getForegroundButtonShare()Landroid/view/View;", 0);
        Reflection.property1(property);
        properties[14] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(MakeOrderActivity.class, "viewPayError", "getViewPayError()Landroid/view/View;", 0);
        Reflection.property1(property);
        properties[15] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(MakeOrderActivity.class, "textViewOrderPaymentFailedReason", "getTextViewOrderPaymentFailedReason()Landroid/widget/TextView;", 0);
        Reflection.property1(property);
        properties[16] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(MakeOrderActivity.class, "buttonChooseAnotherPaymentMethod", "getButtonChooseAnotherPaymentMethod()Landroid/widget/Button;", 0);
        Reflection.property1(property);
        properties[17] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(MakeOrderActivity.class, "viewSaveEmail", "getViewSaveEmail()Landroid/view/View;", 0);
        Reflection.property1(property);
        properties[18] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(MakeOrderActivity.class, "editTextEmail", "getEditTextEmail()Landroid/widget/EditText;", 0);
        Reflection.property1(property);
        properties[19] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(MakeOrderActivity.class, "buttonSaveEmail", "getButtonSaveEmail()Landroid/widget/Button;", 0);
        Reflection.property1(property);
        properties[20] = property;
        property = new kotlin.jvm.internal.PropertyReference1Impl(MakeOrderActivity.class, "buttonOrderEditOrder", "getButtonOrderEditOrder()Landroid/widget/Button;", 0);
        Reflection.property1(property);
        properties[21] = property;
        $$delegatedProperties = properties;
    }

    private final EditText getEmailEditText() {
        // The delegate's value is cast to the widget type, so a layout whose view with this id has
        // another type fails here with ClassCastException.
        return (EditText) this.emailEditText.getValue(this, $$delegatedProperties[19]);
    }

    private final View getForegroundShareButton() {
        return (View) this.foregroundShareButton.getValue(this, $$delegatedProperties[14]);
    }

    private final TextView getOrderPayedDescriptionView() {
        return (TextView) this.orderPayedDescriptionView.getValue(this, $$delegatedProperties[12]);
    }

    private final TextView getOrderPayedTitleView() {
        return (TextView) this.orderPayedTitleView.getValue(this, $$delegatedProperties[11]);
    }

    private final TextView getPaymentFailedReasonView() {
        return (TextView) this.paymentFailedReasonView.getValue(this, $$delegatedProperties[16]);
    }

    private final TextView getOrderRejectedReasonView() {
        return (TextView) this.orderRejectedReasonView.getValue(this, $$delegatedProperties[9]);
    }

    private final View getOrderApprovedView() {
        return (View) this.orderApprovedView.getValue(this, $$delegatedProperties[6]);
    }

    private final View getOrderPayedView() {
        return (View) this.orderPayedView.getValue(this, $$delegatedProperties[10]);
    }

    private final View getOrderRejectedView() {
        return (View) this.orderRejectedView.getValue(this, $$delegatedProperties[8]);
    }

    private final View getPayErrorView() {
        return (View) this.payErrorView.getValue(this, $$delegatedProperties[15]);
    }

    private final View getSaveEmailView() {
        return (View) this.saveEmailView.getValue(this, $$delegatedProperties[18]);
    }

    private final String getVisitAt() {
        // The visit time stays the raw intent string; nothing here parses it.
        return (String) this.visitAt$delegate.getValue();
    }

    private final Button getChooseAnotherPaymentButton() {
        return (Button) this.chooseAnotherPaymentButton.getValue(this, $$delegatedProperties[17]);
    }

    private final Button getEditOrderButton() {
        return (Button) this.editOrderButton.getValue(this, $$delegatedProperties[21]);
    }

    private final Button getPayButton() {
        return (Button) this.payButton.getValue(this, $$delegatedProperties[7]);
    }

    private final Button getSaveEmailButton() {
        return (Button) this.saveEmailButton.getValue(this, $$delegatedProperties[20]);
    }

    private final Button getShareButton() {
        return (Button) this.shareButton.getValue(this, $$delegatedProperties[13]);
    }

    private final String getComment() {
        return (String) this.comment$delegate.getValue();
    }

    private final AlertDialog getExitDialog() {
        return (AlertDialog) this.exitDialog$delegate.getValue();
    }

    @Override
    public View getContentView() {
        // Resolves the viewError binding; the panel methods hide it as the content view.
        return (View) this.errorView.getValue(this, $$delegatedProperties[5]);
    }

    @Override
    public View getEmptyView() {
        // Resolves the viewData binding; showRetry and hideLoading show it as the empty view.
        return (View) this.dataView.getValue(this, $$delegatedProperties[2]);
    }

    @Override
    public View getLoadingView() {
        return (View) this.loadingView.getValue(this, $$delegatedProperties[4]);
    }

    @Override
    public TextView getMessageView() {
        // Resolves the textViewErrorMessage binding and hands it out as the message view.
        return (TextView) this.errorMessageView.getValue(this, $$delegatedProperties[1]);
    }

    public Button getRetryButton() {
        // The retry button resends createOrder when clicked; clearCart hides it.
        return (Button) this.retryButton.getValue(this, $$delegatedProperties[3]);
    }

    public void setNavigationClick(Function0<Unit> onNavigationClick) {
        Intrinsics.checkNotNullParameter(onNavigationClick, "onNavigationClick");
        // Delegates to the toolbar helper; onCreate and the back action are the callers here.
        ToolbarHost.ToolbarHelper.setNavigationClickListener(this, onNavigationClick);
    }

    public void setNavigationIcon(NavigationIcon icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        ToolbarHost.ToolbarHelper.setNavigationIcon(this, icon);
    }

    @Override
    public Toolbar getToolbar() {
        return (Toolbar) this.toolbar.getValue(this, $$delegatedProperties[0]);
    }

    private final String getName() {
        return (String) this.name$delegate.getValue();
    }

    private final String getOrderId() {
        return (String) this.orderId$delegate.getValue();
    }

    private final String getOrderType() {
        return (String) this.orderType$delegate.getValue();
    }

    private final String getPersons() {
        return (String) this.persons$delegate.getValue();
    }

    private final RxPermissions getProgressDialog() {
        // Returns the RxPermissions helper that showEmptyState uses for its permission request.
        return (RxPermissions) this.progressDialog$delegate.getValue();
    }

    private final String getTableNumber() {
        return (String) this.tableNumber$delegate.getValue();
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable, checked or not,
        // propagates unchanged; the method never returns normally.
        throw (T) thrown;
    }
}
