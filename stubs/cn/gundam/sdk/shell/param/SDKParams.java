// Stand-in for the channel SDK (cn.uc.gamesdk, cn.gundam.sdk.shell), a sign-in and payment service that no registry here serves.
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

/** The parameters of an SDK call, by name. */
public class SDKParams extends HashMap<String, Object> {
}
