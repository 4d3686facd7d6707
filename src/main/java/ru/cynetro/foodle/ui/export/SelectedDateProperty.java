/*
 * Observable delegate for the selected date. After every write it casts the new value to LocalDate
 * and has the presenter redraw the date label. The value given at construction is stored without
 * firing that callback.
 */
package ru.cynetro.foodle.ui.export;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

import org.joda.time.LocalDate;

public final class SelectedDateProperty extends ObservableProperty {
  final Object initialDate;

  final ExportPresenter presenter;

  public SelectedDateProperty(Object initial, Object initialValue, ExportPresenter presenter) {
    super(initialValue);
    this.initialDate = initial;
    this.presenter = presenter;
  }

  @Override
  protected void afterChange(KProperty property, Object oldValue, Object newValue) {
    Intrinsics.checkParameterIsNotNull(property, "property");
    LocalDate date = (LocalDate) newValue;
    LocalDate oldDate = (LocalDate) oldValue;
    ExportPresenter.updateDateText(presenter, date);
  }

}
