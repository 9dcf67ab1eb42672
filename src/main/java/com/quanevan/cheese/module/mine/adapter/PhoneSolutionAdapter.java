/*
 * Shows one image per row, taking a drawable resource id from the bean and loading it through the
 * holder's context. Context.getDrawable(int) needs API 21, which the RequiresApi annotation on
 * bind records, so older platforms must not reach this call.
 */
package com.quanevan.cheese.module.mine.adapter;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.mine.bean.PhoneSolutionBean;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class PhoneSolutionAdapter extends ItemViewDelegate<PhoneSolutionBean>  {
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void bind(BaseViewHolder holder, PhoneSolutionBean bean) {
        holder.setImageDrawable2(R.id.img_container,holder.getContext().getDrawable(bean.getUrlId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_phone_solution;
    }
}
