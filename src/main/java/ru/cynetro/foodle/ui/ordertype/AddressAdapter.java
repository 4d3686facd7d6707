/*
 * Shows a list of UserAddress rows in a RecyclerView and reports the address of a tapped row to a
 * listener function. setItems swaps in the backing list and redraws every row. onCreateViewHolder
 * inflates a row, and onBindViewHolder fetches the address by position and hands it to the
 * holder's bind, which sets the text and a click handler. The click handler reads the adapter's
 * current listener only when the row is tapped, so a listener set with setItemClickListener after
 * rows are bound still receives later clicks.
 */
package ru.cynetro.foodle.ui.ordertype;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import foodle.platform.gdjx.R;

import kotlin.jvm.internal.PropertyReference1Impl;

import java.util.ArrayList;

import ru.cynetro.foodle.model.UserAddress;
import ru.cynetro.foodle.util.ViewBindings;

public final class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {
    private ArrayList<UserAddress> items = new ArrayList<>();
    /**
     * Starts as the shared do-nothing DefaultAddressListener, so taps before setItemClickListener
     * is called have no effect.
     */
    private kotlin.jvm.functions.Function1<? super UserAddress, kotlin.Unit> listener = DefaultAddressListener.INSTANCE;

    public final class AddressViewHolder extends RecyclerView.ViewHolder {
        static final kotlin.reflect.KProperty[] properties = new kotlin.reflect.KProperty[]{     
							new PropertyReference1Impl(AddressAdapter.AddressViewHolder.class, "addressText", "getAddressText()Landroid/widget/TextView;", 0)
							};
        /**
         * The row's TextView is read through this delegate, with properties[0] passed as the
         * property descriptor.
         */
        private final kotlin.properties.ReadOnlyProperty addressText = ViewBindings.findView(this, R.id.addressText);
        public AddressViewHolder(View itemView) {
            super(itemView);
        }

        public final void bind(final UserAddress address) {
            getAddressText().setText(address.getAddress());
            getAddressText().setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    AddressAdapter.getListener(AddressAdapter.this).invoke(address);
                }
            });
        }

        private final TextView getAddressText() {
            return (TextView) this.addressText.getValue(this, properties[0]);
        }
    }

    
    private final UserAddress getItem(int position) {
        Object obj = this.items.get(position);
        return (UserAddress) obj;
    }

    public AddressAdapter.AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ordering_address_item, parent, false);
        return new AddressViewHolder(view);
    }


    /**
     * Keeps the passed list itself, not a copy, so later changes made through that list or through
     * getItems show only after another notify call.
     */
    public final void setItems(ArrayList<UserAddress> ArrayList) {
        this.items = ArrayList;
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.items.size();
    }

    public final ArrayList<UserAddress> getItems() {
        return this.items;
    }

    public final void setItemClickListener(kotlin.jvm.functions.Function1<? super UserAddress, kotlin.Unit> listener) {
        this.listener = listener;
    }


    public void onBindViewHolder(AddressViewHolder holder, int position) {
        holder.bind(getItem(position));
    }
    
    public static final kotlin.jvm.functions.Function1<? super UserAddress, kotlin.Unit> getListener(AddressAdapter adapter) {
        return adapter.listener;
    }
}
