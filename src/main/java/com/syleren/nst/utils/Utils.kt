/*
 * Shared helpers for converting dp to pixels, formatting epoch timestamps as absolute or relative
 * text, and opening a feedback email. The timestamp functions take numeric strings.
 * getDateTimeInString always treats its input as seconds, while homeDateFormat guesses between
 * seconds and milliseconds by size.
 */
package com.syleren.nst.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.syleren.nst.core.Constants
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object Utils {
    private const val SECOND_MILLIS = 1000
    private const val MINUTE_MILLIS = 60 * SECOND_MILLIS
    private const val HOUR_MILLIS = 60 * MINUTE_MILLIS
    private const val DAY_MILLIS = 24 * HOUR_MILLIS
    private const val WEEK_MILLIES = 7 * DAY_MILLIS
    private val dateFormatter = SimpleDateFormat("dd MMM yy hh:mm", Locale.ENGLISH)

    /**
     * @param dp Int, "Density Independent Pixels"
     * @return Pixels
     */
    fun dpToPx(context: Context, dp: Int): Float {
        val density = context.getResources().displayMetrics.density
        // The product is rounded to a whole pixel. For example, 10 dp at density 2.625 gives
        // 26.25, which rounds to 26 and is returned as 26.0.
        return Math.round(dp * density).toFloat()
    }

    private fun convertTimestampToDate(timeStamp: String): Date {
        // toLong throws NumberFormatException if the string is not a whole number.
        return Date(timeStamp.toLong())
    }

    private fun convertDateToStringTime(date: Long): String {
        return dateFormatter.format(Date(date))
    }

    fun getDateTimeInString(time: String): String {
        // The input is taken as seconds since the epoch and scaled by 1000 to milliseconds before
        // formatting.
        return convertDateToStringTime(convertTimestampToDate(time).time * 1000)
    }

    private fun currentDate(): Date = Calendar.getInstance().time

    fun homeDateFormat(timestamp: String): String {
        val itemTimeStamp = convertTimestampToDate(timestamp).time
        val normalizedItemTimeStamp =
            itemTimeStamp.let { if (it < 1000000000000L) it * 1000 else it }

        val now = currentDate().time

        val itemTimeStampDifference = now - normalizedItemTimeStamp

        // Each branch catches the first range the difference falls below, and counts are floored.
        // For example, 150000 ms gives 150000 / 60000 = 2, so "2 mins ago". A timestamp in the
        // future gives a negative difference and lands in "moments ago".
        return when {
            itemTimeStampDifference < MINUTE_MILLIS -> "moments ago"
            itemTimeStampDifference < 2 * MINUTE_MILLIS -> "1 min ago"
            itemTimeStampDifference < 60 * MINUTE_MILLIS -> "${itemTimeStampDifference / MINUTE_MILLIS} mins ago"
            itemTimeStampDifference < 2 * HOUR_MILLIS -> "1 hour ago"
            itemTimeStampDifference < 24 * HOUR_MILLIS -> "${itemTimeStampDifference / HOUR_MILLIS} hours ago"
            itemTimeStampDifference < 48 * HOUR_MILLIS -> "1 day ago"
            itemTimeStampDifference < 7 * DAY_MILLIS -> "${itemTimeStampDifference / DAY_MILLIS} days ago"
            itemTimeStampDifference < 2 * WEEK_MILLIES -> "1 week ago"
            else -> "${itemTimeStampDifference / WEEK_MILLIES} weeks ago"
        }
    }

    fun showFeedbackEmail(context: Context) {
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        // The mailto URI carries the support address, and the subject and body come from the
        // extras.
        emailIntent.data = Uri.parse("mailto:" + Constants.EMAIL_SUPPORT)
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, Constants.EMAIL_SUBJECT)
        emailIntent.putExtra(Intent.EXTRA_TEXT, Constants.EMAIL_TEXT)

        // The intent starts only if some activity handles mailto.
        if (emailIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(emailIntent)
        }
    }
}
