/*
 * Drives an audio course player screen. extraShowData stores the chosen course, gives its package
 * id and free flag to the presenter, shows its title, cover and length, and asks the presenter to
 * prepare playback. The presenter answers through the View callbacks: onPrepareOver and
 * onSwitchRecord end in onLoadRecordDetail, and onPlayStatusChange moves the seek bar and the play
 * button. Seek, previous, next, pause and resume go straight to the presenter's player. Each pause
 * or play change, including one forced by a course_need_pay event, is posted as a
 * course_play_status event carrying the course id and free flag.
 */
package com.quanevan.cheese.module.course.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import butterknife.BindView
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPFragment
import com.quanevan.cheese.event.Event
import com.quanevan.cheese.event.EventPoster
import com.quanevan.cheese.module.course.bean.CourseInfoBean
import com.quanevan.cheese.module.course.bean.CoursePlayStatus
import com.quanevan.cheese.module.course.contract.CourseRadioContact
import com.quanevan.cheese.module.course.presenter.CourseRadioPresenter
import com.quanevan.cheese.module.course.view.IndicatorSeekBar
import com.quanevan.cheese.module.media.aidl.PlayStatus
import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean
import com.quanevan.cheese.module.media.item.MediaItem as MediaPlayRecordDetailEntry
import com.quanevan.cheese.utils.BitmapUtils
import com.quanevan.cheese.utils.DensityUtils
import com.quanevan.cheese.utils.TimeFormatUtils
import com.quanevan.cheese.view.PFMTextView
import com.quanevan.cheese.view.tui.TUIImageView
import kotlinx.android.synthetic.main.fragment_course_radio.*

@SuppressLint("NonConstantResourceId")
class CourseRadioFragment : MVPFragment<CourseRadioPresenter>(), CourseRadioContact.View {
    // Creates a new fragment with an empty arguments Bundle; course data does not travel in the
    // arguments and arrives later through extraShowData.
    fun getInstance(): CourseRadioFragment {
        val bundle = Bundle()
        val fragment = CourseRadioFragment()
        fragment.arguments = bundle
        return fragment
    }

    @BindView(R.id.play_bar)
    lateinit var playBar: IndicatorSeekBar

    @BindView(R.id.img_back)
    lateinit var imgBack: ImageView

    @BindView(R.id.img_next)
    lateinit var imgNext: ImageView

    @BindView(R.id.img_play)
    lateinit var btnPlayFunction: TUIImageView

    @BindView(R.id.tv_title)
    lateinit var tvTitle: PFMTextView

    // Holds the previous status from onPlayStatusChange. It stays null until the first status
    // arrives, and its record path is compared with each new status to notice that another record
    // is playing.
    private var lastPlayStatus: PlayStatus? = null
    // Set only by extraShowData. pauseRadio and the course_need_pay handler read its id with !!,
    // so extraShowData must run before either is used.
    private var courseBean: CourseInfoBean? = null
    private var currentIndex: Int = -1
    // Free flag from extraShowData, passed to the presenter and repeated in every
    // course_play_status event.
    private var freeStatus: Boolean = false


