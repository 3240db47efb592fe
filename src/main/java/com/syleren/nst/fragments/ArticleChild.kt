/*
 * Shows one article inside the article details screen. The factory stores the article JSON and a
 * topic id in the arguments, onAttach reads them back, and onCreateView parses the JSON into a
 * TopicDetailResponse that drives every view. Setup runs in a fixed order: the share button, the
 * WebView settings, the header text and HTML body, the banner ad, the recommendation grid and the
 * Facebook share button. Recommendations are fetched with RxJava on an IO thread and delivered on
 * the main thread into RecomPageAdapter, and the subscriptions are held in a CompositeDisposable
 * until onDestroy. Static helpers in the companion receive the fragment explicitly and handle
 * recommendation results, Facebook prompts and link sharing.
 */
package com.syleren.nst.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.listeners.LatestClickListener
import app.listeners.MediaPhotoClickListener

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.DefaultAudience
import com.facebook.login.LoginManager
import com.facebook.share.Sharer
import com.facebook.share.widget.ShareButton
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.gson.Gson
import com.syleren.nst.R
import com.syleren.nst.activities.ArticleDetails
import com.syleren.nst.adapters.RecomPageAdapter
import com.syleren.nst.core.Constants
import com.syleren.nst.decors.SpacingDecor
import com.syleren.nst.models.TopicDetailResponse
import com.syleren.nst.net.FeedServices
import com.syleren.nst.utils.SecureDataUtils
import com.syleren.nst.utils.ThemeHelper
import com.syleren.nst.vm.ArticleViewMode
import com.syleren.nst.webviewhelper.baseView.ObservableWebView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ArticleChild : Fragment() {

    @BindView(R.id.articleImg)
    lateinit var articleImg: ImageView

    @BindView(R.id.titleTV)
    lateinit var title: TextView

    @BindView(R.id.durationTV)
    lateinit var duration: TextView

    @BindView(R.id.categoryTV)
    lateinit var category: TextView

    @BindView(R.id.authorTV)
    lateinit var author: TextView

    @BindView(R.id.wbview)
    lateinit var webView: ObservableWebView

    @BindView(R.id.nestScroll)
    lateinit var nestScroll: NestedScrollView

    @BindView(R.id.rv_recommended)
    lateinit var rvCommend: RecyclerView

    @BindView(R.id.sharebtn)
    lateinit var shareArticle: ImageView

    @BindView(R.id.adView_DFP)
    lateinit var adView: AdView

    @BindView(R.id.fbshare)
    lateinit var fbshare: ShareButton

    @BindView(R.id.tv_recommend_header)
    lateinit var recommendHeader: TextView

    /**
     * Raw article JSON and topic id, copied from the fragment arguments in onAttach; each is empty
     * when its argument is absent.
     */
    private var json = ""
    private var currentTid = ""

    private val ADDITIONAL_PERMISSIONS = "publish_actions"

    /**
     * Parsed from json in onCreateView; reading it before then throws, since it is lateinit.
     */
    private lateinit var item: TopicDetailResponse

    private val adapter = RecomPageAdapter()
    private val dateFormatter = SimpleDateFormat("dd MMM yy HH:mm", Locale.getDefault())
    private val shareformatter = SimpleDateFormat("yyyy/MM", Locale.ENGLISH)

    /**
     * Share link built in onCreateView from the article url, the topic tid and the nid;
     * onShareClick sends this value.
     */
    private var melsadexArticleUrl: String = ""

    /**
     * Scoped to the host activity, so all ArticleChild pages in the same activity share one
     * instance.
     */
    private val articleModel: ArticleViewMode by activityViewModels()

    /**
     * Opens a tapped recommendation by starting a fresh ArticleDetails with the item's position,
     * JSON and nid, then finishing the current one so the back stack does not grow. The topic id
     * extra is always empty, and any exception thrown while launching is swallowed.
     */
    private val recommendListener = object : RecomPageAdapter.RecommendClick {
        override fun OnRecommendItem(
            index: Int,
            json: String,
            nid: String?,
            tid: String?
        ) {
            activity?.let {
                // Only acts when hosted by ArticleDetails, which is what lets the later cast
                // before finish() hold.
                if (it is ArticleDetails) {
                    try {

                        val intent = Intent(context, ArticleDetails::class.java)
                        intent.putExtra(ArticleDetails.EXTRA_ARTICLE_POSITION, index)
                        intent.putExtra(ArticleDetails.EXTRA_TOPIC_DETAIL_DATA, json)
                        nid?.let {
                            intent.putExtra(ArticleDetails.EXTRA_ARTICLE_NID, it)
                        }
                        intent.putExtra(ArticleDetails.EXTRA_ARTICLE_TID, "")
                        startActivity(intent)
                        (activity as ArticleDetails).finish()

                    } catch (e: Exception) {

                    }

                }
            }
        }
    }

    private fun adsSetup() {
        val request = AdRequest.Builder()
            .build()

        // Hides the banner when loading fails, so no blank ad space remains.
        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                adView.visibility = View.GONE
            }
        }
        adView.loadAd(request)
    }

    /**
     * Takes epoch milliseconds; callers convert seconds before calling.
     */
    private fun convertDateToStringTime(time: Long): String {
        return dateFormatter.format(Date(time))
    }

    private val composite = CompositeDisposable()

    /**
     * Fetches up to six items (offset 0, count 6) for the current topic. A non-empty tid goes
     * through topicDetailCollection, whose handler hides the header on an empty result; otherwise
     * topicDetail is used and errors hide the header. Results arrive on the main thread, so the
     * handlers may touch views.
     */
    private fun loadRecommendData(context: Context) {

        if (currentTid != "" && currentTid != "") {

            val subscription = FeedServices.create(context)
                .topicDetailCollection(currentTid, 0, 6)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onRecommendListLoaded(this@ArticleChild, it) },
                    { onRecommendFailedWithoutChild(it) }
                )

            // Kept so that onDestroy can dispose the request and stop late callbacks from reaching
            // the fragment.
            composite.add(subscription)

        } else {

            val subscription = FeedServices.create(context)
                .topicDetail(currentTid, 0, 6)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onRecommendLoaded(this@ArticleChild, it) },
                    { onRecommendError(this@ArticleChild, it) }
                )

            composite.add(subscription)

        }

    }

    /**
     * Asks the user to grant the publish permission, in a dialog that cannot be cancelled by
     * tapping outside. Yes sets both publish flags, logs in with publish permissions for a friends
     * audience and enables the share button. No goes to onFacebookAccessDeclined, which clears the
     * flags and disables the button.
     */
    private fun promptTogiveFacebookAccess() {

        val permissions = listOf(ADDITIONAL_PERMISSIONS)

        val builder = AlertDialog.Builder(requireContext())
        builder.setCancelable(false)
        builder.setTitle(R.string.fb_share_title)
        builder.setMessage(R.string.fb_share_message)
        builder.setPositiveButton(
            R.string.btn_yes, DialogInterface.OnClickListener
            { dialogInterface, _ ->

                dialogInterface.dismiss()

                shouldImplicitPublish = true
                pendingPublish = true

                val loginManager = LoginManager.getInstance()
                loginManager.setDefaultAudience(DefaultAudience.FRIENDS)
                loginManager.logInWithPublishPermissions(requireActivity(), permissions)

                fbshare.isEnabled = true

            }
        )
        builder.setNegativeButton(R.string.btn_no) { dialog, which ->
            onFacebookAccessDeclined(this, dialog, which)
        }

        val alertDialog = builder.create()
        alertDialog.show()


    }

    private var pendingPublish = false

    /**
     * Scales the header text to the stored font size. The default size uses the base title and
     * subtitle sizes. Any other size shifts both by its distance from the default, so a stored
     * size two above the default adds 2 sp to each. The stored size also becomes the WebView's
     * default font size. The string must parse as an integer, or toInt throws.
     */
    private fun resetFontSize(fontSize: String) {

        if (fontSize == Constants.FontSize.FONT_DEFAULT.value) {

            updateTextSize(
                Constants.FS_ARTICLE_DETAIL_TITLE,
                Constants.FS_ARTICLE_DETAIL_SUBTITLE,
                fontSize.toFloat()
            )

        } else {

            val offset = fontSize.toInt() - Constants.FontSize.FONT_DEFAULT.value.toInt()

            updateTextSize(
                Constants.FS_ARTICLE_DETAIL_TITLE + offset,
                Constants.FS_ARTICLE_DETAIL_SUBTITLE + offset,
                fontSize.toFloat()
            )

        }
    }

    private var isDarkModeEnabled = false

    private lateinit var webSettings: WebSettings

    private fun setupContents(
        context: Context,
        response: TopicDetailResponse
    ) {

        // Needs webSettings, so webviewSetup must run first.
        val fontSize = SecureDataUtils.retrieveFontSize(context)
        fontSize?.let { resetFontSize(it) }

        val imageUrl = response.field_image_listing_featured
        if (!imageUrl.isNullOrEmpty()) Glide.with(context).load(imageUrl)
            .into(articleImg)

        title.text = response.title
        category.text = response.field_article_topic?.name

        // created is in seconds; multiplying by 1000 gives the milliseconds Date expects, so 1700
        // becomes 1700000. A non-numeric value makes toLong throw.
        duration.text = response.let {

            val createdDate = it.created

            if (createdDate.isNullOrEmpty())  ""
            else convertDateToStringTime(createdDate.toString().toLong() * 1000)

        }

        author.text = response.let {

            var authorName = ""

            // The name stays empty when the article has no author.
            it.field_article_author?.let {
                authorName += it.name
            }

            authorName

        }


        val styleColor = if (isDarkModeEnabled) "" else "#000"
        val stringbody = response.body

        val bodyText = if (stringbody.isNullOrEmpty()) "" else stringbody.toString()

        // Prepends the Twitter and Instagram embed scripts, plus a style that sets the text colour
        // and keeps images within the page width, and then appends the body HTML.
        var string = "<script type=\"text/javascript\" src=\"https://platform.twitter.com/widgets.js\" charset=\"utf-8\"></script><script async defer src=\"https://platform.instagram.com/en_US/embeds.js\"></script><style>body{color: $styleColor;} img{display: inline;height: auto;max-width: 100%;}</style>$bodyText"

        if (string.contains(""))
            string = string.replace("", "")
        if (string.contains(""))
            string = string.replace("", "")
        // Strips fixed iframe sizes in three known patterns, so embeds are not held at 560 or 100%
        // wide by 315 or 444 pixels high.
        if (string.contains("<iframe width=\"560\" height=\"315\""))
            string = string.replace(
                "<iframe width=\"560\" height=\"315\"",
                "<iframe "
            )
        if (string.contains("<iframe width=\"100%\" height=\"315\""))
            string = string.replace(
                "<iframe width=\"100%\" height=\"315\"",
                "<iframe "
            )
        if (string.contains("<iframe width=\"100%\" height=\"444\""))
            string = string.replace(
                "<iframe width=\"100%\" height=\"444\"",
                "<iframe "
            )

        // Turns lazy-load images into plain ones: dropping the lazyload class and renaming
        // data-src to src lets the WebView fetch the image directly.
        if (string.contains("<img class=\"img-responsive img-fluid lazyload\" typeof=\"foaf:Image\" data-src")) string = string.replace(
            "<img class=\"img-responsive img-fluid lazyload\" typeof=\"foaf:Image\" data-src",
            "<img class=\"img-responsive img-fluid\" typeof=\"foaf:Image\" src"
        )

        // With a null base URL, only absolute links in the body resolve.
        webView.loadDataWithBaseURL(null, string, "text/html", "utf-8", null)
    }

    private var shouldImplicitPublish = true
    /**
     * Re-enables the share button on each bind, since a declined permission prompt disables it.
     */
    private fun setupFbShare(response: TopicDetailResponse) {
        fbshare.isEnabled = true
        fbshare.setOnClickListener(MediaPhotoClickListener(this, response))
    }


    /**
     * Builds a two-column vertical grid. Recommendations load only when a topic id exists;
     * otherwise the header is hidden and the list stays empty.
     */
    private fun setupRecommended(context: Context) {

        val llm = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        rvCommend.layoutManager = llm
        rvCommend.addItemDecoration(SpacingDecor(16))
        adapter.currentTid = currentTid
        adapter.listener = recommendListener
        rvCommend.adapter = adapter

        if (currentTid.isNotEmpty()) {
            Log.e("", "article tid: $currentTid")
            loadRecommendData(context)
        } else {
            recommendHeader.visibility = View.GONE
        }

    }

    private fun setupShare(
        context: Context,
        response: TopicDetailResponse
    ) {

        shareArticle.setOnClickListener(LatestClickListener(response, context, this))

    }

    /**
     * Sizes are in scaled pixels, so they also follow the system font scale.
     */
    private fun updateTextSize(
        titleFS: Float,
        subFS: Float,
        defaultFS: Float
    ) {

        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFS)
        category.setTextSize(TypedValue.COMPLEX_UNIT_SP, subFS)
        author.setTextSize(TypedValue.COMPLEX_UNIT_SP, subFS)
        duration.setTextSize(TypedValue.COMPLEX_UNIT_SP, subFS)

        // toInt truncates any fractional size.
        webSettings.defaultFontSize = defaultFS.toInt()

    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun webviewSetup(context: Context) {
        // Configure the WebView
        webSettings = webView.settings
        // Needed for the embed scripts that setupContents injects.
        webView.settings.javaScriptEnabled = true
        webView.setBackgroundColor(context.resources.getColor(R.color.common_item_bg))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Runs before onCreateView, which parses json.
        arguments?.run {
            json = getString(ITEM_JSON) ?: ""
            currentTid = getString(ITEM_CURRENT_TID) ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.article_details_item, container, false)

        ButterKnife.bind(this, view)

        val context = view.context

        item = Gson()
            .fromJson(json, TopicDetailResponse::class.java)

        // Must be set before setupContents, which picks the body text colour from it.
        isDarkModeEnabled =
            SecureDataUtils.getDarkMode(context) == ThemeHelper.DARK_MODE

        val tid = item.field_article_topic?.tid
        val nid = item.nid
        // A null tid or nid appears as the text "null"; for example, url "a" with tid 3 and nid 7
        // gives "a?topicID=3&articleID=7".
        melsadexArticleUrl = "${item.url}?topicID=$tid&articleID=$nid"

        setupShare(context, item)
        // Must come before setupContents, since resetFontSize writes to webSettings.
        webviewSetup(context)

        setupContents(context, item)

        adsSetup()
        setupRecommended(context)

        setupFbShare(item)
        return view
    }


    /**
     * Logs the post id on success and the message on error; cancellation is ignored.
     */
    private val sharerListener = object : FacebookCallback<Sharer.Result> {
        override fun onSuccess(result: Sharer.Result) {
            Log.e("sharer", "Post action with id " + result?.postId)
        }

        override fun onCancel() {
        }

        override fun onError(error: FacebookException) {
            Log.e("sharer", "post action failed: " + error?.message)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any recommendation request still in flight.
        composite.dispose()
    }

    companion object {

        val ITEM_JSON = "ITEM_JSON"
        val ITEM_CURRENT_TID = "ITEM_CURRENT_TID"

        /**
         * Builds the fragment with its values in the arguments bundle, so they survive when the
         * system recreates the fragment.
         */
        @JvmStatic
        fun create(
            json: String,
            currentTid: String
        ): ArticleChild {

            val fragment = ArticleChild()

            val args = Bundle()
            args.putString(ITEM_JSON, json)
            args.putString(ITEM_CURRENT_TID, currentTid)
            fragment.arguments = args

            return fragment

        }

        private fun onRecommendError(
            fragment: ArticleChild,
            e: Throwable?
        ) {
            e?.printStackTrace()

            fragment.recommendHeader.visibility = View.GONE
        }

        private fun onRecommendLoaded(
            fragment: ArticleChild,
            list: ArrayList<TopicDetailResponse>
        ) {
            fragment.adapter.addData(list)
        }

        private fun onRecommendFailedWithoutChild(e: Throwable?) {
            e?.printStackTrace()
        }

        /**
         * An empty result hides the header; the list is still passed to the adapter.
         */
        private fun onRecommendListLoaded(
            fragment: ArticleChild,
            list: ArrayList<TopicDetailResponse>
        ) {

            if (list.isEmpty()) {
                fragment.recommendHeader.visibility = View.GONE
            }

            fragment.adapter.addData(list)

        }

        /**
         * Clears both publish flags and disables the Facebook share button.
         */
        private fun onFacebookAccessDeclined(
            fragment: ArticleChild,
            dialog: DialogInterface,
            which: Int
        ) {

            dialog.dismiss()

            fragment.shouldImplicitPublish = false
            fragment.pendingPublish = false

            fragment.fbshare.isEnabled = false

        }

        /**
         * Hands the article to the shared view model, which posts the story.
         */
        @JvmStatic
        fun onFbShareClick(
            fragment: ArticleChild,
            item: TopicDetailResponse,
            view: View
        ) {

            fragment.articleModel.onPostFbStory(item)

        }

        /**
         * Sends the article link as plain text through ACTION_SEND, so any app that accepts text
         * can receive it. The item JSON and the link prefix are logged first.
         */
        @JvmStatic
        fun onShareClick(
            item: TopicDetailResponse,
            context: Context,
            fragment: ArticleChild,
            view: View
        ) {

            Log.e("item", Gson().toJson(item, TopicDetailResponse::class.java))

            Log.e("dlprefix", "what is prefix? ${SecureDataUtils.getLinkPrefix(context)}")

            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, fragment.melsadexArticleUrl)
                putExtra(
                    Intent.EXTRA_SUBJECT,
                    "Share article link"
                )
                type = "text/plain"
            }

            context.startActivity(sendIntent, null)

        }

    }

}
