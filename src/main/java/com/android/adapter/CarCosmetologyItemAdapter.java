/*
 * Builds rows for choosing care items and goods. data holds each item's description, while
 * addOrder holds its chosen count and gift flag at the same position, so addOrder must be at least
 * as long as data. Each bind picks the price label, then shows either a select button (for items
 * with sub-items) or a quantity row, and sets the minus, count and plus controls from the item's
 * flags and current count. Taps never change counts here: they call
 * CarCosmetologyAdapterInterFace, and new counts appear only when rows are bound again from
 * addOrder.
 */
package com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.entity.AddCosmetologyOrderEntity;
import com.android.entity.DescriptionEntity;
import com.android.hfcarcool.R;

import java.util.List;

public class CarCosmetologyItemAdapter extends BaseAdapter {

    private Context context;
    private List<DescriptionEntity> data;
    /**
     * Receives every tap that would open sub-items or change a selection or count.
     */
    private CarCosmetologyAdapterInterFace carcosmetologyAdapterInterFace;
    /**
     * Read by the same position as data for count and gift state.
     */
    private List<AddCosmetologyOrderEntity> addOrder;

    public CarCosmetologyItemAdapter(Context context,
                                      CarCosmetologyAdapterInterFace carrepairadapterinterface,
                                      List<DescriptionEntity> data,
                                      List<AddCosmetologyOrderEntity> addOrder) {
        this.context = context;
        this.data = data;//护理项目和商品集合
        this.carcosmetologyAdapterInterFace = carrepairadapterinterface;
        this.addOrder = addOrder;//本地数据
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_cosmetology_item, null);
            holder.item_title = (TextView) convertView.findViewById(R.id.item_title);//护理维修项目名称
            holder.item_title1 = (TextView) convertView.findViewById(R.id.item_title1);//护理维修项目简述
            holder.item_coverage = (TextView) convertView.findViewById(R.id.item_coverage);//项目价格
            holder.item_select = (Button) convertView.findViewById(R.id.item_select);//选择项目按钮

            holder.item_relative = (RelativeLayout) convertView.findViewById(R.id.item_relative);
            holder.item_price = (TextView) convertView.findViewById(R.id.item_price);//单价
            holder.reduce = (ImageButton) convertView.findViewById(R.id.reduce);//减按钮
            holder.add = (ImageButton) convertView.findViewById(com.qmuiteam.qmui.R.id.add);//加按钮
            holder.num = (TextView) convertView.findViewById(R.id.num);//数量
            holder.item_presentids = (TextView) convertView.findViewById(R.id.item_presentids);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_title.setText(data.get(position).getCexpname());//护理项目名称
        // A memo that is empty or a single space hides the second line; VISIBLE restores it on
        // recycled rows.
        if(data.get(position).getCmemo().equals("") || data.get(position).getCmemo().equals(" ")){
            holder.item_title1.setVisibility(View.GONE);
        }else{
            holder.item_title1.setVisibility(View.VISIBLE);
            holder.item_title1.setText(data.get(position).getCmemo());
        }

