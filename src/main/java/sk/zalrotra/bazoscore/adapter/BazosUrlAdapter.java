/*
 * Backs a spinner with an array of BazosUrlObject entries, showing each entry's name both on the
 * closed spinner face (getView) and in the open list (getDropDownView). Both methods index the
 * same array, so a position means the same entry in either view. setItems only replaces the array
 * reference and calls no notify method, so the caller has to trigger the refresh itself.
 */
package sk.zalrotra.bazoscore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import sk.zalrotra.bazoscore.R;
import sk.zalrotra.bazoscore.model.BazosUrlObject;

public class BazosUrlAdapter extends BaseAdapter {

    private final LayoutInflater inflater;

    private BazosUrlObject[] items;

    public BazosUrlAdapter(Context context, BazosUrlObject[] items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Tags keep dropdown rows and the spinner face from being recycled into each other
        if(convertView == null || !convertView.getTag().toString().equals("DROPDOWN")) {
            convertView = inflater.inflate(R.layout.spinner_item_dropdown, parent, false);
            convertView.setTag("DROPDOWN");
        }
        ((TextView)convertView).setText(items[position].getName());

        return convertView;
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so the spinner shows no rows until setItems supplies data.
        return items != null ? items.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so after setItems the same id can refer to a different entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The face row looks its label up by android.R.id.text1 inside spinner_face, while the
        // dropdown row is cast to TextView directly.
        if(convertView == null || !convertView.getTag().toString().equals("NON_DROPDOWN")) {
            convertView = inflater.inflate(R.layout.spinner_face, parent, false);
            convertView.setTag("NON_DROPDOWN");
        }
        ((TextView)convertView.findViewById(android.R.id.text1)).setText(items[position].getName());

        return convertView;
    }

    public void setItems(BazosUrlObject[] items) {
        this.items = items;
    }
}
