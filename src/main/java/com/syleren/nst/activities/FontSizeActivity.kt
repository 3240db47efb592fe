/*
 * Lets the user choose one of four text sizes, previews the choice on a sample text and saves it
 * through SecureDataUtils. The seek bar, the small and big buttons and the tick-mark row all read
 * and write the one saved font size value, and each bar position equals a Constants.FontSize
 * ordinal. The two buttons step the saved value, then call setupSeekBarProgress, which moves the
 * bar to match it. The bar's listener saves and applies whatever position it reaches, whether the
 * user dragged it or code set it, and then repaints the tick marks.
 */
package com.syleren.nst.activities

import android.os.Bundle
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import butterknife.BindView
import butterknife.ButterKnife

import com.syleren.nst.R
import com.syleren.nst.core.BaseActivity
import com.syleren.nst.core.Constants
import com.syleren.nst.utils.SecureDataUtils

class FontSizeActivity : BaseActivity() {


    @BindView(R.id.aSmallIV)
    lateinit var aSmallIV: ImageView

    @BindView(R.id.aSmallView)
    lateinit var aSmallView: RelativeLayout

    @BindView(R.id.aBigIV)
    lateinit var aBigIV: ImageView

    @BindView(R.id.aBigView)
    lateinit var aBigView: RelativeLayout

    @BindView(R.id.nextTVBtn)
    lateinit var nextTVBtn: TextView

    /**
     * The four tick marks fill from the left. Each one up to the saved size's position is red, and
     * the rest are white.
     */
    @BindView(R.id.tickmark1IV)
    lateinit var tickmark1IV: ImageView

    @BindView(R.id.tickmark2IV)
    lateinit var tickmark2IV: ImageView

    @BindView(R.id.tickmark3IV)
    lateinit var tickmark3IV: ImageView

    @BindView(R.id.tickmark4IV)
    lateinit var tickmark4IV: ImageView

    /**
     * Bar positions are used directly as Constants.FontSize ordinals, so its range must match the
     * enum's four entries.
     */
    @BindView(R.id.fontSizeSB)
    lateinit var fontSizeSB: SeekBar

    @BindView(R.id.headerTV)
    lateinit var headerTV: TextView

    @BindView(R.id.titleView)
    lateinit var titleView: LinearLayout

    @BindView(R.id.sizingView)
    lateinit var sizingView: LinearLayout

    @BindView(R.id.sizeView)
    lateinit var sizeView: RelativeLayout

    @BindView(R.id.tickmarkView)
    lateinit var tickmarkView: LinearLayout

    @BindView(R.id.sampleTextView)
    lateinit var sampleTextView: RelativeLayout

    @BindView(R.id.titleTV)
    lateinit var titleTV: TextView

    @BindView(R.id.subtitleTV)
    lateinit var subtitleTV: TextView

    @BindView(R.id.sizeTitleTV)
    lateinit var sizeTitleTV: TextView

    @BindView(R.id.sampleTextTV)
    lateinit var sampleTextTV: TextView

    @BindView(R.id.sampleTextNSV)
    lateinit var sampleTextNSV: NestedScrollView


    /**
     * initSeekBar must run before setupSeekBarProgress. Otherwise the listener would not be
     * attached when the saved size first moves the bar, and that move would not restyle the sample
     * text.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_font_size)
        ButterKnife.bind(this, window.decorView)

        // Sends an analytics event tagged with this screen's name once per creation, not on every
        // resume.
        val eventlotame =resources.getString(R.string.eventLotame)
        val activityName =resources.getString(R.string.fontSizeActivity)
        sendLotame(eventlotame,activityName)

        initSeekBar()

        setupSeekBarProgress()
        setEventListeners()

    }

    /**
     * Reports the screen on every resume, so returning to this screen from elsewhere is counted
     * again.
     */
    override fun onResume() {
        super.onResume()


            sendCurrentScreen(Constants.SCREEN_FONT_SIZE, FontSizeActivity::class.java.simpleName)

    }

