// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): a migration with nothing to do before or after.
package com.raizlabs.android.dbflow.sql.migration;

public abstract class BaseMigration implements Migration {
    @Override
    public void onPreMigrate() {
    }

    @Override
    public void onPostMigrate() {
    }
}
