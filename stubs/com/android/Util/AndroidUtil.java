// 替身：移植层的 AndroidUtil，只含 getCurrentMusic：读 Android 媒体音量（0..100）。
// Stand-in for the port's AndroidUtil helper.
package com.android.Util;

import android.content.Context;
import android.media.AudioManager;

import javax.microedition.lcdui.CwaActivity;

public class AndroidUtil {
	private AndroidUtil() {
	}

	/** 媒体音量（STREAM_MUSIC）换成 0..100；拿不到时返回 -1。type 不用。 */
	public static int getCurrentMusic(int type) {
		Context c = CwaActivity.getContextInstance();
		if (c == null)
			return -1;
		AudioManager am = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
		if (am == null)
			return -1;
		int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		if (max <= 0)
			return -1;
		return am.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max;
	}
}
