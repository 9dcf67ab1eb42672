package com.quanevan.cheese.ui.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.bean.QCloudCredentialBean;

/**
 * 腾讯云上传控制器
 */

public interface CredentialContract {
    interface View2 extends MvpContract.MvpView {
        /**
         * 加载腾讯云凭证
         *
         * @param qCloudCredentialBean 腾讯云凭证
         */
        void onCredentialLoaded(QCloudCredentialBean qCloudCredentialBean);

        /**
         * 文件开始上传
         */
        void onUploadStart();
    }

    abstract class Presenter extends BasePresenter<View2> {

        /**
         * @param type     类型
         * @param filePath 文件路径
         */
        public abstract void setType(int type, String filePath);

        /**
         * 上传腾讯云
         *
         * @param endPoint  上传节点
         * @param bucket    空间名称
         * @param secretId  秘钥id
         * @param secretKey 秘钥key
         */
        public abstract void uploadToCloud(String endPoint, String bucket, String secretId, String secretKey);
    }
}
