/*
 * Drives the download screen through its real views against an in-process HttpServer on a free
 * loopback port. The request path selects the server's behaviour, and hits counts requests per
 * path. Tests type a URL and title, click, then poll tv_down_mess through App.waitFor, which also
 * runs the main looper so that posted updates get shown.
 */
package com.welrerio.ge.down;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowProcess;

import lorrorex.msbdc.App;
import lorrorex.msbdc.R;

/** The download screen against a local HTTP server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	/**
	 * 300 KiB where each byte is its index cast to byte, so a truncated or misordered copy fails
	 * assertArrayEquals; 307200 bytes is shown as 300.0K.
	 */
	static final byte[] BODY = new byte[300 * 1024];
	static {
		for (int i = 0; i < BODY.length; i++)
			BODY[i] = (byte) i;
	}
	HttpServer server;
	Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
	MainActivity activity;

	@Before
	public void start() throws Exception {
		// Port 0 lets the system pick a free port. The cached pool keeps a sleeping handler from
		// blocking other requests.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			// Counted before any response, so attempts that time out on the client side are
			// counted too.
			hits.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
			try (OutputStream out = exchange.getResponseBody()) {
				// The 4000 ms sleep before the headers is longer than DownloadTask's 3000 ms
				// timeout, so every attempt times out.
				if (path.equals("/silent"))
					Thread.sleep(4000);
				// /missing answers 404 but still sends the full body, and every response declares
				// BODY.length as its length.
				exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, BODY.length);
				// 300 writes of 1024 bytes. /slow adds 50 ms to each, about 15 s in all, which
				// leaves time to cancel or close the screen mid-download.
				for (int i = 0; i < BODY.length; i += 1024) {
					out.write(BODY, i, 1024);
					out.flush();
					if (path.equals("/slow"))
						Thread.sleep(50);
				}
			} catch (Exception e) {
			}
		});
		server.start();
		activity = App.startDownScreen();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/**
	 * Paths that start with "/" become a full local URL; any other text is typed as it is, as with
	 * "not a url".
	 */
	void download(String path, String title) {
		((EditText) activity.findViewById(R.id.edit)).setText(path.startsWith("/")
				? "http://127.0.0.1:" + server.getAddress().getPort() + path : path);
		((EditText) activity.findViewById(R.id.title)).setText(title);
		activity.findViewById(R.id.button).performClick();
	}

	void waitForMessage(String start) throws InterruptedException {
		App.waitFor(() -> App.text(activity, R.id.tv_down_mess).startsWith(start));
	}

	int hits(String path) {
		// A path that was never requested gives 0.
		return hits.getOrDefault(path, new AtomicInteger()).get();
	}

	@Test
	public void downloadShowsProgressAndKeepsPathAndMd5() throws Exception {
		download("/file", "a.bin");
		waitForMessage("下载完成");
		assertEquals("下载完成：a.bin 300.0K/300.0K", App.text(activity, R.id.tv_down_mess));
		assertEquals(100, ((ProgressBar) activity.findViewById(R.id.pb_downloadbar)).getProgress());
		assertTrue(App.text(activity, R.id.tv_downSpeed).endsWith("/s"));
		File file = new File(activity.downBean.getAbsolutePath());
		assertEquals("a.bin", file.getName());
		assertArrayEquals(BODY, FileUtils.readFileToByteArray(file));
		String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(BODY)));
		assertEquals(md5, activity.downBean.getAbsoluteMd5());
	}

	@Test
	public void cancelStopsARunningDownload() throws Exception {
		download("/slow", "slow.bin");
		// Waiting for the first progress message makes sure the cancel reaches a running read
		// loop.
		waitForMessage("正在下载");
		activity.findViewById(R.id.cancel).performClick();
		waitForMessage("已取消下载：slow.bin");
		// The partly written file must be deleted.
		assertFalse(new File(activity.getExternalFilesDir(null), "slow.bin").exists());
	}

	@Test
	public void timeoutsAreRetriedUntilMaxDownNum() throws Exception {
		download("/silent", "silent.bin");
		// Each attempt takes the 3 s timeout plus the 1 s retry delay, hence the 20 s wait. The
		// test expects code 5 after exactly three requests, matching maxDownNum.
		App.waitFor(() -> App.text(activity, R.id.tv_down_mess).startsWith("下载出错(5)"), 20000);
		assertEquals(3, hits("/silent"));
	}

	@Test
	public void badUrlsAndHttpErrorsShowAnError() throws Exception {
		// With no protocol the URL cannot be parsed, which gives code 1; /missing's 404 then gives
		// code 2 under the same title.
		download("not a url", "x.bin");
		waitForMessage("下载出错(1)：x.bin");
		download("/missing", "x.bin");
		waitForMessage("下载出错(2)：x.bin");
	}

	@Test
	public void keptFileIsVerifiedBeforeDownloadingAgain() throws Exception {
		// The second click reuses activity.downBean because the URL and title are unchanged, so
		// its path and MD5 send it through local verification. Clearing the text first keeps
		// waitForMessage from matching the old message.
		download("/file", "b.bin");
		waitForMessage("下载完成");
		TextView mess = (TextView) activity.findViewById(R.id.tv_down_mess);

		// Same file again: its MD5 matches, nothing is fetched.
		mess.setText("");
		activity.findViewById(R.id.button).performClick();
		waitForMessage("下载完成：b.bin 300.0K/300.0K");
		assertEquals(1, hits("/file"));

		// A changed file no longer matches and is downloaded again.
		File file = new File(activity.downBean.getAbsolutePath());
		// "changed" no longer hashes to the kept MD5, so the file is fetched again and ends at
		// 307200 bytes.
		FileUtils.writeStringToFile(file, "changed", "UTF-8");
		mess.setText("");
		activity.findViewById(R.id.button).performClick();
		waitForMessage("下载完成");
		assertEquals(2, hits("/file"));
		assertEquals(BODY.length, file.length());
	}

	@Test
	public void closingTheScreenLeavesTheServiceRunning() throws Exception {
		download("/slow", "kept.bin");
		waitForMessage("正在下载");
		// Destroying the screen mid-download must not kill the process, and exactly one service
		// connection must have been unbound.
		activity.onDestroy();
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertEquals(1, shadowOf(activity.getApplication()).getUnboundServiceConnections().size());
	}

	@Test
	public void optionsMenuHasSettings() {
		// The menu must hold action_settings titled 设置.
		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals("设置", menu.findItem(R.id.action_settings).getTitle().toString());
	}
}
