// Stand-in for the plug-in framework (onlysdk.framework), the program that loads this plug-in; it can't be had here.
package onlysdk.framework.protocol;

import android.app.Activity;

import java.util.HashMap;

/** The framework's payment role. */
public abstract class OnlySDKIAP {
	protected String _channelName;
	protected Activity _activity;
	protected boolean _isDebugMode;

	/** Nothing is kept here between payments, so there is nothing to clear. */
	public void releaseData() {
	}

	public abstract void payForProduct(HashMap<String, String> productParams);

	public abstract boolean isSupportFunction();

	public abstract String getPluginVersion();
}
