/*
 * Share plugin for the "uc" channel. share reads the title, subTitle, content, link and picUrl
 * entries and logs them in debug mode, but it sends nothing to any SDK and reports no result.
 */
package sdkplugin.framework.protocol;

import android.util.Log;

import java.util.HashMap;

import onlysdk.framework.enumtype.ShareType;
import onlysdk.framework.protocol.OnlySDKShare;

/**
 * OnlySDK插件的Share实现类
 *
 */

public final class PluginShare extends OnlySDKShare{
	public PluginShare() {
		_channelName = "uc";
	}

	@Override
	public void releaseData() {
		super.releaseData();
	}

	@Override
	public void share(ShareType type, HashMap<String, String> params) {
        if (_isDebugMode) {
        	Log.d(_channelName, "call share");
        }
		// The call is logged before this check, so a null map is still logged as a call, then
		// ignored.
		if (params == null) {
			return;
		}
		
        String str_title = params.get("title");
        String str_subTitle = params.get("subTitle");
        String str_content = params.get("content");
        String str_link = params.get("link");
        String str_picUrl = params.get("picUrl");
        
        if (_isDebugMode) {
        	if (str_title == null) { Log.d(_channelName, "title: null"); } else { Log.d(_channelName, "title: " + str_title); }
            if (str_subTitle == null) { Log.d(_channelName, "subTitle: null"); } else { Log.d(_channelName, "subTitle: " + str_subTitle); }
            if (str_content == null) { Log.d(_channelName, "content: null"); } else { Log.d(_channelName, "content: " + str_content); }
            if (str_link == null) { Log.d(_channelName, "link: null"); } else { Log.d(_channelName, "link: " + str_link); }
            if (str_picUrl == null) { Log.d(_channelName, "picUrl: null"); } else { Log.d(_channelName, "picUrl: " + str_picUrl); }
        }
	}

	@Override
	public String getPluginVersion() {
		return "uc_as_9.8.11.10_7.8.5.0";
	}

}
