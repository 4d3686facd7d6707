/*
 * Builds the object graph that fills the injectable fields of the app's screens, fragments and
 * dialogs, on top of a parent AppComponent and an ActivityModule supplied through the nested
 * Builder. Small provider classes at the bottom turn parent-component getters into Provider
 * objects. Factory create calls combine those providers with each other into presenters and
 * adapters, and members injectors bind those providers to one target type each. The private
 * constructor runs two initialize methods that fill every field once, in dependency order. After
 * build, each inject method only passes its target to the stored injector, so callers must set
 * both builder inputs before injecting anything.
 */
package ru.cynetro.foodle.di;

import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.analytics.FacebookAnalytics;
import ru.cynetro.foodle.analytics.FirebaseAnalyticsTracker;
import ru.cynetro.foodle.analytics.MixpanelTracker;
import ru.cynetro.foodle.data.remote.ApiService;
import ru.cynetro.foodle.data.remote.panel.PanelApiService;
import ru.cynetro.foodle.di.providers.ActivityModule;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.InvitationRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.preferences.AppPreferences;
import ru.cynetro.foodle.preferences.TimeManager;
import ru.cynetro.foodle.payment.PaymentRepository;
import ru.cynetro.foodle.ui.authorize.AuthorizeActivity;
import ru.cynetro.foodle.ui.authorize.AuthorizePresenter;
import ru.cynetro.foodle.ui.authorize.AuthorizePresenter_Factory;
import ru.cynetro.foodle.ui.authorize.checkcode.CheckCodeFragment;
import ru.cynetro.foodle.ui.authorize.login.LoginFragment;
import ru.cynetro.foodle.ui.banner.BannerActivity;
import ru.cynetro.foodle.ui.banner.BannerPresenter;
import ru.cynetro.foodle.ui.banner.ViewPagerBannerActivity;
import ru.cynetro.foodle.ui.bonuses.BonusesActivity;
import ru.cynetro.foodle.ui.bonuses.BonusesAdapter;
import ru.cynetro.foodle.ui.bonuses.BonusesFragmentProvider;
import ru.cynetro.foodle.ui.bonuses.BonusesPresenter;
import ru.cynetro.foodle.ui.bonuses.BonusesPresenterProvider;
import ru.cynetro.foodle.ui.booking.BookingActivity;
import ru.cynetro.foodle.ui.booking.BookingPresenter;
import ru.cynetro.foodle.ui.booking.BookingReceiver;
import ru.cynetro.foodle.ui.cart.CartActivity;
import ru.cynetro.foodle.ui.cart.CartItemFactory;
import ru.cynetro.foodle.ui.cart.CartItemViewModelFactory;
import ru.cynetro.foodle.ui.cart.RecommendCategoryAdapter;
import ru.cynetro.foodle.ui.catalogue.CatalogueActivity;
import ru.cynetro.foodle.ui.catalogue.CataloguePagerAdapter;
import ru.cynetro.foodle.ui.catalogue.CataloguePagerAdapter_Factory;
import ru.cynetro.foodle.ui.catalogue.CataloguePresenter;
import ru.cynetro.foodle.ui.catalogue.category.CategoryFragment;
import ru.cynetro.foodle.ui.catalogue.category.SearchPresenter;
import ru.cynetro.foodle.ui.common.CartPresenter;
import ru.cynetro.foodle.ui.common.ProductAdapter;
import ru.cynetro.foodle.ui.common.ProductAdapter2;
import ru.cynetro.foodle.ui.common.ProductAdapter_Factory;
import ru.cynetro.foodle.ui.common.ProductAdapterFactory;
import ru.cynetro.foodle.ui.deeplink.DeepLinkActivity;
import ru.cynetro.foodle.ui.deeplink.DeepLinkPresenter;
import ru.cynetro.foodle.ui.export.ExportActivity;
import ru.cynetro.foodle.ui.export.ExportPresenter;
import ru.cynetro.foodle.ui.favorite.FavoriteRestaurantAdapter;
import ru.cynetro.foodle.ui.favorite.FavoritesFoodActivity;
import ru.cynetro.foodle.ui.favorite.FavoritesFoodPresenter;
import ru.cynetro.foodle.ui.filter.FilterPresenter;
import ru.cynetro.foodle.ui.filter.KitchenTypeAdapter;
import ru.cynetro.foodle.ui.filter.RestaurantFilterActivity;
import ru.cynetro.foodle.ui.findaddress.FindAddressActivity;
import ru.cynetro.foodle.ui.findaddress.FindAddressPresenter;
import ru.cynetro.foodle.ui.gallery.GalleryActivity;
import ru.cynetro.foodle.ui.gallery.GalleryPagerAdapter;
import ru.cynetro.foodle.ui.gallery.GalleryPresenter;
import ru.cynetro.foodle.ui.intro.IntroActivity;
import ru.cynetro.foodle.ui.intro.IntroPagerAdapter;
import ru.cynetro.foodle.ui.intro.IntroPresenter;
import ru.cynetro.foodle.ui.intro.IntroStaticPagerAdapter;
import ru.cynetro.foodle.ui.invitation.ContactsPresenter;
import ru.cynetro.foodle.ui.invitation.ContactListAdapter;
import ru.cynetro.foodle.ui.invitation.SendInvitationActivity;
import ru.cynetro.foodle.ui.invitationinfo.InvitationInfoActivity;
import ru.cynetro.foodle.ui.invitationinfo.InvitationInfoPresenter;
import ru.cynetro.foodle.ui.invitationstatus.InvitationStatusActivity;
import ru.cynetro.foodle.ui.invitationstatus.InvitationStatusAdapter;
import ru.cynetro.foodle.ui.invitationstatus.InvitationStatusPresenter;
import ru.cynetro.foodle.ui.makeorder.MakeOrderActivity;
import ru.cynetro.foodle.ui.makeorder.MakeOrderActivity_MembersInjector;
import ru.cynetro.foodle.ui.makeorder.MakeOrderPresenter;
import ru.cynetro.foodle.ui.makeorder.MakeOrderPresenter_Factory;
import ru.cynetro.foodle.ui.makeorder.OrderReceiver;
import ru.cynetro.foodle.ui.makeorder.OrderReceiver_Factory;
import ru.cynetro.foodle.ui.makeorder.payment.PaymentActivity;
import ru.cynetro.foodle.ui.makeorder.payment.PaymentPresenter;
import ru.cynetro.foodle.ui.makeorder.payment.PaymentPresenter_Factory;
import ru.cynetro.foodle.ui.map.MapActivity;
import ru.cynetro.foodle.ui.map.MapPresenter;
import ru.cynetro.foodle.ui.news.ArticleActivity;
import ru.cynetro.foodle.ui.news.ArticleActivityMembersInjector;
import ru.cynetro.foodle.ui.news.NewsActivity;
import ru.cynetro.foodle.ui.news.NewsActivity_MembersInjector;
import ru.cynetro.foodle.ui.news.NewsAdapter;
import ru.cynetro.foodle.ui.news.NewsAdapter_Factory;
import ru.cynetro.foodle.ui.news.NewsPresenter;
import ru.cynetro.foodle.ui.news.NewsPresenter2;
import ru.cynetro.foodle.ui.news.NewsPresenter_Factory;
import ru.cynetro.foodle.ui.order.InvitedContactsAdapter;
import ru.cynetro.foodle.ui.order.OrderActivity;
import ru.cynetro.foodle.ui.order.OrderActivityMembersInjector;
import ru.cynetro.foodle.ui.order.OrderPresenter;
import ru.cynetro.foodle.ui.order.OrderProductAdapter;
import ru.cynetro.foodle.ui.order.OrderProductAdapterFactory;
import ru.cynetro.foodle.ui.orderhistory.OrderHistoryActivity;
import ru.cynetro.foodle.ui.orderhistory.OrderHistoryPagerAdapter;
import ru.cynetro.foodle.ui.orderhistory.list.OrdersFragment;
import ru.cynetro.foodle.ui.orderhistorynew.InvitationAdapter;
import ru.cynetro.foodle.ui.orderhistorynew.InvitationAdapter_Factory;
import ru.cynetro.foodle.ui.orderhistorynew.OrderHistoryNewActivity;
import ru.cynetro.foodle.ui.orderhistorynew.history.HistoryActivity;
import ru.cynetro.foodle.ui.orderhistorynew.historyinvitations.HistoryInvitationActivity;
import ru.cynetro.foodle.ui.orderhistorynew.historyinvitations.InvitationHistoryAdapter;
import ru.cynetro.foodle.ui.orderhistorynew.historyinvitations.InvitationHistoryPresenter;
import ru.cynetro.foodle.ui.ordering.OrderingActivity;
import ru.cynetro.foodle.ui.ordering.OrderingActivity_MembersInjector;
import ru.cynetro.foodle.ui.ordering.OrderingPresenter;
import ru.cynetro.foodle.ui.ordering.OrderingPresenter_Factory;
import ru.cynetro.foodle.ui.ordertype.OrderTypeDialog;
import ru.cynetro.foodle.ui.ordertype.OrderTypePresenter;
import ru.cynetro.foodle.ui.ordertype.OrderTypeQrDialog;
import ru.cynetro.foodle.ui.panel.PanelActivity;
import ru.cynetro.foodle.ui.productinfo.ProductInfoActivity;
import ru.cynetro.foodle.ui.productinfo.ProductInfoPresenter;
import ru.cynetro.foodle.ui.profile.ProfileActivity;
import ru.cynetro.foodle.ui.profile.ProfileCardsAdapter;
import ru.cynetro.foodle.ui.profile.ProfilePresenter;
import ru.cynetro.foodle.ui.profileedit.ProfileEditActivity;
import ru.cynetro.foodle.ui.profileedit.ProfileEditPresenter;
import ru.cynetro.foodle.ui.promocode.PromoCodeActivity;
import ru.cynetro.foodle.ui.promocode.PromoCodePresenter;
import ru.cynetro.foodle.ui.promocodeterms.PromoCodeTermsActivity;
import ru.cynetro.foodle.ui.promocodeterms.PromoCodeTermsActivityMembersInjector;
import ru.cynetro.foodle.ui.promocodeterms.PromoCodeTermsPresenter;
import ru.cynetro.foodle.ui.promocodeterms.PromoCodeTermsPresenter_Factory;
import ru.cynetro.foodle.ui.restaurantinfo.CategoryAdapter;
import ru.cynetro.foodle.ui.restaurantinfo.LikedAdapter;
import ru.cynetro.foodle.ui.restaurantinfo.RestaurantInfoActivity;
import ru.cynetro.foodle.ui.restaurantinfo.RestaurantInfoNavigationActivity;
import ru.cynetro.foodle.ui.restaurantinfo.RestaurantInfoPresenter;
import ru.cynetro.foodle.ui.restaurantslist.RestaurantAdapter;
import ru.cynetro.foodle.ui.restaurantslist.RestaurantsListActivity;
import ru.cynetro.foodle.ui.restaurantslist.RestaurantsListPresenter;
import ru.cynetro.foodle.ui.review.ReviewActivity;
import ru.cynetro.foodle.ui.review.ReviewPresenter;
import ru.cynetro.foodle.ui.selectlocation.SelectLocationActivity;
import ru.cynetro.foodle.ui.selectlocation.SelectLocationActivityWithSideMenu;
import ru.cynetro.foodle.ui.selectlocation.SelectLocationPresenter;
import ru.cynetro.foodle.ui.start.StartActivity;
import ru.cynetro.foodle.ui.start.StartPresenter;
import ru.cynetro.foodle.ui.termsofuse.TermsOfUseActivity;
import ru.cynetro.foodle.ui.termsofuse.TermsOfUsePresenter;
import ru.cynetro.foodle.util.ErrorHandler;
import ru.cynetro.foodle.util.ErrorHandlerFactory;
import ru.cynetro.foodle.navigation.HomePresenter;
import ru.cynetro.foodle.navigation.HomePresenter_Factory;
import ru.cynetro.foodle.navigation.SideMenuAdapter;
import ru.cynetro.foodle.ordertype.PaymentTypeDialog;

