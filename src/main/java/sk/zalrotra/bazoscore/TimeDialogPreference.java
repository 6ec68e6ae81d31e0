/*
 * Dialog preference that edits a time of day with a 24-hour TimePicker and stores it as an
 * "hour:minute" string. The hour and minute fields hold the current value. onSetInitialValue fills
 * them from storage or the XML default, onBindDialogView copies them into the picker, and a
 * confirmed dialog reads them back and persists them.
 */
package sk.zalrotra.bazoscore;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import sk.zalrotra.bazoscore.util.AppUtils;

public class TimeDialogPreference extends DialogPreference {

    private int hour;
    private int minute;
    /**
     * Created fresh in onCreateDialogView each time the dialog view is built, and read only while
     * that dialog is open or closing.
     */
    private TimePicker timePicker;

    public TimeDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateDialogView() {
        timePicker = new TimePicker(getContext());
        return timePicker;
    }

    @Override
    protected void onBindDialogView(View v) {
        super.onBindDialogView(v);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // The XML default is read as a string such as "07:30" and parsed later in
        // onSetInitialValue.
        return a.getString(index);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (positiveResult) {
            hour = timePicker.getCurrentHour();
            minute = timePicker.getCurrentMinute();
            // Neither part is zero-padded, so 9 hours 5 minutes is stored as "9:5".
            String time = String.valueOf(hour) + ':' + String.valueOf(minute);
            if (callChangeListener(time)) {
                persistString(time);
            }
        }
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        String time;
        if (restoreValue) {
            if (defaultValue == null) {
                // Falls back to "00:00" when there is no default and nothing is stored.
                time = getPersistedString("00:00");
            } else {
                time = getPersistedString(defaultValue.toString());
            }
        } else {
            time = defaultValue.toString();
        }
        // pair[0] becomes the hour and pair[1] the minute.
        int[] pair = AppUtils.parseIntPair(time);
        hour = pair[0];
        minute = pair[1];
    }

    public String getFormattedTime() {
        // Only the minute is padded for display: 9 and 5 give "9:05".
        return String.valueOf(hour) + ":" + String.format("%02d", minute);
    }

}
