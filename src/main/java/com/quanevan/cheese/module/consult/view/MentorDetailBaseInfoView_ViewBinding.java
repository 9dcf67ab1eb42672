/*
 * ButterKnife binding for MentorDetailBaseInfoView. It fills all eight annotated fields from the
 * source view, and a missing id or a wrong view type throws during construction. Taps on the voice
 * view go to onClickedPop through a debouncing listener, which passes the tapped view so its id
 * can be matched. unbind nulls every field and detaches that listener. It works once only; a
 * second call throws IllegalStateException.
 */
package com.quanevan.cheese.module.consult.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.dynamic.veiw.SoundTeacherLeavingMessageNormalView;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.tui.TUIImageView;

public class MentorDetailBaseInfoView_ViewBinding implements Unbinder {
    private MentorDetailBaseInfoView target;

    private View viewImgMentorVoice;

    @UiThread
    public MentorDetailBaseInfoView_ViewBinding(MentorDetailBaseInfoView target) {
        // Searches the target view's own children.
        this(target, target);
    }

    @UiThread
    public MentorDetailBaseInfoView_ViewBinding(MentorDetailBaseInfoView target, View source) {
        this.target = target;

        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", PFMTextView.class);
        target.rlLabel = Utils.findRequiredViewAsType(source, R.id.rl_label, "field 'rlLabel'", RecyclerView.class);
        target.tvMentorName = Utils.findRequiredViewAsType(source, R.id.tv_mentor_name, "field 'tvMentorName'", PFMTextView.class);
        target.imgMentorSex = Utils.findRequiredViewAsType(source, R.id.img_mentor_sex, "field 'imgMentorSex'", TUIImageView.class);
        target.imgMentorStatus = Utils.findRequiredViewAsType(source, R.id.img_mentor_status, "field 'imgMentorStatus'", ImageView.class);
        target.tvMentorPosition = Utils.findRequiredViewAsType(source, R.id.tv_mentor_position, "field 'tvMentorPosition'", TextView.class);
        // The voice view is both a field and a click source, so it is fetched untyped, then cast,
        // and kept in viewImgMentorVoice for unbind.
        View view = Utils.findRequiredView(source, R.id.img_mentor_voice, "field 'imgMentorVoice' and method 'onClickedPop'");
        target.imgMentorVoice = Utils.castView(view, R.id.img_mentor_voice, "field 'imgMentorVoice'", SoundTeacherLeavingMessageNormalView.class);
        viewImgMentorVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // v is the voice view itself, whose id onClickedPop matches against
                // img_mentor_voice.
                target.onClickedPop(v);
            }
        });
        target.tvMentorIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_mentor_introduction, "field 'tvMentorIntroduction'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MentorDetailBaseInfoView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields makes any repeated unbind hit the exception above.
        this.target = null;

        target.tvCity = null;
        target.rlLabel = null;
        target.tvMentorName = null;
        target.imgMentorSex = null;
        target.imgMentorStatus = null;
        target.tvMentorPosition = null;
        target.imgMentorVoice = null;
        target.tvMentorIntroduction = null;

        // Detaches through the kept reference, because target.imgMentorVoice was already nulled
        // above.
        viewImgMentorVoice.setOnClickListener(null);
        viewImgMentorVoice = null;
    }
}
