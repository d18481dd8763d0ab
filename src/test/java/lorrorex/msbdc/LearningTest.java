/*
 * Drives the learning activity under Robolectric. Each test resets app state, starts home, picks
 * the primary-school book and opens the learning page from the intent home fired. It then clicks
 * the page's buttons and checks both the views and the rows written to the word databases. The
 * expected answers come from SQLite reads of the same data rather than fixed strings, so the tests
 * hold whichever word the queue serves first. The pronunciation test waits on files written in the
 * background and switches the shadow network between clicks.
 */
package lorrorex.msbdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The learning page: quiz, drop a word, pronunciation. */
@RunWith(RobolectricTestRunner.class)
public class LearningTest {
	/**
	 * Root of the app's storage; the pronunciation cache files are looked up below it by path.
	 */
	static final String APP = globol.appPathWithSDcard;
	/**
	 * Used here only to read the day's record preference after the page is paused.
	 */
	globol glb = new globol();
	home home;
	/**
	 * Kept so the test can pause the activity and so reach the code that saves the day's record.
	 */
	ActivityController<learningpage> controller;
	learningpage page;

	/**
	 * Runs once before any test of this class, while app state is reset before each test.
	 */
	@BeforeClass
	public static void pronunciationServer() throws Exception {
		App.pronunciationServer();
	}

	@Before
	public void start() throws Exception {
		App.reset();
		// Gives every media source a 1000 ms duration and no preparation delay, so the shadow
		// player can prepare any file the page plays.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		home = App.startHome();
	}

	/** Chooses 小学 and opens the learning page through 开始学习. */
	void openLearningPage() throws Exception {
		HomeTest.chooseBook(0, "primarySchool");
		home.findViewById(R.id.start_learning).performClick();
		// The page is built from the intent that home actually started, so whatever home put in it
		// reaches the page; setup drives it through create, start and resume.
		controller = Robolectric.buildActivity(learningpage.class, shadowOf(home).getNextStartedActivity()).setup();
		page = controller.get();
	}

