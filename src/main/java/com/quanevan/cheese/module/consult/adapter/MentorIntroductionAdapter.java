/*
 * Binds one section of a mentor's profile. The item's getPosition value, not its place in the
 * list, picks the section icon and how the content is shown. Most sections show getContext as
 * plain text. Position 1 can also show an image, which reports taps through OnShowImageListener.
 * Position 2 renders its content as HTML in a WebView, prefixed with the htmlStyle block.
 * Positions 4 and above hide the text view when the content is empty.
 */
package com.quanevan.cheese.module.consult.adapter;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.consult.bean.MentorsIntroductionV2Bean;
import com.quanevan.cheese.utils.ThrottledClickListener;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

/**
 * 导师详情的适配列表
 */
public class MentorIntroductionAdapter extends ItemViewDelegate<MentorsIntroductionV2Bean> {
    private OnShowImageListener showImageListener;
    /**
     * Prepended to the section's HTML before loading it. It sets a 14px font for all elements, a
     * text colour for paragraphs, and zero body margin with wider line and letter spacing.
     */
    public static final String htmlStyle = "<style>" +
            "* {" +
            "font-size:14px;" +
            "}" +
            "p {" +
            "color:#333D66;" +
            "}" +
            "</style>" +
            "<body style='margin:0;padding:0;line-height:1.5;letter-spacing:3px;'>" +
            "</body>";

    public MentorIntroductionAdapter() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mentor_introduction_v2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, MentorsIntroductionV2Bean item) {

        holder.setTextValue(R.id.tv_content, item.getContext());

        // The WebView and image are hidden first, with a transparent WebView background, so a
        // recycled row never keeps the previous section's web content or image visible. Only the
        // branches below turn them back on.
        WebView webView = holder.findViewById(R.id.webView);
        webView.setVisibility(View.GONE);
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        holder.setVisibility2(R.id.webView, View.GONE);
        holder.setVisibility2(R.id.img_show, View.GONE);
        holder.setTextValue(R.id.tv_title, item.getTitle());

        // Branches test item.getPosition(), a value carried by the data, not the adapter position.
        // Any value other than 0 to 4, including negative ones, falls to the last branch.
        if (item.getPosition() == 0) {
            holder.setImageResource2(R.id.img_status, R.drawable.icon_introduction1);
            holder.setVisibility2(R.id.tv_content, View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else if (item.getPosition() == 1) {
            holder.setImageResource2(R.id.img_status, R.drawable.icon_introduction2);
            holder.setVisibility2(R.id.tv_content, View.VISIBLE);
            webView.setVisibility(View.GONE);
            if (item.getImgPath() == null || item.getImgPath().equals("")) {
                holder.setVisibility2(R.id.img_show, View.GONE);
            } else {
                holder.setVisibility2(R.id.img_show, View.VISIBLE);
                holder.setImageUrl(R.id.img_show, item.getImgPath());
            }
        } else if (item.getPosition() == 2) {
            holder.setImageResource2(R.id.img_status, R.drawable.icon_introduction3);
            holder.setVisibility2(R.id.tv_content, View.GONE);
            webView.setVisibility(View.VISIBLE);
            // The HTML is loaded with a null base URL and history URL, using the text/html MIME
            // type and utf-8 encoding. If getContext returns null, string concatenation adds the
            // text "null" after the style block.
            String content = htmlStyle + item.getContext();
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        } else if (item.getPosition() == 3) {
            holder.setImageResource2(R.id.img_status, R.drawable.icon_introduction4);
            holder.setVisibility2(R.id.tv_content, View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else if (item.getPosition() == 4) {
            holder.setImageResource2(R.id.img_status, R.drawable.icon_introduction5);
            // Sections 4 and beyond hide the text view for null or empty content. Sections 0, 1
            // and 3 show it even when it is empty.
            if (item.getContext() == null || item.getContext().equals("")) {
                holder.setVisibility2(R.id.tv_content, View.GONE);
            } else {
                holder.setVisibility2(R.id.tv_content, View.VISIBLE);
            }
            webView.setVisibility(View.GONE);
        } else {
            holder.setImageResource2(R.id.img_status, R.drawable.icon_introduction6);
            if (item.getContext() == null || item.getContext().equals("")) {
                holder.setVisibility2(R.id.tv_content, View.GONE);
            } else {
                holder.setVisibility2(R.id.tv_content, View.VISIBLE);
            }
            webView.setVisibility(View.GONE);
        }

        // The listener is attached on every bind. Taps only do anything while img_show is visible,
        // which happens only for position 1 with a non-empty image path.
        holder.setOnClickListener2(R.id.img_show, new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (showImageListener != null) {
                    showImageListener.onShowImageClick();
                }
            }
        });

    }

    public void setShowImageListener(OnShowImageListener imageListener) {
        // Only the first listener stored is kept; later calls leave it unchanged.
        if (showImageListener == null) {
            showImageListener = imageListener;
        }
    }

    public interface OnShowImageListener {

        void onShowImageClick();
    }
}
