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
}
