package ru.cynetro.foodle.ui.restaurantinfo

/**
 * The restaurant menu under its earlier name. The per-screen injector (ActivityInjector,
 * RestaurantInfoActivityMembersInjector) still names it; screens start
 * RestaurantInfoNavigationActivity, which is the same screen with the side menu.
 */
class RestaurantInfoActivity : RestaurantInfoNavigationActivity()