/**
 * Implements ActivityInjector with one inject method per target type. Because the constructor is
 * private, instances come only from Builder.build, which returns them typed as the interface.
 * Providers backed by the ActivityModule, context and fragmentManagerProvider, tie an instance to
 * the module it was built with. The remaining parent-backed providers read from the shared parent
 * component on every get.
 */
public final class DaggerAppComponent implements ActivityInjector {
  /**
   * Each MembersInjector field is assigned once, in initializeFirst or initializeSecond. After
   * that it is only read, by the inject method for its target type, and no code here reassigns it.
   */
  private MembersInjector<StartActivity> startActivityInjector;

  private Provider<StartPresenter> startPresenterProvider;

  /**
   * Supplies the AppRepository by calling getSettings on the parent component. It is passed to
   * many presenter factories, and to the injectors of screens that have a side menu, so it is
   * created before anything else.
   */
  private Provider<AppRepository> preferences;

  private Provider<HomePresenter> homePresenterProvider;

  /**
   * Activity-level Context taken from the ActivityModule, as opposed to appContextProvider, which
   * asks the parent component. The factories for the side menu adapter, the fragment manager,
   * LikedAdapter and InvitedContactsAdapter take this one.
   */
  private Provider<Context> context;

  /**
   * Shared by the injectors of every screen that shows the side menu. It is built from
   * homePresenterProvider and context, so both must be assigned before it.
   */
  private Provider<SideMenuAdapter> sideMenuAdapterProvider;

  private MembersInjector<PanelActivity> panelActivityInjector;

  /**
   * Read by the start presenter factory in the first pass, and by the panel screen injector in the
   * second pass.
   */
  private Provider<PanelApiService> panelApiService;

  private MembersInjector<MapActivity> mapActivityInjector;

  private Provider<MapPresenter> mapPresenterProvider;

  /**
   * Backed by getSessionStore on the parent component. errorHandlerProvider is derived from it, so
   * this provider has to exist before the error handler is built.
   */
  private Provider<LocalizedStrings> localizedStringsProvider;

  private MembersInjector<AuthorizeActivity> authorizeActivityInjector;

  private Provider<AuthorizePresenter> authorizePresenterProvider;

  private MembersInjector<RestaurantsListActivity> restaurantsListActivityInjector;

  private Provider<RestaurantsListPresenter> restaurantsListPresenterProvider;

  private Provider<RestaurantAdapter> restaurantAdapterProvider;

  /**
   * Backed by getOrderStore on the parent component. It is passed to the start, catalogue, cart,
   * ordering, order and check-code presenter factories, among others.
   */
  private Provider<FirebaseAnalyticsTracker> firebaseAnalyticsTrackerProvider;

  /**
   * Backed by getAnalyticsTracker on the parent component. Of the four analytics providers, this
   * one reaches the widest set of presenters, including authorize, map and promo code.
   */
  private Provider<AppsFlyerAnalytics> appsFlyerAnalyticsProvider;

  /**
   * Unlike the other three analytics providers, this one is not read from the parent. Its own
   * factory builds it from appContextProvider, so that field must be set first.
   */
  private Provider<MixpanelTracker> mixpanelTrackerProvider;

  /**
   * Application-level Context read from the parent's getContext. Here it feeds only the Mixpanel
   * tracker factory and the order history pager adapter factory.
   */
  private Provider<Context> appContextProvider;

  /**
   * Backed by getCartStore on the parent component.
   */
  private Provider<FacebookAnalytics> facebookAnalyticsProvider;

  private MembersInjector<RestaurantInfoActivity> restaurantInfoActivityInjector;

  private Provider<RestaurantInfoPresenter> restaurantInfoPresenterProvider;

  /**
   * Common-package cart presenter shared by the injectors of restaurant info, its navigation
   * variant, catalogue, product info, both order history screens, invitation info and favorites.
   * It is a different type from cartScreenPresenterProvider, which only the cart screen uses.
   */
  private Provider<CartPresenter> cartPresenterProvider;

  /**
   * Built by MainPresenterFactory. It is shared by restaurant info, its navigation variant, the
   * cart screen, product info, favorites and the category fragment.
   */
  private Provider<ru.cynetro.foodle.ui.common.BasketPresenter> basketPresenterProvider;

  private Provider<LikedAdapter> likedAdapterProvider;

  private Provider<CategoryAdapter> categoryAdapterProvider;

  private Provider<ProductAdapter> productAdapterProvider;

  private Provider<ProductAdapter2> productAdapter2Provider;

  private MembersInjector<RestaurantInfoNavigationActivity> restaurantInfoNavigationActivityInjector;

  private MembersInjector<CatalogueActivity> catalogueActivityInjector;

  private Provider<CataloguePresenter> cataloguePresenterProvider;

  /**
   * Built from the ActivityModule and the activity context. It feeds both the catalogue pager
   * adapter and the order history pager adapter, which makes both of them depend on the activity.
   */
  private Provider<FragmentManager> fragmentManagerProvider;

