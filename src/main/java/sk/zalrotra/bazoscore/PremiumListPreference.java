/*
 * Single-choice list preference where tapping an item closes the dialog, while taps on a
 * caller-chosen set of indexes are intercepted instead of selected. onPrepareDialogBuilder builds
 * the list without an OK button. showDialog then installs its own item click handler and wraps the
 * list adapter in PremiumHighlightAdapter with those indexes. An intercepted tap keeps the
 * previous check mark and reports the index to OnItemPickListener. Any other tap stores the index
 * and takes the positive-result path, so onDialogClosed saves the matching entry value.
 * setEnabledIndexes can change the set while the dialog is open.
 */
package sk.zalrotra.bazoscore;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import sk.zalrotra.bazoscore.adapter.PremiumHighlightAdapter;

public class PremiumListPreference extends ListPreference {
    private OnItemPickListener listener;
    /**
     * Positions whose taps go to the listener instead of being chosen. The same array is also
     * handed to PremiumHighlightAdapter. Interception happens only when both this and the listener
     * are non-null.
     */
    private int[] enabledIndexes;

    public PremiumListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PremiumListPreference(Context context) {
        super(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PremiumListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PremiumListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * With a null listener, no tap is intercepted and every item selects normally.
     */
    public void setSelectionListener(OnItemPickListener listener, int[] allowedIndexes) {
        this.listener = listener;
        this.enabledIndexes = allowedIndexes;
    }

    /**
     * Rebinds the open list in place when the dialog is showing.
     */
    public void setEnabledIndexes(int[] allowedIndexes) {
        this.enabledIndexes = allowedIndexes;
        AlertDialog dialog = (AlertDialog) getDialog();
        // With no dialog open, only the field changes, and the next showDialog binds the new
        // indexes.
        if (dialog != null) {
            bindAdapter(dialog.getListView());
        }
    }

    @Override
    protected void showDialog(Bundle state) {
        super.showDialog(state);
        final AlertDialog dialog = (AlertDialog) getDialog();
        // The ListView exists only after super.showDialog has created and shown the dialog.
        final ListView listView = dialog.getListView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null && enabledIndexes != null) {
                    for (int index = 0; index < enabledIndexes.length; index++) {
                        if (position == enabledIndexes[index]) {
                            // selectedIndex still holds the previous choice here. Example: stored
                            // item 0 and a tap on intercepted item 2 re-check row 0, pass 2 to the
                            // listener, and leave the dialog open.
                            listView.setItemChecked(selectedIndex, true); // undo tapped selection
                            listener.onItemPicked(position);
                            return;
                        }
                    }
                }
                // selectedIndex must be set before onClick and dismiss, because onDialogClosed
                // reads it to choose the value to save.
                selectedIndex = position;
                onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                dialog.dismiss();
            }
        });
        // setAdapter swaps only the adapter, so the click listener installed above stays in place.
        bindAdapter(listView);
    }

    private void bindAdapter(ListView listView) {
        PremiumHighlightAdapter adapter = new PremiumHighlightAdapter(listView.getAdapter(), enabledIndexes);
        // Returns -1 when the stored value is not among the entry values, in which case no row is
        // checked.
        int mSelectedIndex = findIndexOfValue(getValue());
        listView.setAdapter(adapter);
        if (mSelectedIndex != -1) {
            listView.setItemChecked(mSelectedIndex, true);
            listView.setSelection(mSelectedIndex);
        }
    }

    /**
     * Index of the currently selected item.
     */
    private int selectedIndex;

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        if (getEntries() == null || getEntryValues() == null) {
            throw new IllegalStateException("ListPreference requires an entries array and an entryValues array.");
        }

        selectedIndex = findIndexOfValue(getValue());
        // The null listener is a placeholder, because showDialog installs its own item click
        // handler on the ListView.
        builder.setSingleChoiceItems(getEntries(), selectedIndex, null);
        builder.setPositiveButton(null, null); // no OK button, tapping an item closes the dialog
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        CharSequence[] entryValues = getEntryValues();
        // A selectedIndex of -1 saves nothing, and callChangeListener can still veto the new
        // value.
        if (positiveResult && selectedIndex >= 0 && entryValues != null) {
            String value = entryValues[selectedIndex].toString();
            if (callChangeListener(value)) {
                setValue(value);
            }
        }
    }

    /**
     * Receives the list position of a tapped intercepted item.
     */
    public interface OnItemPickListener {
        void onItemPicked(int index);
    }
}
