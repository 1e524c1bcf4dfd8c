/*
 * Room row for notesdata; id 0 lets Room generate the key, yet the DAO updates and deletes by
 * notesTitle.
 */
package com.ralnotor.spoken88.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "notesdata")
data class NotesEntityClass(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "primaryKey") var primaryKey: Int = 0,
    @ColumnInfo(name = "notesTitle") var notesTitle: String = "",
    @ColumnInfo(name = "notesDetail") var notesDetail: String = "",
)
