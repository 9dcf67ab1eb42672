/*
 * Binds the layout of MentorDetailActivity: it assigns many view fields by id and sends taps on
 * seventeen views to the activity's single onClicked method. Nine of the clickable views are also
 * stored in activity fields through castView; the other eight, such as the private chat and order
 * views, are kept only in this class. Every lookup is required, so a layout that lacks an id, or
 * holds a view of another type, fails while this object is built instead of leaving a field null.
 * unbind undoes both parts: it nulls the activity's fields and then removes each listener.
 */
package com.quanevan.cheese.module.consult.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.consult.view.MentorDetailAlbumView;
import com.quanevan.cheese.module.consult.view.MentorDetailBaseInfoView;
import com.quanevan.cheese.module.consult.view.MentorDetailEvaluateView;
import com.quanevan.cheese.module.consult.view.MentorDetailHeartView;
import com.quanevan.cheese.module.consult.view.MentorDetailInfoView;
import com.quanevan.cheese.module.consult.view.MentorDetailJournalView;
import com.quanevan.cheese.module.consult.view.MentorDetailProgrammerView;
import com.quanevan.cheese.view.MonitorNestedScrollView;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.tui.TUIImageView;
import com.quanevan.cheese.view.tui.TUIRelativeLayout;

public class MentorDetailActivity_ViewBinding implements Unbinder {
    private MentorDetailActivity target;

    /**
     * Clickable views kept so unbind can remove their listeners even after the activity's fields
     * are nulled; nine of them are also activity fields, and the last eight exist only here.
     */
    private View tvQADynamicMoreView;
    private View tvDynamicMoreView;
    private View imgBackView;
    private View imgShareView;
    private View pourCallView;
    private View heartContainerView;
    private View caseNumberView;
    private View repurchaseNumberView;
    private View averageNumberView;
    private View privateChatView;
    private View mentorOrderView;
    private View imgBackPopView;
    private View pourBackView;
    private View bottomPourView;
    private View case1View;
    private View case2View;
    private View case3View;