        // A zero price shows the text 赠送. Otherwise the same text is used when the order entry's
        // gift flag is set, and "¥" plus the price is used in all other cases.
        if (data.get(position).getDprice() == 0 ||
                data.get(position).getDprice() == 0) {
            holder.item_coverage.setText("赠送");
        }else {
            if (addOrder.get(position).isIsgive()){
                holder.item_coverage.setText("赠送");
            }else {
                holder.item_coverage.setText("¥" + data.get(position).getDprice());//项目价格
            }

        }
        // Flags arrive as strings and match only the exact text "TRUE"; "true" or any other value
        // takes the else branch, and a null flag throws.
        if (data.get(position).isBhadsub().equals("TRUE")) {//判断有没有子级分类
            holder.item_relative.setVisibility(View.GONE);
            holder.item_select.setVisibility(View.VISIBLE);
            holder.item_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Called with the item's iexpid first and its row position second.
                    carcosmetologyAdapterInterFace.showPopupWindows(data.get(position).getIexpid(),position);//子级护理类型
                }
            });
        }else {
            holder.item_select.setVisibility(View.GONE);
            holder.item_relative.setVisibility(View.VISIBLE);
            // The quantity row shows the retail price, not the dprice used in the label above.
            holder.item_price.setText("¥" + data.get(position).getDretailprice());
        }

        // For a mandatory item the count is always shown. With a changeable quantity the plus
        // button shows, and minus appears only above 1, so the count cannot be lowered below 1
        // from this row. Without it neither button shows.
        if (data.get(position).isBmustsel().equals("TRUE")) {
            if (data.get(position).getBallowchangeqty().equals("TRUE")) {
                if (addOrder.get(position).getNum() > 1) {
                    holder.reduce.setVisibility(View.VISIBLE);
                    holder.num.setVisibility(View.VISIBLE);
                    holder.num.setText(String.valueOf(addOrder.get(position).getNum()));
                    holder.add.setVisibility(View.VISIBLE);

                } else {
                    holder.reduce.setVisibility(View.GONE);
                    holder.num.setVisibility(View.VISIBLE);
                    holder.num.setText(String.valueOf(addOrder.get(position).getNum()));
                    holder.add.setVisibility(View.VISIBLE);

                }

            } else {
                holder.reduce.setVisibility(View.GONE);
                holder.num.setVisibility(View.VISIBLE);
                holder.num.setText(String.valueOf(addOrder.get(position).getNum()));
                holder.add.setVisibility(View.GONE);

            }

        } else {
            // For an optional item, a count of 0 shows only the plus button. Any other count shows
            // minus, count and plus, whatever the quantity flag says.
            if (data.get(position).getBallowchangeqty().equals("TRUE")) {
                if (addOrder.get(position).getNum() == 0) {
                    holder.reduce.setVisibility(View.GONE);
                    holder.num.setVisibility(View.GONE);
                    holder.add.setVisibility(View.VISIBLE);

                } else {
                    holder.reduce.setVisibility(View.VISIBLE);
                    holder.num.setVisibility(View.VISIBLE);
                    holder.num.setText(String.valueOf(addOrder.get(position).getNum()));
                    holder.add.setVisibility(View.VISIBLE);
                }

            } else {
                if (addOrder.get(position).getNum() == 0) {
                    holder.reduce.setVisibility(View.GONE);
                    holder.num.setVisibility(View.GONE);
                    holder.add.setVisibility(View.VISIBLE);
                } else {
                    holder.reduce.setVisibility(View.VISIBLE);
                    holder.num.setVisibility(View.VISIBLE);
                    holder.num.setText(String.valueOf(addOrder.get(position).getNum()));
                    holder.add.setVisibility(View.VISIBLE);
                }
            }

        }
        if (addOrder.get(position).isIsgive()) {
            holder.item_presentids.setVisibility(View.GONE);
        } else {
            holder.item_presentids.setVisibility(View.GONE);
        }
        // Listeners are set on every bind so a recycled row acts on its current position. At count
        // 0 the item is first checked, then addNum runs. After that, plus adds only when the
        // quantity may change; otherwise it shows a short toast. For example, with the quantity
        // locked and a count of 1, tapping plus only shows the toast.
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addOrder.get(position).getNum() == 0) {
                    carcosmetologyAdapterInterFace.isChecked(position, true);
                    carcosmetologyAdapterInterFace.addNum(position);
                } else {
                    if (data.get(position).getBallowchangeqty().equals("TRUE")) {
                        carcosmetologyAdapterInterFace.addNum(position);
                    } else {
                        Toast.makeText(context, "只能选择一个", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        holder.reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At count 1 the host gets isChecked(position, false) before reduceNum, so the
                // uncheck is reported ahead of the decrement. At higher counts only reduceNum
                // runs.
                if (addOrder.get(position).getNum() == 1) {
                    carcosmetologyAdapterInterFace.isChecked(position, false);
                }
                carcosmetologyAdapterInterFace.reduceNum(position);

            }
        });

        return convertView;
    }

    private class ViewHolder {
        private TextView item_title;
        private TextView item_title1;
        private TextView item_coverage;
        private Button item_select;

        private RelativeLayout item_relative;
        private TextView item_price;
        private ImageButton reduce;
        private ImageButton add;
        private TextView num;
        private TextView item_presentids;
    }

    /**
     * Callbacks the host implements. addNum, reduceNum and isChecked take the row position that
     * indexes both data and addOrder, and isChecked's flag is true when an entry is selected and
     * false when it is dropped.
     */
    public interface CarCosmetologyAdapterInterFace {

        void showPopupWindows(int position,int num);

        void addNum(int position);

        void reduceNum(int position);

        void isChecked(int position, boolean baddEntry);
    }

}
