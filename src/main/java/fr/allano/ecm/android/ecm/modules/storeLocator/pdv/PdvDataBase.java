/*
 * Abstract Room database type, holding only a private name constant.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.pdv;

import androidx.room.RoomDatabase;

public abstract class PdvDataBase extends RoomDatabase {
    private static String NAME = "pdv_data_base" ;



}
