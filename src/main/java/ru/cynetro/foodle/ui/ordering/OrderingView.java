/*
 * The contract the ordering screen implements so a presenter can drive it. Through it the
 * presenter shows the address, cards, date and time slots, order type, totals, tips, bonuses and
 * promo codes, and reports errors, loading and success. It extends BaseView and StatefulView. Its
 * nested helper class lets an implementation reuse StatefulView's default state handling.
 */
package ru.cynetro.foodle.ui.ordering;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import com.wdullaer.materialdatetimepicker.time.Timepoint;

import ru.cynetro.foodle.base.BaseView;
import ru.cynetro.foodle.model.BookingShortInfo;
import ru.cynetro.foodle.model.BindCard;
import ru.cynetro.foodle.model.Order;
import ru.cynetro.foodle.model.OrderType;
import ru.cynetro.foodle.model.OrderType2;
import ru.cynetro.foodle.model.PriceInfo;
import ru.cynetro.foodle.model.UserAddress;
import ru.cynetro.foodle.ui.common.StatefulView;

public interface OrderingView
  extends BaseView, StatefulView
{
  public abstract void showAddress(String phone);
  
  public abstract void showAgreement(boolean showTerms, String agreementText, String agreementUrl);
  
  public abstract void showBookingForm();
  
  public abstract void showCards(List<BindCard> cards);
  
  public abstract void showConfirmation();
  
  public abstract void showDate(LocalDate selectedDate);
  
  public abstract void openOrder(Order order);
  
  public abstract void showDiscount(int discountPercent, int bonus);
  
  public abstract void showEmailError(String email);
  
  public abstract void showEmptyCart();
  
  public abstract void setPromoCode(String promoCode);
  
  public abstract void showAvailableBonus(String amount);
  
  public abstract void showMessageRes(int messageRes);
  
  public abstract void showNotice(String nameAndAddress);
  
  public abstract void showTotals(int presetTipsAmount, PriceInfo price, PriceInfo fullPrice);
  
  public abstract void showOrder(OrderType2 orderType);
  
  public abstract void showCost(PriceInfo cost);
  
  public abstract void showOrderTypes(OrderType2 orderType, UserAddress address, boolean isSubmitEnable, boolean isWorking, String deeplinkType);
  
  public abstract void showOrderTypeSelection(OrderType orderType);
  
  public abstract void showPayment(BookingShortInfo bookingShortInfo);
  
  public abstract void showPaymentMethod(BookingShortInfo bookingShortInfo);
  
  public abstract void showPromoCode(String message);
  
  public abstract void onCartUpdated();
  
  public abstract void showTips(int selectedOptionValue, PriceInfo tipCost);
  
  public abstract void showEmptyInputError(boolean isPromoCode);
  
  public abstract void showSuccess();
  
  /**
   * The selectable times use the Timepoint type of the material date-time picker library.
   */
  public abstract void showTimeSlots(DateTime dateTime, List<Timepoint> selectableTimes);
  
  public abstract void showTitleText(String text);
  
  public abstract void showValue(String value);
  
  public abstract void hideOrderParameters();
  
  public abstract void hideOrderTypeSelector();
  
  public abstract void showStatusError(int cartId, String invitationOrderId);
  
  public abstract void onEmailAccepted();
  
  public abstract void showSelectedAddress(UserAddress address);
  
  public abstract void showLoading();
  
  public abstract void showErrorState();
  
  public abstract void showError(String message);
  
  /**
   * Static helpers that forward to StatefulView's default implementations.
   * Implementers call them to keep the shared behaviour.
   */
  public static final class OrderingViewDefaults
  {
    /**
     * Passes the message to StatefulView's default showMessage.
     */
    public static void showErrorDefault(OrderingView view, String message)
    {
      StatefulView.DefaultImpls.showMessage(view, message);
    }
    
    /**
     * Runs StatefulView's default hideEmpty for this view.
     */
    public static void onCreateDefault(OrderingView view)
    {
      StatefulView.DefaultImpls.hideEmpty(view);
    }
    
    /**
     * Runs StatefulView's default hideLoading for this view.
     */
    public static void hideProgressDefault(OrderingView view)
    {
      StatefulView.DefaultImpls.hideLoading(view);
    }
    
    /**
     * Runs StatefulView's default hideContent for this view.
     */
    public static void onDestroyDefault(OrderingView view)
    {
      StatefulView.DefaultImpls.hideContent(view);
    }
  }
}
