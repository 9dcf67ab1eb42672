/*
 * Lists six permission and setting items and opens the matching system request or guide when one
 * is tapped. initData builds a fixed list of PermissionBean items with types 1 to 6 and passes it
 * to the adapter, with PermissionStrategy as the converter. onResume rebuilds the list every time
 * the screen comes back to the front. onItemClick switches on the tapped item's type. The cases
 * are battery-optimization exemption, a notification dialog, microphone and camera runtime
 * requests with a settings dialog on denial, the overlay settings screen, and a guide activity.
 * onActivityResult checks the battery result and shows an auto-start dialog if the app is still
 * not exempt.
 */
package com.quanevan.cheese.module.mine.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseActivity;
import com.quanevan.cheese.module.index.dialog.MessageAlertDialog;
import com.quanevan.cheese.module.mine.adapter.PermissionStrategy;
import com.quanevan.cheese.module.mine.bean.PermissionBean;
import com.quanevan.cheese.ui.dialog.CommonDialog;
import com.quanevan.cheese.ui.dialog.PermissionRequireDialog;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.utils.AutoStartHelper;
import com.quanevan.cheese.utils.SystemBarUtils;
import com.quanevan.cheese.widget.permission.PermissionManager;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.RecyclerUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限设置
 */
@RequiresApi(api = Build.VERSION_CODES.M)
@SuppressLint({"NonConstantResourceId", "CheckResult"})
public class PermissionActivity extends BaseActivity implements FasterAdapter.OnItemClickListener2 {
    // Request code for the overlay settings screen opened from item 5.
    private final static int OVERLAY_REQUEST_CODE = 100;
    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;

    // Serves as the row converter for adapter and is given this activity through setActivity.
    private PermissionStrategy presenter;
    private FasterAdapter<PermissionBean> adapter;

    @Override
    protected void initData2(Bundle savedInstanceState) {

        SystemBarUtils.setLightStatusBar(this,true);


        presenter = new PermissionStrategy();
        presenter.setActivity(this);
        // This activity is the click listener, so every row tap arrives at onItemClick.
        adapter = new FasterAdapter.Builder<PermissionBean>()
                .setOnItemClickListener(this)
                .build();

        recyclerContent.setHasFixedSize(true);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        recyclerContent.setLayoutManager(manager);
        recyclerContent.setAdapter(adapter);

        // Fills the list once here. onResume fills it again later.
        initData();
    }

    private void initData() {
        // The type numbers here are the values onItemClick switches on. If an item is renumbered,
        // its case there must change too.
        List<PermissionBean> data = new ArrayList<>();
        data.add(new PermissionBean(1, "电池白名单优化", "优化后可让app保持唤醒状态，避免错过咨询师消息"));
        data.add(new PermissionBean(2, "通知权限", "开启通知权限，确保及时接收订单消息"));
        data.add(new PermissionBean(3, "麦克风权限", "开启后方可发送语音消息或进行语音/视频咨询"));
        data.add(new PermissionBean(4, "照相机权限", "开启后方可发送图片或进行视频咨询"));
        data.add(new PermissionBean(5, "悬浮窗权限", "开启后方可在通话状态下缩小语音通话界面"));
        data.add(new PermissionBean(6, "离线接听设置", "按照教程进行设置，避免错过咨询通话"));

        // Passes presenter as the converter that turns each PermissionBean into a row.
        RecyclerUtils.setItems(data, presenter, adapter);
    }

    @Override
    public void onItemClick(FasterAdapter fasterAdapter, View view, int listPosition) {
        // Reads the type from the tapped row. listPosition is an index into the adapter's data
        // list.
        int type = adapter.getListItem(listPosition).getType();
        switch (type) {
            case 1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestBatteryOptimization();
                }
                break;
            case 2:
                // The dialog appears only while notifications are off. If they are already on, the
                // tap does nothing.
                if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                    MessageAlertDialog alertDialog = new MessageAlertDialog(this);
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                }
                break;
            case 3:
                // The emitted value is cast to Boolean. A result of false means RECORD_AUDIO was
                // not granted, and only then is the settings dialog shown.
                PermissionManager.get(this)
                        .requestAll(Manifest.permission.RECORD_AUDIO)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                onResult((Boolean) o);
                            }

                            public void onResult(Boolean result) {
                                if (!result) {
                                    PermissionRequireDialog dialog = new PermissionRequireDialog(PermissionActivity.this, "权限申请", "在设置-应用-示例应用-权限中开启麦克风，以正常使用语音、直播功能");
                                    // Back and outside touches cannot close the dialog, so the
                                    // user has to choose cancel or settings.
                                    dialog.setCancelable(false);
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.setListener(new PermissionRequireDialog.ActionListener() {
                                        @Override
                                        public void onCancel() {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onSettings() {
                                            // Dismisses the dialog first, then opens this app's
                                            // page in system settings.
                                            dialog.dismiss();
                                            ActivityUtils.openAppSettings();
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                        });
                break;
            case 4:
                // Same flow as the microphone case, but for CAMERA and with the camera wording in
                // the dialog.
                PermissionManager.get(this)
                        .requestAll(Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                onResult((Boolean) o);
                            }

                            public void onResult(Boolean result) {
                                if (!result) {
                                    PermissionRequireDialog dialog = new PermissionRequireDialog(PermissionActivity.this, "权限申请", "在设置-应用-示例应用-权限中开启相机权限，以正常使用视频、直播功能");
                                    dialog.setCancelable(false);
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.setListener(new PermissionRequireDialog.ActionListener() {
                                        @Override
                                        public void onCancel() {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onSettings() {
                                            ActivityUtils.openAppSettings();
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                        });
                break;
            case 5:
                // Only runs when the app may not yet draw overlays. Otherwise the tap does
                // nothing.
                if (!Settings.canDrawOverlays(this)) {
                    CommonDialog commonDialog = CommonDialog.newBuilder(PermissionActivity.this)
                            .setIconRes(R.drawable.icon_dialog_image_hook)
                            .setTitle("权限申请")
                            .setSubTitle("在设置-应用-示例应用-权限中开启悬浮窗权限，以正常使用示例应用功能")
                            .setCancelText("取消").setConfirmText("开启").build();
                    commonDialog.setListener(new CommonDialog.DialogClickListener() {
                        @Override
                        public void onCancel() {
                            commonDialog.dismiss();
                        }

                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, OVERLAY_REQUEST_CODE);
                            commonDialog.dismiss();
                        }
                    });
                    commonDialog.show();

                }
                break;
            // Opens the offline-answer setup guide screen.
            case 6:
                ActivityUtils.startActivity2(PermissionActivity.this, PhoneSolutionActivity.class, true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the list each time the activity returns to the front, including after a system
        // screen opened from a row is closed.
        initData();
    }

    /**
     * 请求忽略电池优化
     */
    private void requestBatteryOptimization() {
        // Asks only when the app is not already exempt, so tapping item 1 after the exemption was
        // granted does nothing.
        if (!AutoStartHelper.isIgnoringBatteryOptimizations(this)) {
            AutoStartHelper.requestIgnoreBatteryOptimizations(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 999, and only if the app is still not exempt from battery
        // optimization when it comes back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && requestCode == 999) {
            if (!AutoStartHelper.isIgnoringBatteryOptimizations(this)) {
                // 用户取消了，可以显示引导对话框
                AutoStartHelper.showAutoStartDialog(this);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission;
    }
}
