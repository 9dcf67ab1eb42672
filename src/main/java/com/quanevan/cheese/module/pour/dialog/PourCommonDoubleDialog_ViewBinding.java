/*
 * Binds PourCommonDoubleDialog to its layout by filling the title, description, picture and two
 * button fields. It sends taps on both buttons and the close icon to onClicked. The three
 * clickable views are kept here so unbind, which may run only once, can remove their listeners
 * after nulling the dialog's fields.
 */
package com.quanevan.cheese.module.pour.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.tui.TUITextView;

public class PourCommonDoubleDialog_ViewBinding implements Unbinder {
    private PourCommonDoubleDialog target;

    private View btn1View;
    private View btn2View;
    private View dismissView;

    @UiThread
    public PourCommonDoubleDialog_ViewBinding(PourCommonDoubleDialog target) {
        // Searches under the dialog window's decor view, so every required id must already be in
        // the window's view tree or the lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PourCommonDoubleDialog_ViewBinding(PourCommonDoubleDialog dialog, View source) {
        this.target = dialog;

        // Here the title comes from R.id.tv_title, unlike the single-button dialog, which uses
        // tv_status.
        dialog.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", PFMTextView.class);
        dialog.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        dialog.imgShow = Utils.findRequiredViewAsType(source, R.id.img_show, "field 'imgShow'", ImageView.class);
        // Each button is looked up once, and the same view becomes the typed field, the stored
        // reference for unbind and the click source.
        View view1 = Utils.findRequiredView(source, R.id.tv_btn1, "field 'tvBtn1' and method 'onClicked'");
        dialog.tvBtn1 = Utils.castView(view1, R.id.tv_btn1, "field 'tvBtn1'", TUITextView.class);
        btn1View = view1;
        // Debouncing drops a tap that arrives before the previous one is handled, so a double tap
        // does not fire onLeftClick twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                dialog.onClicked(view);
            }
        });

        View view2 = Utils.findRequiredView(source, R.id.tv_btn2, "field 'tvBtn2' and method 'onClicked'");
        dialog.tvBtn2 = Utils.castView(view2, R.id.tv_btn2, "field 'tvBtn2'", TUITextView.class);
        btn2View = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                dialog.onClicked(view);
            }
        });

        // The close icon has no field in the dialog; only its click is wired.
        dismissView = Utils.findRequiredView(source, R.id.img_dismiss, "method 'onClicked'");
        dismissView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                dialog.onClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PourCommonDoubleDialog dialog = target;
        if (dialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the rest makes a second unbind throw instead of touching views
        // that are already cleared.
        target = null;

        dialog.tvTitle = null;
        dialog.tvDesc = null;
        dialog.imgShow = null;
        dialog.tvBtn1 = null;
        dialog.tvBtn2 = null;

        // Detaching the listeners ends the views' hold on the dialog through the anonymous click
        // classes.
        btn1View.setOnClickListener(null);
        btn1View = null;

        btn2View.setOnClickListener(null);
        btn2View = null;

        dismissView.setOnClickListener(null);
        dismissView = null;
    }
}
