/*
 * Checks GlobalMethod's static helpers under Robolectric: hashing and hex, app version numbers,
 * random strings, shared preferences, directory copy, HTTP POST and running commands. Each test
 * makes its own local resources: temp directories, a loopback HTTP server, and shell commands, so
 * the exec test needs sh, head and /dev/zero on the host.
 */
package com.pelranor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.LinkedList;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalMethodTest {
	/**
	 * Robolectric gives each test a fresh application, so preferences written in one test are not
	 * seen by another.
	 */
	Context context = RuntimeEnvironment.getApplication();

	@Test
	public void hashesVersionsAndRandomStrings() {
		// This is the standard MD5 test vector for "abc", written in lowercase hex.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", GlobalMethod.md5("abc"));
		// Each byte becomes two lowercase hex digits, high nibble first: 0xA5 gives a5 and 0x0F
		// gives 0f.
		assertEquals("a50f", new String(GlobalMethod.encodeHex(new byte[] {(byte) 0xA5, 0x0F})));
		assertEquals(100, GlobalMethod.GetSelfAppVersionInt(context));
		// A package that is not installed gives 0 rather than an exception.
		assertEquals(0, GlobalMethod.GetAppVersionInt(context, "com.example.none"));
		PackageInfo three = new PackageInfo();
		three.packageName = "com.example.three";
		three.versionName = "1.2.3";
		// This registers the package with Robolectric's package manager so GetAppVersionInt can
		// find it. Version name 1.2.3 must then come out as 120.
		shadowOf(context.getPackageManager()).installPackage(three);
		assertEquals(120, GlobalMethod.GetAppVersionInt(context, "com.example.three"));
		assertTrue(GlobalMethod.CreateRandString(12).matches("[0-9A-Z]{12}"));
	}

	@Test
	public void preferencesKeepWhatWasSet() {
		// An unset int key reads as 0, and an unset string key reads as "" rather than null.
		assertEquals(0, GlobalMethod.GetSharedPreferencesInt(context, "coins"));
		GlobalMethod.SetSharedPreferencesInt(context, "coins", 7);
		GlobalMethod.SetSharedPreferencesStr(context, "nick", "ann");
		assertEquals(7, GlobalMethod.GetSharedPreferencesInt(context, "coins"));
		assertEquals("ann", GlobalMethod.GetSharedPreferencesStr(context, "nick"));
		assertEquals("", GlobalMethod.GetSharedPreferencesStr(context, "none"));
	}

	@Test
	public void copyDirCopiesNestedFiles() throws Exception {
		File from = Files.createTempDirectory("from").toFile(), to = Files.createTempDirectory("to").toFile();
		new File(from, "a/b").mkdirs();
		Files.write(new File(from, "a/b/c.txt").toPath(), "c".getBytes());
		assertTrue(GlobalMethod.copyDir(from.getPath(), to.getPath() + "/"));
		assertEquals("c", new String(Files.readAllBytes(new File(to, "a/b/c.txt").toPath())));
		// A source that does not exist gives false instead of throwing.
		assertEquals(false, GlobalMethod.copyDir("/nowhere/x", to.getPath() + "/"));
	}

	@Test
	public void httpPostAnswersTheBodyOnlyFor200() throws Exception {
		// Port 0 lets the system pick a free port. The handler echoes the request body and answers
		// 405 to anything but POST.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/echo", exchange -> {
			byte[] body = exchange.getRequestBody().readAllBytes();
			exchange.sendResponseHeaders(exchange.getRequestMethod().equals("POST") ? 200 : 405, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			LinkedList<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("user", "安"));
			// The echoed body shows the parameter sent as a form body, percent-encoded in UTF-8.
			assertEquals("user=%E5%AE%89", GlobalMethod.GetHttpInfo(base + "/echo", params));
			// The unregistered path gets a 404 from HttpServer, which gives null. Null parameters
			// are also accepted.
			assertNull(GlobalMethod.GetHttpInfo(base + "/missing", null));
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void execGivesErrorThenOutput() throws Exception {
		// Standard error comes first, then an empty line, then standard output.
		assertEquals("err\n\nout\n", GlobalMethod.exec(new String[] {"sh", "-c", "echo out; echo err >&2"}));
		// A command that cannot start gives an empty string.
		assertEquals("", GlobalMethod.exec(new String[] {"/nowhere/cmd"}));

		// An output longer than the pipe holds does not stall the command.
		String[] result = new String[1];
		// The command runs on a daemon thread, so a stalled exec cannot keep the JVM alive. join
		// gives up after 20 seconds, and a null result then shows the command stalled.
		Thread run = new Thread(() -> result[0] = GlobalMethod.exec(new String[] {"sh", "-c", "head -c 200000 /dev/zero; echo err >&2"}));
		run.setDaemon(true);
		run.start();
		run.join(20000);
		assertNotNull(result[0]);
		// The expected length is 5 characters for "err" plus the blank line, then the 200000 bytes
		// from head.
		assertEquals("err\n\n".length() + 200000, result[0].length());
	}
}
