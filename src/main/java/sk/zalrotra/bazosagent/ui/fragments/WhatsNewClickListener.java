/*
 * Adapts the dialog button callback to a package-private method on WhatsNewDialogFragment, passing
 * the dialog and button id through unchanged.
 */
package sk.zalrotra.bazosagent.ui.fragments;

import android.content.DialogInterface;

/**
 * Forwards clicks on the dialog button to {@link WhatsNewDialogFragment}.
 * */
final class WhatsNewClickListener implements DialogInterface.OnClickListener {

    private final WhatsNewDialogFragment fragment;

    private WhatsNewClickListener(WhatsNewDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The constructor is private, so this factory is the only way to obtain a listener.
     */
    public static DialogInterface.OnClickListener create(WhatsNewDialogFragment fragment) {
        return new WhatsNewClickListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onDismissClicked(dialog, which);
    }
}
