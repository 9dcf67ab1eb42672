/*
 * Drives a course audio screen by binding to a playback service through an AIDL player interface,
 * loading course details and a record list from a repository chosen by media type, and handing
 * that list to the remote player. prepare binds the service on first use; the connection callback
 * registers a status listener and calls prepareReal, which fetches details and then either
 * rebuilds the list from the player's own playlist or requests it from the repository.
 * prepareOverToPlay then either seeks and resumes the record the player already holds or sends a
 * fresh playlist. Player callbacks are posted to the main looper before reaching the view.
 * mDetailEntry, mRecordList and tPlayer together decide checkPrepareOver, which gates setPlayMode,
 * getPlayer and status forwarding.
 */
package com.quanevan.cheese.module.course.presenter

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import androidx.collection.SparseArrayCompat
import com.google.gson.Gson
import com.quanevan.cheese.App
import com.quanevan.cheese.R
import com.quanevan.cheese.event.EventPoster
import com.quanevan.cheese.module.course.contract.CourseRadioContact
import com.quanevan.cheese.module.media.MediaRepository as IMediaPlayStrategy
import com.quanevan.cheese.module.media.MediaRepositoryImpl
import com.quanevan.cheese.module.media.aidl.PlayListener as IPlayListener
import com.quanevan.cheese.module.media.aidl.PlayRecord
import com.quanevan.cheese.module.media.aidl.PlayStatus
import com.quanevan.cheese.module.media.aidl.RemotePlayer as TPlayer
import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean
import com.quanevan.cheese.module.media.dialog.NoWIFIPlayDialog
import com.quanevan.cheese.module.media.item.MediaItem as MediaPlayRecordDetailEntry
import com.quanevan.cheese.module.media.play.TPLayerService
import com.quanevan.cheese.transform.IoToMainTransformer
import com.quanevan.cheese.utils.ApplicationHolder
import com.quanevan.cheese.utils.EmptyUtils
import com.quanevan.cheese.utils.NetworkUtils
import com.quanevan.cheese.widget.download.DownloadConfigs
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import zlc.season.rxdownload2.RxDownload
import zlc.season.rxdownload2.entity.DownloadEvent
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class CourseRadioPresenter : CourseRadioContact.Presenter() {

    private var rxDownload: RxDownload? = null
    /**
     * Null until onServiceConnected; prepareReal, prepareOverToPlay and switchRecord dereference
     * it with !!, so they must run only after the service is connected.
     */
    private var tPlayer: TPlayer? = null
    /**
     * Set as soon as binding is requested, so unbindService calls Context.unbindService at most
     * once, even when detach comes before the connection.
     */
    private var serviceBound: Boolean = false
    //当前课程类型
    private var mCurrentMediaType: Int = 0
    //当前课程record
    private var mCurrentRecordId: Long = 0
    //当前record change锁
    private var mCurrentRecordChangeLock: Boolean = false

    //是否单次父节点
    private var mSingleParent: Boolean = false
    //课程信息
    private var mDetailEntry: MediaPlayRecordDetailEntry? = null
    //课程record列表
    private var mRecordList: List<MediaExtraJsonBean>? = null
    //是否自由体验
    private var free: Boolean = false
    /**
     * Start position in the player's units; a negative value skips seeking and setProgress, and
     * whether it is non-zero is passed to setPlaylist.
     */
    private var mPosition: Int = 0
    //下载状态监听
    private var downloadStatusDisposable: Disposable? = null
    private var mDownloadEvent: DownloadEvent? = null
    /**
     * Main-looper handler that moves binder-thread callbacks onto the UI thread; its queue is
     * cleared in detach.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Only key 2 is filled, by initMediaPlayStrategyMap; getMediaPlayStrategy throws for any other
     * media type, and for key 2 too if that method was not called first.
     */
    private val mediaPlayStrategyMap = SparseArrayCompat<IMediaPlayStrategy>(2)
    /**
     * Stays -1 until setPackageId is called; it is sent with the record id to getCourseDetails.
     */
    private var packageId = -1L

    override fun setFree(free : Boolean){
        this.free = free
    }

    /**
     * Must run before prepare, switchRecord or loadRecordDetail, because each of them looks up its
     * repository in this map.
     */
    fun initMediaPlayStrategyMap() {
        mediaPlayStrategyMap.put(2, MediaRepositoryImpl())
    }

    /**
     * Starting the service before binding keeps it alive after this presenter unbinds, since a
     * started service outlives its bound clients until it is stopped.
     */
    private fun bindService() {
        val context = mView.context
        val intent = Intent(context, TPLayerService::class.java)
        mView.context.startService(intent)
        mView.context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        serviceBound = true
    }

    /**
     * The listener is unregistered first so status callbacks no longer reach this presenter once
     * the connection is released.
     */
    private fun unbindService() {
        if (tPlayer != null) {
            try {
                tPlayer!!.unregisterListener(playListener)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }

        }
        if (serviceBound) {
            serviceBound = false
            mView.context.unbindService(connection)
        }
    }

    override fun detach() {
        // Pending posted status updates are dropped before unbinding so none of them reach the
        // view after detach.
        mHandler.removeCallbacksAndMessages(null)
        unbindService()
        super.detach()
    }

    /**
     * Records the request, then either binds the service (prepareReal then runs from
     * onServiceConnected) or, with a player already connected, prepares at once. The singleParent
     * argument becomes the record-change lock, which decides in prepareReal whether the player's
     * existing playlist may be reused.
     */
    override fun prepare(mediaType: Int, recordId: Long, position: Int, singleParent: Boolean) {
        // With mSingleParent true, onStatusChanged no longer overwrites mCurrentRecordId with the
        // player's current record.
        mSingleParent = true
        rxDownload = DownloadConfigs.mediaConfig()
        mCurrentMediaType = mediaType
        mCurrentRecordId = recordId
        mPosition = position
        mCurrentRecordChangeLock = singleParent
        if (tPlayer == null) {
            bindService()
        } else {
            prepareReal()
        }
    }

    private fun prepareReal() {
        // These defaults stand for no readable current record; a recordId of -1 skips the stop
        // below.
        var recordId: Long = -1
        var mediaType = 2
        try {
            val playStatus = tPlayer!!.playStatus
            val record = playStatus.currentRecord
            if (record != null) {
                val bean: MediaExtraJsonBean? = gSon.fromJson(record.extra, MediaExtraJsonBean::class.java)
                if (bean != null) {
                    recordId = bean.id
                    mediaType = bean.mediaType
                }
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }

        // Example: the player holds record 7 of type 2 and the request is record 9 of type 2; the
        // ids differ, so playback stops. Same id and type keep it playing so prepareOverToPlay can
        // seek or resume it.
        if (recordId != -1L && (recordId != mCurrentRecordId || mediaType != mCurrentMediaType)) {
            try {
                tPlayer!!.stop()
            } catch (e: RemoteException) {
                e.printStackTrace()
            }

        }

        // Clearing these makes checkPrepareOver false until new data arrives, so setPlayMode and
        // getPlayer do nothing in the meantime.
        mDetailEntry = null
        mRecordList = null

        getMediaPlayStrategy(mCurrentMediaType)
                .getCourseDetails(mCurrentRecordId, packageId)
                .flatMap(Function<MediaPlayRecordDetailEntry, ObservableSource<List<MediaExtraJsonBean>>> {
                    mDetailEntry = it
                    val playStatus = tPlayer!!.playStatus
                    val recordList = playStatus.recordList
                    // Unless locked, the list is rebuilt from the player's own playlist by parsing
                    // each record's extra JSON; records with empty or unparsable extra are
                    // dropped, so the list can be shorter than the playlist. A locked call or an
                    // empty playlist falls back to the repository list for the course's package.
                    if (!mCurrentRecordChangeLock && !EmptyUtils.isCollectionEmpty(recordList)) {
                        val list = ArrayList<MediaExtraJsonBean>()
                        for (record in recordList) {
                            if (!EmptyUtils.isEmpty(record.extra)) {
                                try {
                                    val bean = gSon.fromJson(record.extra, MediaExtraJsonBean::class.java)
                                    list.add(bean)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }
                        }
                        Observable.just(list)
                    } else {
                        getMediaPlayStrategy(mCurrentMediaType)
                                .getCourseInfoList(it.packageId, free)
                    }
                })
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : Observer<List<MediaExtraJsonBean>> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(beans: List<MediaExtraJsonBean>) {
                        mRecordList = beans
                        // The view receives details and list before any playback decision is made.
                        mView.onPrepareOver(mDetailEntry!!, mRecordList!!)
                        prepareOverToPlay(mRecordList!!)
                    }

                    override fun onError(e: Throwable) {
                        // Lock and cached data are reset so checkPrepareOver turns false and the
                        // next prepare starts unlocked.
                        mCurrentRecordChangeLock = false
                        mDetailEntry = null
                        mRecordList = null
                        mView.dismissLoading()
                        mView.showMessage(ApplicationHolder.getApplication().getString(R.string.http_failure))
                    }

                    override fun onComplete() {
                        mCurrentRecordChangeLock = false
                        mView.dismissLoading()
                    }
                })
    }

    /**
     * If the player already holds the requested record, this only seeks and, for status 4 or 5,
     * resumes; status 3 just refreshes the view. Otherwise the whole list is sent as a new
     * playlist.
     */
    private fun prepareOverToPlay(list: List<MediaExtraJsonBean>) {
        // Resuming goes ahead without asking when Wi-Fi is connected or App.NO_WIFI_PLAY_TIP is
        // off; otherwise a confirmation dialog is shown first.
        var autoshow = NetworkUtils.isWifiConnected() || !App.NO_WIFI_PLAY_TIP


        try {
            val playStatus = tPlayer!!.playStatus
            val record = playStatus.currentRecord
            if (record != null && !EmptyUtils.isEmpty(record.extra)) {
                val bean = gSon.fromJson(record.extra, MediaExtraJsonBean::class.java)
                if (bean.mediaType == mCurrentMediaType && bean.id == mCurrentRecordId) {
                    if (mPosition >= 0) {
                        tPlayer!!.seek(mPosition)
                    }
                    if (tPlayer!!.playStatus.status == 4 || tPlayer!!.playStatus.status == 5) {
                        if (autoshow) {
                            tPlayer!!.resume()
                        } else {
                            val dialog = NoWIFIPlayDialog(mView.context)
                            dialog.setListener(object : NoWIFIPlayDialog.NoWIFIPlayListener {
                                override fun onPlayConfirmed() {
                                    // Confirming once clears the tip flag, so later calls here
                                    // compute autoshow as true and resume without the dialog.
                                    App.NO_WIFI_PLAY_TIP = false
                                    try {
                                        tPlayer!!.resume()
                                    } catch (e: RemoteException) {
                                        e.printStackTrace()
                                    }

                                }
                            })
                            dialog.show()
                        }
                    } else if (tPlayer!!.playStatus.status == 3) {
                        mView.onPlayStatusChange(bean, tPlayer!!.playStatus)
                    }
                    // Returning keeps the player's existing playlist and position instead of
                    // replacing them.
                    return
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A failure while reading or parsing the current record also returns, so no new
            // playlist is sent.
            return
        }

        try {
            // Each bean becomes a PlayRecord carrying its URL and its own JSON as extra, which is
            // how prepareReal and the listener read ids back. Example: ids [5, 8, 9] with
            // mCurrentRecordId 8 and mPosition 30 give lastPlayIndex 1 with progress 30; if no id
            // matches, index 0 is used.
            val records = ArrayList<PlayRecord>(list.size)
            var lastPlayIndex = 0
            for (i in list.indices) {
                val record = PlayRecord.ofPathAndExtra(list[i].mediaUrl, gSon.toJson(list[i]))
                if (list[i].id == mCurrentRecordId) {
                    if (mPosition >= 0) {
                        record.setProgress(mPosition)
                    }
                    lastPlayIndex = i
                }
                records.add(record)
            }
            // Passes the start index and whether mPosition is non-zero, together with two fixed
            // false flags.
            tPlayer!!.setPlaylist(records, false, lastPlayIndex, Math.abs(mPosition) > 0, false)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }

    }

    /**
     * Unlike prepareReal, this stops playback first and takes the list from the repository even if
     * the player has a playlist; the lock stays set until the request completes or fails.
     */
    override fun switchRecord(mediaType: Int, recordId: Long) {
        mView.showLoading(null)
        mSingleParent = true
        try {
            tPlayer!!.stop()
        } catch (e: RemoteException) {
            e.printStackTrace()
        }

        mCurrentMediaType = mediaType
        mCurrentRecordId = recordId
        // Position 0 makes a matching record seek to the start and passes false as the non-zero
        // position flag to setPlaylist.
        mPosition = 0
        mCurrentRecordChangeLock = true

        mDetailEntry = null
        mRecordList = null
        getMediaPlayStrategy(mCurrentMediaType)
                .getCourseDetails(mCurrentRecordId, packageId)
                .flatMap<List<MediaExtraJsonBean>>(Function {
                    mDetailEntry = it
                    getMediaPlayStrategy(mCurrentMediaType)
                            .getCourseInfoList(it.packageId, free)
                })
                .compose(IoToMainTransformer<List<MediaExtraJsonBean>>())
                .compose(bindToDestroy())
                .subscribe(object : Observer<List<MediaExtraJsonBean>> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: List<MediaExtraJsonBean>) {
                        mRecordList = t
                        mView.onSwitchRecord(mDetailEntry!!, t)
                        prepareOverToPlay(t)
                    }

                    override fun onError(e: Throwable) {
                        mCurrentRecordChangeLock = false
                        mDetailEntry = null
                        mRecordList = null
                        mView.dismissLoading()
                        mView.showMessage(ApplicationHolder.getApplication().getString(R.string.http_failure))
                    }

                    override fun onComplete() {
                        mCurrentRecordChangeLock = false
                        mView.dismissLoading()
                    }
                })

    }

    override fun setPlayMode(playMode: Int) {
        // Ignored until details, a non-empty list and a connected player are all present.
        if (checkPrepareOver()) {
            try {
                tPlayer!!.setPlayMode(playMode)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Returns null under the same condition that makes setPlayMode a no-op.
     */
    override fun getPlayer() : TPlayer? {
        return if (checkPrepareOver()){
            tPlayer
        }else{
            null
        }
    }

    override fun setPackageId(packageId: Long) {
        this.packageId = packageId
    }

    @SuppressLint("CheckResult")
    private fun subscribeDownloadStatus(url: String) {
        if (downloadStatusDisposable != null && !downloadStatusDisposable!!.isDisposed()) {
            downloadStatusDisposable!!.dispose()
        }
        rxDownload!!.receiveDownloadStatus(url)
                .sample(100, TimeUnit.MILLISECONDS)
                .compose(bindToDestroy())
                .compose(IoToMainTransformer())
                .doOnSubscribe { disposable -> downloadStatusDisposable = disposable }
                .subscribe { downloadEvent ->
                    mDownloadEvent = downloadEvent
                    if (mView == null) {
                        return@subscribe
                    }
                    when (downloadEvent.flag) {
                        9991, 9992, 9993 -> mView.onDownloadStart()

                        9995 -> mView.onDownloadSuccess()

                        else -> mView.onDownloadNone()
                    }

                }


    }

    fun checkPrepareOver(): Boolean {
        // True only after a prepare, switch or detail load has filled details and a non-empty list
        // while a player is bound.
        return mDetailEntry != null && !EmptyUtils.isCollectionEmpty(mRecordList) && tPlayer != null
    }

    private fun getMediaPlayStrategy(mediaType: Int): IMediaPlayStrategy {
        // Throws a NullPointerException for a media type not registered in the map.
        return mediaPlayStrategyMap.get(mediaType)!!
    }

    /**
     * Loads only the course details; the record list and the player are left as they are, but
     * clearing mDetailEntry makes checkPrepareOver false until the result arrives.
     */
    fun loadRecordDetail(mediaType: Int, recordId: Long) {
        mDetailEntry = null
        mSingleParent = true
        mCurrentRecordId = recordId
        mCurrentMediaType = mediaType
        getMediaPlayStrategy(mCurrentMediaType)
                .getCourseDetails(mCurrentRecordId, packageId)
                .compose(IoToMainTransformer<MediaPlayRecordDetailEntry>())
                .compose(bindToDestroy())
                .subscribe(object : Observer<MediaPlayRecordDetailEntry> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: MediaPlayRecordDetailEntry) {
                        mDetailEntry = t
                        mView.onLoadRecordDetail(mDetailEntry!!)
                    }

                    override fun onError(e: Throwable) {
                        mCurrentRecordChangeLock = false
                        mView.showMessage(ApplicationHolder.getApplication().getString(R.string.http_failure))
                    }

                    override fun onComplete() {
                        mCurrentRecordChangeLock = false
                    }
                })

    }


    /**
     * Android calls these on the main thread; the connected callback finishes a prepare that found
     * no player by running prepareReal once the binder is available.
     */
    private var connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            tPlayer = TPlayer.RemotePlayerStub.asInterface(iBinder)
            try {
                tPlayer!!.registerListener(playListener)
                prepareReal()
            } catch (e: RemoteException) {
                e.printStackTrace()
            }

        }

        // Only the listener is unregistered here; the tPlayer reference itself is kept.
        override fun onServiceDisconnected(componentName: ComponentName) {
            if (tPlayer != null) {
                try {
                    tPlayer!!.unregisterListener(playListener)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }

            }
        }
    }
    /**
     * Parses record extras into beans and serializes beans into PlayRecord extras, so both
     * directions use the same JSON shape.
     */
    private val gSon = Gson()
    private val playListener = PlayListener()

    /**
     * Binder stub whose callbacks arrive on a binder thread, which is why view updates go through
     * mHandler.
     */
    private inner class PlayListener : IPlayListener.Stub() {
        // Last parsed current record, kept so onStateChanged can report its id.
        private var extraBean: MediaExtraJsonBean? = null
        override fun onStatusChanged(playStatus: PlayStatus) {
            // Status changes are ignored until preparation is complete.
            if (checkPrepareOver()) {
                if (playStatus.currentRecord != null) {
                    val record = playStatus.currentRecord
                    val bean: MediaExtraJsonBean? = gSon.fromJson(record.extra, MediaExtraJsonBean::class.java)
                    extraBean = bean
                    if (bean == null) return
                    // When mSingleParent is false, mCurrentRecordId follows whatever record the
                    // player moves to.
                    if (!mSingleParent) {
                        mCurrentRecordId = bean.id
                    }
                    mHandler.post {
                        // The view can be gone by the time the posted block runs, so it is checked
                        // again on the main thread.
                        if (mView == null)return@post
                        mView.onPlayStatusChange(bean, playStatus)
                    }
                }
            }
        }

        override fun onStateChanged(playMode: Int, autoPlay: Boolean) {
            // the lesson played to its end: CoursePlayActivity marks it finished
            val finished = extraBean ?: return
            // The event body is the finished record's id as a string.
            mHandler.post { EventPoster.postWithBody("course_notify_play_finish", finished.id.toString()) }
        }
    }


}
