/*
 * Fills each repair_list_item row from a FitAgentEntity with a circle-cropped adviser photo, a
 * name, a phone line and a distance text. BaseQuickAdapter creates the rows and calls convert once
 * per bind.
 */
package com.android.adapter.repair;

import android.widget.ImageView;

import com.android.common.util.Global;
import com.android.entity.FitAgentEntity;
import com.android.hfcarcool.R;
import com.android.module.util.ImageLoadUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RepaitAgentListAdapter extends BaseQuickAdapter<FitAgentEntity, BaseViewHolder> {

     /**
  * @param list The data list that need to show
  */
 public RepaitAgentListAdapter(List<FitAgentEntity> list) {
  super(R.layout.repair_list_item, list);
 }

    @Override
    protected void convert(BaseViewHolder helper, FitAgentEntity item) {

        // The photo URL is Global.Host plus image/agentperson/l/ plus the adviser's image file
        // name, and ImageLoadUtil handles the circular crop.
        ImageLoadUtil.loadImageCircleCrop(mContext,Global.Host+"image/agentperson/l/"+item.getCadvisorimgfilename(), (ImageView) helper.getView(R.id.profileImageView));

        // addOnClickListener registers detailTv as a child view, so its taps go to whatever
        // item-child click listener the caller sets on this adapter, not to a handler here.
        helper.setText(R.id.nameTv,item.getCadvisorname())
                .setText(R.id.subTitleTv,item.getCadvisorphone())
                .setText(R.id.mileTv,item.getCdistance())
                .addOnClickListener(R.id.detailTv);
    }
}