  private Provider<CataloguePagerAdapter> cataloguePagerAdapterProvider;

  private MembersInjector<SelectLocationActivityWithSideMenu> selectLocationWithSideMenuActivityInjector;

  private Provider<ru.cynetro.foodle.ui.selectlocation.CityAdapter> cityAdapterProvider;

  private Provider<SelectLocationPresenter> selectLocationPresenterProvider;

  private MembersInjector<SelectLocationActivity> selectLocationActivityInjector;

  private MembersInjector<TermsOfUseActivity> termsOfUseActivityInjector;

  private Provider<TermsOfUsePresenter> termsOfUsePresenterProvider;

  private Provider<BookingReceiver> bookingReceiverProvider;

  /**
   * Backed by getPreferences on the parent component. The booking, ordering, export and
   * find-address presenter factories take it, and the ordering screen injector also receives it
   * directly.
   */
  private Provider<TimeManager> timeManagerProvider;

  private MembersInjector<BookingActivity> bookingActivityInjector;

  private Provider<BookingPresenter> bookingPresenterProvider;

  private MembersInjector<IntroActivity> introActivityInjector;

  private Provider<IntroPresenter> introPresenterProvider;

  private Provider<IntroStaticPagerAdapter> introStaticPagerAdapterProvider;

  private Provider<IntroPagerAdapter> introPagerAdapterProvider;

  private MembersInjector<CartActivity> cartActivityInjector;

  /**
   * The cart screen's own presenter from the cart package, not to be confused with the common
   * cartPresenterProvider.
   */
  private Provider<ru.cynetro.foodle.ui.cart.CartPresenter> cartScreenPresenterProvider;

  private Provider<ru.cynetro.foodle.ui.cart.CartAdapter> cartAdapterProvider;

  private Provider<RecommendCategoryAdapter> recommendCategoryAdapterProvider;

  private MembersInjector<ProductInfoActivity> productInfoActivityInjector;

  private Provider<ProductInfoPresenter> productInfoPresenterProvider;

  /**
   * Built from localizedStringsProvider alone. It is passed to the presenter factories of profile
   * edit, the history screens, invitation info and status, export, review, filter, favorites,
   * contacts and bonuses, among others.
   */
  private Provider<ErrorHandler> errorHandlerProvider;

  private Provider<ProfilePresenter> profilePresenterProvider;

  private Provider<ProfileCardsAdapter> profileCardsAdapterProvider;

  private MembersInjector<ProfileActivity> profileActivityInjector;

  private MembersInjector<ProfileEditActivity> profileEditActivityInjector;

  private Provider<ProfileEditPresenter> profileEditPresenterProvider;

  private Provider<OrderHistoryPagerAdapter> orderHistoryPagerAdapterProvider;

  private MembersInjector<OrderHistoryActivity> orderHistoryActivityInjector;

  private Provider<ru.cynetro.foodle.ui.orderhistorynew.OrderHistoryPresenter> orderHistoryNewPresenterProvider;

  private Provider<InvitationAdapter> invitationAdapterProvider;

  private Provider<ru.cynetro.foodle.ui.orderhistorynew.OrderHistoryAdapter> orderHistoryAdapterProvider;

  private MembersInjector<OrderHistoryNewActivity> orderHistoryNewActivityInjector;

  private Provider<ru.cynetro.foodle.ui.orderhistorynew.history.OrderHistoryPresenter> historyPresenterProvider;

  private Provider<ru.cynetro.foodle.ui.orderhistorynew.history.OrderHistoryAdapter> historyAdapterProvider;

  private MembersInjector<HistoryActivity> historyActivityInjector;

  private Provider<InvitationHistoryPresenter> invitationHistoryPresenterProvider;

  private Provider<InvitationHistoryAdapter> invitationHistoryAdapterProvider;

  private MembersInjector<HistoryInvitationActivity> historyInvitationActivityInjector;

  private Provider<InvitationInfoPresenter> invitationInfoPresenterProvider;

  private Provider<InvitedContactsAdapter> invitedContactsAdapterProvider;

  private MembersInjector<InvitationInfoActivity> invitationInfoActivityInjector;

  private MembersInjector<OrderingActivity> orderingActivityInjector;

  private Provider<OrderingPresenter> orderingPresenterProvider;

  private Provider<OrderReceiver> orderReceiverProvider;

  private MembersInjector<MakeOrderActivity> makeOrderActivityInjector;

  private Provider<MakeOrderPresenter> makeOrderPresenterProvider;

  private MembersInjector<OrderActivity> orderActivityInjector;

  private Provider<OrderPresenter> orderPresenterProvider;

  private Provider<OrderProductAdapter> orderProductAdapterProvider;

  private MembersInjector<ExportActivity> exportActivityInjector;

  private Provider<ExportPresenter> exportPresenterProvider;

  private MembersInjector<ReviewActivity> reviewActivityInjector;

  private Provider<ReviewPresenter> reviewPresenterProvider;

  private Provider<FilterPresenter> filterPresenterProvider;

  private Provider<KitchenTypeAdapter> kitchenTypeAdapterProvider;

  private MembersInjector<RestaurantFilterActivity> restaurantFilterActivityInjector;

  private Provider<FavoritesFoodPresenter> favoritesFoodPresenterProvider;

  private Provider<FavoriteRestaurantAdapter> favoriteRestaurantAdapterProvider;

  private MembersInjector<FavoritesFoodActivity> favoritesFoodActivityInjector;

  private Provider<InvitationRepository> invitationRepositoryProvider;

  private Provider<ContactsPresenter> contactsPresenterProvider;

  private Provider<ContactListAdapter> contactListAdapterProvider;

  private MembersInjector<SendInvitationActivity> sendInvitationActivityInjector;

  private Provider<InvitationStatusPresenter> invitationStatusPresenterProvider;

  private Provider<InvitationStatusAdapter> invitationStatusAdapterProvider;

  private MembersInjector<InvitationStatusActivity> invitationStatusActivityInjector;

  private MembersInjector<BannerActivity> bannerActivityInjector;

  private Provider<BannerPresenter> bannerPresenterProvider;

  private MembersInjector<ViewPagerBannerActivity> viewPagerBannerActivityInjector;

  private MembersInjector<LoginFragment> loginFragmentInjector;

  private Provider<ru.cynetro.foodle.ui.authorize.login.AuthorizePresenter> loginPresenterProvider;

  private MembersInjector<CheckCodeFragment> checkCodeFragmentInjector;

  private Provider<ru.cynetro.foodle.ui.authorize.checkcode.AuthorizePresenter> checkCodePresenterProvider;

  private MembersInjector<CategoryFragment> categoryFragmentInjector;

  private Provider<SearchPresenter> searchPresenterProvider;

  private MembersInjector<OrdersFragment> ordersFragmentInjector;

  private Provider<ru.cynetro.foodle.ui.orderhistory.list.OrderHistoryPresenter> orderHistoryListPresenterProvider;

  private Provider<ru.cynetro.foodle.ui.orderhistory.list.OrderHistoryAdapter> orderHistoryListAdapterProvider;

  private MembersInjector<OrderTypeDialog> orderTypeDialogInjector;

  private Provider<OrderTypePresenter> orderTypePresenterProvider;

  private MembersInjector<OrderTypeQrDialog> orderTypeQrDialogInjector;

  private MembersInjector<PaymentTypeDialog> paymentTypeDialogInjector;

  /**
   * Backed by getAuthPreferences on the parent component. Only the panel screen injector reads it,
   * and it is created in the second pass just before that injector.
   */
  private Provider<AppPreferences> appPreferencesProvider;

  private MembersInjector<PromoCodeTermsActivity> promoCodeTermsActivityInjector;

  private Provider<PromoCodeTermsPresenter> promoCodeTermsPresenterProvider;

  private MembersInjector<PromoCodeActivity> promoCodeActivityInjector;

  private Provider<PromoCodePresenter> promoCodePresenterProvider;

  private MembersInjector<NewsActivity> newsActivityInjector;

  private Provider<NewsPresenter2> newsPresenter2Provider;

  private Provider<NewsAdapter> newsAdapterProvider;

  private MembersInjector<ArticleActivity> articleActivityInjector;

  private Provider<NewsPresenter> newsPresenterProvider;

  private MembersInjector<DeepLinkActivity> deepLinkActivityInjector;

  private Provider<DeepLinkPresenter> deepLinkPresenterProvider;

  private MembersInjector<PaymentActivity> paymentActivityInjector;

