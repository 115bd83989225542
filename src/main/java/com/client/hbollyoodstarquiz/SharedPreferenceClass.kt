/*
 * Wraps one private preferences file, named by the first_installed string resource, that stores a
 * first-install flag, a sound flag and an integer count under string-resource keys. Every setter
 * writes with commit(), which saves synchronously before returning.
 */
package com.client.hbollyoodstarquiz

import android.content.Context
import android.content.SharedPreferences

class SharedPreferenceClass(private val context: Context) {

    /**
     * The setters share this field, and each one replaces it with a fresh editor; clearPreference
     * uses its own local editor instead.
     */
    var editor: SharedPreferences.Editor? = null
    private val sharedPreferences: SharedPreferences

    init {
        sharedPreferences = context.getSharedPreferences(context.resources.getString(R.string.first_installed), Context.MODE_PRIVATE)
    }

    fun clearPreference() {

        val editor = sharedPreferences.edit()
        editor.clear()
        editor.commit()
    }


    fun writeFirstInstallStatus(status: Boolean) {
        editor = sharedPreferences.edit()
        editor!!.putBoolean(context.resources.getString(R.string.first_installed), status)
        editor!!.commit()
    }

    fun readFirstInstallStatus(): Boolean {

        // Defaults to true when the key is absent, so a new install or a cleared file reads as a
        // first install. The sound flag likewise defaults to true and the count to 0.
        return sharedPreferences.getBoolean(context.resources.getString(R.string.first_installed), true)
    }


    fun setSoundValue(status: Boolean) {
        editor = sharedPreferences.edit()
        editor!!.putBoolean(context.resources.getString(R.string.sound), status)
        editor!!.commit()
    }

    fun getSoundValue(): Boolean {

        return sharedPreferences.getBoolean(context.resources.getString(R.string.sound), true)

    }




    fun setadtime(count: Int) {
        editor = sharedPreferences.edit()
        editor!!.putInt(context.resources.getString(R.string.count), count)
        editor!!.commit()
    }

    fun getadtime(): Int {

        return sharedPreferences.getInt(context.resources.getString(R.string.count), 0)

    }



}
