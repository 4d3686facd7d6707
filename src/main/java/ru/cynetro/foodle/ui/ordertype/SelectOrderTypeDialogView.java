/*
 * Order-type picker that inflates its own layout and reaches each child through a ViewBindings
 * delegate, read by a getter that passes the KProperty at a fixed index in $$delegatedProperties.
 * bindOrderType is the main entry point. It hides the rows whose OrderType2 flags are off, turns a
 * non-empty deeplink type into one combined row or otherwise may swap in the QR-code visit row,
 * and then wires every click. Each choice calls the order-type listener and then the dismiss
 * listener, both read at click time. setup hands the view to OrderTypeClickListener.
 */
package ru.cynetro.foodle.ui.ordertype;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import foodle.platform.gdjx.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import ru.cynetro.foodle.model.OrderType2;
import ru.cynetro.foodle.model.OrderType;
import ru.cynetro.foodle.ui.ordering.OrderTypeClickListener;
import ru.cynetro.foodle.ui.ordering.OrderingActivity;
import ru.cynetro.foodle.util.ViewBindings;

/**
 * Its only constructor is the (Context, AttributeSet) one, which Android uses when inflating this
 * view from an XML layout.
 */
public final class SelectOrderTypeDialogView extends RelativeLayout {
	/**
	 * The constructor makes each delegate below from one view id, and its getter pairs it with the
	 * KProperty entry at the same position in $$delegatedProperties.
	 */
	private final ReadOnlyProperty dialogShadowLayout$delegate;
	private final ReadOnlyProperty tvTitle$delegate;
	private final ReadOnlyProperty visitQrCodeCaseBinding$delegate;
	private final ReadOnlyProperty bookingLayoutBinding$delegate;
	private final ReadOnlyProperty exportLayoutBinding$delegate;
	private final ReadOnlyProperty visitLayoutBinding$delegate;
	private final ReadOnlyProperty deliveryLayoutBinding$delegate;
	private final ReadOnlyProperty dismissLayoutBinding$delegate;
	private final ReadOnlyProperty deeplinkTypeLayoutBinding$delegate;
	private final ReadOnlyProperty deliveryIconBinding$delegate;
	private final ReadOnlyProperty exportIconBinding$delegate;
	private final ReadOnlyProperty bookingIconBinding$delegate;
	private final ReadOnlyProperty waiterIconBinding$delegate;
	private final ReadOnlyProperty deeplinkTypeTextBinding$delegate;

	/**
	 * Receives the chosen type; every choice handler calls it before dismissListener, so the
	 * choice is reported first.
	 */
	private Function1<? super OrderType, Unit> orderTypeListener;
	/**
	 * Called after each choice, and alone by the dismiss button and the shadow layout.
	 */
	private Function0<Unit> dismissListener;

