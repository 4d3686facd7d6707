/*
 * Shows a swipeable gallery of the products passed in the launching Intent, with a footer card for
 * choosing a quantity and adding, changing or removing the shown product in the cart. onCreate
 * takes the injected presenter and adapter, reads the product list and delivery flag from the
 * extras, fills the restaurant header from the first product and binds the footer to the starting
 * page. A page listener records the selected page and rebinds the footer once scrolling stops. The
 * footer keeps the working quantity as text in the quantity view, while minQuantity and the footer
 * label decide what the add button does. Cart changes go to the presenter, which answers through
 * setLoading, showError and showShareLink.
 */
package ru.cynetro.foodle.ui.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import foodle.platform.gdjx.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import me.relex.circleindicator.CircleIndicator;

import ru.cynetro.foodle.model.GalleryProduct;
import ru.cynetro.foodle.model.PriceInfo;
import ru.cynetro.foodle.di.ActivityInjector;
import ru.cynetro.foodle.base.BaseActivity;
import ru.cynetro.foodle.ui.profile.ConfirmDialog;
import ru.cynetro.foodle.ui.restaurantinfo.RestaurantInfoNavigationActivity;
import ru.cynetro.foodle.util.FoodleExtensionsKt;
import ru.cynetro.foodle.util.ShareButtonView;
import ru.cynetro.foodle.util.ViewBindings;

public final class GalleryActivity extends BaseActivity implements GalleryView {

    /**
     * One property reference per bound view, in the order the static block builds them; each
     * getter passes the entry at its own index to its delegate as the property key.
     */
    static final KProperty[] properties;
    public static final Companion Companion = new Companion(null);
    /**
     * Each delegate is tied to a view id of the activity_gallery layout set in onCreate and is
     * read only through the matching getter below.
     */
    private final ReadOnlyProperty viewPagerDelegate = ViewBindings.bindView(this, R.id.viewPagerIntro);
    private final ReadOnlyProperty circleIndicatorDelegate = ViewBindings.bindView(this, R.id.circleIndicator);
    private final ReadOnlyProperty closeButtonNativeDelegate = ViewBindings.bindView(this, R.id.closeButtonNative);
    private final ReadOnlyProperty addProductCardViewDelegate = ViewBindings.bindView(this, R.id.addProductCardView);
    private final ReadOnlyProperty cartViewLayoutDelegate = ViewBindings.bindView(this, R.id.cartViewLayout);
    private final ReadOnlyProperty textViewProductNameDelegate = ViewBindings.bindView(this, R.id.textViewProductName);
    private final ReadOnlyProperty textViewProductPriceDelegate = ViewBindings.bindView(this, R.id.textViewProductPrice);
    private final ReadOnlyProperty textViewDescriptionDelegate = ViewBindings.bindView(this, R.id.textViewFooterDescription);
    private final ReadOnlyProperty textViewQuantityDelegate = ViewBindings.bindView(this, R.id.textViewQuantity);
    private final ReadOnlyProperty buttonPlusDelegate = ViewBindings.bindView(this, R.id.buttonPlus);
    private final ReadOnlyProperty buttonMinusDelegate = ViewBindings.bindView(this, R.id.buttonMinus);
    private final ReadOnlyProperty footerButtonAddDelegate = ViewBindings.bindView(this, R.id.footerButtonAdd);
    private final ReadOnlyProperty shareButtonViewProductGalleryDelegate = ViewBindings.bindView(this, R.id.shareButtonViewProductGallery);
    private final ReadOnlyProperty layoutLoadingDelegate = ViewBindings.bindView(this, R.id.layoutLoading);
    private final ReadOnlyProperty arrowBlackDelegate = ViewBindings.bindView(this, R.id.arrowBlack);
    private final ReadOnlyProperty galleryTitleDelegate = ViewBindings.bindView(this, R.id.galleryTitle);
    private final ReadOnlyProperty gallerySubtitleDelegate = ViewBindings.bindView(this, R.id.gallerySubtitle);
    private final ReadOnlyProperty toolbarNameAndAddressLayoutDelegate = ViewBindings.bindView(this, R.id.toolbarNameAndAddressLayout);
    /**
     * Index of the page the pager last reported as selected; onPageSelected writes it and the idle
     * scroll state reads it to choose which product the footer shows.
     */
    private int selectedPagePosition;
    // Lowest quantity the minus button may reach: 1 for a product not yet in the cart, 0 for one already added
    private int minQuantity = 1;
    /**
     * Read from the "isDelivery" extra and passed unchanged to every presenter cart call and to
     * the reload after an error.
     */
    private boolean isDelivery;
    /**
     * Replaced in onCreate by the list from the Intent, the same list object handed to the
     * adapter, so quantities written here through setQuantity are the ones the footer reads when a
     * page is bound again.
     */
    private ArrayList<GalleryProduct> products = new ArrayList<>();