	/**
	 * The column argument is pasted into the SQL, so callers may pass an expression such as
	 * right||'|'||wrong||'|'||score and get the three values joined by pipes. The row must exist:
	 * with no match, moveToFirst returns false and getString throws.
	 */
	static String column(String db, String column, String word) {
		SQLiteDatabase d = SQLiteDatabase.openDatabase(db, null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = d.rawQuery("select " + column + " from primarySchool where word=?", new String[] { word });
		c.moveToFirst();
		String value = c.getString(0);
		c.close();
		d.close();
		return value;
	}

	String word() {
		return App.text(page, R.id.question);
	}

	/**
	 * Compares each of the three option buttons with the word's explain column. With right=true it
	 * returns the button that matches; with right=false it returns the first one that differs. If
	 * no button fits, it throws.
	 */
	Button option(boolean right) {
		String explain = column(globol.dbwords, "explain", word());
		for (int id : new int[] { R.id.bt_option1, R.id.bt_option2, R.id.bt_option3 }) {
			Button bt = (Button) page.findViewById(id);
			if (bt.getText().toString().equals(explain) == right)
				return bt;
		}
		throw new AssertionError("no such option");
	}

	@Test
	public void quizCountsRightAndWrongAnswers() throws Exception {
		openLearningPage();
		assertEquals("小学", App.text(page, R.id.learningPageTitle));
		assertEquals("1", App.text(page, R.id.tv_roundCount));
		String first = word();
		// The phonetic line shows the us phonetic in brackets: a usPhonetic of x is shown as [x].
		assertEquals("[" + column(globol.dbwords, "usPhonetic", first) + "]", App.text(page, R.id.tvPhonetic));

		option(true).performClick();
		// A first right answer must leave right=1, wrong=0 and score=1.
		assertEquals("1|0|1", column(globol.dbmywords, "right||'|'||wrong||'|'||score", first));
		assertEquals("2", App.text(page, R.id.tv_roundCount));
		// The first-use help dialog comes with the second word, and the last word's block shows.
		assertEquals("使用帮助", shadowOf(HomeTest.latestDialog()).getTitle());
		assertEquals(first, App.text(page, R.id.tv_learning_lastword));
		assertEquals(View.VISIBLE, page.findViewById(R.id.layout_learning_lastword).getVisibility());

		// The queue may bring a word again: the wrong answer is checked against what it held before.
		String second = word();
		// The values are split on a literal pipe. For example, 1|0|1 before a wrong answer must
		// become 1|1|0: wrong goes up by one, score goes down by one, and right is unchanged.
		String[] before = column(globol.dbmywords, "right||'|'||wrong||'|'||score", second).split("\\|");
		option(false).performClick();
		assertEquals(before[0] + "|" + (Integer.parseInt(before[1]) + 1) + "|" + (Integer.parseInt(before[2]) - 1),
				column(globol.dbmywords, "right||'|'||wrong||'|'||score", second));
		assertEquals(View.VISIBLE, page.findViewById(R.id.tv_explain).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.tv_helpText).getVisibility());
		// After a wrong answer the detail button reads 下一个. Clicking it moves to round 3 and sets
		// the label back to 看答案. A second click shows the explanation again.
		assertEquals("下一个", App.text(page, R.id.detail));
		page.findViewById(R.id.detail).performClick();
		assertEquals("看答案", App.text(page, R.id.detail));
		assertEquals("3", App.text(page, R.id.tv_roundCount));
		page.findViewById(R.id.detail).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.tv_explain).getVisibility());

		// Leaving the page adds its rounds to the day's record, which the home page shows.
		controller.pause();
		// The count is 3, the round counter shown, even though only two answers were given.
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals("3", glb.getOrSetPreference("get", "record/count/" + date, "0"));
		home.findViewById(R.id.bt_home_home).performClick();
		App.idle();
		// Distinct words learned is 1 if the queue served the first word again as the second, else
		// 2. The /12 total comes from the test data.
		assertTrue(App.text(home, R.id.tv_totalAccord).contains("已学单词3\n小学单词已学" + (first.equals(second) ? 1 : 2) + "/12"));
	}

	@Test
	public void dropWordGivesItScore9999() throws Exception {
		openLearningPage();
		String first = word();
		page.findViewById(R.id.delete).performClick();
		// Dropping a word sets its score to 9999 and moves to round 2 without an answer being
		// given.
		assertEquals("9999", column(globol.dbmywords, "score", first));
		assertEquals("2", App.text(page, R.id.tv_roundCount));
	}

	@Test
	public void pronunciationIsDownloadedAndCached() throws Exception {
		// Auto-audio is switched on before the page opens, so the first word's pronunciation
		// downloads without a voice click.
		home.findViewById(R.id.bt_home_autoAudio).performClick();
		openLearningPage();
		String first = word();
		// The cache path is audio/<accent>/<first letter>/<word>.mp3lx. The file holds the
		// response body, here the accent and the word as text.
		File us = new File(APP + "audio/us/" + first.charAt(0) + "/" + first + ".mp3lx");
		App.waitFor(us::exists);
		assertEquals("en-us " + first, FileUtils.readFileToString(us, "UTF-8"));

		// Without a network the button only tells so.
		home.findViewById(R.id.bt_home_phonetic).performClick();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Saved so that the network can be restored after the offline check.
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		page.findViewById(R.id.voice).performClick();
		// Polls until the latest toast carries the network message, instead of asserting once.
		App.waitFor(() -> "请检查网络连接...".equals(ShadowToast.getTextOfLatestToast()));

		shadowOf(cm).setActiveNetworkInfo(network);
		page.findViewById(R.id.voice).performClick();
		File gb = new File(APP + "audio/gb/" + first.charAt(0) + "/" + first + ".mp3lx");
		App.waitFor(gb::exists);
		assertEquals("en-gb " + first, FileUtils.readFileToString(gb, "UTF-8"));
	}
}