    /**
     * Steps the saved size up one level, and the chain of checks decides which level comes next.
     * For example, a saved FONT_DEFAULT value becomes FONT_LARGE. A saved FONT_LARGEST value, a
     * null or any unrecognised value matches no branch, so nothing is saved.
     */
    private fun increaseTextSizeClick() {
        var getFontSize =SecureDataUtils.retrieveFontSize(this)
        if(getFontSize != null){
            // check for small font
            if (getFontSize== Constants.FontSize.FONT_SMALL.value) {
                SecureDataUtils.saveFontSize(this, Constants.FontSize.FONT_DEFAULT.value);
                sizeTitleTV.setText(Constants.FontSize.FONT_DEFAULT.title);
                sampleTextTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constants.FontSize.FONT_DEFAULT.value.toFloat());
            } else if (getFontSize.equals(Constants.FontSize.FONT_DEFAULT.value)) {
                SecureDataUtils.saveFontSize(this, Constants.FontSize.FONT_LARGE.value);
                sizeTitleTV.setText(Constants.FontSize.FONT_LARGE.title);
                sampleTextTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constants.FontSize.FONT_LARGE.value.toFloat());
            } else if (getFontSize.equals(Constants.FontSize.FONT_LARGE.value)) {
                SecureDataUtils.saveFontSize(this, Constants.FontSize.FONT_LARGEST.value);
                sizeTitleTV.setText(Constants.FontSize.FONT_LARGEST.title);
                sampleTextTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constants.FontSize.FONT_LARGEST.value.toFloat());
            }
        }

        // Runs even when nothing changed, so the bar, title and tick marks are re-synced to
        // whatever is stored.
        setupSeekBarProgress()
    }

    /**
     * Mirror of increaseTextSizeClick. It steps down one level, and at FONT_SMALL, on null or on
     * an unrecognised value it saves nothing.
     */
    private fun reduceTextSizeClick() {

        var getFontSize =SecureDataUtils.retrieveFontSize(this)
        if(getFontSize != null){
            if (getFontSize.equals(Constants.FontSize.FONT_LARGEST.value)) {
                SecureDataUtils.saveFontSize(this, Constants.FontSize.FONT_LARGE.value);
                sizeTitleTV.setText(Constants.FontSize.FONT_LARGE.title);
                sampleTextTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constants.FontSize.FONT_LARGE.value.toFloat());
            } else if (getFontSize.equals(Constants.FontSize.FONT_LARGE.value)) {
                SecureDataUtils.saveFontSize(this, Constants.FontSize.FONT_DEFAULT.value);
                sizeTitleTV.setText(Constants.FontSize.FONT_DEFAULT.title);
                sampleTextTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constants.FontSize.FONT_DEFAULT.value.toFloat());
            } else if (getFontSize.equals(Constants.FontSize.FONT_DEFAULT.value)) {
                SecureDataUtils.saveFontSize(this, Constants.FontSize.FONT_SMALL.value);
                sizeTitleTV.setText(Constants.FontSize.FONT_SMALL.title);
                sampleTextTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constants.FontSize.FONT_SMALL.value.toFloat());
            }
        }

        // Moving the bar here also fires onProgressChanged, which saves the same value again. That
        // is harmless because the value is unchanged.
        setupSeekBarProgress()
    }

    /**
     * The listener is the single place where a bar position turns into a saved size, a title and a
     * sample text size.
     */
    private fun initSeekBar() {

        fontSizeSB.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Fires for user drags and for programmatic progress changes alike, because the
            // from-user flag b is ignored.
            override fun onProgressChanged(seekBar: SeekBar?, i: Int, b: Boolean) {



                // Matches the position against each enum ordinal in turn. A position that matches
                // none saves nothing, but the tick marks are still repainted below.
                if (i == Constants.FontSize.FONT_SMALL.ordinal) {
                    SecureDataUtils.saveFontSize(this@FontSizeActivity, Constants.FontSize.FONT_SMALL.value)
                    sizeTitleTV.text = Constants.FontSize.FONT_SMALL.title
                    sampleTextTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constants.FontSize.FONT_SMALL.value.toFloat())
                } else if (i == Constants.FontSize.FONT_DEFAULT.ordinal) {
                    SecureDataUtils.saveFontSize(this@FontSizeActivity, Constants.FontSize.FONT_DEFAULT.value)
                    sizeTitleTV.text = Constants.FontSize.FONT_DEFAULT.title
                    sampleTextTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constants.FontSize.FONT_DEFAULT.value.toFloat())
                } else if (i == Constants.FontSize.FONT_LARGE.ordinal) {
                    SecureDataUtils.saveFontSize(this@FontSizeActivity, Constants.FontSize.FONT_LARGE.value)
                    sizeTitleTV.text = Constants.FontSize.FONT_LARGE.title
                    sampleTextTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constants.FontSize.FONT_LARGE.value.toFloat())
                } else if (i == Constants.FontSize.FONT_LARGEST.ordinal) {
                    SecureDataUtils.saveFontSize(this@FontSizeActivity, Constants.FontSize.FONT_LARGEST.value)
                    sizeTitleTV.text = Constants.FontSize.FONT_LARGEST.title
                    sampleTextTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constants.FontSize.FONT_LARGEST.value.toFloat())
                }
                // Reads back the value just saved, so the tick marks follow storage rather than
                // the raw bar position.
                changeTickMarkColor()

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        });

    }


    /**
     * Brings the bar and title in line with the stored size. When nothing has been stored yet, it
     * first saves FONT_DEFAULT, so later steps and tick marks have a value to compare.
     */
    private fun setupSeekBarProgress() {
        val getFontSize =SecureDataUtils.retrieveFontSize(this)
        if(getFontSize == null){
            SecureDataUtils.saveFontSize(this, Constants.FontSize.FONT_DEFAULT.value);
            sizeTitleTV.setText(Constants.FontSize.FONT_DEFAULT.title);
            fontSizeSB.progress = Constants.FontSize.FONT_DEFAULT.ordinal
        }
        else{

            // Starts at FONT_DEFAULT's position, so a stored value that matches none of the four
            // sizes puts the bar at the default position without overwriting storage.
            var progress =Constants.FontSize.FONT_DEFAULT.ordinal
            if(getFontSize.equals(Constants.FontSize.FONT_SMALL.value)){
                sizeTitleTV.setText(Constants.FontSize.FONT_SMALL.title);
                progress =  Constants.FontSize.FONT_SMALL.ordinal
            }
            else if(getFontSize.equals(Constants.FontSize.FONT_DEFAULT.value)){
                sizeTitleTV.setText(Constants.FontSize.FONT_DEFAULT.title);
                progress =  Constants.FontSize.FONT_DEFAULT.ordinal
            }
            else if(getFontSize.equals(Constants.FontSize.FONT_LARGE.value)){
                sizeTitleTV.setText(Constants.FontSize.FONT_LARGE.title);
                progress =  Constants.FontSize.FONT_LARGE.ordinal
            }
            else if(getFontSize.equals(Constants.FontSize.FONT_LARGEST.value)){
                sizeTitleTV.setText(Constants.FontSize.FONT_LARGEST.title);
                progress =  Constants.FontSize.FONT_LARGEST.ordinal
            }else{
                // The title shows default here, but the unknown stored value is left in place, so
                // changeTickMarkColor below matches no branch and leaves the tick images as they
                // were.
                sizeTitleTV.setText(Constants.FontSize.FONT_DEFAULT.title);
            }
            // If this differs from the current position, the listener saves the matching size and
            // restyles the sample text before the line below runs.
            fontSizeSB.progress = progress
            // Setting the bar to its current position fires no progress change, so the sample
            // text gets the size here too.
            sampleTextTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constants.FontSize.values()[progress].value.toFloat())
        }
        changeTickMarkColor()
    }

    /**
     * Paints the tick marks like a filled gauge. FONT_SMALL lights one mark, FONT_DEFAULT two,
     * FONT_LARGE three and FONT_LARGEST all four.
     */
    private fun changeTickMarkColor() {
        val getFontSize = SecureDataUtils.retrieveFontSize(this)
        // With no stored value or an unrecognised one, every image is left unchanged.
        if(getFontSize != null) {
            if (getFontSize.equals(Constants.FontSize.FONT_SMALL.value)) {
                tickmark1IV.setImageResource(R.mipmap.ellipse_red)
                tickmark2IV.setImageResource(R.mipmap.ellipse_white)
                tickmark3IV.setImageResource(R.mipmap.ellipse_white)
                tickmark4IV.setImageResource(R.mipmap.ellipse_white)
            } else if (getFontSize.equals(Constants.FontSize.FONT_DEFAULT.value)) {
                tickmark1IV.setImageResource(R.mipmap.ellipse_red)
                tickmark2IV.setImageResource(R.mipmap.ellipse_red)
                tickmark3IV.setImageResource(R.mipmap.ellipse_white)
                tickmark4IV.setImageResource(R.mipmap.ellipse_white)
            }
            else if (getFontSize.equals(Constants.FontSize.FONT_LARGE.value)) {
                tickmark1IV.setImageResource(R.mipmap.ellipse_red)
                tickmark2IV.setImageResource(R.mipmap.ellipse_red)
                tickmark3IV.setImageResource(R.mipmap.ellipse_red)
                tickmark4IV.setImageResource(R.mipmap.ellipse_white)
            }
            else if (getFontSize.equals(Constants.FontSize.FONT_LARGEST.value)) {
                tickmark1IV.setImageResource(R.mipmap.ellipse_red)
                tickmark2IV.setImageResource(R.mipmap.ellipse_red)
                tickmark3IV.setImageResource(R.mipmap.ellipse_red)
                tickmark4IV.setImageResource(R.mipmap.ellipse_red)
            }
        }
    }

    /**
     * Both size buttons go through the step methods, which end in setupSeekBarProgress. The bar
     * listener then saves and applies the new size, so the buttons and the bar share one path.
     */
    private fun setEventListeners() {
        aSmallView.setOnClickListener {

            reduceTextSizeClick()
        }

        aBigView.setOnClickListener {

            increaseTextSizeClick()
        }

        // Only closes the screen. The size was already saved each time it changed, so there is
        // nothing left to store here.
        nextTVBtn.setOnClickListener {

            finish()
        }
    }

}
