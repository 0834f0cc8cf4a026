/*
 * Turns four order fields into one URL-encoded form and posts it through the HTTP object passed to
 * setHTTP, so setHTTP must run before create.
 */
package cn.pelmeno.billing;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * 把订单交给计费服务器签名，得到账单。
 */
class BillFactory {

	private HTTP http;

	void setHTTP(HTTP http) {
		this.http = http;
	}

	// 返回计费服务器签好的账单
	String create(String out_trade_no, String subject, String body,
			String total_fee) throws IOException {
		// Each value is UTF-8 encoded, so a space becomes + and an & inside a subject cannot split
		// the form.
		return http.post("out_trade_no=" + encode(out_trade_no) + "&subject="
				+ encode(subject) + "&body=" + encode(body) + "&total_fee="
				+ encode(total_fee));
	}

	private static String encode(String text) throws IOException {
		return URLEncoder.encode(text, "UTF-8");
	}
}
