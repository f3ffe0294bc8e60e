/*
 * Carries out OnlySDK user actions for the "uc" channel through UCGameSdk: login, logout, the exit
 * screen and role-data submission are passed to the SDK with _activity. Results of login, logout
 * and exit come back through PluginAgent's event receiver rather than from these methods; a
 * refused login is the only result these methods report themselves, as kLoginFail. switchAccount
 * is a logout, and PluginAgent's logout-success handler then calls login again. isSupportFunction
 * reports login and the exit screen only, and the platform-centre, registration and anti-addiction
 * methods do nothing.
 */
package sdkplugin.framework.protocol;

import android.util.Log;
import android.view.KeyEvent;

import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import java.util.HashMap;

import onlysdk.framework.enumtype.UserActionResultCode;
import onlysdk.framework.enumtype.UserFunctionType;
import onlysdk.framework.protocol.OnlySDKUser;

/**
 * OnlySDK插件的User实现类
 *
 */

public final class PluginUser extends OnlySDKUser {
	public PluginUser() {
		// The user ID and name start as the same fixed text, and nothing in this class changes
		// them.
		_strCurUserID = "uc用户";
		_strCurUserName = "uc用户";
		_channelName = "uc";
	}

	@Override
	public void releaseData() {
		super.releaseData();
	}
	