    override fun layoutId(): Int = R.layout.fragment_course_radio

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPlaySeekBar()
    }

    private fun initPlaySeekBar() {
        // The thumb is a bitmap made from a drawable resource at 65 by 24 dp, converted to pixels
        // for the screen density.
        playBar.thumb =
            BitmapUtils.bitmapToDrawable(
                BitmapUtils.resToBitmap(
                    R.drawable.icon_course_time_bg,
                    DensityUtils.dpToPx(65F),
                    DensityUtils.dpToPx(24F)
                )
            )
        playBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                try {
                    if (presenter.getPlayer() != null && presenter.getPlayer()!!
                            .getPlayStatus() != null
                        && presenter.getPlayer()!!.getPlayStatus()
                            .getCurrentRecord() != null
                    ) {
                    }
                } catch (e: RemoteException) {
                    e.printStackTrace();
                }

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            // Seeking happens only when the user lets go of the bar, and only when the player, its
            // status and a current record all exist. A RemoteException from the player is printed
            // and otherwise ignored.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                try {
                    if (presenter.getPlayer() != null && presenter.getPlayer()!!
                            .getPlayStatus() != null
                        && presenter.getPlayer()!!.getPlayStatus()
                            .getCurrentRecord() != null
                    ) {
                        // Bar progress is read as a percent of the record duration. The
                        // multiplication comes before the division so integer division keeps
                        // precision: progress 40 with duration 300000 gives 12000000 / 100 =
                        // 120000.
                        presenter.getPlayer()!!.seek(
                            seekBar.progress * presenter.getPlayer()!!
                                .getPlayStatus().getCurrentRecord().getDuration() / 100
                        );
                    }
                } catch (e: RemoteException) {
                    e.printStackTrace();
                }

            }
        })
    }

    @OnClick(R.id.img_back, R.id.img_next, R.id.img_play)
    fun onClick(view: View) {
        when (view.id) {
            R.id.img_play -> {
                // The play button toggles through pauseRadio, which either pauses or resumes
                // depending on the player's state.
                pauseRadio()
            }
            R.id.img_back -> {
                try {
                    // The ?. call does nothing when the presenter has no player yet. The new
                    // record's detail is requested later in onPlayStatusChange, once its path
                    // differs.
                    presenter.getPlayer()?.playPrevious()
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }
            R.id.img_next -> {
                try {
                    presenter.getPlayer()?.playNext()
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }
        }
    }

    // Called from outside with the course to show. The time label starts at zero over audioLength
    // times 1000, so an audioLength of 90 shows formatClock(0)/formatClock(90000).
    fun extraShowData(data: CourseInfoBean, currentIndex: Int, extraFree: Boolean) {
        this.currentIndex = currentIndex
        courseBean = data
        this.freeStatus = extraFree
        tvTitle.text = data.name
        presenter.setFree(this.freeStatus)
        presenter.setPackageId(data.packageId)
        playBar.setTime(
            TimeFormatUtils.formatClock(0) + "/"
                    + TimeFormatUtils.formatClock(data.audioLength * 1000L)
        )
        Glide.with(this).load(data.cover).into(img_course_bg)
        prepareData(courseBean!!.id)
    }

    private fun prepareData(courseId: Long) {
        // The strategy map is set up before every prepare. prepare gets the course id with fixed
        // other arguments, and its result comes back through onPrepareOver.
        presenter.initMediaPlayStrategyMap()
        presenter.prepare(2, courseId, -1, true);
    }

    override fun onPrepareOver(detailEntry: MediaPlayRecordDetailEntry, data: List<MediaExtraJsonBean>) {
        onSwitchRecord(detailEntry, data)
    }

    override fun onPlayStatusChange(extraBean: MediaExtraJsonBean, playStatus: PlayStatus) {
        // A missing record, or a duration of zero or less, resets both bar tracks to 0 so no
        // earlier progress stays on screen.
        if (playStatus.currentRecord != null && playStatus.currentRecord.duration > 0) {
            // percent becomes the bar progress as it is, which matches the percent-based seek in
            // onStopTrackingTouch.
            playBar.setProgress(playStatus.currentRecord.percent)
            playBar.setSecondaryProgress(playStatus.currentRecord.volume);
            playBar.setTime(
                TimeFormatUtils.formatClock(playStatus.currentRecord.progress.toLong())
                        + "/" + TimeFormatUtils.formatClock(playStatus.currentRecord.duration.toLong())
            );
            playBar.invalidate()
        } else {
            playBar.progress = 0
            playBar.secondaryProgress = 0
        }
        // Statuses 1 and 2 select the play button; 3 and every other value clear it.
        when (playStatus.status) {
            1 -> {
                btnPlayFunction.isSelected = true;
            }
            2 -> {
                btnPlayFunction.isSelected = true;
            }
            3 -> {
                btnPlayFunction.isSelected = false;
            }
            else -> {
                btnPlayFunction.isSelected = false;
            }
        }
        // The first status after preparing only sets the baseline when it is for the course shown:
        // its detail was already loaded through onPrepareOver, so nothing is reloaded here.
        if (lastPlayStatus == null && extraBean.id == courseBean?.id) {
            lastPlayStatus = playStatus;
            return
        }
        // Title, cover and length are reloaded only when the playing path changes, meaning the
        // player moved to another record (or, first, when it plays another one than shown).
        if (lastPlayStatus?.currentRecord?.path != playStatus.currentRecord?.path) {
            presenter.loadRecordDetail(extraBean.mediaType, extraBean.id)
        }
        lastPlayStatus = playStatus;
    }

    fun switchRecord(recordId: Long) {
        // Uses the same leading argument 2 as prepare. The presenter replies through
        // onSwitchRecord.
        presenter.switchRecord(2, recordId)
    }

    override fun onSwitchRecord(detailEntry: MediaPlayRecordDetailEntry, data: List<MediaExtraJsonBean>) {
        // The extras list is ignored; only the detail entry redraws the screen.
        onLoadRecordDetail(detailEntry);
    }

    override fun onLoadRecordDetail(detailEntry: MediaPlayRecordDetailEntry) {
        tvTitle.text = detailEntry.title
        Glide.with(this).load(detailEntry.imageUrl)
            .into(img_course_bg)
        // The length is scaled by 1000, as audioLength is in extraShowData, and the elapsed part
        // starts again at zero for the new record.
        playBar.setTime(
            TimeFormatUtils.formatClock(0) + "/"
                    + TimeFormatUtils.formatClock(detailEntry.length * 1000L)
        )
        // A type 3 record that is not bought still loads, but a toast tells the user the course
        // has not been purchased.
        if (detailEntry.type == 3 && !detailEntry.isBuy) {
            showToast("该课程还未购买");
        }
    }

    // Does nothing when no player is bound. A playing player is paused and 0 is posted as the
    // second CoursePlayStatus value. Otherwise playback starts again and 1 is posted.
    fun pauseRadio() {
        if (presenter.getPlayer() != null) {
            val player = presenter.getPlayer()!!
            try {
                if (player.isPlaying) {
                    player.pause()
                    EventPoster.postWithBody(
                        "course_play_status",
                        CoursePlayStatus(
                            1,
                            0,
                            courseBean!!.id,
                            freeStatus
                        )
                    )
                } else {
                    // With status 1 the player does not resume; it plays again from the current
                    // index in its status.
                    if (player.getPlayStatus().getStatus() == 1) {
                        player
                            .play(player.getPlayStatus().getCurrentIndex())
                    } else {
                        player.resume()
                    }
                    EventPoster.postWithBody(
                        "course_play_status",
                        CoursePlayStatus(
                            1,
                            1,
                            courseBean!!.id,
                            freeStatus
                        )
                    )
                }
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
    }

    override fun onEventReceived(event: Event<*>?) {
        // The only tag handled is course_need_pay. It pauses whether or not audio is playing and
        // posts the same event as a manual pause. The !! calls require a non-null event and a
        // bound player.
        when (event!!.tag) {
            "course_need_pay" -> {
                val player = presenter.getPlayer()!!
                try {
                    player.pause()
                    EventPoster.postWithBody(
                        "course_play_status",
                        CoursePlayStatus(
                            1,
                            0,
                            courseBean!!.id,
                            freeStatus
                        )
                    )
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }
        }
    }

    // The contract's download callbacks change nothing on this screen.
    override fun onDownloadNone() {

    }

    override fun onDownloadStart() {
    }

    override fun onDownloadSuccess() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
