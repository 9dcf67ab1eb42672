/*
 * Hosts one tab per journal category, each page being a JournalChildFragment for that category.
 * The category list travels in the arguments and is read back in onViewCreated, while the pager
 * and tabs are built only in onFirstVisible, so both must run in that order for any tabs to
 * appear.
 */
package com.quanevan.cheese.module.index.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseFragment;
import com.quanevan.cheese.base.FragmentTabAdapter;
import com.quanevan.cheese.module.index.bean.JournalCategoryChildBean;
import com.quanevan.cheese.view.tablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class JournalParentFragment extends BaseFragment {

    public static final String DATA = "data";

    @BindView(R.id.tab_layout)
    SmartTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Starts empty, so if initView ran before onViewCreated replaced it, no tabs would be built;
     * it becomes null if the arguments lack the list, and initView then throws.
     */
    private List<JournalCategoryChildBean> categories = new ArrayList<>();

    public static JournalParentFragment newInstance(@NonNull List<JournalCategoryChildBean> data) {
        JournalParentFragment fragment = new JournalParentFragment();
        Bundle args = new Bundle();
        // Copied into an ArrayList because putParcelableArrayList accepts only that type.
        args.putParcelableArrayList(DATA, new ArrayList<>(data));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        categories = getArguments().getParcelableArrayList(DATA);
    }

    private void initView() {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        // fragments and titles are filled in step, so index i of each refers to the same category;
        // with three categories, page 2 shows the third category under its title.
        for (int i = 0; i < categories.size(); i++) {
            fragments.add(JournalChildFragment.newInstance(categories.get(i)));
            titles.add(categories.get(i).getTitle());
        }

        // Using the child fragment manager ties the pages' lifetime to this fragment rather than
        // to the activity.
        viewpager.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), titles, fragments));
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                LayoutInflater inflater = LayoutInflater.from(container.getContext());
                View view = inflater.inflate(R.layout.item_index_journal_child_category, container, false);
                TextView item = view.findViewById(R.id.item);
                // The label is whatever title the adapter reports for that position.
                item.setText(adapter.getPageTitle(position));
                return view;
            }
        });

        tabLayout.setViewPager(viewpager);

        // Keeps up to five pages on each side of the current one alive, so with six or fewer
        // categories no page's view is torn down while switching tabs.
        viewpager.setOffscreenPageLimit(5);
    }

    @Override
    public void onFirstVisible() {
        initView();
    }

    @Override
    protected int getLayoutId2() {
        return R.layout.fragment_journal_parent_page;
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return true;
    }

}
