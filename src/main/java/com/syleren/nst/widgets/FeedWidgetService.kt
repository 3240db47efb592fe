/*
 * Supplies the rows of the widget's stack view. The factory parses the JSON article list that
 * FeedWidgetProvider.updateWidget stored under CONTENTS_DATA, once, in onCreate. Each getViewAt
 * then builds one row with image, topic and title, plus a fill-in intent that carries the article
 * URL back to the provider's click template.
 */
package com.syleren.nst.widgets

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syleren.nst.R
import com.syleren.nst.models.TopicDetailResponse

class FeedWidgetService : RemoteViewsService() {
    val CONTENTS_DATA = "CONTENTS_DATA"

    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        return FeedWidgetItemFactory(applicationContext, intent)
    }

    class FeedWidgetItemFactory(val context: Context, val intent: Intent?) : RemoteViewsFactory {
        /**
         * Must match the extra key written by FeedWidgetProvider.updateWidget.
         */
        val CONTENTS_DATA = "CONTENTS_DATA"
        private val data: MutableList<TopicDetailResponse> = mutableListOf()
        private var widgetId = 0
        private var json = ""

        override fun onCreate() {
            Log.e("ViewsFactory", "onCreate")
            // A missing extra leaves the list empty, so getCount returns 0 and the widget shows
            // its empty view.
            json = intent?.getStringExtra(CONTENTS_DATA).orEmpty()
            Log.e("Viewfactory", json)
            widgetId = intent?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)!!

            if (json.isNotEmpty()) {
                val listJson = Gson().fromJson<List<TopicDetailResponse>>(json, object : TypeToken<List<TopicDetailResponse>>() {}.type)
                data.addAll(listJson)
            }
        }

        override fun onDataSetChanged() {
            Log.e("ViewsFactory", "onDataSetChanged")
            data.isEmpty()
        }

        override fun onDestroy() {
            Log.e("ViewsFactory", "onDestroy")
            data.clear()
        }

        override fun getCount(): Int {
            return data.size
        }

        override fun getViewAt(position: Int): RemoteViews {
            Log.e("ViewsFactory", "getItemAt")
            val rv = RemoteViews(context.packageName, R.layout.widget_item_layout)
            val item = data[position]
            val topicID = item.field_article_topic?.tid
            val articleID = item.nid
            // For url "u", topic tid 3 and nid 7 this gives "u?topicID=3&articleID=7"; a missing
            // topic gives "topicID=null".
            val itemUrl = item.url + "?topicID=$topicID&articleID=$articleID"
            try {
                val futureTarget = Glide
                        .with(context)
                        .asBitmap()
                        .load(item.field_image_listing_featured)
                        .submit(SIZE_ORIGINAL, SIZE_ORIGINAL)
                // get() blocks until Glide has decoded the bitmap at full size; any failure is
                // caught and the row is built without a bitmap.
                rv.setImageViewBitmap(R.id.img, futureTarget.get())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            rv.setTextViewText(R.id.section, item.field_article_topic?.name)
            rv.setTextViewText(R.id.title, item.title)

            val fillInIntent = Intent()
            fillInIntent.putExtra("URL_TO_OPEN", itemUrl)
            // On a tap this is merged into the template from updateWidget, giving the OPEN_ITEM
            // broadcast from which onReceive reads URL_TO_OPEN.
            rv.setOnClickFillInIntent(R.id.lcontainer, fillInIntent)

            return rv
        }

        override fun getLoadingView(): RemoteViews? {
            return null
        }

        override fun getViewTypeCount(): Int {
            return 1
        }

        /**
         * Ids are list positions, so they stay stable only while the list does not change.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }
    }
}
