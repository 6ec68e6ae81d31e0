/*
 * Moves a LinearLayout up with a Snackbar; the two-argument constructor lets layout XML attach it.
 */
package sk.zalrotra.bazoscore.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DetailBottomBarBehaviour extends MySnackbarBehaviour<LinearLayout> {
    public DetailBottomBarBehaviour(Context context, AttributeSet attrs) {
        super();
    }
}
