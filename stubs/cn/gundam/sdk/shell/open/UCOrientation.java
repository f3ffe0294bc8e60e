// Stand-in for the channel SDK (cn.uc.gamesdk, cn.gundam.sdk.shell), a sign-in and payment service that no registry here serves.
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
	LANDSCAPE,
	PORTRAIT
}
