/*
 * Contract for a tabbed media screen: the presenter loads MediaItem lists, removes items by id and
 * takes the selected page index; TabHost sets up, shows and hides the tab bar, also carries
 * SwipeControl, and registers a FragmentListener that is told of page selection.
 */
package com.quanevan.cheese.module.media.contract;

import androidx.fragment.app.Fragment;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.home.model.MediaItem;
import com.quanevan.cheese.widget.recycler.animation.SwipeControl;

import java.util.List;

public interface MediaTabContract {

    interface View extends MvpContract.MvpView {

        void showItems(List<MediaItem> items);

        void showLoadMore(boolean canLoad);

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void loadData();

        /**
         * Takes boxed Long ids, so a caller holding primitive ids must box them into a List first.
         */
        public abstract void removeIds(List<Long> ids);

        public abstract void selectPage(int position);

    }

    interface TabHost extends SwipeControl {

        void setupTabs();

        void showTabBar();

        void hideTabBar();

        void setPageListener(FragmentListener listener);

    }

    interface FragmentListener {

        void onPageSelected(Fragment fragment, boolean isCurrent);

    }

}
