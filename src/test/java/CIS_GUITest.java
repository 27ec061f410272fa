/*
 * Starts a socat pseudo-terminal pair and the main window once for the whole class. Each test then
 * drives the window's buttons and fields on the Swing event thread and checks either the log text
 * or the bytes read back from the radio end. Every lookup walks the component tree from the shared
 * frame found in start, so the tests rely on the order in which components appear, such as the log
 * being the first text area. received reads at most five bytes, so any extra bytes a test leaves
 * in the shared radio stream would be read by a later test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gnu.io.CommPort;
import gnu.io.CommPortIdentifier;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Drives the main window as CIS_GUI.main builds it. The serial port is one end of a
 * pseudo-terminal pair made with socat; the bytes that the program sends arrive at the other end.
 */
public class CIS_GUITest
{
	/**
	 * Absolute paths make the link names socat creates match both the port name given to RXTX and
	 * the path compared in the busy-port log.
	 */
	private static final File PORT = new File("target/ttyProgram").getAbsoluteFile();
	private static final File RADIO = new File("target/ttyRadio").getAbsoluteFile();

	private static Process socat;
	private static FileInputStream radio;
	private static Frame frame;

	@BeforeClass
	public static void start() throws Exception
	{
		// raw,echo=0 passes each byte unchanged and stops the terminal echoing it back; inheritIO
		// lets socat's errors show in the test output.
		socat = new ProcessBuilder("socat", "PTY,link=" + PORT + ",raw,echo=0", "PTY,link=" + RADIO + ",raw,echo=0").inheritIO().start();
		// socat creates the links asynchronously, so opening RADIO before they exist would fail.
		waitFor(() -> PORT.exists() && RADIO.exists());
		radio = new FileInputStream(RADIO);
		// Set before main runs so that RXTX lists PORT among its serial ports.
		System.setProperty("gnu.io.rxtx.SerialPorts", PORT.getPath());
		CIS_GUI.main(new String[0]);
		// The window may appear later on the event thread, so it is polled for; the assignment
		// inside the condition keeps the frame that matched.
		waitFor(() -> (frame = mainFrame()) != null);
	}

	@AfterClass
	public static void stop() throws Exception
	{
		SwingUtilities.invokeAndWait(frame::dispose);
		radio.close();
		socat.destroy();
	}

	@Test
	public void readFileShowsTheCardAndItsFrequency() throws Exception
	{
		// The card area shows the file with a leading newline and without the trailing one, and a
		// label shows the frequency exactly as written in the file.
		readCard("QSL\ncall:DL1ABC\nfrequency:4,999.5\n");
		assertEquals("\nQSL\ncall:DL1ABC\nfrequency:4,999.5", textAreas().get(1).getText());
		assertTrue(labels().contains("4,999.5"));
	}

