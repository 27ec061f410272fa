/*
 * Sends int or byte arrays to a serial port through the gnu.io library. connect_to_COMPORT must
 * run first: it opens the named port at 4800 baud, 8 data bits, 1 stop bit and no parity, then
 * keeps the port and its output stream. The send methods write to that stream, and
 * disconnect_from_COMPORT closes the kept port.
 */
import gnu.io.CommPort;
import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Sendet Daten ueber eine serielle Schnittstelle.
 */
public class SerialWriter implements Runnable 
{
     private OutputStream out;
     private SerialPort active_Port;

     public void send_Data (int[] data_bytes) throws IOException
    {
        for (int i = 0; i < data_bytes.length; i++) 
        {
            // write(int) sends only the low eight bits, so 0x10A goes out as 0x0A.
            out.write(data_bytes[i]);
        }
    }

     public void send_Data_bytes (byte[] data_bytes) throws IOException
    {
        for (int i = 0; i < data_bytes.length; i++) 
        {
            out.write(data_bytes[i]);
        }
    }

    public void connect_to_COMPORT (String portName) throws Exception 
    {
       
        CommPortIdentifier portIdentifier = CommPortIdentifier.getPortIdentifier(portName);
        // An owned port only prints a message and sets nothing, so sending then fails or uses an
        // older stream.
        if (portIdentifier.isCurrentlyOwned()) 
        {
            System.out.println("Error: Port wird schon verwendet");
        } 
        else  
        {
            // Waits up to 2000 milliseconds to get the port, with this class name as owner.
            CommPort commPort = portIdentifier.open(this.getClass().getName(),2000);
            
            if (commPort instanceof SerialPort)
            {
                SerialPort serialPort = (SerialPort) commPort;
                serialPort.setSerialPortParams(4800,SerialPort.DATABITS_8,
                 SerialPort.STOPBITS_1,SerialPort.PARITY_NONE);

                active_Port = serialPort;
                
                out = serialPort.getOutputStream();
                
            } else 
            {
                System.out.println ("Error : Sie verwenden keinen seriellen Port.");
                commPort.close();
            }
        }     
    }

    public void disconnect_from_COMPORT (String portName) throws Exception 
    {
        // portName is ignored, and the port kept by connect is closed.
        active_Port.close();
    }

    public void run ()
    {
    }
    
}
