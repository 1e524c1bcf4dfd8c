/*
 * Room row for fav_conversation, where the DAO deletes by inputString, so all rows with the same
 * text are removed together.
 */
package com.ralnotor.spoken88.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "fav_conversation")
data class FavouriteEntityClass(

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "primaryKey")
    var id: Int = 0,

    @ColumnInfo(name = "inputString")
    var inputString: String = "",

    @ColumnInfo(name = "inputCode")
    var inputCode: String = "",

    @ColumnInfo(name = "sourceFlag")
    var sourceFlag: Int = 0,

    )
