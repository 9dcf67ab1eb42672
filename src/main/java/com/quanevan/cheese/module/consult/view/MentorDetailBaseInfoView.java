/*
 * Shows a mentor's header: city, name, sex marker, status icon, position with years of practice,
 * introduction, an optional voice clip and a flexbox row of labels. All content arrives in one
 * bindData call as raw fields. Fields that a call leaves out can keep what an earlier call showed.
 * Tapping the voice clip toggles playback, unless AgoraManager reports a chat room config, in
 * which case a toast is shown instead.
 */
package com.quanevan.cheese.module.consult.view;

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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.agora.AgoraManager;
import com.quanevan.cheese.module.consult.adapter.MentorLabelDetailAdapter;
import com.quanevan.cheese.module.dynamic.veiw.SoundTeacherLeavingMessageNormalView;
import com.quanevan.cheese.utils.DateUtils;
import com.quanevan.cheese.utils.SpanBuilder;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.tui.TUIImageView;
import com.quanevan.cheese.widget.helper.ToastManager;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.Arrays;
import java.util.List;

@SuppressLint({"NonConstantResourceId", "SetTextI18n", "DefaultLocale"})
public class MentorDetailBaseInfoView extends LinearLayout {
    @BindView(R.id.tv_city)
    PFMTextView tvCity;
    @BindView(R.id.rl_label)
    RecyclerView rlLabel;
    @BindView(R.id.tv_mentor_name)
    PFMTextView tvMentorName;
    @BindView(R.id.img_mentor_sex)
    TUIImageView imgMentorSex;
    @BindView(R.id.img_mentor_status)
    ImageView imgMentorStatus;
    @BindView(R.id.tv_mentor_position)
    TextView tvMentorPosition;
    @BindView(R.id.img_mentor_voice)
    SoundTeacherLeavingMessageNormalView imgMentorVoice;
    @BindView(R.id.tv_mentor_introduction)
    TextView tvMentorIntroduction;

    Context context;
    private MentorLabelDetailAdapter labelHelper;
    private FragmentActivity activity;

    public MentorDetailBaseInfoView(Context context) {
        this(context, null);
    }

    public MentorDetailBaseInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MentorDetailBaseInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_mentor_detail_base, this);
        ButterKnife.bind(this);

        labelHelper = new MentorLabelDetailAdapter();
    }

    public void bindData(String city, String userName, int sex, int callState, int onlineState, String position, String birth, String introduction, String voice, String voiceDuration, String label) {

        // Slashes in the city become two spaces, so "A/B" shows as "A  B"; a null city shows empty
        // text.
        tvCity.setText(city != null ? city.replaceAll("/", "  ") : "");
        tvMentorName.setText(userName);

        // Only sex value 1 marks the image as selected; any other value leaves it unselected.
        imgMentorSex.setSelected(sex == 1);
        imgMentorStatus.setVisibility(VISIBLE);
        // A call (callState 1) takes priority: otherwise onlineState 2 shows the online icon and
        // any other value the offline icon. onlineState 0 then hides the icon, even during a call.
        imgMentorStatus.setImageResource(callState == 1 ? R.drawable.icon_calling : onlineState == 2 ? R.drawable.icon_online : R.drawable.icon_offline);
        if (onlineState == 0) {
            imgMentorStatus.setVisibility(GONE);
        }

        // Years of practice are the current year minus the first four characters of birth read as
        // a number; if birth begins with a year eight earlier than now, year is 8.
        if (birth != null) {
            try {
                int currentYear = DateUtils.getCurrentYear();
                // A birth shorter than four characters, or one with non-digits, throws here, and
                // the catch leaves the position text as it was before this call.
                int mentorYear = Integer.parseInt(birth.substring(0, 4));
                int year = currentYear - mentorYear;
                // Non-empty position with nonzero years shows the position, a separator and the
                // years, with colour applied by SpanBuilder. Zero years shows the position alone.
                // An empty position with nonzero years shows the years alone. A null position
                // throws here and is caught below.
                if (!position.equals("") && year != 0) {
                    tvMentorPosition.setText(SpanBuilder.of(position)
                            .append(" | ")
                            .foregroundColor(R.color.color_v2_ff425569)
                            .append("从业" + year + "年")
                            .build());
                } else if (year == 0) {
                    tvMentorPosition.setText(position);
                } else {
                    tvMentorPosition.setText("从业" + year + "年");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            tvMentorPosition.setText(position);
        }
        tvMentorIntroduction.setText(introduction);

        // INVISIBLE rather than GONE keeps the clip's space in the layout when there is no voice
        // URL.
        if (voice != null && !voice.equals("")) {
            imgMentorVoice.setVisibility(VISIBLE);
            imgMentorVoice.bindData(voice, voiceDuration);
        } else {
            imgMentorVoice.setVisibility(INVISIBLE);
        }

        // Labels are comma-separated, so "a,b" gives two chips. With a null or empty label string
        // the list is left as it was, so labels from an earlier bind stay on screen.
        if (label != null && !label.equals("")) {
            String[] split = label.split(",");
            List<String> labels = Arrays.asList(split);
            initLabels(labels);
        }
    }

    // Each call installs a new FlexboxLayoutManager and a fresh adapter that the shared
    // labelHelper renders, so rebinding replaces the labels rather than adding to them.
    private void initLabels(List<String> labels) {
        rlLabel.setHasFixedSize(true);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        rlLabel.setLayoutManager(layoutManager);
        rlLabel.setAdapter(new FasterAdapter.Builder<String>().setData(labels, labelHelper).build());
    }

    @OnClick(R.id.img_mentor_voice)
    void onClickedPop(View view) {
        // The only bound id is the voice view, so this switch has a single case.
        switch (view.getId()) {
            case R.id.img_mentor_voice:
                // Voice playback is blocked while a call is in progress
                if (AgoraManager.getChatRoomConfig() != null) {
                    ToastManager.getInstance().showText(getContext().getString(R.string.in_call_wait));
                    break;
                }
                // Playback state lives in the voice view; each tap that gets past the call check
                // flips it.
                imgMentorVoice.togglePlay();
                break;
        }
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }
}
