// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): a read-only model filled from a query's columns.
package com.raizlabs.android.dbflow.structure;

public class BaseQueryModel extends BaseModel {
}
