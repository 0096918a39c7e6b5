/*
 * Maps DepartmentDB entities to the DEPARTMENT_DB table, which has a long department id as primary
 * key, a name and a nurse id. The greenDAO base class calls bindValues when writing a row and
 * readKey or readEntity when reading one, so the column order here must stay the same across all
 * these methods.
 */
package com.zenmevo.yipeng.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class DepartmentDBDao extends AbstractDao<DepartmentDB, Long> {

	public static final String TABLENAME = "DEPARTMENT_DB";

	/**
	 * Properties of entity DepartmentDB.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinals 0 to 2 must match the column order in createTable and the cursor offsets used
		 * in the read methods.
		 */
		public final static Property DepID = new Property(0, long.class, "depID", true, "DEP_ID");
		public final static Property DepName = new Property(1, String.class, "depName", false, "DEP_NAME");
		public final static Property NurseId = new Property(2, int.class, "NurseId", false, "NURSE_ID");
	};


	public DepartmentDBDao(DaoConfig config) {
		super(config);
	}
	
	public DepartmentDBDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists set, creation can run on a database that already has the table without
		// failing.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.execSQL("CREATE TABLE " + constraint + "\"DEPARTMENT_DB\" (" + //
				"\"DEP_ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: depID
				"\"DEP_NAME\" TEXT NOT NULL ," + // 1: depName
				"\"NURSE_ID\" INTEGER NOT NULL );"); // 2: NurseId
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEPARTMENT_DB\"";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, DepartmentDB entity) {
		stmt.clearBindings();
		stmt.bindLong(1, entity.getDepID());
		// The name column is NOT NULL, and SQLiteStatement.bindString rejects null, so getDepName
		// must return a non-null value before an insert or update.
		stmt.bindString(2, entity.getDepName());
		stmt.bindLong(3, entity.getNurseId());
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// offset is where this entity's columns begin in the cursor, so the same code can read the
		// entity when its columns do not start at position 0.
		return cursor.getLong(offset + 0);
	}    

	/** @inheritdoc */
	@Override
	public DepartmentDB readEntity(Cursor cursor, int offset) {
		DepartmentDB entity = new DepartmentDB( //
				cursor.getLong(offset + 0), // depID
				cursor.getString(offset + 1), // depName
				cursor.getInt(offset + 2) // NurseId
		);
		return entity;
	}
	 
	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, DepartmentDB entity, int offset) {
		entity.setDepID(cursor.getLong(offset + 0));
		entity.setDepName(cursor.getString(offset + 1));
		entity.setNurseId(cursor.getInt(offset + 2));
	}
	
	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(DepartmentDB entity, long rowId) {
		// SQLite returns the rowid after an insert. For an INTEGER PRIMARY KEY column that rowid
		// is DEP_ID itself, so the entity's id is set to match the stored row.
		entity.setDepID(rowId);
		return rowId;
	}
	
	/** @inheritdoc */
	@Override
	public Long getKey(DepartmentDB entity) {
		// A null entity yields a null key instead of throwing.
		return entity != null ? entity.getDepID() : null;
	}

	/** @inheritdoc */
	@Override    
	protected boolean isEntityUpdateable() {
		return true;
	}
	
}