    /**
     * Searches from the window's decor view, so setContentView must have run before this
     * constructor.
     */
    @UiThread
    public MentorDetailActivity_ViewBinding(MentorDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because each anonymous listener below captures it and calls onClicked on it.
     */
    @UiThread
    public MentorDetailActivity_ViewBinding(final MentorDetailActivity target, View source) {
        this.target = target;

        // Field-only lookups: findRequiredViewAsType finds the id under source and casts the view
        // to the given class, throwing an IllegalStateException with the quoted field name if
        // either step fails.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MonitorNestedScrollView.class);
        // R.id.title is bound as a PFMTextView here, so the view with that id in this layout must
        // be of that type or construction fails.
        target.titleToolBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleToolBar'", PFMTextView.class);
        target.imgTitleOnLine = Utils.findRequiredViewAsType(source, R.id.img_title_online, "field 'imgTitleOnLine'", ImageView.class);
        target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", ImageView.class);
        // findRequiredView without a class keeps these fields as plain View, so any view type is
        // accepted.
        target.viewWindow = Utils.findRequiredView(source, R.id.view_window, "field 'viewWindow'");
        target.llMentorDetailBaseInfo = Utils.findRequiredViewAsType(source, R.id.ll_mentor_detail_base_info, "field 'llMentorDetailBaseInfo'", MentorDetailBaseInfoView.class);
        target.llAlbumContainer = Utils.findRequiredViewAsType(source, R.id.ll_album_container, "field 'llAlbumContainer'", MentorDetailAlbumView.class);
        target.llProgrammeContainer = Utils.findRequiredViewAsType(source, R.id.ll_programme_container, "field 'llProgrammeContainer'", MentorDetailProgrammerView.class);
        target.viewPourAddView = Utils.findRequiredView(source, R.id.view_pour_add_view, "field 'viewPourAddView'");
        target.llMentorDetailInfo = Utils.findRequiredViewAsType(source, R.id.ll_mentor_detail_info, "field 'llMentorDetailInfo'", MentorDetailInfoView.class);
        target.llQADynamicContainer = Utils.findRequiredViewAsType(source, R.id.ll_qa_dynamic_container, "field 'llQADynamicContainer'", LinearLayout.class);
        target.rvQADynamic = Utils.findRequiredViewAsType(source, R.id.rv_qa_dynamic, "field 'rvQADynamic'", RecyclerView.class);
        // One lookup serves two roles, field and click target; the description names both so an
        // error message points at whichever use failed.
        View view = Utils.findRequiredView(source, R.id.tv_qa_dynamic_more, "field 'tvQADynamicMore' and method 'onClicked'");
        // castView casts the view already found to TextView and throws an IllegalStateException
        // naming the field if it has another type.
        target.tvQADynamicMore = Utils.castView(view, R.id.tv_qa_dynamic_more, "field 'tvQADynamicMore'", TextView.class);
        tvQADynamicMoreView = view;
        // Debounced: a tap is dropped while an earlier debounced click has not yet been re-enabled
        // on the main thread, and this holds across every view bound this way.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        target.tvEmptyQA = Utils.findRequiredViewAsType(source, R.id.tv_empty_qa, "field 'tvEmptyQA'", TextView.class);
        target.llDynamicContainer = Utils.findRequiredViewAsType(source, R.id.ll_dynamic_container, "field 'llDynamicContainer'", LinearLayout.class);
        target.rvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rvDynamic'", RecyclerView.class);
        // Same field-plus-click pattern as tvQADynamicMore; the local variable view is reused for
        // every clickable lookup that follows.
        view = Utils.findRequiredView(source, R.id.tv_dynamic_more, "field 'tvDynamicMore' and method 'onClicked'");
        target.tvDynamicMore = Utils.castView(view, R.id.tv_dynamic_more, "field 'tvDynamicMore'", TextView.class);
        tvDynamicMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        target.tvEmptyDynamic = Utils.findRequiredViewAsType(source, R.id.tv_empty_dynamic, "field 'tvEmptyDynamic'", TextView.class);
        // Note that the id and field names differ here: ll_comment_mentor_container fills
        // llCommentContainer.
        target.llCommentContainer = Utils.findRequiredViewAsType(source, R.id.ll_comment_mentor_container, "field 'llCommentContainer'", MentorDetailEvaluateView.class);
        target.llJournalContainer = Utils.findRequiredViewAsType(source, R.id.ll_journal_container, "field 'llJournalContainer'", MentorDetailJournalView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
        // Both back views route to onClicked; img_back is also a field, while img_back_pop further
        // down is only a click target.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClicked'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onClicked'");
        target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
        imgShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        // pourContainer gets no listener; only pourCall, bound next, reacts to taps in this group.
        target.pourContainer = Utils.findRequiredViewAsType(source, R.id.trl_pour_container, "field 'pourContainer'", TUIRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_pour_call, "field 'pourCall' and method 'onClicked'");
        target.pourCall = Utils.castView(view, R.id.tv_pour_call, "field 'pourCall'", TUIImageView.class);
        pourCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        // The price, time and status views of the pour area are bound for display only, with no
        // listeners.
        target.imgVipIcon = Utils.findRequiredViewAsType(source, R.id.img_vip_icon, "field 'imgVipIcon'", ImageView.class);
        target.pourPrice = Utils.findRequiredViewAsType(source, R.id.tv_pour_price, "field 'pourPrice'", PFMTextView.class);
        target.pourTime = Utils.findRequiredViewAsType(source, R.id.tv_pour_time, "field 'pourTime'", TextView.class);
        target.showView = Utils.findRequiredView(source, R.id.showView, "field 'showView'");
        target.llBottomOrderContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_order_container, "field 'llBottomOrderContainer'", FrameLayout.class);
        target.llBottomPourContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_pour_container, "field 'llBottomPourContainer'", LinearLayout.class);
        target.imgBottomPourStatus = Utils.findRequiredViewAsType(source, R.id.img_bottom_pour_status, "field 'imgBottomPourStatus'", TUIImageView.class);
        target.tvBottomPourStatus = Utils.findRequiredViewAsType(source, R.id.tv_bottom_pour_status, "field 'tvBottomPourStatus'", TextView.class);
        // The cast goes to MentorDetailHeartView, so the view with this id in the layout must be
        // of that custom type.
        view = Utils.findRequiredView(source, R.id.ll_heart_container, "field 'llHeartContainer' and method 'onClicked'");
        target.llHeartContainer = Utils.castView(view, R.id.ll_heart_container, "field 'llHeartContainer'", MentorDetailHeartView.class);
        heartContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        // The case, repurchase and average counters are fields and click targets; the counters
        // bound right after them get no listeners.
        view = Utils.findRequiredView(source, R.id.tv_case_number, "field 'tvCaseNumber' and method 'onClicked'");
        target.tvCaseNumber = Utils.castView(view, R.id.tv_case_number, "field 'tvCaseNumber'", PFMTextView.class);
        caseNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_repurchase_number, "field 'tvRepurchaseNumber' and method 'onClicked'");
        target.tvRepurchaseNumber = Utils.castView(view, R.id.tv_repurchase_number, "field 'tvRepurchaseNumber'", PFMTextView.class);
        repurchaseNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_average_number, "field 'tvAverageNumber' and method 'onClicked'");
        target.tvAverageNumber = Utils.castView(view, R.id.tv_average_number, "field 'tvAverageNumber'", PFMTextView.class);
        averageNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        // Again the ids differ from the field names: tv_service_number, tv_service_time and
        // tv_user_comment fill tvService, tvConsultation and tvMentorStar.
        target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service_number, "field 'tvService'", PFMTextView.class);
        target.tvConsultation = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvConsultation'", PFMTextView.class);
        target.tvMentorStar = Utils.findRequiredViewAsType(source, R.id.tv_user_comment, "field 'tvMentorStar'", TextView.class);
        // tabLayout and viewPager are only assigned; nothing in this class links the tabs to the
        // pager.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        // From here on the views only get listeners: the description names no field, and the view
        // is held only by this class.
        view = Utils.findRequiredView(source, R.id.tv_mentor_private_chat, "method 'onClicked'");
        privateChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mentor_order, "method 'onClicked'");
        mentorOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        // Each of these listeners passes its own view as the argument to onClicked, which is how
        // one method can serve every tap.
        view = Utils.findRequiredView(source, R.id.img_back_pop, "method 'onClicked'");
        imgBackPopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pour_back, "method 'onClicked'");
        pourBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        // rl_bottom_pour is a click target, while the bottom pour container and status views bound
        // above have no listeners.
        view = Utils.findRequiredView(source, R.id.rl_bottom_pour, "method 'onClicked'");
        bottomPourView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        // The three case views each get their own listener object, yet all call the same
        // onClicked.
        view = Utils.findRequiredView(source, R.id.tv_case_1, "method 'onClicked'");
        case1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_case_2, "method 'onClicked'");
        case2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_case_3, "method 'onClicked'");
        case3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MentorDetailActivity target = this.target;
        // A second unbind throws; the local copy lets the clearing below go on after this.target
        // is set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from pointing at its views after unbind.
        target.scrollView = null;
        target.titleToolBar = null;
        target.imgTitleOnLine = null;
        target.imgHeader = null;
        target.viewWindow = null;
        target.llMentorDetailBaseInfo = null;
        target.llAlbumContainer = null;
        target.llProgrammeContainer = null;
        target.viewPourAddView = null;
        target.llMentorDetailInfo = null;
        target.llQADynamicContainer = null;
        target.rvQADynamic = null;
        target.tvQADynamicMore = null;
        target.tvEmptyQA = null;
        target.llDynamicContainer = null;
        target.rvDynamic = null;
        target.tvDynamicMore = null;
        target.tvEmptyDynamic = null;
        target.llCommentContainer = null;
        target.llJournalContainer = null;
        target.titleLayout = null;
        target.imgBack = null;
        target.imgShare = null;
        target.pourContainer = null;
        target.pourCall = null;
        target.imgVipIcon = null;
        target.pourPrice = null;
        target.pourTime = null;
        target.showView = null;
        target.llBottomOrderContainer = null;
        target.llBottomPourContainer = null;
        target.imgBottomPourStatus = null;
        target.tvBottomPourStatus = null;
        target.llHeartContainer = null;
        target.tvCaseNumber = null;
        target.tvRepurchaseNumber = null;
        target.tvAverageNumber = null;
        target.tvService = null;
        target.tvConsultation = null;
        target.tvMentorStar = null;
        target.tabLayout = null;
        target.viewPager = null;

        // Each listener captures the activity, so it is removed before the stored view is dropped;
        // this also covers the eight views that never had activity fields.
        tvQADynamicMoreView.setOnClickListener(null);
        tvQADynamicMoreView = null;
        tvDynamicMoreView.setOnClickListener(null);
        tvDynamicMoreView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        imgShareView.setOnClickListener(null);
        imgShareView = null;
        pourCallView.setOnClickListener(null);
        pourCallView = null;
        heartContainerView.setOnClickListener(null);
        heartContainerView = null;
        caseNumberView.setOnClickListener(null);
        caseNumberView = null;
        repurchaseNumberView.setOnClickListener(null);
        repurchaseNumberView = null;
        averageNumberView.setOnClickListener(null);
        averageNumberView = null;
        privateChatView.setOnClickListener(null);
        privateChatView = null;
        mentorOrderView.setOnClickListener(null);
        mentorOrderView = null;
        imgBackPopView.setOnClickListener(null);
        imgBackPopView = null;
        pourBackView.setOnClickListener(null);
        pourBackView = null;
        bottomPourView.setOnClickListener(null);
        bottomPourView = null;
        // The pairs are independent and each touches only its own view, so their order does not
        // matter.
        case1View.setOnClickListener(null);
        case1View = null;
        case2View.setOnClickListener(null);
        case2View = null;
        case3View.setOnClickListener(null);
        case3View = null;
    }
}
