/*
 * Sets the app-wide night mode from a mode string and builds layout inflaters that apply AppTheme
 * over a given context.
 */
package com.syleren.nst.utils

import android.content.Context
import android.view.LayoutInflater
import com.syleren.nst.R
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.view.ContextThemeWrapper

object ThemeHelper {
    val LIGHT_MODE = "light_mode"
    val DARK_MODE = "dark_mode"
    val DEFAULT_MODE = "default_mode"

    /**
     * Only LIGHT_MODE and DARK_MODE change the setting; DEFAULT_MODE or any other string falls
     * through the when and leaves the current night mode as it was.
     */
    fun applyMode(mode: String) {
            when (mode) {
                LIGHT_MODE -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                DARK_MODE -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        }

    fun createInflater(
        context: Context,
        inflater: LayoutInflater,
        key: String = ""
    ): LayoutInflater
    {
        // The cloned inflater inflates views with AppTheme layered over the given context's theme.
        return inflater.cloneInContext(ContextThemeWrapper(context, R.style.AppTheme))
    }
}
