// Stand-in for the plug-in framework (onlysdk.framework), the program that loads this plug-in; it can't be had here.
package onlysdk.framework.protocol;

import java.util.HashMap;

import onlysdk.framework.enumtype.SDKActionResultCode;

/** The game's listener for SDK actions, set with OnlySDKAgent.setSDKActionListener. */
public interface SDKActionListener {
	void onSDKActionResult(SDKActionResultCode code, String msg, HashMap<String, String> data);
}
