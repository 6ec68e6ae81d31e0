// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): only the PropertyConverter type the generated column classes declare.
package com.raizlabs.android.dbflow.runtime;

/**
 * PropertyConverter here declares no fromName method, unlike DBFlow's.
 */
public abstract class BaseContentProvider extends android.content.ContentProvider {
    /** Maps a column name to its property; the app declares these without using them. */
    public interface PropertyConverter {
    }
}
