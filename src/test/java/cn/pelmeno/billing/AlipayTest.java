/*
 * Tests for the Alipay billing path. Heard turns a ResultListener callback into a string that a
 * test can wait on. One test drives Specification.alipay against a local BillServer and one runs
 * with no server; the rest call Alipay.setResult and createOut_trade_no directly. The @After
 * method stops any server a test started.
 */
package cn.pelmeno.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.zhanyao.mms.R;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BillServer;

@RunWith(RobolectricTestRunner.class)
public class AlipayTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private BillServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	// 记下监听者听到的答复
	static class Heard implements ResultListener {
		/**
		 * Either callback counts it down, so await returns after the first answer; volatile makes
		 * the callback thread's write to text visible to the test thread.
		 */
		private final CountDownLatch done = new CountDownLatch(1);
		private volatile String text;

		@Override
		public void success(String memo) {
			// Successes read "success <memo>" and failures "<code> <msg>", for example "6001 未付款",
			// so one assertEquals covers both kinds.
			text = "success " + memo;
			done.countDown();
		}

		@Override
		public void fail(int code, String msg) {
			text = code + " " + msg;
			done.countDown();
		}

		String await() throws InterruptedException {
			// Fails the test if no callback arrives within 20 s, instead of returning a null text.
			assertTrue("监听者没有听到答复", done.await(20, TimeUnit.SECONDS));
			return text;
		}
	}

	// 订单到达计费服务器替身，监听者听到支付服务的“未付款”
	@Test
	public void orderReachesServerAndListenerHearsUnpaid() throws Exception {
		server = BillServer.start(context.getString(R.string.bill_server));
		Heard heard = new Heard();
		new Specification(context).alipay("04", "03", "一万金钱", "2元=10000金钱",
				"2.00", heard);
		assertEquals("6001 未付款", heard.await());
		// The order must carry the trade number (cp 04 + product 03 + 56 digits) and the fee
		// exactly as passed.
		assertTrue(server.lastOrder().matches(
				"out_trade_no=0403\\d{56}&subject=.+&body=.+&total_fee=2.00"));
	}

	// 连不上计费服务器：fail(401, ...)
	@Test
	public void unreachableServerFails401() throws Exception {
		Heard heard = new Heard();
		// No BillServer is started in this test, so the request has nothing to connect to.
		new Specification(context).alipay("04", "01", "a", "b", "4.00", heard);
		assertTrue(heard.await().startsWith("401 "));
	}

	// 答复的格式：9000 成功，其余为失败码，格式不对为 402
	@Test
	public void resultPattern() throws Exception {
		Alipay alipay = new Alipay(context);
		Heard paid = new Heard();
		// The status in the braces after resultStatus decides the outcome; 9000 hands the memo to
		// success.
		alipay.setResult("resultStatus={9000};memo={好};result={x}", paid);
		assertEquals("success 好", paid.await());
		Heard unpaid = new Heard();
		alipay.setResult("resultStatus={6001};memo={未付款};result={}", unpaid);
		assertEquals("6001 未付款", unpaid.await());
		Heard wrong = new Heard();
		// A string without the resultStatus={...} form ends in fail(402, ...).
		alipay.setResult("9000", wrong);
		assertEquals("402 返回格式错误", wrong.await());
	}

	// 外部交易号：cp + 产品 + 56 位数字
	@Test
	public void tradeNumberIsCpProductAnd56Digits() {
		// 04 + 01 + 56 digits makes 60 characters in all.
		assertTrue(Specification.createOut_trade_no("04", "01").matches(
				"0401\\d{56}"));
	}
}
