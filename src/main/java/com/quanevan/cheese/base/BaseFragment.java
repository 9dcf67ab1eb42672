/*
 * Base fragment that inflates getLayoutId2, binds ButterKnife, registers with EventPoster while
 * its view exists and retains its instance. When isLazyLoadEnabled returns true, it turns the
 * hidden flag, the user-visible hint and resume/pause into onFirstVisible, onVisible and
 * onInvisible callbacks. The current state is tracked in visibleToUser and passed on to visible
 * child BaseFragments. A child stays invisible while its BaseFragment parent is invisible, and
 * onDestroyView resets the state so the next view gets onFirstVisible again.
 */
package com.quanevan.cheese.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.utils.EmptyUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public abstract class BaseFragment extends Fragment {
    protected Unbinder unbinder;

    /**
     * pendingFirstLoad is cleared on the first visible dispatch and set again in onDestroyView;
     * viewCreated is true from onActivityCreated until onDestroyView.
     */
    private boolean pendingFirstLoad = true;
    private boolean viewCreated = false;
    private boolean visibleToUser = false;
    private final boolean lazyLoadEnabled;

    public BaseFragment() {
        // This is read once, during construction, before subclass fields are initialised, so an
        // override must not depend on them.
        lazyLoadEnabled = isLazyLoadEnabled();
    }

    /**
     * Java fragments override getLayoutId2(); Kotlin fragments override layoutId().
     */
    @LayoutRes
    protected int getLayoutId2() {
        return layoutId();
    }

    @LayoutRes
    protected int layoutId() {
        return 0;
    }

    public boolean isLazyLoadEnabled() {
        return false;
    }

    public void onPreHiddenChanged(boolean hidden) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before onActivityCreated are not dispatched; onActivityCreated reads
        // getUserVisibleHint itself.
        if (viewCreated) {
            dispatchVisibility(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        onPreHiddenChanged(hidden);
        super.onHiddenChanged(hidden);
        dispatchVisibility(!hidden);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId2(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventPoster.register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        if (!isHidden() && getUserVisibleHint())
            dispatchVisibility(true);
    }

    /**
     * dispatchResume and dispatchPause run the framework resume and pause without the visibility
     * dispatch done by the overrides.
     */
    public void dispatchResume() {
        super.onResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first visible dispatch comes from onActivityCreated, so resume only re-dispatches
        // after that first load.
        if (!pendingFirstLoad && !isHidden() && getUserVisibleHint())
            dispatchVisibility(true);
    }

    public void dispatchPause() {
        super.onPause();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint())
            dispatchVisibility(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
        viewCreated = false;
        pendingFirstLoad = true;
        visibleToUser = false;
        EventPoster.unregister(this);
    }

    /**
     * Returns early if lazy loading is off, there is no view, the state is unchanged, or the
     * fragment would become visible under a hidden parent. For example, a shown fragment resuming
     * after onPause has visibleToUser false and visible true, so onVisible runs, preceded by
     * onFirstVisible only on the first pass.
     */
    private void dispatchVisibility(boolean visible) {
        if (!lazyLoadEnabled) return;
        if (getView() == null) return;
        if (this.visibleToUser == visible) return;
        if (visible && isParentHidden()) return;
        this.visibleToUser = visible;
        if (visible) {
            if (pendingFirstLoad) {
                pendingFirstLoad = false;
                onFirstVisible();
            }
            onVisible();
            dispatchChildrenVisibility(true);
        } else {
            onInvisible();
            dispatchChildrenVisibility(false);
        }
    }

    /**
     * True only when the parent is a BaseFragment whose visibleToUser is false; a plain Fragment
     * parent never blocks.
     */
    private boolean isParentHidden() {
        Fragment parentFragment = getParentFragment();
        return parentFragment != null && parentFragment instanceof BaseFragment &&
                (!((BaseFragment) parentFragment).isVisibleToUser());
    }

    private void dispatchChildrenVisibility(boolean visibility) {
        List<Fragment> fList = getChildFragmentManager().getFragments();
        if (!EmptyUtils.isCollectionEmpty(fList)) {
            for (Fragment fragment : fList) {
                // Hidden children and children whose user-visible hint is false are skipped, so
                // they keep their own state.
                if (fragment instanceof BaseFragment && !fragment.isHidden() && fragment.getUserVisibleHint())
                    ((BaseFragment) fragment).dispatchVisibility(visibility);
            }
        }
    }

    public boolean isVisibleToUser() {
        return visibleToUser;
    }

    public void onFirstVisible() {

    }

    public void onVisible() {

    }

    public void onInvisible() {

    }

    @Subscribe(sticky = true)
    public void onEventReceived(Event<?> event) {

    }

}