	@Override
	public void login(HashMap<String, String> infomap) {
		// login runs on the UI thread. Its result arrives through the PluginAgent event receiver,
		// or as kLoginFail when the SDK refuses the call.
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					UCGameSdk.defaultSdk().login(_activity, null);
				} catch (AliNotInitException e1) {
					e1.printStackTrace();
					if (getActionListener() != null) getActionListener().onUserActionResult(UserActionResultCode.kLoginFail, "", null);
				} catch (AliLackActivityException e1) {
					e1.printStackTrace();
					if (getActionListener() != null) getActionListener().onUserActionResult(UserActionResultCode.kLoginFail, "", null);
				}
			}
		});
	}
	
	@Override
	public void logout(HashMap<String, String> infomap) {
		try {
			// Unlike login and exit, logout runs on the calling thread. A failure is only printed,
			// and no kLogoutFail is sent from here.
			UCGameSdk.defaultSdk().logout(_activity, null);
		} catch (AliNotInitException e1) {
			e1.printStackTrace();
		} catch (AliLackActivityException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void switchAccount(final HashMap<String, String> infomap) {
		// Switching account is only a logout; infomap is passed on, but logout does not read it.
		logout(infomap);
	}
	
	@Override
	public boolean showExitScreenAfterOnKeyDownBackPressEvent(KeyEvent event, HashMap<String, String> data) {
		return false;
	}

	@Override
	public void showPauseScreen(HashMap<String, String> data) {
	}

	@Override
	public void showExitScreen(HashMap<String, String> data) {
		// Returns quietly when there is no activity; otherwise the SDK exit is posted to the UI
		// thread, and its outcome arrives as PluginAgent's exit events.
		if (_activity == null) return;
		
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					UCGameSdk.defaultSdk().exit(_activity, null);
				} catch (AliNotInitException e1) {
					e1.printStackTrace();
				} catch (AliLackActivityException e1) {
					e1.printStackTrace();
				}
			}
		});
	}

	@Override
	public void openSDKFloatWnd(HashMap<String, String> data) {
		// Only sets the _isOpenedFloatWnd flag and opens no SDK window; repeated calls leave it
		// true.
		if (!_isOpenedFloatWnd) {
			_isOpenedFloatWnd = true;
		}
	}

	@Override
	public void submitExtendDataToSDK(HashMap<String, String> userDataParams) {
        if (_isDebugMode) {
            Log.d(_channelName, "submitExtendDataToSDK");
        }
        // A null map returns before anything is logged or submitted.
        if (userDataParams == null) {
            return;
        }

        // 1、获取参数
        String str_gameFlowType           = userDataParams.get("gameFlowType");					// 游戏流程类型
        String str_roleId                 = userDataParams.get("roleID");       					// 角色ID
        String str_roleName               = userDataParams.get("roleName");       					// 角色名称
        String str_roleLevel              = userDataParams.get("roleLevel");      					// 角色等级
        String str_zoneId                 = userDataParams.get("zoneID");        					// 区服ID
        String str_zoneName               = userDataParams.get("zoneName");       					// 区服名称
        String str_roleCreateTime         = userDataParams.get("roleCreateTime");       			// 角色创建时间(单位：毫秒)
        
        // 2、打印参数
        if (_isDebugMode) {
            if (str_gameFlowType == null) { Log.d(_channelName, "gameFlowType: null"); } else { Log.d(_channelName, "gameFlowType: " + str_gameFlowType); }
            if (str_roleId == null) { Log.d(_channelName, "roleID: null"); } else { Log.d(_channelName, "roleID: " + str_roleId); }
            if (str_roleName == null) { Log.d(_channelName, "roleName: null"); } else { Log.d(_channelName, "roleName: " + str_roleName); }
            if (str_roleLevel == null) { Log.d(_channelName, "roleLevel: null"); } else { Log.d(_channelName, "roleLevel: " + str_roleLevel); }
            if (str_zoneId == null) { Log.d(_channelName, "zoneID: null"); } else { Log.d(_channelName, "zoneID: " + str_zoneId); }
            if (str_zoneName == null) { Log.d(_channelName, "zoneName: null"); } else { Log.d(_channelName, "zoneName: " + str_zoneName); }
            if (str_roleCreateTime == null) { Log.d(_channelName, "roleCreateTime: null"); } else { Log.d(_channelName, "roleCreateTime: " + str_roleCreateTime); }
        }
        
        // 3、参数测试API调用
        // 3.1、参数类型检查

        // 3.1.1、游戏流程类型	
        if (str_gameFlowType == null || str_gameFlowType.equals("")) {	
        	// A missing or empty flow type defaults to loginGame, so the data is still submitted.
        	str_gameFlowType = "loginGame";	
        }
        	
        // 3.1.2、角色ID
        if (str_roleId == null) {
        	str_roleId = "0";
        }
        
        // 3.1.3、角色名称
        if (str_roleName == null) {
        	str_roleName = "";
        }
        
        // 3.1.4、区服ID
        if (str_zoneId == null) {
        	str_zoneId = "0";
        }
        
        // 3.1.5、区服名称
        if (str_zoneName == null) {
        	str_zoneName = "";
        }
        
        // 3.1.6、角色等级
        if (str_roleLevel == null) {
        	// A null level becomes "1". An empty level stays empty and is treated as 1 below.
        	str_roleLevel = "1";
        }
        
        // 3.1.7、角色创建时间
        long l_roleCreateTime = -1;
        // The creation time must be a positive number of milliseconds. A missing, empty, zero or
        // negative value returns without submitting, and non-numeric text throws
        // NumberFormatException.
        if (str_roleCreateTime != null && !str_roleCreateTime.equals("")) {
        	l_roleCreateTime = Long.valueOf(str_roleCreateTime);
        }
        if (l_roleCreateTime <= 0) {
        	return;
        }

        // 3.2、根据不同游戏流程类型调用插件的实现
        // 3.2.1、进入游戏（loginGame）
        // 3.2.2、角色创建（createRole）
        // 3.2.3、角色升级（upgradeLevel）
        if (str_gameFlowType.equals("loginGame") ||
        	str_gameFlowType.equals("upgradeLevel") ||
        	str_gameFlowType.equals("createRole")) {

        	// Only loginGame, upgradeLevel and createRole reach this block, and any other flow
        	// type submits nothing. The level text must be a whole number: "35" gives 35L.
        	long l_roleLevel = 1;
        	if (str_roleLevel != null && !str_roleLevel.equals("")) {
        		l_roleLevel = Long.valueOf(str_roleLevel);
        	}

        	SDKParams sp = new SDKParams();
 	        sp.put("roleId", str_roleId);	//游戏角色ID
 	        sp.put("roleName", str_roleName);	//游戏角色名
 	        sp.put("roleLevel", l_roleLevel);	//游戏角色等级
 	        // Milliseconds become seconds by integer division, so 1234567 gives 1234.
 	        sp.put("roleCTime", l_roleCreateTime/1000);	//游戏角色的创建时间(单位：秒)
 	        sp.put("zoneId", str_zoneId);	//当前用户所在的游戏区服ID
 	        sp.put("zoneName", str_zoneName);	//当前用户所在的游戏区服名
 	    
            try {
				// submitRoleData runs on the calling thread, and its errors are only printed.
				UCGameSdk.defaultSdk().submitRoleData(_activity, sp);
			} catch (AliNotInitException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (AliLackActivityException e) {
				e.printStackTrace();
			}
        }


        // 4、返回值
        return;
	}

	@Override
	public boolean isSupportFunction(UserFunctionType uFunc) {
		// Only login and the exit screen return true; every other function type falls through to
		// false.
		switch (uFunc)
		{
		case kUserFuncTypeLogIn:
		case kUserFuncTypeShowExitScreen:
			return true;
			
		default:
			break;
		}
		
		return false;
	}

	@Override
	public String getPluginVersion() {
		return "uc_as_9.8.11.10_7.8.5.0";
	}

	/**
	 * This registration entry point and those below, for anti-addiction, guest registration and
	 * the platform centre, feedback, forum and service screens, are empty for this channel.
	 */
	@Override
	public void doRealNameRegister(HashMap<String, String> userInfoParams) {
	
	}
	@Override
	public void doAntiAddictionQuery(HashMap<String, String> userInfoParams) {
	
	}
	@Override
	public void doGuestRegister(HashMap<String, String> userInfoParams) {
	
	}

	@Override
	public void enterPlatformCenter(HashMap<String, String> data) {

	}

	@Override
	public void enterPlatformFeedback(HashMap<String, String> data) {

	}

	@Override
	public void enterPlatformForum(HashMap<String, String> data) {

	}

	@Override
	public void enterService(HashMap<String, String> data) {

	}
}
