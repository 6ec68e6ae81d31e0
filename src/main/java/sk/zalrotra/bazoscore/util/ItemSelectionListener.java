/*
 * Passes spinner selections to onItemPicked only after a touch has been seen, which skips
 * selections made before any touch, such as one set from code. It must be registered as both the
 * touch and the item-selected listener.
 */
package sk.zalrotra.bazoscore.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

public abstract class ItemSelectionListener implements
        View.OnTouchListener, android.widget.AdapterView.OnItemSelectedListener {
    private boolean userInteracted;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        userInteracted = true;
        // Returning false leaves the touch to the view's normal handling.
        return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (userInteracted) {
            onItemPicked(position);
        }
    }

    public abstract void onItemPicked(int position);

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
