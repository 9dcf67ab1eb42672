/*
 * Renders a follow-status chat message inside this LinearLayout. setData discards earlier children
 * and cached lookups, inflates the item layout into itself, then sets the status label.
 * findViewCached memoizes findViewById results by id, so repeated lookups skip the view-tree
 * search.
 */
package com.quanevan.cheese.module.chat.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.quanevan.cheese.R
import com.quanevan.cheese.module.chat.bean.FollowStatus

class FollowStatusContainer(context: Context) : LinearLayout(context) {
    fun setData(data: FollowStatus, isSelf: Boolean) {
        if (childCount != 0)
            removeAllViews()
        // Cached views belong to the layout just removed, so without clearing, findViewCached
        // would return detached views.
        clearViewCache()

        LayoutInflater.from(context).inflate(R.layout.item_follow_status_message, this)

        // Status 1 gives the followed text; any other value gives the viewed-evaluation text.
        if(data.status == 1){
            findViewCached<TextView>(R.id.tv_status).text = "对方关注了您"
        }else{
            findViewCached<TextView>(R.id.tv_status).text = "对方查看了您的评价"

        }
    }


    private var viewCache: HashMap<Int, View>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    fun <T : View> findViewCached(id: Int): T {
        if (this.viewCache == null)
            this.viewCache = hashMapOf()

        var v = this.viewCache!![id]
        if (v == null) {
            v = this.findViewById<View>(id)
            this.viewCache!![id] = v
        }
        return v as T
    }
}
