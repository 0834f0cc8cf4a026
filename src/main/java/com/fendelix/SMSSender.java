package com.fendelix;

import android.content.Context;

/**
 * 短信计费：游戏线程经由 AvengerActivity 下单
 */
public class SMSSender {
	public static Context context;
}
