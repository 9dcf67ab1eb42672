/*
 * Shows a mentor's profile in a dialog and lets the user share a snapshot of it. onContentViewSet
 * fills two parallel sets of views, the plain ids and the ones ending in "1", with the same values
 * from the bean. It then calls loadShare to build a horizontal row of share targets. Tapping a
 * target captures ll_mentor_container1 as a bitmap and passes the target's position and that
 * bitmap to the callback. setOnItemClickListener has to be called before any target is tapped,
 * because the callback is read with a non-null assertion.
 */
package com.quanevan.cheese.module.consult.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.util.Pair
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.quanevan.cheese.R
import com.quanevan.cheese.base.BaseDialog
import com.quanevan.cheese.module.consult.adapter.MentorDetailPopLabelStrategy
import com.quanevan.cheese.module.consult.adapter.MentorDetailPopLabelStrategyPlus
import com.quanevan.cheese.module.consult.bean.MentorDetailsInfoBean
import com.quanevan.cheese.ui.adapter.ShareMentorDialogAdapter
import com.quanevan.cheese.utils.DateUtils
import com.quanevan.cheese.utils.RoundedImageView
import com.quanevan.cheese.utils.ScreenUtils
import com.quanevan.cheese.view.PFMTextView
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter

@SuppressLint("NonConstantResourceId", "SetTextI18n")
class MentorDetailDialog(context: Context, baseData: MentorDetailsInfoBean) : BaseDialog(context) {

    /**
     * Every text, image and label in onContentViewSet is read from this bean.
     */
    private var extData: MentorDetailsInfoBean = baseData
    private lateinit var strategy: MentorDetailPopLabelStrategy
    private lateinit var strategyPlus: MentorDetailPopLabelStrategyPlus
    /**
     * This adapter drives the share row, and each Pair holds a drawable id and its label;
     * loadShare assigns it.
     */
    private lateinit var adapter: FasterAdapter<Pair<Int, String>>
    /**
     * This field is assigned at most once, by setOnItemClickListener, and is read on every share
     * tap.
     */
    private var mentorDetailOnClick: MentorDetailOnCLick? = null

    /**
     * The Pair's first value is the tapped share item's position and its second is the snapshot of
     * ll_mentor_container1.
     */
    interface MentorDetailOnCLick {
        fun onCallBack(pair: Pair<Int, Bitmap>)
    }


    override fun layoutId(): Int {
        return R.layout.dialog_mentor_detail
    }

    override fun onContentViewSet() {
        setCanceledOnTouchOutside(true)
        // The width is set to the system width so the dialog spans the screen.
        window!!.attributes.width = ScreenUtils.getSystemWidth()


        Glide.with(context)
                .load(extData.photoUrl)
                .into(findViewById<RoundedImageView>(R.id.img_head))

        Glide.with(context)
                .load(extData.photoUrl)
                .into(findViewById<RoundedImageView>(R.id.img_head1))

        findViewById<PFMTextView>(R.id.tv_mentor_name).text = extData.realName
        findViewById<PFMTextView>(R.id.tv_mentor_name1).text = extData.realName

        findViewById<PFMTextView>(R.id.tv_desc).text = extData.title;
        findViewById<PFMTextView>(R.id.tv_desc1).text = extData.title;

        // Each slash becomes two spaces, so "A/B" shows as "A  B"; a null or empty addr shows an
        // empty string.
        val addrStr = if (extData.addr != null && extData.addr != "") {
            extData.addr!!.replace("/", "  ");
        } else {
            "";
        }

        findViewById<PFMTextView>(R.id.tv_address).text = addrStr

        val addrStr1 = if (extData.addr != null && extData.addr != "") {
            extData.addr!!.replace("/", "  ");
        } else {
            "";
        }
        findViewById<PFMTextView>(R.id.tv_address1).text = addrStr1


        // Work years are the current year minus the first four characters of jobTime read as an
        // Int. A null jobTime, one shorter than four characters or a non-numeric prefix leaves the
        // value at 0, because the exception is caught.
        var workYears = 0;
        if (extData.jobTime != null) {
            try {
                workYears = DateUtils.getCurrentYear() - extData.jobTime!!.substring(0, 4).toInt();
            } catch (e: Exception) {
                e.printStackTrace();
            }
        }

        findViewById<PFMTextView>(R.id.tv_time).text = "${workYears}年"
        findViewById<PFMTextView>(R.id.tv_time1).text = "${workYears}年"

        findViewById<PFMTextView>(R.id.tv_count).text = "" + extData.receptionCount;
        findViewById<PFMTextView>(R.id.tv_count1).text = "" + extData.receptionCount;

        // 加载标签（多标签的实现）
        strategy = MentorDetailPopLabelStrategy();
        strategyPlus = MentorDetailPopLabelStrategyPlus();
        findViewById<RecyclerView>(R.id.recycler_content).setHasFixedSize(true)
        // Both label lists lay out three labels per row.
        findViewById<RecyclerView>(R.id.recycler_content).layoutManager = GridLayoutManager(this.context, 3)

        findViewById<RecyclerView>(R.id.recycler_content1).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recycler_content1).layoutManager = GridLayoutManager(this.context, 3)

