/*
 * Checks a CVM program file against the amplifier in use and, while doing so, loads the file's
 * resolution values and program code for later use. openFile fixes the file type and directory,
 * then hands over to the shared open logic. isValid reads the header and body strictly in file
 * order. It returns an error message at the first mismatch, or null on success. A hardware type
 * must match exactly or be one of the cross-type transfers that isAllowedHWMismatch accepts, and
 * the getters only hold data from a file after isValid has read past the fields they expose.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Utility;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;

public class CvmProgramFile extends ConfigDataFile
{
    // Instance Variables
    private short[] fileCode = null;
    /**
     * Position and velocity resolution from the header. A version 1 file carries only one value,
     * so velocity resolution is set equal to position resolution.
     */
    private double  m_fileRes, m_fileVelocityRes;
    private short   m_fileEncoderUnits;

    // Class Constants
    private final static String multiAxisArray[] = { "Axis A", "Axis B", "Axis C", "Axis D" };
    private static final String singleAxisArray[] = { "" };

    /**
     * Each key is a file hardware type, and its list holds the amplifier types such a file may
     * load onto, subject to the feature check in isAllowedHWMismatch. The lookup runs one way
     * only: a 0x1018 file may load on 0x1010, but a 0x1010 file has no entry because 0x1010 is not
     * a key.
     */
    private static final Map<Short, List<Short>> resolverToNonResolverMap = new HashMap<>();

    static  // Initializer for the resolverToNonResolverMap
    {
        // Paired types such as 0x1118 and 0x1128 each list the other, so transfers between them
        // are allowed in both directions.
        resolverToNonResolverMap.put(Short.valueOf((short)0x1118), List.of(Short.valueOf((short)0x1110), Short.valueOf((short)0x1120), Short.valueOf((short)0x1128)));
        resolverToNonResolverMap.put(Short.valueOf((short)0x1128), List.of(Short.valueOf((short)0x1110), Short.valueOf((short)0x1120), Short.valueOf((short)0x1118)));

        resolverToNonResolverMap.put(Short.valueOf((short)0x10C8), List.of(Short.valueOf((short)0x10C0), Short.valueOf((short)0x10E0), Short.valueOf((short)0x10E8)));
        resolverToNonResolverMap.put(Short.valueOf((short)0x10E8), List.of(Short.valueOf((short)0x10C0), Short.valueOf((short)0x10E0), Short.valueOf((short)0x10C8)));

        resolverToNonResolverMap.put(Short.valueOf((short)0x1248), List.of(Short.valueOf((short)0x1240), Short.valueOf((short)0x1250), Short.valueOf((short)0x1258)));
        resolverToNonResolverMap.put(Short.valueOf((short)0x1258), List.of(Short.valueOf((short)0x1240), Short.valueOf((short)0x1250), Short.valueOf((short)0x1248)));

        resolverToNonResolverMap.put(Short.valueOf((short)0x11B8), List.of(Short.valueOf((short)0x11B0), Short.valueOf((short)0x11C0), Short.valueOf((short)0x11C8)));
        resolverToNonResolverMap.put(Short.valueOf((short)0x11C8), List.of(Short.valueOf((short)0x11B0), Short.valueOf((short)0x11C0), Short.valueOf((short)0x11B8)));

        resolverToNonResolverMap.put(Short.valueOf((short)0x10B8), List.of(Short.valueOf((short)0x10B0), Short.valueOf((short)0x10D0), Short.valueOf((short)0x10D8)));
        resolverToNonResolverMap.put(Short.valueOf((short)0x10D8), List.of(Short.valueOf((short)0x10B0), Short.valueOf((short)0x10D0), Short.valueOf((short)0x10B8)));

        resolverToNonResolverMap.put(Short.valueOf((short)0x1009), List.of(Short.valueOf((short)0x1001), Short.valueOf((short)0x1020), Short.valueOf((short)0x1028)));
        resolverToNonResolverMap.put(Short.valueOf((short)0x1028), List.of(Short.valueOf((short)0x1001), Short.valueOf((short)0x1020), Short.valueOf((short)0x1009)));

        resolverToNonResolverMap.put(Short.valueOf((short)0x1018), List.of(Short.valueOf((short)0x1010)));
        resolverToNonResolverMap.put(Short.valueOf((short)0x1178), List.of(Short.valueOf((short)0x1170)));

        resolverToNonResolverMap.put(Short.valueOf((short)832),  List.of(Short.valueOf((short)788),  Short.valueOf((short)836)));
        resolverToNonResolverMap.put(Short.valueOf((short)976),  List.of(Short.valueOf((short)932),  Short.valueOf((short)980), Short.valueOf((short)933)));
        resolverToNonResolverMap.put(Short.valueOf((short)800),  List.of(Short.valueOf((short)820),  Short.valueOf((short)804), Short.valueOf((short)8288), Short.valueOf((short)9008)));
        resolverToNonResolverMap.put(Short.valueOf((short)864),  List.of(Short.valueOf((short)8368), Short.valueOf((short)868)));
        resolverToNonResolverMap.put(Short.valueOf((short)992),  List.of(Short.valueOf((short)8384), Short.valueOf((short)996)));
        resolverToNonResolverMap.put(Short.valueOf((short)880),  List.of(Short.valueOf((short)1008), Short.valueOf((short)884)));
    };

    /***************************************************************************
     ****  openFile  ****
     ***************************************************************************/
    @Override
    public boolean openFile(JFrame frame, byte direction, String dialogTitle)
    {
        // These inherited fields are assigned before the superclass call, so they are already in
        // place when the shared open logic runs.
        fileExtension = ".ccp";
        fileFilter = new CopleyFileFilter("ccp", Utility.getInsets(GuiUtilities.getGridInsets(9)) + " Program Files (*.ccp)");
        directoryId = "CvmPrograms";

        return super.openFile(frame, direction, dialogTitle);
    }

    /***************************************************************************
     ****   isValid  ****
     *  Returns NULL if no error, else error message
     ***************************************************************************/
    @Override
    public String isValid()
    {
        Amplifier ampInUse = MainApplication.progMgr.ampInUse;
        boolean isIoModule = AmplifierConstants.isAmpTypeIOModule(ampInUse.getHardwareType());

        try                                 // File exception is caught
        {
            // An empty file is rejected before any read, so the header reads below never start at
            // end of file.
            if (dataFile.length() == 0)     // Is file empty
                return "Empty file";

            // ****  Read Software Version Number  ****
            m_fileVersion = (short)dataFile.readInt();
            // Versions 0 through 3 are accepted. The version decides which header fields follow,
            // so the reads below must keep this order.
            if (m_fileVersion > 3)          // Is file too new
                return FILE_NEEDS_NEW_SOFTWARE_MSG;
            if (m_fileVersion < 0)          // Is file not supported
                return FILE_NOT_COMPATIBLE_MSG;

            // ****  Verify correct hardware type.  ****
            short fileHWType      = dataFile.readShort();
            short thisHWType      = ampInUse.getHardwareType();
            // A different hardware type is still accepted when isAllowedHWMismatch finds a
            // permitted transfer between the two types.
            if (fileHWType != thisHWType && !isAllowedHWMismatch(fileHWType, thisHWType))
            {
                // The text naming the current amplifier in this message comes from parameter 1 on
                // I/O modules and from parameter 128 on other amplifiers.
                short paramId = isIoModule ? (short)1 : (short)128;
                return String.format("CVM file %s\n" +
                                     "was made for %s amplifier and cannot be used with %s amplifier.",
                                     m_filePath,
                                     AmplifierConstants.getAmpHardwareName(fileHWType),
                                     ampInUse.getParameterLocalValue(paramId, (short)0));
            }

            // ****  Verify correct motor type.  ****

            // Read number of axes in the file
            short fileNumberOfAxis = (m_fileVersion >= 3) ? dataFile.readShort() : (short)1;

            // Files older than version 3 carry no axis count and are treated as one axis. Version
            // 0 files also carry no motor types, so this check is skipped for them.
            if (m_fileVersion >= 1)
            {
                String[] axisArray = (fileNumberOfAxis > 1) ? multiAxisArray : singleAxisArray;

                for (int i = 0;  i < fileNumberOfAxis; ++i)
                {
                    // Only bit 0 is compared, against bit 0 of parameter 64 for the same axis. By
                    // the messages below, 0 means rotary and 1 means linear. I/O modules count as
                    // 0, so a file with bit 0 set is rejected on them.
                    short fileMotorType = (short)(dataFile.readShort() & 0x01);
                    short ampMotorType  = isIoModule ? (short)0x00
                                                     : (short)(Short.parseShort(ampInUse.getParameterLocalValue((short)64, (short)0, i)) & 0x01);

                    if (fileMotorType != ampMotorType)
                    {
                        if (fileMotorType == 0)
                            return "This file was written for a rotary motor.\nThe amplifier is currently configured for a linear motor. " + axisArray[i];
                        if (fileMotorType == 1)
                            return "This file was written for a linear motor.\nThe amplifier is currently configured for a rotary motor. " + axisArray[i];

                        return "Unknow motor type in file. " + axisArray[i];
                    }
                }
            }
            else                                // Old files don't have move units in them
            {
                // For version 0 this dialog is informational only. Validation continues, and the
                // file can still pass.
                CmeMsgBox.displayInformationDialog("This out of date file does not contain move units.\nVerify all move parameters in program and resave file.",
                                                   "Out of date CCP file");
            }

            // **** Verify correct position encoder type. ****
            if (m_fileVersion >= 2)
            {
                for (int i = 0; i < fileNumberOfAxis; ++i)
                {
                    short filePositionEncType     = dataFile.readShort();
                    // Each side picks its own mask, depending on whether bit 0x1000 of its own
                    // setting is set.
                    short fileEncTypeMask         = AmplifierConstants.getPositionEncoderMask((filePositionEncType & 0x1000) == 0x1000);
                    short ampPositionEncType      = isIoModule ? (short)0x0000
                                                               : Short.parseShort(ampInUse.getParameterLocalValue((short)93, (short)0, i));
                    // If neither setting has any masked bit set, the two words may differ and the
                    // file passes. Once either one has a masked bit set, the two words must be
                    // identical.
                    short ampEncTypeMask          = AmplifierConstants.getPositionEncoderMask((ampPositionEncType & 0x1000) == 0x1000);

                    // The program is rejected if either position encoder setting has
                    // masked bits set and the file's setting differs from the
                    // amplifier's setting.
                    if (((ampPositionEncType  & ampEncTypeMask) != 0           ||
                         (filePositionEncType & fileEncTypeMask) != 0)         &&
                          filePositionEncType != ampPositionEncType                )
                    {
                        return "The position encoder settings are not compatible.";
                    }
                }
            }

            if (m_fileVersion >= 1)
            {
                // Version 1 files carry one resolution that serves for both position and velocity.
                // Version 2 and later follow it with a separate velocity resolution, which
                // overwrites the copy.
                m_fileRes             = dataFile.readDouble();
                m_fileEncoderUnits    = dataFile.readShort();
                m_fileVelocityRes     = m_fileRes;
            }
            if (m_fileVersion >= 2)
            {
                m_fileVelocityRes = dataFile.readDouble();
            }

            // ****  Check CRC  ****
            int fileCRC = dataFile.readInt();
            // Everything after the CRC word is program code, counted in 16-bit words. Integer
            // division drops an odd trailing byte, so 1001 remaining bytes give 500 words.
            int size    = (int)(dataFile.length() - dataFile.getFilePointer()) / 2;

            fileCode = new short[size];
            for (int i = 0; i < size; ++i)
            {
                fileCode[i] = dataFile.readShort();
            }

            // The CRC covers only the program words, not the header fields read above.
            int calcCrc = Utility.CRC32(fileCode);
            if (fileCRC != calcCrc)
            {
                return "This file is corrupt";
            }
        }
        catch (IOException e)
        {
            // Any read failure, including reading past the end of a truncated header, ends
            // validation with this one generic message.
            System.err.println(String.format("IOException %s reading file", e.getMessage()));
            return "IOException reading file";
        }

        // Null means the file is valid. The header values and fileCode now come from this file.
        return null;
    }

    /**************************************************************************
     ****  isAllowedHWMismatch  ****
     *  When loading CCP files under certain conditions a Loader File Hardware
     *  mismatch for a program is OK.  This function indicates those cases.
     **************************************************************************/
    private boolean isAllowedHWMismatch(short fileHWType, short thisHWType)
    {
        // The checks run in order, and the first match allows the transfer. The mismatch is
        // rejected only when every rule fails.
        if (AmplifierConstants.fileAmpIsDirectReplacement(fileHWType, thisHWType, true, true))
            return true;

        // Transfers between IO modules are allowed

        if (AmplifierConstants.isAmpTypeIOModule(fileHWType) && AmplifierConstants.isAmpTypeIOModule(thisHWType))
            return true;

        // XSL-XTL Transfer is generally OK

        if (AmplifierConstants.isAmpXSL(fileHWType) && AmplifierConstants.isAmpXTL(thisHWType))
            return true;
        // XSL and XTL types may transfer in either direction, and so may the XSL_R and XTL_R pairs
        // below.
        if (AmplifierConstants.isAmpXTL(fileHWType) && AmplifierConstants.isAmpXSL(thisHWType))
            return true;

        // XSL-R XTL-R Transfer is generally OK

        if (AmplifierConstants.isAmpXSL_R(fileHWType) && AmplifierConstants.isAmpXTL_R(thisHWType))
            return true;

        if (AmplifierConstants.isAmpXTL_R(fileHWType) && AmplifierConstants.isAmpXSL_R(thisHWType))
            return true;

        // Two different XSL types are also accepted.
        if (AmplifierConstants.isAmpXSL(fileHWType) && AmplifierConstants.isAmpXSL(thisHWType))
            return true;

        // Transfers between Xenus Compact type amplifiers are allowed
        if ((isAmpXenusCompact(fileHWType) && isAmpXenusCompact(thisHWType)))
            return true;

        // This function allows for transfer between Resolver Feedback and Non Resolver Feedback
        // of a CVM file.
        if (resolverToNonResolverMap.containsKey(fileHWType)  &&
            resolverToNonResolverMap.get(fileHWType).indexOf(thisHWType) != -1  &&
            MainApplication.progMgr.ampInUse.features.isMotorEncoderSupported(Short.toString(
                MainApplication.progMgr.ampInUse.features.convertGuiEncoderString("Copley Serial Resolver"))))
            return true;

        // The resolver rule above needs three things: the file type is a key in the map, the
        // amplifier type is in that key's list, and the amplifier's features support the serial
        // resolver encoder named in that string.
        return false;
    }

    /**************************************************************************
     ****  isAmpXenusCompact  ****
     *  Returns TRUE for all Xenus Compact type Amplifiers.
     **************************************************************************/
    private static boolean isAmpXenusCompact(short ampHWType)
    {
        // These six hardware codes form one group. Any file and amplifier types both in the group
        // may transfer, for example a 4528 file onto a 4546 amplifier.
        switch (ampHWType)
        {
            case 4528:
            case 4529:
            case 4530:
            case 4544:
            case 4545:
            case 4546:
                return true;
            default:
                return false;
        }
    }

    // Getter functions
    public short[] getCode()              { return fileCode;    }
    /**
     * isValid sets the resolutions and encoder units only for version 1 or later files. After a
     * version 0 file they keep their defaults, or the values from a file validated earlier.
     */
    public double  getFileRes()           { return m_fileRes;   }
    public short   getencoderUnits()      { return m_fileEncoderUnits; }
    public double  getFileVelRes()        { return m_fileVelocityRes;  }

} // end class CvmProgramFile
