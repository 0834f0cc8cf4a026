/*
 * Drives the game one frame at a time: MainCanvas calls update, which takes the single pending key
 * and advances the screen chosen by gameState[0] and menuState[0], and then buildGraphics, which
 * draws that same screen through canvas methods. Startup runs the logo, resource loading and the
 * sound question before the main menu. During play, movement, gravity, doors, events, challenges
 * and combat all read and change the shared player, the current room arrays and numbered shortData
 * slots. Saves, the daily reward and the full-version flag are RecordStore records, and paid items
 * go through an SMS flow that returns to the screen it interrupted.
 */
package com.fendelix;

import com.fendelix.game.Actor;
import com.fendelix.game.Enemy;
import com.fendelix.game.GameCons;
import com.fendelix.game.MediaControl;
import com.fendelix.game.Origin;
import com.fendelix.game.PhyCons;
import com.fendelix.game.Player;
import com.fendelix.game.XUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.TimeZone;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 游戏主逻辑：每帧 update 一次，buildGraphics 画一次
 */
public class GameLogic implements GameCons, PhyCons {
	/**
	 * Kept as one-element arrays so that setCommanState can change either state through the array
	 * it is handed; only index 0 is ever used.
	 */
	public static byte[] gameState = new byte[1];
	public static byte[] menuState = new byte[1];
	public static int controlTouchType = 0; // 0 自由D-pad, 1 固定D-pad
	public static MediaControl mc = new MediaControl();
	public static int smsType = 0; // 当前计费项 0~5

	MainCanvas canvas;
	public int gameSleepTime = 80; // 每帧毫秒
	public Random random = new Random();
	/**
	 * Filled by loadImages at the index given on each line of /images.txt; any index not listed
	 * there stays null, and drawing code must not reach it.
	 */
	public Image[] img = new Image[282];
	/**
	 * A row stays null until loadResoure finds that resource loaded, and loadEnemies takes null to
	 * mean not loaded yet; because of the array size, resource ids must stay below 41.
	 */
	public short[][] picIndex = new short[41][];
	// 读取资源的顺序
	int[] loadOrder = { 29, 30, 31, 28, 33, 40, 0, 32 };
	/**
	 * GAME_LOADING loads one loadOrder entry per frame, so the 8 entries take 8 frames, and
	 * loadIndex doubles as the progress bar position.
	 */
	int loadIndex = 0;
	int[] count = new int[4]; // [0] 标志画面帧数
	int colorChange; // 死亡画面变色的帧数
	int tipIndex = 0;

	// 按键
	int pressedKey = -100; // 本帧未处理的按下
	/**
	 * -100 means no key. setKeyCode stores the held key, and clearKeyCode resets it only when the
	 * released key is the one stored here.
	 */
	public int keyCode = -100; // 按住的键
	/**
	 * Indexed through keyIndex: digits at 0 to 9, codes -1 to -7 at 10 to 16, # at 17 and * at 18,
	 * so slots 19 to 21 are never written.
	 */
	boolean[] keyState = new boolean[22];

	// 主菜单：各项对应的界面, 有存档时与 MyString.s_menu1 对应, 没有时与 s_menu2 对应
	static final byte[] MENU_ORDER1 = { MENU_CONTINUE, MENU_NEW, MENU_DELETE, MENU_SETTINGS, MENU_HELP,
			MENU_ABOUT, MENU_SHOP, MENU_EXIT };
	static final byte[] MENU_ORDER2 = { MENU_NEW, MENU_SETTINGS, MENU_HELP, MENU_ABOUT, MENU_SHOP, MENU_EXIT };
	/**
	 * checkSave switches this between the two orders. menu[0][0] indexes whichever order is
	 * current, so checkSave also puts the cursor back to 0 to keep it in range.
	 */
	public byte[] MenuMainOrder = MENU_ORDER2;
	int helpPage = 0;
	int exitCount = 0;
	public byte[][] menu = new byte[1][1];
	public int menuType = 0;
	public Origin preface = new Origin();
	public Origin menuEffect = new Origin();

