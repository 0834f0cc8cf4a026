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
 * Full-screen canvas that paints menus, tips and result screens on a 640x360 layout. Most
 * positions are fixed pixel values. It draws through the static g and reads state from gL, which
 * must be set before any draw method runs.
 */
public class MainCanvas extends FullCanvas implements GameCons, PhyCons,
		Runnable {

	static Graphics g;

	String[][] s;

	public Font[] fonts = XUtils.fonts;

	int temptime[] = new int[3];

	String sDeath[][];
	String []sDareDeath;
	public GameLogic gL = null;
	int fontW,fontH;

	public void drawMenuMain(byte MenuMainOrder[], byte menu[][],int menuType,
			Origin preface, Image img[]) {
		String[] s_menu;
		// shortData[34] above 0 picks the first menu string set. 0 or below picks the second.
		if(gL.shortData[34]>0)s_menu=MyString.s_menu1;
		else s_menu=MyString.s_menu2;
		// effData[3] is always painted first. Whichever of effData[1] or effData[0] follows is
		// drawn on top of it.
		gL.controlActorEffPaint(preface.effData[3], 320, -180,
				preface.type);
		if(gL.shortData[73]==1){
			gL.controlActorEffPaint(preface.effData[1], 320, -180,
					preface.type);
			g.setColor(0xffffff);
			g.drawString(s_menu[menu[0][0]], 320, 308,
					Graphics.HCENTER | Graphics.TOP);
			// Drawn last, so the delete-archive box covers the menu text at y=308.
			if(menuType==1)drawMenuDelArchives(img);
		}
		else{
			gL.controlActorEffPaint(preface.effData[0], 320, -180,
			preface.type);}
	}
	public void drawMenuSaver(Image img[],Origin effect,int menuType,String s[][]){
		// Vertical centre used by the save-result text rows.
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
					// The two lines are centred around cunchuchenggong_y. For example, fontH 20
					// gives rows at 132 and 156.
					drawStringX("存储成功!",320,cunchuchenggong_y-(fontH+4)/2,Graphics.HCENTER|Graphics.TOP,g,fonts[0],0xffffff,0,0);
					drawStringX("生命魔力全满.",320,cunchuchenggong_y+(fontH+4)/2,Graphics.HCENTER|Graphics.TOP,g,fonts[0],0xffffff,0,0);				
				}
				else {
					// Used only when not at full health. booSaveNeedMoney picks the paid-save
					// message or the not-enough-gold message.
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
		String s_life_mp = "" + MyString.matchStr[8][4] + player.level[2] +"-->#2"+player.level[0]
		 +MyString.matchStr[8][5]+player.blood[2]+"-->#2"+player.blood[0]
		 +MyString.matchStr[8][6]+player.magic[2]+"-->#2"+player.magic[0]
		 + MyString.matchStr[8][7]+player.attack[2]+"-->#2"+player.attack[0]
		 +MyString.matchStr[8][8]+player.defence[2]+"-->#2"+player.defence[0];
		 // Rows are h=24 apart, starting at y=114 and x=250, within a 340-pixel width.
		 drawString(g, s_life_mp, 0, x, 114, h, 340, Graphics.LEFT|Graphics.TOP, fonts[0], 0);
	}
	public void drawMenuWeaponLevelUp(Image img[],Origin effect,int oldWeaponLevel,Actor player,String[][] allString) {
		drawOneFrame(img, Actor.resoure[29].framepicData[12], 0, 360, 1,
				Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0, 0, 640, 360);
		gL.controlActorEffPaint(effect.effData[4], 0, 0, 29);
		int x =  250, y = 90, h = 24;
		int x2 = 240;
		drawStringX(MyString.matchStr[8][9],320,y,Graphics.HCENTER|Graphics.TOP,g,fonts[0],0xffffff,0,0);

		String s_attack = ""+MyString.matchStr[8][10] +oldWeaponLevel +"-->#2"+player.weaponLevel
		+(player.weaponLevel>=4?MyString.matchStr[8][11]:"")
		+MyString.matchStr[8][12]+gL.getOldWeaponAttack()+"-->#2"+gL.getWeaponAttack();
		 drawString(g, s_attack, 0, x, 114, h, 340, Graphics.LEFT|Graphics.TOP, fonts[0], 0);
		 // A second text block at x=240, y=162, in a 165-pixel width.
		 drawString(g, MyString.matchStr[8][13], 0, x2, 162, h, 165, Graphics.LEFT|Graphics.TOP, fonts[0], 0);
		g.drawString("奖励: " + addWeaponLevelUpMoney() + " 金币", 320, 290, Graphics.HCENTER|Graphics.VCENTER);
	}
	public int addWeaponLevelUpMoney(){
		int money=0;
		// Unlisted colours fall through and give 0. This is recomputed on every paint of the
		// weapon level-up screen.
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
		// The counter stops at 71, so every threshold below (10, 20 … 70) is eventually reached.
		// The text then stays on screen with all lines shown.
		if(gL.tipsCount[0]<=70)gL.tipsCount[0]++;
		int y=60;
		drawOneFrame(img, Actor.resoure[29].framepicData[0], 0, 360, 1,
				Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0, 0, 640, 360);
		// Resets the clip to the whole 640x360 screen before the text rows below are drawn.
		g.setClip(0, 0, 640, 360);
		g.setFont(fonts[0]);
		// The plain g.drawString rows below use this black and fonts[0]. drawStringX rows get
		// their colours as arguments.
		g.setColor(0x000000);		
		if(gL.sceneId==13){
			if(gL.tipsCount[0]>=10)drawStringX(MyString.matchStr[9][0],320,y,Graphics.HCENTER|Graphics.TOP,g,fonts[0],0xffffff,0xff0000,0);
			// Integer math with the multiply done first, so 250 gives 250*80/1000 = 20 and 12
			// gives 0. Dividing first would show 0 for any value under 1000.
			if(gL.tipsCount[0]>=30)g.drawString(MyString.matchStr[9][1]+gL.ghostSpeedTime[0]*80/1000+"秒", 320, 108, Graphics.HCENTER|Graphics.TOP);
			// Scenes 13, 23 and 26 treat the lower of the two values as the best and show it.
			// Scenes 16, 20 and 29 show the higher.
			if(gL.tipsCount[0]>=40)g.drawString(MyString.matchStr[9][2]+(gL.ghostSpeedTime[0]>=gL.ghostSpeedTime[1]?gL.ghostSpeedTime[1]:gL.ghostSpeedTime[0])*80/1000+"秒", 320, 132, Graphics.HCENTER|Graphics.TOP);
			// The new-record line needs a strictly better current value [0]. A tie with [1] shows
			// no record.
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
		// This row is shown for every scene, at y=84, between the title at 60 and the first stat
		// row at 108.
		if(gL.tipsCount[0]>=20)g.drawString(MyString.matchStr[9][25], 320, 84,Graphics.HCENTER|Graphics.TOP);
		drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360, 1,
				Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0, 0, 640, 360);		
	}			
	public void drawMenuDareTips(Image img[],Origin effect) {
		int y =90, h=24;
		drawOneFrame(img, Actor.resoure[29].framepicData[12], 0, 360, 1,
				Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0, 0, 640, 360);
		gL.controlActorEffPaint(effect.effData[4], 0, 0, 29);
		String s1[]=new String[]{MyString.matchStr[10][0],MyString.matchStr[10][1]+gL.player.level[0],MyString.matchStr[10][2],MyString.matchStr[10][3]};
		setStringState(0, fonts[0]);
		for(int i=0;i<s1.length;i++)g.drawString(s1[i], 320, h*i+y, Graphics.HCENTER|Graphics.TOP);
	}
	public void drawMenuBossTips(Image img[],Origin effect,short BossType,int weaponType) {
			int y =90;
			drawOneFrame(img, Actor.resoure[29].framepicData[12], 0, 360, 1,
					Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0, 0, 640, 360);
			gL.controlActorEffPaint(effect.effData[4], 0, 0, 29);
			String s1[][]=MyString.s1Tips;
			// BossType is offset by 14 to index s1Tips. It must be at least 14 and below 14 +
			// s1Tips.length, or the index is out of range.
			drawStringX(s1[BossType-14][0],320,y,Graphics.HCENTER|Graphics.TOP,g,fonts[0],0xffffff,0,0);
			setStringState(0, fonts[0]);
			g.drawString(s1[BossType-14][1], 320, y+=24, Graphics.HCENTER|Graphics.TOP);
			// Type 14 shows only its two rows. Other types add three more rows, each 24 lower,
			// starting at 138.
			if(BossType!=14){
				g.drawString(MyString.matchStr[11][0], 320, y+=24, Graphics.HCENTER|Graphics.TOP);
				drawStringX(gL.allString[1][0][1][weaponType],320,y+=24,Graphics.HCENTER|Graphics.TOP,g,fonts[0],getWeaponNameColor(weaponType),0,0);
				drawString(s1[BossType-14][2],320,y+=24,Graphics.HCENTER|Graphics.TOP,0xff0000,fonts[0]);
			}
	}
	public void drawTimeResult(Image img[],Origin effect,int isDrop,int time,short type){
		int y6=180;//本关成绩y起始位置
		drawOneFrame(img, Actor.resoure[29].framepicData[76], 0, 360, 1,
				Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0, 0, 640, 360);
		// temptime is reused on every call and refilled here. With a type other than 0 or 1, only
		// the background frame is drawn.
		getResultTime(time, temptime);
		if(type==0){
			drawString(MyString.matchStr[11][1],320,y6,Graphics.HCENTER|Graphics.TOP,0x000000,fonts[0]);
			 drawString(MyString.matchString(MyString.matchStr[11][3],
			 ""+temptime[0], ""+temptime[1],""+temptime[2]),320,y6+24,Graphics.HCENTER|Graphics.TOP,0x000000,fonts[0]);
		}
		else if(type==1){
			drawString(MyString.matchStr[11][2],320,y6,Graphics.HCENTER|Graphics.TOP,0x000000,fonts[0]);						
			 drawString(MyString.matchString(MyString.matchStr[11][3],
			 ""+temptime[0], ""+temptime[1],""+temptime[2]),320,y6+24,Graphics.HCENTER|Graphics.TOP,0x000000,fonts[0]);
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
		// A box 76 high starting at 284 ends exactly at the 360 bottom edge. The border uses
		// 639x75 because drawRect covers width+1 by height+1 pixels.
		fillRect(0, y_arch, 640, 76, 0x000000);
		drawRect(0, y_arch, 640-1, 76-1, 0xffffff);
		String[] s=MyString.sArchives;
		for(int i=0;i<s.length;++i)
			drawString(s[i], 320,y_arch+h*i+10, Graphics.HCENTER|Graphics.TOP, 0xffffff, fonts[0]);
		drawString(MyString.matchStr[11][5],5,360-fontH,Graphics.LEFT|Graphics.TOP,0xffffff,fonts[0]);
		// Placed fontW+20 in from the right edge, level with the left hint at the bottom.
		drawString(MyString.matchStr[11][6],640-fontW-20,360-fontH,Graphics.LEFT|Graphics.TOP,0xffffff,fonts[0]);	
	}

	public void drawMenuGameOver(Image img[],byte menuType) {
		int y=122,h=24;
		fillRect(0,0,640,360,0x000000);
		drawOneFrame(img, Actor.resoure[29].framepicData[10], 0, 360, 1,
				Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0, 0, 640, 360);
		// shortData[123] value 1 shows the challenge-death text. Value 2 shows sDeath by menuType,
		// then the colour effect. With any other value only the frames are drawn.
		if(gL.shortData[123]==1){
			for(int i=0;i<sDareDeath.length;++i)
				drawString(sDareDeath[i], 320, y+h*i,Graphics.HCENTER|Graphics.TOP,0x000000,fonts[0]);
	}
	else if(gL.shortData[123]==2){
			if(menuType==1){
				// menuType 1 draws every row of its entry. menuType 2 below draws exactly four
				// rows, so that entry needs at least four strings. Other menuType values draw no
				// text.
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
	// Frame 16 is drawn after the text, so it lies on top of it. Frame 74 is added only in state
	// 2.
	drawOneFrame(img, Actor.resoure[29].framepicData[16], 0, 360, 1,
			Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0, 0, 640, 360);	
	if(gL.shortData[123]==2)
	drawOneFrame(img, Actor.resoure[29].framepicData[74], 0, 360, 1,
			Actor.resoure[29].moduleData, (byte) 1, 0, 0,29, 0, 0, 640, 360);
	}
}
