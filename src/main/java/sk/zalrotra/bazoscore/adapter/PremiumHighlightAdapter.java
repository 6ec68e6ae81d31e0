/*
 * Wraps another ListAdapter and delegates data, ids, enabled state, view types and observers to
 * it, but draws every row itself as a CheckedTextView showing the wrapped item's text. Rows whose
 * positions appear in premiumPositions get grey text and an orange premium icon on the right; all
 * other rows get the default text colour and no right icon. The wrapped adapter's getItem has to
 * return Strings, because getView casts it.
 */
package sk.zalrotra.bazoscore.adapter;

import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import sk.zalrotra.bazoscore.R;
import sk.zalrotra.bazoscore.util.ThemeUtils;

public class PremiumHighlightAdapter implements WrapperListAdapter {

    private final ListAdapter wrapped;

    /**
     * When this is null no colours or icons are set, so rows keep what the inflated layout gives
     * them.
     */
    private int[] premiumPositions;

    public PremiumHighlightAdapter(ListAdapter wrapped, int[] premiumPositions) {
        this.wrapped = wrapped;
        this.premiumPositions = premiumPositions;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return wrapped;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return getWrappedAdapter().areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return getWrappedAdapter().isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        getWrappedAdapter().registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        getWrappedAdapter().unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return getWrappedAdapter().getCount();
    }

    @Override
    public Object getItem(int position) {
        return getWrappedAdapter().getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return getWrappedAdapter().getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return getWrappedAdapter().hasStableIds();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // The row comes from this adapter's own layout, so the wrapped adapter's getView is
            // never called.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_freq_preference, parent, false);
        }

        final CheckedTextView checkedView = (CheckedTextView) view;
        checkedView.setText((String) getItem(position));

        // Premium-only entries are greyed out and marked with a premium icon
        if(premiumPositions != null) {
            // getCompoundDrawables returns left, top, right, bottom; index 0, the left drawable,
            // is passed back unchanged so that only the right slot changes.
            final Drawable[] drawables = checkedView.getCompoundDrawables();
            if(containsPosition(premiumPositions, position)) {
                checkedView.setTextColor(ThemeUtils.getColor(view.getContext(), R.color.gray_400));
                checkedView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], null, ThemeUtils.getTintedDrawable(view.getContext(), R.drawable.ic_upg_premium, ThemeUtils.getColor(view.getContext(), R.color.orange)), null);
            } else {
                // Both branches set the colour and the right drawable, so a recycled row that was
                // premium is fully reset.
                checkedView.setTextColor(ThemeUtils.getColor(view.getContext(), R.color.defaultTextColor));
                checkedView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], null, null, null);
            }
        }

        return view;
    }

    /**
     * A linear scan that stops at the first match; an empty array returns false, and duplicate
     * positions make no difference.
     */
    private boolean containsPosition(int[] premiumPositions, int position) {
        boolean contains = false;
        for(int i = 0; i < premiumPositions.length; i++) {
            if(premiumPositions[i] == position) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    @Override
    public int getItemViewType(int position) {
        return getWrappedAdapter().getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return getWrappedAdapter().getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return getWrappedAdapter().isEmpty();
    }
}
