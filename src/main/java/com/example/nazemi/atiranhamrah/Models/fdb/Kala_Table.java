/*
 * Maps Kala to the SQLite table `Kala` for DBFlow. It declares a typed Property for each stored
 * column, supplies the create, insert, update and delete SQL, binds model fields into those
 * statements and reads cursor rows back into a Kala. One column order runs through
 * ALL_COLUMN_PROPERTIES, the insert and update column lists, the bind methods and the creation
 * query, so adding or moving a field means changing all of them together. Rows are identified only
 * by Shka, which is the primary key and the sole condition in update, delete, exists and
 * getPrimaryConditionClause. Kala's Mojodi list and Prices object have no columns here.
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

public final class Kala_Table extends ModelAdapter<Kala> {

  /**
   * Saved reference to the primary key.
   */
  public static final Property<Long> Shka = new Property<>(Kala.class, "Shka");

  public static final Property<String> NaKa = new Property<>(Kala.class, "NaKa");

  public static final Property<String> VahSanj = new Property<>(Kala.class, "VahSanj");

  public static final Property<Long> MohVah = new Property<>(Kala.class, "MohVah");

  public static final Property<Boolean> Active = new Property<>(Kala.class, "Active");

  public static final Property<Double> MaxTaf = new Property<>(Kala.class, "MaxTaf");

  public static final Property<String> ExpirationDate = new Property<>(Kala.class, "ExpirationDate");

  public static final Property<Integer> GroupRdf = new Property<>(Kala.class, "GroupRdf");

  public static final Property<Float> FinalSalePrice = new Property<>(Kala.class, "FinalSalePrice");

  public static final Property<String> Coka = new Property<>(Kala.class, "Coka");

  public static final Property<String> Bastebandi = new Property<>(Kala.class, "Bastebandi");

  public static final Property<Double> PTax = new Property<>(Kala.class, "PTax");

  public static final Property<Float> PAvarez = new Property<>(Kala.class, "PAvarez");

  /**
   * Text column for Kala.MojodiJson; the Mojodi list itself is not stored.
   */
  public static final Property<String> MojodiJson = new Property<>(Kala.class, "MojodiJson");

  public static final Property<String> PromotionText = new Property<>(Kala.class, "PromotionText");

  public static final Property<String> PicUrl = new Property<>(Kala.class, "PicUrl");

  /**
   * Same order as the insert column list; getAllColumnProperties hands back this one shared array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{Shka,NaKa,VahSanj,MohVah,Active,MaxTaf,ExpirationDate,GroupRdf,FinalSalePrice,Coka,Bastebandi,PTax,PAvarez,MojodiJson,PromotionText,PicUrl};

  public Kala_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Kala> getModelClass() {
    return Kala.class;
  }

  @Override
  public final String getTableName() {
    return "`Kala`";
  }

  @Override
  public final Kala newInstance() {
    return new Kala();
  }

  /**
   * The name is quoted first, so both Shka and `Shka` match the same case. Any name not in this
   * table throws IllegalArgumentException rather than returning null.
   */
  @Override
  public final Property getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`Shka`": {
        return Shka;
      }
      case "`NaKa`": {
        return NaKa;
      }
      case "`VahSanj`": {
        return VahSanj;
      }
      case "`MohVah`": {
        return MohVah;
      }
      case "`Active`": {
        return Active;
      }
      case "`MaxTaf`": {
        return MaxTaf;
      }
      case "`ExpirationDate`": {
        return ExpirationDate;
      }
      case "`GroupRdf`": {
        return GroupRdf;
      }
      case "`FinalSalePrice`": {
        return FinalSalePrice;
      }
      case "`Coka`": {
        return Coka;
      }
      case "`Bastebandi`": {
        return Bastebandi;
      }
      case "`PTax`": {
        return PTax;
      }
      case "`PAvarez`": {
        return PAvarez;
      }
      case "`MojodiJson`": {
        return MojodiJson;
      }
      case "`PromotionText`": {
        return PromotionText;
      }
      case "`PicUrl`": {
        return PicUrl;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Keys are backticked column names. Null string fields are put as null, and Active is stored as
   * 1 or 0 to match the INTEGER column.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, Kala model) {
    values.put("`Shka`", model.Shka);
    values.put("`NaKa`", model.NaKa != null ? model.NaKa : null);
    values.put("`VahSanj`", model.VahSanj != null ? model.VahSanj : null);
    values.put("`MohVah`", model.MohVah);
    values.put("`Active`", model.Active ? 1 : 0);
    values.put("`MaxTaf`", model.MaxTaf);
    values.put("`ExpirationDate`", model.ExpirationDate != null ? model.ExpirationDate : null);
    values.put("`GroupRdf`", model.GroupRdf);
    values.put("`FinalSalePrice`", model.FinalSalePrice);
    values.put("`Coka`", model.Coka != null ? model.Coka : null);
    values.put("`Bastebandi`", model.Bastebandi != null ? model.Bastebandi : null);
    values.put("`PTax`", model.PTax);
    values.put("`PAvarez`", model.PAvarez);
    values.put("`MojodiJson`", model.MojodiJson != null ? model.MojodiJson : null);
    values.put("`PromotionText`", model.PromotionText != null ? model.PromotionText : null);
    values.put("`PicUrl`", model.PicUrl != null ? model.PicUrl : null);
  }

  /**
   * Placeholders 1 to 16, shifted by start, follow the column order of getCompiledStatementQuery.
   * String fields use bindStringOrNull so that null fields bind NULL.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Kala model, int start) {
    statement.bindLong(1 + start, model.Shka);
    statement.bindStringOrNull(2 + start, model.NaKa);
    statement.bindStringOrNull(3 + start, model.VahSanj);
    statement.bindLong(4 + start, model.MohVah);
    statement.bindLong(5 + start, model.Active ? 1L : 0L);
    statement.bindDouble(6 + start, model.MaxTaf);
    statement.bindStringOrNull(7 + start, model.ExpirationDate);
    statement.bindLong(8 + start, model.GroupRdf);
    statement.bindDouble(9 + start, model.FinalSalePrice);
    statement.bindStringOrNull(10 + start, model.Coka);
    statement.bindStringOrNull(11 + start, model.Bastebandi);
    statement.bindDouble(12 + start, model.PTax);
    statement.bindDouble(13 + start, model.PAvarez);
    statement.bindStringOrNull(14 + start, model.MojodiJson);
    statement.bindStringOrNull(15 + start, model.PromotionText);
    statement.bindStringOrNull(16 + start, model.PicUrl);
  }

  /**
   * Sixteen SET values come first, then Shka again at 17 for the WHERE clause. Because Shka is
   * also in the SET list, an update rewrites the key with its current value.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Kala model) {
    statement.bindLong(1, model.Shka);
    statement.bindStringOrNull(2, model.NaKa);
    statement.bindStringOrNull(3, model.VahSanj);
    statement.bindLong(4, model.MohVah);
    statement.bindLong(5, model.Active ? 1L : 0L);
    statement.bindDouble(6, model.MaxTaf);
    statement.bindStringOrNull(7, model.ExpirationDate);
    statement.bindLong(8, model.GroupRdf);
    statement.bindDouble(9, model.FinalSalePrice);
    statement.bindStringOrNull(10, model.Coka);
    statement.bindStringOrNull(11, model.Bastebandi);
    statement.bindDouble(12, model.PTax);
    statement.bindDouble(13, model.PAvarez);
    statement.bindStringOrNull(14, model.MojodiJson);
    statement.bindStringOrNull(15, model.PromotionText);
    statement.bindStringOrNull(16, model.PicUrl);
    statement.bindLong(17, model.Shka);
  }

  /**
   * Binds the single placeholder of getDeleteStatementQuery.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Kala model) {
    statement.bindLong(1, model.Shka);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Kala`(`Shka`,`NaKa`,`VahSanj`,`MohVah`,`Active`,`MaxTaf`,`ExpirationDate`,`GroupRdf`,`FinalSalePrice`,`Coka`,`Bastebandi`,`PTax`,`PAvarez`,`MojodiJson`,`PromotionText`,`PicUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Kala` SET `Shka`=?,`NaKa`=?,`VahSanj`=?,`MohVah`=?,`Active`=?,`MaxTaf`=?,`ExpirationDate`=?,`GroupRdf`=?,`FinalSalePrice`=?,`Coka`=?,`Bastebandi`=?,`PTax`=?,`PAvarez`=?,`MojodiJson`=?,`PromotionText`=?,`PicUrl`=? WHERE `Shka`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Kala` WHERE `Shka`=?";
  }

  /**
   * IF NOT EXISTS leaves an existing table as it is, so this query never adds or changes columns
   * on a table already present.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `Kala`(`Shka` INTEGER, `NaKa` TEXT, `VahSanj` TEXT, `MohVah` INTEGER, `Active` INTEGER, `MaxTaf` REAL, `ExpirationDate` TEXT, `GroupRdf` INTEGER, `FinalSalePrice` REAL, `Coka` TEXT, `Bastebandi` TEXT, `PTax` REAL, `PAvarez` REAL, `MojodiJson` TEXT, `PromotionText` TEXT, `PicUrl` TEXT, PRIMARY KEY(`Shka`))";
  }

  /**
   * Reads by column name, so column order in the cursor does not matter. The OrDefault getters
   * fill a default when a column is absent or NULL.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, Kala model) {
    model.Shka = cursor.getLongOrDefault("Shka");
    model.NaKa = cursor.getStringOrDefault("NaKa");
    model.VahSanj = cursor.getStringOrDefault("VahSanj");
    model.MohVah = cursor.getLongOrDefault("MohVah");
    // Active is read by hand: a missing or NULL column gives false, and any other stored value
    // goes through getBoolean.
    int index_Active = cursor.getColumnIndex("Active");
    if (index_Active != -1 && !cursor.isNull(index_Active)) {
      model.Active = cursor.getBoolean(index_Active);
    } else {
      model.Active = false;
    }
    model.MaxTaf = cursor.getDoubleOrDefault("MaxTaf");
    model.ExpirationDate = cursor.getStringOrDefault("ExpirationDate");
    model.GroupRdf = cursor.getIntOrDefault("GroupRdf");
    model.FinalSalePrice = cursor.getFloatOrDefault("FinalSalePrice");
    model.Coka = cursor.getStringOrDefault("Coka");
    model.Bastebandi = cursor.getStringOrDefault("Bastebandi");
    model.PTax = cursor.getDoubleOrDefault("PTax");
    model.PAvarez = cursor.getFloatOrDefault("PAvarez");
    model.MojodiJson = cursor.getStringOrDefault("MojodiJson");
    model.PromotionText = cursor.getStringOrDefault("PromotionText");
    model.PicUrl = cursor.getStringOrDefault("PicUrl");
  }

  /**
   * Counts rows matching the model's Shka through the given wrapper and reports whether any exist.
   */
  @Override
  public final boolean exists(Kala model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(Kala.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Shka alone identifies a row, so two models with the same key address the same record.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(Kala model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(Shka.eq(model.Shka));
    return clause;
  }
}
