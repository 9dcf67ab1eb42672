/*
 * Binds one psychology tip row: ids 1 and 2 pick their own status icon and every other id the
 * third, then the content and desc texts are set.
 */
package com.quanevan.cheese.module.consult.adapter

import com.quanevan.cheese.R
import com.quanevan.cheese.module.consult.bean.PsyTipBean
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

class PsyTipStrategy : Strategy<PsyTipBean>() {


    override fun layoutId(): Int = R.layout.item_psy_tip


    override fun onBindViewHolder(holder: FasterHolder, data: PsyTipBean) {

        if(data.id==1){
            holder.setImageResource2(R.id.img_status,R.drawable.icon_mentor_list_psy1)
        }else if(data.id==2){
            holder.setImageResource2(R.id.img_status,R.drawable.icon_mentor_list_psy2)
        }else{
            holder.setImageResource2(R.id.img_status,R.drawable.icon_mentor_list_psy3)
        }
      // The content view is selected only at list position 0, so styling tied to the selected
      // state marks just the top row.
      holder.setTextValue(R.id.tv_content,data.content).setSelected2(R.id.tv_content,holder.getListPosition()==0)
          .setTextValue(R.id.tv_number,data.desc)
    }

}
