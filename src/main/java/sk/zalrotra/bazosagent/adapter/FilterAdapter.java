/*
 * Lists SavedFilter records in a RecyclerView, one row per filter with chips, a status line and a
 * switch tinted in the filter's color. Row taps, taps on the toggle area, long-presses and
 * overflow-menu picks become position-based calls on FilterActionListener. The adapter never
 * changes a filter itself, so the listener must update the data and pass a list back through
 * setItems to refresh the rows. Until setItems is called the list is null and the adapter reports
 * zero rows.
 */
package sk.zalrotra.bazosagent.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.model.SavedFilter;
import sk.zalrotra.bazosagent.promo.PromoUtils;
import sk.zalrotra.bazosagent.views.FilterChipsView;
import sk.zalrotra.bazoscore.util.AppUtils;
import sk.zalrotra.bazoscore.util.ThemeUtils;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder>{
    /**
     * ColorStateList picks the first state set that matches, and the empty set matches everything,
     * so the checked entry must come first; index 0 is the checked color and index 1 is every
     * other state.
     */
    public static final int[][] CHECKED_STATES = {{android.R.attr.state_checked}, {}};

    private final LayoutInflater inflater;
    private List<SavedFilter> items;
    private FilterActionListener listener;
    private Context context;

    public FilterAdapter(Context context, FilterActionListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        // With stable ids, getItemId must give each filter a distinct value, here the filter's own
        // id.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position){
        return items.get(position).getId();
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(inflater.inflate(R.layout.item_filter, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        SavedFilter filter = items.get(position);
        holder.chipsView.setFilter(filter);

        int color = filter.getColorValue();
        // The filter's color tints the switch and, for active filters, also colors the status
        // text.
        tintSwitch(context, holder.switchView, color);

        // An active filter's status joins the "activated" label with a plural count of unseen
        // articles, and getNotSeenCount is passed both to pick the plural form and to fill in the
        // number.
        if (filter.isActivated()){
            //activated
            holder.stateTextView.setText(AppUtils.joinWithBullets(context.getString(R.string.filter_activated), context.getResources().getQuantityString(R.plurals.articles_not_seen, filter.getNotSeenCount(), filter.getNotSeenCount())));
            holder.stateTextView.setTextColor(color);
            holder.switchView.setChecked(true);
        } else {
            //deactivated
            holder.stateTextView.setText(R.string.filter_disabled);
            holder.stateTextView.setTextColor(ThemeUtils.getColor(context, R.color.gray_500));
            holder.switchView.setChecked(false);
        }
    }

    public static void tintSwitch(Context context, SwitchCompat switchCompat, int color){
        // The thumb takes the filter color when checked and a near-white color otherwise.
        int[] thumbColors = {color, 0xFFFAFAFA};
        // The checked track keeps the color's RGB but forces alpha to 0x4D, so 0xFF2196F3 becomes
        // 0x4D2196F3; the unchecked track is black at alpha 0x42.
        int[] trackColors = {(color & 0x00FFFFFF) | 0x4D000000, 0x42000000};

        DrawableCompat.setTintList(DrawableCompat.wrap(switchCompat.getThumbDrawable()), new ColorStateList(CHECKED_STATES, thumbColors));
        DrawableCompat.setTintList(DrawableCompat.wrap(switchCompat.getTrackDrawable()), new ColorStateList(CHECKED_STATES, trackColors));
    }

    public SavedFilter getItem(int position) {
        // Returns null when no list has been set yet.
        return items != null ? items.get(position) : null;
    }

    public void setItems(List<SavedFilter> items) {
        // The caller's list is stored by reference, and notifyDataSetChanged rebinds every row
        // with no diffing.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Each callback receives the holder's adapter position rather than the filter, so the receiver
     * must look it up, for example through getItem.
     */
    public interface FilterActionListener {
        void onFilterClick(int position);
        void onFilterToggle(int position);
        void onFilterEdit(int position);
        void onFilterDelete(int position);
        void onFilterDuplicate(int position);
    }

    static class FilterViewHolder extends RecyclerView.ViewHolder {
        private FilterChipsView chipsView;
        private TextView stateTextView;
        private SwitchCompat switchView;

        public FilterViewHolder(View itemView, final FilterActionListener listener) {
            super(itemView);
            itemView.setOnClickListener(v -> onItemClick(listener, v));
            // Long-press and the overflow button open the same popup menu.
            itemView.setOnLongClickListener(v -> onItemLongClick(listener, v));
            itemView.findViewById(R.id.overflowView).setOnClickListener(v -> onOverflowClick(listener, v));

            chipsView = itemView.findViewById(R.id.chipsView);
            View toggleContainer = itemView.findViewById(R.id.toggleContainer);
            // Clicks go to the container around the status text and switch; the switch's checked
            // state is only set in onBindViewHolder, so it changes visibly after the listener
            // updates the data and the row is rebound.
            toggleContainer.setOnClickListener(v -> onToggleClick(listener, v));
            stateTextView = toggleContainer.findViewById(R.id.stateTextView);
            switchView = toggleContainer.findViewById(R.id.switchView);
        }

        void onItemClick(FilterActionListener listener, View view){
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed or a layout is pending, and that value is passed on unchanged.
            listener.onFilterClick(getAdapterPosition());
        }

        boolean onItemLongClick(FilterActionListener listener, View view){
            showOverflowMenu(view, listener);
            // Returning true consumes the long-press, so the ordinary click handler does not also
            // run.
            return true;
        }

        void onOverflowClick(FilterActionListener listener, View view){
            showOverflowMenu(view, listener);
        }

        void onToggleClick(FilterActionListener listener, View view){
            listener.onFilterToggle(getAdapterPosition());
        }

        private void showOverflowMenu(View view, FilterActionListener listener){
            PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
            popupMenu.inflate(R.menu.menu_overflow_filter);
            popupMenu.setOnMenuItemClickListener(menuItem -> onMenuItemSelected(listener, menuItem));
            popupMenu.show();
        }

        /**
         * Returns true for the three known menu ids; any other id yields false, leaving the event
         * unhandled for the popup menu.
         */
        boolean onMenuItemSelected(FilterActionListener listener, MenuItem menuItem){
            boolean result = true;
            switch (menuItem.getItemId()){
                case R.id.action_edit: listener.onFilterEdit(getAdapterPosition());
                    break;
                case R.id.action_delete: listener.onFilterDelete(getAdapterPosition());
                    break;
                case R.id.action_duplicate: listener.onFilterDuplicate(getAdapterPosition());
                    break;
                default: result = false;
                    break;
            }
            return result;
        }
    }
}
