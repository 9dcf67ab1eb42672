/*
 * Defines the presenter and view for group members. It covers loading, nickname search, removal
 * and deletion by operator id. Load and save failures reach the view through separate callbacks.
 */
package com.quanevan.cheese.module.chat.contract;

import androidx.annotation.Nullable;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.bean.GroupMemberBean;

import java.util.List;

/**
 * 群成员-契约接口
 */
public interface GroupMemberContract {

    abstract class Presenter extends BasePresenter<View2> {

        public abstract void loadGroupMembers();

        /**
         * Searches by nickname text.
         */
        public abstract void searchMembers(String nickName);

        /**
         * Takes no arguments, so the member to remove must already be known to the implementation.
         */
        public abstract void removeMember();

        /**
         * Names the member by a long operator id.
         */
        public abstract void deleteMember(long operatorId);

    }

    interface View2 extends MvpContract.MvpView {

        void showGroupMembers(@Nullable List<GroupMemberBean.GroupMember> list);

        void showEmpty();

        /**
         * Load and save failures use separate callbacks, and the error may be null.
         */
        void showLoadError(@Nullable Throwable error);

        void showSaveError(@Nullable Throwable error);

        /**
         * Passes a selected member with on-duty and off-duty lists. Any of the three may be null.
         */
        void showMemberDetail(@Nullable GroupMemberBean.GroupMember selected, @Nullable List<GroupMemberBean.GroupMember> onDutyList, @Nullable List<GroupMemberBean.GroupMember> offDutyList);

    }

}
