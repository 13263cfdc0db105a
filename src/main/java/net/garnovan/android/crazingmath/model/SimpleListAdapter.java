/*
 * Adapter that shows a list of integers in a list or spinner, one TextView per row, and builds
 * drop-down rows the same way. With isSecond set, each value is treated as milliseconds and shown
 * in seconds. Inflated rows keep their TextView in a ViewHolder tag, so recycled views skip the
 * lookup.
 */
package net.garnovan.android.crazingmath.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.garnovan.android.crazingmath.R;

public class SimpleListAdapter extends ArrayAdapter<Integer> {
    private final LayoutInflater mInflater;
    private static final int ADAPTER_ITEM_LAYOUT = R.layout.simple_integer_adapter;
    private final List<Integer> mData;
    private final boolean isSecond;

    /**
     * Shows values unchanged.
     */
    public SimpleListAdapter(Context context, List<Integer> data) {
        this(context, false, data);
    }

    public SimpleListAdapter(Context context, final boolean isSecond, List<Integer> data) {
        super(context, ADAPTER_ITEM_LAYOUT, data);
        this.isSecond = isSecond;
        this.mData = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(ADAPTER_ITEM_LAYOUT, null);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.simple_integer_list_text);
            convertView.setTag(holder);
        } else {
            // Recycled rows already carry the holder set when they were inflated.
            holder = (ViewHolder) convertView.getTag();
        }


        if ( isSecond )
        {
            // Divides as float, so 1200 shows as 1.2 and 900 as 0.9.
            float second = (float)mData.get(position) / 1000.0f;
            holder.title.setText(String.valueOf(second));
        }
        else
        {
            holder.title.setText(String.valueOf(mData.get(position)));
        }

        return convertView;
    }

    static class ViewHolder {
        private TextView title;
    }
}