  private Provider<PaymentPresenter> paymentPresenterProvider;

  private Provider<BonusesPresenter> bonusesPresenterProvider;

  private Provider<BonusesAdapter> bonusesAdapterProvider;

  private MembersInjector<BonusesActivity> bonusesActivityInjector;

  private Provider<GalleryPagerAdapter> galleryPagerAdapterProvider;

  private MembersInjector<GalleryActivity> galleryActivityInjector;

  private Provider<GalleryPresenter> galleryPresenterProvider;

  private MembersInjector<FindAddressActivity> findAddressActivityInjector;

  private Provider<FindAddressPresenter> findAddressPresenterProvider;

  /**
   * Backed by getApiService on the parent component. It is the only input of both
   * paymentRepositoryProvider and invitationRepositoryProvider.
   */
  private Provider<ApiService> apiService;

  /**
   * Wraps apiService. It is passed to the start, map, restaurant info, profile, invitation info,
   * ordering, make-order, order, promo code, bonuses and find-address presenter factories.
   */
  private Provider<PaymentRepository> paymentRepositoryProvider;

  /**
   * Runs both passes in this fixed order. initializeSecond reads fields that initializeFirst
   * assigns, such as preferences, localizedStringsProvider, errorHandlerProvider and
   * invitationStatusPresenterProvider. Swapping the two calls would hand null providers to the
   * factories in the second pass.
   */
  private DaggerAppComponent(Builder builder) {
    initializeFirst(builder);
    initializeSecond(builder);
  }

