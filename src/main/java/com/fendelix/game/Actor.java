package com.fendelix.game;

import java.io.IOException;
import java.util.Vector;

/**
 * 角色与资源：静态 resoure[] 保存每个资源的动作、帧图、图块和图片索引
 */
public class Actor extends Origin {
	public static Actor[] resoure = new Actor[41];

	public short[][][] actionData; // [动作][帧] = {时长, 帧图编号}
	public short[][][] framepicData = new short[0][][]; // [帧图][部件] = {图块, dx, dy, 翻转}
	public short[][] moduleData; // [图块] = {图片槽, srcX, srcY, 宽, 高}
	public short[] picIndex = new short[0]; // 图片槽 -> 全局 Image[] 下标

	// [0] 当前 [1] 最大或所需 [2] 升级前的数值
	public int[] level = new int[3], blood = new int[3], magic = new int[3],
			attack = new int[3], defence = new int[3], exp = new int[3];
	public int[] money = new int[2];
	public int weaponLevel;

	/**
	 * 读取 /actor/<id>.txt 到 resoure[id]，文件不存在或读不出时 resoure[id] 为 null。
	 * 文本格式(UTF-8, 空格分隔, # 开头为注释, 空行忽略)：
	 * p i0 i1 ...        每个图片槽对应的全局图片下标
	 * m slot x y w h     一个图块(按出现顺序编号)
	 * frames N           帧图总数(全部先为空, 没有部件)
	 * f 帧 图块 dx dy 翻转 [图块 dx dy 翻转 ...]   该帧图的部件
	 * a 动作 帧 帧 ...    该动作依次播放这些帧图(每帧时长 1)
	 */
	public static void loadResoure(int id) {
		resoure[id] = null;
		Vector lines;
		try {
			lines = XUtils.readLines("/actor/" + id + ".txt");
		} catch (IOException e) {
			return;
		}
		if (lines == null) {
			return;
		}
		Actor a = new Actor();
		Vector modules = new Vector(), actions = new Vector();
		for (int i = 0; i < lines.size(); i++) {
			// 关键字和数字
			String[] t = (String[]) lines.elementAt(i);
			String key = t[0];
			short[] v = XUtils.toShorts(t);
			if (key.equals("p")) {
				a.picIndex = v;
			} else if (key.equals("m")) {
				modules.addElement(v);
			} else if (key.equals("frames")) {
				a.framepicData = new short[v[0]][0][];
			} else if (key.equals("f")) {
				short[][] parts = new short[(v.length - 1) / 4][4];
				for (int k = 0; k < parts.length; k++) {
					System.arraycopy(v, 1 + k * 4, parts[k], 0, 4);
				}
				a.framepicData[v[0]] = parts;
			} else if (key.equals("a")) {
				short[][] act = new short[v.length - 1][];
				for (int k = 0; k < act.length; k++) {
					act[k] = new short[] { 1, v[k + 1] };
				}
				while (actions.size() <= v[0]) {
					actions.addElement(new short[0][]); // 中间缺的动作为空
				}
				actions.setElementAt(act, v[0]);
			}
		}
		a.moduleData = new short[modules.size()][];
		modules.copyInto(a.moduleData);
		a.actionData = new short[actions.size()][][];
		actions.copyInto(a.actionData);
		resoure[id] = a;
	}
}
