/*
 * Backs a ListView with menu items, inflating item_menu rows and filling each with the item's icon
 * resource and title. The adapter holds the caller's list itself rather than a copy.
 */
package com.elnonix.gametv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnonix.gametv.R;
import com.elnonix.gametv.model.ItemMenu;

import java.util.List;

/**
 * The side menu's rows: an icon and a title.
 */
public class MenuAdapter extends BaseAdapter {
    private final Context context;
    private final List<ItemMenu> items;

    public MenuAdapter(Context context, List<ItemMenu> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ItemMenu getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the item's own id, not its position.
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only its icon and title are set again, so both
        // must be set on every call.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false);
        ((ImageView) view.findViewById(R.id.img_icon)).setImageResource(items.get(position).icon);
        ((TextView) view.findViewById(R.id.txt_title)).setText(items.get(position).title);
        return view;
    }
}
