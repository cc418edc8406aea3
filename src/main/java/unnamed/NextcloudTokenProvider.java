/*
 * Gets a Nextcloud app password through the login flow v2. It posts to the host's
 * /index.php/login/v2 and opens the returned login URL in a browser. It then polls the endpoint
 * with the poll token every 5 seconds until a 200 reply arrives. That reply becomes a Token; every
 * failure and timeout ends in the same exception.
 */
package unnamed;

import com.google.gson.Gson;

import cyd.boskoop.service.BrowserOpener;

import digit.apimanagement.Token;
import digit.apimanagement.entity.NextcloudToken;
import digit.apimanagement.entity.TokenResponse;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class NextcloudTokenProvider extends ResultProducer {

	public StateSymbol settings;
	/**
	 * Built once from settings.host with https and reused on later calls.
	 */
	public String BASEURL;

	public NextcloudTokenProvider(ProviderConfig config, UrlOpener urlOpener, TokenStore tokenStore, UrlConnectionFactory connectionFactory) {
		super(config, urlOpener, tokenStore, connectionFactory);
	}

	@Override
	public final Token refreshToken(Token token) {
		// Returns the token unchanged; no refresh takes place.
		return token;
	}

	@Override
	public final String buildUrl(int type, String email) {
		return "";
	}

	@Override
	public final Token getToken() throws Exception {
		try {
			if (BASEURL == null) {
				BASEURL = "https://" + this.settings.host;
			}
			String url = new StringBuilder().append(BASEURL).append("/index.php/login/v2").toString();
			URL obj = new URL(url);
			System.out.println("requesting token on URL " + url);

			HttpURLConnection con2 = (HttpURLConnection) obj.openConnection();
			con2.setRequestMethod("POST");
			con2.setRequestProperty("user-agent", "Sampleco Android App on " + InetAddress.getLocalHost().getHostName());
			// Any status other than 200 skips polling and ends in the final exception.
			if (con2.getResponseCode() == 200) {
				String response = ViewDragCallback.readStream(con2.getInputStream());
				con2.disconnect();
				Gson gson = new Gson();
				TokenResponse tokenResponse = gson.fromJson(response, TokenResponse.class);
				System.out.println("getToken response received");

				((BrowserOpener) this.urlOpener).openUrl(tokenResponse.getLogin());

				// The loop sleeps before each poll, so there are 6 polls spread over 30 seconds.
				int maxtimer = 30000;
				int step = 5000;

				for (int timer = 0; timer < maxtimer; timer += step) {
					Thread.sleep(step);	// wait 5 sec	
					HttpURLConnection pollconnection = (HttpURLConnection) new URL(tokenResponse.getPoll().getEndpoint()).openConnection();
					try {
					HashMap<String, String> parameters = new HashMap<>();
					parameters.put("token", tokenResponse.getPoll().getToken());
					pollconnection.setRequestMethod("POST");
					pollconnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					try {
						pollconnection.setRequestProperty("user-agent", "Sampleco Android App on " + InetAddress.getLocalHost().getHostName());
					} catch (Exception expt) {
						pollconnection.setRequestProperty("user-agent", "Sampleco Android App on " + "undefined terminal");
					}
					StringBuilder form = new StringBuilder();
					// Encodes a form body with a trailing "&", such as "token=a%2Bb&".
					for (Map.Entry<String, String> entry : parameters.entrySet()) {
						form.append(entry.getKey())
								.append("=")
								.append(URLEncoder.encode(entry.getValue(), "UTF-8"))
								.append("&");
					}
					byte[] out = form.toString().getBytes(StandardCharsets.UTF_8);
					pollconnection.setDoOutput(true);
					OutputStream stream = pollconnection.getOutputStream();
					stream.write(out);
					stream.close();
					// A reply other than 200 means the login is not finished, so polling
					// continues.
					if (pollconnection.getResponseCode() == 200) {
						response = ViewDragCallback.readStream(pollconnection.getInputStream());
						NextcloudToken nextcloudToken = gson.fromJson(response, NextcloudToken.class);
						Token token = new Token();
						token.setAccess_token(nextcloudToken.toString());
						token.setProvider(providerType.getName());

						// The account id joins server and login name with "@@@" and is also used
						// as the email.
						token.setAccount_id(nextcloudToken.getServer() + "@@@" + nextcloudToken.getLoginName());
						token.setEmail(token.getAccount_id());

						return token;
					}
					} finally {
						pollconnection.disconnect();
					}

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("error getting token");
		}
		throw new Exception("Not able to get token from Nextcloud tenant");

	}

}
