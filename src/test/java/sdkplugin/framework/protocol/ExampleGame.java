/*
 * Plays one whole session against the plug-in the way a game would. A PluginAgent is wired over
 * fresh user, IAP and share objects, then the game calls init, login, role data, payment, share,
 * account switch and exit in that order. Init has to come first, because it gives the activity to
 * the user and IAP objects, and the SDK refuses every other call until it is initialised.
 */
package sdkplugin.framework.protocol;

import android.app.Activity;

import java.util.HashMap;

import onlysdk.framework.enumtype.ShareType;
import onlysdk.framework.enumtype.UserFunctionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The example: a game that starts the plug-in in its Activity, as the framework does, and goes
 * through the plug-in's jobs, printing what comes back. It asserts nothing. Run it with
 * mvn -q test -Dtest=ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
	@Test
	public void play() {
		// Sends every android.util.Log line to standard output, so the SDK's lines under the tag
		// UCGameSdk appear next to the game's own prints.
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		final PluginUser user = new PluginUser();
		PluginIAP iap = new PluginIAP();
		PluginShare share = new PluginShare();
		PluginAgent agent = new PluginAgent(user, iap, share);
		agent.setSDKActionListener((code, msg, data) -> System.out.println("game: SDK action " + code));
		user.setActionListener((code, msg, data) -> System.out.println("game: user action " + code + ", session ID " + user._strSessionID));

		System.out.println("game: SDK type " + agent.getSDKType() + ", version " + agent.getSDKVersion()
				+ ", login offered " + user.isSupportFunction(UserFunctionType.kUserFuncTypeLogIn));
		// The app ID must parse as a positive number, or init throws or reports failure. Debug is
		// on, so the plug-in logs the parameters it is given.
		agent.initSDK("123456", "key", "privateKey", "landscape", "1.0", activity, true, false, new HashMap<String, String>());

		System.out.println("game: log in");
		user.login(null);

		System.out.println("game: submit role data");
		HashMap<String, String> role = new HashMap<>();
		role.put("gameFlowType", "createRole");
		role.put("roleID", "r1");
		role.put("roleName", "Hero");
		role.put("roleLevel", "3");
		role.put("zoneID", "7");
		role.put("zoneName", "East");
		// The tests show this value reaches the SDK as roleCTime, divided by 1000 with the
		// remainder dropped.
		role.put("roleCreateTime", "1700000000000");
		user.submitExtendDataToSDK(role);

		System.out.println("game: pay");
		HashMap<String, String> product = new HashMap<>();
		product.put("orderNo", "order-1");
		product.put("itemId", "10");
		product.put("itemName", "Gems");
		product.put("itemNum", "1");
		product.put("price", "6");
		product.put("userID", "u1");
		product.put("rate", "signed-by-server");
		// The SDK only logs this order as unpaid, and neither listener prints anything for it.
		iap.payForProduct(product);

		System.out.println("game: share");
		HashMap<String, String> shared = new HashMap<>();
		shared.put("title", "My score");
		shared.put("content", "I reached level 3");
		shared.put("link", "http://localhost/game");
		share.share(ShareType.kShareTypeDefault, shared);

		System.out.println("game: switch account");
		user.switchAccount(null);

		System.out.println("game: exit");
		user.showExitScreen(null);

		agent.release();
		// Release clears the login state, so this prints false.
		System.out.println("game: released, logged in " + user.isLogined());
	}
}