  /**
   * Entry point for callers. The returned Builder needs both appComponent and activityModule set
   * before build succeeds.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * First part of the graph. Each statement may only use fields assigned above it, because a
   * provider field is read at the moment it is passed to create, and a field not yet assigned is
   * passed as null. For example, errorHandlerProvider is built from localizedStringsProvider,
   * assigned earlier in this method, and profilePresenterProvider then takes errorHandlerProvider.
   */
  @SuppressWarnings("unchecked")
  private void initializeFirst(final Builder builder) {
    // Created first because many factories below take preferences.
    this.preferences = new PreferencesProvider(builder.appComponent);
    // MembersInjectors.noOp() gives the factory an injector that sets no fields after
    // construction. The same argument opens the presenter and adapter factory calls that follow.
    this.homePresenterProvider = HomePresenter_Factory.create(MembersInjectors.noOp(), preferences);
    // This context comes from the ActivityModule the builder was given, not from the parent
    // component.
    this.context = ru.cynetro.foodle.di.providers.ActivityContextFactory.create(builder.activityModule);
    this.sideMenuAdapterProvider = ru.cynetro.foodle.navigation.SideMenuAdapterFactory.create(MembersInjectors.noOp(), homePresenterProvider, context);
    // The created injector is not stored anywhere.
    ru.cynetro.foodle.navigation.SideMenuMembersInjector.create(sideMenuAdapterProvider, preferences);
    this.panelApiService = new PanelApiServiceProvider(builder.appComponent);
    this.firebaseAnalyticsTrackerProvider = new FirebaseAnalyticsTrackerProvider(builder.appComponent);
    this.appsFlyerAnalyticsProvider = new AppsFlyerAnalyticsProvider(builder.appComponent);
    this.appContextProvider = new ContextProvider(builder.appComponent);
    // Must follow appContextProvider, which is its only input.
    this.mixpanelTrackerProvider = ru.cynetro.foodle.analytics.MixpanelTracker_Factory.create(appContextProvider);
    this.facebookAnalyticsProvider = new FacebookAnalyticsProvider(builder.appComponent);
    this.apiService = new ApiServiceProvider(builder.appComponent);
    // Must follow apiService. It also has to precede the start, map and restaurant info presenter
    // factories, which already take it.
    this.paymentRepositoryProvider = ru.cynetro.foodle.payment.PaymentRepositoryFactory.create(apiService);
    this.startPresenterProvider = ru.cynetro.foodle.ui.start.StartPresenterFactory.create(MembersInjectors.noOp(), preferences, panelApiService, firebaseAnalyticsTrackerProvider, appsFlyerAnalyticsProvider, mixpanelTrackerProvider, facebookAnalyticsProvider, paymentRepositoryProvider);
    // The start screen injector holds only the start presenter provider; the start screen gets no
    // side menu inputs.
    this.startActivityInjector = ru.cynetro.foodle.ui.start.StartActivityMembersInjector.create(startPresenterProvider);
    this.localizedStringsProvider = new LocalizedStringsProvider(builder.appComponent);
    this.mapPresenterProvider = ru.cynetro.foodle.ui.map.MapPresenterFactory.create(MembersInjectors.noOp(), preferences, localizedStringsProvider, appsFlyerAnalyticsProvider, paymentRepositoryProvider);
    // Screens with a side menu receive sideMenuAdapterProvider and preferences as the first two
    // injector arguments, ahead of their own presenter. Authorize, restaurants list and several
    // later injectors follow the same shape.
    this.mapActivityInjector = ru.cynetro.foodle.ui.map.MapActivityMembersInjector.create(sideMenuAdapterProvider, preferences, mapPresenterProvider);
    this.authorizePresenterProvider = AuthorizePresenter_Factory.create(MembersInjectors.noOp(), preferences, appsFlyerAnalyticsProvider);
    this.authorizeActivityInjector = ru.cynetro.foodle.ui.authorize.AuthorizeActivity_MembersInjector.create(sideMenuAdapterProvider, preferences, authorizePresenterProvider);
    this.restaurantsListPresenterProvider = ru.cynetro.foodle.ui.restaurantslist.RestaurantsListPresenterFactory.create(MembersInjectors.noOp(), preferences, localizedStringsProvider, appsFlyerAnalyticsProvider);
    // The restaurant adapter takes a placeholder provider that is created inline rather than
    // stored in a field, so no other factory shares that provider instance.
    this.restaurantAdapterProvider = ru.cynetro.foodle.ui.restaurantslist.RestaurantsListFactory.create(MembersInjectors.noOp(), ru.cynetro.foodle.ui.common.PlaceholderFactory.create());
    this.restaurantsListActivityInjector = ru.cynetro.foodle.ui.restaurantslist.RestaurantsListActivity_MembersInjector.create(sideMenuAdapterProvider, preferences, restaurantsListPresenterProvider, restaurantAdapterProvider);
    this.restaurantInfoPresenterProvider = ru.cynetro.foodle.ui.restaurantinfo.RestaurantInfoPresenterFactory.create(MembersInjectors.noOp(), preferences, localizedStringsProvider, mixpanelTrackerProvider, facebookAnalyticsProvider, appsFlyerAnalyticsProvider, paymentRepositoryProvider);
    this.cartPresenterProvider = ru.cynetro.foodle.ui.common.CartPresenterFactory.create(MembersInjectors.noOp(), preferences, appsFlyerAnalyticsProvider);
    this.basketPresenterProvider = ru.cynetro.foodle.ui.common.MainPresenterFactory.create(MembersInjectors.noOp(), preferences, localizedStringsProvider, firebaseAnalyticsTrackerProvider, appsFlyerAnalyticsProvider, mixpanelTrackerProvider, facebookAnalyticsProvider);
    // The LikedAdapter factory takes the activity context, so this adapter depends on the
    // ActivityModule as well.
    this.likedAdapterProvider = ru.cynetro.foodle.ui.restaurantinfo.ContextPresenterFactory.create(MembersInjectors.noOp(), context);
    this.categoryAdapterProvider = ru.cynetro.foodle.ui.restaurantinfo.SimplePresenterFactory.create(MembersInjectors.noOp());
    this.productAdapterProvider = ProductAdapter_Factory.create(MembersInjectors.noOp());
    this.productAdapter2Provider = ProductAdapterFactory.create(MembersInjectors.noOp());
    this.restaurantInfoActivityInjector = ru.cynetro.foodle.ui.restaurantinfo.RestaurantInfoActivityMembersInjector.create(restaurantInfoPresenterProvider, cartPresenterProvider, basketPresenterProvider, likedAdapterProvider, categoryAdapterProvider, productAdapterProvider);
    // Reuses every provider the plain restaurant info injector gets, adding the side menu pair and
    // productAdapter2Provider. Changing one of those shared providers therefore affects both
    // screens.
    this.restaurantInfoNavigationActivityInjector = ru.cynetro.foodle.ui.restaurantinfo.RestaurantInfoNavigationActivityMembersInjector.create(sideMenuAdapterProvider, preferences, restaurantInfoPresenterProvider, cartPresenterProvider, basketPresenterProvider, likedAdapterProvider, productAdapter2Provider, categoryAdapterProvider, productAdapterProvider);
    this.cataloguePresenterProvider = ru.cynetro.foodle.ui.catalogue.CataloguePresenter_Factory.create(MembersInjectors.noOp(), preferences, firebaseAnalyticsTrackerProvider, mixpanelTrackerProvider, facebookAnalyticsProvider, localizedStringsProvider);
    // Takes both the module and context, so it must come after context.
    this.fragmentManagerProvider = ru.cynetro.foodle.di.providers.ActivityFragmentManagerFactory.create(builder.activityModule, context);
    // Its only input is the fragment manager, so this adapter is also tied to the activity.
    this.cataloguePagerAdapterProvider = CataloguePagerAdapter_Factory.create(MembersInjectors.noOp(), fragmentManagerProvider);
    this.catalogueActivityInjector = ru.cynetro.foodle.ui.catalogue.CatalogueActivity_MembersInjector.create(cataloguePresenterProvider, cartPresenterProvider, cataloguePagerAdapterProvider);
    this.selectLocationPresenterProvider = ru.cynetro.foodle.ui.selectlocation.SelectLocationPresenterFactory.create(MembersInjectors.noOp(), preferences, localizedStringsProvider, appsFlyerAnalyticsProvider);
    this.cityAdapterProvider = ru.cynetro.foodle.ui.selectlocation.CityAdapterFactory.create(MembersInjectors.noOp());
    // Both select-location screens share one presenter provider and one city adapter provider; the
    // side-menu version only adds the side menu pair.
    this.selectLocationWithSideMenuActivityInjector = ru.cynetro.foodle.ui.selectlocation.SelectLocationSideMenuInjector.create(sideMenuAdapterProvider, preferences, selectLocationPresenterProvider, cityAdapterProvider);
    this.selectLocationActivityInjector = ru.cynetro.foodle.ui.selectlocation.SelectLocationActivityInjector.create(selectLocationPresenterProvider, cityAdapterProvider);
    this.termsOfUsePresenterProvider = ru.cynetro.foodle.ui.termsofuse.TermsOfUsePresenterFactory.create(MembersInjectors.noOp(), preferences, localizedStringsProvider);
    this.termsOfUseActivityInjector = ru.cynetro.foodle.ui.termsofuse.TermsOfUseActivityMembersInjector.create(termsOfUsePresenterProvider);
    this.bookingReceiverProvider = ru.cynetro.foodle.ui.booking.BookingReceiverFactory.create(MembersInjectors.noOp());
    // The time manager is first needed by the booking presenter on the next line, so it is created
    // here rather than with the other parent-backed providers.
    this.timeManagerProvider = new TimeManagerProvider(builder.appComponent);
    // The booking presenter also takes its own BookingReceiver provider, created just above; no
    // other factory here uses that receiver.
    this.bookingPresenterProvider = ru.cynetro.foodle.ui.booking.BookingPresenterFactory.create(MembersInjectors.noOp(), preferences, localizedStringsProvider, bookingReceiverProvider, timeManagerProvider);
    this.bookingActivityInjector = ru.cynetro.foodle.ui.booking.BookingActivityMembersInjector.create(bookingPresenterProvider);
    this.introPresenterProvider = ru.cynetro.foodle.ui.intro.IntroPresenterFactory.create(MembersInjectors.noOp(), preferences);
    this.introStaticPagerAdapterProvider = ru.cynetro.foodle.ui.intro.IntroStaticPagerAdapterFactory.create(MembersInjectors.noOp());
    this.introPagerAdapterProvider = ru.cynetro.foodle.ui.intro.IntroPagerAdapterFactory.create(MembersInjectors.noOp());
    this.introActivityInjector = ru.cynetro.foodle.ui.intro.IntroActivityMembersInjector.create(introPresenterProvider, introStaticPagerAdapterProvider, introPagerAdapterProvider);
    this.cartScreenPresenterProvider = ru.cynetro.foodle.ui.cart.CartPresenterFactory.create(MembersInjectors.noOp(), preferences, localizedStringsProvider, firebaseAnalyticsTrackerProvider, appsFlyerAnalyticsProvider, mixpanelTrackerProvider, facebookAnalyticsProvider);
    // As the field types show, CartItemFactory supplies the CartAdapter provider and
    // CartItemViewModelFactory supplies the RecommendCategoryAdapter provider.
    this.cartAdapterProvider = CartItemFactory.create(MembersInjectors.noOp());
    this.recommendCategoryAdapterProvider = CartItemViewModelFactory.create(MembersInjectors.noOp());
    // The cart screen takes the cart-package presenter together with basketPresenterProvider, but
    // not the common cartPresenterProvider.
    this.cartActivityInjector = ru.cynetro.foodle.ui.cart.CartActivityMembersInjector.create(sideMenuAdapterProvider, preferences, cartScreenPresenterProvider, basketPresenterProvider, cartAdapterProvider, recommendCategoryAdapterProvider);
    this.productInfoPresenterProvider = ru.cynetro.foodle.ui.productinfo.ProductInfoPresenterFactory.create(MembersInjectors.noOp(), preferences, localizedStringsProvider, firebaseAnalyticsTrackerProvider, appsFlyerAnalyticsProvider, facebookAnalyticsProvider);
    this.productInfoActivityInjector = ru.cynetro.foodle.ui.productinfo.ProductInfoActivityMembersInjector.create(productInfoPresenterProvider, cartPresenterProvider, basketPresenterProvider);
    // Must come after localizedStringsProvider, its only input, and before the profile presenter,
    // which is the first of many factories that take it.
    this.errorHandlerProvider = ErrorHandlerFactory.create(localizedStringsProvider);
    this.profilePresenterProvider = ru.cynetro.foodle.ui.profile.ProfilePresenterFactory.create(MembersInjectors.noOp(), preferences, localizedStringsProvider, errorHandlerProvider, paymentRepositoryProvider, appsFlyerAnalyticsProvider);
    this.profileCardsAdapterProvider = ru.cynetro.foodle.ui.profile.ProfileCardsAdapterFactory.create(MembersInjectors.noOp());
    this.profileActivityInjector = ru.cynetro.foodle.ui.profile.ProfileActivityMembersInjector.create(sideMenuAdapterProvider, preferences, profilePresenterProvider, profileCardsAdapterProvider);
    this.profileEditPresenterProvider = ru.cynetro.foodle.ui.profileedit.ProfileEditPresenterFactory.create(MembersInjectors.noOp(), preferences, errorHandlerProvider, localizedStringsProvider);
    this.profileEditActivityInjector = ru.cynetro.foodle.ui.profileedit.ProfileEditActivityMembersInjector.create(profileEditPresenterProvider);
    // Combines the application context with the activity fragment manager, unlike the other
    // context-taking adapters here, which use the activity context.
    this.orderHistoryPagerAdapterProvider = ru.cynetro.foodle.ui.orderhistory.OrderHistoryPagerAdapterFactory.create(MembersInjectors.noOp(), appContextProvider, fragmentManagerProvider);
    this.orderHistoryActivityInjector = ru.cynetro.foodle.ui.orderhistory.OrderHistoryActivityMembersInjector.create(sideMenuAdapterProvider, preferences, cartPresenterProvider, orderHistoryPagerAdapterProvider);
    // The top-level, history and invitation-history screens each get their own presenter and
    // adapter providers, built from the same inputs: preferences and errorHandlerProvider. Fully
    // qualified names keep the same-named presenter and adapter classes in the different packages
    // apart.
    this.orderHistoryNewPresenterProvider = ru.cynetro.foodle.ui.orderhistorynew.OrderHistoryPresenter_Factory.create(MembersInjectors.noOp(), preferences, errorHandlerProvider);
    this.invitationAdapterProvider = InvitationAdapter_Factory.create(MembersInjectors.noOp());
    this.orderHistoryAdapterProvider = ru.cynetro.foodle.ui.orderhistorynew.OrderHistoryAdapterFactory.create(MembersInjectors.noOp());
    this.orderHistoryNewActivityInjector = ru.cynetro.foodle.ui.orderhistorynew.OrderHistoryNewActivityMembersInjector.create(sideMenuAdapterProvider, preferences, cartPresenterProvider, orderHistoryNewPresenterProvider, invitationAdapterProvider, orderHistoryAdapterProvider);
    this.historyPresenterProvider = ru.cynetro.foodle.ui.orderhistorynew.history.OrderHistoryPresenter_Factory.create(MembersInjectors.noOp(), preferences, errorHandlerProvider);
    this.historyAdapterProvider = ru.cynetro.foodle.ui.orderhistorynew.history.OrderHistoryAdapter_Factory.create(MembersInjectors.noOp());
    this.historyActivityInjector = ru.cynetro.foodle.ui.orderhistorynew.history.HistoryActivity_MembersInjector.create(historyPresenterProvider, historyAdapterProvider);
    this.invitationHistoryPresenterProvider = ru.cynetro.foodle.ui.orderhistorynew.historyinvitations.InvitationHistoryPresenter_Factory.create(MembersInjectors.noOp(), preferences, errorHandlerProvider);
    this.invitationHistoryAdapterProvider = ru.cynetro.foodle.ui.orderhistorynew.historyinvitations.InvitationHistoryAdapter_Factory.create(MembersInjectors.noOp());
    this.historyInvitationActivityInjector = ru.cynetro.foodle.ui.orderhistorynew.historyinvitations.HistoryInvitationActivity_MembersInjector.create(invitationHistoryPresenterProvider, invitationHistoryAdapterProvider);
    this.invitationInfoPresenterProvider = ru.cynetro.foodle.ui.invitationinfo.InvitationInfoPresenterFactory.create(MembersInjectors.noOp(), preferences, errorHandlerProvider, paymentRepositoryProvider);
    // OrderNotifierFactory yields the InvitedContactsAdapter provider from the activity context.
    // Both the invitation info injector and the order injector reuse this one provider.
    this.invitedContactsAdapterProvider = ru.cynetro.foodle.ui.order.OrderNotifierFactory.create(MembersInjectors.noOp(), context);
    this.invitationInfoActivityInjector = ru.cynetro.foodle.ui.invitationinfo.InvitationInfoActivityMembersInjector.create(cartPresenterProvider, invitationInfoPresenterProvider, invitedContactsAdapterProvider);
    this.orderingPresenterProvider = OrderingPresenter_Factory.create(MembersInjectors.noOp(), preferences, localizedStringsProvider, paymentRepositoryProvider, timeManagerProvider, firebaseAnalyticsTrackerProvider, appsFlyerAnalyticsProvider, mixpanelTrackerProvider, facebookAnalyticsProvider);
    // The ordering injector receives profileCardsAdapterProvider, which the profile screen also
    // uses, and timeManagerProvider directly, in addition to its presenter.
    this.orderingActivityInjector = OrderingActivity_MembersInjector.create(orderingPresenterProvider, profileCardsAdapterProvider, timeManagerProvider);
    // Created just before the make-order presenter, which is its only consumer.
    this.orderReceiverProvider = OrderReceiver_Factory.create(MembersInjectors.noOp());
    this.makeOrderPresenterProvider = MakeOrderPresenter_Factory.create(MembersInjectors.noOp(), preferences, localizedStringsProvider, orderReceiverProvider, paymentRepositoryProvider, firebaseAnalyticsTrackerProvider, appsFlyerAnalyticsProvider, mixpanelTrackerProvider);
    this.makeOrderActivityInjector = MakeOrderActivity_MembersInjector.create(makeOrderPresenterProvider);
    this.orderPresenterProvider = ru.cynetro.foodle.ui.order.OrderPresenterFactory.create(MembersInjectors.noOp(), preferences, paymentRepositoryProvider, localizedStringsProvider, firebaseAnalyticsTrackerProvider, appsFlyerAnalyticsProvider, mixpanelTrackerProvider, facebookAnalyticsProvider);
    this.orderProductAdapterProvider = OrderProductAdapterFactory.create(MembersInjectors.noOp());
    this.orderActivityInjector = OrderActivityMembersInjector.create(orderPresenterProvider, orderProductAdapterProvider, invitedContactsAdapterProvider);
    this.exportPresenterProvider = ru.cynetro.foodle.ui.export.ExportPresenterFactory.create(MembersInjectors.noOp(), preferences, errorHandlerProvider, localizedStringsProvider, timeManagerProvider);
    this.exportActivityInjector = ru.cynetro.foodle.ui.export.ExportActivityMembersInjector.create(exportPresenterProvider);
    this.reviewPresenterProvider = ru.cynetro.foodle.ui.review.ReviewPresenterFactory.create(MembersInjectors.noOp(), preferences, errorHandlerProvider);
    this.reviewActivityInjector = ru.cynetro.foodle.ui.review.ReviewActivityMembersInjector.create(reviewPresenterProvider);
    this.filterPresenterProvider = ru.cynetro.foodle.ui.filter.RestaurantFilterPresenterFactory.create(MembersInjectors.noOp(), preferences, errorHandlerProvider, localizedStringsProvider, appsFlyerAnalyticsProvider);
    this.kitchenTypeAdapterProvider = ru.cynetro.foodle.ui.filter.KitchenTypeAdapterFactory.create(MembersInjectors.noOp());
    this.restaurantFilterActivityInjector = ru.cynetro.foodle.ui.filter.RestaurantFilterActivityMembersInjector.create(filterPresenterProvider, kitchenTypeAdapterProvider);
    this.favoritesFoodPresenterProvider = ru.cynetro.foodle.ui.favorite.FavoritesFoodPresenterFactory.create(MembersInjectors.noOp(), preferences, errorHandlerProvider);
    this.favoriteRestaurantAdapterProvider = ru.cynetro.foodle.ui.favorite.InjectedFavoritesFactory.create(MembersInjectors.noOp());
    this.favoritesFoodActivityInjector = ru.cynetro.foodle.ui.favorite.FavoritesFoodActivityMembersInjector.create(sideMenuAdapterProvider, preferences, favoritesFoodPresenterProvider, cartPresenterProvider, basketPresenterProvider, favoriteRestaurantAdapterProvider);
    // Like the payment repository, this wraps apiService. The contacts presenter and the
    // invitation status presenter take it.
    this.invitationRepositoryProvider = ru.cynetro.foodle.domain.InvitationRepositoryFactory.create(apiService);
    this.contactsPresenterProvider = ru.cynetro.foodle.ui.invitation.ContactsPresenterFactory.create(MembersInjectors.noOp(), invitationRepositoryProvider, errorHandlerProvider);
    this.contactListAdapterProvider = ru.cynetro.foodle.ui.invitation.InviteAdapterFactory.create(MembersInjectors.noOp());
    this.sendInvitationActivityInjector = ru.cynetro.foodle.ui.invitation.SendInvitationActivityMembersInjector.create(contactsPresenterProvider, contactListAdapterProvider);
    // Last assignment of this pass. The matching adapter and injector are set at the start of
    // initializeSecond, which relies on this field being non-null already.
    this.invitationStatusPresenterProvider = ru.cynetro.foodle.ui.invitationstatus.InvitationStatusPresenterFactory.create(MembersInjectors.noOp(), preferences, invitationRepositoryProvider, errorHandlerProvider);
  }

