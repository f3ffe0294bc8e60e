// Stand-in for the plug-in framework (onlysdk.framework), the program that loads this plug-in; it can't be had here.
package onlysdk.framework.protocol;

import java.util.HashMap;

import onlysdk.framework.enumtype.UserActionResultCode;

/** The game's listener for user actions, set with OnlySDKUser.setActionListener. */
public interface UserActionListener {
	void onUserActionResult(UserActionResultCode code, String msg, HashMap<String, String> data);
}
