// 替身：代替超级支付通 SDK 的订单；替身不用订单内容。
package cwa.zy.superPaySdk;

import android.content.Context;

public class SuperToolPayObject {

	// billingMoney 以分计；zhengban 表示正版验证
	public SuperToolPayObject(Context context, String gameId, String subject,
			String body, String billingId, int billingMoney, boolean zhengban) {
	}
}
