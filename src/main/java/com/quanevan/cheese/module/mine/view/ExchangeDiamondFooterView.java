/*
 * Shows a vertical footer where the user types a whole number of diamonds to exchange, and keeps
 * the exchange button and a price line in step with that number and the amount set through
 * setDiamond. Each text edit and each setDiamond call run refreshPrice on the trimmed text, which
 * decides whether the button is enabled and what the price line says. A click arrives through the
 * ButterKnife binding, parses the text again and hands the count to the listener.
 */
package com.quanevan.cheese.module.mine.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.view.tui.TUITextView;

/**
 * 钻石兑换Footer
 */
@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public class ExchangeDiamondFooterView extends LinearLayout {
    // Smallest count refreshPrice accepts; anything lower, including text that fails to parse,
    // shows the minimum message and disables the button.
    public static final int MIN_EXCHANGE_DIAMOND = 10;
    @BindView(R.id.et_content)
    AppCompatEditText etContent;
    @BindView(R.id.tv_price)
    AppCompatTextView tvPrice;
    @BindView(R.id.btn_exchange)
    TUITextView btnExchange;

    private Callback2<Integer> exchangeListener;
    // Amount compared against the typed count; it stays 0 until setDiamond is called, so until
    // then every count of 10 or more shows the not-enough text.
    private double diamond;

    public ExchangeDiamondFooterView(Context context) {
        this(context, null);
    }

    public ExchangeDiamondFooterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExchangeDiamondFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_exchange_diamond_footer, this);
        setOrientation(VERTICAL);
        // Must run after inflate, because the binding looks up the child views by id inside this
        // layout.
        ButterKnife.bind(this);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshPrice(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void refreshPrice(String content) {
        if (TextUtils.isEmpty(content)) {
            btnExchange.setEnabled(false);
            tvPrice.setText(null);
            return;
        }
        double exchangeCount;
        try {
            // Text that is not a valid int, including a number beyond int range, falls back to 0
            // and so lands in the minimum branch below.
            exchangeCount = Integer.parseInt(content);
        } catch (Exception e) {
            e.printStackTrace();
            exchangeCount = 0;
        }
        if (exchangeCount < MIN_EXCHANGE_DIAMOND) {
            btnExchange.setEnabled(false);
            tvPrice.setText("至少兑换" + MIN_EXCHANGE_DIAMOND + "钻石");
            return;
        }
        if (exchangeCount == 0) {
            btnExchange.setEnabled(false);
            tvPrice.setText(null);
        } else if (diamond >= exchangeCount) {
            btnExchange.setEnabled(true);
            // Ten diamonds make one yuan: typing 25 with 30 diamonds set gives 25 / 10.0 = 2.5
            // before formatting.
            tvPrice.setText("可兑换" + TimeFormatUtils.formatTwoDecimal(exchangeCount / 10.0) + "元");
        } else {
            btnExchange.setEnabled(false);
            tvPrice.setText("钻石不足");
        }
    }

    public void setDiamond(double diamond) {
        this.diamond = diamond;
        // Re-runs the check on the current text so the button reflects the new amount without
        // waiting for an edit.
        refreshPrice(etContent.getText().toString().trim());
    }

    @OnClick(R.id.btn_exchange)
    public void onViewClicked() {
        if (exchangeListener != null) {
            int count = 0;
            try {
                // Parsed again here rather than cached; text that fails to parse sends a count of
                // 0.
                count = Integer.parseInt(etContent.getText().toString().trim());
            } catch (Exception e) {
            }
            exchangeListener.call(count);
        }
    }

    public void setOnExchangeClickListener(Callback2<Integer> exchangeListener) {
        this.exchangeListener = exchangeListener;
    }
}
