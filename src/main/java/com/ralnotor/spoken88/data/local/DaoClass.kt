package com.ralnotor.spoken88.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/**
 * Notes and favourites are matched by text, not by primary key, so updates and deletes touch every
 * row sharing that title or input string.
 */
@Dao
interface DaoClass {

    //for insert data into table
    @Insert
    fun insertNotes(notesEntityClass: NotesEntityClass)

    // for insert favourite data into table
    @Insert
    fun insertFavConversation(favouriteEntityClass: FavouriteEntityClass)


    // for update  data into table
    @Query("update notesdata set notesTitle = :title,notesDetail=:desc where notesTitle = :previousTitle")
    fun updateNotes(title: String, desc: String, previousTitle: String)


    //for delete all notes with the given title
    @Query("delete from notesdata where notesTitle = :title")
    fun deleteNoteEntity(title: String)


    /**
     * Removes every favourite whose input text equals the given string; a missing match deletes
     * nothing.
     */
    @Query("delete  from fav_conversation where inputString = :text")
    fun deleteFavConversationEntity(text: String)


    //read data from notesdata table
    @Query("select * from notesdata")
    fun fetchNotes():LiveData<List<NotesEntityClass>>


    // read data from favourite table
    @Query("select * from fav_conversation")
    fun fetchConversation():LiveData<List<FavouriteEntityClass>>

}
