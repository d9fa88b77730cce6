/*
 * Binds trusted-device rows in a RecyclerView list, each showing the device's name and model with
 * a delete button. Tapping delete opens a confirmation dialog whose confirm button is a
 * DeleteClickListener carrying that row's device id and self flag. That listener then calls the
 * OnDeleteListener set through setItemOnclick. Every view type uses the same row layout, and the
 * last row hides its divider.
 */
package com.valnonia.userCenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.base.bean.TrustedDevice;
import com.melnotix.component.baseui.BaseRecyclerAdapter;
import com.melnotix.component.dialog.CommonDialog;
import com.valnonia.userCenter.R;

public final class TrustedDeviceAdapter extends BaseRecyclerAdapter<TrustedDevice> {
    /**
     * Receives confirmed deletions and may be null, in which case confirming does nothing.
     */
    OnDeleteListener itemOnclick;

    public final OnDeleteListener getItemOnclick() {
        return this.itemOnclick;
    }

    public final void setItemOnclick(OnDeleteListener onDeleteListener) {
        this.itemOnclick = onDeleteListener;
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView deviceModel = ((TextView) this.itemView.findViewById(R.id.tv_device_mode));

        final TextView deviceName = ((TextView) this.itemView.findViewById(R.id.tv_device_name));

        final TextView deleteView = ((TextView) this.itemView.findViewById(R.id.tv_delete));

        final View divider = this.itemView.findViewById(R.id.view_divider);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getAdapterViewId(int viewType) {
        return R.layout.item_trusted_device_list;
    }

    public TrustedDeviceAdapter(Context context, View.OnClickListener listener) {
        super(context, 0, null, listener);
    }

    @Override
    public void bindAdapterView(RecyclerView.ViewHolder viewHolder, final TrustedDevice device, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.deviceName.setText(device.getDeviceName());
        holder.deviceModel.setText(device.getDeviceModel());
        // A fresh listener is set on each bind, so a recycled holder always deletes the device it
        // now shows.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TrustedDeviceAdapter adapter = TrustedDeviceAdapter.this;
                String deviceId = device.getDeviceId();
                // A getIsSelf value of 1 marks the current device; any other value counts as
                // another device.
                boolean isSelf = device.getIsSelf() == 1 ? true : false;
                CommonDialog dialog = new CommonDialog(adapter.getCtrl());
                dialog.show("提示", adapter.context.getString(R.string.trusted_device_delete_hit), adapter.context.getString(R.string.cancel), adapter.context.getString(R.string.trusted_device_delete_ok), null, new DeleteClickListener(adapter, dialog, deviceId, isSelf));
            }
        });
        // This overwrites the plain name set earlier and appends a this-device marker when
        // getIsSelf is 1.
        if (device.getIsSelf() == 1) {
            holder.deviceName.setText(device.getDeviceName() + " (本机)");
        } else {
            holder.deviceName.setText(device.getDeviceName());
        }
        // 8 and 0 are View.GONE and View.VISIBLE. With five items, only position 4 hides its
        // divider.
        if (position == getListSize() - 1) {
            holder.divider.setVisibility(8);
        } else {
            holder.divider.setVisibility(0);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View convertView, int viewType) {
        return new ViewHolder(convertView);
    }

    public interface OnDeleteListener {
        void deleteTrustedDevice(String deviceId, boolean isSelf);
    }
}
