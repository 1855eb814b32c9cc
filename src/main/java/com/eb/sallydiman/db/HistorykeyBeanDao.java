/*
 * Maps HistorykeyBean objects to the HISTORYKEY_BEAN table for greenDAO. Columns are always in the
 * order id, text, time: bindValues writes them to statement slots 1 to 3, readKey and readEntity
 * read them at offset plus 0 to 2, and the Properties ordinals and the CREATE TABLE statement use
 * the same order. Changing one of these without the others misreads columns. The id is an
 * AUTOINCREMENT key that updateKeyAfterInsert copies back into the bean after an insert.
 */
package com.eb.sallydiman.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.eb.sallydiman.bean.HistorykeyBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HISTORYKEY_BEAN".
 */
public class HistorykeyBeanDao extends AbstractDao<HistorykeyBean, Long> {

    public static final String TABLENAME = "HISTORYKEY_BEAN";

    /**
     * Properties of entity HistorykeyBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name;
         * DBManager's queries use Text and Time from here.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Text = new Property(1, String.class, "text", false, "TEXT");
        /**
         * A primitive long maps to a NOT NULL column, so every row has a time and readEntity reads
         * it with no null check.
         */
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
    }


    public HistorykeyBeanDao(DaoConfig config) {
        super(config);
    }

    public HistorykeyBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating again over an existing table is a no-op instead of an
        // SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORYKEY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TEXT\" TEXT," + // 1: text
                "\"TIME\" INTEGER NOT NULL );"); // 2: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORYKEY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistorykeyBean entity) {
        // Statements are reused, so without clearing, a null id or text would keep the previous
        // entity's value instead of binding NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // An unbound id stays NULL, so SQLite picks the next AUTOINCREMENT value and the
            // insert adds a new row.
            stmt.bindLong(1, id);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }
        // time is a primitive and is always bound, so it is 0 when never set, never NULL.
        stmt.bindLong(3, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistorykeyBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }
        stmt.bindLong(3, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so with offset 3 the id is
        // read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HistorykeyBean readEntity(Cursor cursor, int offset) {
        // Builds a new bean from one row; id and text keep SQL NULL as Java null, time has no null
        // case.
        HistorykeyBean entity = new HistorykeyBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // text
                cursor.getLong(offset + 2) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HistorykeyBean entity, int offset) {
        // Fills an existing bean in place with the same column order as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(HistorykeyBean entity, long rowId) {
        // rowId is the key SQLite gave the row, so the bean carries its new id right after insert
        // and later saves replace that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HistorykeyBean entity) {
        if (entity != null) {
            // Returns null for a bean that has never been inserted, since its id is still unset.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HistorykeyBean entity) {
        // A bean counts as stored when its id is set, whether or not the row still exists.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on beans of this type.
        return true;
    }

}
