import java.awt.AWTException;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Die FileIO Klasse liest eine Datei Zeilenweise in ein {@link String} Array ein
 * und filtert dabei Frequenzzeilen heraus.
 * Der hier verwendete {@link FileNameExtensionFilter} beschraenkt die Auswahl
 * auf Textdateien.
 * 
 */
public class FileIO
{
    /**
     * Benoetigt zum lesen von Dateien
     */
    private FileReader Leser;
    /**
     * Beonetigt zum schreiben von Dateien
     */
    private FileWriter Schreiber;
    /**
     * Beonetigt zum lesen von Dateien
     */
    private BufferedReader Buffered_Leser;
    /**
     * Beonetigt zum schreiben von Dateien
     */
    private BufferedWriter Buffered_Schreiber;

    /**
     * Ordnet den Dateinamen einer Datei so wie dessen Dateipfad einen String zu
     */
    private String dateipfad;

    /**
     * Dieser Bezeichner ist die Aufschrift der Option bei der gewaehlt wird.
     * <br>
     * <br> Beipsiel: RX:Voffsetundsoweiter
     * <br> "RX" bzw der Buchstaben string ist der Bezeichner
     */
    private static final String BEZEICHNER = "[a-zA-Z]";
    
    /**
     * Trennt Bezeichner von Wert
     * <br>
     * <br> Beipsiel: RX:Voffsetundsoweiter
     * <br> "RX" ist der Bezeichner
     * <br> ":" ist das Trennzeichen
     */
    private static final String TRENNZEICHEN = ":";

    /**
     * Hier werden Zeichen jeglicher Art als Wert akzeptiert
     */
    private static final String WERT = ".";
    /**
     * Muster fuer eine Vokabel aus Bezeichner, Trennzeichen und Wert
     * <br>
     * <br>
     * <br>
     * Ein Beispiel gueltiger Vokabeln waere:
     * <br>
     * <br>VarA:10232102
     * <br>
     * <br>B:Hallo
     */
    private static final String MATCH_VOKABELN = "^[a-zA-Z]+:.+$";
    
    /**
     * Bezeichnet strings die Integer Werte in ihre Zeichenkette haben
     * <br>
     * <br>Beispiel
     * <br>"123456"
     */
    private static final String FREQUENZ_FORMAT ="\\d*$+";
    
    /**
     * Praefix der Frequenzzeilen in der Datei
     */
    private static final String FREQUENZ_STRING = "frequency:";
    
    /**
     * Muster fuer eine Frequenzvokabel mit doppeltem Trennzeichen
     * <br>
     * <br> Beispiel Vokabel: frequency::156000
     */
    private static final String FREQUENZ = FREQUENZ_STRING+TRENNZEICHEN+FREQUENZ_FORMAT;

    /**
     * repraesentiert bspw 579.5
     */
    private static final String FREQUENZ_DATEI_FORMAT_1 = FREQUENZ_STRING+"\\d{3}\\.\\d{1}";

    /**
     * repraesentiert bspw 4,999.5
     */
    private static final String FREQUENZ_DATEI_FORMAT_2 = FREQUENZ_STRING+"\\d{1},\\d{3}\\.\\d{1}";

    /**
     * repraesentiert bspw 17,579.5
     */
    private static final String FREQUENZ_DATEI_FORMAT_3 = FREQUENZ_STRING+"\\d{2},\\d{3}\\.\\d{1}";

    /**
     * Dieses Array enthaelt jede Zeile der Datei als einzelnen String
     */
    public static String[] datei_inhalt;

    /**
     * Speichert die zuletzt gelesene Frequenzzeile, aufgeteilt in Bezeichner
     * und Wert
     */
    public static String[] qsl_frequency;

    /**
     * Speichert die QSL-Daten als einzelne Bytes
     */
    private int[] qsl_card_data_bytes;

    /**
     * Die Frequenz so, wie sie in der Datei steht
     */
    public static String GUI_FREQUENCY;

    /**
     * Die Frequenz ohne Trennzeichen, vorne mit Nullen auf sechs Stellen aufgefuellt
     */
    public static String YAESU_FREQUENCY;

    /**
     * Konstruktor laesst den Dateipfad ueber einen Dateiauswahldialog waehlen.
     */
    public FileIO() throws IOException, AWTException
    {
        // The file dialog blocks until it is closed; a cancelled or rejected choice yields an
        // empty path, which is passed straight to the FileReader below.
        setDateipfad(datei_wahl());
        setLeser(new FileReader(this.getDateipfad())); 
        setBuffered_Leser(new BufferedReader(getLeser())); 
    }

    /**
     * Konstruktor bekommt den Pfad als String uebergeben.
     * <br> Bsp: ./user/home/directory
     * <br>
     * @param dateipfad
     *         Dateipfad bzw Verzeichnis
     */
    public FileIO(String dateipfad) throws IOException, AWTException
    {
        setDateipfad(dateipfad);
        // The file is opened here, so a missing or unreadable path fails in the constructor rather
        // than in datei_lesen.
        setLeser(new FileReader(this.getDateipfad())); 
        setBuffered_Leser(new BufferedReader(getLeser())); 
    }

