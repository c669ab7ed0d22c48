/*
 * Tests SystemSetting under Robolectric by swapping in shadows that record what it passes to the
 * alarm, USB and locale APIs, and by registering a PowerSavingService object as the "powersaving"
 * binder so that its public fields show what reached it. Each test uses a SystemSetting built in
 * setUp after that registration, then asserts on the static recorder fields or the service's state
 * right after each call. The last test replaces the binder with one whose calls all throw
 * RemoteException and checks that the exception stays inside SystemSetting.
 */
package com.melronor.systemset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.IPowerSavingService;
import android.os.RemoteException;

import com.android.internal.app.LocalePicker;
import com.android.server.PowerSavingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowUsbManager;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SystemSettingTest.Alarm.class, SystemSettingTest.Usb.class, SystemSettingTest.Picker.class})
public class SystemSettingTest
{
	// Robolectric's device keeps neither the clock, the language nor the USB functions: these record what they get.
	static long time;
	static Locale locale;
	static String usbFunction;

	// Each shadow overrides a single framework method, so all other AlarmManager and UsbManager
	// behaviour stays as Robolectric's base shadows provide it.
	@Implements(AlarmManager.class)
	public static class Alarm extends ShadowAlarmManager
	{
		@Implementation
		protected void setTime(long millis)
		{
			time = millis;
		}
	}

	@Implements(UsbManager.class)
	public static class Usb extends ShadowUsbManager
	{
		/**
		 * usbDataUnlocked is dropped, so the tests can check only which function string was
		 * chosen.
		 */
		@Implementation
		protected void setCurrentFunction(String function, boolean usbDataUnlocked)
		{
			usbFunction = function;
		}
	}

	@Implements(LocalePicker.class)
	public static class Picker
	{
		@Implementation
		protected static void updateLocale(Locale newLocale)
		{
			locale = newLocale;
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	// JUnit creates a new test instance for each test method, so every test starts with a service
	// that is awake and has empty trusted sets.
	private final PowerSavingService power = new PowerSavingService();
	private SystemSetting setting;

	@Before
	public void setUp()
	{
		// The device registers its power-saving service before any app runs.
		ShadowServiceManager.addBinderService("powersaving", IPowerSavingService.class, power);
		// Built after the binder is registered; the failing-service test likewise builds its own
		// SystemSetting after swapping the binder.
		setting = new SystemSetting(app);
	}

	@Test
	public void setTimeAndSetDateSetTheClock()
	{
		setting.setTime(1700000000000L);
		assertEquals(1700000000000L, time);
		// setDate reaches the same AlarmManager.setTime, so the later, smaller value overwrites
		// the recorded time.
		setting.setDate(1600000000000L);
		assertEquals(1600000000000L, time);
	}

	@Test
	public void setLanguageUpdatesTheSystemLocale()
	{
		setting.setLanguage(Locale.FRANCE);
		assertEquals(Locale.FRANCE, locale);
	}

	@Test
	public void adbSwitchesUsbFunctionsAndReportsItsSetting()
	{
		// A fresh device reports ADB off; enabling selects the exact function list
		// "diag,serial_smd,rmnet_bam", disabling falls back to MTP, and getADBStatus follows each
		// change.
		assertFalse(setting.getADBStatus());
		setting.setADBStatus(true);
		assertEquals("diag,serial_smd,rmnet_bam", usbFunction);
		assertTrue(setting.getADBStatus());
		setting.setADBStatus(false);
		assertEquals(UsbManager.USB_FUNCTION_MTP, usbFunction);
		assertFalse(setting.getADBStatus());
	}

	@Test
	public void keyToneAutoTimeAndAutoZoneAreEachTheirOwnSetting()
	{
		setting.setKeyToneStatus(true);
		assertTrue(setting.getKeyToneStatus());
		// Turning the key tone on leaves auto time off, and turning auto time on leaves auto zone
		// off, which shows the three are stored under separate keys.
		assertFalse(setting.isAutoDateTimeEnabled());
		setting.setAutoDateTimeEnable(true);
		assertTrue(setting.isAutoDateTimeEnabled());
		assertFalse(setting.isAutoTimeZoneEnabled());
		setting.setAutoTimeZoneEnable(true);
		assertTrue(setting.isAutoTimeZoneEnabled());
		setting.setKeyToneStatus(false);
		setting.setAutoTimeZoneEnable(false);
		assertFalse(setting.getKeyToneStatus() || setting.isAutoTimeZoneEnabled());
	}

	@Test
	public void wipesSendTheirBroadcasts()
	{
		setting.factoryReset();
		setting.wipeAppData();
		setting.wipeAppUserData();
		String actions = "";
		// getBroadcastIntents lists intents in the order they were sent, so the joined string
		// checks both the three actions and their call order.
		for (Intent sent : shadowOf(app).getBroadcastIntents())
			actions += sent.getAction() + " ";
		assertEquals("android.intent.action.MASTER_CLEAR com.mct.action.MASTER_CLEAR_APP "
				+ "com.mct.action.MASTER_CLEAR_APP_USER ", actions);
	}

	@Test
	public void deepSleepAndWakeUpReachThePowerService()
	{
		setting.goToDeepSleep();
		assertTrue(power.inDeepSleep);
		setting.wakeUpFromDeepSleep();
		assertFalse(power.inDeepSleep);
	}

	@Test
	public void trustedAppsAndGroupsAreRegisteredApart()
	{
		setting.regTrustedApk("com.example.scanner");
		setting.regTrustedGroup("scanners");
		// A singleton match in each set shows each name landed only in its own set and was not
		// added to both.
		assertEquals(Collections.singleton("com.example.scanner"), power.trustedApks);
		assertEquals(Collections.singleton("scanners"), power.trustedGroups);
	}

	@Test
	public void aFailedPowerServiceCallIsNotThrownToTheApp()
	{
		// A dynamic proxy implements IPowerSavingService with every method throwing
		// RemoteException; the test passes only if goToDeepSleep returns without throwing.
		ShadowServiceManager.addBinderService("powersaving", IPowerSavingService.class,
				(IPowerSavingService) Proxy.newProxyInstance(getClass().getClassLoader(),
						new Class<?>[] {IPowerSavingService.class}, (proxy, method, args) -> {
							throw new RemoteException("service died");
						}));
		new SystemSetting(app).goToDeepSleep();
	}
}
