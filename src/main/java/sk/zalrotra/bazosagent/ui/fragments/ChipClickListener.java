/*
 * Click listener that, when clicked, runs a DBFlow update on the Item table, using the stored
 * filters conditions as the SET clause on the rows that match the property condition.
 */
package sk.zalrotra.bazosagent.ui.fragments;

import android.view.View;

final class ChipClickListener implements View.OnClickListener {

    private final com.raizlabs.android.dbflow.sql.language.SQLCondition[] filters;
    private final com.raizlabs.android.dbflow.sql.language.SQLCondition property;

    private ChipClickListener(com.raizlabs.android.dbflow.sql.language.SQLCondition[] filters, com.raizlabs.android.dbflow.sql.language.SQLCondition property) {
        this.filters = filters;
        this.property = property;
    }

    public static View.OnClickListener create(com.raizlabs.android.dbflow.sql.language.SQLCondition[] filters, com.raizlabs.android.dbflow.sql.language.SQLCondition property) {
        return new ChipClickListener(filters, property);
    }

    @Override
    public void onClick(View v) {
        // Runs synchronously on the thread delivering the click and refreshes no list itself.
        com.raizlabs.android.dbflow.sql.language.SQLite.update(sk.zalrotra.bazosagent.model.Item.class).set(filters).where(property).execute();
    }
}
