/*
 * Text preference for an email address whose dialog stays open until the input is empty or matches
 * the platform email pattern. showDialog replaces the positive button's click listener, so a tap
 * runs validation instead of closing the dialog at once. Only valid input goes through the normal
 * positive-click path, which saves the text, and then the dialog is dismissed.
 */
package sk.zalrotra.bazoscore;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;

public class EmailEditTextPreference extends EditTextPreference {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmailEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public EmailEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EmailEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmailEditTextPreference(Context context) {
        super(context);
    }

    @Override
    protected void showDialog(Bundle state) {
        super.showDialog(state);
        // AlertDialog buttons exist only once the dialog is shown, so this lookup must come after
        // super.showDialog.
        final View button = ((AlertDialog) getDialog()).getButton(Dialog.BUTTON_POSITIVE);
        // Clears an error that may be left on the reused edit text from an earlier failed attempt.
        getEditText().setError(null);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onConfirmClicked(v);
            }
        });
    }

    private void onConfirmClicked(View v) {
        if (!isValidEmail(getEditText().getText().toString())) {
            // Setting an error without dismissing keeps the dialog open, so the user can correct
            // the text.
            getEditText().setError(getContext().getString(R.string.toast_email_invalid));
        } else {
            getEditText().setError(null);
            // Recording a positive click makes the dismiss below report a positive result, so
            // EditTextPreference persists the entered text.
            onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
            getDialog().dismiss();
        }
    }

    private boolean isValidEmail(String target) {
        // An empty string counts as valid, which lets the user clear the stored address.
        if (target.isEmpty()) {
            return true;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }
}
