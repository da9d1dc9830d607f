// Stands in for the device and its launcher, the host that runs the app: starts the stand-in server
// (ApiServer) on 127.0.0.1:8765, the address api_url names, then the Application and the launcher
// activity under Robolectric as a launcher intent starts them, prints the texts the screen shows (top
// to bottom) and writes the window to target/screen.png. Arguments: [data.json] [e-mail code]; with an
// e-mail and code it also signs in and shows the trip list. README.md, "Start", has the command.
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evvetia.brownell.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppHost {

	public static void main(String[] args) throws Exception {
		int data = args.length % 2;
		new ApiServer(new File(data == 1 ? args[0] : "stubs/data/sample.json"), new File("stubs/data/files")).start(8765);
		// The Robolectric sandbox loads its own copy of this class: the sign-in goes by system property.
		System.setProperty("apphost.signin", String.join(" ", Arrays.copyOfRange(args, data, args.length)));
		Result result = JUnitCore.runClasses(AppHost.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getException() instanceof AssertionError ? failure.getMessage() : failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ActivityInfo launcher = context.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo;
		intent.setClassName(launcher.packageName, launcher.name);
		// Only the first launcher activity listed is started, and setup() runs its create, start,
		// resume and visible steps at once on this thread, where on a device the system drives
		// them.
		Activity activity = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), intent)
				.setup().get();
		if (!waitUntil(() -> activity.findViewById(R.id.submit) != null, 30000))
			throw new AssertionError("no login form within 30 s");
		show(activity);

		String[] signIn = System.getProperty("apphost.signin").split(" ");
		if (signIn.length == 2) {
			((TextView) activity.findViewById(R.id.user_id)).setText(signIn[0]);
			((TextView) activity.findViewById(R.id.authentication_code)).setText(signIn[1]);
			activity.findViewById(R.id.submit).performClick();
			boolean listed = waitUntil(() -> {
				ListView list = activity.findViewById(R.id.list);
				return list != null && list.getCount() > list.getHeaderViewsCount();
			}, 30000);
			show(activity);
			if (!listed)
				throw new AssertionError("no trip list within 30 s");
		}
	}

	/** Lets the screen settle (frame callbacks, images), prints its texts and writes target/screen.png. */
	private static void show(Activity activity) throws Exception {
		// A fixed 1.5 s of looper running stands in for the device drawing frames on its own, so
		// anything slower misses the printout and the picture.
		waitUntil(() -> false, 1500);
		View decor = activity.getWindow().getDecorView();
		List<TextView> texts = new ArrayList<>();
		collect(decor, texts);
		texts.sort(Comparator.comparingInt((TextView v) -> location(v)[1]).thenComparingInt(v -> location(v)[0]));
		System.out.println("== " + activity.getClass().getSimpleName());
		for (TextView text : texts)
			System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");

		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("(target/screen.png, " + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
	}

	/** The shown TextViews (buttons and fields included) with a text or hint, at least partly on screen. */
	private static void collect(View view, List<TextView> texts) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())
				&& (((TextView) view).getText().length() > 0 || ((TextView) view).getHint() != null))
			texts.add((TextView) view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}

	private static int[] location(View view) {
		int[] xy = new int[2];
		view.getLocationOnScreen(xy);
		return xy;
	}

	/** Runs the main looper (Volley, Rx and EventBus deliver there) until the condition holds or time is up. */
	private static boolean waitUntil(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				return false;
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		return true;
	}
}
