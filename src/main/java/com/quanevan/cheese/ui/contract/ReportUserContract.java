package com.quanevan.cheese.ui.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.bean.QCloudCredentialBean;

/**
 * 举报用户或动态契约类
 */
public interface ReportUserContract {
    interface View extends MvpContract.MvpView {
        /**
         * 举报已提交
         */
        void onReportSuccess();

        /**
         * 上传图片的临时凭证
         */
        void loadTencentBean(QCloudCredentialBean bean);
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * @param type      举报对象：1 用户，其他为动态
         * @param dynamicId 被举报的动态，举报用户时为空
         */
        public abstract void setType(int type, String dynamicId);

        public abstract void fetchUploadCredential();

        /**
         * 提交举报
         *
         * @param userId     被举报的用户
         * @param types      举报类型
         * @param content    举报理由
         * @param imagePaths 已上传的截图地址，逗号结尾
         */
        public abstract void uploadToCloud(String userId, String types, String content, String imagePaths);
    }
}
