package com.ccb.ccbnetpay.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Stand-in for the China Construction Bank pay SDK's IPUtil: it reports the device's first IPv4
 * address that is not a loopback one, at once on the caller's thread, or failure when there is none.
 */
public class IPUtil {
	public interface GetPhoneIPListener {
		void success(String ip);

		void failed(String message);
	}

	public static void getIPAddress(GetPhoneIPListener listener) {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
						listener.success(address.getHostAddress());
						return;
					}
				}
			}
			listener.failed("没有可用的网络地址");
		} catch (SocketException e) {
			listener.failed(e.getMessage());
		}
	}
}
