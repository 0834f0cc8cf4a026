/*
 * Plays one looping background track through Android MediaPlayer. It first copies the wav resource
 * into the app cache directory so the player can open it by file path. isOpen gates playback, and
 * volumn scales the track.
 */
package com.fendelix.game;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.CwaActivity;

/**
 * 音乐、音效的播放和音量
 */
public class MediaControl {
	public boolean isOpen; // 声音开关
	public int volumn = 100; // 音量 0~100
	private MediaPlayer player;

	/**
	 * 循环播放 /sound/<name>.wav
	 */
	public void playMusic(String name) {
		// Releases any earlier player before starting, so only one track plays; with the switch
		// off, this also silences the current music.
		stopMusic();
		if (!isOpen) {
			return;
		}
		try {
			Context c = CwaActivity.getContextInstance();
			File f = new File(c.getCacheDir(), name + ".wav");
			if (!f.exists()) {
				InputStream in = getClass().getResourceAsStream("/sound/" + name + ".wav");
				FileOutputStream out = new FileOutputStream(f);
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				out.close();
				in.close();
			}
			player = new MediaPlayer();
			player.setDataSource(f.getAbsolutePath());
			player.setLooping(true);
			player.prepare();
			// Applies the stored volume to both channels; for example, 60 becomes 0.6.
			setVolumn((byte) 1, volumn);
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
			player = null;
		}
	}

	public void stopMusic() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	/**
	 * type 1 为音乐音量
	 */
	public void setVolumn(byte type, int volumn) {
		this.volumn = volumn;
		if (type == 1 && player != null) {
			player.setVolume(volumn / 100f, volumn / 100f);
		}
	}
}