	@Test
	public void frequencyFieldReportsMistakes() throws Exception
	{
		// 12,5 fails the three-to-five digits, comma, one digit format; 123,4 passes the format
		// but fails the boundary check, and the log appends its padded six-digit value 001234.
		assertEquals("Ungueltiges Format eingegeben ! Bitte {3,5},{1} als Frequenzregex eingeben \n", einstellen("12,5"));
		assertEquals("Grenzwerttest fehlgeschlagen,falsche Frequenz eingegeben001234\n", einstellen("123,4"));

		// setText of seven characters succeeding while the eighth is dropped whole pins the
		// field's limit at seven.
		JTextField field = find(JTextField.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			field.setText("1234567");
			field.replaceSelection("8");
		});
		assertEquals("1234567", field.getText());
	}

	@Test
	public void einstellenSendsTheTypedFrequency() throws Exception
	{
		// 3512,5 becomes 035125; packed as 00351250, its pairs 00 35 12 50 go out lowest first as
		// 50 12 35 00, followed by 0x0A.
		String log = einstellen("3512,5");
		assertTrue(log, log.startsWith("Frequenz : 035125  Byte:0 0x50 Byte:1 0x12 Byte:2 0x35 Byte:3 0x00 Byte:4 0x0A"));
		assertEquals("50 12 35 00 0A", received());
	}

	@Test
	public void upAndDownSend500kHzSteps() throws Exception
	{
		// UP and DOWN send four zero bytes and differ only in the last byte.
		click("UP");
		assertEquals("00 00 00 00 07", received());
		click("DOWN");
		assertEquals("00 00 00 00 08", received());
	}

	@Test
	public void sendenSendsTheChosenCommand() throws Exception
	{
		// The box is found by its first item, and index 8 is checked to be SET_MAX before sending,
		// so a reordered list fails here rather than at the bytes.
		JComboBox<?> commands = combo("SPLIT");
		SwingUtilities.invokeAndWait(() -> commands.setSelectedIndex(8));
		assertEquals("SET_MAX", commands.getSelectedItem().toString());
		click("Senden");
		assertEquals("99 99 99 02 0A", received());
	}

	@Test
	public void qslCardFrequencyIsSent() throws Exception
	{
		// 17,579.5 is padded to 175795, and the same packing gives 50 79 75 01.
		readCard("frequency:17,579.5\n");
		click("Frequenz der QSL-Karte einstellen");
		assertEquals("50 79 75 01 0A", received());
	}

	@Test
	public void aBusyPortIsReported() throws Exception
	{
		// Holding the port open makes the program's own open fail, which it logs instead of
		// sending; finally releases it so later tests can still send.
		CommPort held = CommPortIdentifier.getPortIdentifier(PORT.getPath()).open("test", 2000);
		try
		{
			SwingUtilities.invokeAndWait(() -> textAreas().get(0).setText(""));
			click("UP");
			String log = textAreas().get(0).getText();
			assertTrue(log, log.startsWith("Senden an " + PORT.getPath() + " fehlgeschlagen: "));
		}
		finally
		{
			held.close();
		}
	}

	private static Frame mainFrame()
	{
		for (Frame f : Frame.getFrames())
		{
			// Matching on the Einstellen button skips any other frame that is showing.
			if (f.isShowing() && all(f, AbstractButton.class).stream().anyMatch(b -> "Einstellen".equals(b.getText())))
			{
				return f;
			}
		}
		return null;
	}

	private void readCard(String text) throws Exception
	{
		File card = File.createTempFile("qsl", ".txt");
		card.deleteOnExit();
		Files.writeString(card.toPath(), text);
		CountDownLatch done = new CountDownLatch(1);
		// invokeLater, not invokeAndWait: the click opens a modal chooser whose handler does not
		// return until the chooser is approved, so waiting on it here would deadlock.
		SwingUtilities.invokeLater(() -> {
			button("Read file").doClick();
			done.countDown();
		});
		JFileChooser[] chooser = new JFileChooser[1];
		// Every window is scanned for a showing chooser; the one-element array lets the lambda
		// hand it out.
		waitFor(() -> {
			for (Window w : Window.getWindows())
			{
				List<JFileChooser> found = all(w, JFileChooser.class);
				if (w.isShowing() && !found.isEmpty())
				{
					chooser[0] = found.get(0);
				}
			}
			return chooser[0] != null;
		});
		SwingUtilities.invokeAndWait(() -> {
			chooser[0].setSelectedFile(card);
			chooser[0].approveSelection();
		});
		// The latch counts down only after the click handler returns, so the card has been read
		// before the caller checks it.
		assertTrue("timed out", done.await(10, TimeUnit.SECONDS));
	}

	/** Types the frequency, clicks Einstellen and returns what it logged. */
	private String einstellen(String frequency) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			textAreas().get(0).setText("");
			find(JTextField.class).get(0).setText(frequency);
		});
		click("Einstellen");
		return textAreas().get(0).getText();
	}

	private void click(String text) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> button(text).doClick());
	}

	/** The five bytes that arrived at the radio's end, in hex. */
	private String received() throws Exception
	{
		byte[] bytes = new byte[5];
		int n = 0;
		// Stops after five bytes or five seconds, so a missing reply yields fewer hex pairs and
		// fails the comparison instead of hanging; available keeps read from blocking.
		long deadline = System.currentTimeMillis() + 5000;
		while (n < bytes.length && System.currentTimeMillis() < deadline)
		{
			if (radio.available() > 0)
			{
				n += radio.read(bytes, n, bytes.length - n);
			}
			else
			{
				Thread.sleep(20);
			}
		}
		StringBuilder hex = new StringBuilder();
		for (int c = 0; c < n; c++)
		{
			// For a byte, %02X formats negative values unsigned, so each byte is two upper-case
			// hex digits; the space goes before every byte but the first.
			hex.append(String.format(c == 0 ? "%02X" : " %02X", bytes[c]));
		}
		return hex.toString();
	}

	private static AbstractButton button(String text)
	{
		// findFirst().get() throws if no button has exactly this text.
		return find(AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
	}

	private static JComboBox<?> combo(String firstItem)
	{
		return find(JComboBox.class).stream().filter(c -> firstItem.equals(String.valueOf(c.getItemAt(0)))).findFirst().get();
	}

	/** The Infofenster first, then the area that shows the card. */
	private static List<JTextArea> textAreas()
	{
		return find(JTextArea.class);
	}

	private static List<String> labels()
	{
		List<String> texts = new ArrayList<>();
		find(JLabel.class).forEach(l -> texts.add(l.getText()));
		return texts;
	}

	private static <T> List<T> find(Class<T> type)
	{
		return all(frame, type);
	}

	/**
	 * Depth-first with the parent before its children, which fixes the order textAreas depends on;
	 * a JMenu's items are reached through getMenuComponents, since its getComponents does not
	 * return them.
	 */
	private static <T> List<T> all(Component root, Class<T> type)
	{
		List<T> found = new ArrayList<>();
		if (type.isInstance(root))
		{
			found.add(type.cast(root));
		}
		Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents()
				: root instanceof Container ? ((Container) root).getComponents() : new Component[0];
		for (Component child : children)
		{
			found.addAll(all(child, type));
		}
		return found;
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception
	{
		// Fails the test after ten seconds instead of hanging; the condition is tried before each
		// deadline check, so it gets one more try after the time runs out.
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.call())
		{
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			Thread.sleep(50);
		}
	}
}
