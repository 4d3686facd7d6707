/*
 * Shows an image received by URI inside an oval crop frame and, when the toolbar's save action is
 * tapped, writes the cropped region as a JPEG and returns its URI to the caller as the activity
 * result. Callers build the launch intent with createIntent, start it with the request code, and
 * read the result back with getImageUri(Intent). The same extra key carries the URI in both
 * directions. Views are resolved lazily through binding delegates that each receive a fixed index
 * into $$delegatedProperties. The loading and data views are swapped while a save runs and swapped
 * back if the crop library reports an error.
 */
package ru.cynetro.foodle.ui.imagecrop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.steelkiwi.cropiwa.CropIwaView;
import com.steelkiwi.cropiwa.config.CropIwaOverlayConfig;
import com.steelkiwi.cropiwa.config.CropIwaSaveConfig;

import foodle.platform.gdjx.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import java.io.File;

import ru.cynetro.foodle.base.BaseActivity;
import ru.cynetro.foodle.ui.common.ToolbarHost;
import ru.cynetro.foodle.util.ViewBindings;
import ru.cynetro.foodle.util.ViewExtensionsKt;

public final class ImageCropActivity extends BaseActivity implements ToolbarHost{
    /**
     * Passed to setSize as both width and height, so the saved image is square at 1000 by 1000
     * pixels.
     */
    private final int outputSize = 1000;
    /**
     * JPEG quality for setQuality, on the 0 to 100 scale used by Bitmap compression.
     */
    private final int compressQuality = 20;

    /**
     * Resolves the toolbar view when getValue is first called, using the descriptor at index 0.
     */
    private final ReadOnlyProperty toolbar$delegate = ViewBindings.bindView(this, R.id.toolbar);
    /**
     * The launch intent is read only on first access, which happens in setupCropView. If the
     * intent carries no extras, getExtras returns null and this lambda throws.
     */
    private final Lazy<Uri> imageUri$delegate = LazyKt.lazy(new Function0<Uri>() {
        @Override // kotlin.jvm.functions.Function0
        public final Uri invoke() {
            Intent intent = ImageCropActivity.this.getIntent();
            Intrinsics.checkNotNullExpressionValue(intent, "intent");
            return (Uri) intent.getExtras().getParcelable(EXTRA_IMAGE_URI);
        }
    });
    private final ReadOnlyProperty viewLoading$delegate = ViewBindings.bindView(this, R.id.viewLoading);
    private final ReadOnlyProperty cropImaViewCropImage$delegate = ViewBindings.bindView(this, R.id.cropIvaViewCropImage);
    private final ReadOnlyProperty viewData$delegate = ViewBindings.bindView(this, R.id.viewData);
    /**
     * This key is used for the input URI in createIntent and for the output URI in the save
     * listener, so getImageUri(Intent) can read either one.
     */
    private static final String EXTRA_IMAGE_URI = "ru.cynetro.foodle.extras.extraCropImage";
    /**
     * The request code that callers pass to startActivityForResult; it is exposed through
     * getRequestCode and requestCode.
     */
    private static final int REQUEST_CODE = 342;

    // Property descriptors passed to the view binding delegates
    static final KProperty[] $$delegatedProperties;
    public static final Companion Companion;

    static {
        // The getters read index 0 for the toolbar, 1 for viewLoading, 2 for the crop view and 3
        // for viewData. Reordering this array without updating the getters would pass the wrong
        // descriptor to a delegate.
        KProperty[] properties = new KProperty[4];
        PropertyReference1Impl toolbarProperty = new PropertyReference1Impl(ImageCropActivity.class, "toolbar",
                "getToolbar()Landroidx/appcompat/widget/Toolbar;", 0);
        Reflection.property1(toolbarProperty);
        properties[0] = toolbarProperty;
        PropertyReference1Impl viewLoadingProperty = new PropertyReference1Impl(ImageCropActivity.class, "viewLoading",
                "getViewLoading()Landroid/view/View;", 0);
        Reflection.property1(viewLoadingProperty);
        properties[1] = viewLoadingProperty;
        PropertyReference1Impl cropViewProperty = new PropertyReference1Impl(ImageCropActivity.class, "cropImaViewCropImage",
                "getCropImaViewCropImage()Lcom/steelkiwi/cropiwa/CropIwaView;", 0);
        Reflection.property1(cropViewProperty);
        properties[2] = cropViewProperty;
        PropertyReference1Impl viewDataProperty = new PropertyReference1Impl(ImageCropActivity.class, "viewData",
                "getViewData()Landroid/view/View;", 0);
        Reflection.property1(viewDataProperty);
        properties[3] = viewDataProperty;
        $$delegatedProperties = properties;
        // The Companion is created last, after the descriptors, so that the static delegators
        // below can use it.
        Companion = new Companion(null);
    }

