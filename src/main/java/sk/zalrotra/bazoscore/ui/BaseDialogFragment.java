package sk.zalrotra.bazoscore.ui;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * Base for the app's dialogs.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * Shows the dialog unless the host has already saved its state, when showing would throw.
     */
    public void showSafely(FragmentManager manager, String tag) {
        if (!manager.isStateSaved()) {
            show(manager, tag);
        }
    }
}
