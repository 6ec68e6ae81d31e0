/*
 * Declares the app's DBFlow database by hand: one definition that maps each model class to itself
 * in the holder FlowManager receives, attaches a model or query-model adapter to each class, and
 * lists the migrations by target version. FlowManager builds the Holder at init, and the Holder's
 * constructor creates this definition; nothing else keeps the instance.
 */
package sk.zalrotra.bazosagent.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

import sk.zalrotra.bazosagent.migration.DatabaseMigrations;

/**
 * The app's database (keyed by DatabaseMigrations.class): its four tables, two query models and
 * migrations. The legacy import is at version 0, which DBFlow runs only when the database is
 * created; the Article rebuild came with version 2.
 */
public final class BazosDatabase extends DatabaseDefinition {
    public static final String NAME = "BazosAgent";
    /**
     * Raising this makes DBFlow run, on the next open, the migrations added for versions above the
     * installed one; e.g. a database at version 1 gets the version 2 rebuild.
     */
    public static final int VERSION = 2;

    public BazosDatabase(DatabaseHolder holder) {
        addMigration(0, new DatabaseMigrations.LegacyDatabaseMigration());
        addMigration(2, new DatabaseMigrations.RebuildArticlesMigration());
        // Every class, tables and query models alike, is mapped to this database, so FlowManager
        // can find it from the class alone.
        holder.putDatabaseForTable(Item.class, this);
        holder.putDatabaseForTable(SearchFilter.class, this);
        holder.putDatabaseForTable(Message.class, this);
        holder.putDatabaseForTable(QuickAnswer.class, this);
        holder.putDatabaseForTable(CachedItem.class, this);
        holder.putDatabaseForTable(SavedFilter.class, this);
        modelAdapters.put(Item.class, new ArticleAdapter(holder, this));
        modelAdapters.put(SearchFilter.class, new FilterAdapter(holder, this));
        modelAdapters.put(Message.class, new MessageAdapter(holder, this));
        modelAdapters.put(QuickAnswer.class, new QuickAnswerAdapter(holder, this));
        queryModelAdapterMap.put(CachedItem.class, new ItemRecordAdapter(holder, this));
        queryModelAdapterMap.put(SavedFilter.class, new SavedSearchAdapter(holder, this));
    }

    @Override
    public Class<?> getAssociatedDatabaseClassFile() {
        return DatabaseMigrations.class;
    }

    @Override
    public String getDatabaseName() {
        return NAME;
    }

    @Override
    public int getDatabaseVersion() {
        return VERSION;
    }

    @Override
    public boolean isForeignKeysSupported() {
        // True makes DBFlow turn on SQLite foreign key checks when it opens the database.
        return true;
    }

    /** Registers the database with FlowManager: FlowConfig.Builder.addDatabaseHolder(BazosDatabase.Holder.class). */
    public static final class Holder extends DatabaseHolder {
        public Holder() {
            new BazosDatabase(this);
        }
    }
}
