/*
 * Pairs a view with a presenter for audio lesson playback: the presenter prepares or switches a
 * record by media type and record id and exposes the remote player, and the view receives the
 * prepared MediaItem with its MediaExtraJsonBean list, play status changes and download state.
 */
package com.quanevan.cheese.module.course.contract

import com.quanevan.cheese.base.BasePresenter
import com.quanevan.cheese.base.Contract
import com.quanevan.cheese.module.media.aidl.PlayStatus
import com.quanevan.cheese.module.media.aidl.RemotePlayer
import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean
import com.quanevan.cheese.module.media.item.MediaItem

/**
 * A course lesson played as audio through the player service.
 */
interface CourseRadioContact {
    interface View : Contract.IView {
        fun onPrepareOver(detailEntry: MediaItem, data: List<MediaExtraJsonBean>)
        fun onPlayStatusChange(extraBean: MediaExtraJsonBean, playStatus: PlayStatus)
        fun onSwitchRecord(detailEntry: MediaItem, data: List<MediaExtraJsonBean>)
        fun onLoadRecordDetail(detailEntry: MediaItem)
        /**
         * One of three download-state callbacks: none, started and succeeded.
         */
        fun onDownloadNone()
        fun onDownloadStart()
        fun onDownloadSuccess()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun setFree(free: Boolean)
        abstract fun prepare(mediaType: Int, recordId: Long, position: Int, singleParent: Boolean)
        abstract fun switchRecord(mediaType: Int, recordId: Long)
        abstract fun setPlayMode(playMode: Int)
        /**
         * The return type is RemotePlayer?, so callers must handle null.
         */
        abstract fun getPlayer(): RemotePlayer?
        abstract fun setPackageId(packageId: Long)
    }
}
