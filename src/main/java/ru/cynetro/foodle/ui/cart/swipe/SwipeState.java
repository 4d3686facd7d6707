/*
 * States for which side of a swiped row, if any, shows its button.
 */
package ru.cynetro.foodle.ui.cart.swipe;

public enum SwipeState {
    GONE,
    LEFT_VISIBLE,
    RIGHT_VISIBLE
}
