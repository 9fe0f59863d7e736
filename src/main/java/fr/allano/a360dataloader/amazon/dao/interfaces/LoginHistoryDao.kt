/*
 * Room DAO that stores LoginHistory rows and exposes them as two LiveData lists, split by the type
 * column and ordered newest first.
 */
package fr.allano.a360dataloader.amazon.dao.interfaces

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import fr.allano.a360dataloader.amazon.entities.LoginHistory

@Dao
interface LoginHistoryDao {

    /**
     * Room's default conflict strategy applies, and a null id lets Room generate the key.
     */
    @Insert
    fun insert(loginHistory: LoginHistory)

    /**
     * Type 1 rows come from the LoginHistory constructor that takes a token.
     */
    @Query("SELECT * FROM LoginHistory where type = 1 order by time DESC")
    fun getHistoryWithToken(): LiveData<List<LoginHistory>>

    /**
     * Type 0 rows come from the tokenless constructor or the no-argument default.
     */
    @Query("SELECT * FROM LoginHistory where type = 0 order by time DESC")
    fun getHistoryWithCredentiels(): LiveData<List<LoginHistory>>
}
