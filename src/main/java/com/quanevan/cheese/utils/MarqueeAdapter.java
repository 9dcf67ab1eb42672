/*
 * Turns marquee data objects into row views for the MarqueeFactory base class. Each row shows a
 * message, a name and a fixed phrase, built with SpanBuilder.
 */
package com.quanevan.cheese.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.index.bean.MarquessBean;

public class MarqueeAdapter extends MarqueeFactory {

    private LayoutInflater inflater;


    @Override
    public View generateMarqueeItemView(Object data) {
       // Every data item given to the marquee must be a MarquessBean; any other type fails this
       // cast.
       return createMarqueeItem((MarquessBean) data);
    }
    public MarqueeAdapter(Context mContext) {
        super(mContext);
        inflater = LayoutInflater.from(mContext);
    }

    public RelativeLayout createMarqueeItem(MarquessBean data){
        // Inflated with no parent, and the layout's root must be a RelativeLayout for the cast to
        // work.
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.view_marquee, null);
        TextView tvContent=view.findViewById(R.id.tv_content);
        // Three parts are joined in order, each followed by its colour call: the message, the
        // default name, and a fixed phrase meaning "received a good review".
        tvContent.setText(SpanBuilder.create(data.getMessage())
                .color(R.color.color_v2_333D66)
                .append(data.getDefaultName())
                .color(R.color.color_v2_858A9F)
                .append(" 收到了一条好评")
                .color(R.color.color_v2_333D66)
                .build());


        return view;
    }
}
