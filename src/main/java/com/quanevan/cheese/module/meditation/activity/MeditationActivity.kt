/*
 * Plays one meditation audio item and shows the meditation catalogue as tabbed fragments. The item
 * comes from the intent extra, or, when there is none, from the recommended item the presenter
 * delivers to loadPlayData. The status field onPlayStatus moves between PLAY_PRE, PLAY_START and
 * PLAY_PAUSE. That status decides the play button's selected state, whether the animated
 * background shows, and which MeditationManager call (play, pause or resume) runs. The activity
 * listens to the shared manager for progress and timer-finished callbacks, and to the progress
 * view for time selection. Posted events can switch the item, pause or resume playback, or close
 * the screen.
 */
package com.quanevan.cheese.module.meditation.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import butterknife.OnClick

import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.flyco.tablayout.SlidingTabLayout
import com.quanevan.cheese.R
import com.quanevan.cheese.base.FragmentTabAdapter
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.event.Event
import com.quanevan.cheese.event.EventPoster
import com.quanevan.cheese.module.meditation.MeditationManager
import com.quanevan.cheese.module.meditation.contact.MeditationContract
import com.quanevan.cheese.module.meditation.bean.MeditationBase
import com.quanevan.cheese.module.meditation.bean.MeditationItem
import com.quanevan.cheese.module.meditation.fragment.MeditationFragment
import com.quanevan.cheese.module.meditation.presenter.MeditationPresenter
import com.quanevan.cheese.module.meditation.view.MeditationProView
import com.quanevan.cheese.utils.ApplicationHolder
import com.quanevan.cheese.utils.SystemBarUtils
import com.quanevan.cheese.view.PFMTextView
import com.quanevan.cheese.view.TitleToolBar
import com.quanevan.cheese.view.tui.TUIImageView
import com.quanevan.cheese.widget.image.ImageLoader

