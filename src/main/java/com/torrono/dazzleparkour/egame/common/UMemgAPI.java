/*
 * Static wrappers that pass game analytics events (payments, purchases, item use, player level and
 * sign-in) unchanged to UMGameAgent from the Umeng SDK. One further method reports a social
 * account through MobclickAgent. The class holds no state and adds no checks, so each argument
 * means whatever UMGameAgent takes it to mean.
 */
package com.torrono.dazzleparkour.egame.common;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.analytics.social.UMPlatformData;

public class UMemgAPI {
	
		
	    // 充值并购买道具
	   public static void pay(double money, String item,int amount, double price, int source){
		   UMGameAgent.pay(money, item, amount, price, source);
	   }
	    // 现金购买
	   public static void pay(double price, int amount, int source){
		   UMGameAgent.pay(price, amount, source);
	   }
	    // 购买信息
	   public static void buy(String item, int amount, double price){
		   UMGameAgent.buy(item, amount, price);
	   }
	    // 道具消耗
	   public static void use(String item, int amount, double price){
		   UMGameAgent.use(item, amount, price);
	   }
	    
	   // 设置玩家等级
	   public static void setPlayerLevel(int level){
		   UMGameAgent.setPlayerLevel(level);
	   }
	   
	   // 设置账户OpenID
	   public static void onProfileSignIn(String Provider,String ID){
		   UMGameAgent.onProfileSignIn(Provider, ID);
	   }
	   
	   // 设置社交平台ID
	   public static void SocialShare(Context context,int paramUMedia,int gender,String user_id){
		    
			// The platform is built as SINA_WEIBO, with user_id as the account id.
			UMPlatformData platform = new UMPlatformData(UMPlatformData.UMedia.SINA_WEIBO, user_id);
		      // A gender of 0 sets male and 1 sets female; any other value leaves the gender
		      // unset.
		      if (gender == 0)
		      {
		        platform.setGender(UMPlatformData.GENDER.MALE);
		      }
		      else if (gender == 1)
		      {
		        platform.setGender(UMPlatformData.GENDER.FEMALE);
		      }
		      platform.setWeiboId("weiboId");
		      MobclickAgent.onSocialEvent(context, platform);
	   }
	   
}
