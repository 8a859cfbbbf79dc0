package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.Format;
import com.peltetro.util.Utility;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.swing.JFileChooser;

/**
 * <p>Description: Reads the PLD file and translates it to amp commands</p>
 */

public class DownloadPld
  extends CME2Thread
{
  private int sdrMax = 0; //maximum length of an SDR command
  private int sdrSize = 0; //length of current SDR data
  private byte[] tdoMask; //TDO mask command buffer
  private byte[] addrMask;
  private byte[] dataMask;
  private boolean debug = false; //true to enable debug messages
  private boolean nocmd = false;
  RandomAccessFile file; //need to use RandomAccess so I can get File pointer
  private final int TIMEOUT = 3000; //timeout waiting for cmd complete
  private short[] rxData; //data returned from send command
  private Thread pldThread;
  private ProgressScreen progScreen;
  private int m_oldTimeout;

/**
 * Registers the observers, sets the comm timeout and starts the download thread
 */
  public void start()
  {
  	//set watcher for command complete
    MainApplication.progMgr.ampInUse.paramUpdater.
        commandCompleteNotifier.
        addObserver(cmdCompleteObsrv);
    //set watcher for command failure
    MainApplication.progMgr.commErrorNotifier().
        addObserver(commErrorObsrv);
    //save old timeout and set new one
    m_oldTimeout = MainApplication.progMgr.getCommTimeout();
  	// The previous timeout is saved first so cleanUp can restore it once the thread ends.
  	MainApplication.progMgr.setCommTimeout(TIMEOUT);
  	if (pldThread == null)
  	{
      pldThread = new Thread(this);
      pldThread.start();
    }
  }

  public void stop() { pldThread = null; }

/**
 * Removes the progress screen, restores the comm timeout and removes the observers
 */
  private void cleanUp()
  {
  	//remove the progress screen
  	if (progScreen != null)
  		progScreen.dispose();

  	MainApplication.progMgr.setCommTimeout(m_oldTimeout);
  	MainApplication.progMgr.ampInUse.paramUpdater.
        commandCompleteNotifier.
        deleteObserver(cmdCompleteObsrv);
    //remove watcher for command failure
    MainApplication.progMgr.commErrorNotifier().
        deleteObserver(commErrorObsrv);
  }

/**
 * The main thread
 */
  public void run()
  {
  	try
  	{
  		download();
  	}
  	catch (Exception ex)
  	{
  		CmeMsgBox.displayWarningDialog(ex.getMessage(), "PLD File Read Error");
  	}
  	// Runs after both success and failure so the timeout and observers are restored. progScreen is
  	// null-checked because openFile may have been cancelled before it was created.
  	cleanUp();
  	MainApplication.mainFrame.programmableDeviceDone();
  }

/**
 * Downloads the PLD file one byte at a time and issues commands
 * to the Communications object
 */
  public void download() throws Exception
  {
    if(!openFile())
      return;
    // The progress range is the file size in bytes, which matches the file pointer read after each
    // command byte.
    progScreen = new ProgressScreen("Download PLD Program", (int) file.length());
    progScreen.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.
        getSize(), progScreen.getSize(),
        MainApplication.mainFrame.getLocation()));
    progScreen.setMessage("Programming PLD");
    progScreen.pack();
    progScreen.show();
    int x;
    short[] ret;
    // stop() clears pldThread, which ends this loop before the next file command is read.
    while(pldThread != null)
    {
      // readByte throws EOFException if the file ends before a code 0. run() then reports it as a
      // read error.
      byte cmd = file.readByte();
      progScreen.setProgress((int)file.getFilePointer());
      switch(cmd)
      {
        case 0:
          Debug("Complete, Max SDR size: " + sdrMax);
          cleanUp();
          return;
        // The mask length follows the last code 8 size, so a size must be set before the mask is
        // read.
        case 1: //SDR Mask (TDO)
          x = sdrSize;
          tdoMask = readBitArray(x);
          Debug("TDO compare mask");
          Debug(tdoMask);
          CmdMask(tdoMask);
          break;

        case 2: //Tap-Drive instruction
          byte bitCt = file.readByte();
          Debug("XSIR, bitct: " + bitCt);
          byte[] data = readBitArray(bitCt);
          Debug(data);
          CmdInst(bitCt, data);
          break;

        case 4: //Run test
          int runTestTime = file.readInt();
          Debug("Test time: " + runTestTime);
          // The file gives the delay in microseconds, and integer division turns it into
          // milliseconds: 2500000 becomes 2500 and anything under 1000 becomes 0. It is sent as
          // one 16-bit word, hence the 0xffff limit.
          runTestTime  = runTestTime / 1000;
          if(runTestTime > 0xffff)
          	throw new Exception("Test delay too large (ms): " + runTestTime);
          CmdShort(1, runTestTime);
          break;

        case 7: //Repeat loop
          // Masked so a count from 128 to 255 is not sign-extended to a negative value.
          int repeat = 0xff & file.readByte();
          Debug("Repeat: " + repeat);
          CmdShort(5, repeat);
          break;

        case 8: //SDR Size
          // The SDR length is in bits. Codes 1 and 9 read (bits + 7) / 8 bytes for it.
          sdrSize = file.readInt();
          Debug("SDR Size is: " + sdrSize);
          // sdrMax is only reported in the completion debug message.
          if(sdrSize > sdrMax)
            sdrMax = sdrSize;
          break;

        case 9: //SDR TDO
          Debug("SDR TDO");
          int bytect = sdrSize;
          byte[] tdiValue = readBitArray(bytect);
          byte[] tdoValue = readBitArray(bytect);
          Debug(tdiValue);
          Debug(tdoValue);
          ret = CmdData(bytect, tdiValue, tdoValue);
          // The reply is split back into bytes in the same order as tdoValue so the two can be
          // compared byte for byte.
          byte[] resp = SplitResp(ret);
          Debug("Response");
          Debug(resp);
          Debug(tdoMask);
          // Only bits set in the mask are compared. The mask is indexed by the TDO length, so it
          // must come from an earlier code 1 read with the same SDR size.
          for (x = 0; x < tdoValue.length; x++)
          {
            int mask = 0xff & tdoMask[x];
            int expected = mask & tdoValue[x];
            int actual = mask & resp[x];
            if(expected != actual)
            {
              throw new Exception("PLD response compare failure");
            }
          }
          break;

        case 18: //Tap state
          byte state = file.readByte();
          CmdShort(0, state);
          break;

        default:
          throw new Exception("Unknown CPLD file command code: " + cmd);
      }
    }
  }

  /**
   * Rounds a bit count up to whole bytes: 13 bits read 2 bytes, 16 read 2, and 17 read 3.
   */
  byte[] readBitArray(int bitCt) throws IOException
  {
    int byteCt = (bitCt + 7) / 8;
    byte[] data = new byte[byteCt];
    file.readFully(data);
    return data;
  }