@SuppressLint("NonConstantResourceId", "SetTextI18n")
class MeditationActivity : MVPActivity<MeditationPresenter>(),
    MeditationManager.PlaybackListener, MeditationContract.View,
    MeditationProView.OnTimeSelectListener {
    /**
     * Shared singleton set in onContentViewSet; it must be assigned before the presenter's
     * loadPlayData callback uses it.
     */
    private lateinit var meditationManager: MeditationManager
    /**
     * Null until an item is loaded; onClick ignores taps while it is null, and loadBaseData
     * replaces it whenever an item is shown.
     */
    private var selectAudio: MeditationItem? = null
    /**
     * Last duration chosen in onTimeSelected, kept so playStart can send it again after the timer
     * has finished.
     */
    private var playTime = 0
    /**
     * Set by onFinished and cleared by the next playStart, so the saved duration is resent only
     * once.
     */
    private var timeOut = false

    /** play status   */
    private var onPlayStatus = 0

    override fun layoutId(): Int = R.layout.activity_meditation

    override fun onContentViewSet(savedInstanceState: Bundle?) {
        SystemBarUtils.setLightStatusBar(this, true)
        // A launch without the extra yields null, and the recommended item from loadPlayData is
        // then used instead.
        selectAudio = intent.getParcelableExtra(EXTRA_NAME)
        meditationManager = MeditationManager.getInstance()
        meditationManager.setListener(this)
        // An item from the intent starts in PLAY_START rather than PLAY_PRE, so the first tap
        // pauses it instead of calling play.
        selectAudio?.let {
            meditationManager.init(context, it)
            loadBaseData(it)
            onPlayStatus = PLAY_START
            findViewById<TUIImageView>(R.id.img_play_status).isSelected = true
            findViewById<ImageView>(R.id.img_anim).visibility = View.VISIBLE
            findViewById<MeditationProView>(R.id.view_pro_view).setSelectData(
                meditationManager.playTime,
            )
        }
        findViewById<MeditationProView>(R.id.view_pro_view).setMeditationProOnClickListener(this)
        // The result arrives in loadPlayData, which builds the tabs and may load the recommended
        // item.
        presenter.getPlayData()
        findViewById<TitleToolBar>(R.id.title_bar).setNavigationOnClickListener {
            // A float-show event carrying the item is posted only while it is playing, before the
            // normal back handling closes the screen.
            if (selectAudio != null) {
                if (onPlayStatus == PLAY_START) {
                    EventPoster.postWithBody("meditation_float_show", selectAudio)
                }
            }
            super.onBackPressed()
        }
        // The frame animation is started once here; later code only shows or hides img_anim and
        // never stops the animation.
        val animDrawable = AppCompatResources.getDrawable(
            ApplicationHolder.getApplication(),
            R.drawable.anim_mx_btn_bg,
        )
        findViewById<ImageView>(R.id.img_anim).setImageDrawable(animDrawable)
        (animDrawable as AnimationDrawable?)!!.start()
    }

    @OnClick(*intArrayOf(R.id.img_play_status))
    fun onClick() {
        if (selectAudio == null) {
            return
        }
        // PLAY_PRE calls play for a first start, while the other two states toggle between pause
        // and resume.
        when (onPlayStatus) {
            PLAY_PRE -> {
                onPlayStatus = PLAY_START
                meditationManager.play()
                findViewById<TUIImageView>(R.id.img_play_status).isSelected = true
                findViewById<ImageView>(R.id.img_anim).visibility = View.VISIBLE
            }
            PLAY_START -> playPause()
            PLAY_PAUSE -> playStart()
        }
    }

    /**
     * pause playback
     */
    private fun playPause() {
        onPlayStatus = PLAY_PAUSE
        findViewById<TUIImageView>(R.id.img_play_status).isSelected = false
        meditationManager.pause()
        findViewById<ImageView>(R.id.img_anim).visibility = View.INVISIBLE
    }

    /**
     * resume playback
     */
    private fun playStart() {
        onPlayStatus = PLAY_START
        meditationManager.resume()
        findViewById<TUIImageView>(R.id.img_play_status).isSelected = true
        findViewById<ImageView>(R.id.img_anim).visibility = View.VISIBLE
        // After onFinished, resuming also sends playTime to the manager again. For example, if 10
        // was picked and the timer ran out, a tap resumes and calls setPlayTime(10). If no time
        // was ever picked, 0 is sent.
        if (timeOut) {
            timeOut = false
            onPlayStatus = PLAY_START
            meditationManager.resume()
            meditationManager.setPlayTime(playTime)
            findViewById<TUIImageView>(R.id.img_play_status).isSelected = true
            findViewById<ImageView>(R.id.img_anim).visibility = View.VISIBLE
        }
    }

    override fun loadPlayData(
        dataList: List<MeditationBase>,
        recommendData: MeditationItem?,
    ) {
        val tabTitles = ArrayList<String>()
        val fragmentList = ArrayList<Fragment>()
        // Adds one tab title and one fragment per MeditationBase, in list order. The cast requires
        // subjects to be a java.util.ArrayList at runtime; otherwise it throws ClassCastException.
        for (meditationBase in dataList) {
            tabTitles.add(meditationBase.indexPosition.showName)
            fragmentList.add(MeditationFragment.getInstance(meditationBase.subjects as java.util.ArrayList<MeditationItem>))
        }
        findViewById<ViewPager>(R.id.viewpager).adapter = FragmentTabAdapter(
            supportFragmentManager,
            tabTitles,
            fragmentList,
        )
        // Keeps two pages on each side of the current tab alive.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = 2
        findViewById<SlidingTabLayout>(R.id.tab_layout).setViewPager(findViewById<ViewPager>(R.id.viewpager))
        // The recommended item is used only without an intent item; PLAY_PRE makes the first tap
        // call play rather than resume.
        if (selectAudio == null) {
            meditationManager.init(context, recommendData)
            onPlayStatus = PLAY_PRE
            findViewById<ImageView>(R.id.img_anim).visibility = View.INVISIBLE
            loadBaseData(recommendData)
        }
        findViewById<ImageView>(R.id.img_bg).visibility = View.GONE
    }

    /**
     * A null item changes nothing, so selectAudio stays null and taps on the play button are still
     * ignored.
     */
    private fun loadBaseData(data: MeditationItem?) {
        if (data != null) {
            selectAudio = data
            ImageLoader.with(this)
                .load(data.imgBackgroundUrl)
                .priority(Priority.IMMEDIATE)
                .apply(RequestOptions().transform(CenterCrop()))
                .transition(DrawableTransitionOptions().crossFade(1000))
                .placeholder(context.resources.getDrawable(R.drawable.view_defalut_bg_color))
                .error(context.resources.getDrawable(R.drawable.view_defalut_bg_color))
                .into(findViewById<TUIImageView>(R.id.img_audio_bg))
            // The name is shown inside curly quotes, e.g. “Breathe”.
            findViewById<PFMTextView>(R.id.tv_name).text =
                "\u201c" + data.name.toString() + "\u201d"
        }
    }

    /**
     * Picking a time also starts playback from the paused or not-started state; while playing,
     * only the duration changes.
     */
    override fun onTimeSelected(time: Int) {
        if (onPlayStatus == PLAY_PAUSE) {
            onPlayStatus = PLAY_START
            findViewById<ImageView>(R.id.img_anim).visibility = View.VISIBLE
            findViewById<TUIImageView>(R.id.img_play_status).isSelected = true
            meditationManager.resume()
        } else if (onPlayStatus == PLAY_PRE) {
            onPlayStatus = PLAY_START
            findViewById<ImageView>(R.id.img_anim).visibility = View.VISIBLE
            findViewById<TUIImageView>(R.id.img_play_status).isSelected = true
            meditationManager.play()
        }
        this.playTime = time
        meditationManager.setPlayTime(time)
    }

    override fun onProgress(progress: Int) {
        findViewById<MeditationProView>(R.id.view_pro_view).setProgressBar(progress)
    }

    /**
     * Called when the timer runs out; it stops playback and sets timeOut so the next resume sends
     * playTime again.
     */
    override fun onFinished() {
        meditationManager.cancelTimer()
        meditationManager.pause()
        findViewById<TUIImageView>(R.id.img_play_status).isSelected = false
        onPlayStatus = PLAY_PAUSE
        findViewById<ImageView>(R.id.img_anim).visibility = View.INVISIBLE
        timeOut = true
    }

    /**
     * Each tag is checked on its own, and the "meditation_extra" body must be a MeditationItem or
     * the cast throws.
     */
    override fun onEventReceived(event: Event<*>) {
        if (event.tag == "meditation_extra") {
            onPlayStatus = PLAY_START
            findViewById<ImageView>(R.id.img_anim).visibility = View.VISIBLE
            findViewById<TUIImageView>(R.id.img_play_status).isSelected = true
            val meditationItem = event.body as MeditationItem
            meditationManager.playItem(meditationItem)
            loadBaseData(meditationItem)
        }
        if (event.tag == "meditation_finish") {
            finish()
        }
        if (event.tag == "meditation_play_pause") {
            playPause()
        }
        if (event.tag == "meditation_play_start") {
            playStart()
        }
    }

    /**
     * The manager is released and "meditation_finish" is posted only when not playing; while
     * playing, the manager keeps running.
     */
    override fun onDestroy() {
        if (onPlayStatus == PLAY_PRE || onPlayStatus == PLAY_PAUSE) {
            meditationManager.release()
            EventPoster.post("meditation_finish")
        }
        super.onDestroy()
    }

    /**
     * Launch extra key and the three values of onPlayStatus.
     */
    companion object {
        private const val EXTRA_NAME = "extra_name"

        /** before play   */
        private const val PLAY_PRE = 1

        /** play start   */
        private const val PLAY_START = 2

        /** pause playback   */
        private const val PLAY_PAUSE = 3

        /**
         * Opens the screen with the given item as a Parcelable extra and plays a slide-from-right
         * transition.
         */
        @JvmStatic
        fun startSelf(activity: Activity, selectAudio: MeditationItem) {
            activity.startActivity(
                Intent(activity, MeditationActivity().javaClass).putExtra(
                    EXTRA_NAME,
                    selectAudio,
                ),
            )
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }
}
