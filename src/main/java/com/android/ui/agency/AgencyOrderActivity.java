/*
 * Shows the detail screen for one order: a header, a timeline of its steps, the agent card,
 * photos, the evaluation, and buttons to pay, confirm, evaluate, change the pick-up address or
 * call support. refreshInfo starts two loads in parallel, the order info and the operation log.
 * Each loader runs a blocking web call on its own thread, stores the result in a field and posts a
 * code to mHandler, which renders on the main thread and retries a failed load up to three
 * attempts in all. Once both the info and the log are present, showOrderLog filters the log and
 * uses the order's opstatus and status names to choose the timeline rows to draw. Only then does
 * it start the photo, agent and evaluation loads. A progress dialog stays up until the timeline is
 * drawn and a one-second timer has also fired.
 */
package com.android.ui.agency;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.common.util.Global;
import com.android.entity.AgentEntity;
import com.android.entity.EvaluationEntity;
import com.android.entity.InfoReturnEntity;
import com.android.entity.OrderLogEntity;
import com.android.entity.OrderStatusEnum;
import com.android.entity.OrderTypeEnum;
import com.android.entity.SaleOrderImageEntity;
import com.android.entity.SaleOrderInfoEntity;
import com.android.hfcarcool.R;
import com.android.logic.BaseActivity;
import com.android.net.AgentWebServiceUtil;
import com.android.net.CarCoolWebServiceUtil;
import com.android.ui.MemberOrderEvaluationActivity;
import com.android.ui.MemberOrderInfoImagePagerActivity;
import com.android.ui.MemberPayActivity;
import com.android.ui.OrderAddressSelect;
import com.android.ui.currency.OrderPayBeforeActivity;
import com.android.widght.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 代办详情页面
 */

public class AgencyOrderActivity extends BaseActivity implements OnClickListener {
	/**
	 * Points at the most recently created instance. onCreate assigns it, and nothing in this class
	 * clears it.
	 */
	public static AgencyOrderActivity agencyOrderActivity;

    /**
     * Parses every server timestamp handled on this screen, and the three formats below re-render
     * the parsed value. For a timestamp ending in 14:05:09, DATE_OF_TIME gives 14:05 and
     * DATE_OF_HOUR gives 14. All four are only called from methods that run on the main thread
     * through the handler.
     */
    private static SimpleDateFormat DATE = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat DATE_OF_TIME = new SimpleDateFormat("HH:mm");
    private static SimpleDateFormat DATE_OF_DATE = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Used only by showLog1, to take the hour of the appointment time for its time-of-day label.
     */
    private static SimpleDateFormat DATE_OF_HOUR = new SimpleDateFormat("HH");

    private TextView agency_order_plate;
    private TextView agency_order_address;
    private TextView agency_order_detail;
    private Button agency_order_btn;

    /**
     * aService is used only for the address update, and startChange replaces it with a fresh
     * instance on each run. mService serves every load and the order confirmation.
     */
    private AgentWebServiceUtil aService;
    private CarCoolWebServiceUtil mService;

    /**
     * Order key read from the launching intent's id extra. Every request uses it except the agent
     * lookup and the confirmation, which take their ids from the loaded order.
     */
    private long orderId;
    /**
     * Results of the background loads. A worker thread writes each one, and the handler reads it
     * after the matching success code arrives. A failed load leaves the previous value in place.
     */
    private SaleOrderInfoEntity orderInfoEntity;
    private List<SaleOrderImageEntity> imageEntitys;
    private List<OrderLogEntity> logEntity;
    /**
     * Subset of logEntity built by checkOrderLog. It holds only the entries of the eight step
     * styles, in log order, and the LOG index fields point into it.
     */
    private List<OrderLogEntity> checkEntity;
    private AgentEntity agentEntity;
    private EvaluationEntity evaluationEntity;
    /**
     * Holds an error code, an error message and a number to dial. The agent card dials its data
     * only when errcode is 0.
     */
    private InfoReturnEntity xnhResult;

    /**
     * Pick-up row: time, date, memo, the row's _bottom image and container, and six picture slots
     * that showPhoto fills.
     */
    private TextView agency_order_quche_date;
    private TextView agency_order_quche_time;
    private TextView agency_order_quche_memo;
    private ImageView agency_order_quche_bottom;
    private LinearLayout agency_order_quche_linear;
    private ImageView agency_order_quche_img1;
    private ImageView agency_order_quche_img2;
    private ImageView agency_order_quche_img3;
    private ImageView agency_order_quche_img4;
    private ImageView agency_order_quche_img5;
    private ImageView agency_order_quche_img6;

    private TextView agency_order_return_date;
    private TextView agency_order_return_time;
    private TextView agency_order_return_memo;
    private ImageView agency_order_return_bottom;
    private LinearLayout agency_order_return_linear;
    private ImageView agency_order_return_img1;
    private ImageView agency_order_return_img2;
    private ImageView agency_order_return_img3;
    private ImageView agency_order_return_img4;

    private TextView agency_order_finish_date;
    private TextView agency_order_finish_time;
    private TextView agency_order_finish_memo;
    private TextView agency_order_finish_memo_time;
    private TextView agency_order_finish_question;
    private ImageView agency_order_finish_bottom;
    private ImageView agency_order_finish_img1;
    private ImageView agency_order_finish_img2;
    private LinearLayout agency_order_finish_linear;

    private TextView agency_order_complete_date;
    private TextView agency_order_complete_time;
    private TextView agency_order_complete_memo;
    private ImageView agency_order_complete_bottom;
    private LinearLayout agency_order_complete_linear;

    private TextView agency_order_evaluate_date;
    private TextView agency_order_evaluate_time;
    private TextView agency_order_evaluate_memo;
    private TextView agency_order_evaluate_grade;
    private ImageView agency_order_evaluate_bottom;
    private LinearLayout agency_order_evaluate_linear;

    private TextView agency_order_start_date;
    private TextView agency_order_start_time;
    private TextView agency_order_start_memo;
    private ImageView agency_order_start_bottom;
    private LinearLayout agency_order_start_linear;

    private TextView agency_order_addorder_date;
    private TextView agency_order_addorder_time;
    private TextView agency_order_addorder_memo;

    private TextView agency_order_jiedan_date;
    private TextView agency_order_jiedan_time;
    private TextView agency_order_jiedan_yytime;
    private ImageView agency_order_jiedan_bottom;
    private LinearLayout agency_order_jiedan_linear;

    private TextView agency_order_agent_agentname;
    private TextView agency_order_agent_phone;
    private ImageView agency_order_agent_img;
    private RelativeLayout agency_order_agent_linear;

    /**
     * Pay bar. Only opstatus 0 with status 待付款 makes it visible; it shows the total and opens the
     * pre-payment screen.
     */
    private LinearLayout agency_order_paylinear;
    private TextView allcount_tv;
    private Button gotopay_btn;

    /**
     * Progress dialog shared by the initial load and the order confirmation. Each of them creates
     * a new dialog and overwrites this field, and codes 6 and 8 dismiss whichever dialog is
     * current.
     */
    private SweetAlertDialog pDialog;
    private Timer timer = new Timer();
    private boolean isTimeover = false;//判断定时器结束
    private boolean isFinish = false;//判断网络请求结束
    /**
     * Fires once, one second after onCreate schedules it. Code 6 dismisses the dialog only when
     * this flag and isFinish are both true, so whichever of the timer and showOrderLog ends last
     * closes the dialog. Neither flag is reset, so on later refreshes the dialog closes as soon as
     * the timeline is drawn.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            isTimeover = true;
            Message message = new Message();
            message.what = 6;
            mHandler.sendMessage(message);
        }
    };

    private int orderInfoTime = 0;//订单详情：超时请求次数超过3则不再请求
    private int orderLogTime = 0;//订单状态：超时请求次数超过3则不再请求
    /**
     * Count failed photo and evaluation loads, with the same three-attempt limit.
     */
    private int orderPhotoTime = 0, orderEvaluateTime = 0;

