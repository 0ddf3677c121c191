/*
 * Gathers the app's version and channel details once, in the constructor, and exposes them as an
 * EventListener through getters. Each field starts at a default and is then filled from manifest
 * meta-data, the installed PackageInfo and a channel property, in that order. Any lookup that
 * throws is swallowed, so construction still completes with the defaults. In the main process it
 * also writes the update version code into the default preference file.
 */
package app.logging;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.diagnostics.util.DiagUtils;
import app.lifecycle.PropertiesHelper;
import app.prefs.PrefsFactory;
import app.prefs.PrefsStore;

import sdk.core.EventListener;

import app.util.common.system.process.ProcessUtils;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfo implements EventListener {
   public Context context;
   public String channel;
   public String channelName;
   public int updateVersionCode;
   public int ehsVersionCode;
   public int versionCode;
   public String ehsVersionName;
   public String appVersionName;
   public final String appName;
   public final int appId;

   public AppInfo(Context context, int appId, String appName, String feedbackKey) {
      // Stays null if the property lookup throws, which keeps the default channel.
      String channelValue = null;
      if (context == null) {
         throw new NullPointerException("mContext");
      } else if (appName == null) {
         throw new NullPointerException("mStringAppName");
      } else if (feedbackKey == null) {
         throw new NullPointerException("mFeedbackKey");
      }
      this.context = context;
      this.appId = appId;
      this.appName = appName;
      this.ehsVersionName = "";
      this.ehsVersionCode = -1;
      this.channel = "local_test";
      this.updateVersionCode = -1;
      this.versionCode = -1;

      // Null when there is no package manager or the lookup throws; the steps that read it are
      // then skipped.
      PackageInfo packageInfo;
      try {
         PackageManager packageManager = this.context.getPackageManager();
         if (packageManager != null) {
            packageInfo = packageManager.getPackageInfo(this.context.getPackageName(), 0);
         } else {
            packageInfo = null;
         }
      } catch (Exception e) {
         e.printStackTrace();
         packageInfo = null;
      }

      try {
         String metaVersionName = (String)DiagUtils.getMetaData(this.context, "EHS_VERSION_NAME");
         // A missing meta-data entry becomes an empty string, which triggers the package fallback
         // below.
         this.ehsVersionName = metaVersionName == null ? "" : metaVersionName;
      } catch (Exception ignored) {
      }

      // Fall back to the installed package's version when the meta-data is missing
      if (DiagUtils.isEmptyString(this.ehsVersionName) && packageInfo != null) {
         String versionName = packageInfo.versionName;
         Intrinsics.checkExpressionValueIsNotNull((Object)versionName, "packageInfo.versionName");
         this.ehsVersionName = versionName;
      }

      try {
         this.ehsVersionCode = DiagUtils.getMetaDataInt(this.context, "EHS_VERSION_CODE");
      } catch (Exception ignored) {
      }

      int metaVersionCode = this.ehsVersionCode;
      // Both -1 (left when the lookup threw) and 0 count as missing; the package versionCode is
      // used, or 1 when there is no package info.
      if (metaVersionCode == -1 || metaVersionCode == 0) {
         this.ehsVersionCode = packageInfo != null ? packageInfo.versionCode : 1;
      }

      try {
         this.updateVersionCode = DiagUtils.getMetaDataInt(this.context, "UPDATE_VERSION_CODE");
         // Only the main process writes, and only when the stored value differs, so an unchanged
         // code causes no write. Mask 2 selects the default preference file and keeps the given
         // context.
         if (ProcessUtils.isMainProcess(this.context)) {
            PrefsStore prefs = PrefsFactory.createPrefsWithDefaults(PrefsFactory.INSTANCE, this.context, (String)null, 2);
            if (prefs.getInt("UPDATE_VERSION_CODE", -1) != this.updateVersionCode) {
               prefs.putInt2("UPDATE_VERSION_CODE", this.updateVersionCode);
            }
         }
      } catch (Exception ignored) {
      }

      // Without package info, versionCode stays -1 and appVersionName stays null.
      if (packageInfo != null) {
         this.versionCode = packageInfo.versionCode;
         Intrinsics.checkExpressionValueIsNotNull((Object)packageInfo.versionName, "packageInfo.versionName");
         this.appVersionName = packageInfo.versionName;
      }

      try {
         channelValue = PropertiesHelper.getInstance(this.context).getString("meta_umeng_channel", "");
      } catch (Exception ignored) {
      }

      // Null or empty keeps "local_test"; any other value replaces it.
      if (channelValue != null && channelValue.length() > 0) {
         this.channel = channelValue;
      }

      // channelName always ends up equal to channel.
      this.channelName = this.channel;
   }

   public int getUpdateVersionCode() {
      return this.updateVersionCode;
   }

   public int getEhsVersionCode() {
      return this.ehsVersionCode;
   }

   public String getEhsVersionName() {
      return this.ehsVersionName;
   }

   public int getAppId() {
      return this.appId;
   }

   public int getVersionCode() {
      return this.versionCode;
   }
}
