/*
 * Adds an optional hint row at position 0 ahead of the rows inherited from ArticleAdapter. When
 * the header is shown, the row count grows by one and getDataIndex shifts positions down by one,
 * so lookups through it skip the header. The header uses view type 2 and the fixed id -124.
 * Subclasses supply its text, and its OK button calls HeaderActionListener.onOkClick.
 */
package sk.zalrotra.bazosagent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import sk.zalrotra.bazosagent.R;

public abstract class HintHeaderAdapter extends ArticleAdapter {
    protected boolean showHeader;

    public HintHeaderAdapter(Context context, boolean showHeader, final String viewStateKey, final HeaderActionListener listener) {
        super(context, viewStateKey, listener);
        this.showHeader = showHeader;
    }

    @Override
    public long getItemId(int position){
        long result;
        switch (getItemViewType(position)){
            // The header gets a constant id, so it keeps the same stable id across refreshes.
            case 2: result = -124; break;
            default: result = super.getItemId(position); break;
        }
        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result;
        switch (viewType){
            // The cast holds because the constructor only accepts a HeaderActionListener. The
            // header text is read once, when the holder is created.
            case 2: result = new HeaderViewHolder(inflater.inflate(R.layout.layout_hint_header, parent, false), getHeaderText(), (HeaderActionListener) listener); break;
            default:result = super.onCreateViewHolder(parent, viewType); break;
        }
        return result;
    }

    @Override
    public int getItemViewType(int position){
        // Only position 0 becomes the header, and only while showHeader is true; every other
        // position keeps its inherited type.
        return (!showHeader || position != 0) ? super.getItemViewType(position) : 2;
    }

    @Override
    public int getItemCount() {
        return showHeader ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    protected int getDataIndex(int position){
        // With the header shown, position 3 maps to data index 2; position 0 would map to -1, but
        // that row is the header.
        return showHeader ? position - 1 : position;
    }

    public void setShowHeader(boolean showHeader) {
        // Refreshes only when the flag actually changes, so repeated calls with the same value
        // cause no rebind.
        if (this.showHeader != showHeader){
            this.showHeader = showHeader;
            notifyDataSetChanged();
        }
    }

    protected abstract String getHeaderText();

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView, String headerText, final HeaderActionListener listener) {
            super(itemView);
            itemView.findViewById(R.id.okTextView).setOnClickListener(v -> listener.onOkClick());
            ((TextView)itemView.findViewById(R.id.textView)).setText(headerText);
        }
    }

    public interface HeaderActionListener extends ArticleListener {
        void onOkClick();
    }
}
