/*
 * Converts between Customer objects and rows of a 21-column Customer SQLite table keyed on Shmo.
 * The static Property fields are typed column handles that queries use and that getProperty
 * resolves by name, and ALL_COLUMN_PROPERTIES lists them in table order. The three bind methods
 * fill the placeholders of the insert, update and delete strings by position, so each binding
 * order must match its query text column for column. loadFromCursor reads values back by column
 * name. exists and the key clause test on Shmo alone.
 */
package com.example.nazemi.atiranhamrah.Models.fdb;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Maps Customer rows to `Customer`. Shmo is the key and the server supplies it. Booleans are
 * stored as INTEGER 0/1.
 */
public final class Customer_Table extends ModelAdapter<Customer> {

  /**
   * Primary Key
   */
  public static final Property<Integer> Shmo = new Property<Integer>(Customer.class, "Shmo");

  /**
   * Typed handle on the Moname TEXT column; handles like this build WHERE terms such as
   * Moname.eq(...) and are what getProperty hands back for a column name.
   */
  public static final Property<String> Moname = new Property<String>(Customer.class, "Moname");

  public static final Property<Integer> VisRdf = new Property<Integer>(Customer.class, "VisRdf");

  public static final Property<String> Address = new Property<String>(Customer.class, "Address");

  public static final Property<String> Tel1 = new Property<String>(Customer.class, "Tel1");

  public static final Property<String> Tel2 = new Property<String>(Customer.class, "Tel2");

  public static final Property<String> Cell = new Property<String>(Customer.class, "Cell");

  public static final Property<Integer> Masir = new Property<Integer>(Customer.class, "Masir");

  /**
   * Longitude and Latitude are REAL columns written and read as Java doubles, so a missing or NULL
   * value comes back as the cursor getter's default rather than as null.
   */
  public static final Property<Double> Longitude = new Property<Double>(Customer.class, "Longitude");

  public static final Property<Double> Latitude = new Property<Double>(Customer.class, "Latitude");

  /**
   * Special, Blacklist, Active and posSet are the four Boolean columns; each gets the 0/1
   * conversion in every bind method and the null-checked read in loadFromCursor.
   */
  public static final Property<Boolean> Special = new Property<Boolean>(Customer.class, "Special");

  public static final Property<Boolean> Blacklist = new Property<Boolean>(Customer.class, "Blacklist");

  public static final Property<String> Sharh = new Property<String>(Customer.class, "Sharh");

  public static final Property<Integer> GroupRdf = new Property<Integer>(Customer.class, "GroupRdf");

  public static final Property<Double> Man = new Property<Double>(Customer.class, "Man");

  public static final Property<Boolean> Active = new Property<Boolean>(Customer.class, "Active");

  public static final Property<String> LastFactorDate = new Property<String>(Customer.class, "LastFactorDate");

  public static final Property<String> LastVisitDate = new Property<String>(Customer.class, "LastVisitDate");

  /**
   * lastUpdate and posSet start with a lower-case letter, and getProperty matches
   * case-sensitively, so "LastUpdate" would be rejected.
   */
  public static final Property<String> lastUpdate = new Property<String>(Customer.class, "lastUpdate");

  public static final Property<Boolean> posSet = new Property<Boolean>(Customer.class, "posSet");

  public static final Property<Double> Credit = new Property<Double>(Customer.class, "Credit");

