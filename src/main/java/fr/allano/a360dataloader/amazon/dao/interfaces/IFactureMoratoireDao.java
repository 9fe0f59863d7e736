/*
 * Declares the Room access methods for EcheancierMoratoire rows in the echeancierMoratoire table.
 * It covers a replace-on-conflict insert, delete and update by primary key, a LiveData lookup by
 * idCompteFacturation, a LiveData of all rows and a full-table delete.
 */
package fr.allano.a360dataloader.amazon.dao.interfaces;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import fr.allano.a360dataloader.amazon.objetjson.AmazonFactureMoratoireInvokeResponse.EcheancierMoratoire;

import java.util.List;

@Dao
public interface IFactureMoratoireDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(EcheancierMoratoire echeancier);

    @Delete
    void delete(EcheancierMoratoire echeancier);

    @Update
    void update(EcheancierMoratoire echeancier);

    /**
     * Emits null when no row has the given idCompteFacturation.
     */
    @Query("SELECT * FROM echeancierMoratoire WHERE idCompteFacturation = :idFacturation")
    LiveData<EcheancierMoratoire> getEcheancierMoratoire(String idFacturation);

    @Query("SELECT * FROM echeancierMoratoire")
    LiveData<List<EcheancierMoratoire>> getAllEcheancierMoratoire();

    @Query("DELETE FROM echeancierMoratoire")
    void deleteAllEcheancierMoratoire();

}
