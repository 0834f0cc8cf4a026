package com.fendelix;

import android.content.Context;
import android.zhanyao.mms.AvengerActivity;

/**
 * 短信计费：游戏线程经由 AvengerActivity 下单
 */
public class SMSSender {
	public static Context context;
	static volatile boolean sending; // 有订单在等答复

	/**
	 * 订购计费项 type (0~5): GAME_suoai 置 -1 (等待), AvengerActivity.handler 在 UI 线程上用它的计费代码订购,
	 * IAPListener.onBillingFinish 把答复写回 GAME_suoai. 已有订单在等答复时不再发送, 返回 false.
	 */
	public static boolean send(int type) {
		if (sending) {
			return false;
		}
		sending = true;
		AvengerActivity.GAME_suoai = -1;
		AvengerActivity.AActivity.handler.sendEmptyMessage(type);
		return true;
	}

	/**
	 * 订单的结果, 换成 drawMenuSmsResult 的代码: 1 发送中, 2 成功, 3 失败 (GAME_suoai 3 为成功、2 为失败, 正好相反)
	 */
	public static int getResult() {
		int r = AvengerActivity.GAME_suoai == 3 ? 2 : AvengerActivity.GAME_suoai == 2 ? 3 : 1;
		if (r != 1) {
			sending = false;
		}
		return r;
	}
}
