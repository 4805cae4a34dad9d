/*
 * Stores member records in a single SQLite table and offers insert-or-replace, query, update and
 * delete operations on it. The static onCreate and onUpgrade work on a database passed in by the
 * open helper. Each instance holds its own ConexionDB and asks it for a readable or writable
 * database on every call. Rows are keyed by the integer member id, and every other column is
 * stored as text. The query methods return open cursors, so closing them falls to the caller.
 */
package com.renrarel.medicinets.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class T_Miembro {

    /**
     * Table and column names used by the create script, the query column lists and the
     * ContentValues keys.
     */
    public static final String TABLE = "T_Miembro";

    public static final String ID = "MiembroId";

    public static final String NOMBRE = "Nombre";

    public static final String CELULAR = "Celular";

    public static final String CORREO = "Correo";

    public static final String IDCIUDAD = "CiudadId";

    public static final String RAZON_SOCIAL = "RazonSocial";

    public static final String NIT = "Nit";

    public static final String GENERO = "Genero";

    public static final String URL_IMAGEN = "Imagen";

    public static final String IMAGEN_RED_SOCIAL = "imagenRedSocial";

    public static final String NOMBRECIUDAD = "NombreCiudad";

    public static final String PARENTESCO = "Parentesco";

    public static final String FECHA_CUMPLE = "FechaCumple";

    /**
     * Created per instance; getReadableDatabase and getWritableDatabase open the file lazily on
     * first use.
     */
    private ConexionDB conexion;

    public T_Miembro(Context contexto) {
        conexion = new ConexionDB(contexto);
    }

    /**
     * IF NOT EXISTS makes rerunning this harmless when the table already exists. Declaring the id
     * INTEGER PRIMARY KEY makes it the rowid, so a null id gets a new number from SQLite.
     */
    public static void onCreate(SQLiteDatabase db) {

        String scriptSQLCrearT_Miembros = "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                + ID + " INTEGER PRIMARY KEY , "
                + NOMBRE + " TEXT,"
                + CELULAR + " TEXT,"
                + CORREO + " TEXT,"
                + IDCIUDAD + " TEXT,"
                + RAZON_SOCIAL + " TEXT,"
                + NIT + " TEXT,"
                + GENERO + " TEXT,"
                + URL_IMAGEN + " TEXT,"
                + IMAGEN_RED_SOCIAL + " TEXT,"
                + NOMBRECIUDAD + " TEXT,"
                + PARENTESCO + " TEXT,"
                + FECHA_CUMPLE + " TEXT )";
        db.execSQL(scriptSQLCrearT_Miembros);
    }

    /**
     * Drops the table with all its rows before recreating it empty, so every stored member is
     * lost.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String scriptSQLEliminarT_Miembros = "DROP TABLE IF EXISTS " + TABLE;
        db.execSQL(scriptSQLEliminarT_Miembros);
        onCreate(db);
    }

    public void addMiembro(Integer MiembroId, String Nombre, String Celular, String Correo, String idCiudad, String RazonSocial, String Nit,
                              String Genero, String URL_Imagen, String ImagenRedSocial, String NombreCiudad, String Parentesco,
                              String FechaNacimiento){

        ContentValues valores = new ContentValues();
        valores.put(ID, MiembroId);
        valores.put(NOMBRE, Nombre);
        valores.put(CELULAR, Celular);
        valores.put(CORREO, Correo);
        valores.put(IDCIUDAD, idCiudad);
        valores.put(RAZON_SOCIAL, RazonSocial);
        valores.put(NIT, Nit);
        valores.put(GENERO, Genero);
        valores.put(URL_IMAGEN, URL_Imagen);
        valores.put(IMAGEN_RED_SOCIAL, ImagenRedSocial);
        valores.put(NOMBRECIUDAD, NombreCiudad);
        valores.put(PARENTESCO, Parentesco);
        valores.put(FECHA_CUMPLE, FechaNacimiento);
        SQLiteDatabase db = conexion.getWritableDatabase();
        // replace inserts the row, or on a clash with an existing MiembroId deletes the old row
        // first. Adding id 7 twice leaves one row holding the second set of values.
        db.replace(TABLE, null, valores);
    }

    public Cursor getAllMiembro(){
        String[] columnas = new String[]{ID , NOMBRE, CELULAR, CORREO, IDCIUDAD, RAZON_SOCIAL,
                NIT, GENERO, URL_IMAGEN, IMAGEN_RED_SOCIAL, NOMBRECIUDAD, PARENTESCO, FECHA_CUMPLE};
        SQLiteDatabase db = conexion.getReadableDatabase();
        // With a null selection and no ordering, this returns every row in no guaranteed order;
        // the caller must close the cursor.
        return db.query(TABLE, columnas, null, null, null, null, null);
    }

    public Cursor getMiembro(String id){
        String[] columnas = new String[]{ID , NOMBRE, CELULAR, CORREO, IDCIUDAD, RAZON_SOCIAL,
                NIT, GENERO, URL_IMAGEN, IMAGEN_RED_SOCIAL, NOMBRECIUDAD, PARENTESCO, FECHA_CUMPLE};
        String[] args = new String[]{id};
        SQLiteDatabase db = conexion.getReadableDatabase();
        // The id is bound as a parameter. Because the column has integer affinity, the text "5"
        // compares equal to 5, and the primary key limits the result to zero or one row.
        return db.query(TABLE, columnas, ID + "=?", args, null, null, null);
    }

    /**
     * Deletes every row, so the table can be filled with exactly one account's members.
     */
    public void deleteAllMiembros(){
        SQLiteDatabase db = conexion.getWritableDatabase();
        db.execSQL(" DELETE FROM T_Miembro");
        // Closes the helper's connection; the next getWritableDatabase or getReadableDatabase call
        // reopens it.
        db.close();
    }

    public void deleteMiembro(String id){
        String[] args = new String[]{id};
        SQLiteDatabase db = conexion.getWritableDatabase();
        // When no row has this id, nothing is deleted and no error is raised.
        db.delete(TABLE, ID + "=?", args);
    }

    public void updateMiembro(Integer MiembroId, String Nombre, String Celular, String Correo, String idCiudad, String RazonSocial, String Nit,
                                 String Genero, String URL_Imagen, String ImagenRedSocial, String NombreCiudad, String Parentesco, String FechaNacimiento){

        // A null MiembroId becomes the text "null", which matches no row, so nothing is updated.
        String[] args = new String[]{ MiembroId + "" };

        ContentValues valores = new ContentValues();
        valores.put(ID, MiembroId);
        valores.put(NOMBRE, Nombre);
        valores.put(CELULAR, Celular);
        valores.put(CORREO, Correo);
        valores.put(IDCIUDAD, idCiudad);
        valores.put(RAZON_SOCIAL, RazonSocial);
        valores.put(NIT, Nit);
        valores.put(GENERO, Genero);
        valores.put(URL_IMAGEN, URL_Imagen);
        valores.put(IMAGEN_RED_SOCIAL, ImagenRedSocial);
        valores.put(NOMBRECIUDAD, NombreCiudad);
        valores.put(PARENTESCO, Parentesco);
        valores.put(FECHA_CUMPLE, FechaNacimiento);
        SQLiteDatabase db = conexion.getWritableDatabase();
        // Overwrites every column, including the id with its own value. Unlike addMiembro, a
        // missing row is not inserted.
        db.update(TABLE, valores, ID + "=?", args);
    }

    public void updateImagenMiembro(Integer MiembroId, String URL_Imagen){

        String[] args = new String[]{ MiembroId + "" };

        ContentValues valores = new ContentValues();
        valores.put(URL_IMAGEN, URL_Imagen);
        SQLiteDatabase db = conexion.getWritableDatabase();
        // Only the image column changes; the other columns keep their stored values.
        db.update(TABLE, valores, ID + "=?", args);
    }
}
