/*
 * Stores an ordered list of preferred filters in a SQLite table of id, name and position, matching
 * rows by filter name. The constructor opens a writable database at once, and if the helper's
 * onCreate runs during that call it sets firstCreateDb, so callers read the flag after
 * construction. updatePreferFilter either moves an existing row to a given position or appends a
 * new one, while setPreferFilters rewrites the whole table from a list with positions 1 to n.
 */
package com.valtetor.filter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Vector;

public class FilterDbManager {
	private final Context context;

	private static final String DATABASE_NAME = "filters_1.db";
	private static final int DATABASE_VERSION = 2;
	
	private static final String TABLE_PREFER_FILTERS = "table_prefer_filters";
	public static final String _ID = "_id";
	private static final String COLUMN_NAME = "name";
	private static final String COLUMN_POSITION = "position";
	
	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;
	/**
	 * True only when onCreate ran while this instance was being built, and nothing here resets it.
	 */
	public boolean firstCreateDb = false;

	public FilterDbManager(Context context) {
		this.context = context;
		DBHelper = new DatabaseHelper(this, this.context);
		db = DBHelper.getWritableDatabase();
	}

	public void close() {
		DBHelper.close();
	}
	
	/**
	 * Returns null when no row has this name, and if a name appears more than once the row with
	 * the lowest position is used.
	 */
	public PreferFilterItem getPreferFilter(String filterName) {
		Cursor cursor = db.query(TABLE_PREFER_FILTERS,
				new String[] { _ID, COLUMN_NAME, COLUMN_POSITION }, "name=?", new String[] { filterName },
				null, null, COLUMN_POSITION + " ASC");
		PreferFilterItem item = null;
		if (cursor != null && cursor.moveToFirst()) {
			item = new PreferFilterItem();
			item.id = cursor.getInt(cursor.getColumnIndex(_ID));
			item.name = cursor.getString(cursor.getColumnIndex(COLUMN_NAME));
			item.position = cursor.getInt(cursor.getColumnIndex(COLUMN_POSITION));
		}

		if (cursor != null) {
			cursor.close();
		}
		
		return item;
	}

	public ArrayList getAllPreferFilters() {
		Cursor cursor = db.query(TABLE_PREFER_FILTERS,
				new String[] { _ID, COLUMN_NAME, COLUMN_POSITION }, null, null,
				null, null, COLUMN_POSITION + " ASC");
		ArrayList list = new ArrayList();
		if (cursor != null) {
			final int id = cursor.getColumnIndex(_ID);
			final int name = cursor.getColumnIndex(COLUMN_NAME);
			final int position = cursor.getColumnIndex(COLUMN_POSITION);
			// On an empty result the cursor ends up past the last row, so the loop never runs and
			// an empty list is returned.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				PreferFilterItem item = new PreferFilterItem();
				list.add(item);
				item.id = cursor.getInt(id);
				item.name = cursor.getString(name);
				item.position = cursor.getInt(position);
				
				cursor.moveToNext();
			}
			cursor.close();
		}
		return list;
	}
	
	public void updatePreferFilter(PreferFilterItem filter) {
		// A position of 0 or less means append: the highest stored position is read and
		// incremented, so a maximum of 5 gives 6, and an empty table gives -1 + 1 = 0.
		if (filter.position <= 0) {
			filter.position = -1;
			Cursor cursor = db.query(TABLE_PREFER_FILTERS,
					new String[] { COLUMN_NAME, COLUMN_POSITION }, null, null,
					null, null, COLUMN_POSITION + " DESC");
			if (cursor != null && cursor.moveToFirst()) {
				filter.position = cursor.getInt(cursor.getColumnIndex(COLUMN_POSITION));
			}

			if (cursor != null) {
				cursor.close();
			}

			filter.position++;
		}

		// An existing row keeps its id and name and only its position changes, while an unknown
		// name is inserted, and other rows are not renumbered.
		PreferFilterItem preferFilter = getPreferFilter(filter.name);
		if (preferFilter == null) {
			ContentValues newFilterValues = new ContentValues();
			newFilterValues.put(COLUMN_NAME, filter.name);
			newFilterValues.put(COLUMN_POSITION, filter.position);
			db.insert(TABLE_PREFER_FILTERS, null, newFilterValues);
		} else {
			ContentValues filterValues = new ContentValues();
			filterValues.put(COLUMN_NAME, preferFilter.name);
			filterValues.put(COLUMN_POSITION, filter.position);
			db.update(TABLE_PREFER_FILTERS, filterValues,
					_ID + "=" + preferFilter.id, null);
		}
	}

	public PreferFilterItem updatePreferFilter(BaseFilterTool filter) {
		PreferFilterItem item = new PreferFilterItem();

		item.name = filter.getName();
		// Using -1 sends the item through the append branch, so it is placed after every stored
		// row.
		item.position = -1;
		
		updatePreferFilter(item);
		
		return item;
	}
	
	public PreferFilterItem updatePreferFilter(BaseFilterTool filter, int position) {
		PreferFilterItem item = new PreferFilterItem();
			
		item.name = filter.getName();
		item.position = position;
		
		updatePreferFilter(item);
		
		return item;
	}
	
	// update table_prefer_filters
	public void setPreferFilters(Vector preferFilterList) {
		// Removes every row first, so positions start at 1 and follow the list order. Each element
		// must be a BaseFilterTool or the cast throws.
		db.delete(TABLE_PREFER_FILTERS, null, null);
		for (int i = 0; i < preferFilterList.size(); i++) {
			ContentValues newPreferFilterValue = new ContentValues();
			BaseFilterTool t = (BaseFilterTool) preferFilterList.get(i);
			newPreferFilterValue.put(COLUMN_NAME, t.getName());
			newPreferFilterValue.put(COLUMN_POSITION, i + 1);
			db.insert(TABLE_PREFER_FILTERS, null, newPreferFilterValue);
		}
	}
	

	public boolean deletePreferFilter(String name) {
		int count = db.delete(TABLE_PREFER_FILTERS, "name=?", new String[] { name });
		// Returns false when no row had that name.
		return count > 0;
	}
	
	public void resetPreferFilterTable() {
		// Recreates the table empty and does not touch firstCreateDb.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PREFER_FILTERS);
		db.execSQL("CREATE TABLE " + TABLE_PREFER_FILTERS + " (" + _ID
				+ " INTEGER PRIMARY KEY," + COLUMN_NAME + " TEXT,"
				+ COLUMN_POSITION + " INTEGER);");
	}

	public static class PreferFilterItem {
		int id;
		String name;
		int position;
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		private FilterDbManager mDbManager;
		
		DatabaseHelper(FilterDbManager dbManager, Context context) {
			// Version 2 has an empty onUpgrade, so an older database keeps its existing table
			// unchanged.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			mDbManager = dbManager;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_PREFER_FILTERS + " (" + _ID
					+ " INTEGER PRIMARY KEY," + COLUMN_NAME + " TEXT,"
					+ COLUMN_POSITION + " INTEGER);");
			// Writes back to the owning manager, which is why the helper receives it before
			// getWritableDatabase can trigger this method.
			mDbManager.firstCreateDb = true;
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			
		}
	}
}
