package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import br.com.bellalio.recarga.multi.R;
import br.com.bellalio.recarga.multi.activity.SplashActivity;
import br.com.bellalio.recarga.multi.bean.imalive.ImAliveBean;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Talks to the app's server: loads the home for the splash, registers the im-alive and posts the
 * sign-in and recharge requests.
 */
public class SplashLoader {

	private static final String TAG = "SplashLoader";

	/** Preference that overrides the server address of the string resource of the same name. */
	public static final String PREF_SERVER_URL = "recargaMulti_conf_SERVER_URL";

	private final Context context;
	private SplashCallback callback;
	private SplashActivity activity;

	public SplashLoader(Context context) {
		this.context = context;
	}

	public SplashLoader(SplashCallback callback, SplashActivity activity) {
		this(activity);
		this.callback = callback;
		this.activity = activity;
	}

	public static String getServerUrl(Context context) {
		return PreferenceHelper.getString(context, PREF_SERVER_URL, context.getString(R.string.recargaMulti_conf_SERVER_URL));
	}

	/**
	 * Receives a server answer, null when the server can't be reached, on the UI thread.
	 */
	public interface ResultListener {
		void onResult(SplashResult result);
	}

	/**
	 * Loads the home of this device in the background and hands the result, null when the server
	 * can't be reached, to the callback.
	 */
	public void load() {
		HttpGet request = new HttpGet(getServerUrl(context) + "home?deviceId=" + Uri.encode(DeviceInfo.getDeviceId(context)));
		SplashActivity.setTask(activity, run(request, callback));
	}

	/**
	 * Posts the JSON to the url in the background and hands the answer to the listener.
	 */
	public static void post(String url, String json, ResultListener listener) {
		run(jsonPost(url, json), listener);
	}

	/**
	 * Posts the bean's JSON to the server; returns null when the server can't be reached.
	 */
	public SplashResult registerImAlive(ImAliveBean bean) throws IOException {
		return execute(jsonPost(getServerUrl(context) + "imalive", bean.getJson()));
	}

	private static HttpPost jsonPost(String url, String json) {
		HttpPost request = new HttpPost(url);
		StringEntity entity = new StringEntity(json, "UTF-8");
		entity.setContentType("application/json");
		request.setEntity(entity);
		return request;
	}

	private static AsyncTask<HttpRequestBase, Void, SplashResult> run(HttpRequestBase request, final ResultListener listener) {
		AsyncTask<HttpRequestBase, Void, SplashResult> task = new AsyncTask<HttpRequestBase, Void, SplashResult>() {
			@Override
			protected SplashResult doInBackground(HttpRequestBase... requests) {
				return SplashLoader.execute(requests[0]);
			}

			@Override
			protected void onPostExecute(SplashResult result) {
				listener.onResult(result);
			}
		};
		task.execute(request);
		return task;
	}

	private static SplashResult execute(HttpRequestBase request) {
		try {
			HttpResponse response = new DefaultHttpClient().execute(request);
			Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
			for (Header header : response.getAllHeaders()) {
				headers.put(header.getName(), header.getValue());
			}
			String body = response.getEntity() != null ? EntityUtils.toString(response.getEntity(), "UTF-8") : null;
			return new SplashResult(response.getStatusLine().getStatusCode(), headers, body);
		} catch (IOException e) {
			AppInitializer.error(TAG, "Erro ao acessar " + request.getURI(), e);
			return null;
		}
	}
}
