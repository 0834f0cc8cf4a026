// 替身：代替计费服务器（给支付宝订单签名的服务器）。本机的小 HTTP 服务器，
// 地址取自设置 R.string.bill_server；收到订单，在后面加上签名作为账单答回。
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BillServer {

	// 替身的签名密钥
	private static final String KEY = "standin-key";

	private final HttpServer server;
	private volatile String lastOrder;

	private BillServer(HttpServer server) {
		this.server = server;
	}

	// 在 address（如 http://localhost:18765/bill）上启动
	public static BillServer start(String address) throws IOException {
		URL url = new URL(address);
		BillServer bill = new BillServer(HttpServer.create(
				new InetSocketAddress(url.getHost(), url.getPort()), 0));
		bill.server.createContext(url.getPath(), bill::sign);
		bill.server.start();
		return bill;
	}

	public void stop() {
		server.stop(0);
	}

	// 最近收到的订单
	public String lastOrder() {
		return lastOrder;
	}

	private void sign(HttpExchange exchange) throws IOException {
		String order = new String(exchange.getRequestBody().readAllBytes(),
				StandardCharsets.UTF_8);
		lastOrder = order;
		byte[] answer = (order + "&sign=" + sha256(KEY + order))
				.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, answer.length);
		exchange.getResponseBody().write(answer);
		exchange.close();
	}

	private static String sha256(String text) throws IOException {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(
					text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}
}
