/*
 * Hosts five tab fragments through FragmentHelper and switches between them on button taps,
 * notification intents and posted events. It also reacts to app events: login expiry, profile
 * reloads, the unread count, the pour button and the meditation card. It binds the player service,
 * registers playListener once connected and mirrors playback into the bar, whose buttons call back
 * into the service; onDestroy unregisters the listener and unbinds. Profile data arrives through
 * loadUserData into App.user and the local database.
 */
package com.quanevan.cheese.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.gson.Gson;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseActivity;
import com.quanevan.cheese.db.DaoManager;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.chat.fragment.MessageFragment;
import com.quanevan.cheese.module.consult.MentorListFragment;
import com.quanevan.cheese.module.index.fragment.IndexBaseFragment;
import com.quanevan.cheese.module.media.activity.MediaPlayActivity;
import com.quanevan.cheese.module.media.aidl.PlayListener;
import com.quanevan.cheese.module.media.aidl.PlayRecord;
import com.quanevan.cheese.module.media.aidl.PlayStatus;
import com.quanevan.cheese.module.media.aidl.RemotePlayer;
import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean;
import com.quanevan.cheese.module.media.play.TPLayerService;
import com.quanevan.cheese.module.meditation.bean.MeditationItem;
import com.quanevan.cheese.module.meditation.view.MeditationFloatView;
import com.quanevan.cheese.module.mine.bean.UserInfoBean;
import com.quanevan.cheese.module.mine.fragment.MineFragment;
import com.quanevan.cheese.module.pour.activity.PublishPourFragment;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.utils.FragmentHelper;
import com.quanevan.cheese.view.MainPlayFloatView;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.tui.TUITextView;

import java.util.HashMap;
import java.util.List;

/**
 * The main screen: five tab buttons, the pour button, the message indicator and the two floating
 * players (the audio player's bar and the meditation card). A login that the server reports
 * expired sends the user to the login screen, once for a burst of expired replies. It keeps the
 * signed-in user's profile in App.user.
 */
@SuppressLint("NonConstantResourceId")
public class MainActivity extends BaseActivity implements MainPlayFloatView.OnFloatFunctionListener {

    AppCompatImageView imgHome;
    TextView tvHome;
    AppCompatImageView imgConsult;
    TextView tvConsult;
    View viewMsgIndicator;
    TUITextView viewTuiMsgIndicator;
    MainPlayFloatView playFloatView;
    MeditationFloatView playFloatViewMeditation;
    LinearLayout llPoutContainer;
    PFMTextView tvPourStatus;
    /**
     * Indexed like the tabs: selectTab marks element i selected for tab i, so its order must match
     * the fragment order set in initData2.
     */
    List<ViewGroup> btnGroup;

    private FragmentHelper fragmentHelper;
    /**
     * Null until the service connects and again after it disconnects; every call through it checks
     * for null first.
     */
    private RemotePlayer playService;
    /**
     * The last media the player reported, parsed from the record's extra JSON; read when the bar
     * is tapped.
     */
    private MediaExtraJsonBean playingMedia;
    /**
     * Set when login_expire opens the login screen and cleared in onResume, so a burst of expiry
     * events opens login once, and a later expiry after returning here opens it again.
     */
    private boolean loginOpened;

