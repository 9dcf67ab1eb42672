/*
 * Binds the home fragment's pager, tab strip and container fields from its root view, and routes
 * clicks on the search and service views to the fragment's onClick. The fields it writes cannot be
 * private, since this class assigns them directly. unbind clears those fields and both listeners,
 * and may run only once.
 */
package com.quanevan.cheese.module.index.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quanevan.cheese.R;

public class IndexBaseFragment_ViewBinding implements Unbinder {
    private IndexBaseFragment target;
    private View viewSearch;
    private View viewCustomer;

    @UiThread
    public IndexBaseFragment_ViewBinding(final IndexBaseFragment indexBaseFragment, View view) {
        this.target = indexBaseFragment;
        // Each lookup fails with an error naming the field if the id is missing or the view has
        // another type.
        indexBaseFragment.viewpager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        indexBaseFragment.tab_layout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'tab_layout'", SlidingTabLayout.class);
        indexBaseFragment.llIndexContainer = Utils.findRequiredViewAsType(view, R.id.ll_index_container, "field 'llIndexContainer'", LinearLayout.class);
        View a = Utils.findRequiredView(view, R.id.btn_search, "method 'onClick'");
        this.viewSearch = a;
        // The debouncing listener drops repeat taps that arrive in quick succession, so a fast
        // double tap does not open search twice.
        a.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                indexBaseFragment.onClick(view2);
            }
        });
        View a2 = Utils.findRequiredView(view, R.id.tv_customer, "method 'onClick'");
        this.viewCustomer = a2;
        a2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                indexBaseFragment.onClick(view2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexBaseFragment indexBaseFragment = this.target;
        if (indexBaseFragment != null) {
            this.target = null;
            indexBaseFragment.viewpager = null;
            indexBaseFragment.tab_layout = null;
            indexBaseFragment.llIndexContainer = null;
            this.viewSearch.setOnClickListener(null);
            this.viewSearch = null;
            this.viewCustomer.setOnClickListener(null);
            this.viewCustomer = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
