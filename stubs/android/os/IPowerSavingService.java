/*
 * Stand-in for the device vendor's framework interface to its "powersaving" service, with only
 * the members that SystemSetting calls. It serves the build and the tests and stays out of the jar.
 */
package android.os;

public interface IPowerSavingService extends IInterface
{
	void goToDeepSleep() throws RemoteException;

	void wakeUpFromDeepSleep() throws RemoteException;

	void regTrustedApk(String appPackageName) throws RemoteException;

	void regTrustedGroup(String appGroupName) throws RemoteException;

	abstract class Stub extends Binder implements IPowerSavingService
	{
		private static final String DESCRIPTOR = "android.os.IPowerSavingService";

		public Stub()
		{
			attachInterface(this, DESCRIPTOR);
		}

		/** The service that the binder holds in this process; the cross-process proxy is the framework's. */
		public static IPowerSavingService asInterface(IBinder obj)
		{
			return obj == null ? null : (IPowerSavingService) obj.queryLocalInterface(DESCRIPTOR);
		}

		public IBinder asBinder()
		{
			return this;
		}
	}
}
