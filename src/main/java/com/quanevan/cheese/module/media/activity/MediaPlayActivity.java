/*
 * Shows the full-screen player for media served by a remote player service, reached through the
 * presenter, and turns that service's status into seek bar, time, like and play-button state.
 * Static starters post a close event and then launch the screen with type, id, position and
 * history flag extras, which are handed to the presenter once the views are set up. A two-page
 * pager holds the cover page and the author/recommendation page; its views are bound lazily, and
 * the playlist display writes into them. Button clicks, dialog callbacks and bus events are routed
 * to the presenter or straight to the player service. On destroy, the record being played is
 * stored as a history entry.
 */
package com.quanevan.cheese.module.media.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.base.ResultCallback;
import com.quanevan.cheese.db.DaoManager;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.chat.agora.AgoraManager;
import com.quanevan.cheese.module.consult.activity.MentorDetailActivity;
import com.quanevan.cheese.module.media.adapter.PlayRecommendAdapter;
import com.quanevan.cheese.module.media.aidl.RemotePlayer;
import com.quanevan.cheese.module.media.aidl.PlayRecord;
import com.quanevan.cheese.module.media.aidl.PlayStatus;
import com.quanevan.cheese.module.media.contract.MediaPlayerContract;
import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean;
import com.quanevan.cheese.module.media.item.MediaItem;
import com.quanevan.cheese.module.media.item.RecommendItem;
import com.quanevan.cheese.module.media.presenter.MediaPlayPresenterImpl;
import com.quanevan.cheese.module.media.dialog.MediaPlayItemDialog;
import com.quanevan.cheese.module.media.dialog.MediaPlayMoreDialog;
import com.quanevan.cheese.ui.activity.WebActivity;
import com.quanevan.cheese.ui.dialog.ShareDialog;
import com.quanevan.cheese.utils.BitmapUtils;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.ShareUtils;
import com.quanevan.cheese.utils.SystemBarUtils;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.utils.ViewUtils;
import com.quanevan.cheese.view.CDImageView;
import com.quanevan.cheese.view.DisableRecyclerView;
import com.quanevan.cheese.view.PagerIndicatorView;
import com.quanevan.cheese.view.tui.TUIImageView;
import com.quanevan.cheese.view.tui.TUITextView;
import com.quanevan.cheese.widget.image.ImageLoader;
import com.quanevan.cheese.widget.image.ImageUrls;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import java.util.List;
import java.util.Locale;

/**
 * 媒体播放页
 */
