/*
 * Stand-in for the JDK-internal sun.misc.BASE64Decoder (removed in JDK 9), patched into the module
 * jdk.unsupported. Only the member that com.melvitix.upay calls: decodeBuffer(String), which skips
 * line breaks and other white space.
 */
package sun.misc;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {

	public byte[] decodeBuffer(String text) throws IOException {
		try {
			return Base64.getMimeDecoder().decode(text);
		} catch (IllegalArgumentException e) {
			throw new IOException(e.getMessage(), e);
		}
	}
}
