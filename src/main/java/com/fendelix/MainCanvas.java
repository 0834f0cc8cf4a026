/*
 * Full-screen game canvas that runs the frame loop on its own thread and draws every screen
 * through one shared static Graphics. Each frame calls GameLogic.update, then repaint and
 * serviceRepaints; paint stores the Graphics in g, clears the screen and hands control to
 * gL.buildGraphics, which calls back into the draw methods here. All coordinates assume a fixed
 * 640x360 screen, and sprite frames take y as distance up from the bottom of a clip rectangle.
 * Touches are turned into key codes through rectangle tables and passed to keyPressed and
 * keyReleased, the same path hardware keys take into GameLogic.
 */
package com.fendelix;
import com.nokia.mid.ui.FullCanvas;
import com.fendelix.game.Actor;
import com.fendelix.game.Enemy;
import com.fendelix.game.GameCons;
import com.fendelix.game.Origin;
import com.fendelix.game.PhyCons;
import com.fendelix.game.XUtils;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import com.android.Util.AndroidUtil;
import com.fendelix.game.MediaControl;
import com.fendelix.game.Player;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

public class MainCanvas extends FullCanvas implements GameCons, PhyCons, Runnable {
	/**
	 * Set only in paint and used by almost every helper below, so the draw methods work only while
	 * a paint is in progress; it is null before the first paint.
	 */
	static Graphics g;
	public static int MOVE_LENGTH = 150;
	public static byte tempCount = 0;
	public static boolean isDrawSecretTips = true;
	public static int limitControl = 240;
	/**
	 * Two touch slots: row 0 is the control side of the screen and row 1 the button side. Element
	 * [0] of each row is the index into touchData_run of the button held there, or -1 when none is
	 * held. drawTouchImage and changeShowTouchState read it.
	 */
	public static int[][] keyArr = new int[][] { { -1, 0, 0 },
			{ -1, 0, 0 } };
	/**
	 * -1 tells pointerReleasedMyselfRelease2 to release every run key; 0 or 1 releases only that
	 * slot. pointerActionMove sets it just before its call, and the release method puts it back to
	 * -1.
	 */
	public static int releasedIndex = -1;
	public static int pressedIndex = -1;
	/**
	 * Point of the latest press in play mode. getDirectionPosition uses it to move the floating
	 * pad to where the finger went down.
	 */
	public static int[] pressedPosition = new int[2];
	/**
	 * Centres of the on-screen touch images. Entry 0 is the skill image, entry 1 the direction pad
	 * base, and entries 2 and 3 the two right buttons. Entry 1 moves to the press point when the
	 * pad is free-floating.
	 */
	public static int[][] imgTouchPosition = { { 320, 320 }, { 100, 260 },
			{ 595, 260 }, { 520, 300 } };
	public static int[][] imgTouchPosition_temp = { { 320, 320 }, { 100, 260 },
			{ 595, 260 }, { 520, 300 } };
	/**
	 * Centre of the pad knob, computed by getDirectionPosition and drawn by drawTouchImage while a
	 * pad row is held.
	 */
	public static int[] directionPosition = new int[2];
	// 是否显示触摸按钮
	public static boolean isShowTouchKey = true;
	public static boolean isNewGameShow = true;
	public static int showTouchTimeCount = 0;
	/**
	 * Largest distance in pixels the knob may sit from the pad centre before getDirectionPosition
	 * pulls it back onto the circle.
	 */
	public static double radius = 61d;

	long endTime;
	// 主字符串
	String[][] s;
	long startTime;
	int testK0;
	int testK1;
	int testK2;
	int testK3;
	public boolean threadPause;
	/**
	 * Replaced as a whole by getCountTotal, which keeps the caller's array; paintSpLogo reads
	 * element 0.
	 */
	int[] count = new int[4];
	/**
	 * Radius of the pulsing ring round the player marker on the map. It grows by 2 each frame from
	 * 2 up to 10 and then restarts.
	 */
	int markerRadius = 2;
	int Icoflash = 0;
	int helpCount = 0;
	int flashString = 0;
	// 字体定义
	public Font[] fonts = XUtils.fonts;
	private int[] arr = null;
	boolean exit = false;
	int bloodFlash = 0;
	// 储存时间转换的临时数组
	int[] temptime = new int[3];
	/**
	 * Portrait frame numbers in resource 28, indexed by the boss type from the boss room data
	 * minus 14.
	 */
	int[] bossFrame = { 7, 33, 1, 33, 5, 33, 33, 6, 7, 33, 1, 5, 6, 7 };
	/**
	 * Source rectangles {x, y, w, h} in img[281] for the weapon skill icon, indexed by the
	 * weapon's skill id; touchMoudleData_mo below is the same for the quality skill. drawStateBar
	 * crops them to show the cooldown.
	 */
	public int[][] touchMoudleData_wu = { { 0, 72, 45, 36 }, { 45, 72, 45, 36 },
			{ 45, 0, 45, 36 } };
	public int[][] touchMoudleData_mo = { { 0, 36, 45, 36 }, { 45, 36, 45, 36 },
			{ 0, 0, 45, 36 } };
	String[] weaponSkill = MyString.weaponSkill;
	/**
	 * Game-over text rows picked by menuType in drawMenuGameOver. Only rows 1 and 2 are read, and
	 * row 2 must hold at least four lines.
	 */
	String[][] sDeath = new String[][] {
			{ "\u590d\u6d3b\u82f1\u96c4\u5417?", "\u8bd5\u73a9\u9636\u6bb5\u514d\u8d39." },
			{ "\u662f\u5426\u4f7f\u7528\u590d\u6d3b\u836f\u5242?" },
			{ "\u662f\u5426\u539f\u5730\u590d\u6d3b\u82f1\u96c4?", "\u4f60\u5c06\u4f1a\u62e5\u6709:",
					"\u8d85\u7ea7\u65e0\u654c\u529b\u91cf!",
					"\u53ea\u89812\u5143\uff0c\u662f\u5426\u8d2d\u4e70\uff1f" } };
	String[] sDareDeath = MyString.sDareDeath;
	/**
	 * Vertical offset of the validation image, which is drawn centred at validate_y + 180. While
	 * it is negative, drawValidate covers the top and bottom 40 pixels with black.
	 */
	int validate_y = -180;
	int countActivatiionEnhanceTips = 0;
	int color = 0;
	// 字符串索引
	int stringIndex = 0;
	// 字的显示状态
	int moment = 0;
	// 字的停留完整显示
	int[] countStop = new int[2];
	// 显示位置的移动
	int[] moveSpeed = new int[2];
	// 插话类型
	int captiontype = -1;
	/**
	 * number and err sit with the caption state above; err is drawn in red with a TOP|RIGHT anchor
	 * at (-20, -30) by drawEvent.
	 */
	int number = 0;
	String err = "";
	// 附加消息的INDEX
	public int MenuNoteIndex = 0;
	/**
	 * Outline offsets for drawStringX: pixel draws the text one pixel down and one pixel right
	 * (type 0), and pixel2 draws it at all four neighbours (type 1) before the main colour goes on
	 * top.
	 */
	int[][] pixel = { { 0, 1 }, { 1, 0 } };
	int[][] pixel2 = { { 0, -1 }, { -1, 0 }, { 0, 1 }, { 1, 0 } };
	/**
	 * Punctuation and space that the wrapping drawString lets hang past the line width, so a line
	 * never starts with one of them.
	 */
	char[] specialties = { '\uff0c', '\u3002', '\uff01', '\uff1f', '\u2026',
			'\u2014', ',', '.', '!', '?', ' ' };
	// 工作字串宽: 描述字符串滚动偏移、字符串总长度
	int[] workStringW = new int[2];
	/**
	 * Vertical ticker state: [0] is the scroll offset and [1] the total text height.
	 * setWorkStringStateAcross sets both and drawMenuCollect advances [0].
	 */
	int[] workStringH = new int[2];
	/**
	 * Frame number of the looping animation in drawMenuSmsEnhance, which runs through 80, 81, 82
	 * and back.
	 */
	int ui_index = 80;
	/**
	 * Touch rows {x, y, width, height, key code} used when a press starts outside play mode, and
	 * again on release when isRunPressed was false.
	 */
	public int[][] touchData_another = { { 0, 280, 80, 80, -6 },
			{ 560, 320, 80, 40, -7 }, { 267, 309, 111, 30, 48 },
			{ 0, 40, 104, 93, 50 }, { 24, 134, 56, 20, 50 },
			{ 24, 211, 56, 18, 56 }, { 0, 231, 104, 72, 56 } };
	/**
	 * Play-mode buttons, same row layout. A row's index is what keyArr stores. Rows 0 to 3 are the
	 * pad directions that pointerPressed moves to follow the finger in free-pad mode;
	 * touchData_run_temp keeps their home positions to measure from.
	 */
	public int[][] touchData_run = { { 47, 152, 110, 75, 42 },
			{ 0, 227, 98, 73, 52 }, { 102, 227, 98, 73, 54 },
			{ 47, 300, 110, 75, 56 }, { 560, 200, 80, 120, 50 },
			{ 457, 244, 102, 112, 53 }, { 244, 284, 75, 75, 55 },
			{ 320, 284, 75, 75, 57 }, { 480, 0, 70, 60, 48 },
			{ 570, 0, 70, 60, 35 } };
	public int[][] touchData_run_temp = { { 47, 152, 110, 75, 42 },
			{ 0, 227, 98, 73, 52 }, { 102, 227, 98, 73, 54 },
			{ 47, 300, 110, 75, 56 }, { 560, 200, 80, 120, 50 },
			{ 457, 244, 102, 112, 53 }, { 244, 284, 75, 75, 55 },
			{ 320, 284, 75, 75, 57 }, { 480, 0, 70, 60, 48 },
			{ 570, 0, 70, 60, 35 } };
	/**
	 * True between pointerPressed and pointerReleased; changeShowTouchState uses it to bring back
	 * hidden touch images.
	 */
	public boolean isKeyPressed = false;
	boolean isRunPressed; // 按下时在游戏中: 松开时放开游戏中的键
	public int pressedTime = 0;
	public int keyPressedX = 0;
	public int keyPressedY = 0;
	public int currTouchIndex = 0;
	// 每个界面的触摸区域: {x, y, 宽, 高, 对应键值}
	public int[][][] touchData = {
			{ { -100, -100, 0, 0, -100 } },
			{ { 0, 0, 640, 300, 48 } },
			{ { 0, 0, 640, 280, 53 }, { 0, 280, 80, 80, -6 }, { 560, 280, 80, 80, -7 } },
			new int[0][],
			{ { 0, 280, 80, 80, -6 }, { 560, 280, 80, 80, -7 } },
			{ { 258, 305, 125, 40, 53 }, { 190, 300, 59, 43, -3 }, { 393, 300, 59, 43, -4 },
					{ 485, 315, 42, 42, 49 }, { 540, 315, 42, 42, 50 }, { 590, 315, 42, 42, 51 } },
			{ { 188, 163, 198, 42, 53 } },
			{ { 228, 293, 70, 66, -3 }, { 330, 293, 70, 66, -4 } },
			{ { 280, 47, 53, 45, -1 }, { 280, 170, 53, 45, -2 } },
			{ { 266, 12, 105, 70, -1 }, { 266, 314, 105, 70, -2 } },
			{ { 282, 0, 92, 75, -1 }, { 282, 238, 92, 75, -2 }, { 158, 106, 95, 95, -3 },
					{ 389, 106, 95, 95, -4 } },
			{ { 286, 105, 57, 47, -1 }, { 286, 234, 57, 47, -2 } },
			{ { 290, 100, 50, 50, -1 }, { 290, 176, 50, 50, -2 }, { 240, 130, 50, 60, -3 },
					{ 340, 130, 50, 60, -4 } },
			{ { 117, 127, 109, 114, 48 }, { 267, 127, 109, 114, 53 }, { 417, 127, 109, 114, 49 } },
			{ { 280, 41, 60, 47, -1 }, { 280, 97, 60, 47, -2 } },
			{ { 270, 43, 74, 44, -1 }, { 270, 172, 74, 44, -2 } },
			{ { 0, 240, 87, 56, -3 }, { 553, 240, 87, 56, -4 } },
			{ { 290, 54, 68, 37, -1 }, { 290, 100, 68, 37, -2 } },
			{ { 272, 64, 64, 44, -1 }, { 272, 187, 64, 44, -2 } },
			{ { 253, 273, 137, 62, 53 } },
			{ { 20, 20, 600, 240, 53 } },
			{ { 130, 102, 380, 178, -6 }, { 487, 57, 45, 45, -7 } },
			{ { 248, 278, 144, 66, 53 } },
			{ { 120, 140, 132, 120, 48 }, { 250, 140, 132, 120, 49 }, { 380, 140, 132, 120, 50 } },
			{ { 0, 280, 80, 80, -6 } } };
	/**
	 * Screen-level key released by myPointerReleased. After a release it is set to -200, a code no
	 * touch row uses.
	 */
	public int keyCode = -100;
	public int playWidth = 20;
	public int playHeight = 60;
	public int menuHeight = 40;
	// 点击的初始坐标
	public int pdX = 0;
	public int pdY = 0;
	// 拖动时模拟的按键
	public int pdKeyCode = -100;
	/**
	 * -6 while setCurrcursor has sent a confirm from a tap; releasedTouchSpot resets it to -100 on
	 * every release.
	 */
	public int confireKey = -100;
	// 当前选定的button
	public int buttonIndex = -1;
	public int[] touchImageIndex = new int[3];
	int flashCount = 0;
	public GameMIDlet instance;
	/**
	 * 游戏逻辑管理对象
	 */
	public GameLogic gL;
	// 字宽
	int fontW;
	// 字高
	int fontH;

	public MainCanvas(GameMIDlet midlet)// 游戏主画布构造函数
	{
		// gL must exist before gameStart, because the loop thread calls gL.update as soon as it
		// starts.
		instance = midlet;
		gL = new GameLogic(this); // 主逻辑对象
		gameStart();
		// Font sizes are read after the thread has already started, so the first frames can run
		// before fontW and fontH are set.
		fontW = XUtils.getFontWidth(fonts[0]);
		fontH = fonts[0].getHeight();
		// One int per screen pixel, each set to the same constant ARGB value.
		arr = new int[640 * 360];
		for (int i = 0; i < arr.length; i++) {
			arr[i] = 0x504169E1;
		}
	}

