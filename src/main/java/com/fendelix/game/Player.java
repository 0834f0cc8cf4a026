package com.fendelix.game;

/**
 * 主角
 */
public class Player extends Actor {
	public int weaponIndex; // 装备的武器在 weaponData 中的行
	public int weaponType;
	public int weaponQualityType;
}