/**
 * Checks the command line arguments
 * @param args
 * @throws Exception
 */

 public static void main(String[] args) throws Exception
  {
    if (args.length < 1)
      System.out.println("Please specify the file name");
   }

  void Debug(String message)
  {
    if(!debug)
      return;
    System.out.println(message);
  }

  static Format bfmt = new Format("0x%02x");
  void Debug(byte[] values)
  {
    if(!debug)
      return;
    System.out.print("  ");
    for(int i = 0; i < values.length; ++i)
      System.out.print(bfmt.format(0xff & values[i]) + " ");
    System.out.println();
  }

  void Debug(short[] values)
  {
    if(!debug)
      return;
    System.out.print("  ");
    for(int i = 0; i < values.length; ++i)
    {}
  }

  //Send commands to the amp and wait for the response
  private synchronized short[] CmdShort(int cmd, int data) throws Exception
  {
    // Waits up to TIMEOUT ms for handleCommandComplete to store the reply in rxData and notify.
    // wait releases this object's monitor, which the synchronized handler needs.
    rxData = null;
    sendCommand(buildPldCommand(new short[]{(short)cmd, (short)data}));
    try{wait(TIMEOUT);}catch(Exception e){}
    if(rxData == null)
      throw new Exception("No response from amplifier to PLD command");
    return rxData;
  }

  private synchronized short[] CmdInst(int bitCt, byte[] data) throws Exception
  {
    // Words are 16 bits: 10 bits give 1 word and 17 give 2. The layout is [2, bit count,
    // instruction words].
    int wordCt = (bitCt + 15) / 16;
    short[] cmdData = new short[wordCt + 2];
    cmdData[0] = 2;
    cmdData[1] = (short)bitCt;
    PackBytes(data, cmdData, 2);
    sendCommand(buildPldCommand(cmdData));
    try{wait(TIMEOUT);}catch(Exception e){}
    return rxData;
  }

  private synchronized short[] CmdMask(byte[] mask) throws Exception
  {
    // Mask bytes pair into words, rounding up, so 5 bytes need 3 words. The layout is [4, mask
    // words].
    int wordCt = (mask.length + 1) / 2;
    short[] cmdData = new short[wordCt + 1];
    cmdData[0] = 4;
    PackBytes(mask, cmdData, 1);
    sendCommand(buildPldCommand(cmdData));
    try{wait(TIMEOUT);}catch(Exception e){}
    return rxData;
  }

  private synchronized short[] CmdData(int bitCt, byte[] tdi, byte[] tdo)
  throws Exception
  {
    // The layout is [3, bit count, TDI words, TDO words]. 20 bits give wordCt 2 and a 6-word
    // command, with TDO starting at index 4.
    int wordCt = (bitCt + 15) / 16;
    short[] cmdData = new short[wordCt * 2 + 2];
    cmdData[0] = 3;
    cmdData[1] = (short)bitCt;
    PackBytes(tdi, cmdData, 2);
    PackBytes(tdo, cmdData, 2 + wordCt);
    rxData = null;
    sendCommand(buildPldCommand(cmdData));
    try{wait(TIMEOUT);}catch(Exception e){}
    if(rxData == null)
      throw new Exception("No response from amp to SDR command");
    return rxData;
  }

  /**
   * Packs bytes into 16-bit words from the end, big-endian. With an odd count the first byte
   * stands alone in the first word: {0x01, 0x23, 0x45} gives 0x0001, 0x2345. bytes must not be
   * empty.
   */
  void PackBytes(byte[] bytes, short[] shorts, int offset)
  {
    // With an even count, the loop later overwrites this word with the first full pair.
    shorts[offset] = (short)(0xff & bytes[0]);
    // A negative bytes[i - 1] sign-extends when shifted, but the cast to short drops those upper
    // bits.
    for (int i = bytes.length - 1; i > 0; i -= 2)
      shorts[offset + i / 2] = (short)
          ((0xff & bytes[i]) | (bytes[i - 1] << 8));
  }

  //Splits the response words from the amp into bytes
  byte[] SplitResp(short[] resp) throws Exception
  {
  	// The amp must return exactly one word per 16 SDR bits, for example 2 words for 20 bits.
  	if(resp.length != (sdrSize + 15) / 16)
  	{
  		throw new Exception("Bad response length from amp, sdrSize: " +
  				sdrSize + " resp: " + resp.length);
  	}
    // Unpacks words from the end, low byte first, mirroring PackBytes. For 20 bits the last word
    // fills bytes 2 and 1, and only the low byte of the first word is kept, in byte 0.
    byte[] data = new byte[(sdrSize + 7) / 8];
    for (int i = resp.length - 1, j = data.length - 1; i >= 0; --i)
    {
      data[j--] = (byte)(0xff & resp[i]);
      if(j >= 0)
        data[j--] = (byte)(resp[i] >>> 8);
    }
    return data;
  }


  /**********Communications Methods******************/

	/**
   * Builds the CommCommand object holding the PLD sub command data
   * @param data - sub command words
   * @return CommCommand to be sent thru the port object
   */
 	private CommCommand buildPldCommand(short[] data)
  {
  	//create the CommCommand object
    CommCommand cmd = new CommCommand();
    //build the packet
    //0x17 is the subcommand
    cmd.buildPacket((byte)0, (byte)0x17,
    		AmplifierCmdUtils.formatSubCmd(data));
    return cmd;
  }

  /**
   * Stores the data returned by the amp and wakes the waiting command
   * @param cmd CmmCommand to get data from
   */
  protected synchronized void handleCommandComplete(CommCommand cmd)
  {
    // Stores the reply as 16-bit words and wakes the Cmd method waiting on this object.
    rxData = Utility.getShorts(cmd.getRawRxData());
    notify();
  }

  //Show dialog for selecting file
  public boolean openFile()
  {
    JFileChooser fc  =
        new JFileChooser(MainApplication.PldPath);

    fc.setFileFilter(new CopleyFileFilter("xsvf", "PLD Files (*.xsvf)"));

    fc.setDialogTitle("PLD Files");
    fc.setAcceptAllFileFilterUsed(false);

    boolean done = false;
    while (done == false)
    {
    int userChoice = fc.showOpenDialog(MainApplication.mainFrame);
    if(userChoice == JFileChooser.APPROVE_OPTION)
    {
      File f = fc.getSelectedFile();
      String path = f.getPath();
      // The lower-cased copy is only for the extension check, so the path keeps its case. ".xsvf"
      // is appended only when it appears nowhere in the path.
      String tempPath = path.toLowerCase();

      //if user didn't include the extension, make sure to add XSVF
      if (tempPath.indexOf(".xsvf") == -1)
      {
      	//Add extension to path
      	path += ".xsvf";
      }

      f = new File(path);
      // A missing file ends the selection without showing the dialog again.
      if(!f.exists())
      {
        CmeMsgBox.displayWarningDialog(
            "The File: " + path + "\r\n" +
            "Could Not Be Found", "File Error");
        return false;
      }

      try
      {
        file = new RandomAccessFile(path, "r");
      }
      catch(IOException ioException)
      {
      	CmeMsgBox.displayWarningDialog(ioException.getMessage(),
      	    "File Error");
        return false;
      }
      return true;
    }
    else
    {
      done = true;
      return false;
    }
  }
  return false;
  }
}
