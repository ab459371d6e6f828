/*
 * Reads facts about the device and the package: a carrier code from the subscriber id, the version
 * name, the label, the package name, manifest meta-data, the network type, and resource ids found
 * by reflection. Resource lookup chains three helpers: getResourceID asks getAppResource_R for the
 * class <package>.R$<type>, which is built from PackageInfo_getPackageName. getStaticProperty then
 * reads the named public static field, and its value is parsed as an int. Methods without a
 * Context argument take one from LocalApplication.getContext. Most failures are printed and become
 * null or 0 instead of an exception.
 */
package com.torrono.dazzleparkour.egame.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.torrono.dazzleparkour.egame.LocalApplication;

import java.lang.reflect.Field;

public class DeviceInfo {
	
	/**
	 * Returns 5, 6 or 7 depending on the subscriber id's (IMSI) prefix. Any other prefix, or no SIM
	 * card, keeps the default 5.
	 */
	public static int getProvidersXC(){
		int providerCode = 5;
		TelephonyManager tm = (TelephonyManager)LocalApplication.getContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getSubscriberId returns null when no SIM is present, and the check below turns that into
		// the default code.
		String IMSI = tm.getSubscriberId();
		System.out.println(IMSI);
		if (IMSI == null) return providerCode;
		 // The prefixes are tested in order; for example, an id starting with 46001 fails the
		 // first test and gives 6.
		 if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {  
			 providerCode = 5;//中国移动  
	        }else if (IMSI.startsWith("46001")){ 
	        	providerCode = 6;//中国联通  
	        }else if (IMSI.startsWith("46003")){  
	        	 providerCode = 7;//中国电信  
	        }
		 
		 return  providerCode;
	}

    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String version = null;
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // If the package lookup throws, version stays null and null is returned.
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
    
    public static String getApplicationName(Context context) {
        String AppName = null;
        PackageInfo packInfo;
        PackageManager pm = context.getPackageManager();
		try {
			packInfo = pm.getPackageInfo(context.getPackageName(), 0);
			if(packInfo!=null){
				 ApplicationInfo appInfo = packInfo.applicationInfo;
				 // loadLabel resolves the label, whether it is a resource or a plain string, into
				 // the name shown to the user.
				 AppName = appInfo.loadLabel(context.getPackageManager()).toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
        return AppName;
    }
    
    public static String PackageInfo_getPackageName(Context context) {
        String packageName = null;
        PackageInfo packInfo;
        PackageManager pm = context.getPackageManager();
		try {
			packInfo = pm.getPackageInfo(context.getPackageName(), 0);
			if(packInfo!=null){
				 ApplicationInfo appInfo = packInfo.applicationInfo;
				 packageName = appInfo.packageName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
        return packageName;
    }
    
    public static Object getMetaObjectValue(Context context,String key){
    	
    	ApplicationInfo appInfo = null;
		try {
			// The GET_META_DATA flag is needed, because without it metaData is not filled in.
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			 e.printStackTrace();
		}
		 
    	// The value comes back as its stored type, for example an Integer for a numeric manifest
    	// entry, so callers convert it themselves.
    	return appInfo.metaData.get(key);
    }
    
	public static int getICON_ID() {
		return getResourceID("drawable","icon");
	}
	
	/**
	 * 根据类和变量名称动态获取相关静态变量值
	 * @param clasz
	 * @param propertyName
	 * @return
	 */
	public static Object getStaticProperty(Class<?> clasz, String propertyName) {  
	       Object obj = null;  
	       Field field;
		try {
			// getField finds only public fields, including inherited ones.
			field = clasz.getField(propertyName);
			// For a static field the argument passed to get is ignored, so passing the Class
			// object works.
			obj = field.get(clasz);  
		} catch (Exception e) {
			e.printStackTrace();
		}
	  
	       return obj;  
    }  
	
	/**
	 * type names the R inner class and name the field. For example, ("drawable", "icon")
	 * reads <package>.R$drawable.icon. Any failure, including a missing class or field, returns 0.
	 */
	public static int getResourceID(String type,String name){
		Context context = LocalApplication.getContext();
		Class<?> clasz = getAppResource_R(context,type);
		Object obj;
		int resourceID = 0;
		try {
			obj = getStaticProperty(clasz, name);
			// toString followed by Integer.valueOf turns the reflected Integer into an int. A null
			// class or a missing field leaves obj null, so toString throws and the catch keeps 0.
			resourceID = Integer.valueOf(obj.toString());
		} catch (Exception e) { 
			 e.printStackTrace(); 
		}
		 return resourceID;
	}
	
	public static Class<?> getAppResource_R(Context context,String suffix){
		
		 // For a package p and the suffix drawable, this builds p.R$drawable, which is the binary
		 // name of the nested R class.
		 String packageName_R = String.format("%s.R$%s",
				 PackageInfo_getPackageName(context),suffix);
		 
		 System.out.println("-------0>" + packageName_R);
		 
		 Class<?> clasz = null;
		 try {
			 clasz = Class.forName(packageName_R);
		     System.out.println("-------3>" + clasz.getName());
		 } catch (ClassNotFoundException e) {
		     e.printStackTrace();
		     System.out.println("------->" + e.getMessage());
		 }
		return clasz;
	}
	
	/**
     * 检查当前网络状态
     * @return NeworkState.WIFI_CONNECTED：WIFI网络 NeworkState.MOBILE_CONNECTED：移动网络 NeworkState.DISCONNECTE：没有网络
     */
	public static int getNetworkStatus(){
		Context context = LocalApplication.getContext();
		int netstate = NeworkState.DISCONNECTE;
		ConnectivityManager connectivity = (ConnectivityManager) context
		.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if (connectivity != null) {
		// 获取WIFI和移动网络的连接信息
		NetworkInfo WIFI = connectivity
		.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		NetworkInfo MOBILE = connectivity
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		
		// Wi-Fi is tested first, so when Wi-Fi and mobile are both connected the result is
		// WIFI_CONNECTED; the only values returned are WIFI_CONNECTED, MOBILE_CONNECTED and
		// DISCONNECTE.
		if (WIFI != null && WIFI.getState() == NetworkInfo.State.CONNECTED) {
			netstate =  NeworkState.WIFI_CONNECTED;
		} else if (MOBILE != null && MOBILE.getState() == NetworkInfo.State.CONNECTED) {
			netstate =  NeworkState.MOBILE_CONNECTED;
		} else{
			netstate =  NeworkState.DISCONNECTE;
		}
	  }
	 return netstate;
	}

}
