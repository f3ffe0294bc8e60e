// Stand-in for the plug-in framework (onlysdk.framework), the program that loads this plug-in; it can't be had here.
package onlysdk.framework.protocol;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

/**
 * The framework's entry to a channel: it holds the channel's user, IAP and share objects and
 * hands them the activity and the debug flag that the game gives it.
 */
public abstract class OnlySDKAgent {
	/** Where the plug-in publishes its agent. */
	public static OnlySDKAgent _agent;

	protected OnlySDKUser _pUser;
	protected OnlySDKIAP _pIAP;
	protected OnlySDKShare _pShare;
	protected String _channelName;
	protected Activity _activity;
	protected String _strAppID;
	protected boolean _isDebugMode;
	protected boolean _isLandScape;
	protected HashMap<String, String> _language;
	protected SDKActionListener _lisenerSDKAct;

	public OnlySDKAgent(OnlySDKUser pUser, OnlySDKIAP pIAP, OnlySDKShare pShare) {
		_pUser = pUser;
		_pIAP = pIAP;
		_pShare = pShare;
	}

	public void setSDKActionListener(SDKActionListener listener) {
		_lisenerSDKAct = listener;
	}

	public void initSDK(String appID, String appKey, String appPrivateKey, String orientationConfig, String curClientVersion, Activity curActivity, boolean isDebug, boolean isUseExtSdkUserInfoUpdateInterface, HashMap<String, String> sdkParams) {
		_strAppID = appID;
		_activity = curActivity;
		_isLandScape = "landscape".equalsIgnoreCase(orientationConfig);
		if (_pUser != null) _pUser._activity = curActivity;
		if (_pIAP != null) _pIAP._activity = curActivity;
		setDebugMode(isDebug);
	}

	public void setDebugMode(boolean debug) {
		_isDebugMode = debug;
		if (_pUser != null) _pUser._isDebugMode = debug;
		if (_pIAP != null) _pIAP._isDebugMode = debug;
		if (_pShare != null) _pShare._isDebugMode = debug;
	}

	public void setLanguage(HashMap<String, String> language) {
		_language = language;
	}

	public void release() {
		if (_pUser != null) _pUser.releaseData();
		if (_pIAP != null) _pIAP.releaseData();
		if (_pShare != null) _pShare.releaseData();
	}

	public abstract int getSDKType();

	public abstract String getSDKVersion();

	public abstract void onActivityResultHandle(int requestCode, int resultCode, Intent data, HashMap<String, String> paramsMap);

	public abstract void onConfigurationChangedHandle(Configuration config, HashMap<String, String> paramsMap);

	public abstract void onNewIntentHandle(Intent intent);

	public abstract void onPauseHandle(HashMap<String, String> paramsMap);

	public abstract void onRequestPermissionsResultHandle(int requestCode, String[] permissions, int[] grantResults, HashMap<String, String> paramsMap);

	public abstract void onRestart();

	public abstract void onResumeHandle(HashMap<String, String> paramsMap);

	public abstract void onSaveInstanceStateHandle(Bundle outState, HashMap<String, String> result);

	public abstract void onStartHandle(HashMap<String, String> paramsMap);

	public abstract void onStopBeforeSuperHandle(HashMap<String, String> result);

	public abstract void onStopHandle(HashMap<String, String> paramsMap);
}