    /**
     * Liesst die mit {@link FileIO} verknuepfte Datei Zeilenweise aus.
     * 
     * @return {@link Boolean}
     *         immer {@code <false>}
     * @throws IOException
     */
    public boolean datei_lesen() throws IOException 
    { 
        String zeile;
        // The reader is closed at the end, so a second call throws an IOException.
        List<String> datei = new ArrayList<>();

        try
        {
            //Hier lesst er zeilenweise aus
            while((zeile = getBuffered_Leser().readLine()) != null)
            {
                System.out.println(zeile);
                datei.add(zeile);
                // Only whole lines in one of the three formats count, e.g. frequency:4,999.5. If
                // several lines match, the last one sets the frequency fields.
                if(zeile.matches(FREQUENZ_DATEI_FORMAT_3) || zeile.matches(FREQUENZ_DATEI_FORMAT_2) || zeile.matches(FREQUENZ_DATEI_FORMAT_1))
                {
                    System.out.println(zeile + "OK");
                    // Limit 2 splits only at the first colon, e.g. frequency:4,999.5 gives frequency
                    // and 4,999.5.
                    qsl_frequency = zeile.split(":", 2);
                    // The GUI keeps the value as written, before the separators are stripped.
                    GUI_FREQUENCY = qsl_frequency[1];
                    qsl_frequency[1] = qsl_frequency[1].replaceAll(",", "");
                    // The dot is escaped because replaceAll takes a regex; a bare dot would erase
                    // every character.
                    qsl_frequency[1] = qsl_frequency[1].replaceAll("\\.", "");


                    // Pads with leading zeros to Interface.MAX_CHARS digits, e.g. 4,999.5 becomes
                    // 49995 and then 049995, and 579.5 becomes 005795.
                    for (int ce = qsl_frequency[1].length(); ce < (Interface.MAX_CHARS); ce++)
                    {
                        qsl_frequency[1] = "0" + qsl_frequency[1];
                        YAESU_FREQUENCY = qsl_frequency[1];
                    }

                    // The three formats give at most six digits; 17,579.5 gives 175795, which already
                    // has six and skips the loop, so it is set here.
                    if(qsl_frequency[1].length() == Interface.MAX_CHARS)
                        YAESU_FREQUENCY = qsl_frequency[1];

                }
            }
        }
        finally
        {
            getBuffered_Leser().close();
        }

        String[] inhalt = new String[datei.size()];
        for (int ce=0; ce<datei.size(); ce++)
            inhalt[ce] = datei.get(ce);

        // datei_inhalt is static, so this replaces the content seen by every instance.
        this.setDatei_inhalt(inhalt);


        return false;

    }

    /**
     * Oeffnet einen Dateimanager fuer windows/MacOs und Linux und trycatched um 
     * String Dateipfad wenn auswahl valid war.
     * 
     * @return String
     *         Dateipfad als String, sonst ein leerer String
     */
    public static String datei_wahl()
    {
        JFileChooser chooser = new JFileChooser();
        FileNameExtensionFilter filter = new FileNameExtensionFilter
            ("Textdatei", "txt", "text");

        chooser.setFileFilter(filter);
        int oeffne = chooser.showOpenDialog(null);

        // Cancel and dialog errors fall through to the empty string below.
        if (oeffne == JFileChooser.APPROVE_OPTION)
        {
            try
            {
                String dateipfad = chooser.getSelectedFile().getPath();
                File test = new File(dateipfad);

                // Write permission is required too, so a read-only file is rejected.
                if(test.exists() && test.canRead() && test.canWrite())
                {
                    return dateipfad;
                }else
                {
                    System.err.println("Diese Datei existiert nicht oder "
                        +"sie haben keine Rechte dafuer:"+"\n"+dateipfad);
                    System.err.println("Bitte waehlen sie eine gueltige Datei"
                        +" aus"+"\n");
                    // Caught just below; it only routes to the empty-string return.
                    throw new IOException();
                }
            }catch (IOException exception)
            {
                System.gc();
                return "";
            }
        }

        return "";
    }

    // «««««««««««««««««««««« GETTER / SETTER »»»»»»»»»»»»»»»»» //

    private FileReader getLeser()
    {
        return Leser;
    }

    private void setLeser(FileReader leser)
    {
        Leser = leser;
    }

    private FileWriter getSchreiber()
    {
        return Schreiber;
    }

    private void setSchreiber(FileWriter schreiber)
    {
        Schreiber = schreiber;
    }

    private BufferedReader getBuffered_Leser()
    {
        return Buffered_Leser;
    }

    private void setBuffered_Leser(BufferedReader buffered_Leser)
    {
        Buffered_Leser = buffered_Leser;
    }

    private BufferedWriter getBuffered_Schreiber()
    {
        return Buffered_Schreiber;
    }

    private void setBuffered_Schreiber(BufferedWriter buffered_Schreiber)
    {
        Buffered_Schreiber = buffered_Schreiber;
    }

    private String getDateipfad()
    {
        return dateipfad;
    }

    private void setDateipfad(String dateipfad)
    {
        this.dateipfad = dateipfad;
    }

    public String[] getDatei_inhalt()
    {
        return datei_inhalt;
    }

    private void setDatei_inhalt(String[] datei_inhalt)
    {
        FileIO.datei_inhalt = datei_inhalt;
    }

    private void setDatei_inhalt(int x, String datei_inhalt)
    {
        FileIO.datei_inhalt[x] = datei_inhalt;
    }

    private int[] getQsl_card_data_bytes()
    {
        return qsl_card_data_bytes;
    }

    private void setQsl_card_data_bytes(int[] qsl_card_data_bytes)
    {
        this.qsl_card_data_bytes = qsl_card_data_bytes;
    }

    private void setQsl_card_data_bytes(int index, int databyte)
    {
        this.qsl_card_data_bytes[index] = databyte;
    }
}
