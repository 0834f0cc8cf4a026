/*
 * Hosts the game and wires in two payment paths that both report through the shared static
 * GAME_suoai flag. On creation it starts the SMS purchase SDK and shows a waiting dialog, which
 * IAPListener dismisses when a billing call finishes. The confirm listener ocl_qd starts a payment
 * through ActivitySuperPaySDK, and its outcome arrives in suterToolPayCallback. The handler places
 * an SMS order whose outcome arrives in IAPListener. Product data sits in parallel arrays indexed
 * by GameLogic.smsType or by the message's what value.
 */
package android.zhanyao.mms;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import torneto.IAPHandler;
import torneto.IAPListener;

import cn.pelmeno.billing.Specification;

import com.fendelix.GameLogic;
import com.fendelix.SMSSender;

import cwa.zy.superPaySdk.ActivitySuperPaySDK;
import cwa.zy.superPaySdk.SuperToolCallbackInterface;
import cwa.zy.superPaySdk.SuperToolPayObject;
import cwa.zy.superPaySdk.SuperToolPayResultObject;

import javax.microedition.lcdui.CwaActivity;

import mm.sms.purchasesdk.SMSPurchase;

public class AvengerActivity extends CwaActivity implements
		SuperToolCallbackInterface {
	public static AvengerActivity AActivity;
	String GAMEID = "04"; // 游戏ID
	public static GameLogic logic;
	public static boolean isGalaxy = false;

	/**
	 * 购买状态：2,购买失败或取消。 3,成功购买。
	 */
	public static int GAME_suoai = -1;

	public static boolean isHardKeyOpen = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Hands the activity context to SMSSender's static field before the purchase SDK is set
		// up.
		SMSSender.context = getContextInstance();

		// 支持Galaxy
		if (Build.MODEL.equals("GT-I9100")) {
			// isGalaxy is static and only ever set to true here, for the exact model string
			// "GT-I9100".
			isGalaxy = true;
		}
		// Publishes this instance through a static field; each onCreate overwrites it.
		AActivity = AvengerActivity.this;
		// Must follow super.onCreate, because it builds dialogs and listeners with this activity
		// as their context.
		Chinamobile_mm_sms_init();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	// super pay
	@Override
	public void suterToolPayCallback(SuperToolPayResultObject resultObject) {
		// Only the success flag is read; any result not marked success sets state 2.
		if (resultObject.isSuccess()) { // 如果支付成功
			GAME_suoai = 3;
			System.out.println("超级支付通,成功");
		} else { // 支付失败
			GAME_suoai = 2;
			System.out.println("超级支付通,失败");
		}
	}

	/**
	 * The arrays are parallel: index i of subject, body, total_fee, billingId, billingMoney and
	 * mPaycode all describe one product. For example, index 2 is "一万金钱", with total_fee "2.00",
	 * billingId "03" and billingMoney 200, the same price times 100.
	 */
	public String[] subject = { "斩妖伏魔录4：正版验证", "斩妖伏魔录4：无敌复活", "斩妖伏魔录4：一万金钱",
			"斩妖伏魔录4：优惠大礼包", "斩妖伏魔录4：附魔套餐", "斩妖伏魔录4：极品武器" };

	public String[] body = {
			"冲破恐惧、威胁与诱惑，人类的命运由你来掌握！开启所有剧情与关卡！并获赠10000金钱！",
			"是否原地复活英雄?你将会拥有:超级无敌力量!",
			"金钱不够了吗？2元=10000金钱。",
			"优惠大礼包内含：游戏金钱10万；品质强化3个；魔技强化3个；武技强化3个。",
			"究极附魔组合", "斩妖极品武器:雷鸣地狱+9  满攻7118  暴击率25%  武器技：瞬移斩+5  " + "魔法技：雷水晶+5" };
	public String[] total_fee = { "4.00", "2.00", "2.00", "4.00", "2.00", "4.00" };
	public String[] billingId = { "01", "02", "03", "04", "05", "06" };
	public int[] billingMoney = { 400, 200, 200, 400, 200, 400 };

	/**
	 * Reads key "Paycode" from the private preferences file "data" and falls back to LEASE_PAYCODE
	 * when the key is absent.
	 */
	private String readPaycode() {
		SharedPreferences preferences = getSharedPreferences("data",
				Context.MODE_PRIVATE);
		String paycode = preferences.getString(PAYCODE, LEASE_PAYCODE);
		return paycode;
	}

	private Context context;
	/**
	 * 应用ID
	 */

	private static final String APPID = "YOUR_MM_APPID"; // 应用ID
	private static final String APPKEY = "YOUR_MM_APPKEY"; // 应用KEY
	// 计费代码
	private String[] mPaycode = new String[] { "YOUR_PAYCODE_01",
			"YOUR_PAYCODE_02", "YOUR_PAYCODE_03", "YOUR_PAYCODE_04",
			"YOUR_PAYCODE_05", "YOUR_PAYCODE_06" };

	/**
	 * Singleton taken from SMSPurchase.getInstance in Chinamobile_mm_sms_init; handler uses it, so
	 * init must have run first.
	 */
	public SMSPurchase purchase;
	public Specification specification;
	private ProgressDialog mProgressDialog;

	private static final String PRODUCTNUM = "ProductNUM";
	private IAPListener mListener;
	private static final String PAYCODE = "Paycode";
	private static final String LEASE_PAYCODE = "0000000000";

	/**
	 * Order matters: the handler, dialog and listener are built before smsInit, so SDK callbacks
	 * have a listener and a dialog to dismiss.
	 */
	public void Chinamobile_mm_sms_init() {
		context = this;
		IAPHandler iapHandler = new IAPHandler(AvengerActivity.this);
		mProgressDialog = new ProgressDialog(this);
		// 设置进度条风格，风格为圆形，旋转的
		mProgressDialog.setIndeterminate(true);
		// 设置ProgressDialog 提示信息
		mProgressDialog.setMessage("请稍候...");
		mListener = new IAPListener(AvengerActivity.this, iapHandler);

		/**
		 * 初始化应用信息并且完成初始化
		 */
		purchase = SMSPurchase.getInstance();
		// Exceptions are only printed, and showProgressDialog runs after the try either way.
		try {
			purchase.setAppInfo(APPID, APPKEY);
			purchase.smsInit(context, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		showProgressDialog();
	}

	/**
	 * 将进度条显示出来给用户一些适当的提示
	 */
	private void showProgressDialog() {
		// Rebuilds the dialog if init has not created it yet.
		if (null == mProgressDialog) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		// The isShowing guard keeps repeated calls from stacking a second show.
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		// Null-safe and idempotent, so IAPListener may call it at any time.
		if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	DialogInterface.OnClickListener ocl_qd = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int arg1) {
			boolean zhengban;
			// The genuine-copy flag is chosen by text. smsType 0 matches "斩妖伏魔录4：正版验证" and gives
			// true; indexes 1–5 give false.
			if (subject[GameLogic.smsType].equals("斩妖伏魔录4：正版验证")) {
				zhengban = true;
			} else {
				zhengban = false;
			}
			SuperToolPayObject stpo = new SuperToolPayObject(
					AvengerActivity.this, GAMEID, subject[GameLogic.smsType],
					body[GameLogic.smsType], billingId[GameLogic.smsType],
					billingMoney[GameLogic.smsType], zhengban);
			ActivitySuperPaySDK.superPay(AvengerActivity.this, stpo, false,
					"10086");
			Log.e("执行计费", "进入执行计费");
		}
	};
	DialogInterface.OnClickListener ocl_qx = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int arg1) {
			// A cancel press counts as failure state 2, the same as a failed payment.
			dialog.dismiss();
			GAME_suoai = 2;
		}
	};

	/**
	 * Created during activity construction, so it is bound to that thread's looper. msg.what must
	 * be 0–5 to index mPaycode.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			int type = msg.what;
			purchase.smsOrder(context, mPaycode[msg.what], mListener);
		};
	};

}
