/*
 * Opens the SQLite database through SQLiteOpenHelper. When the database file is first created, it
 * builds the member table by handing the new database to T_Miembro.
 */
package com.renrarel.medicinets.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ConexionDB extends SQLiteOpenHelper {

    private static final String DATABASE = "DB_MEDICINET";

    private static final int VERSION = 1;

    public ConexionDB(Context context) {
        super(context, DATABASE, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This runs only on first creation, and the table script executes inside that step.
        T_Miembro.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
