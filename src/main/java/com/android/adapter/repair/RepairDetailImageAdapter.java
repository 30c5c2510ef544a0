/*
 * Shows each AgentDetailImageEntity as one row of the repair_detail_image_item layout, loading its
 * picture into profileImageView with Glide.
 */
package com.android.adapter.repair;

import android.widget.ImageView;

import com.android.common.util.Global;
import com.android.entity.AgentDetailImageEntity;
import com.android.hfcarcool.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RepairDetailImageAdapter extends BaseQuickAdapter<AgentDetailImageEntity, BaseViewHolder> {

     /**
  * @param list The data list that need to show
  */
 public RepairDetailImageAdapter(List<AgentDetailImageEntity> list) {
  super(R.layout.repair_detail_image_item, list);
 }

    @Override
    protected void convert(BaseViewHolder helper, AgentDetailImageEntity item) {
        // The URL is Global.Host, then the fixed path image/agentdetail/l/, then the entity's file
        // name. mContext comes from BaseQuickAdapter, which sets it when the adapter is attached
        // to its RecyclerView.
        Glide.with(mContext).load(Global.Host+"image/agentdetail/l/"+item.getImgfilename()).into((ImageView) helper.getView(R.id.profileImageView));
    }
}
