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

/**
 * Screen contract for ordering. It also inherits the loading and error behaviour of StatefulView
 * through BaseView and StatefulView.
 */
public interface OrderingView
  extends BaseView, StatefulView
{
  public abstract void showAddress(String paramString);
  
  public abstract void showAgreement(boolean paramBoolean, String paramString1, String paramString2);
  
  public abstract void showBookingForm();
  
  public abstract void showCards(List<BindCard> paramList);
  
  public abstract void showConfirmation();
  
  public abstract void showDate(LocalDate paramLocalDate);
  
  public abstract void openOrder(Order paramOrder);
  
  public abstract void showDiscount(int paramInt1, int paramInt2);
  
  public abstract void showEmailError(String paramString);
  
  public abstract void showEmptyCart();
  
  public abstract void setPromoCode(String paramString);
  
  public abstract void showAvailableBonus(String paramString);
  
  public abstract void showMessageRes(int paramInt);
  
  public abstract void showNotice(String paramString);
  
  public abstract void showTotals(int paramInt, PriceInfo paramPriceInfo1, PriceInfo paramPriceInfo2);
  
  public abstract void showOrder(OrderType2 paramOrderType2);
  
  public abstract void showCost(PriceInfo paramPriceInfo);
  
  public abstract void showOrderTypes(OrderType2 paramOrderType2, UserAddress paramUserAddress, boolean paramBoolean1, boolean paramBoolean2, String paramString);
  
  public abstract void showOrderTypeSelection(OrderType paramOrderType);
  
  public abstract void showPayment(BookingShortInfo paramBookingShortInfo);
  
  public abstract void showPaymentMethod(BookingShortInfo paramBookingShortInfo);
  
  public abstract void showPromoCode(String paramString);
  
  public abstract void onCartUpdated();
  
  public abstract void showTips(int paramInt, PriceInfo paramPriceInfo);
  
  public abstract void showEmptyInputError(boolean paramBoolean);
  
  public abstract void showSuccess();
  
  public abstract void showTimeSlots(DateTime paramDateTime, List<Timepoint> paramList);
  
  public abstract void showTitleText(String paramString);
  
  public abstract void showValue(String paramString);
  
  public abstract void hideOrderParameters();
  
  public abstract void hideOrderTypeSelector();
  
  public abstract void showStatusError(int paramInt, String paramString);
  
  public abstract void onEmailAccepted();
  
  public abstract void showSelectedAddress(UserAddress paramUserAddress);
  
  public abstract void showLoading();
  
  public abstract void showErrorState();
  
  public abstract void showError(String paramString);
  
  /**
   * Static helpers that only cast to StatefulView and forward to its default implementations.
   * Implementers call them to keep the shared behaviour.
   */
  public static final class OrderingViewDefaults
  {
    public static void showErrorDefault(OrderingView paramOrderingView, String paramString)
    {
      StatefulView.DefaultImpls.showMessage((StatefulView)paramOrderingView, paramString);
    }
    
    public static void onCreateDefault(OrderingView paramOrderingView)
    {
      StatefulView.DefaultImpls.hideEmpty((StatefulView)paramOrderingView);
    }
    
    public static void hideProgressDefault(OrderingView paramOrderingView)
    {
      StatefulView.DefaultImpls.hideLoading((StatefulView)paramOrderingView);
    }
    
    public static void onDestroyDefault(OrderingView paramOrderingView)
    {
      StatefulView.DefaultImpls.hideContent((StatefulView)paramOrderingView);
    }
  }
}
