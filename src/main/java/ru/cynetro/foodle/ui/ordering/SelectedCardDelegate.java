/*
 * Observable store behind CardListAdapter's selectedCardId. ObservableProperty holds the value and
 * calls afterChange after each set.
 */
package ru.cynetro.foodle.ui.ordering;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

// Tells the adapter's card listener when the selected card id changes
public final class SelectedCardDelegate
  extends ObservableProperty<String>
{
  final Object initialValue;
  final CardListAdapter adapter;
  
  public SelectedCardDelegate(Object paramObject1, Object paramObject2, CardListAdapter paramCardListAdapter)
  {
    // The second argument becomes the stored starting value; CardListAdapter passes "" for both
    // arguments.
    super((String)paramObject2);
    initialValue = paramObject1;
    adapter = paramCardListAdapter;
  }
  
  @Override
  protected void afterChange(KProperty<?> paramKProperty, String paramString1, String paramString2)
  {
    Intrinsics.checkNotNullParameter(paramKProperty, "property");
    // Setting the same id again, as setItems does when the last row's id is unchanged, leaves the
    // listener silent.
    if (!Intrinsics.areEqual(paramString2, paramString1))
    {
      adapter.getOnCardSelected().invoke(paramString2);
    }
  }
}
