/*
 * Reformats a phone number field on every edit: it keeps only the digits, formats them with
 * AppUtils.formatNumber and the stored prefix, and moves the cursor.
 */
package sk.zalrotra.bazoscore.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

public class PhoneFormatWatcher implements TextWatcher {

    private final EditText editText;
    private String prefix;

    public PhoneFormatWatcher(EditText editText, String prefix) {
        this.editText = editText;
        setPrefix(prefix);
    }

    public void updatePrefix(String prefix) {
        setPrefix(prefix);
    }

    private void setPrefix(String prefix) {
        // The prefix is stored with a leading space; the cursor arithmetic in afterTextChanged
        // uses this padded length.
        this.prefix = " " + prefix;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override public void afterTextChanged(Editable s) {
        // Detached while rewriting the text so setText does not call afterTextChanged again and
        // loop.
        editText.removeTextChangedListener(this);

        String number = digitsOnly(s.toString());

        if (number.length() <= 0) {
            editText.setText(null);
            editText.setSelection(0);
        } else {
            String formatted = AppUtils.formatNumber(number, prefix);
            editText.setText(formatted);
            // Leaves the last prefix.length() characters after the cursor.
            editText.setSelection(formatted.length() - prefix.length());
        }

        editText.addTextChangedListener(this);
    }

    public static String digitsOnly(String number) {
        // Null or empty input gives "". Example: "+421 900" becomes "421900"; digitsAndPlus keeps
        // the plus and gives "+421900".
        return TextUtils.isEmpty(number) ? "" : number.replaceAll("[^\\d]", "");
    }

    public static String digitsAndPlus(String number) {
        return TextUtils.isEmpty(number) ? "" : number.replaceAll("[^\\d+]", "");
    }
}
