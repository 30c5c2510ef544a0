/*
 * Lists repair outlets from the web service near Global.lon/lat and opens the detail screen for
 * the one tapped. Each fetch runs on a worker thread with the search text and the sort mode in
 * orderType. The result goes to mHandler, which swaps it into the list the adapter was built with.
 * The sort tabs and the search button change orderType or the text and fetch again. Taps pass the
 * outlet id with wxExpId and carId on to RepairAgentDetailActivity.
 */
package com.android.ui.repair;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.adapter.repair.RepaitAgentListAdapter;
import com.android.common.util.Global;
import com.android.entity.FitAgentEntity;
import com.android.hfcarcool.R;
import com.android.module.util.HFUtils;
import com.android.net.CarCoolWebServiceUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ChooseAgentListActivity extends AppCompatActivity {

    @BindView(R.id.searchEd)
    EditText searchEd;
    @BindView(R.id.recommdTv)
    TextView recommdTv;
    @BindView(R.id.distanceTv)
    TextView distanceTv;
    @BindView(R.id.serviceTv)
    TextView serviceTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    List<FitAgentEntity> fitAgentEntities;//网点list
    RepaitAgentListAdapter repaitAgentListAdapter;
    /**
     * Passed as the sort argument of every fetch; loadChooseText also uses it to highlight the
     * active tab.
     */
    int orderType;//0推荐(默认) 1距离 2服务(销量)
    int wxExpId;
    int carId;

    /**
     * Message code the worker uses to post a fetched list to mHandler.
     */
    private final int AGENT_LIST = 101;

    /**
     * Builds the intent carrying the extras onCreate reads; a missing extra reads as 0.
     */
    public static Intent newIntent(Context context, int wxExpId, int carId) {
        Intent intent = new Intent(context, ChooseAgentListActivity.class);
        intent.putExtra("wxExpId", wxExpId);
        intent.putExtra("carId", carId);
        return intent;
    }

    /**
     * Runs on the main thread; the worker thread posts the fetched list with AGENT_LIST, and it is copied into fitAgentEntities here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == AGENT_LIST) {
                @SuppressWarnings("unchecked")
                List<FitAgentEntity> result = (List<FitAgentEntity>) msg.obj;
                // Clearing and refilling keeps the same list instance the adapter and both click
                // listeners index by position.
                fitAgentEntities.clear();
                fitAgentEntities.addAll(result);
                repaitAgentListAdapter.setNewData(fitAgentEntities);
            }
        }
    };
    CarCoolWebServiceUtil mService;

    /**
     * ButterKnife must bind before loadChooseText touches the tabs; wxExpId and carId are read
     * before the first fetch because the worker passes them to the service.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_agent_list);
        ButterKnife.bind(this);
        mService = new CarCoolWebServiceUtil();
        fitAgentEntities = new ArrayList<>();
        orderType = 0;
        loadChooseText();
        wxExpId = getIntent().getIntExtra("wxExpId", 0);
        carId = getIntent().getIntExtra("carId", 0);
        repaitAgentListAdapter = new RepaitAgentListAdapter(fitAgentEntities);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(repaitAgentListAdapter);

        LoadNearByAgent_WeiXiu();
        // Child clicks act only on detailTv; any other child view is ignored.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.detailTv) {
                    startActivity(RepairAgentDetailActivity.newIntent(ChooseAgentListActivity.this, fitAgentEntities.get(position).getIagentid(), wxExpId, carId));
                }

            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(RepairAgentDetailActivity.newIntent(ChooseAgentListActivity.this, fitAgentEntities.get(position).getIagentid(), wxExpId, carId));

            }
        });
    }

    /**
     * 获取网点列表
     */
    public void LoadNearByAgent_WeiXiu() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The search text is read when the worker runs, so a fetch uses whatever is
                    // typed at that moment.
                    List<FitAgentEntity> fitAgentEntitiesTemp = mService.LoadNearByAgent_WeiXiu(wxExpId, HFUtils.getLoginUserId(ChooseAgentListActivity.this), searchEd.getText().toString(), Global.lon, Global.lat, orderType);
                    // An empty result clears the list on screen; a null result leaves the
                    // previous list in place.
                    if (fitAgentEntitiesTemp != null) {
                        // The shared list is replaced on the main thread by the handler.
                        mHandler.obtainMessage(AGENT_LIST, fitAgentEntitiesTemp).sendToTarget();
                    }
                } catch (Exception e) {
                    // A failed fetch is only logged, and the list on screen stays as it was.
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Each sort tab sets orderType, recolors the tabs and fetches again; search hides the keyboard
     * and fetches with the current text and sort.
     */
    @OnClick({R.id.recommdTv, R.id.distanceTv, R.id.backIv, R.id.searchIv, R.id.serviceTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recommdTv:
                orderType = 0;
                loadChooseText();
                LoadNearByAgent_WeiXiu();
                break;
            case R.id.distanceTv:
                orderType = 1;
                loadChooseText();
                LoadNearByAgent_WeiXiu();
                break;
            case R.id.backIv:
                finish();
                break;
            case R.id.searchIv:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(searchEd.getWindowToken(), 0);
                }
                LoadNearByAgent_WeiXiu();
                break;
            case R.id.serviceTv:
                orderType = 2;
                loadChooseText();
                LoadNearByAgent_WeiXiu();
                break;
        }
    }

    /**
     * //0推荐(默认) 1距离 2服务(销量)
     */
    void loadChooseText() {
        recommdTv.setTextColor(orderType == 0 ? Color.WHITE : getResources().getColor(com.android.hfbaseapi.R.color.agent_grey));
        distanceTv.setTextColor(orderType == 1 ? Color.WHITE : getResources().getColor(com.android.hfbaseapi.R.color.agent_grey));
        serviceTv.setTextColor(orderType == 2 ? Color.WHITE : getResources().getColor(com.android.hfbaseapi.R.color.agent_grey));
    }
}
