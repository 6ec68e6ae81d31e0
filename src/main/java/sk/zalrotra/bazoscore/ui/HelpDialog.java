package sk.zalrotra.bazoscore.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

/**
 * Message dialog with an optional title and up to two buttons. Answers go to the target fragment
 * when it is a DialogCallback, else to the activity when it is one, with the request code given.
 */
public class HelpDialog extends BaseDialogFragment {

    public interface DialogCallback {
        void onPositiveClick(int requestCode);

        void onNegativeClick(int requestCode);

        /**
         * The dialog was cancelled without a button.
         */
        void onNeutralClick(int requestCode);
    }

    public static HelpDialog newInstance(String title, String message, String positive, String negative) {
        return newInstance(title, message, positive, negative, 0, true);
    }

    public static HelpDialog newInstance(String title, String message, String positive, String negative,
                                         int requestCode, boolean cancelable) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positive", positive);
        args.putString("negative", negative);
        args.putInt("request_code", requestCode);
        HelpDialog dialog = new HelpDialog();
        dialog.setArguments(args);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"));
        if (args.getString("positive") != null) {
            builder.setPositiveButton(args.getString("positive"), (d, which) -> {
                DialogCallback callback = getCallback();
                if (callback != null) callback.onPositiveClick(getRequestCode());
            });
        }
        if (args.getString("negative") != null) {
            builder.setNegativeButton(args.getString("negative"), (d, which) -> {
                DialogCallback callback = getCallback();
                if (callback != null) callback.onNegativeClick(getRequestCode());
            });
        }
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        DialogCallback callback = getCallback();
        if (callback != null) callback.onNeutralClick(getRequestCode());
    }

    private int getRequestCode() {
        return getArguments().getInt("request_code");
    }

    private DialogCallback getCallback() {
        if (getTargetFragment() instanceof DialogCallback) {
            return (DialogCallback) getTargetFragment();
        }
        return getActivity() instanceof DialogCallback ? (DialogCallback) getActivity() : null;
    }
}
