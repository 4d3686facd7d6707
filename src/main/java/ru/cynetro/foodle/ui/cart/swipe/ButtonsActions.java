/*
 * Callback that receives the adapter position of a tapped swipe button.
 */
package ru.cynetro.foodle.ui.cart.swipe;

public abstract class ButtonsActions {

    public abstract void onButtonClicked(int position);

}