	/**
	 * Indices 0 to 13 follow the getter order, from dialogShadowLayout to deeplinkTypeTextView.
	 * Each getter hard-codes its index, so inserting or reordering entries would give delegates
	 * the wrong property.
	 */
	static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(SelectOrderTypeDialogView.class, "dialogShadowLayout", "getDialogShadowLayout()Landroid/widget/RelativeLayout;", 0)), Reflection.property1(new PropertyReference1Impl(SelectOrderTypeDialogView.class, "tvTitle", "getTvTitle()Landroid/widget/TextView;", 0)), Reflection.property1(new PropertyReference1Impl(SelectOrderTypeDialogView.class, "orderTypeDialogLayoutVisitQrCodeCase", "getOrderTypeDialogLayoutVisitQrCodeCase()Landroid/widget/RelativeLayout;", 0)), Reflection.property1(new PropertyReference1Impl(SelectOrderTypeDialogView.class, "orderTypeDialogLayoutBooking", "getOrderTypeDialogLayoutBooking()Landroid/widget/RelativeLayout;", 0)), Reflection.property1(new PropertyReference1Impl(SelectOrderTypeDialogView.class, "orderTypeDialogLayoutExport", "getOrderTypeDialogLayoutExport()Landroid/widget/RelativeLayout;", 0)), Reflection.property1(new PropertyReference1Impl(SelectOrderTypeDialogView.class, "orderTypeDialogLayoutVisit", "getOrderTypeDialogLayoutVisit()Landroid/widget/RelativeLayout;", 0)), Reflection.property1(new PropertyReference1Impl(SelectOrderTypeDialogView.class, "orderTypeDialogLayoutDelivery", "getOrderTypeDialogLayoutDelivery()Landroid/widget/RelativeLayout;", 0)), Reflection.property1(new PropertyReference1Impl(SelectOrderTypeDialogView.class, "dismissLayoutButton", "getDismissLayoutButton()Landroid/widget/RelativeLayout;", 0)), Reflection.property1(new PropertyReference1Impl(SelectOrderTypeDialogView.class, "orderTypeDialogLayoutDeeplinkType", "getOrderTypeDialogLayoutDeeplinkType()Landroid/widget/RelativeLayout;", 0)), Reflection.property1(new PropertyReference1Impl(SelectOrderTypeDialogView.class, "deeplinkTypeImageDelivery", "getDeeplinkTypeImageDelivery()Landroidx/appcompat/widget/AppCompatImageView;", 0)), Reflection.property1(new PropertyReference1Impl(SelectOrderTypeDialogView.class, "deeplinkTypeImageExport", "getDeeplinkTypeImageExport()Landroidx/appcompat/widget/AppCompatImageView;", 0)), Reflection.property1(new PropertyReference1Impl(SelectOrderTypeDialogView.class, "deeplinkTypeImageBooking", "getDeeplinkTypeImageBooking()Landroidx/appcompat/widget/AppCompatImageView;", 0)), Reflection.property1(new PropertyReference1Impl(SelectOrderTypeDialogView.class, "deeplinkTypeImageWaiter", "getDeeplinkTypeImageWaiter()Landroidx/appcompat/widget/AppCompatImageView;", 0)), Reflection.property1(new PropertyReference1Impl(SelectOrderTypeDialogView.class, "deeplinkTypeTextView", "getDeeplinkTypeTextView()Landroidx/appcompat/widget/AppCompatTextView;", 0))};

	private final RelativeLayout getDialogShadowLayout() {
		return (RelativeLayout)this.dialogShadowLayout$delegate.getValue(this, $$delegatedProperties[0]);
	}

	private final TextView getTvTitle() {
		return (TextView)this.tvTitle$delegate.getValue(this, $$delegatedProperties[1]);
	}

	private final RelativeLayout getOrderTypeDialogLayoutVisitQrCodeCase() {
		return (RelativeLayout)this.visitQrCodeCaseBinding$delegate.getValue(this, $$delegatedProperties[2]);
	}

	private final RelativeLayout getOrderTypeDialogLayoutBooking() {
		return (RelativeLayout)this.bookingLayoutBinding$delegate.getValue(this, $$delegatedProperties[3]);
	}

	private final RelativeLayout getOrderTypeDialogLayoutExport() {
		return (RelativeLayout)this.exportLayoutBinding$delegate.getValue(this, $$delegatedProperties[4]);
	}

	private final RelativeLayout getOrderTypeDialogLayoutVisit() {
		return (RelativeLayout)this.visitLayoutBinding$delegate.getValue(this, $$delegatedProperties[5]);
	}

	private final RelativeLayout getOrderTypeDialogLayoutDelivery() {
		return (RelativeLayout)this.deliveryLayoutBinding$delegate.getValue(this, $$delegatedProperties[6]);
	}

	private final RelativeLayout getDismissLayoutButton() {
		return (RelativeLayout)this.dismissLayoutBinding$delegate.getValue(this, $$delegatedProperties[7]);
	}

	private final RelativeLayout getOrderTypeDialogLayoutDeeplinkType() {
		return (RelativeLayout)this.deeplinkTypeLayoutBinding$delegate.getValue(this, $$delegatedProperties[8]);
	}

	private final AppCompatImageView getDeeplinkTypeImageDelivery() {
		return (AppCompatImageView)this.deliveryIconBinding$delegate.getValue(this, $$delegatedProperties[9]);
	}

	private final AppCompatImageView getDeeplinkTypeImageExport() {
		return (AppCompatImageView)this.exportIconBinding$delegate.getValue(this, $$delegatedProperties[10]);
	}

	private final AppCompatImageView getDeeplinkTypeImageBooking() {
		return (AppCompatImageView)this.bookingIconBinding$delegate.getValue(this, $$delegatedProperties[11]);
	}

	private final AppCompatImageView getDeeplinkTypeImageWaiter() {
		return (AppCompatImageView)this.waiterIconBinding$delegate.getValue(this, $$delegatedProperties[12]);
	}

	private final AppCompatTextView getDeeplinkTypeTextView() {
		return (AppCompatTextView)this.deeplinkTypeTextBinding$delegate.getValue(this, $$delegatedProperties[13]);
	}

	/**
	 * The click handlers use these static accessors to read the listener field at click time, not
	 * at bind time, so a listener set after bindOrderType is the one invoked.
	 */
	public static final Function1 getOrderTypeListener(SelectOrderTypeDialogView view) {
		return view.orderTypeListener;
	}

	public final void setOrderTypeListener(Function1<? super OrderType, Unit> listener) {
		this.orderTypeListener = listener;
	}

	public static final Function0 getDismissListener(SelectOrderTypeDialogView view) {
		return view.dismissListener;
	}

	public final void setDismissListener(Function0<Unit> listener) {
		this.dismissListener = listener;
	}

	/**
	 * Only hides the four type rows and never shows them again, so calling it twice on one view
	 * keeps rows hidden by the first call; setDeliveryVisible is the only way back for delivery.
	 * deeplinkType must not be null, since its length is read first.
	 */
	public final void bindOrderType(OrderType2 orderType, boolean visitQrCode, String deeplinkType) {
		if(!orderType.getBooking()) {
			this.getOrderTypeDialogLayoutBooking().setVisibility(View.GONE);
		}

		if(!orderType.getExport()) {
			this.getOrderTypeDialogLayoutExport().setVisibility(View.GONE);
		}

		if(!orderType.getVisit()) {
			this.getOrderTypeDialogLayoutVisit().setVisibility(View.GONE);
		}

		if(!orderType.getDelivery()) {
			this.getOrderTypeDialogLayoutDelivery().setVisibility(View.GONE);
		}

		// Any non-empty deeplinkType takes this branch, so visitQrCode is ignored even when true;
		// updateDeeplinkIcons picks the icon before the row text is set.
		if(deeplinkType.length() > 0) {
			this.updateDeeplinkIcons(deeplinkType);
			// 0: none, 1: export, 2: booking, 3: delivery, 4: visit
			final Ref.IntRef actionType = new Ref.IntRef();
			// An IntRef lets the click handler created below read the code chosen by the switch
			// after this method returns; it stays 0 when the string matches no case.
			actionType.element = 0;
			// Cases are matched with equals. For "takeout" the code becomes 1, the export row is
			// hidden because the combined row now stands in for it, and the combined row gets the
			// export label and is shown. An unknown string leaves that row's text and visibility
			// as inflated.
			switch(deeplinkType) {
				case "delivery":
					actionType.element = 3;
					// This is the delivery row, despite the local variable name; hiding it means
					// delivery is offered only once.
					final RelativeLayout orderTypeDialogLayoutBooking = this.getOrderTypeDialogLayoutDelivery();
					orderTypeDialogLayoutBooking.setVisibility(View.GONE);
					getDeeplinkTypeTextView().setText(this.getResources().getString(R.string.ordering_type_delivery));
					getOrderTypeDialogLayoutDeeplinkType().setVisibility(View.VISIBLE);
					break;
				case "waiter":
					actionType.element = 4;
					final RelativeLayout orderTypeDialogLayoutVisit = this.getOrderTypeDialogLayoutVisit();
					orderTypeDialogLayoutVisit.setVisibility(View.GONE);
					getDeeplinkTypeTextView().setText(this.getResources().getString(R.string.ordering_already_here));
					getOrderTypeDialogLayoutDeeplinkType().setVisibility(View.VISIBLE);
					break;
				case "preorder":
					actionType.element = 2;
					// This is the booking row, which "preorder" maps to, along with code 2 and the
					// booking label.
					final RelativeLayout orderTypeDialogLayoutExport = this.getOrderTypeDialogLayoutBooking();
					orderTypeDialogLayoutExport.setVisibility(View.GONE);
					getDeeplinkTypeTextView().setText(this.getResources().getString(R.string.ordering_booking));
					getOrderTypeDialogLayoutDeeplinkType().setVisibility(View.VISIBLE);
					break;
				case "takeout":
					actionType.element = 1;
					final RelativeLayout orderTypeDialogLayoutExport1 = this.getOrderTypeDialogLayoutExport();
					orderTypeDialogLayoutExport1.setVisibility(View.GONE);
					getDeeplinkTypeTextView().setText(this.getResources().getString(R.string.ordering_export));
					getOrderTypeDialogLayoutDeeplinkType().setVisibility(View.VISIBLE);
					break;
			}

			// Set whatever the switch matched, so the combined row is clickable even when an
			// unknown string left it at its inflated visibility.
			getOrderTypeDialogLayoutDeeplinkType().setOnClickListener((OnClickListener)(new OnClickListener() {
				public final void onClick(View it) {
					// VISIT covers code 4 from "waiter" and also code 0, so an unmatched deeplink
					// string reports VISIT; case 3 needs no break because it is the last case.
					OrderType selectedType = OrderType.VISIT;
					switch(actionType.element) {
						case 1:
							selectedType = OrderType.EXPORT;
							break;
						case 2:
							selectedType = OrderType.BOOKING;
							break;
						case 3:
							selectedType = OrderType.DELIVERY;
					}

					// The type goes out before dismissal, matching the row handlers below.
					getOrderTypeListener(SelectOrderTypeDialogView.this).invoke(selectedType);
					getDismissListener(SelectOrderTypeDialogView.this).invoke();
				}
			}));
		}
		else {
			// The QR-code row replaces the plain visit row and also reports VISIT. It is shown
			// even when the OrderType2 visit flag is off, since that flag is not checked here.
			if(visitQrCode) {
				this.getOrderTypeDialogLayoutVisitQrCodeCase().setVisibility(View.VISIBLE);
				RelativeLayout orderTypeDialogLayoutVisitQrCodeCase = this.getOrderTypeDialogLayoutVisit();
				orderTypeDialogLayoutVisitQrCodeCase.setVisibility(View.GONE);
				getOrderTypeDialogLayoutVisitQrCodeCase().setOnClickListener((OnClickListener)(new OnClickListener() {
					public final void onClick(View it) {
						getOrderTypeListener(SelectOrderTypeDialogView.this).invoke(OrderType.VISIT);
						getDismissListener(SelectOrderTypeDialogView.this).invoke();
					}
				}));
			}
		}

		// These handlers go on all four rows, hidden or not; rows set to GONE take no touches, so
		// a handler on them is never reached.
		this.getOrderTypeDialogLayoutBooking().setOnClickListener((OnClickListener)(new OnClickListener() {
			public final void onClick(View it) {
				getOrderTypeListener(SelectOrderTypeDialogView.this).invoke(OrderType.BOOKING);
				getDismissListener(SelectOrderTypeDialogView.this).invoke();
			}
		}));
		this.getOrderTypeDialogLayoutExport().setOnClickListener((OnClickListener)(new OnClickListener() {
			public final void onClick(View it) {
				getOrderTypeListener(SelectOrderTypeDialogView.this).invoke(OrderType.EXPORT);
				getDismissListener(SelectOrderTypeDialogView.this).invoke();
			}
		}));
		this.getOrderTypeDialogLayoutVisit().setOnClickListener((OnClickListener)(new OnClickListener() {
			public final void onClick(View it) {
				getOrderTypeListener(SelectOrderTypeDialogView.this).invoke(OrderType.VISIT);
				getDismissListener(SelectOrderTypeDialogView.this).invoke();
			}
		}));
		this.getOrderTypeDialogLayoutDelivery().setOnClickListener((OnClickListener)(new OnClickListener() {
			public final void onClick(View it) {
				getOrderTypeListener(SelectOrderTypeDialogView.this).invoke(OrderType.DELIVERY);
				getDismissListener(SelectOrderTypeDialogView.this).invoke();
			}
		}));
		// The dismiss button and the shadow layout only call the dismiss listener and report no
		// order type.
		this.getDismissLayoutButton().setOnClickListener((OnClickListener)(new OnClickListener() {
			public final void onClick(View it) {
				getDismissListener(SelectOrderTypeDialogView.this).invoke();
			}
		}));
		this.getDialogShadowLayout().setOnClickListener((OnClickListener)(new OnClickListener() {
			public final void onClick(View it) {
				getDismissListener(SelectOrderTypeDialogView.this).invoke();
			}
		}));
	}

	/**
	 * For a recognised type, shows exactly one of the four icons and hides the other three; an
	 * unknown string changes none of them. Its case strings must stay in step with the switch in
	 * bindOrderType, which picks the label and code for the same row.
	 */
	private final void updateDeeplinkIcons(String deeplinkType) {
		switch(deeplinkType) {
			case "delivery":
				getDeeplinkTypeImageExport().setVisibility(View.GONE);
				getDeeplinkTypeImageBooking().setVisibility(View.GONE);
				getDeeplinkTypeImageDelivery().setVisibility(View.VISIBLE);
				getDeeplinkTypeImageWaiter().setVisibility(View.GONE);
				break;
			case "waiter":
				getDeeplinkTypeImageExport().setVisibility(View.GONE);
				getDeeplinkTypeImageBooking().setVisibility(View.GONE);
				getDeeplinkTypeImageDelivery().setVisibility(View.GONE);
				getDeeplinkTypeImageWaiter().setVisibility(View.VISIBLE);
				break;
			case "preorder":
				getDeeplinkTypeImageExport().setVisibility(View.GONE);
				getDeeplinkTypeImageBooking().setVisibility(View.VISIBLE);
				getDeeplinkTypeImageDelivery().setVisibility(View.GONE);
				getDeeplinkTypeImageWaiter().setVisibility(View.GONE);
				break;
			case "takeout":
				getDeeplinkTypeImageExport().setVisibility(View.VISIBLE);
				getDeeplinkTypeImageBooking().setVisibility(View.GONE);
				getDeeplinkTypeImageDelivery().setVisibility(View.GONE);
				getDeeplinkTypeImageWaiter().setVisibility(View.GONE);
				break;
		}

	}

	/**
	 * Can bring the delivery row back after bindOrderType hid it, for example because of a
	 * delivery deeplink, but a later bindOrderType call may hide it again.
	 */
	public final void setDeliveryVisible(boolean isVisible) {
		if(isVisible) {
			final RelativeLayout orderTypeDialogLayoutBooking = this.getOrderTypeDialogLayoutDelivery();
			orderTypeDialogLayoutBooking.setVisibility(View.VISIBLE);
		}
		else {
			final RelativeLayout orderTypeDialogLayoutExport = this.getOrderTypeDialogLayoutDelivery();
			orderTypeDialogLayoutExport.setVisibility(View.GONE);
		}

	}

	public final void setTitle(String title) {
		this.getTvTitle().setText(title);
	}

	/**
	 * Prepares the picker for the ordering screen the way a tap on its order-type row does:
	 * delivery row, title, rows for the restaurant's types and the listeners back to the screen.
	 */
	public final void setup(OrderingActivity activity, OrderType2 orderType, boolean visitQrCode, String deeplinkType) {
		// Each call builds a new OrderTypeClickListener and runs its onClick at once, with this
		// view as the clicked view; this class keeps no reference to the listener.
		new OrderTypeClickListener(activity, orderType, visitQrCode, deeplinkType).onClick(this);
	}

	/**
	 * The layout is inflated with this view as the parent, so its children become this view's own.
	 */
	private final void inflateLayout() {
		View.inflate(this.getContext(), R.layout.select_order_type_dialog_view, this);
	}

	/**
	 * No getter is read in the constructor. The delegates are only created here, and their first
	 * reads come from later calls, after inflateLayout has added the children.
	 */
	public SelectOrderTypeDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.dialogShadowLayout$delegate = ViewBindings.bindView(this, R.id.dialogShadowLayout);
		this.tvTitle$delegate = ViewBindings.bindView(this, R.id.tvTitle);
		this.visitQrCodeCaseBinding$delegate = ViewBindings
						.bindView(this, R.id.orderTypeDialogLayoutVisitQrCodeCase);
		this.bookingLayoutBinding$delegate = ViewBindings.bindView(this, R.id.orderTypeDialogLayoutBooking);
		this.exportLayoutBinding$delegate = ViewBindings.bindView(this, R.id.orderTypeDialogLayoutExport);
		this.visitLayoutBinding$delegate = ViewBindings.bindView(this, R.id.orderTypeDialogLayoutVisit);
		this.deliveryLayoutBinding$delegate = ViewBindings.bindView(this, R.id.orderTypeDialogLayoutDelivery);
		this.dismissLayoutBinding$delegate = ViewBindings.bindView(this, R.id.dismissLayoutButton);
		this.deeplinkTypeLayoutBinding$delegate = ViewBindings.bindView(this, R.id.orderTypeDialogLayoutDeeplinkType);
		this.deliveryIconBinding$delegate = ViewBindings.bindView(this, R.id.deeplinkTypeImageDelivery);
		this.exportIconBinding$delegate = ViewBindings.bindView(this, R.id.deeplinkTypeImageExport);
		this.bookingIconBinding$delegate = ViewBindings.bindView(this, R.id.deeplinkTypeImageBooking);
		this.waiterIconBinding$delegate = ViewBindings.bindView(this, R.id.deeplinkTypeImageWaiter);
		this.deeplinkTypeTextBinding$delegate = ViewBindings.bindView(this, R.id.deeplinkTypeTextView);
		// The listeners get defaults before anything binds, so a click on a wired row has a
		// listener to call even if no setter was used.
		this.orderTypeListener = DefaultItemAction.INSTANCE;
		this.dismissListener = (Function0)DefaultUnitAction.INSTANCE;
		this.inflateLayout();
	}
}
