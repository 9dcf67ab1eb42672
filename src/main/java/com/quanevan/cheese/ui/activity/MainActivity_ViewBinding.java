/*
 * Finds the main screen's views under a root view, stores them in the activity's fields, and sends
 * clicks on five tab views and a pour button to the activity's single onViewClicked handler. The
 * one-argument constructor passes the window's decor view as that root; the two-argument
 * constructor does every lookup, and a missing id or wrong view type makes it throw. The binding
 * holds the activity until unbind, which clears the fields and click listeners; a second unbind
 * throws because target is already null.
 */
package com.quanevan.cheese.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.meditation.view.MeditationFloatView;
import com.quanevan.cheese.view.MainPlayFloatView;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.tui.TUITextView;

public class MainActivity_ViewBinding implements Unbinder {

    /**
     * Held so unbind can clear the activity's fields; null after unbind, which is how a repeated
     * unbind is detected.
     */
    private MainActivity target;

    /**
     * The five tab views are kept here, besides the activity's btnGroup list, so unbind can detach
     * the listeners set on them.
     */
    private View btnIndex;
    private View btnDiscover;
    private View btnLive;
    private View btnMessage;
    private View btnMine;

    private View imgPourBtn;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's layout can
        // be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // Each lookup also casts, so a view whose class does not match the declared type fails
        // here rather than later in the activity.
        target.imgHome = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imgHome'", AppCompatImageView.class);
        target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
        target.imgConsult = Utils.findRequiredViewAsType(source, R.id.img_consult, "field 'imgConsult'", AppCompatImageView.class);
        target.tvConsult = Utils.findRequiredViewAsType(source, R.id.tv_consult, "field 'tvConsult'", TextView.class);
        // Bound as a plain View because the activity only needs View methods on it, so no cast is
        // made.
        target.viewMsgIndicator = Utils.findRequiredView(source, R.id.view_msg_indicator, "field 'viewMsgIndicator'");
        target.viewTuiMsgIndicator = Utils.findRequiredViewAsType(source, R.id.view_msg_indicator_number, "field 'viewTuiMsgIndicator'", TUITextView.class);
        target.playFloatView = Utils.findRequiredViewAsType(source, R.id.play_float_view, "field 'playFloatView'", MainPlayFloatView.class);
        target.playFloatViewMeditation = Utils.findRequiredViewAsType(source, R.id.play_float_view_meditation, "field 'playFloatViewMeditation'", MeditationFloatView.class);
        target.llPoutContainer = Utils.findRequiredViewAsType(source, R.id.ll_pour_container, "field 'llPoutContainer'", LinearLayout.class);
        target.tvPourStatus = Utils.findRequiredViewAsType(source, R.id.tv_pour_status, "field 'tvPourStatus'", PFMTextView.class);

        // The text names the bound member and appears in the exception message if the id is
        // missing; the same tab ids are looked up again for btnGroup below.
        btnIndex = Utils.findRequiredView(source, R.id.btn_index, "method 'onViewClicked'");
        // A debouncing listener ignores clicks on any debounced view until the main thread runs
        // the reset posted after the last accepted click, so a double tap or two tabs pressed
        // together call onViewClicked once.
        btnIndex.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, so one handler serves all six buttons.
                target.onViewClicked(p0);
            }
        });
        btnDiscover = Utils.findRequiredView(source, R.id.btn_discover, "method 'onViewClicked'");
        btnDiscover.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        btnLive = Utils.findRequiredView(source, R.id.btn_live, "method 'onViewClicked'");
        btnLive.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        btnMessage = Utils.findRequiredView(source, R.id.btn_message, "method 'onViewClicked'");
        btnMessage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        btnMine = Utils.findRequiredView(source, R.id.btn_mine, "method 'onViewClicked'");
        btnMine.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        imgPourBtn = Utils.findRequiredView(source, R.id.img_pour_btn, "method 'onViewClicked'");
        imgPourBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The list order is index, discover, live, message, mine; each view is cast to ViewGroup,
        // so these tab ids must be ViewGroups in the layout, and since required lookups throw
        // instead of returning null the list always holds five entries.
        target.btnGroup = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.btn_index, "field 'btnGroup'", ViewGroup.class),
                Utils.findRequiredViewAsType(source, R.id.btn_discover, "field 'btnGroup'", ViewGroup.class),
                Utils.findRequiredViewAsType(source, R.id.btn_live, "field 'btnGroup'", ViewGroup.class),
                Utils.findRequiredViewAsType(source, R.id.btn_message, "field 'btnGroup'", ViewGroup.class),
                Utils.findRequiredViewAsType(source, R.id.btn_mine, "field 'btnGroup'", ViewGroup.class)
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field nulled before any clearing, so a second
        // call fails on the check above.
        MainActivity t = this.target;
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        t.imgHome = null;
        t.tvHome = null;
        t.imgConsult = null;
        t.tvConsult = null;
        t.viewMsgIndicator = null;
        t.viewTuiMsgIndicator = null;
        t.playFloatView = null;
        t.playFloatViewMeditation = null;
        t.llPoutContainer = null;
        t.tvPourStatus = null;
        t.btnGroup = null;

        // Listeners are removed because each anonymous listener holds the activity, and views that
        // outlive unbind would otherwise keep it reachable.
        btnIndex.setOnClickListener(null);
        btnIndex = null;
        btnDiscover.setOnClickListener(null);
        btnDiscover = null;
        btnLive.setOnClickListener(null);
        btnLive = null;
        btnMessage.setOnClickListener(null);
        btnMessage = null;
        btnMine.setOnClickListener(null);
        btnMine = null;

        imgPourBtn.setOnClickListener(null);
        imgPourBtn = null;
    }
    /////////////auto-Gen code above///////////////
}
