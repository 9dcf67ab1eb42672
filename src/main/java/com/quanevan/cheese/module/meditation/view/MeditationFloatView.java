/*
 * Floating bar that shows a meditation item's cover and name, opens the meditation screen for that
 * item when tapped, and ends the session when closed. setActivity and setPageData must both be
 * called before the bar is tapped, since a tap passes their values to
 * MeditationActivity.startSelf. Closing only hides the view, releases the live MeditationManager
 * if there is one and posts a meditation_finish event.
 */
package com.quanevan.cheese.module.meditation.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quanevan.cheese.R;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.meditation.MeditationManager;
import com.quanevan.cheese.module.meditation.activity.MeditationActivity;
import com.quanevan.cheese.module.meditation.bean.MeditationItem;
import com.quanevan.cheese.utils.RoundedImageView;
import com.quanevan.cheese.view.tui.TUILinearLayout;

@SuppressLint({"NonConstantResourceId"})
public class MeditationFloatView extends TUILinearLayout {

    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.image_icon)
    RoundedImageView imgIcon;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.btn_close)
    ImageView btnClose;

    public MeditationFloatView(Context context) {
        this(context, null);
    }

    public MeditationFloatView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeditationFloatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view, so the bound children sit directly under it and
        // ButterKnife.bind(this) can find them here.
        LayoutInflater.from(context).inflate(R.layout.main_play_float_layout_meditation, this);
        ButterKnife.bind(this);
    }

    private FragmentActivity hostActivity;

    private MeditationItem meditationItem;

    public void setActivity(FragmentActivity activity) {
        this.hostActivity = activity;
    }

    // The item must not be null, since its cover and name are read at once; it is also kept for
    // later taps on the bar.
    public void setPageData(MeditationItem item) {

        meditationItem = item;

        //设置头图
        Glide.with(this)
                .load(meditationItem.getCover())
                .into(imgIcon);

        //设置名称
        title.setText(meditationItem.getName());

    }


    @OnClick({R.id.btn_close, R.id.ll_container})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_container: {
                MeditationActivity.startSelf(hostActivity,meditationItem);
                break;
            }
            case R.id.btn_close: {
                dismiss();
                break;
            }
        }
    }

    public void dismiss() {
        // Only a visible bar is dismissed, so repeated close taps release the manager at most once
        // per showing.
        if (getVisibility() == VISIBLE) {
            setVisibility(View.INVISIBLE);//仅设置为不可见，并不remove
            // The finish event is posted only when there was a session to release.
            if (MeditationManager.peekInstance() != null) {
                MeditationManager.peekInstance().release();
                EventPoster.post( "meditation_finish");
            }
        }
    }

}
