/*
 * Builds the journal index as one tab per top category. initData2 binds the tab strip and the
 * pager, then calls presenter.prepare(); the categories come back through showCategories. That
 * method turns each category into a title and a JournalParentFragment, hands both lists to
 * FragmentTabAdapter and binds the tab strip to the pager. oinClick closes the page.
 */
package com.quanevan.cheese.module.index.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.FragmentTabAdapter;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.module.index.bean.JournalCategoryBean;
import com.quanevan.cheese.module.index.contract.JournalCategoryContract;
import com.quanevan.cheese.module.index.fragment.JournalParentFragment;
import com.quanevan.cheese.module.index.presenter.JournalCategoryPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 成长日志: one tab per journal category; each tab holds its sub-categories (JournalParentFragment).
 */
public class JournalIndexActivity extends MVPActivity<JournalCategoryPresenter> implements JournalCategoryContract.JournalCategoryView {

    private SlidingTabLayout tabLayout;
    private ViewPager viewpager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_journal_index;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        tabLayout = findViewById(R.id.tab_layout);
        viewpager = findViewById(R.id.viewpager);
        presenter.prepare();
    }

    @Override
    public void showCategories(List<JournalCategoryBean> data) {
        // null means the server has no categories: the page stays without tabs.
        if (data == null) {
            return;
        }
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        // Titles and fragments are added in the same pass, so index i of both lists belongs to the
        // same category.
        for (JournalCategoryBean category : data) {
            titles.add(category.getTitle());
            // A category without children gets an empty list, so newInstance never receives null.
            fragments.add(JournalParentFragment.newInstance(category.getChildren() == null
                    ? new ArrayList<>() : category.getChildren()));
        }
        // The adapter has to be on the pager before setViewPager, because the tab strip takes its
        // titles from the pager's adapter.
        viewpager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), titles, fragments));
        tabLayout.setViewPager(viewpager);
    }

    void oinClick() {
        finish();
    }
}
