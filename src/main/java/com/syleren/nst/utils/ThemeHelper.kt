package com.syleren.nst.utils

import android.content.Context
import android.view.LayoutInflater
import com.syleren.nst.R
import r.i_2
import v.c_2

object ThemeHelper {
    val LIGHT_MODE = "light_mode"
    val DARK_MODE = "dark_mode"
    val DEFAULT_MODE = "default_mode"

    fun applyMode(mode: String) {
            // Only light and dark are mapped; DEFAULT_MODE or any other string leaves the current
            // night mode unchanged.
            when (mode) {
                LIGHT_MODE -> i_2.z(i_2.MODE_NIGHT_NO)
                DARK_MODE -> i_2.z(i_2.MODE_NIGHT_YES)
            }
        }

    fun createInflater(
        context: Context,
        inflater: LayoutInflater,
        key: String = ""
    ): LayoutInflater
    {
        return inflater.cloneInContext(c_2(context, R.style.AppTheme))
    }
}