  /**
   * Second part of the graph, called only after initializeFirst. It reads fields assigned there,
   * such as preferences, localizedStringsProvider, errorHandlerProvider, basketPresenterProvider
   * and productAdapter2Provider, and assigns the remaining injectors.
   */
  @SuppressWarnings("unchecked")
  private void initializeSecond(final Builder builder) {
    this.invitationStatusAdapterProvider = ru.cynetro.foodle.ui.invitationstatus.InvitationStatusAdapterFactory.create(MembersInjectors.noOp());
    // Uses the invitation status presenter provider assigned at the end of the first pass.
    this.invitationStatusActivityInjector = ru.cynetro.foodle.ui.invitationstatus.InvitationStatusActivityMembersInjector.create(invitationStatusPresenterProvider, invitationStatusAdapterProvider);
    // A single banner presenter provider serves both banner screens below.
    this.bannerPresenterProvider = ru.cynetro.foodle.ui.banner.BannerPresenterFactory.create(MembersInjectors.noOp(), preferences);
    this.bannerActivityInjector = ru.cynetro.foodle.ui.banner.BannerActivityMembersInjector.create(bannerPresenterProvider);
    this.viewPagerBannerActivityInjector = ru.cynetro.foodle.ui.banner.ViewPagerBannerActivityMembersInjector.create(bannerPresenterProvider);
    // The login and check-code fragments each use a presenter class named AuthorizePresenter from
    // their own package, separate from the one in the authorize package. The check-code presenter
    // also takes all four analytics providers.
    this.loginPresenterProvider = ru.cynetro.foodle.ui.authorize.login.AuthorizePresenterFactory.create(MembersInjectors.noOp(), preferences, localizedStringsProvider);
    this.loginFragmentInjector = ru.cynetro.foodle.ui.authorize.login.AuthorizeActivityMembersInjector.create(loginPresenterProvider);
    this.checkCodePresenterProvider = ru.cynetro.foodle.ui.authorize.checkcode.AuthorizePresenterFactory.create(MembersInjectors.noOp(), preferences, localizedStringsProvider, firebaseAnalyticsTrackerProvider, appsFlyerAnalyticsProvider, mixpanelTrackerProvider, facebookAnalyticsProvider);
    this.checkCodeFragmentInjector = ru.cynetro.foodle.ui.authorize.checkcode.AuthorizeFragmentMembersInjector.create(checkCodePresenterProvider);
    this.searchPresenterProvider = ru.cynetro.foodle.ui.catalogue.category.SearchPresenterFactory.create(MembersInjectors.noOp(), preferences, localizedStringsProvider);
    // The category fragment reuses basketPresenterProvider and productAdapter2Provider from the
    // first pass.
    this.categoryFragmentInjector = ru.cynetro.foodle.ui.catalogue.category.CatalogueMembersInjector.create(searchPresenterProvider, basketPresenterProvider, productAdapter2Provider);
    this.orderHistoryListPresenterProvider = ru.cynetro.foodle.ui.orderhistory.list.OrderHistoryPresenterFactory.create(MembersInjectors.noOp(), preferences, errorHandlerProvider);
    this.orderHistoryListAdapterProvider = ru.cynetro.foodle.ui.orderhistory.list.OrderHistoryAdapterFactory.create(MembersInjectors.noOp());
    this.ordersFragmentInjector = ru.cynetro.foodle.ui.orderhistory.list.OrderListFragmentMembersInjector.create(orderHistoryListPresenterProvider, orderHistoryListAdapterProvider);
    // One order type presenter provider feeds three dialog injectors. The third injector comes
    // from the view.ordertype package and targets PaymentTypeDialog.
    this.orderTypePresenterProvider = ru.cynetro.foodle.ui.ordertype.OrderTypePresenterFactory.create(MembersInjectors.noOp(), preferences);
    this.orderTypeDialogInjector = ru.cynetro.foodle.ui.ordertype.PresenterMembersInjector.create(orderTypePresenterProvider);
    this.orderTypeQrDialogInjector = ru.cynetro.foodle.ui.ordertype.OrderTypeMembersInjector.create(orderTypePresenterProvider);
    this.paymentTypeDialogInjector = ru.cynetro.foodle.view.ordertype.OrderTypeMembersInjector.create(orderTypePresenterProvider);
    // Created here because only the panel injector on the next line reads it. That injector also
    // reads panelApiService, set in the first pass.
    this.appPreferencesProvider = new AppPreferencesProvider(builder.appComponent);
    this.panelActivityInjector = ru.cynetro.foodle.ui.panel.PanelActivityMembersInjector.create(panelApiService, appPreferencesProvider);
    this.promoCodeTermsPresenterProvider = PromoCodeTermsPresenter_Factory.create(MembersInjectors.noOp(), preferences, localizedStringsProvider);
    this.promoCodeTermsActivityInjector = PromoCodeTermsActivityMembersInjector.create(promoCodeTermsPresenterProvider);
    this.promoCodePresenterProvider = ru.cynetro.foodle.ui.promocode.PromoCodePresenterFactory.create(MembersInjectors.noOp(), preferences, localizedStringsProvider, paymentRepositoryProvider, appsFlyerAnalyticsProvider);
    // Promo code is a side-menu screen, so its injector takes the side menu pair ahead of its
    // presenter.
    this.promoCodeActivityInjector = ru.cynetro.foodle.ui.promocode.PromoCodeActivityMembersInjector.create(sideMenuAdapterProvider, preferences, promoCodePresenterProvider);
    // NewsActivity gets NewsPresenter2 from NewsPresenterFactory, while ArticleActivity gets
    // NewsPresenter from NewsPresenter_Factory. Despite the similar names, these are distinct
    // presenter types with separate factories.
    this.newsPresenter2Provider = ru.cynetro.foodle.ui.news.NewsPresenterFactory.create(MembersInjectors.noOp(), preferences, localizedStringsProvider);
    this.newsAdapterProvider = NewsAdapter_Factory.create(MembersInjectors.noOp());
    this.newsActivityInjector = NewsActivity_MembersInjector.create(sideMenuAdapterProvider, preferences, newsPresenter2Provider, newsAdapterProvider);
    this.newsPresenterProvider = NewsPresenter_Factory.create(MembersInjectors.noOp(), preferences, localizedStringsProvider);
    this.articleActivityInjector = ArticleActivityMembersInjector.create(newsPresenterProvider);
    this.deepLinkPresenterProvider = ru.cynetro.foodle.ui.deeplink.DeepLinkPresenterFactory.create(MembersInjectors.noOp(), preferences);
    this.deepLinkActivityInjector = ru.cynetro.foodle.ui.deeplink.DeepLinkActivityMembersInjector.create(deepLinkPresenterProvider);
    this.paymentPresenterProvider = PaymentPresenter_Factory.create(MembersInjectors.noOp(), preferences);
    this.paymentActivityInjector = ru.cynetro.foodle.ui.makeorder.payment.PaymentActivityMembersInjector.create(paymentPresenterProvider);
    // BonusesPresenterProvider and BonusesFragmentProvider act as factories here, producing the
    // bonuses presenter provider and the bonuses adapter provider respectively.
    this.bonusesPresenterProvider = BonusesPresenterProvider.create(MembersInjectors.noOp(), preferences, errorHandlerProvider, paymentRepositoryProvider);
    this.bonusesAdapterProvider = BonusesFragmentProvider.create(MembersInjectors.noOp());
    this.bonusesActivityInjector = ru.cynetro.foodle.ui.bonuses.BonusesActivityMembersInjector.create(sideMenuAdapterProvider, preferences, bonusesPresenterProvider, bonusesAdapterProvider);
    this.galleryPagerAdapterProvider = ru.cynetro.foodle.ui.gallery.GalleryPagerAdapterFactory.create(MembersInjectors.noOp());
    this.galleryPresenterProvider = ru.cynetro.foodle.ui.gallery.GalleryPresenterFactory.create(MembersInjectors.noOp(), preferences, localizedStringsProvider, appsFlyerAnalyticsProvider, mixpanelTrackerProvider, firebaseAnalyticsTrackerProvider, facebookAnalyticsProvider);
    // The gallery injector takes the pager adapter first and the presenter second, the reverse of
    // the presenter-first order used by many injectors here.
    this.galleryActivityInjector = ru.cynetro.foodle.ui.gallery.GalleryActivityMembersInjector.create(galleryPagerAdapterProvider, galleryPresenterProvider);
    // The find-address presenter takes the time manager, all four analytics providers and the
    // payment repository, so it comes last, after all of them exist.
    this.findAddressPresenterProvider = ru.cynetro.foodle.ui.findaddress.FindAddressPresenterFactory.create(MembersInjectors.noOp(), preferences, localizedStringsProvider, timeManagerProvider, firebaseAnalyticsTrackerProvider, appsFlyerAnalyticsProvider, mixpanelTrackerProvider, facebookAnalyticsProvider, paymentRepositoryProvider);
    this.findAddressActivityInjector = ru.cynetro.foodle.ui.findaddress.FindAddressActivityMembersInjector.create(findAddressPresenterProvider);
  }

