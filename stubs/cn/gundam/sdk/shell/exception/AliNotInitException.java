// Stand-in for the channel SDK (cn.uc.gamesdk, cn.gundam.sdk.shell), a sign-in and payment service that no registry here serves.
package cn.gundam.sdk.shell.exception;

/** Thrown by an SDK call made before a successful initSdk. */
public class AliNotInitException extends Exception {
	public AliNotInitException() {
		super("SDK not initialised");
	}
}
