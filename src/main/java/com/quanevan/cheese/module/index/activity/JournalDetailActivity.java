/*
 * Shows one growth journal article. initData2 binds the views, fills the title and author at once
 * from the GrowthJournalV2Bean that startSelf put in the intent, then asks the presenter for the
 * full article by its int id. showJournalDetail, the JournalDetailView callback, stores the result
 * in detail, rewrites the header and loads the counsellor photo and the HTML body. onViewClicked
 * serves share, chat and the counsellor page from detail, so those taps do nothing until the
 * article has arrived.
 */
package com.quanevan.cheese.module.index.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;


import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.module.chat.activity.FaceMentorChatActivity;
import com.quanevan.cheese.module.consult.activity.MentorDetailActivity;
import com.quanevan.cheese.module.index.bean.GrowthJournalV2Bean;
import com.quanevan.cheese.module.index.bean.JournalDetailsBean;
import com.quanevan.cheese.module.index.contract.JournalDetailContract;
import com.quanevan.cheese.module.index.presenter.JournalDetailsPresenter;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.ui.dialog.ShareDialog;
import com.quanevan.cheese.utils.HtmlUtils;
import com.quanevan.cheese.utils.ShareUtils;
import com.quanevan.cheese.widget.image.ImageLoader;

/**
 * A growth journal's article: title, author, the HTML body and the counsellor who wrote it, with
 * share, chat and the counsellor's page.
 */
@SuppressLint("NonConstantResourceId")
public class JournalDetailActivity extends MVPActivity<JournalDetailsPresenter> implements JournalDetailContract.JournalDetailView {

    /**
     * Intent extra keys written by startSelf and read back in initData2, so both sides must keep
     * the same strings.
     */
    private static final String EXTRA_JOURNAL = "journal";
    private static final String EXTRA_ID = "id";

    private TextView tvTitle;
    private TextView tvAuthor;
    private TextView tvMentorName;
    private ImageView imgMentorHeader;
    private WebView webView;

    /**
     * Stays null until showJournalDetail runs; each click action that reads it checks for null
     * first.
     */
    private JournalDetailsBean detail;

    /**
     * The id travels as its own extra beside the parcelled bean, and only this id, not the bean's
     * getId(), is sent with the detail request.
     */
    public static void startSelf(Activity activity, GrowthJournalV2Bean journal, int id) {
        activity.startActivity(new Intent(activity, JournalDetailActivity.class)
                .putExtra(EXTRA_JOURNAL, journal)
                .putExtra(EXTRA_ID, id));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_journal_detail;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        tvTitle = findViewById(R.id.tv_title);
        tvAuthor = findViewById(R.id.tv_author);
        tvMentorName = findViewById(R.id.tv_mentor_name);
        imgMentorHeader = findViewById(R.id.img_mentor_header);
        webView = findViewById(R.id.web_view);
        // The list row is shown at once; the article fills in when it arrives.
        GrowthJournalV2Bean journal = getIntent().getParcelableExtra(EXTRA_JOURNAL);
        // With no journal extra, title and author stay empty until the detail arrives.
        if (journal != null) {
            tvTitle.setText(journal.getTitle());
            tvAuthor.setText("作者：" + journal.getAuthor());
        }
        // A missing id extra reads as 0, and that 0 is still sent to the presenter.
        presenter.loadJournalDetail(getIntent().getIntExtra(EXTRA_ID, 0));
    }

    @Override
    public void showJournalDetail(JournalDetailsBean data) {
        detail = data;
        tvTitle.setText(data.getTitle());
        // Adds the read count after two spaces, e.g. author "A" and browseNumber 120 give "作者：A
        // 120阅读".
        tvAuthor.setText("作者：" + data.getAuthor() + "  " + data.getBrowseNumber() + "阅读");
        tvMentorName.setText(data.getMentorName());
        ImageLoader.with(this).load(data.getMentorPhotoUrl()).into(imgMentorHeader);
        // The body goes through HtmlUtils.fitImages and is loaded as UTF-8 HTML with no base URL
        // and no history URL.
        webView.loadDataWithBaseURL(null, HtmlUtils.fitImages(data.getContent()), "text/html", "utf-8", null);
    }

    /**
     * Back always closes the page; every other branch returns early while detail is null, so a tap
     * before the article loads has no effect.
     */
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_share:
                if (detail == null) return;
                ShareDialog shareDialog = new ShareDialog(this);
                // Link, title, cover and author all come from the loaded detail; only the share
                // type comes from the dialog, and the kind is always MAGAZINE.
                shareDialog.setOnShareSelectListener(type -> ShareUtils.shareWeb(this, detail.getShareUrl(),
                        detail.getTitle(), detail.getCoverUrl(), detail.getAuthor(), type,
                        ShareUtils.ShareType.MAGAZINE, null));
                shareDialog.show();
                break;
            case R.id.img_chat:
                if (detail == null) return;
                // A user who is not logged in gets the login screen instead of the chat, which
                // opens with the counsellor's imAccount.
                if (!App.isLogin()) {
                    LoginActivity.launchLogin(this);
                    return;
                }
                FaceMentorChatActivity.start(this, detail.getImAccount());
                break;
            case R.id.ll_mentor_info:
                if (detail == null) return;
                // Opens the counsellor page by mentorId, a String, with null as the second
                // argument.
                MentorDetailActivity.start(this, null, detail.getMentorId());
                break;
        }
    }
}
