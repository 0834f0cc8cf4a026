package cn.pelmeno.billing;

import android.content.Context;
import android.os.RemoteException;

import java.util.Random;

/**
 * <p>
 * The specification of the Billing SDK.
 * 
 */
public class Specification {

	public Specification(Context context) {
		factory = new Factory(context);
	}

	private Factory factory;

	/**
	 * @return The factory.
	 */
	public Factory getFactory() {
		return factory;
	}

	/**
	 * @param simOperator
	 *            The sim operator.
	 * @return Always the Alipay channel.
	 */
	static Channel getChannel(String simOperator) {
		return Channel.alipay;
	}

	// 中国移动的运营商代码
	private static boolean isCMSim(String simOperator) {
		return "46000".equals(simOperator) || "46002".equals(simOperator)
				|| "46007".equals(simOperator) || "46015".equals(simOperator);
	}

	private static boolean hasNoSim(String simOperator) {
		return simOperator == null || "".equals(simOperator);
	}

	/**
	 * For Alipay.
	 * 
	 * @return Always the Alipay channel.
	 */
	public Channel getChannel() {
		return Channel.alipay;
	}

	/**
	 * A class to store a channel in running process.
	 */
	public enum Channel {

		/**
		 * For CM.
		 */
		CM,
		/**
		 * For Alipay.
		 */
		alipay,
	}

	/**
	 * For Alipay. Outer order number.
	 * 
	 * @param cp
	 *            Cp identify.
	 * @param product
	 *            The inner product ID.
	 * @return The outer trade number, followed by 56 random digits.
	 */
	public static String createOut_trade_no(String cp, String product) {

		return new StringBuilder(cp).append(product).append(random(56))
				.toString();
	}

	private static Random RANDOM = new Random();

	private static String random(int range) {
		StringBuilder result = new StringBuilder();
		while (result.length() < range) {
			result.append(Math.abs(RANDOM.nextLong()));
		}
		return result.substring(0, range);
	}

	/**
	 * For Alipay. Customer calls through the interface to complete transaction
	 * through Alipay.
	 * 
	 * @param cpid
	 *            Cp identify.
	 * @param productid
	 *            The inner product ID.
	 * @param productname
	 *            The product's name
	 * @param productdesc
	 *            Product's description
	 * @param totalfee
	 *            Transaction amount.
	 * @throws RemoteException
	 * @throws InterruptedException
	 */
	public void alipay(String cpid, String productid, String productname,
			String productdesc, String totalfee,
			final ResultListener resultListener) throws RemoteException,
			InterruptedException {
		Alipay alipay = factory.getAlipay();

		final String out_trade_no = createOut_trade_no(cpid, productid);
		final String subject = productname;
		final String body = productdesc;
		final String total_fee = totalfee;

		alipay.pay(out_trade_no, subject, body, total_fee, resultListener);
	}
}
