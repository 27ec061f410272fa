/*
 * Builds a fixed-layout Swing window that controls a radio transceiver over a serial port. Serial
 * port names come from the gnu.io CommPortIdentifier enumeration. Each button turns typed input, a
 * frequency read from a file, or a predefined command into an int byte array, which
 * send_from_gui_to_comport writes over a newly opened SerialWriter connection. Typed and file
 * frequencies are range-checked through Interface and then packed by Data_Creator, while
 * predefined commands come straight from Interface.COMMANDS. The Read file menu item has to run
 * before the QSL frequency button, because both rely on FileIO's static fields.
 */
import gnu.io.CommPortIdentifier;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class CIS_GUI {

	/**
	 * Static and shared by the handlers: the Einstellen and Senden handlers each rebuild it from
	 * scratch before appending it to the log, so it holds only the most recently logged line.
	 */
	public static String debug = "";
	private JFrame frame_Main;
	private JTextField textfield_Frequency;
	private JTextArea textArea_Logging;

	/**
	 * Builds and shows the window on the Swing event dispatch thread; an exception during
	 * construction is only printed to standard error.
	 */
	public static void main(String[] args)
	{
		EventQueue.invokeLater(new Runnable() {
			public void run()
			{
				try
				{
					CIS_GUI window = new CIS_GUI();
					window.frame_Main.setVisible(true);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});

	}

	public CIS_GUI()
	{
		initialize();
	}

	/**
	 * Opens the port, writes the bytes and closes it again for every single command. Once connected,
	 * the port is closed even if sending throws; a failure is written to the log area.
	 */
	private void send_from_gui_to_comport(String Comport, int[] command)
	{
		SerialWriter serial_Writer_to_Comport = new SerialWriter();
		try
		{
			serial_Writer_to_Comport.connect_to_COMPORT(Comport);
			try
			{
				serial_Writer_to_Comport.send_Data(command);
			}
			finally
			{
				serial_Writer_to_Comport.disconnect_from_COMPORT(Comport);
			}
		}
		catch (Exception e)
		{
			// Exceptions from connecting, sending or disconnecting all end here, so each failed
			// send produces one log line naming the port, and the calling handler carries on.
			textArea_Logging.append("Senden an " + Comport + " fehlgeschlagen: " + e + "\n");
			System.gc();
		}
	}

	/**
	 * Returns nothing: the Read file handler reads FileIO's static fields right after this call,
	 * so the data it shows is whatever FileIO holds once datei_lesen finishes.
	 */
	private void create_qsl_card(String dateipfad)
	{
		try
		{
			FileIO qsl_card = new FileIO(dateipfad);
			qsl_card.datei_lesen();
		}

		catch (IOException | AWTException e)
		{
			// read errors are ignored; the previously loaded content stays in place
		}

	}

	private void initialize()
	{
		frame_Main = new JFrame();
		frame_Main.setTitle("YAESU FT-757-GX Controller");
		frame_Main.setResizable(false);
		frame_Main.setBounds(100, 100, 507, 520);
		frame_Main.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// With a null layout, every component below is placed by absolute setBounds pixels, and
		// the frame cannot be resized, so moving or adding a control means choosing free
		// coordinates by hand.
		frame_Main.getContentPane().setLayout(null);

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(10, 370, 481, 114);
		frame_Main.getContentPane().add(scrollPane);

		textArea_Logging = new JTextArea();
		textArea_Logging.setEditable(false);
		textArea_Logging.setLineWrap(true);

		scrollPane.setViewportView(textArea_Logging);

		JScrollPane scrollPane_1 = new JScrollPane();
		scrollPane_1.setBounds(121, 35, 370, 77);
		frame_Main.getContentPane().add(scrollPane_1);

		JTextArea textArea_QSL = new JTextArea();
		textArea_QSL.setFont(new Font("Monospaced", Font.PLAIN, 15));
		textArea_QSL.setLineWrap(true);

		scrollPane_1.setViewportView(textArea_QSL);
		textArea_QSL.setEditable(false);

		// Items are added in the same order as Interface.COMMANDS, so the combo's selected index
		// also indexes COMMANDS and COMMANDS_STRING in the Senden handler.
		Vector tooltips_for_command = new Vector();
	
		// Wraps one command for the combo: toString supplies the visible label and getToolTipText
		// the long description the renderer shows. Only the two-argument constructor is called
		// here, so command bytes are looked up by index and are not stored in the item.
		class Combo_Text_Item {
			private String shortName;
			private String longName;
			private int[] interface_Bytes;

			public Combo_Text_Item(String command_text, String tooltip_text, int[] command) {
				this.shortName = command_text;
				longName = tooltip_text;
				this.interface_Bytes = command;
				System.out.println(command_text);
			}

			public Combo_Text_Item(String command_text, String tooltip_text) {
				this.shortName = command_text;
				this.longName = tooltip_text;
			}

			@Override
			public String toString() {
				return shortName;
			}

			public String getToolTipText() {
				return longName;
			}
		}

		// The loop runs up to COMMANDS.length, so COMMANDS_STRING and COMMANDS_TOOLTIP need at
		// least as many entries, or construction fails with an ArrayIndexOutOfBoundsException.
		for (int c = 0; c < Interface.COMMANDS.length; c++)
		{
			tooltips_for_command.add(new Combo_Text_Item(Interface.COMMANDS_STRING[c], Interface.COMMANDS_TOOLTIP[c]));
		}

		final JComboBox comboBox_Control = new JComboBox(tooltips_for_command);

		// shows the long description of the highlighted command as tooltip
		class ComboRenderer extends DefaultListCellRenderer {
		    @Override 
		    public Component getListCellRendererComponent (JList list,
		                                                   Object value,
		                                                   int index,
		                                                   boolean isSelected,
		                                                   boolean cellHasFocus) 
		    {
		        JComponent c = (JComponent) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		        
		        // The tooltip is set on the popup list, not on the combo, and only while the
		        // highlighted row is rendered; rows rendered unselected leave the list's tooltip
		        // unchanged.
		        if (value instanceof Combo_Text_Item && isSelected) 
		        {
		            list.setToolTipText(((Combo_Text_Item)value).getToolTipText());
		        } 
		        else if (!(value instanceof Combo_Text_Item) && isSelected) 
		        {
		            list.setToolTipText("");
		        }
		        return c;
		    }
		
	};
		comboBox_Control.setRenderer(new ComboRenderer());
		
		comboBox_Control.setToolTipText("");
		comboBox_Control.setBounds(121, 279, 108, 22);
		frame_Main.getContentPane().add(comboBox_Control);

		final JComboBox comboBox_Com_Ports = new JComboBox();
		comboBox_Com_Ports.setToolTipText("Alle verf\u00fcgbaren COM-Ports die am Rechner,\r\n auf die der Zugriff m\u00f6glich war , werden hier zur Verf\u00fcgung gestellt.");
		comboBox_Com_Ports.setBounds(121, 173, 108, 22);

		@SuppressWarnings("rawtypes")
		Enumeration enumComm = CommPortIdentifier.getPortIdentifiers();
		int port_Counter = 0;
		while (enumComm.hasMoreElements())
		{
			final CommPortIdentifier serialPortId = (CommPortIdentifier) enumComm.nextElement();
			if (serialPortId.getPortType() == CommPortIdentifier.PORT_SERIAL)
			{

				comboBox_Com_Ports.addItem(serialPortId.getName());
				port_Counter++;

			}

		}
		// Finding no ports only adds a hint to the log; the window is still built and shown.
		if (port_Counter == 0)
		{
			textArea_Logging.append("Es wurden keine seriellen Ports gefunden");
			textArea_Logging.append("\nBitte kontrollieren sie den Geraetemanager");
		}

		frame_Main.getContentPane().add(comboBox_Com_Ports);

		final JDialog dialog_QSLKARTE = new JDialog(frame_Main);
		dialog_QSLKARTE.setVisible(false);
		dialog_QSLKARTE.setTitle("QSL-Karte");
		dialog_QSLKARTE.setSize(300, 300);

		JButton btnFrequenzDerQslkarte = new JButton("Frequenz der QSL-Karte einstellen");
		btnFrequenzDerQslkarte.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0)
			{
				// Uses the frequency left in FileIO by the last Read file. The range check runs
				// only when that string is exactly MAX_CHARS long; other lengths go straight to
				// Data_Creator, and a non-numeric string makes Integer.parseInt throw out of this
				// handler.
				int[] data_bytes = new int[Interface.MAX_CHARS];
				if (FileIO.YAESU_FREQUENCY.length() == Interface.MAX_CHARS)
				{
					if (!Interface.boundary_analysis_yaesu_FT_757GX(Integer.parseInt(FileIO.YAESU_FREQUENCY)))
					{
						textArea_Logging.append("Grenzwerttest fehlgeschlagen," + "falsche Frequenz eingegeben" + FileIO.YAESU_FREQUENCY + "\n");
						return;
					}
				}
				Data_Creator data = new Data_Creator(FileIO.YAESU_FREQUENCY);
				System.err.println(FileIO.YAESU_FREQUENCY);
				data_bytes = data.create_Data_bytes();
				if (data_bytes != null)
				{
					send_from_gui_to_comport(String.valueOf(comboBox_Com_Ports.getItemAt(comboBox_Com_Ports.getSelectedIndex())), data_bytes);
				}

			}
		});
		btnFrequenzDerQslkarte.setBounds(239, 123, 252, 23);
		frame_Main.getContentPane().add(btnFrequenzDerQslkarte);

		textfield_Frequency = new JTextField();
		textfield_Frequency.setBounds(121, 226, 108, 20);
		frame_Main.getContentPane().add(textfield_Frequency);
		textfield_Frequency.setColumns(10);

		textfield_Frequency.setDocument(new Textfeldlimit(7));

		JButton button_Khz_Up = new JButton("UP");
		button_Khz_Up.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0)
			{

				// UP and DOWN send the fixed Interface command arrays as they are, with no
				// frequency check and no log line before sending.
				send_from_gui_to_comport(String.valueOf(comboBox_Com_Ports.getItemAt(comboBox_Com_Ports.getSelectedIndex())), Interface.PLUS_500);

			}
		});
		button_Khz_Up.setBounds(406, 193, 79, 23);
		frame_Main.getContentPane().add(button_Khz_Up);

		JButton button_Khz_Down = new JButton("DOWN");
		button_Khz_Down.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0)
			{

				send_from_gui_to_comport(String.valueOf(comboBox_Com_Ports.getItemAt(comboBox_Com_Ports.getSelectedIndex())), Interface.MINUS_500);
			}
		});
		button_Khz_Down.setBounds(406, 225, 79, 23);
		frame_Main.getContentPane().add(button_Khz_Down);

		JLabel TITLE = new JLabel("YAESU FT-757GX - Control");
		TITLE.setHorizontalAlignment(SwingConstants.CENTER);
		TITLE.setBounds(138, 0, 218, 24);
		frame_Main.getContentPane().add(TITLE);

		JLabel QSL_READ_DATA_LABEL = new JLabel("Eingelesene Daten :");
		QSL_READ_DATA_LABEL.setHorizontalAlignment(SwingConstants.LEFT);
		QSL_READ_DATA_LABEL.setBounds(10, 36, 119, 29);
		frame_Main.getContentPane().add(QSL_READ_DATA_LABEL);

		JLabel lblFrequenzeingabe = new JLabel("Frequenzeingabe :");
		lblFrequenzeingabe.setBounds(10, 232, 108, 14);
		frame_Main.getContentPane().add(lblFrequenzeingabe);

		JLabel label_Khz = new JLabel("kHz");
		label_Khz.setBounds(239, 229, 26, 14);
		frame_Main.getContentPane().add(label_Khz);

		JLabel lblSteuerkommando = new JLabel("Steuerkommando :");
		lblSteuerkommando.setBounds(10, 288, 112, 14);
		frame_Main.getContentPane().add(lblSteuerkommando);

		JLabel label_500_Khz_1 = new JLabel("500 kHz");
		label_500_Khz_1.setBounds(426, 173, 46, 14);
		frame_Main.getContentPane().add(label_500_Khz_1);

		JLabel label_Infofenster = new JLabel("Infofenster");
		label_Infofenster.setBounds(10, 346, 93, 14);
		frame_Main.getContentPane().add(label_Infofenster);

		final JLabel label_Datei_Frequenz = new JLabel("");
		label_Datei_Frequenz.setBounds(150, 128, 134, 20);
		frame_Main.getContentPane().add(label_Datei_Frequenz);

		JMenuBar menuBar = new JMenuBar();
		menuBar.setBorderPainted(false);
		menuBar.setBounds(0, 0, 46, 21);
		frame_Main.getContentPane().add(menuBar);

		JMenu Menu = new JMenu("Menu");
		menuBar.add(Menu);

		JMenuItem Read_File = new JMenuItem("Read file");
		Read_File.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0)
			{

				String dateipfad = FileIO.datei_wahl();

				// Clears the display before reading. Each file line is then appended after a
				// newline, so the text area starts with one empty line.
				textArea_QSL.setText(null);
				create_qsl_card(dateipfad);

				System.out.println(FileIO.datei_inhalt.length);
				for (int c = 0; c < FileIO.datei_inhalt.length; c++)
				{
					textArea_QSL.append("\n" + FileIO.datei_inhalt[c]);
				}
				// The label shows GUI_FREQUENCY, while the QSL button sends YAESU_FREQUENCY; these
				// are two separate FileIO fields.
				label_Datei_Frequenz.setText(FileIO.GUI_FREQUENCY);

			}
		});
		Read_File.setToolTipText("Reads a file which was exported from the Website\n and displays the frequency in the textfield");
		Menu.add(Read_File);

		JLabel label_SelectAvailableComport = new JLabel("COM-Port :");
		label_SelectAvailableComport.setToolTipText("In der rechten ComboBox koennen Sie einen COM-Port auswaehlen");
		label_SelectAvailableComport.setVerticalAlignment(SwingConstants.TOP);
		label_SelectAvailableComport.setBounds(10, 177, 119, 22);
		frame_Main.getContentPane().add(label_SelectAvailableComport);

		JButton button_Einstellen = new JButton("Einstellen");
		button_Einstellen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0)
			{

				int[] data_bytes = new int[Interface.MAX_CHARS];

				String frequency = textfield_Frequency.getText();

				// Input reaches the packing steps only if Interface.frequency_gui_format accepts
				// it. Commas are then removed, so typed "7050,0" becomes "70500".
				if (Interface.frequency_gui_format(frequency))
				{
					frequency = frequency.replaceAll(",", "");
					for (int c = 0; c < textfield_Frequency.getText().length() - 1; c++)
					{
						data_bytes[c] = Integer.parseInt(String.valueOf(frequency.charAt(c)));

					}
					// After padding, the string is exactly MAX_CHARS long, and it is range-checked
					// before packing; with six digits, for example, "70500" becomes "070500".
					if (frequency.length() < Interface.MAX_CHARS)
					{
						// pad with leading zeros to six digits
						for (int c = frequency.length(); c < Interface.MAX_CHARS; c++)
						{
							frequency = "0" + frequency;

						}
						if (frequency.length() < 3)
						{
							textArea_Logging.append("Zu wenig Zeichen um Frequenz einzustellen " + frequency.length() + "\n");
							return;
						}
						if (!Interface.boundary_analysis_yaesu_FT_757GX(Integer.parseInt(frequency)))
						{
							textArea_Logging.append("Grenzwerttest fehlgeschlagen," + "falsche Frequenz eingegeben" + frequency + "\n");
							return;
						}

					}
					// Input that is already MAX_CHARS long after comma removal is checked here.
					// Longer input skips both range checks, and Data_Creator then uses only its
					// first six characters.
					if (frequency.length() == Interface.MAX_CHARS)
					{
						if (!Interface.boundary_analysis_yaesu_FT_757GX(Integer.parseInt(frequency)))
						{
							textArea_Logging.append("Grenzwerttest fehlgeschlagen," + "falsche Frequenz eingegeben" + frequency + "\n");
							return;
						}
					}
					Data_Creator data = new Data_Creator(frequency);
					data_bytes = data.create_Data_bytes();
					if (data_bytes != null)
					{
						// Builds one log line showing the padded frequency and each byte in hex;
						// for "070500" it reads "Frequenz : 070500  Byte:0 0x00 Byte:1 0x50 Byte:2
						// 0x70 Byte:3 0x00 Byte:4 0x0A".
						debug = "Frequenz : " + frequency + " ";
						for (int c = 0; c < data_bytes.length; c++)
						{
							debug += " Byte:" + c + " " + String.format("0x%02X", data_bytes[c]);
						}

						textArea_Logging.append(debug + "\n");
						send_from_gui_to_comport(String.valueOf(comboBox_Com_Ports.getItemAt(comboBox_Com_Ports.getSelectedIndex())), data_bytes);

					}
				}
				else
				{

					// Reached only when frequency_gui_format rejects the text; nothing is sent.
					textArea_Logging.append("Ungueltiges Format eingegeben ! Bitte {3,5},{1} als Frequenzregex eingeben \n");
				}

			}
		});
		button_Einstellen.setBounds(265, 225, 108, 23);
		frame_Main.getContentPane().add(button_Einstellen);

		JButton button_Senden = new JButton("Senden");
		button_Senden.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0)
			{

				// The selected combo index picks the matching row in COMMANDS_STRING and COMMANDS,
				// which line up because the combo items were built in COMMANDS order; the logged
				// hex bytes are exactly the bytes sent.
				debug = "Kommando :  " + Interface.COMMANDS_STRING[comboBox_Control.getSelectedIndex()];

				for (int c = 0; c < Interface.COMMANDS[comboBox_Control.getSelectedIndex()].length; c++)
				{
					debug += " Byte:" + c + " " + String.format("0x%02X", Interface.COMMANDS[comboBox_Control.getSelectedIndex()][c]);
				}
				textArea_Logging.append(debug + "\n");
				send_from_gui_to_comport(String.valueOf(comboBox_Com_Ports.getItemAt(comboBox_Com_Ports.getSelectedIndex())), Interface.COMMANDS[comboBox_Control.getSelectedIndex()]);
			}
		});
		button_Senden.setBounds(265, 279, 108, 23);
		frame_Main.getContentPane().add(button_Senden);

		JSeparator separator = new JSeparator();
		separator.setBounds(0, 156, 506, 8);
		frame_Main.getContentPane().add(separator);

		JSeparator separator_1 = new JSeparator();
		separator_1.setBounds(0, 262, 506, 22);
		frame_Main.getContentPane().add(separator_1);

		JLabel label_EingeleseneFrequenz = new JLabel("Eingelesene Frequenz : ");
		label_EingeleseneFrequenz.setBounds(10, 131, 134, 14);
		frame_Main.getContentPane().add(label_EingeleseneFrequenz);

	}
}
