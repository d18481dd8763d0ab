/*
 * Checks the hmCode HTTP, text and file helpers and the globol rules: book-name mapping,
 * file-backed preferences with their defaults, daily record sums, and the learning queue built
 * from the lowest scores. Each test resets app state and starts the pronunciation responder. That
 * responder answers only GET /en-us/WORD.mp3 and /en-gb/WORD.mp3, with the accent and the word as
 * the body, and sends 404 for anything else.
 */
package lorrorex.msbdc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hmCode helpers and the rules the word app rests on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	static final String APP = globol.appPathWithSDcard;
	static final String SERVER = "http://media.engkoo.com:8129/";
	globol glb = new globol();
	hmCode hm = new hmCode();

	@Before
	public void start() throws Exception {
		App.reset();
		App.pronunciationServer();
	}

	@Test
	public void httpHelpersFetchPagesAndFiles() throws Exception {
		assertEquals("en-us apple", hmCode.GetHttpCode(SERVER + "en-us/apple.mp3"));
		// GetHttpCode returns the body on a 200 answer and null on the 404 path.
		assertNull(hmCode.GetHttpCode(SERVER + "other"));
		assertEquals("en-gb cat", hm.httpGetString(SERVER + "en-gb/cat.mp3"));

		String file = APP + "down/cat.mp3";
		// httpDownFile returns 0 after writing a new file and 1 when the target path already holds
		// a file, whatever the URL. It returns -1 when the request fails.
		assertEquals(0, hm.httpDownFile(SERVER + "en-gb/cat.mp3", file));
		assertEquals("en-gb cat", FileUtils.readFileToString(new File(file), "UTF-8"));
		assertEquals(1, hm.httpDownFile(SERVER + "en-us/cat.mp3", file));
		assertEquals(-1, hm.httpDownFile(SERVER + "other", APP + "down/other"));
	}

	@Test
	public void textAndFileHelpers() throws Exception {
		assertEquals("X", hmCode.TextBetween("id<b>X</b>", "id", "<b>", "</b>"));
		// When the anchor text is missing, the first start-to-end span is used, which gives Y.
		assertEquals("Y", hmCode.TextBetween("<b>Y</b> id<b>X</b>", "none", "<b>", "</b>"));
		assertArrayEquals(new byte[] { 1, 2, 3 }, hmCode.readStream(new ByteArrayInputStream(new byte[] { 1, 2, 3 })));

		hmCode.FileUtils_atHmcode sd = hm.new FileUtils_atHmcode();
		// With an empty directory, the file goes straight under the helper's root, and isFileExist
		// resolves the bare name against that same root.
		File written = sd.writeToSDfromInput("", "hm.txt", new ByteArrayInputStream("hm".getBytes()));
		assertTrue(sd.isFileExist("hm.txt"));
		assertEquals("hm", FileUtils.readFileToString(written, "UTF-8"));

		hm.file_writeToFilefromInputStream(APP + "x.db", new ByteArrayInputStream(new byte[1]));
		// deleteDB returns true when it removed a file and false when none is there.
		assertTrue(mSQLiteUtils.getInstance().deleteDB(APP + "x.db"));
		assertFalse(mSQLiteUtils.getInstance().deleteDB(APP + "x.db"));

		// A stream that breaks off leaves no part of a file behind.
		assertFalse(hm.file_writeToFilefromInputStream(APP + "part.mp3", new InputStream() {
			int read;

			public int read() throws IOException {
				if (read++ > 0)
					throw new IOException("connection reset");
				return 1;
			}
		}));
		assertFalse(new File(APP + "part.mp3").exists());
	}

	@Test
	public void bookNamesMapBothWays() {
		// Each Chinese book name maps to an English table name and back. Unknown input gives
		// 'wrong name' in one direction and '未知' in the other.
		for (String cn : new String[] { "小学", "初中", "高中", "四级", "六级", "词霸级" })
			assertEquals(cn, glb.getCnBookName(glb.getEnBookName(cn)));
		assertEquals("wrong name", glb.getEnBookName("大学"));
		assertEquals("未知", glb.getCnBookName(""));
	}

	@Test
	public void preferencesFallBackToTheirDefault() throws Exception {
		assertEquals("us", glb.getOrSetPreference("get", "phonetic", "us"));
		glb.getOrSetPreference("set", "phonetic", "en");
		assertEquals("en", glb.getOrSetPreference("get", "phonetic", "us"));
		// An empty preference file counts as unset, so the default comes back.
		FileUtils.writeStringToFile(new File(APP + "preference/phonetic.txt"), "", "UTF-8");
		assertEquals("us", glb.getOrSetPreference("get", "phonetic", "us"));

		glb.getOrSetPreference("set", "tableName", "cet4");
		// initial reloads the static fields from preferences: tableName cet4 gives 四级, and an
		// unset autoAudio reads as false.
		glb.initial();
		assertEquals("cet4", globol.tableName);
		assertEquals("四级", globol.cnTableName);
		assertEquals("false", globol.autoAudio);
	}

	@Test
	public void addRecordSumsTheDay() {
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Each call adds to today's totals: time 30+15=45 and count 2+1=3.
		glb.addRecord(30, 2);
		glb.addRecord(15, 1);
		assertEquals("45", glb.getOrSetPreference("get", "record/time/" + date, "0"));
		assertEquals("3", glb.getOrSetPreference("get", "record/count/" + date, "0"));
	}

	@Test
	public void queueTakesTheLowestScoresAndRefillsBelowTen() throws Exception {
		App.startHome();
		// Raising two words to score 5 puts them behind the lower-scored rest, so the 10-word
		// queue must leave both out.
		App.execSQL(globol.dbmywords, "update cet4 set score=5 where word in (?,?)", "access", "exit");
		globol.tableName = "cet4";
		String queue = APP + "runtimeData/wordForLearn/cet4/";
		mSQLiteUtils.getInstance().prepareWordForLearn();
		// Preparation finishes in the background. It must yield 10 queued .wfl files and 12 option
		// files for cet4.
		App.waitFor(() -> glb.listFiles(queue).length == 10
				&& glb.listFiles(APP + "runtimeData/wordOption/cn/cet4/").length == 12);
		assertFalse(new File(queue + "access.wfl").exists() || new File(queue + "exit.wfl").exists());
		// Each queue file stores fields as name:value pairs, each ended by <end>.
		assertTrue(FileUtils.readFileToString(new File(queue + "visit.wfl"), "UTF-8").startsWith(
				"usPhonetic:ˈvɪzɪt<end>enPhonetic:ˈvɪzɪt<end>explain:v. 参观；拜访<end>etyma_b:vis 看；it 走<end>"));

		// Removing one queued file drops the queue to nine, so preparing again adds one word. That
		// word must still come from the lowest scores and never be access.
		new File(queue + "visit.wfl").delete();
		mSQLiteUtils.getInstance().prepareWordForLearn();
		App.waitFor(() -> glb.listFiles(queue).length == 10);
		assertTrue(Arrays.stream(glb.listFiles(queue)).noneMatch(f -> f.toString().contains("access")));
	}
}
