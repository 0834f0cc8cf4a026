package com.fendelix;

/**
 * 游戏中用到的文字
 */
public class MyString {
	// 武器技
	public static String[] weaponSkill = { "瞬移斩", "旋风斩", "破空斩" };
	// 挑战中死亡
	public static String[] sDareDeath = { "挑战失败!", "勇士,再来一次吧." };
	// 暂停菜单
	public static String[] s2 = {};
	// 主菜单项：有存档时
	public static String[] s_menu1 = { "继续游戏", "新游戏", "删除存档", "设置", "帮助", "关于", "商城", "退出" };
	// 主菜单项：没有存档时
	public static String[] s_menu2 = { "新游戏", "设置", "帮助", "关于", "商城", "退出" };
	// 删除存档
	public static String[] sArchives = { "删除存档后无法恢复,", "是否删除存档?" };
	public static String[] sHelp = { "方向键:移动", "2键:跳跃", "5键:攻击/确认", "7键:武器技",
			"9键:魔法技", "0键:暂停菜单", "#键:地图" };
	public static String sHelp2 = "斩杀妖魔获得经验和金钱,#n升级后生命、魔法、攻击和防御都会提高.#n在存档点可以保存进度.";
	public static String[] sAbout = { "动作角色扮演游戏", "版本 1.0", "", "左软键确认,右软键返回" };
	public static String[][] otherStr = { {} };
	public static String[][] addStr = { {}, {}, {} };
	public static String[][] sResult = {};
	public static String[][] sResult2 = {};
	// BOSS提示: 第 k 行为 BOSS 编号 14+k (bossRoomState[..][1][1]), 14 只有两句
	public static String[][] s1Tips = { { "妖洞之主", "它的重击很痛,看准时机闪开再还手." } };
	// 游戏文字表 (GameLogic.allString[1][0]): 1 武器名, 4 物品名, 5 物品说明, 6 强化名, 7 强化说明,
	// 8 收集项, 10 武器名, 11 场景名, 12 任务提示, 13 武器魔法
	public static String[][] sGame = { {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {},
			// 11 场景名
			{ "城郊", "幽林", "古道", "荒村", "山寨", "石窟", "地宫", "魔殿", "妖洞", "魔王殿", "试炼场",
					"寒潭", "断崖", "幽灵回廊", "火山", "雪原", "狂鼠巢", "废墟", "塔顶", "天桥", "灵魂连锁",
					"沙漠", "古墓", "力量之塔", "海岸", "孤岛", "完美之路", "云海", "天宫", "无尽回廊" },
			{}, {} };
	// 开场字幕 (drawIllustratorCaption 的 caption[captiontype], 每行 {"", 字幕})
	public static String[][][] sCaption = { {}, {
			{ "", "妖魔从北方的山中涌出,村庄一个接一个陷落." },
			{ "", "曾经的剑士拿起了旧剑." },
			{ "", "这一次,他要把妖魔赶回山里." } } };
	public static String[][] matchStr = {
			// 0 场景文字, [5] BOSS计时
			{ "", "", "", "", "", "BOSS战 %1分%2秒" },
			{}, {}, {}, {}, {}, {},
			// 7 地图
			{ "存档点", "商店", "探索度:" },
			// 8 [3~8] 升级, [9~13] 武器升级
			{ "", "", "", "恭喜升级!", "等级 ", "#n#0生命 ", "#n#0魔法 ", "#n#0攻击 ", "#n#0防御 ", "武器升级!",
					"武器等级 ", "(满级)", "#n#0攻击 ", "武器越用越强." },
			{}, {},
			// 11 [1~3] 击败BOSS的用时
			{ "", "击败BOSS!用时", "", "%1时%2分%3秒", "按0键跳过", "是", "否", "返回" },
			{},
			// 13 声音、设置、帮助、退出
			{ "是否开启声音?", "是", "否", "左软键开启,右软键关闭", "", "", "", "", "", "操作方式:", "设置",
					"", "左右键翻页", "按0键跳过", "确定要退出游戏吗?", "左软键确定,右软键返回" },
			{ "游戏暂停", "返回" },
			{}, {}, {} };

	/**
	 * 用 a、b、c 依次替换模板中的 %1、%2、%3
	 */
	public static String matchString(String s, String a, String b, String c) {
		String[] arg = { a, b, c };
		for (int i = 0; i < arg.length; i++) {
			int k = s.indexOf("%" + (i + 1));
			if (k >= 0) {
				s = s.substring(0, k) + arg[i] + s.substring(k + 2);
			}
		}
		return s;
	}
}
