/*
 * Keeps home-screen feed widgets filled and opens the articles tapped in them. onUpdate fetches
 * the six latest articles for each widget id off the main thread. updateWidget then serialises
 * them to JSON and attaches them, with a click template, to the widget's stack view, whose rows
 * come from FeedWidgetService. A tapped row sends an OPEN_ITEM broadcast back here, and onReceive
 * opens its URL in a browser. The shared CompositeDisposable holds the pending fetches so that a
 * new update or a deleted widget can dispose them.
 */
package com.syleren.nst.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.RemoteViews
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syleren.nst.R
import com.syleren.nst.models.TopicDetailResponse
import com.syleren.nst.net.FeedServices
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class FeedWidgetProvider : AppWidgetProvider() {

    /**
     * Cleared in both onUpdate and onDeleted, which disposes every fetch this instance still has
     * in flight.
     */
    private val composite: CompositeDisposable = CompositeDisposable()
    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        composite.clear()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        if (context == null && intent == null) return

        if (intent?.action == "OPEN_ITEM") {
            Log.e("Provider", "item click")
            val urlToOpen = intent?.getStringExtra("URL_TO_OPEN")
            val uriToOpen = urlToOpen?.let { Uri.parse(it) }
            // Only http or https URIs with a non-empty host are opened; for example "mailto:x" has
            // scheme mailto and is dropped silently.
            if (uriToOpen != null && isWebUri(uriToOpen)) {
                val webIntent = Intent(Intent.ACTION_VIEW)
                webIntent.data = uriToOpen
                webIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                // NEW_TASK is required because a receiver's context is not an activity.
                webIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context?.startActivity(webIntent)
            }
        }

        // Without a widget id in the extras, refresh every widget of this provider
        val bundle = intent?.extras ?: return
        try {
            // getInt returns 0 for a missing key, which equals INVALID_APPWIDGET_ID. So item-click
            // broadcasts, whose extras hold only URL_TO_OPEN, also refresh every widget.
            val appWidgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID)
            if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID && context != null) {
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val ids = appWidgetManager.getAppWidgetIds(ComponentName(context, this::class.java))
                this.onUpdate(context, appWidgetManager, ids)
            }
        } catch (ex: Exception) {
        }
    }

    override fun onUpdate(context: Context?, manager: AppWidgetManager?, appWidgetIds: IntArray?) {
        Log.e("Provider", "provider on update")
        if (context == null) return
        composite.clear()
        // One request per id; the result is delivered on the main thread, and a failure only
        // prints its stack trace.
        appWidgetIds?.forEach{ id ->
            val d = getService(context)
                .getLatestArticle(6)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        updateWidget(context, id, manager, it)
                    },
                    ::logError
                )
            composite.add(d)
        }
        super.onUpdate(context, manager, appWidgetIds)
    }

    private fun getService(context: Context): FeedServices {
        return FeedServices.create(context)
    }

    private fun isWebUri(uri: Uri): Boolean {
        val scheme = uri.scheme?.lowercase() ?: return false
        return (scheme == "http" || scheme == "https") && !uri.host.isNullOrEmpty()
    }

    companion object {
        fun updateWidget(context: Context, appWidgetId: Int, manager: AppWidgetManager?, data: ArrayList<TopicDetailResponse>?) {
            val json: String = Gson().toJson(data, object : TypeToken<List<TopicDetailResponse>>() {}.type)
            val adapterIntent = Intent(context, FeedWidgetService::class.java)
            adapterIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            adapterIntent.putExtra("CONTENTS_DATA", json)
            // Encoding the intent, extras included, into its data URI makes intents for different
            // widgets or contents unequal under Intent.filterEquals, which ignores extras. The
            // service therefore does not reuse a factory built for other data.
            adapterIntent.data = Uri.parse(adapterIntent.toUri(Intent.URI_INTENT_SCHEME))

            val openIntent = Intent(context, FeedWidgetProvider::class.java)
            openIntent.action = "OPEN_ITEM"
            // The template must stay mutable so the items' fill-in extras reach it
            val openFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
            // Request code 0 with the same action yields one PendingIntent shared by all widgets;
            // each row's fill-in intent adds its URL on click.
            val openPendingIntent = PendingIntent.getBroadcast(context, 0, openIntent, openFlags)

            val rv = RemoteViews(context.packageName, R.layout.widget_layout)
            rv.setRemoteAdapter(R.id.widget_stack_view, adapterIntent)
            rv.setEmptyView(R.id.widget_stack_view, R.id.widget_content_empty)
            rv.setPendingIntentTemplate(R.id.widget_stack_view, openPendingIntent)
            manager?.updateAppWidget(appWidgetId, rv)
        }

        private fun logError(th: Throwable?) {
            th?.printStackTrace()
        }
    }
}
