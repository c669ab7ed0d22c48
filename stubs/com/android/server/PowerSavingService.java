/*
 * Plain stand-in for the device's "powersaving" system service, which the device registers with
 * ServiceManager: it keeps whether the device is in deep sleep, and the app packages and groups
 * registered as trusted. It serves the tests and stays out of the jar.
 */
package com.android.server;

import android.os.IPowerSavingService;

import java.util.HashSet;
import java.util.Set;

public class PowerSavingService extends IPowerSavingService.Stub
{
	public boolean inDeepSleep = false;
	public final Set<String> trustedApks = new HashSet<String>();
	public final Set<String> trustedGroups = new HashSet<String>();

	public void goToDeepSleep()
	{
		inDeepSleep = true;
	}

	public void wakeUpFromDeepSleep()
	{
		inDeepSleep = false;
	}

	public void regTrustedApk(String appPackageName)
	{
		trustedApks.add(appPackageName);
	}

	public void regTrustedGroup(String appGroupName)
	{
		trustedGroups.add(appGroupName);
	}
}
