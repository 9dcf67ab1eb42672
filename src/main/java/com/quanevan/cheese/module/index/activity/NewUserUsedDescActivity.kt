/*
 * Shows the new-user guide as a vertical list of cards and lets the user share it. initData2 sets
 * an empty FasterAdapter on the list, joins two string arrays and four drawables by index into
 * NewUserUsedDescBean cards, and hands them, with NewUserUsedDescStrategy, to
 * RecyclerUtils.setItems. onClick opens a ShareDialog whose chosen type shares the guide's link,
 * title and description with the default icon.
 */
package com.quanevan.cheese.module.index.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.quanevan.cheese.R
import com.quanevan.cheese.base.BaseActivity
import com.quanevan.cheese.module.index.adapter.NewUserUsedDescStrategy
import com.quanevan.cheese.module.index.bean.NewUserUsedDescBean
import com.quanevan.cheese.ui.dialog.ShareDialog
import com.quanevan.cheese.utils.ShareUtils
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import kotlinx.android.synthetic.main.activity_new_user_used_desc.*

/**
 * 新手指南: the cards that tell a new user how the app is used; img_share shares the guide.
 */
class NewUserUsedDescActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_new_user_used_desc

    override fun initData2(savedInstanceState: Bundle?) {
        recycler_content.layoutManager = LinearLayoutManager(this)
        val adapter = FasterAdapter.Builder<NewUserUsedDescBean>().build()
        recycler_content.adapter = adapter
        val titles = resources.getStringArray(R.array.new_user_used_desc_titles)
        val descs = resources.getStringArray(R.array.new_user_used_desc_texts)
        // The order matches the string arrays: the first picture goes with the first title and
        // description.
        val pictures = intArrayOf(R.drawable.bg_new_user_used_desc1, R.drawable.bg_new_user_used_desc2,
                R.drawable.bg_new_user_used_desc3, R.drawable.bg_new_user_used_desc4)
        // The card count follows titles alone, so descs and pictures need at least as many
        // entries; a fifth title would make pictures[4] throw ArrayIndexOutOfBoundsException.
        RecyclerUtils.setItems(titles.indices.map { NewUserUsedDescBean(pictures[it], titles[it], descs[it]) },
                NewUserUsedDescStrategy(), adapter)
    }

    fun onClick() {
        // Shares the guide as a help page.
        val dialog = ShareDialog(this)
        // Only the share type comes from the dialog; link, title and text are fixed string
        // resources, and the kind is always HELP.
        dialog.setOnShareSelectListener { type: Int ->
            ShareUtils.shareWebDefaultIcon(this, getString(R.string.new_user_used_desc_share_url),
                    getString(R.string.new_user_used_desc_title), getString(R.string.new_user_used_desc_share_desc),
                    type, ShareUtils.ShareType.HELP, null)
        }
        dialog.show()
    }
}
