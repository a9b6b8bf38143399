/*
 * Maps ReadVideoBean entities to the READ_VIDEO_BEAN SQLite table for greenDAO. Each row holds an
 * auto-increment row id and two non-null text columns, an article id and a time. The Properties
 * ordinals 0–2 match the column order in createTable and the cursor offsets used by readKey and
 * readEntity, so all three must change together. On insert, bindValues leaves the id unbound when
 * it is null, and updateKeyAfterInsert writes the row id that SQLite assigned back into the
 * entity.
 */
package com.belrofen.earnmoney.ui.box.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ReadVideoBeanDao extends AbstractDao<ReadVideoBean, Long> {

    public static final String TABLENAME = "READ_VIDEO_BEAN";

    /**
     * Properties of entity ReadVideoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes this the entity key; its column name "_id"
         * differs from the property name, so queries must use this constant and not the string
         * "id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IdArticle = new Property(1, String.class, "idArticle", false, "ID_ARTICLE");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
    }


    public ReadVideoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ReadVideoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the statement becomes CREATE TABLE IF NOT EXISTS, so running it against a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID_ARTICLE and TIME are NOT NULL, so the table rejects any row that lacks either value.
        db.execSQL("CREATE TABLE " + constraint + "\"READ_VIDEO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID_ARTICLE\" TEXT NOT NULL ," + // 1: idArticle
                "\"TIME\" TEXT NOT NULL );"); // 2: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_VIDEO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadVideoBean entity) {
        // The statement is reused across entities; clearing first keeps a previous entity's id in
        // slot 1 from carrying over when this entity's id is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving parameter 1 unbound sends NULL for an INTEGER PRIMARY KEY column, so SQLite
        // picks the next row id itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Statement parameter positions are 1-based, one above the Property ordinals: idArticle is
        // ordinal 1 and goes to position 2.
        stmt.bindString(2, entity.getIdArticle());
        stmt.bindString(3, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadVideoBean entity) {
        // Same binding as the DatabaseStatement overload above, for the platform SQLiteStatement
        // path.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getIdArticle());
        stmt.bindString(3, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, and _id comes first, so
        // with offset 3 the key is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ReadVideoBean readEntity(Cursor cursor, int offset) {
        // Columns are read in Properties order (offset+0 id, +1 idArticle, +2 time) to match the
        // table layout.
        ReadVideoBean entity = new ReadVideoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // idArticle
            cursor.getString(offset + 2) // time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReadVideoBean entity, int offset) {
        // Refills an existing instance in place instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdArticle(cursor.getString(offset + 1));
        entity.setTime(cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ReadVideoBean entity, long rowId) {
        // rowId is the id SQLite assigned on insert; storing it lets a later update or delete of
        // the same object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ReadVideoBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ReadVideoBean entity) {
        // Unlike getKey, this reads the id directly, so the entity must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of these entities in place.
        return true;
    }
    
}
