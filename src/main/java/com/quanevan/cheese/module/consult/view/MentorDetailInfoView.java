/*
 * Builds the mentor profile section. setPageData turns a MentorDetailsInfoBean into a list of
 * labelled MentorsIntroductionV2Bean rows and passes them, with the MentorIntroductionAdapter
 * presenter, to RecyclerUtils.setItems, which fills the FasterAdapter on the introduction list.
 * The bean is kept in mentorDetailsInfo for two uses: the more/less button rebuilds the rows with
 * a different expansion flag, and the image callback reads the aptitude photos. setActivity must
 * be called before a photo tap, because the preview is started from that activity. The hour totals
 * are zeroed and counted again on every rebuild.
 */
package com.quanevan.cheese.module.consult.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.event.model.PhotoPreviewParams;
import com.quanevan.cheese.module.consult.adapter.MentorIntroductionAdapter;
import com.quanevan.cheese.module.consult.bean.BackgroundListV2Bean;
import com.quanevan.cheese.module.consult.bean.MentorAptitudePhotosBean;
import com.quanevan.cheese.module.consult.bean.MentorDetailsInfoBean;
import com.quanevan.cheese.module.consult.bean.MentorPublicationsListV2Bean;
import com.quanevan.cheese.module.consult.bean.MentorsIntroductionV2Bean;
import com.quanevan.cheese.module.consult.bean.QualificationsV2Bean;
import com.quanevan.cheese.module.consult.bean.WorkExperiencesV2Bean;
import com.quanevan.cheese.ui.activity.PhotoAlbumPreviewActivity;
import com.quanevan.cheese.utils.DateUtils;
import com.quanevan.cheese.utils.StringUtils;
import com.quanevan.cheese.view.DisableRecyclerView;
import com.quanevan.cheese.view.tui.TUITextView;
import com.quanevan.cheese.widget.recycler.LinearItemDecoration;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class MentorDetailInfoView extends LinearLayout implements MentorIntroductionAdapter.OnShowImageListener {
    Context context;
    @BindView(R.id.rv_introduction)
    DisableRecyclerView rvIntroduction;
    @BindView(R.id.tv_mentor_search_more)
    TUITextView tvMentorSearchMore;
    private FragmentActivity activity;
    /**
     * Toggle state of the more/less button, starting false. Only onClick changes it; the
     * isExpanded argument of setPageData does not.
     */
    private boolean expanded;
    private MentorIntroductionAdapter presenter;
    private FasterAdapter<MentorsIntroductionV2Bean> adapter;
    private MentorDetailsInfoBean mentorDetailsInfo;

    /**
     * Sums of type-1 and type-2 background hours from the latest setPageData call. Both are zeroed
     * before each background pass, so repeated rebuilds do not pile up hours.
     */
    private int tutoringHours = 0, personalExperienceHours = 0;

    public MentorDetailInfoView(Context context) {
        this(context, null);
    }

    public MentorDetailInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MentorDetailInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this as root attaches the layout's views as children of this
        // LinearLayout. That lets ButterKnife.bind(this) on the next line find rv_introduction and
        // tv_mentor_search_more.
        LayoutInflater.from(context).inflate(R.layout.view_mentor_detail_user_info, this);
        ButterKnife.bind(this);
        rvIntroduction.setHasFixedSize(true);
        rvIntroduction.setLayoutManager(new LinearLayoutManager(context));
        rvIntroduction.addItemDecoration(new LinearItemDecoration.Builder().build());

        // presenter and adapter are always passed together to RecyclerUtils.setItems in
        // setPageData.
        presenter = new MentorIntroductionAdapter();
        // Photo taps inside a row come back to onShowImageClick on this view.
        presenter.setShowImageListener(this);
        adapter = new FasterAdapter.Builder<MentorsIntroductionV2Bean>().build();
        rvIntroduction.setAdapter(adapter);
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Every row is rebuilt from detailBean on each call, and the bean is stored for later toggles.
     * The qualification, background, work experience and publication lists and the job resume are
     * read without null checks, so the bean must supply them, even if empty.
     */
    public void setPageData(MentorDetailsInfoBean detailBean, boolean isExpanded) {
        mentorDetailsInfo = detailBean;
        List<MentorsIntroductionV2Bean> datas = new ArrayList<>();
        // 擅长领域
        if (detailBean.getCname() != null && !detailBean.getCname().equals("")) {
            datas.add(new MentorsIntroductionV2Bean(0, "擅长领域", detailBean.getCname()));
        }

        // 资质认证
        StringBuilder qualifications = new StringBuilder();
        for (int i = 0; i < detailBean.getQualifications().size(); i++) {
            QualificationsV2Bean qualificationsBean = detailBean.getQualifications().get(i);
            // Separators go only between names. For example, names A and B give "A", a newline,
            // then "B", with no trailing break.
            String append = (i == detailBean.getQualifications().size() - 1) ? "" : "\n";
            qualifications.append(qualificationsBean.getName() + append);
        }
        List<MentorAptitudePhotosBean> mentorAptitudePhotos = detailBean.getMentorAptitudePhotos();
        // There are four cases. Text and photos give one row with both. Text only gives a text
        // row. Photos only give a row with empty text and the first photo URL. Neither gives no
        // row. Only the first photo's URL goes into the row; onShowImageClick reads the full list
        // again.
        if (qualifications.toString().equals("") || mentorAptitudePhotos == null || mentorAptitudePhotos.isEmpty()) {
            if (!qualifications.toString().equals("")) {
                datas.add(new MentorsIntroductionV2Bean(1, "资质认证", qualifications.toString()));
            } else if (mentorAptitudePhotos != null && !mentorAptitudePhotos.isEmpty()) {
                datas.add(new MentorsIntroductionV2Bean(1, "资质认证", "", mentorAptitudePhotos.get(0).getUrl()));
            }
        } else {
            datas.add(new MentorsIntroductionV2Bean(1, "资质认证", qualifications.toString(), mentorAptitudePhotos.get(0).getUrl()));
        }


        // 简介
        datas.add(new MentorsIntroductionV2Bean(2, "简介", StringUtils.formatText(detailBean.getJobResume().trim())));

        // 从业背景
        StringBuilder businessBackground = new StringBuilder();
        // Type-3 hours do not appear in the background row; they are added to the total time row
        // below. Entries of any other type are ignored.
        float inputHours = 0;
        tutoringHours = 0;
        personalExperienceHours = 0;
        for (int i = 0; i < detailBean.getBackgroundList().size(); i++) {
            BackgroundListV2Bean backgroundBean = detailBean.getBackgroundList().get(i);
            int lastIndex = detailBean.getBackgroundList().size() - 1;
            if (backgroundBean.getType() == 1) {
                tutoringHours += backgroundBean.getHours();
            } else if (backgroundBean.getType() == 2) {
                personalExperienceHours += backgroundBean.getHours();
            } else if (backgroundBean.getType() == 3) {
                inputHours += backgroundBean.getHours();
            }
        }
        // Example: entries of types 1, 1 and 2 with 10, 5 and 8 hours give tutoringHours 15 and
        // personalExperienceHours 8, so the row has two lines.
        if (tutoringHours != 0) {
            businessBackground.append("接受了 ").append(tutoringHours).append(" 小时的督导").append("\n");
        }
        if (personalExperienceHours != 0) {
            businessBackground.append("接受了 ").append(personalExperienceHours).append(" 小时的个人体验");
        }
        if (!businessBackground.toString().equals("")) {
            datas.add(new MentorsIntroductionV2Bean(1, "从业背景", businessBackground.toString()));
        }

        // 累计个案时长
        double totalCaseCount = detailBean.getConsultationTime() + (double) inputHours;
        String consultHours = "累计时长" + String.format("%.1f", totalCaseCount) + "小时";
        datas.add(new MentorsIntroductionV2Bean(3, "累计个案时长", consultHours));

        // 就职工作经历
        StringBuilder workExperiences = new StringBuilder();
        for (int i = 0; i < detailBean.getWorkExperiences().size(); i++) {
            WorkExperiencesV2Bean workExperiencesBean = detailBean.getWorkExperiences().get(i);
            // The period text is built from the start, the end and the show-end-now flag, and the
            // position follows it directly.
            String fomateDate = DateUtils.formatYearMonthRange(workExperiencesBean.getStartTime(), workExperiencesBean.getEndTime(), workExperiencesBean.isShowEndNow());
            if (i == detailBean.getWorkExperiences().size() - 1) {
                workExperiences.append(fomateDate + workExperiencesBean.getPosition());
            } else {
                workExperiences.append(fomateDate + workExperiencesBean.getPosition() + "\n");
            }
        }
        if (!workExperiences.toString().equals("")) {
            datas.add(new MentorsIntroductionV2Bean(4, "就职工作经历", workExperiences.toString()));
        }

        // 出版物
        StringBuilder mentorPublications = new StringBuilder();
        for (int i = 0; i < detailBean.getMentorPublicationsList().size(); i++) {
            MentorPublicationsListV2Bean mentorPublicationsBean = detailBean.getMentorPublicationsList().get(i);
            // Each line is the formatted release date followed by the publication name inside 《》
            // marks.
            String fomateData = DateUtils.formatDate(mentorPublicationsBean.getReleaseTime());
            String append = (i == detailBean.getMentorPublicationsList().size() - 1) ? "" : "\n";
            mentorPublications.append(fomateData + "《" + mentorPublicationsBean.getPublicationName() + "》" + append);
        }
        if (!mentorPublications.toString().equals("")) {
            datas.add(new MentorsIntroductionV2Bean(5, "出版物", mentorPublications.toString()));
        }

        // Rows appear in the order added: areas, qualifications, resume, background, total time,
        // work, publications. Collapsed, only the first three show.
        RecyclerUtils.setItems(isExpanded || datas.size() <= 3 ? datas : datas.subList(0, 3), presenter, adapter);
    }

    @OnClick(R.id.tv_mentor_search_more)
    void onClick() {
        // Flips expanded, updates the button label and selected state, then rebuilds from the
        // stored bean. Before the first setPageData call, only the button changes.
        if (expanded) {
            tvMentorSearchMore.setText("展开更多");
            expanded = false;
            tvMentorSearchMore.setSelected(false);
            if (mentorDetailsInfo != null) {
                setPageData(mentorDetailsInfo, false);
            }
        } else {
            expanded = true;
            tvMentorSearchMore.setText("收起");
            tvMentorSearchMore.setSelected(true);
            if (mentorDetailsInfo != null) {
                setPageData(mentorDetailsInfo, true);
            }
        }
    }

    /**
     * Opens the preview at index 0 over every aptitude photo in list order, not only the first
     * photo shown in the row. It relies on mentorDetailsInfo being set by setPageData and activity
     * being set by setActivity.
     */
    @Override
    public void onShowImageClick() {
        List<MentorAptitudePhotosBean> mentorAptitudePhotos = this.mentorDetailsInfo.getMentorAptitudePhotos();

        PhotoPreviewParams mPreviewParams = new PhotoPreviewParams();
        // The initial capacity of 1 is only a hint; the list grows by one item per photo in the
        // loop.
        List<PhotoPreviewParams.PhotoAlbumItem> photoAlbumItems = new ArrayList<>(1);
        mPreviewParams.setPhotoAlbumItems(photoAlbumItems);
        mPreviewParams.setIndex(0);
        for (int i = 0; i < mentorAptitudePhotos.size(); i++) {
            PhotoPreviewParams.PhotoAlbumItem item = new PhotoPreviewParams.PhotoAlbumItem();
            item.setUrl(mentorAptitudePhotos.get(i).getUrl());
            photoAlbumItems.add(item);
        }
        PhotoAlbumPreviewActivity.start(activity, mPreviewParams, false);
    }
}
