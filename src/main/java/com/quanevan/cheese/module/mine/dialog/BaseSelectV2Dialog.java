/*
 * A titled variant of the bottom wheel picker that works like BaseSelectDialog, plus a title text
 * view and a divider colour. The constructors store the items, formatter, starting value and
 * title. initView writes the title, formats each item, finds the start index by equals() and
 * configures the wheel. Confirm dismisses the dialog and hands the listener the item at the
 * wheel's index together with that index. The interfaces here are separate types from the ones
 * with the same names in BaseSelectDialog, so callers cannot swap one for the other.
 */
package com.quanevan.cheese.module.mine.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;
import com.quanevan.cheese.utils.ScreenUtils;
import com.quanevan.cheese.view.PFMTextView;
import com.weigan.loopview.LoopView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class BaseSelectV2Dialog<T> extends BaseDialog {

    @BindView(R.id.loop_view)
    LoopView loopView;
    @BindView(R.id.tv_title)
    PFMTextView tvTitle;

    private String title;
    private List<T>                     items;
    private ItemTextFormatter<T>        formatter;
    private OnItemSelectedListener<T>   listener;
    private T                           selectedItem;

    public BaseSelectV2Dialog(Context context, List<T> items, ItemTextFormatter<T> formatter, int initPosition, String title) {
        // Resolves the index to an item before delegating; an index outside the list throws here.
        this(context, items, formatter, items.get(initPosition), title);
    }

    public BaseSelectV2Dialog(Context context, List<T> items, ItemTextFormatter<T> formatter, T initValue, String title) {
        super(context);
        this.items = items;
        this.formatter = formatter;
        this.selectedItem = initValue;
        this.title = title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_picker2_layout;
    }

    @Override
    protected void initView() {
        // The title is set from the constructor value each time initView runs, so changing title
        // afterwards has no visible effect.
        tvTitle.setText(title);
        getWindow().getAttributes().width = ScreenUtils.getSystemWidth();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog);
        int initPosition = 0;
        List<String> itemsStr = new ArrayList<>();
        // Formats items in list order, so wheel index i maps back to items.get(i) on confirm.
        for (int i = 0; i < items.size(); ++i) {
            itemsStr.add(formatter.formatItem(items.get(i)));
            // Equal duplicates resolve to the last one; no match leaves the wheel at index 0.
            if(items.get(i).equals(selectedItem)) {
                initPosition = i;
            }
        }
        loopView.setNotLoop();
        loopView.setCenterTextColor(ContextCompat.getColor(getContext(), R.color.dark_303030));
        loopView.setOuterTextColor(ContextCompat.getColor(getContext(), R.color.dark_bdbdbd));
        // Unlike BaseSelectDialog, this variant sets a divider colour and uses 17 instead of 15
        // for the text size.
        loopView.setDividerColor(ContextCompat.getColor(getContext(), R.color.dark_d8d8d8));
        loopView.setTextSize(17);
        loopView.setItemsVisibleCount(7);
        loopView.setItems(itemsStr);
        loopView.setInitPosition(initPosition);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // The dialog is dismissed before the listener runs, just as in BaseSelectDialog.
                dismiss();
                if(listener != null) {
                    // The position passed is the wheel's index, which also indexes items because
                    // the strings were built in the same order.
                    listener.onItemSelected(items.get(loopView.getSelectedItem()), loopView.getSelectedItem());
                }
                break;
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    public interface ItemTextFormatter<T> {
        String formatItem(T item);
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(T item, int position);
    }

}
