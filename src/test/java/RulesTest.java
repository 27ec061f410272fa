/*
 * Calls the static checks and the byte packer directly, and reads small temporary files through
 * FileIO, whose results land in static fields that each read overwrites.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The rules that the main window's jobs rest on: the frequency checks, the BCD packing and the
 * frequency line of a QSL card.
 */
public class RulesTest
{
	@Test
	public void boundaryAnalysisAtItsEdges()
	{
		// The accepted range is 5000 to 299999 inclusive, and each edge is tested from both sides.
		assertFalse(Interface.boundary_analysis_yaesu_FT_757GX(4999));
		assertTrue(Interface.boundary_analysis_yaesu_FT_757GX(5000));
		assertTrue(Interface.boundary_analysis_yaesu_FT_757GX(299999));
		assertFalse(Interface.boundary_analysis_yaesu_FT_757GX(300000));
	}

	@Test
	public void guiFormatTakesThreeToFiveDigitsCommaOneDigit()
	{
		assertTrue(Interface.frequency_gui_format("123,4"));
		assertTrue(Interface.frequency_gui_format("12345,6"));
		assertFalse(Interface.frequency_gui_format("12,5"));
		assertFalse(Interface.frequency_gui_format("123456,7"));
		assertFalse(Interface.frequency_gui_format("123,45"));
		assertFalse(Interface.frequency_gui_format("4,999.5"));
	}

	@Test
	public void dataCreatorPacksSixDigitsAsBcdLowestFirst()
	{
		// 123456 is packed as if a 0 were appended and the number padded to eight digits: 01234560
		// splits into 01 23 45 60, sent lowest pair first, then the fixed 0x0A.
		assertArrayEquals(new int[] {0x60, 0x45, 0x23, 0x01, 0x0A}, new Data_Creator("123456").create_Data_bytes());
	}

	@Test
	public void fileFrequencyInItsThreeFormatsIsPaddedToSixDigits() throws Exception
	{
		// Comma and dot are dropped and the digits padded with leading zeros to six, so 4,999.5
		// becomes 49995 and then 049995.
		String[][] cases = {{"579.5", "005795"}, {"4,999.5", "049995"}, {"17,579.5", "175795"}};
		for (String[] c : cases)
		{
			read("QSL\nfrequency:" + c[0] + "\n");
			assertEquals(c[0], FileIO.GUI_FREQUENCY);
			assertEquals(c[1], FileIO.YAESU_FREQUENCY);
			// datei_inhalt holds one entry per line, without the line breaks.
			assertArrayEquals(new String[] {"QSL", "frequency:" + c[0]}, FileIO.datei_inhalt);
		}
		// a line in none of the formats leaves the last frequency as it was
		read("frequency:4999.5\n");
		// 175795 is left over from the last case above, so the order of the cases matters.
		assertEquals("175795", FileIO.YAESU_FREQUENCY);
	}

	private static void read(String text) throws Exception
	{
		File card = File.createTempFile("qsl", ".txt");
		card.deleteOnExit();
		Files.writeString(card.toPath(), text);
		new FileIO(card.getPath()).datei_lesen();
	}
}
