/*
 * A bottom dialog that shows a mentor's services as tabs over a pager and keeps the total-price
 * label in step with the selected page. It passes a finished order to the pay listener, or pour
 * actions to the pour listener. serviceData is static and must be set through updateServiceData
 * before the dialog is shown, because initView throws while it is null. buildPagerAdapter then
 * creates one title and one MentorServiceView for each valid service, and each page binds its data
 * the first time the adapter instantiates it. Pages report price changes back through
 * PriceListener.onPriceChanged.
 */
package com.quanevan.cheese.module.consult.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;
import com.quanevan.cheese.chat.ChatHelper;
import com.quanevan.cheese.constant.ConsultConstants;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.consult.bean.MentorServiceBean;
import com.quanevan.cheese.module.consult.view.MentorServiceAppointView;
import com.quanevan.cheese.module.consult.view.MentorServiceConsultView;
import com.quanevan.cheese.module.consult.view.MentorServiceMenuView;
import com.quanevan.cheese.module.consult.view.MentorServicePourView;
import com.quanevan.cheese.module.order.pay.PayForMentorOrder;
import com.quanevan.cheese.utils.FollowMessages;
import com.quanevan.cheese.utils.PriceSpanBuilder;
import com.quanevan.cheese.utils.RoundedImageView;
import com.quanevan.cheese.utils.ScreenUtils;
import com.quanevan.cheese.utils.SpanBuilder;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.view.FitItemViewPager;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.tablayout.SmartTabLayout;
import com.quanevan.cheese.widget.image.ImageLoader;
import com.quanevan.cheese.widget.image.ImageUrls;
import com.quanevan.cheese.widget.helper.ToastManager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class MentorServiceDialog extends BaseDialog implements PriceListener {

    /**
     * Because this field is static, every instance shares it, and it stays set after dismissal;
     * the most recent updateServiceData call wins.
     */
    private static MentorServiceBean serviceData;

    @BindView(R.id.mentor_name)
    PFMTextView mentorName;
    @BindView(R.id.mentor_avatar)
    RoundedImageView mentorAvatar;
    @BindView(R.id.tab_layout)
    SmartTabLayout tabLayout;
    @BindView(R.id.viewpager)
    FitItemViewPager viewpager;
    @BindView(R.id.tv_price)
    PFMTextView tvPrice;
    @BindView(R.id.ll_bottom_container)
    LinearLayout llBottomContainer;

    private PayListener payListener;
    /**
     * initView only checks whether this is -1. Any other value opens on the last tab, provided the
     * pour tab exists.
     */
    private int initialTab = -1;
    private PourActionListener pourListener;
    private ServicePagerAdapter pagerAdapter;

    public MentorServiceDialog(Context context) {
        super(context);
    }

    public MentorServiceDialog(Context context, int initialTab) {
        super(context);
        this.initialTab = initialTab;
    }

    /**
     * Before the views are bound, viewpager is null, so only the data is stored. After binding,
     * the adapter and all page views are rebuilt and the tabs are linked to the new adapter.
     */
    public void updateServiceData(@NonNull MentorServiceBean data) {
        MentorServiceDialog.serviceData = data;
        if (viewpager != null) {
            pagerAdapter = buildPagerAdapter();
            viewpager.setViewAdapter(pagerAdapter);
            tabLayout.setViewPager(viewpager);
        }
    }

    @Override
    protected void initView() {
        if (serviceData == null) throw new NullPointerException("serviceData is null");

        // Together with the full screen width set below, this makes the dialog a sheet across the
        // bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog);
        getWindow().getAttributes().width = ScreenUtils.getSystemWidth();

        viewpager.setOffscreenPageLimit(1);
        pagerAdapter = buildPagerAdapter();
        viewpager.setViewAdapter(pagerAdapter);

        // Each tab reads tabTitles by position, which works because buildPagerAdapter keeps
        // tabTitles index-aligned with tabViews.
        tabLayout.setCustomTabView(new SmartTabLayout.TabViewProvider() {

            @Override
            public View createTabView(ViewGroup viewGroup, int position, PagerAdapter adapter) {
                View v = LayoutInflater.from(getContext()).inflate(R.layout.item_mentor_service_child, viewGroup, false);
                ((TextView) v.findViewById(R.id.item)).setText(tabTitles.get(position));
                return v;
            }
        });
        tabLayout.setViewPager(viewpager);
        tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {

            @Override
            public boolean onTabClicked(int position) {
                // false skips the smooth-scroll animation when the user jumps to a tapped tab.
                viewpager.setCurrentItem(position, false);
                return true;
            }
        });
        // The page-change listener is added further down, so selecting a page here does not fire
        // onPageSelected. That is why the starting tab's title is styled by hand in both branches.
        // The pour page is always added last, so count - 1 selects it.
        if (initialTab == -1 || !serviceData.isPourValid() || serviceData.getPouroutService() != 1) {
            TextView title = tabLayout.getTabAt(0).findViewById(R.id.item);
            title.setTextSize(16);
            title.setVisibility(View.VISIBLE);
            title.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/pf_m_c_black2.ttf"));
        } else {
            viewpager.setCurrentItem(pagerAdapter.getCount() - 1);
            llBottomContainer.setVisibility(View.GONE);
            TextView gerCallView = tabLayout.getTabAt(pagerAdapter.getCount() - 1).findViewById(R.id.item);
            gerCallView.setTextSize(16);
            gerCallView.setVisibility(View.VISIBLE);
            gerCallView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/pf_m_c_black2.ttf"));
        }
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab gets 16sp text with the bundled font, and every other tab gets
                // 14sp with the default typeface.
                for (int j = 0; j < pagerAdapter.getCount(); j++) {
                    TextView title = tabLayout.getTabAt(j).findViewById(R.id.item);
                    if (j == position) {
                        title.setTextSize(16);
                        title.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/pf_m_c_black2.ttf"));
                    } else {
                        title.setTextSize(14);
                        title.setTypeface(null);
                    }
                }
                // The bottom container is hidden only on the last page, and only when the pour
                // page exists.
                if (serviceData.isPourValid() && serviceData.getPouroutService() == 1) {
                    llBottomContainer.setVisibility(pagerAdapter.getCount() - 1 == position ? View.GONE : View.VISIBLE);
                }
                //支付按钮外面的价格数，每次页面切换都调用
                MentorServiceDialog.this.onPriceChanged(pagerAdapter.views.get(position).getPagerPriceData());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The icon_user drawable is shown while the avatar loads and also if the load fails.
        ImageLoader.with(getContext())
                .load(ImageUrls.cropUrlForView(serviceData.getPhotoUrl(), mentorAvatar))
                .placeholder(R.drawable.icon_user)
                .error(R.drawable.icon_user)
                .into(mentorAvatar);

        mentorName.setText(serviceData.getTeacherName());
    }

    /**
     * The adapter holds these same list objects rather than copies, so when buildPagerAdapter
     * clears and refills them, the lists behind any earlier adapter change too.
     */
    List<String> tabTitles = new ArrayList<>(4);
    List<MentorServiceView> tabViews = new ArrayList<>(4);

    /**
     * Pages are added in a fixed order: consult, appoint, menu, then pour. For example, if consult
     * and menu are valid and pour is enabled, there are 3 pages, with pour at index 2.
     */
    private ServicePagerAdapter buildPagerAdapter() {
        tabTitles.clear();
        tabViews.clear();
        if (serviceData.isConsultValid()) {
            tabTitles.add(ConsultConstants.ConsultType.CONSULT.getTitle());
            tabViews.add(new MentorServiceConsultView(getContext()));
        }
        if (serviceData.isAppointValid()) {
            tabTitles.add(ConsultConstants.ConsultType.APPOINT.getTitle());
            tabViews.add(new MentorServiceAppointView(getContext()));
        }
        if (serviceData.isMenuValid()) {
            tabTitles.add(ConsultConstants.ConsultType.MENU.getTitle());
            tabViews.add(new MentorServiceMenuView(getContext()));
        }
        if (serviceData.isPourValid() && serviceData.getPouroutService() == 1) {
            tabTitles.add("倾诉");
            MentorServicePourView servicePourView = new MentorServicePourView(getContext());
            // Button states from the pour page are handled by handlePourAction.
            servicePourView.setMentorServiceClickListener(new MentorServicePourView.ServiceActionListener() {
                @Override
                public void onServiceAction(int state) {
                    handlePourAction(state);
                }
            });
            tabViews.add(servicePourView);
        }
        return new ServicePagerAdapter(tabTitles, tabViews);
    }

    /**
     * The method expects at least two entries. prices[0] is the total that is shown, and prices[1]
     * is added in grey 12sp strikethrough only when it is higher. For example, {80, 100} shows the
     * total 80 followed by a struck-through 100. A null array leaves the label unchanged.
     */
    @Override
    public void onPriceChanged(double[] prices) {
        if (prices != null) {
            SpanBuilder.SpannableBuilder totalPrice = PriceSpanBuilder.buildLabeledPriceSpan("总价\n", prices[0]);
            if (prices[0] < prices[1]) {
                totalPrice.append(" ")
                        .append("￥" + TimeFormatUtils.formatTwoDecimal(prices[1]))
                        .textColorRes(R.color.color_v2_b6b5b4)
                        .textSizePx(DensityUtils.spToPx(12))
                        .strikethrough()
                        .commitSpan();
            }
            tvPrice.setText(totalPrice.build());
        }
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // The current page builds the order. If it returns null, no listener is called and
                // the dialog stays open.
                PayForMentorOrder payForOrder = pagerAdapter.getViews().get(viewpager.getCurrentItem()).getMentorServiceForPay();
                if (payForOrder != null) {
                    if (payListener != null) {
                        payListener.onPayReady(payForOrder);
                    }
                    dismiss();
                }
                break;
        }
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    /**
     * State codes: 1 passes the mentor id and pour price to onPourPurchase, 2 passes the mentor id
     * to onPourCall, and 3 shows a busy toast. Any other value dismisses the dialog, sends a
     * follow-result message keyed by the md5Id of the mentor's user id, and posts a close event.
     */
    public void handlePourAction(int state) {
        if (state == 1) {
            //购买
            if (pourListener != null) {
                pourListener.onPourPurchase(serviceData.getMentorId(), serviceData.getPouroutPrice());
            }
        } else if (state == 2) {
            //拨打电话
            if (pourListener != null) {
                pourListener.onPourCall(serviceData.getMentorId());
            }
        } else if (state == 3) {
            //对方还在通话中
            ToastManager.getInstance().showText("对方还在通话中，请稍后再联系TA吧~");
        } else {
            //返回
            dismiss();
            FollowMessages.sendFollowResultMessage(ChatHelper.md5Id(serviceData.getMentorUserId()));
            EventPoster.post("close_chat_page_service_dialog");
        }
    }

    public void setPourListener(PourActionListener pourListener) {
        // Only the first non-null listener is kept; later calls are ignored.
        if (this.pourListener == null) {
            this.pourListener = pourListener;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_mentor_service;
    }

    public interface PayListener {

        void onPayReady(@NonNull PayForMentorOrder payForOrder);
    }

    /**
     * The contract every page object meets: it reports its price pair, binds once to the service
     * data, and builds the order to pay for.
     */
    public interface MentorServiceView {

        double[] getPagerPriceData();

        void bindService(MentorServiceBean bean, PriceListener listener);

        PayForMentorOrder getMentorServiceForPay();
    }

    private class ServicePagerAdapter extends FitItemViewPager.ViewAdapter {

        private final List<String> titles;
        private final List<MentorServiceView> views;
        /**
         * There is one flag per page, so bindService runs at most once per page, even if the pager
         * instantiates that page again later.
         */
        private final boolean[] loadedFlags;

        List<MentorServiceView> getViews() {
            return views;
        }

        ServicePagerAdapter(List<String> titles, List<MentorServiceView> views) {
            this.titles = titles;
            this.views = views;
            this.loadedFlags = new boolean[views.size()];
        }

        @Override
        public int getCount() {
            // Using the smaller size keeps positions valid in both lists; the two sizes match when
            // buildPagerAdapter creates them.
            return Math.min(titles.size(), views.size());
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            if (!loadedFlags[position]) {
                loadedFlags[position] = true;
                views.get(position).bindService(serviceData, MentorServiceDialog.this);
                // The first page gets no onPageSelected when the dialog first appears, so its
                // price is pushed here. This reads the pagerAdapter field, which is assigned
                // before setViewAdapter.
                if (position == 0) {
                    MentorServiceDialog.this.onPriceChanged(pagerAdapter.views.get(position).getPagerPriceData());
                }
            }
            // Each page object must also be a View; otherwise this cast throws ClassCastException.
            return (View) views.get(position);
        }
    }

    public interface PourActionListener {
        void onPourPurchase(String mentorId, String pourPrice);

        void onPourCall(String mentorId);
    }
}
