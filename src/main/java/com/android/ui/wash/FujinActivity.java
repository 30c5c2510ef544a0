/*
 * Shows a list of nearby stores for the coordinates and service type passed in the launching
 * Intent, and lets the user narrow that list by district and by service type through two wheel
 * pickers. onCreate starts three background loads: the store query in getAgent, the district list
 * used by gettype and the service-type list used by gettype2. Results reach the UI thread through
 * mHandler, where message 1 rebuilds the list adapter and message 11 labels the preselected
 * service type. Tapping a row opens ShangjiaActivity for that store and closes this screen.
 */
package com.android.ui.wash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.adapter.wash.FujinAdapter2;
import com.android.entity.Fuwu1Entity;
import com.android.entity.Quyu1Entity;
import com.android.entity.ShangjiaEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.CarCoolWebServiceUtil;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's CarWashAgentSelect callbacks so that row actions come back here and go
 * to togo1.
 */
public class FujinActivity extends BaseActivity implements FujinAdapter2.CarWashAgentSelect {

    TextView tv1;
    TextView tv2;
    TextView tv_title;

    private ListView agentselect_list;

    /**
     * Coordinates read from the launching Intent and sent unchanged with every store query.
     */
    private double px;
    private double py;

    private List<ShangjiaEntity> mListAgent;
    private CarCoolWebServiceUtil mService;

    /**
     * Both filters start at -1 and are passed as -1 to LoadAgentListByDistrict until a picker or
     * the Intent's "type" extra sets them.
     */
    int quyutype = -1;
    int ordertype = -1;

