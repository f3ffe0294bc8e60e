// Stand-in for the channel SDK (cn.uc.gamesdk, cn.gundam.sdk.shell), a sign-in and payment service that no registry here serves.
package cn.gundam.sdk.shell.even;

/** A game's receiver of SDK events: its methods marked with Subscribe are called by event number. */
public class SDKEventReceiver {
}