    /**
     * Opens the main screen again on top of a cleared task.
     */
    public static void restartMainActivity(Activity activity) {
        // CLEAR_TASK with NEW_TASK removes every activity of the task before this one starts, so
        // the main screen is the only one left.
        activity.startActivity(new Intent(activity, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The order listed here fixes the tab indices 0 to 4 that selectTab, onViewClicked and the
        // main_pager event use; savedInstanceState lets the helper reuse restored fragments.
        fragmentHelper = FragmentHelper.create(getSupportFragmentManager(), R.id.fl_main_container, savedInstanceState,
                FragmentHelper.FragmentItem.ofClass(IndexBaseFragment.class),
                FragmentHelper.FragmentItem.ofClass(MentorListFragment.class),
                FragmentHelper.FragmentItem.ofClass(PublishPourFragment.class),
                FragmentHelper.FragmentItem.ofClass(MessageFragment.class),
                FragmentHelper.FragmentItem.ofClass(MineFragment.class));
        playFloatView.setOnMainPlayFloatFunctionListener(this);
        playFloatViewMeditation.setActivity(this);
        // BIND_AUTO_CREATE creates the service if it is not running; playConnection registers the
        // listener once the binder arrives, so the bar gets no updates before that.
        bindService(new Intent(this, TPLayerService.class), playConnection, Context.BIND_AUTO_CREATE);
        // A launch from a message notification opens the messages tab (3); with no signed-in user,
        // selectTab goes to login instead.
        selectTab(getIntent().getBooleanExtra("IM_NOTIFY", false) ? 3 : 0);
        loadUserData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginOpened = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // a tapped message notification opens the messages tab
        if (intent.getBooleanExtra("IM_NOTIFY", false)) {
            selectTab(3);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets FragmentHelper record its state so that the restore path in initData2 can find it.
        fragmentHelper.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed while the binder is still held, before unbindService drops the
        // connection; a RemoteException is only logged.
        if (playService != null) {
            try {
                playService.unregisterListener(playListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Pairs with the bindService call in initData2.
        unbindService(playConnection);
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_index:
                selectTab(0);
                break;
            case R.id.btn_discover:
                selectTab(1);
                break;
            case R.id.btn_live:
            // Both the pour tab button and the separate pour button open tab 2.
            case R.id.img_pour_btn:
                selectTab(2);
                break;
            case R.id.btn_message:
                selectTab(3);
                break;
            case R.id.btn_mine:
                selectTab(4);
                break;
            default:
                break;
        }
    }

    /**
     * The pour and messages tabs need a signed-in user (their callers send to login first), so a
     * tap on them while signed out goes to login.
     */
    private void selectTab(int index) {
        // Returns before showFragment, so the current tab and the button highlight stay unchanged.
        if ((index == 2 || index == 3) && !App.isLogin()) {
            LoginActivity.startLoginFrom(this);
            return;
        }
        fragmentHelper.showFragment(index);
        for (int i = 0; i < btnGroup.size(); i++) {
            btnGroup.get(i).setSelected(i == index);
        }
    }

    /**
     * The messages tab shows the unread count that the conversation list counts; nothing when it
     * is zero.
     */
    private void showUnread(int count) {
        // For example, 0 hides the badge, 7 shows "7" and 150 shows "99+"; the text is set even
        // while the badge is hidden.
        viewTuiMsgIndicator.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        viewTuiMsgIndicator.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    @Override
    public void onEventReceived(Event<?> event) {
        switch (event.tag) {
            case "main_pager":
                // The body must be an Integer tab index; the same sign-in rule as a tap applies.
                selectTab((Integer) event.body);
                break;
            case "login_expire":
                // The badge is cleared along with the expired session.
                showUnread(0);
                if (!loginOpened) {
                    loginOpened = true;
                    LoginActivity.startLoginFrom(this);
                }
                break;
            case "login_in":
            case "register":
            case "request_user_data":
                // All three reload the profile; loadUserData returns at once when nobody is signed
                // in.
                loadUserData();
                break;
            case "message_tab_chat_point_show":
                // The body is unboxed to int, so it must be an Integer.
                showUnread((int) event.body);
                break;
            case "refresh_main_msg_indicator":
                // the conversation list counts again and posts the count
                EventPoster.post("chat_conversation_request");
                break;
            case "index_pour_show":
                // the home page shows the pending pour itself; the pour button comes back without one
                llPoutContainer.setVisibility((Boolean) event.body ? View.GONE : View.VISIBLE);
                break;
            case "meditation_float_show":
                // The item is set before the card becomes visible, so the card appears with the
                // new item's data.
                playFloatViewMeditation.setPageData((MeditationItem) event.body);
                playFloatViewMeditation.setVisibility(View.VISIBLE);
                break;
            case "meditation_finish":
                playFloatViewMeditation.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * The signed-in user's name, avatar, fans and follow counts and diamond flag, kept in App.user
     * (the mine tab, the wallet and the call rooms read them); the mine tab redraws on
     * user_data_change.
     */
    private void loadUserData() {
        // Signed out: no request is made, and App.user keeps whatever it held.
        if (!App.isLogin()) {
            return;
        }
        RetrofitClient.getCompatApi().getUserInfo(new HashMap<>(), App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .subscribe(new CompatResponseObserver<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean bean, String msg) {
                        // logged out while the reply was on its way
                        if (App.user == null) {
                            return;
                        }
                        App.user.setNickname(bean.getNickName());
                        App.user.setAvatar(bean.getHeadImage());
                        App.user.setFans(bean.getBeAttention());
                        App.user.setFollowCount(bean.getAttention());
                        App.user.setDiamond(bean.isDiamond());
                        // Saves the updated user to the database first, so anything that reacts to
                        // user_data_change reads values that are already stored.
                        DaoManager.getInstance().getUserDao().insertOrReplace(App.user);
                        EventPoster.post("user_data_change");
                    }

                    @Override
                    public void onFinish() {
                    }

                    // Failures are ignored; App.user keeps its previous values.
                    @Override
                    public void showError(Throwable e, String msg) {
                    }
                });
    }

    // The audio player's bar follows the player service: what plays, its state and its time.

    private final PlayListener.Stub playListener = new PlayListener.Stub() {
        @Override
        public void onStatusChanged(PlayStatus status) {
            PlayRecord record = status.getCurrentRecord();
            // A status with no current record leaves both the bar and playingMedia unchanged.
            if (record == null) {
                return;
            }
            // Gson returns null for an empty extra, and that case also skips the update.
            MediaExtraJsonBean media = new Gson().fromJson(record.getExtra(), MediaExtraJsonBean.class);
            if (media == null) {
                return;
            }
            // Stub callbacks arrive on a binder thread, so the view and playingMedia change only
            // on the UI thread.
            runOnUiThread(() -> {
                playingMedia = media;
                if (playFloatView != null) {
                    // the bar's own codes: 3 playing (its button pauses), 2 paused (it resumes)
                    int state = status.getStatus() == PlayStatus.STATUS_PLAYING ? 3
                            : status.getStatus() == PlayStatus.STATUS_PAUSED ? 2 : status.getStatus();
                    // Service statuses other than playing and paused reach the bar unchanged; the
                    // progress comes from the record.
                    playFloatView.updatePlayState(state, media, record.getProgress());
                }
            });
        }

        @Override
        public void onStateChanged(int position, boolean status) {
        }
    };

    private final ServiceConnection playConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            playService = RemotePlayer.RemotePlayerStub.asInterface(service);
            // When asInterface yields null, no listener is registered and the bar receives no
            // updates.
            if (playService == null) {
                return;
            }
            try {
                playService.registerListener(playListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Until onServiceConnected runs again, the bar's play, pause and stop calls are
            // skipped.
            playService = null;
        }
    };

    @Override
    public void onPlay() {
        // Does nothing before the service connects; a RemoteException is only logged, as in
        // onPause2.
        try {
            if (playService != null) {
                playService.resume();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause2() {
        try {
            if (playService != null) {
                playService.pause();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The bar opens the player page of what plays: a radio record or an audio column's.
     */
    @Override
    public void onContentClickedWithMedia() {
        if (playingMedia == null) {
            return;
        }
        // Only radio albums and audio columns open a page; a tap on any other media type does
        // nothing. The id is narrowed to int for the page's start methods.
        if (playingMedia.getMediaType() == MediaExtraJsonBean.MediaType.RADIO_ALBUM) {
            MediaPlayActivity.startRadio(this, (int) playingMedia.getId(), -1, true);
        } else if (playingMedia.getMediaType() == MediaExtraJsonBean.MediaType.AUDIO_COLUMN) {
            MediaPlayActivity.startMedia(this, (int) playingMedia.getId(), -1, true);
        }
    }

    @Override
    public void onContentClickedWithoutMedia() {
    }

    @Override
    public void onCloseWithMedia() {
        try {
            // Stops playback before hiding the bar; the bar hides even if the service is absent or
            // the call fails.
            if (playService != null) {
                playService.stop();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        playFloatView.dismiss();
    }

    @Override
    public void onCloseWithoutMedia() {
        playFloatView.dismiss();
    }
}
