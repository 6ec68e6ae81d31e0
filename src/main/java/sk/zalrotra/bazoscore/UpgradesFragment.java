/*
 * Delegate that shows a list of upgrade items and rebuilds it when purchases change. A subclass
 * supplies the context, the items and the close handling. The owner calls inflateView, then
 * setupViews, which wires the toolbar close button and fills a RecyclerView from getUpgrades.
 * registerBus and unregisterBus bracket the period in which PurchaseUpdatedEvent reaches
 * onIabInventoryChanged. The adapter exists only after setupViews, so an event delivered before it
 * would find a null adapter.
 */
package sk.zalrotra.bazoscore;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import sk.zalrotra.bazoscore.adapter.UpgradeAdapter;
import sk.zalrotra.bazoscore.records.PurchaseUpdatedEvent;
import sk.zalrotra.bazoscore.util.DividerItemDecoration;
import sk.zalrotra.bazoscore.view.BToolbar;

public abstract class UpgradesFragment {

    /**
     * Assigned in setupViews; both the click callback and the event handler read it.
     */
    private UpgradeAdapter adapter;

    public abstract Context getContext();

    public void registerBus(Bundle savedState) {
        // Handler details for this class come from BazosSubscriberIndex.
        EventBus.getDefault().register(this);
    }

    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upgrades, container, false);
    }

    public void setupViews(View view, Bundle savedState) {
        BToolbar toolbar = (BToolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_cross);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseRequested();
            }
        });
        // The callback reads the adapter field at tap time, after this assignment has run, and
        // calls perform() on the tapped item.
        adapter = new UpgradeAdapter(getContext(), getUpgrades(), new UpgradeAdapter.UpgradeListener() {
            @Override
            public void onUpgradeSelected(int position) {
                adapter.getUpgrade(position).perform();
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Adds the divider drawable between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getContext(), R.drawable.divider)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Subscribe
    public void onIabInventoryChanged(PurchaseUpdatedEvent event) {
        // Replaces the whole list with a fresh getUpgrades() result and redraws every row.
        adapter.setUpgrades(getUpgrades());
        adapter.notifyDataSetChanged();
    }

    public abstract UpgradeItem[] getUpgrades();

    public abstract void onCloseRequested();

    /**
     * Display data for one row, together with the action that perform() runs when the row is
     * selected.
     */
    public static abstract class UpgradeItem {
        public final int amount;
        public final String title;
        public final String description;
        public final boolean enabled;

        public UpgradeItem(int amount, String title, String description, boolean enabled) {
            this.amount = amount;
            this.title = title;
            this.description = description;
            this.enabled = enabled;
        }

        public abstract void perform();
    }
}
