// Stand-in for the channel SDK (cn.uc.gamesdk, cn.gundam.sdk.shell), a sign-in and payment service that no registry here serves.
package cn.gundam.sdk.shell.exception;

/** Thrown by an SDK call that is given no activity. */
public class AliLackActivityException extends Exception {
	public AliLackActivityException() {
		super("no activity");
	}
}
