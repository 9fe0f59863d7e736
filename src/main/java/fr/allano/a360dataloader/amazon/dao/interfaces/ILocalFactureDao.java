package fr.allano.a360dataloader.amazon.dao.interfaces;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import fr.allano.a360dataloader.amazon.objetjson.AmazonFactureInvokeResponse.ListeFactureObject;
import fr.allano.a360dataloader.objetjson.FactureMensuelle;

import java.util.ArrayList;

/**
 * The bills kept for offline use: one row, the last list received.
 */
@Dao
public interface ILocalFactureDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ListeFactureObject listeFactures);

    @Query("DELETE FROM ListeFactureObject")
    void deleteAll();

    @Query("SELECT COUNT(*) FROM ListeFactureObject")
    Integer getCountFactures();

    @Query("SELECT * FROM ListeFactureObject")
    LiveData<ListeFactureObject> getAllFactures();

    @Query("UPDATE ListeFactureObject SET facturesMensuelles = :facturesMensuelles")
    void update(ArrayList<FactureMensuelle> facturesMensuelles);
}
