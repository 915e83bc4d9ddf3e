package ptsi.mobileparking.appandroid2.utils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import android.os.SystemClock;

/**
 * Asks an SNTP server (RFC 4330, UDP port 123) for the time. After a successful request,
 * getNtpTime() is the server's time at the moment of the answer and getNtpTimeReference() is
 * SystemClock.elapsedRealtime() at that same moment.
 */
public class SntpClient {

	private static final int NTP_PORT = 123;
	private static final int PACKET_SIZE = 48;
	private static final int ORIGINATE_OFFSET = 24;
	private static final int RECEIVE_OFFSET = 32;
	private static final int TRANSMIT_OFFSET = 40;
	/** Seconds from 1900-01-01, where NTP time starts, to 1970-01-01. */
	private static final long SECONDS_1900_TO_1970 = 2208988800L;

	private long ntpTime;
	private long ntpTimeReference;

	/**
	 * Returns false when the host does not answer within timeout milliseconds or answers
	 * something that is not a server reply.
	 */
	public boolean requestTime(String host, int timeout) {
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket();
			socket.setSoTimeout(timeout);
			byte[] buffer = new byte[PACKET_SIZE];
			// Leap indicator 0, version 3, mode 3 (client).
			buffer[0] = 0x1B;

			long requestTime = System.currentTimeMillis();
			long requestTicks = SystemClock.elapsedRealtime();
			writeTimeStamp(buffer, TRANSMIT_OFFSET, requestTime);
			socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), NTP_PORT));

			DatagramPacket response = new DatagramPacket(buffer, buffer.length);
			socket.receive(response);
			long responseTicks = SystemClock.elapsedRealtime();
			long responseTime = requestTime + (responseTicks - requestTicks);

			// Mode 4 is a server reply.
			if (response.getLength() < PACKET_SIZE || (buffer[0] & 0x7) != 4) {
				return false;
			}
			long originateTime = readTimeStamp(buffer, ORIGINATE_OFFSET);
			long receiveTime = readTimeStamp(buffer, RECEIVE_OFFSET);
			long transmitTime = readTimeStamp(buffer, TRANSMIT_OFFSET);

			// Clock offset as RFC 4330 gives it: ((T2 - T1) + (T3 - T4)) / 2.
			long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
			ntpTime = responseTime + clockOffset;
			ntpTimeReference = responseTicks;
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			if (socket != null) {
				socket.close();
			}
		}
	}

	public long getNtpTime() {
		return ntpTime;
	}

	public long getNtpTimeReference() {
		return ntpTimeReference;
	}

	/** Reads a 64-bit NTP time stamp (seconds and fraction since 1900) as Unix milliseconds. */
	private static long readTimeStamp(byte[] buffer, int offset) {
		long seconds = read32(buffer, offset);
		long fraction = read32(buffer, offset + 4);
		return (seconds - SECONDS_1900_TO_1970) * 1000 + (fraction * 1000L) / 0x100000000L;
	}

	private static long read32(byte[] buffer, int offset) {
		return ((buffer[offset] & 0xFFL) << 24) | ((buffer[offset + 1] & 0xFFL) << 16)
				| ((buffer[offset + 2] & 0xFFL) << 8) | (buffer[offset + 3] & 0xFFL);
	}

	/** Writes Unix milliseconds as a 64-bit NTP time stamp. */
	private static void writeTimeStamp(byte[] buffer, int offset, long time) {
		long seconds = time / 1000 + SECONDS_1900_TO_1970;
		long fraction = (time % 1000) * 0x100000000L / 1000;
		for (int i = 3; i >= 0; i--) {
			buffer[offset + i] = (byte) seconds;
			buffer[offset + 4 + i] = (byte) fraction;
			seconds >>= 8;
			fraction >>= 8;
		}
	}
}
