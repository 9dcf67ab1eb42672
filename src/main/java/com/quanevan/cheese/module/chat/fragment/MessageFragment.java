/*
 * Top-level message screen: a white status-bar spacer, two header tabs with underlines and unread
 * dots, a customer-service button, and a pager holding the chat list. The pager has a single page,
 * ChatMessageFragment, so the dynamic tab opens DynamicMessageFragment as its own screen. Page
 * changes restyle the tabs and move the underline. App events toggle the unread dots and pick the
 * page, and pageIndex carries a requested page into onViewCreated. On Android M and later it asks
 * for the overlay permission when that is missing.
 */
package com.quanevan.cheese.module.chat.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseFragment;
import com.quanevan.cheese.base.FragmentTabAdapter;
import com.quanevan.cheese.chat.UnreadPrefs;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.module.chat.activity.FaceCustomChatActivity;
import com.quanevan.cheese.module.dynamic.fragment.DynamicMessageFragment;
import com.quanevan.cheese.ui.dialog.CommonDialog;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.SystemBarUtils;
import com.quanevan.cheese.utils.ViewUtils;
import com.quanevan.cheese.view.DisableViewPager;
import com.quanevan.cheese.view.tui.PFTUITextView;
import com.quanevan.cheese.view.tui.TUITextView;
import com.quanevan.cheese.view.tui.TUIView;

@SuppressLint("NonConstantResourceId")
public class MessageFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * The views below are filled in by MessageFragment_ViewBinding, which looks each one up by id.
     */
    @BindView(R.id.status_fake_view)
    View statusFakeView;
    @BindView(R.id.tab_message)
    PFTUITextView tabMessage;
    @BindView(R.id.tab_dynamic)
    TUITextView tabDynamic;
    @BindView(R.id.btn_find_customer)
    TextView btnFindCustomer;
    @BindView(R.id.viewpager)
    DisableViewPager viewpager;
    @BindView(R.id.line)
    TUIView line1;

    @BindView(R.id.line2)
    TUIView line2;
    @BindView(R.id.message_point)
    AppCompatImageView messagePoint;
    @BindView(R.id.dynamic_point)
    AppCompatImageView dynamicPoint;

    /**
     * Page to show; set by the "message_pager" event and applied at the end of onViewCreated.
     */
    private int pageIndex = 0;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Bound views are used before the super call, so binding must already be done when this
        // method runs.
        int status = SystemBarUtils.getStatusBarHeight();
        // Resizes the spacer to exactly the status bar height at full width.
        ViewGroup.LayoutParams layoutParams = statusFakeView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = status;
        statusFakeView.setLayoutParams(layoutParams);
        statusFakeView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        tabMessage.setSelected(true);

        // Uses the child fragment manager because the pages live inside this fragment; with one
        // null title and one page, index 0 is the only valid page.
        viewpager.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), new String[1], new Fragment[]{new ChatMessageFragment()}));
        viewpager.addOnPageChangeListener(this);
        viewpager.setOffscreenPageLimit(1);

        // Grows each header control's tap target by DensityUtils.DP_10 beyond its drawn bounds.
        ViewUtils.expandTouchAreaBy(tabMessage, DensityUtils.DP_10);
        ViewUtils.expandTouchAreaBy(tabDynamic, DensityUtils.DP_10);
        ViewUtils.expandTouchAreaBy(btnFindCustomer, DensityUtils.DP_10);

        // Sets the dynamic dot from UnreadPrefs before any event arrives.
        dynamicPoint.setVisibility(UnreadPrefs.isDynamicPointShown() ? View.VISIBLE : View.GONE);
        super.onViewCreated(view, savedInstanceState);

        // Settings.canDrawOverlays exists only from API 23, so on older versions the check and
        // dialog are skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getContext())) {
                showOverlayPermissionDialog();
            }
        }
        viewpager.setCurrentItem(pageIndex);
    }

    @SuppressLint("CheckResult")
    private void showOverlayPermissionDialog() {
        CommonDialog dialog = CommonDialog.newBuilder(getContext())
                .setIconRes(R.drawable.icon_dialog_image_hook)
                .setTitle("权限申请")
                .setSubTitle("在设置-应用-示例应用-权限中开启悬浮窗权限，以更好的使用示例应用音视频通话功能")
                .setCancelText("取消")
                .setConfirmText("开启")
                .build();
        dialog.setListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // Opens the system overlay permission screen for this app's own package.
                Intent mIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getActivity().getPackageName()));
                startActivity(mIntent);
            }
        });
        dialog.show();
    }


    @OnClick({R.id.tab_message, R.id.tab_dynamic, R.id.btn_find_customer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_message:
                viewpager.setCurrentItem(0);
                break;
            case R.id.tab_dynamic:
                // With a single page the pager clamps 1 to 0, so the dynamic list is reached
                // through the activity started below.
                viewpager.setCurrentItem(1);
                DynamicMessageFragment.startSelf(getActivity(), 3);
                break;
            case R.id.btn_find_customer:
                // Uses the user's assigned customer service account when it is set and non-empty,
                // otherwise a fixed account literal.
                if (App.user.getCustomerServiceAccount() != null && !(App.user.getCustomerServiceAccount()).equals("")) {
                    FaceCustomChatActivity.start(getActivity(), App.user.getCustomerServiceAccount(), "示例应用客服", 1);
                } else {
                    FaceCustomChatActivity.start(getActivity(), "13800000000", "示例应用客服", 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId2() {
        return R.layout.fragment_message;
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    public void onEventReceived(Event<?> event) {

        String tag = event.tag;
        switch (tag) {
            case "message_tab_chat_point_show":
                // The body is an unread count: any positive count shows the dot, and a body that
                // is not an Integer throws.
                messagePoint.setVisibility((int) event.body > 0 ? View.VISIBLE : View.GONE);
                break;
            case "message_tab_dynamic_point_show":
                // The body is compared with Boolean true, so anything else, including false, hides
                // the dot; a null body throws.
                dynamicPoint.setVisibility(event.body.equals(true) ? View.VISIBLE : View.GONE);
                break;
            case "message_pager":
                // Remembered so a later onViewCreated opens the same page.
                pageIndex = (int) event.body;
                viewpager.setCurrentItem(pageIndex);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag, position is the page at the left edge, so the underline switches only
        // once page 1 takes that place.
        if (position == 0) {
            setLineVisibility(true, false);
        } else {
            setLineVisibility(false, true);
        }
    }

    private void setLineVisibility(boolean line1Visible, boolean line2Visible) {
        line1.setVisibility(line1Visible ? View.VISIBLE : View.INVISIBLE);
        line2.setVisibility(line2Visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onPageSelected(int position) {
        // The selected tab gets 26 sp fake-bold text and the other gets 14 sp normal text, with
        // the underline and selected state to match.
        if (position == 0) {
            setLineVisibility(true, false);
            tabMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            tabDynamic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tabMessage.getPaint().setFakeBoldText(true);
            tabDynamic.getPaint().setFakeBoldText(false);
            tabMessage.setSelected(true);
            tabDynamic.setSelected(false);
        } else {
            setLineVisibility(false, true);
            tabMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tabDynamic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            tabMessage.getPaint().setFakeBoldText(false);
            tabDynamic.getPaint().setFakeBoldText(true);
            tabMessage.setSelected(false);
            tabDynamic.setSelected(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
