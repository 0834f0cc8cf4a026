package com.fendelix;

import com.fendelix.game.Actor;
import com.fendelix.game.Enemy;
import com.fendelix.game.GameCons;
import com.fendelix.game.MediaControl;
import com.fendelix.game.Origin;
import com.fendelix.game.PhyCons;
import com.fendelix.game.Player;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.BufferedReader;
import java.util.Random;

import javax.microedition.rms.RecordStore;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 游戏主逻辑：每帧 update 一次，buildGraphics 画一次
 */
public class GameLogic implements GameCons, PhyCons {
	public static byte[] gameState = new byte[1];
	public static byte[] menuState = new byte[1];
	public static int controlTouchType = 0; // 0 自由D-pad, 1 固定D-pad
	public static MediaControl mc = new MediaControl();
	public static int smsType = 0; // 当前计费项 0~5

	MainCanvas canvas;
	public int gameSleepTime = 80; // 每帧毫秒
	public Random random = new Random();
	public Image[] img = new Image[282];
	public short[][] picIndex = new short[41][];
	// 读取资源的顺序
	int[] loadOrder = { 29, 30, 31, 28, 33, 40, 0 };
	int loadIndex = 0;
	int[] count = new int[4]; // [0] 标志画面帧数
	int tipIndex = 0;

	// 按键
	int pressedKey = -100; // 本帧未处理的按下
	public int keyCode = -100; // 按住的键
	boolean[] keyState = new boolean[22];

	// 主菜单：各项对应的界面, 有存档时与 MyString.s_menu1 对应, 没有时与 s_menu2 对应
	static final byte[] MENU_ORDER1 = { MENU_CONTINUE, MENU_NEW, MENU_DELETE, MENU_SETTINGS, MENU_HELP,
			MENU_ABOUT, MENU_SHOP, MENU_EXIT };
	static final byte[] MENU_ORDER2 = { MENU_NEW, MENU_SETTINGS, MENU_HELP, MENU_ABOUT, MENU_SHOP, MENU_EXIT };
	public byte[] MenuMainOrder = MENU_ORDER2;
	int helpPage = 0;
	int exitCount = 0;
	public byte[][] menu = new byte[1][1];
	public int menuType = 0;
	public Origin preface = new Origin();
	public Origin menuEffect = new Origin();

