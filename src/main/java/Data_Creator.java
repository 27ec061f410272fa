/**
 * Turns a string of decimal frequency digits into a five-byte command array. create_Data_bytes
 * fills the single int array allocated in the constructor and returns that same array, so a
 * repeated call overwrites the earlier result.
 */
public class Data_Creator {

	private int[] data_bytes;
	private String frequency;

	public Data_Creator(String text)
	{
		set_Frequency(text);
		set_Data_bytes(new int[5]);
	}

	// packs the six decimal digits as BCD, lowest digits first, followed by the opcode byte
	public int[] create_Data_bytes()
	{
		// Digits are parsed in radix 16 so that the hex nibbles equal the decimal digits; "123456"
		// gives 0x60, 0x45, 0x23, 0x01, 0x0A. Fewer than six characters cause a
		// StringIndexOutOfBoundsException, and non-hex characters a NumberFormatException.
		data_bytes[0] = Integer.valueOf(get_Frequency().substring(5, 6), 16) << 4;
		data_bytes[1] = Integer.valueOf(get_Frequency().substring(3, 5), 16);
		data_bytes[2] = Integer.valueOf(get_Frequency().substring(1, 3), 16);
		data_bytes[3] = Integer.valueOf(get_Frequency().substring(0, 1), 16);
		data_bytes[4] = 0x0a;
		return (data_bytes);
	}

	@SuppressWarnings("unused")
	private void print_Debug_input(int number)
	{
		System.out.println(
				"\nDEBUG FALL " + number + " Inputdaten " + "\n");
		System.out.println("Frequenz : " + get_Frequency());

		System.out.println(
				"\nDEBUG FALL " + number + " Inputdaten " + "\n");
	}

	@SuppressWarnings("unused")
	private void print_Debug_output(int number)
	{
		System.out.println(
				"\nDEBUG FALL " + number + " Outputdaten auf die Schnittstelle " + "\n");

		for (int c = 0; c < get_Data_bytes().length; c++)
		{
			System.out.println(String.format("0x%02X", get_Data_bytes()[c]));

		}

		System.out.println(
				"\nDEBUG FALL " + number + " Outputdaten auf die Schnittstelle ENDE " + "\n");

	}

	public int[] get_Data_bytes()
	{
		return data_bytes;
	}

	private void set_Data_bytes(int[] data_bytes)
	{
		this.data_bytes = data_bytes;
	}

	private String get_Frequency()
	{
		return frequency;
	}

	private void set_Frequency(String frequency)
	{
		this.frequency = frequency;
	}

}
