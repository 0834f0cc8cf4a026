package cn.pelmeno.billing;

/**
 * 支付结果的监听者。
 */
public interface ResultListener {

	// 支付成功，memo 为支付服务的描述
	void success(String memo);

	// 支付失败：401 连不上计费服务器，402 返回格式错误，其余为支付服务的状态码
	void fail(int code, String msg);
}
