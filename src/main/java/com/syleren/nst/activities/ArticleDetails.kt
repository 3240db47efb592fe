/*
 * Shows a list of articles as swipeable pages and lets a page share its article as a Facebook
 * story. In onCreate the intent extras choose the source. A JSON list of articles is parsed
 * directly; otherwise one article is fetched by nid. Either way, each article becomes an
 * ArticleChild page. A page posts an item to the shared view model's storyItem, which passes
 * through performPublish, handlePendingAction and postStory, and Glide loads the image before the
 * story content is built. The callback manager must receive activity results for the dialog and
 * login callbacks to fire, and the fetch subscription is disposed on destroy.
 */
package com.syleren.nst.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.share.ShareApi
import com.facebook.share.Sharer
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.ShareStoryContent
import com.facebook.share.widget.ShareDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syleren.nst.R
import com.syleren.nst.adapters.BaseTabAdapter
import com.syleren.nst.core.BaseActivity
import com.syleren.nst.core.Constants
import com.syleren.nst.fragments.ArticleChild
import com.syleren.nst.models.TopicDetailResponse
import com.syleren.nst.utils.ApiHelper
import com.syleren.nst.utils.RemoteDataHelper
import com.syleren.nst.vm.ArticleViewMode
import com.ogury.core.OguryError
import com.ogury.ed.OguryThumbnailAdListener
import com.ogury.ed.OguryThumbnailGravity
import com.ogury.mobileads.OguryThumbnailAdForAdmob
import io.reactivex.disposables.CompositeDisposable

class ArticleDetails: BaseActivity() {
    /**
     * Articles backing the pager, in page order; viewPagerSetup turns each entry into one page.
     */
    private val contents = ArrayList<TopicDetailResponse>()
    /**
     * Holds the article fetch subscription so onDestroy can dispose it.
     */
    private val composite = CompositeDisposable()
    private lateinit var pagerAdapter: BaseTabAdapter
    /**
     * Index of the page to open first, taken from the intent; defaults to 0.
     */
    var currentPosition = 0
    var nid : String? = null
    /**
     * JSON list of articles passed in the intent; when it is null or empty, the activity fetches
     * by nid instead.
     */
    var topicDetail : String? = null
    /**
     * Passed to every ArticleChild page; it is an empty string when the extra is missing.
     */
    var currentTid : String = ""
    @BindView(R.id.mainContainer) lateinit var container : ViewPager
    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    private val articleVm : ArticleViewMode by viewModels()
    private lateinit var callbackManager: CallbackManager
    private lateinit var shareDialog: ShareDialog

    /**
     * Records a share that is waiting on something, such as a login, so it can be resumed later.
     */
    enum class PendingAction {
        NONE,
        POST_STORY
    }

    /**
     * Set to POST_STORY before a publish-permission login starts; handlePendingAction reads it and
     * resets it.
     */
    private var pendingAction = PendingAction.NONE
    private var canPresentShareDialog = false
    private var canPresentShareDialogWithStory = false
    private val thumbListener = object : OguryThumbnailAdListener {
        override fun onAdClicked() { Log.e("Ogury", "onAdClicked") }
        override fun onAdClosed() { Log.e("Ogury", "onAdClosed") }
        override fun onAdDisplayed() { Log.e("Ogury", "onAdsDiplayed") }
        override fun onAdError(oguryError: OguryError?) {
            Log.e("Ogury", "onAdError")
            if (oguryError != null) {
                Log.e("OguryError", "Error: ${oguryError.message} with code: ${oguryError.errorCode}")
            }
        }
        // The thumbnail is shown only after it loads, so nothing appears when loading fails;
        // onAdError only logs.
        override fun onAdLoaded() {
            Log.e("Ogury", "onAdLoaded")
            thumbnailAd.show(this@ArticleDetails)
        }
    }
    /**
     * Assigned in initOgury before load is called, so it is set by the time onAdLoaded uses it.
     */
    private lateinit var thumbnailAd: OguryThumbnailAdForAdmob
    /**
     * Receives results from both the share dialog and ShareApi; every outcome is only logged.
     */
    private val shareListener = object : FacebookCallback<Sharer.Result> {
        override fun onSuccess(result: Sharer.Result) {
            Log.e("facebook", "share success")
        }
        override fun onCancel() {
            Log.e("facebook", "share canceled")
        }
        override fun onError(error: FacebookException) {
            Log.e("facebook", "share error: ${error?.message}")
        }
    }

