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
import java.util.Vector;

import javax.microedition.rms.RecordStore;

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
	int[] loadOrder = { 29, 30, 31, 28, 33, 40, 0, 32 };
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
	public byte[] MenuGameSystemOrder = new byte[6];
	public byte[] CollectOrder = {};
	public byte[] EnhanceOrder = {};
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
	public short[][][] bossRoomState = new short[0][][];
	public boolean isBizInArea, isFumoInArea, isJipinInArea;
	public boolean isClosed;

	// 物品、武器、强化
	public int[] goodsCounter = new int[30];
	public byte[] goodsIcoFrameOrder = new byte[30];
	public int[] BusinessmanTool = new int[30];
	public byte[][] weaponData = new byte[0][13];
	public int[] weaponExp = new int[0];
	public int[] weaponAttack = new int[0];
	public byte[] weaponGet = new byte[10];
	public byte[] weaponIcoFrameOrder = new byte[10];
	public byte[] weaponRecastFlag = new byte[10];
	public int[] weaponRecastSpend = new int[10];
	public int[] weaponLevelUpAttack = new int[10];
	public byte[][] weaponQuality = new byte[10][1];
	public int[][] weaponQualityData = new int[2][5];
	public int[][] weaponTypeData = new int[10][2];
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

	// ---------------------------- 世界 ----------------------------
	// 当前场景: 每个房间在地图上的格子、大小、门、图块和房间里的东西, 由 /world/<场景>.txt 读出
	public byte[] roomInfo = new byte[0]; // 每个房间 5 个: 编号, 地图x, 地图y, 0, 类别
	public byte[] mapSize = new byte[0]; // 每个房间的宽、高(格, 一格 320x360)
	public byte[][] doorsInfo = new byte[0][]; // 每个房间的门 {格x, 格y, 方向}
	public short[][] doorsTarget = new short[0][]; // 每个房间的门各通往 {场景, 房间, x, y}
	public short[][] roomTiles = new short[0][]; // 每个房间的图块 {列, 行, 编号<<3|翻转}
	public short[][][] roomThing = new short[0][][]; // 每个房间里的东西 {种类, x, y, ...}
	public byte[] roomState = new byte[0]; // 1 为到过的房间
	public int roomW, roomH; // 当前房间的大小(像素)
	boolean[][] floor = new boolean[0][0]; // 当前房间有图块的格子 [列][行]
	int doorScene = -1; // 身边的门通往的另一个场景, 没有为 -1
	public int playerVy; // 主角竖直速度, 向上为正
	public boolean onGround;
	int attackCount; // 攻击动作剩余帧数
	public Origin gameEffect = new Origin();

	// ---------------------------- 战斗 ----------------------------
	// 怪物种类的数值 {种类, 生命, 攻击, 防御, 经验, 金钱, 速度, 攻击距离, 掉落物品, 掉落几率%}
	static final short[][] ENEMY_DATA = { { 1, 40, 14, 3, 30, 12, 3, 40, 16, 30 },
			{ 24, 400, 26, 8, 300, 200, 2, 70, 17, 100 } };
	// 成长: 每升一级 等级、生命、魔法、攻击、防御的增加; 升到 n+1 级要 n*100 经验
	static final int[] LEVEL_GROW = { 1, 20, 10, 3, 2 };
	static final int MAX_LEVEL = 99;
	static final int[] POTION = { 30, 60, 100, 50, 100 }; // 物品 16~18 生命药剂, 19~20 魔法药剂回复的百分比
	static final int REVIVE_GOODS = 21; // 复活药剂
	static final int SKILL_MP = 10, MAGIC_MP = 20; // 武器技、魔法耗的魔法
	public int bossId = -1; // 当前房间的BOSS在 bossRoomState 中的下标, 没有为 -1
	int hurtCount; // 主角受伤后不再受伤的帧数
	int castCount, castAction; // 武器技(动作 6)或魔法(动作 7)剩余的帧数
	int oldWeaponLevel, oldWeaponAttack; // 武器升级前
	public boolean inTrial; // 试玩阶段: 死亡免费复活; 过了正版验证处置 false (issue 10)
	byte deathType; // 死亡画面 drawMenuGameOver 的 menuType: 0 免费复活 1 复活药剂 2 付费复活
	int menuWait; // 升级等画面打开的帧数: 6 帧内不理 5 键, 免得连按攻击时一闪而过

	public GameLogic(MainCanvas canvas) {
		this.canvas = canvas;
		image_role_all = img;
		menuEffect.type = 29;
		for (int i = 0; i < menuEffect.effData.length; i++) {
			menuEffect.effData[i][1] = gameEffect.effData[i][1] = i;
			menuEffect.effData[i][8] = gameEffect.effData[i][8] = 1;
			menuEffect.effData[i][11] = gameEffect.effData[i][11] = 2;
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

	boolean isKeyHold(int code) {
		int i = keyIndex(code);
		return i >= 0 && keyState[i];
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
				imgHp = new Image[] { img[61], img[62] };
				for (int i = 0; i < imgTouch.length; i++) {
					imgTouch[i] = img[52 + i];
				}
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
			updateRun(key);
			break;
		}
	}

	// 游戏中: 按 menuState[0] 分派
	void updateRun(int key) {
		switch (menuState[0]) {
		case RUN_CAPTION:
			updateCaption(key);
			break;
		case RUN_PLAY:
			updatePlay(key);
			break;
		case RUN_MAP:
			if (!isKeyHold(35)) { // 松开 # 键关闭地图
				closeMap();
			}
			break;
		case RUN_LEVEL_UP:
		case RUN_WEAPON_LEVEL_UP:
		case RUN_BOSS_TIPS:
		case RUN_TIME_RESULT:
		case RUN_GAME_OVER:
			updateCombatMenu(key);
			break;
		}
	}

	void updateMenu(int key) {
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
			newGame();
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

	// ---------------------------- 游戏中 ----------------------------
	// 新游戏: 重置主角和世界, 先放开场字幕
	void newGame() {
		player = new Player();
		int[][] v = { player.level, player.blood, player.magic, player.attack, player.defence };
		int[] start = { 1, 100, 50, 10, 5 };
		for (int i = 0; i < v.length; i++) {
			v[i][0] = v[i][1] = v[i][2] = start[i];
		}
		player.exp[1] = 100;
		player.weaponLevel = 1;
		weaponData = new byte[][] { { 1, 0, 1, 0, -1, 0, -1, 0, -1, -1, 0, 0, 0 } };
		weaponExp = new int[1];
		weaponAttack = new int[] { 10 };
		for (int i = 0; i < weaponQuality.length; i++) {
			weaponQuality[i][0] = -1;
		}
		roomOpened = new int[30];
		sceneId = -1;
		initCombat();
		goRoom(0, 0, 100, 20);
		shortData[44] = 0;
		effFingerIndex = 2; // 手指引导: 2 跳, 3 攻击, 4 移动
		isDrawFinger = true;
		Origin walker = new Origin(); // 字幕下走过的主角
		walker.action[0] = 1;
		walker.x = -30;
		walker.y = 40;
		asideAni = new Origin[][] { { walker } };
		canvas.captiontype = 1;
		canvas.stringIndex = canvas.color = canvas.moment = 0;
		canvas.moveSpeed[0] = canvas.moveSpeed[1] = 0;
		setCommanState(gameState, GAME_RUN);
		setCommanState(menuState, RUN_CAPTION);
	}

	void updateCaption(int key) {
		if (key == 48) {
			keyAutoCaption();
			return;
		}
		canvas.moveSpeed[0] -= 2; // 两幅插图向两边滑开
		canvas.moveSpeed[1] += 2;
		Origin w = asideAni[0][0];
		w.x += 6;
		w.frame = (w.frame + 1) % Actor.resoure[0].actionData[1].length;
	}

	// 最后一句字幕淡出后, 或跳过字幕时, 进入第一个房间
	public void keyAutoCaption() {
		canvas.captiontype = -1;
		setCommanState(menuState, RUN_PLAY);
	}

	void updatePlay(int key) {
		Player p = player;
		if (key == 35) { // 查看地图, 松开关闭
			isCheckMap = true;
			gamePause = true;
			setCommanState(menuState, RUN_MAP);
			return;
		}
		int lastX = p.x;
		if (isKeyHold(-3) || isKeyHold(52)) {
			p.x -= RUN_SPEED;
			p.face = 2;
		} else if (isKeyHold(-4) || isKeyHold(54)) {
			p.x += RUN_SPEED;
			p.face = 0;
		}
		if ((key == 50 || key == -1 || key == 42) && onGround) {
			playerVy = JUMP_SPEED;
			fingerStep(2);
		}
		if (key == 53 && attackCount == 0) {
			attackCount = ATTACK_FRAMES;
			fingerStep(3);
		}
		if (p.x != lastX) {
			fingerStep(4);
		}
		fall(p);
		// 走出房间: 有门就过门, 没有门就挡住
		if (p.x < 0 || p.x > roomW) {
			if (!goThroughDoor(p.x < 0 ? 4 : 8, p.y / 360)) {
				p.x = p.x < 0 ? 0 : roomW;
			}
		}
		doorScene = -1;
		byte[] d = doorsInfo[roomId];
		for (int i = 0; i < d.length; i += 3) {
			int edge = (d[i + 2] == 8 ? d[i] + 1 : d[i]) * 320;
			int to = doorsTarget[roomId][i / 3 * 4];
			if (to != sceneId && Math.abs(p.x - edge) < 80) {
				doorScene = to;
			}
		}
		// 动作: 4 攻击, 2 跳, 3 落, 1 跑, 0 站
		int act = attackCount > 0 ? 4 : !onGround ? (playerVy > 0 ? 2 : 3) : p.x != lastX ? 1 : 0;
		if (attackCount > 0) {
			attackCount--;
		}
		if (act != p.action[0]) {
			p.action[0] = act;
			p.frame = 0;
		} else {
			p.frame = (p.frame + 1) % Actor.resoure[p.type].actionData[act].length;
		}
		updateCombat(key);
		worldCamera();
		// 触摸: 按着方向时摇杆指向手指所在的方向区
		canvas.changeShowTouchState();
		int k = MainCanvas.keyArr[0][0];
		if (k >= 0 && k <= 3) {
			int[] r = canvas.touchData_run[k];
			MainCanvas.getDirectionPosition(r[0] + r[2] / 2, r[1] + r[3] / 2);
		}
	}

	// 手指引导走到下一步: 只在做了当前这一步时
	void fingerStep(int step) {
		if (effFingerIndex == step) {
			effFingerIndex = step == 4 ? -1 : step + 1;
			isDrawFinger = effFingerIndex >= 0;
		}
	}

	// 重力: 下落时落在图块上面或房间底部
	void fall(Origin o) {
		playerVy = Math.max(playerVy - GRAVITY, MAX_FALL);
		onGround = false;
		int y = o.y + playerVy;
		if (playerVy <= 0) {
			for (int top = o.y / TILE * TILE; top >= y && top > 0; top -= TILE) {
				if (isFloor(o.x, top / TILE - 1)) {
					y = top;
					onGround = true;
					break;
				}
			}
			if (y <= 0) {
				y = 0;
				onGround = true;
			}
		}
		if (onGround) {
			playerVy = 0;
		}
		o.y = y;
	}

	boolean isFloor(int x, int row) {
		int col = x / TILE;
		return col >= 0 && col < floor.length && row >= 0 && row < floor[col].length && floor[col][row];
	}

	// 镜头跟着主角, 不出房间
	void worldCamera() {
		worldCameraCoord[0] = Math.max(0, Math.min(player.x - 320, roomW - 640));
		worldCameraCoord[1] = Math.max(0, Math.min(player.y - 150, roomH - 324));
	}

	// 从房间的一边(方向 4 左, 8 右)第 cell 格出去: 有门就到门通往的地方
	boolean goThroughDoor(int edge, int cell) {
		byte[] d = doorsInfo[roomId];
		for (int i = 0; i < d.length; i += 3) {
			if (d[i + 2] == edge && d[i + 1] == cell) {
				short[] t = doorsTarget[roomId];
				int k = i / 3 * 4;
				goRoom(t[k], t[k + 1], t[k + 2], t[k + 3]);
				return true;
			}
		}
		return false;
	}

	// 进入一个房间, 换了场景时先读场景并显示场景名
	void goRoom(int scene, int room, int x, int y) {
		if (scene != sceneId) {
			loadScene(scene);
			sceneId = scene;
			shortData[87] = shortData[88] = 0;
		}
		roomId = room;
		roomW = mapSize[room * 2] * 320;
		roomH = mapSize[room * 2 + 1] * 360;
		floor = new boolean[roomW / TILE][roomH / TILE];
		short[] t = roomTiles[room];
		for (int i = 0; i < t.length; i += 3) {
			if (t[i + 2] >= 0) {
				floor[t[i]][t[i + 1]] = true;
			}
		}
		shortData[22] = -1; // 没有BOSS计时
		roomState[room] = 1;
		int seen = 0;
		for (int i = 0; i < roomState.length; i++) {
			seen += roomState[i];
		}
		roomOpened[scene] = seen * 100 / roomState.length;
		player.x = x;
		player.y = y;
		playerVy = 0;
		if (!(scene == 0 && room == 0)) { // 手指引导只在第一个房间
			effFingerIndex = -1;
			isDrawFinger = false;
		}
		worldCamera();
		loadEnemies(room);
	}

	// 读 /world/<场景>.txt, 格式见文件开头的注释
	void loadScene(int id) {
		Vector rooms = new Vector();
		Vector[] cur = null; // 当前房间的 图块, 门, 门的去处, 东西
		try {
			BufferedReader r = new BufferedReader(new InputStreamReader(
					getClass().getResourceAsStream("/world/" + id + ".txt"), "UTF-8"));
			String line;
			while ((line = r.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.charAt(0) == '#') {
					continue;
				}
				String[] w = split(line);
				short[] v = new short[w.length - 1];
				for (int i = 0; i < v.length; i++) {
					v[i] = Short.parseShort(w[i + 1]);
				}
				if (w[0].equals("room")) {
					cur = new Vector[] { new Vector(), new Vector(), new Vector(), new Vector() };
					rooms.addElement(new Object[] { v, cur });
				} else if (w[0].equals("t")) {
					cur[0].addElement(v);
				} else if (w[0].equals("door")) {
					cur[1].addElement(v);
				} else if (w[0].equals("o")) {
					cur[3].addElement(v);
				}
			}
			r.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		int n = rooms.size();
		roomInfo = new byte[n * 5];
		mapSize = new byte[n * 2];
		doorsInfo = new byte[n][];
		doorsTarget = new short[n][];
		roomTiles = new short[n][];
		roomThing = new short[n][][];
		roomState = new byte[n];
		for (int i = 0; i < n; i++) {
			Object[] o = (Object[]) rooms.elementAt(i);
			short[] v = (short[]) o[0];
			cur = (Vector[]) o[1];
			roomInfo[i * 5] = (byte) v[0];
			roomInfo[i * 5 + 1] = (byte) v[1];
			roomInfo[i * 5 + 2] = (byte) v[2];
			roomInfo[i * 5 + 4] = (byte) v[5];
			mapSize[i * 2] = (byte) v[3];
			mapSize[i * 2 + 1] = (byte) v[4];
			int len = 0;
			for (int j = 0; j < cur[0].size(); j++) {
				len += ((short[]) cur[0].elementAt(j)).length;
			}
			roomTiles[i] = new short[len];
			len = 0;
			for (int j = 0; j < cur[0].size(); j++) {
				short[] t = (short[]) cur[0].elementAt(j);
				System.arraycopy(t, 0, roomTiles[i], len, t.length);
				len += t.length;
			}
			int doors = cur[1].size();
			doorsInfo[i] = new byte[doors * 3];
			doorsTarget[i] = new short[doors * 4];
			for (int j = 0; j < doors; j++) {
				short[] d = (short[]) cur[1].elementAt(j);
				for (int k = 0; k < 3; k++) {
					doorsInfo[i][j * 3 + k] = (byte) d[k];
				}
				System.arraycopy(d, 3, doorsTarget[i], j * 4, 4);
			}
			roomThing[i] = new short[cur[3].size()][];
			cur[3].copyInto(roomThing[i]);
		}
	}

	static String[] split(String line) {
		Vector t = new Vector();
		for (int i = 0, j; i < line.length(); i = j + 1) {
			j = line.indexOf(' ', i);
			if (j < 0) {
				j = line.length();
			}
			if (j > i) {
				t.addElement(line.substring(i, j));
			}
		}
		String[] w = new String[t.size()];
		t.copyInto(w);
		return w;
	}

	void closeMap() {
		isCheckMap = false;
		gamePause = false;
		setCommanState(menuState, RUN_PLAY);
	}

	void drawField() {
		int cx = worldCameraCoord[0], cy = worldCameraCoord[1];
		canvas.drawBackground(roomTiles[roomId], img, cx, cy, Actor.resoure[32].moduleData, null, 0, 20, 640, 324);
		drawEnemies(cx, cy);
		canvas.actorPaint(player, img, cx, cy);
		canvas.drawStateBar(img, gameEffect, player, (short) 0, (short) 0, (short) bossId, bossRoomState, eventId[0],
				eventData, allString);
		if (isDrawFinger) { // 手指指着这一步要按的键
			int[] at = MainCanvas.imgTouchPosition[effFingerIndex == 4 ? 1 : effFingerIndex];
			controlActorEffPaint(gameEffect.effData[18], at[0] - 12, -(at[1] - 12), 28);
		}
		if (shortData[87] <= 2) {
			canvas.drawSceneName(true, sceneId, allString[1][0]);
		} else if (doorScene >= 0) {
			canvas.drawDoorName(doorScene, allString[1][0]);
		}
	}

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
			}
			break;
		case GAME_RUN:
			drawRun();
			break;
		}
	}

	void drawRun() {
		switch (menuState[0]) {
		case RUN_CAPTION:
			canvas.drawIllustratorCaption(img, gameEffect, MyString.sCaption, 15, 40, 250);
			canvas.drawPrefaceString();
			break;
		case RUN_PLAY:
			drawField();
			break;
		case RUN_MAP:
			drawField();
			int i = roomId * 5;
			canvas.drawMenuMap(img, 0, gameEffect, roomInfo, doorsInfo, roomState, mapSize,
					roomInfo[i + 1] * 320 + player.x, roomInfo[i + 2] * 360 + player.y,
					roomInfo[i + 1] + mapSize[roomId * 2] / 2, roomInfo[i + 2], null, null, 0);
			break;
		case RUN_LEVEL_UP:
		case RUN_WEAPON_LEVEL_UP:
		case RUN_BOSS_TIPS:
		case RUN_TIME_RESULT:
		case RUN_GAME_OVER:
			drawCombatMenu();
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

	public int getFullWeaponAttack(int weaponIndex) {
		return weaponAttack.length > weaponIndex ? weaponAttack[weaponIndex] : 0;
	}

	public int getWeaponAttack() {
		return getFullWeaponAttack(player.weaponIndex);
	}

	public int getOldWeaponAttack() {
		return oldWeaponAttack;
	}

	// 强化的颜色分类 0~2
	public int getEnhanceColor(int enhanceId) {
		return enhanceId < 0 ? 0 : enhanceId % 3;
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

	// ---------------------------- 战斗 ----------------------------
	// 新游戏: BOSS房间 {{场景, 房间}, {0 未击败 2 已击败, BOSS编号 14~27}}, 冷却总帧数
	void initCombat() {
		bossRoomState = new short[][][] { { { 8, 0 }, { 0, 14 } } };
		shortData[108] = shortData[109] = 0;
		shortData[118] = 30;
		shortData[119] = 60;
		hurtCount = castCount = 0;
		inTrial = true;
	}

	// 进房间时放出房间里的怪物 (o 1 x y 种类); 未击败的BOSS先显示BOSS提示, 击败的不再出现
	void loadEnemies(int room) {
		int boss = -1;
		for (int i = 0; i < bossRoomState.length; i++) {
			if (bossRoomState[i][0][0] == sceneId && bossRoomState[i][0][1] == room) {
				boss = i;
			}
		}
		bossId = boss >= 0 && bossRoomState[boss][1][0] != 2 ? boss : -1;
		Vector v = new Vector();
		short[][] t = roomThing[room];
		for (int i = 0; i < t.length; i++) {
			int type = t[i][0] == 1 ? t[i][3] : 0;
			if (type == 0 || type >= 24 && bossId < 0) {
				continue;
			}
			Enemy e = new Enemy();
			for (int k = 0; k < ENEMY_DATA.length; k++) {
				if (ENEMY_DATA[k][0] == type) {
					e.data = ENEMY_DATA[k];
				}
			}
			e.type = type;
			e.x = t[i][1];
			e.y = t[i][2];
			e.blood[0] = e.blood[1] = e.data[1];
			if (picIndex[type] == null) {
				loadResoure(type);
			}
			v.addElement(e);
		}
		enemy = new Enemy[v.size()];
		v.copyInto(enemy);
		if (bossId >= 0) {
			setCommanState(menuState, RUN_BOSS_TIPS);
		}
	}

	// 游戏中每帧: 升级、药剂、武器技、魔法、攻击、怪物、计时和冷却
	void updateCombat(int key) {
		Player p = player;
		menuWait = 0;
		if (p.exp[0] >= p.exp[1] && p.level[0] < MAX_LEVEL) {
			levelUp();
			return;
		}
		if (p.weaponLevel < 4 && weaponExp[p.weaponIndex] >= needWeaponExp(p.weaponType, p.weaponLevel)) {
			weaponLevelUp();
			return;
		}
		if (key == 49) { // HUD 右上的药剂: 1 键生命, 3 键魔法
			usePotion(allowUseBlood());
		} else if (key == 51) {
			usePotion(allowUseMagic());
		} else if (key == 55 || key == 57) {
			cast(key == 57);
		}
		if (attackCount == ATTACK_FRAMES - 1) { // 攻击出手的一帧
			hitEnemies(50, 100, false);
		}
		updateEnemies();
		if (shortData[22] >= 0) {
			killBossTime++;
		}
		for (int i = 108; i <= 109; i++) {
			if (shortData[i] > 0) {
				shortData[i]--;
			}
		}
		if (shortData[6] > 0) {
			shortData[6]--;
		}
		if (hurtCount > 0) {
			hurtCount--;
		}
		// 武器技、魔法、受伤的动作盖过走跳
		int act = castCount > 0 ? castAction : hurtCount > 5 ? 5 : -1;
		if (castCount > 0) {
			castCount--;
		}
		if (act >= 0) {
			p.action[0] = act;
			p.frame = (castCount + hurtCount) % 2;
		}
	}

	// 伤害 = 攻击 - 防御; 防御不低于攻击时为 1
	static int damage(int attack, int defence) {
		return attack > defence ? attack - defence : 1;
	}

	// 打身前 reach 内的怪物(魔法打两边), 攻击力为 (主角攻击 + 武器攻击) 的 percent%
	void hitEnemies(int reach, int percent, boolean magic) {
		Player p = player;
		int attack = (p.attack[0] + getWeaponAttack()) * percent / 100;
		for (int i = 0; i < enemy.length; i++) {
			Enemy e = enemy[i];
			int dx = (e.x - p.x) * (p.face == 2 ? -1 : 1); // 身前为正
			boolean near = magic ? Math.abs(dx) <= reach : dx >= -20 && dx <= reach + 20;
			if (!e.enable || e.state == 3 || !near || Math.abs(e.y - p.y) > 80) {
				continue;
			}
			e.blood[0] -= damage(attack, e.data[3]);
			e.hit = 4;
			if (e.blood[0] <= 0) {
				kill(e, magic);
			} else if (e.type < 24) { // 受伤并被击退, BOSS 不停手
				e.state = 2;
				e.count = 4;
				e.x = Math.max(0, Math.min(roomW, e.x + (e.x < p.x ? -12 : 12)));
			}
		}
	}

	// 打死怪物: 经验(武器也得)、金钱、掉落物品, 濒死与魔法杀敌计数; BOSS 停止计时, 显示用时
	void kill(Enemy e, boolean magic) {
		Player p = player;
		short[] d = e.data;
		e.blood[0] = 0;
		e.state = 3;
		e.count = 6;
		p.exp[0] += d[4];
		if (p.weaponLevel < 4) {
			weaponExp[p.weaponIndex] += d[4];
		}
		p.money[0] += d[5];
		if (random.nextInt(100) < d[9]) {
			goodsCounter[d[8]]++;
		}
		if (p.blood[0] < p.blood[1] * 2 / 5) { // 生命槽闪红时
			NearDeathKillEnemyNum[0]++;
		}
		if (magic) {
			MagicKillEnemyNum[0]++;
		}
		dareKill();
		if (e.type >= 24 && bossId >= 0) {
			bossRoomState[bossId][1][0] = 2;
			shortData[22] = -1;
			setCommanState(menuState, RUN_TIME_RESULT);
		}
	}

	// 怪物: 走向主角, 够得着就攻击(蓄力 3 帧后出手), 受伤, 倒下
	void updateEnemies() {
		Player p = player;
		for (int i = 0; i < enemy.length; i++) {
			Enemy e = enemy[i];
			if (!e.enable) {
				continue;
			}
			short[] d = e.data;
			int dx = p.x - e.x;
			boolean walk = false;
			if (e.hit > 0) {
				e.hit--;
			}
			if (e.state == 0) {
				if (e.cool > 0) {
					e.cool--;
				}
				e.face = (byte) (dx < 0 ? 2 : 0);
				if (Math.abs(dx) > d[7]) {
					walk = Math.abs(dx) < 400;
					e.x += walk ? (dx > 0 ? d[6] : -d[6]) : 0;
				} else if (e.cool == 0 && Math.abs(p.y - e.y) < 60) {
					e.state = 1;
					e.count = 6;
				}
			} else if (--e.count <= 0) {
				e.enable = e.state != 3;
				e.state = 0;
				e.cool = 10;
			} else if (e.state == 1 && e.count == 3 && Math.abs(dx) <= d[7] + 15 && Math.abs(p.y - e.y) < 60
					&& (dx < 0) == (e.face == 2)) {
				hurtPlayer(d[2], e.x);
			}
			// 动作 0 站 1 走 2 攻击 3 受伤 4 死亡; 攻击和死亡的第二帧在剩 3 帧时
			int act = e.state == 0 ? (walk ? 1 : 0) : e.state + 1;
			if (act == 2 || act == 4) {
				e.frame = e.count > 3 ? 0 : 1;
			} else {
				e.frame = act == e.action[0] ? (e.frame + 1) % Actor.resoure[e.type].actionData[act].length : 0;
			}
			e.action[0] = act;
		}
	}

	void drawEnemies(int cx, int cy) {
		for (int i = 0; i < enemy.length; i++) {
			if (enemy[i].hit % 2 == 0) { // 被打中时闪烁
				canvas.actorPaint(enemy[i], img, cx, cy);
			}
		}
	}

	// 主角受伤: 被击退, 一会儿不再受伤, 生命为 0 时死亡
	void hurtPlayer(int attack, int fromX) {
		Player p = player;
		if (hurtCount > 0) {
			return;
		}
		int hurt = damage(attack, p.defence[0]);
		p.blood[0] = Math.max(0, p.blood[0] - hurt);
		dareHurt(hurt);
		hurtCount = 10;
		p.x = Math.max(0, Math.min(roomW, p.x + (p.x < fromX ? -16 : 16)));
		if (p.blood[0] == 0) {
			shortData[123] = 2;
			deathType = (byte) (inTrial ? 0 : goodsCounter[REVIVE_GOODS] > 0 ? 1 : 2);
			setCommanState(menuState, RUN_GAME_OVER);
		}
	}

	// 复活: 生命魔法回满
	public void revive() {
		player.blood[0] = player.blood[1];
		player.magic[0] = player.magic[1];
		hurtCount = 5;
		shortData[123] = 0;
		setCommanState(menuState, RUN_PLAY);
	}

	// 喝药: 生命或魔法不满时用掉一瓶
	void usePotion(int id) {
		if (id < 0) {
			return;
		}
		int[] v = id < 19 ? player.blood : player.magic;
		if (v[0] < v[1]) {
			goodsCounter[id]--;
			v[0] = Math.min(v[1], v[0] + v[1] * POTION[id - 16] / 100);
		}
	}

	// 武器技 (7 键, 有 weaponData[..][9] 时) 与魔法 (9 键, 有 weaponQuality[..][0] 时):
	// 冷却中或魔法不够时不能用, 打得更远更重
	boolean cast(boolean magic) {
		Player p = player;
		int k = magic ? 1 : 0;
		int mp = magic ? MAGIC_MP : SKILL_MP;
		if ((magic ? weaponQuality[p.weaponType][0] : weaponData[p.weaponIndex][9]) == -1 || shortData[108 + k] > 0) {
			return false;
		}
		if (p.magic[0] < mp) {
			shortData[6] = 8; // 魔法槽闪
			return false;
		}
		p.magic[0] -= mp;
		shortData[108 + k] = shortData[118 + k];
		castAction = 6 + k;
		castCount = 4;
		hitEnemies(magic ? 320 : 120, magic ? 300 : 200, magic);
		return true;
	}

	// 升级: 旧值记在 [2], 每项加 LEVEL_GROW, 生命魔法回满
	void levelUp() {
		Player p = player;
		int[][] v = { p.level, p.blood, p.magic, p.attack, p.defence };
		p.exp[0] -= p.exp[1];
		for (int i = 0; i < v.length; i++) {
			v[i][2] = v[i][1];
			v[i][0] = v[i][1] += LEVEL_GROW[i];
		}
		p.exp[1] = p.level[0] * 100;
		setCommanState(menuState, RUN_LEVEL_UP);
	}

	// 武器升级 (最高 4 级), 得 addWeaponLevelUpMoney 的金币
	void weaponLevelUp() {
		Player p = player;
		weaponExp[p.weaponIndex] -= needWeaponExp(p.weaponType, p.weaponLevel);
		oldWeaponLevel = p.weaponLevel;
		oldWeaponAttack = getWeaponAttack();
		p.weaponLevel++;
		weaponData[p.weaponIndex][2] = (byte) p.weaponLevel;
		if (p.weaponLevel >= 4) {
			weaponExp[p.weaponIndex] = 0;
		}
		p.money[0] += canvas.addWeaponLevelUpMoney();
		setCommanState(menuState, RUN_WEAPON_LEVEL_UP);
	}

	// 升级、武器升级、BOSS提示、用时: -6 或 5 键关闭; 死亡: -6 复活, -7 回主菜单
	void updateCombatMenu(int key) {
		byte s = menuState[0];
		if (menuWait < 6) {
			menuWait++;
			key = key == 53 ? -100 : key;
		}
		if (s == RUN_GAME_OVER) {
			if (key == -7) {
				initMenuMain();
			} else if (key == -6 && deathType < 2) {
				if (deathType == 1) {
					goodsCounter[REVIVE_GOODS]--;
				}
				revive();
			} else if (key == -6) {
				// 付费复活: openSms(1)
			}
		} else if (key == -6 || key == 53) {
			if (s == RUN_BOSS_TIPS) { // BOSS战开始计时
				shortData[22] = 0;
				killBossTime = 0;
			} else if (s == RUN_TIME_RESULT) {
				bossId = -1;
			}
			setCommanState(menuState, RUN_PLAY);
		}
	}

	void drawCombatMenu() {
		byte s = menuState[0];
		if (s == RUN_GAME_OVER) {
			canvas.drawMenuGameOver(img, deathType);
			for (int i = 0; deathType == 0 && i < canvas.sDeath[0].length; i++) { // drawMenuGameOver 不画免费复活的字
				canvas.drawString(canvas.sDeath[0][i], 320, 122 + 24 * i, 17, 0, canvas.fonts[0]);
			}
			return;
		}
		drawField();
		if (s == RUN_LEVEL_UP) {
			canvas.drawMenuLevelUp(img, gameEffect, player);
		} else if (s == RUN_WEAPON_LEVEL_UP) {
			canvas.drawMenuWeaponLevelUp(img, gameEffect, oldWeaponLevel, player, allString[1][0]);
		} else if (s == RUN_BOSS_TIPS) {
			canvas.drawMenuBossTips(img, gameEffect, bossRoomState[bossId][1][1], player.weaponType);
		} else {
			canvas.drawTimeResult(img, gameEffect, 0, killBossTime, (short) 0);
		}
	}

	// 挑战计数 (issue 6)
	void dareKill() {
	}

	// 挑战计数 (issue 6)
	void dareHurt(int hurt) {
	}
}
