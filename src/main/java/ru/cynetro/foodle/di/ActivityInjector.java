/*
 * Declares one members-injection entry point for each activity, fragment and dialog that receives
 * dependencies from the app graph. Each method takes the screen instance and returns nothing, and
 * the implementation fills that instance's injectable members in place. A screen must therefore
 * make its call before it touches any of those members. The declared parameter type decides which
 * class a method serves, not the method name, and several names describe something other than
 * their parameter. Adding a new injectable screen therefore means adding a method here whose
 * parameter is exactly that class.
 */
package ru.cynetro.foodle.di;

import ru.cynetro.foodle.ui.authorize.AuthorizeActivity;
import ru.cynetro.foodle.ui.authorize.checkcode.CheckCodeFragment;
import ru.cynetro.foodle.ui.authorize.login.LoginFragment;
import ru.cynetro.foodle.ui.banner.BannerActivity;
import ru.cynetro.foodle.ui.banner.ViewPagerBannerActivity;
import ru.cynetro.foodle.ui.bonuses.BonusesActivity;
import ru.cynetro.foodle.ui.booking.BookingActivity;
import ru.cynetro.foodle.ui.cart.CartActivity;
import ru.cynetro.foodle.ui.catalogue.CatalogueActivity;
import ru.cynetro.foodle.ui.catalogue.category.CategoryFragment;
import ru.cynetro.foodle.ui.deeplink.DeepLinkActivity;
import ru.cynetro.foodle.ui.export.ExportActivity;
import ru.cynetro.foodle.ui.favorite.FavoritesFoodActivity;
import ru.cynetro.foodle.ui.filter.RestaurantFilterActivity;
import ru.cynetro.foodle.ui.findaddress.FindAddressActivity;
import ru.cynetro.foodle.ui.gallery.GalleryActivity;
import ru.cynetro.foodle.ui.intro.IntroActivity;
import ru.cynetro.foodle.ui.invitation.SendInvitationActivity;
import ru.cynetro.foodle.ui.invitationinfo.InvitationInfoActivity;
import ru.cynetro.foodle.ui.invitationstatus.InvitationStatusActivity;
import ru.cynetro.foodle.ui.makeorder.MakeOrderActivity;
import ru.cynetro.foodle.ui.makeorder.payment.PaymentActivity;
import ru.cynetro.foodle.ui.map.MapActivity;
import ru.cynetro.foodle.ui.news.ArticleActivity;
import ru.cynetro.foodle.ui.news.NewsActivity;
import ru.cynetro.foodle.ui.order.OrderActivity;
import ru.cynetro.foodle.ui.orderhistory.OrderHistoryActivity;
import ru.cynetro.foodle.ui.orderhistory.list.OrdersFragment;
import ru.cynetro.foodle.ui.orderhistorynew.OrderHistoryNewActivity;
import ru.cynetro.foodle.ui.orderhistorynew.history.HistoryActivity;
import ru.cynetro.foodle.ui.orderhistorynew.historyinvitations.HistoryInvitationActivity;
import ru.cynetro.foodle.ui.ordering.OrderingActivity;
import ru.cynetro.foodle.ui.ordertype.OrderTypeDialog;
import ru.cynetro.foodle.ui.ordertype.OrderTypeQrDialog;
import ru.cynetro.foodle.ui.panel.PanelActivity;
import ru.cynetro.foodle.ui.productinfo.ProductInfoActivity;
import ru.cynetro.foodle.ui.profile.ProfileActivity;
import ru.cynetro.foodle.ui.profileedit.ProfileEditActivity;
import ru.cynetro.foodle.ui.promocode.PromoCodeActivity;
import ru.cynetro.foodle.ui.promocodeterms.PromoCodeTermsActivity;
import ru.cynetro.foodle.ui.restaurantinfo.RestaurantInfoActivity;
import ru.cynetro.foodle.ui.restaurantinfo.RestaurantInfoNavigationActivity;
import ru.cynetro.foodle.ui.restaurantslist.RestaurantsListActivity;
import ru.cynetro.foodle.ui.review.ReviewActivity;
import ru.cynetro.foodle.ui.selectlocation.SelectLocationActivity;
import ru.cynetro.foodle.ui.selectlocation.SelectLocationActivityWithSideMenu;
import ru.cynetro.foodle.ui.start.StartActivity;
import ru.cynetro.foodle.ui.termsofuse.TermsOfUseActivity;
import ru.cynetro.foodle.ordertype.PaymentTypeDialog;

/**
 * Component providing inject() methods for activities, fragments and dialogs.
 */
public interface ActivityInjector {

