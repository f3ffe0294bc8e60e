/*
 * Connects the OnlySDK agent to the UC game SDK for the "uc" channel. The constructor stores the
 * channel name and publishes this instance as _agent. initSDK registers m_eventReceiver, builds
 * init parameters from inherited fields and posts SDK initialisation to the UI thread; release
 * unregisters the receiver. m_eventReceiver turns SDK callbacks into OnlySDK result codes: init
 * results go to _lisenerSDKAct, and login, logout, exit and account-change results go to the
 * action listener of _pUser, also updating its login state and session ID. The activity lifecycle
 * handlers do nothing.
 */
package sdkplugin.framework.protocol;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCLogLevel;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import java.util.HashMap;

import onlysdk.framework.enumtype.EnumSDKType;
import onlysdk.framework.enumtype.SDKActionResultCode;
import onlysdk.framework.enumtype.UserActionResultCode;
import onlysdk.framework.protocol.OnlySDKAgent;
import onlysdk.framework.protocol.OnlySDKIAP;
import onlysdk.framework.protocol.OnlySDKShare;
import onlysdk.framework.protocol.OnlySDKUser;

/**
 * OnlySDK插件的Agent实现类
 *
 */

public final class PluginAgent extends OnlySDKAgent {
	public PluginAgent(OnlySDKUser pUser, OnlySDKIAP pIAP, OnlySDKShare pShare) {
		super(pUser, pIAP, pShare);
		
		// The constructors of the IAP, Share and User plugins set the same channel key.
		_channelName = "uc";
		_agent = this;
	}

	@Override
	public int getSDKType() {
		// The type is the ordinal of kSDKType_UC, so reordering that enum changes the returned
		// number.
		return EnumSDKType.kSDKType_UC.ordinal();
	}

	@Override
	public void release() {
		// Unregistering the receiver that initSDK registered stops further SDK events from
		// reaching this agent.
		super.release();
		
		if (m_eventReceiver != null) {
			UCGameSdk.defaultSdk().unregisterSDKEventReceiver(m_eventReceiver);
		}
	}

