/*
 * Wraps the field's input connection so that a one-character backward delete from a soft keyboard
 * arrives as a DEL key press and release. Key listeners, such as the chip editor's, can then
 * observe it. All other deletions pass through to the normal connection unchanged.
 */
package sk.zalrotra.bazosagent.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * An {@link android.widget.EditText} that turns a single-character backspace from the input
 * connection into DEL key events
 */
public class BackspaceObservableEditText extends EditText {

    public BackspaceObservableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BackspaceObservableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackspaceObservableEditText(Context context) {
        super(context);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Every other call is forwarded to the connection built by EditText.
        return new BackspaceInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    private class BackspaceInputConnection extends InputConnectionWrapper {

        public BackspaceInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // soft keyboards may report backspace as deleteSurroundingText(1, 0)
            if (beforeLength == 1 && afterLength == 0) {
                // The key-up is sent only if the key-down succeeded, and the result is true only
                // when both succeed. The character is then removed by the field's normal DEL
                // handling rather than by the original delete call.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

    }
}
