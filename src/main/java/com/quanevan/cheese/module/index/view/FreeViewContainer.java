/*
 * Hosts one FreeParentView per free zone that has radios, and keeps their selection in step with a
 * remote player service. The service is started and bound while the view is attached, and
 * playCallback is registered as soon as the binding connects and unregistered on detach or
 * disconnect. Status callbacks are filtered and then posted to the UI thread, which tells every
 * child whether the current media url is playing. A child tap either pauses the record that is
 * playing or rebuilds the service playlist from all zones, starting at the tapped item. playAll
 * queues the same list from the first item.
 */
package com.quanevan.cheese.module.index.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.quanevan.cheese.module.index.bean.FreeItemBean;
import com.quanevan.cheese.module.index.bean.IndexDataBean;
import com.quanevan.cheese.module.media.activity.RadioAlbumDetailActivity;
import com.quanevan.cheese.module.media.aidl.PlayListener;
import com.quanevan.cheese.module.media.aidl.PlayRecord;
import com.quanevan.cheese.module.media.aidl.PlayStatus;
import com.quanevan.cheese.module.media.aidl.RemotePlayer;
import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean;
import com.quanevan.cheese.module.media.play.TPLayerService;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.utils.ViewUtils;
import com.quanevan.cheese.view.tui.TUILinearLayout;

import java.util.ArrayList;
import java.util.List;

public class FreeViewContainer extends TUILinearLayout implements FreeParentView.OnFreeParentListener {