	public short[] shortData = new short[130];
	public short[] shortRmsData = new short[11];
	public boolean gamePause;
	public boolean isCheckMap;
	public boolean isEveryday;
	public boolean isDrawFinger;
	public int effFingerIndex = -1;
	public int everydayCount = 1;
	public byte menuTable;
	public byte[] menuLevel = new byte[6];
	public byte[][][] buttonState = new byte[6][4][3];
	public byte[] MenuGameSystemOrder = { PAGE_STATE, PAGE_WEAPON, PAGE_GOODS, PAGE_COLLECT, PAGE_ENHANCE, PAGE_SYSTEM };
	public byte[] CollectOrder = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16 };
	public byte[] EnhanceOrder = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21,
			22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39 };
	public byte[] WeaponEnhanceOrder = {};
	public short[][] eventData = new short[1][3];
	public int[] eventId = new int[1];
	public String[][][][] allString = new String[10][][][];
	public String[][] allString_tips = { { "提示:在存档点可以保存进度." }, { "提示:升级后生命和魔法会回满." },
			{ "提示:0键打开暂停菜单." } };
	public String[][] draeTipsString = {};
	public String[] teachLetterInScreen = {};
	public boolean isTeachLetterInScreen;

	// 场景
	public Player player = new Player();
	public Enemy[] enemy = new Enemy[0];
	public Origin[][] asideAni = new Origin[0][];
	public int[] worldCameraCoord = new int[2];
	public int sceneId;
	public int roomId;
	public int[] roomOpened = new int[30];
	public byte[][] missionOpened = new byte[29][1];
	public int killBossTime;
	public boolean isBizInArea, isFumoInArea, isJipinInArea;
	public boolean isClosed;

	// 物品、武器、强化
	public int[] goodsCounter = new int[30];
	public byte[] goodsIcoFrameOrder = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
			21, 22, 23, 16, 17, 18, 19, 20, 21 };
	public int[] BusinessmanTool = new int[30];
	public byte[][] weaponData = new byte[0][13];
	public int[] weaponExp = new int[0];
	public int[] weaponAttack = new int[0];
	public byte[] weaponGet = new byte[10];
	public byte[] weaponIcoFrameOrder = { 24, 26, 28, 30, 32, 34, 36, 38, 40, 42 };
	public byte[] weaponRecastFlag = new byte[10];
	public int[] weaponRecastSpend = new int[10];
	// 每升一级攻击乘 weaponLevelUpAttack[类型] * weaponQualityData[1][品质] / 2000
	public int[] weaponLevelUpAttack = { 30, 30, 32, 32, 34, 34, 36, 36, 38, 40 };
	public byte[][] weaponQuality = { { 0 }, { 1 }, { 2 }, { 0 }, { 1 }, { 2 }, { 0 }, { 1 }, { 2 }, { 0 } }; // 武器类型的魔法技
	public int[][] weaponQualityData = { { 100, 110, 120, 135, 150 }, { 100, 105, 110, 115, 120 } }; // [0] 暴击率% [1] 升级攻击
	public int[][] weaponTypeData = { { 20, 5 }, { 30, 6 }, { 40, 8 }, { 55, 10 }, { 70, 12 }, { 90, 14 },
			{ 110, 16 }, { 140, 18 }, { 170, 20 }, { 200, 25 } }; // {1级攻击, 暴击率%}
	public int[] weaponColor = new int[5];
	public int[] weaponLeaveUpMoney = new int[5];
	public byte[] weaponEnhanceOrder = new byte[80];
	public int[] basicEnhanceSign = { -1, -1, -1 };
	public int[] activationEnhanceData = new int[27];
	public short[][] activationEnhanceState = new short[40][1];
	public int activationEnhanceType = -1;
	public String[][] StrSmsEnhanceList = { {}, {} };
	public byte[][] SmsEnhanceList = new byte[3][3];
	public int[] SmsActivationEnhance = new int[3];
	public boolean hasFumo;

	// 存档、纪录
	public boolean isFullBlood, booSaveNeedMoney;
	public int saveNeedMoney;
	public int[] gameTime = new int[2];
	public int[] tipsCount = new int[1];
	public int[] NearDeathKillEnemyNum = new int[1];
	public int[] MagicKillEnemyNum = new int[1];
	public int[] ghostSpeedTime = new int[2];
	public int[] rattrapFrenzyKiller = new int[2];
	public int[] ghostInterlink = new int[2];
	public int[] tatePowerAttackTimer = new int[2];
	public int[] perfectionLeastDamage = new int[2];
	public int[] infinityCloisterFightTimer = new int[2];

	// 图片
	public Image[] imgHp = new Image[2];
	public Image[] imgMenu = new Image[3];
	public Image[] imgTouch = new Image[9];
	public Image[] imgDay = new Image[7];
	public Image[] image_role_all;
	public Image imgShop;
	public Image image_validate;

	// ---------------------------- 暂停与游戏菜单 ----------------------------
	static final byte MENU_GAME = 11; // 游戏菜单 (gameState GAME_MENU 时的 menuState[0]), 六页
	// 游戏菜单各页 (MenuGameSystemOrder 的值, 24、25 为 MainCanvas 所用)
	static final byte PAGE_STATE = 20, PAGE_WEAPON = 21, PAGE_GOODS = 22, PAGE_ENHANCE = 24,
			PAGE_COLLECT = 25, PAGE_SYSTEM = 26;
	// 暂停列表各项: 0~5 打开游戏菜单的该页; 与 MyString.s2 逐行对应
	static final byte PAUSE_RESUME = 30, PAUSE_MAP = 31, PAUSE_MAIN = 32, PAUSE_TIPS = 33;
	public byte[] PauseOrder = { PAUSE_RESUME, 0, PAUSE_TIPS, 1, 2, PAUSE_MAP, PAUSE_MAIN };
	public byte[] GoodsOrder = {}; // 物品页列出的物品: 持有的, 武器除外
	public byte[] WeaponOrder = {}; // 武器页列出的武器 (weaponData 的行)
	public short[][] weaponEnhance = new short[40][1]; // [强化][0] 为 1: 已获得
	public int[] weaponEnhanceData = new int[3]; // 装备的武器的强化: [0] 攻击% [1] 魔法% [2] 濒死时加成%
	int shownTable = -1; // 正在显示的页; 触摸换页后由 update 发现

	public GameLogic(MainCanvas canvas) {
		this.canvas = canvas;
		image_role_all = img;
		menuEffect.type = 29;
		for (int i = 0; i < menuEffect.effData.length; i++) {
			menuEffect.effData[i][1] = i;
			menuEffect.effData[i][8] = 1;
			menuEffect.effData[i][11] = 2;
		}
		allString[1] = new String[][][] { MyString.sGame };
		canvas.getCountTotal(count);
		setCommanState(gameState, GAME_LOGO);
	}

	public static void setCommanState(byte[] state, int value) {
		state[0] = (byte) value;
	}

	// ---------------------------- 按键 ----------------------------
	// 键值在 keyState 中的下标, 不认识的键为 -1
	static int keyIndex(int code) {
		if (code >= 48 && code <= 57) {
			return code - 48;
		}
		switch (code) {
		case -1: case -2: case -3: case -4: case -5: case -6: case -7:
			return 9 - code;
		case 35:
			return 17;
		case 42:
			return 18;
		}
		return -1;
	}

	public void setKeyCode(int code) {
		if (keyIndex(code) >= 0) {
			keyCode = code;
			pressedKey = code;
		}
	}

	public void setKeyState(int code, int state) {
		int i = keyIndex(code);
		if (i >= 0) {
			keyState[i] = state == 1;
		}
	}

	public void clearKeyCode(int code) {
		if (keyCode == code) {
			keyCode = -100;
		}
	}

	public void resetKeyState() {
		for (int i = 0; i < keyState.length; i++) {
			keyState[i] = false;
		}
		keyCode = -100;
	}

	// 取出本帧的按键
	int getPressedKey() {
		int k = pressedKey;
		pressedKey = -100;
		return k;
	}

	/**
	 * 触摸区域 {x, y(下边), w, h}, y 向下
	 */
	public int[] getCoords(int x, int yBottom, int w, int h) {
		return new int[] { x, yBottom - h, w, h };
	}

	public boolean isInRect(int x, int y, int[] rect) {
		return x >= rect[0] && x <= rect[0] + rect[2] && y >= rect[1]
				&& y <= rect[1] + rect[3];
	}

	public void gamePause() {
		gamePause = true;
	}

	public void gameReturn() {
		gamePause = false;
	}

	// ---------------------------- 逻辑 ----------------------------
	public void update() {
		int key = getPressedKey();
		switch (gameState[0]) {
		case GAME_LOGO:
			if (count[0] == 0) {
				loadImages();
				imgShop = img[44];
				imgDay[1] = imgDay[2] = imgDay[3] = img[45];
				loadResoure(36);
			}
			count[0]++;
			if (count[0] >= 60) {
				setCommanState(gameState, GAME_LOADING);
			}
			break;
		case GAME_LOADING:
			loadResoure(loadOrder[loadIndex]);
			loadIndex++;
			tipIndex = loadIndex * allString_tips.length / (loadOrder.length + 1);
			if (loadIndex == loadOrder.length) {
				setCommanState(gameState, GAME_SOUND);
			}
			break;
		case GAME_SOUND:
			if (key == -6 || key == -7) {
				mc.isOpen = key == -6;
				initMenuMain();
			}
			break;
		case GAME_MENU:
			updateMenu(key);
			break;
		case GAME_RUN:
			if (isInterrupted()) {
				updateInterrupted(key);
			} else {
				updateRun(key);
			}
			break;
		}
	}

	// 游戏中: 按 menuState[0] 分派
	void updateRun(int key) {
		switch (menuState[0]) {
		case RUN_PAUSE:
			updatePause(key);
			break;
		}
	}

	void updateMenu(int key) {
		if (updateGameMenu(key)) {
			return; // 游戏菜单和从中打开的设置
		}
		if (menuState[0] != MENU_MAIN && menuState[0] != MENU_EXIT_SHOW && key == -7) {
			setCommanState(menuState, MENU_MAIN); // 右软键返回主菜单
			return;
		}
		switch (menuState[0]) {
		case MENU_MAIN:
			if (shortData[73] == 0) {
				if (preface.effData[0][9] > 0) {
					shortData[73] = 1; // 开场效果播完, 显示菜单
				}
			} else if (menuType == 1) { // 是否删除存档
				if (key == -6) {
					try {
						RecordStore.deleteRecordStore(RMS_NAME);
					} catch (Exception e) {
						e.printStackTrace();
					}
					checkSave();
					menuType = 0;
				} else if (key == -7) {
					menuType = 0;
				}
			} else if (key == -3 || key == 52) {
				menu[0][0] = (byte) ((menu[0][0] + MenuMainOrder.length - 1) % MenuMainOrder.length);
			} else if (key == -4 || key == 54) {
				menu[0][0] = (byte) ((menu[0][0] + 1) % MenuMainOrder.length);
			} else if (key == 53 || key == -6) {
				openMenu(MenuMainOrder[menu[0][0]]);
			} else if (key >= 49 && key <= 51) { // 右下角三个小按钮
				openMenu(MENU_BUTTONS[key - 49]);
			}
			break;
		case MENU_SETTINGS:
			canvas.setMusic();
			if (key == 53) {
				controlTouchType = controlTouchType == 0 ? 1 : 0;
			}
			break;
		case MENU_HELP:
			if (key == -3 || key == -4) {
				helpPage = 1 - helpPage;
			}
			break;
		case MENU_EXIT:
			if (key == -6) {
				exitCount = 0;
				setCommanState(menuState, MENU_EXIT_SHOW);
			}
			break;
		case MENU_EXIT_SHOW:
			if (++exitCount == 15) {
				mc.stopMusic();
				canvas.exitGame();
			}
			break;
		}
	}

	void openMenu(int item) {
		switch (item) {
		case MENU_NEW:
			setCommanState(gameState, GAME_RUN);
			setCommanState(menuState, 13);
			break;
		case MENU_CONTINUE:
			setCommanState(gameState, GAME_RUN);
			setCommanState(menuState, 0);
			break;
		case MENU_DELETE:
			menuType = 1;
			break;
		default:
			helpPage = 0;
			setCommanState(menuState, item);
			break;
		}
	}

	// 有存档时 shortData[34] 为 1, 主菜单用 s_menu1
	void checkSave() {
		String[] names = RecordStore.listRecordStores();
		shortData[34] = 0;
		for (int i = 0; names != null && i < names.length; i++) {
			if (names[i].equals(RMS_NAME)) {
				shortData[34] = 1;
			}
		}
		MenuMainOrder = shortData[34] > 0 ? MENU_ORDER1 : MENU_ORDER2;
		menu[0][0] = 0;
	}

	void initMenuMain() {
		for (int i = 0; i < 4; i++) {
			int[] eff = preface.effData[i];
			eff[1] = i;
			eff[2] = 0;
			eff[8] = 1;
			eff[9] = 0;
			eff[11] = 2;
		}
		preface.type = 31;
		shortData[73] = 0;
		checkSave();
		setCommanState(gameState, GAME_MENU);
		setCommanState(menuState, MENU_MAIN);
		mc.playMusic("menu");
	}

	// 读取一个资源, 记下它的图片下标
	void loadResoure(int id) {
		Actor.loadResoure(id);
		if (Actor.resoure[id] != null) {
			picIndex[id] = Actor.resoure[id].picIndex;
		}
	}

	void loadImages() {
		try {
			InputStream in = getClass().getResourceAsStream("/images.txt");
			BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = r.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				int k = line.indexOf(' ');
				img[Integer.parseInt(line.substring(0, k))] = Image
						.createImage("/img/" + line.substring(k + 1).trim());
			}
			r.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---------------------------- 画图 ----------------------------
	public void buildGraphics() {
		switch (gameState[0]) {
		case GAME_LOGO:
			if (count[0] < 30) {
				canvas.paintSpLogo(img);
			} else {
				canvas.initDataToPaint(img, count[0] < 45 ? 1 : 2);
			}
			break;
		case GAME_LOADING:
			canvas.drawProgressBar(img, loadIndex, loadOrder.length);
			canvas.drawProgressBarString(allString_tips, tipIndex);
			break;
		case GAME_SOUND:
			canvas.drawMenuSoundReq(img);
			break;
		case GAME_MENU:
			switch (menuState[0]) {
			case MENU_MAIN:
				canvas.drawMenuMain(MenuMainOrder, menu, menuType, preface, img);
				break;
			case MENU_SETTINGS:
				canvas.drawMenuSettings(img, mc, menuType);
				break;
			case MENU_HELP:
				canvas.drawMenuHelp(img, menuEffect, helpPage, 2);
				break;
			case MENU_ABOUT:
				canvas.drawMenuAbout(img);
				break;
			case MENU_SHOP:
				canvas.drawMenuNoteShop(img, menuEffect, MenuMainOrder, canvas.MenuNoteIndex);
				break;
			case MENU_EXIT:
				canvas.drawMenuSecondaryExit(img);
				break;
			case MENU_EXIT_SHOW:
				canvas.drawMyExit();
				break;
			case MENU_GAME:
				drawGameMenu();
				break;
			}
			break;
		case GAME_RUN:
			if (isInterrupted()) {
				canvas.drawGamePause(img);
			} else {
				drawRun();
			}
			break;
		}
	}

	void drawRun() {
		switch (menuState[0]) {
		case RUN_PAUSE:
			canvas.drawMenuPause(img, menuEffect, PauseOrder, buttonState[menuTable][menuLevel[menuTable]]);
			break;
		}
	}

	/**
	 * 播放并画出一个效果：x 向右, -y 为距屏幕顶端的距离, res 为效果所在的资源
	 */
	public void controlActorEffPaint(int[] eff, int x, int y, int res) {
		eff[0] = res;
		if (Actor.resoure[res] == null || eff[8] != 1) {
			return;
		}
		canvas.drawEffection(eff, x, 360 + y, 1, img, 0, 0);
		short[][] act = Actor.resoure[res].actionData[eff[1]];
		if (++eff[2] >= act.length) {
			eff[2] = 0;
			eff[9]++; // 播放次数
		}
	}

	// ---------------------------- 数值 ----------------------------
	public int allowUseBlood() {
		for (int i = 16; i <= 18; i++) {
			if (goodsCounter[i] > 0) {
				return i;
			}
		}
		return -1;
	}

	public int allowUseMagic() {
		for (int i = 19; i <= 20; i++) {
			if (goodsCounter[i] > 0) {
				return i;
			}
		}
		return -1;
	}

	public int needWeaponExp(int type, int level) {
		return (level + 1) * 100;
	}

	// 满级 (4级) 的攻击
	public int getFullWeaponAttack(int weaponIndex) {
		return getWeaponAttack(weaponIndex, 4);
	}

	public int getWeaponAttack() {
		return weaponData.length > player.weaponIndex ? getWeaponAttack(player.weaponIndex,
				weaponData[player.weaponIndex][2]) : 0;
	}

	public int getOldWeaponAttack() {
		return getWeaponAttack();
	}

	// 强化的颜色分类 0~2: 与 MainCanvas.getEnhanceColor 相同, 每 15 个一类 (红、蓝、黄)
	public int getEnhanceColor(int enhanceId) {
		return enhanceId < 0 ? 0 : Math.min(2, enhanceId / 15);
	}

	// 三个槽颜色相同时激活该颜色的属性
	public int getActivationEnhanceAttribute(int[] sign) {
		if (sign[0] >= 0 && sign[0] == sign[1] && sign[1] == sign[2]) {
			return sign[0];
		}
		return -1;
	}

	public int getMissionOpened() {
		int n = 0;
		for (int i = 0; i < missionOpened.length; i++) {
			if (missionOpened[i][0] != 0) {
				n++;
			}
		}
		return n * 100 / missionOpened.length;
	}

	public int getRoomOpened() {
		int n = 0;
		for (int i = 0; i < roomOpened.length; i++) {
			n += roomOpened[i];
		}
		return n;
	}

	public int getWeaponGet() {
		int n = 0;
		for (int i = 0; i < weaponGet.length; i++) {
			if (weaponGet[i] != 0) {
				n++;
			}
		}
		return n * 100 / weaponGet.length;
	}

	public int getWeaponEnhanceState() {
		return getActivationEnhanceOpened() * 100 / activationEnhanceState.length;
	}

	public int getActivationEnhanceOpened() {
		int n = 0;
		for (int i = 0; i < activationEnhanceState.length; i++) {
			if (activationEnhanceState[i][0] == 1) {
				n++;
			}
		}
		return n;
	}

	public int needMoney(int goodsId, int n) {
		return 0;
	}

	public int saleMoney(int isWeapon, byte id, int n) {
		return 0;
	}

	public int getWeaponEnhancePrice(int weaponLevel, int color, int enhanceId) {
		return 0;
	}

	public void drawColorChange() {
	}

	public void keyAutoCaption() {
	}

	// ---------------------------- 暂停与游戏菜单 ----------------------------
	// 游戏中按 0 键: 打开暂停列表, 光标在 buttonState[menuTable][menuLevel[menuTable]][0] (触摸也写这里)
	public void openPause() {
		menuTable = 0;
		menuLevel[0] = 0;
		buttonState[0][0][0] = 0;
		setCommanState(menuState, RUN_PAUSE);
	}

	void updatePause(int key) {
		byte[] bs = buttonState[menuTable][menuLevel[menuTable]];
		int dir = listKey(key);
		if (dir != 0) {
			setCursor(bs, bs[0] + dir, PauseOrder.length, PauseOrder.length);
		} else if (key == -7) {
			setCommanState(menuState, RUN_PLAY);
		} else if ((key == -6 || key == 53) && bs[0] >= 0 && bs[0] < PauseOrder.length) {
			int item = PauseOrder[bs[0]];
			if (item < 6) {
				openGameMenu(item);
			} else if (item == PAUSE_MAP) {
				setCommanState(menuState, RUN_MAP);
			} else if (item == PAUSE_MAIN) {
				menuType = 0;
				initMenuMain();
			} else if (item == PAUSE_RESUME || goodsCounter[3] == 1 && !isDareScene()) {
				if (item == PAUSE_TIPS) { // 秘籍: 再显示一遍提示
					MainCanvas.isDrawSecretTips = true;
					MainCanvas.tempCount = 0;
				}
				setCommanState(menuState, RUN_PLAY);
			}
		}
	}

	// 画面被遮住 (hideNotify) 后停在 drawGamePause, 直到 showNotify 或按软键; 地图自己管 gamePause
	boolean isInterrupted() {
		return gamePause && menuState[0] != RUN_MAP;
	}

	void updateInterrupted(int key) {
		if (key == -6 || key == -7) {
			gameReturn();
		}
	}

	// 挑战场景
	boolean isDareScene() {
		return sceneId == 13 || sceneId == 16 || sceneId == 20 || sceneId == 23 || sceneId == 26 || sceneId == 29;
	}

	// 列表的上下键: -1 向上, 1 向下, 0 不是
	static int listKey(int key) {
		return key == -1 || key == 50 ? -1 : key == -2 || key == 56 ? 1 : 0;
	}

	// 列表光标 bs = {选中项, 窗口中的行, 窗口首项}: 选中 sel (到两端停住), rows 行的窗口跟着滚动
	static void setCursor(byte[] bs, int sel, int len, int rows) {
		sel = Math.max(0, Math.min(sel, len - 1));
		if (sel < bs[2]) {
			bs[2] = (byte) sel;
		} else if (sel >= bs[2] + rows) {
			bs[2] = (byte) (sel - rows + 1);
		}
		bs[2] = (byte) Math.max(0, Math.min(bs[2], len - rows));
		bs[0] = (byte) sel;
		bs[1] = (byte) (sel - bs[2]);
	}

	// 打开游戏菜单的第 table 页
	void openGameMenu(int table) {
		if (imgMenu[0] == null) {
			for (int i = 0; i < imgMenu.length; i++) { // 系统页的三张图: 占位的色块写上字
				imgMenu[i] = Image.createImage(120, 110);
				Graphics g = imgMenu[i].getGraphics();
				g.setColor(0x6b4226);
				g.fillRect(0, 0, 120, 110);
				g.setColor(0xffffff);
				g.setFont(canvas.fonts[0]);
				g.drawString(MyString.otherStr[0][i], 60, 45, Graphics.HCENTER | Graphics.TOP);
			}
		}
		menuEffect.effData[11][1] = 0; // 武器页的主角动画: 资源 0 的站立动作
		menuTable = (byte) table;
		setCommanState(gameState, GAME_MENU);
		setCommanState(menuState, MENU_GAME);
		enterTable();
	}

	// 换到 menuTable 页: 各页回到第一层, 重建列表
	void enterTable() {
		for (int i = 0; i < menuLevel.length; i++) {
			menuLevel[i] = 0;
		}
		menuType = 0;
		shownTable = menuTable;
		WeaponOrder = new byte[weaponData.length];
		for (int i = 0; i < WeaponOrder.length; i++) {
			WeaponOrder[i] = (byte) i;
		}
		int n = 0;
		byte[] goods = new byte[goodsCounter.length];
		for (int i = 0; i < goodsCounter.length; i++) {
			if (goodsCounter[i] > 0 && (i < 6 || i > 15)) {
				goods[n++] = (byte) i;
			}
		}
		GoodsOrder = new byte[n];
		System.arraycopy(goods, 0, GoodsOrder, 0, n);
		byte[] bs = buttonState[2][0];
		setCursor(bs, bs[0], n, 3);
		canvas.setWorkStringStateAcross();
	}

	// 游戏菜单 (及从系统页打开的设置) 的按键; 处理了返回 true
	boolean updateGameMenu(int key) {
		if (menuState[0] == MENU_SETTINGS && menuLevel[5] == 1) {
			if (key == -7) { // 设置: 回到系统页
				menuLevel[5] = 0;
				setCommanState(menuState, MENU_GAME);
			}
			return key == -7;
		}
		if (menuState[0] != MENU_GAME) {
			return false;
		}
		if (menuTable != shownTable) {
			enterTable();
		}
		int t = menuTable;
		byte[] bs = buttonState[t][0];
		boolean ok = key == -6 || key == 53;
		int dir = listKey(key);
		if (menuLevel[t] == 3) { // 提示框: 确定或返回关掉
			if (ok || key == -7) {
				enterTable();
			}
		} else if (menuLevel[t] == 2) { // 物品: 是否使用
			if (ok) {
				menuType = useGoods(GoodsOrder[bs[0]]);
				menuLevel[t] = 3;
			} else if (key == -7) {
				menuLevel[t] = 0;
			}
		} else if (key == -7) { // 回到游戏
			menuType = 0;
			setCommanState(gameState, GAME_RUN);
			setCommanState(menuState, RUN_PLAY);
		} else if (key == -3 || key == -4) { // 换页
			menuTable = (byte) ((t + (key == -3 ? 5 : 1)) % 6);
			enterTable();
		} else {
			switch (MenuGameSystemOrder[t]) {
			case PAGE_WEAPON:
				if (dir != 0) {
					setCursor(bs, bs[0] + dir, WeaponOrder.length, 1);
				} else if (ok && WeaponOrder.length > 0) {
					menuType = WeaponOrder[bs[0]] == player.weaponIndex ? 1 : 0;
					equipWeapon(WeaponOrder[bs[0]]);
					menuLevel[t] = 3;
				}
				break;
			case PAGE_GOODS:
				if (dir != 0) {
					setCursor(bs, bs[0] + dir, GoodsOrder.length, 3);
				} else if (ok && GoodsOrder.length > 0 && isUsableGoods(GoodsOrder[bs[0]])) {
					menuLevel[t] = 2;
				}
				break;
			case PAGE_COLLECT:
			case PAGE_ENHANCE:
				if (dir != 0) {
					setCursor(bs, bs[0] + dir, (MenuGameSystemOrder[t] == PAGE_COLLECT ? CollectOrder
							: EnhanceOrder).length, 3);
					canvas.setWorkStringStateAcross();
				}
				break;
			case PAGE_SYSTEM:
				if (key == 48 && !isDareScene()) { // 存档 (挑战场景不能存)
					saveGame();
					setCommanState(gameState, GAME_RUN);
					setCommanState(menuState, RUN_PLAY);
				} else if (key == 49) {
					menuLevel[t] = 1;
					setCommanState(menuState, MENU_SETTINGS);
				} else if (key == 50) {
					initMenuMain();
				}
				break;
			}
		}
		return true;
	}

	// 写存档: 由存档的工作实现
	void saveGame() {
	}

	void drawGameMenu() {
		int t = menuTable;
		switch (MenuGameSystemOrder[t]) {
		case PAGE_STATE:
			canvas.drawMenuState(img, weaponEnhanceData, weaponData, weaponExp, buttonState[t], player, allString[1][0]);
			break;
		case PAGE_WEAPON:
			if (WeaponOrder.length > 0) {
				canvas.drawMenuWeapon(img, menuLevel[t], (byte) menuType, menuEffect, weaponData, weaponExp,
						WeaponOrder, buttonState[t], player, allString[1]);
			}
			break;
		case PAGE_GOODS:
			if (GoodsOrder.length > 0) {
				canvas.drawMenuGoods(img, menuLevel[t], menuEffect, GoodsOrder, buttonState[t], goodsCounter,
						allString[1][0]);
			} else { // 没有物品: 只画背景
				canvas.drawOneFrame(img, Actor.resoure[29].framepicData[3], 0, 360, 1, Actor.resoure[29].moduleData,
						(byte) 1, 0, 0, 29, 0, 0, 640, 360);
			}
			break;
		case PAGE_COLLECT:
			canvas.drawMenuCollect(img, menuEffect, CollectOrder, buttonState[t], allString[1][0]);
			break;
		case PAGE_ENHANCE:
			canvas.drawMenuEnhance(img, menuEffect, EnhanceOrder, weaponEnhance, buttonState[t], player,
					allString[1][0]);
			break;
		case PAGE_SYSTEM:
			canvas.drawMenuSystem(img, weaponEnhanceData, weaponData, weaponExp, buttonState[t], player,
					allString[1][0]);
			break;
		}
		for (int i = 0; menuLevel[t] == 0 && i < 6; i++) { // 右侧一列的页名 (没有提示框时)
			canvas.drawString(MyString.otherStr[1][i], 585, 52 + 45 * i, 17, i == t ? 0xffffff : 0x3f3f3f,
					canvas.fonts[0]);
		}
	}

	// 物品页里能使用的物品: 药、复活药、能力果等
	static boolean isUsableGoods(int id) {
		return id >= 16 && id <= 29 && id != 21 && id != 23;
	}

	/**
	 * 使用物品: 返回 0 用掉了 (数量减一, 效果生效), 1 不需要或不能用, 2 挑战场景中不能用, -1 不是能用的物品或没有了
	 */
	public int useGoods(int id) {
		if (!isUsableGoods(id) || goodsCounter[id] <= 0) {
			return -1;
		}
		Player p = player;
		if (isDareScene() && (id <= 19 || id == 22 || id == 27 || id == 28)) {
			return 2;
		}
		if (id == 22 || id <= 18 && p.blood[0] >= p.blood[1] || id == 19 && p.magic[0] >= p.magic[1]
				|| id == 28 && weaponData[p.weaponIndex][2] >= 4) {
			return 1;
		}
		switch (id) {
		case 16:
		case 17:
		case 18:
			p.blood[0] = id == 18 ? p.blood[1] : Math.min(p.blood[1], p.blood[0] + (id - 15) * 150);
			break;
		case 19:
			p.magic[0] = Math.min(p.magic[1], p.magic[0] + 100);
			break;
		case 20:
			p.magic[0] = p.magic[1];
			break;
		case 24:
			p.attack[0] += 5;
			break;
		case 25:
			p.defence[0] += 5;
			break;
		case 26:
			p.blood[1] += 50;
			p.blood[0] += 50;
			break;
		case 27:
			p.magic[1] += 30;
			p.magic[0] += 30;
			break;
		case 28:
			weaponExp[p.weaponIndex] += 100;
			break;
		case 29:
			p.money[0] += 500;
			break;
		}
		goodsCounter[id]--;
		return 0;
	}

	// 武器在 level 级的攻击: 1级为 weaponAttack, 每升一级乘 weaponLevelUpAttack * weaponQualityData[1][品质] / 2000
	public int getWeaponAttack(int index, int level) {
		if (index >= weaponData.length) {
			return 0;
		}
		int type = weaponData[index][1];
		int a = weaponAttack[index];
		for (int i = 1; i < level; i++) {
			a = a * weaponLevelUpAttack[type] * weaponQualityData[1][weaponData[index][11]] / 2000;
		}
		return a;
	}

	// 得到一把新武器: 1级, 附魔槽空, 没有武器技, 品质0; 返回它在 weaponData 中的行
	public int addWeapon(int type) {
		int n = weaponData.length;
		byte[][] data = new byte[n + 1][];
		int[] exp = new int[n + 1];
		int[] attack = new int[n + 1];
		System.arraycopy(weaponData, 0, data, 0, n);
		System.arraycopy(weaponExp, 0, exp, 0, n);
		System.arraycopy(weaponAttack, 0, attack, 0, n);
		// 列: 1 类型 2 等级 3/5/7 附魔槽(-1 未开启, 0 空) 4/6/8 强化 9 武器技 10 武器技等级 11 品质 12 魔法技等级
		data[n] = new byte[] { 0, (byte) type, 1, 0, 0, 0, 0, 0, 0, -1, -1, 0, 1 };
		attack[n] = weaponTypeData[type][0];
		weaponData = data;
		weaponExp = exp;
		weaponAttack = attack;
		weaponGet[type] = 1;
		return n;
	}

	// 装备 weaponData 的第 index 把武器, 重算它的强化加成
	public void equipWeapon(int index) {
		byte[] w = weaponData[index];
		player.weaponIndex = index;
		player.weaponType = w[1];
		player.weaponLevel = w[2];
		player.weaponQualityType = w[11];
		weaponEnhanceData = new int[3];
		for (int i = 0; i < 3; i++) {
			if (w[3 + i * 2] > 0) { // 装了强化的槽: 效果见 MyString.sGame[0]
				weaponEnhanceData[getEnhanceColor(w[4 + i * 2])] += (w[4 + i * 2] % 5 + 1) * 4;
			}
		}
	}

	// 新游戏: 一把武器, 几瓶药, 没有别的物品和强化
	public void resetMenuData() {
		goodsCounter = new int[30];
		goodsCounter[16] = 3;
		goodsCounter[19] = 2;
		weaponData = new byte[0][];
		weaponExp = new int[0];
		weaponAttack = new int[0];
		weaponGet = new byte[10];
		weaponEnhance = new short[40][1];
		buttonState = new byte[6][4][3];
		menuLevel = new byte[6];
		equipWeapon(addWeapon(0));
	}
}
