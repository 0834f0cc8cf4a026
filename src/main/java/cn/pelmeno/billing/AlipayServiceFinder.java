/*
 * Hands out a new payment service object on every call to find; nothing is cached or looked up.
 */
package cn.pelmeno.billing;

import standin.AlipayService;

/**
 * 找到支付宝的支付服务（这里是 stubs 里的替身）。
 */
class AlipayServiceFinder {

	AlipayService find() {
		return new AlipayService();
	}
}
