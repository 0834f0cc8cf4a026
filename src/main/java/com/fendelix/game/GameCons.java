package com.fendelix.game;

/**
 * 游戏状态常量 (GameLogic.gameState[0])
 */
public interface GameCons {
	byte GAME_LOGO = 0; // 标志
	byte GAME_LOADING = 1; // 读取资源
	byte GAME_SOUND = 2; // 是否开启声音
	byte GAME_MENU = 4; // 菜单界面
	byte GAME_RUN = 7; // 游戏中
	byte MENU_MAIN = 1; // 主菜单 (menuState[0])
	byte MENU_SETTINGS = 3; // 设置
	byte MENU_HELP = 4; // 帮助
	byte MENU_ABOUT = 5; // 关于
	byte MENU_SHOP = 6; // 商城
	byte MENU_EXIT = 7; // 是否退出
	byte MENU_EXIT_SHOW = 8; // 退出画面
	byte MENU_NEW = 20; // 新游戏 (主菜单项)
	byte MENU_CONTINUE = 21; // 继续游戏
	byte MENU_DELETE = 22; // 删除存档
	byte RUN_PLAY = 0; // 游戏中 (gameState GAME_RUN 时的 menuState[0])
	byte RUN_PAUSE = 2; // 暂停列表
	byte RUN_MAP = 3; // 查看地图
	byte RUN_CAPTION = 13; // 开场字幕
	byte RUN_SAVE = 14; // 存档结果 drawMenuSaver
	byte RUN_EVERYDAY = 46; // 每日奖励 drawEveryday
	byte RUN_LEVEL_UP = 23; // 升级 (以下触摸为第 2 组: 点屏幕上方 53, 左下 -6, 右下 -7)
	byte RUN_WEAPON_LEVEL_UP = 24; // 武器升级
	byte RUN_BOSS_TIPS = 25; // BOSS提示
	byte RUN_TIME_RESULT = 31; // 击败BOSS的用时
	byte RUN_GAME_OVER = 32; // 死亡 (触摸第 24 组: 左下 -6; 右下 -7)
	byte RUN_DARE_SUCCESS = 34; // 挑战成功 (触摸只有左软键)
	byte RUN_DARE_TIPS = 33; // 进入挑战的说明 (点屏幕继续)
	byte[] MENU_BUTTONS = { MENU_SETTINGS, MENU_HELP, MENU_SHOP }; // 主菜单右下角 1、2、3 键的三个按钮
	String RMS_NAME = "save"; // 存档的记录库
	String RMS_DAY = "day"; // 每日奖励: 上次领奖的日子和连续的天数
	String RMS_FULL = "full"; // 购买了正版: 新游戏和重新启动后仍有效
	int THING_SAVE = 3; // 房间里的东西: 存档点 (o 3 x y)
	int THING_GATE = 7; // 房间里的东西: 试玩的尽头, 正版才能过去 (o 7 x y)
	int SAVE_MONEY = 20; // 存档点恢复生命魔法的花费: 每级 20 金币
}