    /**
     * Filled by GalleryActivityMembersInjector; onCreate throws
     * UninitializedPropertyAccessException if it is still null.
     */
    public GalleryPagerAdapter introDynamicAdapter;

    /**
     * Filled by GalleryActivityMembersInjector before onCreate uses it; getGalleryPresenter throws
     * if it is still null.
     */
    public GalleryPresenter galleryPresenter;

    static {
        // Builds the references in field order so that index 0 is viewPager and index 17 is
        // toolbarNameAndAddressLayout, matching the indexes used by the getters.
        PropertyReference1Impl viewPagerProperty = new PropertyReference1Impl(GalleryActivity.class, "viewPager", "getViewPager()Landroidx/viewpager/widget/ViewPager;", 0);
        Reflection.property1(viewPagerProperty);
        PropertyReference1Impl circleIndicatorProperty = new PropertyReference1Impl(GalleryActivity.class, "circleIndicator", "getCircleIndicator()Lme/relex/circleindicator/CircleIndicator;", 0);
        Reflection.property1(circleIndicatorProperty);
        PropertyReference1Impl closeButtonNativeProperty = new PropertyReference1Impl(GalleryActivity.class, "closeButtonNative", "getCloseButtonNative()Landroid/widget/ImageView;", 0);
        Reflection.property1(closeButtonNativeProperty);
        PropertyReference1Impl addProductCardViewProperty = new PropertyReference1Impl(GalleryActivity.class, "addProductCardView", "getAddProductCardView()Landroidx/cardview/widget/CardView;", 0);
        Reflection.property1(addProductCardViewProperty);
        PropertyReference1Impl cartViewLayoutProperty = new PropertyReference1Impl(GalleryActivity.class, "cartViewLayout", "getCartViewLayout()Landroid/widget/RelativeLayout;", 0);
        Reflection.property1(cartViewLayoutProperty);
        PropertyReference1Impl textViewProductNameProperty = new PropertyReference1Impl(GalleryActivity.class, "textViewProductName", "getTextViewProductName()Landroid/widget/TextView;", 0);
        Reflection.property1(textViewProductNameProperty);
        PropertyReference1Impl textViewProductPriceProperty = new PropertyReference1Impl(GalleryActivity.class, "textViewProductPrice", "getTextViewProductPrice()Landroid/widget/TextView;", 0);
        Reflection.property1(textViewProductPriceProperty);
        PropertyReference1Impl textViewDescriptionProperty = new PropertyReference1Impl(GalleryActivity.class, "textViewDescription", "getTextViewDescription()Landroid/widget/TextView;", 0);
        Reflection.property1(textViewDescriptionProperty);
        PropertyReference1Impl textViewQuantityProperty = new PropertyReference1Impl(GalleryActivity.class, "textViewQuantity", "getTextViewQuantity()Landroid/widget/TextView;", 0);
        Reflection.property1(textViewQuantityProperty);
        PropertyReference1Impl buttonPlusProperty = new PropertyReference1Impl(GalleryActivity.class, "buttonPlus", "getButtonPlus()Landroid/widget/Button;", 0);
        Reflection.property1(buttonPlusProperty);
        PropertyReference1Impl buttonMinusProperty = new PropertyReference1Impl(GalleryActivity.class, "buttonMinus", "getButtonMinus()Landroid/widget/Button;", 0);
        Reflection.property1(buttonMinusProperty);
        PropertyReference1Impl footerButtonAddProperty = new PropertyReference1Impl(GalleryActivity.class, "footerButtonAdd", "getFooterButtonAdd()Landroid/widget/Button;", 0);
        Reflection.property1(footerButtonAddProperty);
        PropertyReference1Impl shareButtonViewProductGalleryProperty = new PropertyReference1Impl(GalleryActivity.class, "shareButtonViewProductGallery", "getShareButtonViewProductGallery()Lru/cynetro/foodle/util/ShareButtonView;", 0);
        Reflection.property1(shareButtonViewProductGalleryProperty);
        PropertyReference1Impl layoutLoadingProperty = new PropertyReference1Impl(GalleryActivity.class, "layoutLoading", "getLayoutLoading()Landroid/widget/FrameLayout;", 0);
        Reflection.property1(layoutLoadingProperty);
        PropertyReference1Impl arrowBlackProperty = new PropertyReference1Impl(GalleryActivity.class, "arrowBlack", "getArrowBlack()Landroid/widget/ImageView;", 0);
        Reflection.property1(arrowBlackProperty);
        PropertyReference1Impl galleryTitleProperty = new PropertyReference1Impl(GalleryActivity.class, "galleryTitle", "getGalleryTitle()Landroid/widget/TextView;", 0);
        Reflection.property1(galleryTitleProperty);
        PropertyReference1Impl gallerySubtitleProperty = new PropertyReference1Impl(GalleryActivity.class, "gallerySubtitle", "getGallerySubtitle()Landroid/widget/TextView;", 0);
        Reflection.property1(gallerySubtitleProperty);
        PropertyReference1Impl toolbarNameAndAddressLayoutProperty = new PropertyReference1Impl(GalleryActivity.class, "toolbarNameAndAddressLayout", "getToolbarNameAndAddressLayout()Landroid/widget/LinearLayout;", 0);
        Reflection.property1(toolbarNameAndAddressLayoutProperty);
        properties = new KProperty[]{viewPagerProperty, circleIndicatorProperty, closeButtonNativeProperty, addProductCardViewProperty, cartViewLayoutProperty, textViewProductNameProperty, textViewProductPriceProperty, textViewDescriptionProperty, textViewQuantityProperty, buttonPlusProperty, buttonMinusProperty, footerButtonAddProperty, shareButtonViewProductGalleryProperty, layoutLoadingProperty, arrowBlackProperty, galleryTitleProperty, gallerySubtitleProperty, toolbarNameAndAddressLayoutProperty};
    }