  /**
   * This order is the table's column order and the order of the insert column list; adding a
   * column means extending this array, every bind method, both query strings, the creation query
   * and loadFromCursor together.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{Shmo, Moname, VisRdf, Address, Tel1, Tel2, Cell, Masir, Longitude, Latitude, Special, Blacklist, Sharh, GroupRdf, Man, Active, LastFactorDate, LastVisitDate, lastUpdate, posSet, Credit};

  public Customer_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Customer> getModelClass() {
    return Customer.class;
  }

  @Override
  public final String getTableName() {
    return "`Customer`";
  }

  @Override
  public final Customer newInstance() {
    return new Customer();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks and leaves a quoted one alone, so "Moname" and
    // "`Moname`" both become "`Moname`" and return Moname; the match is exact, so "moname" falls
    // to the default branch.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`Shmo`": {
        return Shmo;
      }
      case "`Moname`": {
        return Moname;
      }
      case "`VisRdf`": {
        return VisRdf;
      }
      case "`Address`": {
        return Address;
      }
      case "`Tel1`": {
        return Tel1;
      }
      case "`Tel2`": {
        return Tel2;
      }
      case "`Cell`": {
        return Cell;
      }
      case "`Masir`": {
        return Masir;
      }
      case "`Longitude`": {
        return Longitude;
      }
      case "`Latitude`": {
        return Latitude;
      }
      case "`Special`": {
        return Special;
      }
      case "`Blacklist`": {
        return Blacklist;
      }
      case "`Sharh`": {
        return Sharh;
      }
      case "`GroupRdf`": {
        return GroupRdf;
      }
      case "`Man`": {
        return Man;
      }
      case "`Active`": {
        return Active;
      }
      case "`LastFactorDate`": {
        return LastFactorDate;
      }
      case "`LastVisitDate`": {
        return LastVisitDate;
      }
      case "`lastUpdate`": {
        return lastUpdate;
      }
      case "`posSet`": {
        return posSet;
      }
      case "`Credit`": {
        return Credit;
      }
      // An unknown column name throws IllegalArgumentException instead of returning null, so a
      // misspelt name fails at the first lookup.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Customer model) {
    // Keys carry backticks exactly as the columns are quoted in the SQL strings; all 21 columns
    // are written, the key Shmo included, since the table generates no value of its own.
    values.put("`Shmo`", model.Shmo);
    values.put("`Moname`", model.Moname);
    values.put("`VisRdf`", model.VisRdf);
    values.put("`Address`", model.Address);
    values.put("`Tel1`", model.Tel1);
    values.put("`Tel2`", model.Tel2);
    values.put("`Cell`", model.Cell);
    values.put("`Masir`", model.Masir);
    values.put("`Longitude`", model.Longitude);
    values.put("`Latitude`", model.Latitude);
    // ContentValues receives the converted integer, so a true Special is stored as 1 and
    // loadFromCursor reads that 1 back as true.
    values.put("`Special`", model.Special ? 1 : 0);
    values.put("`Blacklist`", model.Blacklist ? 1 : 0);
    values.put("`Sharh`", model.Sharh);
    values.put("`GroupRdf`", model.GroupRdf);
    values.put("`Man`", model.Man);
    values.put("`Active`", model.Active ? 1 : 0);
    values.put("`LastFactorDate`", model.LastFactorDate);
    values.put("`LastVisitDate`", model.LastVisitDate);
    values.put("`lastUpdate`", model.lastUpdate);
    values.put("`posSet`", model.posSet ? 1 : 0);
    values.put("`Credit`", model.Credit);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Customer model,
      int start) {
    // Positions run from 1 + start to 21 + start; with start 0 they line up with the 21 question
    // marks of getCompiledStatementQuery, and Order_Table shows the pattern with start 1 after a
    // leading key. int fields widen through bindLong, and bindStringOrNull binds SQL NULL for a
    // null string.
    statement.bindLong(1 + start, model.Shmo);
    statement.bindStringOrNull(2 + start, model.Moname);
    statement.bindLong(3 + start, model.VisRdf);
    statement.bindStringOrNull(4 + start, model.Address);
    statement.bindStringOrNull(5 + start, model.Tel1);
    statement.bindStringOrNull(6 + start, model.Tel2);
    statement.bindStringOrNull(7 + start, model.Cell);
    statement.bindLong(8 + start, model.Masir);
    statement.bindDouble(9 + start, model.Longitude);
    statement.bindDouble(10 + start, model.Latitude);
    statement.bindLong(11 + start, model.Special ? 1L : 0L);
    statement.bindLong(12 + start, model.Blacklist ? 1L : 0L);
    statement.bindStringOrNull(13 + start, model.Sharh);
    statement.bindLong(14 + start, model.GroupRdf);
    statement.bindDouble(15 + start, model.Man);
    statement.bindLong(16 + start, model.Active ? 1L : 0L);
    statement.bindStringOrNull(17 + start, model.LastFactorDate);
    statement.bindStringOrNull(18 + start, model.LastVisitDate);
    statement.bindStringOrNull(19 + start, model.lastUpdate);
    statement.bindLong(20 + start, model.posSet ? 1L : 0L);
    statement.bindDouble(21 + start, model.Credit);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Customer model) {
    // Positions 1 to 21 fill the SET list in table order and position 22 fills the WHERE key; both
    // take model.Shmo, so the update reaches only a row already stored under the model's current
    // Shmo and writes that same value back.
    statement.bindLong(1, model.Shmo);
    statement.bindStringOrNull(2, model.Moname);
    statement.bindLong(3, model.VisRdf);
    statement.bindStringOrNull(4, model.Address);
    statement.bindStringOrNull(5, model.Tel1);
    statement.bindStringOrNull(6, model.Tel2);
    statement.bindStringOrNull(7, model.Cell);
    statement.bindLong(8, model.Masir);
    statement.bindDouble(9, model.Longitude);
    statement.bindDouble(10, model.Latitude);
    statement.bindLong(11, model.Special ? 1L : 0L);
    statement.bindLong(12, model.Blacklist ? 1L : 0L);
    statement.bindStringOrNull(13, model.Sharh);
    statement.bindLong(14, model.GroupRdf);
    statement.bindDouble(15, model.Man);
    statement.bindLong(16, model.Active ? 1L : 0L);
    statement.bindStringOrNull(17, model.LastFactorDate);
    statement.bindStringOrNull(18, model.LastVisitDate);
    statement.bindStringOrNull(19, model.lastUpdate);
    statement.bindLong(20, model.posSet ? 1L : 0L);
    statement.bindDouble(21, model.Credit);
    statement.bindLong(22, model.Shmo);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Customer model) {
    // The delete statement has a single placeholder, the key.
    statement.bindLong(1, model.Shmo);
  }

  @Override
  public final String getCompiledStatementQuery() {
    // A plain INSERT with no conflict clause, so inserting a Shmo that is already stored violates
    // the PRIMARY KEY constraint.
    return "INSERT INTO `Customer`(`Shmo`,`Moname`,`VisRdf`,`Address`,`Tel1`,`Tel2`,`Cell`,`Masir`,`Longitude`,`Latitude`,`Special`,`Blacklist`,`Sharh`,`GroupRdf`,`Man`,`Active`,`LastFactorDate`,`LastVisitDate`,`lastUpdate`,`posSet`,`Credit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Customer` SET `Shmo`=?,`Moname`=?,`VisRdf`=?,`Address`=?,`Tel1`=?,`Tel2`=?,`Cell`=?,`Masir`=?,`Longitude`=?,`Latitude`=?,`Special`=?,`Blacklist`=?,`Sharh`=?,`GroupRdf`=?,`Man`=?,`Active`=?,`LastFactorDate`=?,`LastVisitDate`=?,`lastUpdate`=?,`posSet`=?,`Credit`=? WHERE `Shmo`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Customer` WHERE `Shmo`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op once the table exists, so a column added here does not
    // reach an existing database through this query alone; Shmo has no AUTOINCREMENT, so every
    // row's key comes from the model.
    return "CREATE TABLE IF NOT EXISTS `Customer`(`Shmo` INTEGER, `Moname` TEXT, `VisRdf` INTEGER, `Address` TEXT, `Tel1` TEXT, `Tel2` TEXT, `Cell` TEXT, `Masir` INTEGER, `Longitude` REAL, `Latitude` REAL, `Special` INTEGER, `Blacklist` INTEGER, `Sharh` TEXT, `GroupRdf` INTEGER, `Man` REAL, `Active` INTEGER, `LastFactorDate` TEXT, `LastVisitDate` TEXT, `lastUpdate` TEXT, `posSet` INTEGER, `Credit` REAL, PRIMARY KEY(`Shmo`))";
  }

  /**
   * Values are looked up by column name, so the cursor's column order does not matter and a
   * projection that omits a column leaves that field at the getter's default.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, Customer model) {
    model.Shmo = cursor.getIntOrDefault("Shmo");
    model.Moname = cursor.getStringOrDefault("Moname");
    model.VisRdf = cursor.getIntOrDefault("VisRdf");
    model.Address = cursor.getStringOrDefault("Address");
    model.Tel1 = cursor.getStringOrDefault("Tel1");
    model.Tel2 = cursor.getStringOrDefault("Tel2");
    model.Cell = cursor.getStringOrDefault("Cell");
    model.Masir = cursor.getIntOrDefault("Masir");
    model.Longitude = cursor.getDoubleOrDefault("Longitude");
    model.Latitude = cursor.getDoubleOrDefault("Latitude");
    // getColumnIndex gives -1 when the cursor lacks the column; that case and a NULL value both
    // yield false, and Blacklist, Active and posSet below follow the same rule.
    int index_Special = cursor.getColumnIndex("Special");
    if (index_Special != -1 && !cursor.isNull(index_Special)) {
      model.Special = cursor.getBoolean(index_Special);
    } else {
      model.Special = false;
    }
    int index_Blacklist = cursor.getColumnIndex("Blacklist");
    if (index_Blacklist != -1 && !cursor.isNull(index_Blacklist)) {
      model.Blacklist = cursor.getBoolean(index_Blacklist);
    } else {
      model.Blacklist = false;
    }
    model.Sharh = cursor.getStringOrDefault("Sharh");
    model.GroupRdf = cursor.getIntOrDefault("GroupRdf");
    model.Man = cursor.getDoubleOrDefault("Man");
    int index_Active = cursor.getColumnIndex("Active");
    if (index_Active != -1 && !cursor.isNull(index_Active)) {
      model.Active = cursor.getBoolean(index_Active);
    } else {
      model.Active = false;
    }
    model.LastFactorDate = cursor.getStringOrDefault("LastFactorDate");
    model.LastVisitDate = cursor.getStringOrDefault("LastVisitDate");
    model.lastUpdate = cursor.getStringOrDefault("lastUpdate");
    int index_posSet = cursor.getColumnIndex("posSet");
    if (index_posSet != -1 && !cursor.isNull(index_posSet)) {
      model.posSet = cursor.getBoolean(index_posSet);
    } else {
      model.posSet = false;
    }
    model.Credit = cursor.getDoubleOrDefault("Credit");
  }

  /**
   * Runs a SELECT COUNT over rows matching the Shmo clause and returns true when the count is
   * above zero; unlike Order_Table there is no guard on the key value, so a Shmo of 0 is queried
   * like any other.
   */
  @Override
  public final boolean exists(Customer model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(Customer.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Customer model) {
    // A one-term AND group Shmo = model.Shmo; exists relies on it, and it is the single place that
    // defines which column identifies a Customer row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(Shmo.eq(model.Shmo));
    return clause;
  }
}
