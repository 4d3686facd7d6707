/*
 * Observable delegate for the selected time. After every write it casts the new value to LocalTime
 * and has the presenter redraw the time label. The value passed to the constructor is stored
 * without running that callback.
 */
package ru.cynetro.foodle.ui.export;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

import org.joda.time.LocalTime;

public final class SelectedTimeProperty extends ObservableProperty {
  final Object initialTime;

  final ExportPresenter presenter;

  public SelectedTimeProperty(Object initial, Object initialValue, ExportPresenter presenter) {
    super(initialValue);
    this.initialTime = initial;
    this.presenter = presenter;
  }

  @Override
  protected void afterChange(KProperty property, Object oldValue, Object newValue) {
    Intrinsics.checkParameterIsNotNull(property, "property");
    LocalTime time = (LocalTime) newValue;
    LocalTime oldTime = (LocalTime) oldValue;
    ExportPresenter.updateTimeText(presenter, time);
  }

}
