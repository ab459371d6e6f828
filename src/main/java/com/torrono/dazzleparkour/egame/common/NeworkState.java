/*
 * Integer codes for network states; DeviceInfo.getNetworkStatus returns only three of them: 1, 3
 * or 6.
 */
package com.torrono.dazzleparkour.egame.common;

public interface NeworkState {
	
	/**
	 * 已经连接WIFI
	 */
	int WIFI_CONNECTED   = 1;
	
	/**
	 * 没有连接WIFI
	 */
	int WIFI_DISCONNECTED   = 2;
	
	/**
	 * 已经连接移动网络
	 */
	int MOBILE_CONNECTED   = 3;
	
	/**
	 * 没有连接移动网络
	 */
	int MOBILE_DISCONNECTE   = 4;
	
	/**
	 * 联网状态
	 */
	int CONNECTED   = 5;
	
	/**
	 * 没联网
	 */
	int DISCONNECTE   = 6;
	
}
