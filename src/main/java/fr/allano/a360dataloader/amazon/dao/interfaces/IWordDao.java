package fr.allano.a360dataloader.amazon.dao.interfaces;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import fr.allano.a360dataloader.amazon.entities.Word;

import java.util.List;

@Dao
public interface IWordDao {

    @Insert
    void insert(Word word);

    @Query("SELECT * FROM word_table")
    List<Word> getAllWords();
}
