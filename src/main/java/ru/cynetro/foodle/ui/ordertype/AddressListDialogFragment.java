/*
 * Bottom sheet that shows addresses in a vertical RecyclerView. Its adapter exists from
 * construction, so setAddresses works whether or not the view has been built yet. A row click sets
 * addressSelected and sends the item's index in the adapter's list to the selected-address
 * listener, and onCancel reads the same flag. Both listeners start as no-op singletons.
 */
package ru.cynetro.foodle.ui.ordertype;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import foodle.platform.gdjx.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.HashMap;

import ru.cynetro.foodle.model.UserAddress;

/**
 * Bottom sheet listing addresses. It reports the chosen address's list index, and reports a dismissal only
 * when the sheet is cancelled without a choice.
 */
public final class AddressListDialogFragment extends BottomSheetDialogFragment {
	private AddressAdapter addressAdapter = new AddressAdapter();
	/**
	 * Only the row click in this class sets it; once it is true, a later cancel of the sheet skips
	 * the dismiss listener.
	 */
	private boolean addressSelected;
	private Function0<Unit> dismissListener;
	private Function1<? super Integer, Unit> addressSelectedListener;
	private HashMap cachedViews;
	public RecyclerView recyclerAddresses;

	/**
	 * The inner click listener goes through this static accessor, so it uses the listener current
	 * at click time, including one set after onCreateView.
	 */
	public static final Function1 getAddressSelectedListener(AddressListDialogFragment fragment) {
		return fragment.addressSelectedListener;
	}

	public final void setAddressSelectedListener(Function1<? super Integer, Unit> listener) {
		this.addressSelectedListener = listener;
	}

	public final void setDismissListener(Function0<Unit> listener) {
		this.dismissListener = listener;
	}

	public final void setAddressSelected(boolean b) {
		this.addressSelected = b;
	}

	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if(!this.addressSelected) {
			this.dismissListener.invoke();
		}

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bottom_sheet_ordering_addresses, container, false);
		final View viewById = view.findViewById(R.id.recyclerAddresses);
		this.recyclerAddresses = (RecyclerView)viewById;
		final RecyclerView recyclerView = this.recyclerAddresses;
		// Guard for a lateinit-style property: if the layout has no recyclerAddresses view,
		// findViewById gives null and this throws the uninitialized-property exception.
		if(recyclerView == null) {
			Intrinsics.throwUninitializedPropertyAccessException("recyclerAddresses");
		}

		// Orientation 1 is vertical, and false keeps the normal item order.
		recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), 1, false));
		final RecyclerView recyclerView2 = this.recyclerAddresses;
		if(recyclerView2 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("recyclerAddresses");
		}

		recyclerView2.setAdapter(this.addressAdapter);
		// Each view creation installs a new click listener bound to this fragment.
		this.addressAdapter.setItemClickListener(new AddressListDialogFragment.AddressItemClickListener());
		return view;
	}

	public final void setAddresses(ArrayList<UserAddress> list) {
		this.addressAdapter.setItems(list);
	}

	public void onDestroyView() {
		super.onDestroyView();
		this.clearCachedViews();
	}

	public void clearCachedViews() {
		if(this.cachedViews != null) {
			this.cachedViews.clear();
		}

	}

	/**
	 * With these defaults, onCancel and a row click have a listener to invoke even when no setter
	 * was called.
	 */
	public AddressListDialogFragment() {
		this.dismissListener = (Function0)DefaultDismissListener.INSTANCE;
		this.addressSelectedListener = ((Function1<? super Integer, Unit>)DefaultAddressSelectedListener.INSTANCE);
	}

	final class AddressItemClickListener extends Lambda<Unit> implements Function1<UserAddress, Unit> {
		public Unit invoke(final UserAddress obj) {
			this.handleItemClick(obj);
			return Unit.INSTANCE;
		}

		public final void handleItemClick(UserAddress it) {
			AddressListDialogFragment.this.setAddressSelected(true);
			// The flag is set before the listener runs. indexOf uses equals and returns the first
			// match, so for two equal addresses the earlier index is sent, and -1 if the item is
			// not in the list.
			getAddressSelectedListener(AddressListDialogFragment.this).invoke(addressAdapter.getItems().indexOf(it));
		}

		AddressItemClickListener() {
			super(1);
		}
	}
}
