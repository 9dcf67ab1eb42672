/*
 * Declares a presenter that publishes a dynamic from its text, topic name, anonymity flag and an
 * optional file list (which may be null), for a plain MVP view.
 */
package com.quanevan.cheese.module.dynamic.contract;

import androidx.annotation.Nullable;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;

import java.io.File;
import java.util.List;

public interface ReleaseDynamicContract {

    interface ReleaseDynamicView extends MvpContract.MvpView {

    }

    abstract class ReleaseDynamicPresenter extends BasePresenter<ReleaseDynamicView> {

        public abstract void publishDynamic(String content, String topicName, boolean isAnonymous, @Nullable List<File> files);

    }

}
