/*
 * Stand-in for the JDK-internal sun.misc.BASE64Encoder (removed in JDK 9), patched into the module
 * jdk.unsupported. Only the member that com.melvitix.upay calls: encode(byte[]), in the old class's
 * layout: lines of 76 characters (57 bytes) separated by the line separator; an input whose length
 * is a multiple of 57 ends with a separator, a shorter last line does not.
 */
package sun.misc;

import java.util.Base64;

public class BASE64Encoder {

	public String encode(byte[] data) {
		StringBuilder out = new StringBuilder();
		String separator = System.lineSeparator();
		for (int start = 0; start < data.length; start += 57) {
			int end = Math.min(start + 57, data.length);
			byte[] line = new byte[end - start];
			System.arraycopy(data, start, line, 0, line.length);
			out.append(Base64.getEncoder().encodeToString(line));
			if (line.length == 57) {
				out.append(separator);
			}
		}
		return out.toString();
	}
}
