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

public class MainCanvas extends FullCanvas implements GameCons,PhyCons,Runnable{
	static Graphics g;
	String s[][];//主字符串
	public Font[] fonts = XUtils.fonts;//字体定义
	int validate_y;
	int countActivatiionEnhanceTips;
	int color;
	int stringIndex;//字符串索引
	int moment;//字的显示状态
	int[] countStop;//字的停留完整显示
	int[] moveSpeed;//显示位置的移动
	int captiontype;//插话类型
	String err;
	int[] workStringW;//工作字串宽
	public GameLogic gL;
	int fontW;//字宽
	int fontH;//字高
	public void drawValidate(Image[] img) {
		fillRect(0, 0, 640, 360, 0);
		// Centred at 180 plus validate_y, so the offset slides the image vertically.
		g.drawImage(gL.image_validate, 320, validate_y + 180, Graphics.HCENTER | Graphics.VCENTER);
		drawString(MyString.matchStr[11][7], 640, 360, Graphics.BOTTOM | Graphics.RIGHT, 0xffffff, fonts[0]);
		// While the image sits above centre, black bands cover the top and bottom 40 px.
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
		// -1 means no activation attribute, so nothing extra is drawn. Otherwise the frame is the
		// attribute plus 45.
		if(gL.getActivationEnhanceAttribute(gL.basicEnhanceSign)!=-1&&countActivatiionEnhanceTips>=72)
		drawOneFrame(img,Actor.resoure[29].framepicData[gL.getActivationEnhanceAttribute(gL.basicEnhanceSign)+45],fumo_x_offset,320,1,Actor.resoure[29].moduleData,(byte)1,0,0,29,0,0,640,360);
		//洗炼动画
		for(int i=0;i<3;i++){
			if(i==0){
				if(countActivatiionEnhanceTips>=12){
					// Each enhance colour owns three consecutive frames, one per row, from base
					// 22. Colour 2 on row 1 gives 2*3+23 = 29.
					drawOneFrame(img,Actor.resoure[29].framepicData[gL.getEnhanceColor(weaponData[gL.player.weaponIndex][i*2+3+1])*3+22],fumo_x_offset,320,1,Actor.resoure[29].moduleData,(byte)1,0,0,29,0,0,640,360);
				}
				// Rows read weaponData columns 4, 6 and 8 (i*2+3+1). Frame y is 360 minus the row
				// offset (178, 154, 130), while the text below uses the offset directly (178, 202,
				// 226).
				drawOneFrame(img,Actor.resoure[30].framepicData[gL.weaponEnhanceOrder[weaponData[gL.player.weaponIndex][i*2+3+1]]],fumo_x,360-(fumo_h*i+fumo_y),1,Actor.resoure[30].moduleData,(byte)1,0,0,30,0,0,640,360);
				drawStringX(gL.allString[1][0][6][weaponData[gL.player.weaponIndex][i*2+3+1]],  fumo_string_x,  fumo_h*i+fumo_string_y-7,  20, g, fonts[0],getEnhanceColor(weaponData[gL.player.weaponIndex][i*2+3+1]), 0, 0);	
			}else if(i==1){
				// Reveal is timed by countActivatiionEnhanceTips: rows appear at 0, 24 and 48,
				// their colour overlays at 12, 36 and 60, the attribute at 72 and the closing
				// effect at 84.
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
		int y_caption = 120;
		fillRect(0, 0, 640, 360, 0);
		if(gL.asideAni != null && gL.asideAni.length > 0){
			for(int i=0;i<gL.asideAni.length;i++){
				for(int j=0;j<gL.asideAni[i].length;j++){
					// Skips empty, finished or hidden animation slots.
					if(gL.asideAni[i][j] == null || gL.asideAni[i][j].isFrameEnd || !gL.asideAni[i][j].isShow) continue;
					actorPaint(gL.asideAni[i][j],gL.image_role_all, 0, 0);
				}
			}
		}
		// A negative captiontype draws no dialogue text.
		if (captiontype >= 0) {
			this.drawWearCharacter(g, caption[captiontype], length, x, y);
		}
		// Only these caption types draw the sliding frames of resource 40, and only if it is
		// loaded.
		if (captiontype == 1 ||captiontype == 3||captiontype == 6||captiontype == 8||captiontype == 9) {
			if (Actor.resoure[40] != null) {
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
				// The black side bars go after the sliding frames to hide their edges, but before
				// frame 0 so the frame stays on top.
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
		// Fade state machine, one step per call. Moment 0 brightens by length*2 up to 255, moment
		// 1 holds for 5 calls, and moment 2 dims by length down to 0. With length 10 that is 13
		// calls in, 5 held and 26 out. Length must be positive or the fade never ends.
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
					// At 0 the caption moves to the next string. On the last string the index
					// stays put and keyAutoCaption is called instead.
					if (stringIndex < s.length - 1) {

						stringIndex++;
					} else {
						gL.keyAutoCaption();
					}
				}
			}
		}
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
		int casing_story_x     = 160;
		int casing_story_y_3   = 183;
		int casing_story_h_3   = 21;
		int playerH1  		   = 80;
		final int x_iftrue     = 240;
		final int y_iftrue     = 90;
		final int h_iftrue     = 24;
		final int y_casing_three     = 126;
		final int h_casing_three     = 26;
	// Event 0 draws nothing.
	if(eventId>0){
		drawString(err, -20, -30, Graphics.TOP | Graphics.RIGHT, 0xff0000, fonts[0]);
		if(eventData[eventId][1]==0){//字母事件直接画出
			if(gL.isTeachLetterInScreen){
				// Letter events are indexed from id 18, so a lower id would give a negative index.
				String s=gL.teachLetterInScreen[eventId-18];
				// World to screen: x subtracts the camera, y is flipped about 230 because world y
				// grows upward.
				int i=gL.player.x-gL.worldCameraCoord[0]-gL.shortData[19];
				int i1=-gL.player.y+230+gL.worldCameraCoord[1];
				drawStringX(s,i,gL.shortData[20]+i1,17,g,fonts[0],0xffd900,0,0);		
			}
			gL.controlActorEffPaint(gameEffect.effData[5], gL.player.x, gL.player.y + playerH1, gameEffect.type);
		}else if(eventData[eventId][1]==8){//剧情的画法
			String s=allString[0][0][eventData[eventId][2]][gL.shortData[43]];
			if (casingFinish > 0) {
				// Story ids 53 to 79 are enhance entries. They index the enhance tables at id-53,
				// and the scrolling text at id-53+40 (40 to 66).
				if(eventData[eventId][2]>=53&&eventData[eventId][2]<=79){
					drawOneFrame(img,Actor.resoure[29].framepicData[76],0,360,1,Actor.resoure[29].moduleData,(byte)1,0,0,29,0,0,640,360);
					if (type == 0){//判断是否显示对话条和武功界面
						gL.controlActorEffPaint(menuEffect.effData[6],0, 0,29);
					}
	            	setStringState(0, fonts[0]);
	                drawString(g,MyString.matchStr[12][0]+s+gL.activationEnhanceData[eventData[eventId][2]-53]+gL.allString[1][0][2][eventData[eventId][2]-53], 0, 
							casing_story_x, casing_story_y_3, casing_story_h_3, 325, 20, fonts[0],0);
	                drawWorkString(0, casing_story_x, 225, 320, casing_story_h_3, casing_story_x, gL.allString[1][0][7][eventData[eventId][2]-53+40], 0);
	                workStringW[1] = gL.allString[1][0][7][eventData[eventId][2]-53+40].length()*fontW;
	                workStringW[0] += 2;
	                // Marquee offset grows 2 px per frame and wraps once the text has scrolled its
	                // full width plus the 320 px view. For example, 10 characters with fontW 20
	                // give 200 px, so it wraps at 520 after 260 frames.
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
			// Functional story boxes are drawn only while gameState[0] is 7.
			if(GameLogic.gameState[0]==7){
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
				// -1 selects the fixed text with the player's money; any other value picks a row
				// of draeTipsString.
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
				// Events 189 to 198 map to weapon slots 0 to 9.
				int i=eventId-189;
				drawString(MyString.matchStr[12][10],  x_iftrue,  y_iftrue, 20, 0, fonts[0]);
				drawStringX(allString[1][0][1][i]+" + "+(gL.weaponData[gL.shortData[12]][11]+1),  320,  y_iftrue+h_iftrue, 17, g, fonts[0],getWeaponNameColor(i), 0,0);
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
			// Maps the event type to its string group in allString. Type 16 has no case, so it
			// keeps sign 0.
			switch(eventData[eventId][1]){
			case 15:sign=3;break;
			case 1:sign=2;break;
			case 2:sign=5;break;
			case 3:sign=6;break;
			case 4:sign=7;break;
			case 5:sign=8;break;
			case 6:sign=9;break;
			}
	        // Until the box has opened, only the opening effect is drawn and no text.
	        if (casingFinish == 0){
	        	gL.controlActorEffPaint(menuEffect.effData[9],0, 0,29);
	        	
	        }else{
	        	drawOneFrame(img,Actor.resoure[29].framepicData[76],0,360,1,Actor.resoure[29].moduleData,(byte)1,0,0,29,0,0,640,360);
				if (type == 0){//判断是否显示对话条和武功界面
					gL.controlActorEffPaint(menuEffect.effData[6],0, 0,29);
				}
				setStringState(0, fonts[0]);
				if(eventData[eventId][1]==16&&eventId==14){
				drawString(g,gL.allString_tips[gL.shortRmsData[10]][0], 0,
						casing_story_x, casing_story_y_3, casing_story_h_3, 325, 20, fonts[0],0);	
				}else{
					// Column 0 of the dialogue row holds the portrait id as text. A negative id
					// skips the portrait, and non-numeric text makes parseShort throw
					// NumberFormatException.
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
	 * @param tempString 对话字符串
	 */
    private void drawStoryString(String[][] tempString,int colorDefault,int x, int y, int h, int w, int anchor, Font font) {
    	// Column 1 is the line text; column 0 holds the portrait id.
    	drawString(g,tempString[gL.shortData[43]][1], colorDefault, x, y, h, w, anchor, font, 0);
	} 
    public void drawMenuSoundReq(Image[] img){
		//画最底的图片
		drawOneFrame(img,Actor.resoure[29].framepicData[0],0,360,1,Actor.resoure[29].moduleData,(byte)1,0,0,29,0,0,640,360);
		//画申请主串
		drawString(MyString.matchStr[13][0], 320, 170, 17, 0, fonts[0]);
		//画选择项
		drawString(MyString.matchStr[13][1],  15,  360-fontH+0-10,  20, 0, fonts[0]);
		// With TOP|LEFT anchor, a one-character option ends 15 px from the right edge.
		drawString(MyString.matchStr[13][2],  640-fontW-15,  360-fontH+0-10,  20, 0, fonts[0]);
		//画选择项提示
		drawString(MyString.matchStr[13][3], 320, 265, 17, 0, fonts[0]);
		drawRect(240, 80, 160, 180, 0);
	}
}
