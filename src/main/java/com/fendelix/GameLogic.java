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

	// ---------------------------- 事件与挑战 ----------------------------
	// 房间里的事件 "o 2 x y 编号". 事件 {编号, 种类, 文字编号}, 放进 eventData[编号] = {已播放, 种类, 文字编号}.
	// 种类: 0 教学字母(编号 18 起) 1~6,15,16 对话 8 剧情 9 功能框(201/202 按场景, 235 练级区)
	static final short[][] EVENTS = { { 1, 1, 0 }, { 2, 8, 0 }, { 18, 0, 0 }, { 201, 9, 0 }, { 235, 9, 0 } };
	// 对话种类 -> allString 的组 (与 drawEvent 相同)
	static final byte[] DIALOG_GROUP = { 0, 2, 5, 6, 7, 8, 9, 0, 0, 0, 0, 0, 0, 0, 0, 3, 0 };
	static final short[] DARE_SCENES = { 13, 16, 20, 23, 26, 29 }; // 挑战场景
	static final short[] DARE_MONEY = { 300, 300, 400, 400, 500, 600 }; // 奖励金币, 另有生命药水一个
	static final int DARE_NONE = 9999; // 越少越好的纪录, 还没有纪录时
	static final int DARE_END = 60; // 挑战房间的终点: 从右边进来, 走到 x 小于它
	static final short DARE_TIME = 750; // 场景 20 限时 60 秒
	static final short TRAIN_TIME = 2250; // 练级区限时 3 分钟
	static final int TRAIN_MONEY = 500; // 练级区入场费
	int lastEvent; // 上一帧主角碰到的事件, 离开后才能再次开始
	int eventTime; // 事件开始后的帧数, 对话框先展开
	int dareScene = -1; // 上一帧所在的场景
	public boolean dareOn; // 挑战进行中
	int dareChain; // 场景 20: 没有受伤时的连续杀敌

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
		initEvents();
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
			if (shortData[44] == 1) {
				updateEvent(key);
			} else {
				updatePlay(key);
				updateThing(key);
			}
			break;
		case RUN_DARE_TIPS:
			if (key == 53 || key == -6) {
				setCommanState(menuState, RUN_PLAY);
			}
			break;
		case RUN_DARE_SUCCESS:
			if (key == -6) {
				closeDare();
			}
			break;
		case RUN_MAP:
			if (!isKeyHold(35)) { // 松开 # 键关闭地图
				closeMap();
			}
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
		goRoom(0, 0, 100, 20);
		initEvents();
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
		canvas.actorPaint(player, img, cx, cy);
		canvas.drawStateBar(img, gameEffect, player, (short) 0, (short) 0, (short) -1, bossRoomState, eventId[0],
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
			if (shortData[44] == 1) {
				canvas.drawEvent(gameEffect, menuEffect, 0, 0, 0, (short) (eventTime > 2 ? 1 : 0), (short) 0,
						eventId[0], eventData, allString, img);
			}
			break;
		case RUN_DARE_TIPS:
			drawField();
			canvas.drawMenuDareTips(img, menuEffect);
			break;
		case RUN_DARE_SUCCESS:
			canvas.drawMenuDareSuccessTips(img, menuEffect);
			break;
		case RUN_MAP:
			drawField();
			int i = roomId * 5;
			canvas.drawMenuMap(img, 0, gameEffect, roomInfo, doorsInfo, roomState, mapSize,
					roomInfo[i + 1] * 320 + player.x, roomInfo[i + 2] * 360 + player.y,
					roomInfo[i + 1] + mapSize[roomId * 2] / 2, roomInfo[i + 2], null, null, 0);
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

	// ---------------------------- 事件与挑战 ----------------------------
	// 事件表、事件文字, 挑战纪录清零
	void initEvents() {
		eventData = new short[236][3];
		for (int i = 0; i < EVENTS.length; i++) {
			eventData[EVENTS[i][0]][1] = EVENTS[i][1];
			eventData[EVENTS[i][0]][2] = EVENTS[i][2];
		}
		eventId[0] = lastEvent = 0;
		allString[0] = new String[][][] { MyString.sStory, MyString.sFunction };
		for (int i = 2; i < MyString.sDialog.length; i++) {
			allString[i] = MyString.sDialog[i];
		}
		teachLetterInScreen = MyString.sLetter;
		draeTipsString = MyString.sTrain;
		int[][] r = dareRecords();
		for (int i = 0; i < r.length; i++) {
			r[i][0] = 0;
			r[i][1] = isLowerBetter(DARE_SCENES[i]) ? DARE_NONE : 0;
		}
		dareOn = false;
		dareScene = -1;
	}

	// 游戏中每帧: 换了场景开始挑战, 挑战计数和终点, 碰到事件
	void updateThing(int key) {
		if (menuState[0] == RUN_PLAY && sceneId != dareScene) {
			enterScene();
		}
		if (menuState[0] != RUN_PLAY) {
			return;
		}
		if (sceneId == 10 && --shortData[51] <= 0) { // 练级区时间到, 回到入口
			goRoom(0, 1, 540, 20);
			return;
		}
		if (dareOn) {
			if (sceneId == 13) {
				ghostSpeedTime[0]++;
			} else if (sceneId == 23 && key == 53) {
				tatePowerAttackTimer[0]++;
			}
			if (sceneId == 20 ? --shortData[117] <= 0 : sceneId != 29 && player.x < DARE_END) {
				finishDare();
				return;
			}
		}
		touchThing();
	}

	// 主角碰到房间里的事件就开始它: 播放过的只在功能框时再来
	void touchThing() {
		short[][] t = roomThing[roomId];
		int on = 0;
		for (int i = 0; i < t.length; i++) {
			if (t[i][0] == 2 && Math.abs(player.x - t[i][1]) < 40 && Math.abs(player.y - t[i][2]) < 30) {
				on = t[i][3];
			}
		}
		if (on != 0 && on != lastEvent && (eventData[on][0] == 0 || eventData[on][1] == 9)) {
			eventId[0] = on;
			shortData[44] = 1;
			shortData[43] = 0;
			shortData[122] = (short) (player.money[0] >= TRAIN_MONEY ? 0 : 1); // 练级区: 钱够不够
			eventTime = 0;
			isTeachLetterInScreen = eventData[on][1] == 0;
			resetKeyState();
		}
		lastEvent = on;
	}

	// 事件中: 53 或左软键下一句, 右软键跳过; 功能框左软键是, 右软键否
	void updateEvent(int key) {
		int id = eventId[0];
		eventTime++;
		if (eventData[id][1] == 9) {
			if (key == -6 || key == -7) {
				endEvent();
				answerEvent(id, key == -6);
			}
		} else if (key == -7 || (key == 53 || key == -6) && ++shortData[43] >= eventLines(id)) {
			endEvent();
		}
	}

	int eventLines(int id) {
		int kind = eventData[id][1], s = eventData[id][2];
		if (kind == 8) {
			return allString[0][0][s].length;
		}
		if (kind == 0 || kind == 16 && id == 14) {
			return 1;
		}
		return allString[DIALOG_GROUP[kind]][s].length;
	}

	void endEvent() {
		eventData[eventId[0]][0] = 1;
		eventId[0] = 0;
		shortData[44] = 0;
		isTeachLetterInScreen = false;
		resetKeyState();
	}

	void answerEvent(int id, boolean yes) {
		if (id == 235 && yes && shortData[122] == 0) { // 付钱进练级区
			player.money[0] -= TRAIN_MONEY;
			shortData[51] = TRAIN_TIME;
			goRoom(10, 0, 20, 20);
		} else if (id == 201 && dareOn) { // 无尽回廊的终点: 通过一层, 继续则回到入口
			infinityCloisterFightTimer[0]++;
			if (yes) {
				player.x = roomW - 20;
			} else {
				finishDare();
			}
		}
	}

	// 练级区经验 3 倍: 战斗给经验时乘上它
	public int expRate() {
		return sceneId == 10 ? 3 : 1;
	}

	// 按 DARE_SCENES 的顺序, 各挑战的 {这次, 最好}
	int[][] dareRecords() {
		return new int[][] { ghostSpeedTime, rattrapFrenzyKiller, ghostInterlink, tatePowerAttackTimer,
				perfectionLeastDamage, infinityCloisterFightTimer };
	}

	static int dareIndex(int scene) {
		for (int i = 0; i < DARE_SCENES.length; i++) {
			if (DARE_SCENES[i] == scene) {
				return i;
			}
		}
		return -1;
	}

	// 用时、出手次数、受到的伤害越少越好, 其余越多越好
	static boolean isLowerBetter(int scene) {
		return scene == 13 || scene == 23 || scene == 26;
	}

	static boolean isBetter(int now, int best, boolean lower) {
		return lower ? now < best : now > best;
	}

	// 只有更好的成绩才留作纪录
	static void keepRecord(int[] r, boolean lower) {
		if (isBetter(r[0], r[1], lower)) {
			r[1] = r[0];
		}
	}

	// 进入挑战场景: 成绩清零, 先显示挑战说明
	void enterScene() {
		dareScene = sceneId;
		int d = dareIndex(sceneId);
		dareOn = d >= 0;
		if (dareOn) {
			dareRecords()[d][0] = 0;
			dareChain = 0;
			shortData[117] = DARE_TIME;
			resetKeyState();
			setCommanState(menuState, RUN_DARE_TIPS);
		}
	}

	void finishDare() {
		dareOn = false;
		tipsCount[0] = 0;
		resetKeyState();
		setCommanState(menuState, RUN_DARE_SUCCESS);
	}

	// 关掉挑战成功: 留下纪录, 给奖励
	void closeDare() {
		int d = dareIndex(sceneId);
		keepRecord(dareRecords()[d], isLowerBetter(sceneId));
		player.money[0] += DARE_MONEY[d];
		goodsCounter[16]++;
		setCommanState(menuState, RUN_PLAY);
	}

	// 战斗: 杀死一个敌人时调用
	public void dareKill() {
		if (dareOn && sceneId == 16) {
			rattrapFrenzyKiller[0]++;
		} else if (dareOn && sceneId == 20 && ++dareChain > ghostInterlink[0]) {
			ghostInterlink[0] = dareChain;
		}
	}

	// 战斗: 主角受到伤害时调用
	public void dareHurt(int damage) {
		if (dareOn && sceneId == 26) {
			perfectionLeastDamage[0] += damage;
		}
		dareChain = 0;
	}

	// 主角死亡时调用: 在挑战中返回 true, 这次挑战作废 (shortData[123] = 1 显示挑战失败),
	// 主角回满并回到挑战的入口; 之后游戏结束界面确认即回到游戏中
	public boolean dareDeath() {
		if (!dareOn) {
			return false;
		}
		dareOn = false;
		shortData[123] = 1;
		player.blood[0] = player.blood[1];
		player.magic[0] = player.magic[1];
		goRoom(0, 0, 20, 20);
		return true;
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
		return getWeaponAttack();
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
}
