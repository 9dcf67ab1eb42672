/*
 * Share sheet that shows a picture from imgUrl and a QR code encoding url, and turns taps on share
 * targets into callbacks. On setup the window spans the screen width, touching outside cancels it,
 * and the QR bitmap is generated with a size argument of 74 and loaded into img_qr. Each of the
 * four share buttons snapshots ll_mentor_container through captureView and passes a Pair of a code
 * from 0 to 3 and that bitmap to MentorDetailOnCLick. tv_share_mentor passes code 4 with no
 * bitmap. Tapping rl_container or img_del dismisses the dialog. The callback must be set through
 * setOnItemClickListener before any share button is tapped.
 */
package com.quanevan.cheese.module.assessment.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.util.Pair

import butterknife.OnClick

import com.google.zxing.WriterException
import com.quanevan.cheese.R
import com.quanevan.cheese.base.BaseDialog
import com.quanevan.cheese.utils.QrCodeUtil
import com.quanevan.cheese.utils.ScreenUtils
import com.quanevan.cheese.widget.helper.ToastManager
import com.quanevan.cheese.widget.image.ImageLoader

@SuppressLint("NonConstantResourceId")
class AssessShareDialog(context: Context, imgUrl: String, url: String) : BaseDialog(context) {

    override fun layoutId(): Int = R.layout.dialog_assess_share
    /**
     * Receives the share actions; it stays null until setOnItemClickListener is called.
     */
    private var mentorDetailOnClick : MentorDetailOnCLick? = null
    private var imgUrl : String = imgUrl
    private var urlShare: String = url

    override fun onContentViewSet() {
        setCanceledOnTouchOutside(true)
        window!!.attributes.width = ScreenUtils.getSystemWidth()

        ImageLoader.with(context).load(imgUrl).into(findViewById<ImageView>(R.id.tv_motto))

        try {
            // An empty url skips QR generation and shows a toast, so img_qr is left blank.
            if (urlShare != "") {
                val mBitmap: Bitmap? = QrCodeUtil.createQrCode(urlShare, 74)
                ImageLoader.with(context).load(mBitmap).into(findViewById<ImageView>(R.id.img_qr))
            } else {
                ToastManager.getInstance().showText("Text can not be empty")
            }
        } catch (e: WriterException) {
            // An encoding failure is only logged, and the dialog still shows without a QR image.
            e.printStackTrace()
        }

    }

    @OnClick(R.id.rl_container)
    fun onClick() {
        dismiss()
    }

    fun setOnItemClickListener(callback: MentorDetailOnCLick) {
        // Only the first callback is kept, and later calls are ignored.
        if (mentorDetailOnClick == null) {
            mentorDetailOnClick = callback
        }
    }

    interface MentorDetailOnCLick {
        fun onCallBack(pair: Pair<Int, Bitmap?>)
    }

    /**
     * Renders the view into a bitmap from its drawing cache. Measuring again with EXACTLY specs of
     * its current width and height, then laying it out at its current x and y, keeps its size and
     * position unchanged. That way measuredWidth and measuredHeight match the cached image. The
     * cache is switched off and destroyed once the bitmap has been created.
     */
    private fun captureView(view: View): Bitmap {

        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()

        view.measure(
                View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY)
        )
        view.layout(view.x.toInt(), view.y.toInt(), view.x.toInt() + view.measuredWidth, view.y.toInt() + view.measuredHeight)

        val bitmap = Bitmap.createBitmap(view.drawingCache, 0, 0, view.measuredWidth, view.measuredHeight)
        view.isDrawingCacheEnabled = false
        view.destroyDrawingCache()
        return bitmap
    }

    @OnClick(R.id.tv_share_down, R.id.tv_share_wechat, R.id.tv_share_weChat1, R.id.tv_share_qq, R.id.tv_share_mentor, R.id.img_del)
    fun onClick(v: View) {
        when (v.id) {

            R.id.img_del -> {
                dismiss()
            }


            // Codes 0 to 3 tell the callback which share target was chosen. Each code comes with a
            // snapshot of ll_mentor_container taken at the moment of the tap.
            R.id.tv_share_down -> {
                val linearLayout = findViewById<LinearLayout>(R.id.ll_mentor_container)
                val bitmap : Bitmap = captureView(linearLayout)
                mentorDetailOnClick!!.onCallBack(Pair(0,bitmap))

            }
            R.id.tv_share_wechat -> {
                val linearLayout = findViewById<LinearLayout>(R.id.ll_mentor_container)
                val bitmap : Bitmap = captureView(linearLayout)
                mentorDetailOnClick!!.onCallBack(Pair(1,bitmap))
            }
            R.id.tv_share_weChat1 -> {
                val linearLayout = findViewById<LinearLayout>(R.id.ll_mentor_container)
                val bitmap : Bitmap = captureView(linearLayout)
                mentorDetailOnClick!!.onCallBack(Pair(2,bitmap))

            }
            R.id.tv_share_qq -> {
                val linearLayout = findViewById<LinearLayout>(R.id.ll_mentor_container)
                val bitmap : Bitmap = captureView(linearLayout)
                mentorDetailOnClick!!.onCallBack(Pair(3,bitmap))
            }

            R.id.tv_share_mentor -> {
                // Code 4 carries no bitmap, so the callback receives null as the second value.
                mentorDetailOnClick!!.onCallBack(Pair(4,null))
            }
        }
    }

}
