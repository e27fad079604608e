/*
 * Gives a cursor-backed list screen a database, opened in onCreate under the name the subclass
 * returns. onDestroy releases everything: it resets the cursor adapter, closes the cursor and the
 * database if they are still open, and nulls both fields.
 */
package com.bellatro.client.android.app;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.bellatro.client.android.adapter.AbstractCursorAdapter;

public abstract class AbstractCursorListActivity extends AbstractListActivity {

  protected Cursor cursor;
  protected SQLiteDatabase database;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This runs inside super.onCreate, so getDatabaseName must not rely on state the subclass sets
    // after that call.
    database = openOrCreateDatabase(getDatabaseName(), Context.MODE_APPEND, null);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (getListAdapter() != null && getListAdapter() instanceof AbstractCursorAdapter) {
      ((AbstractCursorAdapter) getListAdapter()).reset();
    }

    if (cursor != null && !cursor.isClosed()) {
      cursor.close();
    }
    cursor = null;

    if (database != null && database.isOpen()) {
      database.close();
    }
    database = null;
  }

  public abstract String getDatabaseName();

}
