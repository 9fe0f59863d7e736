/*
 * Declares the Room access methods for HistoriquePaiements rows in the historiquePaiements table.
 * It covers a plain insert, delete and update, a LiveData lookup by idFacture, a LiveData of all
 * rows and a full-table delete.
 */
package fr.allano.a360dataloader.amazon.dao.interfaces;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import fr.allano.a360dataloader.amazon.objetjson.AmazonHistoriquePaiementInvokeResponse.HistoriquePaiements;

import java.util.List;

@Dao
public interface IHistoriquePaiementDao {

    /**
     * No onConflict is given, so Room's default ABORT applies and inserting a row that breaks a
     * key or unique constraint throws.
     */
    @Insert
    void insert(HistoriquePaiements historiquePaiements);

    @Delete
    void delete(HistoriquePaiements historiquePaiements);

    @Update
    void update(HistoriquePaiements historiquePaiements);

    @Query("SELECT * FROM historiquePaiements WHERE idFacture = :idFacture")
    LiveData<HistoriquePaiements> getHistoriquePaiementsByIdFacture(String idFacture);

    @Query("SELECT * FROM historiquePaiements")
    LiveData<List<HistoriquePaiements>> getAllHistoriquePaiements();

    @Query("DELETE FROM historiquePaiements")
    void deleteAllNotes();
}
