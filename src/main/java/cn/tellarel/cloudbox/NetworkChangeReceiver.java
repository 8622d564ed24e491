/*
 * Receiver that, for any broadcast it gets regardless of the intent's action, re-reads the network
 * state through the static Cloudbox.getNetWorkState.
 */
package cn.tellarel.cloudbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NetworkChangeReceiver extends BroadcastReceiver {
	final Cloudbox cloudbox;

	NetworkChangeReceiver(Cloudbox cloudbox) {
		this.cloudbox = cloudbox;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Cloudbox.getNetWorkState();
	}
}
