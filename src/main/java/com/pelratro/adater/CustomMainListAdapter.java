/*
 * Feeds a list of strings to an Android list view, one row per string, each shown in the titleTxt
 * view of the list_item layout. The constructor keeps the caller's list itself rather than a copy,
 * so getCount, getItem and getView read its current contents whenever the list view asks.
 */
package com.pelratro.adater;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelratro.gopalvarbangla.R;

import java.util.ArrayList;
import java.util.List;

public class CustomMainListAdapter extends BaseAdapter {
    List<String> totalList = new ArrayList<>();
    Context context;
    LayoutInflater inflater;
    Typeface banglaFont;
    public CustomMainListAdapter(Context context,List<String> totalList) {

        this.totalList = totalList;
        this.context = context;
        inflater = LayoutInflater.from(this.context);

    }

    @Override
    public int getCount() {
        return totalList.size();
    }

    @Override
    public String getItem(int position) {
        return totalList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is free for reuse; the new row keeps its holder as its
        // tag, so a recycled row skips the findViewById lookup.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item, null);
            holder.nameTxt = convertView.findViewById(R.id.titleTxt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameTxt.setText(totalList.get(position));
        holder.nameTxt.setTypeface(banglaFont, Typeface.BOLD);


        return convertView;
    }

    class ViewHolder {
        TextView nameTxt;
    }
}
