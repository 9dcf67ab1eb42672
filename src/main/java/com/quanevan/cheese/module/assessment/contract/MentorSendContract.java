package com.quanevan.cheese.module.assessment.contract;

import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.assessment.adapter.MentorListPresenter;

/**
 * The screen that picks a conversation to send a report to; the presenter hands it the loaded
 * conversations through MentorListView.
 */
public interface MentorSendContract {
    interface MentorSendView extends MvpContract.MvpView, MentorListPresenter.MentorListView {
    }
}
