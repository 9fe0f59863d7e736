package fr.allano.a360dataloader.amazon.dao.interfaces

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import fr.allano.a360dataloader.amazon.entities.JournalActiviteLocalItem

@Dao
interface JournalActiviteLocalItemDao {

    companion object {
        val TAG: String = JournalActiviteLocalItemDao::class.java.simpleName
    }

    @Query("SELECT * FROM JournalActiviteLocalItem order by insertionDate DESC")
    fun selectAll(): List<JournalActiviteLocalItem>

    @Query("SELECT * FROM JournalActiviteLocalItem order by insertionDate DESC")
    fun selectAllLiveData(): LiveData<List<JournalActiviteLocalItem>>

    @Query("UPDATE JournalActiviteLocalItem set isRead = 1 where idNotif = :idNotif")
    fun setRead(idNotif: String)

    @Query("UPDATE JournalActiviteLocalItem set isMasked = 1 where idNotif = :idNotif")
    fun setMasked(idNotif: String)

    @Query("UPDATE JournalActiviteLocalItem set isVisible = :visible where idNotif = :idNotif")
    fun setVisible(idNotif: String, visible: Boolean)

    @Query("DELETE from JournalActiviteLocalItem")
    fun deleteAll()

    @Insert
    fun insert(items: List<JournalActiviteLocalItem>): List<Long>

    @Delete
    fun delete(items: List<JournalActiviteLocalItem>)

    /**
     * Update the items in the table,
     * Upsert = Update + Insert
     *
     *      This will :
     *          1-Get existing items table
     *          2-Get all new items from lambda ( different from existing items )
     *          3-Get removed items/updated items from lambda ( different from existing items )
     *          4-Remove all removed items/updated items from db
     *          5-Insert all new items
     *      This way we will have :
     *          +the same items that existed before when being identical
     *          +the new items
     *          -removed items (were removed)
     *          -updated items (were updated)
     */
    @Transaction
    fun upsertNotifications(lambdaItems: List<JournalActiviteLocalItem>): List<Long> {
        val dbItems = selectAll()
        val toInsert = lambdaItems.minus(dbItems)
        val toDelete = dbItems.minus(lambdaItems)
        delete(toDelete)
        return insert(toInsert)
    }

}
