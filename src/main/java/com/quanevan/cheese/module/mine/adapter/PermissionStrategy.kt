/*
 * Binds one row of a permission checklist: its title, its content, and a status label whose text
 * and selected state show whether the matching system setting is already on. data.type picks the
 * check: 1 battery-optimization exemption, 2 notifications, 3 microphone, 4 camera, 5 drawing over
 * other apps, and 6 no status. The label text is written once after the when block from status, so
 * most branches only choose the string and the selected state. The battery check is given the
 * stored activity, which stays null until setActivity is called.
 */
package com.quanevan.cheese.module.mine.adapter

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.quanevan.cheese.R
import com.quanevan.cheese.module.mine.bean.PermissionBean
import com.quanevan.cheese.utils.AutoStartHelper
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

class PermissionStrategy : Strategy<PermissionBean>() {

    /**
     * Read only by the type 1 battery-optimization check.
     */
    private var activity: FragmentActivity? = null

    fun setActivity(activity: FragmentActivity) {
        this.activity = activity
    }

    override fun layoutId(): Int {
        return R.layout.item_permission
    }

    /**
     * Settings.canDrawOverlays, used for type 5, exists only from API 23.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onBindViewHolder(holder: FasterHolder, data: PermissionBean) {
        holder.setTextValue(R.id.tv_title, data.title).setTextValue(R.id.tv_content, data.content)
        // The label is made visible on every bind because type 6 hides it. Without this reset, a
        // reused holder could keep the label hidden.
        holder.setVisibility2(R.id.tv_status, View.VISIBLE)
        // This stays empty for type 6 and for any type not listed, so the label shows blank text.
        var status:String = ""
        when (data.type) {
            1 -> {
                status = if (AutoStartHelper.isIgnoringBatteryOptimizations(activity)) "已优化" else "点击优化"
                holder.setSelected2(R.id.tv_status, AutoStartHelper.isIgnoringBatteryOptimizations(activity))
            }
            2 -> {
                status = if (NotificationManagerCompat.from(holder.context).areNotificationsEnabled()) "已开启" else "快速开启"
                holder.setSelected2(R.id.tv_status, NotificationManagerCompat.from(holder.context).areNotificationsEnabled())
            }
            3 -> {
                val isTrue = ContextCompat.checkSelfPermission(
                    holder.context,
                    Manifest.permission.RECORD_AUDIO
                ) == PackageManager.PERMISSION_GRANTED
                status = if (isTrue) "已开启" else "快速开启"
                holder.setTextValue(R.id.tv_status, status)
                holder.setSelected2(R.id.tv_status, isTrue)
            }
            4 -> {
                val isTrue = ContextCompat.checkSelfPermission(
                    holder.context,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
                status = if (isTrue) "已开启" else "快速开启"
                holder.setTextValue(R.id.tv_status, status)
                holder.setSelected2(R.id.tv_status, isTrue)
            }
            5 -> {
                status = if (Settings.canDrawOverlays(holder.context)) "已开启" else "快速开启"
                holder.setSelected2(R.id.tv_status, Settings.canDrawOverlays(holder.context))
            }
            6 -> {
                // Only the visibility changes here. The final setTextValue below still writes the
                // empty status.
                holder.setVisibility2(R.id.tv_status, View.INVISIBLE)
            }
        }
        holder.setTextValue(R.id.tv_status, status)
    }
}
