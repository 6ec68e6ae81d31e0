/*
 * Hint-header adapter whose header shows the trash_info string; all other behavior is inherited.
 */
package sk.zalrotra.bazosagent.adapter;

import android.content.Context;

import sk.zalrotra.bazosagent.R;

public class TrashAdapter extends HintHeaderAdapter {
    public TrashAdapter(Context context, boolean showHeader, String viewStateKey, HeaderActionListener listener) {
        super(context, showHeader, viewStateKey, listener);
    }

    @Override
    protected String getHeaderText(){
        // Uses the inherited context field.
        return context.getString(R.string.trash_info);
    }
}
