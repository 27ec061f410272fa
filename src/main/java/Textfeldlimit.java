import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Dokument fuer ein Textfeld, das nicht mehr als die angegebene Anzahl Zeichen aufnimmt.
 */
public class Textfeldlimit extends PlainDocument
{
	private int limit;

	public Textfeldlimit(int limit)
	{
		this.limit = limit;
	}

	// an insert that would pass the limit is dropped as a whole
	@Override
	public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException
	{
		if (getLength() + str.length() <= limit)
		{
			super.insertString(offset, str, attr);
		}
	}
}
