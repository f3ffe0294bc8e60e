// Stand-in for the plug-in framework (onlysdk.framework), the program that loads this plug-in; it can't be had here.
package onlysdk.framework.protocol;

import java.util.HashMap;

import onlysdk.framework.enumtype.ShareType;

/** The framework's share role. */
public abstract class OnlySDKShare {
	protected String _channelName;
	protected boolean _isDebugMode;

	/** Nothing is kept here between shares, so there is nothing to clear. */
	public void releaseData() {
	}

	public abstract void share(ShareType type, HashMap<String, String> params);

	public abstract String getPluginVersion();
}
