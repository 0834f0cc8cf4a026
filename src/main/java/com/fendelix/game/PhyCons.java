package com.fendelix.game;

/**
 * 物理常量
 */
public interface PhyCons {
}
