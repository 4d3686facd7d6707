/*
 * Shows a legal text screen whose content is either the privacy text or the terms text, chosen by
 * the launching intent's "openOption" extra. onCreate injects the presenter, sets the layout,
 * attaches itself as the presenter's view, wires the toolbar back arrow and the retry button, then
 * asks the presenter to load the chosen text. The presenter later calls showTerms or the shared
 * stateful-view methods, and onDestroy detaches the view. Each view getter resolves its widget
 * through a ReadOnlyProperty delegate paired with a KProperty from the $$delegatedProperties
 * table.
 */
package ru.cynetro.foodle.ui.termsofuse;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import foodle.platform.gdjx.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import ru.cynetro.foodle.di.ActivityInjector;
import ru.cynetro.foodle.base.BaseActivity;
import ru.cynetro.foodle.ui.common.ToolbarHost;
import ru.cynetro.foodle.util.ViewBindings;

public final class TermsOfUseActivity extends BaseActivity implements TermsOfUseView, ToolbarHost {

	/**
	 * Property descriptors indexed by position: 0 toolbar, 1 viewLoading, 2 viewError, 3
	 * textViewErrorMessage, 4 buttonRetry, 5 viewData, 6 textViewTermsOfUseContent; each getter
	 * must read the index that matches its delegate, e.g. getButtonRetry uses 4.
	 */
	static final KProperty[] $$delegatedProperties = new KProperty[] {
		Reflection.property1(new PropertyReference1Impl(TermsOfUseActivity.class,
		"toolbar", "getToolbar()Landroidx/appcompat/widget/Toolbar;", 0)),
		Reflection.property1(new PropertyReference1Impl(TermsOfUseActivity.class,
		"viewLoading", "getViewLoading()Landroid/view/View;", 0)),
		Reflection.property1(new PropertyReference1Impl(TermsOfUseActivity.class,
		"viewError", "getViewError()Landroid/view/View;", 0)),
		Reflection.property1(new PropertyReference1Impl(TermsOfUseActivity.class,
		"textViewErrorMessage", "getTextViewErrorMessage()Landroid/widget/TextView;", 0)),
		Reflection.property1(new PropertyReference1Impl(TermsOfUseActivity.class,
		"buttonRetry", "getButtonRetry()Landroid/widget/Button;", 0)),
		Reflection.property1(new PropertyReference1Impl(TermsOfUseActivity.class,
		"viewData", "getViewData()Landroid/widget/LinearLayout;", 0)),
		Reflection.property1(new PropertyReference1Impl(TermsOfUseActivity.class,
		"textViewTermsOfUseContent", "getTextViewTermsOfUseContent()Landroid/widget/TextView;", 0)) };
	/**
	 * Each delegate is tied to one view id from the layout set in onCreate; the getters below read
	 * it with the matching descriptor.
	 */
	private final ReadOnlyProperty viewData$delegate = ViewBindings.lazyView(this, R.id.viewData);
	private final ReadOnlyProperty textViewErrorMessage$delegate = ViewBindings.lazyView(this, R.id.
		textViewErrorMessage);
	private final ReadOnlyProperty viewError$delegate = ViewBindings.lazyView(this,
		R.id.viewError);
	private final ReadOnlyProperty textViewTermsOfUseContent$delegate = ViewBindings.lazyView(this, R.id.
		textViewTermsOfUseContent);
	private final ReadOnlyProperty viewLoading$delegate = ViewBindings.lazyView(this, R.id.viewLoading);
	private final ReadOnlyProperty buttonRetry$delegate = ViewBindings.lazyView(this, R.id.buttonRetry);
	private final ReadOnlyProperty toolbar$delegate = ViewBindings.lazyView(this, R.id.toolbar);
	/**
	 * Filled by the injector during onCreate; it stays null if no component is available, and
	 * every checked read then throws UninitializedPropertyAccessException.
	 */
	public TermsOfUsePresenter presenter;
	/**
	 * Created through the marker constructor with null; it carries createIntent.
	 */
	public static final TermsOfUseActivity.Companion Companion = new Companion(null);

