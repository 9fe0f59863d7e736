/*
 * Declares the two operations on the store table for Room: reading every store ordered by name,
 * and writing a batch that overwrites conflicting rows.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.data.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.Store;

import java.util.List;

@Dao
public interface StoreDao {
    @Query("SELECT * FROM Store ORDER BY name ASC")
    List<Store> findAll();
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Store> stores);
}
