// 替身：代替超级支付通 SDK 的支付结果。
package cwa.zy.superPaySdk;

public class SuperToolPayResultObject {

	private final boolean success;

	SuperToolPayResultObject(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}
}
