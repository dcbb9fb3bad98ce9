/*
 * Adapts a list of GrabItemsInfo to plain square cells for an AbsListView. getView builds a bare
 * View sized to the grab_cell dimension on both sides and sets only its background colour from
 * is_win. upDateList swaps in a new list and tells the view to redraw.
 */
package com.gallania.amazing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.gallania.amazing.R;
import com.gallania.amazing.bean.GrabItemsInfo;

import java.util.List;

/** One cell a grab record, coloured for a win, a loss or an empty slot (is_win -1). */
public class AdapterGrabItems extends BaseAdapter {
    private final Context context;
    private List<GrabItemsInfo> list;

    public AdapterGrabItems(Context context, List<GrabItemsInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Keeps the list it is given rather than a copy, so the adapter reads that same list from then
     * on.
     */
    public void upDateList(List<GrabItemsInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null, since size() on null throws NullPointerException.
        return list.size();
    }

    @Override
    public GrabItemsInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView;
        if (cell == null) {
            // Only a new cell gets the size; a recycled convertView keeps its square layout params
            // and just gets a new colour.
            int size = context.getResources().getDimensionPixelSize(R.dimen.grab_cell);
            cell = new View(context);
            cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        int isWin = getItem(position).getIs_win();
        // 1 picks grab_win and 0 picks grab_lose; any other value, -1 included, falls through to
        // grab_empty.
        cell.setBackgroundResource(isWin == 1 ? R.color.grab_win : isWin == 0 ? R.color.grab_lose : R.color.grab_empty);
        return cell;
    }
}
