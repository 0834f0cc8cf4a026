/*
 * Manual example under Robolectric. It starts a BillServer at the address in the bill_server
 * string and pays one product through Specification.alipay. It prints whichever listener callback
 * fires, then the order the server received.
 */
package cn.pelmeno.billing;

import android.content.Context;
import android.zhanyao.mms.R;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BillServer;

/**
 * 示例（不是测试，默认不跑）：调用方用 Specification 付一件商品，打印监听者听到的答复。
 * 运行：mvn -q test -Dtest=AlipayExample
 */
@RunWith(RobolectricTestRunner.class)
public class AlipayExample {

	@Test
	public void payOneProduct() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		BillServer server = BillServer.start(context.getString(R.string.bill_server));
		final CountDownLatch done = new CountDownLatch(1);
		new Specification(context).alipay("04", "03", "一万金钱", "2元=10000金钱",
				"2.00", new ResultListener() {
					@Override
					public void success(String memo) {
						System.out.println("支付成功：" + memo);
						done.countDown();
					}

					@Override
					public void fail(int code, String msg) {
						System.out.println("支付失败：" + code + " " + msg);
						done.countDown();
					}
				});
		// The wait is bounded at 20 s and its result is ignored, so a silent listener still lets
		// the example print the order and stop the server.
		done.await(20, TimeUnit.SECONDS);
		System.out.println("计费服务器收到的订单：" + server.lastOrder());
		server.stop();
	}
}
