/*
 * Shows a list of cities and, when a row is tapped, records that city's id and name and returns
 * the name to the caller. init fills the list from a fixed JSON array through CityAdapter and
 * hides the progress view. onCreate only sets the title and wires the back button and the row
 * click handler.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.adapter.CityAdapter;
import com.android.common.util.Global;
import com.android.entity.DistrictEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.module.util.HFUtils;
import com.android.module.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends BaseActivity
{
    private static final String TAG = "SelectCityActivity";
    private ListView listView;
    private Button back_btn;

    /**
     * Progress view shown while the list is empty; init hides it once the adapter is set.
     */
    private View press;

    private final View.OnClickListener buttonClickListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.title_bt_left:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(R.layout.activity_selectcity);
        TextView textView = (TextView) this.findViewById(R.id.textView);
        textView.setText("选择城市");
        back_btn = (Button) this.findViewById(R.id.title_bt_left);
        back_btn.setOnClickListener(buttonClickListener);
        press = findViewById(R.id.progress);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Log.i("adiloglogloglog", "onItemClick: " + id);
                // Rows with id -1, which ListView reports for header and footer rows, are ignored.
                if (id != -1)
                {
                    listViewItemClicked(view);
                }
            }
        });
    }

    public void init()
    {
        List<DistrictEntity> dc = new ArrayList<DistrictEntity>();
        // The city list is parsed from this one-entry JSON literal, with each field mapped by name
        // onto SelectCityBean.
        String test = "[{\"cdcname\":\"温州市\",\"idcid\":\"1\"}]";
        List<SelectCityBean> list = (List<SelectCityBean>) JsonUtil.parseJsonList(test, SelectCityBean.class);
        for (int i = 0; i < list.size(); i++)
        {
            DistrictEntity ditr = new DistrictEntity();
            // idcid is parsed as an int, so a non-numeric value throws NumberFormatException and
            // stops the fill.
            ditr.setDcid(Integer.parseInt(list.get(i).idcid));
            ditr.setDcname(list.get(i).cdcname);
            dc.add(ditr);
        }
        CityAdapter cityAdapter = new CityAdapter(SelectCityActivity.this, dc);
        listView.setAdapter(cityAdapter);
        press.setVisibility(View.GONE);
    }

    public void refresh(Object... param)
    {
    }

    private void listViewItemClicked(View view)
    {
        // Reads the id and name back from the tapped row's TextViews, so the row layout used by
        // CityAdapter must contain listId and listTitle.
        TextView trId = (TextView) view.findViewById(com.android.hfbaseapi.R.id.listId);
        String id = trId.getText().toString();

        TextView trTitle = (TextView) view.findViewById(com.android.hfbaseapi.R.id.listTitle);
        String name = trTitle.getText().toString();
        // Updates the in-memory Global fields and, through HFUtils, the stored copies of the id
        // and name.
        Global.CityId = id;
        Global.CityName = name;
        HFUtils.putCityId(SelectCityActivity.this, id);
        HFUtils.putCityName(SelectCityActivity.this, name);
        // 调用方以 resultCode/返回数据判断已选城市，部分页面读 "city"
        setResult(RESULT_OK, new Intent().putExtra("city", name));
        finish();

    }
}
