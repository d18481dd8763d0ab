/*
 * Runs every launcher activity the manifest declares under Robolectric and prints a dump of each
 * one's view tree. The down-screen MainActivity is started through its own helper, and every other
 * launcher entry through home. When home shows a dialog, its title and each list item are printed
 * as well.
 */
package lorrorex.msbdc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import com.welrerio.ge.down.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The README's start (mvn test -Dtest=Start): starts each MAIN/LAUNCHER activity of the manifest
 * under Robolectric and prints what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		App.reset();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The query is limited to this app's package, so only its own MAIN/LAUNCHER entries are
		// listed.
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
			String name = info.activityInfo.name;
			// Any name other than MainActivity gets the home start, so a further launcher activity
			// would print home's screen.
			Activity activity = name.equals(MainActivity.class.getName()) ? App.startDownScreen() : App.startHome();
			System.out.println("==== " + name + " ====");
			System.out.print(App.dump(activity.getWindow().getDecorView()));
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			// The instanceof test comes first, so the dialog is only inspected after home starts,
			// where one is expected.
			if (activity instanceof home && dialog.isShowing()) {
				ListView items = dialog.getListView();
				System.out.println("dialog: " + shadowOf(dialog).getTitle());
				// Each adapter item is printed through its toString, one per line.
				for (int i = 0; i < items.getAdapter().getCount(); i++)
					System.out.println("  " + items.getAdapter().getItem(i));
			}
		}
	}
}
