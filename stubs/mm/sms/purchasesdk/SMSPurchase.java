// 替身：代替移动 MM 短信计费 SDK 的 SMSPurchase，只有调用方用到的成员。不发短信，订购一律答“未付费”；
// 只有测试自己调用 setPaidForTest(true) 才答成功。
package mm.sms.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class SMSPurchase {

	// 替身的状态码：调用方只认 1001（订购成功）
	private static final int INIT_OK = 0;
	private static final int PAID = 1001;
	private static final int UNPAID = 1002;

	private static final SMSPurchase INSTANCE = new SMSPurchase();
	private static volatile boolean paid;

	public static SMSPurchase getInstance() {
		return INSTANCE;
	}

	/** 仅供测试：true 时订购答成功。 */
	public static void setPaidForTest(boolean isPaid) {
		paid = isPaid;
	}

	/**
	 * The app ID and key are ignored in this stub, whereas the real SDK uses them to identify the
	 * app when it bills.
	 */
	public void setAppInfo(String appId, String appKey) {
	}

	// 初始化：直接通过监听者的 onInitFinish 答复
	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	// 订购：直接通过 onBillingFinish 答复
	public void smsOrder(Context context, String paycode,
			OnSMSPurchaseListener listener) {
		if (!paid) {
			listener.onBillingFinish(UNPAID, null);
			return;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Paycode", paycode);
		map.put("TradeID", "T" + System.currentTimeMillis());
		listener.onBillingFinish(PAID, map);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case PAID:
			return "订购成功";
		case UNPAID:
			return "未付费";
		default:
			return "未知状态码" + code;
		}
	}
}
