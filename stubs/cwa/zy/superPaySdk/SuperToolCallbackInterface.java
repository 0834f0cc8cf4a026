// 替身：代替超级支付通 SDK 的支付回调接口（方法名 suter 照调用方原样）。
package cwa.zy.superPaySdk;

public interface SuperToolCallbackInterface {

	void suterToolPayCallback(SuperToolPayResultObject resultObject);
}
