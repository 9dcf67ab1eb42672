/*
 * Plays one course video in a MyJzvdStd player and reports its play state to the rest of the app.
 * extraShowData must run first: it stores the CourseInfoBean, sets up the player and poster, and
 * registers this fragment as the player's callback. pauseVideo and justPause then control
 * playback, and getDuration reads the shown position. Each player callback posts a
 * CoursePlayStatus under "course_play_status" that carries the stored bean's id.
 */
package com.quanevan.cheese.module.course.fragment

import android.os.Bundle
import android.view.View
import butterknife.BindView
import cn.jzvd.JZMediaSystem
import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPFragment
import com.quanevan.cheese.event.EventPoster
import com.quanevan.cheese.module.course.bean.CourseInfoBean
import com.quanevan.cheese.module.course.bean.CoursePlayStatus
import com.quanevan.cheese.module.course.presenter.StudyNoteListPresenter
import com.quanevan.cheese.module.course.view.MyJzvdStd
import com.quanevan.cheese.widget.image.ImageLoader

class CourseVideoFragment : MVPFragment<StudyNoteListPresenter>(), MyJzvdStd.VideoCallback {

    private var freeStatus: Boolean = false

    /**
     * Builds a fresh fragment with an empty argument bundle; being an instance method, it needs an
     * existing fragment to be called on.
     */
    fun getInstance(): CourseVideoFragment {
        val bundle = Bundle()
        val courseVideoFragment = CourseVideoFragment()
        courseVideoFragment.arguments = bundle
        return courseVideoFragment
    }


    @BindView(R.id.JzVideo)
    lateinit var jZVideo: MyJzvdStd

    private var extraData: CourseInfoBean? = null

    override fun layoutId(): Int {
        return R.layout.fragment_course_video
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    fun extraShowData(data: CourseInfoBean, currentIndex: Int) {
        this.extraData = data
        // A null or empty URL skips setUp and shows an error toast, but the poster still loads and
        // the callback is still registered.
        if (data.videoFile != null && data.videoFile != "") {
            jZVideo.setUp(data.videoFile,
                data.name)
        } else {
            showToast("获取视频地址失败")
        }
        // context!! requires the fragment to be attached when this runs.
        ImageLoader.with(context!!)
            .load(data.cover)
            .placeholder(R.drawable.icon_course_img_placeholder_banner)
            .error(R.drawable.icon_course_img_placeholder_banner)
            .into(jZVideo.posterImageView)
        jZVideo.setVideoCallBackOnClickListener(this)
        // Only the item at index 0 starts by itself; others wait for pauseVideo.
        if (currentIndex == 0 && data.videoFile != null && data.videoFile != "") {
            jZVideo.startVideo()
        }
    }

    /**
     * 获取播放视频的当前进度
     */
    fun getDuration(): Long {
        // Parses the player's current-time label instead of querying the player, so the result is
        // the shown position in whole seconds.
        return this.formatTurnSecond(jZVideo.currentTimeTextView.text.toString())
    }

    /**
     * 将时间转换成秒
     */
    private fun formatTurnSecond(time: String): Long {

        // Expects "m:ss" text split at the first colon, so "03:25" gives 3 * 60 + 25 = 205; "h:mm:ss"
        // text counts the first part as hours, and text with no colon throws.
        var s: String = time.substring(0, time.indexOf(":"))
        val m: Int = s.toInt()
        s = time.substring(time.indexOf(":") + 1)
        // Three parts recurse on the remainder: "1:02:03" gives 1 * 3600 + (2 * 60 + 3) = 3723.
        if (s.contains(":")) return m * 3600L + formatTurnSecond(s)

        return (m * 60 + s.toInt()).toLong()
    }

    fun pauseVideo() {
        // The cast assumes the media interface is a JZMediaSystem; a null mediaPlayer means
        // playback was never started.
        if (jZVideo.mediaInterface != null
            && (jZVideo.mediaInterface as JZMediaSystem).mediaPlayer != null
        ) {
            // Acts as a toggle: a playing video pauses and a paused one resumes, updating the
            // player's UI state before each media call.
            when (jZVideo.mediaInterface.isPlaying) {
                true -> {
                    jZVideo.onStatePause()
                    jZVideo.mediaInterface.pause()
                }
                false -> {
                    jZVideo.onStatePlaying()
                    jZVideo.mediaInterface.start()

                }
            }
        } else {
            // With no player yet, playback starts from the beginning if the stored bean has a URL;
            // extraData!! throws if extraShowData never ran.
            if (extraData!!.videoFile != null &&
                extraData!!.videoFile != ""
            ) {
                jZVideo.setVideoCallBackOnClickListener(this)
                jZVideo.startVideo()

            } else {
                showToast("获取视频地址失败")
            }
        }
    }

    /**
     * Unlike pauseVideo, this never resumes and does nothing when no player exists.
     */
    fun justPause() {
        if (jZVideo.mediaInterface != null
            && (jZVideo.mediaInterface as JZMediaSystem).mediaPlayer != null
        ) {
            jZVideo.onStatePause()
            jZVideo.mediaInterface.pause()
        }
    }

    override fun onVideoPaused() {
        // Posts 0 in the second field; onVideoResumed and onStartVideo both post 1, so listeners
        // cannot tell a resume from a fresh start.
        EventPoster.postWithBody("course_play_status",
            CoursePlayStatus(0,
                0,
                extraData!!.id,
                freeStatus))
    }

    override fun onVideoResumed() {
        EventPoster.postWithBody("course_play_status",
            CoursePlayStatus(0,
                1,
                extraData!!.id,
                freeStatus))

    }

    override fun onStartVideo() {
        EventPoster.postWithBody("course_play_status",
            CoursePlayStatus(0,
                1,
                extraData!!.id,
                freeStatus))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
