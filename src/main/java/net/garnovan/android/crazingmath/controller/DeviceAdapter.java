/*
 * Binds a list of devices to list rows, showing each one's name, address and a type icon. The four
 * icons are decoded once in the constructor and shared by every row. getView reuses recycled rows
 * through a ViewHolder kept in the view's tag, so the child views are looked up only when a row is
 * first inflated.
 */
package net.garnovan.android.crazingmath.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.garnovan.android.crazingmath.R;
import net.garnovan.android.crazingmath.communication.BaseDevice;

public class DeviceAdapter extends ArrayAdapter<BaseDevice> {
    private static final int DEVICE_ADAPTER_ITEM_LAYOUT = R.layout.device_adapter;
    private static final int DEFAULT_DEVICE_IMAGE_RESOURCE = R.layout.device_adapter;
    private static final int DEFAULT_DEVICE_IMAGE_TYPE_RESOURCE = R.layout.device_adapter;
    private final Bitmap[] mDeviceTypeBitmaps;
    /**
     * The same list given to the ArrayAdapter superclass; getView reads rows from it by position.
     */
    private List<BaseDevice> mItems;
    private LayoutInflater mInflater;

    public DeviceAdapter(Context context, List<BaseDevice> items) {
        super(context, DEVICE_ADAPTER_ITEM_LAYOUT, items);
        mItems = items;
        mInflater = LayoutInflater.from(context);
        // Order matters: index 0 is the fallback icon and indices 1 to 3 are picked by device type
        // in getView.
        mDeviceTypeBitmaps = new Bitmap[]{  BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_device_type),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_bluetooth),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_lan),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_wan) };
    }

    /**
     * Holds a row's child views in its tag so recycled rows skip the lookups.
     */
    static class ViewHolder {
        private TextView name;
        TextView address;
        ImageView image;
        ImageView type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // built; otherwise the holder from its tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(DEVICE_ADAPTER_ITEM_LAYOUT, null);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.device_adapter_name);
            holder.address = convertView.findViewById(R.id.device_adapter_address);
            holder.image = convertView.findViewById(R.id.device_adapter_image);
            holder.type = convertView.findViewById(R.id.device_adapter_image_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BaseDevice deviceItem = mItems.get(position);
        holder.name.setText(deviceItem.getName());
        holder.address.setText(deviceItem.getAddress());
        // Index into mDeviceTypeBitmaps; unknown types use the default image
        int deviceType = 0;
        // Example: a type 3 device gets index 2, the ic_lan icon; a type 2 device matches no case
        // and keeps index 0.
        switch (deviceItem.getType()) {
            case 1: deviceType = 1; break;
            case 3: deviceType = 2; break;
            case 4: deviceType = 3; break;
        }
        holder.type.setImageBitmap(mDeviceTypeBitmaps[deviceType]);
        return convertView;
    }
}
