/*
 * Runs one payment per instance. pay builds the bill on a background thread with BillFactory, then
 * hands it to the service found by AlipayServiceFinder. setResult parses the service's reply into
 * a listener callback. Both setters must be called before pay, as Factory.getAlipay does, and
 * listener callbacks arrive on the background thread.
 */
package cn.pelmeno.billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.zhanyao.mms.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Alipay {

	private boolean paying;
	private Context context;
	private String bill;
	private BillFactory billFactory;
	private AlipayServiceFinder finder;
	private Integer lock = 0;

	Alipay(Context context) {
		this.context = context;
	}

	boolean pay(final String out_trade_no, final String subject,
			final String body, final String total_fee,
			final ResultListener listener) throws RemoteException,
			InterruptedException {
		// paying is not cleared in this class, so a second pay on the same instance returns false.
		// Factory.getAlipay builds a new instance on each call.
		if (paying) {
			return false;
		} else {
			paying = true;
			Thread netThread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						bill = billFactory.create(out_trade_no, subject, body,
								total_fee);
					} catch (Exception e) {
						// A bill-creation failure is reported as code 401, and the service is
						// never called.
						listener.fail(401, e.toString());
						return;
					}
					// 把账单交给支付服务，答复交给 setResult
					setResult(finder.find().pay(bill), listener);
				}
			});
			netThread.start();
			return true;
		}
	}

	void setResult(String result, ResultListener listener) {
		Log.v(Alipay.class.getSimpleName(), result);
		// Expects text like "resultStatus={9000};memo={ok};result={...}". Here group 1 is "9000"
		// and group 2 is "ok".
		Pattern pattern = Pattern
				.compile("resultStatus=\\{(.+?)\\};memo=\\{(.*?)\\};result=\\{(.*?)\\}");
		Matcher matcher = pattern.matcher(result);
		// A reply that does not match is reported as code 402 with a localized message.
		if (!matcher.find()) {
			listener.fail(402, context.getString(R.string.return_format_wrong));
			return;
		}

		// 获取操作结果参数
		String resultStatus = matcher.group(1);

		// 获取描述信息参数
		String memo = matcher.group(2);

		Log.v(Alipay.class.getSimpleName(), resultStatus + memo);

		// Only status "9000" is success. Any other status is parsed as an int for fail, so a
		// non-numeric status throws NumberFormatException.
		if ("9000".equals(resultStatus))
			listener.success(memo);
		else
			listener.fail(Integer.parseInt(resultStatus), memo);

	}

	void setBillFactory(BillFactory billFactory) {
		this.billFactory = billFactory;
	}

	void setAlipayServiceFinder(AlipayServiceFinder finder) {
		this.finder = finder;
	}

	private final ServiceConnection sc = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			synchronized (lock) {
				lock.notify();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};
}
