/*
 * Posts a form to one server address, read from the bill_server string resource when the object is
 * built, and returns the reply body as UTF-8 text.
 */
package cn.pelmeno.billing;

import android.content.Context;
import android.zhanyao.mms.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 访问计费服务器，地址取自设置 R.string.bill_server。
 */
class HTTP {

	private final String address;

	HTTP(Context context) {
		address = context.getString(R.string.bill_server);
	}

	// POST 表单，返回应答正文
	String post(String form) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(address)
				.openConnection();
		try {
			// Connecting and reading each give up after ten seconds, and the timeout reaches the
			// caller as an IOException.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			// Closing the stream ends the request body before the reply is requested.
			out.close();
			// For an error status of 400 or above getInputStream throws, so the caller gets an
			// IOException instead of an error page.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) > 0;) {
				answer.write(buffer, 0, n);
			}
			return answer.toString("UTF-8");
		} finally {
			// Runs on success and on failure, so the connection is released either way.
			connection.disconnect();
		}
	}
}
