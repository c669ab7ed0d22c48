/*
 * Wraps Android system services and settings behind plain methods. The constructor looks up the
 * alarm service, the USB service, the content resolver and the "powersaving" binder once, and
 * every later call reuses those fields. The boolean getters read an integer setting that defaults
 * to 0 when unset and treat any nonzero value as true; the matching setters write 1 or 0. The
 * reset and wipe methods only send a broadcast, and the power methods make binder calls whose
 * RemoteException is logged and not passed on.
 */
package com.melronor.systemset;

import android.app.AlarmManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.IPowerSavingService;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.provider.Settings;
import android.util.Log;

import com.android.internal.app.LocalePicker;

import java.util.Locale;

public class SystemSetting
{
	private static final String  TAG = "SystemSetting-JAR";	
	private Context mContext = null;	
	private AlarmManager alarmManager = null;
	private ContentResolver resolver = null;
	private UsbManager mUsbManager;
	/**
	 * A comma-separated list of USB functions, passed as one string to setCurrentFunction when ADB
	 * is switched on.
	 */
	private static final String usbDbgFun = "diag,serial_smd,rmnet_bam";
	/**
	 * The single USB function selected when ADB is switched off.
	 */
	private static final String usbNorFun = UsbManager.USB_FUNCTION_MTP;
	private IPowerSavingService mPowerService = null;

	
	public SystemSetting(Context context)
	{		
		Log.d(TAG, "Func SystemSetting()");
		mContext = context;
		alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		mPowerService = IPowerSavingService.Stub.asInterface(ServiceManager.getService("powersaving"));

		mUsbManager = (UsbManager)mContext.getSystemService(Context.USB_SERVICE);
		resolver = mContext.getContentResolver();
	}
	
	public void setTime(long millis)
	{
		Log.d(TAG, "Func setTime millis = " + millis);
		// If getSystemService returned null, the request is dropped without any error reaching the
		// caller.
		if (alarmManager != null)
			alarmManager.setTime(millis);
	}
	
	public void setDate(long millis)
	{
		Log.d(TAG, "Func setDate millis = " + millis);
		// Takes a full epoch-millisecond instant, exactly like setTime, so the caller must supply
		// the time of day as well as the date.
		if (alarmManager != null)
			alarmManager.setTime(millis);
	}
	
	public void setLanguage(Locale locale)
	{
		Log.d(TAG, "Func setLanguage locale = " + locale.toString());
		// Hands the locale to LocalePicker, which changes the system-wide configuration rather
		// than only this context.
		LocalePicker.updateLocale(locale);
	}
	
	public boolean getADBStatus()
	{
		// Any stored nonzero value, such as 2, reads as true; a missing key reads as 0 and so as
		// false.
		boolean status = Settings.Global.getInt(resolver, Settings.Global.ADB_ENABLED, 0) == 0 ? false : true;
		Log.d(TAG, "Func getADBStatus status = " + status);
		return status;
	}
	
	public void setADBStatus(boolean status)
	{
		Log.d(TAG, "Func setADBStatus status = " + status);
        // The USB function is switched before ADB_ENABLED is written: true selects the debug list
        // and stores 1, false selects the normal function and stores 0.
        if (status) {
            mUsbManager.setCurrentFunction(usbDbgFun, true);
        } else {
            mUsbManager.setCurrentFunction(usbNorFun, true);
        }
        Settings.Global.putInt(resolver, Settings.Global.ADB_ENABLED, status ? 1 : 0);    
	}
	
	public boolean getKeyToneStatus()
	{
		boolean status = Settings.System.getInt(resolver, Settings.System.SOUND_EFFECTS_ENABLED, 0) == 0 ? false : true;
		Log.d(TAG, "Func getKeyToneStatus status = " + status);
		return status;
	}
	
	public void setKeyToneStatus(boolean status)
	{
		Log.d(TAG, "Func setKeyToneStatus status = " + status);
		Settings.System.putInt(resolver, Settings.System.SOUND_EFFECTS_ENABLED,
				status ? 1 : 0);
	}
	
	public void factoryReset()
	{
		Log.d(TAG, "Func factoryReset");
		// The broadcast is fire-and-forget, so this returns before any reset happens and reports
		// nothing if no receiver acts on it.
		mContext.sendBroadcast(new Intent("android.intent.action.MASTER_CLEAR"));
	}
	
	public void wipeAppData()
	{
		Log.d(TAG, "Func wipeAppData");
		mContext.sendBroadcast(new Intent("com.mct.action.MASTER_CLEAR_APP"));
	}
	
	public void wipeAppUserData()
	{
		Log.d(TAG, "Func wipeAppUserData");
		mContext.sendBroadcast(new Intent("com.mct.action.MASTER_CLEAR_APP_USER"));
	}
	
	public boolean isAutoDateTimeEnabled()
	{
		// Any nonzero AUTO_TIME value counts as enabled, and the same rule holds for
		// AUTO_TIME_ZONE below.
		boolean status = Settings.Global.getInt(resolver, Settings.Global.AUTO_TIME, 0) == 0 ? false : true;
		Log.d(TAG, "Func isAutoDateTimeEnabled status = " + status);
		return status;
	}
	
	public void setAutoDateTimeEnable(boolean autoEnabled)
	{
		Log.d(TAG, "Func setAutoDateTimeEnable autoEnabled = " + autoEnabled);
		Settings.Global.putInt(resolver, Settings.Global.AUTO_TIME,
				autoEnabled ? 1 : 0);
	}
	
	public boolean isAutoTimeZoneEnabled()
	{
		boolean status = Settings.Global.getInt(resolver, Settings.Global.AUTO_TIME_ZONE, 0) == 0 ? false : true;
		Log.d(TAG, "Func isAutoTimeZoneEnabled status = " + status);
		return status;
	}
	
	public void setAutoTimeZoneEnable(boolean autoEnabled)
	{
		Log.d(TAG, "Func setAutoTimeZoneEnable autoEnabled = " + autoEnabled);
		Settings.Global.putInt(resolver, Settings.Global.AUTO_TIME_ZONE,
				autoEnabled ? 1 : 0);
	}
	
	public void goToDeepSleep()
	{
		Log.d(TAG, "Func goToDeepSleep");
	    // Only RemoteException is caught. The caller gets no result, so a failed call shows up
	    // only in the log.
	    try {
	    	mPowerService.goToDeepSleep();
	    } catch (RemoteException ex) {
	      Log.e(TAG, "remote call for go to deep sleep service failed.");
	    }
	}
	
	public void wakeUpFromDeepSleep()
	{
		Log.d(TAG, "Func wakeUpFromDeepSleep");
	    try {
	    	mPowerService.wakeUpFromDeepSleep();
	    } catch (RemoteException ex) {
	      Log.e(TAG, "remote call for wake up service failed.");
	    }
	}
	
	public void regTrustedApk(String appPackageName)
	{
		Log.d(TAG, "Func regTrustedApk");	    
		try {
			// The package name is forwarded unchanged, and no check is made here that it is
			// non-null or installed.
			mPowerService.regTrustedApk(appPackageName);
	    } catch (RemoteException ex) {
	      Log.e(TAG, "remote call for register trusted apk service failed.");
	    }
	}
	
	public void regTrustedGroup(String appGroupName)
	{
		Log.d(TAG, "Func regTrustedGroup");
	    try {
	    	mPowerService.regTrustedGroup(appGroupName);
	    } catch (RemoteException ex) {
	      Log.e(TAG, "remote call for register trusted group service failed.");
	    }
	}
	
	private void func()
	{
		
	}	
}
