/*
 * Runs the start-up path once against the stub server and prints the screen reached and its
 * visible text, with no assertions.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import br.com.bellalio.recarga.multi.activity.SplashActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the stub server with the sample data, SplashActivity pointed at
 * it, and the screen it opens, printed with its visible text. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		HttpServer server = StartTest.startServer();
		try {
			Intent next = StartTest.splash(null);
			// Loads the class named by the intent's component and starts it with that intent, so
			// whichever screen the splash chose is opened.
			Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			StringBuilder text = new StringBuilder();
			collectText(screen.getWindow().getDecorView(), text);
			System.out.println("Screen: " + screen.getClass().getSimpleName() + "\n" + text);
		} finally {
			server.stop(0);
		}
	}

	/**
	 * Walks the views depth-first, skipping any view that is not visible along with its children.
	 * An adapter view contributes each item's toString instead of its child views, and a text view
	 * (buttons included) contributes its text.
	 */
	private static void collectText(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getCount(); i++) {
				text.append(list.getItemAtPosition(i)).append('\n');
			}
		} else if (view instanceof TextView) {
			text.append(((TextView) view).getText()).append('\n');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectText(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
