package com.v3d.equalcore.internal.storage.database;

public interface BaseDatabaseHelper {

    void onCreate(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

}