    /**
     * Each getter resolves its view through its delegate, passing the properties entry with the
     * same index as in the static block.
     */
    private final ViewPager getViewPager() {
        return (ViewPager) this.viewPagerDelegate.getValue(this, properties[0]);
    }

    private final CircleIndicator getCircleIndicator() {
        return (CircleIndicator) this.circleIndicatorDelegate.getValue(this, properties[1]);
    }

    private final ImageView getCloseButtonNative() {
        return (ImageView) this.closeButtonNativeDelegate.getValue(this, properties[2]);
    }

    private final CardView getAddProductCardView() {
        return (CardView) this.addProductCardViewDelegate.getValue(this, properties[3]);
    }

    private final TextView getTextViewProductName() {
        return (TextView) this.textViewProductNameDelegate.getValue(this, properties[5]);
    }

    private final TextView getTextViewProductPrice() {
        return (TextView) this.textViewProductPriceDelegate.getValue(this, properties[6]);
    }

    private final TextView getTextViewDescription() {
        return (TextView) this.textViewDescriptionDelegate.getValue(this, properties[7]);
    }

    private final TextView getTextViewQuantity() {
        return (TextView) this.textViewQuantityDelegate.getValue(this, properties[8]);
    }

    private final Button getButtonPlus() {
        return (Button) this.buttonPlusDelegate.getValue(this, properties[9]);
    }

    private final Button getButtonMinus() {
        return (Button) this.buttonMinusDelegate.getValue(this, properties[10]);
    }

    private final Button getFooterButtonAdd() {
        return (Button) this.footerButtonAddDelegate.getValue(this, properties[11]);
    }

