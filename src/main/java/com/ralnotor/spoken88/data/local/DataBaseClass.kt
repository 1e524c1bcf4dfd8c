/*
 * Lazily builds one shared Room database for the notes and favourite tables and hands out its DAO
 * through getInstance.
 */
package com.ralnotor.spoken88.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [NotesEntityClass::class,FavouriteEntityClass::class], version = 4, exportSchema = false)
abstract class DataBaseClass : RoomDatabase() {


    abstract fun daoClass(): DaoClass

    //singleton pattern for creating shared instance of DataBase Class
    companion object {

        @Volatile
        private   var INSTANCE: DataBaseClass? = null


        fun getInstance(context: Context): DataBaseClass {

            // The lock makes the null check and build one step, so threads racing on first use
            // cannot build two databases.
            synchronized(this) {

                var instance = INSTANCE

                if (instance == null) {
                    // On a version mismatch, tables are dropped and recreated, so saved notes and
                    // favourites are lost.
                    instance = Room.databaseBuilder(context.applicationContext,
                        DataBaseClass::class.java,"speak_and_translate")
                        .fallbackToDestructiveMigration()
                        .build()

                    INSTANCE = instance
                }
                return instance
            }
        }
    }
}