  /**
   * Holds only the children built by the last setFreeZones call, in zone order, so it can be
   * shorter than freeZones when some zones have no radios.
   */
  private List<FreeParentView> childList = new ArrayList<>();
  private List<IndexDataBean.FreeZoneBean> freeZones;
  private RemotePlayer playService;
  /**
   * Registration happens here rather than in onAttachedToWindow because the binder only exists
   * once binding completes.
   */
  private ServiceConnection serviceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder iBinder) {
      playService = RemotePlayer.RemotePlayerStub.asInterface(iBinder);
      try {
        playService.registerListener(playCallback);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      if (playService != null && playCallback != null) {
        try {
          playService.unregisterListener(playCallback);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
      }
    }
  };

  /**
   * Keeps its own last status and parsed extra so that repeated reports of the same status do no
   * UI work.
   */
  private PlayListener.Stub playCallback = new PlayListener.Stub() {

    private Gson gson = new Gson();
    private MediaExtraJsonBean mediaExtra;
    private int lastStatus = -1;

    @Override
    public void onStatusChanged(PlayStatus status) throws RemoteException {
      // A report whose record is null returns before lastStatus is updated, so the next non-null
      // report with that same status is still handled.
      if (lastStatus == status.getStatus()) return;
      if (status.getCurrentRecord() == null) return;
      // handlingPlay is set while the posted runnable refreshes the children and cleared when that
      // refresh ends, or by setFreeZones.
      if (handlingPlay) return;

      this.lastStatus = status.getStatus();
      // The record's extra is JSON in the MediaExtraJsonBean shape, which is where the media url
      // compared by the children comes from.
      mediaExtra = gson.fromJson(status.getCurrentRecord().getExtra(),
              MediaExtraJsonBean.class);
      // The callback may arrive off the UI thread, so the refresh of child views is posted to the
      // view's message queue.
      post(new Runnable() {
        @Override
        public void run() {
          handlingPlay = true;
          notifyChildrenPlayState(lastStatus, mediaExtra.getMediaUrl());
          handlingPlay = false;
        }
      });
    }

    @Override
    public void onStateChanged(int index, boolean playing) throws RemoteException {
    }
  };
  private volatile boolean handlingPlay = false;

  public FreeViewContainer(Context context) {
    this(context, null);
  }

  public FreeViewContainer(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FreeViewContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOrientation(VERTICAL);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Starting the service before binding keeps it running after unbindService on detach, while
    // BIND_AUTO_CREATE creates it if no instance exists yet.
    Intent intent = new Intent(getContext(), TPLayerService.class);
    getContext().startService(intent);
    getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // The listener is removed before unbinding so the service stops calling back into a view that
    // is leaving the window.
    if (playService != null && playCallback != null) {
      try {
        playService.unregisterListener(playCallback);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
    getContext().unbindService(serviceConnection);
  }

  private void notifyChildrenPlayState(int status, String mediaUrl) {
    // A status of 2 reaches the children as playing, and any other value as not playing, always
    // along with the current url.
    boolean isPlaying = status == 2;
    for (FreeParentView parentView : childList) {
      parentView.updateSelection(isPlaying, mediaUrl);
    }
  }

  public void setFreeZones(@Nullable List<IndexDataBean.FreeZoneBean> freeZones) {
    // Resetting the flag here keeps a status refresh from staying blocked once the children it
    // would update have been replaced.
    handlingPlay = false;
    this.freeZones = freeZones;
    // Old children are dropped from both the list and the layout before the rebuild, so a null or
    // empty list leaves the container empty.
    childList.clear();
    removeAllViews();

    if (EmptyUtils.isCollectionEmpty(freeZones)) {
      return;
    }

    for (int i = 0; i < freeZones.size(); ++i) {
      // Zones without radios get no view, which matches the playlists built in onItemClick and
      // playAll that skip the same zones.
      if (!EmptyUtils.isCollectionEmpty(freeZones.get(i).getRadioArray())) {
        FreeParentView freeParentView = new FreeParentView(getContext());
        freeParentView.setOnFreeParentListener(this);
        freeParentView.bindZone(freeZones.get(i));
        childList.add(freeParentView);
        addView(freeParentView, generateDefaultLayoutParams());
      }
    }
  }

  @Override
  public void onProgramClick(int zoneId) {
    // The detail screen opens only when an Activity can be found for this view, otherwise the tap
    // is ignored.
    final Activity activity = ViewUtils.activityFromView(this);
    if (activity != null) {
      RadioAlbumDetailActivity.start(activity, zoneId);
    }
  }


  @Override
  public void onItemClick(String mediaUrl) {
    if (playService == null) return;
    try {
      PlayStatus status = playService.getPlayStatus();
      PlayRecord currentRecord = status.getCurrentRecord();
      // Tapping the url that is already playing acts as a pause toggle, and every other case
      // replaces the playlist.
      if (playService.isPlaying() && currentRecord != null && currentRecord.getPath().equals(mediaUrl)) {
        playService.pause();
      } else {
        // 以下需要设置进播放列表
        boolean sameMedia = !playService.isPlaying() && currentRecord != null && currentRecord.getPath().equals(mediaUrl);
        // The current record's progress, when the tap is on that paused record, or else 0, is put
        // on the record whose url matches the tap.
        int progressReserved = sameMedia ? currentRecord.getProgress() : 0;
        List<PlayRecord> playlist = new ArrayList<>();
        Gson gson = new Gson();
        int initialIndex = -1;
        boolean mediaFound = false;
        // initialIndex counts items up to the first match; with zones [a, b] and [c] and a tap on
        // c it goes 0, 1, 2 and stops at 2. With no match it ends at the last item, and with no
        // items it stays -1, which Math.max turns into 0.
        for (int i = 0; i < freeZones.size(); ++i) {
          if (!EmptyUtils.isCollectionEmpty(freeZones.get(i).getRadioArray())) {
            for (FreeItemBean item : freeZones.get(i).getRadioArray()) {
              if (!mediaFound) ++initialIndex;
              PlayRecord record = PlayRecord.ofPathAndExtra(item.getUrl(),
                      gson.toJson(MediaExtraJsonBean.transform(item)));
              if (item.getUrl().equals(mediaUrl)) {
                record.setProgress(progressReserved);
                mediaFound = true;
              }
              playlist.add(record);
            }
          }
        }
        playService.setPlaylist(playlist, false, Math.max(initialIndex, 0), sameMedia, true);
      }
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  /**
   * Queues every radio of every zone, starting at the first item. It does nothing until the
   * service is bound and zones are set.
   */
  public void playAll() {
    if (playService == null || freeZones == null) return;
    try {
      List<PlayRecord> playlist = new ArrayList<>();
      Gson gson = new Gson();
      // Walks the zones in the same order as onItemClick but sets no progress on any record.
      for (int i = 0; i < freeZones.size(); ++i) {
        if (!EmptyUtils.isCollectionEmpty(freeZones.get(i).getRadioArray())) {
          for (FreeItemBean item : freeZones.get(i).getRadioArray()) {
            PlayRecord record = PlayRecord.ofPathAndExtra(item.getUrl(),
                    gson.toJson(MediaExtraJsonBean.transform(item)));
            playlist.add(record);
          }
        }
      }
      playService.setPlaylist(playlist, false, 0, false, true);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }
}