	@Override
	public void initSDK(String appID, String appKey, String appPrivateKey, String orientationConfig, String curClientVersion, Activity curActivity, boolean isDebug, boolean isUseExtSdkUserInfoUpdateInterface, HashMap<String, String> sdkParams) {
		// The UC setup below reads inherited fields (_strAppID, _isDebugMode, _isLandScape,
		// _activity) rather than the parameters, so this call must come first.
		super.initSDK(appID, appKey, appPrivateKey, orientationConfig, curClientVersion, curActivity, isDebug, isUseExtSdkUserInfoUpdateInterface, sdkParams);
		
		// The receiver is registered before initSdk so that it is in place for the init result
		// events.
		UCGameSdk.defaultSdk().registerSDKEventReceiver(m_eventReceiver);
		
		// The app ID must be a decimal integer string: "12345" gives 12345, while a null or
		// non-numeric ID throws NumberFormatException before any SDK call.
		int gameId = Integer.valueOf(_strAppID);
		UCLogLevel logLevel = UCLogLevel.ERROR;
		if (_isDebugMode) {
			logLevel = UCLogLevel.DEBUG;
		}
		
		final SDKParams initParams = new SDKParams();
		ParamInfo gameParams = new ParamInfo();
		gameParams.setGameId(gameId);
		gameParams.setEnablePayHistory(true);
		gameParams.setEnableUserChange(true);
		if (_isLandScape) {
			gameParams.setOrientation(UCOrientation.LANDSCAPE);
		} else {
			gameParams.setOrientation(UCOrientation.PORTRAIT);
		}
		initParams.put("logLevel", logLevel);
		// debugMode is always passed as false; _isDebugMode only chooses the log level above.
		initParams.put("debugMode", false);
		initParams.put("gameParams",gameParams);
		
		// initSdk is posted to the UI thread, so initSDK returns before initialisation runs. An
		// AliLackActivityException is only printed, and no init-fail result is sent for it.
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					UCGameSdk.defaultSdk().initSdk(_activity, initParams);
				} catch (AliLackActivityException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
    @Override
    public void setLanguage(HashMap<String, String> language) {
        // Only forwards to the base class, as setDebugMode below does.
        super.setLanguage(language);
    }

	@Override
	public void setDebugMode(boolean debug) {
		super.setDebugMode(debug);
	}

	@Override
	public String getSDKVersion() {
		// Fixed version string; PluginIAP, PluginShare and PluginUser return the same string from
		// getPluginVersion.
		return "uc_as_9.8.11.10_7.8.5.0";
	}

	/**
	 * This hook and the others down to onStopHandle are empty: the plugin takes no action on
	 * activity results, configuration changes, intents, pause, permissions, restart, resume, state
	 * saving, start or stop.
	 */
	@Override
	public void onActivityResultHandle(int requestCode, int resultCode, Intent data, HashMap<String, String> paramsMap)
	{
	}
	
    @Override
    public void onConfigurationChangedHandle(Configuration config, HashMap<String, String> paramsMap)
    {
    }
	    
	@Override
	public void onNewIntentHandle(Intent intent) {
	}
	    
	@Override
	public void onPauseHandle(HashMap<String, String> paramsMap)
	{
	}
	    
	@Override
	public void onRequestPermissionsResultHandle(int requestCode, String[] permissions, int[] grantResults, HashMap<String, String> paramsMap)
	{
	}
	
	@Override
	public void onRestart()
	{
	}
		    
	@Override
	public void onResumeHandle(HashMap<String, String> paramsMap)
	{
	}
    
	@Override
	public void onSaveInstanceStateHandle(Bundle outState, HashMap<String, String> result)
	{
	}
	
	@Override
	public void onStartHandle(HashMap<String, String> paramsMap)
	{
	}

    @Override
    public void onStopBeforeSuperHandle(HashMap<String, String> result)
    {
    	
    }
	    
	@Override
	public void onStopHandle(HashMap<String, String> paramsMap)
	{
	}

	public SDKEventReceiver m_eventReceiver = new SDKEventReceiver() {
		@Subscribe(event = 1)
		private void onInitSucc() {
			// Nothing is reported when no SDK-action listener is set.
			PluginAgent.this._activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (PluginAgent.this._lisenerSDKAct != null) {					
						PluginAgent.this._lisenerSDKAct.onSDKActionResult(SDKActionResultCode.kSDKActionInitSuccess, "", null);
					}					
				}
			});							
		}

		@Subscribe(event = 2)
		private void onInitFailed(String msg) {
			// The failure message is dropped; the listener gets kSDKActionInitFail with an empty
			// message.
			PluginAgent.this._activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (PluginAgent.this._lisenerSDKAct != null) {					
						PluginAgent.this._lisenerSDKAct.onSDKActionResult(SDKActionResultCode.kSDKActionInitFail, "", null);
					}					
				}
			});			
		}

		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
			// The user is marked logged in and sid stored as _strSessionID before the listener is
			// told, so the listener can read the session at once. With no listener, the state is
			// not updated at all.
			if (PluginAgent.this._pUser != null && PluginAgent.this._pUser.getActionListener() != null) {
				PluginAgent.this._pUser.SetLoginState(true);
				PluginAgent.this._pUser._strSessionID = sid;
				PluginAgent.this._pUser.getActionListener().onUserActionResult(UserActionResultCode.kLoginSuccess, "", null);
			}
		}

		@Subscribe(event = 5)
		private void onLoginFailed(String msg) {
			if (PluginAgent.this._pUser != null && PluginAgent.this._pUser.getActionListener() != null) {
				PluginAgent.this._pUser.SetLoginState(false);
				PluginAgent.this._pUser.getActionListener().onUserActionResult(UserActionResultCode.kLoginFail, "", null);
			}
		}

		@Subscribe(event = 15)
		private void onExitSucc() {
			PluginAgent.this._activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (PluginAgent.this._pUser != null && PluginAgent.this._pUser.getActionListener() != null) {
						PluginAgent.this._pUser.getActionListener().onUserActionResult(UserActionResultCode.kExitGame, "", null);					
					}
				}
			});
		}

		@Subscribe(event = 16)
		private void onExitCanceled() {
			// Cancelling the exit reports nothing to the game.
			return;
		}

		@Subscribe(event = 13)
		private void onLogoutSucc() {
			// After logout success is reported a new login starts at once with a null map, which
			// PluginUser.login does not read. A switchAccount therefore ends by calling login
			// again.
			if (PluginAgent.this._pUser != null && PluginAgent.this._pUser.getActionListener() != null) {
				PluginAgent.this._pUser.SetLoginState(false);
				PluginAgent.this._pUser.getActionListener().onUserActionResult(UserActionResultCode.kLogoutSuccess, "", null);
				PluginAgent.this._pUser.login(null);
			}
		}

		@Subscribe(event = 14)
		private void onLogoutFailed() {
			if (PluginAgent.this._pUser != null && PluginAgent.this._pUser.getActionListener() != null) {
				PluginAgent.this._pUser.getActionListener().onUserActionResult(UserActionResultCode.kLogoutFail, "", null);
			}
		}

		// Order-creation and pay-exit events are received but not passed on.
		@Subscribe(event = 7)
		private void onCreateOrderSucc(OrderInfo result) {

		}

		@Subscribe(event = 8)
		private void onPayUserExit(OrderInfo result) {
		}

		@Subscribe(event = 23)
		private void onChangeAccount() {
			// Reports kLogoutSuccess but, unlike onLogoutSucc, starts no new login; the inner
			// listener check repeats the outer one.
			if (PluginAgent.this._pUser != null && PluginAgent.this._pUser.getActionListener() != null) {
				PluginAgent.this._pUser.SetLoginState(false);
				if (PluginAgent.this._pUser.getActionListener() != null) {
					PluginAgent.this._pUser.getActionListener().onUserActionResult(UserActionResultCode.kLogoutSuccess, "", null);
				}
			}
		}
	};
}
