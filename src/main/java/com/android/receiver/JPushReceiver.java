/*
 * Handles JPush broadcasts. It reads the running task list to learn whether the app has a task and
 * which activity is on top. Intents are routed only when a task exists; otherwise the arriving
 * notification is cleared. Custom messages go to userLoginOut, which parses the extras JSON into
 * the jPushMsgEntity field. It then refreshes or opens an order screen, or, for a login message
 * from another device, wipes the local session and opens the login screen. Notifications go to
 * toOrderInfo, which parses the same JSON, may show a prompt window and opens the screen that
 * matches the order type.
 */
package com.android.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import com.android.common.util.Global;
import com.android.common.util.ProfileUtil;
import com.android.entity.JPushMsgEntity;
import com.android.entity.MessageOPTypeEnum;
import com.android.entity.OrderActionEnum;
import com.android.entity.OrderTypeEnum;
import com.android.module.util.HFUtils;
import com.android.module.util.JPushUtils;
import com.android.module.util.UserUtil;
import com.android.ui.CarCosmetologyOrder;
import com.android.ui.CarInsuranceOrderForInsurance;
import com.android.ui.CarParkPayOrder;
import com.android.ui.CarParkWebActivity;
import com.android.ui.CarTireOrder;
import com.android.ui.CoolMallOrderInfo;
import com.android.ui.DrivingOrder;
import com.android.ui.LoginActivity;
import com.android.ui.MainPagesActivity;
import com.android.ui.WashCarOrder;
import com.android.ui.agency.AgencyOrderActivity;
import com.android.ui.coupon.CouponQRcodeNew;
import com.android.ui.currency.OrderInfoForCouponNewActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both handlers write jPushMsgEntity and then read it back, so the field carries the parsed
 * message from the JSON step to the routing step within one call.
 */
public class JPushReceiver extends BroadcastReceiver {
	/**
	 * Stays null until a handler parses a message; toOrderInfo only assigns a new entity when the
	 * JSON has an orderid key, otherwise the field keeps whatever this instance held.
	 */
	private JPushMsgEntity jPushMsgEntity;
	/**
	 * Created only when a login message from another device arrives, to delete the stored user.
	 */
	private UserUtil dataHelper;

	/**
	 * The top activity's class name is read once and passed to both handlers, so they can choose
	 * between refreshing an open screen and starting a new one; the two printed status checks do
	 * not affect routing.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		/**
		 * 判断应用是否在运行
		 */
		System.out.println("是否在运行" + isRunning(context, getPackageName(context)));
		/**
		 * 判断应用是否在上面
		 */
		System.out.println("是否在上面" + isRunningForeground(context));
		/**
		 * 获取当前activity的名字
		 * */
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> forgroundActivities = am.getRunningTasks(1);
		String toactivity = "";
		// With no task the name stays empty, so every comparison against a screen name fails and
		// the handlers start new activities instead.
		if (!forgroundActivities.isEmpty()) {
			ActivityManager.RunningTaskInfo currentActivities = forgroundActivities.get(0);
			ComponentName topActivity = currentActivities.topActivity;
			toactivity = topActivity.getClassName();
		}

