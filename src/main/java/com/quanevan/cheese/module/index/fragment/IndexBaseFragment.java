/*
 * Builds the home screen: a tab strip over a two-page pager, a background colour that follows the
 * current page, and search and customer-service buttons. When the view is created it sets up the
 * pager and asks the presenter for the service account. That account arrives later through
 * showCustomer and is read when the service button is tapped. If it has not arrived yet, the
 * button falls back to a fixed account. Views and clicks are bound through the generated binding
 * class.
 */
package com.quanevan.cheese.module.index.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseMvpFragment;
import com.quanevan.cheese.base.FragmentTabAdapter;
import com.quanevan.cheese.db.DaoManager;
import com.quanevan.cheese.module.chat.activity.FaceCustomChatActivity;
import com.quanevan.cheese.module.chat.bean.CustomerBean;
import com.quanevan.cheese.module.consult.activity.MentorSearchActivity;
import com.quanevan.cheese.module.index.contract.CustomerContract;
import com.quanevan.cheese.module.index.presenter.CustomerPresenter;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：推荐与心理圈两个标签页
 */
@SuppressLint("NonConstantResourceId")
public class IndexBaseFragment extends BaseMvpFragment<CustomerPresenter> implements CustomerContract.CustomerView {


    private IndexFragment recommendFragment;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tab_layout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ll_index_container)
    LinearLayout llIndexContainer;

    /**
     * The ids in this layout must include the tab strip, pager, container, search button and
     * service label bound to this fragment.
     */
    @Override
    protected int getLayoutId2() {
        return R.layout.fragment_index_base;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recommendFragment = new IndexFragment();

        // Both lists are filled in the same order, so each title shares its index with its page: 0
        // is the recommended list and 1 is the circle page.
        List<String> mTitleList = new ArrayList<>();
        List<Fragment> mFragmentList = new ArrayList<>();
        mTitleList.add("推荐");
        mTitleList.add("心理圈");
        mFragmentList.add(recommendFragment);
        mFragmentList.add(new MentalCircleFragment());
        viewpager.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), mTitleList, mFragmentList));

        // With only two pages, a limit of 2 keeps both pages alive, so switching tabs never
        // rebuilds either one.
        viewpager.setOffscreenPageLimit(2);
        tab_layout.setViewPager(viewpager);
        viewpager.setCurrentItem(0);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the leftmost visible page. Swiping from page 0 to 1 keeps the page-0
                // colour until page 1 settles, while swiping back from 1 switches colour as soon
                // as page 0 enters the screen.
                if (position == 0) {
                    llIndexContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_v2_F6F7FB));
                } else {
                    llIndexContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The same rule runs on selection, so the colour matches the chosen page.
                if (position == 0) {
                    llIndexContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_v2_F6F7FB));
                } else {
                    llIndexContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // customer stays null until the result reaches showCustomer.
        presenter.loadCustomer();
    }

    private CustomerBean customer;

    @Override
    public void showCustomer(CustomerBean customer) {
        // Keeps the account for the service button; the user's own IM account stays as it is.
        this.customer = customer;
    }

    @Override
    public void onPreHiddenChanged(boolean hidden) {
        // Only logs the new hidden state before the base class handles the change.
        Logger.error("onScrollChanged", "输出 hidden ------------>" + hidden);
        super.onPreHiddenChanged(hidden);

    }

    @OnClick(
            {
                    R.id.btn_search,
                    R.id.tv_customer
            })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                ActivityUtils.startActivity2(getActivity(), MentorSearchActivity.class, true);
                break;
            case R.id.tv_customer:
                // A guest is sent to login and no chat opens, so the tap must be repeated after
                // logging in.
                if (!App.isLogin()) {
                    LoginActivity.startLoginFrom(getActivity());
                    return;
                }
                // customer is still null if the button is tapped before showCustomer runs. In that
                // case the fixed fallback account is used, with the same title and mode argument
                // 1.
                if (customer != null) {
                    FaceCustomChatActivity.start(getActivity(), customer.getImAccount(), "青禾客服", 1);
                } else {
                    // 未获取到客服信息时使用默认客服账号
                    FaceCustomChatActivity.start(getActivity(), "13900000000", "青禾客服", 1);
                }

                break;
        }
    }
}
