/*
 * Turns an OnlySDK purchase request into a UC SDK pay call. payForProduct reads string parameters
 * from the map, logs them in debug mode, parses the numeric ones with defaults for missing values,
 * formats the price and posts UCGameSdk.pay to the UI thread. Only orderNo, price, userID and the
 * value under "rate" reach the SDK; the other values are read, logged and sometimes parsed, but
 * not sent. No purchase result is reported from this class, and errors from pay are only printed.
 */
package sdkplugin.framework.protocol;

import android.util.Log;

import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import onlysdk.framework.protocol.OnlySDKIAP;

/**
 * OnlySDK插件的IAP实现类
 *
 */

public final class PluginIAP extends OnlySDKIAP{
	public PluginIAP() {
		_channelName = "uc";
	}

	@Override
	public void releaseData() {
		super.releaseData();
	}

	@Override
	public void payForProduct(HashMap<String, String> productParams) {
		// A null map returns with no SDK call and no callback.
		if (productParams == null) return;
		
        String str_orderNo 			= productParams.get("orderNo");
        String str_productId 		= productParams.get("itemId");
        String str_productName 		= productParams.get("itemName");
        String str_productCount 	= productParams.get("itemNum");
        String str_price 			= productParams.get("price");
        String str_serverId 		= productParams.get("serviceID");
        String str_payType		    = productParams.get("payType");
        String str_roleName 		= productParams.get("roleName");
        String str_roleId 			= productParams.get("roleID");
        // The value stored under "rate" is what is sent as the sign below.
        String str_sign 		= productParams.get("rate");
        String str_roleLevel 		= productParams.get("roleLevel");
        String str_userId 			= productParams.get("userID");
        String str_accessToken 		= productParams.get("accessToken");
        String str_costCallbackUrl 	= productParams.get("payCallbackURL");
        String str_appName		    = productParams.get("appName");
        String str_productKind 		= "";
        try {
			// HashMap.get does not throw here, so str_productKind becomes null when "itemKind" is
			// absent, replacing the empty default.
			str_productKind	        = productParams.get("itemKind");
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        // 1、打印参数
        if (_isDebugMode) {
        	Log.d(_channelName, "payForProduct");
            if (str_orderNo == null) { Log.d(_channelName, "orderNo: null"); } else { Log.d(_channelName, "orderNo: " + str_orderNo); }
            if (str_productId == null) { Log.d(_channelName, "itemId: null"); } else { Log.d(_channelName, "itemId: " + str_productId); }
            if (str_productName == null) { Log.d(_channelName, "itemName: null"); } else { Log.d(_channelName, "itemName: " + str_productName); }
            if (str_productCount == null) { Log.d(_channelName, "itemNum: null"); } else { Log.d(_channelName, "itemNum: " + str_productCount); }
            if (str_price == null) { Log.d(_channelName, "price: null"); } else { Log.d(_channelName, "price: " + str_price); }
            if (str_serverId == null) { Log.d(_channelName, "serviceID: null"); } else { Log.d(_channelName, "serviceID: " + str_serverId); }
            if (str_payType == null) { Log.d(_channelName, "payType: null"); } else { Log.d(_channelName, "payType: " + str_payType); }
            if (str_roleName == null) { Log.d(_channelName, "roleName: null"); } else { Log.d(_channelName, "roleName: " + str_roleName); }
            if (str_roleId == null) { Log.d(_channelName, "roleID: null"); } else { Log.d(_channelName, "roleID: " + str_roleId); }
            if (str_sign == null) { Log.d(_channelName, "rate: null"); } else { Log.d(_channelName, "rate: " + str_sign); }
            if (str_roleLevel == null) { Log.d(_channelName, "str_roleLevel: null"); } else { Log.d(_channelName, "str_roleLevel: " + str_roleLevel); }
            if (str_userId == null) { Log.d(_channelName, "userID: null"); } else { Log.d(_channelName, "userID: " + str_userId); }
            // The access token is masked in the log; only whether it is present is shown.
            if (str_accessToken == null) { Log.d(_channelName, "accessToken: null"); } else { Log.d(_channelName, "accessToken: ******"); }
            if (str_costCallbackUrl == null) { Log.d(_channelName, "payCallbackURL: null"); } else { Log.d(_channelName, "payCallbackURL: " + str_costCallbackUrl); }
            if (str_appName == null) { Log.d(_channelName, "appName: null"); } else { Log.d(_channelName, "appName: " + str_appName); }
            if (str_productKind == null) { Log.d(_channelName, "itemKind: null"); } else { Log.d(_channelName, "itemKind: " + str_productKind); }
        }
        
        // 2、参数检查，不能为null的一定不能为null
        // 2.1、订单号
        if (str_orderNo == null) {
        	// The order number is sent both as callbackInfo and as cpOrderId, so a missing one
        	// leaves both empty.
        	str_orderNo = "";
        }
        // 2.2、道具ID
        int i_productId = 0;
        if (str_productId != null && !str_productId.equals("")) {
        	// Integer fields are parsed only when present and non-empty, so null or "" leaves 0.
        	// Text such as "1.5" or "abc" throws NumberFormatException and stops the purchase
        	// before pay is called.
        	i_productId = Integer.valueOf(str_productId);
        }
        // 2.3、道具数量
        int i_productCount = 0;
        if (str_productCount != null && !str_productCount.equals("")) {
        	i_productCount = Integer.valueOf(str_productCount);
        }
        // 2.4、价格
        float f_price = 0.0f;
        if (str_price != null && !str_price.equals("")) {
        	// For example "6" gives 6.0f; non-numeric text throws NumberFormatException in the
        	// same way.
        	f_price = Float.valueOf(str_price);
        }
        // 2.5、区服ID
        int i_serverId = 0;
        if (str_serverId != null && !str_serverId.equals("")) {
        	i_serverId = Integer.valueOf(str_serverId);
        }
        // 2.6、签名
        if (str_sign == null) {
        	str_sign = "";
        }
        // 2.8、角色等级
        int i_roleLevel = 0;
        if (str_roleLevel != null && !str_roleLevel.equals("")) {
        	i_roleLevel = Integer.valueOf(str_roleLevel);
        }
        // 2.9、用户ID
        if (str_userId == null) {
        	str_userId = "";
        }
        // 2.11、CP回调地址
        if (str_costCallbackUrl == null) {
        	str_costCallbackUrl = "";
        }
        // 3、计费
        // 3.1、UC计费参数
        DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        // Locale.US fixes '.' as the decimal separator whatever the device locale, and the pattern
        // keeps two decimals: "6" gives "6.00", "0.5" gives "0.50", and a missing price gives
        // "0.00".
        String amountstring = decimalFormat.format(f_price);

        final SDKParams payParams = new SDKParams();
        payParams.put("callbackInfo", str_orderNo);
        payParams.put("amount", amountstring);
        payParams.put("cpOrderId", str_orderNo);
        payParams.put("accountId", str_userId);
        // signType is fixed to MD5, and the sign comes from the "rate" entry.
        payParams.put("signType", "MD5");
        payParams.put("sign", str_sign);
        
        // pay runs later on the UI thread, so payForProduct returns before the SDK is called. The
        // caught exceptions are printed, and no failure result is sent.
        _activity.runOnUiThread(new Runnable() {
        	public void run() {

                try {
                	// 3.3、调用第三方计费sdk接口
                    UCGameSdk.defaultSdk().pay(_activity, payParams);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (AliLackActivityException e) {
				    e.printStackTrace();
			    } catch (AliNotInitException e) {
			        e.printStackTrace();
			    }
        	}
        });	

		return;
	}

	@Override
	public boolean isSupportFunction() {
		// IAP is reported as supported unconditionally.
		return true;
	}

	@Override
	public String getPluginVersion() {
		return "uc_as_9.8.11.10_7.8.5.0";
	}

}
