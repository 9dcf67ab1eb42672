/*
 * Shows a centered update prompt with a title, a list of change-log lines and a download action
 * for the given url and version. The force flag, fixed at construction, decides the layout in
 * initView. A forced update shows a single button and cannot be cancelled; otherwise update and
 * cancel buttons are shown, and back or an outside touch dismisses the dialog. Button clicks go
 * through onViewClicked, which hands url and version to AppDownloader.
 */
package com.quanevan.cheese.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;
import com.quanevan.cheese.ui.adapter.UpdateLogAdapter;
import com.quanevan.cheese.view.DisableRecyclerView;
import com.quanevan.cheese.view.tui.TUITextView;
import com.quanevan.cheese.widget.download.AppDownloader;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class UpdateDialog extends BaseDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerview)
    DisableRecyclerView recyclerview;
    @BindView(R.id.btn_force)
    TUITextView btnForce;
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.btn_cancel)
    TUITextView btnCancel;
    @BindView(R.id.btn_update)
    TUITextView btnUpdate;
    @BindView(R.id.btn_layout)
    LinearLayout btnLayout;

    /**
     * These constructor arguments are held until initView, which needs the bound views to apply
     * them.
     */
    private final String title;

    private final List<String> list;

    private final String url;

    private final boolean force;

    private final String version;

    public UpdateDialog(Context context, String title, String version, List<String> list, String url, boolean force) {
        super(context);
        this.title = title;
        this.version = version;
        this.list = list;
        this.url = url;
        this.force = force;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_update;
    }

    @Override
    protected void initView() {
        getWindow().setGravity(Gravity.CENTER);
        tvTitle.setText(title);
        // In forced mode setCancelable(false) blocks dismissal by back, and the single force
        // button replaces the two-button row and its divider.
        if (force) {
            setCancelable(false);
            btnForce.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.GONE);
            btnLayout.setVisibility(View.GONE);
        } else {
            // In normal mode both back and a touch outside the window dismiss the dialog.
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            btnForce.setVisibility(View.GONE);
            viewDivider.setVisibility(View.VISIBLE);
            btnLayout.setVisibility(View.VISIBLE);
        }
        // The log lines go into a vertical list with load-more turned off.
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(new FasterAdapter.Builder<String>()
                .setLoadMoreEnabled(false)
                .fillData(list, new UpdateLogAdapter())
                .build());
    }

    @OnClick({R.id.btn_force, R.id.btn_cancel, R.id.btn_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_force:
                // a forced update keeps the dialog open
                AppDownloader.download(url, version);
                break;
            // Unlike the forced path, the dialog closes before the download starts.
            case R.id.btn_update:
                dismiss();
                AppDownloader.download(url, version);
                break;
            // Cancel only dismisses; nothing is downloaded.
            case R.id.btn_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

}
