/*
 * Shows a three-column grid of album photos passed in through the launching Intent, and opens a
 * photo preview when one is tapped. startSelf packs the list as a parcelable extra, and
 * onContentViewSet reads it back, sizes items from the screen width and fills a FasterAdapter
 * through RecyclerUtils with a MentorAlbumAdapter. Taps come back through onItemClick, which turns
 * the adapter's current list into preview items and passes them to PhotoAlbumPreviewActivity with
 * the tapped position.
 */
package com.quanevan.cheese.module.consult.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.quanevan.cheese.R
import com.quanevan.cheese.base.BaseActivity
import com.quanevan.cheese.event.model.PhotoPreviewParams
import com.quanevan.cheese.event.model.PhotoPreviewParams.PhotoAlbumItem
import com.quanevan.cheese.module.consult.adapter.MentorAlbumAdapter
import com.quanevan.cheese.module.consult.bean.MentorsAlbumV2Bean
import com.quanevan.cheese.ui.activity.PhotoAlbumPreviewActivity
import com.quanevan.cheese.utils.DensityUtils
import com.quanevan.cheese.utils.ScreenUtils
import com.quanevan.cheese.utils.SystemBarUtils
import com.quanevan.cheese.widget.recycler.GridItemDecoration
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter

import kotlinx.android.synthetic.main.activity_album_list.*

class AlbumListActivity : BaseActivity(), FasterAdapter.OnItemClickListener {

    companion object {

        /**
         * startSelf and onContentViewSet must use this same key, or the list read back is missing.
         */
        private const val mentorAlbumKey = "mentor_album"

        @JvmStatic
        fun startSelf(activity: Activity, bean: ArrayList<MentorsAlbumV2Bean>) {
            activity.startActivity(Intent(activity, AlbumListActivity::class.java).putParcelableArrayListExtra(mentorAlbumKey, bean))
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }

    override fun layoutId(): Int = R.layout.activity_album_list

    override fun onContentViewSet(savedInstanceState: Bundle?) {
        SystemBarUtils.setLightStatusBar(this, true)
        // item width for three columns separated by four gaps
        val width = Math.round((ScreenUtils.getSystemWidth() - 4 * DensityUtils.DP_12) * 1.0f / 3)

        recycler_connect.setHasFixedSize(true)
        recycler_connect.layoutManager = GridLayoutManager(this, 3)
        // Divider and spacing use the same DP_12 gap assumed in the width sum above, so three
        // items plus four gaps fill the screen.
        recycler_connect.addItemDecoration(GridItemDecoration.Builder()
                .setDivider(DensityUtils.DP_12)
                .setSpacing(DensityUtils.DP_12, DensityUtils.DP_12)
                .setIncludeBottom(true)
                .setExcludedTypes(-10001, -10000)
                .build())

        // If the screen were 1080 px wide and DP_12 were 36 px, each item would be round((1080 -
        // 144) / 3) = 312 px.
        val mentorAlbumAdapter = MentorAlbumAdapter(width)
        // The lateinit field is set here, before any click, because onItemClick compares against
        // it.
        mentorsAlbumV2Adapter = FasterAdapter.Builder<MentorsAlbumV2Bean>().build()
        mentorsAlbumV2Adapter.setOnItemClickListener(this)
        recycler_connect.adapter = mentorsAlbumV2Adapter
        // The !! throws if the activity is started without the extra, so launch it through
        // startSelf.
        val rooms: List<MentorsAlbumV2Bean> = intent.getParcelableArrayListExtra<MentorsAlbumV2Bean>(mentorAlbumKey)!!

        RecyclerUtils.setItems(rooms, mentorAlbumAdapter, mentorsAlbumV2Adapter)
    }

    private lateinit var mentorsAlbumV2Adapter: FasterAdapter<MentorsAlbumV2Bean>

    override fun onItemClick(adapter: FasterAdapter<*>, view: View, position: Int) {
        // Clicks from any other adapter fall through and are ignored.
        when (adapter) {
            mentorsAlbumV2Adapter -> {
                val mentorsAlbumV2Beans = mentorsAlbumV2Adapter.snapList
                showAlbum(mentorsAlbumV2Beans, position)
            }
        }
    }

    private fun showAlbum(albums: List<MentorsAlbumV2Bean>, index: Int) {
        val previewParams = PhotoPreviewParams()
        val photoAlbumItems = ArrayList<PhotoAlbumItem>(albums.size)
        previewParams.setItems(photoAlbumItems)
        previewParams.index = index
        // One preview item per album in the same order, so the index points at the tapped photo.
        for (album in albums) {
            val item = PhotoAlbumItem()
            item.url = album.url
            photoAlbumItems.add(item)
        }

        PhotoAlbumPreviewActivity.start(this, previewParams, false)
    }

}