    /**
     * Built while the activity is being constructed on the main thread, so every message is
     * handled there. It is the only place where loader results reach the views. Codes 1 to 5
     * render info, log, agent, photos and evaluation. Code 6 tries to close the loading dialog, 7,
     * -7 and 8 report the address change and the confirmation, and the other negative codes report
     * failed loads.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showOrderInfo();
                    break;
                case 2:
                    showOrderLog();
                    break;
                case 3:
                    showAgentInfo();
                    break;
                case 4:
                    showPhoto();// 展示图片
                    break;
                case 5:
                    showEvaluate();
                    break;

                case 6:
                    if (isFinish && isTimeover) {
                        pDialog.dismiss();
                    }
                    break;
                // The address change was saved. Confirming the dialog reloads only the order info,
                // which updates the address text through code 1; the log is not reloaded.
                case 7:
                    new SweetAlertDialog(AgencyOrderActivity.this, SweetAlertDialog.SUCCESS_TYPE).setTitleText("修改成功!").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            loadMyOrderInfo();
                            sweetAlertDialog.dismiss();
                        }
                    }).show();
                    break;
                case -7:
                    new SweetAlertDialog(AgencyOrderActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("修改失败").setContentText(msg.obj.toString() + "").show();
                    break;
                // Reply to confirmOrder. An empty or single-space reply counts as success, and any
                // other text is shown as the server's message. In both cases refreshInfo reloads
                // the whole screen and opens a new loading dialog.
                case 8:
                    pDialog.dismiss();
                    if (msg.obj.toString().equals(" ") || msg.obj.toString().equals("")) {
                        Toast.makeText(AgencyOrderActivity.this, "确认成功", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(AgencyOrderActivity.this, msg.obj.toString() + "", Toast.LENGTH_LONG).show();
                    }
                    refreshInfo();
                    break;
                // The order info load failed. The counter goes up before the check: the first
                // failure makes it 1 and retries, the second makes it 2 and retries, and the third
                // makes it 3 and stops, so there are at most three attempts. Nothing resets these
                // counters, so the limit covers the activity's whole life, refreshes included.
                case -1:
                    orderInfoTime++;
                    if (orderInfoTime < 3) {
                        loadMyOrderInfo();
                    }
                    Toast.makeText(AgencyOrderActivity.this, "-1", Toast.LENGTH_LONG).show();
                    break;
                // Log load failure, with the same counting as -1.
                case -2:
                    orderLogTime++;
                    if (orderLogTime < 3) {
                        loadMyOrderLog();
                    }
                    Toast.makeText(AgencyOrderActivity.this, "-2", Toast.LENGTH_LONG).show();
                    break;
                // Agent load failure. Unlike the other loads, it is not retried.
                case -3:
                    Toast.makeText(AgencyOrderActivity.this, "-3", Toast.LENGTH_LONG).show();
                    break;
                case -4:
                    Toast.makeText(AgencyOrderActivity.this, "-4", Toast.LENGTH_LONG).show();
                    orderPhotoTime++;
                    if (orderPhotoTime < 3) {
                        loadMyOrderPhoto();
                    }
                    break;
                case -5:
                    Toast.makeText(AgencyOrderActivity.this, "-5", Toast.LENGTH_LONG).show();
                    orderEvaluateTime++;
                    if (orderEvaluateTime < 3) {
                        loadMyOrderEvaluate();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Link for changing the pick-up address. Only opstatus 0 and 1 make it visible and give it a
     * listener.
     */
    private TextView agency_order_address_change;

    //LOG
    private int xiadanOp = -1;
    /**
     * Together with xiadanOp above, these are indexes into checkEntity of the last entry of each
     * step style, set by checkOrderLog; -1 means the style has not been seen. checkOrderLog only
     * assigns them when it finds a match and never sets them back to -1.
     */
    private int fukuanOp = -1;
    private int jiedanOp = -1;
    private int kaishiOp = -1;
    private int guanbiOp = -1;
    private int qujianOp = -1;
    private int wanchengOp = -1;
    private int huancheOp = -1;

    //PHOTO
    private int licheOp = -1;
    /**
     * Together with licheOp above, these are indexes into imageEntitys of the last image of each
     * type, set by showPhoto, with -1 for a type not found. Six of them feed the pick-up row
     * slots, two the finish row and four the return row.
     */
    private int xingshizhenOp = -1;
    private int cheliang = -1;
    private int cheliang2 = -1;
    private int cheliang3 = -1;
    private int cheliang4 = -1;
    private int cheliang5 = -1;
    private int cheliang6 = -1;
    private int cheliang7 = -1;
    private int cheliang8 = -1;
    private int hegeOp = -1;
    private int fapiaoOp = -1;
    /**
     * Large-image URLs in the same order as imageEntitys, so an index into one list is also valid
     * in the other. toBigPhoto passes the whole list to the pager.
     */
    private ArrayList<String> images;
    private DisplayImageOptions options;//图片加载选项

    /**
     * Only sets up state and binds the views. Loading starts in onResume, which follows onCreate
     * on first display.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_order);

        agencyOrderActivity = this;

        // 初始化WebService对象
        aService = new AgentWebServiceUtil();
        mService = new CarCoolWebServiceUtil();

        xnhResult = new InfoReturnEntity();
        // Reads the order key. The launching intent must carry extras with a long id.
        orderId = getIntent().getExtras().getLong("id");

        // Starts the one-second minimum for the loading dialog; task describes how it is used.
        timer.schedule(task, 1000);

        // Images are cached in memory and on disk, show order_default while loading, are scaled
        // exactly to the view, are decoded as RGB_565 and fade in over 100 ms.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .showImageOnLoading(R.drawable.order_default)
                .cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(100)).build();

        findView();
    }

    private LinearLayout agency_order_back;
    private TextView agency_order_help;

    /**
     * Binds every view once. Only back and help get fixed listeners here. The action button, pay
     * button, address link, agent card and photo slots get their listeners later, depending on the
     * order state and on which data has arrived.
     */
    private void findView() {
        agency_order_back = (LinearLayout) findViewById(R.id.agency_order_back);
        agency_order_back.setOnClickListener(this);

        agency_order_plate = (TextView) findViewById(R.id.agency_order_plate);
        agency_order_address = (TextView) findViewById(R.id.agency_order_address);
        agency_order_detail = (TextView) findViewById(R.id.agency_order_detail);

        agency_order_btn = (Button) findViewById(R.id.agency_order_btn);
        agency_order_help = (TextView) findViewById(R.id.agency_order_help);
        agency_order_help.setOnClickListener(this);

        agency_order_address_change = (TextView) findViewById(R.id.agency_order_address_change);
        //支付
        allcount_tv = (TextView) findViewById(R.id.allcount_tv);
        gotopay_btn = (Button) findViewById(R.id.gotopay_btn);

        agency_order_paylinear = (LinearLayout) findViewById(R.id.agency_order_paylinear);

        agency_order_addorder_time = (TextView) findViewById(R.id.agency_order_addorder_time);
        agency_order_addorder_date = (TextView) findViewById(R.id.agency_order_addorder_date);
        agency_order_addorder_memo = (TextView) findViewById(R.id.agency_order_addorder_memo);

        agency_order_jiedan_bottom = (ImageView) findViewById(R.id.agency_order_jiedan_bottom);
        agency_order_jiedan_linear = (LinearLayout) findViewById(R.id.agency_order_jiedan_linear);
        agency_order_jiedan_date = (TextView) findViewById(R.id.agency_order_jiedan_date);
        agency_order_jiedan_time = (TextView) findViewById(R.id.agency_order_jiedan_time);
        agency_order_jiedan_yytime = (TextView) findViewById(R.id.agency_order_jiedan_yytime);
        agency_order_start_memo = (TextView) findViewById(R.id.agency_order_start_memo);
        agency_order_start_time = (TextView) findViewById(R.id.agency_order_start_time);
        agency_order_start_date = (TextView) findViewById(R.id.agency_order_start_date);
        agency_order_start_bottom = (ImageView) findViewById(R.id.agency_order_start_bottom);
        agency_order_start_linear = (LinearLayout) findViewById(R.id.agency_order_start_linear);
        agency_order_quche_bottom = (ImageView) findViewById(R.id.agency_order_quche_bottom);
        agency_order_quche_memo = (TextView) findViewById(R.id.agency_order_quche_memo);
        agency_order_quche_date = (TextView) findViewById(R.id.agency_order_quche_date);
        agency_order_quche_time = (TextView) findViewById(R.id.agency_order_quche_time);
        agency_order_quche_linear = (LinearLayout) findViewById(R.id.agency_order_quche_linear);
        agency_order_quche_img1 = (ImageView) findViewById(R.id.agency_order_quche_img1);
        agency_order_quche_img2 = (ImageView) findViewById(R.id.agency_order_quche_img2);
        agency_order_quche_img3 = (ImageView) findViewById(R.id.agency_order_quche_img3);
        agency_order_quche_img4 = (ImageView) findViewById(R.id.agency_order_quche_img4);
        agency_order_quche_img5 = (ImageView) findViewById(R.id.agency_order_quche_img5);
        agency_order_quche_img6 = (ImageView) findViewById(R.id.agency_order_quche_img6);
        agency_order_finish_bottom = (ImageView) findViewById(R.id.agency_order_finish_bottom);
        agency_order_finish_question = (TextView) findViewById(R.id.agency_order_finish_question);
        agency_order_finish_memo = (TextView) findViewById(R.id.agency_order_finish_memo);
        agency_order_finish_memo_time = (TextView) findViewById(R.id.agency_order_finish_memo_time);
        agency_order_finish_date = (TextView) findViewById(R.id.agency_order_finish_date);
        agency_order_finish_time = (TextView) findViewById(R.id.agency_order_finish_time);
        agency_order_finish_img1 = (ImageView) findViewById(R.id.agency_order_finish_img1);
        agency_order_finish_img2 = (ImageView) findViewById(R.id.agency_order_finish_img2);
        agency_order_finish_linear = (LinearLayout) findViewById(R.id.agency_order_finish_linear);
        agency_order_return_bottom = (ImageView) findViewById(R.id.agency_order_return_bottom);
        agency_order_return_memo = (TextView) findViewById(R.id.agency_order_return_memo);
        agency_order_return_date = (TextView) findViewById(R.id.agency_order_return_date);
        agency_order_return_time = (TextView) findViewById(R.id.agency_order_return_time);
        agency_order_return_img1 = (ImageView) findViewById(R.id.agency_order_return_img1);
        agency_order_return_img2 = (ImageView) findViewById(R.id.agency_order_return_img2);
        agency_order_return_img3 = (ImageView) findViewById(R.id.agency_order_return_img3);
        agency_order_return_img4 = (ImageView) findViewById(R.id.agency_order_return_img4);
        agency_order_return_linear = (LinearLayout) findViewById(R.id.agency_order_return_linear);
        agency_order_complete_bottom = (ImageView) findViewById(R.id.agency_order_complete_bottom);
        agency_order_complete_memo = (TextView) findViewById(R.id.agency_order_complete_memo);
        agency_order_complete_date = (TextView) findViewById(R.id.agency_order_complete_date);
        agency_order_complete_time = (TextView) findViewById(R.id.agency_order_complete_time);
        agency_order_complete_linear = (LinearLayout) findViewById(R.id.agency_order_complete_linear);

        agency_order_evaluate_bottom = (ImageView) findViewById(R.id.agency_order_evaluate_bottom);
        agency_order_evaluate_grade = (TextView) findViewById(R.id.agency_order_evaluate_grade);
        agency_order_evaluate_memo = (TextView) findViewById(R.id.agency_order_evaluate_memo);
        agency_order_evaluate_date = (TextView) findViewById(R.id.agency_order_evaluate_date);
        agency_order_evaluate_time = (TextView) findViewById(R.id.agency_order_evaluate_time);
        agency_order_evaluate_linear = (LinearLayout) findViewById(R.id.agency_order_evaluate_linear);

        agency_order_agent_agentname = (TextView) findViewById(R.id.agency_order_agent_agentname);
        agency_order_agent_phone = (TextView) findViewById(R.id.agency_order_agent_phone);
        agency_order_agent_img = (ImageView) findViewById(R.id.agency_order_agent_img);
        agency_order_agent_linear = (RelativeLayout) findViewById(R.id.agency_order_agent_linear);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and again on each return from another screen, such as payment,
        // evaluation or address selection, so the order is reloaded every time.
        refreshInfo();
    }

