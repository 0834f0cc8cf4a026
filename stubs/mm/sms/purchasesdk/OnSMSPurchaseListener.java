// 替身：代替移动 MM 短信计费 SDK 的回调接口，只有调用方（torneto.IAPListener）用到的成员。
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {

	// 初始化完成
	void onInitFinish(int code);

	// 订购完成：1001 为成功，map 里有 "Paycode" 和 "TradeID"
	void onBillingFinish(int code, HashMap map);
}
