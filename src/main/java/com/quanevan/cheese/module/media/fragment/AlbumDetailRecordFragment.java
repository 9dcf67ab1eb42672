/*
 * Shows an album's records under a header with play and download buttons and a subscription count,
 * and keeps the row of the record now playing highlighted. When the view is created, it starts and
 * binds TPLayerService. Once the service connects, playStatusCallback is registered on the
 * RemotePlayer, and its status reports become highlight updates posted to the main thread.
 * setAlbumDetail stores the album and fills the list, and the buttons and the subscription event
 * read that stored album. onDestroyView drops pending highlight posts, unregisters the callback
 * and unbinds the service.
 */
package com.quanevan.cheese.module.media.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseFragment;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.model.AlbumInfo;
import com.quanevan.cheese.module.media.adapter.AlbumRecordAdapter;
import com.quanevan.cheese.module.media.activity.MediaPackDownloadActivity;
import com.quanevan.cheese.module.media.activity.MediaPlayActivity;
import com.quanevan.cheese.module.media.aidl.PlayListener;
import com.quanevan.cheese.module.media.aidl.PlayRecord;
import com.quanevan.cheese.module.media.aidl.PlayStatus;
import com.quanevan.cheese.module.media.aidl.RemotePlayer;
import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean;
import com.quanevan.cheese.module.media.bean.RadioAlbumDetailBean;
import com.quanevan.cheese.module.media.bean.RadioAlbumRecordBean;
import com.quanevan.cheese.module.media.dialog.NoWIFIPlayDialog;
import com.quanevan.cheese.module.media.play.TPLayerService;
import com.quanevan.cheese.ui.activity.WebActivity;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.utils.NetworkUtils;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlbumDetailRecordFragment extends BaseFragment implements View.OnClickListener, AlbumRecordAdapter.OnManuscriptClickListener,
        FasterAdapter.OnItemClickListener2 {

    /**
     * Set by setAlbumDetail even while there is no view, so the buttons and the event handler can
     * still use it; it stays null until the host first calls that method.
     */
    private RadioAlbumDetailBean albumDetail;
    /**
     * Lives in the list header rather than the fragment layout, so it is looked up by hand instead
     * of bound.
     */
    private AppCompatTextView subscriptionCountView;

    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;
    private FasterAdapter<RadioAlbumRecordBean> adapter;
    /**
     * Row helper handed to RecyclerUtils; it also reports manuscript taps back here and receives
     * the playing position.
     */
    private AlbumRecordAdapter playingHighlighter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        playingHighlighter = new AlbumRecordAdapter();
        playingHighlighter.setManuscriptListener(this);

        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));

        // The header is inflated against the list but not attached, so the adapter can own it as
        // its first header; a thin divider follows as a second header.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_album_detail_record, recyclerContent, false);
        headerView.findViewById(R.id.btn_play).setOnClickListener(this);
        headerView.findViewById(R.id.btn_download).setOnClickListener(this);
        subscriptionCountView = headerView.findViewById(R.id.subscription_count);

        adapter = new FasterAdapter.Builder<RadioAlbumRecordBean>()
                .addHeaderView(headerView)
                .addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.include_divider_eaeaea_thin, recyclerContent, false))
                .setOnItemClickListener(this)
                .setLoadMoreEnabled(false)
                .build();
        recyclerContent.setAdapter(adapter);

        // Started as well as bound, so the player service keeps running after this fragment
        // unbinds; binding delivers the RemotePlayer through serviceConnection.
        Intent serviceIntent = new Intent(getContext(), TPLayerService.class);
        getContext().startService(serviceIntent);
        getContext().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending highlight runnables are dropped first, so none of them runs against the
        // destroyed view.
        mHandler.removeCallbacksAndMessages(null);

        // playService is still null if the service never connected; otherwise the callback is
        // unregistered before unbinding so that reports to this fragment stop.
        if (playService != null && playStatusCallback != null) {
            try {
                playService.unregisterListener(playStatusCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        getContext().unbindService(serviceConnection);
    }

    public void setAlbumDetail(@NonNull RadioAlbumDetailBean albumDetail) {
        this.albumDetail = albumDetail;
        if (getView() == null) {
            return;
        }
        // The count text is set only here and in the subscription event handler, and both read it
        // from the stored album.
        subscriptionCountView.setText("已有" + albumDetail.getTotalSubscribeCount() + "订阅");
        RecyclerUtils.setItems(albumDetail.getRadioList(), playingHighlighter, adapter);
    }

    @Override
    public void onItemClick(FasterAdapter fasterAdapter, View view, int position) {
        RadioAlbumRecordBean item = adapter.getItem(position);
        // A row tap plays just that one record, while the header play button queues the whole
        // album instead.
        MediaPlayActivity.startRadio(getActivity(), item.getId(), -1, true);
    }

    @Override
    public void onManuscriptClick(RadioAlbumRecordBean item) {
        // Reached through the row helper's manuscript listener rather than a row tap, and opens
        // the record's web detail page under the record title.
        WebActivity.openRoute(getActivity(), item.getTitle(), "https://api.app.example/program/radio-detail?radioId=" + item.getId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_download:
                // Download does nothing until setAlbumDetail has supplied the album id.
                if (albumDetail == null) {
                    return;
                }
                MediaPackDownloadActivity.startPackDownloadFromMine(getActivity(), albumDetail.getId());
                break;
            case R.id.btn_play:
                // Play needs a connected service and at least one record; otherwise the tap is
                // silently ignored.
                if (playService == null || albumDetail == null || EmptyUtils.isCollectionEmpty(albumDetail.getRadioList())) {
                    return;
                }
                // One PlayRecord per record, in list order: the audio URL becomes the path and the
                // record's MediaExtraJsonBean form becomes the JSON extra, which
                // playStatusCallback later parses back to match the playing row by id.
                List<PlayRecord> playRecords = new ArrayList<>(albumDetail.getRadioList().size());
                Gson gson = new Gson();
                for (int iLoop = 0; iLoop < albumDetail.getRadioList().size(); iLoop++) {
                    RadioAlbumRecordBean bean = albumDetail.getRadioList().get(iLoop);
                    playRecords.add(PlayRecord.ofPathAndExtra(bean.getUrl(), gson.toJson(MediaExtraJsonBean.transform(bean))));
                }
                // Without Wi-Fi the playlist is only loaded until the user confirms, unless the tip was turned off
                boolean shouldPlayNow = NetworkUtils.isWifi() || !App.NO_WIFI_PLAY_TIP;
                // A RemoteException here is only printed, so the dialog below still appears even
                // if the playlist never reached the service.
                try {
                    playService.setPlaylist(playRecords, false, 0, false, shouldPlayNow);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                if (!shouldPlayNow) {
                    NoWIFIPlayDialog dialog = new NoWIFIPlayDialog(getContext());
                    dialog.setListener(new NoWIFIPlayDialog.NoWIFIPlayListener() {
                        @Override
                        public void onPlayConfirmed() {
                            // The tip flag is a static field, so confirming once turns off the
                            // dialog for later plays everywhere that reads it; resume then acts on
                            // the playlist set above.
                            App.NO_WIFI_PLAY_TIP = false;
                            try {
                                playService.resume();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    dialog.show();
                }
                break;
        }
    }

    /**
     * Binder callbacks may arrive off the main thread, so highlight updates are posted through
     * this handler onto the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until onServiceConnected; the dialog listener uses it without a check, but that
     * listener only exists after onClick has passed its own null check.
     */
    private RemotePlayer playService;
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            playService = RemotePlayer.RemotePlayerStub.asInterface(service);
            try {
                // Registering right after connecting means status reports start arriving from this
                // moment.
                playService.registerListener(playStatusCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (playService == null || playStatusCallback == null) {
                return;
            }
            try {
                playService.unregisterListener(playStatusCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };
    private PlayListener.Stub playStatusCallback = new PlayListener.Stub() {

        // Starts at -1, so the first report passes the repeat check unless its status is also -1.
        private int lastStatus = -1;
        private Gson gson = new Gson();
        private MediaExtraJsonBean currentExtra;

        @Override
        public void onStateChanged(int percent, boolean buffering) throws RemoteException {
        }

        @Override
        public void onStatusChanged(PlayStatus status) throws RemoteException {
            // Reports that repeat the previous status are skipped, as are reports with no current
            // record or arriving while the list is empty; a skipped report leaves lastStatus and
            // currentExtra unchanged.
            if (lastStatus == status.getStatus() ||
                    status.getCurrentRecord() == null || adapter.getItems().size() == 0) {
                return;
            }
            lastStatus = status.getStatus();
            // Parsed on the callback thread; the posted runnable reads currentExtra and lastStatus
            // later, so a newer report can replace them before it runs.
            currentExtra = gson.fromJson(status.getCurrentRecord().getExtra(), MediaExtraJsonBean.class);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    highlightPlaying();
                }
            });
        }

        private void highlightPlaying() {
            if (currentExtra == null) {
                return;
            }
            // Stays -1 when no row's id matches the playing record's id; the first matching row
            // wins.
            int selectPosition = -1;
            for (int iLoop = 0; iLoop < adapter.getItems().size(); iLoop++) {
                if (currentExtra.getId() == adapter.getItem(iLoop).getId()) {
                    selectPosition = iLoop;
                    break;
                }
            }
            // Only status value 2 passes a row position; any other status passes -1. For example,
            // status 2 with the playing id at index 3 passes 3, and status 2 with no match also
            // passes -1.
            playingHighlighter.setSelectedPosition(adapter, lastStatus == 2 ? selectPosition : -1);
        }
    };

    @Override
    public void onEventReceived(Event<?> event) {
        // Reacts only to the subscription switch tag and only for the album shown here; the body
        // is cast to AlbumInfo, so that event must carry one.
        if (event.tag.equals("radio_album_subscription_switch")) {
            if (albumDetail == null || getView() == null) {
                return;
            }
            AlbumInfo albumInfo = (AlbumInfo) event.body;
            if (albumDetail.getId() != albumInfo.getAlbumId()) {
                return;
            }
            // The count is re-read from the stored album object; nothing in this handler changes
            // it.
            subscriptionCountView.setText("已有" + albumDetail.getTotalSubscribeCount() + "订阅");
        }
    }

    @Override
    protected int getLayoutId2() {
        // Uses the same layout as AlbumDetailImageTextFragment; both bind only the
        // recycler_content list.
        return R.layout.fragment_album_detail_image_text;
    }
}
