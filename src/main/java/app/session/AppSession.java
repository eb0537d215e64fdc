/*
 * Holds process-wide static state. serverConfig and user are created on first read with
 * double-checked locking, and setServerConfig replaces the config outright.
 */
package app.session;

import android.text.TextUtils;

import cn.bridevex.renvedor.zhushou.bean.RenvedorServerConfig;
import cn.bridevex.renvedor.zhushou.bean.User;

import app.ads2.AppInfoUtil;

import love.meaningful.impl.utils.MyLog;

public class AppSession {
  public static long buildTime;
  
  public static int appType;
  
  public static boolean enabled;
  
  public static RenvedorServerConfig serverConfig;
  
  public static volatile User user;
  
  public static boolean ready;

  public static String channel;
  
  public static void setServerConfig(RenvedorServerConfig serverConfig) {
    AppSession.serverConfig = serverConfig;
  }

  static {
      buildTime = 1609491601000L;
  }
  
  public static RenvedorServerConfig getServerConfig() {
    // Falls back to a default RenvedorServerConfig when none has been set, so this getter never
    // returns null.
    if (serverConfig == null) {
      synchronized (RenvedorServerConfig.class) {
        if (serverConfig == null)
          serverConfig = new RenvedorServerConfig(); 
      } 
    } 
    return serverConfig;
  }
  
  public static User getUser() {
    if (user == null) {
      synchronized (User.class) {
        if (user == null) {
          // Filled before it is published, so no other thread sees a half-set user.
          User newUser = new User();
          long expires = AppInfoUtil.getUserIdAsLong();
          // A positive value from AppInfoUtil becomes the VIP end time in milliseconds; zero or
          // less leaves the default.
          if (expires > 0L)
            newUser.setVipToMillis(expires);
          String userId = AppInfoUtil.getUserId();
          MyLog.print("localUserId:" + userId);
          // A null or empty stored id leaves the user's id unset.
          if (!TextUtils.isEmpty(userId)) {
            newUser.setUserId(userId);
          }
          newUser.setDefaultValue(true);
          user = newUser;
        } 
      } 
    } 
    return user;
  }
}