    /**
     * Copies and clears the pending action before acting, so one request runs at most once even if
     * this is called again.
     */
    private fun handlePendingAction(response: TopicDetailResponse) {
        val previouslyPendingAction = pendingAction
        pendingAction = PendingAction.NONE
        when (previouslyPendingAction) {
            PendingAction.POST_STORY -> {
                postStory(response)
            }
            else -> {
            }
        }
    }

    /**
     * True only when the current Facebook token is active and includes the publish_actions
     * permission.
     */
    private fun hasPublishPermission(): Boolean {
        if (!AccessToken.isCurrentAccessTokenActive()) return false
        val accessToken = AccessToken.getCurrentAccessToken()
        return accessToken != null && accessToken.permissions.contains("publish_actions")
    }

    private fun initOgury() {
        // The thumbnail is 180 by 180, anchored to the bottom right corner with an offset of 8 on
        // each axis.
        thumbnailAd = OguryThumbnailAdForAdmob(this, getString(R.string.ogury_thumb_id), 180, 180)
            .apply { setPosition(OguryThumbnailGravity.BOTTOM_RIGHT, 8, 8)
        }
        thumbnailAd.setListener(thumbListener)
        thumbnailAd.load()
    }

    private fun initRemoteConfig() {
        // On a successful fetch, the activated config is handed to RemoteDataHelper; on failure
        // nothing further happens here.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this){ task ->
            if (task.isSuccessful) RemoteDataHelper.loadArticleData(this@ArticleDetails,firebaseRemoteConfig)
        }
    }

    private fun loadData(){
        // A non-empty JSON extra takes priority over nid, so when both are present no network
        // request is made.
        if (topicDetail.isNullOrEmpty()) loadDetails() else setupData()
    }

    private fun loadDetails() {
        // With no nid, nothing loads and the pager is left without an adapter.
        nid?.let{
            val resp = ApiHelper.getArticleDetails(this,
                    it).subscribe({ topic -> contents.add(topic); viewPagerSetup() },
                            { e -> e?.printStackTrace() })
            composite.add(resp)
        }
    }

    private fun parseDataFromFragment(response: TopicDetailResponse) {
        Log.e("Data", "getting data from fragment")
        // Passes canPresentShareDialogWithStory as allowNoToken, so the share goes ahead without
        // an active token only when the story dialog can be shown.
        performPublish(PendingAction.POST_STORY, canPresentShareDialogWithStory, response)
    }

    private fun performPublish(action: PendingAction, allowNoToken: Boolean, response: TopicDetailResponse) {
        // With no active token and no usable dialog, the request is dropped without any message.
        if (AccessToken.isCurrentAccessTokenActive() || allowNoToken) {
            pendingAction = action
            handlePendingAction(response)
        }
    }

    private fun postStory(item: TopicDetailResponse) {
        Log.e("facebook", "posting to story")
        // The image loads asynchronously, and sharing continues in postStoryBitmapReady only once
        // the bitmap is ready; nothing follows if the load fails.
        Glide.with(this).asBitmap().load(item.field_image_listing_featured).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                postStoryBitmapReady(resource, item)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    // Shares the article as a Facebook story: the loaded image as sticker over the splash background.
    private fun postStoryBitmapReady(resource: Bitmap, item: TopicDetailResponse) {
        Log.e("facebook", "bitmap ready")
        val url = Uri.parse(item.url)
        // Null if the drawable cannot be obtained, in which case the background photo gets no
        // bitmap.
        val backgroundBitmap = ContextCompat.getDrawable(this, R.drawable.splashbg)?.toBitmap()
        val sticker = SharePhoto.Builder().setBitmap(resource).build()
        val background = SharePhoto.Builder().setBitmap(backgroundBitmap).setCaption(item.title).build()
        val storyContent = ShareStoryContent.Builder().setAttributionLink(url.toString())
            .setBackgroundAsset(background).setStickerAsset(sticker).setContentUrl(url).build()
        // Prefers the dialog, then a direct API share when publish permission exists, and
        // otherwise asks the user to log in with that permission.
        if (canPresentShareDialogWithStory) {
            shareDialog.show(storyContent)
        } else if (hasPublishPermission()) {
            ShareApi.share(storyContent, shareListener)
        } else {
            // Marks the story as pending before the login flow leaves this screen.
            pendingAction = PendingAction.POST_STORY
            LoginManager.getInstance().logInWithPublishPermissions(this, listOf("publish_actions"))
        }
    }

    private fun receivedData(){
        // Extras are read as Serializable and cast with as?, so a missing or non-String value
        // becomes null.
        nid = intent?.getSerializableExtra(EXTRA_ARTICLE_NID) as? String
        topicDetail = intent.getSerializableExtra(EXTRA_TOPIC_DETAIL_DATA) as? String
        currentTid = intent.getSerializableExtra(EXTRA_ARTICLE_TID) as? String ?: ""
        currentPosition = intent.getIntExtra(EXTRA_ARTICLE_POSITION,0)
    }

    private fun setupData(){
        // Parses the JSON list of articles; Gson builds an ArrayList for a List type, which the
        // declared ArrayList type relies on.
        val result: ArrayList<TopicDetailResponse> = Gson().fromJson(topicDetail,
            object : TypeToken<List<TopicDetailResponse>>() {}.type)
        contents.addAll(result)
        viewPagerSetup()
    }

    private fun setupFb() {
        callbackManager = CallbackManager.Factory.create()
        shareDialog = ShareDialog(this)
        // Dialog results reach shareListener only through callbackManager, which onActivityResult
        // feeds.
        shareDialog.registerCallback(callbackManager, shareListener)

        canPresentShareDialog = ShareDialog.canShow(ShareStoryContent::class.java)
        canPresentShareDialogWithStory = ShareDialog.canShow(ShareStoryContent::class.java)
        Log.e("share", "can present dialog $canPresentShareDialog, story dialog $canPresentShareDialogWithStory")
    }

    private fun viewPagerSetup(){
        // Each article is serialized back to JSON and handed to its page together with currentTid,
        // and its title becomes the page title. A second call adds pages to the same adapter
        // again.
        contents.forEach { i ->
            val item = Gson().toJson(i, TopicDetailResponse::class.java)
            pagerAdapter.addFragment(ArticleChild.create(item, currentTid),i.title.toString())
        }
        container.adapter = pagerAdapter
        // Smooth-scrolls to the starting page; ViewPager clamps a position past the last page.
        container.setCurrentItem(currentPosition, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results so the Facebook login and share dialog callbacks are delivered.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.article_details_main)
        ButterKnife.bind(this)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setTitle(null)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        // Must exist before loadData, because pager setup adds pages to it.
        pagerAdapter = BaseTabAdapter(supportFragmentManager)
        initRemoteConfig()
        receivedData()
        loadData()
        initOgury()
        setupFb()
        // Each item a page posts to the shared view model starts a story share.
        articleVm.storyItem.observe(this){ item ->
            parseDataFromFragment(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels an in-flight article fetch so its callback does not touch the pager after
        // destroy.
        composite.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up button closes the activity, and the call still falls through to the superclass.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        sendCurrentScreen(Constants.SCREEN_ARTICLE_DETAIL,"ArticleDetails")
    }

    companion object{
        /**
         * Intent extra keys read in receivedData.
         */
        val EXTRA_ARTICLE_NID : String = "EXTRA_ARTICLE_NID"
        val EXTRA_TOPIC_DETAIL_DATA : String = "EXTRA_TOPIC_DETAIL_DATA"
        val EXTRA_ARTICLE_TID : String = "EXTRA_ARTICLE_TID"
        val EXTRA_ARTICLE_POSITION : String = "EXTRA_ARTICLE_POSITION"
    }
}
