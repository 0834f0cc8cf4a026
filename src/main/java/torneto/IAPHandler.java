/*
 * Runs on the main looper, so billing-listener messages can touch the activity's UI. Message 10000
 * closes the activity's progress dialog, and every message, whatever its code, has its obj logged.
 */
package torneto;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.zhanyao.mms.AvengerActivity;

/**
 * 接收 IAPListener 的消息：10000 初始化结果，10001 订购结果，obj 为结果文字。
 */
public class IAPHandler extends Handler {

	private final String TAG = "IAPHandler";
	private AvengerActivity context = null;

	public IAPHandler(AvengerActivity context) {
		// Binding to the main looper lets messages sent from any thread run dismissProgressDialog
		// on the UI thread.
		super(Looper.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 10000) {
			// 初始化完成，关掉“请稍候...”
			context.dismissProgressDialog();
		}
		Log.d(TAG, String.valueOf(msg.obj));
	}
}
