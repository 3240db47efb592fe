/*
 * Wraps one private SharedPreferences file and looks it up again on every call. The save overloads
 * each write a single typed value with apply. The getters read a key back either with a caller
 * default or as null when the key is unset.
 */
package com.syleren.nst.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's shared-preferences store. Getters without a default return null for an unset key.
 */
object SPManager {
    private const val PREFS_NAME = "nst_prefs"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun save(context: Context, key: String, value: String) {
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        prefs(context).edit().putString(key, value).apply()
    }

    fun save(context: Context, key: String, value: Boolean) {
        prefs(context).edit().putBoolean(key, value).apply()
    }

    fun save(context: Context, key: String, value: Int) {
        prefs(context).edit().putInt(key, value).apply()
    }

    fun getString(context: Context, key: String): String? = prefs(context).getString(key, null)

    fun getString(context: Context, key: String, default: String): String =
        prefs(context).getString(key, default) ?: default

    /**
     * The contains check tells an unset key (null) apart from a stored false.
     */
    fun getBoolean(context: Context, key: String): Boolean? =
        if (prefs(context).contains(key)) prefs(context).getBoolean(key, false) else null

    fun getBoolean(context: Context, key: String, default: Boolean): Boolean =
        prefs(context).getBoolean(key, default)

    fun getInt(context: Context, key: String, default: Int): Int = prefs(context).getInt(key, default)
}
