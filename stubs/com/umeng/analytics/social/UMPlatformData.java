/*
 * Replacement for the Umeng SDK's social platform data, which no registry serves: the values that
 * MobclickAgent.onSocialEvent records.
 */
package com.umeng.analytics.social;

public class UMPlatformData {

    public enum UMedia { SINA_WEIBO }

    public enum GENDER { MALE, FEMALE }

    public final UMedia media;
    public final String usid;
    public GENDER gender;
    public String weiboId;

    public UMPlatformData(UMedia media, String usid) {
        this.media = media;
        this.usid = usid;
    }

    public void setGender(GENDER gender) {
        this.gender = gender;
    }

    public void setWeiboId(String weiboId) {
        this.weiboId = weiboId;
    }
}