	private final void setupNavigation() {
		this.setNavigationIcon(ToolbarHost.NavigationIcon.BLACK_ARROW);

		// Toolbar navigation click returns to the previous screen.
		final class BackNavigationAction extends Lambda<Unit> implements Function0<Unit> {
			@Override
			public Unit invoke() {
				navigateBack();
				return Unit.INSTANCE;
			}

			public final void navigateBack() {
				TermsOfUseActivity.this.onBackPressed();
			}

			BackNavigationAction() {
				super(0);
			}
		}
		// The local lambda captures this activity, so a navigation click calls onBackPressed on
		// it.
		this.setNavigationClick(new BackNavigationAction());
	}

	/**
	 * Retry reloads the text that the screen's openOption names.
	 */
	private final void setupRetryButton() {
		// The listener reads the intent on each click, so retry follows the current "openOption";
		// any value other than "privacy", including a missing extra, reloads the terms text.
		this.getButtonRetry().setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				TermsOfUsePresenter presenter = TermsOfUseActivity.this.getPresenter();
				if ("privacy".equals(getIntent().getStringExtra("openOption"))) presenter.loadPrivacy(); else presenter.loadTerms();
			}
		});
	}

	@Override
	public void showTerms(String terms) {
		Intrinsics.checkParameterIsNotNull(terms, "terms");
		// The two-argument Html.fromHtml exists from API 24; flag 0 is legacy mode, matching the
		// one-argument form used on older releases.
		if(Build.VERSION.SDK_INT >= 24) {
			this.getTextViewTermsOfUseContent().setText(Html.fromHtml(terms, 0));
		} else {
			this.getTextViewTermsOfUseContent().setText(Html.fromHtml(terms));
		}

	}

	@Override
	public void hideLoading() {
		// Delegates to the StatefulView defaults through TermsOfUseView.DefaultImpls, as
		// showEmpty, hideEmpty and showMessage below also do.
		TermsOfUseView.DefaultImpls.hideLoading(this);
	}

	public final TermsOfUsePresenter getPresenter() {
		TermsOfUsePresenter presenter = this.presenter;
		// Throws UninitializedPropertyAccessException when injection never set the field, instead
		// of returning null.
		if(this.presenter == null) {
			Intrinsics.throwUninitializedPropertyAccessException("presenter");
		}

		return presenter;
	}

	public void setNavigationClick(Function0<Unit> onNavigationClick) {
		Intrinsics.checkParameterIsNotNull(onNavigationClick, "onNavigationClick");
		// The argument is null-checked first; the helper receives this activity as the
		// ToolbarHost.
		ToolbarHost.ToolbarHelper.setNavigationClickListener(this, onNavigationClick);
	}

	public void setNavigationIcon(ToolbarHost.NavigationIcon icon) {
		Intrinsics.checkParameterIsNotNull(icon, "icon");
		ToolbarHost.ToolbarHelper.setNavigationIcon(this, icon);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When getComponent returns null, injection is skipped and the presenter check below
		// throws.
		ActivityInjector component = this.getComponent();
		if(component != null) {
			component.injectTermsOfUseActivity(this);
		}

		// Set before the setup calls, which fetch widgets such as the retry button through the
		// id-bound getters.
		this.setContentView(R.layout.activity_terms_of_use);
		TermsOfUsePresenter presenter = this.presenter;
		if(this.presenter == null) {
			Intrinsics.throwUninitializedPropertyAccessException("presenter");
		}

		// Attached before loading because loadPrivacy and loadTerms call hideEmpty on getView() at
		// once.
		presenter.attachView(this);
		this.setupNavigation();
		this.setupRetryButton();
		// A missing extra or an unmatched value loads nothing and leaves the toolbar title unset.
		String openOption = this.getIntent().getStringExtra("openOption");
		if(openOption != null) {
			// The switch branches on the string hash and each case confirms with equals, so
			// another string sharing a hash does nothing.
			switch(openOption.hashCode()) {
				case -314498168:
					if(openOption.equals("privacy")) {
						presenter = this.presenter;
						if(this.presenter == null) {
							Intrinsics.throwUninitializedPropertyAccessException("presenter");
						}

						presenter.loadPrivacy();
						this.getToolbar().setTitle(R.string.terms_of_use_privacy);
					}
					break;
				case 110250375:
					if(openOption.equals("terms")) {
						presenter = this.presenter;
						if(this.presenter == null) {
							Intrinsics.throwUninitializedPropertyAccessException("presenter");
						}

						presenter.loadTerms();
						this.getToolbar().setTitle(R.string.terms_of_use_terms);
					}
			}
		}

	}

	@Override
	protected void onDestroy() {
		// Reads the presenter with the same null check, so a screen whose injection failed throws
		// here as well.
		TermsOfUsePresenter presenter = this.presenter;
		if(this.presenter == null) {
			Intrinsics.throwUninitializedPropertyAccessException("presenter");
		}

		presenter.detachView();
		super.onDestroy();
	}

	@Override
	public void showEmpty() {
		TermsOfUseView.DefaultImpls.showEmpty(this);
	}

	@Override
	public void hideEmpty() {
		TermsOfUseView.DefaultImpls.hideEmpty(this);
	}

	@Override
	public void showMessage(String message) {
		TermsOfUseView.DefaultImpls.showMessage(this, message);
	}

	/**
	 * Uses descriptor 6; the cast assumes the id names a TextView, otherwise ClassCastException.
	 */
	private TextView getTextViewTermsOfUseContent() {
		KProperty property = $$delegatedProperties[6];
		ReadOnlyProperty delegate = this.textViewTermsOfUseContent$delegate;
		TextView view = (TextView)delegate.getValue(this, property);
		return view;
	}

	@Override
	public View getViewError() {
		KProperty property = $$delegatedProperties[2];
		ReadOnlyProperty delegate = this.viewError$delegate;
		View view = (View)delegate.getValue(this, property);
		return view;
	}

	/**
	 * Not an override; setupRetryButton reaches the button through it with descriptor 4.
	 */
	public Button getButtonRetry() {
		KProperty property = $$delegatedProperties[4];
		ReadOnlyProperty delegate = this.buttonRetry$delegate;
		Button view = (Button)delegate.getValue(this, property);
		return view;
	}

	@Override
	public LinearLayout getViewData() {
		KProperty property = $$delegatedProperties[5];
		ReadOnlyProperty delegate = this.viewData$delegate;
		LinearLayout view = (LinearLayout)delegate.getValue(this, property);
		return view;
	}

	@Override
	public Toolbar getToolbar() {
		KProperty property = $$delegatedProperties[0];
		ReadOnlyProperty delegate = this.toolbar$delegate;
		Toolbar view = (Toolbar)delegate.getValue(this, property);
		return view;
	}

	@Override
	public TextView getTextViewErrorMessage() {
		KProperty property = $$delegatedProperties[3];
		ReadOnlyProperty delegate = this.textViewErrorMessage$delegate;
		TextView view = (TextView)delegate.getValue(this, property);
		return view;
	}

	@Override
	public View getViewLoading() {
		KProperty property = $$delegatedProperties[1];
		ReadOnlyProperty delegate = this.viewLoading$delegate;
		View view = (View)delegate.getValue(this, property);
		return view;
	}

	/**
	 * The Companion's createIntent in the static form Kotlin callers use.
	 */
	public static Intent createIntent(Context context) {
		return Companion.createIntent(context);
	}

	public static final class Companion {
		public final Intent createIntent(Context context) {
			Intrinsics.checkParameterIsNotNull(context, "context");
			// The intent carries no extras, so "openOption" has to be added for onCreate to load a
			// text.
			return new Intent(context, TermsOfUseActivity.class);
		}

		private Companion() {
		}


		/**
		 * Public constructor taking an unused marker, through which the Companion field is created
		 * with null.
		 */
		public Companion(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}
	}
}
