/*
 * Ties a list view of GrowthJournalV2Bean items to a pull-style presenter that is handed a mentor
 * id through setMentorId.
 */
package com.quanevan.cheese.module.consult.contract

import com.quanevan.cheese.base.BasePullPresenter
import com.quanevan.cheese.base.IListView
import com.quanevan.cheese.module.index.bean.GrowthJournalV2Bean

interface MentorJournalListContact {

    interface View : IListView<GrowthJournalV2Bean>

    abstract class Presenter : BasePullPresenter<View>() {
        abstract fun setMentorId(mentorId:Long)
    }
}