    /**
     * Each loader makes one blocking web call on a new thread, stores the result in its field and
     * posts a success or failure code; it never touches views. The info and log loads are started
     * together by refreshInfo and can arrive in either order.
     */
    private void loadMyOrderInfo() {
        //订单详情
        new Thread() {
            public void run() {
                try {
                    orderInfoEntity = mService.LoadMyOrderInfo(orderId);
                    mHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(-1);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Reads the agent id from orderInfoEntity, so it is only started from showOrderLog after that
     * method's null check. It makes two calls in sequence and posts code 3 only if both succeed; a
     * failure in either posts -3.
     */
    private void loadAgentInfo() {
        //代办人
        new Thread() {
            public void run() {
                try {
                    agentEntity = mService.LoadAgentInfo(orderInfoEntity.getAgentid());
                    xnhResult = mService.GetPrivatePhoneNumber(orderId);
                    mHandler.sendEmptyMessage(3);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(-3);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Started from showOrderLog from opstatus 2 onward. A failure posts -4, which retries.
     */
    private void loadMyOrderPhoto() {
        //照片集合
        new Thread() {
            public void run() {
                try {
                    imageEntitys = mService.LoadOrderImageList(orderId);
                    mHandler.sendEmptyMessage(4);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(-4);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Started by refreshInfo, by the -2 retry, and by showOrderLog while the info or the log is
     * still missing.
     */
    private void loadMyOrderLog() {
        //订单动态
        new Thread() {
            public void run() {
                try {
                    logEntity = mService.LoadMyOrderOPLog(orderId);
                    mHandler.sendEmptyMessage(2);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(-2);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Started only when the order's status index equals OrderStatusEnum.Evaluate. A failure posts
     * -5, which retries.
     */
    private void loadMyOrderEvaluate() {
        //评价
        new Thread() {
            public void run() {
                try {
                    evaluationEntity = mService.LoadOrderEvaluation(orderId);
                    mHandler.sendEmptyMessage(5);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(-5);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Fills only the header. The timeline waits for code 2, because showOrderLog needs both the
     * info and the log.
     */
    private void showOrderInfo() {
        if (orderInfoEntity == null) {
            return;
        }

        agency_order_plate.setText(orderInfoEntity.getCarplate());
        agency_order_address.setText(orderInfoEntity.getAddress());
        agency_order_detail.setText(orderInfoEntity.getcDetailmemo());

    }

    /**
     * Copies the entries whose style is one of the eight steps into checkEntity, keeping log
     * order, and records the position each one got. Each entry matches at most one style, so count
     * rises by one per copied entry. For a log of 下单, an unlisted style, 付款 and 接单, checkEntity
     * gets three entries, and xiadanOp, fukuanOp and jiedanOp become 0, 1 and 2. A repeated style
     * keeps the position of its last copy.
     */
    private void checkOrderLog() {
        checkEntity = new ArrayList<OrderLogEntity>();
        int count = 0;
        for (int i = 0; i < logEntity.size(); i++) {
            if (logEntity.get(i).getCopstyle().equals("下单")) {
                checkEntity.add(logEntity.get(i));
                xiadanOp = count;
                count++;
            }
            if (logEntity.get(i).getCopstyle().equals("付款")) {
                checkEntity.add(logEntity.get(i));
                fukuanOp = count;
                count++;
            }
            if (logEntity.get(i).getCopstyle().equals("关闭")) {
                checkEntity.add(logEntity.get(i));
                guanbiOp = count;
                count++;
            }
            if (logEntity.get(i).getCopstyle().equals("接单")) {
                checkEntity.add(logEntity.get(i));
                jiedanOp = count;
                count++;
            }
            if (logEntity.get(i).getCopstyle().equals("开始")) {
                checkEntity.add(logEntity.get(i));
                kaishiOp = count;
                count++;
            }
            if (logEntity.get(i).getCopstyle().equals("取车取件")) {
                checkEntity.add(logEntity.get(i));
                qujianOp = count;
                count++;
            }
            if (logEntity.get(i).getCopstyle().equals("完成")) {
                checkEntity.add(logEntity.get(i));
                wanchengOp = count;
                count++;
            }
            if (logEntity.get(i).getCopstyle().equals("车辆归还")) {
                checkEntity.add(logEntity.get(i));
                huancheOp = count;
                count++;
            }
        }
    }

    /**
     * Draws the timeline once both the info and the log are present. The log can arrive before the
     * info because both loads run in parallel. In that case it asks for the log again and returns,
     * and this re-request does not count toward the log retry limit.
     */
    private void showOrderLog() {
        if (orderInfoEntity == null || logEntity == null) {
            loadMyOrderLog();
            return;
        }

        // Must run before the switch, because checkPay and every showLog step read checkEntity and
        // the index fields it sets.
        checkOrderLog();


        // opstatus decides how far the timeline goes. Passed steps are drawn in grey 154 and the
        // latest step in dark 17, so the value given to each showLog call marks the current row.
        // In every status, a status name of 已关闭 replaces all of this with the closed layout. A
        // value outside 0 to 5 draws nothing, but the load is still marked finished below.
        switch (orderInfoEntity.getOpstatus()) {
            case 0:
                if (orderInfoEntity.getStatusName().equals("已关闭")) {
                    showLogTypeClose();
                } else {
                    //待付款
                    if (orderInfoEntity.getStatus().equals("待付款")) {
                        // Only while the status is 待付款. It shows the order total between the
                        // currency sign and 元, and the button sends the order id to the
                        // pre-payment screen.
                        agency_order_paylinear.setVisibility(View.VISIBLE);
                        allcount_tv.setText("总计：￥" + orderInfoEntity.getTotalsum() + "元");
                        gotopay_btn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(AgencyOrderActivity.this, OrderPayBeforeActivity.class);
                                intent.putExtra("orderId", orderInfoEntity.getOrderid());
                                startActivity(intent);
                            }
                        });

                    }

                    //添加修改取车地址按钮
                    agency_order_address_change.setVisibility(View.VISIBLE);
                    agency_order_address_change.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            changeAddress();
                        }
                    });

                    showLog0(154);// 订单
                    showLog1(17);// 接单
                }
                break;
            case 1:
                if (orderInfoEntity.getStatusName().equals("已关闭")) {
                    showLogTypeClose();
                } else {

                    //添加修改取车地址按钮
                    agency_order_address_change.setVisibility(View.VISIBLE);
                    agency_order_address_change.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            changeAddress();
                        }
                    });

                    showLog0(154);// 订单
                    showLog1(17);// 接单
                }
                break;
            case 2:
                if (orderInfoEntity.getStatusName().equals("已关闭")) {
                    showLogTypeClose();
                } else {
                    // From opstatus 2 onward, photos and the agent card are also requested; they
                    // arrive later as codes 4 and 3.
                    loadMyOrderPhoto();
                    loadAgentInfo();
                    showLog0(154);// 订单
                    showLog1(154);// 接单
                    showLog2(17);// 开始服务
                }
                break;
            case 3:
                if (orderInfoEntity.getStatusName().equals("已关闭")) {
                    showLogTypeClose();
                } else {
                    loadMyOrderPhoto();
                    loadAgentInfo();
                    showLog0(154);// 订单
                    showLog1(154);// 接单
                    showLog2(154);// 开始服务
                    showLog3(17);// 取车取件
                }
                break;
            case 4:
                if (orderInfoEntity.getStatusName().equals("已关闭")) {
                    showLogTypeClose();
                } else {
                    // When the order's function label is 评价, the completion row is drawn as passed
                    // and the action button becomes 去评价. Order matters here: showLog4(154) first
                    // sets the button to 确认完成 with a confirm listener, and the lines after it
                    // replace both the text and the listener.
                    if (orderInfoEntity.getCfun0().equals("评价")) {
                        loadMyOrderPhoto();
                        showLog0(154);// 订单
                        showLog1(154);// 接单
                        showLog2(154);// 开始服务
                        showLog3(154);// 取车取件
                        showLog4(154);// 完成
                        agency_order_btn.setVisibility(View.VISIBLE);
                        agency_order_btn.setText("去评价");
                        agency_order_btn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(AgencyOrderActivity.this, MemberOrderEvaluationActivity.class);
                                intent.putExtra("payorderid", orderInfoEntity.getPayorderid());
                                intent.putExtra("orderid", orderInfoEntity.getOrderid());
                                intent.putExtra("type", orderInfoEntity.getOrdertype().getIndex());
                                startActivityForResult(intent, Global.FINISHACTIVITY);
                            }
                        });
                    } else {

                        // Otherwise, an order in the Evaluate status shows the evaluation row as
                        // current and loads the evaluation text. Any other state makes completion
                        // the current step and loads the agent card.
                        if (orderInfoEntity.getStatusindex().getIndex() == OrderStatusEnum.Evaluate.getIndex()) {
                            loadMyOrderPhoto();
                            loadMyOrderEvaluate();
                            showLog0(154);// 订单
                            showLog1(154);// 接单
                            showLog2(154);// 开始服务
                            showLog3(154);// 取车取件
                            showLog4(154);// 完成
                            showLog7(17);// 评价
                        } else {
                            loadMyOrderPhoto();
                            loadAgentInfo();
                            showLog0(154);// 订单
                            showLog1(154);// 接单
                            showLog2(154);// 开始服务
                            showLog3(154);// 取车取件
                            showLog4(17);// 完成
                        }

                    }
                }
                break;
            case 5:
                if (orderInfoEntity.getStatusName().equals("已关闭")) {
                    showLogTypeClose();
                } else {
                    // Three outcomes for opstatus 5: evaluated, with rows up to the evaluation;
                    // 已完成, with the completion row current and its 去评价 button; otherwise the
                    // return row is current with its 确认 button. showLog5 runs after showLog4 and
                    // replaces the 确认完成 button that showLog4(154) set, unless huancheOp is -1, in
                    // which case showLog5 returns early and leaves the button as it is.
                    if (orderInfoEntity.getStatusindex().getIndex() == OrderStatusEnum.Evaluate.getIndex()) {
                        loadMyOrderPhoto();
                        loadMyOrderEvaluate();
                        showLog0(154);// 订单
                        showLog1(154);// 接单
                        showLog2(154);// 开始服务
                        showLog3(154);// 取车取件
                        showLog4(154);// 完成
                        showLog5(154);// 本车归还
                        showLog6(154);// 消息
                        showLog7(17);// 评价
                    } else if (orderInfoEntity.getStatusName().equals("已完成")) {
                        loadMyOrderPhoto();
                        showLog0(154);// 订单
                        showLog1(154);// 接单
                        showLog2(154);// 开始服务
                        showLog3(154);// 取车取件
                        showLog4(154);// 完成
                        showLog5(154);// 本车归还
                        showLog6(17);// 消息
                    } else {
                        loadMyOrderPhoto();
                        loadAgentInfo();
                        showLog0(154);// 订单
                        showLog1(154);// 接单
                        showLog2(154);// 开始服务
                        showLog3(154);// 取车取件
                        showLog4(154);// 完成
                        showLog5(17);// 本车归还
                    }
                }
                break;
        }

        // Marks the timeline as drawn and asks code 6 to close the loading dialog. The dialog
        // closes now only if the one-second timer has already fired; otherwise the timer's own
        // code 6 closes it.
        isFinish = true;
        Message message = new Message();
        message.what = 6;
        mHandler.sendMessage(message);
    }


    /**
     * Shows the agent card with name, masked phone and picture. Tapping the card dials the number
     * from xnhResult, not the phone shown here.
     */
    private void showAgentInfo() {
        if (agentEntity == null) {
            // A missing agent only shows a short toast and leaves the card hidden.
            Toast.makeText(AgencyOrderActivity.this, "3", Toast.LENGTH_LONG).show();
            return;
        }

        agency_order_agent_linear.setVisibility(View.VISIBLE);
        agency_order_agent_agentname.setText(agentEntity.getAgentname());
        agency_order_agent_phone.setText(agentEntity.getPhone() + "");
        // 替换联系方式
        if (agentEntity.getPhone().length() > 8) {
            agency_order_agent_phone.setText(agentEntity.getPhone()
                    .substring(0, 3)
                    + "***"
                    + agentEntity.getPhone().substring((agentEntity.getPhone().length() - 5), agentEntity.getPhone().length()));
        }
        else if (agentEntity.getPhone().length() == 8) {
            agency_order_agent_phone.setText(agentEntity.getPhone()
                    .substring(0, 2)
                    + "***"
                    + agentEntity.getPhone().substring((agentEntity.getPhone().length() - 3), agentEntity.getPhone().length()));
        }

        // No picture is requested for an empty file name, and the view keeps what it had.
        if (!agentEntity.getImgfilename().equals("")) {
            ImageLoader.getInstance().displayImage(Global.Host + "image/agent/l/" + agentEntity.getImgfilename(), agency_order_agent_img, options);
        }

        agency_order_agent_linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // errcode 0 means the lookup returned a number. The confirm dialog then opens the
                // dialer with that number filled in; ACTION_DIAL does not place the call. Any
                // other code shows the server's error message.
                if (xnhResult.getErrcode() == 0) {
                    new MaterialDialog(AgencyOrderActivity.this, "是否联系商家/师傅 ?", "确定", "取消", new MaterialDialog.OnSureListener() {
                        @Override
                        public void click(MaterialDialog dialog) {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + xnhResult.getData()));
                            startActivity(intent);
                        }
                    }, new MaterialDialog.OnCloseListener() {
                        @Override
                        public void click(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    }, com.android.hfbaseapi.R.style.MyDialogStyle).show();
                } else {
                    new SweetAlertDialog(AgencyOrderActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("失败")
                            .setContentText(xnhResult.getErrmsg() + "")
                            .show();
                }
            }
        });
    }


    /**
     * Rebuilds the large-URL list and, for each image type, records the index of the last image of
     * that type. It then loads each found type's thumbnail into its fixed slot and makes the slot
     * open the pager. Slots for types not found are left as they were. The list is replaced before
     * the empty check, so an order with no photos leaves it empty.
     */
    private void showPhoto() {
        images = new ArrayList<String>();
        if (imageEntitys == null || imageEntitys.size() == 0) {
            return;
        }

        for (int i = 0; i < imageEntitys.size(); i++) {
            images.add(Global.Host + "/image/order/l/" + imageEntitys.get(i).getImgfilename());
            if (imageEntitys.get(i).getImgtype().equals("里程表")) {
                licheOp = i;
            }
            if (imageEntitys.get(i).getImgtype().equals("行驶证保单")) {
                xingshizhenOp = i;
            }
            if (imageEntitys.get(i).getImgtype().equals("车辆外观")) {
                cheliang = i;
            }
            if (imageEntitys.get(i).getImgtype().equals("车辆外观2")) {
                cheliang2 = i;
            }
            if (imageEntitys.get(i).getImgtype().equals("车辆外观3")) {
                cheliang3 = i;
            }
            if (imageEntitys.get(i).getImgtype().equals("车辆外观4")) {
                cheliang4 = i;
            }
            if (imageEntitys.get(i).getImgtype().equals("车辆外观5")) {
                cheliang5 = i;
            }
            if (imageEntitys.get(i).getImgtype().equals("车辆外观6")) {
                cheliang6 = i;
            }
            if (imageEntitys.get(i).getImgtype().equals("车辆外观7")) {
                cheliang7 = i;
            }
            if (imageEntitys.get(i).getImgtype().equals("车辆外观8")) {
                cheliang8 = i;
            }
            if (imageEntitys.get(i).getImgtype().equals("合格")) {
                hegeOp = i;
            }
            if (imageEntitys.get(i).getImgtype().equals("质检发票")) {
                fapiaoOp = i;
            }
        }


        // Pick-up row slots 1 to 6 show 里程表, 行驶证保单 and 车辆外观 through 车辆外观4, loaded from the small
        // image folder.
        if (licheOp != -1) {
            ImageLoader.getInstance().displayImage(Global.Host + "image/order/s/" + imageEntitys.get(licheOp).getImgfilename(), agency_order_quche_img1, options);

            agency_order_quche_img1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toBigPhoto("里程表");
                }
            });

        }

        if (xingshizhenOp != -1) {
            ImageLoader.getInstance().displayImage(Global.Host + "image/order/s/" + imageEntitys.get(xingshizhenOp).getImgfilename(), agency_order_quche_img2, options);

            agency_order_quche_img2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toBigPhoto("行驶证保单");
                }
            });
        }
        if (cheliang != -1) {
            ImageLoader.getInstance().displayImage(Global.Host + "image/order/s/" + imageEntitys.get(cheliang).getImgfilename(), agency_order_quche_img3, options);

            agency_order_quche_img3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toBigPhoto("车辆外观");
                }
            });
        }
        if (cheliang2 != -1) {
            ImageLoader.getInstance().displayImage(Global.Host + "image/order/s/" + imageEntitys.get(cheliang2).getImgfilename(), agency_order_quche_img4, options);

            agency_order_quche_img4.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toBigPhoto("车辆外观2");
                }
            });
        }
        if (cheliang3 != -1) {
            ImageLoader.getInstance().displayImage(Global.Host + "image/order/s/" + imageEntitys.get(cheliang3).getImgfilename(), agency_order_quche_img5, options);

            agency_order_quche_img5.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toBigPhoto("车辆外观3");
                }
            });
        }
        if (cheliang4 != -1) {
            ImageLoader.getInstance().displayImage(Global.Host + "image/order/s/" + imageEntitys.get(cheliang4).getImgfilename(), agency_order_quche_img6, options);

            agency_order_quche_img6.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toBigPhoto("车辆外观4");
                }
            });
        }

        // Finish row slots show 合格 and 质检发票.
        if (hegeOp != -1) {
            ImageLoader.getInstance().displayImage(Global.Host + "image/order/s/" + imageEntitys.get(hegeOp).getImgfilename(), agency_order_finish_img1, options);

            agency_order_finish_img1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toBigPhoto("合格");
                }
            });
        }
        if (fapiaoOp != -1) {
            ImageLoader.getInstance().displayImage(Global.Host + "image/order/s/" + imageEntitys.get(fapiaoOp).getImgfilename(), agency_order_finish_img2, options);

            agency_order_finish_img2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toBigPhoto("质检发票");
                }
            });
        }

        // Return row slots show 车辆外观5 through 车辆外观8. A click on any of the four opens the pager at
        // the first image of type 车辆外观.
        if (cheliang5 != -1) {
            ImageLoader.getInstance().displayImage(Global.Host + "image/order/s/" + imageEntitys.get(cheliang5).getImgfilename(), agency_order_return_img1, options);

            agency_order_return_img1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toBigPhoto("车辆外观");
                }
            });

        }
        if (cheliang6 != -1) {
            ImageLoader.getInstance().displayImage(Global.Host + "image/order/s/" + imageEntitys.get(cheliang6).getImgfilename(), agency_order_return_img2, options);

            agency_order_return_img2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toBigPhoto("车辆外观");
                }
            });

        }
        if (cheliang7 != -1) {
            ImageLoader.getInstance().displayImage(Global.Host + "image/order/s/" + imageEntitys.get(cheliang7).getImgfilename(), agency_order_return_img3, options);

            agency_order_return_img3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toBigPhoto("车辆外观");
                }
            });
        }
        if (cheliang8 != -1) {
            ImageLoader.getInstance().displayImage(Global.Host + "image/order/s/" + imageEntitys.get(cheliang8).getImgfilename(), agency_order_return_img4, options);

            agency_order_return_img4.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toBigPhoto("车辆外观");
                }
            });
        }
    }

    /**
     * Opens the pager at the first image whose type equals img. The index is valid for images
     * because showPhoto built that list in the same order as imageEntitys. If nothing matches,
     * nothing opens.
     */
    private void toBigPhoto(String img) {
        for (int i = 0; i < imageEntitys.size(); i++) {
            if (imageEntitys.get(i).getImgtype().equals(img)) {
                Intent intent = new Intent(this, MemberOrderInfoImagePagerActivity.class);
                intent.putExtra("image_index", i);
                intent.putExtra("image_urls", images);
                startActivity(intent);
                break;
            }
        }
    }


    /**
     * Fills the evaluation row. A timestamp that fails to parse leaves the time and date fields
     * unchanged. The score is divided by 20 and shown between a star and a literal .0.
     */
    private void showEvaluate() {
        try {
            agency_order_evaluate_time.setText("" + DATE_OF_TIME.format(DATE.parse(evaluationEntity.getEvaldate())));
            agency_order_evaluate_time.setTextColor(Color.rgb(17, 17, 17));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            agency_order_evaluate_date.setText("" + DATE_OF_DATE.format(DATE.parse(evaluationEntity.getEvaldate())));
            agency_order_evaluate_date.setTextColor(Color.rgb(154, 154, 154));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        agency_order_evaluate_grade.setText("★（" + (evaluationEntity.getScore() / 20) + ".0）");
        agency_order_evaluate_memo.setText(evaluationEntity.getEvaluation());
    }


    /**
     * Handles only the back and help views, since every other listener is an inner class. Help
     * asks for confirmation and then opens the dialer with the support line filled in.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agency_order_back:
                finish();
                break;
            case R.id.agency_order_help:
                new MaterialDialog(AgencyOrderActivity.this, "是否要拨打 客服热线 ?", "确定", "取消", new MaterialDialog.OnSureListener() {
                    @Override
                    public void click(MaterialDialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:0123-45678900"));
                        startActivity(intent);
                    }
                }, new MaterialDialog.OnCloseListener() {
                    @Override
                    public void click(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                }, com.android.hfbaseapi.R.style.MyDialogStyle).show();
                break;
        }
    }


    /**
     * Opens address selection for this order type. The result returns to onActivityResult with
     * request code 101.
     */
    private void changeAddress() {
        //跳转地址选择
        Intent intent = new Intent(this, OrderAddressSelect.class);
        intent.putExtra("type", OrderTypeEnum.DaiBanCheWu);   //代办车务的
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty result intent is ignored, and request codes other than 101 are not acted on
        // here.
        if (data == null) {
            return;
        }

        if (requestCode == 101) {
            // Reads the chosen address and its px and py coordinates from the result extras.
            startChange(data.getExtras().getString("address"), data.getExtras().getDouble("px"), data.getExtras().getDouble("py"));
        }
    }

    /**
     * Sends the new address and coordinates, with empty strings for the two other text fields. An
     * empty reply means success and posts code 7; any other reply is passed as the error text of
     * code -7. An exception is only printed.
     */
    private void startChange(final String address, final double px, final double py) {

        new Thread() {
            public void run() {
                try {
                    aService = new AgentWebServiceUtil();
                    String succ = aService.UpdateOrderEstimatedtimeAndAddress(orderId, "", "", address, px, py);
                    if (succ.equals("")) {
                        mHandler.sendEmptyMessage(7);
                    } else {
                        Message message = new Message();
                        message.what = -7;
                        message.obj = succ;
                        mHandler.sendMessage(message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * Returns true when the filtered log holds a 付款 entry. It scans checkEntity, so checkOrderLog
     * must have run first.
     */
    private boolean checkPay() {
        boolean flag = false;
        for (int i = 0; i < checkEntity.size(); i ++) {
            if (checkEntity.get(i).getCopstyle().equals("付款")) { //有付款
                flag = true;
                break;
            }
        }
        return flag;
    }

    //订单动态
    //关闭
    private void showLogTypeClose() {
        // Closed layout. It hides the action button, uses the acceptance row for when the order
        // was placed, and uses the start row for the closing, with the memo 订单取消. It reads the raw
        // log, not checkEntity, because the unpaid case looks for 添加, which checkOrderLog does not
        // collect.
        agency_order_btn.setVisibility(View.GONE);
        agency_order_jiedan_linear.setVisibility(View.VISIBLE);
        agency_order_jiedan_bottom.setVisibility(View.VISIBLE);

        agency_order_start_bottom.setVisibility(View.VISIBLE);
        agency_order_start_linear.setVisibility(View.VISIBLE);

        // Paid order: the 付款 entry supplies both the placed time and the accepted time.
        if (checkPay()) {  //有付款
            for (int i = 0; i < logEntity.size(); i++) {
                if (logEntity.get(i).getCopstyle().equals("关闭")) {
                    try {
                        agency_order_start_time.setText("" + DATE_OF_TIME.format(DATE.parse(logEntity.get(i).getDdate())));
                        agency_order_start_time.setTextColor(Color.rgb(17, 17, 17));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        agency_order_start_date.setText("" + DATE_OF_DATE.format(DATE.parse(logEntity.get(i).getDdate())));
                        agency_order_start_date.setTextColor(Color.rgb(154, 154, 154));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    agency_order_start_memo.setText("订单取消");
                    agency_order_start_memo.setTextColor(Color.rgb(17, 17, 17));

                }

                //下单成功
                if (logEntity.get(i).getCopstyle().equals("付款")) {
                    try {
                        agency_order_addorder_time.setText("" + DATE_OF_TIME.format(DATE.parse(logEntity.get(i).getDdate())));
                        agency_order_addorder_time.setTextColor(Color.rgb(154, 154, 154));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        agency_order_addorder_date.setText("" + DATE_OF_DATE.format(DATE.parse(logEntity.get(i).getDdate())));
                        agency_order_addorder_date.setTextColor(Color.rgb(154, 154, 154));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    //接单
                    try {
                        agency_order_jiedan_time.setText("" + DATE_OF_TIME.format(DATE.parse(logEntity.get(i).getDdate())));
                        agency_order_jiedan_time.setTextColor(Color.rgb(154, 154, 154));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        agency_order_jiedan_date.setText("" + DATE_OF_DATE.format(DATE.parse(logEntity.get(i).getDdate())));
                        agency_order_jiedan_date.setTextColor(Color.rgb(154, 154, 154));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // A Destimatedtime of NULL, null or empty means no appointment was set, so the
                    // entry's date is shown instead. If that date fails to parse, it is shown raw
                    // and without the prefix.
                    if (orderInfoEntity.getDestimatedtime().equals("NULL")
                            || orderInfoEntity.getDestimatedtime().equals("null")
                            || orderInfoEntity.getDestimatedtime().equals("")) {
                        try {
                            agency_order_jiedan_yytime.
                                    setText("预约时间: " + DATE_OF_DATE.format(DATE.parse(logEntity.get(i).getDdate())));
                            agency_order_jiedan_yytime.setTextColor(Color.rgb(154, 154, 154));
                        } catch (ParseException e) {
                            agency_order_jiedan_yytime.setText(logEntity.get(i).getDdate());
                            agency_order_jiedan_yytime.setTextColor(Color.rgb(154, 154, 154));
                            e.printStackTrace();
                        }
                    } else {
                        agency_order_jiedan_yytime.setText("预约时间: " + orderInfoEntity.getDestimatedtime());
                        agency_order_jiedan_yytime.setTextColor(Color.rgb(154, 154, 154));
                    }

                }

            }

        } else {  //没有付款
            // Unpaid order: the same rows, but the times come from the 添加 entry.
            for (int i = 0; i < logEntity.size(); i++) {
                if (logEntity.get(i).getCopstyle().equals("关闭")) {
                    try {
                        agency_order_start_time.setText("" + DATE_OF_TIME.format(DATE.parse(logEntity.get(i).getDdate())));
                        agency_order_start_time.setTextColor(Color.rgb(17, 17, 17));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        agency_order_start_date.setText("" + DATE_OF_DATE.format(DATE.parse(logEntity.get(i).getDdate())));
                        agency_order_start_date.setTextColor(Color.rgb(154, 154, 154));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    agency_order_start_memo.setText("订单取消");
                    agency_order_start_memo.setTextColor(Color.rgb(17, 17, 17));

                }

                //下单成功
                if (logEntity.get(i).getCopstyle().equals("添加")) {
                    try {
                        agency_order_addorder_time.setText("" + DATE_OF_TIME.format(DATE.parse(logEntity.get(i).getDdate())));
                        agency_order_addorder_time.setTextColor(Color.rgb(154, 154, 154));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        agency_order_addorder_date.setText("" + DATE_OF_DATE.format(DATE.parse(logEntity.get(i).getDdate())));
                        agency_order_addorder_date.setTextColor(Color.rgb(154, 154, 154));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    //接单
                    try {
                        agency_order_jiedan_time.setText("" + DATE_OF_TIME.format(DATE.parse(logEntity.get(i).getDdate())));
                        agency_order_jiedan_time.setTextColor(Color.rgb(154, 154, 154));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        agency_order_jiedan_date.setText("" + DATE_OF_DATE.format(DATE.parse(logEntity.get(i).getDdate())));
                        agency_order_jiedan_date.setTextColor(Color.rgb(154, 154, 154));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if (orderInfoEntity.getDestimatedtime().equals("NULL")
                            || orderInfoEntity.getDestimatedtime().equals("null")
                            || orderInfoEntity.getDestimatedtime().equals("")) {
                        try {
                            agency_order_jiedan_yytime.
                                    setText("预约时间: " + DATE_OF_DATE.format(DATE.parse(logEntity.get(i).getDdate())));
                            agency_order_jiedan_yytime.setTextColor(Color.rgb(154, 154, 154));
                        } catch (ParseException e) {
                            agency_order_jiedan_yytime.setText(logEntity.get(i).getDdate());
                            agency_order_jiedan_yytime.setTextColor(Color.rgb(154, 154, 154));
                            e.printStackTrace();
                        }
                    } else {
                        agency_order_jiedan_yytime.setText("预约时间: " + orderInfoEntity.getDestimatedtime());
                        agency_order_jiedan_yytime.setTextColor(Color.rgb(154, 154, 154));
                    }

                }
            }
        }


        // Adds the service note under the placed row only when there is one; otherwise the memo
        // keeps its earlier text.
        if (orderInfoEntity != null && orderInfoEntity.getCaskfor() != null && orderInfoEntity.getCaskfor().length() > 0) {
            agency_order_addorder_memo.setText("下单成功\n客服备注:" + orderInfoEntity.getCaskfor());
            agency_order_addorder_memo.setTextColor(Color.rgb(154, 154, 154));
        }
    }


    /**
     * Draws the placed row. A paid order takes its time from the 付款 entry. An unpaid one takes it
     * from the 下单 entry or the creation date, gets a prompt to pay in the memo, and gets a 去支付
     * button that opens the payment screen with the whole order entity.
     */
    private void showLog0(int color) {

        if (checkPay()) {
            try {
                agency_order_addorder_time.setText("" + DATE_OF_TIME.format(DATE.parse(checkEntity.get(fukuanOp).getDdate())));
                agency_order_addorder_time.setTextColor(Color.rgb(color, color, color));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            try {
                agency_order_addorder_date.setText("" + DATE_OF_DATE.format(DATE.parse(checkEntity.get(fukuanOp).getDdate())));
                agency_order_addorder_date.setTextColor(Color.rgb(154, 154, 154));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (orderInfoEntity != null && orderInfoEntity.getCaskfor() != null && orderInfoEntity.getCaskfor().length() > 0) {
                agency_order_addorder_memo.setText("下单成功\n客服备注:" + orderInfoEntity.getCaskfor());
                agency_order_addorder_memo.setTextColor(Color.rgb(color, color, color));
            }
        } else {
            // With no 下单 entry in the filtered log there is no 下单 index, so the order's creation
            // date is used.
            if (checkEntity.size() > 0 && xiadanOp != -1) {
                try {
                    agency_order_addorder_time.setText("" + DATE_OF_TIME.format(DATE.parse(checkEntity.get(xiadanOp).getDdate())));
                    agency_order_addorder_time.setTextColor(Color.rgb(color, color, color));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                try {
                    agency_order_addorder_date.setText("" + DATE_OF_DATE.format(DATE.parse(checkEntity.get(xiadanOp).getDdate())));
                    agency_order_addorder_date.setTextColor(Color.rgb(154, 154, 154));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    agency_order_addorder_time.setText("" + DATE_OF_TIME.format(DATE.parse(orderInfoEntity.getCreatedate())));
                    agency_order_addorder_time.setTextColor(Color.rgb(color, color, color));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                try {
                    agency_order_addorder_date.setText("" + DATE_OF_DATE.format(DATE.parse(orderInfoEntity.getCreatedate())));
                    agency_order_addorder_date.setTextColor(Color.rgb(154, 154, 154));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            if (orderInfoEntity != null && orderInfoEntity.getCaskfor() != null && orderInfoEntity.getCaskfor().length() > 0) {
                agency_order_addorder_memo.setText("下单成功,请及时付款\n客服备注:" + orderInfoEntity.getCaskfor());
                agency_order_addorder_memo.setTextColor(Color.rgb(color, color, color));
            }

            agency_order_btn.setVisibility(View.VISIBLE);
            agency_order_btn.setText("去支付");

            agency_order_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(AgencyOrderActivity.this, MemberPayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orderEntity", orderInfoEntity);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Draws the acceptance row and its appointment line. As the current step (17), the times come
     * from the 付款 entry, or the creation date when there is none. As a passed step, they come from
     * the 接单 entry, or the 付款 entry when 接单 is missing. It first hides the shared action button;
     * showLog4 to showLog6 show it again when their row needs one.
     */
    private void showLog1(int color) {
        agency_order_btn.setVisibility(View.GONE);
        agency_order_jiedan_linear.setVisibility(View.VISIBLE);
        agency_order_jiedan_bottom.setVisibility(View.VISIBLE);
        if (color == 17) {
            // The payment test here is fukuanOp above 0, so both -1 and 0 take the creation-date
            // path.
            if (fukuanOp > 0) {
                try {
                    agency_order_jiedan_time.setText("" + DATE_OF_TIME.format(DATE.parse(checkEntity.get(fukuanOp).getDdate())));
                    agency_order_jiedan_time.setTextColor(Color.rgb(color, color, color));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    agency_order_jiedan_date.setText("" + DATE_OF_DATE.format(DATE.parse(checkEntity.get(fukuanOp).getDdate())));
                    agency_order_jiedan_date.setTextColor(Color.rgb(154, 154, 154));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    agency_order_jiedan_time.setText("" + DATE_OF_TIME.format(DATE.parse(orderInfoEntity.getCreatedate())));
                    agency_order_jiedan_time.setTextColor(Color.rgb(color, color, color));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    agency_order_jiedan_date.setText("" + DATE_OF_DATE.format(DATE.parse(orderInfoEntity.getCreatedate())));
                    agency_order_jiedan_date.setTextColor(Color.rgb(154, 154, 154));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            if (orderInfoEntity.getDestimatedtime().equals("NULL")
                    || orderInfoEntity.getDestimatedtime().equals("null")
                    || orderInfoEntity.getDestimatedtime().equals("")) {
                try {
                    // An unpaid order has no 付款 line (fukuanOp -1): its creation date is shown.
                    agency_order_jiedan_yytime.setText("预约时间: "
                            + DATE_OF_DATE.format(DATE.parse(fukuanOp > 0 ? checkEntity.get(fukuanOp).getDdate() : orderInfoEntity.getCreatedate())));
                    agency_order_jiedan_yytime.setTextColor(Color.rgb(color, color, color));
                } catch (ParseException e) {
                    agency_order_jiedan_yytime.setText(logEntity.get(fukuanOp).getDdate());
                    agency_order_jiedan_yytime.setTextColor(Color.rgb(color, color, color));
                    e.printStackTrace();
                }
            } else {
                // When an appointment time is set, its hour picks the label: 1 to 11 gives 早上, 12
                // to 17 gives 下午, and 18 to 23 gives 晚上. For 14:30 the hour is 14, so the date is
                // followed by 下午. Hour 0 matches no branch and leaves the line unchanged.
                try {
                    int hour = Integer.valueOf(DATE_OF_HOUR.format
                            (DATE.parse(orderInfoEntity.getDestimatedtime())).toString());   //截取小时
                    if (hour > 0 && hour <= 11) {  //最早0 最晚为23
                        agency_order_jiedan_yytime.setText("预约时间: "
                                + DATE_OF_DATE.format(DATE.parse(orderInfoEntity.getDestimatedtime())) + " 早上");
                    } else if (hour > 11 && hour <= 17) {
                        agency_order_jiedan_yytime.setText("预约时间: "
                                + DATE_OF_DATE.format(DATE.parse(orderInfoEntity.getDestimatedtime())) + " 下午");
                    } else if (hour > 17 && hour < 24) {
                        agency_order_jiedan_yytime.setText("预约时间: "
                                + DATE_OF_DATE.format(DATE.parse(orderInfoEntity.getDestimatedtime())) + " 晚上");
                    }
                } catch (ParseException e) {
                    // An appointment time that cannot be parsed is shown as it is.
                    agency_order_jiedan_yytime.setText("预约时间: " + orderInfoEntity.getDestimatedtime());
                    e.printStackTrace();
                }
                agency_order_jiedan_yytime.setTextColor(Color.rgb(color, color, color));
            }
        } else {
            if (jiedanOp == -1) {
                try {
                    agency_order_jiedan_time.setText("" + DATE_OF_TIME.format(DATE.parse(checkEntity.get(fukuanOp).getDdate())));
                    agency_order_jiedan_time.setTextColor(Color.rgb(color, color, color));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    agency_order_jiedan_date.setText("" + DATE_OF_DATE.format(DATE.parse(checkEntity.get(fukuanOp).getDdate())));
                    agency_order_jiedan_date.setTextColor(Color.rgb(154, 154, 154));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (orderInfoEntity.getDestimatedtime().equals("NULL")
                        || orderInfoEntity.getDestimatedtime().equals("null")
                        || orderInfoEntity.getDestimatedtime().equals("")) {
                    try {
                        agency_order_jiedan_yytime
                                .setText("预约时间: "
                                        + DATE_OF_DATE.format(DATE.parse(checkEntity.get(fukuanOp).getDdate())));
                        agency_order_jiedan_yytime.setTextColor(Color.rgb(color, color, color));
                    } catch (ParseException e) {
                        agency_order_jiedan_yytime.setText(logEntity.get(fukuanOp).getDdate());
                        agency_order_jiedan_yytime.setTextColor(Color.rgb(color, color, color));
                        e.printStackTrace();
                    }
                } else {
                    agency_order_jiedan_yytime.setText("预约时间: " + orderInfoEntity.getDestimatedtime());
                    agency_order_jiedan_yytime.setTextColor(Color.rgb(color, color, color));
                }
            } else {
                try {
                    agency_order_jiedan_time.setText("" + DATE_OF_TIME.format(DATE.parse(checkEntity.get(jiedanOp).getDdate())));
                    agency_order_jiedan_time.setTextColor(Color.rgb(color, color, color));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    agency_order_jiedan_date.setText("" + DATE_OF_DATE.format(DATE.parse(checkEntity.get(jiedanOp).getDdate())));
                    agency_order_jiedan_date.setTextColor(Color.rgb(154, 154, 154));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (orderInfoEntity.getDestimatedtime().equals("NULL")
                        || orderInfoEntity.getDestimatedtime().equals("null")
                        || orderInfoEntity.getDestimatedtime().equals("")) {
                    try {
                        agency_order_jiedan_yytime.setText("预约时间: "
                                        + DATE_OF_DATE.format(DATE.parse(checkEntity.get(jiedanOp).getDdate())));
                        agency_order_jiedan_yytime.setTextColor(Color.rgb(color, color, color));
                    } catch (ParseException e) {
                        agency_order_jiedan_yytime.setText(logEntity.get(jiedanOp).getDdate());
                        agency_order_jiedan_yytime.setTextColor(Color.rgb(color, color, color));
                        e.printStackTrace();
                    }

                } else {
                    agency_order_jiedan_yytime.setText("预约时间: "
                                    + orderInfoEntity.getDestimatedtime());
                    agency_order_jiedan_yytime.setTextColor(Color.rgb(color, color, color));
                }
            }
        }
    }

    /**
     * Draws the start row from the 开始 entry, with the agent's name in the memo. If there is no
     * such entry, it returns early and leaves the row hidden.
     */
    private void showLog2(int color) {
        if (kaishiOp == -1) {
            return;
        }
        agency_order_btn.setVisibility(View.GONE);

        agency_order_start_bottom.setVisibility(View.VISIBLE);
        agency_order_start_linear.setVisibility(View.VISIBLE);

        try {
            agency_order_start_time.setText("" + DATE_OF_TIME.format(DATE.parse(checkEntity.get(kaishiOp).getDdate())));
            agency_order_start_time.setTextColor(Color.rgb(color, color, color));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            agency_order_start_date.setText("" + DATE_OF_DATE.format(DATE.parse(checkEntity.get(kaishiOp).getDdate())));
            agency_order_start_date.setTextColor(Color.rgb(154, 154, 154));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        agency_order_start_memo.setText("开始服务: " + orderInfoEntity.getAgentname());
        agency_order_start_memo.setTextColor(Color.rgb(color, color, color));
    }


    /**
     * Draws the pick-up row from the 取车取件 entry, and returns early without one. showPhoto fills
     * its picture slots separately.
     */
    private void showLog3(int color) {
        if (qujianOp == -1) {
            return;
        }
        agency_order_btn.setVisibility(View.GONE);

        agency_order_quche_bottom.setVisibility(View.VISIBLE);
        agency_order_quche_linear.setVisibility(View.VISIBLE);
        try {
            agency_order_quche_time.setText("" + DATE_OF_TIME.format(DATE.parse(checkEntity.get(qujianOp).getDdate())));
            agency_order_quche_time.setTextColor(Color.rgb(color, color, color));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            agency_order_quche_date.setText("" + DATE_OF_DATE.format(DATE.parse(checkEntity.get(qujianOp).getDdate())));
            agency_order_quche_date.setTextColor(Color.rgb(154, 154, 154));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        agency_order_quche_memo.setText("取车取件");
        agency_order_quche_memo.setTextColor(Color.rgb(color, color, color));
    }


    /**
     * Draws the completion row from the 完成 entry and returns early without one. The two orange
     * note lines come from that entry's memo when the memo holds a space; otherwise they show the
     * order's expected return time and its finish memo.
     */
    private void showLog4(int color) {
        if (wanchengOp == -1) {
            return;
        }

        agency_order_finish_bottom.setVisibility(View.VISIBLE);
        agency_order_finish_linear.setVisibility(View.VISIBLE);
        try {
            agency_order_finish_time.setText("" + DATE_OF_TIME.format(DATE.parse(checkEntity.get(wanchengOp).getDdate())));
            agency_order_finish_time.setTextColor(Color.rgb(color, color, color));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            agency_order_finish_date.setText("" + DATE_OF_DATE.format(DATE.parse(checkEntity.get(wanchengOp).getDdate())));
            agency_order_finish_date.setTextColor(Color.rgb(154, 154, 154));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        agency_order_finish_memo.setText("代办完成");
        agency_order_finish_memo.setTextColor(Color.rgb(color, color, color));
        // split drops trailing empty strings. "A B" gives time A and question B, and any third
        // part is ignored. "A " splits into one part, so the question is cleared. " B" gives an
        // empty time and question B.
        if (checkEntity.get(wanchengOp).getCmemo().contains(" ") && checkEntity.get(wanchengOp).getCmemo().split(" ").length > 1) {
            agency_order_finish_memo_time.setText(checkEntity.get(wanchengOp).getCmemo().split(" ")[0]);
            agency_order_finish_memo_time.setTextColor(Color.rgb(255, 148, 25));
            agency_order_finish_question.setText(checkEntity.get(wanchengOp).getCmemo().split(" ")[1]);
            agency_order_finish_question.setTextColor(Color.rgb(255, 148, 25));
        }  else if (checkEntity.get(wanchengOp).getCmemo().contains(" ") && checkEntity.get(wanchengOp).getCmemo().split(" ").length == 1){
            agency_order_finish_memo_time.setText(checkEntity.get(wanchengOp).getCmemo().split(" ")[0]);
            agency_order_finish_memo_time.setTextColor(Color.rgb(255, 148, 25));
            agency_order_finish_question.setText("");
        } else {
            agency_order_finish_memo_time.setText("预计归还时间：" + orderInfoEntity.getCsendbackcartime());
            agency_order_finish_memo_time.setTextColor(Color.rgb(255, 148, 25));
            agency_order_finish_question.setText(orderInfoEntity.getCfinishmemo());
            agency_order_finish_question.setTextColor(Color.rgb(255, 148, 25));
        }
        // As the current step, the button is hidden. As a passed step, it becomes 确认完成 and calls
        // confirmOrder. A caller that needs another button must set it after this call.
        if (color == 17) {
            agency_order_btn.setVisibility(View.GONE);
        } else {
            agency_order_btn.setVisibility(View.VISIBLE);
            agency_order_btn.setText("确认完成");
            agency_order_btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    confirmOrder();
                }
            });
        }
    }

    /**
     * Draws the return row from the 车辆归还 entry and returns early without one. As the current step,
     * it shows a 确认 button that also calls confirmOrder; as a passed step, it hides the button.
     */
    private void showLog5(int color) {
        if (huancheOp == -1) {
            return;
        }

        agency_order_btn.setVisibility(View.GONE);

        agency_order_return_bottom.setVisibility(View.VISIBLE);
        agency_order_return_linear.setVisibility(View.VISIBLE);
        try {
            agency_order_return_time.setText("" + DATE_OF_TIME.format(DATE.parse(checkEntity.get(huancheOp).getDdate())));
            agency_order_return_time.setTextColor(Color.rgb(color, color, color));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            agency_order_return_date.setText("" + DATE_OF_DATE.format(DATE.parse(checkEntity.get(huancheOp).getDdate())));
            agency_order_return_date.setTextColor(Color.rgb(154, 154, 154));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        agency_order_return_memo.setTextColor(Color.rgb(color, color, color));
        if (color == 17) {
            agency_order_btn.setVisibility(View.VISIBLE);
            agency_order_btn.setText("确认");
            agency_order_btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    confirmOrder();
                }
            });
        } else {
            agency_order_btn.setVisibility(View.GONE);
        }

    }

    /**
     * Takes its time from the last raw log entry, not from a filtered index, and has no early
     * return. As the current step, it offers 去评价, which opens the evaluation screen with the pay
     * order id, the order id and the order type index.
     */
    private void showLog6(int color) {

        agency_order_complete_bottom.setVisibility(View.VISIBLE);
        agency_order_complete_linear.setVisibility(View.VISIBLE);
        //last is finish
        try {
            agency_order_complete_time.setText("" + DATE_OF_TIME.format(DATE.parse(logEntity.get(logEntity.size() - 1).getDdate())));
            agency_order_complete_time.setTextColor(Color.rgb(color, color, color));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            agency_order_complete_date.setText("" + DATE_OF_DATE.format(DATE.parse(logEntity.get(logEntity.size() - 1).getDdate())));
            agency_order_complete_date.setTextColor(Color.rgb(154, 154, 154));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        agency_order_complete_memo.setTextColor(Color.rgb(color, color, color));

        if (color == 17) {
            agency_order_btn.setVisibility(View.VISIBLE);
            agency_order_btn.setText("去评价");
            agency_order_btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(AgencyOrderActivity.this, MemberOrderEvaluationActivity.class);
                    intent.putExtra("payorderid", orderInfoEntity.getPayorderid());
                    intent.putExtra("orderid", orderInfoEntity.getOrderid());
                    intent.putExtra("type", orderInfoEntity.getOrdertype().getIndex());
                    startActivityForResult(intent, Global.FINISHACTIVITY);
                }
            });
        } else {
            agency_order_btn.setVisibility(View.GONE);
        }

    }

    /**
     * Only reveals the evaluation row; showEvaluate fills its text when code 5 arrives.
     */
    private void showLog7(int color) {

        agency_order_evaluate_bottom.setVisibility(View.VISIBLE);
        agency_order_evaluate_linear.setVisibility(View.VISIBLE);

    }

    /**
     * Shows a cancelable progress dialog and asks the server to finish the order's pay order. The
     * reply goes to code 8, which closes this dialog and reloads the screen.
     */
    private void confirmOrder() {
        ToastUtils.showLong("确认订单中...");
        pDialog = new SweetAlertDialog(AgencyOrderActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("确认订单中...");
        pDialog.setCancelable(true);
        pDialog.show();

        new Thread() {
            public void run() {
                try {
                    String str = mService.FinishPayOrder(orderInfoEntity.getPayorderid());
                    Message message = new Message();
                    message.what = 8;
                    message.obj = str;
                    mHandler.sendMessage(message);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * Required by BaseActivity; does nothing here.
     */
    @Override
    public void refresh(Object... param) {

    }

    /**
     * Reloads only for a logged-in user, meaning loginUserId above 0; otherwise nothing loads and
     * no dialog opens. It opens a new loading dialog and starts the info and log loads in
     * parallel. Code 6 closes the dialog once showOrderLog has run.
     */
    public void refreshInfo() {
        if (Global.loginUserId > 0) {
            pDialog = new SweetAlertDialog(AgencyOrderActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("加载订单详情中...");
            pDialog.setCancelable(true);
            pDialog.show();
            loadMyOrderInfo();
            loadMyOrderLog();
        }

    }


    /**
     * Required by BaseActivity; does nothing here.
     */
    @Override
    public void init() {

    }
}
