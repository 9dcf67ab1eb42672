/*
 * Shows a vertical footer where the user types a count of gold, turns it into a price in yuan at
 * ten per yuan, and enables the exchange button only when that price is not zero and within the
 * balance given by setBalance. Text edits and setBalance both run refreshPrice, which stores the
 * price in a field; the click handler sends that stored price, not the typed count, to the
 * listener.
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
 * 金币兑换Footer
 */
@SuppressLint("NonConstantResourceId")
public class ExchangeGoldFooterView extends LinearLayout {
    @BindView(R.id.et_content)
    AppCompatEditText etContent;
    @BindView(R.id.tv_price)
    AppCompatTextView tvPrice;
    @BindView(R.id.btn_exchange)
    TUITextView btnExchange;

    private Callback2<Double> exchangeListener;
    /**
     * Compared with price in yuan; it stays 0 until setBalance runs, so until then any positive
     * price shows the insufficient-balance text.
     */
    private double balance;
    /**
     * Price in yuan from the last parse, or 0 if it failed. onViewClicked reports this value, not the
     * count.
     */
    private double price;

    public ExchangeGoldFooterView(Context context) {
        this(context, null);
    }

    public ExchangeGoldFooterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExchangeGoldFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_exchange_gold_footer, this);
        setOrientation(VERTICAL);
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
            // Returns without touching price, so the field keeps the value from the last non-empty
            // text.
            return;
        }
        try {
            // Text that is not numeric or too long for a long throws, and the catch turns that
            // into a price of 0.
            long exchangeCount = Long.parseLong(content);
            // Dividing by 1d first forces floating-point division: 25 becomes 2.5, where 25 / 10
            // in long arithmetic would give 2.
            price = exchangeCount / 1d / 10;
        } catch (Exception e) {
            price = 0;
        }
        // Covers both a typed 0 and a failed parse, which show no text rather than a message.
        if (price == 0) {
            btnExchange.setEnabled(false);
            tvPrice.setText(null);
        } else if (balance >= price) {
            btnExchange.setEnabled(true);
            tvPrice.setText("需" + TimeFormatUtils.formatOneDecimal(price) + "元");
        } else {
            btnExchange.setEnabled(false);
            tvPrice.setText("余额不足");
        }
    }

    public void setBalance(double balance) {
        this.balance = balance;
        // Same refresh as an edit, so a balance arriving after the user typed updates the button
        // at once.
        refreshPrice(etContent.getText().toString().trim());
    }

    @OnClick(R.id.btn_exchange)
    public void onViewClicked() {
        if (exchangeListener != null) {
            exchangeListener.call(price);
        }
    }

    public void setOnExchangeClickListener(Callback2<Double> exchangeListener) {
        this.exchangeListener = exchangeListener;
    }
}
