/*
 * RecyclerView adapter that lists upgrades, each row showing an icon, a title, a description and a
 * button. onBindViewHolder shows items whose enabled flag is true with a disabled bought button
 * and a left icon, and all other items with an active buy button. The holder reports button
 * presses to UpgradeListener by adapter position, and callers can turn that position back into an
 * item with getUpgrade. setUpgrades only replaces the array and calls no notify method, so the
 * caller has to notify the adapter afterwards.
 */
package sk.zalrotra.bazoscore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import sk.zalrotra.bazoscore.R;
import sk.zalrotra.bazoscore.UpgradesFragment;

public class UpgradeAdapter extends RecyclerView.Adapter<UpgradeAdapter.UpgradeViewHolder> {

    private final LayoutInflater inflater;

    private final UpgradeListener listener;

    private UpgradesFragment.UpgradeItem[] upgrades;

    public UpgradeAdapter(Context context, UpgradesFragment.UpgradeItem[] upgrades, UpgradeListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.upgrades = upgrades;
        this.listener = listener;
    }

    @Override
    public UpgradeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One listener instance is shared by every holder; it is fixed in the constructor.
        return new UpgradeViewHolder(inflater.inflate(R.layout.item_upgrade, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(UpgradeViewHolder holder, int position) {
        final UpgradesFragment.UpgradeItem item = upgrades[position];
        // The item's amount field is used as the drawable resource id for the icon.
        holder.icon.setImageResource(item.amount);
        holder.title.setText(item.title);
        holder.subtitle.setText(item.description);
        // Both branches set the text, the enabled state and the drawables, so a recycled holder
        // never keeps the previous row's button state.
        if(item.enabled) {
            holder.button.setText(R.string.upgrade_bought);
            holder.button.setEnabled(false);
            holder.button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_swoosh, 0, 0, 0);
        } else {
            holder.button.setText(R.string.upgrade_buy);
            holder.button.setEnabled(true);
            holder.button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public void setUpgrades(UpgradesFragment.UpgradeItem[] upgrades) {
        this.upgrades = upgrades;
    }

    public UpgradesFragment.UpgradeItem getUpgrade(int position) {
        return upgrades[position];
    }

    @Override
    public int getItemCount() {
        // The array is read without a null check, so it has to be set before the RecyclerView asks
        // for the count.
        return upgrades.length;
    }

    public class UpgradeViewHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;

        private final TextView title;

        private final TextView subtitle;

        private final Button button;

        public UpgradeViewHolder(View itemView, final UpgradeListener listener) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.imageView);
            title = (TextView) itemView.findViewById(R.id.titleTextView);
            subtitle = (TextView) itemView.findViewById(R.id.subtitleTextView);
            button = (Button) itemView.findViewById(R.id.button);
            // The click listener is attached once per holder, not on each bind. The value handed
            // to onUpgradeSelected is computed by getAdapterPosition() at click time.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position can be RecyclerView.NO_POSITION (-1) if the row was removed
                    // just before the click, so a listener should check it before passing it to
                    // getUpgrade.
                    listener.onUpgradeSelected(getAdapterPosition());
                }
            });
        }
    }

    public interface UpgradeListener {
        void onUpgradeSelected(int position);
    }
}
