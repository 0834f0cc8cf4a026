package com.fendelix;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;
import com.fendelix.game.Actor;
import com.fendelix.game.GameCons;
import com.fendelix.game.MediaControl;
import com.fendelix.game.Origin;
import com.fendelix.game.PhyCons;
import com.fendelix.game.XUtils;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen canvas that draws every menu and overlay through the static g, using a fixed 640x360
 * layout. The game pauses when the canvas is hidden and resumes when it is shown again.
 */
public class MainCanvas extends FullCanvas implements GameCons, PhyCons, Runnable {
	static Graphics g;
	String[][] s;
	int[] count = new int[]{0,0,0,0};
	int helpCount = 0;
	public Font[] fonts = XUtils.fonts;
	int[][] pixel;
	int[][] pixe2;
	char[] specialties;
	public GameLogic gL;
	int fontW,fontH;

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
		// MIDP Graphics has no point primitive, so a one-pixel line is drawn instead.
		g.drawLine(x, y, x, y);
	}
	
	public void fillArgbRect(int alpha,int color,int x,int y,int width,int height, Graphics g0 ){
		Graphics gTem;
		// A null g0 falls back to the shared static g.
		if (g0 == null)
			gTem = g ;
		else
			gTem = g0;
		int[][] points = {{x,width+x,width+x,x}, {y,y,y+height,y+height}};
		DirectGraphics ddg = DirectUtils.getDirectGraphics(gTem);
		gTem.setClip(0, 0, width, height);
		if (alpha < 255)
			ddg.fillPolygon(points[0],0, points[1],0,4,(alpha << 24) + color);
		else {
			gTem.setColor(color);
			gTem.fillRect(x, y, width, height);
		}
	}

	public void getResultTime(int num, int[] time) {
		// Treats num as a count of 80 ms units. For example, num = 1000 gives 80 s, which is {0,
		// 1, 20}. num * 80 overflows int above roughly 26.8 million.
		int tt = (int) (num * 80 / 1000);
		time[0] = tt / 3600;
		time[1] = (tt - time[0] * 3600) / 60;
		time[2] = tt - time[0] * 3600 - (time[1] * 60);
	}

	public String changeTime(int num) {
		// Pads single digits to two characters, so 7 becomes "07". Values of 10 and above are
		// unchanged.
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
		if (GameLogic.controlTouchType == 0) {
			// controlTouchType 0 shows the free D-pad label, and any other value shows the fixed
			// one.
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
		int columm_w = 4;
		int columm_h = 4;
		g.setColor(color2);
		int i;
		int bottomY = fonts[0].getHeight() + y - 3;
		// Every bar is outlined in color2, and the first currIndex bars are filled in color1. Bars
		// step 5 px apart, are 4 px wide, and grow 4 px taller each time, sharing one bottom edge
		// under the font line.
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
		g.drawImage(gL.imgShop, 320, 180, Graphics.VCENTER|Graphics.HCENTER);

		drawOneFrame(img, Actor.resoure[29].framepicData[75], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0, 29, 0, 0, 640, 360);
	}

	public void drawMenuHelp(Image[] img, Origin effect, int curPage, int pages) {
		drawOneFrame(img, Actor.resoure[29].framepicData[0],
				0, 360, 1, Actor.resoure[29].moduleData, (byte) 1,
				0, 0, 29, 0, 0, 640, 360);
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
		helpCount++;
		// helpCount cycles 0, 1, 2, 3, 0.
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
		// The checks short-circuit in this order, so img is never indexed when it is null or when
		// resource 29 has no images. In that case only plain text is drawn.
		if (img == null||gL.picIndex[29].length <= 0|| img[gL.picIndex[29][0]] == null) {
			g.setClip(0, 0, 640, 360);
			g.setFont(fonts[0]);
			g.setColor(0);
			g.drawString(MyString.matchStr[14][0], 320,160,Graphics.HCENTER | Graphics.TOP);
			g.drawString(MyString.matchStr[14][1],
					640 - fontW * 2 - 2, 360 - fontH * 1 + 0,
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

		if (img == null||gL.picIndex[29].length <= 0|| img[gL.picIndex[29][0]] == null) {
			g.setClip(0, 0, 640, 360);
			g.setFont(fonts[0]);
			g.setColor(0);
			g.drawString("purchase successful!", 320,160,Graphics.HCENTER | Graphics.TOP);
			g.drawString("please save the game at the Savepoint!", 320,190,Graphics.HCENTER | Graphics.TOP);
			g.drawString("Confirm",0,360 - fontH * 1 + 0,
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
		// Called by the platform when the canvas becomes visible again.
		gL.gameReturn();
	}

	@Override
	public void hideNotify() {
		// Called when the canvas is covered, for example by a system screen, so the game does not
		// run unseen.
		gL.gamePause();
	}

	/**
	 * 取得增强属性值颜色
	 */
	public  int getEnhanceColor(int EnhanceType){
		int color = 0;
		// Types are grouped in fives. For example, 17 / 5 = 3 gives 0xa1e9. Types 0 to 14 are red,
		// 15 to 29 are 0xa1e9 and 30 to 39 are 0xfed71d. Values outside these groups return 0.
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
		int color = 0;
		// Types outside 0 to 9 return 0 (black).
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
		int color = g.getColor();
		g.setFont(font);
		g.setClip(0, 0, 640, 360);
		g.setColor(color2);
		switch (type) {
			case 0:
				// Draws the outline first by repeating s at each offset in pixel (type 0) or pixe2
				// (type 1), which must be non-null. Any other type draws no outline.
				for (int i=0; i<pixel.length; i++){
					g.drawString(s, x+pixel[i][0], y+pixel[i][1], anchor);
				}
				break;
			case 1:
				for (int i=0; i<pixe2.length; i++){
					g.drawString(s, x+pixe2[i][0], y+pixe2[i][1], anchor);
				}
				break;
		}		
		g.setColor(color1);
		g.drawString(s, x, y, anchor);
		// Restores the caller's color so the outline colors do not leak.
		g.setColor(color);				
		
	}
	
	/**
	 * Draws str wrapped to areaW. "#n" starts a new line, "#k" (k a digit)
	 * switches to color k: 0 -> color, 1 -> red, 2 -> 0x50E9EF.
	 */
	public void drawString(Graphics g, String str, int color, 
			int x, int y, int fontH, final int areaW, int anchor, Font font,int type) {
		int curRow = 0, colorCount = 0, enCount = 0, curCol = 0;
		int[] colorA = { color,0xff0000,0x50E9EF };
		int colorIndex = 0;
		int enIndex = 0;
		String tempStr = str;
		StringBuffer sb = new StringBuffer();

		// For any other type, text keeps the caller's current color until the first color marker.
		if (type == 0){
			g.setColor(color);
		}
		
		g.setFont(font);
		g.setClip(0, 0, 640, 360);

		int temp2;
		// count the markers first to size the arrays
		while ((temp2 = tempStr.indexOf("#")) != -1) {
			if (tempStr.charAt(temp2 + 1) == 'n') {
				enCount++;
			} else {
				colorCount++;
			}

			tempStr = tempStr.substring(0, temp2) + tempStr.substring(temp2 + 2, tempStr.length());
		}
		int[][] colorArr = new int[2][colorCount];
		int[] enArr = new int[enCount];
		colorCount = 0;
		enCount = 0;
		// record marker positions in the stripped string
		while ((temp2 = str.indexOf("#")) != -1) {

			if (str.charAt(temp2 + 1) == 'n') {
				enArr[enCount] = temp2;
				enCount++;
			} else {
				colorArr[0][colorCount] = temp2;
				// The color digit indexes colorA, so it must be 0 to 2. A non-digit throws
				// NumberFormatException.
				colorArr[1][colorCount] = Integer.parseInt(str.substring(temp2 + 1, temp2 + 2));
				colorCount++;
			}

			str = str.substring(0, temp2)	+ str.substring(temp2 + 2, str.length());
		}
		char[] chr = str.toCharArray();

		for (int count = 0; count < chr.length; count++) {

			char tempChr = chr[count];
			if (XUtils.isIntegerInArray(count, colorArr[0]) >= 0) {
				if (sb.length() > 0) {
					// The RIGHT anchor at x + curRow puts each run's left edge at x, because
					// curRow is the width already laid out on the row.
					g.drawString(sb.toString(), x + curRow, curCol * fontH	+ y, Graphics.TOP|Graphics.RIGHT);
					sb.delete(0, sb.length());
				}
				// Markers are recorded in increasing position order, so colorIndex advancing one
				// per hit stays aligned with colorArr.
				g.setColor(colorA[colorArr[1][colorIndex]]);
				colorIndex++;
			}
			if (XUtils.isIntegerInArray(count, enArr) >= 0) {

				// A "#n" at the start of a row does nothing, so consecutive breaks never produce
				// blank lines.
				if (curRow != 0) {
					if (sb.length() > 0) {
						g.drawString(sb.toString(), x + curRow, curCol * fontH	+ y, Graphics.TOP|Graphics.RIGHT);
						sb.delete(0, sb.length());
					}
					curRow = 0;
					curCol++;
					enIndex++;
				}

			}

			if (font.charWidth(tempChr) + curRow >= areaW) {

				// A character listed in specialties stays at the end of the full row instead of
				// starting the next one, unless it is the last character.
				if (count != chr.length - 1 && XUtils.isCharInArray(chr[count],specialties) >= 0) {
					sb.append(chr[count]);

					curRow += font.charWidth(tempChr);
					g.drawString(sb.toString(), x + curRow, curCol * fontH + y, Graphics.TOP|Graphics.RIGHT);
					curCol++;
					curRow = 0;
					sb.delete(0, sb.length());

				} else {
					g.drawString(sb.toString(), x + curRow, curCol * fontH + y, Graphics.TOP|Graphics.RIGHT);
					if (chr[count - 1] != ' ' && chr[count] != ' '	&& ((chr[count - 1] >= 'A' && chr[count - 1] <= 'Z')
								|| (chr[count - 1] >= 'a' && chr[count - 1] <= 'z') && (chr[count] >= 'A' && chr[count] <= 'Z')
								|| (chr[count] >= 'a' && chr[count] <= 'z'))){
						g.drawString("-", x + curRow + 5, curCol * fontH + y, Graphics.TOP|Graphics.RIGHT);
					}
					curCol++;
					curRow = 0;
					sb.delete(0, sb.length());
					sb.append(chr[count]);
					curRow += font.charWidth(tempChr);
					g.drawString(sb.toString(), x + curRow, curCol * fontH + y, Graphics.TOP|Graphics.RIGHT);
				}
			} else {
				sb.append(tempChr);
				curRow += font.charWidth(tempChr);
				if (count >= chr.length - 1) {
					g.drawString(sb.toString(), x + curRow, curCol * fontH + y, Graphics.TOP|Graphics.RIGHT);
				}
			}
		}
	}

	public void drawBuffImage(Image image,int x,int y,int paintX, int paintY, int paintW, int paintH){
		// The clip limits the image to the paint region, whatever the image's size.
		g.setClip(paintX, paintY, paintW, paintH);
		XUtils.drawRegionImage(g, image, x, y, Graphics.TOP |Graphics.LEFT, 0, 0, 0, image.getWidth(), image.getHeight());
		
	}
	
	public void drawSceneName(boolean move,int sceneId,String[][] allString) {
		fontW = 18;
		if (gL.shortData[87] >= 0 && gL.shortData[87] <= 2) {
			setStringState (0xffffff, fonts[0]);
			final int speed = 15;
			
				// The width includes one spare character. For example, 4 characters at 18 px gives
				// 90 px, so lineX = (640 - 90) / 2 = 275.
				int lengths = (allString[11][sceneId].length() + 1)* fontW;
				int lineX = (640 - lengths) >> 1;
				int fontX = lineX + fontW / 2;
				int fontY = 144;
				int lineY = fontH + fontY + 3;
				// 0: underline grows, 1: name rises above the line, 2: name shakes
				switch (gL.shortData[87]) {
				case 0:
					if (gL.shortData[88] <= lengths) {
						g.fillRect(lineX, lineY, gL.shortData[88], 1);
						if (move) {
							// The underline grows 15 px per moving frame until it passes the full
							// width.
							gL.shortData[88] += speed;
						}
						if (gL.shortData[88] > lengths) {
							gL.shortData[87]++;
							gL.shortData[88] = 0;
						}
					}
					break;
				case 1:
					if ((lineY - gL.shortData[88]) >= fontY) {
						

						g.fillRect(lineX, lineY, lengths, 1);
						// The clip rises one pixel per frame from the underline, revealing the
						// name bottom-up over fontH + 4 frames.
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
					// The name shakes for 30 moving frames.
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
		// Overwrites the shared fontW, which drawGamePause's fallback text also uses.
		fontW = 9;
		setStringState (0xffffff, fonts[0]);
		int lengths = (allString[11][sceneId].length() + 1)* fontW;
		int lineX = (640 - lengths) >> 1;
		int fontX = lineX + fontW / 2;
		int fontY = 144;
		int lineY = fontH + fontY + 3;
		g.fillRect(lineX, lineY, lengths, 1);
		drawStringX(allString[11][sceneId],fontX, fontY, Graphics.TOP|Graphics.LEFT, g, fonts[0], 0xffffff, 0x000000, 0);
	}
	
}
