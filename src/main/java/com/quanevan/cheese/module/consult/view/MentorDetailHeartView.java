/*
 * Shows a card for a mentor's live session: a cover image loaded with Glide, a tag, a listener
 * count and the theme. One setPageData call fills all four views from a HeartLiveBean, and a null
 * bean throws at the first line.
 */
package com.quanevan.cheese.module.consult.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.heart.bean.HeartLiveBean;
import com.quanevan.cheese.utils.RoundedImageView32;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.tui.TUITextView;

@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public class MentorDetailHeartView extends LinearLayout {

    @BindView(R.id.img_live_broadcast)
    RoundedImageView32 imgHeartBg;

    @BindView(R.id.tv_heart_live_tag)
    TUITextView tvHeartLiveTag;

    @BindView(R.id.tv_heart_live_person)
    TextView tvHeartLivePerson;

    @BindView(R.id.tv_heart_live_title)
    PFMTextView tvHeartLiveTitle;

    Context context;

    private FragmentActivity activity;

    public MentorDetailHeartView(Context context) {
        this(context, null);
    }

    public MentorDetailHeartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MentorDetailHeartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_mentor_detail_heart, this);
        ButterKnife.bind(this);
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setPageData(HeartLiveBean heartLiveBean) {
        // Glide.with(this) ties the image request to this view and its host.
        Glide.with(this).load(heartLiveBean.getCover()).into(imgHeartBg);
        tvHeartLiveTag.setText(heartLiveBean.getTag());
        // The count is followed by a fixed suffix, so 12 shows "12人旁听".
        tvHeartLivePerson.setText(heartLiveBean.getListenerCount() + "人旁听");
        tvHeartLiveTitle.setText(heartLiveBean.getTheme());
    }
}
