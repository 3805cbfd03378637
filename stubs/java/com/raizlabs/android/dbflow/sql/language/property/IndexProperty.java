// Stand-in for DBFlow 4's IndexProperty (DBFlow is not served on Maven Central): names an index
// of a table. The app declares its indexes but never creates them, so nothing is kept.
package com.raizlabs.android.dbflow.sql.language.property;

public class IndexProperty<T> {

    public IndexProperty(String indexName, boolean unique, Class<T> table, IProperty... columns) {
    }
}
