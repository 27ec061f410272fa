/*
 * Shows a small standalone window with a five-item combo box whose popup list shows each item's
 * long description as a tooltip, the same renderer pattern the command combo in CIS_GUI uses. Each
 * item carries a short label, returned by toString, and a long text that the renderer reads.
 */
import java.awt.Component;
import java.awt.EventQueue;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;

public class ComboToolTipTest extends JFrame {

	public ComboToolTipTest() {
		super("ComboToolTipTest");

		Vector v = new Vector();
		v.add(new Combo_Text_Item("One", "The First Item"));
		v.add(new Combo_Text_Item("Two", "The Second Item"));
		v.add(new Combo_Text_Item("Three", "The Third Item"));
		v.add(new Combo_Text_Item("Four", "The Fourth Item"));
		v.add(new Combo_Text_Item("Five", "The Fifth Item"));

		final JComboBox combo = new JComboBox(v);
		combo.setRenderer(new ComboRenderer());
		combo.setToolTipText("");

		JPanel p = new JPanel();
		p.add(combo);

		getContentPane().add(p);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setSize(300, 300);
		setVisible(true);
	}

	public static void main(String[] args) {
		// The constructor reference builds the frame on the event dispatch thread, and the
		// constructor itself calls setVisible, so nothing else is needed to show it.
		EventQueue.invokeLater(ComboToolTipTest::new);
	}

	public static class Combo_Text_Item {
		private String shortName;
		private String longName;

		public Combo_Text_Item(String command_text, String tooltip_text) {
			this.shortName = command_text;
			longName = tooltip_text;
		}

		public String getCommandText() {
			return shortName;
		}

		@Override
		public String toString() {
			return getCommandText();
		}

		public String getToolTipText() {
			return longName;
		}
	}

	private class ComboRenderer extends DefaultListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			JComponent c = (JComponent) super.getListCellRendererComponent(
					list, value, index, isSelected, cellHasFocus);

			// Only the highlighted row changes the list's tooltip: an item sets its long text, any
			// other value clears it, and unselected rows leave it as it was.
			if (value instanceof Combo_Text_Item && isSelected) {
				list.setToolTipText(((Combo_Text_Item) value).getToolTipText());
			} else if (!(value instanceof Combo_Text_Item) && isSelected) {
				list.setToolTipText("");
			}

			return c;
		}

	}

}
