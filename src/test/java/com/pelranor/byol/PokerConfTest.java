/*
 * Tests of PokerConf reading ini-style files: lookups by name with or without a section, names
 * matched without case, comment lines and a UTF-8 byte-order mark skipped, per-file caching until
 * ClearConfInfo, defaults for a missing file, name or section, and values read from the agent
 * asset.
 */
package com.pelranor.byol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PokerConfTest {

	@Test
	public void readsValuesByNameAndSectionSkippingCommentsAndBom() throws Exception {
		File file = File.createTempFile("conf", ".ini");
		// The file starts with a BOM and repeats port in two sections, so the lookup without a
		// section must answer the first section's 8080.
		Files.write(file.toPath(), "\uFEFF[server]\n# port=1\nport = 8080\nrate=1.5\n\n[client]\nport=9090\nname=lobby\n"
				.getBytes(StandardCharsets.UTF_8));
		String path = file.getPath();
		assertEquals(8080, PokerConf.GetValueInt("port", path));
		// "PORT" matching port shows names compare without case.
		assertEquals(9090, PokerConf.GetValueInt("PORT", path, "client"));
		assertEquals(1.5f, PokerConf.GetValueFloat("rate", path, "server"), 0);
		assertEquals("lobby", PokerConf.GetValueStr("name", path));
		assertEquals("server", PokerConf.GetAllSectionInfo(path).get(0).strSection);

		// Cached per file until cleared.
		Files.write(file.toPath(), "[server]\nport=1\n".getBytes(StandardCharsets.UTF_8));
		// The rewritten file is not reread: the cached 8080 stands until ClearConfInfo drops that
		// file's entry.
		assertEquals(8080, PokerConf.GetValueInt("port", path));
		PokerConf.ClearConfInfo(path);
		assertEquals(1, PokerConf.GetValueInt("port", path));
	}

	@Test
	public void answersTheDefaultForAMissingFileNameOrSection() throws Exception {
		File file = File.createTempFile("conf", ".ini");
		Files.write(file.toPath(), "[server]\nport=8080\n".getBytes(StandardCharsets.UTF_8));
		assertEquals("none", PokerConf.GetValueStr("port", "/nowhere/conf.ini", null, "none"));
		assertEquals("none", PokerConf.GetValueStr("host", file.getPath(), null, "none"));
		assertEquals("none", PokerConf.GetValueStr("port", file.getPath(), "client", "none"));
		// The integer getter without a default answers 0 for a missing name.
		assertEquals(0, PokerConf.GetValueInt("host", file.getPath()));
		assertNull(PokerConf.GetAllSectionInfo("/nowhere/conf.ini"));
	}

	@Test
	public void readsTheAgentAsset() {
		assertEquals(1001, PokerConf.AssetsGetValueInt(RuntimeEnvironment.getApplication(), "agent_id", "agent.txt", "agent_info"));
		assertEquals("debug", PokerConf.AssetsGetValueStr(RuntimeEnvironment.getApplication(), "use_section", "agent.txt", "agent_info"));
	}
}
