package com.fendelix.game;

/**
 * 所有角色、效果的基类：资源类型、动作、帧、位置、朝向和效果数据
 */
public class Origin {
	public int type; // 资源编号(Actor.resoure 的下标)
	public int frame; // 当前动作组中的帧
	public int[] action = new int[1]; // [0] 当前动作组
	public int x; // 世界坐标，y 向上
	public int y;
	public byte face; // 2 为镜像(朝左)
	public boolean isFrameEnd;
	public boolean isShow = true;
	/**
	 * 效果槽：[0]资源 [1]动作 [2]帧 [5]dx [6]dy [7]朝向 [8]显示(1) [11]放置方式
	 */
	public int[][] effData = new int[20][12];
}