    /**
     * Filled by the getfuwu and getquyu threads; until then the matching picker has no entries and
     * does not open.
     */
    List<Fuwu1Entity> mfuwulist = new ArrayList<>();
    List<Quyu1Entity.DataBean> quyulist = new ArrayList<Quyu1Entity.DataBean>();

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 comes from getAgent once a query returns at least one store; an empty
                // or null result sends nothing, so the previous list stays on screen.
                case 1:
                    mListAgent = (List<ShangjiaEntity>) msg.obj;
                    paixu();
                    break;
                case 11:
                    // Runs only after the service types have arrived, so the preselected type can
                    // be shown by its name. If several entries share the id, the last one's name
                    // is used; with no match, tv2 keeps its layout text while ordertype stays as
                    // onCreate set it.
                    int orderId = getIntent().getIntExtra("type", -1);
                    if (orderId != -1) {//重这个入口跳过来时传过来服务类型
                        for (int i = 0; i < mfuwulist.size(); i++) {
                            if (mfuwulist.get(i).iordertype == orderId) {
                                tv2.setText(mfuwulist.get(i).cordername);
                                ordertype = orderId;
                            }
                        }
                    }
                    break;

            }
        }
    };


    /**
     * Builds one picker entry per district, pairing cdcname with idcid; if the district list is
     * still empty or failed to load, the tap does nothing.
     */
    public void gettype() {
        if (quyulist != null && quyulist.size() > 0) {
            final List<Type13Bean> data = new ArrayList<Type13Bean>(); //滚轮的解析后的数组，很简单的
            for (int i = 0; i < quyulist.size(); i++) {
                data.add(new Type13Bean(quyulist.get(i).cdcname, quyulist.get(i).idcid));
            }
            OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    try {
                        // options1 is the chosen row, so data.get(options1) maps it back to its
                        // district id; the store query is then re-run with the current service
                        // type kept.
                        tv1.setText(data.get(options1).name);
                        quyutype = data.get(options1).id;
                        getAgent();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }).build();
            pickerView.setPicker(data);
            pickerView.show();
        }
    }

    /**
     * Same picker flow as gettype but over service types, storing the chosen iordertype in
     * ordertype before the store query is re-run.
     */
    public void gettype2() {
        if (mfuwulist != null && mfuwulist.size() > 0) {
            final List<Type13Bean> data = new ArrayList<Type13Bean>(); //滚轮的解析后的数组，很简单的
            for (int i = 0; i < mfuwulist.size(); i++) {
                data.add(new Type13Bean(mfuwulist.get(i).cordername, mfuwulist.get(i).iordertype));
            }
            OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    try {
                        tv2.setText(data.get(options1).name);
                        ordertype = data.get(options1).id;
                        getAgent();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).build();
            pickerView.setPicker(data);
            pickerView.show();
        }
    }


    /**
     * Launches this screen; onCreate reads px and py back through getExtras, and "type" through
     * getIntExtra with -1 as the absent value.
     */
    public static void actStart(Context context, double px, double py, int orderTypeid) {
        Intent intent = new Intent(context, FujinActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("px", px);
        intent.putExtra("py", py);
        intent.putExtra("type", orderTypeid);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fujin);
        // Binding has to run before tv_title is used below, because the generated binding is what
        // assigns tv1, tv2 and tv_title.
        ButterKnife.bind(this);
        mService = new CarCoolWebServiceUtil();

        py = getIntent().getExtras().getDouble("py");
        px = getIntent().getExtras().getDouble("px");
        tv_title.setText("附近门店");
        agentselect_list = (ListView) findViewById(R.id.agentselect_list);
        // Seeding ordertype before the first getAgent makes the initial query already filtered by
        // the caller's service type, while quyutype stays -1.
        int orderId = getIntent().getIntExtra("type", -1);
        if (orderId != -1) {
            ordertype = orderId;
        }
        // The three loads run on separate threads with no ordering between them.
        getAgent();
        getquyu();
        getfuwu();
    }


    private void getquyu() {
        new Thread() {
            @Override
            public void run() {
                try {
                    Quyu1Entity quyu1Entity = mService.LoadDistrict();
                    // An empty or null response leaves the previous district list in place.
                    if (quyu1Entity != null && quyu1Entity.data.size() > 0) {
                        quyulist.clear();
                        quyulist.addAll(quyu1Entity.data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    private void getfuwu() {
        new Thread() {
            @Override
            public void run() {
                try {
                    List<Fuwu1Entity> fouwulist = mService.LoadOrderTypeList();
                    if (fouwulist != null && fouwulist.size() > 0) {
                        mfuwulist.clear();
                        mfuwulist.addAll(fouwulist);
                        // Sent only when types were loaded, so the label lookup in message 11
                        // never runs over an empty list.
                        mHandler.sendEmptyMessage(11);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    @Override
    public void init() {

    }

    @Override
    public void refresh(Object... param) {
    }


    /**
     * Bound to the iv_left click in the view binding; closes the screen.
     */
    public void adfadf() {
        finish();
    }

    /**
     * A new adapter is created each time the store list changes, with this activity as its
     * selection callback.
     */
    private void paixu() {
        agentselect_list.setAdapter(new FujinAdapter2(FujinActivity.this
                .getApplicationContext(), mListAgent, FujinActivity.this));
    }


    private void getAgent() {
        new Thread() {
            @Override
            public void run() {

                try {
                    // The result is handed to the UI thread, which sets mListAgent together with
                    // the adapter so togo1 always reads the list on screen.
                    List<ShangjiaEntity> list = mService.LoadAgentListByDistrict(quyutype, px, py, ordertype, -1);
                    if (list != null && list.size() > 0) {
                        mHandler.obtainMessage(1, list).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void setItem(int position) {
        togo1(position);
    }

    @Override
    public void showItem(int position) {
        togo1(position);
    }

    /**
     * position indexes mListAgent, the same list the current adapter was built from; the activity
     * finishes after starting ShangjiaActivity, so going back does not return here.
     */
    private void togo1(int position) {
        int agentId = mListAgent.get(position).iagentid;
        Intent i1 = new Intent(FujinActivity.this, ShangjiaActivity.class);
        i1.putExtra("id", agentId);
        startActivity(i1);
        finish();
    }
}
