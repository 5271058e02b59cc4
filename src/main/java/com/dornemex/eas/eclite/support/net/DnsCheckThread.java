/*
 * Background thread that resolves the fixed API host name once, holding HttpRemoter.dnsChecking
 * true during the lookup, and calls HttpRemoter.switchToBackupIp when resolution throws.
 */
package com.dornemex.eas.eclite.support.net;

import com.dornemex.eas.eclite.ui.util.DebugLog;

import java.net.InetAddress;

final class DnsCheckThread extends Thread {
	DnsCheckThread() {
	}

	@Override
	public void run() {
		HttpRemoter.dnsChecking.set(true);
		DebugLog.info("HttpRemoter", "dns check api.example");

		try {
			InetAddress inetAddress = InetAddress.getByName("api.example");
			DebugLog.info("HttpRemoter", "dns check ok! " + inetAddress);
		} catch (Throwable e) {
			HttpRemoter.switchToBackupIp();
		} finally {
			HttpRemoter.dnsChecking.set(false);
		}

	}
}
