package sk.zalrotra.bazoscore.util;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

/**
 * Shows messages as snackbars on one view. While paused, the last message waits and is shown on
 * resume; the helper starts paused.
 */
public class SnackbarHelper {
    private final View view;
    private boolean paused = true;
    private Runnable pending;

    public SnackbarHelper(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void resume() {
        paused = false;
        if (pending != null) {
            Runnable r = pending;
            pending = null;
            r.run();
        }
    }

    public void pause() {
        paused = true;
    }

    public void cancelPending() {
        pending = null;
    }

    public void show(String message) {
        post(() -> Snackbar.make(view, message, Snackbar.LENGTH_LONG).show());
    }

    public void showPlain(String message) {
        post(() -> Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show());
    }

    public void showWithAction(String message, String actionText, Runnable action) {
        post(() -> Snackbar.make(view, message, Snackbar.LENGTH_LONG).setAction(actionText, v -> action.run()).show());
    }

    public void showToast(String message) {
        Toast.makeText(view.getContext(), message, Toast.LENGTH_LONG).show();
    }

    private void post(Runnable show) {
        if (paused) {
            pending = show;
        } else {
            show.run();
        }
    }
}
