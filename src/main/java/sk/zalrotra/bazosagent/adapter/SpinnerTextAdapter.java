/*
 * Feeds a string array to a Spinner using two layouts: spinner_face for the closed view and
 * spinner_item_dropdown for the open list. Each inflated view is tagged with its role, and a
 * recycled view is reused only if its tag matches the role being requested.
 */
package sk.zalrotra.bazosagent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import sk.zalrotra.bazosagent.R;

public class SpinnerTextAdapter extends BaseAdapter {
    private String[] items;
    private final LayoutInflater inflater;

    public SpinnerTextAdapter(final Context context, final String[] items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A recycled view tagged for the closed spinner is discarded here and a dropdown row is
        // inflated instead.
        if (convertView == null || !convertView.getTag().toString().equals("DROPDOWN")) {
            convertView = inflater.inflate(R.layout.spinner_item_dropdown, parent, false);
            convertView.setTag("DROPDOWN");
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(items[position]);
        return convertView;
    }

    @Override
    public int getCount() {
        // A null array counts as zero entries.
        return items != null ? items.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The array position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Same tag check as the dropdown, reversed, so dropdown rows are never reused as the
        // closed view.
        if (convertView == null || !convertView.getTag().toString().equals("NON_DROPDOWN")){
            convertView = inflater.inflate(R.layout.spinner_face, parent, false);
            convertView.setTag("NON_DROPDOWN");
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(items[position]);
        return convertView;
    }
}
