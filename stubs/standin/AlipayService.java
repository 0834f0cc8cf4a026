// 替身：代替支付宝客户端的支付服务。收下签好的账单，一律答“未付款”，
// 格式为 resultStatus={..};memo={..};result={..}。
package standin;

public class AlipayService {

	// 替身约定：6001 为未付款（9000 才是成功）
	public String pay(String bill) {
		return "resultStatus={6001};memo={未付款};result={" + bill + "}";
	}
}
