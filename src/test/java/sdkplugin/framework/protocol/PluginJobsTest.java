/*
 * Runs each plug-in job against UCGameSdk, which logs every call it receives under the tag
 * UCGameSdk and fires its events at once on the calling thread. Each test checks two things: what
 * the game's listeners heard, in order, and the parameters of the last SDK call logged. Every test
 * starts from new plug-in objects and an empty log, and startLoggedIn empties both again after its
 * login, so the assertions see only the step under test. Events that the SDK never fires on its
 * own are pushed through deliver, which calls the agent's subscribed receiver methods directly.
 */
package sdkplugin.framework.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.gundam.sdk.shell.even.Subscribe;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import onlysdk.framework.enumtype.EnumSDKType;
import onlysdk.framework.enumtype.ShareType;
import onlysdk.framework.enumtype.UserFunctionType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The plug-in's jobs, run as a game runs them: the four classes joined by the framework, on an Activity. */
@RunWith(RobolectricTestRunner.class)
public class PluginJobsTest {
	/**
	 * Expected from getSDKVersion and from each object's getPluginVersion.
	 */
	private static final String VERSION = "uc_as_9.8.11.10_7.8.5.0";

	private Activity activity;
	private PluginUser user;
	private PluginIAP iap;
	private PluginShare share;
	private PluginAgent agent;
	/** What the game's listeners heard: the result code, and for user actions the login state then. */
	private final List<String> heard = new ArrayList<>();

	@Before
	public void setUp() {
		ShadowLog.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		user = new PluginUser();
		iap = new PluginIAP();
		share = new PluginShare();
		agent = new PluginAgent(user, iap, share);
		agent.setSDKActionListener((code, msg, data) -> heard.add(code.name()));
		// The login state is read at the moment the listener is called. So "kLoginSuccess/true"
		// proves the state was set before the game was told, and "kLogoutSuccess/false" proves it
		// was cleared first.
		user.setActionListener((code, msg, data) -> heard.add(code + "/" + user.isLogined()));
	}

	@After
	public void tearDown() {
		// UCGameSdk is one static instance that keeps its receivers, and releaseStopsTheSdkEvents
		// shows that release cuts this agent off from its events. Releasing after every test keeps
		// one test's listeners from hearing the next test's events.
		agent.release();
	}

	private void start(String appID, String orientation, boolean debug) {
		agent.initSDK(appID, "key", "privateKey", orientation, "1.0", activity, debug, false, new HashMap<String, String>());
	}

	private void startLoggedIn() {
		start("123456", "landscape", false);
		user.login(null);
		// Clearing here drops the init and login reports and log lines, so each test sees only its
		// own step.
		heard.clear();
		ShadowLog.clear();
	}