    private final ShareButtonView getShareButtonViewProductGallery() {
        return (ShareButtonView) this.shareButtonViewProductGalleryDelegate.getValue(this, properties[12]);
    }

    private final FrameLayout getLayoutLoading() {
        return (FrameLayout) this.layoutLoadingDelegate.getValue(this, properties[13]);
    }

    private final ImageView getArrowBlack() {
        return (ImageView) this.arrowBlackDelegate.getValue(this, properties[14]);
    }

    private final TextView getGalleryTitle() {
        return (TextView) this.galleryTitleDelegate.getValue(this, properties[15]);
    }

    private final TextView getGallerySubtitle() {
        return (TextView) this.gallerySubtitleDelegate.getValue(this, properties[16]);
    }

    private final LinearLayout getToolbarNameAndAddressLayout() {
        return (LinearLayout) this.toolbarNameAndAddressLayoutDelegate.getValue(this, properties[17]);
    }

    /**
     * Fills the toolbar with the product's restaurant name and address, makes the back arrow act
     * like the system back, and opens the restaurant info screen for that restaurant, with an
     * empty string as the third argument, when the name block is tapped.
     */
    private final void bindRestaurant(final GalleryProduct product) {
        getArrowBlack().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GalleryActivity.this.onBackPressed();
            }
        });
        getGalleryTitle().setText(product.getRestaurantName());
        getGallerySubtitle().setText(product.getRestaurantAddress());
        getToolbarNameAndAddressLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Activity activity = GalleryActivity.this;
                activity.startActivity(RestaurantInfoNavigationActivity.Companion.createIntent(activity, product.getRestaurantId(), ""));
            }
        });
    }

    /**
     * Fills the footer card for one product and sets fresh listeners on the footer, plus, minus
     * and share buttons, replacing the ones from the previous page so every click acts on this
     * product. A stored quantity of 0 means the product is not in the cart: the view shows 1,
     * minus is disabled at the floor of 1 and the label is footer_add. Otherwise it shows the
     * stored quantity, minus may go down to 0 and the label is footer_ok.
     */
    private final void bindProduct(final GalleryProduct product) {
        String string;
        getTextViewProductName().setText(product.getName());
        TextView textViewProductPrice = getTextViewProductPrice();
        // The price and currency are combined into a PriceInfo and formatted with the activity's
        // resources.
        PriceInfo priceInfo = new PriceInfo(product.getPrice(), product.getCurrency());
        Resources resources = getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        textViewProductPrice.setText(FoodleExtensionsKt.formatAsPrice(priceInfo, resources));
        getTextViewDescription().setText(product.getIngredients());
        // Example: a product with quantity 0 shows "1" and footer_add; a product with quantity 3
        // shows "3", footer_ok and an enabled minus.
        if (product.getQuantity() == 0) {
            this.minQuantity = 1;
            getTextViewQuantity().setText(String.valueOf(this.minQuantity));
            getButtonMinus().setEnabled(false);
            string = getString(R.string.footer_add);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.footer_add)");
        } else {
            this.minQuantity = 0;
            getTextViewQuantity().setText(String.valueOf(product.getQuantity()));
            getButtonMinus().setEnabled(true);
            string = getString(R.string.footer_ok);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.footer_ok)");
        }
        getFooterButtonAdd().setText(string);
        getFooterButtonAdd().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The button's action is picked by comparing its current label: footer_ok means
                // the shown quantity matches the stored one, so the screen just closes;
                // footer_add, footer_save and footer_delete fall through.
                if (GalleryActivity.this.getFooterButtonAdd().getText().equals(GalleryActivity.this.getString(R.string.footer_ok))) {
                    GalleryActivity.this.finish();
                    return;
                }
                // A non-zero quantity adds or updates the cart line. Example: a product not in the
                // cart shows 1, plus makes it 2 and the label footer_save; this click stores 2 in
                // the list entry, calls addToCart(id, 2, 1, isDelivery) and switches the label to
                // footer_ok with a floor of 0.
                if (Integer.parseInt(GalleryActivity.this.getTextViewQuantity().getText().toString()) != 0) {
                    GalleryActivity.this.minQuantity = 0;
                    GalleryActivity.this.getButtonMinus().setEnabled(true);
                    GalleryActivity.this.getFooterButtonAdd().setText(GalleryActivity.this.getString(R.string.footer_ok));
                    ((GalleryProduct) GalleryActivity.this.products.get(GalleryActivity.this.products.indexOf(product))).setQuantity(Integer.parseInt(GalleryActivity.this.getTextViewQuantity().getText().toString()));
                    GalleryActivity.this.getGalleryPresenter().addToCart(product.getId(), Integer.parseInt(GalleryActivity.this.getTextViewQuantity().getText().toString()), 1, GalleryActivity.this.isDelivery);
                    return;
                }
                // Reached only with a quantity of 0, which minus allows only when the floor is 0
                // and which sets the label to footer_delete. The footer returns to the not-in-cart
                // state showing 1, the list entry is set to 0 and the presenter is asked to
                // refreshProducts(id, 1, isDelivery).
                GalleryActivity.this.minQuantity = 1;
                GalleryActivity.this.getButtonMinus().setEnabled(false);
                GalleryActivity.this.getTextViewQuantity().setText(String.valueOf(GalleryActivity.this.minQuantity));
                GalleryActivity.this.getFooterButtonAdd().setText(GalleryActivity.this.getString(R.string.footer_add));
                ((GalleryProduct) GalleryActivity.this.products.get(GalleryActivity.this.products.indexOf(product))).setQuantity(0);
                GalleryActivity.this.getGalleryPresenter().refreshProducts(product.getId(), 1, GalleryActivity.this.isDelivery);
            }
        });
        getButtonPlus().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Plus has no upper limit; it raises the shown number by one, enables minus, and
                // sets the label to footer_ok when the number equals the stored quantity and to
                // footer_save otherwise. Example: stored 2, shown 2, plus gives 3 and footer_save;
                // minus back to 2 gives footer_ok.
                GalleryActivity.this.getTextViewQuantity().setText(String.valueOf(Integer.parseInt(GalleryActivity.this.getTextViewQuantity().getText().toString()) + 1));
                GalleryActivity.this.getButtonMinus().setEnabled(true);
                if (GalleryActivity.this.getTextViewQuantity().getText().equals(String.valueOf(product.getQuantity()))) {
                    GalleryActivity.this.getFooterButtonAdd().setText(GalleryActivity.this.getString(R.string.footer_ok));
                } else {
                    GalleryActivity.this.getFooterButtonAdd().setText(GalleryActivity.this.getString(R.string.footer_save));
                }
            }
        });
        getButtonMinus().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Minus acts only while the shown number is above minQuantity. Reaching the floor
                // disables minus, and a floor of 0 switches the label to footer_delete; a floor of
                // 1 leaves the label unchanged. Example: stored 1 with floor 0, minus gives 0,
                // disables itself and shows footer_delete.
                if (Integer.parseInt(GalleryActivity.this.getTextViewQuantity().getText().toString()) > GalleryActivity.this.minQuantity) {
                    GalleryActivity.this.getTextViewQuantity().setText(String.valueOf(Integer.parseInt(GalleryActivity.this.getTextViewQuantity().getText().toString()) - 1));
                    if (Integer.parseInt(GalleryActivity.this.getTextViewQuantity().getText().toString()) == GalleryActivity.this.minQuantity) {
                        GalleryActivity.this.getButtonMinus().setEnabled(false);
                        if (GalleryActivity.this.minQuantity == 0) {
                            GalleryActivity.this.getFooterButtonAdd().setText(GalleryActivity.this.getString(R.string.footer_delete));
                            return;
                        }
                        return;
                    }
                    // Above the floor, the label follows the same rule as plus: footer_ok when the
                    // number matches the stored quantity, footer_save when it differs.
                    if (GalleryActivity.this.getTextViewQuantity().getText().equals(String.valueOf(product.getQuantity()))) {
                        GalleryActivity.this.getFooterButtonAdd().setText(GalleryActivity.this.getString(R.string.footer_ok));
                    } else {
                        GalleryActivity.this.getFooterButtonAdd().setText(GalleryActivity.this.getString(R.string.footer_save));
                    }
                }
            }
        });
        // Fades the card back in over 150 ms; the page listener fades it out when a drag starts.
        getAddProductCardView().animate().alpha(1.0f).setDuration(150L);
        // Share callback for this product: asks the presenter for a link of type "product" with
        // the product id as text; the presenter's answer arrives in showShareLink.
        final class ShareProductLambda extends Lambda<Unit> implements Function0<Unit> {
            ShareProductLambda() {
                super(0);
            }

            @Override
            public Unit invoke() {
                shareProduct();
                return Unit.INSTANCE;
            }

            public final void shareProduct() {
                GalleryActivity.this.getGalleryPresenter().shareProduct("product", String.valueOf(product.getId()));
            }
        }
        getShareButtonViewProductGallery().setOnShareClick(new ShareProductLambda());
    }

    /**
     * While a request runs, the loading overlay is shown and the quantity text is hidden with
     * INVISIBLE, which keeps its space in the layout; when loading ends both return.
     */
    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            getLayoutLoading().setVisibility(View.VISIBLE);
            getTextViewQuantity().setVisibility(View.INVISIBLE);
            return;
        }
        getLayoutLoading().setVisibility(View.GONE);
        getTextViewQuantity().setVisibility(View.VISIBLE);
    }

    /**
     * Shows the message in a ConfirmDialog whose title and buttons come from the cart-clear
     * strings; confirming reloads the products through loadProduct with the restaurant id of the
     * first product and the delivery flag, so products must not be empty at that point.
     */
    @Override
    public void showError(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        String string = getString(R.string.cart_confirm_clear_title);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.cart_confirm_clear_title)");
        String string2 = getString(R.string.cart_confirm_clear_positive_button);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.cart_…rm_clear_positive_button)");
        String string3 = getString(R.string.cart_confirm_clear_negative_button);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.cart_…rm_clear_negative_button)");
        ConfirmDialog confirmDialog = new ConfirmDialog(this, string, message, string2, string3);
        final class ConfirmLambda extends Lambda<Unit> implements Function0<Unit> {
            ConfirmLambda() {
                super(0);
            }

            @Override
            public Unit invoke() {
                reload();
                return Unit.INSTANCE;
            }

            public final void reload() {
                GalleryPresenter galleryPresenter = GalleryActivity.this.getGalleryPresenter();
                galleryPresenter.loadProduct(GalleryActivity.this.products.get(0).getRestaurantId(), GalleryActivity.this.isDelivery);
            }
        }
        confirmDialog.setOnConfirm(new ConfirmLambda());
        confirmDialog.show();
    }

    /**
     * Builds the share text, sends it as both subject and body of a plain-text ACTION_SEND through
     * a chooser, then restores the share button with showShareButton.
     */
    @Override
    public void showShareLink(String link, String message) {
        Intrinsics.checkNotNullParameter(link, "link");
        Intrinsics.checkNotNullParameter(message, "message");
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        // The message is used as a format string with two fixed string arguments and the link
        // appended after it; String.format ignores unused arguments, so a message with zero, one
        // or two %s specifiers works, while a specifier that needs a non-string value would throw.
        String shareText = String.format(message, "субтайтл", "субтайтл2") + link;
        intent.putExtra("android.intent.extra.SUBJECT", shareText);
        intent.putExtra("android.intent.extra.TEXT", shareText);
        startActivity(Intent.createChooser(intent, "Share using"));
        getShareButtonViewProductGallery().showShareButton();
    }

    /**
     * Order matters: injection fills the presenter and adapter before they are read, and the
     * presenter is attached before any listener can call it. A null component skips injection, and
     * the method then ends in UninitializedPropertyAccessException for galleryPresenter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInjector component = getComponent();
        if (component != null) {
            component.injectGalleryActivity(this);
        }
        setContentView(R.layout.activity_gallery);
        GalleryPresenter galleryPresenter = this.galleryPresenter;
        if (galleryPresenter != null) {
            galleryPresenter.attachView(this);
            // The "gallery_products" extra is required: a missing list fails the not-null check,
            // and an empty list fails at products.get(0) just below.
            final ArrayList<GalleryProduct> galleryProductList = getIntent().getParcelableArrayListExtra("gallery_products");
            Intrinsics.checkNotNullExpressionValue(galleryProductList, "galleryProductList");
            this.products = galleryProductList;
            this.isDelivery = getIntent().getBooleanExtra("isDelivery", false);
            GalleryProduct galleryProduct = this.products.get(0);
            Intrinsics.checkNotNullExpressionValue(galleryProduct, "galleryProductList[0]");
            bindRestaurant(galleryProduct);
            GalleryPagerAdapter galleryPagerAdapter = this.introDynamicAdapter;
            if (galleryPagerAdapter != null) {
                // Only the list reference is handed over, so the adapter and the activity share
                // the same product objects.
                galleryPagerAdapter.setItems(galleryProductList);
                ViewPager viewPager = getViewPager();
                GalleryPagerAdapter galleryPagerAdapter2 = this.introDynamicAdapter;
                if (galleryPagerAdapter2 != null) {
                    viewPager.setAdapter(galleryPagerAdapter2);
                    getCircleIndicator().setViewPager(getViewPager());
                    // The opening page is the first product's itemNumber, not always 0; the
                    // position is read back from the pager and that index of the list is bound.
                    // Example: itemNumber 2 opens the third page and binds galleryProductList[2].
                    getViewPager().setCurrentItem(this.products.get(0).getItemNumber());
                    this.selectedPagePosition = getViewPager().getCurrentItem();
                    getCloseButtonNative().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            GalleryActivity.this.finish();
                        }
                    });
                    GalleryProduct galleryProduct2 = galleryProductList.get(this.selectedPagePosition);
                    Intrinsics.checkNotNullExpressionValue(galleryProduct2, "galleryProductList[selectedPagePosition]");
                    bindProduct(galleryProduct2);
                    getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrollStateChanged(int state) {
                            Log.v("galleryListener", "onPageScrollStateChanged: " + state);
                            // State 0 is idle, 1 is dragging and 2 is settling, which is ignored.
                            // On idle the footer is rebound to the page from onPageSelected, which
                            // also runs after dragging back to the same page and so discards
                            // unsaved quantity changes; on drag start the card fades out over 200
                            // ms.
                            if (state == 0) {
                                GalleryActivity galleryActivity = GalleryActivity.this;
                                GalleryProduct galleryProduct3 = galleryProductList.get(galleryActivity.selectedPagePosition);
                                Intrinsics.checkNotNullExpressionValue(galleryProduct3, "galleryProductList[selectedPagePosition]");
                                galleryActivity.bindProduct(galleryProduct3);
                            } else if (state != 1) {
                            } else {
                                GalleryActivity.this.getAddProductCardView().animate().alpha(0.0f).setDuration(200L);
                            }
                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Only records the index; the footer is rebound later, when scrolling
                            // reaches the idle state.
                            GalleryActivity.this.selectedPagePosition = position;
                            Log.v("galleryListener", "onPageSELECTED: " + position);
                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }
                    });
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("introDynamicAdapter");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("introDynamicAdapter");
            throw null;
        }
        // Each of these branches is reached only when injection left a field null; the throw call
        // raises UninitializedPropertyAccessException, so the following throw null is never
        // reached.
        Intrinsics.throwUninitializedPropertyAccessException("galleryPresenter");
        throw null;
    }

    /**
     * Returns the injected presenter or throws UninitializedPropertyAccessException when injection
     * has not run.
     */
    public final GalleryPresenter getGalleryPresenter() {
        GalleryPresenter galleryPresenter = this.galleryPresenter;
        if (galleryPresenter != null) {
            return galleryPresenter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("galleryPresenter");
        throw null;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds the launch Intent; the keys "gallery_products" and "isDelivery" must match the
         * ones onCreate reads, and the list must hold at least one product.
         */
        public final Intent createIntent(Context context, ArrayList<GalleryProduct> products, boolean z) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(products, "products");
            Intent intent = new Intent(context, GalleryActivity.class);
            intent.putParcelableArrayListExtra("gallery_products", products);
            intent.putExtra("isDelivery", z);
            return intent;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