	public void run() {
		// The inner loop runs the frames. When threadPause is set it ends and the outer loop keeps
		// checking, so a paused game resumes as soon as threadPause is cleared. Only exit ends
		// both loops.
		try {
			while (!exit) {
				while (!threadPause) {
					startTime = getTime();

					// 主逻辑运行
					gL.update();
					// 画屏
					repaint();
					// serviceRepaints blocks until paint is done, so the next gL.update never runs
					// while the previous frame is still being drawn.
					serviceRepaints();
					endTime = getTime();

					// Keeps the frame period at gL.gameSleepTime: if the period is 80 ms and the
					// frame took 30 ms, the thread sleeps for 50 ms. A frame that takes longer
					// starts the next one at once.
					if (endTime - startTime < gL.gameSleepTime) {
						try {
							Thread.sleep(gL.gameSleepTime - (endTime - startTime));
						} catch (Exception e) {
						}
					}
				}
			}
			// Reached only after exitGame, so leaving the loop shuts down the MIDlet.
			instance.destroyApp(true);
			instance.notifyDestroyed();
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void exitGame() {
		// Both flags are needed: threadPause ends the inner frame loop and exit ends the outer
		// one.
		exit = true;
		threadPause = true;

	}

	public void paint(Graphics graphics) // 游戏画屏
	{
		// Every helper draws through this static copy, so paint must store it before
		// gL.buildGraphics runs.
		g = graphics;
		if (g != null) {
			// Resets the clip and clears the screen to black each frame, so screens that draw only
			// part of the area start from a known state.
			g.setClip(0, 0, 640, 360);
			g.setColor(0);
			g.fillRect(0, 0, 640, 360);
			gL.buildGraphics(); // 游戏画图
		}
	}

	// -----------------------------画矩形(实心、空心)-------------------------------------
	/**
	 * 画空心矩形
	 * 
	 * @param x
	 *            左上角的x
	 * @param y
	 *            左上角的y
	 * @param color
	 *            0xffffff
	 */
	public void drawRect(int x, int y, int width, int height, int color) {
		// The clip is one pixel larger than width and height because drawRect covers width + 1 by
		// height + 1 pixels. The clip goes back to the full screen afterwards, which the later
		// helpers rely on.
		g.setClip(x, y, width + 1, height + 1);
		g.setColor(color);
		g.drawRect(x, y, width, height);
		g.setClip(0, 0, 640, 360);
	}

	public void fillRect(int x, int y, int width, int height, int color) {
		// Same clip handling as drawRect; the widened clip lets no fill go outside the rectangle.
		g.setClip(x, y, width + 1, height + 1);
		g.setColor(color);
		g.fillRect(x, y, width, height);
		g.setClip(0, 0, 640, 360);
	}

	public void fillRect(int x, int y, int width, int height, int color,
			Graphics g) {
		// Variant for a Graphics other than the shared one, such as an off-screen buffer; it still
		// resets that Graphics' clip to the full 640x360.
		g.setClip(x, y, width + 1, height + 1);
		g.setColor(color);
		g.fillRect(x, y, width, height);
		g.setClip(0, 0, 640, 360);
	}

	public void actorPaint(Origin role, Image[] img, int screen_x, int screen_y) {
		// Looks up the frame image for the actor's current action and frame in its type's
		// resource, then draws it clipped to the play area between the 20-pixel top band and y
		// 344.
		int type = role.type;
		int roleframe = role.frame;
		int roleAction = role.action[0];

		// Types 1 to 27 are cast to Enemy, so any Origin with such a type must be an Enemy
		// instance or the cast throws.
		if ((role.type >= 1 && role.type < 28) && !(((Enemy) role).enable))
			return; // 怪物(type为1到27)在enable为false时不绘制

		if (Actor.resoure[type].actionData[roleAction].length >= 0) {
			// actionData[action][frame][1] is the frame picture id; element 0 of the entry is not
			// used here.
			int frame = Actor.resoure[type].actionData[roleAction][roleframe][1];
			drawOneFrame(img, Actor.resoure[type].framepicData[frame],
					role.x, role.y, 0, Actor.resoure[type].moduleData,
					role.face, screen_x, screen_y, type, 0, 20,
					640, 324);
		}
	}


	public void drawUiEffection(Actor ui, int effectNum, int screen_x,
			int screen_y, Image[] image) {
		// 效果在ui中，整个都在屏幕中，固效果的x与屏幕无关
		drawEffection(ui.effData[effectNum], screen_x, screen_y, 0,
				image, 0, 0);
	}

	public void drawEffection(int[] effData, int screen_x, int screen_y,
			int type, Image[] image, int tempX, int tempY) {
		// Skips the effect unless effData[8] is 1 and its action has more than one frame. The
		// layout used is: [0] resource, [1] action, [2] frame, [5] and [6] offsets, [7] facing,
		// [8] visible flag, [11] placement mode.
		if (effData[8] != 1 || Actor.resoure[effData[0]].actionData[effData[1]].length <= 1) {
			return;
		}
		
		int type_ = effData[0];// 效果的类型
		int action = effData[1];// 效果的动作组
		int frame = effData[2];// 效果动作组的帧
		int frameId = Actor.resoure[type_].actionData[action][frame][1];// 该帧对应的帧图
		
		int x = 0;
		int y = 0;
		int clipX = 0;
		int clipY = 0;
		int clipW = 640;
		int clipH = 360;

		// Placement mode: 1 draws at the given screen point, 0 adds the effect's offsets, and both
		// clip to the play area. Mode 2 adds the offsets and clips to the whole screen. Mode 3
		// also adds tempX and tempY, plus 640 when facing is 2. Any other mode draws at (0, 0).
		if (effData[11] == 1) {
			x = screen_x;
			y = screen_y;
			clipX = 0;
			clipY = 20;
			clipW = 640;
			clipH = 324;
		} else if (effData[11] == 0) {
			x = screen_x + effData[5];
			y = screen_y + effData[6];
			clipX = 0;
			clipY = 20;
			clipW = 640;
			clipH = 324;
		} else if (effData[11] == 2) {
			x = screen_x + effData[5];
			y = screen_y + effData[6];
		} else if (effData[11] == 3) {
			clipX = 0;
			clipY = 20;
			clipW = 640;
			clipH = 324;

			if ((byte) effData[7] == 2) {
				x = effData[5] + screen_x + 640 + tempX;
			} else {
				x = effData[5] + screen_x + 0 + tempX;
			}
			y = effData[6] + screen_y + tempY;
		}
		// Type 0 always draws facing 1; type 1 uses the facing in effData[7], so only type 1 can
		// be mirrored. Other type values draw nothing.
		switch (type) {
			case 0:
				drawOneFrame(image, Actor.resoure[type_].framepicData[frameId], x, y, 0,
						Actor.resoure[type_].moduleData, (byte) 1, tempX, tempY,
						type_, clipX, clipY, clipW, clipH);
				break;
			case 1:
				drawOneFrame(image, Actor.resoure[type_].framepicData[frameId], x, y, 1,
						Actor.resoure[type_].moduleData, (byte) effData[7], tempX, tempY,
						type_, clipX, clipY, clipW, clipH);
				break;
		}
	}

	public void drawOneFrame(Image[] img, short[][] data, int x, int y,
			int type, short[][] moduleData, byte state, int screen_x,
			int screen_y, int typeIndex, int rectX, int rectY, int rectW,
			int rectH) {
		// Game state 27 cuts every sprite clip to 300 pixels high.
		if (GameLogic.gameState[0] == 27){
			rectH = 300;
		}

		// The clip is set here and not reset, so the next caller gets this rectangle unless it
		// sets its own.
		g.setClip(rectX, rectY, rectW, rectH);
		for (int j = 0; j < data.length; j++) {
			int transForm;
			// Facing 2 means mirrored: the transform code goes through XUtils.leftTrans and the
			// module's x offset is reflected below.
			if (state == 2) {
				transForm = XUtils.leftTrans[data[j][3]];
			} else {
				transForm = data[j][3];
			}



			int imgW;
			int imgH;
			// Codes 0, 2, 4 and 6 keep the module's width and height, and all other codes swap
			// them, so the on-screen size matches the turned image.
			if (transForm == 0 || transForm == 2 || transForm == 4
					|| transForm == 6) {
				imgW = moduleData[data[j][0]][3];
				imgH = moduleData[data[j][0]][4];

			} else {
				imgW = moduleData[data[j][0]][4];
				imgH = moduleData[data[j][0]][3];

			}
			int imgX ;
			if (state == 2) {
				// When mirrored, the module's right edge goes to x - dx. For example, x 100, dx 10
				// and width 30 put the left edge at 60, while the unmirrored case puts it at 110,
				// taking screen_x and rectX as 0.
				imgX = -((data[j][1] + imgW)) + x - screen_x + rectX;
			} else {
				imgX = (data[j][1]) + x - screen_x + rectX;
			}
			// y is measured upward from the bottom of the clip: with rectY 0, rectH 360 and y 360,
			// a module with dy 0 and screen_y 0 lands at the top edge (0), and y 0 lands at 360.
			int imgY = rectH - ((y - data[j][2] - screen_y)) + rectY;
			// Modules that do not overlap the clip are skipped. The image comes from
			// gL.picIndex[typeIndex], which maps the resource's local image number to a slot in
			// img.
			if (XUtils.collision(imgX, imgY, imgW, imgH, rectX,
					rectY, rectW, rectH)) {
				
				XUtils.drawRegionImage(
						g,
						img[gL.picIndex[typeIndex][moduleData[data[j][0]][0]]],
						imgX, imgY, 20, transForm,
						moduleData[data[j][0]][1], moduleData[data[j][0]][2],
						moduleData[data[j][0]][3], moduleData[data[j][0]][4]);
			}

		}
	}

	// ----------------------------画图块-------------------------------------
	public void drawBackground(short[] bkgroundData, Image[] img, int screen_x,
			int screen_y, short[][] moduleData, Graphics G, int paintX,
			int paintY, int paintW, int paintH) {
		// Empty data draws nothing and does not touch the clip.
		if (bkgroundData.length == 0) {
			return;
		}
		Graphics tempG = null;
		// A null G draws to the shared screen Graphics; any other Graphics, such as a buffer, gets
		// the tiles instead.
		if (G == null) {
			tempG = g;
		} else {
			tempG = G;
		}
		tempG.setClip(paintX, paintY, paintW, paintH);
		// Each tile is a triple {column, row, packed}. A negative packed value marks an empty cell
		// and is skipped.
		for (int i = 0; i < bkgroundData.length; i = i + 3) {
			if (bkgroundData[i + 2] >= 0) {

				// 高位为图块编号, 低3位为翻转方式
				int bkdata_id = bkgroundData[i + 2] >> 3;
				int transForm = bkgroundData[i + 2] & 7;
				int imgW;
				int imgH;
				if (transForm == 0 || transForm == 2 || transForm == 4
						|| transForm == 6) {
					imgW = moduleData[bkdata_id][3];
					imgH = moduleData[bkdata_id][4];

				} else {
					imgW = moduleData[bkdata_id][4];
					imgH = moduleData[bkdata_id][3];

				}
				// Tiles sit on a 20-pixel grid and rows count upward from the bottom of the paint
				// area. Row 0 with screen_y 0, a tile height of 20 and paintH 360 gives imgY 340,
				// the bottom row of the screen.
				int imgX = bkgroundData[i] * 20 - screen_x + paintX;
				int imgY = paintH - (bkgroundData[i + 1] * 20 - screen_y + imgH) + paintY;
				if (XUtils.collision(imgX, imgY, imgW, imgH, paintX, paintY, paintW, paintH)) {
					// Unlike drawOneFrame, the image slot comes straight from moduleData, not
					// through gL.picIndex.
					XUtils.drawRegionImage(tempG, img[moduleData[bkdata_id][0]],
							imgX, imgY, 20,
							XUtils.tileTrans[transForm], moduleData[bkdata_id][1],
							moduleData[bkdata_id][2], moduleData[bkdata_id][3],
							moduleData[bkdata_id][4]);
				}

			}
		}

	}

	public void initDataToPaint(Image[] img, int status) {
		g.setClip(0, 0, 640, 360);
		// Chooses which loading image to show: with both missing status becomes 0 and a red text
		// is drawn instead. A request for 1 with img[1] missing switches to 2, and the reverse.
		if (img[2] == null && img[1] == null)
			status = 0;
		if (status == 1 && img[1] == null)
			status = 2;
		if (status == 2 && img[2] == null)
			status = 1;
		g.setColor(0xffffff);
		g.fillRect(0, 0, 640, 360);
		if (status == 2 || status == 1)
			g.drawImage(img[status], 320, 180, 3);
		else {
			g.setColor(0xff0000);
			g.drawString("没有图片", 320, 180, 17);
		}

	}

	public void paintSpLogo(Image[] img) {

		// Draws the plain background only for the first 30 counts of count[0].
		if (count[0] < 30) {
			g.setColor(0x263a);
			g.fillRect(0, 0, 640, 360);
		}
	}

	public void loadDataToPaint(Image img) {
	}

	public void drawProgressBar(Image[] img, int progCurr, int progLength) {

		// Clears shortData[115] each time the bar is drawn.
		if (gL.shortData[115] != 0) {
			gL.shortData[115] = 0;
		}
		int dx = (640 - img[gL.picIndex[36][0]].getWidth()) / 2;
		int dy = 360 - 20 - 20;
		g.setColor(0xe2001b);
		// The red fill is 195 pixels at full progress, so 50 of 100 gives 97 pixels. progLength
		// must not be 0. The frame image is drawn after it so its border sits on top of the fill.
		g.fillRect(dx + 4, 328, progCurr * 195 / progLength, 4);
		g.drawImage(img[gL.picIndex[36][0]], dx, dy, Graphics.LEFT
				| Graphics.TOP);

	}

	public void drawProgressBarString(String[][] allString, int currString) {
		// A null table draws nothing; otherwise the first entry of the given row is wrapped at 600
		// pixels.
		if (allString != null) {
			setStringState(0xffffff,fonts[0]);
			drawString(g, allString[currString][0], 0xffffff,
					20, 160, fontH + 2, 600, 20, fonts[0], 0);
		}
	}

	public void runDataToPaint() {
		g.setClip(0, 0, 640, 360);
		g.setColor(0xffffff);
		g.fillRect(0, 0, 640, 360);
	}

	public void getCountTotal(int[] count) {
		// Keeps the caller's array itself, so later changes made by the caller show up in
		// paintSpLogo.
		this.count = count;
	}

	public void gameStart() {
		new Thread(this).start();
	}

	protected long getTime() {
		return System.currentTimeMillis();
	}


	public void drawStateBar(Image[] img, Origin effect, Player player,
			short casingFinish, short type, short bossId,
			short[][][] bossRoomState, int eventId, short[][] eventData,
			String[][][][] allString) {
		// Builds the in-game HUD in layers. The order matters because later frames cover earlier
		// fills: black bands, flashing white strips, the base frame, bars, counters, timers, skill
		// slots, boss or player info, and finally the touch controls.
		g.setClip(0, 0, 640, 360);
		g.setFont(fonts[0]);

		fillRect(0, 0, 640, 20, 0x000000);// 上

		fillRect(0, 360 - 16, 640, 16, 0x000000);// 下

		// Below two fifths of maximum health, bloodFlash toggles between 0 and 1 and a white strip
		// is drawn on the 0 frames, so the bar blinks every other frame. At 39 of 100 it blinks;
		// at 40 it does not.
		if (player.blood[0] < player.blood[1] * 2 / 5) {
			bloodFlash = ++bloodFlash > 1 ? 0 : bloodFlash;
			if (bloodFlash % 2 == 0) {
				fillRect(118, 4, player.blood[0] * 165 / player.blood[1], 7,
						0xffffff);
			}
		}
		// The magic strip flashes only while shortData[6] is positive and even.
		if (gL.shortData[6]>0&&gL.shortData[6] % 2 == 0) {
			fillRect(118, 14, player.magic[0] * 159 / player.magic[1], 7,
					0xffffff);
		}
		//普通界面
		
		drawOneFrame(img, Actor.resoure[28].framepicData[0], 0, 360,
				1, Actor.resoure[28].moduleData, (byte) 1, 0, 0, 28,
				0, 0, 640, 360);
		int numLenth = 10;
		int potionSlot;
		
		//生命槽
		g.drawImage(gL.imgHp[0], 108, 2, 0);
		g.drawImage(gL.imgHp[1], 108, 18, 0);
		g.setColor(0);
		// The bar images are drawn full and then covered with black from the current fill width to
		// the end. With health 30 of 100 and a 200-pixel image, w is 60 and the black part is 140
		// pixels. blood[1] and magic[1] must not be 0.
		int w = gL.imgHp[0].getWidth() * player.blood[0] / player.blood[1];
		int w2 = gL.imgHp[1].getWidth() * player.magic[0] / player.magic[1];
		g.fillRect(w + 108, 3, gL.imgHp[0].getWidth() - w,
				gL.imgHp[0].getHeight() - 2);
		g.fillRect(w2 + 108, 19, gL.imgHp[1].getWidth() - w2,
				gL.imgHp[1].getHeight() - 2);

		drawSmallNumber(img, 28, 23,
				player.money[0], 306, 9, numLenth, 0);
		// 等级
		drawOneFrame(img, Actor.resoure[28].framepicData[4], 0, 360,
				1, Actor.resoure[28].moduleData, (byte) 1, 0, 0, 28,
				0, 0, 640, 360);
		drawSmallNumber(img, 28, 23,
				player.level[0], 113, 35, numLenth, 0);//等级
		
		// 恢复根据生命状态和药品生成
		numLenth = 10;
		// allowUseBlood returns -1 or slot 16, 17 or 18, which pick frames 18, 19 or 20. With -1
		// the count of slot 16 is shown.
		potionSlot = gL.allowUseBlood();
		int tempFrame = 0;
		switch (potionSlot) {
		case -1:
		case 16:
			tempFrame = 18;
			break;
		case 17:
			tempFrame = 19;
			break;
		case 18:
			tempFrame = 20;
			break;
		}
		drawOneFrame(img, Actor.resoure[28].framepicData[tempFrame], 0,
				360, 1, Actor.resoure[28].moduleData, (byte) 1, 0, 0,
				28, 0, 0, 640, 360);
		drawSmallNumber(img, 28, 23,
				(potionSlot<0? gL.goodsCounter[16] :gL.goodsCounter[potionSlot]), 456, 9, numLenth,
				0);
		// 蓝槽状态
		potionSlot = gL.allowUseMagic();
		switch (potionSlot) {
		case -1:
		case 19:
			tempFrame = 21;
			break;
		case 20:
			tempFrame = 22;
			break;
		}

		drawOneFrame(img, Actor.resoure[28].framepicData[tempFrame], 0,
				360, 1, Actor.resoure[28].moduleData, (byte) 1, 0, 0,
				28, 0, 0, 640, 360);
		drawSmallNumber(img, 28, 23,
				(potionSlot<0? gL.goodsCounter[19] :gL.goodsCounter[potionSlot]), 456, 36, numLenth,
				0);

		// Some scenes show a running counter at the top centre: scenes 10, 13 and 20 show minutes
		// and seconds, and scenes 16 and 29 show a count.
		if (gL.sceneId == 10) {
			getResultTime(gL.shortData[51], temptime);
			drawString(MyString.matchString(MyString.matchStr[0][0], temptime[1]
					+ "", temptime[2] + "", ""), 320, 80, 17, 0xffffff,
					fonts[0]);
		} else if (gL.sceneId == 13) {
			getResultTime(gL.ghostSpeedTime[0], temptime);
			drawString(MyString.matchString(MyString.matchStr[0][1], temptime[1]
					+ "", temptime[2] + "", ""), 320, 80, 17, 0xffffff,
					fonts[0]);
		} else if (gL.sceneId == 16) {
			drawString(MyString.matchStr[0][2] + gL.rattrapFrenzyKiller[0],
					320, 80, 17, 0xffffff, fonts[0]);
		}
		else if (gL.sceneId == 20) {
			getResultTime(gL.shortData[117], temptime);
			drawString(MyString.matchString(MyString.matchStr[0][3], temptime[1]
					+ "", temptime[2] + "", ""), 320, 80, 17, 0xffffff,
					fonts[0]);
		}
		// 无尽回廊
		else if (gL.sceneId == 29) {
			drawString(MyString.matchStr[0][4]
					+ gL.infinityCloisterFightTimer[0],320, 80, 17, 0xffffff,fonts[0]);
		}

		// Outside scenes 26 and 29, the boss timer shows while shortData[22] is non-negative and
		// the first enemy has type 24 to 27.
		if (gL.sceneId != 26 && gL.sceneId != 29) {
			if (gL.shortData[22]>=0) {
				if(gL.enemy[0].type==24
						||gL.enemy[0].type==25
						||gL.enemy[0].type==26
						||gL.enemy[0].type==27){
					getResultTime(gL.killBossTime, temptime);
					drawString(
							MyString.matchString(MyString.matchStr[0][5], temptime[1]
									+ "", temptime[2] + "", ""), 320, 80, 17,
							0xffffff, fonts[0]);
				}
			}

		}
		
		// The skill area is drawn only when the weapon has a skill (column 9) or its type has a
		// quality skill; -1 in a slot draws the empty frame 35 or 39.
		if (gL.weaponData[gL.player.weaponIndex][9] != -1
				|| gL.weaponQuality[gL.player.weaponType][0] != -1) {
			if (gL.weaponData[gL.player.weaponIndex][9] == -1) {
				drawOneFrame(img,
						Actor.resoure[28].framepicData[35], 0, 360, 1,
						Actor.resoure[28].moduleData, (byte) 1, 0, 0,
						28, 0, 0, 640, 360);
			} else {
				drawOneFrame(img, Actor.resoure[28].framepicData[gL.weaponData[gL.player.weaponIndex][9] + 523],
						0, 360, 1, Actor.resoure[28].moduleData,
						(byte) 1, 0, 0, 28, 0, 0, 640, 360);
				
				// Cooldown cover: the clip height is 38 minus the cooldown share of 38 pixels.
				// With shortData[108] at 10 and a maximum of 20 the icon shows 19 pixels from the
				// top. A maximum of 0 is replaced by 1 so the division cannot fail.
				g.setClip(272, 308, 48, 38
						- gL.shortData[108]*
						38/(gL.shortData[118]==0?1:gL.shortData[118]));
				g.drawRegion(img[281],
						touchMoudleData_wu[gL.weaponData[gL.player.weaponIndex][9]][0],
						touchMoudleData_wu[gL.weaponData[gL.player.weaponIndex][9]][1],
						touchMoudleData_wu[gL.weaponData[gL.player.weaponIndex][9]][2],
						touchMoudleData_wu[gL.weaponData[gL.player.weaponIndex][9]][3],
						0, 272, 308, 0);
			
				gL.controlActorEffPaint(effect.effData[16], gL.worldCameraCoord[0]+gL.shortData[19],
						gL.worldCameraCoord[1]+gL.shortData[20]+
						360-20,28);
			}

			if (gL.weaponQuality[gL.player.weaponType][0] == -1) {
				drawOneFrame(img, Actor.resoure[28].framepicData[39],
						0, 360, 1, Actor.resoure[28].moduleData,
						(byte) 1, 0, 0, 28, 0, 0, 640, 360);
			} else {
				drawOneFrame(img,
						Actor.resoure[28].framepicData[gL.weaponQuality[gL.player.weaponType][0] + 526],
						0, 360, 1, Actor.resoure[28].moduleData,
						(byte) 1, 0, 0, 28, 0, 0, 640, 360);
				
				g.setClip(324, 308, 48, 38
						- gL.shortData[109]*
						38/(gL.shortData[119]==0?1:gL.shortData[119]));
				g.drawRegion(img[281],
						touchMoudleData_mo[gL.weaponQuality[gL.player.weaponType][0]][0],
						touchMoudleData_mo[gL.weaponQuality[gL.player.weaponType][0]][1],
						touchMoudleData_mo[gL.weaponQuality[gL.player.weaponType][0]][2],
						touchMoudleData_mo[gL.weaponQuality[gL.player.weaponType][0]][3],
						0, 324, 308, 0);
				
				gL.controlActorEffPaint(effect.effData[17], gL.worldCameraCoord[0]+gL.shortData[19],
						gL.worldCameraCoord[1]+gL.shortData[20]+360-20,28);
			}

			drawOneFrame(img, Actor.resoure[28].framepicData[34], 0,
					360, 1, Actor.resoure[28].moduleData, (byte) 1, 0, 0,
					28, 0, 0, 640, 360);
		}
		
		// 头像
		if (bossId >= 0 && gL.enemy != null && gL.enemy.length > 0) {
			// Boss data stores the type offset by 14, the same offset bossFrame uses.
			int bossType = bossRoomState[bossId][1][1] - 14;
			// Scenes 8 and 9 use the last enemy in the array for the boss bar; others use the
			// first.
			if (gL.sceneId == 8 || gL.sceneId == 9) {
				drawStateBarBlood(61, 345, 438, 7,
						gL.enemy[gL.enemy.length - 1].blood[0],
						gL.enemy[gL.enemy.length - 1].blood[1], 0xa40000,
						0xea361a);
			} else {
				drawStateBarBlood(
						61,
						345,
						438,
						7,
						
						gL.enemy[0].blood[0],
						gL.enemy[0].blood[1], 0xa40000,
						0xea361a);
			}
			//boss头
			if (bossFrame[bossType] != -1) {
				drawOneFrame(img,
						Actor.resoure[28].framepicData[bossFrame[bossType]],
						0, 360, 1, Actor.resoure[28].moduleData,
						(byte) 1, 0, 0, 28, 0, 0, 640, 360);
			}

		} else {
			// Without a boss, the bottom shows the experience bar and the weapon experience bar,
			// which is drawn full from weapon level 4.
			drawStateBarBlood(104, 348, 214, 7, player.exp[0], player.exp[1],
					0x5e14, 0x4e9100);
			if (player.weaponLevel >= 4) {
				drawStateBarBlood(322, 348, 214, 7, 1, 1, 0xc96800, 0xeba600);
			} else {
				drawStateBarBlood(322, 348, 214, 7,
						gL.weaponExp[player.weaponIndex],
						gL.needWeaponExp(player.weaponType, player.weaponLevel),
						0xc96800, 0xeba600);
			}
			// 角色头像
			drawOneFrame(img,
					Actor.resoure[28].framepicData[2], 0, 360,
					1, Actor.resoure[28].moduleData, (byte) 1, 0, 0,
					28, 0, 0, 640, 360);
			// goodsCounter[3] equal to 1 turns on the scrolling tips line.
			if (gL.goodsCounter[3] == 1) {
				drawSecretTips();
			}
		}

		drawOneFrame(img, Actor.resoure[28].framepicData[535], 0, 360, 1, Actor.resoure[28].moduleData,  (byte)1, 0, 0, 28, 0, 0, 640, 360);
		

		// Drawn last so the touch controls sit above the HUD.
		drawTouchImage();
	}

	private void drawSmallNumber(Image[] img, int type, int frame, int number,
			int x, int y, int w, int anthor) {
		// Anchor 0 starts the first digit at x, 1 puts the last digit at x, and 2 centres the
		// number. Three digits with w 10 and anchor 1 at x 306 start at 286.
		int digitCount = XUtils.getIntDigit(number);
		int digit;
		int temp_x = x;
		switch (anthor) {
		case 0:
			temp_x = x;
			break;
		case 1:
			temp_x = x - (digitCount - 1) * w;
			break;
		case 2:
			temp_x = x - (digitCount - 1) * w / 2;
			break;

		default:
			break;
		}
		for (int i = 0; i < digitCount; i++) {
			// The glyph is frame + digit, so the digit glyphs must sit in consecutive frames
			// starting at frame.
			digit = number % XUtils.getLeastInt(digitCount + 1 - i)
					/ XUtils.getLeastInt(digitCount - i);
			// The y argument is taken from the top of the screen and flipped with 360 - y, because
			// drawOneFrame measures y upward.
			drawOneFrame(img, Actor.resoure[type].framepicData[frame + digit],
					temp_x + i * w, 360 - y, 1, Actor.resoure[type].moduleData,
					(byte) 1, 0, 0, type, 0, 0, 640, 360);
		}
	}

	private void drawStateBarBlood(int x, int y, int w, int h, int num,
			int total, int color1, int color2) {
		// The bar is a full-height fill in color1 with a fill in color2 one pixel in from top and
		// bottom. Its length is w * num / total, so 50 of 200 on 438 pixels gives 109. total must
		// not be 0.
		fillRect(x, y, w * num / total, h, color1);
		fillRect(x, y + 1, w * num / total, h - 2, color2);
	}

	public void drawMenuPause(Image[] img, Origin effect, byte[] list,
			byte[] remain) {

		// Pause menu: background, one effect, a highlight placed by the selected row, item text 30
		// pixels apart, then fixed overlay frames.
		drawOneFrame(img, Actor.resoure[29].framepicData[0], 0, 360,
				1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,
				29, 0, 0, 640, 360);
		gL.controlActorEffPaint(effect.effData[15], 0, 0, 29);

		String[] pauseItems = MyString.sPause;
		int selectY = 0;
		int h = 30;
		int stringY = 102;
		
		// The highlight moves 30 pixels per row from remain[0]; the 20-pixel lift lines it up with
		// the text, which starts at y 102.
		drawOneFrame(img, Actor.resoure[29].framepicData[21], 0,
				360 - (remain[0] * h + selectY) - 20, 1,
				Actor.resoure[29].moduleData, (byte) 1, 0, 0,
				29, 0, 0, 640, 360);
		for (int i = 0; i < list.length; i++)
			drawStringX(pauseItems[i], 320, stringY + h * i, 17, g, fonts[0], 0xfdffca, 0,0);

		// When the selected item is the tips entry, a hint line appears. With goodsCounter[3] 0 it
		// is black; with it 1 in scenes 13, 16, 20, 23, 26 or 29 it is red. The tips item is also
		// redrawn in grey.
		if (gL.goodsCounter[3] == 0 && list[remain[0]] == GameLogic.PAUSE_TIPS) {
			drawString(MyString.otherStr[0][3], 320, 360 - fontH - 35, 17,
					0x0, fonts[0]);
			drawString(pauseItems[2], 320, 162, 17, 0x3f3f3f,fonts[0]);

		}
		if (gL.goodsCounter[3] == 1
				&& (gL.sceneId == 13 || gL.sceneId == 16 || gL.sceneId == 20
						||gL.sceneId == 23 || gL.sceneId == 26 || gL.sceneId == 29)
						&& list[remain[0]] == GameLogic.PAUSE_TIPS) {
			drawString(MyString.otherStr[0][4], 320, 360 - fontH - 35, 17,
					0xff0000,fonts[0]);
			drawString(pauseItems[2], 320, 162, 17, 0x3f3f3f,fonts[0]);
		}

		drawOneFrame(img, Actor.resoure[29].framepicData[16],
				0, 360, 1, Actor.resoure[29].moduleData,
				(byte) 1, 0, 0, 29, 0, 0, 640, 360);

		drawOneFrame(img, Actor.resoure[29].framepicData[75],
				0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,
				29, 0, 0, 640, 360);

		drawOneFrame(img, Actor.resoure[29].framepicData[116],
				0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,
				29, 0, 0, 640, 360);

	}

	public void drawString(String s, int x, int y, int anchor, int color,Font font) {
		// setStringState also resets the clip to the full screen, so text is never cut by a clip
		// left over from a sprite.
		setStringState(color ,font);
		g.drawString(s, x, y, anchor);
	}

	public void setStringState(int color,Font font) {
		g.setColor(color);
		g.setFont(font);
		g.setClip(0, 0, 640, 360);
	}

	public void drawMenuState(Image[] img, int[] weaponEnhanceData,
			byte[][] weaponData, int[] weaponExp, byte[][] remain,
			Player player, String[][] allString) {

		// Status page: two background frames, then level, health, magic, attack, defence,
		// experience and two bonus percentages in fixed places.
		drawOneFrame(img, Actor.resoure[29].framepicData[1], 0, 360,
				1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,
				29, 0, 0, 640, 360);
		drawOneFrame(img, Actor.resoure[33].framepicData[10], -100, 320,
				1, Actor.resoure[33].moduleData, (byte) 1, 0, 0,
				33, 0, 0, 640, 360);// 立绘
		setStringState(0,fonts[0]);
		g.drawString(
				MyString.matchString(MyString.matchStr[1][0], player.level[0]
						+ "", "", ""), 220, 110, 20);// 等级
		g.drawString(MyString.matchString(MyString.matchStr[1][1],
				player.blood[0] + "", player.blood[1] + "", ""), 220, 150, 20);// 血量
		g.drawString(MyString.matchString(MyString.matchStr[1][2],
				player.magic[0] + "", player.magic[1] + "", ""), 360, 110, 20);// 义量
		g.drawString(
				MyString.matchStr[1][3] + player.attack[0] + "+"
						+ gL.getWeaponAttack(), 140, 220, 20);// 攻击
		g.drawString(MyString.matchStr[1][4] + player.defence[0], 360, 150, 20);// 防御
		g.drawString(MyString.matchStr[1][5] + player.exp[0] + "/"
				+ player.exp[1], 340, 220, 20);// 经验
		// The percentage is 100 plus weaponEnhanceData[0]. It adds weaponEnhanceData[2] at or
		// below a fifth of health, activationEnhanceData[3] at full health, and
		// activationEnhanceData[6] while shortData[115] is 3 or less. With 20 and a low-health
		// bonus of 30 only, it shows 150%.
		g.drawString(
				MyString.matchStr[1][6]
						+ (weaponEnhanceData[0]
								+ (player.blood[0] <= player.blood[1] / 5 ? weaponEnhanceData[2]
										: 0) + 100 + (player.blood[0] == player.blood[1] ? gL.activationEnhanceData[3]
										: 0)+(gL.shortData[115]<=3?
										gL.activationEnhanceData[6]:0)) + "%", 140, 260, 20);// 攻击倍数
		// The second percentage is built the same way from weaponEnhanceData[1].
		g.drawString(
				MyString.matchStr[1][7]
						+ (weaponEnhanceData[1]
								+ (player.blood[0] <= player.blood[1] / 5 ? weaponEnhanceData[2]
										: 0) + 100+ (player.blood[0] == player.blood[1] ? gL.activationEnhanceData[3]
										: 0)
										+(gL.shortData[115]<=3?
												gL.activationEnhanceData[6]:0))
				+ "%", 340, 260, 20);// 义量倍数

		

	}

	public void drawMenuWeapon(Image[] img, byte menuLevel, byte menuType,
			Origin origin, byte[][] weaponData, int[] weaponExp,
			byte[] weaponOrder, byte[][] buttonState, Player player,
			String[][][] allString) {
		int weapon_ico_x = 160;// 武器数值显示
		int weapon_x = 300;

		int font_h = 26;
		int fumo_shang_x = 190;// 附魔
		int fumo_x = 220;
		int fumo_y = 180;
		int fumo_h = 26;
		int fumo_w = 26;
		int fumo_string_x = 260;
		int fumo_string_y = 185;

		int three_shoot_string_y_1 = 142;
		// 主角透视动画
		int player_show_x = 40;
		int player_show_y = 265;
		// 背景图
		drawOneFrame(img, Actor.resoure[29].framepicData[2], 0, 360, 1,
				Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640,
				360);
		drawOneFrame(img, Actor.resoure[29].framepicData[31], 0 - 120, 360 - 38,
				1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640,
				360);
		// 中间
		int curWeaponIndex = weaponOrder[buttonState[0][0]];
		int curWeaponType = weaponData[curWeaponIndex][1];
		int curWeaponQualityType = weaponData[curWeaponIndex][11];
		int curWeaponSkillLevel = weaponData[curWeaponIndex][10];
		int curWeaponMagicLevel = weaponData[curWeaponIndex][12];
		// Holds the colour group of each filled enchantment slot, or -1 for empty or locked ones.
		// After the slot loop it is handed to getActivationEnhanceAttribute to pick the bonus bar.
		final int[] curBasicEnhanceSign = new int[3];
		curBasicEnhanceSign[0] = -1;
		curBasicEnhanceSign[1] = -1;
		curBasicEnhanceSign[2] = -1;
		// 圆盘
		drawOneFrame(img, Actor.resoure[29].framepicData[21], 0, 360 + 23, 1,
				Actor.resoure[29].moduleData, (byte) 1, 0, 28, 29, 0, 0, 640,
				360);
		// ico图标放大
		if (gL.weaponRecastFlag[weaponData[curWeaponIndex][1]] == 1) {
			drawOneFrame(img, Actor.resoure[29].framepicData[35 + curWeaponType],
					0 + 40, 360 + 35, 1, Actor.resoure[29].moduleData,
					(byte) 1, -600 + 400, 40, 29, 0, 0, 640, 360);// 武器图标
		} else {
			drawOneFrame(img, Actor.resoure[29].framepicData[119 + curWeaponType],
					0 + 40, 360 + 35, 1, Actor.resoure[29].moduleData,
					(byte) 1, -600 + 400, 40, 29, 0, 0, 640, 360);// 武器图标
		}
		if (curWeaponIndex == player.weaponIndex) {
			gL.controlActorEffPaint(origin.effData[8], -600 + 400, 40, 29);// 动画武器
		}
		gL.controlActorEffPaint(origin.effData[1], 0, -10, 29);// 飞舞
		// 中轴
		// 武器图标
		drawOneFrame(img, Actor.resoure[30].framepicData[gL.weaponIcoFrameOrder[curWeaponType]],
				weapon_ico_x, 277, 1, Actor.resoure[30].moduleData,
				(byte) 1, 0, 0, 30, 0, 0, 640, 360);// 武器图标
		// 显示名字
		if (curWeaponIndex == player.weaponIndex) {
			drawStringX(allString[0][1][curWeaponType] + "+"
					+ (curWeaponQualityType + 1), weapon_x, 82, 17, g, fonts[0],
					getWeaponNameColor(curWeaponType), 0, 0);
			drawOneFrame(img, Actor.resoure[30].framepicData[73], weapon_ico_x,
					277, 1, Actor.resoure[30].moduleData, (byte) 1, 0, 0, 30, 0,
					0, 640, 360);
		} else {
			drawStringX(allString[0][1][curWeaponType] + "+"
					+ (curWeaponQualityType + 1), weapon_x, 82, 17, g, fonts[0],
					getWeaponNameColor(curWeaponType), 0, 0);
		}

		// 显示攻击等
		int tempAttack = 0;
		// Each level above 1 multiplies the attack by levelUpAttack times quality over 2000,
		// cutting off the fraction at each step. With base 100, levelUpAttack 40 and quality 100
		// it shows 200 at level 2 and 400 at level 3. Other levels leave 0.
		if (weaponData[curWeaponIndex][2] == 1) {
			tempAttack = gL.weaponAttack[curWeaponIndex];
		} else if (weaponData[curWeaponIndex][2] == 2) {
			tempAttack = (gL.weaponAttack[curWeaponIndex]
					* gL.weaponLevelUpAttack[curWeaponType]
					* gL.weaponQualityData[1][curWeaponQualityType] / 2000);
		} else if (weaponData[curWeaponIndex][2] == 3) {
			tempAttack = (gL.weaponAttack[curWeaponIndex]
					* gL.weaponLevelUpAttack[curWeaponType]
					* gL.weaponQualityData[1][curWeaponQualityType] / 2000)
					* gL.weaponLevelUpAttack[curWeaponType]
					* gL.weaponQualityData[1][curWeaponQualityType] / 2000;
		} else if (weaponData[curWeaponIndex][2] == 4) {
			tempAttack = (gL.weaponAttack[curWeaponIndex]
					* gL.weaponLevelUpAttack[curWeaponType]
					* gL.weaponQualityData[1][curWeaponQualityType] / 2000)
					* gL.weaponLevelUpAttack[curWeaponType]
					* gL.weaponQualityData[1][curWeaponQualityType] / 2000
					* gL.weaponLevelUpAttack[curWeaponType]
					* gL.weaponQualityData[1][curWeaponQualityType] / 2000;
		}
		drawString(MyString.matchStr[2][0] + tempAttack, 420, 85, 20, 0,
				fonts[0]);
		drawString(
				MyString.matchStr[2][1] + weaponData[curWeaponIndex][2],
				weapon_ico_x, 255, 20, 0, fonts[0]);
		// From level 4 the experience field shows dashes instead of current over needed
		// experience.
		drawString(
				MyString.matchStr[2][2]
						+ (weaponData[curWeaponIndex][2] < 4 ? (weaponExp[curWeaponIndex]
								+ "/" + gL.needWeaponExp(
								weaponData[curWeaponIndex][1],
								weaponData[curWeaponIndex][2]))
								: ("----")), weapon_x, 255, 20, 0, fonts[0]);
		drawString(
				g,
				MyString.matchStr[2][3]
						+ gL.getFullWeaponAttack(curWeaponIndex), 0, 300, 281,
				font_h, 640, 20, fonts[0], 0);
		// Percentage = typeData * quality / 100, so 20 with quality 150 shows "30%". The quality
		// is that of the selected weapon.
		drawString(
				g,
				MyString.matchStr[2][4]
						+ (gL.weaponTypeData[curWeaponType][1]
								* gL.weaponQualityData[0][curWeaponQualityType] / 100)
						+ "%", 0, 160, 280, font_h, 640, 20, fonts[0], 0);

		// The skill line has four forms: skill name and level when column 10 is not -1, and the
		// magic level appended when column 12 is not -1.
		if (curWeaponSkillLevel == -1) {
			if (curWeaponMagicLevel == -1) {
				drawString(g, MyString.matchStr[2][5]
						+ allString[0][13][curWeaponType], 0, 130, 310, font_h,
						640, 20, fonts[0], 0);
			} else {
				drawString(g,
						MyString.matchStr[2][5]
								+ allString[0][13][curWeaponType] + "+"
								+ curWeaponMagicLevel, 0, 130, 310, font_h,
						640, 20, fonts[0], 0);
			}
		} else {
			if (curWeaponMagicLevel == -1) {
				drawString(g,
						weaponSkill[weaponData[curWeaponIndex][9]] + "+"
								+ curWeaponSkillLevel + "，"
								+ allString[0][13][curWeaponType], 0, 130, 310,
						font_h, 640, 20, fonts[0], 0);
			} else {
				drawString(g,
						weaponSkill[weaponData[curWeaponIndex][9]] + "+"
								+ curWeaponSkillLevel + "，"
								+ allString[0][13][curWeaponType] + "+"
								+ curWeaponMagicLevel, 0, 130, 310, font_h,
						640, 20, fonts[0], 0);
			}
		}
		// 附魔
		for (int i = 0; i < 3; i++) {
			// Slot state -1 and 0 both show the empty icon, with different captions. Any other
			// state shows the enchantment in its colour group and a slot frame at 22, 23 or 24
			// plus three times the group.
			if (weaponData[curWeaponIndex][3 + i * 2] == -1) {
				drawOneFrame(img, Actor.resoure[30].framepicData[72], fumo_shang_x
						+ fumo_w * i, 220, 1, Actor.resoure[30].moduleData,
						(byte) 1, 0, 0, 30, 0, 0, 640, 360);
				drawOneFrame(img, Actor.resoure[30].framepicData[72], fumo_x,
						370 - 10 - (fumo_h * i + fumo_y), 1,
						Actor.resoure[30].moduleData, (byte) 1, 0, 0, 30, 0, 0,
						640, 360);
				drawString(MyString.matchStr[2][6], fumo_string_x, fumo_h * i
						+ fumo_string_y - 7, 20, 0, fonts[0]);
			} else {
				if (weaponData[curWeaponIndex][3 + i * 2] == 0) {
					drawOneFrame(img, Actor.resoure[30].framepicData[72], fumo_shang_x
							+ fumo_w * i, 220, 1, Actor.resoure[30].moduleData,
							(byte) 1, 0, 0, 30, 0, 0, 640, 360);
					drawOneFrame(img, Actor.resoure[30].framepicData[72], fumo_x,
							370 - 10 - (fumo_h * i + fumo_y), 1,
							Actor.resoure[30].moduleData, (byte) 1, 0, 0, 30, 0,
							0, 640, 360);
					drawString(MyString.matchStr[2][7], fumo_string_x, fumo_h
							* i + fumo_string_y - 7, 20, 0, fonts[0]);
				} else {
					if (i == 0) {
						drawOneFrame(
								img,
								Actor.resoure[29].framepicData[22
										+ gL.getEnhanceColor(weaponData[curWeaponIndex][3 + i * 2 + 1])
										* 3], 0, 383 + 20, 1,
								Actor.resoure[29].moduleData, (byte) 1, 0 + 120,
								80, 29, 0, 0, 640, 360);
					} else if (i == 1) {
						drawOneFrame(
								img,
								Actor.resoure[29].framepicData[23
										+ gL.getEnhanceColor(weaponData[curWeaponIndex][3 + i * 2 + 1])
										* 3], 0, 383 + 20, 1,
								Actor.resoure[29].moduleData, (byte) 1, 0 + 120,
								80, 29, 0, 0, 640, 360);
					} else if (i == 2) {
						drawOneFrame(
								img,
								Actor.resoure[29].framepicData[24
										+ gL.getEnhanceColor(weaponData[curWeaponIndex][3 + i * 2 + 1])
										* 3], 0, 383 + 20, 1,
								Actor.resoure[29].moduleData, (byte) 1, 0 + 120,
								80, 29, 0, 0, 640, 360);
					}
					drawOneFrame(
							img,
							Actor.resoure[30].framepicData[gL.weaponEnhanceOrder[weaponData[curWeaponIndex][3 + i * 2 + 1]]],
							fumo_shang_x + fumo_w * i, 220, 1,
							Actor.resoure[30].moduleData, (byte) 1, 0, 0, 30,
							0, 0, 640, 360);
					drawOneFrame(
							img,
							Actor.resoure[30].framepicData[gL.weaponEnhanceOrder[weaponData[curWeaponIndex][3 + i * 2 + 1]]],
							fumo_x, 370 - 10 - (fumo_h * i + fumo_y), 1,
							Actor.resoure[30].moduleData, (byte) 1, 0, 0, 30,
							0, 0, 640, 360);
					drawStringX(
							allString[0][6][weaponData[curWeaponIndex][3 + i * 2 + 1]],
							fumo_string_x, fumo_h * i + fumo_string_y - 7, 20,
							g, fonts[0],
							getEnhanceColor(weaponData[curWeaponIndex][3 + i
									* 2 + 1]), 0, 0);
					curBasicEnhanceSign[i] = gL
							.getEnhanceColor(weaponData[curWeaponIndex][3 + i
									* 2 + 1]);
				}
			}
		}
		// 前景
		// 框
		drawOneFrame(img, Actor.resoure[29].framepicData[16 + 0], 0, 360, 1,
				Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640,
				360);
		// 条
		if (gL.getActivationEnhanceAttribute(curBasicEnhanceSign) != -1) {
			drawOneFrame(img,
					Actor.resoure[29].framepicData[45
							+ gL.getActivationEnhanceAttribute(curBasicEnhanceSign)], 0,
					360 + 40, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,
					29, 0 - 120, 80, 640, 360);
		}

		// 探索武器
		gL.controlActorEffPaint(origin.effData[11], player_show_x, 0
				- player_show_y, 0);
		// 升级规则
		if (menuLevel == 3) {
			drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360, 1,
					Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0,
					640, 360);
			switch (menuType) {
			case 0:
				drawOneFrame(img, Actor.resoure[29].framepicData[10], 0, 360, 1,
						Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0,
						640, 360);
				drawString(MyString.matchStr[2][8], 320,
						three_shoot_string_y_1, 17, 0, fonts[0]);
				drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360, 1,
						Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0,
						640, 360);
				break;
			case 1:
				drawOneFrame(img, Actor.resoure[29].framepicData[10], 0, 360, 1,
						Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0,
						640, 360);
				drawString(MyString.matchStr[2][9], 320,
						three_shoot_string_y_1, 17, 0, fonts[0]);
				drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360, 1,
						Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0,
						640, 360);
				break;
			case 2:
				drawOneFrame(img, Actor.resoure[29].framepicData[10], 0, 360, 1,
						Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0,
						640, 360);
				drawString(MyString.matchStr[12][16], 320,
						three_shoot_string_y_1 - 15, 17, 0, fonts[0]);
				drawString(MyString.matchStr[12][17], 320,
						three_shoot_string_y_1 + 15, 17, 0, fonts[0]);
				drawString(
						MyString.matchStr[12][18]
								+ gL.weaponRecastSpend[weaponData[curWeaponIndex][1]]
								+ MyString.matchStr[12][19], 320,
						three_shoot_string_y_1 + 45, 17, 0, fonts[0]);
				drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360, 1,
						Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0,
						640, 360);
				drawOneFrame(img, Actor.resoure[29].framepicData[74], 0, 360, 1,
						Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0,
						640, 360);
				break;
			}
		}
	}

	public void drawMenuGoods(Image[] img,byte menuLevel, Origin effect,byte[] order,byte[][] buttonState,int[] goodsCounter,String[][] allString) {
		int goodsNum=3;
		int goods_x=140;
		int goods_y=110;
		int font_h=28;
		int goods_string_center=305;
		int goods_string_y=110;
		int goods_num_x=420;
		int scrollbar_x=500;
		int scrollbar_y=100;
		int goods_description_x=150;
		int goods_description_y=250;
		int three_shoot_ico_x_2=200;
		int three_shoot_ico_string_x_2=230;
		int three_shoot_string_y_2=132;
		int three_shoot_string_y_1=144;
		// Goods page with three visible rows. buttonState[0][0] is the absolute selected index,
		// [0][1] the row within the window and [0][2] the first item shown, so row i shows
		// order[[0][2] + i].
		drawOneFrame(img, Actor.resoure[29].framepicData[3], 0, 360,1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0, 0, 640, 360);
		gL.controlActorEffPaint(effect.effData[0], 0, -15, 29);
		// The highlight moves 28 pixels per visible row, matching the text rows below.
		drawOneFrame(img, Actor.resoure[29].framepicData[21], 0, 360- buttonState[0][1]*font_h, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 28,29, 0, 0, 640, 360);
		for (int i = 0; i < goodsNum && i < order.length; i++) {
			drawOneFrame(img, Actor.resoure[30].framepicData[gL.goodsIcoFrameOrder[order[buttonState[0][2] + i]]], goods_x, 360 - (font_h*i+goods_y), 1, Actor.resoure[30].moduleData,(byte) 1, 0, 0,30, 0, 0, 640, 360);
			// The selected row is drawn white with an outline; the others are plain black.
			if(i==buttonState[0][1]){
				drawStringX(allString[4][order[buttonState[0][2] + i]], goods_string_center,font_h*i+goods_string_y-3, 17,g,fonts[0],0xffffff,0,0);
			}else{
				drawString(allString[4][order[buttonState[0][2] + i]], goods_string_center,font_h*i+goods_string_y-3, 17,0x000000,fonts[0]);
			}			
			drawString("X"+goodsCounter[order[buttonState[0][2] + i]], goods_num_x, font_h*i+goods_string_y-3, 20,0x000000,fonts[0]);
		}
		//控制特效位置
		gL.controlActorEffPaint(effect.effData[10], goods_x, -(buttonState[0][1]*font_h+goods_y), 30);
		//滚动条
		drawScrollBar(img,scrollbar_x,scrollbar_y,buttonState[0][0],order.length);
		//物品说明
		drawString(g,allString[5][order[buttonState[0][0]]],0x000000, goods_description_x, goods_description_y, font_h, 640, 20, fonts[0],0);
		
		// Items 16 to 22 and 24 to 29 get an extra overlay frame.
		if((order[buttonState[0][0]]>=16&&order[buttonState[0][0]]<=22)||(order[buttonState[0][0]]>=24&&order[buttonState[0][0]]<=29)){
			drawOneFrame(img, Actor.resoure[29].framepicData[15], 0, 360, 1, Actor.resoure[29].moduleData,(byte) 1, 0, 0, 29, 0, 0, 640, 360);
		}
		// Menu level 2 is the use confirm with the item's icon and name; level 3 shows an outcome
		// line by gL.menuType and the selected item.
		if(menuLevel==2){
        	drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360, 1, Actor.resoure[29].moduleData,(byte) 1, 0, 0,29, 0, 0, 640, 360);
        	drawOneFrame(img, Actor.resoure[29].framepicData[10], 0, 360, 1, Actor.resoure[29].moduleData,(byte) 1, 0, 0,29, 0, 0, 640, 360);
        	drawOneFrame(img, Actor.resoure[30].framepicData[gL.goodsIcoFrameOrder[order[buttonState[0][0]]]], three_shoot_ico_x_2, 230, 1, Actor.resoure[30].moduleData,(byte) 1, 0, 0,30, 0, 0, 640, 360);
        	drawString(allString[4][order[buttonState[0][0]]], three_shoot_ico_string_x_2, three_shoot_string_y_2, 20,0x000000,fonts[0]);
        	drawString(MyString.matchStr[3][0], 320, 162, 17,0x000000,fonts[0]);
        	drawOneFrame(img, Actor.resoure[29].framepicData[15], 0, 360, 1, Actor.resoure[29].moduleData,(byte) 1, 0, 0, 29, 0, 0, 640, 360);
        	drawOneFrame(img, Actor.resoure[29].framepicData[74], 0, 360, 1, Actor.resoure[29].moduleData,(byte) 1, 0, 0, 29, 0, 0, 640, 360);
        }
        if(menuLevel==3){
        	drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360, 1, Actor.resoure[29].moduleData,(byte) 1, 0, 0,29, 0, 0, 640, 360);
        	drawOneFrame(img, Actor.resoure[29].framepicData[10], 0, 360, 1, Actor.resoure[29].moduleData,(byte) 1, 0, 0,29, 0, 0, 640, 360);
        	// menuType 0 shows the result of using the item, with current health or magic for
        	// items 16 to 19. Types 1 and 2 show other messages for each item group.
        	if(gL.menuType==0){
        		switch(order[buttonState[0][0]]){
    			case 16:
    			case 17:
    			case 18:
    				drawString(MyString.matchStr[3][1], 320, three_shoot_string_y_2, 17,0x000000,fonts[0]);
    				drawString(""+gL.player.blood[0]+"/"+gL.player.blood[1], 320, 162, 17,0x000000,fonts[0]);
    				break;
    			case 19:
    				drawString(MyString.matchStr[3][2], 320, three_shoot_string_y_2, 17,0x000000,fonts[0]);
    				drawString(""+gL.player.magic[0]+"/"+gL.player.magic[1], 320, 162, 17,0x000000,fonts[0]);
    				break;
    			case 20:
    				drawString(MyString.matchStr[3][3], 320, three_shoot_string_y_1, 17,0x000000,fonts[0]);
    				break;
    			case 24:
    			case 25:
    			case 26:
    			case 27:
    			case 28:
    			case 29:
    				drawString(MyString.matchStr[3][4], 320, three_shoot_string_y_1, 17,0x000000,fonts[0]);
    				break;
        		}
        	}else  if(gL.menuType==1){
        		switch(order[buttonState[0][0]]){
    			case 16:
    			case 17:
    			case 18:
    				drawString(MyString.matchStr[3][5], 320, three_shoot_string_y_1, 17,0x000000,fonts[0]);
    				break;
    			case 19:
    				drawString(MyString.matchStr[3][6], 320, three_shoot_string_y_1, 17,0x000000,fonts[0]);
    				break;
    			case 22:
    				drawString(MyString.matchStr[3][7], 320, three_shoot_string_y_2, 17,0x000000,fonts[0]);
    				drawString(MyString.matchStr[3][8], 320, 162, 17,0x000000,fonts[0]);
    				break;
    			case 27:
    				drawString(MyString.matchStr[3][9], 320, three_shoot_string_y_1, 17,0x000000,fonts[0]);
    				break;
    			case 28:
    				drawString(MyString.matchStr[3][10], 320, three_shoot_string_y_1, 17,0x000000,fonts[0]);
    				break;
    			case 29:
    				drawString(MyString.matchStr[3][11], 320, three_shoot_string_y_1, 17,0x000000,fonts[0]);
    				break;
        		}
        	}else  if(gL.menuType==2){
        		switch(order[buttonState[0][0]]){
    			case 16:
    			case 17:
    			case 18:
    			case 19:
    			case 22:
    				drawString(MyString.matchStr[3][12], 320, three_shoot_string_y_2, 17,0x000000,fonts[0]);
    				drawString(MyString.matchStr[3][13], 320, 162, 17,0x000000,fonts[0]);
    				break;
    			case 27:
    				drawString(MyString.matchStr[3][15], 320, three_shoot_string_y_1, 17,0x000000,fonts[0]);
    				break;
    			case 28:
    				drawString(MyString.matchStr[3][14], 320, three_shoot_string_y_1, 17,0x000000,fonts[0]);
    				break;    				
        		}
        	}
        	drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360, 1, Actor.resoure[29].moduleData,(byte) 1, 0, 0, 29, 0, 0, 640, 360);
        }
	}
	public void drawMenuCollect(Image[] img,Origin effect,byte[] collectOrder,byte[][] buttonState,String[][] allString) {
		int collectNum=3;
		int collect_selected_y=0;
		int font_h=30;
		int collect_string_center=305;
		int collect_string_y=110;
		int scrollbar_x=500;
		int scrollbar_y=100;
		int collect_work_string_x=180;
		int collect_work_string_y=235;
		int collect_work_string_center=220;
		int collect_work_font_h=26;
		// Collection page: a three-row list and then a detail block for the selected entry. The
		// detail block often scrolls upward through drawWorkString type 1, driven by workStringH.
		drawOneFrame(img, Actor.resoure[29].framepicData[5], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0, 0, 640, 360);
		gL.controlActorEffPaint(effect.effData[0], 0, -15, 29);
		drawOneFrame(img, Actor.resoure[29].framepicData[21], 0, 360- (buttonState[0][1]*font_h+collect_selected_y)-28, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0, 0, 640, 360);
		// Always draws three rows, so collectOrder needs at least [0][2] + 3 entries.
		for (int i = 0; i < collectNum; i++) {
			if(i==buttonState[0][1]){
				drawStringX(allString[8][collectOrder[buttonState[0][2] + i]], collect_string_center,font_h*i+collect_string_y-3, 17,g,fonts[0],0xffffff,0,0);
			}else{
				drawString(allString[8][collectOrder[buttonState[0][2] + i]], collect_string_center,font_h*i+collect_string_y-3, 17,0x000000,fonts[0]);
			}
		}
		//scroll bar
		drawScrollBar(img,scrollbar_x,scrollbar_y,buttonState[0][0],collectOrder.length);
		
		setStringState(0x000000, fonts[0]);
		// Each entry id picks what is shown: play time, kill counts, story, rooms, weapons,
		// enchantments, best clear times and the records of each challenge scene.
		switch (collectOrder[buttonState[0][0]]) {
		case 0:
			g.drawString(MyString.matchStr[4][0], collect_work_string_x, collect_work_string_y,20);
			// gameTime[0] is shown as hours and gameTime[1] is split into minutes and seconds by
			// getResultTime.
			getResultTime(gL.gameTime[1], temptime);
			g.drawString(changeTime(gL.gameTime[0]) + ":"+ changeTime(temptime[1]) + ":"+ changeTime(temptime[2]), 320, 261, 17);
			// Type 1 tickers clip to a box 52 pixels high at y 287 and start their lines at their
			// own y; all of them move up together as workStringH[0] grows.
			drawWorkString(1,collect_work_string_x,287,280,52,287,MyString.addStr[0][0],0);
			drawWorkString(1,collect_work_string_center,287,280,52,313,MyString.addStr[0][1],0);
			drawWorkString(1,collect_work_string_x,287,280,52,339,MyString.addStr[0][2],0);
			drawWorkString(1,collect_work_string_center,287,280,52,365,MyString.addStr[0][3],0);
			drawWorkString(1,collect_work_string_x,287,280,52,391,MyString.addStr[0][4],0);
			drawWorkString(1,collect_work_string_center,287,280,52,417,MyString.addStr[0][5],0);
			break;
		case 1:
			drawWorkString(1,collect_work_string_x,collect_work_string_y,280,104,collect_work_string_y,MyString.addStr[1][0] + gL.NearDeathKillEnemyNum[0],0);
			drawWorkString(1,collect_work_string_x,collect_work_string_y,280,104,261,MyString.addStr[1][1],0);
			drawWorkString(1,collect_work_string_center,collect_work_string_y,280,104,287,MyString.addStr[1][2],0);
			drawWorkString(1,collect_work_string_x,collect_work_string_y,280,104,313,MyString.addStr[1][3],0);
			drawWorkString(1,collect_work_string_center,collect_work_string_y,280,104,339,MyString.addStr[1][4],0);
			drawWorkString(1,collect_work_string_x,collect_work_string_y,280,104,365,MyString.addStr[1][5],0);
			drawWorkString(1,collect_work_string_center,collect_work_string_y,280,104,391,MyString.addStr[1][6],0);
			break;
		case 2:
			drawWorkString(1,collect_work_string_x,collect_work_string_y,280,104,collect_work_string_y,MyString.addStr[2][0] + gL.MagicKillEnemyNum[0],0);
			drawWorkString(1,collect_work_string_x,collect_work_string_y,280,104,261,MyString.addStr[2][1],0);
			drawWorkString(1,collect_work_string_center,collect_work_string_y,280,104,287,MyString.addStr[2][2],0);
			drawWorkString(1,collect_work_string_x,collect_work_string_y,280,104,313,MyString.addStr[2][3],0);
			drawWorkString(1,collect_work_string_center,collect_work_string_y,280,104,339,MyString.addStr[2][4],0);
			drawWorkString(1,collect_work_string_x,collect_work_string_y,280,104,365,MyString.addStr[2][5],0);
			drawWorkString(1,collect_work_string_center,collect_work_string_y,280,104,391,MyString.addStr[2][6],0);
			break;
		case 3:
			g.drawString(MyString.matchStr[4][1]+ gL.getMissionOpened()+"%", collect_work_string_x, collect_work_string_y,20);
			// 发现的剧情
			for (int i = 0; i < 29; i++) {
				if (gL.missionOpened[i][0] == 0) {
					drawWorkString(1,collect_work_string_x,261,280,78,i * 2 * collect_work_font_h + 261,allString[11][i],0xff0000);
					drawWorkString(1,collect_work_string_x,261,280,78,(i * 2 + 1)* collect_work_font_h + 261,allString[12][i],0xff0000);
				} else {
					drawWorkString(1,collect_work_string_x,261,280,78,i*2*collect_work_font_h+261, allString[11][i],0);
					drawWorkString(1,collect_work_string_x,261,280,78,(i*2+1)*collect_work_font_h+261,"已解锁",0);
				}
			}
			break;
		case 4:    // 探索的房间所占的百分比
			// getRoomOpened is divided by 30 before showing it as a percentage; each scene's own
			// room percentage follows on its own line.
			g.drawString(MyString.matchStr[4][2]+ gL.getRoomOpened()/30 + "%", collect_work_string_x, collect_work_string_y,20);
			for (int i = 0; i < 29; i++) {
				drawWorkString(1,collect_work_string_x,261,280,78,i*collect_work_font_h+261,allString[11][i] + " " + gL.roomOpened[i] + "%",0);
			}
			break;
		case 5:
			g.drawString(MyString.matchStr[4][3]+ gL.getWeaponGet() + "%", collect_work_string_x, collect_work_string_y,20);
			for (int i = 0; i < 10; i++) {
				// Weapons not yet collected are listed in red.
				drawWorkString(1,collect_work_string_x,261,280,78,i*collect_work_font_h+261,allString[10][i],gL.weaponGet[i]==0?0xff0000:0);
			}
			break;
		case 6:
			g.drawString(MyString.matchStr[4][4]+ gL.getWeaponEnhanceState() + "%", collect_work_string_x, collect_work_string_y,20);
			g.drawString(MyString.matchStr[4][5], collect_work_string_x,261, 20);
			g.drawString(MyString.matchStr[4][6], collect_work_string_x,287, 20);
			break;
		case 7:
			g.drawString(MyString.matchStr[4][7], collect_work_string_x,collect_work_string_y, 20);// 时间
			// Ids 7 to 10 show a best clear time from shortRmsData 6 to 9 as minutes and seconds.
			getResultTime(gL.shortRmsData[6], temptime);
			g.drawString(MyString.matchStr[4][8]+ changeTime(temptime[1]) + ":"+ changeTime(temptime[2]), collect_work_string_x,261, 20);
			g.drawString(MyString.matchStr[4][9], collect_work_string_x,287, 20);
			g.drawString(MyString.matchStr[4][10], collect_work_string_center, 313, 20);
			break;
		case 8:
			g.drawString(MyString.matchStr[4][11], collect_work_string_x, collect_work_string_y,20);// 时间
			getResultTime(gL.shortRmsData[7], temptime);
			g.drawString(MyString.matchStr[4][12]+ changeTime(temptime[1]) + ":"+ changeTime(temptime[2]), collect_work_string_x, 261,20);
			g.drawString(MyString.matchStr[4][13], collect_work_string_x,287, 20);
			g.drawString(MyString.matchStr[4][14], collect_work_string_center,313, 20);
			break;
		case 9:
			g.drawString(MyString.matchStr[4][15], collect_work_string_x,collect_work_string_y, 20);// 时间
			getResultTime(gL.shortRmsData[8], temptime);
			g.drawString(MyString.matchStr[4][16]+ changeTime(temptime[1]) + ":"+ changeTime(temptime[2]), collect_work_string_x,261, 20);
			g.drawString(MyString.matchStr[4][17], collect_work_string_x,287, 20);
			g.drawString(MyString.matchStr[4][18], collect_work_string_center,313, 20);
			break;
		case 10:
			g.drawString(MyString.matchStr[4][19], collect_work_string_x,collect_work_string_y, 20);// 时间
			getResultTime(gL.shortRmsData[9], temptime);
			g.drawString(MyString.matchStr[4][20]+ changeTime(temptime[1]) + ":"+ changeTime(temptime[2]), collect_work_string_x,261, 20);
			g.drawString(MyString.matchStr[4][21], collect_work_string_x,287, 20);
			g.drawString(MyString.matchStr[4][22], collect_work_string_center,313, 20);
			break;
		case 11:
			getResultTime(gL.ghostSpeedTime[1], temptime);
			g.drawString(MyString.matchStr[4][23]+ changeTime(temptime[1]) + ":"+ changeTime(temptime[2]), 320, 261, 17);
			break;
		case 12:
			g.drawString(MyString.matchStr[4][24]+ gL.rattrapFrenzyKiller[1], 320, 261, 17);
			break;
		case 13:
			g.drawString(MyString.matchStr[4][25]+ gL.ghostInterlink[1], 320, 261, 17);
			break;
		case 14:
			g.drawString(MyString.matchStr[4][26]+ gL.tatePowerAttackTimer[1], 320, 261, 17);
			break;
		case 15:
			g.drawString(MyString.matchStr[4][27]+ gL.perfectionLeastDamage[1], 320, 261, 17);
			break;
		case 16:
			g.drawString(MyString.matchStr[4][28]+ gL.infinityCloisterFightTimer[1], 320, 261, 17);
			break;
		}
		// workStringH[0] is the scroll offset for the drawWorkString lists. It grows by 2 each
		// frame and wraps to 0 once it reaches workStringH[1] plus 78, the same 78 used as the
		// list height in cases 3 to 5.
		workStringH[0]+=2;
		if(workStringH[0]>=workStringH[1]+78){
			workStringH[0]=0;
		}
	}

	/**
	 * 绘制強化菜单
	 * @param img       图片资源
	 * @param effect    特效素材
	 * @param enhanceOrder   强化枚举
	 * @param weaponEnhance  已强化数组
	 * @param buttonState    按钮状态数组
	 * @param player         玩家对象
	 * @param allString      主游戏字符串素材
	 */
	public void drawMenuEnhance(Image[] img,Origin effect,byte[] enhanceOrder,short[][] weaponEnhance,byte[][] buttonState,Player player,String[][] allString){
		// Enhancement page. Ids up to 39 are weapon enhancements whose weaponEnhance[id][0] of 1
		// means obtained. Ids from 40 are activation enhancements read from
		// activationEnhanceState[id - 40].
		int enhanceNum = 3;        //菜单中可显示项目个数
		int enhance_x = 140;       //强化项目的绘制x坐标
		int enhance_y = 110;       //强化项目的绘制y坐标
		int font_h = 28;           //强化项目名称行间距以及选择框间距离
		int enhance_string_center = 305; //强化名称中心点x坐标
		int enhance_string_y = 110;      //强化名称中心点y坐标
		int enhance_get_x = 420;         //强化名称获得与否x坐标
		int scrollbar_x = 500;           //滚动条x坐标
		int scrollbar_y = 100;           //滚动条y坐标
		int center = 320;                //强化效果中心点x坐标
		int enhance_xiaoguo_y = 220;     //强化效果的y坐标
		int enhance_tiaojian_x = 130;    //强化条件小标题的x坐标
		int enhance_xiaoguo_font_h = 22; //强化效果字符间距

		//强化菜单背景
		drawOneFrame(img, Actor.resoure[29].framepicData[4],
				0, 360, 1,Actor.resoure[29].moduleData,(byte) 1,
				0, 0, 29, 0,
				0,640,360);

		// Shows fewer rows when the list is shorter than three. An empty list skips everything
		// after the background.
		if(enhanceOrder.length < 3){enhanceNum = 2;}                                 //控制显示强化项目个数
		if(enhanceOrder.length < 2){enhanceNum = 1;}                                 //控制显示强化项目个数

		if(enhanceOrder.length > 0){
			//强化菜单主特效绘制
			gL.controlActorEffPaint(effect.effData[0], 0, -15, 29);

			//选择框绘制
			drawOneFrame(img, Actor.resoure[29].framepicData[21],
					0, 360-buttonState[0][1]*font_h-28, 1,Actor.resoure[29].moduleData,(byte) 1,
					0, 0, 29, 0,
					0,640,360);

			//显示时可显示强化个数
			for (int i = 0; i < enhanceNum; i++) {

				//强化项目标志圆圈绘制
				drawOneFrame(img, Actor.resoure[30].framepicData[gL.weaponEnhanceOrder[enhanceOrder[buttonState[0][2]+i]]],
						enhance_x, 360-(font_h*i+enhance_y), 1,Actor.resoure[30].moduleData,(byte) 1,
						0, 0, 30, 0,
						0,640,360);

				//强化名称绘制
				if(enhanceOrder[buttonState[0][2]+i] <= 39){
					// Obtained enhancements take their group colour and the rest are grey. The
					// selected row differs only in being passed through drawStringX.
					if(i == buttonState[0][1]){ //选择效果
						drawStringX(allString[6][enhanceOrder[buttonState[0][2]+i]],
								enhance_string_center, font_h*i+enhance_string_y-3,
								17, g, fonts[0],
								weaponEnhance[enhanceOrder[buttonState[0][2]+i]][0]==1?getEnhanceColor(enhanceOrder[buttonState[0][2]+i]):0x3f3f3f,
								0,0);
					}else{
						drawStringX(allString[6][enhanceOrder[buttonState[0][2]+i]],
								enhance_string_center, font_h*i+enhance_string_y-3,
								17, g, fonts[0],
								weaponEnhance[enhanceOrder[buttonState[0][2]+i]][0]==1?getEnhanceColor(enhanceOrder[buttonState[0][2]+i]):0x3f3f3f,
								0,0);
					}
					//强化名称中是否获得绘制
					drawString(weaponEnhance[enhanceOrder[buttonState[0][2]+i]][0]==1?MyString.matchStr[5][0]:MyString.matchStr[5][1],
							enhance_get_x, font_h*i+enhance_string_y-3, 20,0,fonts[0]);
				}else{ 
					//新爱好实装，强化名称绘制
					if(i == buttonState[0][1]){ //选择效果
						// Activation entries are black when active and red when not.
						drawStringX(allString[6][enhanceOrder[buttonState[0][2]+i]],
								enhance_string_center, enhance_string_y+font_h*i,
								17, g, fonts[0],
								gL.activationEnhanceState[enhanceOrder[buttonState[0][2]+i]-40][0]==1?0x000000:0xff0000,
								0,0);
					}else{
						drawString(allString[6][enhanceOrder[buttonState[0][2]+i]],
								enhance_string_center, enhance_string_y+font_h*i,
								17,gL.activationEnhanceState[enhanceOrder[buttonState[0][2]+i]-40][0]==1?0x000000:0xff0000,fonts[0]);
					}
					//强化名称中是否获得绘制
					drawString(gL.activationEnhanceState[enhanceOrder[buttonState[0][2]+i]-40][0]==1?MyString.matchStr[5][0]:MyString.matchStr[5][1],
							enhance_get_x, enhance_string_y+font_h*i, 20,0,fonts[0]);
				}
			}

			//选择项的特效动画绘制
			gL.controlActorEffPaint(effect.effData[10], enhance_x, -(buttonState[0][1]*font_h+enhance_y), 30);

			//绘制滚动条
			drawScrollBar(img, scrollbar_x, scrollbar_y, buttonState[0][0],enhanceOrder.length==0?1:enhanceOrder.length);

			//绘制强化的效果
			drawString(allString[0][enhanceOrder[buttonState[0][0]]],
					center, enhance_xiaoguo_y, 17,0,fonts[0]);

			//强化条件的完成状态
			String completeState = "";

			//强化条件小标题的状态颜色重置
			setStringState(0, fonts[0]);

			/**强化条件小标题绘制*/
			if(enhanceOrder[buttonState[0][0]]<=39){
				// The condition text is shared by groups of five ids: id 13 reads allString[7][2].
				// It scrolls leftward in a 380-pixel window.
				drawWorkString(0, enhance_tiaojian_x, 360-118,
						380, enhance_xiaoguo_font_h,
						enhance_tiaojian_x,
						allString[7][enhanceOrder[buttonState[0][0]]/5], 0x000000);
			}else{
				 //绘制新爱好的强化条件
				g.drawString(allString[9][enhanceOrder[buttonState[0][0]]], enhance_tiaojian_x, 360-118,20);
			}

			// The ticker moves 2 pixels a frame and restarts once the text has gone past. The
			// limit is the window plus workStringW[1], the text width set by
			// setWorkStringStateAcross.
			workStringW[0] += 2;

			//滚动到末尾后重置
			if(workStringW[0] >= 640+workStringW[1]-260){
				workStringW[0] = 0;
			}

			//强化条件小标题的状态颜色重置
			setStringState(0, fonts[0]);

			//强化条件中的具体数字绘制
			if(enhanceOrder[buttonState[0][0]]<=39){
				// Obtained enhancements show the requirement lines in black. Unobtained ones show
				// them in red plus the player's current progress toward the requirement.
				if(weaponEnhance[enhanceOrder[buttonState[0][0]]][0]==1){
					g.drawString(MyString.matchStr[5][2], enhance_tiaojian_x, 360-96, 20);
					g.drawString(allString[9][enhanceOrder[buttonState[0][0]]], enhance_tiaojian_x, 360-74, 20);
					g.drawString(MyString.matchStr[5][3], enhance_tiaojian_x, 360-52, 20);
				}else{
					g.setColor(0xff0000);
					g.drawString(MyString.matchStr[5][2], enhance_tiaojian_x, 360-96, 20);
					g.drawString(allString[9][enhanceOrder[buttonState[0][0]]], enhance_tiaojian_x, 360-74, 20);

					//未完成时绘制当前的完成进度
					switch(enhanceOrder[buttonState[0][0]]){
					case 1:
					case 2:
					case 3:
						/**角色攻击力*/completeState = MyString.matchStr[5][4]+player.attack[1];
						break;
					case 4:
						/**角色处刑杀怪数*/completeState = MyString.matchStr[5][5]+gL.rattrapFrenzyKiller[1];
						break;
					case 6:
					case 7:
					case 8:
						/**魔法杀敌数*/completeState = MyString.matchStr[5][6]+gL.MagicKillEnemyNum[0];
						break;
					case 9:
						// Ids 9, 13, 23 and 34 show a stored clear time in minutes and seconds.
						getResultTime(gL.shortRmsData[8], temptime);//分解通关时分秒
						completeState = MyString.matchStr[5][23]+changeTime(temptime[1])+":"+changeTime(temptime[2]);
						break;
					case 10:
					case 11:
					case 12:
						/**濒死杀敌数*/completeState = MyString.matchStr[5][7]+gL.NearDeathKillEnemyNum[0];
						break;
					case 13:
						getResultTime(gL.shortRmsData[7], temptime);//分解通关时分秒
						completeState = MyString.matchStr[5][23]+changeTime(temptime[1])+":"+changeTime(temptime[2]);
						break;
					case 14:
						completeState = MyString.matchStr[5][8]+gL.tatePowerAttackTimer[1];
						break;
					case 16:
					case 17:
					case 18:
						/**副本任务达成度*/completeState = MyString.matchStr[5][9]+gL.getMissionOpened()+"%";
						break;
					case 19:
						completeState = MyString.matchStr[5][10]+gL.ghostSpeedTime[1]+MyString.matchStr[5][11];
						break;
					case 20:
					case 21:
					case 22:
						/**新爱好的完成数*/completeState = MyString.matchStr[5][12]+gL.getActivationEnhanceOpened();
						break;
					case 23:
						getResultTime(gL.shortRmsData[6], temptime);//分解通关时分秒
						completeState = MyString.matchStr[5][23]+changeTime(temptime[1])+":"+changeTime(temptime[2]);
						break;
					case 24:
						completeState = MyString.matchStr[5][13]+gL.ghostInterlink[1]+MyString.matchStr[5][14];
						break;
					case 26:
					case 27:
					case 28:
						/**游戏等级*/completeState = MyString.matchStr[5][15]+player.level[0];
						break;
					case 29:
						completeState = MyString.matchStr[5][16]+gL.perfectionLeastDamage[1]+MyString.matchStr[5][17];
						break;
					case 31:
					case 32:
					case 33:
						/**游戏总时间*/
						getResultTime(gL.gameTime[1], temptime);//分解时分秒
						completeState = MyString.matchStr[5][18]+changeTime(gL.gameTime[0])+":"+changeTime(temptime[1])+":"+changeTime(temptime[2]);
						break;
					case 34:
						getResultTime(gL.shortRmsData[9], temptime);//分解通关时分秒
						completeState = MyString.matchStr[5][23]+changeTime(temptime[1])+":"+changeTime(temptime[2]);
						break;
					case 35:
					case 36:
					case 37:
						/**持有金额*/completeState = MyString.matchStr[5][19]+player.money[0];
						break;
					case 38:
						completeState = MyString.matchStr[5][20];
						break;
					case 39:
						completeState = MyString.matchStr[5][21]+gL.infinityCloisterFightTimer[1]+MyString.matchStr[5][22];
						break;
					default:
						break;
					}
					g.drawString(completeState, enhance_tiaojian_x, 360-52, 20);
				}
			}else{
				//新爱好绘制字符串设置黑色
				g.setColor(0x000000);

				// Activation enhancements draw their condition as a wrapped block. Type 1 keeps
				// the black set just above.
				drawString(g, allString[7][enhanceOrder[buttonState[0][0]]],
						0, enhance_tiaojian_x, 360-96, fontH, 380,
						17, fonts[0], 1);
			}
		}
	}

	/**
	 * 绘制系统菜单
	 * @param img       图片资源
	 * @param weaponEnhanceData  强化数据
	 * @param weaponData     武器数据
	 * @param weaponExp      武器经验
	 * @param buttonState    按钮状态数组
	 * @param player         玩家对象
	 * @param allString      主游戏字符串素材
	 */
	public void drawMenuSystem(Image[] img,int[] weaponEnhanceData,byte[][] weaponData,
							   int[] weaponExp,byte[][] buttonState,Player player,String[][] allString){
		//系统菜单背景绘制
		drawOneFrame(img,Actor.resoure[29].framepicData[118],
			0, 360, 1,Actor.resoure[29].moduleData,(byte) 1,
			0, 0, 29, 0,
			0,640,360);

		//系统菜单选项绘制
		for (int i = 0; i < gL.imgMenu.length; i++) {
			// Draws each system menu image centred 130 pixels apart from x 190, then the same hint
			// line as the pause menu under the same conditions.
			g.drawImage(gL.imgMenu[i], 190+i*130, 200, 3);
		}
	
		if(gL.goodsCounter[3] == 0 && gL.isClosed){
			drawString(MyString.otherStr[0][3], 320, 360-fontH-35, 17,0, fonts[0]);
		}
		if(gL.goodsCounter[3] == 1 && (gL.sceneId==13||
				gL.sceneId==16||gL.sceneId==20||gL.sceneId==23||gL.sceneId==26||gL.sceneId==29)){
			drawString(MyString.otherStr[0][3], 320, 360-fontH, 17,0xff0000, fonts[0]);
		}
	}

	/**
	 * 滚动条绘制
	 * @param img               图片资源
	 * @param x                 x坐标
	 * @param y                 y坐标
	 * @param index             按钮状态
	 * @param len               长度
	 */
	private void drawScrollBar(Image[] img ,int x,int y,int index,int len){
		// The cursor runs over 101 pixels. Its y is y + 101 * index / len, pinned to the top at
		// index 0 and the bottom at the last index. With 10 items, index 5 gives y + 50 and index
		// 9 gives y + 101 rather than y + 90. len must not be 0.
		int sursorH = 101; //滚动条高度
		//滚动条背景绘制
		drawOneFrame(img, Actor.resoure[29].framepicData[14],         //背景
				x, 360-y, 1,Actor.resoure[29].moduleData,(byte) 1,
				0, 0, 29, 0,
				0,640,360);

		int sursorY = y+sursorH*index/len;
		if(index == 0){sursorY = y;}
		else if(index == len-1){sursorY = y+sursorH;}

		//滚动条绘制
		drawOneFrame(img, Actor.resoure[29].framepicData[13],       //滚动条
				x, 360-sursorY, 1,Actor.resoure[29].moduleData,(byte) 1,
				0, 0, 29, 0,
				0,640,360);
	}

	/**
	 * 判定是否取得新道具消息
	 * @param BusinessmanTool 道具状态数组
	 * @return 有状态为1或2的道具时返回true
	 */
	public boolean isNewBusinessmanTool(int[] BusinessmanTool){
		// Returns true at the first entry equal to 1 or 2. Otherwise, and for an empty array, it
		// returns false.
		boolean isNew = true;
		for (int i = 0; i < BusinessmanTool.length; i++) {
			if(BusinessmanTool[i] == 1
					||BusinessmanTool[i] == 2){
				return isNew;
			}
		}
		isNew = false;
		return isNew;
	}

    public void drawBusinessmanShop(Image[] img, Origin effect,byte menuType, int[] goodsCounter,byte[] Businessman_Shop,
			byte menuLevel, byte[][] buttonState, Player player,
			String[][] allString) {

		//商人
		int goodsNum = 3;		//货物个数
		int goods_x = 160;
		int goods_y = 88;
		int font_h = 30;

		int goods_string_center = 305;
		int goods_string_y = 88;

		int goods_price_center = 450;
		int goods_jiage_y = 55;
		int scrollbar_x = 480;
		int scrollbar_y = 80;
		int goods_xianyou_x = 323;
		int goods_xianyou_y = 193;
		int goods_description_x = 120;
		int goods_description_y = 218;
		int money_x = 285;
		int money_y = 278;
//			二级
		int goods_ico_x = 200;
		int goods_string_x = 255;
		int goods_string_goumaishuliang_x = 233;
		int goods_string_goumaishuliang_y = 94;
		int goods_num_center = 314;
		int goods_num_y = 155;
		int goods_zonghuafei_x = 233;
		int goods_zonghuafei_y = 199;
		int goods_chiyou_y = 226;
		int three_shoot_string_y_2 = 142-16;
		int three_shoot_font_h_2 = 28;
		int three_shoot_string_y_1 = 176-32;
		int three_shoot_string_x_2 = 47;
		int five_shoot_ico_x_4 = 200;
		int five_shoot_ico_string_x_4 = 230;
		int five_shoot_string_y_4 = 93;
		int center = 320;
		int casing_story_x = 10;
		int casing_story_y_3 = 182;
		int casing_story_h_3 = 26;

		// Shop screen. Item ids choose how each row looks: 6 to 15 are weapons of type id minus 6
		// in their tier colour, and 3 to 5 are greyed once owned. 21 and 22 are bought in quantity
		// and have their own layer.
		drawOneFrame(img, Actor.resoure[29].framepicData[6], 0, 360, 1,
				Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);	//总背景360

		// && binds tighter than ||, so the list shows at level 0, or at levels 2 to 4 when the
		// selected item is not 21 or 22.
		if (menuLevel == 0
				|| (menuLevel == 2 || menuLevel == 3 || menuLevel == 4)
				&& (Businessman_Shop[buttonState[0][0]] < 21 || Businessman_Shop[buttonState[0][0]] > 22)) {
			//一级 几种子弹购买菜单
			this.gL.controlActorEffPaint(effect.effData[0], 0, 0, 29);//价格
			drawString(MyString.matchStr[6][0], goods_price_center, goods_jiage_y, 17, 0x0,fonts[0]);
			drawString(MyString.matchStr[6][1] + goodsCounter[Businessman_Shop[buttonState[0][0]]], goods_xianyou_x,//现有
					goods_xianyou_y, 20, 0x0,fonts[0]);
			drawOneFrame(img, Actor.resoure[29].framepicData[21], 0, 360 - (buttonState[0][1] * font_h + 8),
					1,Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);
			for (int i = 0; i < goodsNum; i++) {
				// Rows past the end of the list are skipped, so a short list leaves empty rows.
				if (buttonState[0][2] + i < Businessman_Shop.length) {
                   drawOneFrame(img, Actor.resoure[30].framepicData[gL.goodsIcoFrameOrder[Businessman_Shop[buttonState[0][2] + i]]], goods_x, 360 - (font_h * i + goods_y),
							1, Actor.resoure[30].moduleData, (byte) 1, 0, 0,30, 0,0,640,360);

					if (i == buttonState[0][1]) {
						drawString(allString[4][Businessman_Shop[buttonState[0][2] + i]],
								goods_string_center, goods_string_y + font_h * i, 17,
								(Businessman_Shop[buttonState[0][2] + i] >= 6 && Businessman_Shop[buttonState[0][2] + i] <= 15) ? this.getWeaponNameColor(Businessman_Shop[buttonState[0][2] + i] - 6) :
								(Businessman_Shop[buttonState[0][2] + i] >= 3
										&& Businessman_Shop[buttonState[0][2] + i] <= 5 && goodsCounter[Businessman_Shop[buttonState[0][2] + i]] == 1) ? 0x3f3f3f : 0xffffff,fonts[0]);

					} else {
						drawString(allString[4][Businessman_Shop[buttonState[0][2] + i]],
								goods_string_center, goods_string_y + font_h * i, 17,
								(Businessman_Shop[buttonState[0][2] + i] >= 6 && Businessman_Shop[buttonState[0][2] + i] <= 15) ? this.getWeaponNameColor(Businessman_Shop[buttonState[0][2] + i] - 6) :
								(Businessman_Shop[buttonState[0][2] + i] >= 3
										&& Businessman_Shop[buttonState[0][2] + i] <= 5 && goodsCounter[Businessman_Shop[buttonState[0][2] + i]] == 1) ? 0x3f3f3f : 0x0,fonts[0]);
					}
					drawString(gL.needMoney(Businessman_Shop[buttonState[0][2] + i], 1) + "",
							goods_price_center, goods_string_y + font_h * i, 17, 0x0,fonts[0]);
					// Items with a positive BusinessmanTool state get a marker effect on their
					// row.
					if (this.gL.BusinessmanTool[Businessman_Shop[buttonState[0][2] + i]] > 0) {
						this.gL.controlActorEffPaint(
								effect.effData[18], goods_x, -(font_h * i + goods_y), 30);
					}
				}
			}
			this.gL.controlActorEffPaint(effect.effData[10],
					goods_x, -(buttonState[0][1] * font_h + goods_y), 30);
			drawScrollBar(img, scrollbar_x, scrollbar_y, buttonState[0][0], Businessman_Shop.length);

			// Weapons show base attack and type text; ids 33 to 48 and 49 to 64 share one
			// description per range; everything else uses its own description.
			if (Businessman_Shop[buttonState[0][0]] >= 6 && Businessman_Shop[buttonState[0][0]] <= 15) {
				this.drawString(g,
						MyString.matchStr[6][2] + gL.weaponTypeData[Businessman_Shop[buttonState[0][0]] - 6][0]
								+ "，" + allString[3][Businessman_Shop[buttonState[0][0]] - 6], 0x0, goods_description_x, goods_description_y, font_h, 405, 20,fonts[0],0);
				this.drawString(g, MyString.matchStr[6][3], 0x0, goods_description_x, 248, font_h, 405, 20,fonts[0],0);
			} else if (Businessman_Shop[buttonState[0][0]] >= 33 && Businessman_Shop[buttonState[0][0]] <= 48) {
				this.drawString(g, MyString.matchStr[6][4], 0x0, goods_description_x, goods_description_y, font_h, 405, 20,fonts[0],0);
			} else if (Businessman_Shop[buttonState[0][0]] >= 49 && Businessman_Shop[buttonState[0][0]] <= 64) {
				this.drawString(g, MyString.matchStr[6][5], 0x0, goods_description_x, goods_description_y, font_h, 405, 20,fonts[0],0);
			} else {
				this.drawString(g,allString[5][Businessman_Shop[buttonState[0][0]]],
									 0x0, goods_description_x, goods_description_y, font_h, 405, 20,fonts[0],0);
			}
            this.drawString(player.money[0] + "", money_x, money_y, 20, 0x0,fonts[0]);
			// At level 0, menuType 1 and 2 overlay a two-button message box on the list.
			if (menuLevel == 0 && menuType == 1) {
				drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360,
						1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);
				drawOneFrame(img, Actor.resoure[29].framepicData[10], 0, 360,
						1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);
				drawString(g, MyString.matchStr[6][6], 0x0, three_shoot_string_x_2, three_shoot_string_y_2,
						three_shoot_font_h_2, 551, 20, fonts[0],0);

				drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360,
						1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);
				drawOneFrame(img, Actor.resoure[29].framepicData[74], 0, 360,
						1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);
			} else if (menuLevel == 0 && menuType == 2) {
				drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360,
						1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);
				drawOneFrame(img, Actor.resoure[29].framepicData[10], 0, 360,
						1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);

                drawString(g, MyString.matchStr[6][7], 0x0, three_shoot_string_x_2, three_shoot_string_y_2,
						three_shoot_font_h_2, 551, 20, fonts[0],0);

				drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360,
						1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);
				drawOneFrame(img, Actor.resoure[29].framepicData[74], 0, 360,
						1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);
			}

            drawOneFrame(img, Actor.resoure[29].framepicData[117], 0, 360,
					1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);
            drawString(MyString.matchStr[6][8], 320, 360 - fontH - 30, 17,
					0x0, fonts[0]);
		} else if (menuLevel == 1
				|| (menuLevel == 2 || menuLevel == 3)
				&& Businessman_Shop[buttonState[0][0]] >= 21 && Businessman_Shop[buttonState[0][0]] <= 22) {
			//二级 选择购买数量
			drawOneFrame(img, Actor.resoure[30].framepicData[gL.goodsIcoFrameOrder[Businessman_Shop[buttonState[0][0]]]],
					goods_ico_x, 290, 1, Actor.resoure[30].moduleData, (byte) 1, 0, 0,30, 0,0,640,360);
			drawString(allString[4][Businessman_Shop[buttonState[0][0]]] + "    "
					+ gL.needMoney(Businessman_Shop[buttonState[0][0]], 1), goods_string_x, 68, 20, 0x0, fonts[0]);
			drawString(MyString.matchStr[6][9], goods_string_goumaishuliang_x, goods_string_goumaishuliang_y, 20, 0x0, fonts[0]);
			this.gL.controlActorEffPaint(effect.effData[7], 0, 0, 30);
			drawString(gL.shortData[8] + "", goods_num_center, goods_num_y, 17, 0x0, fonts[0]);
			drawString(MyString.matchStr[6][10] + gL.needMoney(Businessman_Shop[buttonState[0][0]], gL.shortData[8]),
					goods_zonghuafei_x, goods_zonghuafei_y, 20, 0x0, fonts[0]);
			drawString(MyString.matchStr[6][11] + goodsCounter[Businessman_Shop[buttonState[0][0]]],
					goods_zonghuafei_x, goods_chiyou_y, 20, 0x0, fonts[0]);
			drawString(player.money[0] + "", money_x, money_y, 20, 0x0, fonts[0]);
		}

		// Level 2 is the purchase confirm with amount, icon, name and player.money[1].
		if (menuLevel == 2) {
			drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360,
					1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);
			drawOneFrame(img, Actor.resoure[29].framepicData[11], 0, 360,
					1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);

            drawString(MyString.matchStr[6][12] + gL.shortData[8], center, five_shoot_string_y_4, 17, 0x0, fonts[0]);

			drawOneFrame(
					img,Actor.resoure[30].framepicData[gL.goodsIcoFrameOrder[Businessman_Shop[buttonState[0][0]]]],
					five_shoot_ico_x_4, 241, 1, Actor.resoure[30].moduleData,
					(byte) 1, 0, 0,30, 0,0,640,360);
            drawString(allString[4][Businessman_Shop[buttonState[0][0]]],
					five_shoot_ico_string_x_4, 119,20, 0x0, fonts[0]);
            drawString(MyString.matchStr[6][13] + player.money[1], center,
					145, 17, 0x0, fonts[0]);

            drawString(MyString.matchStr[6][14], center, 171, 17, 0x0, fonts[0]);
			drawOneFrame(img, Actor.resoure[29].framepicData[72], 0, 360,
					1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);
			drawOneFrame(img, Actor.resoure[29].framepicData[74], 0, 360,
					1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);
		}

		if (menuLevel == 3) {
			drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360,
					1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);
			drawOneFrame(img, Actor.resoure[29].framepicData[10], 0, 360,
					1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);

			String[][] sResult = MyString.sResult;
			// Result text comes from sResult by menuType; types 3, 5 and 11 have two lines and the
			// rest one.
			if (menuType == 3 || menuType == 5 || menuType == 11) {
                drawString(sResult[menuType][0], center,
						three_shoot_string_y_2, 17, 0x0, fonts[0]);
                drawString(sResult[menuType][1], center, 154,
						17, 0x0, fonts[0]);

			} else {
                drawString(sResult[menuType][0], center,
						three_shoot_string_y_1, 17, 0x0, fonts[0]);
			}
			drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360,
					1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);
		}

		// Level 4 shows the selected item's story text over a box.
		if (menuLevel == 4) {
			drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360,
					1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);
			drawOneFrame(img, Actor.resoure[29].framepicData[76], 0, 360,
					1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);
            drawString(g, gL.allString[1][0][5][Businessman_Shop[buttonState[0][0]]], 0x0,
					casing_story_x, casing_story_y_3, casing_story_h_3, 625, 20, fonts[0],0);
			drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360,
					1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0,0,640,360);}

	}

	public void drawBusinessmanSale(Image[] img, Origin effect, byte menuType, int[] goodsCounter,
			byte[] BusinessmanGoodsOrder, byte[] WeaponOrder, byte[] BusinessmanSaleOrder, byte[][] weaponQuality,
			byte[][] weaponData, byte menuLevel, byte[][] buttonState, Player player, String[][] allString) {
		int goodsNum = 3;
		int goods_x = 160;
		int goods_y = 88;
		int font_h = 30;
		int goods_string_center = 305;
		int goods_string_y = 88;
		int goods_price_center = 450;
		int goods_jiage_y = 55;
		int scrollbar_x = 480;
		int scrollbar_y = 80;
		int goods_xianyou_x = 323;
		int goods_xianyou_y = 193;
		int goods_description_x = 160;
		int goods_description_y = 218;
		int money_x = 285;
		int money_y = 308;
		int goods_ico_x = 200;
		int goods_string_x = 255;
		int goods_string_goumaishuliang_x = 233;
		int goods_string_goumaishuliang_y = 94;
		int goods_num_center = 314;
		int goods_num_y = 155;
		int goods_zonghuafei_x = 233;
		int goods_zonghuafei_y = 199;
		int goods_chiyou_y = 226;
		int three_shoot_string_y_2 = 126;
		int three_shoot_string_y_1 = 144;
		int five_shoot_ico_x_4 = 200;
		int five_shoot_ico_string_x_4 = 230;
		int five_shoot_string_y_4 = 93;
		int center = 320;
		// Sell screen. One list holds the goods first and the weapons after them. A position at or
		// past BusinessmanGoodsOrder.length is a weapon, and its BusinessmanSaleOrder value
		// indexes weaponData.
		drawOneFrame(img, Actor.resoure[29].framepicData[7], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,
				29, 0, 0, 640, 360);
		boolean curIsWeapon;
		if (buttonState[0][0] >= BusinessmanGoodsOrder.length) {
			curIsWeapon = true;
		} else {
			curIsWeapon = false;
		}

		int curType;
		int curGoodsType;

		if (buttonState[0][0] >= BusinessmanGoodsOrder.length) {
			// A weapon row maps to goods id weapon type + 6 for its icon and name; a goods row
			// uses its id directly.
			curGoodsType = weaponData[BusinessmanSaleOrder[buttonState[0][0]]][1] + 6;
		} else {
			curGoodsType = BusinessmanSaleOrder[buttonState[0][0]];
		}

		// curType is the weaponData index for weapons and the goods id otherwise; saleMoney and
		// the description use it.
		if (buttonState[0][0] >= BusinessmanGoodsOrder.length) {
			curType = BusinessmanSaleOrder[buttonState[0][0]];
		} else {
			curType = curGoodsType;
		}

		// goods list, unless a non-weapon item 21..22 is being bought in quantity
		if (menuLevel == 0 || (menuLevel == 2 || menuLevel == 3)
				&& (curIsWeapon == true || !curIsWeapon && !(BusinessmanSaleOrder[buttonState[0][0]] >= 21
						&& BusinessmanSaleOrder[buttonState[0][0]] <= 22))) {
			gL.controlActorEffPaint(effect.effData[0], 0, 0, 29);
			drawString(MyString.matchStr[6][0], goods_price_center, goods_jiage_y, 17, 0, fonts[0]);
			if (curIsWeapon) {
				drawString(
						MyString.matchStr[6][1] + goodsCounter[weaponData[BusinessmanSaleOrder[buttonState[0][0]]][1]
								+ 6],
						goods_xianyou_x, goods_xianyou_y, 20, 0, fonts[0]);
			} else {
				drawString(MyString.matchStr[6][1] + goodsCounter[BusinessmanSaleOrder[buttonState[0][0]]],
						goods_xianyou_x, goods_xianyou_y, 20, 0, fonts[0]);
			}
			drawOneFrame(img, Actor.resoure[29].framepicData[21], 0, 360 - (buttonState[0][1] * font_h + 8), 1,
					Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);

			// Stops at the end of the list, so fewer than three rows may show.
			for (int i = 0; i < goodsNum && buttonState[0][2] + i < BusinessmanSaleOrder.length; i++) {
				boolean rowIsWeapon;
				if (buttonState[0][2] + i >= BusinessmanGoodsOrder.length) {
					rowIsWeapon = true;
				} else {
					rowIsWeapon = false;
				}
				int rowType;
				int rowGoodsType;

				if (rowIsWeapon) {
					rowGoodsType = weaponData[BusinessmanSaleOrder[buttonState[0][2] + i]][1] + 6;
				} else {
					rowGoodsType = BusinessmanSaleOrder[buttonState[0][2] + i];
				}

				if (rowIsWeapon) {
					rowType = BusinessmanSaleOrder[buttonState[0][2] + i];
				} else {
					rowType = rowGoodsType;
				}
				drawOneFrame(img, Actor.resoure[30].framepicData[gL.goodsIcoFrameOrder[rowGoodsType]], goods_x,
						360 - (font_h * i + goods_y), 1, Actor.resoure[30].moduleData, (byte) 1, 0, 0, 30, 0, 0, 640,
						360);
				if (i == buttonState[0][1]) {
					if (rowIsWeapon) {
						// Weapon rows add their quality + 1 to the name and use their tier colour;
						// goods are always white.
						drawStringX(allString[4][rowGoodsType] + "+" + (weaponData[rowType][11] + 1), goods_string_center,
								goods_string_y + font_h * i, 17, g, fonts[0],
								(rowIsWeapon ? getWeaponNameColor(weaponData[rowType][1]) : 0xffffff), 0, 0);
					} else {
						drawStringX(allString[4][rowGoodsType], goods_string_center, goods_string_y + font_h * i, 17,
								g, fonts[0], (rowIsWeapon ? getWeaponNameColor(weaponData[rowType][1]) : 0xffffff), 0,
								0);
					}

				} else {
					if (rowIsWeapon) {
						drawStringX(allString[4][rowGoodsType] + "+" + (weaponData[rowType][11] + 1), goods_string_center,
								goods_string_y + font_h * i, 17, g, fonts[0],
								(rowIsWeapon ? getWeaponNameColor(weaponData[rowType][1]) : 0xffffff), 0, 0);
					} else {
						drawStringX(allString[4][rowGoodsType], goods_string_center, goods_string_y + font_h * i, 17,
								g, fonts[0], (rowIsWeapon ? getWeaponNameColor(weaponData[rowType][1]) : 0xffffff), 0,
								0);
					}
				}

				// saleMoney gets 1 for a weapon and 0 for goods, followed by the weapon index or
				// goods id.
				drawString(gL.saleMoney((rowIsWeapon ? 1 : 0), (byte) rowType, 1) + "", goods_price_center,
						goods_string_y + font_h * i, 17, 0, fonts[0]);
			}
			gL.controlActorEffPaint(effect.effData[10], goods_x, -(buttonState[0][1] * font_h + goods_y), 30);
			drawScrollBar(img, scrollbar_x, scrollbar_y, buttonState[0][0], BusinessmanSaleOrder.length);
			if (curIsWeapon) {
				drawString(g, MyString.matchStr[6][2] + gL.weaponAttack[curType] + "\uff0c"
						+ allString[3][weaponData[curType][1]], 0, goods_description_x, goods_description_y, font_h,
						325, 20, fonts[0], 0);

				int curWeaponSkillLevel = weaponData[curType][10];
				int curWeaponMagicLevel = weaponData[curType][12];
				int weaponType = weaponData[curType][1];
				if (curWeaponSkillLevel == -1) {
					if (curWeaponMagicLevel == -1) {
						drawString(g, MyString.matchStr[6][15] + gL.allString[1][0][13][weaponType], 0,
								goods_description_x, 248, font_h, 320, 20, fonts[0], 0);
					} else {
						drawString(g,
								MyString.matchStr[6][15] + gL.allString[1][0][13][weaponType] + "+"
										+ curWeaponMagicLevel,
								0, goods_description_x, 248, font_h, 320, 20, fonts[0], 0);
					}
				} else {
					if (curWeaponMagicLevel == -1) {
						drawString(g, weaponSkill[weaponData[curType][9]] + "+" + curWeaponSkillLevel + "\uff0c"
								+ gL.allString[1][0][13][weaponType], 0, goods_description_x, 248, font_h, 320, 20,
								fonts[0], 0);
					} else {
						drawString(g,
								weaponSkill[weaponData[curType][9]] + "+" + curWeaponSkillLevel + "\uff0c"
										+ gL.allString[1][0][13][weaponType] + "+" + curWeaponMagicLevel,
								0, goods_description_x, 248, font_h, 320, 20, fonts[0], 0);
					}
				}
			} else {
				drawString(g, allString[5][curGoodsType], 0, goods_description_x, goods_description_y, font_h, 325, 20,
						fonts[0], 0);
			}
			drawString(player.money[0] + "", money_x, money_y, 20, 0, fonts[0]);
		} else if (menuLevel == 1 || (menuLevel == 2 || menuLevel == 3) && curGoodsType >= 21 && curGoodsType <= 22) {
			// quantity selection for the chosen goods
			drawOneFrame(img, Actor.resoure[30].framepicData[gL.goodsIcoFrameOrder[curGoodsType]], goods_ico_x, 290, 1,
					Actor.resoure[30].moduleData, (byte) 1, 0, 0, 30, 0, 0, 640, 360);
			drawString(allString[4][curGoodsType] + "    " + gL.saleMoney(0, (byte) curType, 1), goods_string_x, 68, 20,
					0, fonts[0]);
			drawString(MyString.matchStr[6][16], goods_string_goumaishuliang_x, goods_string_goumaishuliang_y, 20, 0,
					fonts[0]);
			gL.controlActorEffPaint(effect.effData[7], 0, 0, 30);
			drawString(gL.shortData[8] + "", goods_num_center, goods_num_y, 17, 0, fonts[0]);
			drawString(MyString.matchStr[6][17] + gL.saleMoney(0, (byte) curType, gL.shortData[8]), goods_zonghuafei_x,
					goods_zonghuafei_y, 20, 0, fonts[0]);
			drawString(MyString.matchStr[6][18] + goodsCounter[BusinessmanSaleOrder[buttonState[0][0]]],
					goods_zonghuafei_x, goods_chiyou_y, 20, 0, fonts[0]);
			drawString(player.money[0] + "", money_x, money_y, 20, 0, fonts[0]);
		}

		if (menuLevel == 2) {
			drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0,
					0, 29, 0, 0, 640, 360);
			drawOneFrame(img, Actor.resoure[29].framepicData[11], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0,
					0, 29, 0, 0, 640, 360);
			drawString(MyString.matchStr[6][19] + gL.shortData[8] + MyString.matchStr[6][20], center,
					five_shoot_string_y_4, 17, 0, fonts[0]);

			drawOneFrame(img, Actor.resoure[30].framepicData[gL.goodsIcoFrameOrder[curGoodsType]], five_shoot_ico_x_4,
					241, 1, Actor.resoure[30].moduleData, (byte) 1, 0, 0, 30, 0, 0, 640, 360);
			drawString(allString[4][curGoodsType], five_shoot_ico_string_x_4, 119, 20, 0, fonts[0]);
			drawString(MyString.matchStr[6][21] + player.money[1], center, 145, 17, 0, fonts[0]);
			drawString(MyString.matchStr[6][22], center, 171, 17, 0, fonts[0]);
			drawOneFrame(img, Actor.resoure[29].framepicData[73], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0,
					0, 29, 0, 0, 640, 360);
			drawOneFrame(img, Actor.resoure[29].framepicData[74], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0,
					0, 29, 0, 0, 640, 360);
		}
		if (menuLevel == 3) {
			drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0,
					0, 29, 0, 0, 640, 360);
			drawOneFrame(img, Actor.resoure[29].framepicData[10], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0,
					0, 29, 0, 0, 640, 360);
			// Level 3 outcome text comes from sResult2; menuType 1 has two lines.
			String[][] sResult = MyString.sResult2;
			if (menuType == 1) {
				drawString(sResult[menuType][0], center, three_shoot_string_y_2, 17, 0, fonts[0]);
				drawString(sResult[menuType][1], center, 154, 17, 0, fonts[0]);
			} else {
				drawString(sResult[menuType][0], center, three_shoot_string_y_1, 17, 0, fonts[0]);
			}
			drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0,
					0, 29, 0, 0, 640, 360);

		}
	}

	public void drawMenuMap(Image[] img, int type, Origin effect, byte[] roomInfo, byte[][] doorsInfo, byte[] roomState,
			byte[] mapSize, int x, int y, int map_x, int map_y, Actor[] roomProp, byte[][][] roomPropRmsData,
			int intoType) {
		int clipX = 0;
		int clipY = 0;
		int clipW = 640;
		int clipH = 360;
		boolean getMapGoods = false;
		// Map overlay drawn in three passes over the same rooms so borders never cover fills:
		// white outlines, room fills, then doors. roomInfo comes in groups of five, and element 0
		// indexes width and height pairs in mapSize.
		drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,
				29, 0, 0, 640, 360);
		g.setColor(0xd0a460);
		// One map cell is 12 pixels. Map x 0 sits at 313 and rows are counted up from y 232, so
		// higher rows are drawn higher.
		int unit = 12;
		int dx = 3;
		int sc_x = 313;
		int sc_y = 128;
		g.setClip(clipX, clipY, clipW, clipH);
		int i;
		int roomW;
		int roomH;
		for (i = 0; i < roomInfo.length; i += 5) {
			roomW = mapSize[roomInfo[i] * 2];
			roomH = mapSize[roomInfo[i] * 2 + 1];
			g.setColor(0xffffff);
			// Draws each room 2 pixels larger on every side in white, so the fills in the next
			// pass leave a white frame.
			g.fillRect((roomInfo[i + 1] - map_x) * unit + sc_x - 2,
					232 - (roomInfo[i + 2] - map_y + roomH) * unit - 2, roomW * unit + 4, roomH * unit + 4);
		}

		for (i = 0; i < roomInfo.length; i += 5) {
			roomW = mapSize[roomInfo[i] * 2];
			roomH = mapSize[roomInfo[i] * 2 + 1];

			if (getMapGoods == true) {
				g.setColor(0x0);
			} else {
				g.setColor(0x3f3f3f);
			}
			// getMapGoods is false here, so only rooms whose roomState is 1 get their kind colour
			// and a white outline. Other rooms stay dark grey.
			if (roomState[i / 5] == 1 && getMapGoods == false || getMapGoods == true) {
				if (roomInfo[i + 4] == 0) {
					g.setColor(0x009f3c);
				}
				if (roomInfo[i + 4] == 1) {
					g.setColor(0xffb700);
				}
				if (roomInfo[i + 4] == 2) {
					g.setColor(0x3db4eb);
				}
				if (roomInfo[i + 4] == 3) {
					g.setColor(0xff0000);
				}

			}

			g.fillRect((roomInfo[i + 1] - map_x) * unit + sc_x,
					232 - (roomInfo[i + 2] - map_y + roomH) * unit, roomW * unit, roomH * unit);

			if (roomState[i / 5] == 1 && getMapGoods == false || getMapGoods == true) {
				g.setColor(0xffffff);
				g.drawRect((roomInfo[i + 1] - map_x) * unit + sc_x,
						232 - (roomInfo[i + 2] - map_y + roomH) * unit, roomW * unit, roomH * unit);
			}

		}

		for (i = 0; i < roomInfo.length; i += 5) {

			// Doors come in groups of three {cell x, cell y, side flags}. They are drawn for any
			// room whose state is not 0.
			for (int j = 0; j < doorsInfo[roomInfo[i]].length; j += 3) {
				if (roomState[i / 5] != 0 || getMapGoods == true) {
					int gridX = doorsInfo[roomInfo[i]][j + 0];
					int gridY = doorsInfo[roomInfo[i]][j + 1];
					int doorX0, doorX1, doorY0, doorY1;
					// Flag 0x08 draws a vertical door on the cell's right edge and 0x04 on its
					// left. 0x01 draws a horizontal door on the upper edge and 0x02 on the lower,
					// each inset by dx with white end ticks.
					if ((doorsInfo[roomInfo[i]][j + 2] & 0x08) == 0x08) {
						doorX0 = sc_x + (roomInfo[i + 1] + gridX + 1 - map_x) * unit;
						doorX1 = doorX0;
						doorY0 = 232 - (roomInfo[i + 2] + gridY + 1 - map_y) * unit + dx;
						doorY1 = 232 - (roomInfo[i + 2] + gridY - map_y) * unit - dx;
						g.setColor(0x6086);
						g.drawLine(doorX0, doorY0, doorX1, doorY1);
						g.setColor(0xffffff);
						g.drawLine(doorX0 - 1, doorY0, doorX0 + 1, doorY0);
						g.drawLine(doorX0 - 1, doorY1, doorX0 + 1, doorY1);
					}
					if ((doorsInfo[roomInfo[i]][j + 2] & 0x04) == 0x04) {
						doorX0 = sc_x + (roomInfo[i + 1] + gridX - map_x) * unit;
						doorX1 = doorX0;
						doorY0 = 232 - (roomInfo[i + 2] + gridY + 1 - map_y) * unit + dx;
						doorY1 = 232 - (roomInfo[i + 2] + gridY - map_y) * unit - dx;
						g.setColor(0x6086);
						g.drawLine(doorX0, doorY0, doorX1, doorY1);
						g.setColor(0xffffff);
						g.drawLine(doorX0 - 1, doorY0, doorX0 + 1, doorY0);
						g.drawLine(doorX0 - 1, doorY1, doorX0 + 1, doorY1);
					}
					if ((doorsInfo[roomInfo[i]][j + 2] & 0x01) == 0x01) {
						doorX0 = (roomInfo[i + 1] + gridX - map_x) * unit + sc_x + dx;
						doorX1 = (roomInfo[i + 1] + gridX + 1 - map_x) * unit + sc_x - dx;
						doorY0 = 232 - (roomInfo[i + 2] + gridY + 1 - map_y) * unit;
						doorY1 = doorY0;
						g.setColor(0x6086);
						g.drawLine(doorX0, doorY0, doorX1, doorY1);
						g.setColor(0xffffff);
						g.drawLine(doorX0, doorY0 - 1, doorX0, doorY1 + 1);
						g.drawLine(doorX1, doorY0 - 1, doorX1, doorY1 + 1);
					}
					if ((doorsInfo[roomInfo[i]][j + 2] & 0x02) == 0x02) {
						doorX0 = (roomInfo[i + 1] + gridX - map_x) * unit + sc_x + dx;
						doorX1 = (roomInfo[i + 1] + gridX + 1 - map_x) * unit + sc_x - dx;
						doorY0 = 232 - (roomInfo[i + 2] + gridY - map_y) * unit;
						doorY1 = doorY0;
						g.setColor(0x6086);
						g.drawLine(doorX0, doorY0, doorX1, doorY1);
						g.setColor(0xffffff);
						g.drawLine(doorX0, doorY0 - 1, doorX0, doorY1 + 1);
						g.drawLine(doorX1, doorY0 - 1, doorX1, doorY1 + 1);
					}
				}

			}
		}

		g.setColor(0xff0000);
		// One map cell spans 320 world pixels across and 360 up. World x 640 with map_x 0 puts the
		// marker at 313 + 24 = 337.
		g.fillRect(x * unit / 320 - map_x * unit + sc_x, 360 - (y * unit / 360 - map_y * unit) - sc_y, 2, 2);
		XUtils.drawRound(x * unit / 320 - map_x * unit + sc_x, 360 - (y * unit / 360 - map_y * unit) - sc_y, markerRadius,
				0xffffff, g);

		// pulsing radius of the player marker
		markerRadius += 2;
		if (markerRadius > 10) {
			markerRadius = 2;
		}

		// Type 0 adds a legend of three coloured squares, the explored percentage of the current
		// scene and two fixed text lines.
		if (type == 0) {

			int x0 = 180;
			int x1 = x0 + 20;
			int y0 = 300;
			g.setColor(0xff0000);
			g.fillRect(x0, y0, 12, 12);
			g.setColor(0x3db4eb);
			g.fillRect(300, y0, 12, 12);
			g.setColor(0xffb700);
			g.fillRect(420, y0, 12, 12);
			g.setColor(0xd0a460);
			g.drawString("BOSS", x1, 295, 20);
			g.drawString(MyString.matchStr[7][0], 320, 295, 20);
			g.drawString(MyString.matchStr[7][1], 440, 295, 20);
			g.drawString(MyString.matchStr[7][2] + gL.roomOpened[gL.sceneId] + "%", 320, 359, 33);
			g.drawString("\u4f60\u53ef\u4ee5\u5728\u83dc\u5355\u7cfb\u7edf\u9009\u9879\u4e2d\u7684\u6e38\u620f", 320, 40, 33);
			g.drawString("\u5546\u57ce\u91cc\u8d2d\u4e70\u91d1\u5e01\u548c\u9644\u9b54\u5927\u793c\u5305!", 320, 65, 33);
		}

		// intoType 1 adds one extra frame over the map.
		if (intoType == 1) {
			drawOneFrame(img, Actor.resoure[28].framepicData[522], 0, 360, 1, Actor.resoure[28].moduleData, (byte) 1, 0,
					0, 28, 0, 0, 640, 360);
		}
	}

	public void fillImageRect(Image[] img, int moduleId, short[][] moduleData, int x, int y, int width, int height) {
		// Tiles one module over the rectangle. The loops run to width / imgW and height / imgH
		// inclusive, so a partial last tile is drawn and cut by the clip. imgW and imgH must not
		// be 0.
		int imgW = moduleData[moduleId][3];
		int imgH = moduleData[moduleId][4];
		g.setClip(x, y, width + 1, height + 1);
		for (int j = 0; j <= height / imgH; j++) {
			for (int i = 0; i <= width / imgW; i++) {
				XUtils.drawRegionImage(g, img[moduleData[moduleId][0]], i * imgW + x, j * imgH + y, 20, 0,
						moduleData[moduleId][1], moduleData[moduleId][2], moduleData[moduleId][3],
						moduleData[moduleId][4]);

			}

		}
	}

	public void drawMenuMain(byte MenuMainOrder[], byte menu[][],int menuType,
			Origin preface, Image img[]) {
		String[] s_menu;
		// shortData[34] greater than 0 chooses the first set of menu labels.
		if(gL.shortData[34]>0)s_menu=MyString.s_menu1;
		else s_menu=MyString.s_menu2;
		gL.controlActorEffPaint(preface.effData[3], 320, -180,
				preface.type);
		// With shortData[73] at 1 the menu is open: effect 1, the selected label and, for menuType
		// 1, the delete-save box. Otherwise only effect 0 plays.
		if(gL.shortData[73]==1){
			gL.controlActorEffPaint(preface.effData[1], 320, -180,
					preface.type);
			g.setColor(0xffffff);
			g.drawString(s_menu[menu[0][0]], 320, 308,
					Graphics.HCENTER | Graphics.TOP);
			if(menuType==1)drawMenuDelArchives(img);
		}
		else{
			gL.controlActorEffPaint(preface.effData[0], 320, -180,
			preface.type);}
	}
	public void drawMenuSaver(Image img[],Origin effect,int menuType,String s[][]){
		int cunchuchenggong_y=144;
	//无评价状态
			if(menuType==0){
					drawOneFrame(img, Actor.resoure[29].framepicData[20], 0,
							360, 1, Actor.resoure[29].moduleData,
							(byte) 1, 0, 0, 29, 0, 0, 640, 360);
					drawOneFrame(img, Actor.resoure[29].framepicData[10], 0,
							360, 1, Actor.resoure[29].moduleData,
							(byte) 1, 0, 0, 29, 0, 0, 640, 360);
					drawStringX(MyString.matchStr[8][0],320,cunchuchenggong_y,Graphics.HCENTER|Graphics.TOP,
							g,fonts[0],0xffffff,0x0000000,0);}
	//每次存储均有评价状态
			else if(menuType==1){
				drawOneFrame(img, Actor.resoure[29].framepicData[20], 0,
						360, 1, Actor.resoure[29].moduleData,
						(byte) 1, 0, 0, 29, 0, 0, 640, 360);
				drawOneFrame(img, Actor.resoure[29].framepicData[10], 0,
						360, 1, Actor.resoure[29].moduleData,
						(byte) 1, 0, 0, 29, 0, 0, 640, 360);
				gL.controlActorEffPaint(gL.menuEffect.effData[6], 0, -5, 29);
				if(gL.isFullBlood){
					// The two lines sit (fontH + 4) / 2 above and below y 144, so they stay
					// centred on the box for any font height.
					drawStringX("存储成功!",320,cunchuchenggong_y-(fontH+4)/2,Graphics.HCENTER|Graphics.TOP,g,fonts[0],0xffffff,0,0);
					drawStringX("生命魔力全满.",320,cunchuchenggong_y+(fontH+4)/2,Graphics.HCENTER|Graphics.TOP,g,fonts[0],0xffffff,0,0);				
				}
				else {
					if(gL.booSaveNeedMoney){
						drawStringX("存储成功!",320,cunchuchenggong_y-(fontH+4)/2,Graphics.HCENTER|Graphics.TOP,g,fonts[0],0xffffff,0,0);					
						drawStringX("花费 "+gL.saveNeedMoney+" 金币.",320,cunchuchenggong_y+(fontH+4)/2,Graphics.HCENTER|Graphics.TOP,g,fonts[0],0xffffff,0,0);					
					}
				else{
					drawStringX("金币不够!",320,cunchuchenggong_y-(fontH+4)/2,Graphics.HCENTER|Graphics.TOP,g,fonts[0],0xffffff,0,0);
					drawStringX("游戏保存,没有恢复.",320,cunchuchenggong_y+(fontH+4)/2,Graphics.HCENTER|Graphics.TOP,g,fonts[0],0xffffff,0,0);
				}				
			}
				}			
	}
	public void drawMenuLevelUp(Image img[],Origin effect,Actor player) {
		int x =  250, y = 90, h = 24;
		drawOneFrame(img, Actor.resoure[29].framepicData[12], 0, 360, 1,
				Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0, 0, 640, 360);
		gL.controlActorEffPaint(effect.effData[4], 0, 0, 29);
		drawStringX(MyString.matchStr[8][3],320,y,Graphics.HCENTER|Graphics.TOP,g,fonts[0],0xffffff,0,0);
		// Level [2] holds the old value and [0] the new one for each stat. "#2" switches the
		// following text to colour 2 in the wrapping drawString.
		String s_life_mp = "" + MyString.matchStr[8][4] + player.level[2] +"-->#2"+player.level[0]
		 +MyString.matchStr[8][5]+player.blood[2]+"-->#2"+player.blood[0]
		 +MyString.matchStr[8][6]+player.magic[2]+"-->#2"+player.magic[0]
		 + MyString.matchStr[8][7]+player.attack[2]+"-->#2"+player.attack[0]
		 +MyString.matchStr[8][8]+player.defence[2]+"-->#2"+player.defence[0];
		 drawString(g, s_life_mp, 0, x, 114, h, 340, Graphics.LEFT|Graphics.TOP, fonts[0], 0);
	}
	public void drawMenuWeaponLevelUp(Image img[],Origin effect,int oldWeaponLevel,Actor player,String[][] allString) {
		drawOneFrame(img, Actor.resoure[29].framepicData[12], 0, 360, 1,
				Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0, 0, 640, 360);
		gL.controlActorEffPaint(effect.effData[4], 0, 0, 29);
		int x =  250, y = 90, h = 24;
		int x2 = 240;
		drawStringX(MyString.matchStr[8][9],320,y,Graphics.HCENTER|Graphics.TOP,g,fonts[0],0xffffff,0,0);

		// From weapon level 4 an extra note is appended after the new level.
		String s_attack = ""+MyString.matchStr[8][10] +oldWeaponLevel +"-->#2"+player.weaponLevel
		+(player.weaponLevel>=4?MyString.matchStr[8][11]:"")
		+MyString.matchStr[8][12]+gL.getOldWeaponAttack()+"-->#2"+gL.getWeaponAttack();
		 drawString(g, s_attack, 0, x, 114, h, 340, Graphics.LEFT|Graphics.TOP, fonts[0], 0);
		 drawString(g, MyString.matchStr[8][13], 0, x2, 162, h, 165, Graphics.LEFT|Graphics.TOP, fonts[0], 0);
		g.drawString("奖励: " + addWeaponLevelUpMoney() + " 金币", 320, 290, Graphics.HCENTER|Graphics.VCENTER);
	}
	public int addWeaponLevelUpMoney(){
		int money=0;
		// The reward is keyed on the tier colour, not the type, so it must use the exact values
		// getWeaponNameColor returns. Type 4 gives 0x3DB4EB and 300 coins; an unknown colour gives
		// 0.
		switch (getWeaponNameColor(gL.player.weaponType)) {
		case 0xffffff:
			money=100;
			break;
		case 0x65d86d:
			money=200;
			break;
		case 0x3db4eb:
			money=300;
			break;
		case 0xb25ff9:
			money=600;
			break;
		case 0xff6600:
			money=1000;
			break;
		}
		return money;
	}	
	public void drawMenuDareSuccessTips(Image img[],Origin effect) {
		// tipsCount[0] stops at 71 and each line shows once it passes its threshold (10, 20, 30
		// and so on), so the result screen fills in one line at a time.
		if(gL.tipsCount[0]<=70)gL.tipsCount[0]++;
		int y=60;
		drawOneFrame(img, Actor.resoure[29].framepicData[0], 0, 360, 1,
				Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0, 0, 640, 360);
		g.setClip(0, 0, 640, 360);
		g.setFont(fonts[0]);
		g.setColor(0x000000);		
		if(gL.sceneId==13){
			if(gL.tipsCount[0]>=10)drawStringX(MyString.matchStr[9][0],320,y,Graphics.HCENTER|Graphics.TOP,g,fonts[0],0xffffff,0xff0000,0);
			// Times are counted in 80 ms ticks, so 250 ticks show as 20 seconds. The best line
			// shows the lower of current and stored time for scenes 13, 23 and 26, and the higher
			// value for scenes 16, 20 and 29.
			if(gL.tipsCount[0]>=30)g.drawString(MyString.matchStr[9][1]+gL.ghostSpeedTime[0]*80/1000+"秒", 320, 108, Graphics.HCENTER|Graphics.TOP);
			if(gL.tipsCount[0]>=40)g.drawString(MyString.matchStr[9][2]+(gL.ghostSpeedTime[0]>=gL.ghostSpeedTime[1]?gL.ghostSpeedTime[1]:gL.ghostSpeedTime[0])*80/1000+"秒", 320, 132, Graphics.HCENTER|Graphics.TOP);
			// The new record line shows only when this run beats the stored value in that scene's
			// direction.
			if(gL.ghostSpeedTime[0]<gL.ghostSpeedTime[1]&&gL.tipsCount[0]>=50)drawStringX(MyString.matchStr[9][3],320,156,Graphics.HCENTER|Graphics.TOP,g,fonts[0],0xffffff,0xff0000,0);
			if(gL.tipsCount[0]>=60)g.drawString(MyString.matchStr[9][4], 320, 180, Graphics.HCENTER|Graphics.TOP);
			if(gL.tipsCount[0]>=70)g.drawString(MyString.matchStr[9][5], 320, 204, Graphics.HCENTER|Graphics.TOP);
		}	else 		if(gL.sceneId==16){
			if(gL.tipsCount[0]>=10)drawStringX(MyString.matchStr[9][6],320,y,Graphics.HCENTER|Graphics.TOP,g,fonts[0],0xffffff,0xff0000,0);
			if(gL.tipsCount[0]>=30)g.drawString(MyString.matchStr[9][1]+gL.rattrapFrenzyKiller[0]+MyString.matchStr[9][7], 320, 108, Graphics.HCENTER|Graphics.TOP);
			if(gL.tipsCount[0]>=40)g.drawString(MyString.matchStr[9][2]+(gL.rattrapFrenzyKiller[0]<=gL.rattrapFrenzyKiller[1]?gL.rattrapFrenzyKiller[1]:gL.rattrapFrenzyKiller[0])+"杀", 320, 132, Graphics.HCENTER|Graphics.TOP);
			if(gL.rattrapFrenzyKiller[0]>gL.rattrapFrenzyKiller[1]&&gL.tipsCount[0]>=50)drawStringX(MyString.matchStr[9][3],320,156,Graphics.HCENTER|Graphics.TOP,g,fonts[0],0xffffff,0xff0000,0);
			if(gL.tipsCount[0]>=60)g.drawString(MyString.matchStr[9][8], 320, 180, Graphics.HCENTER|Graphics.TOP);
			if(gL.tipsCount[0]>=70)g.drawString(MyString.matchStr[9][9], 320, 204, Graphics.HCENTER|Graphics.TOP);	
		}	else if(gL.sceneId==20){
			if(gL.tipsCount[0]>=10)drawStringX(MyString.matchStr[9][10],320,y,Graphics.HCENTER|Graphics.TOP,g,fonts[0],0xffffff,0xff0000,0);
			if(gL.tipsCount[0]>=30)g.drawString(MyString.matchStr[9][1]+gL.ghostInterlink[0]+MyString.matchStr[9][11], 320, 108, Graphics.HCENTER|Graphics.TOP);
			if(gL.tipsCount[0]>=40)g.drawString(MyString.matchStr[9][2]+(gL.ghostInterlink[0]<=gL.ghostInterlink[1]?gL.ghostInterlink[1]:gL.ghostInterlink[0])+"连", 320, 132, Graphics.HCENTER|Graphics.TOP);
			if(gL.ghostInterlink[0]>gL.ghostInterlink[1]&&gL.tipsCount[0]>=50)drawStringX(MyString.matchStr[9][3],320,156,Graphics.HCENTER|Graphics.TOP,g,fonts[0],0xffffff,0xff0000,0);
			if(gL.tipsCount[0]>=60)g.drawString(MyString.matchStr[9][12], 320, 180, Graphics.HCENTER|Graphics.TOP);
			if(gL.tipsCount[0]>=70)g.drawString(MyString.matchStr[9][13], 320, 204, Graphics.HCENTER|Graphics.TOP);		
		}	else if(gL.sceneId==23){
			if(gL.tipsCount[0]>=10)drawStringX(MyString.matchStr[9][14],320,y,Graphics.HCENTER|Graphics.TOP,g,fonts[0],0xffffff,0xff0000,0);
			if(gL.tipsCount[0]>=30)g.drawString(MyString.matchStr[9][1]+gL.tatePowerAttackTimer[0]+MyString.matchStr[9][26], 320, 108, Graphics.HCENTER|Graphics.TOP);
			if(gL.tipsCount[0]>=40)g.drawString(MyString.matchStr[9][2]+(gL.tatePowerAttackTimer[0]>=gL.tatePowerAttackTimer[1]?gL.tatePowerAttackTimer[1]:gL.tatePowerAttackTimer[0])+"击", 320, 132, Graphics.HCENTER|Graphics.TOP);
			if(gL.tatePowerAttackTimer[0]<gL.tatePowerAttackTimer[1]&&gL.tipsCount[0]>=50)drawStringX(MyString.matchStr[9][3],320,156,Graphics.HCENTER|Graphics.TOP,g,fonts[0],0xffffff,0xff0000,0);
			if(gL.tipsCount[0]>=60)g.drawString(MyString.matchStr[9][15], 320, 180, Graphics.HCENTER|Graphics.TOP);
			if(gL.tipsCount[0]>=70)g.drawString(MyString.matchStr[9][16], 320, 204, Graphics.HCENTER|Graphics.TOP);		
		}	else if(gL.sceneId==26){
			if(gL.tipsCount[0]>=10)drawStringX(MyString.matchStr[9][17],320,y,Graphics.HCENTER|Graphics.TOP,g,fonts[0],0xffffff,0xff0000,0);
			if(gL.tipsCount[0]>=30)g.drawString(MyString.matchStr[9][1]+gL.perfectionLeastDamage[0]+MyString.matchStr[9][18], 320, 108, Graphics.HCENTER|Graphics.TOP);
			if(gL.tipsCount[0]>=40)g.drawString(MyString.matchStr[9][2]+(gL.perfectionLeastDamage[0]>=gL.perfectionLeastDamage[1]?gL.perfectionLeastDamage[1]:gL.perfectionLeastDamage[0])+"伤", 320, 132, Graphics.HCENTER|Graphics.TOP);
			if(gL.perfectionLeastDamage[0]<gL.perfectionLeastDamage[1]&&gL.tipsCount[0]>=50)drawStringX(MyString.matchStr[9][3],320,156,Graphics.HCENTER|Graphics.TOP,g,fonts[0],0xffffff,0xff0000,0);
			if(gL.tipsCount[0]>=60)g.drawString(MyString.matchStr[9][19], 320, 180, Graphics.HCENTER|Graphics.TOP);
			if(gL.tipsCount[0]>=70)g.drawString(MyString.matchStr[9][20], 320, 204, Graphics.HCENTER|Graphics.TOP);	
		}	else if(gL.sceneId==29){
			if(gL.tipsCount[0]>=10)drawStringX(MyString.matchStr[9][21],320,y,Graphics.HCENTER|Graphics.TOP,g,fonts[0],0xffffff,0xff0000,0);
			if(gL.tipsCount[0]>=30)g.drawString(MyString.matchStr[9][1]+gL.infinityCloisterFightTimer[0]+MyString.matchStr[9][22], 320, 108, Graphics.HCENTER|Graphics.TOP);
			if(gL.tipsCount[0]>=40)g.drawString(MyString.matchStr[9][2]+(gL.infinityCloisterFightTimer[0]<=gL.infinityCloisterFightTimer[1]?gL.infinityCloisterFightTimer[1]:gL.infinityCloisterFightTimer[0])+"层", 320, 132, Graphics.HCENTER|Graphics.TOP);
			if(gL.infinityCloisterFightTimer[0]>gL.infinityCloisterFightTimer[1]&&gL.tipsCount[0]>=50)drawStringX(MyString.matchStr[9][3],320,156,Graphics.HCENTER|Graphics.TOP,g,fonts[0],0xffffff,0xff0000,0);
			if(gL.tipsCount[0]>=60)g.drawString(MyString.matchStr[9][23], 320, 180, Graphics.HCENTER|Graphics.TOP);
			if(gL.tipsCount[0]>=70)g.drawString(MyString.matchStr[9][24], 320, 204, Graphics.HCENTER|Graphics.TOP);	
		}
		if(gL.tipsCount[0]>=20)g.drawString(MyString.matchStr[9][25], 320, 84,Graphics.HCENTER|Graphics.TOP);
		drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360, 1,
				Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0, 0, 640, 360);		
	}			
	public void drawMenuDareTips(Image img[],Origin effect) {
		int y =90, h=24;
		drawOneFrame(img, Actor.resoure[29].framepicData[12], 0, 360, 1,
				Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0, 0, 640, 360);
		gL.controlActorEffPaint(effect.effData[4], 0, 0, 29);
		// The second line carries the player's current level.
		String tipLines[]=new String[]{MyString.matchStr[10][0],MyString.matchStr[10][1]+gL.player.level[0],MyString.matchStr[10][2],MyString.matchStr[10][3]};
		setStringState(0, fonts[0]);
		for(int i=0;i<tipLines.length;i++)g.drawString(tipLines[i], 320, h*i+y, Graphics.HCENTER|Graphics.TOP);
	}
	public void drawMenuBossTips(Image img[],Origin effect,short BossType,int weaponType) {
			int y =90;
			drawOneFrame(img, Actor.resoure[29].framepicData[12], 0, 360, 1,
					Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0, 0, 640, 360);
			gL.controlActorEffPaint(effect.effData[4], 0, 0, 29);
			String bossTips[][]=MyString.sBossTips;
			// BossType is offset by 14 to index sBossTips. It must be at least 14 and below 14 +
			// sBossTips.length, or the index is out of range.
			drawStringX(bossTips[BossType-14][0],320,y,Graphics.HCENTER|Graphics.TOP,g,fonts[0],0xffffff,0,0);
			setStringState(0, fonts[0]);
			g.drawString(bossTips[BossType-14][1], 320, y+=24, Graphics.HCENTER|Graphics.TOP);
			// Boss type 14 shows two lines; other bosses add the weapon hint in its tier colour
			// and a red third line.
			if(BossType!=14){
				g.drawString(MyString.matchStr[11][0], 320, y+=24, Graphics.HCENTER|Graphics.TOP);
				drawStringX(gL.allString[1][0][1][weaponType],320,y+=24,Graphics.HCENTER|Graphics.TOP,g,fonts[0],getWeaponNameColor(weaponType),0,0);
				drawString(bossTips[BossType-14][2],320,y+=24,Graphics.HCENTER|Graphics.TOP,0xff0000,fonts[0]);
			}
	}
	public void drawTimeResult(Image img[],Origin effect,int isDrop,int time,short type){
		int resultY=180;//本关成绩y起始位置
		drawOneFrame(img, Actor.resoure[29].framepicData[76], 0, 360, 1,
				Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0, 0, 640, 360);
		// temptime is filled once and used by both branches; type values other than 0 and 1 draw
		// only the background.
		getResultTime(time, temptime);
		if(type==0){
			drawString(MyString.matchStr[11][1],320,resultY,Graphics.HCENTER|Graphics.TOP,0x000000,fonts[0]);
			 drawString(MyString.matchString(MyString.matchStr[11][3],
			 ""+temptime[0], ""+temptime[1],""+temptime[2]),320,resultY+24,Graphics.HCENTER|Graphics.TOP,0x000000,fonts[0]);
		}
		else if(type==1){
			drawString(MyString.matchStr[11][2],320,resultY,Graphics.HCENTER|Graphics.TOP,0x000000,fonts[0]);						
			 drawString(MyString.matchString(MyString.matchStr[11][3],
			 ""+temptime[0], ""+temptime[1],""+temptime[2]),320,resultY+24,Graphics.HCENTER|Graphics.TOP,0x000000,fonts[0]);
		}

	}
	public void drawMenuPass(int times) {
	}		
	public void drawPrefaceString() {
		drawString(MyString.matchStr[11][4], 640, 360, Graphics.BOTTOM
				| Graphics.RIGHT, 0x3F3F3F, fonts[0]);
	}
	public void drawMenuDelArchives(Image img[]) {
			int h =22,y_arch=284;
		fillRect(0, y_arch, 640, 76, 0x000000);
		drawRect(0, y_arch, 640-1, 76-1, 0xffffff);
		String[] s=MyString.sArchives;
		for(int i=0;i<s.length;++i)
			drawString(s[i], 320,y_arch+h*i+10, Graphics.HCENTER|Graphics.TOP, 0xffffff, fonts[0]);
		drawString(MyString.matchStr[11][5],5,360-fontH,Graphics.LEFT|Graphics.TOP,0xffffff,fonts[0]);
		drawString(MyString.matchStr[11][6],640-fontW-20,360-fontH,Graphics.LEFT|Graphics.TOP,0xffffff,fonts[0]);	
	}

	public void drawMenuGameOver(Image img[],byte menuType) {
		int y=122,h=24;
		// shortData[123] 1 shows the dare death lines. 2 shows the sDeath row for menuType, runs
		// gL.drawColorChange and adds the confirm button frame.
		fillRect(0,0,640,360,0x000000);
		drawOneFrame(img, Actor.resoure[29].framepicData[10], 0, 360, 1,
				Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0, 0, 640, 360);
		if(gL.shortData[123]==1){
			for(int i=0;i<sDareDeath.length;++i)
				drawString(sDareDeath[i], 320, y+h*i,Graphics.HCENTER|Graphics.TOP,0x000000,fonts[0]);
	}
	else if(gL.shortData[123]==2){
			if(menuType==1){
				for(int i=0;i<sDeath[menuType].length;++i)
					drawString(sDeath[menuType][i], 320, y+h*i,Graphics.HCENTER|Graphics.TOP,0x000000,fonts[0]);
		}
		else if(menuType==2){
			drawString(sDeath[menuType][0], 320, 122,Graphics.HCENTER|Graphics.TOP,0x000000,fonts[0]);
			drawString(sDeath[menuType][1], 320, 122+24,Graphics.HCENTER|Graphics.TOP,0x000000,fonts[0]);
			drawString(sDeath[menuType][2], 320, 122+24*2,Graphics.HCENTER|Graphics.TOP,0x000000,fonts[0]);
			drawString(sDeath[menuType][3], 320, 122+24*3,Graphics.HCENTER|Graphics.TOP,0x000000,fonts[0]);
		}	
		gL.drawColorChange();
	}
	drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360, 1,
			Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0, 0, 640, 360);	
	if(gL.shortData[123]==2)
	drawOneFrame(img, Actor.resoure[29].framepicData[74], 0, 360, 1,
			Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0, 0, 640, 360);
	}

	public void drawValidate(Image[] img) {
		fillRect(0, 0, 640, 360, 0);
		// The image slides with validate_y and is centred, so validate_y 0 puts it at the screen
		// centre.
		g.drawImage(gL.image_validate, 320, validate_y + 180, Graphics.HCENTER | Graphics.VCENTER);
		drawString(MyString.matchStr[11][7], 640, 360, Graphics.BOTTOM | Graphics.RIGHT, 0xffffff, fonts[0]);
		if(validate_y < 0){
			fillRect(0, 0, 640, 40,0);
			fillRect(0, 320, 640, 40,0);
		}
	}
	/**
	 * 激活洗炼注解
	 * @param img
	 */
	public void drawActivatiionEnhanceTips(Image[] img,Origin gameEffect,byte[][] weaponData){
		int fumo_x   	   =300;
		int fumo_y   	   =182;
		int fumo_h   	   =24;
		int fumo_string_x  =360;
		int fumo_string_y  =185;
		int fumo_x_offset  =-40;
		//最底层的画图
		drawOneFrame(img,Actor.resoure[29].framepicData[76],0,360,1,Actor.resoure[29].moduleData,(byte)1,0,0,29,0,0,640,360);
		drawOneFrame(img,Actor.resoure[29].framepicData[31],fumo_x_offset,320,1,Actor.resoure[29].moduleData,(byte)1,0,0,29,0,0,640,360);
		if(gL.getActivationEnhanceAttribute(gL.basicEnhanceSign)!=-1&&countActivatiionEnhanceTips>=72)
		drawOneFrame(img,Actor.resoure[29].framepicData[gL.getActivationEnhanceAttribute(gL.basicEnhanceSign)+45],fumo_x_offset,320,1,Actor.resoure[29].moduleData,(byte)1,0,0,29,0,0,640,360);
		//洗炼动画
		for(int i=0;i<3;i++){
			if(i==0){
				if(countActivatiionEnhanceTips>=12){
					// Column 4 + 2i holds each slot's enchantment id; its colour group times 3
					// picks the slot frame from 22, 23 or 24.
					drawOneFrame(img,Actor.resoure[29].framepicData[gL.getEnhanceColor(weaponData[gL.player.weaponIndex][i*2+3+1])*3+22],fumo_x_offset,320,1,Actor.resoure[29].moduleData,(byte)1,0,0,29,0,0,640,360);
				}
				drawOneFrame(img,Actor.resoure[30].framepicData[gL.weaponEnhanceOrder[weaponData[gL.player.weaponIndex][i*2+3+1]]],fumo_x,360-(fumo_h*i+fumo_y),1,Actor.resoure[30].moduleData,(byte)1,0,0,30,0,0,640,360);
				drawStringX(gL.allString[1][0][6][weaponData[gL.player.weaponIndex][i*2+3+1]],  fumo_string_x,  fumo_h*i+fumo_string_y-7,  20, g, fonts[0],getEnhanceColor(weaponData[gL.player.weaponIndex][i*2+3+1]), 0, 0);	
			}else if(i==1){
				if(countActivatiionEnhanceTips>=36){
					drawOneFrame(img,Actor.resoure[29].framepicData[gL.getEnhanceColor(weaponData[gL.player.weaponIndex][i*2+3+1])*3+23],fumo_x_offset,320,1,Actor.resoure[29].moduleData,(byte)1,0,0,29,0,0,640,360);
				}
				if(countActivatiionEnhanceTips>=24){
					drawOneFrame(img,Actor.resoure[30].framepicData[gL.weaponEnhanceOrder[weaponData[gL.player.weaponIndex][i*2+3+1]]],fumo_x,360-(fumo_h*i+fumo_y),1,Actor.resoure[30].moduleData,(byte)1,0,0,30,0,0,640,360);
					drawStringX(gL.allString[1][0][6][weaponData[gL.player.weaponIndex][i*2+3+1]],  fumo_string_x,  fumo_h*i+fumo_string_y-7,  20, g, fonts[0],getEnhanceColor(weaponData[gL.player.weaponIndex][i*2+3+1]), 0, 0);	
				}
			}else if(i==2){
				if(countActivatiionEnhanceTips>=60){
					drawOneFrame(img,Actor.resoure[29].framepicData[gL.getEnhanceColor(weaponData[gL.player.weaponIndex][i*2+3+1])*3+24],fumo_x_offset,320,1,Actor.resoure[29].moduleData,(byte)1,0,0,29,0,0,640,360);
				}
				if(countActivatiionEnhanceTips>=48){
					drawOneFrame(img,Actor.resoure[30].framepicData[gL.weaponEnhanceOrder[weaponData[gL.player.weaponIndex][i*2+3+1]]],fumo_x,360-(fumo_h*i+fumo_y),1,Actor.resoure[30].moduleData,(byte)1,0,0,30,0,0,640,360);
					drawStringX(gL.allString[1][0][6][weaponData[gL.player.weaponIndex][i*2+3+1]],  fumo_string_x,  fumo_h*i+fumo_string_y-7,  20, g, fonts[0],getEnhanceColor(weaponData[gL.player.weaponIndex][i*2+3+1]), 0, 0);		
			     }
			}
		}
		if(countActivatiionEnhanceTips>=84){
			gL.controlActorEffPaint(gL.menuEffect.effData[6],0,-5,29);
		}
	}
	/**
	 * 插图
	 * @param img
	 * @param caption 插话字符串
	 */
	public void drawIllustratorCaption(Image[] img,Origin gameEffect,String[][][] caption,int length, int x, int y) {
		// Caption screen: black background, side animations, the caption text and, for some
		// caption types, portrait frames from resource 40.
		int y_caption = 120;
		fillRect(0, 0, 640, 360, 0);
		if(gL.asideAni != null && gL.asideAni.length > 0){
			for(int i=0;i<gL.asideAni.length;i++){
				for(int j=0;j<gL.asideAni[i].length;j++){
					// Null, finished or hidden animation actors are skipped.
					if(gL.asideAni[i][j] == null || gL.asideAni[i][j].isFrameEnd || !gL.asideAni[i][j].isShow) continue;
					actorPaint(gL.asideAni[i][j],gL.image_role_all, 0, 0);
				}
			}
		}
		if (captiontype >= 0) {
			this.drawWearCharacter(g, caption[captiontype], length, x, y);
		}
		if (captiontype == 1 ||captiontype == 3||captiontype == 6||captiontype == 8||captiontype == 9) {
			if (Actor.resoure[40] != null) {
				// Types 1, 6, 8 and 9 draw two portraits shifted by moveSpeed; type 3 draws one
				// fixed portrait.
				if (captiontype == 1) {
					drawOneFrame(img,Actor.resoure[40].framepicData[2], 320+moveSpeed[0],y_caption, 1,Actor.resoure[40].moduleData,(byte)1,0,0,40,0,0,640,360);
					drawOneFrame(img,Actor.resoure[40].framepicData[3], 320+moveSpeed[1],y_caption, 1,Actor.resoure[40].moduleData,(byte)1,0,0,40,0,0,640,360);					
				} else if (captiontype == 3){
					drawOneFrame(img,Actor.resoure[40].framepicData[1], 320, y_caption, 1,Actor.resoure[40].moduleData,(byte)1,0,0,40,0,0,640,360);								
				}else if (captiontype == 6){
					drawOneFrame(img,Actor.resoure[40].framepicData[6], 320+moveSpeed[0], y_caption, 1,Actor.resoure[40].moduleData,(byte)1,0,0,40,0,0,640,360);					
					drawOneFrame(img,Actor.resoure[40].framepicData[3], 320+moveSpeed[1], y_caption, 1,Actor.resoure[40].moduleData,(byte)1,0,0,40,0,0,640,360);					
				}else if (captiontype == 9) {
					drawOneFrame(img,Actor.resoure[40].framepicData[5], 320+moveSpeed[0],y_caption, 1,Actor.resoure[40].moduleData,(byte)1,0,0,40,0,0,640,360);					
					drawOneFrame(img,Actor.resoure[40].framepicData[4], 320+moveSpeed[1],y_caption, 1,Actor.resoure[40].moduleData,(byte)1,0,0,40,0,0,640,360);					
				}else if (captiontype == 8) {
					drawOneFrame(img,Actor.resoure[40].framepicData[2], 320+moveSpeed[0], y_caption, 1,Actor.resoure[40].moduleData,(byte)1,0,0,40,0,0,640,360);					
					drawOneFrame(img,Actor.resoure[40].framepicData[3], 320+moveSpeed[1], y_caption, 1,Actor.resoure[40].moduleData,(byte)1,0,0,40,0,0,640,360);
				}
				// Black boxes at both sides hide portrait parts outside x 80 to 560, and frame 0
				// is drawn last as the border.
				g.setColor(0);
				g.fillRect(0, 38, 80, 124);
				g.fillRect(560, 38, 80, 124);
				drawOneFrame(img,Actor.resoure[40].framepicData[0], 320, y_caption, 1,Actor.resoure[40].moduleData,(byte)1,0,0,40,0,0,640,360);
			}
		}
		drawString(MyString.matchStr[13][13], 640, 360, Graphics.BOTTOM | Graphics.RIGHT, 0x3f3f3f, fonts[0]);

	}
	/**
	 * 人物对话
	 *
	 */
	public void drawWearCharacter(Graphics g, String[][] s, int length, int x, int y) {
		// Fade cycle for each caption line. State 0 brightens by 2 * length per frame up to 255,
		// state 1 holds for 5 frames, and state 2 darkens by length down to 0. With length 10 that
		// is 13 frames up and 26 down, then the next line; after the last line gL.keyAutoCaption
		// is called.
		if (moment == 0) {
			if (color <= 255) {
				color += length * 2;
				if (color >= 255) {
					color = 255;
					moment = 1;
				}
			}

		} else if (moment == 1) {
			color = 255;
			countStop[0]++;
			if (countStop[0] == 5) {
				moment = 2;
				countStop[0] = 0;
			}

		} else if (moment == 2) {
			if (color >= 0) {
				color -= length;
				if (color <= 0) {
					color = 0;
					moment = 0;
					if (stringIndex < s.length - 1) {

						stringIndex++;
					} else {
						gL.keyAutoCaption();
					}
				}
			}
		}
		// The grey level is set before the text, and type 1 in drawString keeps it rather than
		// setting its own colour.
		g.setColor(color, color, color);
		
			drawString(g,s[stringIndex][1], 0, x, y, fontH,600,17, fonts[0],1);
	}
	/**
	 * 画事件
	 * @param casingFinish 对话框是否已展开
	 * @param type 对话框类型
	 * @param eventId 事件编号
	 */
	public void drawEvent(Origin gameEffect,Origin menuEffect,int sureId,int selectSureId,int infId,short casingFinish,short type,int eventId,short[][] eventData,String[][][][]allString, Image[] img) {
		// Event layer. eventData[eventId][1] picks the kind: 0 a letter above the player, 8 story
		// text, 9 dialogs only while running, and 1 to 6, 15 and 16 speech with a portrait.
		// eventId 0 or less draws nothing.
		int casing_story_x     = 160;
		int casing_story_y_3   = 183;
		int casing_story_h_3   = 21;
		int playerH1  		   = 80;
		final int x_iftrue     = 240;
		final int y_iftrue     = 90;
		final int h_iftrue     = 24;
		final int y_casing_three     = 126;
		final int h_casing_three     = 26;
	if(eventId>0){
		drawString(err, -20, -30, Graphics.TOP | Graphics.RIGHT, 0xff0000, fonts[0]);
		if(eventData[eventId][1]==0){//字母事件直接画出
			if(gL.isTeachLetterInScreen){
				// Letter events start at id 18, so the text table is indexed by eventId - 18. The
				// text follows the player through the camera offset.
				String s=gL.teachLetterInScreen[eventId-18];
				int screenX=gL.player.x-gL.worldCameraCoord[0]-gL.shortData[19];
				int screenY=-gL.player.y+230+gL.worldCameraCoord[1];
				drawStringX(s,screenX,gL.shortData[20]+screenY,17,g,fonts[0],0xffd900,0,0);		
			}
			gL.controlActorEffPaint(gameEffect.effData[5], gL.player.x, gL.player.y + playerH1, gameEffect.type);
		}else if(eventData[eventId][1]==8){//剧情的画法
			String s=allString[0][0][eventData[eventId][2]][gL.shortData[43]];
			if (casingFinish > 0) {
				// Story ids 53 to 79 describe enhancements 0 to 26: a heading line with the value
				// and name, then a condition ticker from allString[7] at id - 53 + 40.
				if(eventData[eventId][2]>=53&&eventData[eventId][2]<=79){
					drawOneFrame(img,Actor.resoure[29].framepicData[76],0,360,1,Actor.resoure[29].moduleData,(byte)1,0,0,29,0,0,640,360);
					if (type == 0){//判断是否显示对话条和武功界面
						gL.controlActorEffPaint(menuEffect.effData[6],0, 0,29);
					}
	            	setStringState(0, fonts[0]);
	                drawString(g,MyString.matchStr[12][0]+s+gL.activationEnhanceData[eventData[eventId][2]-53]+gL.allString[1][0][2][eventData[eventId][2]-53], 0, 
							casing_story_x, casing_story_y_3, casing_story_h_3, 325, 20, fonts[0],0);
	                drawWorkString(0, casing_story_x, 225, 320, casing_story_h_3, casing_story_x, gL.allString[1][0][7][eventData[eventId][2]-53+40], 0);
	                // The ticker width is the text's character count times fontW. It moves 2
	                // pixels a frame and wraps once it has passed the 320-pixel window.
	                workStringW[1] = gL.allString[1][0][7][eventData[eventId][2]-53+40].length()*fontW;
	                workStringW[0] += 2;
	                if(workStringW[0]>=workStringW[1]+640-320){
	                	workStringW[0] = 0;
	                }
				}else{
					drawOneFrame(img,Actor.resoure[29].framepicData[76],0,360,1,Actor.resoure[29].moduleData,(byte)1,0,0,29,0,0,640,360);
					if (type == 0){//判断是否显示对话条和武功界面
						gL.controlActorEffPaint(menuEffect.effData[6],0, 0,29);
					}
	            	setStringState(0, fonts[0]);
		        	drawString(g,s, 0, casing_story_x, casing_story_y_3, casing_story_h_3, 380, 20, fonts[0],0);	
				}				
    		}
		}else if(eventData[eventId][1]==9){//功能性剧情的画法
			// Functional story boxes are drawn only while the game is running.
			if(GameLogic.gameState[0]==GAME_RUN){
				//画最底的图片
				drawOneFrame(img,Actor.resoure[29].framepicData[20],0,360,1,Actor.resoure[29].moduleData,(byte)1,0,0,29,0,0,640,360);
		//画对话条
			if(eventId==201||eventId==202){
				drawOneFrame(img,Actor.resoure[29].framepicData[20],0,360,1,Actor.resoure[29].moduleData,(byte)1,0,0,29,0,0,640,360);
				drawOneFrame(img,Actor.resoure[29].framepicData[10],0,360,1,Actor.resoure[29].moduleData,(byte)1,0,0,29,0,0,640,360);
			//画故事文字
				if(gL.sceneId==2){
					drawString(MyString.matchStr[12][1],  320,  147,  17, 0, fonts[0]);
				}else if(gL.sceneId==29&&gL.roomId==0){
					drawString(MyString.matchStr[12][1],  320,  121,  17, 0, fonts[0]);
					drawString(MyString.matchStr[12][2],  320,  147,  17, 0, fonts[0]);
				}else if(gL.sceneId==29&&gL.roomId==2){
					drawString(MyString.matchStr[12][4],  320,  147,  17, 0, fonts[0]);
				}else{
					for(int i=0;i<allString[0][1][eventData[eventId][2]].length;i++){
						drawString(allString[0][1][eventData[eventId][2]][i],  320,  h_casing_three*i+y_casing_three+5,  17, 0, fonts[0]);
					}
				}
			}else if(eventId==235){
				drawOneFrame(img,Actor.resoure[29].framepicData[20],0,360,1,Actor.resoure[29].moduleData,(byte)1,0,0,29,0,0,640,360);
				drawOneFrame(img,Actor.resoure[29].framepicData[12],0,360,1,Actor.resoure[29].moduleData,(byte)1,0,0,29,0,0,640,360);
				// shortData[122] -1 shows the default offer lines; any other value picks a row of
				// draeTipsString.
				if(gL.shortData[122]==-1){
					drawString("练级区拥有3倍经验!",  320,  y_iftrue, 17, 0, fonts[0]);
					drawString(MyString.matchStr[12][6],  320,  y_iftrue+h_iftrue, 17, 0, fonts[0]);
					drawString(MyString.matchStr[12][7],  320,  y_iftrue+h_iftrue*2, 17, 0, fonts[0]);
					drawString(MyString.matchStr[12][8]+gL.player.money[1],  320,  y_iftrue+h_iftrue*3, 17, 0, fonts[0]);
					drawString(MyString.matchStr[12][9],  320,  y_iftrue+h_iftrue*4, 17, 0, fonts[0]);
				}
				else{
					for(int i=0;i<gL.draeTipsString[gL.shortData[122]].length;i++){
					drawString(gL.draeTipsString[gL.shortData[122]][i],  320,  y_iftrue+h_iftrue*i,  17, 0, fonts[0]);
					}
				}
			}else if(eventId>=189&&eventId<=198){//武器重铸
				drawOneFrame(img,Actor.resoure[29].framepicData[12],0,360,1,Actor.resoure[29].moduleData,(byte)1,0,0,29,0,0,640,360);//画对话条
				// Events 189 to 198 map to weapon types 0 to 9.
				int weaponType=eventId-189;
				drawString(MyString.matchStr[12][10],  x_iftrue,  y_iftrue, 20, 0, fonts[0]);
				drawStringX(allString[1][0][1][weaponType]+" + "+(gL.weaponData[gL.shortData[12]][11]+1),  320,  y_iftrue+h_iftrue, 17, g, fonts[0],getWeaponNameColor(weaponType), 0,0);
				// shortData[12] is the index of the weapon being recast; its quality, full attack
				// and recast cost are read from it.
				drawString(MyString.matchStr[12][14]+gL.getFullWeaponAttack(gL.shortData[12]),  x_iftrue,  y_iftrue+h_iftrue*2, 20, 0, fonts[0]);
				drawString(MyString.matchStr[12][16],  320,  y_iftrue+h_iftrue*3, 17, 0, fonts[0]);
				drawString(MyString.matchStr[12][17],  320,  y_iftrue+h_iftrue*4, 17, 0, fonts[0]);
				drawString(MyString.matchStr[12][18]+gL.weaponRecastSpend[gL.weaponData[gL.shortData[12]][1]]+MyString.matchStr[12][19],  320,  y_iftrue+h_iftrue*5, 17, 0, fonts[0]);
			}
			drawOneFrame(img,Actor.resoure[29].framepicData[16],0,360,1,Actor.resoure[29].moduleData,(byte)1,0,0,29,0,0,640,360);		
			drawOneFrame(img,Actor.resoure[29].framepicData[74],0,360,1,Actor.resoure[29].moduleData,(byte)1,0,0,29,0,0,640,360);		
			}
		}else if((eventData[eventId][1]>=1&&eventData[eventId][1]<=6)||eventData[eventId][1]==16||eventData[eventId][1]==15){
			int sign=0;
			// Maps each speech kind to its string section: 15 gives 3, 1 gives 2, and 2 to 6 give
			// 5 to 9. Kind 16 keeps 0.
			switch(eventData[eventId][1]){
			case 15:sign=3;break;
			case 1:sign=2;break;
			case 2:sign=5;break;
			case 3:sign=6;break;
			case 4:sign=7;break;
			case 5:sign=8;break;
			case 6:sign=9;break;
			}
	        // Until the box has opened (casingFinish 0) only the opening effect plays.
	        if (casingFinish == 0){
	        	gL.controlActorEffPaint(menuEffect.effData[9],0, 0,29);
	        	
	        }else{
	        	drawOneFrame(img,Actor.resoure[29].framepicData[76],0,360,1,Actor.resoure[29].moduleData,(byte)1,0,0,29,0,0,640,360);
				if (type == 0){//判断是否显示对话条和武功界面
					gL.controlActorEffPaint(menuEffect.effData[6],0, 0,29);
				}
				setStringState(0, fonts[0]);
				// Kind 16 on event 14 shows a tip chosen by shortRmsData[10] instead of dialogue.
				if(eventData[eventId][1]==16&&eventId==14){
				drawString(g,gL.allString_tips[gL.shortRmsData[10]][0], 0,
						casing_story_x, casing_story_y_3, casing_story_h_3, 325, 20, fonts[0],0);	
				}else{
					// The first field of each dialogue entry is a portrait frame number as text; a
					// negative value means no portrait. A non-numeric value makes Short.parseShort
					// throw.
					int headId = Short.parseShort(allString[sign][eventData[eventId][2]][gL.shortData[43]][0]);
					if(headId >= 0){
					drawOneFrame(img,Actor.resoure[33].framepicData[headId],0,360,1,Actor.resoure[33].moduleData,(byte)1,0,0,33,0,0,640,360);
					}
					drawStoryString(allString[sign][eventData[eventId][2]], 0, 
							casing_story_x, casing_story_y_3, casing_story_h_3, 325, 20, fonts[0]);
				}
	        }
		}
	}
	}
	/**
	 * 画剧情对话文字
	 * @param dialogue 对话字符串
	 */
    private void drawStoryString(String[][] dialogue,int colorDefault,int x, int y, int h, int w, int anchor, Font font) {
    	// Shows the dialogue entry picked by shortData[43], the same index drawEvent uses for the
    	// portrait.
    	drawString(g,dialogue[gL.shortData[43]][1], colorDefault, x, y, h, w, anchor, font, 0);
	} 
    public void drawMenuSoundReq(Image[] img){
		//画最底的图片
		drawOneFrame(img,Actor.resoure[29].framepicData[0],0,360,1,Actor.resoure[29].moduleData,(byte)1,0,0,29,0,0,640,360);
		//画申请主串
		drawString(MyString.matchStr[13][0], 320, 170, 17, 0, fonts[0]);
		//画选择项
		drawString(MyString.matchStr[13][1],  15,  360-fontH-10,  20, 0, fonts[0]);
		// Shifts the right label left by one character width plus 15 so it ends inside the screen.
		drawString(MyString.matchStr[13][2],  640-fontW-15,  360-fontH-10,  20, 0, fonts[0]);
		//画选择项提示
		drawString(MyString.matchStr[13][3], 320, 265, 17, 0, fonts[0]);
		drawRect(240, 80, 160, 180, 0);
	}

	public void drawMenuSecondary(Image[] img) {
		drawOneFrame(img, Actor.resoure[29].framepicData[0], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
		drawString(MyString.matchStr[13][4], 320, 170, Graphics.HCENTER | Graphics.TOP, 0, fonts[0]);
		drawString(MyString.matchStr[13][5], 320, 260, Graphics.HCENTER | Graphics.TOP, 0, fonts[0]);
		drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
		drawOneFrame(img, Actor.resoure[29].framepicData[75], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
	}

	public void drawMenuSecondaryExit(Image[] img) {
		drawOneFrame(img, Actor.resoure[29].framepicData[0], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
		drawString(MyString.matchStr[13][14], 320, 216, Graphics.HCENTER | Graphics.TOP, 0, fonts[0]);
		drawString(MyString.matchStr[13][15], 320, 250, Graphics.HCENTER | Graphics.TOP, 0, fonts[0]);
		drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
		drawOneFrame(img, Actor.resoure[29].framepicData[75], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
	}

	public void setColor(int color) {
		g.setColor(color);
	}

	public void drawPoint(int x, int y) {
		// A line from a point to itself marks one pixel in the current colour.
		g.drawLine(x, y, x, y);
	}
	
	public void fillArgbRect(int alpha,int color,int x,int y,int width,int height, Graphics g0 ){
		Graphics target;
		if (g0 == null)
			target = g ;
		else
			target = g0;
		// Four corners of the rectangle as separate x and y arrays for the polygon fill.
		int[][] points = {{x,width+x,width+x,x}, {y,y,y+height,y+height}};
		DirectGraphics ddg = DirectUtils.getDirectGraphics(target);
		target.setClip(x, y, width, height);
		// Below full alpha the Nokia DirectGraphics polygon fill takes an ARGB colour made as
		// (alpha << 24) + color, so color must fit in 24 bits. At 255 a plain fill is used. The
		// clip stays set to the rectangle.
		if (alpha < 255)
			ddg.fillPolygon(points[0],0, points[1],0,4,(alpha << 24) + color);
		else {
			target.setColor(color);
			target.fillRect(x, y, width, height);
		}
	}

	public void getResultTime(int num, int[] time) {
		// num counts 80 ms ticks. 1000 ticks are 80 seconds, giving 0 hours, 1 minute and 20
		// seconds.
		int seconds = num * 80 / 1000;
		time[0] = seconds / 3600;
		time[1] = (seconds - time[0] * 3600) / 60;
		time[2] = seconds - time[0] * 3600 - (time[1] * 60);
	}

	public String changeTime(int num) {
		// Pads one-digit values with a zero, so 5 gives "05" and 12 gives "12".
		return "" + (num < 10 ? "0" : "") + num;
	}

	public void drawMenuSettings(Image[] img, MediaControl mediaCtrl,
			int menuType) {
		drawOneFrame(img, Actor.resoure[29].framepicData[0], 0, 360,
				1, Actor.resoure[29].moduleData, (byte) 1, 0,
				0, 29, 0, 0, 640, 360);
		g.setFont(fonts[0]);
		g.setClip(0, 0, 640, 360);
		g.setColor(0);
		int dx = 200;
		fonts[0].stringWidth(MyString.matchStr[13][9]);
		g.drawString(MyString.matchStr[13][10], 320, 60,
				Graphics.HCENTER | Graphics.TOP);
		g.drawString(MyString.matchStr[13][9],dx , 180, Graphics.TOP |
				Graphics.LEFT);
		// controlTouchType 0 is the floating pad, which moves to the press point; any other value
		// is the fixed pad.
		if (GameLogic.controlTouchType == 0) {
			g.drawString("自由D-pad",
					260 + 30 , 180, Graphics.TOP
							| Graphics.LEFT);
		} else {
			g.drawString("固定D-pad", 290, 180, Graphics.TOP
					| Graphics.LEFT);
		}
		g.setClip(0, 0, 640, 360);
		
		drawOneFrame(img, Actor.resoure[29].framepicData[75], 0,
				360, 1, Actor.resoure[29].moduleData, (byte) 1,
				0, 0, 29, 0, 0, 640, 360);
	}

	// 绘制梯形格子
	private void drawLadder(int x, int y, int color1, int color2,
			int currIndex, int ladderNums) {
		// Bar i is 4 pixels wide, 5 pixels from the previous one and (i + 1) * 4 pixels high, all
		// standing on the same bottom line. Every bar is outlined, and the first currIndex bars
		// are filled.
		int columm_w = 4;
		int columm_h = 4;
		g.setColor(color2);
		int i;
		int bottomY = fonts[0].getHeight() + y - 3;
		for (i = 0; i < ladderNums; i++) {
			g.drawRect(x + i * 5, bottomY - (i + 1) * columm_h, columm_w,
					(i + 1) * columm_h);
		}
		g.setColor(color1);
		for (i = 0; i < currIndex; i++) {
			g.fillRect(x + i * 5, bottomY - (i + 1) * columm_h, columm_w,
					(i + 1) * columm_h);
		}
	}

	public void drawMenuNoteShop(Image[] img, Origin effect, byte[] order, int MenuNoteIndex) {
		drawOneFrame(img, Actor.resoure[29].framepicData[0], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
		// The shop image is centred on the screen.
		g.drawImage(gL.imgShop, 320, 180, Graphics.VCENTER|Graphics.HCENTER);

		drawOneFrame(img, Actor.resoure[29].framepicData[75], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
	}

	public void drawMenuHelp(Image[] img, Origin effect, int curPage, int pages) {
		drawOneFrame(img, Actor.resoure[29].framepicData[0],
				0, 360, 1, Actor.resoure[29].moduleData, (byte) 1,
				0, 0, 29, 0, 0, 640, 360);
		// Page 0 lists the help lines one font height plus 1 apart; page 1 wraps one long text at
		// 345 pixels.
		switch (curPage) {
		case 0:
			g.setFont(fonts[0]);
			g.setClip(0, 0, 640, 360);
			g.setColor(0);
			g.drawString("帮助", 320, 20, Graphics.HCENTER | Graphics.TOP);
			String[] s = MyString.sHelp;
			int i = 0;
			for (i = 0; i < s.length; i++) {
				g.drawString(s[i], 140 , i * (fontH + 1) + 60,
						Graphics.TOP | Graphics.LEFT);
			}
			
			break;
		case 1:
			g.setFont(fonts[0]);
			g.setClip(0, 0, 640, 360);
			g.setColor(0);
			g.drawString("帮助", 320, 20, Graphics.HCENTER | Graphics.TOP);
			String s2 = MyString.sHelp2;
			g.drawString(MyString.matchStr[13][12],150, 280,
					Graphics.TOP | Graphics.LEFT);
			drawString(g, s2, 0, 140, 60, fontH, 345,
					Graphics.TOP | Graphics.LEFT, fonts[0], 0);
			break;

		}
		
		g.setFont(fonts[0]);
		g.setClip(0, 0, 640, 360);
		g.setColor(0);
		g.drawString("" + (curPage + 1) + "/" + pages, 320, 360
				- (fontH + 20), Graphics.HCENTER | Graphics.TOP);
		// helpCount runs 0 to 3 and restarts.
		helpCount++;
		helpCount = helpCount > 3 ? 0 : helpCount;
		
		gL.controlActorEffPaint(effect.effData[13], 0,
				-( 360 - fontH - 30), 29);
		
		drawOneFrame(img, Actor.resoure[29].framepicData[75], 0,
				360, 1, Actor.resoure[29].moduleData, (byte) 1,
				0, 0, 29, 0, 0, 640, 360);
		drawOneFrame(img, Actor.resoure[29].framepicData[116], 0,
				360, 1, Actor.resoure[29].moduleData, (byte) 1,
				0, 0, 29, 0, 0, 640, 360);
	}

	// 关于界面
	public void drawMenuAbout(Image[] img) {
		drawOneFrame(img, Actor.resoure[29].framepicData[0], 0, 360,
				1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,
				29, 0, 0, 640, 360);
		String[] s = MyString.sAbout;
		g.setClip(0, 0, 640, 360);
		g.setFont(fonts[0]);
		g.setColor(0);
		int i;
		int y = 70;
		// About lines are centred, one font height plus 2 apart, from y 70.
		for (i = 0; i < s.length; i++) {
			g.drawString(s[i], 320, i * (fontH + 2) + y,
					Graphics.HCENTER | Graphics.TOP);
		}

		drawOneFrame(img, Actor.resoure[29].framepicData[75], 0,
				360, 1, Actor.resoure[29].moduleData, (byte) 1,
				0, 0, 29, 0, 0, 640, 360);
	}

	// 游戏中暂停界面显示
	public void drawGamePause(Image[] img) {
		// When the image set or its first slot is missing, only text is drawn, so this screen can
		// show before images load.
		if (img == null||gL.picIndex[29].length <= 0|| img[gL.picIndex[29][0]] == null) {
			g.setClip(0, 0, 640, 360);
			g.setFont(fonts[0]);
			g.setColor(0);
			g.drawString(MyString.matchStr[14][0], 320,160,Graphics.HCENTER | Graphics.TOP);
			g.drawString(MyString.matchStr[14][1],
					640 - fontW * 2 - 2, 360 - fontH,
					Graphics.TOP | Graphics.LEFT);
			return;
		}
		drawOneFrame(img, Actor.resoure[29].framepicData[0], 0, 360,
				1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,
				29, 0, 0, 640, 360);
		g.setClip(0, 0, 640, 360);
		g.setFont(fonts[0]);
		g.setColor(0);
		g.drawString(MyString.matchStr[14][0], 320,160,Graphics.HCENTER | Graphics.TOP);
		
		drawOneFrame(img, Actor.resoure[29].framepicData[75], 0,
				360, 1, Actor.resoure[29].moduleData, (byte) 1,
				0, 0, 29, 0, 0, 640, 360);
	}

	public void drawGamePPSsmsSuccess(Image[] img) {

		// Same fallback as drawGamePause, with a confirm label at the bottom left.
		if (img == null||gL.picIndex[29].length <= 0|| img[gL.picIndex[29][0]] == null) {
			g.setClip(0, 0, 640, 360);
			g.setFont(fonts[0]);
			g.setColor(0);
			g.drawString("purchase successful!", 320,160,Graphics.HCENTER | Graphics.TOP);
			g.drawString("please save the game at the Savepoint!", 320,190,Graphics.HCENTER | Graphics.TOP);
			g.drawString("Confirm",0,360 - fontH,
					Graphics.TOP | Graphics.LEFT);
			return;
		}
		drawOneFrame(img, Actor.resoure[29].framepicData[0], 0, 360,
				1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,
				29, 0, 0, 640, 360);
		g.setClip(0, 0, 640, 360);
		g.setFont(fonts[0]);
		g.setColor(0);
		g.drawString("purchase successful!", 320,160,Graphics.HCENTER | Graphics.TOP);
		g.drawString("please save the game at the Savepoint!", 320,190,Graphics.HCENTER | Graphics.TOP);
		
		drawOneFrame(img, Actor.resoure[29].framepicData[16], 0,
				360, 1, Actor.resoure[29].moduleData, (byte) 1,
				0, 0, 29, 0, 0, 640, 360);
	}

	@Override
	public void showNotify() {
		// Resumes the game when the canvas is shown again.
		gL.gameReturn();
	}

	@Override
	public void hideNotify() {
		// Pauses the game when the canvas is hidden.
		gL.gamePause();
	}

	/**
	 * 取得增强属性值颜色
	 */
	public  int getEnhanceColor(int EnhanceType){
		// Colours by groups of five ids: 0 to 14 red, 15 to 29 a second colour and 30 to 39 a
		// third, so id 17 falls in group 3. From id 40 the result is 0, black.
		int color = 0;
		switch (EnhanceType / 5){
			case 0:
			case 1:
			case 2:
				color = 0xff0000;	
				break;
			case 3:
			case 4:
			case 5:
				color = 0xa1e9;
				break;
			case 6:
			case 7:
				color = 0xfed71d;
				break;
		}
		return color;
		
	}
	
	/**
	 * 取得武器名称颜色
	 * @param weaponType
	 * @return	color
	 */
	public  int getWeaponNameColor(int weaponType){
		// Tier colours by weapon type. Unknown types give 0. addWeaponLevelUpMoney and the price
		// lookups compare against these exact values.
		int color = 0;
		switch	(weaponType){
			case 0:
				color = 0xffffff;		
				break;
			case 1:
			case 2:
				color = 0x65D86D;
				
				break;
			case 3:
			case 4:
			case 5:
				color = 0x3DB4EB;
				
				break;
			case 6:
			case 7:
			case 8:
				color = 0xB25FF9;
				
				break;
			case 9:
				color = 0xFF6600;
				
				break;
		}
		
		return color;
	}	
	
	public void drawStringX(String s,int x, int y, int anchor, Graphics g, Font font, int color1, int color2, int type) {
		// The Graphics colour is saved and put back at the end, so callers keep their colour; the
		// font and full-screen clip stay changed.
		int color = g.getColor();
		g.setFont(font);
		g.setClip(0, 0, 640, 360);
		g.setColor(color2);
		switch (type) {
			case 0:
				// Draws the outline first by repeating s at each offset in pixel (type 0) or pixel2
				// (type 1), which must be non-null. Any other type draws no outline.
				for (int i=0; i<pixel.length; i++){
					g.drawString(s, x+pixel[i][0], y+pixel[i][1], anchor);
				}
				break;
			case 1:
				for (int i=0; i<pixel2.length; i++){
					g.drawString(s, x+pixel2[i][0], y+pixel2[i][1], anchor);
				}
				break;
		}		
		// The main text in color1 goes on last, over the outline in color2.
		g.setColor(color1);
		g.drawString(s, x, y, anchor);
		g.setColor(color);				
		
	}
	
	/**
	 * Draws str wrapped to areaW. "#n" starts a new line, "#k" (k a digit)
	 * switches to color k: 0 -> color, 1 -> red, 2 -> 0x50E9EF.
	 */
	public void drawString(Graphics g, String str, int color, 
			int x, int y, int fontH, final int areaW, int anchor, Font font,int type) {
		int rowW = 0, colorCount = 0, enCount = 0, row = 0;
		// Colour marker k picks colorA[k], so k must be 0, 1 or 2.
		int[] colorA = { color,0xff0000,0x50E9EF };
		int colorIndex = 0;
		int enIndex = 0;
		String tempStr = str;
		StringBuffer sb = new StringBuffer();

		// Type 0 sets the base colour; any other type keeps whatever colour the caller set.
		if (type == 0){
			g.setColor(color);
		}
		
		g.setFont(font);
		g.setClip(0, 0, 640, 360);

		int markPos;
		// count the markers first to size the arrays
		while ((markPos = tempStr.indexOf("#")) != -1) {
			if (tempStr.charAt(markPos + 1) == 'n') {
				enCount++;
			} else {
				colorCount++;
			}

			tempStr = tempStr.substring(0, markPos) + tempStr.substring(markPos + 2, tempStr.length());
		}
		int[][] colorArr = new int[2][colorCount];
		int[] enArr = new int[enCount];
		colorCount = 0;
		enCount = 0;
		// record marker positions in the stripped string
		while ((markPos = str.indexOf("#")) != -1) {

			if (str.charAt(markPos + 1) == 'n') {
				enArr[enCount] = markPos;
				enCount++;
			} else {
				colorArr[0][colorCount] = markPos;
				colorArr[1][colorCount] = Integer.parseInt(str.substring(markPos + 1, markPos + 2));
				colorCount++;
			}

			str = str.substring(0, markPos)	+ str.substring(markPos + 2, str.length());
		}
		char[] chr = str.toCharArray();

		for (int count = 0; count < chr.length; count++) {

			char tempChr = chr[count];
			// When a colour change falls at this character, the run built so far is drawn in the
			// old colour before switching.
			if (XUtils.isIntegerInArray(count, colorArr[0]) >= 0) {
				if (sb.length() > 0) {
					// The RIGHT anchor at x + rowW puts each run's left edge at x, because
					// rowW is the width already laid out on the row.
					g.drawString(sb.toString(), x + rowW, row * fontH	+ y, Graphics.TOP|Graphics.RIGHT);
					sb.delete(0, sb.length());
				}
				g.setColor(colorA[colorArr[1][colorIndex]]);
				colorIndex++;
			}
			if (XUtils.isIntegerInArray(count, enArr) >= 0) {

				// A "#n" at the start of a line is ignored, so it never makes a blank line.
				if (rowW != 0) {
					if (sb.length() > 0) {
						g.drawString(sb.toString(), x + rowW, row * fontH	+ y, Graphics.TOP|Graphics.RIGHT);
						sb.delete(0, sb.length());
					}
					rowW = 0;
					row++;
					enIndex++;
				}

			}

			// Wraps when the next character would reach areaW. With 12-pixel characters and areaW
			// 100, the ninth character makes 108 and goes to a new line.
			if (font.charWidth(tempChr) + rowW >= areaW) {

				// Listed punctuation may hang past the limit on the current line rather than start
				// the next one, unless it is the last character.
				if (count != chr.length - 1 && XUtils.isCharInArray(chr[count],specialties) >= 0) {
					sb.append(chr[count]);

					rowW += font.charWidth(tempChr);
					g.drawString(sb.toString(), x + rowW, row * fontH + y, Graphics.TOP|Graphics.RIGHT);
					row++;
					rowW = 0;
					sb.delete(0, sb.length());

				} else {
					g.drawString(sb.toString(), x + rowW, row * fontH + y, Graphics.TOP|Graphics.RIGHT);
					// A line break between two Latin letters gets a hyphen drawn just after the
					// line end.
					if (chr[count - 1] != ' ' && chr[count] != ' '	&& ((chr[count - 1] >= 'A' && chr[count - 1] <= 'Z')
								|| (chr[count - 1] >= 'a' && chr[count - 1] <= 'z')) && ((chr[count] >= 'A' && chr[count] <= 'Z')
								|| (chr[count] >= 'a' && chr[count] <= 'z'))){
						g.drawString("-", x + rowW + 5, row * fontH + y, Graphics.TOP|Graphics.RIGHT);
					}
					row++;
					rowW = 0;
					sb.delete(0, sb.length());
					sb.append(chr[count]);
					rowW += font.charWidth(tempChr);
					g.drawString(sb.toString(), x + rowW, row * fontH + y, Graphics.TOP|Graphics.RIGHT);
				}
			} else {
				sb.append(tempChr);
				rowW += font.charWidth(tempChr);
				// The last run is drawn when the final character is reached.
				if (count >= chr.length - 1) {
					g.drawString(sb.toString(), x + rowW, row * fontH + y, Graphics.TOP|Graphics.RIGHT);
				}
			}
		}
	}

	/**
	 * Draws the whole image at (x, y) inside the given clip; the clip is not reset afterwards.
	 */
	public void drawBuffImage(Image image,int x,int y,int paintX, int paintY, int paintW, int paintH){
		g.setClip(paintX, paintY, paintW, paintH);
		XUtils.drawRegionImage(g, image, x, y, Graphics.TOP |Graphics.LEFT, 0, 0, 0, image.getWidth(), image.getHeight());
		
	}
	
	public void drawSceneName(boolean move,int sceneId,String[][] allString) {
		// shortData[87] is the animation phase and shortData[88] its progress. Phases 0 to 2 draw,
		// and any other value draws nothing. move false holds the progress still.
		if (gL.shortData[87] >= 0 && gL.shortData[87] <= 2) {
			setStringState (0xffffff, fonts[0]);
			final int speed = 15;
			
				// The name is centred with one extra character width. Four characters at fontW 20
				// give 100 pixels starting at x 270, and the text starts half a character in.
				int lengths = (allString[11][sceneId].length() + 1)* fontW;
				int lineX = (640 - lengths) >> 1;
				int fontX = lineX + fontW / 2;
				int fontY = 144;
				int lineY = fontH + fontY + 3;
				// 0: underline grows, 1: name rises above the line, 2: name shakes
				switch (gL.shortData[87]) {
				case 0:
					// Phase 0 draws the underline 15 pixels longer each moving frame until it
					// passes the name width.
					if (gL.shortData[88] <= lengths) {
						g.fillRect(lineX, lineY, gL.shortData[88], 1);
						if (move) {
							gL.shortData[88] += speed;
						}
						if (gL.shortData[88] > lengths) {
							gL.shortData[87]++;
							gL.shortData[88] = 0;
						}
					}
					break;
				case 1:
					// Phase 1 raises a clip 1 pixel per frame above the line, so the name rises
					// out of it. A second copy offset by a random 0 to 2 pixels makes it shimmer
					// until the clip reaches the text top.
					if ((lineY - gL.shortData[88]) >= fontY) {
						

						g.fillRect(lineX, lineY, lengths, 1);
						g.setClip(lineX, lineY- (gL.shortData[88] + 1), lengths, gL.shortData[88] + 1);
						g.drawString(allString[11][sceneId],fontX, (lineY- (gL.shortData[88] + 1)),Graphics.TOP|Graphics.LEFT);
						g.drawString(allString[11][sceneId],
								fontX - 1 + ((gL.random.nextInt() & 0x7fffffff) % 3),
								(lineY- (gL.shortData[88] + 1))+ ((gL.random.nextInt() & 0x7fffffff) % 3) - 1,Graphics.TOP|Graphics.LEFT);
						if (move) {
							gL.shortData[88]++;
						}
						if ((lineY- gL.shortData[88]) < fontY) {
							gL.shortData[87]++;
							gL.shortData[88] = 0;
						}
					}
					break;
				case 2:
					// Phase 2 shakes the full name by up to 1 pixel for 30 frames and then moves
					// to phase 3.
					if (gL.shortData[88] <= 30) {
						
						g.fillRect(lineX, lineY, lengths, 1);
						g.setClip(lineX, fontY, lengths, lineY- fontY);
						g.drawString(allString[11][sceneId],fontX, fontY,Graphics.TOP|Graphics.LEFT);
						g.drawString(allString[11][sceneId],
								fontX+ ((gL.random.nextInt() & 0x7fffffff) % 2),
								fontY+ ((gL.random.nextInt() & 0x7fffffff) % 2),Graphics.TOP|Graphics.LEFT);
						if (move) {
							gL.shortData[88]++;
						}
						if (gL.shortData[88] >= 30) {
							gL.shortData[87]++;
							gL.shortData[88] = 0;
						}
					}
					break;
				}
		}
		
	}
	
	public void drawDoorName(int sceneId,String[][] allString) {
		setStringState (0xffffff, fonts[0]);
		// Same layout as drawSceneName, drawn at once with an outline instead of animated.
		int lengths = (allString[11][sceneId].length() + 1)* fontW;
		int lineX = (640 - lengths) >> 1;
		int fontX = lineX + fontW / 2;
		int fontY = 144;
		int lineY = fontH + fontY + 3;
		g.fillRect(lineX, lineY, lengths, 1);
		drawStringX(allString[11][sceneId],fontX, fontY, Graphics.TOP|Graphics.LEFT, g, fonts[0], 0xffffff, 0x000000, 0);
	}
	

    //自定义画笔
    //协助完成跑字效果

    public void setWorkStringStateAcross() {
        // && binds tighter than ||, so this runs for the game menu on its enhance page, or for the
        // enchant menu whatever the page.
        if (GameLogic.menuState[0] == GameLogic.MENU_GAME && gL.MenuGameSystemOrder[gL.menuTable] == GameLogic.PAGE_ENHANCE || GameLogic.menuState[0] == GameLogic.MENU_FUMO) {
            // The horizontal ticker restarts at 320, so text drawn by drawWorkString starts with
            // its left edge 320 pixels left of the window's right side.
            workStringW[0] = 320;
            if (gL.MenuGameSystemOrder[gL.menuTable] == GameLogic.PAGE_ENHANCE) {
                if (gL.EnhanceOrder.length > 0) {
                    if (gL.EnhanceOrder[gL.buttonState[gL.menuTable][gL.menuLevel[gL.menuTable]][0]] <= 39) {
                        // Ids up to 39 measure the condition text shared by each group of five,
                        // and higher ids their own text. The width is the character count times
                        // fontW, which the ticker wrap tests use.
                        workStringW[1] = fontW * gL.allString[1][0][7][gL.EnhanceOrder
                                [gL.buttonState[gL.menuTable][gL.menuLevel[gL.menuTable]][0]] / 5].length();
                    } else {
                        workStringW[1] = fontW * gL.allString[1][0][7][gL.EnhanceOrder
                                [gL.buttonState[gL.menuTable][gL.menuLevel[gL.menuTable]][0]]].length();
                    }
                }
            }
            if (GameLogic.menuState[0] == GameLogic.MENU_FUMO) {
                if (gL.WeaponEnhanceOrder.length > 0) {
                    if (gL.WeaponEnhanceOrder[gL.buttonState[gL.menuTable][gL.menuLevel[gL.menuTable]][0]] <= 39) {
                        workStringW[1] = fontW * gL.allString[1][0][7][gL.WeaponEnhanceOrder
                                [gL.buttonState[gL.menuTable][gL.menuLevel[gL.menuTable]][0]] / 5].length();
                    } else {
                        workStringW[1] = fontW * gL.allString[1][0][7][gL.WeaponEnhanceOrder
                                [gL.buttonState[gL.menuTable][gL.menuLevel[gL.menuTable]][0]]].length();
                    }
                }
            }
        }
        if (GameLogic.menuState[0] == GameLogic.MENU_GAME && gL.MenuGameSystemOrder[gL.menuTable] == GameLogic.PAGE_COLLECT) {

            // Only a row whose first value exceeds its second gets a vertical ticker, with height
            // first value times 26 ({58, 3} gives 1508). Orders of 10 or more are skipped by the
            // bounds check below.
            int[][] collectLines
                    = {{6, 2}, {7, 4}, {7, 4}, {58, 3}, {29, 3}, {10, 3}, {3, 4}, {4, 4}, {4, 4}, {4, 4}};
            if (gL.CollectOrder[gL.buttonState[gL.menuTable][gL.menuLevel[gL.menuTable]][0]] < collectLines.length) {
                if (collectLines[gL.CollectOrder[gL.buttonState[gL.menuTable][gL.menuLevel[gL.menuTable]][0]]][0] > collectLines[gL.CollectOrder[gL.buttonState[gL.menuTable][gL.menuLevel[gL.menuTable]][0]]][1]) {
                    // The vertical ticker starts at 30, so the first line begins 30 pixels above
                    // the bottom of its box.
                    workStringH[0] = 30;
                    int collect_work_font_h = 26;
                    workStringH[1] = collectLines[gL.CollectOrder[gL.buttonState[gL.menuTable][gL.menuLevel[gL.menuTable]][0]]][0] * collect_work_font_h;
                }
            }
        }
    }

    //画出跑字
    //type = 0为横向, type = 1为纵向, (x,y,w,h)为裁剪区域
    public void drawWorkString(int type, int x, int y, int w, int h, int beginXY, String str, int color) {
        // The caller's clip and colour are saved and put back, so a ticker never changes what is
        // drawn after it.
        int rectX = g.getClipX();
        int rectY = g.getClipY();
        int rectW = g.getClipWidth();
        int rectH = g.getClipHeight();
        int tempColor = g.getColor();
        g.setClip(x, y, w, h);
        g.setColor(color);
        if (type == 0) {
            // Type 0 starts the text at the window's right edge and moves it left as
            // workStringW[0] grows: with beginXY 130, w 380 and offset 0 it starts at 510. Type 1
            // moves the text up the same way using workStringH[0].
            g.drawString(str, beginXY + w - workStringW[0], y, 20);
        } else if (type == 1) {
            g.drawString(str, x, beginXY + h - workStringH[0], 20);
        }
        g.setClip(rectX, rectY, rectW, rectH);
        g.setColor(tempColor);

    }

    public void drawSecretTips() {
        if (isDrawSecretTips) {
            String tips = "";
            // The ticker width is 590 plus the tip's pixel width, so the text fully leaves the
            // 568-pixel window before wrapping.
            workStringW[1] = 0;
            if (gL.goodsCounter[3] == 1) {
                tips += MyString.matchStr[14][2];
            }
            workStringW[1] = 590 + fontW * tips.length();

            workStringW[0] += 2;

            // Each wrap counts a pass. On the third wrap drawing stops and tempCount is left at 1.
            // workStringW is shared with the menu tickers, so a menu that ran in between changes
            // this position.
            if (workStringW[0] >= workStringW[1] || workStringW[0] < 0) {
                if (tempCount >= 2) {
                    isDrawSecretTips = false;
                    tempCount = 0;
                }
                tempCount++;
                workStringW[0] = 0;
            }
            drawWorkString(0, 36, 322, 568, 28, 25, tips, 0xFFFFFF);
        }

    }

    //画出信息在系统菜单
    public void drawMenuSms(Image[] img, int smsType, int sendState, int needNumber, Origin effect, String[] smsString) {
        // Purchase screen. smsType 5 shows a fixed weapon offer and 4 an enchantment set chosen by
        // shortData[128]. Other types show their text from smsString with a price line.
        // drawMenuSmsResult then draws the sending state on top.
        drawOneFrame(img, Actor.resoure[29].framepicData[0], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
        int x1 = 140;
        int y1 = 68;
        if (smsType == 5) {
            drawOneFrame(img, Actor.resoure[30].framepicData[gL.weaponIcoFrameOrder[gL.shortData[85]]], x1, 295, 1, Actor.resoure[30].moduleData, (byte) 1, 0, 0, 30, 0, 0, 640, 360);
            drawString("斩妖极品武器", 320, y1, 17, 0, fonts[0]);
            drawString(gL.allString[1][0][1][gL.shortData[85]] + "+9", 170, 90, 20, getWeaponNameColor(gL.shortData[85]), fonts[0]);
            setStringState(0, fonts[0]);
            g.drawString("满攻:7118", x1, 112, 20);
            g.drawString("暴击率：25%", x1, 134, 20);
            g.drawString("武器技：瞬移斩+5", x1, 156, 20);
            g.drawString("魔法技：雷水晶+5", x1, 178, 20);
            drawString(g, "只要4元即可拥有，是否购买？", 0, x1, 200, fontH, 360, 0, fonts[0], 0);
        } else if (smsType == 4) {
            drawString("究级附魔组合:" + gL.StrSmsEnhanceList[0][gL.shortData[128]], x1, y1, 20, 0, fonts[0]);
            drawString(gL.allString[1][0][6][gL.SmsEnhanceList[gL.shortData[128]][0]], x1, 90, 20, 0, fonts[0]);
            drawString(gL.allString[1][0][6][gL.SmsEnhanceList[gL.shortData[128]][1]], x1, 112, 20, 0, fonts[0]);
            drawString(gL.allString[1][0][6][gL.SmsEnhanceList[gL.shortData[128]][2]], x1, 134, 20, 0, fonts[0]);
            drawString("购买此特殊道具，", x1, 156, 20, 0, fonts[0]);
            drawString(g, "只要2元，是否购买？", 0, x1, 178, fontH, 200, 0, fonts[0], 0);
        } else {
            setStringState(0, fonts[0]);
            if (smsType == 3 || smsType == 5) {
                drawString(g, smsString[smsType] + "只要4元，是否购买？", 0, x1, y1, fontH, 360, 0, fonts[0], 0);
            } else if (smsType == 0) {
                drawString(g, smsString[smsType] + "只要4元，是否购买？", 0, x1, y1, fontH, 360, 0, fonts[0], 0);
            } else {
                drawString(g, smsString[smsType] + "只要2元，是否购买？", 0, x1, y1, fontH, 360, 0, fonts[0], 0);
            }

        }
        drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
        drawOneFrame(img, Actor.resoure[29].framepicData[74], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
        drawMenuSmsResult(img, sendState, needNumber);
    }


    //画出信息在系统菜单
    public void drawMenuSmsEnhance(Image[] img, byte[][] SmsEnhanceList, Origin effect, Player player, byte[] buttonState) {
        int enhance_x_offset = -130;
        int three_shoot_string_y_1 = 140;
        drawOneFrame(img, Actor.resoure[29].framepicData[9], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
        drawOneFrame(img, Actor.resoure[29].framepicData[21], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
        drawOneFrame(img, Actor.resoure[29].framepicData[31], enhance_x_offset, 355, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
        // Frame 45 plus the set's activation type shows the bonus bar for the selected set.
        drawOneFrame(img, Actor.resoure[29].framepicData[45 + gL.SmsActivationEnhance[buttonState[0]]], enhance_x_offset, 355, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
        //循环播放动画帧
        ui_index++;
        // Loops the animation through frames 80, 81 and 82, one per paint.
        if (ui_index >= 83) {
            ui_index = 80;
        }
        drawOneFrame(img, Actor.resoure[29].framepicData[ui_index], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
        //画字
        int enhance_level1_string_y = 80;
        drawString(MyString.matchStr[14][3] + gL.StrSmsEnhanceList[0][buttonState[0]], 320, enhance_level1_string_y, 17, 0, fonts[0]);

        int enhance_level1_font_h = 26;

        int enhance_level1_fumo_x = 250;
        int enhance_level1_fumo_y = 180;
        int enhance_level1_fumo_string_x = 280;
        int enhance_level1_fumo_string_y = 180;
        // Each of the three enchantments gets its slot frame at 22, 23 or 24 plus three times its
        // colour group, its icon and its coloured name, 26 pixels apart.
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                drawOneFrame(img, Actor.resoure[29].framepicData[22 + gL.getEnhanceColor(SmsEnhanceList[buttonState[0]][i]) * 3], enhance_x_offset, 355, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
            } else if (i == 1) {
                drawOneFrame(img, Actor.resoure[29].framepicData[23 + gL.getEnhanceColor(SmsEnhanceList[buttonState[0]][i]) * 3], enhance_x_offset, 355, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
            } else if (i == 2) {
                drawOneFrame(img, Actor.resoure[29].framepicData[24 + gL.getEnhanceColor(SmsEnhanceList[buttonState[0]][i]) * 3], enhance_x_offset, 355, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);

            }
            drawOneFrame(img, Actor.resoure[30].framepicData[gL.weaponEnhanceOrder[SmsEnhanceList[buttonState[0]][i]]], enhance_level1_fumo_x, 390 - (enhance_level1_font_h * i + enhance_level1_fumo_y), 1, Actor.resoure[30].moduleData, (byte) 1, 0, 0, 30, 0, 0, 640, 360);
            drawStringX(gL.allString[1][0][6][SmsEnhanceList[buttonState[0]][i]], enhance_level1_fumo_string_x, enhance_level1_font_h * i + enhance_level1_fumo_string_y - 30, 20, g, fonts[0], getEnhanceColor(SmsEnhanceList[buttonState[0]][i]), 0, 0);
        }

        setStringState(0, fonts[0]);
        int enhance_level1_xiaoguo_string_x = 124;
        drawWorkString(0, enhance_level1_xiaoguo_string_x, 228, 392, enhance_level1_font_h, enhance_level1_xiaoguo_string_x, gL.StrSmsEnhanceList[1][buttonState[0]], 0);
        workStringW[0] += 2;

        // The description ticker wraps once it has moved past its text width plus 392 pixels.
        if (workStringW[0] >= gL.StrSmsEnhanceList[1][buttonState[0]].length() * fontW + 640 - 248) {
            workStringW[0] = 0;
        }
        int jieshao_x = 120;
        drawString(g, MyString.matchStr[14][4], 0, jieshao_x, 254, enhance_level1_font_h, 405, 20, fonts[0], 0);
        // If the weapon already has enchantments, a warning box with two buttons covers the
        // screen.
        if (gL.hasFumo) {
            drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
            drawOneFrame(img, Actor.resoure[29].framepicData[10], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);

            drawString("当前武器已有附魔!", 310, 120, 17, 0, fonts[0]);
            drawString("购买附魔会清除原有的", 310, three_shoot_string_y_1, 17, 0, fonts[0]);
            drawString("附魔!是否继续?", 310, 160, 17, 0, fonts[0]);
            drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
            drawOneFrame(img, Actor.resoure[29].framepicData[74], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);

        } else {
            drawOneFrame(img, Actor.resoure[29].framepicData[75], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
        }
    }

    //画出短信发送过程
    public void drawMenuSmsResult(Image[] img, int resultType, int needNumber) {
        int y1 = 132;
        int y2 = 116;
        // 1 shows sending, 2 success, 3 failure and 4 a request for needNumber more messages. Any other
        // value draws nothing over the menu.
        switch (resultType) {
            // 1 shows sending, 2 success, 3 failure and 4 a request for needNumber more messages.
            // Any other value draws nothing over the menu.
            case 1:
                drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
                drawOneFrame(img, Actor.resoure[29].framepicData[10], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
                drawString("发送中...", 320, y1, 17, 0, fonts[0]);
                break;
            case 2:
                drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
                drawOneFrame(img, Actor.resoure[29].framepicData[10], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
                // smsType 0 adds two lines to the success text.
                if (GameLogic.smsType == 0) {
                    drawString("购买成功,请存档!", 320, 122, 17, 0, fonts[0]);
                    drawString("新游戏后，此", 320, 142, 17, 0, fonts[0]);
                    drawString("功能不再要求付费!", 320, 162, 17, 0, fonts[0]);
                } else {
                    drawString("购买成功,请存档!", 320, y1, 17, 0, fonts[0]);
                }
                drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
                break;
            case 3:
                drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
                drawOneFrame(img, Actor.resoure[29].framepicData[10], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
                drawString("购买失败", 320, y1, 17, 0, fonts[0]);
                drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
                break;
            case 4:
                drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
                drawOneFrame(img, Actor.resoure[29].framepicData[11], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
                drawString("购买成功", 320, y2, 17, 0, fonts[0]);
                drawString("您还需发送" + needNumber + "条信息", 320, 136, 17, 0xFF0000, fonts[0]);
                drawString("是否发送？", 320, 156, 17, 0, fonts[0]);
                drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
                drawOneFrame(img, Actor.resoure[29].framepicData[74], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
                break;
            default:
                break;
        }
    }

    @Override
    public void keyPressed(int keyCode) {
        // Touch input also ends up here, so touches and hardware keys reach GameLogic the same
        // way.
        gL.setKeyCode(keyCode);
        gL.setKeyState(keyCode, 1);
    }

    @Override
    public void keyReleased(int keyCode) {
        // Releases are forwarded in the same order as presses: first the key code, then its state.
        gL.clearKeyCode(keyCode);
        gL.setKeyState(keyCode, 0);
    }

	/**
	 * 绘制武器强化界面
	 */
	public void drawMenuWeaponEnhance(Image img[], byte[][] weaponData, int[] weaponExp, byte[]enhanceOrder, Origin effect, short[][] weaponEnhance, byte menuLevel, byte menuType, byte[][] buttonState, Player player,String[][] allString){
		// Enchanting screen. buttonState[0] drives the three-slot view at level 0, and
		// buttonState[1] drives the enhancement list at levels 1 to 3. Dialogs are drawn over
		// whichever view is shown.
		int jiaotou_x=5;
		int jiantou_y=62;
		int enhance_level1_string_y=60;
		int enhance_level1_font_h=26;
		int enhance_level1_font_w=30;
		int enhance_level1_weapon_ico_x=160;
		int fumo_shang_x=340;
		int enhance_level1_weapon_name_center=294;
		int enhance_level1_weapon_att_x=400;
		int enhance_level1_fumo_x=250;
		int enhance_level1_fumo_y=160;
		int enhance_level1_fumo_string_x=282;
		int enhance_level1_fumo_string_y=162;
		int enhance_level1_xiaoguo_string_x=133;
		int center=310;
		int enhanceNum=3;
		int enhance_x=160;
		int enhance_y=81;
		int font_h=30;
		int enhance_string_center=303;
		int enhance_string_y=83;
		int enhance_get_x=410;
		int scrollbar_x=500;
		int scrollbar_y=75;
		int enhance_xiaoguo_y=210;
		int enhance_tiaojian_x=120;
		int enhance_xiaoguo_font_h=26;
		int three_shoot_string_y_2=126;
		int five_shoot_string_y_4=100;
		int three_shoot_string_y_1=140;
		int x_pianyi=100;
		// Two rows are shown when the list has fewer than three entries. The list is still read
		// for two rows, so at least two entries are needed.
		if(enhanceOrder.length<3){
			enhanceNum=2;
		}
		// The slot view also stays under the dialogs of level 3 with types 1 to 6 and of level 2
		// with type 1.
		if(menuLevel==0 || (menuLevel==3 && menuType>=1 && menuType<=6) || (menuLevel==2 && menuType==1)){
			drawOneFrame(img, Actor.resoure[29].framepicData[9],0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
			if(gL.weaponRecastFlag[weaponData[player.weaponIndex][1]]==1){
				drawOneFrame(img, Actor.resoure[29].framepicData[35+player.weaponType], 70, 400, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
			}else{
				drawOneFrame(img, Actor.resoure[29].framepicData[119+player.weaponType], 70, 400, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
			}
			gL.controlActorEffPaint(effect.effData[12], -jiaotou_x, -jiantou_y, 29);//箭头
			drawOneFrame(img, Actor.resoure[29].framepicData[21],0, 360-(buttonState[0][1]*enhance_level1_font_h+80), 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);//黄色按钮
			drawOneFrame(img, Actor.resoure[29].framepicData[31], -100, 340, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
			drawOneFrame(img, Actor.resoure[30].framepicData[gL.weaponIcoFrameOrder[player.weaponType]], enhance_level1_weapon_ico_x, 296, 1, Actor.resoure[30].moduleData, (byte)1, 0,0, 30, 0, 0, 640, 360);
			MainCanvas.this.drawStringX(allString[1][player.weaponType]+"+"+(player.weaponQualityType+1), enhance_level1_weapon_name_center, enhance_level1_string_y, Graphics.TOP|Graphics.HCENTER, g, fonts[0], getWeaponNameColor(player.weaponType), 0,0);
			MainCanvas.this.drawString(MyString.matchStr[17][0]+gL.getWeaponAttack(), enhance_level1_weapon_att_x, enhance_level1_string_y, 20, 0, fonts[0]);
			for(int i=0;i<3;i++){
				// Slot state -1 shows one caption and 0 another. Any other state shows the
				// enchantment's icon, colour frame and coloured name.
				if(weaponData[player.weaponIndex][3+i*2]==-1){
					drawOneFrame(img, Actor.resoure[30].framepicData[72], fumo_shang_x+enhance_level1_font_w*i, 265, 1, Actor.resoure[30].moduleData, (byte)1, 0,0, 30, 0, 0, 640, 360);
					drawOneFrame(img, Actor.resoure[30].framepicData[72],enhance_level1_fumo_x , 360-(enhance_level1_fumo_y+enhance_level1_font_h*i), 1, Actor.resoure[30].moduleData, (byte)1, 0,0, 30, 0, 0, 640, 360);
					MainCanvas.this.drawString(MyString.matchStr[17][1],enhance_level1_fumo_string_x,enhance_level1_fumo_string_y+enhance_level1_font_h*i, 20, 0, fonts[0]);
				}else if(weaponData[player.weaponIndex][3+i*2]==0){
					drawOneFrame(img, Actor.resoure[30].framepicData[72], fumo_shang_x+enhance_level1_font_w*i, 265, 1, Actor.resoure[30].moduleData, (byte)1, 0,0, 30, 0, 0, 640, 360);
					drawOneFrame(img, Actor.resoure[30].framepicData[72],enhance_level1_fumo_x , 360-(enhance_level1_fumo_y+enhance_level1_font_h*i), 1, Actor.resoure[30].moduleData, (byte)1, 0,0, 30, 0, 0, 640, 360);
					MainCanvas.this.drawString(MyString.matchStr[17][2],enhance_level1_fumo_string_x,enhance_level1_fumo_string_y+enhance_level1_font_h*i, 20, 0, fonts[0]);
				}else{
					if(i==0){
						drawOneFrame(img, Actor.resoure[29].framepicData[22+gL.getEnhanceColor(weaponData[player.weaponIndex][1+3+i*2])*3], -x_pianyi, 340, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
					}else if(i==1){
						drawOneFrame(img, Actor.resoure[29].framepicData[23+gL.getEnhanceColor(weaponData[player.weaponIndex][1+3+i*2])*3], -x_pianyi, 340, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
					}else if(i==2){
						drawOneFrame(img, Actor.resoure[29].framepicData[24+gL.getEnhanceColor(weaponData[player.weaponIndex][1+3+i*2])*3], -x_pianyi, 340, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
					}
					drawOneFrame(img, Actor.resoure[30].framepicData[gL.weaponEnhanceOrder[weaponData[player.weaponIndex][3+i*2+1]]], fumo_shang_x+enhance_level1_font_w*i, 265, 1, Actor.resoure[30].moduleData, (byte)1, 0,0, 30, 0, 0, 640, 360);
					drawOneFrame(img, Actor.resoure[30].framepicData[gL.weaponEnhanceOrder[weaponData[player.weaponIndex][3+i*2+1]]],enhance_level1_fumo_x , 360-(enhance_level1_fumo_y+enhance_level1_font_h*i), 1, Actor.resoure[30].moduleData, (byte)1, 0,0, 30, 0, 0, 640, 360);
					MainCanvas.this.drawStringX(allString[6][weaponData[player.weaponIndex][3+i*2+1]],enhance_level1_fumo_string_x,enhance_level1_fumo_string_y+enhance_level1_font_h*i-5, 20, g, fonts[0], getEnhanceColor(weaponData[player.weaponIndex][3+i*2+1]), 0,0);
				}
			}
			// When the selected slot's state is 1, its condition text scrolls below the slots.
			if(weaponData[player.weaponIndex][buttonState[0][1]*2+3]==1){
				setStringState(0,fonts[0]);
				drawWorkString(0,enhance_level1_xiaoguo_string_x, 268, 374, enhance_level1_font_h, enhance_level1_xiaoguo_string_x, allString[7][weaponData[player.weaponIndex][buttonState[0][1]*2+3+1]/5], 0);
				workStringW[0]+=2;
				if(workStringW[0]>=workStringW[1]+640-266){
					workStringW[0]=0;
				}
			}
			// activationEnhanceType other than -1 adds the bonus bar and its condition line.
			if(gL.activationEnhanceType!=-1){
				drawOneFrame(img, Actor.resoure[29].framepicData[45+gL.activationEnhanceType], -x_pianyi, 340, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
				drawWorkString(0,enhance_level1_xiaoguo_string_x, 294, 374, enhance_level1_font_h, enhance_level1_xiaoguo_string_x, allString[7][gL.activationEnhanceType+40], 0);
			}
			drawOneFrame(img, Actor.resoure[29].framepicData[117], 0, 350, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
			MainCanvas.this.drawString(MyString.matchStr[17][3],320,360-fontH-20, Graphics.HCENTER|Graphics.TOP, 0, fonts[0]);
			drawOneFrame(img, Actor.resoure[29].framepicData[17],0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
		}else if (menuLevel==1 || menuLevel==2 || menuLevel==3){
			drawOneFrame(img, Actor.resoure[29].framepicData[9],0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
			gL.controlActorEffPaint(effect.effData[0], 0, 0, 29);//箭头
			drawOneFrame(img, Actor.resoure[29].framepicData[21],0, 360-buttonState[1][1]*font_h, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
			// List rows come from enhanceOrder from buttonState[1][2]. Obtained entries take their
			// group colour and the rest grey (4144959 is 0x3F3F3F).
			for(int i=0;i<enhanceNum;i++){
				drawOneFrame(img, Actor.resoure[30].framepicData[gL.weaponEnhanceOrder[enhanceOrder[buttonState[1][2]+i]]], enhance_x, 360-(enhance_y+font_h*i), 1, Actor.resoure[30].moduleData, (byte)1, 0,0, 30, 0, 0, 640, 360);
				if(i==buttonState[1][1]){
					MainCanvas.this.drawStringX(allString[6][enhanceOrder[buttonState[1][2]+i]],enhance_string_center,enhance_string_y+font_h*i-5, Graphics.TOP|Graphics.HCENTER, g, fonts[0], weaponEnhance[enhanceOrder[buttonState[1][2]+i]][0]==1?getEnhanceColor(enhanceOrder[buttonState[1][2]+i]):4144959, 0,0);
				}else{
					MainCanvas.this.drawString(allString[6][enhanceOrder[buttonState[1][2]+i]],enhance_string_center,enhance_string_y+font_h*i-5, Graphics.TOP|Graphics.HCENTER, weaponEnhance[enhanceOrder[buttonState[1][2]+i]][0]==1?getEnhanceColor(enhanceOrder[buttonState[1][2]+i]):4144959, fonts[0]);
					MainCanvas.this.drawStringX(allString[6][enhanceOrder[buttonState[1][2]+i]],enhance_string_center,enhance_string_y+font_h*i-5, Graphics.TOP|Graphics.HCENTER, g, fonts[0], weaponEnhance[enhanceOrder[buttonState[1][2]+i]][0]==1?getEnhanceColor(enhanceOrder[buttonState[1][2]+i]):4144959, 0,0);
				}
				drawString(weaponEnhance[enhanceOrder[buttonState[1][2]+i]][0]==1?MyString.matchStr[5][0]:MyString.matchStr[5][1], enhance_get_x, enhance_string_y+font_h*i-5, 20, 0, fonts[0]);
			}
			drawScrollBar(img, scrollbar_x, scrollbar_y, buttonState[1][0], enhanceOrder.length);
			MainCanvas.this.drawString(allString[0][enhanceOrder[buttonState[1][0]]],center,enhance_xiaoguo_y, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
			String completeState="";//未达成条件时候显示玩家达成条件的进度
			setStringState(0, fonts[0]);
			drawWorkString(0, enhance_tiaojian_x, 236, 400, enhance_xiaoguo_font_h, enhance_tiaojian_x, allString[7][enhanceOrder[buttonState[1][0]]/5], 0);
			workStringW[0]+=2;
			if(workStringW[0]>=workStringW[1]+640-240){
				workStringW[0]=0;
			}
			setStringState(0, fonts[0]);
			// Obtained enhancements show the price and the player's money. Others show the
			// requirement in red and, for most ids, the player's current progress toward it.
			if(weaponEnhance[enhanceOrder[buttonState[1][0]]][0]==1){
                g.drawString(MyString.matchStr[17][4] + gL.getWeaponEnhancePrice(gL.player.weaponLevel, getWeaponNameColor(gL.player.weaponType), enhanceOrder[buttonState[1][0]]), 180, 262, 20);
                g.drawString(MyString.matchStr[17][5] + gL.player.money[0], 180, 288, 20);
			}else{
				g.setColor(0XFF0000);
				g.drawString(MyString.matchStr[17][6], enhance_tiaojian_x, 262, 20);
					g.drawString(allString[9][enhanceOrder[buttonState[1][0]]], enhance_tiaojian_x, 288, 20);
				switch (enhanceOrder[buttonState[1][0]]) {
				case 38:
					completeState=MyString.matchStr[17][23];
					break;
				case 39:
					completeState=MyString.matchStr[17][24]+gL.infinityCloisterFightTimer[1]+MyString.matchStr[17][25];
					break;
				case 1:case 2:case 3:
					completeState=MyString.matchStr[17][7]+player.attack[1];
					break;
				case 4:
					completeState=MyString.matchStr[17][8]+gL.rattrapFrenzyKiller[1];
					break;
				case 5:
					break;
				case 6:case 7:case 8:
					completeState=MyString.matchStr[17][9]+gL.MagicKillEnemyNum[0];
					break;
				case 9:
					getResultTime(gL.shortRmsData[8], temptime);
					completeState=MyString.matchStr[17][21]+changeTime(temptime[1])+":"+changeTime(temptime[2]);
					break;
				case 10:case 11:case 12:
					completeState=MyString.matchStr[17][10]+gL.NearDeathKillEnemyNum[0];
					break;
				case 13:
					getResultTime(gL.shortRmsData[7], temptime);
					completeState=MyString.matchStr[17][21]+changeTime(temptime[1])+":"+changeTime(temptime[2]);
					break;
				case 14:
					completeState=MyString.matchStr[17][11]+gL.tatePowerAttackTimer[1];
					break;
				case 15:
					break;
				case 16:case 17:case 18:
					completeState=MyString.matchStr[17][12]+gL.getMissionOpened()+"%";
					break;
				case 19:
					completeState=MyString.matchStr[17][13]+gL.ghostSpeedTime[1]+MyString.matchStr[17][14];
					break;
				case 20:case 21:case 22:
					completeState=MyString.matchStr[17][15]+gL.getActivationEnhanceOpened();
					break;
				case 23:
					getResultTime(gL.shortRmsData[6], temptime);
					completeState=MyString.matchStr[17][21]+changeTime(temptime[1])+":"+changeTime(temptime[2]);
					break;
				case 24:
					completeState=MyString.matchStr[17][16]+gL.ghostInterlink[1]+MyString.matchStr[17][17];
					break;
				case 25:
					break;
				case 26:case 27:case 28:
					completeState=MyString.matchStr[17][18]+player.level[0];
					break;
				case 29:
					completeState=MyString.matchStr[17][19]+gL.perfectionLeastDamage[1]+MyString.matchStr[17][20];
					break;
				case 30:
					break;
				case 31:case 32:case 33:
					getResultTime(gL.gameTime[1], temptime);
					completeState=MyString.matchStr[17][21] + changeTime(gL.gameTime[0]) + ":" + changeTime(temptime[1]) + ":" + changeTime(temptime[2]);
					break;
				case 34:
					getResultTime(gL.shortRmsData[9], temptime);
					completeState=MyString.matchStr[17][21]+changeTime(temptime[1])+":"+changeTime(temptime[2]);
					break;
				case 35:case 36:case 37:
					completeState=MyString.matchStr[17][22]+player.money[0];
					break;
				}
				g.drawString(completeState, enhance_tiaojian_x, 314, 20);
			}
		}
		// Level 1 with menuType 1 shows a two-line message box.
		if(menuLevel==1 && menuType==1){
			drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
			drawOneFrame(img, Actor.resoure[29].framepicData[10], 0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
			MainCanvas.this.drawString(MyString.matchStr[17][26],center,three_shoot_string_y_2, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
			MainCanvas.this.drawString(MyString.matchStr[17][27],center,156, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
			drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
		}else if (menuLevel==2) {
			drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
			// Level 2 type 0 asks for confirmation with the chosen enhancement, its effect and its
			// price; type 1 shows a two-line note.
			if(menuType==0){
				drawOneFrame(img, Actor.resoure[29].framepicData[11], 0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
				MainCanvas.this.drawString("\u60a8\u5bf9\u5f53\u524d\u6b66\u5668\u9644\u52a0\u4e86:",center,five_shoot_string_y_4, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
				MainCanvas.this.drawString(allString[6][enhanceOrder[buttonState[1][0]]],center,100+24, Graphics.TOP|Graphics.HCENTER, 0xffffff, fonts[0]);
				MainCanvas.this.drawString(allString[0][enhanceOrder[buttonState[1][0]]],center,100+48, Graphics.TOP|Graphics.HCENTER, 0xffffff, fonts[0]);
                MainCanvas.this.drawString(MyString.matchStr[17][29] + gL.getWeaponEnhancePrice(gL.player.weaponLevel, getWeaponNameColor(player.weaponType), enhanceOrder[buttonState[1][0]]) + "\uff1f", center, 172, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
			}else if(menuType==1) {
				drawOneFrame(img, Actor.resoure[29].framepicData[10], 0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
				MainCanvas.this.drawString(MyString.matchStr[17][30],center,three_shoot_string_y_2, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
				MainCanvas.this.drawString(MyString.matchStr[17][31],center,156, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
			}
			drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
			drawOneFrame(img, Actor.resoure[29].framepicData[75], 0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
		}else if(menuLevel==3){
			drawOneFrame(img, Actor.resoure[29].framepicData[20], 0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
			drawOneFrame(img, Actor.resoure[29].framepicData[10], 0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
			if(menuType==0) {
				MainCanvas.this.drawString(MyString.matchStr[17][32],center,three_shoot_string_y_1, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
			}else if(menuType==1){
				MainCanvas.this.drawString(MyString.matchStr[17][33],center,three_shoot_string_y_1, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
				drawOneFrame(img, Actor.resoure[29].framepicData[74], 0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
			}else if(menuType==2) {
				MainCanvas.this.drawString(MyString.matchStr[17][34],center,three_shoot_string_y_1, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
			}else if(menuType==3){
				MainCanvas.this.drawString(MyString.matchStr[17][35] ,center,120, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
				MainCanvas.this.drawString(MyString.matchStr[17][36],center,three_shoot_string_y_1, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
				MainCanvas.this.drawString(MyString.matchStr[17][37],center,160, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
				drawOneFrame(img, Actor.resoure[29].framepicData[74], 0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
			}else if(menuType==4){
				MainCanvas.this.drawString(MyString.matchStr[17][38] ,center,120, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
                // The level-up price is found by the position of the tier colour in
                // gL.weaponColor.
                MainCanvas.this.drawString(MyString.matchStr[17][39] + gL.weaponLeaveUpMoney[XUtils.isIntegerInArray(getWeaponNameColor(player.weaponType), gL.weaponColor)] + MyString.matchStr[17][40], center, three_shoot_string_y_1, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
				MainCanvas.this.drawString(MyString.matchStr[17][41],center,160, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
				drawOneFrame(img, Actor.resoure[29].framepicData[74], 0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
			}else if(menuType==5){
				MainCanvas.this.drawString(MyString.matchStr[17][42] ,center,three_shoot_string_y_1, Graphics.TOP|Graphics.HCENTER, 0, fonts[0]);
			}
			drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360, 1, Actor.resoure[29].moduleData, (byte)1, 0,0, 29, 0, 0, 640, 360);
		}
	}

	protected void pointerPressed(int x, int y) {

		// isRunPressed records whether this press began in play mode, so the release uses the same
		// table even if the state changed in between.
		isKeyPressed = true;
		isRunPressed = GameLogic.gameState[0] == GAME_RUN && GameLogic.menuState[0] == RUN_PLAY && gL.shortData[44] == 0;
		pressedPosition[0] = x;
		pressedPosition[1] = y;
		pdX = x;
		pdY = y;
		if (GameLogic.gameState[0] == GAME_RUN && GameLogic.menuState[0] == RUN_PLAY
				&& gL.shortData[44] == 0) {
			
			// Free-pad mode moves pad rows 0 to 3 so the pad centres on the press. Each row keeps
			// its offset from the home centre (100, 260): row 0 at (47, 152) has offset (-53,
			// -108), so a press at (150, 200) puts it at (97, 92).
			if(GameLogic.controlTouchType == 0 && x < limitControl){
				touchData_run[0][0] = (getMartketTouchData_run(touchData_run_temp[0])[0] + x);
				touchData_run[0][1] = (getMartketTouchData_run(touchData_run_temp[0])[1] + y);
				touchData_run[1][0] = (getMartketTouchData_run(touchData_run_temp[1])[0] + x);
				touchData_run[1][1] = (getMartketTouchData_run(touchData_run_temp[1])[1] + y);
				touchData_run[2][0] = (getMartketTouchData_run(touchData_run_temp[2])[0] + x); 
				touchData_run[2][1] = (getMartketTouchData_run(touchData_run_temp[2])[1] + y);
				touchData_run[3][0] = (getMartketTouchData_run(touchData_run_temp[3])[0] + x);
				touchData_run[3][1] = (getMartketTouchData_run(touchData_run_temp[3])[1] + y); 
			}
			
			// Checks the play buttons here, and myPointerPressed below checks the screen's own
			// table as well, so both can fire on one press.
			pointerMyselfCheck2(x, y, touchData_run);
		} else {
			pointerMyselfCheck(x, y, touchData_another);
		}

		myPointerPressed(x, y);
	}
	

	public int[] getMartketTouchData_run(int[] rect){
		int[] offset = new int[2];
		
		int[] imgTouch = {100,260};
		
		// Offset of a rectangle from the pad's home centre (100, 260), the same point as
		// imgTouchPosition_temp[1].
		offset[0] = rect[0] - imgTouch[0];
		offset[1] = rect[1] - imgTouch[1];
		
		
		
		return offset;
	}

	protected void pointerMyselfCheck2(int x, int y, int[][] touchData) {

		for (int i = 0; i < touchData.length; i++) {
			// Every row under the point presses its key. A point left of x 320 stores the row in
			// slot 0 and others in slot 1, so with overlapping rows the last one checked holds the
			// slot.
			if (gL.isInRect(x, y, gL.getCoords(touchData[i][0],
					touchData[i][1] + touchData[i][3], touchData[i][2],
					touchData[i][3]))) {
				if (x < 320) {
					keyArr[0][0] = i;
					keyPressed(touchData[i][4]);
				} else {
					keyArr[1][0] = i;
					keyPressed(touchData[i][4]);

				}
				// 手指引导
				if (gL.effFingerIndex == 4) {
					// A press here ends finger guide step 4.
					gL.isDrawFinger = false;
					gL.effFingerIndex = -1;
				}

				// After the first button press, changeShowTouchState may hide idle touch images.
				isNewGameShow = false;

			}
		}
	}

	protected void pointerMyselfCheck(int x, int y, int[][] touchData) {
		for (int i = 0; i < touchData.length; i++) {
			if (gL.isInRect(x, y, gL.getCoords(touchData[i][0],
					touchData[i][1] + touchData[i][3], touchData[i][2],
					touchData[i][3]))) {
				// Presses the key of every row that contains the point, without recording slots.
				keyPressed(touchData[i][4]);
			}
		}
	}

	protected void pointerReleased(int x, int y) {
		isKeyPressed = false;
		if (isRunPressed) {

			// Uses the table matching where the press began, so keys pressed in play mode are
			// released even after a menu opened.
			pointerReleasedMyselfRelease2(x, y, touchData_run);
		} else {
			pointerReleasedMyselfRelease(x, y, touchData_another);
		}
		myPointerReleased(x, y);

		// A release while the map is being checked closes it and returns to running play.
		if (gL.isCheckMap) {
			gL.isCheckMap = false;
			GameLogic.setCommanState(GameLogic.gameState, GAME_RUN);
			GameLogic.setCommanState(GameLogic.menuState, RUN_PLAY);
			gL.gamePause = false;
		}
	}

	public void pointerReleasedMyselfRelease2(int x, int y, int[][] touchData) {

		// With no single slot chosen, every play key is released and both slots are cleared.
		// Otherwise only the chosen slot's key is released and the selector is reset.
		if (releasedIndex == -1) {
			for (int i = 0; i < touchData.length; i++) {
				keyReleased(touchData[i][4]);
			}
			keyArr = new int[2][3];
			keyArr[0][0] = -1;
			keyArr[1][0] = -1;
		} else {
			if (keyArr[releasedIndex][0] >= 0) {
				keyReleased(touchData[keyArr[releasedIndex][0]][4]);
				keyArr[releasedIndex] = new int[3];
				keyArr[releasedIndex][0] = -1;
			}
			releasedIndex = -1;
		}

	}

	protected void pointerReleasedMyselfRelease(int x, int y, int[][] touchData) {

		// Releases every key in the table, pressed or not, and clears both slots.
		for (int i = 0; i < touchData.length; i++) {
			keyReleased(touchData[i][4]);
		}

		keyArr[0][0] = -1;
		keyArr[1][0] = -1;
	}

	public void myPointerReleased(int x, int y) {
		int i;
		// Releases all keys of the current screen, the screen key and the swipe key, then goes
		// back to table 0. Table 0 is a zero-size rectangle off-screen that nothing can hit.
		for (i = 0; i < touchData[currTouchIndex].length; i++) {
			keyReleased(touchData[currTouchIndex][i][4]);
		}
		keyReleased(keyCode);
		currTouchIndex = 0;
		keyCode = -200;
		keyReleased(pdKeyCode);
		pdKeyCode = -100;
		releasedTouchSpot(x, y);
	}

	public void myPointerPressed(int x, int y) {
		int i;
		keyPressedX = x;
		keyPressedY = y;

		// The table is chosen on each press, so it always matches the current screen.
		getTouchIndex();

		for (i = 0; i < touchData[currTouchIndex].length; i++) {
			if (gL.isInRect(x, y, gL.getCoords(touchData[currTouchIndex][i][0],
					touchData[currTouchIndex][i][1]
							+ touchData[currTouchIndex][i][3],
					touchData[currTouchIndex][i][2],
					touchData[currTouchIndex][i][3]))) {

				keyPressed(touchData[currTouchIndex][i][4]);
			}

		}
		touchSpot(x, y);
	}

	private void getTouchIndex() {

		// The first matching condition wins, so order matters: the event dialog check
		// (shortData[44] 1 with an event kind other than 9) comes before game over. If nothing
		// matches, the index keeps its last value, which is 0 after a release.
		if (GameLogic.gameState[0] == GAME_MENU
				&& GameLogic.menuState[0] == MENU_MAIN) {
			currTouchIndex = 5;
		} else if (GameLogic.gameState[0] == GAME_MENU
				&& GameLogic.menuState[0] == MENU_SETTINGS
				&& gL.menuType == 0) {
			currTouchIndex = 6;
		} else if (GameLogic.gameState[0] == GAME_MENU
				&& GameLogic.menuState[0] == MENU_SETTINGS
				&& gL.menuType == 1) {
			currTouchIndex = 4;
		} else if (GameLogic.gameState[0] == GAME_MENU
				&& GameLogic.menuState[0] == MENU_HELP) {
			currTouchIndex = 7;
		} else if (GameLogic.gameState[0] == GAME_MENU
				&& GameLogic.menuState[0] == GameLogic.MENU_GAME) {
			switch (gL.menuTable) {
			case 1:
				currTouchIndex = 17;
				break;
			case 2:
			case 3:
			case 4:
				currTouchIndex = 18;
				break;
			case 5:
				currTouchIndex = 23;
				break;
			}
		} else if (GameLogic.gameState[0] == GAME_RUN
				&& GameLogic.menuState[0] == RUN_PAUSE) {
			currTouchIndex = 9;
		} else if (GameLogic.gameState[0] == GAME_RUN
				&& GameLogic.menuState[0] == RUN_CAPTION) {
			currTouchIndex = 1;
		} else if (gL.eventData[gL.eventId[0]][1] != 9
				&& gL.shortData[44] == 1) {
			currTouchIndex = 2;
		} else if (GameLogic.gameState[0] == GAME_RUN
				&& GameLogic.menuState[0] == RUN_GAME_OVER) {
			currTouchIndex = 24;
		} else if (GameLogic.gameState[0] == GAME_RUN
				&& (GameLogic.menuState[0] == RUN_LEVEL_UP
						|| GameLogic.menuState[0] == RUN_WEAPON_LEVEL_UP
						|| GameLogic.menuState[0] == RUN_BOSS_TIPS
						|| GameLogic.menuState[0] == RUN_TIME_RESULT || GameLogic.menuState[0] == RUN_DARE_TIPS)) {
			currTouchIndex = 2;

		} else if (GameLogic.gameState[0] == GAME_MENU
				&& GameLogic.menuState[0] == GameLogic.MENU_FUMO && gL.menuLevel[gL.menuTable] == 0) {
			currTouchIndex = 11;
		} else if (GameLogic.gameState[0] == GAME_MENU
				&& GameLogic.menuState[0] == GameLogic.MENU_FUMO && gL.menuLevel[gL.menuTable] == 1) {
			currTouchIndex = 15;
		} else if (GameLogic.gameState[0] == GAME_MENU
				&& GameLogic.menuState[0] == GameLogic.MENU_BIZ
				&& gL.menuLevel[gL.menuTable] == 1) {
			currTouchIndex = 12;
		} else if (GameLogic.gameState[0] == GAME_MENU
				&& GameLogic.menuState[0] == GameLogic.MENU_BIZ
				&& gL.menuLevel[gL.menuTable] == 0) {
			currTouchIndex = 8;
		} else if (GameLogic.gameState[0] == GAME_MENU
				&& GameLogic.menuState[0] == 40) {
			currTouchIndex = 13;
		} else if (GameLogic.gameState[0] == GAME_MENU
				&& GameLogic.menuState[0] == 41) {
			currTouchIndex = 14;
		} else if (GameLogic.gameState[0] == GAME_MENU
				&& GameLogic.menuState[0] == MENU_SHOP) {
			currTouchIndex = 16;
		} else if (GameLogic.gameState[0] == GAME_MENU
				&& GameLogic.menuState[0] == 44) {
			currTouchIndex = 19;

		} else if (GameLogic.gameState[0] == GAME_RUN
				&& GameLogic.menuState[0] == RUN_EVERYDAY && gL.isEveryday) {
			currTouchIndex = 22;
		} else if (GameLogic.gameState[0] == GAME_MENU
				&& GameLogic.menuState[0] == 35) {
			currTouchIndex = 20;
		} else if (GameLogic.gameState[0] == GAME_RUN
				&& GameLogic.menuState[0] == RUN_SAVE) {
			currTouchIndex = 2;
		}

	}

	protected void pointerDragged(int x, int y) {

		// Drags do nothing on these result, settings and menu screens.
		if (GameLogic.gameState[0] == GAME_RUN
				&& (GameLogic.menuState[0] == RUN_LEVEL_UP
						|| GameLogic.menuState[0] == RUN_WEAPON_LEVEL_UP
						|| GameLogic.menuState[0] == RUN_BOSS_TIPS
						|| GameLogic.menuState[0] == RUN_TIME_RESULT
						|| GameLogic.menuState[0] == RUN_GAME_OVER || GameLogic.menuState[0] == RUN_DARE_TIPS)
				|| GameLogic.gameState[0] == GAME_MENU
				&& (GameLogic.menuState[0] == MENU_SETTINGS
						|| GameLogic.menuState[0] == 40 || GameLogic.menuState[0] == 45)) {
			return;
		}

		// While a dialog other than kinds 8 and 9 is open, every drag event presses key 53.
		if (gL.shortData[44] == 1
				&& (gL.eventData[gL.eventId[0]][1]
						<= 7 || gL.eventData[gL.eventId[0]][1] >= 10)) {
			keyPressed(53);
		} else if (GameLogic.gameState[0] == GAME_RUN
				&& GameLogic.menuState[0] == RUN_PLAY
				&& gL.shortData[44] == 0
		) {
			pointerActionMove(x, y);
		}

		// 模拟键盘方向键
		else if ((GameLogic.gameState[0] == GAME_MENU || GameLogic.menuState[0] == 2)
				&& y <= 300 && x >= 100 && (this.pdX != 0 || this.pdY != 0)) {

			// pdX and pdY move with each event, so distances count per event. A move of 10 pixels
			// or more on one axis with less than 10 on the other gives a direction key: from (200,
			// 150) to (215, 153) gives -4. A diagonal move keeps the last direction key.
			int disx = (x - pdX);
			int disy = (y - pdY);
			int absDisx = Math.abs(disx);
			int absDisy = Math.abs(disy);

			pdX = x;
			pdY = y;

			if (absDisx >= 10 && absDisy >= 0 && absDisy < 10) {

				if (disx < 0) {
					this.pdKeyCode = -3;

				} else if (disx > 0) {
					this.pdKeyCode = -4;

				}

			} else if (absDisy >= 10 && absDisx >= 0 && absDisx < 10) {

				if (disy < 0) {
					this.pdKeyCode = -1;

				} else if (disy > 0) {
					this.pdKeyCode = -2;
				}
			}
			gL.resetKeyState();
			keyPressed(this.pdKeyCode);

		}
	}

	public void touchSpot(int x, int y) {
		// Only the pause menu, the game menu and the shop change the selection by position; other
		// screens rely on the key tables alone.
		buttonIndex = -1;

		if (GameLogic.gameState[0] == GAME_RUN
				&& GameLogic.menuState[0] == RUN_PAUSE) {
			// Pause items are 7 rows of 30 pixels from (277, 95); a hit confirms at once.
			buttonIndex = getSelectIndex(277, 95, 90, 30, x, y, 7, 1);
			setCurrcursor(1, buttonIndex, 0);
		} else if (GameLogic.gameState[0] == GAME_MENU
				&& GameLogic.menuState[0] == GameLogic.MENU_GAME) {
			// Menu tabs are 6 rows of 45 pixels on the right side; they switch the tab with no
			// confirm.
			buttonIndex = getSelectIndex(530, 40, 110, 45, x, y, 6, 1);
			setCurrcursor(2, buttonIndex, 2);
			getSelectIndex(218, 2, 70, 40, x, y, 1, 3);
		} else if (GameLogic.gameState[0] == GAME_MENU
				&& GameLogic.menuState[0] == GameLogic.MENU_BIZ) {
			buttonIndex = getSelectIndex(530, 60, 110, 90, x, y, 2, 1);
			setCurrcursor(2, buttonIndex, 2);
		}

	}

	public void releasedTouchSpot(int x, int y) {
		// Clears the confirm key set by setCurrcursor.
		confireKey = -100;

	}

	public int getSelectIndex(int startX, int startY, int width, int height,
			int x, int y, int row, int col) {
		int selectIndex = -1;
		// The bounds are strict, so a point on the edge gives -1. A single row returns the column,
		// a single column returns the row, and a grid returns column + row * col. With startY 40,
		// height 45 and y 140 the row is (140 - 40) / 45 = 2.
		if (x < (width * col + startX) && x > startX && y > startY
				&& y < (height * row + startY)) {

			int[] index = new int[2];
			if (x > startX) {
				index[0] = (x - startX) / width;
			} else if (x < startX) {
				index[0] = (startX - x) / width;
			}

			if (y < startY) {
				index[1] = (startY - y) / height;
			} else if (y > startY) {
				index[1] = (y - startY) / height;
			}

			if (row == 1) {
				selectIndex = index[0];
			} else if (col == 1) {
				selectIndex = index[1];
			} else if (index[0] == 0 && index[1] != 0) {
				selectIndex = index[0] + index[1] * col;
			} else if (index[1] != 0 && index[0] != 0) {
				selectIndex = index[0] + index[1] * col;
			} else if (index[0] == 0) {
				selectIndex = index[1];
			} else if (index[1] == 0) {
				selectIndex = index[0];
			}

		}
		return selectIndex;
	}

	public void setCurrcursor(int type, int bottonIndex, int confireType) {

		if (bottonIndex != -1) {
			// confireType 0 confirms on every hit. 1 confirms only when the touched item is
			// already selected, so a second tap confirms. 2 never confirms.
			if (confireType == 0) {
				confireKey = -6;
				keyPressed(confireKey);
			} else if (confireType == 1
					&& gL.buttonState[gL.menuTable][gL.menuLevel[gL.menuTable]][0] == (byte) bottonIndex) {
				confireKey = -6;
				keyPressed(confireKey);
			}
			// type 0 sets the note index, 1 the selected item of the current menu level and 2 the
			// menu tab.
			switch (type) {
			case 0:
				MenuNoteIndex = (byte) bottonIndex;
				break;
			case 1:
				gL.buttonState[gL.menuTable][gL.menuLevel[gL.menuTable]][0] = (byte) bottonIndex;
				break;
			case 2:
				gL.menuTable = (byte) bottonIndex;
				break;
			}

		}

	}

	public void setMusic() {
		int volumn = AndroidUtil.getCurrentMusic(0);
		// -1 means the volume could not be read, and the setting is left as it is.
		if (volumn != -1) {
			GameLogic.mc.setVolumn((byte) 1,
					volumn);
		}

	}

	public void changeShowTouchState() {
		// Before the first button press all touch images stay visible. Afterwards they hide when
		// neither slot is held and come back on a held slot or any touch.
		if (!isNewGameShow) {

			if (keyArr[0][0] == -1 && keyArr[1][0] == -1) {
				if (isShowTouchKey) {
					// if no press
					isShowTouchKey = false;
				}

			} else if (!isShowTouchKey) {

				isShowTouchKey = true;
			}

			if (!isShowTouchKey && isKeyPressed) {
				isShowTouchKey = true;

			}
		}

	}

	public void drawTouchImage() {

		if (gL.weaponData[gL.player.weaponIndex][9] != -1
				|| gL.weaponQuality[gL.player.weaponType][0] != -1) {
			// The skill image shows only when the weapon has a skill or a quality skill, the same
			// test drawStateBar uses.
			g.drawImage(gL.imgTouch[0], imgTouchPosition[0][0],
					imgTouchPosition[0][1], Graphics.HCENTER | Graphics.VCENTER);

		}
		if (isShowTouchKey) {

			// A held pad row (0 to 3) shows the pressed base with the knob at directionPosition;
			// otherwise the idle base and knob are drawn at the pad centre.
			if (keyArr[0][0] == 0 || keyArr[0][0] == 1 || keyArr[0][0] == 2
					|| keyArr[0][0] == 3) {

				g.drawImage(gL.imgTouch[8], imgTouchPosition[1][0],
						imgTouchPosition[1][1], Graphics.HCENTER
								| Graphics.VCENTER);
				g.drawImage(gL.imgTouch[5], directionPosition[0],
						directionPosition[1], Graphics.HCENTER
								| Graphics.VCENTER);

			} else {
				g.drawImage(gL.imgTouch[1], imgTouchPosition[1][0],
						imgTouchPosition[1][1], Graphics.HCENTER
								| Graphics.VCENTER);
				g.drawImage(gL.imgTouch[2], imgTouchPosition[1][0],
						imgTouchPosition[1][1], Graphics.HCENTER
								| Graphics.VCENTER);
			}
			// Buttons in rows 4 and 5 switch to their pressed images while slot 1 holds them.
			if (keyArr[1][0] == 4) {
				g.drawImage(gL.imgTouch[6], imgTouchPosition[2][0],
						imgTouchPosition[2][1], Graphics.HCENTER
								| Graphics.VCENTER);
			} else {
				g.drawImage(gL.imgTouch[3], imgTouchPosition[2][0],
						imgTouchPosition[2][1], Graphics.HCENTER
								| Graphics.VCENTER);
			}
			if (keyArr[1][0] == 5) {
				g.drawImage(gL.imgTouch[7], imgTouchPosition[3][0],
						imgTouchPosition[3][1], Graphics.HCENTER
								| Graphics.VCENTER);
			} else {
				g.drawImage(gL.imgTouch[4], imgTouchPosition[3][0],
						imgTouchPosition[3][1], Graphics.HCENTER
								| Graphics.VCENTER);
			}

		}
		// 闪烁
		if ((gL.isJipinInArea || gL.isBizInArea || gL.isFumoInArea || gL.shortData[129] == 1)
				&& !(keyArr[1][0] == 5)) {
			// flashCount runs through 0 to 7, so the highlight shows for 4 frames and then the
			// normal image for 4 frames. It only advances while slot 1 is not pressing button 5.
			if (flashCount <= 3) {
				g.drawImage(gL.imgTouch[7], imgTouchPosition[3][0],
						imgTouchPosition[3][1], Graphics.HCENTER
								| Graphics.VCENTER);
			} else {
				g.drawImage(gL.imgTouch[4], imgTouchPosition[3][0],
						imgTouchPosition[3][1], Graphics.HCENTER
								| Graphics.VCENTER);
			}
			// flashCount runs 0 to 7, so the highlight shows for 4 frames and the normal image for
			// 4 frames. It only advances while slot 1 is not pressing button 5.
			flashCount++;
			if (flashCount == 8) {
				flashCount = 0;
			}
		}

	}

	public static void getDirectionPosition(int x, int y) {
		if (GameLogic.gameState[0] == GAME_RUN
				&& (GameLogic.menuState[0] == RUN_PLAY)) {
			
			// In free-pad mode a press on the control side moves the pad centre to the press
			// point.
			if(GameLogic.controlTouchType == 0 && pressedPosition[0] < limitControl){
	
				imgTouchPosition[1][0] = pressedPosition[0];
				imgTouchPosition[1][1] = pressedPosition[1];
			}

			double[] knobPosition = new double[2];

			// A point within radius on both axes (a square, not a circle) places the knob at the
			// finger. A point outside is pulled onto the circle: pad (100, 260) and finger (200,
			// 260) put the knob at (161, 260).
			if (Math.abs(x - imgTouchPosition[1][0]) < radius
					&& Math.abs(y - imgTouchPosition[1][1]) < radius) {
				
				knobPosition[0] = x;
				knobPosition[1] = y;
			} else {
				double dis = Math.hypot(Math.abs(x - imgTouchPosition[1][0]),
						Math.abs(y - imgTouchPosition[1][1]));
				double offsetX = ((x - imgTouchPosition[1][0]) * radius)
						/ dis;
				double offsetY = ((y - imgTouchPosition[1][1]) * radius)
						/ dis;
				knobPosition[0] = imgTouchPosition[1][0] + offsetX;
				knobPosition[1] = imgTouchPosition[1][1] + offsetY;
			}
			directionPosition[0] = (int) knobPosition[0];
			directionPosition[1] = (int) knobPosition[1];
		}

	}

	/**
	 * 拖动
	 */
	public void pointerActionMove(int x, int y) {

		int disx = (x - pdX);
		int disy = (y - pdY);
		int absDisx = Math.abs(disx);
		int absDisy = Math.abs(disy);

		// Acts only when the finger is 5 pixels or more from the press point. pdX and pdY are not
		// updated in play mode, so this is measured from where the press started.
		if (absDisx >= 5 || absDisy >= 5) {

			for (int i = 0; i < touchData_run.length; i++) {
				if (gL
						.isInRect(
								x,
								y,
								gL
										.getCoords(
												touchData_run[i][0],
												touchData_run[i][1]
														+ touchData_run[i][3],
												touchData_run[i][2],
												touchData_run[i][3]))) {

					// Sliding onto a button releases the key held by that half and presses the new
					// one; here the halves split at limitControl, not at 320.
					if (x < limitControl) {
						releasedIndex = 0;
						pointerReleasedMyselfRelease2(x, y, touchData_run);

						keyArr[0][0] = i;
					} else {

						releasedIndex = 1;
						pointerReleasedMyselfRelease2(x, y, touchData_run);
						keyArr[1][0] = i;

					}

					keyPressed(touchData_run[i][4]);

				}
			}
		}
	}

	public void drawMyExit() {
		// Draws the same three day images as the top row of drawEveryday.
		g.drawImage(gL.imgDay[1], 128, 87, Graphics.TOP | Graphics.LEFT);
		g.drawImage(gL.imgDay[2], 258, 87, Graphics.TOP | Graphics.LEFT);
		g.drawImage(gL.imgDay[3], 388, 87, Graphics.TOP | Graphics.LEFT);
	}

	public void drawEveryday() {

		g.setClip(0, 0, 640, 360);

		g.drawImage(gL.imgDay[1], 128, 87, Graphics.TOP | Graphics.LEFT);
		g.drawImage(gL.imgDay[2], 258, 87, Graphics.TOP | Graphics.LEFT);
		g.drawImage(gL.imgDay[3], 388, 87, Graphics.TOP | Graphics.LEFT);
		g.drawImage(gL.imgDay[0], 158, 216, Graphics.TOP | Graphics.LEFT);
		g.drawImage(gL.imgDay[4], 128, 250, Graphics.TOP | Graphics.LEFT);
		g.drawImage(gL.imgDay[5], 248, 278, Graphics.TOP | Graphics.LEFT);

		// everydayCount 1 to 3 covers the two day images other than the current one with
		// imgDay[6].
		if (gL.everydayCount == 1) {
			g.drawImage(gL.imgDay[6], 258, 87, Graphics.TOP
					| Graphics.LEFT);
			g.drawImage(gL.imgDay[6], 388, 87, Graphics.TOP
					| Graphics.LEFT);
		} else if (gL.everydayCount == 2) {
			g.drawImage(gL.imgDay[6], 128, 87, Graphics.TOP
					| Graphics.LEFT);
			g.drawImage(gL.imgDay[6], 388, 87, Graphics.TOP
					| Graphics.LEFT);
		} else if (gL.everydayCount == 3) {
			g.drawImage(gL.imgDay[6], 128, 87, Graphics.TOP
					| Graphics.LEFT);
			g.drawImage(gL.imgDay[6], 258, 87, Graphics.TOP
					| Graphics.LEFT);
		}
	}

	public void drawQQ(Image[] imgTj) {

		for (int i = 0; i < imgTj.length; i++) {
			// Draws the images in a row 70 pixels apart from x 250, centred on y 25.
			g.drawImage(imgTj[i], 250 + i * 70, 25, Graphics.HCENTER
					| Graphics.VCENTER);
		}

	}
}
