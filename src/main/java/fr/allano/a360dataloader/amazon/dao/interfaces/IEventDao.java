/*
 * Declares the Room operations on the event table: read all, insert one or many, update, delete
 * one and delete all.
 */
package fr.allano.a360dataloader.amazon.dao.interfaces;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import fr.allano.a360dataloader.amazon.objetjson.Event;

import java.util.List;

@Dao
public interface IEventDao {
    @Query("SELECT * FROM event")
    List<Event> findAll();

    /**
     * With REPLACE, a new row that conflicts with an existing one replaces it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Event event);

    @Update
    void update(Event event);

    @Delete
    void delete (Event event);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Event> event);

    @Query("DELETE FROM event")
    void deleteAll();
}
