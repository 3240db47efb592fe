/*
 * Renders article detail pages in a RecyclerView, one ArticleItemHolder per TopicDetailResponse.
 * Each bind fills the header views, loads a rewritten HTML body into a WebView, requests a banner
 * ad, and starts an Rx request whose results fill a nested two-column recommended grid. The
 * adapter passes its currentTid and shared CompositeDisposable to every holder it creates, and all
 * network subscriptions are added to that composite. Sharing reads the URL stored on the holder by
 * its latest bind.
 */
package com.syleren.nst.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ArticleCallback
import app.listeners.ArticleClickListener
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.gson.Gson
import com.syleren.nst.R
import com.syleren.nst.core.Constants
import com.syleren.nst.core.Constants.FontSize
import com.syleren.nst.decors.SpacingDecor
import com.syleren.nst.models.TopicDetailResponse
import com.syleren.nst.net.FeedServices
import com.syleren.nst.utils.SecureDataUtils
import com.syleren.nst.utils.ThemeHelper
import com.syleren.nst.webviewhelper.SyncWebViewMelsadexAdView
import com.syleren.nst.webviewhelper.baseView.ObservableWebView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class ArticleAdapter : RecyclerView.Adapter<BaseViewHolder<*>>() {

    /**
     * Appended to by setDataSource and never cleared here, so getItemCount grows with each call.
     */
    private val data: MutableList<Any> = ArrayList()
    /**
     * Must be assigned before the first onCreateViewHolder, which reads it; reading it unset
     * throws UninitializedPropertyAccessException.
     */
    lateinit var composite :CompositeDisposable
    /**
     * Copied into each holder when it is created, so changing it later does not reach holders that
     * already exist.
     */
    var currentTid = ""


    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Every position gets the same view type and holder class, whatever the item is.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : BaseViewHolder<*> {
        return ArticleItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.article_details_item, parent,false ), currentTid, composite)
    }

    /**
     * Adds to the existing items rather than replacing them, then rebinds the whole list.
     */
    fun setDataSource(newList :List<Any>){
        data.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * Each item must be a TopicDetailResponse; any other object in the list makes the cast throw.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        // we will need to take any item from dataset source
        val item = data[position]
        if (holder is ArticleItemHolder) {
            holder.setIsRecyclable(true)
            holder.bind(item as TopicDetailResponse)
        }
    }


    /**
     * Holds its own copy of currentTid, which bind may fill from the article's topic when it
     * arrives empty.
     */
    class ArticleItemHolder(val view: View, var currentTid :String, var composite: CompositeDisposable) : BaseViewHolder<TopicDetailResponse>(view) {
        private var webHelperSync: SyncWebViewMelsadexAdView? = null
        private val context = view.context
        @BindView(R.id.articleImg) lateinit  var articleImg : ImageView
        @BindView(R.id.nestScroll) lateinit  var nestScroll: NestedScrollView
        @BindView(R.id.categoryTV) lateinit var category : TextView
        @BindView(R.id.titleTV) lateinit var title : TextView
        @BindView(R.id.authorTV) lateinit var author : TextView
        @BindView(R.id.durationTV) lateinit var duration : TextView
        @BindView(R.id.wbview) lateinit var webView: ObservableWebView
        @BindView(R.id.adView_DFP) lateinit var adView: AdView
        @BindView(R.id.tv_recommend_header) lateinit var recommendHeader : TextView
        @BindView(R.id.rv_recommended) lateinit var rvCommend: RecyclerView

        @BindView(R.id.sharebtn) lateinit var shareArticle : ImageView
        /**
         * Written on each bind and read by onShareClicked, so a share sends the URL of the last
         * bound article.
         */
        private var melsadexArticleUrl = ""

        init {
            ButterKnife.bind(this, view)
        }



        /**
         * Must run before resetFontSize, because it assigns the lateinit webSettings that
         * updateTextSize writes to.
         */
        @SuppressLint("SetJavaScriptEnabled")
        private fun webviewSetup(ctx :Context) {
            webSettings = webView.settings
            webSettings.javaScriptEnabled = true
            webView.setBackgroundColor(ctx.resources.getColor(R.color.common_item_bg))
         }




        /**
         * Calls the helper's injectJS after the page has finished loading and before the base
         * class handling.
         */
        inner class MelsadexWebViewClient(private val websync: SyncWebViewMelsadexAdView) : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                websync.injectJS()
                super.onPageFinished(view, url)
            }
        }


        /**
         * Runs on every bind, so the layout manager and adapter are set again each time the holder
         * is reused.
         */
        private fun setupRecommended(ctx :Context){
            rvCommend.layoutManager = GridLayoutManager(ctx,2,GridLayoutManager.VERTICAL,false)
            // Checking the count keeps a reused holder from stacking another 16-unit spacing
            // decoration on each bind.
            if (rvCommend.itemDecorationCount == 0) rvCommend.addItemDecoration(SpacingDecor(16))
            adapter.currentTid = currentTid
            rvCommend.adapter = adapter
            rvCommend.setHasFixedSize(true)
            // With no topic id nothing is requested and the recommended header is hidden.
            if(currentTid.isEmpty()){
                recommendHeader.visibility = View.GONE
            }else (loadRecommended(ctx))
        }

        /**
         * A non-empty tid goes to topicDetailCollection with callback tag 0; otherwise topicDetail
         * is used with tag 1. Both pass the arguments 0 and 6.
         */
        private fun loadRecommended(ctx :Context){
            if(currentTid != "" && currentTid != ""){

                // The work runs on the io scheduler and the result arrives on the main thread, so
                // the callback may touch views. Errors are only printed, and the disposable goes
                // into the shared composite.
                composite.add(FeedServices.create(ctx).topicDetailCollection(currentTid, 0, 6)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ArticleCallback(this, 0), { e -> e?.printStackTrace() }))

            }else{

            composite.add(FeedServices.create(ctx).topicDetail(currentTid, 0, 6)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ArticleCallback(this, 1), { e -> e?.printStackTrace() }))
            }
        }

        private val adapter = RecomPageAdapter()



        /**
         * The pattern uses the device locale, so month names follow the user's language.
         */
        private val dateFormatter = SimpleDateFormat("dd MMM yy HH:mm", Locale.getDefault())
        private val shareformatter = SimpleDateFormat("yyyy/MM", Locale.ENGLISH)
        private fun convertDateToStringTime(date : Long) :String{
            val convertToSimpleTime = Date(date)
            return dateFormatter.format(convertToSimpleTime)
        }

        private lateinit var webSettings : WebSettings
        /**
         * bind always passes FONT_DEFAULT.value, so there the first branch applies and the base
         * title and subtitle sizes are used unchanged.
         */
        private fun resetFontSize(prefFS: String){

            val defaultSize : String= FontSize.FONT_DEFAULT.value
            if(prefFS.equals(defaultSize)){
                updateTextSize(Constants.FS_ARTICLE_DETAIL_TITLE, Constants.FS_ARTICLE_DETAIL_SUBTITLE,prefFS.toFloat())
            }else{
                // The offset from the default is added to both base sizes. If the default were
                // "16" and the preference "18", scale would be 2 and each size would grow by 2sp.
                val scale = prefFS.toInt() -  defaultSize.toInt()
                updateTextSize(Constants.FS_ARTICLE_DETAIL_TITLE + scale, Constants.FS_ARTICLE_DETAIL_SUBTITLE + scale,prefFS.toFloat())
            }
        }

        /**
         * Header texts are set in sp. The WebView's default font size takes the raw preference
         * value.
         */
        private fun updateTextSize(title_size: Float, pOther_size: Float,size: Float){
            title.setTextSize( TypedValue.COMPLEX_UNIT_SP ,  title_size)
            category.setTextSize(TypedValue.COMPLEX_UNIT_SP, pOther_size)
            author.setTextSize(TypedValue.COMPLEX_UNIT_SP, pOther_size)
            duration.setTextSize(TypedValue.COMPLEX_UNIT_SP, pOther_size)
            webSettings.defaultFontSize = size.toInt()
        }


        /**
         * The order matters: webviewSetup must come before resetFontSize, and currentTid must be
         * filled before setupRecommended reads it.
         */
        override fun bind(item: TopicDetailResponse) {
            val textSize = FontSize.FONT_DEFAULT.value
            val isDarkMode = SecureDataUtils.getDarkMode(context) == ThemeHelper.DARK_MODE
            val articleTid = item.field_article_topic?.tid
            val melsadexArticleId = item.nid
            // The topic and article ids are added as query parameters, and the result is kept for
            // sharing.
            var  melsadexArticleUrl = item.url + "?topicID="+ articleTid+ "&articleID="+ melsadexArticleId
            if (melsadexArticleUrl== null){melsadexArticleUrl ="" }
            this.melsadexArticleUrl= melsadexArticleUrl
            Log.e("melsadexUrl","url : "+melsadexArticleUrl)


            webviewSetup(context)
            resetFontSize(textSize)


            //get current tid to load recommend article if current tid provided from previous screen is empty
            if(currentTid.isEmpty()){
                // This only applies when the adapter supplied an empty tid. Once set, it stays for
                // later binds of this holder.
                if(articleTid != null){ currentTid=articleTid }
            }
            Log.e("ArticleTid","current tid :"+currentTid)

            val imgUrl = item.field_image_listing_featured

            // When there is no image URL, Glide is not called, so the ImageView keeps whatever it
            // last showed.
            if(imgUrl != null && imgUrl.isNotEmpty()){
                Glide.with(context)
                    .load(imgUrl)
                    .into(articleImg)
            }

            title.text = item.title
            category.text = item.field_article_topic?.name

            val created = item.created
            var displayText = ""
            // created holds seconds, and Date needs milliseconds. For example, "1600000000"
            // becomes 1600000000000 before formatting.
            if(created != null && created.isNotEmpty()){  displayText =  convertDateToStringTime(created.toLong() * 1000) }
            duration.text = displayText

            val fieldAuthor = item.field_article_author
            var authorName = ""
            if(fieldAuthor != null){
                authorName += fieldAuthor.name
            }
            author.text = authorName


            // In light mode the injected style forces black body text. In dark mode no colour
            // value is written.
            val textColor = if(isDarkMode) "" else "#000"

            val bodyContent = item.body
            var htmlData : String = if(bodyContent != null && bodyContent.isNotEmpty()){ item.body!! }else{""}
            Log.e("html", htmlData)

            // Two external embed scripts and a style are put before the body. The style caps
            // images at the page width and keeps their aspect ratio.
            htmlData = "<script type=\"text/javascript\" src=\"https://platform.twitter.com/widgets.js\" charset=\"utf-8\"></script>"+
                    "<script async defer src=\"https://platform.instagram.com/en_US/embeds.js\"></script>" +
                    "<style>body{color: $textColor;} img{display: inline;height: auto;max-width: 100%;}</style>" + htmlData

            if (htmlData.contains("")){
                htmlData = htmlData.replace("", "")
            }

            if (htmlData.contains("")){
                htmlData = htmlData.replace("", "")
            }

            // The fixed width and height are removed from these exact iframe openings, so the
            // frame no longer uses those dimensions.
            if (htmlData.contains("<iframe width=\"560\" height=\"315\"")){
                htmlData = htmlData.replace("<iframe width=\"560\" height=\"315\"", "<iframe ")
            }

            if (htmlData.contains("<iframe width=\"100%\" height=\"315\"")){
                htmlData = htmlData.replace("<iframe width=\"100%\" height=\"315\"", "<iframe ")
            }

            if (htmlData.contains("<iframe width=\"100%\" height=\"444\"")){
                htmlData = htmlData.replace("<iframe width=\"100%\" height=\"444\"", "<iframe ")
            }

            // Removing the lazyload class and renaming data-src to src lets images load without a
            // lazy-loading script.
            if (htmlData.contains("<img class=\"img-responsive img-fluid lazyload\" typeof=\"foaf:Image\" data-src")){
                htmlData = htmlData.replace("<img class=\"img-responsive img-fluid lazyload\" typeof=\"foaf:Image\" data-src", "<img class=\"img-responsive img-fluid\" typeof=\"foaf:Image\" src")
            }

            // A null base URL means the page has no origin for relative links; only the absolute
            // script URLs above will resolve.
            webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null)

            val adRequest = AdRequest.Builder().build()
            // A failed load hides the banner so it leaves no empty space.
            adView.adListener = object : AdListener() {
                override fun onAdFailedToLoad(p0: LoadAdError) {
                    super.onAdFailedToLoad(p0)
                    adView.visibility = View.GONE
                }

            }
            // The banner is made visible again before each load, because a failure on an earlier
            // bind of this reused holder may have hidden it.
            adView.visibility = View.VISIBLE
            adView.loadAd(adRequest)

            // This uses the currentTid settled above, so recommendations follow the article's own
            // topic when none was passed in.
            setupRecommended(context)
            setupEventListener(item)

        }


        /*****
         *
         * these are the Functions and variables to handle the share function
         *  currently implementing the share function of the icon
         *
         */


        private fun setupEventListener(resp : TopicDetailResponse ) {

            Log.e("Sharebutton", "share button pressed~!!")
            // The listener is replaced on each bind, so the click always refers to the item bound
            // most recently.
            shareArticle.setOnClickListener(ArticleClickListener(resp, this))
        }

        /**
         * The static members let code outside the holder reach its share logic and its recommended
         * adapter.
         */
        companion object {
            @JvmStatic
            fun onShareClicked(resp: TopicDetailResponse, holder: ArticleItemHolder, view: View) {
                // The holder's view context is used to start the chooser-less ACTION_SEND
                // activity.
                val context = holder.context
                Log.e("item", Gson().toJson(resp, TopicDetailResponse::class.java))

                val imgUrl = resp.field_image_listing_featured

                Log.e("dlprefix", "what is prefix? "+ SecureDataUtils.getLinkPrefix(context))
                val sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.type = "text/plain"
                sendIntent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    "Share article link"
                )
                sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    holder.melsadexArticleUrl
                )
                // The null argument passes no launch options bundle.
                context.startActivity(sendIntent, null)
            }

            /**
             * Adds the received list to the nested recommended adapter. addRecommendedItems below
             * does the same.
             */
            @JvmStatic
            fun addRecommendedData(holder: ArticleItemHolder, data: ArrayList<TopicDetailResponse>) {
                holder.adapter.addData(data)
            }

            @JvmStatic
            fun addRecommendedItems(holder: ArticleItemHolder, data: ArrayList<TopicDetailResponse>) {
                holder.adapter.addData(data)
            }
        }


    }
}
