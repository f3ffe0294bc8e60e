// Stand-in for the channel SDK (cn.uc.gamesdk, cn.gundam.sdk.shell), a sign-in and payment service that no registry here serves.
package cn.gundam.sdk.shell.open;

/** The order that the SDK hands back with its order events (7 and 8). */
public class OrderInfo {
	private final String cpOrderId;

	public OrderInfo(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	@Override
	public String toString() {
		return "OrderInfo{cpOrderId=" + cpOrderId + "}";
	}
}