    @Override
    public Toolbar getToolbar() {
        // Implements ToolbarHost; the default navigation helpers further down reach the toolbar
        // through this method.
        return (Toolbar) this.toolbar$delegate.getValue(this, $$delegatedProperties[0]);
    }

    private final CropIwaView getCropImaViewCropImage() {
        return (CropIwaView) this.cropImaViewCropImage$delegate.getValue(this, $$delegatedProperties[2]);
    }

    private final Uri getImageUri() {
        return this.imageUri$delegate.getValue();
    }

    private final View getViewData() {
        return (View) this.viewData$delegate.getValue(this, ImageCropActivity.this.$$delegatedProperties[3]);
    }

    private final View getViewLoading() {
        return (View) this.viewLoading$delegate.getValue(this, ImageCropActivity.this.$$delegatedProperties[1]);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Puts the source image URI under EXTRA_IMAGE_URI, which is the key the imageUri lazy
         * value reads in the new activity.
         */
        public final Intent createIntent(Context context, Uri uri) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(uri, "uri");
            Intent intent = new Intent(context, ImageCropActivity.class);
            intent.putExtra(EXTRA_IMAGE_URI, uri);
            return intent;
        }

        public final int getRequestCode() {
            return REQUEST_CODE;
        }

        /**
         * Reads the cropped image URI from a result intent. If the extra is absent, the not-null
         * check throws.
         */
        public final Uri getImageUri(Intent intent) {
            Intrinsics.checkNotNullParameter(intent, "intent");
            Parcelable parcelableExtra = intent.getParcelableExtra(EXTRA_IMAGE_URI);
            Intrinsics.checkNotNullExpressionValue(parcelableExtra, "intent.getParcelableExtra(EXTRA_IMAGE_URI)");
            return (Uri) parcelableExtra;
        }
    }

    /**
     * The Companion's members in the static form Kotlin callers use.
     */
    public static final int requestCode = REQUEST_CODE;

    /**
     * The static forwarders below give callers Companion behavior without going through the
     * Companion instance.
     */
    public static Intent createIntent(Context context, Uri uri) {
        return Companion.createIntent(context, uri);
    }

    public static int getRequestCode() {
        return Companion.getRequestCode();
    }

    public static Uri getImageUri(Intent intent) {
        return Companion.getImageUri(intent);
    }

    /**
     * Forwards to the ToolbarHost default implementation, passing this activity so that it acts on
     * getToolbar().
     */
    public void setNavigationClickListener(Function0<Unit> onNavigationClick) {
        Intrinsics.checkNotNullParameter(onNavigationClick, "onNavigationClick");
        ToolbarHost.DefaultImpls.setNavigationClickListener(ImageCropActivity.this, onNavigationClick);
    }

    public void setNavigationIcon(ToolbarHost.NavigationIcon icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        ToolbarHost.DefaultImpls.setNavigationIcon(ImageCropActivity.this, icon);
    }

    /**
     * setContentView has to run before the two setup calls, because the binding delegates look
     * their views up in the inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        setupToolbar();
        setupCropView();
    }

    private final void setupToolbar() {
        getToolbar().setTitle(R.string.image_crop_title);
        getToolbar().setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        getToolbar().inflateMenu(R.menu.menu_crop_image);
        setNavigationIcon(ToolbarHost.NavigationIcon.WHITE_ARROW);
        // Back navigation finishes without calling setResult, so the caller receives the default
        // canceled result.
        setNavigationClickListener(new Function0<Unit>() {
            @Override // kotlin.jvm.functions.Function0
            public Unit invoke() {
                ImageCropActivity.this.onBackPressed();
                return Unit.INSTANCE;
            }
        });

        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                Intrinsics.checkNotNullExpressionValue(item, "item");

                // The listener returns true for every item, so it consumes all menu clicks,
                // including ones other than save.
                if (item.getItemId() == R.id.action_save_image) {
                    // The data view is hidden while the crop runs. On success the activity closes;
                    // on failure the error listener set in setupCropView shows it again.
                    ViewExtensionsKt.show(ImageCropActivity.this.getViewLoading());
                    ViewExtensionsKt.hide(ImageCropActivity.this.getViewData());

                    // The file name is fixed, so each save overwrites the previous file in the
                    // external storage root.
                    String savedFileName = Environment.getExternalStorageDirectory() + File.separator + "avatar.jpeg";
                    File imageFile = new File(savedFileName);

                    timber.log.Timber.d("x - " + ImageCropActivity.this.getCropImaViewCropImage().getX() + " width - " + ImageCropActivity.this.getCropImaViewCropImage().getWidth());
                    CropIwaView cropIwaView = ImageCropActivity.this.getCropImaViewCropImage();
                    Uri fromFile = Uri.fromFile(imageFile);
                    CropIwaSaveConfig.Builder builder = new CropIwaSaveConfig.Builder(fromFile);
                    builder.setCompressFormat(Bitmap.CompressFormat.JPEG);
                    // The same value for both sides gives a square output.
                    builder.setSize(ImageCropActivity.this.outputSize, ImageCropActivity.this.outputSize);
                    builder.setQuality(ImageCropActivity.this.compressQuality);
                    CropIwaSaveConfig cropResult = builder.build();
                    // Runs the crop and save. The result arrives through the save-complete
                    // listener or the error listener registered in setupCropView.
                    cropIwaView.crop(cropResult);
                }
                return true;
            }
        });
    }

    private final void setupCropView() {
        // Overlay settings take effect only after apply() is called.
        CropIwaOverlayConfig controller = getCropImaViewCropImage().configureOverlay();
        controller.setCropShape(new com.steelkiwi.cropiwa.shape.CropIwaOvalShape(getCropImaViewCropImage().configureOverlay()));
        // Turns off dynamic crop in the overlay config.
        controller.setDynamicCrop(false);
        controller.apply();
        // This is the first access to the lazy imageUri, so it is where the launch intent's extra
        // is actually read.
        getCropImaViewCropImage().setImageUri(getImageUri());
        getCropImaViewCropImage().setCropSaveCompleteListener(new CropIwaView.CropSaveCompleteListener() {
            @Override
            public final void onCroppedRegionSaved(Uri it) {

                Intent intent = new Intent();
                // The saved file's URI goes back under the same key, so the caller reads it with
                // getImageUri(Intent).
                intent.putExtra(EXTRA_IMAGE_URI, it);
                ImageCropActivity.this.setResult(RESULT_OK, intent);
                // setResult runs before onBackPressed finishes the activity, so the caller
                // receives RESULT_OK together with the URI.
                ImageCropActivity.this.onBackPressed();

            }
        });
        getCropImaViewCropImage().setErrorListener(new CropIwaView.ErrorListener() {
            @Override
            public final void onError(Throwable e) {
                timber.log.Timber.e(e);
                // Restores the data view so the user can try saving again.
                ViewExtensionsKt.hide(ImageCropActivity.this.getViewLoading());
                ViewExtensionsKt.show(ImageCropActivity.this.getViewData());
            }
        });

        // Starts in the data state; the loading view appears only while a save is running.
        ViewExtensionsKt.hide(getViewLoading());
        ViewExtensionsKt.show(getViewData());
    }

}
