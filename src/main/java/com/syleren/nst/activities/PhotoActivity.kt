/*
 * Shows one image, passed in as a JSON string extra, in a horizontally paging slider. onCreate
 * binds the views, sets up the toolbar with an up arrow, decodes the extra with Gson into a single
 * ImageResponse and hands it to SlidePhotoAdapter. The up arrow closes the screen.
 */
package com.syleren.nst.activities

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.material.appbar.AppBarLayout
import com.syleren.nst.R
import com.syleren.nst.adapters.SlidePhotoAdapter
import com.syleren.nst.core.BaseActivity
import com.syleren.nst.models.ImageResponse

import com.google.gson.Gson

class PhotoActivity : BaseActivity() {
    private val sliderAdapter = SlidePhotoAdapter()

    companion object {
        // Intent extra key whose value is read as the JSON text of one ImageResponse.
        val CONVERTED_DATA = "CONVERTED_DATA"
    }

    @BindView(R.id.sliderRv)
    lateinit var sliderMain: RecyclerView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.appBar)
    lateinit var appbar: AppBarLayout


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_slider)
        // Must follow setContentView so the @BindView fields exist before the toolbar and slider
        // are touched.
        ButterKnife.bind(this, window.decorView)

        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setTitle(null)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        // A missing extra becomes an empty string, so no parse is attempted and the list stays
        // empty.
        val data =
            intent.getStringExtra(PhotoActivity.CONVERTED_DATA) ?: ""
        val images = arrayListOf<ImageResponse>()
        if (data.isNotEmpty()) {
            images.add(
                Gson().fromJson(
                    data,
                    ImageResponse::class.java
                )
            )
        }
        // Each fling stops on a whole item, giving one image per page.
        PagerSnapHelper().attachToRecyclerView(sliderMain)
        // Images page sideways.
        sliderMain.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        sliderMain.adapter = sliderAdapter
        // The adapter is attached even when empty; content is added only when the extra decoded to
        // an image.
        if (images.isNotEmpty()) {
            sliderAdapter.addContent(images)
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }
}
