package sk.zalrotra.bazosagent.adapter;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.model.CachedItem;
import sk.zalrotra.bazoscore.view.OverlayCardView;

/**
 * Shows a list of CachedItem, with an optional load-more row after the last item. Stable ids are
 * on, so each position needs a lasting id.
 */
public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ARTICLE = 0;
    private static final int TYPE_LOADMORE = 1;

    protected final Context context;
    protected final LayoutInflater inflater;
    protected final ArticleListener listener;
    protected List<CachedItem> items;
    protected String query;
    protected boolean showLoadMore;

    public interface ArticleListener {
        void onItemClick(int position);
        void onItemLongClick(int position);
        void onLoadMore();
        void onItemRemove(int position);
        void onWatchClick(int position);
    }

    public ArticleAdapter(Context context, String query, ArticleListener listener) {
        this.context = context;
        this.query = query;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        long id;
        switch (getItemViewType(position)) {
            case TYPE_LOADMORE:
                // The load-more row has no item, so it gets a fixed id that is kept apart from the
                // item row ids.
                id = -123;
                break;
            default:
                // Item ids come from the row id, so two items with the same row id would clash
                // under stable ids.
                id = items.get(getDataIndex(position)).getRowId();
        }
        return id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ARTICLE: {
                View view = inflater.inflate(R.layout.item_article, parent, false);
                holder = new ArticleHolder(view, query, listener);
                break;
            }
            case TYPE_LOADMORE: {
                View view = inflater.inflate(R.layout.layout_loadmore_footer, parent, false);
                holder = new LoadMoreHolder(view, listener);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The load-more row shows no data, so it is never bound.
        switch (getItemViewType(position)) {
            case TYPE_ARTICLE:
                bindArticle((ArticleHolder) holder, position);
                break;
        }
    }

    /**
     * Every conditional view is set in both branches, because holders are recycled between items.
     */
    private void bindArticle(ArticleHolder holder, int position) {
        final CachedItem item = items.get(getDataIndex(position));
        ((OverlayCardView) holder.itemView).setShouldDrawOverlay(item.isSeen());
        holder.titleView.setText(item.getTitle());
        holder.subtitleView.setText(formatRelativeTime(item.getTimestampMillis()));
        holder.priceView.setText(item.getPrice());
        holder.typeView.setText(item.getTypeName(context));
        holder.watchedImage.setImageResource(item.isWatched() ? R.drawable.ic_watched_item : R.drawable.ic_watch_item);
        if (item.hasMessages()) {
            holder.contactedImage.setImageResource(R.drawable.ic_contacted_item);
            holder.contactedImage.setVisibility(View.VISIBLE);
        } else {
            holder.contactedImage.setImageDrawable(null);
            holder.contactedImage.setVisibility(View.GONE);
        }

        // The flag is drawn only when hideFlagColor() returns false and the item has a color.
        int flagColor = item.getColor();
        if (!hideFlagColor() && flagColor != 0) {
            holder.flagView.setBackgroundColor(flagColor);
            holder.flagView.setVisibility(View.VISIBLE);
        } else {
            holder.flagView.setVisibility(View.GONE);
        }

        if (item.hasImage()) {
            // Shows a placeholder while loading and a separate image if the load fails.
            Glide.with(context).load(item.getImageUrl())
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder_error)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imageView);
        } else {
            Glide.clear(holder.imageView);
            holder.imageView.setImageResource(R.drawable.placeholder_no_image);
        }
    }

    /**
     * Returns true here, so the base adapter never shows the flag. SyncHeaderAdapter returns false
     * and does show it.
     */
    protected boolean hideFlagColor() {
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // Calls getItemCount() as overridden, so in subclasses the last position also counts any
        // header rows.
        return (showLoadMore && position == getItemCount() - 1) ? TYPE_LOADMORE : TYPE_ARTICLE;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. With load-more on, only the footer row shows.
        int count = items != null ? items.size() : 0;
        return showLoadMore ? count + 1 : count;
    }

    /**
     * Returns null when there is no list, or when the position is not an item, such as a header,
     * the footer or an index out of range.
     */
    public CachedItem getItem(int position) {
        CachedItem item = null;
        if (items != null) {
            int index = getDataIndex(position);
            if (index >= 0 && index < items.size()) {
                item = items.get(index);
            }
        }
        return item;
    }

    /**
     * Maps the identity here. Subclasses subtract the rows they place before the data.
     */
    protected int getDataIndex(int position) {
        return position;
    }

    public void setItems(List<CachedItem> items) {
        // Keeps the caller's list as given. Later changes to it only show after another notify.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Sets the item's seen flag, which drives the card overlay. Positions without an item are
     * ignored.
     */
    public void setItemSeen(int position, boolean seen) {
        if (items != null) {
            CachedItem item = getItem(position);
            if (item != null) {
                item.setSeen(seen);
                notifyItemChanged(position);
            }
        }
    }

    static class ArticleHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView titleView;
        final TextView subtitleView;
        final TextView priceView;
        final TextView typeView;
        final View flagView;
        final ImageView watchedImage;
        final ImageView contactedImage;
        final View moreButton;

        public ArticleHolder(final View view, final String query, final ArticleListener listener) {
            super(view);
            // Listeners are attached once per holder, not in bindArticle, so they stay in place
            // when the holder is rebound to other items.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClick(listener, v);
                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return handleLongClick(listener, v);
                }
            });

            this.moreButton = view.findViewById(R.id.moreImageView);
            this.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMoreClick(view, query, listener, v);
                }
            });

            this.imageView = (ImageView) view.findViewById(R.id.imageView);
            this.titleView = (TextView) view.findViewById(R.id.titleTextView);
            this.subtitleView = (TextView) view.findViewById(R.id.subtitleTextView);
            this.priceView = (TextView) view.findViewById(R.id.priceTextView);
            this.typeView = (TextView) view.findViewById(R.id.typeTextView);
            this.flagView = view.findViewById(R.id.flagView);
            this.watchedImage = (ImageView) view.findViewById(R.id.watchedImageView);
            this.watchedImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleWatchClick(listener, v);
                }
            });
            this.contactedImage = (ImageView) view.findViewById(R.id.contactedImageView);
        }

        void handleClick(ArticleListener listener, View v) {
            listener.onItemClick(getAdapterPosition());
        }

        boolean handleLongClick(ArticleListener listener, View v) {
            listener.onItemLongClick(getAdapterPosition());
            // Returning true consumes the long press, so no click follows it.
            return true;
        }

        void onMoreClick(View view, String query, ArticleListener listener, View v) {
            showOverflowMenu(v, view, query, listener);
        }

        void handleWatchClick(ArticleListener listener, View v) {
            listener.onWatchClick(getAdapterPosition());
        }

        private void showOverflowMenu(
                View anchor,
                View view,
                String query,
                final ArticleListener listener) {
            PopupMenu popupMenu = new PopupMenu(view.getContext(), anchor);
            popupMenu.inflate(R.menu.menu_overflow_article);
            MenuItem removeItem = popupMenu.getMenu().findItem(R.id.action_remove);
            // The guard covers a menu resource that has no remove entry.
            if (removeItem != null) {
                removeItem.setTitle(query);
            }

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return handleMenuItem(listener, item);
                }
            });
            popupMenu.show();
        }

        boolean handleMenuItem(ArticleListener listener, MenuItem item) {
            boolean handled = false;
            switch (item.getItemId()) {
                case R.id.action_remove:
                    listener.onItemRemove(getAdapterPosition());
                    handled = true;
            }
            // Returns false for any other menu entry, so it is left unhandled.
            return handled;
        }
    }

    static class LoadMoreHolder extends RecyclerView.ViewHolder {
        public LoadMoreHolder(View view, final ArticleListener listener) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLoadMore();
                }
            });
        }
    }

    public boolean isShowLoadMore() {
        return showLoadMore;
    }

    /**
     * Notifies only on a real change, because adding or dropping the footer shifts the item count.
     */
    public void setShowLoadMore(boolean showLoadMore) {
        if (this.showLoadMore != showLoadMore) {
            this.showLoadMore = showLoadMore;
            notifyDataSetChanged();
        }
    }

    private String formatRelativeTime(long time) {
        // With a minimum resolution of 1000 ms, seconds are the smallest unit shown. For example,
        // a time 5 seconds ago reads in seconds and is not rounded to minutes. The result is
        // upper-cased in the default locale.
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), 1000).toString().toUpperCase();
    }
}
