/*
 * Contract for a paged course list. The presenter loads the first page or the next one and keeps a
 * loading state. The view receives each page with a load status and the total page count, and
 * separately the app's version info.
 */
package com.quanevan.cheese.ui.contract;

import androidx.core.util.Pair;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.bean.SystemVersionBean;
import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean;

/**
 * 课程契约类
 */
public interface MediaContract {
    interface View2 extends MvpContract.MvpView {
        /**
         * 加载更多数据
         *
         * @param status        加载状态
         * @param media         课程
         * @param totalPageSize 总页码
         */
        void onMediaResult(int status, MediaExtraJsonBean media, long totalPageSize);

        /**
         * 应用版本信息
         *
         * @param systemVersionBean 版本信息
         */
        void onVersionInfo(SystemVersionBean systemVersionBean);
    }

    /**
     * setLoading and observeStatus let a caller set and watch the refresh and load-more state
     * under which the two page loads run.
     */
    abstract class Presenter extends BasePresenter<View2> {
        /**
         * 加载第一页数据
         */
        public abstract void loadFirstPage();

        /**
         * 加载下一页数据
         */
        public abstract void loadNextPage();

        /**
         * 控制刷新和加载更多状态
         *
         * @param status 加载状态
         */
        public abstract void setLoading(boolean status);

        /**
         * 观察刷新和加载更多状态
         *
         * @param callback 状态回调
         */
        public abstract void observeStatus(Callback2<Pair<Integer, Boolean>> callback);
    }
}
