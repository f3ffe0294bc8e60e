// Stand-in for the plug-in framework (onlysdk.framework), the program that loads this plug-in; it can't be had here.
package onlysdk.framework.protocol;

import android.app.Activity;
import android.view.KeyEvent;

import java.util.HashMap;

import onlysdk.framework.enumtype.UserFunctionType;

/** The framework's user role: login state, session and the game's user-action listener. */
public abstract class OnlySDKUser {
	protected String _strCurUserID;
	protected String _strCurUserName;
	protected String _channelName;
	protected Activity _activity;
	protected boolean _isDebugMode;
	protected boolean _isOpenedFloatWnd;
	public String _strSessionID;
	private boolean _isLogined;
	private UserActionListener _actionListener;

	public void setActionListener(UserActionListener listener) {
		_actionListener = listener;
	}

	public UserActionListener getActionListener() {
		return _actionListener;
	}

	public void SetLoginState(boolean isLogined) {
		_isLogined = isLogined;
	}

	public boolean isLogined() {
		return _isLogined;
	}

	public void releaseData() {
		_isLogined = false;
		_strSessionID = null;
	}

	public abstract void login(HashMap<String, String> infomap);

	public abstract void logout(HashMap<String, String> infomap);

	public abstract void switchAccount(HashMap<String, String> infomap);

	public abstract boolean showExitScreenAfterOnKeyDownBackPressEvent(KeyEvent event, HashMap<String, String> data);

	public abstract void showPauseScreen(HashMap<String, String> data);

	public abstract void showExitScreen(HashMap<String, String> data);

	public abstract void openSDKFloatWnd(HashMap<String, String> data);

	public abstract void submitExtendDataToSDK(HashMap<String, String> userDataParams);

	public abstract boolean isSupportFunction(UserFunctionType uFunc);

	public abstract String getPluginVersion();

	public abstract void doRealNameRegister(HashMap<String, String> userInfoParams);

	public abstract void doAntiAddictionQuery(HashMap<String, String> userInfoParams);

	public abstract void doGuestRegister(HashMap<String, String> userInfoParams);

	public abstract void enterPlatformCenter(HashMap<String, String> data);

	public abstract void enterPlatformFeedback(HashMap<String, String> data);

	public abstract void enterPlatformForum(HashMap<String, String> data);

	public abstract void enterService(HashMap<String, String> data);
}