		// Routing needs a task whose top or base activity belongs to this package.
		if (isRunning(context, getPackageName(context))) {

			// Registration and rich-push callbacks are received but need no action here.
			if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
				// 注册极光推送
			} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
				// 收到自定义消息
				userLoginOut(intent, context, toactivity);
			} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
				// 收到通知，仅在应用处于前台时处理
				if (isRunningForeground(context)) {
					// false marks a notification that was only received, so toOrderInfo shows no
					// prompt window for one without order data; opened notifications pass true.
					toOrderInfo(intent, context, toactivity, false);
				}
			} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
				// 用户点击通知消息
				toOrderInfo(intent, context, toactivity, true);
			} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			}

		} else {
			// 应用未运行就隐藏通知
			HideNotification(context,intent);
		}

	}
	/**
	 * 隐藏通知
	 */
	private void HideNotification(Context context,Intent intent) {
		// Uses the id JPush assigned to this notification in the extras; if that key is absent,
		// getInt yields 0.
		JPushInterface.clearNotificationById(context,
				intent.getExtras().getInt(JPushInterface.EXTRA_NOTIFICATION_ID));

	}
	/**
	 * 处理自定义消息（订单跳转、用户在别处登录）
	 */
	private void userLoginOut(Intent intent, Context context, String toactivity) {
		Bundle bundle = intent.getExtras();
		String message = "";
		try {
			// The custom fields arrive as one JSON string under EXTRA_EXTRA.
			JSONObject jsonObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA).toString());
			// A fresh entity per message; any key that is absent leaves its field unset.
			jPushMsgEntity = new JPushMsgEntity();
			if (jsonObject.has("para")) {
				jPushMsgEntity.setPara(jsonObject.getString("para"));
			}
			if (jsonObject.has("orderid")) {
				jPushMsgEntity.setOrderid(jsonObject.getInt("orderid"));
			}
			if (jsonObject.has("ordertype")) {
				jPushMsgEntity.setOrdertype(jsonObject.getInt("ordertype"));
			}
			if (jsonObject.has("action")) {
				jPushMsgEntity.setAction(jsonObject.getInt("action"));
			}
			// content has no has() guard: if it is missing, getString throws, the catch logs it,
			// and message stays empty.
			jPushMsgEntity.setContent(jsonObject.getString("content"));
			message = jsonObject.getString("content");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// finish_qrcode messages carry a code in para whose first character picks the target: 1
		// checks the coupon QR screen, 2 checks the order detail screen.
		if (jPushMsgEntity.getContent().equals("finish_qrcode")) {
			// An empty para is skipped before substring(0, 1), which needs at least one character.
			if (jPushMsgEntity.getPara() != null && !jPushMsgEntity.getPara().equals("")) {
				if (jPushMsgEntity.getPara().substring(0, 1).equals("1")) {
					// Only when the QR screen is on top and shows this same code is it refreshed
					// in place through its static instance; any other case opens the order detail
					// screen.
					if (toactivity.equals("com.android.ui.coupon.CouponQRcodeNew")) {
						if (jPushMsgEntity.getPara().equals(CouponQRcodeNew.couponQRcodeNew.code)) {
							CouponQRcodeNew.couponQRcodeNew.refresh();
						} else {
							Intent intents = new Intent(context, OrderInfoForCouponNewActivity.class);
							intents.putExtra("orderId", jPushMsgEntity.getOrderid());
							// NEW_TASK is required because a receiver context has no activity task
							// to start into; CLEAR_TOP removes screens above an existing instance
							// of the target.
							intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(intents);
						}
					} else {
						Intent intents = new Intent(context, OrderInfoForCouponNewActivity.class);
						intents.putExtra("orderId", jPushMsgEntity.getOrderid());
						intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intents);
					}
				} else if (jPushMsgEntity.getPara().substring(0, 1).equals("2")) {
					if (toactivity.equals("com.android.ui.currency.OrderInfoForCouponNewActivity")) {
						// Compares with the order id of the detail screen held statically; on a
						// match that screen reloads instead of a duplicate being stacked.
						if ((jPushMsgEntity.getOrderid()) == OrderInfoForCouponNewActivity.OrderInfoForCouponNewActivity_2.orderId) {
							// 当前订单   刷新
							OrderInfoForCouponNewActivity.OrderInfoForCouponNewActivity_2.refreshInfo();
						}
						else {
							// 当前处于订单详情界面但不是当前订单，打开该订单详情
							Intent intents = new Intent(context, OrderInfoForCouponNewActivity.class);
							intents.putExtra("orderId", jPushMsgEntity.getOrderid());
							intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(intents);
						}
					} else {
						Intent intents = new Intent(context, OrderInfoForCouponNewActivity.class);
						intents.putExtra("orderId", jPushMsgEntity.getOrderid());
						intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intents);
					}
				}
			}
		} else if (jPushMsgEntity.getOrdertype() != null) {
			// 洗车
			if (jPushMsgEntity.getOrdertype().getIndex() == MessageOPTypeEnum.XiChe.getIndex()) {
				// Ordertype is compared by index against two different enums in one chain, so when
				// indices coincide the first matching branch wins.
				Intent it = new Intent(context, WashCarOrder.class);
				// The wash-car screen reads its id as a long, so the int order id is wrapped in a
				// Long.
				it.putExtra("id", Long.valueOf(jPushMsgEntity.getOrderid()));
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(it);
			}
			// 代办车务
			else if (jPushMsgEntity.getOrdertype().getIndex() == OrderTypeEnum.DaiBanCheWu.getIndex()) {
				Intent it1 = new Intent(context, AgencyOrderActivity.class);
				it1.putExtra("id", Long.valueOf(jPushMsgEntity.getOrderid()));
				it1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(it1);
			}
			// 道路救援  喷漆  美容
			else if (jPushMsgEntity.getOrdertype().getIndex() == MessageOPTypeEnum.DaoLuJiuYuan.getIndex()
					|| jPushMsgEntity.getOrdertype().getIndex() == OrderTypeEnum.PenQi.getIndex()
					|| jPushMsgEntity.getOrdertype().getIndex() == OrderTypeEnum.MeiRong.getIndex()) {
				Intent it4 = new Intent(context, OrderInfoForCouponNewActivity.class);
				it4.putExtra("orderId", jPushMsgEntity.getOrderid());
				it4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(it4);
			}
			// 保险
			else if (jPushMsgEntity.getOrdertype().getIndex() == OrderTypeEnum.BaoXian.getIndex()) {
				Intent it5 = new Intent(context, CarInsuranceOrderForInsurance.class);
				it5.putExtra("orderId", jPushMsgEntity.getOrderid());
				// Only NEW_TASK is added here, so screens above an existing insurance screen are
				// left in place.
				it5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(it5);
			}
			// 代驾
			else if (jPushMsgEntity.getOrdertype().getIndex() == OrderTypeEnum.DaiJia.getIndex()) {
				Intent it6 = new Intent(context, DrivingOrder.class);
				// Driving orders receive the id under "id", while the coupon detail screen reads
				// "orderId".
				it6.putExtra("id", jPushMsgEntity.getOrderid());
				it6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(it6);
			}
			// 其他在别处登录
			else if (jPushMsgEntity.getOrdertype() == MessageOPTypeEnum.Login) {
				// A login push whose content equals this device's Global.DeviceId is ignored; any
				// other value clears the local session.
				if (!message.equals(Global.DeviceId)) {
					// Order of cleanup: push alias and tags are reset first, then the stored user,
					// then the saved draft order fields, and last the login id and name.
					JPushUtils.setAliasAndTags(context, "", "");
					dataHelper = new UserUtil();
					dataHelper.deleteLocalUserInfo(context);

					// 洗车tab下单保存信息
					ProfileUtil.updateValue(context, "addwash_order_name", "");
					ProfileUtil.updateValue(context, "addwash_order_phone", "");
					// Draft fields return to blank text, a car value of "0", and "false" flags.
					ProfileUtil.updateValue(context, "addwash_order_car", "0");
					ProfileUtil.updateValue(context, "isclick", "false");
					ProfileUtil.updateValue(context, "isshareclick", "false");
					ProfileUtil.updateValue(context, "washing_explain", "false");
					// 修车tab下单保存信息
					ProfileUtil.updateValue(context, "repair_order_name_t", "");
					ProfileUtil.updateValue(context, "repair_order_phone_t", "");
					ProfileUtil.updateValue(context, "repair_order_carname_t", "");

					// 清除登录用户
					HFUtils.putLoginUserId(context, "0");
					HFUtils.putLoginUserName(context,  "");

					// The login screen is not opened over the two screens listed by class name,
					// and it is started with the userloginout extra set to true.
					if (!toactivity.equals("com.android.ui.logo") && !toactivity.equals("com.android.ui.GuideActivity")) {

						Intent it3 = new Intent(context, LoginActivity.class);
						it3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						it3.putExtra("userloginout", true);
						context.startActivity(it3);
						
					}

				}
			}
		}

	}

	/**
	 * 极光的通知
	 */
	private void toOrderInfo(Intent intent, Context context, String toactivity, boolean isAll) {
		// Title and alert text come from the notification itself, while the order fields come from
		// the EXTRA_EXTRA JSON.
		Bundle bundle = intent.getExtras();
		String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
		String message = bundle.getString(JPushInterface.EXTRA_ALERT);
		try {
			JSONObject jsonObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA).toString());

			// With an orderid present, ordertype and action are read without guards; if either is
			// missing, getInt throws into the catch and leaves the entity partly filled.
			if (jsonObject.has("orderid")) {
				jPushMsgEntity = new JPushMsgEntity();
				jPushMsgEntity.setTitle(title);
				jPushMsgEntity.setContent(message);
				if (jsonObject.has("para")) {
					jPushMsgEntity.setPara(jsonObject.getString("para"));
				}
				jPushMsgEntity.setOrderid(jsonObject.getInt("orderid"));
				jPushMsgEntity.setOrdertype(jsonObject.getInt("ordertype"));
				jPushMsgEntity.setAction(jsonObject.getInt("action"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// isScreenOn tells whether the display is on; the prompt window is only shown while it is.
		boolean isLightScreen=((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn();
		System.out.println("是否亮着的" + isLightScreen);
		if(isLightScreen == true){
			// No parsed entity means a plain notification. If it was only received (isAll false),
			// nothing more happens. If it was opened, it is cleared and JPushInfoActivity shows
			// its title and text.
			if (jPushMsgEntity==null) {
				if(isAll == false){
					return;
				}
				HideNotification(context, intent);
				Intent promptWindowActivity = new Intent(context, JPushInfoActivity.class);
				promptWindowActivity.putExtra("title",title);
				promptWindowActivity.putExtra("content",message);
				promptWindowActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(promptWindowActivity);
			}
		}
		if (jPushMsgEntity != null) {// 自定义的通知显示消息
			// Notifications with no order type, and those of the Message type, are removed from
			// the tray and not routed.
			if (jPushMsgEntity.getOrdertype()==null) {
				// 不显示
				JPushInterface.clearNotificationById(context,
						intent.getExtras().getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
				return;
			} else {
				if (jPushMsgEntity.getOrdertype().getIndex() == MessageOPTypeEnum.Message.getIndex()) {
					JPushInterface.clearNotificationById(context,
							intent.getExtras().getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
					return;
				} else {
					// Here para's first character is not examined: only the QR screen match leads
					// to a refresh, and every other case opens the order detail screen.
					if (jPushMsgEntity.getContent().equals("finish_qrcode")) {
						if (toactivity.equals("com.android.ui.coupon.CouponQRcodeNew")) {
							// para is checked for null before the comparison, so a missing para
							// opens the detail screen.
							if (jPushMsgEntity.getPara() != null && jPushMsgEntity.getPara().equals(CouponQRcodeNew.couponQRcodeNew.code)) {
								CouponQRcodeNew.couponQRcodeNew.refresh();
							} else {
								Intent intents = new Intent(context, OrderInfoForCouponNewActivity.class);
								intents.putExtra("orderId", jPushMsgEntity.getOrderid());
								intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								context.startActivity(intents);
							}
						} else {
							Intent intents = new Intent(context, OrderInfoForCouponNewActivity.class);
							intents.putExtra("orderId", jPushMsgEntity.getOrderid());
							intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(intents);
						}
					} else {
						if (jPushMsgEntity == null) {
							Intent mainIntent = new Intent(context, MainPagesActivity.class);
							mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(mainIntent);
							return;
						}
						// 轮胎
						if (jPushMsgEntity.getOrdertype().getIndex() == 5) {
							Intent it2 = new Intent(context, CarTireOrder.class);
							it2.putExtra("orderId", jPushMsgEntity.getOrderid());
							it2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(it2);
						}

						// 洗车
						else if (jPushMsgEntity.getOrdertype().getIndex() == MessageOPTypeEnum.XiChe.getIndex()) {
							Intent it = new Intent(context, WashCarOrder.class);
							it.putExtra("id", Long.valueOf(jPushMsgEntity.getOrderid()));
							it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(it);
						}
						// 到店洗车
						else if (jPushMsgEntity.getOrdertype().getIndex() == OrderTypeEnum.DaoDianXiChe.getIndex()) {
							Intent it4 = new Intent(context, OrderInfoForCouponNewActivity.class);
							it4.putExtra("orderId", jPushMsgEntity.getOrderid());
							it4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(it4);
						}

						// 代驾
						else if (jPushMsgEntity.getOrdertype().getIndex() == MessageOPTypeEnum.DaiJia.getIndex()) {
							// Unlike the custom-message path, the driving order screen here also
							// gets CLEAR_TOP.
							Intent it3 = new Intent(context, DrivingOrder.class);
							it3.putExtra("id", jPushMsgEntity.getOrderid());
							it3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(it3);
						}
						// 维修：不跳转
						else if (jPushMsgEntity.getOrdertype().getIndex() == MessageOPTypeEnum.WeiXiu.getIndex()) {


						}

						// 轮胎保养
						else if (jPushMsgEntity.getOrdertype().getIndex() == MessageOPTypeEnum.LunTai.getIndex()) {
							Intent it = new Intent(context, CarTireOrder.class);
							it.putExtra("orderId", jPushMsgEntity.getOrderid());
							it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(it);
						}

						// 保险
						else if (jPushMsgEntity.getOrdertype().getIndex() == MessageOPTypeEnum.BaoXian.getIndex()) {
							Intent it = new Intent(context, CarInsuranceOrderForInsurance.class);
							it.putExtra("orderId", jPushMsgEntity.getOrderid());
							it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(it);
						}
						// 美容
						else if (jPushMsgEntity.getOrdertype().getIndex() == MessageOPTypeEnum.MeiRong.getIndex()) {
							Intent it = new Intent(context, CarCosmetologyOrder.class);
							it.putExtra("id", jPushMsgEntity.getOrderid());
							it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(it);
						}
						// 停车收费
						else if (jPushMsgEntity.getOrdertype().getIndex() == OrderTypeEnum.Tingche.getIndex()) {
							Intent intent1 = new Intent(context, CarParkPayOrder.class);
							// The parking payment screen takes the order id as a String, so it is
							// converted with String.valueOf.
							intent1.putExtra("orderId", String.valueOf(jPushMsgEntity.getOrderid()));
							intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(intent1);
						}
						// 停车预约
						else if (jPushMsgEntity.getOrdertype().getIndex() == OrderTypeEnum.Tingcheyuyue.getIndex()) {
							// A null action counts as not ended. Only action End shows the success
							// page; every other action shows the in-progress page. Both pages get
							// Global.loginUserId and the order id as query parameters.
							if (jPushMsgEntity.getAction() != null && jPushMsgEntity.getAction().getIndex() == OrderActionEnum.End.getIndex()) {
								Intent intent1 = new Intent(context, CarParkWebActivity.class);
								intent1.putExtra("web", "https://www.parking-demo.example/wechattest/Page/yuyueSuccess.html?cusId="
										+ Global.loginUserId + "&orderId=" + jPushMsgEntity.getOrderid());
								intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								context.startActivity(intent1);
							} else {
								Intent intent1 = new Intent(context, CarParkWebActivity.class);
								intent1.putExtra("web", "https://app.parking-demo.example/wechattest/Page/yuyueing.html?cusId="
										+ Global.loginUserId + "&orderId=" + jPushMsgEntity.getOrderid());
								intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								context.startActivity(intent1);
							}
						}
						// 停车收费
						else if (jPushMsgEntity.getOrdertype().getIndex() == OrderTypeEnum.Tingche.getIndex()) {
							Intent intent1 = new Intent(context, CarParkPayOrder.class);
							intent1.putExtra("orderId", String.valueOf(jPushMsgEntity.getOrderid()));
							intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(intent1);
						}

						else {
							// Any order type not matched above, including unknown indices, opens
							// the mall order screen with the id under "id".
							Intent i = new Intent(context, CoolMallOrderInfo.class);
							i.putExtra("id", jPushMsgEntity.getOrderid());
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(i);
						}
					}
				}

			}
		}
	}



	/**
	 * 获取包名
	 */
	private String getPackageName(Context context) {
		// Looks up the package name through PackageInfo. If the lookup fails, the empty string is
		// returned, and the running and foreground checks then compare against it.
		PackageManager packageManager = context.getPackageManager();
		String packageName = "";
		try {
			packageName = packageManager.getPackageInfo(context.getPackageName(), 0).packageName;

		} catch (PackageManager.NameNotFoundException e) {
		}
		return packageName;
	}

	/**
	 * 判断应用是否在运行
	 */
	private boolean isRunning(Context context, String packageName) {
		boolean isAppRunning = false;

		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Scans up to 100 tasks. A match on the top or the base activity is enough, so a task this
		// app started still counts while another package's activity shows on top.
		List<ActivityManager.RunningTaskInfo> liTaskInfos = activityManager.getRunningTasks(100);
		for (ActivityManager.RunningTaskInfo info : liTaskInfos) {
			if (info.topActivity.getPackageName().equals(packageName)
					|| info.baseActivity.getPackageName().equals(packageName)) {
				isAppRunning = true;
				break;
			}
		}
		return isAppRunning;
	}

	/**
	 * 判断应用是否处于前台运行
	 */
	private boolean isRunningForeground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
		// No task means not in the foreground; otherwise only the most recent task's top activity
		// is checked.
		if (runningTasks.isEmpty()) {
			return false;
		}
		ComponentName componentInfo = runningTasks.get(0).topActivity;
		String packageName = componentInfo.getPackageName();
		// TextUtils.isEmpty guards the comparison, so a missing top package name yields false.
		return !TextUtils.isEmpty(packageName) && packageName.equals(getPackageName(context));
	}
}
