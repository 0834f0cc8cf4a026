package com.fendelix;
import com.nokia.mid.ui.FullCanvas;
import com.fendelix.game.Actor;
import com.fendelix.game.GameCons;
import com.fendelix.game.Origin;
import com.fendelix.game.PhyCons;
import com.fendelix.game.XUtils;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws the goods and collection menus inside a 640x360 area. The static g must be set before any
 * draw method runs.
 */
public class MainCanvas extends FullCanvas implements GameCons, PhyCons, Runnable {

	static Graphics g;
	public Font[] fonts = XUtils.fonts;
	int[] temptime = new int[3];
	int[] workStringH;
	/**
	 * 游戏逻辑管理对象
	 */
	public GameLogic gL;
	/**
	 * Draws the goods menu: a three-row scrolling list of order, a scroll bar, and the description
	 * of the selected entry buttonState[0][0], plus extra overlays for menuLevel 2 and 3.
	 */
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
		drawOneFrame(img, Actor.resoure[29].framepicData[3], 0, 360,1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0, 0, 640, 360);
		gL.controlActorEffPaint(effect.effData[0], 0, -15, 29);
		// The highlight frame moves font_h (28) pixels per row, in step with the text rows.
		drawOneFrame(img, Actor.resoure[29].framepicData[21], 0, 360- buttonState[0][1]*font_h, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 28,29, 0, 0, 640, 360);
		// Stops early when order has fewer than goodsNum entries, so a short list draws fewer
		// rows.
		for (int i = 0; i < goodsNum && i < order.length; i++) {
			// Row i shows entry buttonState[0][2]+i, so [0][2] is the first visible entry and
			// [0][1] the highlighted row. Frames take y as 360 minus the text offset, so the row 1
			// icon is at 360-(28+110)=222 while its text is at 28+110-3=135.
			drawOneFrame(img, Actor.resoure[30].framepicData[gL.goodsIcoFrameOrder[order[buttonState[0][2] + i]]], goods_x, 360 - (font_h*i+goods_y), 1, Actor.resoure[30].moduleData,(byte) 1, 0, 0,30, 0, 0, 640, 360);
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
		
		// Entries 16 to 22 and 24 to 29 get overlay frame 15; 23 falls outside both ranges.
		if((order[buttonState[0][0]]>=16&&order[buttonState[0][0]]<=22)||(order[buttonState[0][0]]>=24&&order[buttonState[0][0]]<=29)){
			drawOneFrame(img, Actor.resoure[29].framepicData[15], 0, 360, 1, Actor.resoure[29].moduleData,(byte) 1, 0, 0, 29, 0, 0, 640, 360);
		}
		// Level 2 redraws the selected item's icon and name over frames 20 and 10. Level 3 instead
		// prints a message chosen by gL.menuType and the item id; ids with no case print nothing.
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
        	if(gL.menuType==0){
        		switch(order[buttonState[0][0]]){
    			case 16:
    			case 17:
    			case 18:
    				drawString(MyString.matchStr[3][1], 320, three_shoot_string_y_2, 17,0x000000,fonts[0]);
    				// Under menuType 0, items 16 to 18 also show blood[0]/blood[1], and item 19
    				// shows magic[0]/magic[1] the same way.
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
	/**
	 * Draws the collection menu: a three-row list of collectOrder and the details of the selected
	 * entry buttonState[0][0].
	 */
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
		drawOneFrame(img, Actor.resoure[29].framepicData[5], 0, 360, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0, 0, 640, 360);
		gL.controlActorEffPaint(effect.effData[0], 0, -15, 29);
		// The highlight bar follows the selected row; for row 2 its y is 360-60-28=272.
		drawOneFrame(img, Actor.resoure[29].framepicData[21], 0, 360- (buttonState[0][1]*font_h+collect_selected_y)-28, 1, Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0, 0, 640, 360);
		for (int i = 0; i < collectNum; i++) {
			if(i==buttonState[0][1]){
				drawStringX(allString[8][collectOrder[buttonState[0][2] + i]], collect_string_center,font_h*i+collect_string_y-3, 17,g,fonts[0],0xffffff,0,0);
			}else{
				drawString(allString[8][collectOrder[buttonState[0][2] + i]], collect_string_center,font_h*i+collect_string_y-3, 17,0x000000,fonts[0]);
			}
		}
		//scroll bar
		drawScrollBar(img,scrollbar_x,scrollbar_y,buttonState[0][0],collectOrder.length);
		
		// Sets colour and font for the plain g.drawString calls in the switch; drawString and
		// drawWorkString take their own colour.
		setStringState(0x000000, fonts[0]);
		switch (collectOrder[buttonState[0][0]]) {
		case 0:
			g.drawString(MyString.matchStr[4][0], collect_work_string_x, collect_work_string_y,20);
			// gameTime[0] is printed directly as the first field; the other two come from
			// gameTime[1] split into temptime. temptime is one shared scratch array, refilled by
			// every getResultTime call below.
			getResultTime(gL.gameTime[1], temptime);
			// Anchor 17 is HCENTER|TOP, centring the text on x=320; the 20 used elsewhere is
			// LEFT|TOP.
			g.drawString(changeTime(gL.gameTime[0]) + ":"+ changeTime(temptime[1]) + ":"+ changeTime(temptime[2]), 320, 261, 17);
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
			// The mission list is 29 entries of two rows each, far taller than the 78-pixel
			// window, so it relies on the workStringH scroll.
			g.drawString(MyString.matchStr[4][1]+ gL.getMissionOpened()+"%", collect_work_string_x, collect_work_string_y,20);
			// 发现的剧情
			for (int i = 0; i < 29; i++) {
				if (gL.missionOpened[i][0] == 0) {
					// Each mission takes two rows of collect_work_font_h (26), name then detail,
					// so mission i sits at 261+52i and 261+52i+26; for i=1 that is 313 and 339.
					// Missions with missionOpened[i][0]==0 are drawn in red with their text from
					// allString[12]; the rest show 已解锁 in black.
					drawWorkString(1,collect_work_string_x,261,280,78,i * 2 * collect_work_font_h + 261,allString[11][i],0xff0000);
					drawWorkString(1,collect_work_string_x,261,280,78,(i * 2 + 1)* collect_work_font_h + 261,allString[12][i],0xff0000);
				} else {
					drawWorkString(1,collect_work_string_x,261,280,78,i*2*collect_work_font_h+261, allString[11][i],0);
					drawWorkString(1,collect_work_string_x,261,280,78,(i*2+1)*collect_work_font_h+261,"已解锁",0);
				}
			}
			break;
		case 4:    // 探索的房间所占的百分比
			// The value from getRoomOpened() is divided by 30 with integer division before the
			// percent sign, so 1499 shows as 49.
			g.drawString(MyString.matchStr[4][2]+ gL.getRoomOpened()/30 + "%", collect_work_string_x, collect_work_string_y,20);
			for (int i = 0; i < 29; i++) {
				drawWorkString(1,collect_work_string_x,261,280,78,i*collect_work_font_h+261,allString[11][i] + " " + gL.roomOpened[i] + "%",0);
			}
			break;
		case 5:
			g.drawString(MyString.matchStr[4][3]+ gL.getWeaponGet() + "%", collect_work_string_x, collect_work_string_y,20);
			for (int i = 0; i < 10; i++) {
				// Weapons with weaponGet[i]==0 are drawn in red.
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
		// list height in cases 3 to 5. workStringH is not allocated in this class, so it must hold
		// at least two entries before this method runs.
		workStringH[0]+=2;
		if(workStringH[0]>=workStringH[1]+78){
			workStringH[0]=0;
		}
	}
}