	/**
	 * Numbered working slots shared by many methods: for example [12] is the weapon row to recast,
	 * [22] is the boss timer (running when 0 or more), [44] an open event dialog, [73] main menu
	 * shown, [87] scene-name display, [108]/[109] skill and magic cooldowns with their lengths in
	 * [118]/[119], [117] the scene 20 timer, [123] the kind of death screen, [128] the chosen
	 * enhance pack. Giving a slot a new meaning means checking every use.
	 */
	public short[] shortData = new short[130];
	/**
	 * Saved with the game. [6 + bossId] holds the fastest boss kill in frames (0 for none), and
	 * enhanceMet reads [6] to [9] as records.
	 */
	public short[] shortRmsData = new short[11];
	public boolean gamePause;
	public boolean isCheckMap;
	public boolean isEveryday;
	public boolean isDrawFinger;
	public int effFingerIndex = -1;
	public int everydayCount = 1;
	public byte menuTable;
	public byte[] menuLevel = new byte[6];
	/**
	 * For each page and menu level, a cursor triple {selected item, row inside the visible window,
	 * first visible item} that setCursor keeps consistent.
	 */
	public byte[][][] buttonState = new byte[6][4][3];
	/**
	 * Maps a game menu page number (menuTable, 0 to 5) to the page kind, which decides both key
	 * handling and drawing.
	 */
	public byte[] MenuGameSystemOrder = { PAGE_STATE, PAGE_WEAPON, PAGE_GOODS, PAGE_COLLECT, PAGE_ENHANCE, PAGE_SYSTEM };
	public byte[] CollectOrder = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16 };
	public byte[] EnhanceOrder = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21,
			22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39 };
	public byte[] WeaponEnhanceOrder = {};
	public short[][] eventData = new short[1][3];
	public int[] eventId = new int[1];
	/**
	 * Group 0 holds story and function text, group 1 holds MyString.sGame, and groups 2 and up
	 * hold the dialog groups; the constructor and initEvents fill them.
	 */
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
	/**
	 * Percent of rooms visited in each scene, recomputed by goRoom each time a room is entered.
	 */
	public int[] roomOpened = new int[30];
	/**
	 * One row per scene id below 29. goRoom or kill set [scene][0] to 1 when that scene's task is
	 * done, and getMissionOpened counts the rows.
	 */
	public byte[][] missionOpened = new byte[29][1];
	public int killBossTime;
	/**
	 * One entry per boss: {{scene, room}, {state, boss number}}. initCombat replaces it, and
	 * rmsData saves and restores only the state rows.
	 */
	public short[][][] bossRoomState = new short[0][][];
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
	/**
	 * One flag per weapon type, set to 1 by addWeapon; getWeaponGet turns the count of set flags
	 * into a percent of 10.
	 */
	public byte[] weaponGet = new byte[10];
	public byte[] weaponIcoFrameOrder = { 24, 26, 28, 30, 32, 34, 36, 38, 40, 42 };
	public byte[] weaponRecastFlag = new byte[10];
	/**
	 * Recast price indexed by weapon type, so recasting a type 9 weapon costs 20000.
	 */
	public int[] weaponRecastSpend = { 1000, 2000, 2000, 4000, 4000, 4000, 8000, 8000, 8000, 20000 };
	// 每升一级攻击乘 weaponLevelUpAttack[类型] * weaponQualityData[1][品质] / 2000
	public int[] weaponLevelUpAttack = { 30, 30, 32, 32, 34, 34, 36, 36, 38, 40 };
	public byte[][] weaponQuality = { { 0, 0 }, { 1, 1 }, { 2, 2 }, { 0, 0 }, { 1, 1 }, { 2, 2 }, { 0, 0 }, { 1, 1 },
			{ 2, 2 }, { 0, 0 } }; // 武器类型的 [0] 魔法技 [1] 武器技 (MyString.weaponSkill)
	/**
	 * A quality q picks column q in both rows. recastWeapon raises quality only while it is below
	 * 4, while paid item 3 can raise it up to 8, the last column.
	 */
	public int[][] weaponQualityData = { { 100, 110, 120, 135, 150, 165, 180, 200, 220 },
			{ 100, 105, 110, 115, 120, 125, 130, 135, 140 } }; // [0] 暴击率% [1] 升级攻击; 品质 0~8 (极品武器+9)
	/**
	 * One row per weapon type; addWeapon uses [0] as a new weapon's level 1 attack, so a type 3
	 * weapon starts at 55.
	 */
	public int[][] weaponTypeData = { { 20, 5 }, { 30, 6 }, { 40, 8 }, { 55, 10 }, { 70, 12 }, { 90, 14 },
			{ 110, 16 }, { 140, 18 }, { 170, 20 }, { 200, 25 } }; // {1级攻击, 暴击率%}
	public int[] weaponColor = { 0xffffff, 0x65d86d, 0x3db4eb, 0xb25ff9, 0xff6600 }; // 武器名的颜色, 由低到高
	public int[] weaponLeaveUpMoney = new int[5];
	public byte[] weaponEnhanceOrder = new byte[80];
	public int[] basicEnhanceSign = { -1, -1, -1 };
	/**
	 * enhanceSet rebuilds this on every equip and fills only the entry of the active colour;
	 * attackRate reads it when computing damage.
	 */
	public int[] activationEnhanceData = new int[27];
	public short[][] activationEnhanceState = new short[40][1];
	public int activationEnhanceType = -1;
	// 附魔套餐 (计费项 4): [0] 名字, [1] 说明; 每个套餐三个同色的强化 (getEnhanceColor), 激活该颜色的属性
	public String[][] StrSmsEnhanceList = { { "锋芒", "灵辉", "不屈" },
			{ "锋刃五、破甲五、狂怒五，激活攻击加成", "灵光五、法源五、星辉五，激活魔法加成", "不屈五、绝境五、绝境四，激活濒死加成" } };
	/**
	 * Each row is one pack of three enhancement ids. Dividing an id by 15 gives its colour, so 4,
	 * 9 and 14 are all colour 0, 19, 24 and 29 colour 1, and 34, 39 and 38 colour 2; that is why
	 * every pack activates its colour.
	 */
	public byte[][] SmsEnhanceList = { { 4, 9, 14 }, { 19, 24, 29 }, { 34, 39, 38 } };
	public int[] SmsActivationEnhance = { 0, 1, 2 };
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
	/**
	 * After loadScene this is the same array object as roomSeen[sceneId], so marking a room
	 * visited here also changes what rmsData saves.
	 */
	public byte[] roomState = new byte[0]; // 1 为到过的房间
	public byte[][] roomSeen = new byte[30][]; // 每个场景的 roomState
	public int roomW, roomH; // 当前房间的大小(像素)
	/**
	 * Sized roomW/TILE by roomH/TILE in goRoom. As fall reads it, row r covers heights r*TILE to
	 * (r+1)*TILE above the room bottom, because y grows upward.
	 */
	boolean[][] floor = new boolean[0][0]; // 当前房间有图块的格子 [列][行]
	int doorScene = -1; // 身边的门通往的另一个场景, 没有为 -1
	public int playerVy; // 主角竖直速度, 向上为正
	public boolean onGround;
	int attackCount; // 攻击动作剩余帧数
	boolean mapByKey; // 地图是按着 # 键打开的
	boolean gateShown; // 在试玩的尽头已显示过正版验证
	public Origin gameEffect = new Origin();
	// ---------------------------- 计费 ----------------------------
	// 计费界面 (gameState 为 GAME_MENU 时的 menuState[0])
	static final byte MENU_SMS = 50; // 计费项说明 drawMenuSms, 其上 drawMenuSmsResult
	static final byte MENU_SMS_SURE = 51; // 二次确认 drawMenuSecondary
	static final byte MENU_SMS_ENHANCE = 52; // 选附魔套餐 drawMenuSmsEnhance
	static final byte MENU_SMS_SUCCESS = 53; // 购买成功, 提示存档 drawGamePPSsmsSuccess
	static final byte MENU_VALIDATE = 54; // 正版验证 drawValidate
	boolean fullVersion; // 已购买正版: 游戏载入时从记录库 RMS_FULL 读出
	byte[] smsReturn = new byte[2]; // 打开计费界面前的 gameState、menuState
	int smsSendState; // drawMenuSmsResult 的代码: 0 未下单, 1 发送中, 2 成功, 3 失败
	byte[] smsEnhanceIndex = new byte[1]; // 展示中的附魔套餐

	// ---------------------------- 暂停与游戏菜单 ----------------------------
	static final byte MENU_GAME = 11; // 游戏菜单 (gameState GAME_MENU 时的 menuState[0]), 六页
	// 游戏菜单各页 (MenuGameSystemOrder 的值, 24、25 为 MainCanvas 所用)
	static final byte PAGE_STATE = 20, PAGE_WEAPON = 21, PAGE_GOODS = 22, PAGE_ENHANCE = 24,
			PAGE_COLLECT = 25, PAGE_SYSTEM = 26;
	// 暂停列表各项: 0~5 打开游戏菜单的该页; 与 MyString.sPause 逐行对应
	static final byte PAUSE_RESUME = 30, PAUSE_MAP = 31, PAUSE_MAIN = 32, PAUSE_TIPS = 33;
	/**
	 * Entries below 6 are game menu pages that updatePause opens directly; the values in the 30s
	 * are actions.
	 */
	public byte[] PauseOrder = { PAUSE_RESUME, 0, PAUSE_TIPS, 1, 2, PAUSE_MAP, PAUSE_MAIN };
	public byte[] GoodsOrder = {}; // 物品页列出的物品: 持有的, 武器除外
	public byte[] WeaponOrder = {}; // 武器页列出的武器 (weaponData 的行)
	public short[][] weaponEnhance = new short[40][1]; // [强化][0] 为 1: 已获得
	public int[] weaponEnhanceData = new int[3]; // 装备的武器的强化: [0] 攻击% [1] 魔法% [2] 濒死时加成%
	int shownTable = -1; // 正在显示的页; 触摸换页后由 update 发现

	// ---------------------------- 战斗 ----------------------------
	// 怪物种类的数值 {种类, 生命, 攻击, 防御, 经验, 金钱, 速度, 攻击距离, 掉落物品, 掉落几率%}
	static final short[][] ENEMY_DATA = { { 1, 40, 14, 3, 30, 12, 3, 40, 16, 30 },
			{ 24, 400, 26, 8, 300, 200, 2, 70, 17, 100 } };
	// 成长: 每升一级 等级、生命、魔法、攻击、防御的增加; 升到 n+1 级要 n*100 经验
	static final int[] LEVEL_GROW = { 1, 20, 10, 3, 2 };
	static final int MAX_LEVEL = 99;
	/**
	 * goodsCounter index of the revive potion. Outside the trial, dying offers it when at least
	 * one is held.
	 */
	static final int REVIVE_GOODS = 22; // 复活药
	static final int SKILL_MP = 10, MAGIC_MP = 20; // 武器技、魔法耗的魔法
	public int bossId = -1; // 当前房间的BOSS在 bossRoomState 中的下标, 没有为 -1
	/**
	 * Set to 10 after an ordinary hit and 5 after a revive, and giveSms sets 50 for the paid
	 * revive. updateCombat counts it down but jumps from 11 to 5, so the hurt pose, shown for
	 * values 6 to 10, is skipped at the end of the long shield.
	 */
	int hurtCount; // 主角受伤后不再受伤的帧数
	int castCount, castAction; // 武器技(动作 6)或魔法(动作 7)剩余的帧数
	int oldWeaponLevel, oldWeaponAttack; // 武器升级前
	public boolean inTrial; // 试玩阶段: 死亡免费复活; 过了正版验证处置 false
	byte deathType; // 死亡画面 drawMenuGameOver 的 menuType: 0 免费复活 1 复活药剂 2 付费复活
	int menuWait; // 升级等画面打开的帧数: 6 帧内不理 5 键, 免得连按攻击时一闪而过

	// ---------------------------- 事件与挑战 ----------------------------
	// 房间里的事件 "o 2 x y 编号". 事件 {编号, 种类, 文字编号}, 放进 eventData[编号] = {已播放, 种类, 文字编号}.
	// 种类: 0 教学字母(编号 18 起) 1~6,15,16 对话(16 为事件 14 的提示) 8 剧情 9 功能框(189~198 重铸该类型的武器, 201/202 按场景, 235 练级区)
	static final short[][] EVENTS = { { 1, 1, 0 }, { 2, 8, 0 }, { 3, 2, 0 }, { 4, 3, 0 }, { 5, 4, 0 }, { 6, 5, 0 },
			{ 7, 6, 0 }, { 8, 15, 0 }, { 14, 16, 0 }, { 18, 0, 0 }, { 189, 9, 0 }, { 201, 9, 0 }, { 202, 9, 0 },
			{ 235, 9, 0 } };
	// 对话种类 -> allString 的组 (与 drawEvent 相同)
	static final byte[] DIALOG_GROUP = { 0, 2, 5, 6, 7, 8, 9, 0, 0, 0, 0, 0, 0, 0, 0, 3, 0 };
	static final short[] DARE_SCENES = { 13, 16, 20, 23, 26, 29 }; // 挑战场景
	static final short[] DARE_MONEY = { 300, 300, 400, 400, 500, 600 }; // 奖励金币, 另有生命药水一个
	static final int DARE_NONE = 9999; // 越少越好的纪录, 还没有纪录时
	static final int DARE_END = 60; // 挑战房间的终点: 从右边进来, 走到 x 小于它
	/**
	 * At 80 ms per frame, 750 frames are 60 seconds and TRAIN_TIME's 2250 frames are 180 seconds.
	 */
	static final short DARE_TIME = 750; // 场景 20 限时 60 秒
	static final short TRAIN_TIME = 2250; // 练级区限时 3 分钟
	static final int TRAIN_MONEY = 500; // 练级区入场费
	int lastEvent; // 上一帧主角碰到的事件, 离开后才能再次开始
	int eventTime; // 事件开始后的帧数, 对话框先展开
	int dareScene = -1; // 上一帧所在的场景
	public boolean dareOn; // 挑战进行中
	int dareChain; // 场景 20: 没有受伤时的连续杀敌

	// ---------------------------- 商店与附魔 ----------------------------
	static final byte MENU_BIZ = 12; // 商人 (gameState GAME_MENU 时的 menuState[0]): menuTable 0 买 1 卖
	static final byte MENU_FUMO = 28; // 铁匠: 附魔 (menuLevel 0 选槽, 1 选强化), 0 键重铸
	static final int SPOT_RANGE = 40; // 离房间里的商人、铁匠、极品武器处 (东西 4、5、6) 这么近时 5 键打开它们
	// 物品的价格 (goodsCounter 的下标, 6~15 为各类型的武器), 卖出半价
	static final int[] GOODS_PRICE = { 0, 0, 0, 3000, 5000, 5000, 500, 1000, 1500, 3000, 4000, 5000, 8000, 10000,
			12000, 30000, 50, 120, 300, 80, 250, 500, 1000, 4000, 2000, 2000, 2000, 2000, 1500, 1000 };
	static final byte[] SHOP_GOODS = { 16, 17, 18, 19, 20, 21, 22, 24, 25, 26, 27, 28, 3 }; // 之后是武器, 见 shopLists
	public byte[] Businessman_Shop = {}; // 商人卖的物品
	public byte[] BusinessmanGoodsOrder = {}; // 能卖给商人的物品
	public byte[] BusinessmanSaleOrder = {}; // 能卖的物品, 之后是能卖的武器 (weaponData 的行, 装备着的除外)
	// 强化的获得条件 (MyString.sGame[9]) 要达到的数: 0 在铁匠处附魔即得; 负数为不超过它 (用时、击数、受伤; 0 是没有纪录)
	static final int[] ENHANCE_NEED = { 0, 100, 200, 400, 50, 0, 50, 200, 500, -2250, 10, 30, 60, -2250, -20, 0, 30,
			60, 100, -750, 1, 3, 6, -2250, 50, 0, 10, 20, 30, -5, 0, 1, 3, 5, -2250, 5000, 20000, 50000, 100, 30 };
	static final int[] ACTIVATION_BONUS = { 20, 20, 20 }; // 三槽同色激活的属性: 攻击、魔法、濒死时加成再加这么多%
	boolean enhanceTips; // 正在揭示激活的属性 (drawActivatiionEnhanceTips)

	public GameLogic(MainCanvas canvas) {
		this.canvas = canvas;
		// Refers to the same array as img, so images loaded later into img are also seen through
		// image_role_all.
		image_role_all = img;
		menuEffect.type = 29;
		// Slot i of both effect sets plays action i and is switched on ([8] = 1);
		// controlActorEffPaint needs that before it draws anything.
		for (int i = 0; i < menuEffect.effData.length; i++) {
			menuEffect.effData[i][1] = gameEffect.effData[i][1] = i;
			menuEffect.effData[i][8] = gameEffect.effData[i][8] = 1;
			menuEffect.effData[i][11] = gameEffect.effData[i][11] = 2;
		}
		allString[1] = new String[][][] { MyString.sGame };
		// Runs here so that eventData and the text groups exist before the first update reads
		// them.
		initEvents();
		canvas.getCountTotal(count);
		// Every run starts on the logo, whose first frame loads the images and reads the
		// full-version record.
		setCommanState(gameState, GAME_LOGO);
	}

	/**
	 * Keeps only the low 8 bits of value, so every state value has to fit in a byte.
	 */
	public static void setCommanState(byte[] state, int value) {
		state[0] = (byte) value;
	}

	// ---------------------------- 按键 ----------------------------
	// 键值在 keyState 中的下标, 不认识的键为 -1
	static int keyIndex(int code) {
		// Examples: '5' (53) gives 5, -6 gives 15, # (35) gives 17. Unknown codes give -1, and
		// every key method then ignores them.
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

	// 一次触摸按到重叠的几块时, 用软键的画面上数字键不顶掉还没处理的软键
	public void setKeyCode(int code) {
		// Unknown codes change nothing. A non-digit code always becomes the pending key. A digit
		// may not replace a pending -6 or -7 on a screen that uses soft keys, so when one touch
		// lands on overlapping areas the soft key is still pending when update reads it.
		if (keyIndex(code) >= 0) {
			keyCode = code;
			if (code < 48 || pressedKey != -6 && pressedKey != -7 || !isSoftKeyScreen()) {
				pressedKey = code;
			}
		}
	}

	// 不用软键的画面: 没有提问的主菜单, 开场字幕
	boolean isSoftKeyScreen() {
		// Only two screens go without soft keys: the main menu with no question showing, and the
		// opening caption.
		return !(gameState[0] == GAME_MENU && menuState[0] == MENU_MAIN && menuType == 0
				|| gameState[0] == GAME_RUN && menuState[0] == RUN_CAPTION);
	}

	public void setKeyState(int code, int state) {
		int i = keyIndex(code);
		if (i >= 0) {
			// Any state other than 1 counts as released.
			keyState[i] = state == 1;
		}
	}

	public void clearKeyCode(int code) {
		if (keyCode == code) {
			keyCode = -100;
		}
	}

	/**
	 * Called when dialogs, events and challenges open, so that a direction held before does not
	 * carry over into them.
	 */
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
		// Consumes the press, so each press is handled in at most one frame; -100 comes back when
		// nothing was pressed.
		int k = pressedKey;
		pressedKey = -100;
		return k;
	}

	/**
	 * 触摸区域 {x, y(下边), w, h}, y 向下
	 */
	public int[] getCoords(int x, int yBottom, int w, int h) {
		// Example: getCoords(10, 100, 50, 30) returns {10, 70, 50, 30}.
		return new int[] { x, yBottom - h, w, h };
	}

	/**
	 * Edges count as inside, so a rectangle w wide accepts w + 1 values of x.
	 */
	public boolean isInRect(int x, int y, int[] rect) {
		return x >= rect[0] && x <= rect[0] + rect[2] && y >= rect[1]
				&& y <= rect[1] + rect[3];
	}

	public void gamePause() {
		// While this is set, update runs updateInterrupted instead of play, except on the map (see
		// isInterrupted).
		gamePause = true;
	}

	public void gameReturn() {
		gamePause = false;
	}

	// ---------------------------- 逻辑 ----------------------------
	public void update() {
		// The key is read once before the switch, so every branch sees the same press, and the
		// press is used up even when that branch ignores it.
		int key = getPressedKey();
		switch (gameState[0]) {
		case GAME_LOGO:
			// The very first logo frame loads all images, the full-version flag and resource 36,
			// before the counter moves.
			if (count[0] == 0) {
				fullVersion = isRecordStore(RMS_FULL);
				loadImages();
				imgShop = img[44];
				imgDay = new Image[] { img[63], img[45], img[45], img[45], img[64], img[65], img[66] };
				imgHp = new Image[] { img[61], img[62] };
				for (int i = 0; i < imgTouch.length; i++) {
					imgTouch[i] = img[52 + i];
				}
				loadResoure(36);
			}
			count[0]++;
			// At 80 ms per frame, 60 frames keep the logo on screen for about 4.8 seconds.
			if (count[0] >= 60) {
				setCommanState(gameState, GAME_LOADING);
			}
			break;
		case GAME_LOADING:
			loadResoure(loadOrder[loadIndex]);
			loadIndex++;
			// With 8 entries and 3 tips this is loadIndex*3/9: loadIndex 1 and 2 show tip 0, 3 to
			// 5 show tip 1, and 6 to 8 show tip 2.
			tipIndex = loadIndex * allString_tips.length / (loadOrder.length + 1);
			if (loadIndex == loadOrder.length) {
				setCommanState(gameState, GAME_SOUND);
			}
			break;
		case GAME_SOUND:
			// The left soft key answers yes to sound and the right one answers no; both lead to
			// the main menu.
			if (key == -6 || key == -7) {
				mc.isOpen = key == -6;
				initMenuMain();
			}
			break;
		case GAME_MENU:
			updateMenu(key);
			break;
		case GAME_RUN:
			// Game time counts only frames in which play actually ran.
			if (isInterrupted()) {
				updateInterrupted(key);
			} else {
				updateRun(key);
				// 45000 frames at 80 ms each make 3600 seconds.
				if (++gameTime[1] == 45000) { // 游戏时间: 一小时 45000 帧
					gameTime[0]++;
					gameTime[1] = 0;
				}
			}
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
			// While an event dialog is open, movement, enemies and thing checks all stop, and only
			// the dialog reacts to keys.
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
			// 按着 # 键看的地图松开就关闭, 从暂停列表打开的按任意键关闭; 触摸松开时 MainCanvas 关闭
			if (mapByKey ? !isKeyHold(35) : key != -100) {
				closeMap();
			}
			break;
		case RUN_PAUSE:
			updatePause(key);
			break;
		case RUN_SAVE:
			if (key == 53 || key == -6 || key == -7) {
				setCommanState(menuState, RUN_PLAY);
			}
			break;
		case RUN_EVERYDAY:
			if (key == 53 || key == -6) {
				isEveryday = false;
				setCommanState(menuState, RUN_PLAY);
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
		// Order matters: the SMS screens and the game menu are also GAME_MENU states, so they must
		// be handled before the main-menu branches and before the generic right soft key return.
		if (isSmsState()) {
			updateSms(key);
			return;
		}
		if (updateGameMenu(key)) {
			return; // 游戏菜单和从中打开的设置
		}
		if (menuState[0] == MENU_BIZ || menuState[0] == MENU_FUMO) {
			updateShop(key);
			return;
		}
		// The right soft key leaves any main-menu submenu. The exit animation is excluded, so it
		// cannot be cut short.
		if (menuState[0] != MENU_MAIN && menuState[0] != MENU_EXIT_SHOW && key == -7) {
			setCommanState(menuState, MENU_MAIN); // 右软键返回主菜单
			return;
		}
		switch (menuState[0]) {
		case MENU_MAIN:
			// Until the opening effect has played once ([9] counts plays), keys do nothing on the
			// main menu.
			if (shortData[73] == 0) {
				if (preface.effData[0][9] > 0) {
					shortData[73] = 1; // 开场效果播完, 显示菜单
				}
			} else if (menuType == 1) { // 是否删除存档
				if (key == -6) {
					// After the save is deleted, checkSave switches the menu back to the order
					// without a continue entry.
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
				// Adding length - 1 instead of subtracting 1 keeps the value non-negative: with 6
				// items, 0 wraps to 5.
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
			// 15 frames at 80 ms give the exit screen 1.2 seconds before the app closes.
			if (++exitCount == 15) {
				mc.stopMusic();
				canvas.exitGame();
			}
			break;
		}
	}

	void openMenu(int item) {
		// New and continue start play, and continue stays on the main menu when loading fails.
		// Delete only raises its question through menuType 1. Every other item opens its own
		// screen with the help page reset to 0.
		switch (item) {
		case MENU_NEW:
			newGame();
			break;
		case MENU_CONTINUE:
			if (loadGame()) {
				setCommanState(gameState, GAME_RUN);
				enterPlay();
			}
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
		shortData[34] = (short) (isRecordStore(RMS_NAME) ? 1 : 0);
		MenuMainOrder = shortData[34] > 0 ? MENU_ORDER1 : MENU_ORDER2;
		menu[0][0] = 0;
	}

	void initMenuMain() {
		// Rewinds the four opening effect slots ([2] frame, [9] play count), so the menu again
		// waits for the effect to play.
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

	static boolean isRecordStore(String name) {
		// listRecordStores returns null when no record store exists, and the loop condition treats
		// that as not found.
		String[] names = RecordStore.listRecordStores();
		for (int i = 0; names != null && i < names.length; i++) {
			if (names[i].equals(name)) {
				return true;
			}
		}
		return false;
	}

	// 读取一个资源, 记下它的图片下标
	void loadResoure(int id) {
		// picIndex is filled only when the resource really loaded, so null stays the mark for not
		// loaded.
		Actor.loadResoure(id);
		if (Actor.resoure[id] != null) {
			picIndex[id] = Actor.resoure[id].picIndex;
		}
	}

	void loadImages() {
		try {
			// Each line holds an index and a file name. Because the catch is outside the loop, one
			// bad line ends the whole loop and every later image stays null.
			Vector lines = XUtils.readLines("/images.txt");
			for (int i = 0; i < lines.size(); i++) {
				String[] w = (String[]) lines.elementAt(i);
				img[Integer.parseInt(w[0])] = Image.createImage("/img/" + w[1]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---------------------------- 游戏中 ----------------------------
	// 新游戏: 重置主角和世界, 先放开场字幕
	void newGame() {
		player = new Player();
		// Each stat keeps [0] current value, [1] maximum and [2] the value before the last level
		// up. All three start equal: level 1, blood 100, magic 50, attack 10, defence 5.
		int[][] v = { player.level, player.blood, player.magic, player.attack, player.defence };
		int[] start = { 1, 100, 50, 10, 5 };
		for (int i = 0; i < v.length; i++) {
			v[i][0] = v[i][1] = v[i][2] = start[i];
		}
		// 100 experience is needed for level 2, which matches levelUp's rule of level × 100.
		player.exp[1] = 100;
		player.weaponLevel = 1;
		roomOpened = new int[30];
		roomSeen = new byte[30][];
		missionOpened = new byte[29][1];
		gameTime[0] = gameTime[1] = 0;
		resetMenuData();
		// -1 matches no scene, so goRoom is forced to load scene 0.
		sceneId = -1;
		// Must come before goRoom, because loadEnemies reads bossRoomState.
		initCombat();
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
		// Caption state on the canvas is rewound, so the text and the sliding pictures start from
		// the beginning.
		canvas.captiontype = 1;
		canvas.stringIndex = canvas.color = canvas.moment = 0;
		canvas.moveSpeed[0] = canvas.moveSpeed[1] = 0;
		setCommanState(gameState, GAME_RUN);
		setCommanState(menuState, RUN_CAPTION);
	}

	void updateCaption(int key) {
		// The 0 key skips the caption straight into play.
		if (key == 48) {
			keyAutoCaption();
			return;
		}
		canvas.moveSpeed[0] -= 2; // 两幅插图向两边滑开
		canvas.moveSpeed[1] += 2;
		Origin w = asideAni[0][0];
		w.x += 6;
		// The walker loops through action 1 of resource 0, advancing one frame per update.
		w.frame = (w.frame + 1) % Actor.resoure[0].actionData[1].length;
	}

	// 最后一句字幕淡出后, 或跳过字幕时, 进入第一个房间
	public void keyAutoCaption() {
		canvas.captiontype = -1;
		enterPlay();
	}

	// 从主菜单进入游戏: 这一天第一次进入时先领每日奖励
	void enterPlay() {
		// everyday() grants the reward and writes the day record as a side effect, so it must run
		// exactly once each time play is entered.
		setCommanState(menuState, everyday() ? RUN_EVERYDAY : RUN_PLAY);
	}

	void updatePlay(int key) {
		Player p = player;
		if (key == 35) { // 按着 # 键看地图
			openMap(true);
			return;
		}
		if (key == 48) {
			openPause();
			return;
		}
		// Recomputed every frame, so the flashing stops as soon as the player moves 60 px away
		// from the save point.
		shortData[129] = (short) (findThing(THING_SAVE) >= 0 ? 1 : 0); // 存档点上攻击键闪烁
		// On a save point the 5 key saves instead of attacking.
		if (key == 53 && shortData[129] == 1) {
			saveAt();
			return;
		}
		int lastX = p.x;
		// When both directions are held, left wins.
		if (isKeyHold(-3) || isKeyHold(52)) {
			p.x -= RUN_SPEED;
			p.face = 2;
		} else if (isKeyHold(-4) || isKeyHold(54)) {
			p.x += RUN_SPEED;
			p.face = 0;
		}
		// Jumping works only on the ground, from the 2 key, up, or *.
		if ((key == 50 || key == -1 || key == 42) && onGround) {
			playerVy = JUMP_SPEED;
			fingerStep(2);
		}
		findSpot();
		// A nearby shop, blacksmith or rare weapon spot takes the 5 key before an attack can
		// start.
		if (key == 53 && openSpot()) {
			return;
		}
		if (key == 53 && attackCount == 0) {
			attackCount = ATTACK_FRAMES;
			fingerStep(3);
		}
		if (p.x != lastX) {
			fingerStep(4);
		}
		int gate = findThing(THING_GATE);
		if (gate >= 0) {
			// Reaching the gate ends the trial even in the full version, so from then on death is
			// no longer free.
			inTrial = false; // 试玩到此为止, 不再免费复活
			int gx = roomThing[roomId][gate][1];
			// Without the full version the player is held 20 px short of the gate. The validate
			// screen opens once per approach, because gateShown resets only after the player
			// leaves the gate's 60 px range.
			if (!isFullVersion() && p.x > gx - 20) { // 没有正版过不去
				p.x = gx - 20;
				if (!gateShown) {
					gateShown = true;
					showValidate();
				}
			}
		} else {
			gateShown = false;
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
			// A door facing right (8) sits on the right side of its column, so column 1 gives 640;
			// otherwise it sits on the left side, so column 1 gives 320. Only doors to another
			// scene within 80 px set doorScene, whose name drawField then shows.
			int edge = (d[i + 2] == 8 ? d[i] + 1 : d[i]) * 320;
			// i is this door's offset among the 3 values per door, and i / 3 * 4 is its offset
			// among the 4 target values per door, whose first value is the target scene.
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
		// The animation restarts at frame 0 whenever the action changes, and otherwise loops
		// through that action's frames.
		if (act != p.action[0]) {
			p.action[0] = act;
			p.frame = 0;
		} else {
			p.frame = (p.frame + 1) % Actor.resoure[p.type].actionData[act].length;
		}
		// May switch menuState to a level-up, boss or death screen, which takes over from the next
		// update.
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
		// The steps run 2 (jump), 3 (attack), 4 (move), and then the guide stops. Doing anything
		// other than the current step leaves the guide where it is.
		if (effFingerIndex == step) {
			effFingerIndex = step == 4 ? -1 : step + 1;
			isDrawFinger = effFingerIndex >= 0;
		}
	}

	// 重力: 下落时落在图块上面或房间底部
	void fall(Origin o) {
		// y grows upward from the room bottom, so the speed drops by GRAVITY each frame, down to
		// at most MAX_FALL.
		playerVy = Math.max(playerVy - GRAVITY, MAX_FALL);
		onGround = false;
		int y = o.y + playerVy;
		// Landing is checked only while the player is not rising, so a jump passes up through
		// tiles from below.
		if (playerVy <= 0) {
			// Walks the tile boundaries from the player's tile down to the target height. The
			// first boundary with a floor tile directly under it (row top/TILE - 1) stops the fall
			// there.
			for (int top = o.y / TILE * TILE; top >= y && top > 0; top -= TILE) {
				if (isFloor(o.x, top / TILE - 1)) {
					y = top;
					onGround = true;
					break;
				}
			}
			// The room bottom at y 0 catches the player when no tile did.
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
		// Columns or rows outside the grid count as no floor.
		return col >= 0 && col < floor.length && row >= 0 && row < floor[col].length && floor[col][row];
	}

	// 镜头跟着主角, 不出房间
	void worldCamera() {
		// Centres the 640-wide view on the player, then clamps it to the room. In a 960-wide room
		// with the player at 900, min(580, 320) gives 320; a room narrower than the view gives 0.
		// The view is 324 high, with the player placed 150 up from its bottom.
		worldCameraCoord[0] = Math.max(0, Math.min(player.x - 320, roomW - 640));
		worldCameraCoord[1] = Math.max(0, Math.min(player.y - 150, roomH - 324));
	}

	// 从房间的一边(方向 4 左, 8 右)第 cell 格出去: 有门就到门通往的地方
	boolean goThroughDoor(int edge, int cell) {
		byte[] d = doorsInfo[roomId];
		// The first door on that side and in that cell row is used.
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
		// Only a scene change reloads the scene arrays. Resetting [87] makes drawField show the
		// scene name again.
		if (scene != sceneId) {
			loadScene(scene);
			sceneId = scene;
			shortData[87] = shortData[88] = 0;
		}
		roomId = room;
		// Rooms are whole cells of 320×360, so a room 3 cells wide and 1 high is 960×360.
		roomW = mapSize[room * 2] * 320;
		roomH = mapSize[room * 2 + 1] * 360;
		floor = new boolean[roomW / TILE][roomH / TILE];
		short[] t = roomTiles[room];
		for (int i = 0; i < t.length; i += 3) {
			// Tiles with a negative code are not solid.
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
		// Integer percent of this scene's rooms that have been visited, so 3 of 4 gives 75.
		roomOpened[scene] = seen * 100 / roomState.length;
		boolean boss = false;
		for (int i = 0; i < bossRoomState.length; i++) {
			boss |= bossRoomState[i][0][0] == scene;
		}
		// A scene with a boss is marked done only by kill, and scene ids of 29 or more have no
		// task row.
		if (roomOpened[scene] == 100 && !boss && scene < missionOpened.length) {
			missionOpened[scene][0] = 1; // 剧情任务: 走遍这个场景; 有BOSS的场景要击败BOSS
		}
		player.x = x;
		player.y = y;
		playerVy = 0;
		if (!(scene == 0 && room == 0)) { // 手指引导只在第一个房间
			effFingerIndex = -1;
			isDrawFinger = false;
		}
		worldCamera();
		// Runs last, because it may switch straight to the boss tips screen.
		loadEnemies(room);
	}

	// 读 /world/<场景>.txt, 格式见文件开头的注释
	void loadScene(int id) {
		// A "room" line starts a new room, and "t", "door" and "o" lines attach to the latest
		// room; any other keyword is skipped. If reading fails, the rooms parsed so far are still
		// built.
		Vector rooms = new Vector();
		Vector[] cur = null; // 当前房间的 图块, 门, 东西
		try {
			Vector lines = XUtils.readLines("/world/" + id + ".txt");
			for (int i = 0; i < lines.size(); i++) {
				String[] w = (String[]) lines.elementAt(i);
				short[] v = XUtils.toShorts(w);
				if (w[0].equals("room")) {
					cur = new Vector[] { new Vector(), new Vector(), new Vector() };
					rooms.addElement(new Object[] { v, cur });
				} else if (w[0].equals("t")) {
					cur[0].addElement(v);
				} else if (w[0].equals("door")) {
					cur[1].addElement(v);
				} else if (w[0].equals("o")) {
					cur[2].addElement(v);
				}
			}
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
		// A scene's visit flags are kept when the room count matches, so visits survive reloads
		// and saved games. A row restored empty has a different length, so a fresh row replaces
		// it.
		if (roomSeen[id] == null || roomSeen[id].length != n) {
			roomSeen[id] = new byte[n];
		}
		roomState = roomSeen[id];
		for (int i = 0; i < n; i++) {
			Object[] o = (Object[]) rooms.elementAt(i);
			short[] v = (short[]) o[0];
			cur = (Vector[]) o[1];
			roomInfo[i * 5] = (byte) v[0];
			roomInfo[i * 5 + 1] = (byte) v[1];
			roomInfo[i * 5 + 2] = (byte) v[2];
			// Slot 3 of each room's five values stays 0.
			roomInfo[i * 5 + 4] = (byte) v[5];
			mapSize[i * 2] = (byte) v[3];
			mapSize[i * 2 + 1] = (byte) v[4];
			int len = 0;
			// The first pass sums the lengths, so each room's tile lines become one flat array of
			// triples filled by the second pass.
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
			// The first three values of each door line go to doorsInfo, and the next four (scene,
			// room, x, y) go to doorsTarget.
			for (int j = 0; j < doors; j++) {
				short[] d = (short[]) cur[1].elementAt(j);
				for (int k = 0; k < 3; k++) {
					doorsInfo[i][j * 3 + k] = (byte) d[k];
				}
				System.arraycopy(d, 3, doorsTarget[i], j * 4, 4);
			}
			roomThing[i] = new short[cur[2].size()][];
			cur[2].copyInto(roomThing[i]);
		}
	}

	void openMap(boolean byKey) {
		mapByKey = byKey;
		isCheckMap = true;
		// gamePause stops the world, but isInterrupted leaves RUN_MAP out, so the map screen
		// itself keeps running.
		gamePause = true;
		setCommanState(menuState, RUN_MAP);
	}

	void closeMap() {
		isCheckMap = false;
		gamePause = false;
		setCommanState(menuState, RUN_PLAY);
	}

	void drawField() {
		int cx = worldCameraCoord[0], cy = worldCameraCoord[1];
		canvas.drawBackground(roomTiles[roomId], img, cx, cy, Actor.resoure[32].moduleData, null, 0, 20, 640, 324);
		short[][] th = roomThing[roomId];
		for (int i = 0; i < th.length; i++) {
			if (th[i][0] == THING_SAVE || th[i][0] == THING_GATE) { // 存档点, 试玩的尽头
				Image im = img[th[i][0] == THING_SAVE ? 67 : 68];
				// World y grows upward and screen y grows downward, so 344 - (y - cy) turns a
				// height into a screen row; anchor 20 is TOP | LEFT.
				MainCanvas.g.drawImage(im, th[i][1] - cx - 10, 344 - (th[i][2] - cy) - im.getHeight(), 20);
			}
		}
		drawEnemies(cx, cy);
		drawSpots(cx, cy);
		canvas.actorPaint(player, img, cx, cy);
		canvas.drawStateBar(img, gameEffect, player, (short) 0, (short) 0, (short) bossId, bossRoomState, eventId[0],
				eventData, allString);
		if (isDrawFinger) { // 手指指着这一步要按的键
			// The move step (4) points at the same position as step 1.
			int[] at = MainCanvas.imgTouchPosition[effFingerIndex == 4 ? 1 : effFingerIndex];
			controlActorEffPaint(gameEffect.effData[18], at[0] - 12, -(at[1] - 12), 28);
		}
		if (shortData[87] <= 2) {
			canvas.drawSceneName(true, sceneId, allString[1][0]);
		} else if (doorScene >= 0) {
			canvas.drawDoorName(doorScene, allString[1][0]);
		}
	}

	// ---------------------------- 存档 ----------------------------
	// 主角身边 (60 像素内) 这一种东西在 roomThing 中的下标, 没有为 -1
	int findThing(int kind) {
		short[][] th = roomThing[roomId];
		// Only horizontal distance counts, and the first thing of that kind within 60 px is
		// returned.
		for (int i = 0; i < th.length; i++) {
			if (th[i][0] == kind && Math.abs(player.x - th[i][1]) < 60) {
				return i;
			}
		}
		return -1;
	}

	// 在存档点存档: 生命魔法不满时花金币恢复, 金币不够只存档
	void saveAt() {
		Player p = player;
		// Example: at level 3 the charge is 3 × SAVE_MONEY. It is taken only when blood or magic
		// is below maximum and the player can pay; the game is saved either way.
		isFullBlood = p.blood[0] == p.blood[1] && p.magic[0] == p.magic[1];
		saveNeedMoney = p.level[0] * SAVE_MONEY;
		booSaveNeedMoney = !isFullBlood && p.money[0] >= saveNeedMoney;
		if (booSaveNeedMoney) {
			p.money[0] -= saveNeedMoney;
			p.blood[0] = p.blood[1];
			p.magic[0] = p.magic[1];
		}
		saveGame();
		setCommanState(menuState, RUN_SAVE);
	}

	void saveGame() {
		try {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			rmsData(new DataOutputStream(b), null);
			writeRecord(RMS_NAME, b.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void writeRecord(String name, byte[] data) throws Exception {
		RecordStore rs = RecordStore.openRecordStore(name, true);
		// The store keeps a single record: the first write adds record 1, and later writes
		// overwrite it.
		if (rs.getNumRecords() == 0) {
			rs.addRecord(data, 0, data.length);
		} else {
			rs.setRecord(1, data, 0, data.length);
		}
		rs.closeRecordStore();
	}

	static DataInputStream readRecord(String name) throws Exception {
		RecordStore rs = RecordStore.openRecordStore(name, false);
		// Reads record 1, the only record writeRecord makes.
		byte[] data = rs.getRecord(1);
		rs.closeRecordStore();
		return new DataInputStream(new ByteArrayInputStream(data));
	}

	// 读存档, 回到存档时的房间
	boolean loadGame() {
		try {
			DataInputStream in = readRecord(RMS_NAME);
			// A fresh player and fresh boss and event tables come first, because rmsData reads
			// rows into tables whose lengths must match the saved ones. If reading fails part-way,
			// the fields already read keep their new values and false is returned.
			player = new Player();
			initCombat(); // 存档里的表要与新游戏的一样长
			initEvents();
			rmsData(null, in);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	// 存档的内容: out 不为空时写出, 否则从 in 读回, 两边的次序相同
	void rmsData(DataOutputStream out, DataInputStream in) throws IOException {
		// One method both writes and reads, so the field order cannot differ between saving and
		// loading. A field added here changes the format, and saves written before the change then
		// fail to load.
		Player p = player;
		// On write these are the current values. On read, at receives the saved values, which the
		// end of the method uses: scene, room, x, y, weapon row, active colour, trial flag.
		int[] at = rmsInts(out, in, new int[] { sceneId, roomId, p.x, p.y, p.weaponIndex, activationEnhanceType,
				inTrial ? 1 : 0 });
		p.level = rmsInts(out, in, p.level);
		p.blood = rmsInts(out, in, p.blood);
		p.magic = rmsInts(out, in, p.magic);
		p.attack = rmsInts(out, in, p.attack);
		p.defence = rmsInts(out, in, p.defence);
		p.exp = rmsInts(out, in, p.exp);
		p.money = rmsInts(out, in, p.money);
		goodsCounter = rmsInts(out, in, goodsCounter);
		BusinessmanTool = rmsInts(out, in, BusinessmanTool);
		weaponExp = rmsInts(out, in, weaponExp);
		weaponAttack = rmsInts(out, in, weaponAttack);
		weaponGet = rmsBytes(out, in, weaponGet);
		weaponRecastFlag = rmsBytes(out, in, weaponRecastFlag);
		roomOpened = rmsInts(out, in, roomOpened);
		shortRmsData = rmsShorts(out, in, shortRmsData);
		int[][] record = { gameTime, NearDeathKillEnemyNum, MagicKillEnemyNum, ghostSpeedTime, rattrapFrenzyKiller,
				ghostInterlink, tatePowerAttackTimer, perfectionLeastDamage, infinityCloisterFightTimer, tipsCount };
		for (int i = 0; i < record.length; i++) {
			// Copied into the existing arrays, so the objects these fields hold, including the
			// ones dareRecords returns, stay the same.
			System.arraycopy(rmsInts(out, in, record[i]), 0, record[i], 0, record[i].length);
		}
		weaponData = rmsRows(out, in, weaponData);
		missionOpened = rmsRows(out, in, missionOpened);
		roomSeen = rmsRows(out, in, roomSeen);
		for (int i = 0; i < eventData.length; i++) {
			eventData[i] = rmsShorts(out, in, eventData[i]); // [0] 为 1: 事件已经发生过
		}
		for (int i = 0; i < bossRoomState.length; i++) {
			bossRoomState[i][1] = rmsShorts(out, in, bossRoomState[i][1]);
		}
		for (int i = 0; i < weaponEnhance.length; i++) {
			weaponEnhance[i] = rmsShorts(out, in, weaponEnhance[i]);
			activationEnhanceState[i] = rmsShorts(out, in, activationEnhanceState[i]);
		}
		// After reading, equipWeapon rebuilds all bonuses from the loaded weapon, and sceneId -1
		// forces goRoom to reload the saved scene.
		if (in != null) {
			activationEnhanceType = at[5];
			inTrial = at[6] == 1;
			equipWeapon(at[4]);
			sceneId = -1;
			goRoom(at[0], at[1], at[2], at[3]);
		}
	}

	static int[] rmsInts(DataOutputStream out, DataInputStream in, int[] a) throws IOException {
		// Format: an int length, then each value. On read the array passed in is ignored, which
		// lets everyday pass null.
		if (out != null) {
			out.writeInt(a.length);
			for (int i = 0; i < a.length; i++) {
				out.writeInt(a[i]);
			}
			return a;
		}
		a = new int[in.readInt()];
		for (int i = 0; i < a.length; i++) {
			a[i] = in.readInt();
		}
		return a;
	}

	static short[] rmsShorts(DataOutputStream out, DataInputStream in, short[] a) throws IOException {
		if (out != null) {
			out.writeInt(a.length);
			for (int i = 0; i < a.length; i++) {
				out.writeShort(a[i]);
			}
			return a;
		}
		a = new short[in.readInt()];
		for (int i = 0; i < a.length; i++) {
			a[i] = in.readShort();
		}
		return a;
	}

	static byte[] rmsBytes(DataOutputStream out, DataInputStream in, byte[] a) throws IOException {
		if (out != null) {
			// A null row is written as length 0 and comes back as an empty array, not as null.
			out.writeInt(a == null ? 0 : a.length);
			if (a != null) {
				out.write(a);
			}
			return a;
		}
		a = new byte[in.readInt()];
		in.readFully(a);
		return a;
	}

	static byte[][] rmsRows(DataOutputStream out, DataInputStream in, byte[][] a) throws IOException {
		if (out != null) {
			out.writeInt(a.length);
		} else {
			a = new byte[in.readInt()][];
		}
		for (int i = 0; i < a.length; i++) {
			a[i] = rmsBytes(out, in, a[i]);
		}
		return a;
	}

	// 每日奖励: 这一天第一次进入游戏时给一次; everydayCount 为连续的天数 1~3, 和领奖的日子一起记在记录库 "day"
	boolean everyday() {
		// Counts whole days since 1970 in local standard time (raw offset, no daylight saving),
		// with 86400000 ms per day.
		int today = (int) ((System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / 86400000L);
		try {
			int[] day = { 0, 0 }; // 上次领奖的日子, 连续的天数
			if (isRecordStore(RMS_DAY)) {
				day = rmsInts(null, readRecord(RMS_DAY), null);
			}
			if (day[0] == today) {
				return false;
			}
			// Consecutive days cycle 1, 2, 3, 1: the day after count 3 gives 3 % 3 + 1 = 1. A gap
			// of more than one day restarts at 1.
			everydayCount = day[0] == today - 1 ? day[1] % 3 + 1 : 1;
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			rmsInts(new DataOutputStream(b), null, new int[] { today, everydayCount });
			writeRecord(RMS_DAY, b.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		if (everydayCount == 2) {
			goodsCounter[17] += 2; // 第二天: 两瓶生命药水
		} else {
			player.money[0] += everydayCount * 500; // 第一天 500, 第三天 1500 金币
		}
		isEveryday = true;
		return true;
	}

	// ---------------------------- 画图 ----------------------------
	public void buildGraphics() {
		switch (gameState[0]) {
		case GAME_LOGO:
			// The logo picture shows for 30 frames, then canvas stage 1 until frame 45, and stage
			// 2 until loading starts at frame 60.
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
			case MENU_SMS: case MENU_SMS_SURE: case MENU_SMS_ENHANCE: case MENU_SMS_SUCCESS: case MENU_VALIDATE:
				drawSms();
				break;
			case MENU_GAME:
				drawGameMenu();
				break;
			case MENU_BIZ: case MENU_FUMO:
				drawShop();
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
		case RUN_CAPTION:
			canvas.drawIllustratorCaption(img, gameEffect, MyString.sCaption, 15, 40, 250);
			canvas.drawPrefaceString();
			break;
		case RUN_PLAY:
			drawField();
			if (shortData[44] == 1) {
				// For its first 3 frames the dialog is drawn with the opening flag 0.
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
			// The position on the map is the room's cell origin times the cell size plus the
			// player's position inside the room; the room's middle column is passed as the marker
			// column.
			canvas.drawMenuMap(img, 0, gameEffect, roomInfo, doorsInfo, roomState, mapSize,
					roomInfo[i + 1] * 320 + player.x, roomInfo[i + 2] * 360 + player.y,
					roomInfo[i + 1] + mapSize[roomId * 2] / 2, roomInfo[i + 2], null, null, 0);
			break;
		case RUN_PAUSE:
			canvas.drawMenuPause(img, menuEffect, PauseOrder, buttonState[menuTable][menuLevel[menuTable]]);
			break;
		case RUN_SAVE:
			drawField();
			canvas.drawMenuSaver(img, menuEffect, 1, null);
			break;
		case RUN_EVERYDAY:
			drawField();
			canvas.drawEveryday();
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
		// eff[0] is set to res even when the method then returns. Nothing is drawn or advanced
		// unless the resource is loaded and the slot is switched on.
		if (Actor.resoure[res] == null || eff[8] != 1) {
			return;
		}
		canvas.drawEffection(eff, x, 360 + y, 1, img, 0, 0);
		short[][] act = Actor.resoure[res].actionData[eff[1]];
		// Draws the current frame, then steps eff[2]. Wrapping back to 0 counts one full play in
		// eff[9], which menu code uses to wait for an effect.
		if (++eff[2] >= act.length) {
			eff[2] = 0;
			eff[9]++; // 播放次数
		}
	}

	// ---------------------------- 事件与挑战 ----------------------------
	// 事件表、事件文字, 挑战纪录清零
	void initEvents() {
		// 236 rows, so event ids up to 235 index directly. Ids not listed in EVENTS keep kind 0
		// and text 0.
		eventData = new short[236][3];
		for (int i = 0; i < EVENTS.length; i++) {
			eventData[EVENTS[i][0]][1] = EVENTS[i][1];
			eventData[EVENTS[i][0]][2] = EVENTS[i][2];
		}
		eventId[0] = lastEvent = 0;
		allString[0] = new String[][][] { MyString.sStory, MyString.sFunction };
		// Starts at 2 because groups 0 and 1 are set elsewhere.
		for (int i = 2; i < MyString.sDialog.length; i++) {
			allString[i] = MyString.sDialog[i];
		}
		teachLetterInScreen = MyString.sLetter;
		draeTipsString = MyString.sTrain;
		int[][] r = dareRecords();
		for (int i = 0; i < r.length; i++) {
			r[i][0] = 0;
			// A lower-is-better best starts at DARE_NONE, so any finished run beats it; a
			// higher-is-better best starts at 0.
			r[i][1] = isLowerBetter(DARE_SCENES[i]) ? DARE_NONE : 0;
		}
		dareOn = false;
		dareScene = -1;
	}

	// 游戏中每帧: 换了场景开始挑战, 挑战计数和终点, 碰到事件
	void updateThing(int key) {
		// dareScene remembers the previous frame's scene, so arriving in a new scene runs
		// enterScene once; this also happens on the first frame after loading a game.
		if (menuState[0] == RUN_PLAY && sceneId != dareScene) {
			enterScene();
		}
		if (menuState[0] != RUN_PLAY) {
			return;
		}
		// shortData[51] counts down one per play frame. When it reaches 0, the player is sent back
		// to room 1 of scene 0.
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
			// Scene 20 ends when its timer runs out, scene 29 only through event 201, and the
			// other challenges when the player reaches x < DARE_END.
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
			// Event things are kind 2. The last one within 40 px across and 30 px up or down wins,
			// and its [3] is the event id.
			if (t[i][0] == 2 && Math.abs(player.x - t[i][1]) < 40 && Math.abs(player.y - t[i][2]) < 30) {
				on = t[i][3];
			}
		}
		if (on >= 189 && on <= 198) { // 武器重铸: 重铸的是这种类型的第一把武器, 没有就不开始
			shortData[12] = -1;
			// Scanning from the last row down leaves the lowest row of that type, so event 191
			// finds the first type 2 weapon. With no weapon of that type, the event is dropped.
			for (int i = weaponData.length - 1; i >= 0; i--) {
				shortData[12] = weaponData[i][1] == on - 189 ? (short) i : shortData[12];
			}
			on = shortData[12] < 0 ? 0 : on;
		}
		// lastEvent stops an event from restarting while the player keeps standing on it. An event
		// that has already played comes back only if it is a function box (kind 9).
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
			// A function box takes -6 as yes and -7 as no. endEvent runs first, so answerEvent can
			// move the player from a clean state.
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
		// Kind 8 counts lines in story group 0; kind 0 and the hint for event 14 are one line;
		// every other kind counts lines in its dialog group.
		if (kind == 8) {
			return allString[0][0][s].length;
		}
		if (kind == 0 || kind == 16 && id == 14) {
			return 1;
		}
		return allString[DIALOG_GROUP[kind]][s].length;
	}

	void endEvent() {
		// Marking the event played stops touchThing from starting it again, unless it is a
		// function box.
		eventData[eventId[0]][0] = 1;
		eventId[0] = 0;
		shortData[44] = 0;
		isTeachLetterInScreen = false;
		resetKeyState();
	}

	void answerEvent(int id, boolean yes) {
		// Entry needs the money check made when the box opened ([122] = 0); the training timer is
		// set before the move to scene 10.
		if (id == 235 && yes && shortData[122] == 0) { // 付钱进练级区
			player.money[0] -= TRAIN_MONEY;
			shortData[51] = TRAIN_TIME;
			goRoom(10, 0, 20, 20);
		} else if (id >= 189 && id <= 198 && yes) {
			recastWeapon();
		} else if (id == 201 && dareOn) { // 无尽回廊的终点: 通过一层, 继续则回到入口
			infinityCloisterFightTimer[0]++;
			if (yes) {
				// Continuing puts the player back at the right end, from where reaching the end
				// box again counts another floor.
				player.x = roomW - 20;
			} else {
				finishDare();
			}
		} else if (id == 202 && !yes) { // 场景 2 入口: 不继续前进就从门回到妖洞
			goRoom(8, 0, 560, 20);
		}
	}

	// 练级区经验 3 倍: 战斗给经验时乘上它
	public int expRate() {
		return sceneId == 10 ? 3 : 1;
	}

	// 按 DARE_SCENES 的顺序, 各挑战的 {这次, 最好}
	int[][] dareRecords() {
		// Returns the live field arrays in DARE_SCENES order, so writing [d][0] changes the field
		// itself.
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
		// A tie keeps the old record.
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
			// Only the current score is cleared; the best score stays.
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
		// The challenge is looked up from sceneId, so this must run while the player is still in
		// the challenge scene. The reward is DARE_MONEY plus one item 16.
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
		// Any hit breaks the chain, even outside a challenge.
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
		// The player restarts at (20, 20) in room 0 of scene 0.
		goRoom(0, 0, 20, 20);
		return true;
	}

	// ---------------------------- 数值 ----------------------------
	public int allowUseBlood() {
		// Returns the cheapest potion held first: 16, then 17, then 18.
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
		// Level 1 needs 200 and level 3 needs 400; the weapon type does not change the amount.
		return (level + 1) * 100;
	}

	// 满级 (4级) 的攻击
	public int getFullWeaponAttack(int weaponIndex) {
		return getWeaponAttack(weaponIndex, 4);
	}

	public int getWeaponAttack() {
		// Gives 0 when the equipped index is past the end of the weapon table.
		return weaponData.length > player.weaponIndex ? getWeaponAttack(player.weaponIndex,
				weaponData[player.weaponIndex][2]) : 0;
	}

	public int getOldWeaponAttack() {
		return oldWeaponAttack;
	}

	// 强化的颜色分类 0~2: 与 MainCanvas.getEnhanceColor 相同, 每 15 个一类 (红、蓝、黄)
	public int getEnhanceColor(int enhanceId) {
		// Ids 0 to 14 give 0, 15 to 29 give 1, and 30 and up give 2; a negative id also gives 0.
		return enhanceId < 0 ? 0 : Math.min(2, enhanceId / 15);
	}

	// 三个槽颜色相同时激活该颜色的属性
	public int getActivationEnhanceAttribute(int[] sign) {
		// All three slots must hold the same colour, and an empty slot (-1) can never complete a
		// set.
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
		// Percent of the 29 scene tasks done, so 3 done gives 10.
		return n * 100 / missionOpened.length;
	}

	public int getRoomOpened() {
		int n = 0;
		for (int i = 0; i < roomOpened.length; i++) {
			n += roomOpened[i];
		}
		// A sum of per-scene percents, not a single percent.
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
		return GOODS_PRICE[goodsId] * n;
	}

	// 卖出半价: isWeapon 为 1 时 id 是 weaponData 的行
	public int saleMoney(int isWeapon, byte id, int n) {
		// A weapon is priced as goods 6 + its type, and halving happens before multiplying: a type
		// 0 weapon sells for 500 / 2 = 250, and three potions 17 sell for 60 × 3 = 180.
		return GOODS_PRICE[isWeapon == 1 ? weaponData[id][1] + 6 : id] / 2 * n;
	}

	// 附魔的价格: 强化越高、武器等级越高、名字颜色越好越贵
	public int getWeaponEnhancePrice(int weaponLevel, int color, int enhanceId) {
		// Example: enhancement 9 on a level 2 weapon whose colour lookup gives 0 costs (9 % 5 + 1)
		// × 200 + 2 × 100 = 1200. A negative lookup counts as 0.
		return (enhanceId % 5 + 1) * 200 + weaponLevel * 100
				+ Math.max(0, XUtils.isIntegerInArray(color, weaponColor)) * 300;
	}

	// 死亡画面的变色: 盖一层半透明的红, 每帧深浅不同, 字仍看得清
	public void drawColorChange() {
		colorChange = (colorChange + 1) % 16;
		// Covers the screen at alpha 0x50 while the red steps through 0x80, 0x88 up to 0xF8 and
		// wraps every 16 frames.
		canvas.fillArgbRect(0x50, (0x80 + colorChange * 8) << 16, 0, 0, 640, 360, null);
	}

	// ---------------------------- 计费 ----------------------------
	// 打开计费项 type (0~5, 见 AvengerActivity.subject) 的说明; 附魔套餐先选套餐. 结束后回到打开前的界面
	public void openSms(int type) {
		smsType = type;
		smsSendState = 0;
		if (type == 4) {
			byte[] w = weaponData[player.weaponIndex];
			// Bytes 3, 5 and 7 are the three slot states, and a value above 0 means the slot is
			// enchanted.
			hasFumo = w[3] > 0 || w[5] > 0 || w[7] > 0; // 装备的武器已有附魔, 先警告
			enterSms(MENU_SMS_ENHANCE);
		} else {
			enterSms(MENU_SMS);
		}
	}

	// 已购买正版
	public boolean isFullVersion() {
		return fullVersion;
	}

	// 试玩结束: 正版验证画面滑入, 之后提供计费项 0. 没有付费时调用方不放行
	public void showValidate() {
		image_validate = img[46];
		// The panel starts 180 px above its place and slides 20 px per frame, landing after 9
		// frames; keys are read only after that.
		canvas.validate_y = -180;
		enterSms(MENU_VALIDATE);
	}

	boolean isSmsState() {
		// Relies on the five SMS states being the consecutive values 50 to 54.
		return gameState[0] == GAME_MENU && menuState[0] >= MENU_SMS && menuState[0] <= MENU_VALIDATE;
	}

	void enterSms(int state) {
		// The return screen is recorded only when coming from outside the flow, so going from the
		// validate screen to item 0 still returns to where play stopped.
		if (!isSmsState()) {
			smsReturn[0] = gameState[0];
			smsReturn[1] = menuState[0];
		}
		setCommanState(gameState, GAME_MENU);
		setCommanState(menuState, state);
	}

	void leaveSms() {
		setCommanState(gameState, smsReturn[0]);
		setCommanState(menuState, smsReturn[1]);
	}

	void updateSms(int key) {
		switch (menuState[0]) {
		case MENU_VALIDATE:
			if (canvas.validate_y < 0) {
				canvas.validate_y += 20;
			} else if (key == -7) {
				leaveSms();
			} else if (key == -6 || key == 53) {
				openSms(0);
			}
			break;
		case MENU_SMS_ENHANCE:
			if (key == -7) {
				leaveSms();
			} else if (hasFumo) {
				if (key == -6) {
					hasFumo = false; // 确认清除原有附魔
				}
			} else if (key == -3 || key == -4) {
				int n = SmsEnhanceList.length;
				// Moving left adds n - 1 so the index stays non-negative.
				smsEnhanceIndex[0] = (byte) ((smsEnhanceIndex[0] + (key == -3 ? n - 1 : 1)) % n);
			} else if (key == -6 || key == 53) {
				// giveSms reads the chosen pack from shortData[128].
				shortData[128] = smsEnhanceIndex[0];
				setCommanState(menuState, MENU_SMS);
			}
			break;
		case MENU_SMS:
			// Polled every frame while sending. The state leaves 1 as soon as a result arrives, so
			// the item is granted once.
			if (smsSendState == 1) {
				smsSendState = SMSSender.getResult();
				if (smsSendState == 2) {
					giveSms(smsType);
				}
			} else if (key == -6) {
				// -6 moves on according to the state: 0 goes to confirmation, 2 to the success
				// screen, 3 back out of the flow.
				if (smsSendState == 0) {
					setCommanState(menuState, MENU_SMS_SURE);
				} else if (smsSendState == 2) {
					setCommanState(menuState, MENU_SMS_SUCCESS);
				} else {
					leaveSms();
				}
			} else if (key == -7 && smsSendState == 0) {
				leaveSms();
			}
			break;
		case MENU_SMS_SURE:
			// If send refuses, the confirmation screen stays open.
			if (key == -6 && SMSSender.send(smsType)) {
				smsSendState = 1;
				setCommanState(menuState, MENU_SMS);
			} else if (key == -7) {
				leaveSms();
			}
			break;
		case MENU_SMS_SUCCESS:
			if (key == -6) {
				leaveSms();
			}
			break;
		}
	}

	// 付费成功, 给出计费项
	void giveSms(int type) {
		switch (type) {
		case 0: // 正版验证: 开启以后的剧情, 并获赠10000金钱 (AvengerActivity.body[0])
			fullVersion = true;
			try {
				writeRecord(RMS_FULL, new byte[] { 1 });
			} catch (Exception e) {
				e.printStackTrace();
			}
			player.money[0] += 10000;
			break;
		case 1: // 无敌复活: 生命、魔法回满, 约4秒不受伤; 先显示购买结果, 之后在原地接着玩
			revive();
			// revive sets RUN_PLAY while gameState is still GAME_MENU, so the result screen is put
			// back and the return target rewritten to play. The 50 shield frames count down to 11
			// and then jump to 5.
			hurtCount = 50;
			setCommanState(menuState, MENU_SMS);
			smsReturn[0] = GAME_RUN;
			smsReturn[1] = RUN_PLAY;
			break;
		case 2: // 一万金钱
			player.money[0] += 10000;
			break;
		case 3: // 优惠大礼包: 10万金钱; 品质、魔技、武技强化各3个 (没有这些物品: 装备的武器品质、魔法技、武器技各升3级, 不过上限)
			player.money[0] += 100000;
			byte[] q = weaponData[player.weaponIndex];
			// Quality is capped at 8, the last column of weaponQualityData.
			q[11] = (byte) Math.min(q[11] + 3, weaponQualityData[0].length - 1);
			q[12] = (byte) Math.min(q[12] + 3, 5); // 技能最高 +5 (极品武器)
			q[10] = (byte) Math.min(q[10] + 3, 5);
			// Re-equipping copies the changed quality into the player and recomputes the bonuses.
			equipWeapon(player.weaponIndex);
			break;
		case 4: // 附魔套餐: 装备的武器三个槽换成套餐的强化, 激活套餐的属性
			byte[] w = weaponData[player.weaponIndex];
			for (int i = 0; i < 3; i++) {
				// Each slot gets state 1 and the pack's enhancement id, so equipWeapon then finds
				// three slots of the same colour.
				w[3 + i * 2] = 1;
				w[4 + i * 2] = SmsEnhanceList[shortData[128]][i];
			}
			equipWeapon(player.weaponIndex); // 重算附魔加成, 三个同色的强化激活该颜色的属性
			break;
		case 5: // 极品武器: 加一把 shortData[85] 类型的武器, 品质+9, 武器技瞬移斩, 攻击7118
			// shortData[85] is set to 9 by openSpot before this item opens; the new row is then
			// replaced with fixed rare values.
			int n = addWeapon(shortData[85]);
			// 类型, 等级1, 三个空槽, 武器技0, 技能等级, 品质, 魔法等级
			weaponData[n] = new byte[] { 0, (byte) shortData[85], 1, 0, 0, 0, 0, 0, 0, 0, 5, 8, 5 };
			weaponAttack[n] = 7118;
			break;
		}
	}

	void drawSms() {
		switch (menuState[0]) {
		case MENU_SMS:
			canvas.drawMenuSms(img, smsType, smsSendState, 0, menuEffect, MyString.sSms);
			break;
		case MENU_SMS_SURE:
			canvas.drawMenuSecondary(img);
			break;
		case MENU_SMS_ENHANCE:
			canvas.drawMenuSmsEnhance(img, SmsEnhanceList, menuEffect, player, smsEnhanceIndex);
			break;
		case MENU_SMS_SUCCESS:
			canvas.drawGamePPSsmsSuccess(img);
			break;
		case MENU_VALIDATE:
			canvas.drawValidate(img);
			break;
		}
	}

	// ---------------------------- 暂停与游戏菜单 ----------------------------
	// 游戏中按 0 键: 打开暂停列表, 光标在 buttonState[menuTable][menuLevel[menuTable]][0] (触摸也写这里)
	public void openPause() {
		menuTable = 0;
		menuLevel[0] = 0;
		// The cursor goes back to the first entry each time the list opens.
		buttonState[0][0][0] = 0;
		setCommanState(menuState, RUN_PAUSE);
	}

	void updatePause(int key) {
		byte[] bs = buttonState[menuTable][menuLevel[menuTable]];
		int dir = listKey(key);
		if (dir != 0) {
			// The cursor stops at both ends, and the whole list is one window.
			setCursor(bs, bs[0] + dir, PauseOrder.length, PauseOrder.length);
		} else if (key == -7) {
			setCommanState(menuState, RUN_PLAY);
		} else if ((key == -6 || key == 53) && bs[0] >= 0 && bs[0] < PauseOrder.length) {
			int item = PauseOrder[bs[0]];
			// Values below 6 are page numbers of the game menu.
			if (item < 6) {
				openGameMenu(item);
			} else if (item == PAUSE_MAP) {
				openMap(false);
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
		return dareIndex(sceneId) >= 0;
	}

	// 列表的上下键: -1 向上, 1 向下, 0 不是
	static int listKey(int key) {
		// Up or 2 moves up, down or 8 moves down.
		return key == -1 || key == 50 ? -1 : key == -2 || key == 56 ? 1 : 0;
	}

	// 列表光标 bs = {选中项, 窗口中的行, 窗口首项}: 选中 sel (到两端停住), rows 行的窗口跟着滚动
	static void setCursor(byte[] bs, int sel, int len, int rows) {
		// Example: with 10 items, 3 rows and the window at 0, moving to 4 gives a window start of
		// 2 and row 2. With an empty list, sel becomes 0, so callers check the length before
		// indexing.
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
		// Every page goes back to its first level and the lists are rebuilt, so the menu shows
		// items bought or used since it was last opened.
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
			// Goods 6 to 15 are counts of weapons per type and are kept off the goods page.
			if (goodsCounter[i] > 0 && (i < 6 || i > 15)) {
				goods[n++] = (byte) i;
			}
		}
		GoodsOrder = new byte[n];
		System.arraycopy(goods, 0, GoodsOrder, 0, n);
		byte[] bs = buttonState[2][0];
		// Clamps the goods cursor to the new count, which may have shrunk.
		setCursor(bs, bs[0], n, 3);
		canvas.setWorkStringStateAcross();
	}

	// 游戏菜单 (及从系统页打开的设置) 的按键; 处理了返回 true
	boolean updateGameMenu(int key) {
		// Settings opened from the system page go back only with -7. Any other key returns false,
		// so updateMenu's settings branch still handles it.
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
		// A touch can change menuTable without passing through here, so a mismatch rebuilds the
		// lists before input is handled.
		if (menuTable != shownTable) {
			enterTable();
		}
		int t = menuTable;
		byte[] bs = buttonState[t][0];
		boolean ok = key == -6 || key == 53;
		int dir = listKey(key);
		// Level 3 is a result box and level 2 the use confirmation; the other levels take normal
		// page input.
		if (menuLevel[t] == 3) { // 提示框: 确定或返回关掉; 武器页的重铸框确定时重铸光标处的武器
			if (ok && MenuGameSystemOrder[t] == PAGE_WEAPON && menuType == 2) {
				shortData[12] = WeaponOrder[bs[0]];
				recastWeapon();
			}
			if (ok || key == -7) {
				enterTable();
			}
		} else if (menuLevel[t] == 2) { // 物品: 是否使用
			if (ok) {
				// The box then shows the useGoods result held in menuType.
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
			// Adding 5 modulo 6 steps back one page.
			menuTable = (byte) ((t + (key == -3 ? 5 : 1)) % 6);
			enterTable();
		} else {
			switch (MenuGameSystemOrder[t]) {
			case PAGE_WEAPON:
				if (dir != 0) {
					setCursor(bs, bs[0] + dir, WeaponOrder.length, 1);
				} else if (ok && WeaponOrder.length > 0) {
					// menuType 1 tells the box that the weapon was already equipped.
					menuType = WeaponOrder[bs[0]] == player.weaponIndex ? 1 : 0;
					equipWeapon(WeaponOrder[bs[0]]);
					menuLevel[t] = 3;
				} else if (key == 48 && WeaponOrder.length > 0) { // 是否重铸
					menuType = 2;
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
		// Only ids 16 to 29 can be used, except 21 and 23.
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
		// In challenge scenes, potions up to 19, the revive potion, 27 and 28 are refused.
		if (isDareScene() && (id <= 19 || id == REVIVE_GOODS || id == 27 || id == 28)) {
			return 2;
		}
		// Refused without being used: the revive potion, which the death screen spends instead;
		// healing at full blood; magic potion 19 at full magic; item 28 on a level 4 weapon.
		if (id == REVIVE_GOODS || id <= 18 && p.blood[0] >= p.blood[1] || id == 19 && p.magic[0] >= p.magic[1]
				|| id == 28 && weaponData[p.weaponIndex][2] >= 4) {
			return 1;
		}
		switch (id) {
		case 16:
		case 17:
		case 18:
			// 16 heals 150 and 17 heals 300 ((id - 15) × 150), capped at the maximum; 18 fills
			// blood completely.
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
			// Adds weapon experience only; the level up follows on the next play frame in
			// updateCombat.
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
			// Example: a type 0 weapon of quality 0 with 20 at level 1 has 20 × 30 × 100 / 2000 =
			// 30 at level 2 and 45 at level 3; each step truncates.
			a = a * weaponLevelUpAttack[type] * weaponQualityData[1][weaponData[index][11]] / 2000;
		}
		return a;
	}

	// 得到一把新武器: 1级, 附魔槽空, 类型的武器技1级, 品质0; 返回它在 weaponData 中的行
	public int addWeapon(int type) {
		int n = weaponData.length;
		// The three parallel arrays grow together by copying, so a row index means the same weapon
		// in each of them.
		byte[][] data = new byte[n + 1][];
		int[] exp = new int[n + 1];
		int[] attack = new int[n + 1];
		System.arraycopy(weaponData, 0, data, 0, n);
		System.arraycopy(weaponExp, 0, exp, 0, n);
		System.arraycopy(weaponAttack, 0, attack, 0, n);
		// 列: 1 类型 2 等级 3/5/7 附魔槽(-1 未开启, 0 空) 4/6/8 强化 9 武器技 10 武器技等级 11 品质 12 魔法技等级
		data[n] = new byte[] { 0, (byte) type, 1, 0, 0, 0, 0, 0, 0, weaponQuality[type][1], 1, 0, 1 };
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
		// Rebuilt from zero on every call, so bonuses from the previous weapon cannot remain.
		weaponEnhanceData = new int[3];
		for (int i = 0; i < 3; i++) {
			if (w[3 + i * 2] > 0) { // 装了强化的槽: 效果见 MyString.sGame[0]
				// Enhancement e adds (e % 5 + 1) × 4 percent to its colour, so id 9 adds 20 to
				// colour 0; enhanceSet may then add the activation bonus.
				weaponEnhanceData[getEnhanceColor(w[4 + i * 2])] += (w[4 + i * 2] % 5 + 1) * 4;
			}
		}
		enhanceSet(w);
	}

	// 新游戏: 一把武器, 几瓶药, 没有别的物品和强化
	public void resetMenuData() {
		goodsCounter = new int[30];
		// A new game starts with three item 16 and two magic potions 19.
		goodsCounter[16] = 3;
		goodsCounter[19] = 2;
		weaponData = new byte[0][];
		weaponExp = new int[0];
		weaponAttack = new int[0];
		weaponGet = new byte[10];
		weaponEnhance = new short[40][1];
		BusinessmanTool = new int[30];
		buttonState = new byte[6][4][3];
		menuLevel = new byte[6];
		// The single starting weapon is type 0, and it is equipped at once.
		equipWeapon(addWeapon(0));
	}

	// ---------------------------- 战斗 ----------------------------
	// 新游戏: BOSS房间 {{场景, 房间}, {0 未击败 2 已击败, BOSS编号 14~27}}, 冷却总帧数
	void initCombat() {
		// One boss room: scene 8, room 0, boss 14, not yet beaten.
		bossRoomState = new short[][][] { { { 8, 0 }, { 0, 14 } } };
		shortData[108] = shortData[109] = 0;
		// The skill cooldown is 30 frames (2.4 s) and the magic cooldown 60 frames (4.8 s) at 80
		// ms a frame.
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
		// A boss room already won gets bossId -1, which also makes the loop below skip the boss
		// things.
		bossId = boss >= 0 && bossRoomState[boss][1][0] != 2 ? boss : -1;
		Vector v = new Vector();
		short[][] t = roomThing[room];
		for (int i = 0; i < t.length; i++) {
			int type = t[i][0] == 1 ? t[i][3] : 0;
			// Things other than kind 1 get type 0 and are skipped; types 24 and up are bosses.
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
			// An enemy's graphics are loaded the first time that type appears.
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
		// Reset on every play frame, so each overlay opened from here counts its wait from 0.
		menuWait = 0;
		// A level up or weapon level up takes the whole frame and opens its screen; everything
		// else waits until the player closes it.
		if (p.exp[0] >= p.exp[1] && p.level[0] < MAX_LEVEL) {
			levelUp();
			return;
		}
		if (p.weaponLevel < 4 && weaponExp[p.weaponIndex] >= needWeaponExp(p.weaponType, p.weaponLevel)) {
			weaponLevelUp();
			return;
		}
		if (key == 49 || key == 51) { // HUD 右上的药剂: 1 键生命, 3 键魔法
			useGoods(key == 49 ? allowUseBlood() : allowUseMagic());
		} else if (key == 55 || key == 57) {
			cast(key == 57);
		}
		// updatePlay sets ATTACK_FRAMES and counts down once before calling here, so the hit lands
		// in the same frame the 5 key was read.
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
			hurtCount = hurtCount == 11 ? 5 : hurtCount - 1; // 大于 10: 付费复活后的无敌, 结束时不摆受伤的样子
		}
		// 武器技、魔法、受伤的动作盖过走跳
		int act = castCount > 0 ? castAction : hurtCount > 5 && hurtCount <= 10 ? 5 : -1;
		if (castCount > 0) {
			castCount--;
		}
		if (act >= 0) {
			p.action[0] = act;
			// Alternates between two frames while a cast or hurt pose lasts.
			p.frame = (castCount + hurtCount) % 2;
		}
	}

	// 攻击 (k 为 0) 或魔法 (k 为 1) 的倍率%, 与人物状态页算法相同: 附魔加成, 濒死加成, 激活的属性
	int attackRate(int k) {
		Player p = player;
		// Example: 20 from the slots plus a near-death 12 at blood 15 of 100 (at or under a fifth)
		// gives 132. Full blood, and shortData[115] at 3 or less, add entries from
		// activationEnhanceData.
		return 100 + weaponEnhanceData[k] + (p.blood[0] <= p.blood[1] / 5 ? weaponEnhanceData[2] : 0)
				+ (p.blood[0] == p.blood[1] ? activationEnhanceData[3] : 0)
				+ (shortData[115] <= 3 ? activationEnhanceData[6] : 0);
	}

	// 伤害 = 攻击 - 防御; 防御不低于攻击时为 1
	static int damage(int attack, int defence) {
		return attack > defence ? attack - defence : 1;
	}

	// 打身前 reach 内的怪物(魔法打两边), 攻击力为 (主角攻击 + 武器攻击) 的 percent%
	void hitEnemies(int reach, int percent, boolean magic) {
		Player p = player;
		// Example: attack 10 and weapon 20 at 200 percent give 30 × 2 = 60, and a rate of 120
		// makes it 72.
		int attack = (p.attack[0] + getWeaponAttack()) * percent / 100 * attackRate(magic ? 1 : 0) / 100;
		for (int i = 0; i < enemy.length; i++) {
			Enemy e = enemy[i];
			int dx = (e.x - p.x) * (p.face == 2 ? -1 : 1); // 身前为正
			// A melee hit also reaches 20 px behind and 20 px past reach, while magic reaches
			// equally far both ways; targets more than 80 px above or below are missed.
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
				// Knocks the enemy back 12 px away from the player, kept inside the room.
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
		p.exp[0] += d[4] * expRate();
		// The equipped weapon gains the same experience until it reaches level 4.
		if (p.weaponLevel < 4) {
			weaponExp[p.weaponIndex] += d[4] * expRate();
		}
		p.money[0] += d[5];
		// d[9] is a percent, so 30 gives a drop on about 30 of every 100 kills.
		if (random.nextInt(100) < d[9]) {
			goodsCounter[d[8]]++;
		}
		// Below two fifths of maximum blood, so below 40 of 100.
		if (p.blood[0] < p.blood[1] * 2 / 5) { // 生命槽闪红时
			NearDeathKillEnemyNum[0]++;
		}
		if (magic) {
			MagicKillEnemyNum[0]++;
		}
		dareKill();
		if (e.type >= 24 && bossId >= 0) {
			bossRoomState[bossId][1][0] = 2;
			missionOpened[sceneId][0] = 1;
			short best = shortRmsData[6 + bossId]; // 击败魔将的最快时间, 0 为还没有
			if (best == 0 || killBossTime < best) {
				// Clamped so that a very long fight cannot overflow the short.
				shortRmsData[6 + bossId] = (short) Math.min(killBossTime, Short.MAX_VALUE);
			}
			shortData[22] = -1;
			setCommanState(menuState, RUN_TIME_RESULT);
		}
	}

	// 怪物: 走向主角, 够得着就攻击(蓄力 3 帧后出手), 受伤, 倒下
	void updateEnemies() {
		Player p = player;
		// States: 0 idle or walking, 1 attacking, 2 hurt, 3 dying. count holds the frames left in
		// states 1 to 3.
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
				// Walks only while farther than its attack range and closer than 400 px.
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
				// The attack lands at count 3, half way through its 6 frames, and only if the
				// player is still within reach + 15, on the same level and in front.
				hurtPlayer(d[2], e.x);
			}
			// 动作 0 站 1 走 2 攻击 3 受伤 4 死亡; 攻击和死亡的第二帧在剩 3 帧时
			int act = e.state == 0 ? (walk ? 1 : 0) : e.state + 1;
			// Attack and death show frame 0, then frame 1 once the count is 3 or less.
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
		// No damage is taken while hurtCount is running.
		if (hurtCount > 0) {
			return;
		}
		int hurt = damage(attack, p.defence[0]);
		p.blood[0] = Math.max(0, p.blood[0] - hurt);
		dareHurt(hurt);
		hurtCount = 10;
		// Knocks the player back 16 px away from the attacker, kept inside the room.
		p.x = Math.max(0, Math.min(roomW, p.x + (p.x < fromX ? -16 : 16)));
		if (p.blood[0] == 0) {
			if (dareDeath()) { // 挑战中死亡: 挑战失败, 回到城郊
				setCommanState(menuState, RUN_GAME_OVER);
				return;
			}
			shortData[123] = 2;
			// Kind of death screen: free during the trial, otherwise a revive potion if one is
			// held, otherwise a paid revive.
			deathType = (byte) (inTrial ? 0 : goodsCounter[REVIVE_GOODS] > 0 ? 1 : 2);
			setCommanState(menuState, RUN_GAME_OVER);
		}
	}

	// 复活: 生命魔法回满
	public void revive() {
		player.blood[0] = player.blood[1];
		player.magic[0] = player.magic[1];
		// Gives 5 frames of protection after coming back.
		hurtCount = 5;
		shortData[123] = 0;
		setCommanState(menuState, RUN_PLAY);
	}

	// 武器技 (7 键, 有 weaponData[..][9] 时) 与魔法 (9 键, 有 weaponQuality[..][0] 时):
	// 冷却中或魔法不够时不能用, 打得更远更重
	boolean cast(boolean magic) {
		Player p = player;
		int k = magic ? 1 : 0;
		int mp = magic ? MAGIC_MP : SKILL_MP;
		// -1 means the weapon has no such skill; a running cooldown in shortData[108 + k] also
		// blocks it.
		if ((magic ? weaponQuality[p.weaponType][0] : weaponData[p.weaponIndex][9]) == -1 || shortData[108 + k] > 0) {
			return false;
		}
		if (p.magic[0] < mp) {
			shortData[6] = 8; // 魔法槽闪
			return false;
		}
		p.magic[0] -= mp;
		// The cooldown restarts from its length in shortData[118 + k].
		shortData[108 + k] = shortData[118 + k];
		castAction = 6 + k;
		castCount = 4;
		// The skill hits 120 px ahead at 200 percent; magic hits 320 px both ways at 300 percent.
		hitEnemies(magic ? 320 : 120, magic ? 300 : 200, magic);
		return true;
	}

	// 升级: 旧值记在 [2], 每项加 LEVEL_GROW, 生命魔法回满
	void levelUp() {
		Player p = player;
		int[][] v = { p.level, p.blood, p.magic, p.attack, p.defence };
		// Surplus experience carries over: 130 of 100 leaves 30, and level 2 then needs 200.
		p.exp[0] -= p.exp[1];
		for (int i = 0; i < v.length; i++) {
			v[i][2] = v[i][1];
			// [2] keeps the old maximum for the level-up screen, and the current value is set to
			// the new maximum, so blood and magic refill.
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
		// Attack is read before the level changes, so the screen can show the values before and
		// after.
		oldWeaponAttack = getWeaponAttack();
		p.weaponLevel++;
		weaponData[p.weaponIndex][2] = (byte) p.weaponLevel;
		// At level 4 leftover experience is dropped, and kill stops adding more.
		if (p.weaponLevel >= 4) {
			weaponExp[p.weaponIndex] = 0;
		}
		p.money[0] += canvas.addWeaponLevelUpMoney();
		setCommanState(menuState, RUN_WEAPON_LEVEL_UP);
	}

	// 升级、武器升级、BOSS提示、用时: -6 或 5 键关闭; 死亡: -6 复活, -7 回主菜单
	void updateCombatMenu(int key) {
		byte s = menuState[0];
		// For its first 6 frames a screen ignores the 5 key, so rapid attack presses cannot close
		// it at once.
		if (menuWait < 6) {
			menuWait++;
			key = key == 53 ? -100 : key;
		}
		if (s == RUN_GAME_OVER) {
			// After a failed challenge either soft key goes back to play, because dareDeath has
			// already refilled and moved the player.
			if (shortData[123] == 1) {
				if (key == -6 || key == -7) {
					shortData[123] = 0;
					setCommanState(menuState, RUN_PLAY);
				}
			} else if (key == -7) {
				initMenuMain();
			} else if (key == -6 && deathType < 2) {
				if (deathType == 1) {
					goodsCounter[REVIVE_GOODS]--;
				}
				revive();
			} else if (key == -6) {
				openSms(1); // 付费复活
			}
		} else if (key == -6 || key == 53) {
			// Closing the boss tips starts the boss timer, and closing the result clears bossId.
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
			for (int i = 0; deathType == 0 && shortData[123] == 2 && i < canvas.sDeath[0].length; i++) { // drawMenuGameOver 不画免费复活的字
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
			// bossId is still set while this screen shows, since only closing the result clears
			// it.
			canvas.drawMenuBossTips(img, gameEffect, bossRoomState[bossId][1][1], player.weaponType);
		} else {
			canvas.drawTimeResult(img, gameEffect, 0, killBossTime, (short) 0);
		}
	}

	// ---------------------------- 商店与附魔 ----------------------------
	// 游戏中: 站在商人、铁匠、极品武器处时 5 键闪烁 (drawTouchImage)
	void findSpot() {
		isBizInArea = isFumoInArea = isJipinInArea = false;
		short[][] t = roomThing[roomId];
		for (int i = 0; i < t.length; i++) {
			// Only horizontal distance counts, and several kinds can be near at the same time.
			if (Math.abs(player.x - t[i][1]) < SPOT_RANGE) {
				isBizInArea |= t[i][0] == 4;
				isFumoInArea |= t[i][0] == 5;
				isJipinInArea |= t[i][0] == 6;
			}
		}
	}

	// 5 键: 打开身边的商人、铁匠, 或极品武器 (计费项 5); 不在这些地方返回 false
	boolean openSpot() {
		// The rare weapon spot wins when a shop is also near.
		if (isJipinInArea) {
			shortData[85] = 9;
			openSms(5);
		} else if (isBizInArea || isFumoInArea) {
			shopState(GAME_MENU, isBizInArea ? MENU_BIZ : MENU_FUMO);
			shopLists();
			// Enhancements whose condition is now met are unlocked on every visit.
			for (int i = 0; i < ENHANCE_NEED.length; i++) {
				if (enhanceMet(i)) {
					weaponEnhance[i][0] = 1;
				}
			}
			WeaponEnhanceOrder = EnhanceOrder;
			canvas.setWorkStringStateAcross();
		} else {
			return false;
		}
		return true;
	}

	// 进出商店和铁匠处: 光标、各层回到开头
	void shopState(int game, int menu) {
		// Cursors and levels are replaced with fresh arrays each time a shop opens or closes.
		buttonState = new byte[6][4][3];
		menuLevel = new byte[6];
		menuTable = 0;
		shownTable = 0;
		menuType = 0;
		enhanceTips = false;
		setCommanState(gameState, game);
		setCommanState(menuState, menu);
	}

	void setLevel(int level, int type) {
		menuLevel[menuTable] = (byte) level;
		menuType = type;
	}

	// 占位: 房间里的商人、铁匠、极品武器处画一个绿色的人, 头上是物品、武器的图标
	void drawSpots(int cx, int cy) {
		short[][] t = roomThing[roomId];
		for (int i = 0; i < t.length; i++) {
			int k = t[i][0];
			if (k >= 4 && k <= 6) {
				Actor r = Actor.resoure[30];
				MainCanvas.g.drawImage(img[69], t[i][1] - cx - 15, 344 - (t[i][2] - cy) - 60, 20);
				// The shop shows goods icon frame 23, the blacksmith the type 0 weapon icon, and
				// the rare spot the type 9 icon.
				int f = k == 4 ? goodsIcoFrameOrder[23] : weaponIcoFrameOrder[k == 5 ? 0 : 9];
				canvas.drawOneFrame(img, r.framepicData[f], t[i][1] - 12, t[i][2] + 90, 0, r.moduleData, (byte) 1, cx,
						cy, 30, 0, 20, 640, 324);
			}
		}
	}

	// 商人的两张单子: 卖的 (到过的场景越多, 武器越多; 新上架的在 BusinessmanTool 里记 1, 看过记 -1) 和能卖的
	void shopLists() {
		int n = 0;
		for (int i = 0; i < roomSeen.length; i++) {
			// Two weapons per scene with a visit row, up to 8: three such scenes give ids 7 to 12,
			// weapon types 1 to 6.
			n += roomSeen[i] != null ? 2 : 0;
		}
		n = Math.min(n, 8);
		Businessman_Shop = new byte[SHOP_GOODS.length + n];
		System.arraycopy(SHOP_GOODS, 0, Businessman_Shop, 0, SHOP_GOODS.length);
		for (int i = 0; i < n; i++) {
			Businessman_Shop[SHOP_GOODS.length + i] = (byte) (7 + i);
		}
		for (int i = 0; i < Businessman_Shop.length; i++) {
			// 0 means never listed. New entries become 1 (new), and the shop cursor turns them to
			// -1 once they have been seen.
			if (BusinessmanTool[Businessman_Shop[i]] == 0) {
				BusinessmanTool[Businessman_Shop[i]] = 1;
			}
		}
		// Goods 6 to 15 are recounted here as the number of weapons held per type.
		for (int i = 6; i <= 15; i++) {
			goodsCounter[i] = 0; // 各类型的武器持有几把
		}
		byte[] s = new byte[goodsCounter.length + weaponData.length];
		n = 0;
		for (int i = 16; i < goodsCounter.length; i++) {
			if (goodsCounter[i] > 0) {
				s[n++] = (byte) i;
			}
		}
		BusinessmanGoodsOrder = new byte[n];
		System.arraycopy(s, 0, BusinessmanGoodsOrder, 0, n);
		// The sale list holds goods 16 and up that are held, then weapon rows; the equipped row is
		// left out, so it cannot be sold.
		for (int i = 0; i < weaponData.length; i++) {
			goodsCounter[weaponData[i][1] + 6]++;
			if (i != player.weaponIndex) {
				s[n++] = (byte) i;
			}
		}
		BusinessmanSaleOrder = new byte[n];
		System.arraycopy(s, 0, BusinessmanSaleOrder, 0, n);
	}

	// 买卖数量的上限: t 0 买 1 卖, row 为单子的第几项
	int maxQuantity(int t, int row) {
		if (t == 1) {
			// Selling goods allows all that are held; selling a weapon allows 1.
			return row >= BusinessmanGoodsOrder.length ? 1 : goodsCounter[BusinessmanSaleOrder[row]];
		}
		int id = Businessman_Shop[row];
		// Buying a weapon allows 1; ids up to 5 allow 1 minus what is held; others allow up to 99
		// held in total, so with 3 held, 96 more.
		return id >= 6 && id <= 15 ? 1 : (id <= 5 ? 1 : 99) - goodsCounter[id];
	}

	/**
	 * 买商人单子第 row 项 n 件: 返回 MyString.sResult 的下标 0 买到了, 1 金币不够, 2 不能再持有这么多
	 */
	public int buy(int row, int n) {
		int id = Businessman_Shop[row];
		// The quantity check comes before the money check, so an n that is too large reports
		// result 2 even when it is also unaffordable.
		if (n < 1 || n > maxQuantity(0, row)) {
			return 2;
		}
		if (player.money[0] < needMoney(id, n)) {
			return 1;
		}
		player.money[0] -= needMoney(id, n);
		// Each weapon bought becomes a new level 1 row; the quantity for weapons is at most 1.
		if (id >= 6 && id <= 15) {
			addWeapon(id - 6);
		} else {
			goodsCounter[id] += n;
		}
		// The lists are rebuilt so new counts and weapons show at once.
		shopLists();
		return 0;
	}

	/**
	 * 卖出能卖的单子第 row 项 n 件: 物品减少, 武器离开 weaponData; 返回 MyString.sResult2 的下标 0
	 */
	public int sell(int row, int n) {
		int id = BusinessmanSaleOrder[row];
		// Rows after the goods part of the list are weapon rows.
		boolean weapon = row >= BusinessmanGoodsOrder.length;
		player.money[0] += saleMoney(weapon ? 1 : 0, (byte) id, n);
		if (!weapon) {
			goodsCounter[id] -= n;
		} else {
			int k = weaponData.length - 1;
			byte[][] data = new byte[k][];
			int[] exp = new int[k];
			int[] attack = new int[k];
			// Copies every row except id into arrays one shorter.
			for (int i = 0, j = 0; i <= k; i++) {
				if (i != id) {
					data[j] = weaponData[i];
					exp[j] = weaponExp[i];
					attack[j++] = weaponAttack[i];
				}
			}
			weaponData = data;
			weaponExp = exp;
			weaponAttack = attack;
			// Removing a lower row shifts the equipped weapon down one index, so equipWeapon is
			// pointed at its new row.
			if (player.weaponIndex > id) {
				equipWeapon(player.weaponIndex - 1);
			}
		}
		shopLists();
		return 0;
	}

	void updateShop(int key) {
		if (menuState[0] == MENU_FUMO) {
			updateFumo(key);
			return;
		}
		if (menuTable != shownTable) { // 换了买、卖 (触摸右侧一列也会换)
			shownTable = menuTable;
			setLevel(0, 0);
		}
		int t = menuTable;
		byte[] bs = buttonState[t][0];
		// The buy page uses the shop list, and the sell page uses the sale list.
		byte[] list = t == 0 ? Businessman_Shop : BusinessmanSaleOrder;
		boolean ok = key == -6 || key == 53;
		int dir = listKey(key);
		switch (menuLevel[t]) {
		case 0:
			if (dir != 0 && list.length > 0) {
				setCursor(bs, bs[0] + dir, list.length, 3);
				// Moving onto a new entry marks it as seen.
				if (t == 0 && BusinessmanTool[list[bs[0]]] == 1) {
					BusinessmanTool[list[bs[0]]] = -1;
				}
			} else if (key == -3 || key == -4) {
				// Left or right flips between buy (0) and sell (1); the next frame sees the change
				// through shownTable and resets the level.
				menuTable = (byte) (1 - t);
			} else if (key == -7) {
				shopState(GAME_RUN, RUN_PLAY);
			} else if (key == 48) { // 0 键: 优惠大礼包
				openSms(3);
			} else if (ok && list.length > 0) {
				shortData[8] = 1;
				boolean weapon = t == 0 ? list[bs[0]] >= 6 && list[bs[0]] <= 15 : bs[0] >= BusinessmanGoodsOrder.length;
				// If nothing more can be held, the result box shows message 2. Weapons skip the
				// quantity step, since only one can be traded; other items go to the quantity
				// screen, starting at 1.
				setLevel(maxQuantity(t, bs[0]) <= 0 ? 3 : weapon ? 2 : 1, 2); // 不能再持有: sResult[2]
			}
			break;
		case 1: // 数量: 上下加减一, 左右加减十
			// Up adds 1, down takes 1, right adds 10 and left takes 10; the total stays between 1
			// and the limit.
			int d = key == -1 ? 1 : key == -2 ? -1 : key == -4 ? 10 : key == -3 ? -10 : 0;
			shortData[8] = (short) Math.max(1, Math.min(shortData[8] + d, maxQuantity(t, bs[0])));
			if (ok) {
				setLevel(2, 0);
			} else if (key == -7) {
				setLevel(0, 0);
			}
			break;
		case 2: // 是否买卖
			if (ok) {
				setLevel(3, t == 0 ? buy(bs[0], shortData[8]) : sell(bs[0], shortData[8]));
				// A trade may have shrunk the list, so the cursor is clamped again.
				setCursor(bs, bs[0], (t == 0 ? Businessman_Shop : BusinessmanSaleOrder).length, 3);
			} else if (key == -7) {
				setLevel(0, 0);
			}
			break;
		default: // 结果
			if (ok || key == -7) {
				if (menuType == 1) { // 金币不够: 提供一万金钱
					openSms(2);
				}
				setLevel(0, 0);
			}
			break;
		}
		list = t == 0 ? Businessman_Shop : BusinessmanSaleOrder;
		// The total price is put into player.money[1] for the confirm box to show.
		if (bs[0] < list.length) { // 确认框里的总价
			player.money[1] = t == 0 ? needMoney(list[bs[0]], shortData[8])
					: saleMoney(bs[0] >= BusinessmanGoodsOrder.length ? 1 : 0, list[bs[0]], shortData[8]);
		}
	}

	// 铁匠: menuLevel 0 选槽, 1 选强化, 2 确认, 3 提示 (menuType 见 MyString.matchStr[17] 26~42)
	void updateFumo(int key) {
		// Row 0 is the slot cursor and row 1 the enhancement cursor.
		byte[][] bs = buttonState[0];
		boolean ok = key == -6 || key == 53;
		int dir = listKey(key);
		int slot = bs[0][0];
		int id = WeaponEnhanceOrder[bs[1][0]];
		byte[] w = weaponData[player.weaponIndex];
		if (enhanceTips) { // 揭示完了按任意键关掉
			// The reveal plays for 84 frames (about 6.7 s at 80 ms) before any key can close it.
			if (++canvas.countActivatiionEnhanceTips > 84 && key != -100) {
				enhanceTips = false;
			}
			return;
		}
		switch (menuLevel[0]) {
		case 0:
			if (dir != 0) {
				setCursor(bs[0], slot + dir, 3, 3);
				canvas.setWorkStringStateAcross();
			} else if (key == -7) {
				shopState(GAME_RUN, RUN_PLAY);
			} else if (key == 48) { // 是否重铸
				MyString.matchStr[17][36] = MyString.matchString(MyString.sRecast, "" + weaponRecastSpend[w[1]], "", "");
				setLevel(3, 3);
			} else if (ok) { // 没开启的槽: 提示; 已附魔的: 是否替换; 空槽: 选强化
				int state = w[3 + slot * 2];
				// A locked slot shows notice 2 (level 3); an enchanted slot asks whether to
				// replace (level 2, type 1); an empty slot opens the enhancement list (level 1).
				setLevel(state < 0 ? 3 : state > 0 ? 2 : 1, state < 0 ? 2 : state > 0 ? 1 : 0);
			}
			break;
		case 1:
			if (menuType == 1) {
				if (ok || key == -7) {
					setLevel(1, 0);
				}
			} else if (dir != 0) {
				setCursor(bs[1], bs[1][0] + dir, WeaponEnhanceOrder.length, 3);
				canvas.setWorkStringStateAcross();
			} else if (key == -7) {
				setLevel(0, 0);
			} else if (key == 48) { // 0 键: 附魔套餐
				openSms(4);
			} else if (ok) { // 没获得的强化: 提示
				// An enhancement not yet owned shows notice 1 on the list level instead of the
				// confirmation.
				setLevel(weaponEnhance[id][0] == 1 ? 2 : 1, weaponEnhance[id][0] == 1 ? 0 : 1);
			}
			break;
		case 2:
			if (menuType == 1) {
				if (ok) {
					setLevel(1, 0);
				} else if (key == -7) {
					setLevel(0, 0);
				}
			} else if (ok) {
				// A refused enhance (not enough money) shows notice 0.
				if (!enhanceWeapon(slot, id)) {
					setLevel(3, 0);
				} else {
					setLevel(0, 0);
					enhanceTips = activationEnhanceType >= 0; // 三槽同色: 揭示激活的属性
					canvas.countActivatiionEnhanceTips = 0;
				}
			} else if (key == -7) {
				setLevel(1, 0);
			}
			break;
		default:
			if (menuType == 3 && ok) {
				int m = player.money[0];
				shortData[12] = (short) player.weaponIndex;
				recastWeapon();
				// The recast result is 5 when money was taken, otherwise 1.
				setLevel(3, player.money[0] < m ? 5 : 1);
			} else if (ok || key == -7) {
				if (menuType == 0 || menuType == 1 && player.money[0] < weaponRecastSpend[w[1]]) { // 附魔、重铸金币不够: 提供一万金钱
					openSms(2);
				}
				setLevel(menuType == 0 ? 1 : 0, 0);
			}
			break;
		}
	}

	/**
	 * 给装备的武器第 slot 槽附魔强化 id, 付 getWeaponEnhancePrice; 金币不够返回 false
	 */
	public boolean enhanceWeapon(int slot, int id) {
		// The price depends on the weapon level, its name colour and the enhancement's strength
		// within its group of five.
		int price = getWeaponEnhancePrice(player.weaponLevel, canvas.getWeaponNameColor(player.weaponType), id);
		if (player.money[0] < price) {
			return false;
		}
		player.money[0] -= price;
		byte[] w = weaponData[player.weaponIndex];
		w[3 + slot * 2] = 1;
		w[4 + slot * 2] = (byte) id;
		weaponEnhance[id][0] = 1;
		// Re-equipping recomputes the bonuses and the active colour from the new slot.
		equipWeapon(player.weaponIndex);
		return true;
	}

	// equipWeapon 之后: 三个槽的颜色 (空槽 -1), 三槽同色时激活该颜色的属性, 它的加成加到强化上
	void enhanceSet(byte[] w) {
		for (int i = 0; i < 3; i++) {
			// An empty slot gives -1, so it can never complete a colour set.
			basicEnhanceSign[i] = w[3 + i * 2] > 0 ? getEnhanceColor(w[4 + i * 2]) : -1;
		}
		activationEnhanceType = getActivationEnhanceAttribute(basicEnhanceSign);
		activationEnhanceData = new int[27];
		if (activationEnhanceType >= 0) {
			activationEnhanceData[activationEnhanceType] = ACTIVATION_BONUS[activationEnhanceType];
			weaponEnhanceData[activationEnhanceType] += ACTIVATION_BONUS[activationEnhanceType];
			// A colour activated once stays counted in activationEnhanceState, even after the
			// slots change.
			activationEnhanceState[activationEnhanceType][0] = 1;
		}
	}

	// 强化 id 的获得条件是否达成, 进度与 drawMenuWeaponEnhance 所示相同
	boolean enhanceMet(int id) {
		Player p = player;
		int v = 0;
		switch (id) {
		case 1: case 2: case 3: v = p.attack[1]; break;
		case 4: v = rattrapFrenzyKiller[1]; break;
		case 6: case 7: case 8: v = MagicKillEnemyNum[0]; break;
		case 9: v = shortRmsData[8]; break;
		case 10: case 11: case 12: v = NearDeathKillEnemyNum[0]; break;
		case 13: v = shortRmsData[7]; break;
		case 14: v = tatePowerAttackTimer[1]; break;
		case 16: case 17: case 18: case 38: v = getMissionOpened(); break;
		case 19: v = ghostSpeedTime[1]; break;
		case 20: case 21: case 22: v = getActivationEnhanceOpened(); break;
		case 23: v = shortRmsData[6]; break;
		case 24: v = ghostInterlink[1]; break;
		case 26: case 27: case 28: v = p.level[0]; break;
		case 29: v = perfectionLeastDamage[1]; break;
		case 31: case 32: case 33: v = gameTime[0]; break;
		case 34: v = shortRmsData[9]; break;
		case 35: case 36: case 37: v = p.money[0]; break;
		case 39: v = infinityCloisterFightTimer[1]; break;
		}
		int need = ENHANCE_NEED[id];
		// A negative need requires a record that exists (above 0) and is at most -need, so need
		// -2250 is met by 2000 but not by 0. Otherwise v must reach need, so ids whose need is 0
		// count as met.
		return need < 0 ? v > 0 && v <= -need : v >= need;
	}

	/**
	 * 武器重铸 (铁匠处或武器页 0 键, 武器重铸事件 189~198): 重铸 weaponData 第 shortData[12] 行的武器,
	 * 付 weaponRecastSpend[类型], 品质升一级, 该类型记为重铸过; 金币不够或品质已满时不变
	 */
	public void recastWeapon() {
		byte[] w = weaponData[shortData[12]];
		// Quality is raised only while it is below 4, and the price depends on the weapon type.
		if (player.money[0] < weaponRecastSpend[w[1]] || w[11] >= 4) {
			return;
		}
		player.money[0] -= weaponRecastSpend[w[1]];
		w[11]++;
		weaponRecastFlag[w[1]] = 1;
		// Re-equips the equipped weapon, which need not be the recast row, so the bonuses match
		// what the player holds.
		equipWeapon(player.weaponIndex);
	}

	void drawShop() {
		int t = menuTable;
		if (menuState[0] == MENU_FUMO) {
			canvas.drawMenuWeaponEnhance(img, weaponData, weaponExp, WeaponEnhanceOrder, menuEffect, weaponEnhance,
					menuLevel[0], (byte) menuType, buttonState[0], player, allString[1][0]);
			if (enhanceTips) {
				canvas.drawActivatiionEnhanceTips(img, gameEffect, weaponData);
			} else if (menuLevel[0] == 1 && menuType == 0) { // 选强化时按 0 键买附魔套餐
				canvas.drawString(MyString.matchStr[17][43], 320, 360 - canvas.fontH, 17, 0, canvas.fonts[0]);
			}
			return;
		}
		if (t == 0) {
			canvas.drawBusinessmanShop(img, menuEffect, (byte) menuType, goodsCounter, Businessman_Shop, menuLevel[0],
					buttonState[0], player, allString[1][0]);
		} else if (BusinessmanSaleOrder.length > 0) {
			canvas.drawBusinessmanSale(img, menuEffect, (byte) menuType, goodsCounter, BusinessmanGoodsOrder,
					WeaponOrder, BusinessmanSaleOrder, weaponQuality, weaponData, menuLevel[1], buttonState[1], player,
					allString[1][0]);
		} else { // 没有能卖的: 只画背景
			// When there is nothing to sell, only the page background is drawn.
			canvas.drawOneFrame(img, Actor.resoure[29].framepicData[7], 0, 360, 1, Actor.resoure[29].moduleData,
					(byte) 1, 0, 0, 29, 0, 0, 640, 360);
		}
		for (int i = 0; menuLevel[t] == 0 && i < 2; i++) { // 右侧一列: 买、卖
			canvas.drawString(MyString.matchStr[6][23 + i], 585, 95 + 90 * i, 17, i == t ? 0xffffff : 0x3f3f3f,
					canvas.fonts[0]);
		}
	}
}
