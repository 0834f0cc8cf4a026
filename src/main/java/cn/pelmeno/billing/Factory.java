package cn.pelmeno.billing;

import android.content.Context;

/**
 * A factory to create Alipay.
 * 
 */
public class Factory {

	/**
	 * The version of the SDK.
	 */
	public static final String SDK_VERSION = "1.2";

	private Context context;
	private AlipayServiceFinder finder = new AlipayServiceFinder();
	private SelectPresenter selectPresenter;
	private Alipay alipay;

	/**
	 * @param context
	 *            The context.
	 */
	public Factory(Context context) {
		this.context = context;
	}

	private SelectPresenter getSelectPresenter() {
		if (selectPresenter == null) {
			selectPresenter = new SelectPresenter(context);
		}
		return selectPresenter;
	}

	Context getContext() {
		return context;
	}

	Alipay getAlipay() {
		alipay = new Alipay(context);

		BillFactory billFactory = new BillFactory();
		billFactory.setHTTP(new HTTP(context));
		alipay.setBillFactory(billFactory);
		alipay.setAlipayServiceFinder(finder);

		return alipay;
	}

	/**
	 * @param finder
	 *            The finder to store.
	 */
	void setAlipayServiceFinder(AlipayServiceFinder finder) {
		this.finder = finder;
	}

}
