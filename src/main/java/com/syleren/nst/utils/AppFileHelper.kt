/*
 * Manages JSON files kept in a "json" folder under the app's internal files directory. moveFile
 * seeds that folder once from a bundled asset. readFromFile and writeToFile read and replace files
 * there. Every method catches exceptions and only prints them.
 */
package com.syleren.nst.utils

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileOutputStream

object AppFileHelper {

    /**
     * extPath must end with "/" because it is joined directly to fileName; use closes both streams
     * even when the copy fails.
     */
    private fun copyFile(context: Context, extPath: String, fileName: String) {
        try {
            context.assets.open(fileName).use { inputStream ->
                FileOutputStream(File(extPath + fileName)).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The asset is copied only when the json folder does not exist yet, so once the folder is
     * there, later calls with other file names copy nothing.
     */
    fun moveFile(context: Context, filename: String) {
        var extPath = context.filesDir.path
        extPath += "/json/"

        try {
            val dir = File(extPath)
            if (!dir.exists()) {
                Log.e("dir", "dir not exist")
                // mkdir creates only the last folder; filesDir already exists, so one level is
                // enough.
                dir.mkdir()
                copyFile(context, extPath, filename)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns "" both when the file is missing and when reading fails, so callers cannot tell
     * these apart from an empty file.
     */
    fun readFromFile(context: Context, filename: String): String {
        var extPath = context.filesDir.path
        extPath += "/json/"

        try {
            val source = File(extPath + filename)
            if (source.exists()) {
                return source.readText()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }


    /**
     * Throws nothing to the caller; if the json folder is missing, writeText fails and the error
     * is only printed.
     */
    fun writeToFile(context: Context, filename: String, content: String) {
        var extPath = context.filesDir.path
        extPath += "/json/" + filename

        try {
            val file = File(extPath)
            file.writeText(content)
            // The text written under json/ is read back and also written under the same name at
            // the root of the private files directory, so two copies exist.
            val savedText = file.readText()
            context.openFileOutput(filename, Context.MODE_PRIVATE).use {
                it.write(savedText.toByteArray())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
