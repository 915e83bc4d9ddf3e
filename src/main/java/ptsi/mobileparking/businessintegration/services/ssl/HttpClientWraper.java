package ptsi.mobileparking.businessintegration.services.ssl;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;

public abstract class HttpClientWraper {

	/**
	 * Registers an https scheme on the client's connection manager and returns a
	 * new client built on it; on failure the given client is returned unchanged.
	 */
	public static DefaultHttpClient wrapClient(DefaultHttpClient base) {
		try {
			SSLContext ctx = SSLContext.getInstance("TLS");
			X509TrustManager tm = new CustomTrustManager();
			ctx.init(null, new TrustManager[] { tm }, null);

			new CustomHostnameVerifier();
			SSLSocketFactory ssf = new SSLSocketFactory((KeyStore) null);
			ClientConnectionManager ccm = base.getConnectionManager();
			SchemeRegistry schemeRegistry = ccm.getSchemeRegistry();
			Scheme scheme = new Scheme("https", ssf, 443);
			// Replaces any scheme already registered under "https" in this registry.
			schemeRegistry.register(scheme);
			// The new client reuses the same connection manager and params, so the scheme
			// registered above also applies to the client passed in.
			base = new DefaultHttpClient(ccm, base.getParams());
		} catch (Exception ex) {
		}
		return base;
	}

}