	/** The last line that the SDK stand-in logged for this call, or null. */
	private static String sdkReceived(String call) {
		String last = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UCGameSdk")) {
			// The trailing space keeps one call name from matching another that starts with it.
			// For example, "pay " never matches the "unpaid" line.
			if (item.msg.startsWith(call + " ")) last = item.msg;
		}
		return last;
	}

	private static HashMap<String, String> map(String... keysAndValues) {
		HashMap<String, String> map = new HashMap<>();
		// Keys and values alternate, so an odd count throws on the missing value.
		for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
		return map;
	}

	/** Delivers an event as the SDK does: through the agent's receiver method subscribed to its number. */
	private void deliver(int event, Object... args) throws Exception {
		// Only declared methods are searched, as UCGameSdk.fire does. The args must match the
		// receiver method's parameters, or invoke throws.
		for (Method method : agent.m_eventReceiver.getClass().getDeclaredMethods()) {
			Subscribe subscribe = method.getAnnotation(Subscribe.class);
			if (subscribe != null && subscribe.event() == event) {
				// Needed when the receiver method is not public.
				method.setAccessible(true);
				method.invoke(agent.m_eventReceiver, args);
			}
		}
	}

	@Test
	public void startTheChannel() {
		// The orientation passes through in upper case, and debug true becomes logLevel DEBUG.
		start("123456", "LANDSCAPE", true);
		assertEquals(Arrays.asList("kSDKActionInitSuccess"), heard);
		String init = sdkReceived("initSdk");
		// The SDK logs its parameters as a sorted map, and gameParams prints the ParamInfo with
		// its gameId.
		assertTrue(init, init.contains("gameId=123456") && init.contains("orientation=LANDSCAPE") && init.contains("logLevel=DEBUG"));
	}

	@Test
	public void initFollowsTheSettingsAndReportsARefusal() {
		// "0" parses, but initSdk requires a positive game ID, so it fires its failure event,
		// heard as kSDKActionInitFail. Debug false gives logLevel ERROR.
		start("0", "portrait", false);
		assertEquals(Arrays.asList("kSDKActionInitFail"), heard);
		String init = sdkReceived("initSdk");
		assertTrue(init, init.contains("orientation=PORTRAIT") && init.contains("logLevel=ERROR"));
	}

	@Test
	public void nonNumericAppIdThrowsAndQueuesNothing() {
		// The ID fails to parse before the SDK is reached, so nothing is logged or heard.
		assertThrows(NumberFormatException.class, () -> start("game-one", "landscape", false));
		assertNull(sdkReceived("initSdk"));
		assertTrue(heard.isEmpty());
	}

	@Test
	public void logIn() {
		start("123456", "landscape", false);
		heard.clear();
		user.login(null);
		assertEquals(Arrays.asList("kLoginSuccess/true"), heard);
		assertNotNull(user._strSessionID);
	}

	@Test
	public void failedLoginReportsLoginFail() throws Exception {
		startLoggedIn();
		// This event, carrying a message, must reach the game as kLoginFail with the state false.
		deliver(5, "refused");
		assertEquals(Arrays.asList("kLoginFail/false"), heard);
	}

	@Test
	public void logOutThenLoginOpensAgain() {
		startLoggedIn();
		String firstSession = user._strSessionID;
		// Logout is expected to be followed at once by a new login. That gives two reports and a
		// new random session ID.
		user.logout(null);
		assertEquals(Arrays.asList("kLogoutSuccess/false", "kLoginSuccess/true"), heard);
		assertNotEquals(firstSession, user._strSessionID);
	}

	@Test
	public void refusedLogoutReportsLogoutFail() {
		start("123456", "landscape", false);
		heard.clear();
		// Without a login the SDK holds no session and answers with its refusal event, heard as
		// kLogoutFail.
		user.logout(null);
		assertEquals(Arrays.asList("kLogoutFail/false"), heard);
	}

	@Test
	public void switchAccount() {
		startLoggedIn();
		user.switchAccount(null);
		// Same sequence as logout: out, then in again.
		assertEquals(Arrays.asList("kLogoutSuccess/false", "kLoginSuccess/true"), heard);
	}

	@Test
	public void exitTheGame() {
		startLoggedIn();
		user.showExitScreen(null);
		// Exit is reported while the user is still logged in.
		assertEquals(Arrays.asList("kExitGame/true"), heard);
	}

	@Test
	public void exitReportsNothingWhenCancelledOrWithoutActivity() throws Exception {
		startLoggedIn();
		// This event must report nothing.
		deliver(16);
		PluginUser unstarted = new PluginUser();
		unstarted.setActionListener((code, msg, data) -> heard.add(code.name()));
		// This user never got an activity from initSDK, so exit must report nothing.
		unstarted.showExitScreen(null);
		assertTrue(heard.isEmpty());
		// The back key does not open the exit screen, so this returns false.
		assertFalse(user.showExitScreenAfterOnKeyDownBackPressEvent(null, null));
	}

	@Test
	public void submitRoleData() {
		startLoggedIn();
		// roleID and zoneID reach the SDK as roleId and zoneId, and gameFlowType is not passed on.
		user.submitExtendDataToSDK(map("gameFlowType", "createRole", "roleID", "r1", "roleName", "Hero", "roleLevel", "3",
				"zoneID", "7", "zoneName", "East", "roleCreateTime", "90500"));
		// roleCreateTime 90500 becomes roleCTime 90: divided by 1000, remainder dropped.
		assertEquals("submitRoleData {roleCTime=90, roleId=r1, roleLevel=3, roleName=Hero, zoneId=7, zoneName=East}", sdkReceived("submitRoleData"));
	}

	@Test
	public void roleDataDefaultsAndWhatIsNotSent() {
		startLoggedIn();
		user.submitExtendDataToSDK(map("roleCreateTime", "5000"));
		// Missing fields are sent as defaults: IDs 0, level 1 and empty names.
		assertEquals("submitRoleData {roleCTime=5, roleId=0, roleLevel=1, roleName=, zoneId=0, zoneName=}", sdkReceived("submitRoleData"));
		ShadowLog.clear();
		// No call is made when roleCreateTime is missing (this line) or zero (next line), or when
		// gameFlowType is levelEnd (the line after).
		user.submitExtendDataToSDK(map("roleID", "r1"));
		user.submitExtendDataToSDK(map("roleCreateTime", "0"));
		user.submitExtendDataToSDK(map("gameFlowType", "levelEnd", "roleCreateTime", "5000"));
		assertNull(sdkReceived("submitRoleData"));
	}

	@Test
	public void payForAProduct() {
		startLoggedIn();
		iap.payForProduct(map("orderNo", "order-1", "price", "12.5", "userID", "u1", "rate", "signature", "itemId", "10"));
		// orderNo fills both cpOrderId and callbackInfo, userID becomes accountId, rate becomes
		// sign, and the price is sent with two decimals. itemId is not passed on.
		assertEquals("pay {accountId=u1, amount=12.50, callbackInfo=order-1, cpOrderId=order-1, sign=signature, signType=MD5}", sdkReceived("pay"));
		// "unpaid" is logged only once pay's checks have passed. The SDK's order event is not
		// passed on, so nothing is heard.
		assertNotNull(sdkReceived("unpaid"));
		assertTrue(heard.isEmpty());

		Locale locale = Locale.getDefault();
		// The German locale writes decimals with a comma, but the amount must still reach the SDK
		// written with a dot.
		Locale.setDefault(Locale.GERMANY);
		try {
			iap.payForProduct(map("orderNo", "order-2", "price", "0.5", "userID", "u1", "rate", "signature"));
		} finally {
			Locale.setDefault(locale);
		}
		// The comma after 0.50 is the map's separator, so this checks the whole value.
		assertTrue(sdkReceived("pay").contains("amount=0.50,"));
	}

	@Test
	public void payRefusedForMissingPriceReportsAndThrowsNothing() {
		startLoggedIn();
		// The missing price is sent as 0.00. The SDK's pay then throws IllegalArgumentException
		// before logging unpaid, and the test fails if that reaches the game.
		iap.payForProduct(map("orderNo", "order-1", "userID", "u1", "rate", "signature"));
		assertTrue(sdkReceived("pay").contains("amount=0.00"));
		assertNull(sdkReceived("unpaid"));
		assertTrue(heard.isEmpty());
	}

	@Test
	public void share() {
		start("123456", "landscape", true);
		ShadowLog.clear();
		// With debug on, share only logs its parameters under "uc" and makes no SDK call.
		share.share(ShareType.kShareTypeDefault, map("title", "Score", "link", "http://localhost/game"));
		assertTrue(ShadowLog.getLogsForTag("uc").stream().anyMatch(item -> item.msg.equals("title: Score")));
		assertTrue(ShadowLog.getLogsForTag("UCGameSdk").isEmpty());
	}

	@Test
	public void whatTheChannelOffers() {
		assertTrue(user.isSupportFunction(UserFunctionType.kUserFuncTypeLogIn));
		assertTrue(user.isSupportFunction(UserFunctionType.kUserFuncTypeShowExitScreen));
		// Logout is reported as not offered, though logout itself runs (see
		// logOutThenLoginOpensAgain).
		assertFalse(user.isSupportFunction(UserFunctionType.kUserFuncTypeLogOut));
		assertTrue(iap.isSupportFunction());
		// getSDKType returns the enum constant's ordinal, not the constant.
		assertEquals(EnumSDKType.kSDKType_UC.ordinal(), agent.getSDKType());
		assertEquals(VERSION, agent.getSDKVersion());
		assertEquals(VERSION, user.getPluginVersion());
		assertEquals(VERSION, iap.getPluginVersion());
		assertEquals(VERSION, share.getPluginVersion());
	}

	@Test
	public void accountChangedLogsOutWithoutNewLogin() throws Exception {
		startLoggedIn();
		// This event must log the user out without a new login call reaching the SDK.
		deliver(23);
		assertEquals(Arrays.asList("kLogoutSuccess/false"), heard);
		assertNull(sdkReceived("login"));
	}

	@Test
	public void debugModeLogsParametersOnlyWhileOn() {
		startLoggedIn();
		HashMap<String, String> role = map("roleCreateTime", "5000");
		HashMap<String, String> product = map("orderNo", "order-1", "price", "1", "userID", "u1", "rate", "s");
		iap.payForProduct(product);
		share.share(ShareType.kShareTypeDefault, map("title", "Score"));
		user.submitExtendDataToSDK(role);
		// startLoggedIn left debug off, so no parameter is logged.
		assertTrue(ShadowLog.getLogsForTag("uc").isEmpty());
		// setDebugMode passes the flag on to the user, IAP and share objects at once.
		agent.setDebugMode(true);
		iap.payForProduct(product);
		share.share(ShareType.kShareTypeDefault, map("title", "Score"));
		user.submitExtendDataToSDK(role);
		List<String> logged = new ArrayList<>();
		ShadowLog.getLogsForTag("uc").forEach(item -> logged.add(item.msg));
		// Each parameter is logged as "key: value" under the tag "uc".
		assertTrue(logged.toString(), logged.containsAll(Arrays.asList("orderNo: order-1", "title: Score", "roleCreateTime: 5000")));
	}

	@Test
	public void releaseStopsTheSdkEvents() {
		startLoggedIn();
		agent.release();
		assertFalse(user.isLogined());
		assertNull(user._strSessionID);
		// The call still reaches the SDK, but the released agent hears nothing back.
		user.login(null);
		assertNotNull(sdkReceived("login"));
		assertTrue(heard.isEmpty());
	}

	@Test
	public void callsNotOfferedDoNotFail() {
		startLoggedIn();
		HashMap<String, String> none = new HashMap<>();
		// Null intents, configurations and bundles must not throw, and none of these calls may
		// report anything.
		agent.onActivityResultHandle(0, 0, null, none);
		agent.onConfigurationChangedHandle(null, none);
		agent.onNewIntentHandle(null);
		agent.onPauseHandle(none);
		agent.onRequestPermissionsResultHandle(0, new String[0], new int[0], none);
		agent.onRestart();
		agent.onResumeHandle(none);
		agent.onSaveInstanceStateHandle(null, none);
		agent.onStartHandle(none);
		agent.onStopBeforeSuperHandle(none);
		agent.onStopHandle(none);
		agent.setLanguage(none);
		user.showPauseScreen(none);
		user.openSDKFloatWnd(none);
		user.doRealNameRegister(none);
		user.doAntiAddictionQuery(none);
		user.doGuestRegister(none);
		user.enterPlatformCenter(none);
		user.enterPlatformFeedback(none);
		user.enterPlatformForum(none);
		user.enterService(none);
		assertTrue(heard.isEmpty());
	}
}