    void injectMakeOrderActivity(MakeOrderActivity makeOrderActivity);
    void injectRestaurantFilterActivity(RestaurantFilterActivity restaurantFilterActivity);
    void injectProductInfoActivity(ProductInfoActivity productInfoActivity);
    void injectCartActivity(CartActivity cartActivity);
    void injectReviewActivity(ReviewActivity reviewActivity);
    /**
     * OrderHistoryNewActivity, OrderHistoryActivity, HistoryActivity and HistoryInvitationActivity
     * come from different packages, and each has its own entry.
     */
    void injectOrderHistoryNewActivity(OrderHistoryNewActivity orderHistoryNewActivity);
    void injectOrderingActivity(OrderingActivity orderingActivity);
    void injectInvitationInfoActivity(InvitationInfoActivity invitationInfoActivity);
    void injectFavoritesFoodActivity(FavoritesFoodActivity favoritesFoodActivity);
    void injectGalleryActivity(GalleryActivity galleryActivity);
    /**
     * The parameter is named addressSearchActivity, but its type is MapActivity, which is what
     * this method injects.
     */
    void injectMapActivity(MapActivity addressSearchActivity);
    void injectOrderActivity(OrderActivity orderActivity);
    void injectRestaurantInfoActivity(RestaurantInfoActivity restaurantInfo);
    /**
     * OrderTypeDialog and OrderTypeQrDialog, the one taken by injectOrderTypeView further down,
     * are separate classes, so each has its own method.
     */
    void injectOrderTypeDialog(OrderTypeDialog orderTypeDialog);
    void injectAuthorizeActivity(AuthorizeActivity authorizeActivity);
    /**
     * Serves SelectLocationActivityWithSideMenu only; the plain SelectLocationActivity has its own
     * method, injectSelectLocationActivity.
     */
    void injectSelectLocationWithSideMenuActivity(SelectLocationActivityWithSideMenu selectlocationactivitywithsidemenu);
    void injectProfileActivity(ProfileActivity profileActivity);
    void injectRestaurantInfoNavigationActivity(RestaurantInfoNavigationActivity restaurantInfoNavigationActivity);
    /**
     * Despite the name, the argument is the LoginFragment from the authorize login package.
     */
    void injectAuthorizeGroupAdapter(LoginFragment authorizeLoginFragment);
    void injectPromoCodeActivity(PromoCodeActivity promoCodeActivity);
    /**
     * Takes OrderTypeQrDialog, a dialog, though the name says view.
     */
    void injectOrderTypeView(OrderTypeQrDialog orderTypeView);
    void injectNewsActivity(NewsActivity newsActivity);
    void injectInvitationStatusActivity(InvitationStatusActivity invitationStatusActivity);
    void injectDeepLinkActivity(DeepLinkActivity deepLinkActivity);
    void injectProfileEditActivity(ProfileEditActivity profileEditActivity);
    void injectExportActivity(ExportActivity exportActivity);
    /**
     * Takes OrdersFragment from the order history list package, not an adapter.
     */
    void injectOrderHistoryAdapter(OrdersFragment orderHistoryAdapter);
    void injectPaymentActivity(PaymentActivity paymentActivity);
    /**
     * Takes CheckCodeFragment; together with injectAuthorizeGroupAdapter and
     * injectAuthorizeActivity, it covers each authorize class imported here.
     */
    void injectAuthorizeAdapter(CheckCodeFragment checkCodeFragment);
    /**
     * BannerActivity and ViewPagerBannerActivity are distinct classes, each with its own method.
     */
    void injectBannerActivity(BannerActivity bannerActivity);
    void injectFindAddressActivity(FindAddressActivity findAddressActivity);
    void injectPromoCodeTermsActivity(PromoCodeTermsActivity promoCodeTermsActivity);
    void injectIntroActivity(IntroActivity introActivity);
    void injectOrderHistoryActivity(OrderHistoryActivity orderHistoryActivity);
    /**
     * PanelActivity is injected like any other screen; the panel network service itself is exposed
     * separately through AppComponent.
     */
    void injectPanelActivity(PanelActivity panelActivity);
    void injectSelectLocationActivity(SelectLocationActivity selectLocationActivity);
    /**
     * Takes CategoryFragment from the catalogue category package; CatalogueActivity is handled by
     * injectCatalogueActivity.
     */
    void injectCatalogueAdapter(CategoryFragment categoryFragment);
    void injectViewPagerBannerActivity(ViewPagerBannerActivity viewPagerBannerActivity);
    void injectHistoryActivity(HistoryActivity historyActivity);
    /**
     * Takes PaymentTypeDialog, the only type here imported from the ordertype package outside ui.
     */
    void injectBonusView(PaymentTypeDialog bonusView);
    void injectBonusesActivity(BonusesActivity bonusesActivity);
    void injectArticleActivity(ArticleActivity articleActivity);
    void injectTermsOfUseActivity(TermsOfUseActivity termsOfUseActivity);
    void injectCatalogueActivity(CatalogueActivity catalogueActivity);
    void injectBookingActivity(BookingActivity bookingActivity);
    void injectSendInvitationActivity(SendInvitationActivity sendInvitationActivity);
    void injectHistoryInvitationActivity(HistoryInvitationActivity historyInvitationActivity);
    void injectStartActivity(StartActivity startActivity);
    void injectRestaurantsListActivity(RestaurantsListActivity restaurantsListActivity);
}
