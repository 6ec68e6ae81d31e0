package sk.zalrotra.bazoscore.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * Non-cancelable spinner dialog with one message.
 */
public class ProgressDialogFragment extends BaseDialogFragment {

    public static ProgressDialogFragment newInstance(int messageRes) {
        Bundle args = new Bundle();
        args.putInt("message", messageRes);
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setArguments(args);
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(getArguments().getInt("message")));
        dialog.setIndeterminate(true);
        return dialog;
    }
}
