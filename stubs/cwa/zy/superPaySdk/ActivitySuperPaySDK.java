// 替身：代替超级支付通 SDK 的支付入口。不发短信，直接回调 activity，答“未付费”；
// 只有测试自己调用 setPaidForTest(true) 才答成功。
package cwa.zy.superPaySdk;

import android.app.Activity;

public class ActivitySuperPaySDK {

	private static volatile boolean paid;

	/** 仅供测试：true 时支付答成功。 */
	public static void setPaidForTest(boolean isPaid) {
		paid = isPaid;
	}

	public static void superPay(Activity activity, SuperToolPayObject order,
			boolean flag, String number) {
		if (activity instanceof SuperToolCallbackInterface) {
			((SuperToolCallbackInterface) activity)
					.suterToolPayCallback(new SuperToolPayResultObject(paid));
		}
	}
}