  /**
   * Each inject method below forwards its target to one injector field. The constructor has
   * already run both passes before build returns the component, so these fields are non-null by
   * then.
   */
  @Override
  public void injectStartActivity(StartActivity activity) {
    startActivityInjector.injectMembers(activity);
  }

  /**
   * The panel injector receives panelApiService and appPreferencesProvider, not the preferences
   * AppRepository that other screens get.
   */
  @Override
  public void injectPanelActivity(PanelActivity activity) {
    panelActivityInjector.injectMembers(activity);
  }

  /**
   * The map screen receives the side menu adapter, preferences and map presenter providers.
   */
  @Override
  public void injectMapActivity(MapActivity activity) {
    mapActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectAuthorizeActivity(AuthorizeActivity activity) {
    authorizeActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectRestaurantsListActivity(RestaurantsListActivity activity) {
    restaurantsListActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectRestaurantInfoActivity(RestaurantInfoActivity activity) {
    // This injector passes no side menu inputs, unlike the navigation variant below.
    restaurantInfoActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectRestaurantInfoNavigationActivity(RestaurantInfoNavigationActivity activity) {
    restaurantInfoNavigationActivityInjector.injectMembers(activity);
  }

  /**
   * The catalogue receives its presenter, the common cart presenter and a pager adapter that
   * depends on the activity fragment manager.
   */
  @Override
  public void injectCatalogueActivity(CatalogueActivity activity) {
    catalogueActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectSelectLocationWithSideMenuActivity(SelectLocationActivityWithSideMenu activity) {
    selectLocationWithSideMenuActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectSelectLocationActivity(SelectLocationActivity activity) {
    selectLocationActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectTermsOfUseActivity(TermsOfUseActivity activity) {
    termsOfUseActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectBookingActivity(BookingActivity activity) {
    bookingActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectIntroActivity(IntroActivity activity) {
    introActivityInjector.injectMembers(activity);
  }

  /**
   * The cart screen receives the cart-package presenter plus basketPresenterProvider, not the
   * common cartPresenterProvider.
   */
  @Override
  public void injectCartActivity(CartActivity activity) {
    cartActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectProductInfoActivity(ProductInfoActivity activity) {
    productInfoActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectProfileActivity(ProfileActivity activity) {
    profileActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectProfileEditActivity(ProfileEditActivity activity) {
    profileEditActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectOrderHistoryActivity(OrderHistoryActivity activity) {
    orderHistoryActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectOrderHistoryNewActivity(OrderHistoryNewActivity activity) {
    orderHistoryNewActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectHistoryActivity(HistoryActivity activity) {
    historyActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectHistoryInvitationActivity(HistoryInvitationActivity activity) {
    historyInvitationActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectInvitationInfoActivity(InvitationInfoActivity activity) {
    invitationInfoActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectOrderingActivity(OrderingActivity activity) {
    // Besides its presenter, the ordering screen receives the profile cards adapter and the time
    // manager directly.
    orderingActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectMakeOrderActivity(MakeOrderActivity activity) {
    makeOrderActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectOrderActivity(OrderActivity activity) {
    orderActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectExportActivity(ExportActivity activity) {
    exportActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectReviewActivity(ReviewActivity activity) {
    reviewActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectRestaurantFilterActivity(RestaurantFilterActivity activity) {
    restaurantFilterActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectFavoritesFoodActivity(FavoritesFoodActivity activity) {
    favoritesFoodActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectSendInvitationActivity(SendInvitationActivity activity) {
    sendInvitationActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectInvitationStatusActivity(InvitationStatusActivity activity) {
    invitationStatusActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectBannerActivity(BannerActivity activity) {
    bannerActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectViewPagerBannerActivity(ViewPagerBannerActivity activity) {
    viewPagerBannerActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectAuthorizeGroupAdapter(LoginFragment fragment) {
    // The target is a LoginFragment, and its injector holds only the login package's presenter
    // provider.
    loginFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectAuthorizeAdapter(CheckCodeFragment fragment) {
    // The target is a CheckCodeFragment, served by the check-code package's presenter provider.
    checkCodeFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectCatalogueAdapter(CategoryFragment adapter) {
    // The target is a CategoryFragment. It receives the search presenter, the basket presenter and
    // the second product adapter.
    categoryFragmentInjector.injectMembers(adapter);
  }

  @Override
  public void injectOrderHistoryAdapter(OrdersFragment fragment) {
    // The target is an OrdersFragment, served by the orderhistory.list presenter and adapter
    // providers.
    ordersFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectOrderTypeDialog(OrderTypeDialog dialog) {
    // This dialog, and the two handled by the next two methods, all draw their presenter from the
    // same orderTypePresenterProvider.
    orderTypeDialogInjector.injectMembers(dialog);
  }

  @Override
  public void injectOrderTypeView(OrderTypeQrDialog dialog) {
    orderTypeQrDialogInjector.injectMembers(dialog);
  }

  @Override
  public void injectBonusView(PaymentTypeDialog dialog) {
    paymentTypeDialogInjector.injectMembers(dialog);
  }

  @Override
  public void injectPromoCodeTermsActivity(PromoCodeTermsActivity activity) {
    promoCodeTermsActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectPromoCodeActivity(PromoCodeActivity activity) {
    promoCodeActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectNewsActivity(NewsActivity activity) {
    newsActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectArticleActivity(ArticleActivity activity) {
    articleActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectDeepLinkActivity(DeepLinkActivity activity) {
    deepLinkActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectPaymentActivity(PaymentActivity activity) {
    paymentActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectBonusesActivity(BonusesActivity activity) {
    bonusesActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectGalleryActivity(GalleryActivity activity) {
    galleryActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectFindAddressActivity(FindAddressActivity activity) {
    findAddressActivityInjector.injectMembers(activity);
  }

  /**
   * Collects the two required inputs. The setters reject null at once through checkNotNull, while
   * build rejects an input that was never set.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private ActivityModule activityModule;

    private Builder() {
    }

    /**
     * Throws IllegalStateException naming the missing input. It checks activityModule before
     * appComponent, so when both are missing the message names ActivityModule.
     */
    public ActivityInjector build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Dagger's checkNotNull throws NullPointerException on null, so a null argument fails here
     * rather than at build. Calling a setter twice keeps the last value, and returning this allows
     * chained calls.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }

    /**
     * Same null check as appComponent; the module supplies the activity context and fragment
     * manager providers.
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = checkNotNull(activityModule);
      return this;
    }
  }

  /**
   * Each nested provider class keeps the parent component and calls one of its getters on every
   * get, caching nothing. A null result becomes a NullPointerException carrying the given message.
   * This one maps AppPreferences to getAuthPreferences.
   */
  private static class AppPreferencesProvider implements Provider<AppPreferences> {
    private final AppComponent component;

    AppPreferencesProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public AppPreferences get() {
      return checkNotNull(component.getAuthPreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Maps TimeManager to the parent's getPreferences getter.
   */
  private static class TimeManagerProvider implements Provider<TimeManager> {
    private final AppComponent component;

    TimeManagerProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public TimeManager get() {
      return checkNotNull(component.getPreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Maps LocalizedStrings to the parent's getSessionStore getter.
   */
  private static class LocalizedStringsProvider implements Provider<LocalizedStrings> {
    private final AppComponent component;

    LocalizedStringsProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public LocalizedStrings get() {
      return checkNotNull(component.getSessionStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Maps ApiService to the parent's getApiService getter.
   */
  private static class ApiServiceProvider implements Provider<ApiService> {
    private final AppComponent component;

    ApiServiceProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public ApiService get() {
      return checkNotNull(component.getApiService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Maps FacebookAnalytics to the parent's getCartStore getter.
   */
  private static class FacebookAnalyticsProvider implements Provider<FacebookAnalytics> {
    private final AppComponent component;

    FacebookAnalyticsProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public FacebookAnalytics get() {
      return checkNotNull(component.getCartStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Maps Context to the parent's getContext getter. It backs appContextProvider, not the activity
   * context field.
   */
  private static class ContextProvider implements Provider<Context> {
    private final AppComponent component;

    ContextProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Context get() {
      return checkNotNull(component.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Maps AppsFlyerAnalytics to the parent's getAnalyticsTracker getter.
   */
  private static class AppsFlyerAnalyticsProvider implements Provider<AppsFlyerAnalytics> {
    private final AppComponent component;

    AppsFlyerAnalyticsProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public AppsFlyerAnalytics get() {
      return checkNotNull(component.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Maps FirebaseAnalyticsTracker to the parent's getOrderStore getter.
   */
  private static class FirebaseAnalyticsTrackerProvider implements Provider<FirebaseAnalyticsTracker> {
    private final AppComponent component;

    FirebaseAnalyticsTrackerProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public FirebaseAnalyticsTracker get() {
      return checkNotNull(component.getOrderStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Maps PanelApiService to the parent's getPanelApiService getter.
   */
  private static class PanelApiServiceProvider implements Provider<PanelApiService> {
    private final AppComponent component;

    PanelApiServiceProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public PanelApiService get() {
      return checkNotNull(component.getPanelApiService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Maps AppRepository to the parent's getSettings getter; it backs the field named preferences.
   */
  private static class PreferencesProvider implements Provider<AppRepository> {
    private final AppComponent component;

    PreferencesProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public AppRepository get() {
      return checkNotNull(component.getSettings(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