        val cname = extData.cname; //数据来源

        // cname is split on commas and only the first three parts are kept, so "a,b,c,d" shows a,
        // b and c. Both lists get the same data, each with its own strategy. An empty cname leaves
        // both lists without an adapter.
        if (cname != "") {
            val split = cname.split(Regex(","));
            val data = if (split.size > 3) {
                split.subList(0, 3)
            } else {
                split
            };

            findViewById<RecyclerView>(R.id.recycler_content).adapter = FasterAdapter.Builder<String>()
                    .setData(data, strategy)
                    .build();

            findViewById<RecyclerView>(R.id.recycler_content1).adapter = FasterAdapter.Builder<String>()
                    .setData(data, strategyPlus)
                    .build();

        }
        findViewById<TextView>(R.id.tv_motto).text = extData.motto;
        findViewById<TextView>(R.id.tv_motto1).text = extData.motto;
        loadShare()
    }

    /**
     * Tapping ll_mentor_container closes the dialog.
     */
    @OnClick(R.id.ll_mentor_container)
    fun onClick() {
        dismiss()
    }

    private fun loadShare() {
        val cates = ArrayList<Pair<Int, String>>()
        // The order here sets the position sent to the callback: 0 is download, 1 is WeChat
        // friends, 2 is Moments and 3 is QQ.
        cates.add(Pair(R.drawable.icon_share_down, "下载图片"))
        cates.add(Pair(R.drawable.icon_share_wechat, "微信好友"))
        cates.add(Pair(R.drawable.icon_share_wechatcircle, "朋友圈"))
        cates.add(Pair(R.drawable.icon_share_qq, "QQ"));

        val strategy = ShareMentorDialogAdapter();
        adapter = FasterAdapter.Builder<Pair<Int, String>>()
                .setData(cates, strategy)
                .build()
        findViewById<RecyclerView>(R.id.recycler_content_list).adapter = adapter;
        findViewById<RecyclerView>(R.id.recycler_content_list).setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.recycler_content_list).layoutManager = layoutManager
        /**
         * 子条目(items)的点击事件
         */
        adapter.setOnItemClickListener(object : FasterAdapter.OnItemClickListener2 {
            override fun onItemClick(adapter: FasterAdapter<*>, itemView: View, item: Int) {
                // A new snapshot is taken on every tap, so it reflects the current contents of the
                // container.
                val bitmap = captureView(findViewById<LinearLayout>(R.id.ll_mentor_container1))
                this@MentorDetailDialog.mentorDetailOnClick!!.onCallBack(Pair(item, bitmap))
            }
        })

    }

    /**
     * Only the first callback is kept, and later calls are ignored.
     */
    fun setOnItemClickListener(callback: MentorDetailOnCLick) {
        if (this.mentorDetailOnClick == null) {
            this.mentorDetailOnClick = callback
        }
    }

    /**
     * The view is measured exactly at its current width and height and laid out at its current x
     * and y. Its drawing cache is then copied into a bitmap of the measured size. The cache is
     * turned off and destroyed only after the bitmap has been created.
     */
    private fun captureView(view: View): Bitmap {
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()
        view.measure(View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY))
        view.layout(view.x.toInt(), view.y.toInt(), view.x.toInt() + view.measuredWidth,
                view.y.toInt() + view.measuredHeight)
        val bitmap = Bitmap.createBitmap(view.drawingCache, 0, 0, view.measuredWidth,
                view.measuredHeight)
        view.isDrawingCacheEnabled = false
        view.destroyDrawingCache()
        return bitmap
    }
}
