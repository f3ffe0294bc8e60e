// Stand-in for the channel SDK (cn.uc.gamesdk, cn.gundam.sdk.shell), a sign-in and payment service that no registry here serves.
// It keeps its state in memory, logs with android.util.Log (tag "UCGameSdk") what each call received,
// and delivers its events at once, on the caller's thread. It never takes a payment.
package cn.uc.gamesdk;

import android.app.Activity;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class UCGameSdk {
	private static final String TAG = "UCGameSdk";
	private static final UCGameSdk INSTANCE = new UCGameSdk();

	private final List<SDKEventReceiver> receivers = new CopyOnWriteArrayList<>();
	private boolean inited;
	private String sessionId;

	public static UCGameSdk defaultSdk() {
		return INSTANCE;
	}

	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		if (receiver != null && !receivers.contains(receiver)) {
			receivers.add(receiver);
		}
	}

	public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.remove(receiver);
	}

	/** Initialises the SDK from "gameParams"; a new init starts with no user logged in. */
	public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
		received("initSdk", activity, params);
		sessionId = null;
		Object gameParams = params == null ? null : params.get("gameParams");
		inited = gameParams instanceof ParamInfo && ((ParamInfo) gameParams).getGameId() > 0;
		if (inited) {
			fire(1, null);
		} else {
			fire(2, "game id missing or not positive");
		}
	}

	public void login(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
		checkReady("login", activity, params);
		sessionId = UUID.randomUUID().toString();
		fire(4, sessionId);
	}

	public void logout(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
		checkReady("logout", activity, params);
		if (sessionId == null) {
			fire(14, null);
		} else {
			sessionId = null;
			fire(13, null);
		}
	}

	public void exit(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
		checkReady("exit", activity, params);
		fire(15, null);
	}

	/** Checks the order and, as no payment can be taken here, answers that the user left unpaid. */
	public void pay(Activity activity, SDKParams params) throws IllegalArgumentException, AliLackActivityException, AliNotInitException {
		checkReady("pay", activity, params);
		double amount;
		try {
			amount = Double.parseDouble(String.valueOf(params.get("amount")));
		} catch (NumberFormatException e) {
			amount = 0;
		}
		if (!(amount > 0)) {
			throw new IllegalArgumentException("amount must be a positive number");
		}
		requireKeys(params, true, "cpOrderId", "accountId", "sign");
		OrderInfo order = new OrderInfo((String) params.get("cpOrderId"));
		Log.i(TAG, "unpaid " + order);
		fire(8, order);
	}

	public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
		checkReady("submitRoleData", activity, params);
		requireKeys(params, false, "roleId", "roleName", "roleLevel", "roleCTime", "zoneId", "zoneName");
	}

	private void received(String call, Activity activity, SDKParams params) throws AliLackActivityException {
		Log.i(TAG, call + " " + (params == null ? "{}" : new TreeMap<>(params)));
		if (activity == null) {
			throw new AliLackActivityException();
		}
	}

	private void checkReady(String call, Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
		received(call, activity, params);
		if (!inited) {
			throw new AliNotInitException();
		}
	}

	private static void requireKeys(SDKParams params, boolean nonEmpty, String... keys) {
		for (String key : keys) {
			Object value = params.get(key);
			if (value == null || (nonEmpty && value.toString().isEmpty())) {
				throw new IllegalArgumentException(key + " is missing");
			}
		}
	}

	/** Calls, on each receiver, the methods subscribed to this event, with its argument where they take one. */
	private void fire(int event, Object arg) {
		for (SDKEventReceiver receiver : receivers) {
			for (Method method : receiver.getClass().getDeclaredMethods()) {
				Subscribe subscribe = method.getAnnotation(Subscribe.class);
				if (subscribe == null || subscribe.event() != event) {
					continue;
				}
				try {
					method.setAccessible(true);
					if (method.getParameterCount() == 0) {
						method.invoke(receiver);
					} else {
						method.invoke(receiver, arg);
					}
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("event " + event + " could not be delivered", e);
				}
			}
		}
	}
}
