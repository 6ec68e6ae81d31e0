// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): a stored model.
package com.raizlabs.android.dbflow.structure;

public interface Model {
    void save();

    void delete();
}
