import java.util.Vector;

/**
 * Befehlscodes, Tooltips und Grenzwerte fuer den Yaesu FT-757GX.
 */
public class Interface
{
    /**
     * Every command is five values sent in array order; these simple commands differ only in the
     * last value.
     */
    public static final int[] SPLIT          = {0x00,0x00,0x00,0x00,0x01};
    public static final int[] MR_VFO         = {0x00,0x00,0x00,0x00,0x02};
    public static final int[] V_TO_M         = {0x00,0x00,0x00,0x00,0x03};
    public static final int[] D_LOCK         = {0x00,0x00,0x00,0x00,0x04};
    public static final int[] VFO_A_B        = {0x00,0x00,0x00,0x00,0x05};
    public static final int[] M_TO_V         = {0x00,0x00,0x00,0x00,0x06};
    public static final int[] PLUS_500       = {0x00,0x00,0x00,0x00,0x07};
    public static final int[] MINUS_500      = {0x00,0x00,0x00,0x00,0x08};
    public static final int[] CLAR           = {0x00,0x00,0x00,0x00,0x09};
    public static final int[] V_M_EXCHANGE   = {0x00,0x00,0x00,0x00,0x0B};

    public static final int[] EXAMPLE_FREQUENCY_T= {0x00,0x50,0x42,0x01,0x0A};

    public static final int[] FREQUENCY_MIN  = {0x00,0x00,0x05,0x00,0x0A};
    public static final int[] FREQUENCY_MAX  = {0x99,0x99,0x99,0x02,0x0A};

    public static final int FREQUENCY_MAX_INT = 299999;
    public static final int FREQUENCY_MIN_INT = 500;

    public static final String[] COMMANDS_STRING   = {"SPLIT","MR<->VFO","V -> M","D LOCK",
         "VFO A/B","M -> V","CLAR","V <> M","SET_MAX","SET_MIN"};
    public static final String[] COMMANDS_TOOLTIP  = 
    {
        "VFO-A/VFO-B SPLIT ON and OFF",
        "Exchange operating freq. between memory and VFO",
        "Write VFO data into memory",
        "Lock tuning dial",

        "Exchange operating freq. between VFOs A and B",
        "Write memory data into operating VFO",
        "Activate or deactivate clarifier",
        "Exchange freq. data between VFO and memory",

        "Sets the Maximum Frequency of 29.999.9",
        "Sets the Minimum Frequency of 0.500.0",
    };

    /**
     * Indexes must line up with COMMANDS_STRING and COMMANDS_TOOLTIP; index 8 is SET_MAX with
     * FREQUENCY_MAX, index 9 is SET_MIN with FREQUENCY_MIN.
     */
    public static final int[][] COMMANDS =
    {
        SPLIT, MR_VFO, V_TO_M, D_LOCK, VFO_A_B, M_TO_V, CLAR, V_M_EXCHANGE,
        FREQUENCY_MAX,FREQUENCY_MIN
    };

    /**
     * Frequencies are padded with leading zeros to this many digits.
     */
    public static final int MAX_CHARS = 6;

    public static final int[] TEST = {0x60,0x45,0x23,0x01,0x0A};
    public static final int[] TEST_1 = {0x00,0x12,0x05,0x00,0x0A};
    

    /**
     * Liefert einen leeren {@link Vector} fuer Befehle und ihre Tooltips.
     */
    public static Vector command_and_tooltiplist()
    {
        // Always returns a new, empty vector.
        return new Vector <Vector <String>>();
    }

    /**
     * Hilfsmethode, um bestimmte Bedingungen zu erfuellen
     * <p>
     * Die Eingegebene Frequenz geteilt durch 10 muss groesser gleich {@link #FREQUENCY_MIN_INT} sein
     * UND die Freq muss kleiner gleich {@link #FREQUENCY_MAX_INT} sein
     *
     * @param compare
     *          zu pruefende Frequenz
     * @return {@link Boolean}
     *          {@code <false>} wenn ausserhalb der Grenzen
     *          {@code <true>} wenn innerhalb der Grenzen
     */
    public static boolean boundary_analysis_yaesu_FT_757GX(int compare)
    {
        // Integer division makes the lower bound 5000: 4999/10 is 499 and fails, 5000/10 is 500
        // and passes. The upper bound 299999 is compared undivided.
        if(((compare/10) >= FREQUENCY_MIN_INT) && (compare <= FREQUENCY_MAX_INT ))
            return true;

        return false;
    }

    /**
     * Matches a whole string of 3 to 5 digits, a comma and one digit, e.g. 4999,5 or 17579,5; the
     * file form 4,999.5 does not match.
     */
    private static final String FREQUENZ_GUI_FORMAT = "\\d{3,5},\\d{1}";
    /**
     * Prueft, ob der uebergebene String {@code text} dem Format
     * {@link #FREQUENZ_GUI_FORMAT} entspricht.
     * 
     * @param text
     *          zu pruefender String
     * @return {@link Boolean}
     *          {@code <false>} wenn das Format nicht passt
     *          {@code <true>} wenn das Format passt
     */
    public static boolean frequency_gui_format(String text)
    {
        // A null text throws NullPointerException here.
        if(!text.matches(FREQUENZ_GUI_FORMAT))
        {
            return false;
        }
        return true;
    }

}
