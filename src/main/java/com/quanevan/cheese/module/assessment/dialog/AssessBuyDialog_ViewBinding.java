/*
 * Attaches the purchase dialog's views: four display views and img_weChat are assigned to dialog
 * fields, and five views send clicks to the dialog's single onClick(View), passing the tapped
 * view. Each click goes through ButterKnife's DebouncingOnClickListener, which drops a tap that
 * arrives right after another. The clickable views are kept in fields only so unbind can detach
 * their listeners, and unbind works once: a second call throws.
 */
package com.quanevan.cheese.module.assessment.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.RoundedImageView;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.tui.TUIImageView;

public final class AssessBuyDialog_ViewBinding implements Unbinder {
    private AssessBuyDialog target;
    private View imgWeChatView;
    private View btnCancelView;
    private View btnConfirmView;
    private View btnPayWechatView;
    private View btnPayAlipayView;

    @UiThread
    public AssessBuyDialog_ViewBinding(AssessBuyDialog target) {
        // Uses the dialog window's decor view as the search root, so the dialog's content must be
        // set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AssessBuyDialog_ViewBinding(final AssessBuyDialog target, View view) {
        this.target = target;

        // Each required lookup throws if its id is absent or the view has the wrong type.
        target.showImage = Utils.findRequiredViewAsType(view, R.id.img_head, "field 'showImage'", RoundedImageView.class);
        target.title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'title'", PFMTextView.class);
        target.desc = Utils.findRequiredViewAsType(view, R.id.tv_desc, "field 'desc'", TextView.class);
        target.price = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'price'", PFMTextView.class);
        // img_weChat is both a field and a click source, so it is found once as a plain View and
        // cast separately for the field.
        View view1 = Utils.findRequiredView(view, R.id.img_weChat, "field 'imgGold' and method 'onClick'");
        // The field imgGold takes the view with id img_weChat, checked to be a TUIImageView.
        target.imgGold = Utils.castView(view1, R.id.img_weChat, "field 'imgGold'", TUIImageView.class);
        // Kept so unbind can remove this listener.
        imgWeChatView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Cancel, confirm and both payment buttons have click handlers but no dialog fields.
        view1 = Utils.findRequiredView(view, R.id.btn_cancel, "method 'onClick'");
        btnCancelView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.btn_confirm, "method 'onClick'");
        btnConfirmView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btn_pay_wechat is a separate view from img_weChat; both reach the same onClick.
        view1 = Utils.findRequiredView(view, R.id.btn_pay_wechat, "method 'onClick'");
        btnPayWechatView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.btn_pay_alipay, "method 'onClick'");
        btnPayAlipayView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AssessBuyDialog target = this.target;
        // Throws on a second unbind because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping the dialog's view fields lets the views be released even if the dialog object
        // lives on.
        target.showImage = null;
        target.title = null;
        target.desc = null;
        target.price = null;
        target.imgGold = null;

        // Removing each listener breaks the path from the view back to the dialog, since every
        // listener captures target.
        imgWeChatView.setOnClickListener(null);
        imgWeChatView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
        btnPayWechatView.setOnClickListener(null);
        btnPayWechatView = null;
        btnPayAlipayView.setOnClickListener(null);
        btnPayAlipayView = null;
    }
}
