/*
 * Starts the word app's home screen on a fresh data directory and drives it through clicks, key
 * events and dialogs. It then checks labels, toasts, stored preferences, files and started
 * activities. Several steps finish off the main thread, so the tests poll with App.waitFor.
 * chooseBook also waits until the chosen book's word and option files have been written.
 */
package lorrorex.msbdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import cn.android.vip.feng.ui.DevInstance;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The word app's home screen: start, book chooser, drawer settings and pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * The data directory that the start copies into, and under which each book's folders are
	 * created.
	 */
	static final String APP = globol.appPathWithSDcard;
	/**
	 * One instance serves the preference reads and the directory listings.
	 */
	static globol glb = new globol();
	home activity;

	@Before
	public void start() throws Exception {
		// Clears leftover threads, files, learningpage.count and the LocalBroadcastManager
		// instance from an earlier test, then waits until startHome has copied the data files.
		App.reset();
		activity = App.startHome();
	}

	/**
	 * Used both for the book chooser and for later confirmation dialogs.
	 */
	static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Chooses a book in the chooser and waits until its words and options are queued. */
	static void chooseBook(int which, String book) throws Exception {
		// Picks list entry which, then waits for 10 files under wordForLearn and 12 under
		// wordOption/cn for that book; these counts hold for both books the tests choose.
		shadowOf(latestDialog()).clickOnItem(which);
		App.waitFor(() -> glb.listFiles(APP + "runtimeData/wordForLearn/" + book + "/").length == 10
				&& glb.listFiles(APP + "runtimeData/wordOption/cn/" + book + "/").length == 12);
	}

	@Test
	public void firstStartCopiesTheDataAndAsksForABook() {
		assertTrue(activity.findViewById(R.id.layout_home_drawer) instanceof DrawerLayout);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_home) instanceof fragment_home);
		assertTrue(new File(APP + "words.db").length() > 0 && new File(APP + "mywords.db").length() > 0);
		assertEquals("3", glb.getOrSetPreference("get", "dbwords", "0"));
		assertEquals("1", glb.getOrSetPreference("get", "dbmywords", "0"));
		assertTrue(latestDialog().isShowing());
		assertEquals("请选择词库...", shadowOf(latestDialog()).getTitle());
	}

	@Test
	public void choosingABookStoresItAndQueuesItsWords() throws Exception {
		// Entry 1 is middleSchool, whose label is 初中. Its totals start at 0 of 12 words and the
		// day's record at zero.
		chooseBook(1, "middleSchool");
		assertEquals("middleSchool", glb.getOrSetPreference("get", "tableName", ""));
		assertEquals("当前词库：初中", App.text(activity, R.id.bt_home_selectBook));
		assertTrue(App.text(activity, R.id.tv_totalAccord).endsWith("初中单词已学0/12"));
		assertEquals("学习0秒钟，学习单词0", App.text(activity, R.id.tv_todayAccord));
	}

	@Test
	public void dismissingTheChooserPicksPrimarySchool() throws Exception {
		// Dismissing without a choice shows a toast and later stores primarySchool, which is why
		// the test waits for the preference.
		latestDialog().dismiss();
		App.idle();
		assertEquals("已默认为您选择‘小学’词汇...", ShadowToast.getTextOfLatestToast());
		App.waitFor(() -> "primarySchool".equals(glb.getOrSetPreference("get", "tableName", "")));
		assertEquals("当前词库：小学", App.text(activity, R.id.bt_home_selectBook));
	}

	@Test
	public void superBookNeedsOneHundredPoints() throws Exception {
		// Entry 5 is the super book. With no points it shows a 积分不足 message and leaves super at
		// "no".
		AlertDialog chooser = latestDialog();
		shadowOf(chooser).clickOnItem(5);
		App.idle();
		assertTrue(shadowOf(latestDialog()).getMessage().toString().contains("积分不足"));
		assertEquals("no", glb.getOrSetPreference("get", "super", "no"));

		// With 100 points, confirming the dialog spends them all (score 0), stores super as "yes"
		// and selects the book.
		DevInstance.getInstance().addScore(100);
		activity.findViewById(R.id.bt_home_selectBook).performClick();
		shadowOf(chooser).clickOnItem(5);
		App.idle();
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.waitFor(() -> App.text(activity, R.id.bt_home_selectBook).equals("当前词库：词霸级"));
		assertEquals(0, DevInstance.getInstance().getScore());
		assertEquals("yes", glb.getOrSetPreference("get", "super", "no"));

		// Once unlocked it is chosen directly, with no dialog and no points.
		activity.findViewById(R.id.bt_home_selectBook).performClick();
		shadowOf(chooser).clickOnItem(0);
		App.waitFor(() -> App.text(activity, R.id.bt_home_selectBook).equals("当前词库：小学"));
		activity.findViewById(R.id.bt_home_selectBook).performClick();
		shadowOf(chooser).clickOnItem(5);
		App.waitFor(() -> App.text(activity, R.id.bt_home_selectBook).equals("当前词库：词霸级"));
		// The latest dialog is still the chooser, which shows that no confirmation dialog appeared
		// for the unlocked book.
		assertEquals(chooser, latestDialog());
	}

	@Test
	public void aClosedHomeTakesNoMoreBookChanges() {
		// The views of the instance that recreate replaced must ignore the book-changed broadcast.
		// The label keeps its old text, and the total, empty because no book had been chosen,
		// stays empty.
		TextView book = (TextView) activity.findViewById(R.id.bt_home_selectBook);
		TextView total = (TextView) activity.findViewById(R.id.tv_totalAccord);
		String label = book.getText().toString();
		activity.recreate();
		App.idle();
		globol.tableName = "cet4";
		LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("lorrorex.msbdc.onBookChanged"));
		App.idle();
		assertEquals(label, book.getText().toString());
		assertEquals("", total.getText().toString());
	}

	@Test
	public void audioAndPhoneticTogglesAreStored() {
		// Auto audio starts off; each click flips the label and stores "true" or "false".
		assertEquals("自动发音：已关闭", App.text(activity, R.id.bt_home_autoAudio));
		activity.findViewById(R.id.bt_home_autoAudio).performClick();
		assertEquals("自动发音：已开启", App.text(activity, R.id.bt_home_autoAudio));
		assertEquals("true", glb.getOrSetPreference("get", "autoAudio", ""));
		activity.findViewById(R.id.bt_home_autoAudio).performClick();
		assertEquals("false", glb.getOrSetPreference("get", "autoAudio", ""));

		// Phonetics start as 美式. One click switches to 英式, stores "en" and updates the static
		// globol.phonetic.
		assertEquals("当前音标：美式", App.text(activity, R.id.bt_home_phonetic));
		activity.findViewById(R.id.bt_home_phonetic).performClick();
		assertEquals("当前音标：英式", App.text(activity, R.id.bt_home_phonetic));
		assertEquals("en", glb.getOrSetPreference("get", "phonetic", ""));
		assertEquals("en", globol.phonetic);
	}

	@Test
	public void startLearningNeedsABook() throws Exception {
		// Without a book, a toast appears and no activity starts; after a choice the click starts
		// learningpage.
		activity.findViewById(R.id.start_learning).performClick();
		assertEquals("请选选择词库...", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		chooseBook(0, "primarySchool");
		activity.findViewById(R.id.start_learning).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(learningpage.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void drawerButtonsSwitchPages() {
		// The drawer buttons swap the page in fragment_home's container: the etyma introduction
		// shows its text, and the home button brings fragment_home back.
		activity.findViewById(R.id.bt_home_etyma_introduction).performClick();
		App.idle();
		assertTrue(App.text(activity, R.id.tv_home_etymaIntroduction_introduction).startsWith("还是让我们放下浮躁的心态"));
		activity.findViewById(R.id.bt_home_home).performClick();
		App.idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_home) instanceof fragment_home);
	}

	@Test
	public void moreMenuAndBackKeysDriveTheDrawer() {
		// The more button opens the drawer and the menu key closes it. The first back press shows
		// a double-press hint and opens the drawer, and two more presses finish the activity.
		// App.settle steps the drawer animation between these actions.
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.layout_home_drawer);
		activity.findViewById(R.id.bt_home_more).performClick();
		App.settle(drawer);
		assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
		activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		App.settle(drawer);
		assertFalse(drawer.isDrawerOpen(Gravity.LEFT));

		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("连按2次退出软件", ShadowToast.getTextOfLatestToast());
		App.settle(drawer);
		assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void appWallOpensThePointsWallAndHoldsBackTheExitHint() {
		// Opening the points wall logs under DevInstance, and the back press after it shows no
		// toast.
		activity.findViewById(R.id.bt_home_appWall).performClick();
		assertTrue(ShadowLog.getLogsForTag("DevInstance").get(0).msg.contains("points wall"));
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertNull(ShadowToast.getLatestToast());
	}

	static String rowText(ListView list, int position, int id) {
		// Builds the row view for position without a recycled view and reads one text field from
		// it.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void wordManagerListsLearnedUnlearnedAndAllWords() throws Exception {
		chooseBook(0, "primarySchool");
		// Marking dog wrong=1 in the book's table makes it the only learned word, so the first
		// list has 1 row, the unlearned list 11 and the full list 12.
		App.execSQL(globol.dbmywords, "update primarySchool set wrong=1 where word=?", "dog");
		activity.findViewById(R.id.bt_home_wordManage).performClick();
		App.idle();
		ListView list = (ListView) activity.findViewById(R.id.lv_home_wordManage);
		App.waitFor(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("dog", rowText(list, 0, R.id.tv_home_wordManage_listItem_word));
		assertEquals("[dɔːɡ]", rowText(list, 0, R.id.tv_home_wordManage_listItem_phonetic));
		assertEquals("n. 狗", rowText(list, 0, R.id.tv_home_wordManage_listItem_explain));
		activity.findViewById(R.id.bt_home_wordManage_weixue).performClick();
		App.waitFor(() -> list.getAdapter().getCount() == 11);
		activity.findViewById(R.id.bt_home_wordManage_quanbu).performClick();
		App.waitFor(() -> list.getAdapter().getCount() == 12);
		activity.findViewById(R.id.bt_home_wordManage_yixue).performClick();
		// Returning to the learned tab shows its row at once, with no wait.
		assertEquals(1, list.getAdapter().getCount());

		// With British phonetics the list shows the other column.
		activity.findViewById(R.id.bt_home_phonetic).performClick();
		activity.findViewById(R.id.bt_home_wordManage).performClick();
		App.idle();
		ListView british = (ListView) activity.findViewById(R.id.lv_home_wordManage);
		App.waitFor(() -> british.getAdapter() != null);
		assertEquals("[dɒɡ]", rowText(british, 0, R.id.tv_home_wordManage_listItem_phonetic));
	}

	@Test
	public void wordManagerTabsTappedDuringALoadKeepTheirLists() throws Exception {
		chooseBook(0, "primarySchool");
		App.execSQL(globol.dbmywords, "update primarySchool set wrong=1 where word=?", "dog");
		activity.findViewById(R.id.bt_home_wordManage).performClick();
		// Runs the pending fragment transaction so the page and its list view can be found right
		// away.
		activity.getSupportFragmentManager().executePendingTransactions();
		fragment_wordManage page = (fragment_wordManage) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_home);
		ListView list = (ListView) activity.findViewById(R.id.lv_home_wordManage);
		// Each second tap comes before the load that the first started has reported back.
		activity.findViewById(R.id.bt_home_wordManage_yixue).performClick();
		App.waitFor(() -> list.getAdapter() != null);
		activity.findViewById(R.id.bt_home_wordManage_weixue).performClick();
		activity.findViewById(R.id.bt_home_wordManage_yixue).performClick();
		// The unlearned list filled in after the screen had moved back to the learned tab, yet the
		// list still shows the learned tab's single row. A late load fills its own data without
		// taking over the list on screen.
		App.waitFor(() -> page.data_weixue.size() == 11);
		assertEquals(1, list.getAdapter().getCount());
		activity.findViewById(R.id.bt_home_wordManage_quanbu).performClick();
		activity.findViewById(R.id.bt_home_wordManage_weixue).performClick();
		App.waitFor(() -> page.data_quanbu.size() == 12);
		// In the same way, the full list loading late leaves the unlearned tab's 11 rows shown;
		// tapping the full tab then shows its 12 rows at once.
		assertEquals(11, list.getAdapter().getCount());
		activity.findViewById(R.id.bt_home_wordManage_quanbu).performClick();
		assertEquals(12, list.getAdapter().getCount());
	}
}
