/*
 * Starts the app under Robolectric, the Android host here, from its launcher intent with the
 * promotion server's stand-in up, and prints what the game screen shows and what the app logs:
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package stub;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.ixsafen.forever.MyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		AppHost.setUp();
		MyActivity screen = AppHost.launch().get();
		System.out.println("The game screen shows:");
		print(screen.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = (view.getId() > 0) ? view.getResources().getResourceEntryName(view.getId()) : "";
		String text = (view instanceof TextView) ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
