/*
 * Declares the Room operations on the pg_edp table for EcheancierEdp rows; reads come back as
 * LiveData, while writes are blocking calls.
 */
package fr.allano.a360dataloader.amazon.dao.interfaces;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import fr.allano.a360dataloader.amazon.objetjson.AmazonFactureEDPInvokeResponse;

import java.util.List;

@Dao
public interface IFactureEdpDao {
    /**
     * With IGNORE, a conflicting insert is skipped and the stored row is kept.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(AmazonFactureEDPInvokeResponse.EcheancierEdp userEcheancier);

    @Update
    void update(AmazonFactureEDPInvokeResponse.EcheancierEdp userEcheancier);

    @Delete
    void delete(AmazonFactureEDPInvokeResponse.EcheancierEdp userEcheancier);

    @Query("DELETE FROM pg_edp")
    void deleteAllEcheancierEdps();

    /**
     * Observers get the current rows and a fresh list whenever pg_edp changes.
     */
    @Query("SELECT * FROM pg_edp")
    LiveData<List<AmazonFactureEDPInvokeResponse.EcheancierEdp>> getAllEcheancierEdps();
}
