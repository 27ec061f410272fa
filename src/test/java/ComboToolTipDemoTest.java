/*
 * Builds the demo window on the event thread and asks the combo's renderer to draw each of the
 * first five items, checking the shown text. It then renders the second item as selected and
 * checks the tooltip that the renderer put on the list it was given.
 */
import static org.junit.Assert.assertEquals;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ComboToolTipDemoTest
{
	@Test
	@SuppressWarnings({"rawtypes", "unchecked"})
	public void comboShowsCommandTextAndHighlightedItemsTooltip() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			ComboToolTipTest demo = new ComboToolTipTest();
			// The combo is taken as the first child of the first panel in the content pane, so a
			// change of layout breaks this lookup.
			JComboBox combo = (JComboBox) ((JPanel) demo.getContentPane().getComponent(0)).getComponent(0);
			JList list = new JList();
			String[] names = {"One", "Two", "Three", "Four", "Five"};
			for (int c = 0; c < names.length; c++)
			{
				JLabel shown = (JLabel) combo.getRenderer().getListCellRendererComponent(list, combo.getItemAt(c), c, false, false);
				assertEquals(names[c], shown.getText());
			}
			combo.getRenderer().getListCellRendererComponent(list, combo.getItemAt(1), 1, true, false);
			assertEquals("The Second Item", list.getToolTipText());
			demo.dispose();
		});
	}
}
