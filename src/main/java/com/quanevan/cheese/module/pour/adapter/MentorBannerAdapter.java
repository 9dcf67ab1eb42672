/*
 * Pager adapter for the recommended-mentor banner. Each page is inflated from
 * item_recommend_mentor and shows one mentor's name, listener count and avatar. Pages serve as
 * their own keys: instantiateItem adds the view to the container and returns it, isViewFromObject
 * compares by equality, and destroyItem removes it. A tap on a page's container reports that
 * page's mentor to the click listener.
 */
package com.quanevan.cheese.module.pour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.pour.bean.PourMentorBannerBean;
import com.quanevan.cheese.utils.RoundedImageView;
import com.quanevan.cheese.utils.SpanBuilder;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.widget.image.ImageLoader;

import java.util.List;

/**
 * 推荐导师 adapter
 */
public class MentorBannerAdapter extends PagerAdapter {

    private List<PourMentorBannerBean> mentors;
    private LayoutInflater mLayoutInflater;
    public OnMentorClickListener mentorClickListener;
    private Context context;

    public List<PourMentorBannerBean> getList() {
        return mentors;
    }

    public MentorBannerAdapter(Context context, List<PourMentorBannerBean> mentors) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mentors = mentors;
        this.context = context;
    }

    /**
     * Leaves mentors null, so getCount reports 0 and no page is built until setData supplies a
     * list.
     */
    public MentorBannerAdapter(Context context) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
    }


    /**
     * Only swaps the reference. The pager sees the new list after notifyDataSetChanged, and
     * because getItemPosition answers POSITION_NONE, every existing page is then rebuilt.
     */
    public void setData(List<PourMentorBannerBean> mentors) {
        this.mentors = mentors;
    }

    @Override
    public int getCount() {
        return mentors == null ? 0 : mentors.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mLayoutInflater.inflate(R.layout.item_recommend_mentor, container, false);

        // Reached only for positions below getCount, so mentors is non-null here.
        PourMentorBannerBean mentor = mentors.get(position);

        PFMTextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText(mentor.getNickname());
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        // The text starts with the count, so a count of 12 becomes "12 人向TA倾诉".
        tvDesc.setText(SpanBuilder.create(String.valueOf(mentor.getCount()))
                .textColor(R.color.color_v2_FD7A60)
                .append(" 人向TA倾诉")
                .build());

        RoundedImageView imgHead = view.findViewById(R.id.img_head);
        ImageLoader.with(context).load(mentor.getPhotoUrl())
                .placeholder(R.drawable.avatar_rect_placeholder)
                .error(R.drawable.avatar_rect_placeholder)
                .into(imgHead);

        view.findViewById(R.id.rl_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after the page was
                // built still receives taps.
                if (mentorClickListener != null) {
                    mentorClickListener.onMentorClick(mentor);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Keeps the first non-null listener; once one is stored, later calls change nothing.
     */
    public void setMentorClickListener(OnMentorClickListener mentorClickListener) {
        if (this.mentorClickListener == null) {
            this.mentorClickListener = mentorClickListener;
        }
    }

    public interface OnMentorClickListener {
        void onMentorClick(PourMentorBannerBean user);
    }
}
