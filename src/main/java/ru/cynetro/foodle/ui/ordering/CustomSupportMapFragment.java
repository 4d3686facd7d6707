/*
 * Wraps the view of the Google Maps SupportMapFragment in a MapTouchLayout so the host can learn
 * when the map is being touched. onCreateView builds the map view, nests it in the touch layout,
 * and wires the layout's touch state to touchListener through a forwarder. The forwarder reads the
 * field on every event, so setTouchListener works whether it is called before or after the view
 * exists.
 */
package ru.cynetro.foodle.ui.ordering;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public final class CustomSupportMapFragment
  extends SupportMapFragment
{
  private HashMap _$_findViewCache;
  /**
   * The inner map view from the superclass; getView returns this, not the wrapping layout.
   */
  private View mView;
  public MapTouchLayout mTouchView;
  /**
   * A no-op default, so touch events can be forwarded before any listener is set.
   */
  private Function1<? super Boolean, Unit> touchListener = (Function1)NoOpBooleanListener.INSTANCE;
  
  public CustomSupportMapFragment() {}
  
  public final void setTouchListener(Function1<? super Boolean, Unit> paramFunction1)
  {
    Intrinsics.checkNotNullParameter(paramFunction1, "listener");
    touchListener = paramFunction1;
  }
  
  @Override
  public View getView()
  {
    return mView;
  }
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    Intrinsics.checkNotNullParameter(paramLayoutInflater, "inflater");
    mView = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    Activity localActivity = getActivity();
    // Needs an attached activity; a null one throws here.
    Intrinsics.checkNotNull(localActivity);
    Intrinsics.checkNotNullExpressionValue(localActivity, "activity!!");
    Context localContext = localActivity.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(localContext, "activity!!.applicationContext");
    // Built with the application context rather than the activity itself.
    mTouchView = new MapTouchLayout(localContext);
    MapTouchLayout localTouchView = mTouchView;
    // These checks throw Kotlin's uninitialized-property exception if mTouchView were still unset.
    if (localTouchView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mTouchView");
    }
    localTouchView.addView(mView);
    localTouchView = mTouchView;
    if (localTouchView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mTouchView");
    }
    // Passes the touch state of the map on to the current listener
    final class TouchStateForwarder
      extends Lambda<Unit>
      implements Function1<Boolean, Unit>
    {
      TouchStateForwarder()
      {
        super(1);
      }
      
      @Override
      public Unit invoke(Boolean paramBoolean)
      {
        onTouchStateChanged(paramBoolean);
        return Unit.INSTANCE;
      }
      
      public final void onTouchStateChanged(boolean paramBoolean)
      {
        // Reads touchListener at call time, so a later setTouchListener changes where events go.
        touchListener.invoke(paramBoolean);
      }
    }
    localTouchView.setTouchStateListener((Function1)new TouchStateForwarder());
    localTouchView = mTouchView;
    if (localTouchView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mTouchView");
    }
    // The wrapper, not the bare map view, is what gets placed in the fragment's container.
    return (View)localTouchView;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Drops cached view lookups once the view is destroyed.
    clearViewCache();
  }
  
  public void clearViewCache()
  {
    HashMap localHashMap = _$_findViewCache;
    if (localHashMap != null) {
      localHashMap.clear();
    }
  }
}
