/*
 * Forwards SMS purchase SDK callbacks to the game. Init results post message 10000 and billing
 * results post 10001 to IAPHandler, each with a text summary. Billing also sets
 * AvengerActivity.GAME_suoai and dismisses the activity's progress dialog. The constructor casts,
 * so the context must be an AvengerActivity.
 */
package torneto;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.zhanyao.mms.AvengerActivity;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class IAPListener implements OnSMSPurchaseListener {

	private final String TAG = "IAPListener";
	private AvengerActivity context = null;
	private IAPHandler iapHandler = null;

	public IAPListener(Context context, IAPHandler iapHandler) {
		this.context = (AvengerActivity) context;
		this.iapHandler = iapHandler;
	}

	@Override
	public void onInitFinish(int status) {
		Log.d(TAG, "Init finish, status code = " + status);
		Message message = iapHandler.obtainMessage(10000);
		String result = "初始化结果：" + SMSPurchase.getReason(status);
		message.obj = result;
		message.sendToTarget();
	}

	@Override
	public void onBillingFinish(int status, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + status);
		String result = "订购结果：" + "订购成功";

		// Only status 1001 is success. Status 1001 with Paycode "A" and TradeID "B" yields
		// "订购结果：订购成功,Paycode:A,tradeid:B". Blank values are left out.
		if (status != 1001) {
			result = "订购结果：" + SMSPurchase.getReason(status);
			AvengerActivity.GAME_suoai = 2;

		}
		else{
			if (arg1 != null) {
				String paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					result += ",Paycode:" + paycode;
				}
				// 交易流水号
				String tradeid = (String) arg1.get("TradeID");
				if (tradeid != null && tradeid.trim().length() != 0) {
					result += ",tradeid:" + tradeid;
				}
			}
			AvengerActivity.GAME_suoai = 3;

		}


		// Runs after GAME_suoai is set, on both the success and failure branches.
		context.dismissProgressDialog();
		iapHandler.obtainMessage(10001, result).sendToTarget();

		System.out.println(result);
	}

}
