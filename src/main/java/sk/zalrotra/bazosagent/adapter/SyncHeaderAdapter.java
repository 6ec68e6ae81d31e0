package sk.zalrotra.bazosagent.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.promo.PromoUtils;
import sk.zalrotra.bazoscore.util.ThemeUtils;

/**
 * Adds a sync status row above the rows of HintHeaderAdapter. It always sits at position 0, so
 * every row from the parent moves down by one.
 */
public class SyncHeaderAdapter extends HintHeaderAdapter {
    /**
     * Must differ from the types 0, 1 and 2 used by the parent classes and by the row at position
     * 1.
     */
    private static final int TYPE_STATUS = 3;
    private final Resources resources;
    private boolean syncEnabled;
    private int unseenCount;
    private int filterCount;
    private long lastSyncTime;

    public SyncHeaderAdapter(Context context, boolean showHeader, boolean syncEnabled, String query, long unseenCount,
            long filterCount, long lastSyncTime, SyncHeaderListener listener) {
        super(context, showHeader, query, listener);
        this.resources = context.getResources();
        this.syncEnabled = syncEnabled;
        this.unseenCount = (int) unseenCount;
        this.filterCount = (int) filterCount;
        this.lastSyncTime = lastSyncTime;
    }

    @Override
    public long getItemId(int position) {
        long id;
        switch (getItemViewType(position)) {
            case TYPE_STATUS:
                // The status row has no CachedItem behind it, so it needs a fixed id of its own
                // under stable ids. It must differ from the load-more id -123.
                id = -125;
                break;
            default:
                id = super.getItemId(position);
        }
        return id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_STATUS: {
                View view = inflater.inflate(R.layout.layout_status_header, parent, false);
                // The cast holds because the constructor only accepts a SyncHeaderListener, and it
                // hands that listener to the parent.
                holder = new SyncHeaderHolder(view, (SyncHeaderListener) listener);
                break;
            }
            default: {
                holder = super.onCreateViewHolder(parent, viewType);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_STATUS:
                bindHeader((SyncHeaderHolder) holder, position);
                break;
            default:
                super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Each branch sets every view, so flipping the state through updateStatus leaves nothing
     * behind from the other state.
     */
    private void bindHeader(SyncHeaderHolder holder, int position) {
        if (syncEnabled) {
            holder.syncSwitch.setChecked(true);
            holder.statusText.setText(R.string.sync_activated);
            holder.statusText.setTextColor(ThemeUtils.getColor(context, R.color.defaultTextColor));
            // A negative lastSyncTime means no sync has happened yet, and the row shows the
            // "never" text.
            String statusText = lastSyncTime < 0 ? context.getString(R.string.never) : PromoUtils.getRelativeTime(lastSyncTime, 1000);
            // The count is passed twice. The first picks the plural form and the second fills the
            // number into the text.
            String unseenCountText = resources.getQuantityString(R.plurals.articles_not_seen, unseenCount, unseenCount);
            String filterCountText = resources.getQuantityString(R.plurals.filters_activated, filterCount,
                    filterCount);
            holder.subStatusText.setText(PromoUtils.joinWithBullets(statusText, unseenCountText, filterCountText));
            holder.subStatusText.setVisibility(View.VISIBLE);
        } else {
            holder.syncSwitch.setChecked(false);
            holder.statusText.setText(R.string.sync_disabled);
            holder.statusText.setTextColor(ThemeUtils.getColor(context, R.color.gray_500));
            holder.subStatusText.setText(null);
            holder.subStatusText.setVisibility(View.GONE);
        }
    }

    // The status header always takes position 0; the hint row follows it when shown.
    @Override
    public int getItemViewType(int position) {
        int type;
        if (showHeader) {
            if (position == 0) {
                type = TYPE_STATUS;
            } else if (position == 1) {
                type = 2;
            } else {
                type = super.getItemViewType(position);
            }
        } else {
            if (position == 0) {
                type = TYPE_STATUS;
            } else {
                type = super.getItemViewType(position);
            }
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the status header on top of the parent's count.
        return super.getItemCount() + 1;
    }

    @Override
    protected int getDataIndex(int position) {
        // Takes one more off for the status row, so the first article sits one position lower than
        // in the parent.
        return super.getDataIndex(position) - 1;
    }

    @Override
    protected String getHeaderText() {
        return context.getString(R.string.hint_text);
    }

    @Override
    protected boolean hideFlagColor() {
        return false;
    }

    public void updateStatus(boolean enabled, long unseen, long filters, long lastSync) {
        syncEnabled = enabled;
        unseenCount = (int) unseen;
        filterCount = (int) filters;
        lastSyncTime = lastSync;
        // Only the status row changes, and it is always at position 0.
        notifyItemChanged(0);
    }

    static class SyncHeaderHolder extends RecyclerView.ViewHolder {
        public final TextView statusText;
        public final TextView subStatusText;
        public final SwitchCompat syncSwitch;

        public SyncHeaderHolder(View view, final SyncHeaderListener listener) {
            super(view);
            // Clicks anywhere on the row go to onHeaderClick. The switch state is only set during
            // binding.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onHeaderClick();
                }
            });
            this.statusText = (TextView) view.findViewById(R.id.statusTextView);
            this.subStatusText = (TextView) view.findViewById(R.id.subStatusTextView);
            this.syncSwitch = (SwitchCompat) view.findViewById(R.id.switchView);
        }
    }

    public interface SyncHeaderListener extends HeaderActionListener {
        void onHeaderClick();
    }
}