public class MediaPlayActivity extends MVPActivity<MediaPlayPresenterImpl> implements MediaPlayerContract.View,
        MediaPlayItemDialog.MediaPlayItemListener, FasterAdapter.OnItemClickListener {

    /**
     * Intent extra keys. RECORD_ID carries either a record id or a category id, and SINGLE_PARENT
     * carries the caller's isHistory flag.
     */
    public static final String MEDIA_TYPE = "media_type";
    public static final String POSITION = "position";
    public static final String RECORD_ID = "record_id";
    public static final String SINGLE_PARENT = "single_parent";

    /**
     * Posts "close_media_play" before starting, so an open instance that receives the event
     * finishes itself (see onEventReceived). Radio launches use media type 1, while startMedia
     * uses 0.
     */
    public static void startRadio(Activity from, int recordId, int position, boolean isHistory) {
        EventPoster.post("close_media_play");
        from.startActivity(new Intent(from, MediaPlayActivity.class)
                .putExtra(MEDIA_TYPE, 1)
                .putExtra(POSITION, position)
                .putExtra(RECORD_ID, recordId)
                .putExtra(SINGLE_PARENT, isHistory)
        );
        from.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public static void startMedia(Activity from, int categoryId, int position, boolean isHistory) {
        EventPoster.post("close_media_play");
        from.startActivity(new Intent(from, MediaPlayActivity.class)
                .putExtra(MEDIA_TYPE, 0)
                .putExtra(POSITION, position)
                .putExtra(RECORD_ID, categoryId)
                .putExtra(SINGLE_PARENT, isHistory)
        );
        from.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Two stacked background images used by crossFadeImage: the first fades out while the second
     * fades in with the new artwork.
     */
    @BindView(R.id.bg_background)
    AppCompatImageView bgBackground;
    @BindView(R.id.bg_foreground)
    AppCompatImageView bgForeground;

    @BindView(R.id.title)
    AppCompatTextView title;

    @BindView(R.id.btn_like)
    TUIImageView btnLike;

    @BindView(R.id.btn_play_function)
    TUIImageView btnPlayFunction;

    @BindView(R.id.downloaded_flag)
    TUITextView downloadedFlag;

    @BindView(R.id.play_bar)
    AppCompatSeekBar playBar;

    @BindView(R.id.play_progress_text)
    AppCompatTextView playProgressText;

    @BindView(R.id.play_duration_text)
    AppCompatTextView playDurationText;

    @BindView(R.id.tab_layout)
    LinearLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.page_indicator_view)
    PagerIndicatorView pageIndicatorView;

    /**
     * These fields are only set when the pager instantiates the page that owns them
     * (bindRecordPage / bindDetailPage). Until then they are null, yet showPlaylist and onStop use
     * them without a check.
     */
    private CDImageView coverImage;
    private AppCompatTextView recordAuthorName;

    private AppCompatTextView authorName;
    private AppCompatTextView authorDesc;
    private DisableRecyclerView contentRecycler;
    private PlayRecommendAdapter contentModel;
    private FasterAdapter<RecommendItem> contentAdapter;

    private MediaPlayMoreDialog moreDialog;
    private MediaPlayItemDialog itemDialog;
    private ShareDialog shareDialog;

    /**
     * Last status passed to showStatus. It is compared with the next one to detect that the
     * service moved to a different record.
     */
    private PlayStatus playStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_play;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        SystemBarUtils.setStatusBarAlpha(this,0);
        SystemBarUtils.addStatusBarMargin(tabLayout);

        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Alpha 76 of 255 is about 30% black. SRC_ATOP draws it only over the image's opaque
        // pixels, so both backgrounds are darkened without filling their transparent areas.
        int bgColor = Color.argb(76, 0, 0, 0);
        bgBackground.setColorFilter(new PorterDuffColorFilter(bgColor, PorterDuff.Mode.SRC_ATOP));
        bgForeground.setColorFilter(new PorterDuffColorFilter(bgColor, PorterDuff.Mode.SRC_ATOP));

        ViewUtils.setViewSize(findViewById(R.id.btn_play_menu), DensityUtils.dpToPx(24f));
        ViewUtils.setViewSize(findViewById(R.id.btn_play_previous), DensityUtils.dpToPx(24f));
        ViewUtils.setViewSize(findViewById(R.id.btn_play_next), DensityUtils.dpToPx(24f));
        ViewUtils.setViewSize(findViewById(R.id.btn_play_manuscript), DensityUtils.dpToPx(24f));

        // Scales the thumb drawable to 15dp square before using it as the seek bar thumb.
        Bitmap thumb = BitmapUtils.resToBitmap(R.drawable.icon_media_play_thumb, DensityUtils.dpToPx(15f), DensityUtils.dpToPx(15f));
        playBar.setThumb(BitmapUtils.bitmapToDrawable(thumb));
        playBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The time label is only updated while the service, its status and its current
                // record all exist; otherwise the callback returns without changing anything.
                try {
                    if (null == presenter.getPlayerService() || null == presenter.getPlayerService().getPlayStatus()
                            || null == presenter.getPlayerService().getPlayStatus().getCurrentRecord()) {
                        return;
                    }
                    int duration = presenter.getPlayerService().getPlayStatus().getCurrentRecord().getDuration();
                    // The bar's progress is treated as a percentage of the record's duration. For
                    // example, progress 25 on a duration of 240 gives 25*240/100 = 60, which is
                    // then formatted as a clock string.
                    int time = progress * duration / 100;
                    playProgressText.setText(TimeFormatUtils.formatClock(time));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                try {
                    if (null == presenter.getPlayerService() || null == presenter.getPlayerService().getPlayStatus()
                            || null == presenter.getPlayerService().getPlayStatus().getCurrentRecord()) {
                        return;
                    }
                    int duration = presenter.getPlayerService().getPlayStatus().getCurrentRecord().getDuration();
                    // Seeking happens only when the drag ends, using the same percentage-to-time
                    // conversion as the label, so dragging updates the text but not playback.
                    int time = seekBar.getProgress() * duration / 100;
                    presenter.getPlayerService().seek(time);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });


        // Fixed two-page adapter. Each page view is inflated and bound once, then cached in the
        // adapter. Later instantiateItem calls re-add the same view, which is why destroyItem only
        // detaches it.
        viewpager.setAdapter(new PagerAdapter() {

            private View recordPage;
            private View detailPage;


            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Position 0 is the cover/record page and position 1 is the author detail page
                // with recommendations.
                if (position == 0) {
                    if (null == recordPage) {
                        recordPage = LayoutInflater.from(container.getContext()).inflate(R.layout.page_media_play_record, container, false);
                        bindRecordPage(recordPage);
                    }
                    container.addView(recordPage);
                    return recordPage;
                }

                if (position == 1) {
                    if (null == detailPage) {
                        detailPage = LayoutInflater.from(container.getContext()).inflate(R.layout.page_media_play_detail, container, false);
                        bindDetailPage(detailPage);
                    }
                    container.addView(detailPage);
                    return detailPage;
                }
                return null;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageIndicatorView.setIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit of 2 keeps both pages attached once created, so the bound fields keep pointing
        // at live views.
        viewpager.setOffscreenPageLimit(2);

        itemDialog = new MediaPlayItemDialog(this);
        itemDialog.setListener(this);

        // Must run after the pager and the item dialog exist, because the presenter's responses
        // fill those views.
        loadIntentArgs();
    }

    /**
     * When an existing instance receives a new intent, it only moves to the new item. Position and
     * history flag are ignored here, and the defaults are type 1 and id -1.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int mediaType = intent.getIntExtra(MEDIA_TYPE, 1);
        int recordId = intent.getIntExtra(RECORD_ID, -1);
        presenter.moveItem(mediaType, recordId);
    }

    private void loadIntentArgs() {
        int mediaType = getIntent().getIntExtra(MEDIA_TYPE, 1);
        int recordId = getIntent().getIntExtra(RECORD_ID, -1);
        int position = getIntent().getIntExtra(POSITION, -1);
        // Defaults when extras are missing: type 1, id -1, position -1 and isHistory true.
        boolean isHistory = getIntent().getBooleanExtra(SINGLE_PARENT, true);
        presenter.updateItem(mediaType, recordId, position, isHistory);
    }

    private void bindRecordPage(View view) {
        coverImage = view.findViewById(R.id.page_record_image);
        recordAuthorName = view.findViewById(R.id.page_record_author_name);
    }

    /**
     * Wires the author button and the recommendation list. Clicking a recommended item calls
     * onItemClick, because this activity is the adapter's item listener.
     */
    private void bindDetailPage(View view) {
        authorName = view.findViewById(R.id.page_author_name);
        authorDesc = view.findViewById(R.id.page_author_desc);
        contentRecycler = view.findViewById(R.id.page_recycler_content);
        view.findViewById(R.id.btn_author_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens author details only once the presenter reports the service ready. Author
                // user type 1 opens the mentor screen with the id as a string, and any other type
                // opens the anchor H5 screen.
                if (presenter.isServiceReady()) {
                    int authorUserType = presenter.getCurrentMedia().getAuthorUserType();
                    long authorUserId = presenter.getCurrentMedia().getAuthorUserId();
                    if (authorUserType == 1) {
                        MentorDetailActivity.start(MediaPlayActivity.this, null,"" +authorUserId);
                    }else {
                        AnchorDetailH5Activity.start(MediaPlayActivity.this, authorUserId);
                    }
                }
            }
        });
        contentRecycler.setHasFixedSize(true);
        contentRecycler.setLayoutManager(new LinearLayoutManager(this));
        contentModel = new PlayRecommendAdapter();
        // Load-more is disabled, so the list only shows what showPlaylist passes through
        // RecyclerUtils.setItems.
        contentAdapter = new FasterAdapter.Builder<RecommendItem>().loadMoreEnabled(false).itemClickListener(this).build();
        contentRecycler.setAdapter(contentAdapter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        coverImage.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resumes the cover view only if it is paused and the remote service says it is playing. A
        // RemoteException from isPlaying is logged and ignored.
        try {
            if (null != coverImage && coverImage.isPaused()
                    && presenter.getPlayerService() != null
                    && presenter.getPlayerService().isPlaying()) {
                coverImage.post(new Runnable() {
                    @Override
                    public void run() {
                        coverImage.resume();
                    }
                });
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // History is written before the views and presenter are torn down, because saveHistory
        // still queries the player service.
        saveHistory();

        if (null != coverImage) {
            coverImage.pause();
        }
        super.onDestroy();
    }

    /**
     * Overrides the default exit: closes without the normal animation, then keeps this activity in
     * place visually while it slides out to the bottom.
     */
    @Override
    public void finish() {
        finishWithoutAnimation();
        overridePendingTransition(R.anim.keep_activity, R.anim.out_to_bottom);
    }

    @OnClick({R.id.btn_back, R.id.btn_more, R.id.btn_like, R.id.btn_download, R.id.space_download,
            R.id.btn_comment, R.id.btn_share, R.id.btn_play_function, R.id.btn_play_previous, R.id.btn_play_menu,
            R.id.btn_play_next, R.id.btn_play_manuscript
    })
    public void onViewClicked(View view) {
        // Back is handled before the readiness check, so the screen can always be left even when
        // the service is not connected.
        if (view.getId() == R.id.btn_back) {
            finish();
            return;
        }

        // Every other button is ignored until the presenter reports the service ready.
        if (!presenter.isServiceReady()) {
            return;
        }

        switch (view.getId()) {
            default:
                break;
            case R.id.btn_play_menu:
                itemDialog.show();
                break;
            case R.id.space_download:
            case R.id.btn_download:
                presenter.removeItem(presenter.getMediaType(), presenter.getMediaId());
                break;
            case R.id.btn_comment:
                RadioAlbumRecordCommentActivity.start(this, presenter.getMediaId());
                break;
            case R.id.btn_like:
                // A like that is already shown as selected makes no call, so this button only ever
                // sends a like (true) and never an unlike.
                if (btnLike.isSelected()) {
                    return;
                }
                presenter.selectItem(presenter.getMediaType(), presenter.getMediaId(), true);
                break;
            case R.id.btn_share:
                // The share dialog is created once and reused. Its callback reads the presenter's
                // current media when the user picks a target, not when the dialog was built.
                if (null == shareDialog) {
                    shareDialog = new ShareDialog(this);
                    shareDialog.setOnShareSelectListener(new ResultCallback<Integer>() {
                        @Override
                        public void call(Integer type) {
                            ShareUtils.shareWeb(MediaPlayActivity.this, presenter.getCurrentMedia().getShareUrl(),
                                    presenter.getCurrentMedia().getRadioTitle(),
                                    presenter.getCurrentMedia().getRadioPhotoUrl(),
                                    presenter.getCurrentMedia().getDescription(),
                                    type,
                                    ShareUtils.ShareType.LIVE, null);
                        }
                    });
                }
                shareDialog.show();
                break;
            case R.id.btn_more:
                // Built once and reused; its author callback uses the same user-type rule as the
                // author button on the detail page.
                if (null == moreDialog) {
                    moreDialog = new MediaPlayMoreDialog(this);
                    moreDialog.setListener(new MediaPlayMoreDialog.MediaPlayMoreListener() {
                        @Override
                        public void onAuthorInfoClicked() {

                            int authorUserType = presenter.getCurrentMedia().getAuthorUserType();
                            long authorUserId = presenter.getCurrentMedia().getAuthorUserId();
                            if (authorUserType == 1) {
                                MentorDetailActivity.start(MediaPlayActivity.this, null,"" +authorUserId);
                            }else {
                                AnchorDetailH5Activity.start(MediaPlayActivity.this, authorUserId);
                            }

                        }
                    });
                }
                moreDialog.show();
                break;
            case R.id.btn_play_previous:
                RemotePlayer playerService3 = presenter.getPlayerService();
                if (null != playerService3) {
                    try {
                        playerService3.playPrevious();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.btn_play_function:
                RemotePlayer playerService4 = presenter.getPlayerService();
                if (playerService4 != null) {
                    try {
                        // Toggles playback from the service's own isPlaying answer, not from the
                        // button's selected state.
                        if (playerService4.isPlaying()) {
                            playerService4.pause();
                        } else {
                            // no playback while a call is active
                            if (AgoraManager.getChatRoomConfig() != null) {
                                showToast(getString(R.string.in_call_wait));
                                return;
                            }
                            playerService4.resume();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.btn_play_next:
                RemotePlayer playerService2 = presenter.getPlayerService();
                if (null != playerService2) {
                    try {
                        playerService2.playNext();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.btn_play_manuscript:
                // Only media type 1, the value startRadio sets, opens the web detail page titled
                // with the radio title. Other types do nothing here.
                if (presenter.getMediaType() == 1) {
                    WebActivity.openRoute(this, presenter.getCurrentMedia().getRadioTitle(),
                            "https://api.media.example/program/radio-detail?radioId=" + presenter.getMediaId());
                }
                break;
        }
    }

    @Override
    public void showPlaylistItems(MediaItem current, @NonNull List<MediaExtraJsonBean> list) {
        appendPlaylistItems(current, list);
    }

    /**
     * Refreshes the header and pages, then finds where the current item sits in the list to pass
     * to the item dialog.
     */
    @Override
    public void appendPlaylistItems(MediaItem current, @NonNull List<MediaExtraJsonBean> list) {
        showPlaylist(current);
        int currentPosition = 0;
        // Matches on both id and media type, and the last match wins. For example, if the current
        // item is at indices 2 and 5, position 5 is used; with no match the position stays 0.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == current.getRadioId() && list.get(i).getMediaType() == current.getMediaType()) {
                currentPosition = i;
            }
        }
        itemDialog.setRecordList(list, currentPosition);
    }

    /**
     * Fills title, author, artwork, duration, like state and recommendations from one item. It
     * needs both pager pages to have been bound first.
     */
    @Override
    public void showPlaylist(MediaItem current) {
        title.setText(current.getRadioTitle());

        recordAuthorName.setText(current.getAuthor());

        // Loads two images in parallel and zips them, so the background cross-fade and the cover
        // update happen together in one onNext. The first request appends a blur parameter to the
        // photo URL; the second asks for a URL cropped to the cover view's size.
        Observable.zip(loadBlurredImage(String.format(Locale.getDefault(), "%s?imageMogr2/blur/50x50", current.getRadioPhotoUrl())),
                loadBlurredImage(ImageUrls.cropUrlForView(current.getRadioPhotoUrl(), coverImage)),
                        new BiFunction<Drawable, Drawable, Pair<Drawable, Drawable>>() {
                            @Override
                            public Pair<Drawable, Drawable> apply(Drawable background,
                                                                  Drawable cover) throws Exception {
                                return new Pair<>(background, cover);
                            }
                        })
                .subscribe(new Observer<Pair<Drawable, Drawable>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Pair<Drawable, Drawable> pair) {
                        // The blurred image goes to the background pair and the second image to
                        // the cover view.
                        crossFadeImage(bgBackground, bgForeground, pair.first);
                        coverImage.setImageDrawable(pair.second);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        authorName.setText(current.getAuthor());
        authorDesc.setText(current.getEmotionDepict());

        playDurationText.setText(TimeFormatUtils.formatClock(current.getTimeLength()));
        btnLike.setSelected(current.isLike());

        // Replaces the recommendation list contents with the current item's recommended entries.
        RecyclerUtils.setItems(current.getRecommendList(), contentModel, contentAdapter);

    }

    @Override
    public void showStatus(MediaExtraJsonBean content, PlayStatus status) {
        if (AgoraManager.getChatRoomConfig() != null) {
            showToast("您正在通话，请结束后再进行此操作");
            return;
        }
        // A record with no positive duration resets the bar and elapsed time to zero. The duration
        // label keeps whatever value was last set.
        if (status.getCurrentRecord() != null && status.getCurrentRecord().getDuration() > 0) {
            playBar.setProgress(status.getCurrentRecord().getPercent());
            playBar.setSecondaryProgress(status.getCurrentRecord().getVolume());
            playProgressText.setText(TimeFormatUtils.formatClock(status.getCurrentRecord().getProgress()));
            playDurationText.setText(TimeFormatUtils.formatClock(status.getCurrentRecord().getDuration()));
        } else {
            playBar.setProgress(0);
            playBar.setSecondaryProgress(0);
            playProgressText.setText(TimeFormatUtils.formatClock(0L));
        }

        // Statuses 1 and 2 show the button as selected, and 2 also resumes the cover view. Status
        // 3 pauses the cover and then falls through, so 3 and every other value show the button
        // unselected.
        switch (status.getStatus()) {
            case 1:
                btnPlayFunction.setSelected(true);
                break;
            case 2:
                coverImage.resume();
                btnPlayFunction.setSelected(true);
                break;
            case 3:
                coverImage.pause();
                // falls through
            default:
                btnPlayFunction.setSelected(false);
                break;
        }

        // The first status seen is only remembered; track-change detection starts from the second
        // call.
        if (null == playStatus) {
            playStatus = status;
            return;
        }

        // A different path on the current record means the service switched tracks. The presenter
        // then loads that content and the dialog highlight moves to the service's current index.
        if (null != playStatus.getCurrentRecord() && null != status.getCurrentRecord()
                && !playStatus.getCurrentRecord().getPath().equals(status.getCurrentRecord().getPath())) {
            presenter.playItem(content.getMediaType(), (int) content.getId());
            itemDialog.setCurrentPosition(status.getCurrentIndex());
        }
        playStatus = status;
    }

    @Override
    public void showProgress(int position, int duration, boolean isLike) {
        btnLike.setSelected(isLike);
    }

    @Override
    public void showPlaying() {
        downloadedFlag.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPaused() {
        downloadedFlag.setVisibility(View.VISIBLE);
    }

    @Override
    public void showStopped() {
        downloadedFlag.setVisibility(View.GONE);
    }

    /**
     * Looks up the tapped recommendation in the adapter and asks the presenter to move to its type
     * and record id.
     */
    @Override
    public void onItemClick(FasterAdapter adapter, View view, int itemPosition) {
        RecommendItem item = contentAdapter.getItem(itemPosition);
        presenter.moveItem(item.getMediaType(), item.getRecordId());
    }

    /**
     * Writes a history entry only when the user is logged in, the service is playing, and its
     * status is not 5 with a current record. Any RemoteException ends the method without writing.
     */
    private void saveHistory() {
        if (!App.isLogin()) {
            return;
        }
        try {
            if (null == presenter.getPlayerService() || !presenter.getPlayerService().isPlaying()) {
                return;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            return;
        }

        PlayStatus status;
        try {
            status = presenter.getPlayerService().getPlayStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
            return;
        }
        if (null == status || status.getStatus() == 5) {
            return;
        }
        PlayRecord record = status.getCurrentRecord();
        if (record == null) {
            return;
        }

        // The record's extra field holds JSON for a MediaExtraJsonBean. Gson parses it and the
        // home-model MediaItem is built from the result.
        com.quanevan.cheese.home.model.MediaItem item = com.quanevan.cheese.home.model.MediaItem.fromBean(new Gson().fromJson(record.getExtra(), MediaExtraJsonBean.class));
        item.setCreateTime(System.currentTimeMillis());
        // Progress is clamped at 0, so a negative value such as -1 is stored as 0.
        item.setUpdateTime(Math.max(0, record.getProgress()));
        // insertOrReplace overwrites an existing entry with the same key instead of adding a
        // duplicate. The event that follows carries the media type so listeners can refresh the
        // matching history list.
        DaoManager.getInstance().getMediaPlayHistoryEntryDao().insertOrReplace(item);
        EventPoster.postWithBody("refresh_media_play_history", presenter.getMediaType());
    }

    @Override
    public void onPlayOrderSelected() {
        presenter.removeAt(1);
    }

    @Override
    public void onPlayRandomSelected() {
        presenter.removeAt(2);
    }

    @Override
    public void onPlayLoopSelected() {
        presenter.removeAt(3);
    }

    @Override
    public void onItemSelected(MediaExtraJsonBean content, final int position) {

        if (presenter.getPlayerService() == null) {
            return;
        }
        // The service call only runs when the presenter's Wi-Fi check invokes the callback. A
        // RemoteException there is logged.
        presenter.checkWifiPlay(this, new ResultCallback<Void>() {
            @Override
            public void call(Void aVoid) {
                try {
                    presenter.getPlayerService().setSpeed(position);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Fades from out of view over 750 ms while to fades in with the new drawable. The end action
     * hides from and gives it the same drawable, so on the next call from starts out showing the
     * image that is currently visible.
     */
    private void crossFadeImage(final ImageView from, final ImageView to, final Drawable drawable) {
        from.setVisibility(View.VISIBLE);
        to.setImageDrawable(drawable);
        from.setAlpha(1f);
        to.setAlpha(0f);
        from.animate().alpha(0).setDuration(750)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        from.setVisibility(View.GONE);
                        from.setImageDrawable(drawable);
                    }
                })
                .withLayer()
                .start();
        // Both animations run on a hardware layer for their duration. They start together, so the
        // two alphas change in step.
        to.animate().alpha(1).setDuration(750)
                .withLayer()
                .start();
    }

    /**
     * Wraps one image load in an Observable that emits the loaded drawable once and then
     * completes. A load that never reaches onResourceReady emits nothing, and a zip waiting on it
     * then never emits either.
     */
    private Observable<Drawable> loadBlurredImage(final String url) {
        return Observable.create(new ObservableOnSubscribe<Drawable>() {
            @Override
            public void subscribe(final ObservableEmitter<Drawable> emitter) throws Exception {
                ImageLoader.with(MediaPlayActivity.this)
                        .load(url)
                        .priority(Priority.IMMEDIATE)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource,
                                          @Nullable Transition<? super Drawable> transition) {
                                // Nothing is emitted after the subscriber has disposed, for
                                // example when the result arrives late.
                                if (!emitter.isDisposed()) {
                                    emitter.onNext(resource);
                                    emitter.onComplete();
                                }
                            }
                        });
            }
        });
    }

    /**
     * Login or registration re-requests the current item by its type and id. "close_media_play",
     * posted by the static starters, finishes this instance.
     */
    @Override
    public void onEventReceived(Event<?> event) {
        switch (event.tag) {
            case "register":
            case "login_in":
                presenter.playItem(presenter.getMediaType(), presenter.getMediaId());
                break;
            case "close_media_play":
                finish();
                break;
            default:
                break;
        }
    }
}
