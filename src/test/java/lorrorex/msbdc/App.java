package lorrorex.msbdc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrerio.ge.down.MainActivity;
import com.welrerio.ge.service.DownService;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.apache.commons.io.FileUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app's screens as Android does and waits on them, for the tests and the README's start. */
public class App {

	/**
	 * A new install and process: no app files, rounds or local broadcasts left from an earlier start. The
	 * threads that the app's screens start (unnamed, so "Thread-N") are waited for first, 10 s at most.
	 */
	public static void reset() throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end
				&& Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("Thread-")))
			Thread.sleep(10);
		FileUtils.deleteDirectory(new File(globol.appPathWithSDcard));
		learningpage.count = 0;
		Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Starts home and waits until initialApp has copied the app's files. */
	public static home startHome() throws Exception {
		home activity = Robolectric.buildActivity(home.class).setup().get();
		waitFor(() -> new File(globol.appPathWithSDcard + "etyma_introduction.txt").length() > 0
				&& new File(globol.appPathWithSDcard + "preference/dbmywords.txt").exists());
		return activity;
	}

	/** Creates DownService and hands its binder to the bind, as Android would, then starts MainActivity. */
	public static MainActivity startDownScreen() {
		DownService service = Robolectric.setupService(DownService.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(RuntimeEnvironment.getApplication(), DownService.class), service.onBind(intent));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	/** The pronunciation server's stand-in, once a JVM. */
	public static void pronunciationServer() throws IOException {
		try {
			engkoo.PronunciationServer.start();
		} catch (BindException started) {
		}
	}

	/** Runs SQL on one of the app's db files, its values bound. */
	public static void execSQL(String db, String sql, Object... values) {
		SQLiteDatabase d = SQLiteDatabase.openDatabase(db, null, SQLiteDatabase.OPEN_READWRITE);
		d.execSQL(sql, values);
		d.close();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		waitFor(condition, 10000);
	}

	public static void waitFor(BooleanSupplier condition, int millis) throws InterruptedException {
		for (int i = 0; i < millis / 25 && !condition.getAsBoolean(); i++) {
			idle();
			Thread.sleep(25);
		}
		idle();
		if (!condition.getAsBoolean())
			throw new AssertionError("timed out");
	}

	/** Steps the drawer's animation, which Robolectric does not draw. */
	public static void settle(DrawerLayout drawer) {
		for (int i = 0; i < 60; i++) {
			drawer.computeScroll();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The texts a screen holds, one view a line (a closed drawer's too), or an empty field's hint. */
	public static String dump(View view) {
		StringBuilder sb = new StringBuilder();
		if (view.getVisibility() == View.GONE)
			return "";
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
			if (text != null && text.length() > 0)
				sb.append(view.getClass().getSimpleName()).append(": ").append(text).append('\n');
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				sb.append(dump(((ViewGroup) view).getChildAt(i)));
		return sb.toString();
	}
}
