/*
 * Shows a dialog listing HTML-formatted entries from a string array resource. Callers use
 * checkAndUpdateVersion against shared preferences to decide whether to show it, then build it
 * through newInstance. The OK button dismisses it through WhatsNewClickListener, and each start
 * records a screen view with Analytics.
 */
package sk.zalrotra.bazosagent.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.promo.Analytics;
import sk.zalrotra.bazoscore.ui.BaseDialogFragment;

public class WhatsNewDialogFragment extends BaseDialogFragment {

    public static WhatsNewDialogFragment newInstance() {
        WhatsNewDialogFragment fragment = new WhatsNewDialogFragment();
        fragment.setStyle(BaseDialogFragment.STYLE_NO_TITLE, 0);
        return fragment;
    }

    /**
     * Returns true only when the stored code is lower than the built-in one, and stores the new
     * code at once, so a second call returns false. For example, a missing key reads as 0; 8 > 0
     * writes 8 and returns true, and the next call compares 8 > 8 and returns false. apply updates
     * the in-memory preferences immediately and writes to disk in the background.
     */
    public static boolean checkAndUpdateVersion(SharedPreferences preferences) {
        int whatsNewVersionCode = 8;
        int lastWhatsNewVersionCode = preferences.getInt("wn_version", 0);
        if (whatsNewVersionCode > lastWhatsNewVersionCode) {
            preferences.edit().putInt("wn_version", whatsNewVersionCode).apply();
            return true;
        }
        return false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because the dialog builder hosts the view.
        View whatsNewView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_whats_new, null);
        String[] items = getResources().getStringArray(R.array.whats_new);
        WhatsNewAdapter adapter = new WhatsNewAdapter(getActivity(), items);
        ListView listView = (ListView) whatsNewView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setTitle(R.string.whats_new);
        builder.setView(whatsNewView);
        builder.setPositiveButton(android.R.string.ok, WhatsNewClickListener.create(this));
        return builder.create();
    }

    void onDismissClicked(DialogInterface dialog, int which) {
        // Dismissal is allowed even after the host has saved its state, so a late click does not
        // throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.trackScreen(getActivity(), "Whats new dialog");
    }

    private static class WhatsNewAdapter extends ArrayAdapter<String> {

        private final LayoutInflater inflater;

        public WhatsNewAdapter(Context context, String[] items) {
            // The -1 layout id is never read because getView inflates its own row layout.
            super(context, -1, items);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so only a new row is inflated; the text is set every time.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_whats_new, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.textView);
            // Each entry is parsed as HTML, so the resource strings can carry markup.
            textView.setText(Html.fromHtml(getItem(position)));
            return convertView;
        }
    }
}
