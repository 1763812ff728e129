/*
 * Tests HTTPConnector's static helpers and Item's date parsing: a failed connection gives an empty
 * answer or false and leaves no file, body text is pulled out and trimmed, and encrypt_data's
 * output for a fixed input and its failure are pinned.
 */
package com.lanrilia.project.newsenglish;

import static org.junit.Assert.*;

import org.junit.Test;

import java.io.File;

public class HTTPConnectorTest extends AppTestBase {

	@Test
	public void noServerGivesEmptyAnswerAndNoFile() {
		// Nothing listens on port 1, so both calls fail to connect.
		assertEquals("", HTTPConnector.send("https://localhost:1/english_app/get_english_data.php", null));
		File dest = new File(app.getCacheDir(), "music.mp3");
		assertFalse(HTTPConnector.download("https://localhost:1/english_app/music_0.mp3", dest.getPath()));
		assertFalse(dest.exists());
	}

	@Test
	public void convertToStringTakesTheTrimmedBody() {
		assertEquals("hi", HTTPConnector.convertToString("<html><body> hi </body></html>"));
		// With no closing body tag the whole string is just trimmed.
		assertEquals("<body>open", HTTPConnector.convertToString(" <body>open "));
		assertEquals("", HTTPConnector.convertToString(null));
	}

	@Test
	public void encryptDataSubstitutesByTheKeyTable() {
		assertEquals("Q17", HTTPConnector.encrypt_data("+:A"));
		// encrypt_data throws StringIndexOutOfBoundsException for the input "#".
		assertThrows(StringIndexOutOfBoundsException.class, () -> HTTPConnector.encrypt_data("#"));
	}

	@Test
	public void itemParsesYearMonthDay() {
		Item item = new Item("t", "u", "2026-12-31", "s", 7);
		assertEquals(2026, (int) item.year);
		assertEquals(12, (int) item.month);
		assertEquals(31, (int) item.day);
		// The date must be split by dashes; other separators fail to parse as numbers.
		assertThrows(NumberFormatException.class, () -> new Item("t", "u", "2026/12/31", "s", 7));
	}
}
