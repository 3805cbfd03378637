// Stand-in for DBFlow 4's IProperty (DBFlow is not served on Maven Central): a column of a table.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
}
