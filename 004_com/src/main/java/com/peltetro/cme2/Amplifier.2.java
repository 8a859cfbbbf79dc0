/*
 * Builds and sends command packets for one amplifier node, and keeps the client-side copies of its
 * parameters and its per-axis host configuration array. Parameter calls find a Parameter object in
 * the features hash map by id, format the value through it, wrap the bytes in a CommCommand
 * addressed to m_canNodeId, tag it with a unique id, units and options, and hand it to
 * m_commInstance. Overloads without an axis argument use m_axisNumber. Host config calls skip the
 * amp when isAmpVirtual() is true. Setting features, m_commInstance, uniqueId and localHostConfig
 * comes before any of these calls, since all of them read those fields without null checks.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CvmCommand;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cmebase.FloatingPtFilterWrapper;
import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.InputShapingFilterWrapper;
import com.peltetro.cmebase.ParamFilter;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.ParamOutputPin;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.cmebase.ParamString;
import com.peltetro.cmebase.Parameter;
import com.peltetro.cmebase.SendCmdList;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.features.Features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.IoModuleConstants;
import com.peltetro.util.Utility;
import java.util.HashMap;

public class Amplifier
{
    /**
     * Every packet built here is addressed to this node id; buildPacket receives it cast to byte,
     * so only its low 8 bits are used there.
     */
    protected int           m_canNodeId;
    //The following stores the axis number the amplifier address mode is set to.
    protected int           m_axisNumber;
    /**
     * Holds the unique id of each get issued through send and sendGetCommand, added before the
     * command goes out.
     */
    protected SendCmdList   sendList = new SendCmdList();

    String s = Utility.getInsets(GuiUtilities.getGridInsets(1));
    /**
     * setParameterLocalValue(CommCommand) checks this with AmplifierConstants to pick the
     * IO-module path for banked IO parameters.
     */
    protected short         m_hardwareType;
    /**
     * Every command built in this class is passed to this instance, so it must be assigned before
     * any build, send or stop call.
     */
    protected Communications    m_commInstance;
    /**
     * Source of fresh ids through getNext() for send, sendGetCommand and both setAmpValue
     * overloads.
     */
    protected UniqueID uniqueId;
    protected String m_firmwareVersionString;

    /**
     * Its paramHashMap is the only place parameters are looked up, so every parameter method
     * depends on it being set.
     */
    public Features features;
    /**
     * Indexed by axis number, so m_axisNumber and every axisNum passed here must be a valid index
     * into this array.
     */
    protected HostConfigCommand[] localHostConfig;

    /**
     * Stops a CVM script.
     */
    public void stopCVM() {
        // The sub-command uses fixed codes, and its name comes from entry 10 of the CVM
        // sub-command string table. It is sent at once, with no unique id set.
        CommCommand cmd = AmplifierCmdUtils.buildSubCommand(m_canNodeId, (byte) 20, (short) 10, CvmCommand.subCmdStrings[10]);
        m_commInstance.send(cmd);
    }

    public String buildSetHostConfig( long uniqueId)
    {
        // Sends the whole host config array for the axis the amplifier address mode currently
        // points at.
        return buildSetHostConfig( uniqueId, m_axisNumber);
    }

    public String buildSetHostConfig(long uniqueId, int axisNum)
    {
        // A virtual amp gets nothing, and the method returns null just as it does on success.
        if (isAmpVirtual())
            return null;

        // Formats the entire array for the axis from the local copy; no local entry is changed by
        // this overload.
        byte[] data = localHostConfig[axisNum].formatSetCmdData( axisNum);
        CommCommand cmd = AmplifierCmdUtils.buildSetCommand( m_canNodeId, data);

        String errMsg = cmd.getErrorMessage();
        // When formatting fails, the prefixed message is returned and nothing is sent.
        if ( errMsg != null)
            return "Host config data array: " + errMsg;

        // This overload always tags the command with parameter id 149; the five-argument overload
        // takes the id from its caller.
        cmd.setParameterID( (short) 149);
        cmd.setCommandName( "Set Host Cfg Array");
        cmd.setUniqueId( uniqueId);
        m_commInstance.send( cmd);
        return null;
    }

    public String buildSetHostConfig(long uniqueId, short hostCfgId, short newValue, short paramId)
    {
        return buildSetHostConfig( uniqueId, hostCfgId, newValue, m_axisNumber, paramId);
    }

    protected String buildSetHostConfig(long uniqueId, short id, short newValue, int axisNum, short paramId)
    {
        if (isAmpVirtual())
        {
            // With a virtual amp only the cached entry changes, so later reads through
            // getHostConfigLocalValue still see the new value.
            setHostConfigLocalValue(id,newValue, axisNum);
            return null;
        }

        // The packet is formatted from the entry id, the new value, the axis and the caller's
        // paramId.
        byte[] data = localHostConfig[axisNum].formatSetCmdData( id, newValue, axisNum, paramId);
        CommCommand cmd = AmplifierCmdUtils.buildSetCommand( m_canNodeId, data);

        String errMsg = cmd.getErrorMessage();
        if ( errMsg != null)
            return "Host config data array: " + errMsg;

        cmd.setParameterID( paramId);
        cmd.setCommandName( "Set Host Cfg Array");
        cmd.setUniqueId( uniqueId);
        m_commInstance.send( cmd);
        // The cache is updated right after the send, not after a reply, and only when formatting
        // succeeded. After a build error the cached value stays as it was.
        setHostConfigLocalValue(id, newValue, axisNum);
        return null;
    }

    public void buildGetHostConfig( long uniqueId, short paramId)
    {
        buildGetHostConfig( uniqueId, paramId, m_axisNumber);
    }

    public void buildGetHostConfig( long uniqueId, short paramId, int axisNum)
    {
        // Virtual amps have no array to read, so the method returns without building a command.
        if (isAmpVirtual())
            return;

        CommCommand cmd = new CommCommand();
        // Builds a variable-read packet by hand from formatVarData. It uses the same fixed codes
        // and layout as buildGetFromFlashCommand.
        cmd.buildPacket( (byte)m_canNodeId, (byte) 12,
                AmplifierCmdUtils.formatVarData( (byte) 16, paramId, axisNum));
        cmd.setCommandName( "Get Host Config Array");
        cmd.setParameterID( paramId);
        cmd.setUniqueId( uniqueId);
        m_commInstance.send( cmd);
    }

    public short getHostConfigLocalValue(short id)
    {
        // Reads the cached entry for the current axis only; no command is sent.
        return localHostConfig[m_axisNumber].getLocalValue(id);
    }

    protected short getHostConfigLocalValue(short id, int axNum)
    {
        return localHostConfig[axNum].getLocalValue(id);
    }

    protected void setHostConfigLocalValue(short id, short newValue, int axNum)
    {
        localHostConfig[axNum].setLocalValue(id, newValue);
    }

    public void setHostConfigLocalValue(short id, short newValue)
    {
        localHostConfig[m_axisNumber].setLocalValue(id, newValue);
    }

    public short setHostConfigLocalValue(short id, CommCommand cmd)
    {
        // Stores the value carried by a received command into the cache entry and returns whatever
        // setLocalValue reports.
        return localHostConfig[m_axisNumber].setLocalValue(id, cmd);
    }

    public void sendCommand(CommCommand cmd)
    {
        m_commInstance.send(cmd);
    }

    public Communications getCommReference()
    {
        return m_commInstance;
    }

    public HashMap getParameterHashMap()
    {
        // Exposes the raw map from features that all parameter lookups in this class go through.
        return features.getHashMap();
    }

    //This is for general purpose getting
    public boolean buildGetCommand(long uniqueId, short parameterId, short units)
    {
        // Returns false without sending when the id is not in the map. True means only that the
        // command was handed to the comm instance.
        Parameter param = getParamFromHashMap( parameterId);
        if ( param == null)
            return false;

        // The packet comes from the Parameter object for the current axis; the unique id and units
        // are attached afterwards.
        CommCommand cmd = AmplifierCmdUtils.buildGetCommand(m_canNodeId, param, m_axisNumber);
        cmd.setUniqueId(uniqueId);
        cmd.setUnits(units);
        m_commInstance.send(cmd);
        return true;
    }

    //This buildGetCommand carries the data type and source with the command
    //so the received data can be interpreted with the correct data type.
    public boolean buildGetCommand(long uniqueId, short parameterId,
            short units, short dataType, Object source, int axisNum)
    {
        Parameter param = getParamFromHashMap( parameterId);

        //If there is no parameter instance for this id,
        //create a parameter based on the received data type.
        if ( param == null)
        {
            // If dataType falls outside 0 to 4, getParamInstFromDataType returns null instead of a
            // parameter.
            param = getParamInstFromDataType(dataType, parameterId);
        }

        CommCommand cmd = AmplifierCmdUtils.buildGetCommand(m_canNodeId, param, axisNum);
        cmd.setUniqueId(uniqueId);
        cmd.setUnits(units);
        // With this flag false, setParameterLocalValue(CommCommand) returns early for the reply,
        // so the local parameter keeps its value.
        cmd.setLocalUpdatable(false);

        cmd.setDataType(dataType);
        cmd.setSource(source);
        m_commInstance.send(cmd);

        return true;
    }

    //Same as above, using the current axis.
    public boolean buildGetCommand(long uniqueId, short parameterId,
            short units, short dataType, Object source)
    {
        return buildGetCommand( uniqueId, parameterId, units, dataType, source, m_axisNumber);
    }


    public boolean buildGetFromFlashCommand( long uniqueId, short parameterId,
            short units, short dataType, Object source,
            short desiredState)
    {
        // Same as the axis overload below, using the current axis.
        return buildGetFromFlashCommand( uniqueId, parameterId, units, dataType, source, desiredState, m_axisNumber);
    }

    public boolean buildGetFromFlashCommand( long uniqueId, short parameterId,
            short units, short dataType, Object source,
            short desiredState, int axisNum)
    {
        // Unlike buildCopyFromFlashCommand, an unknown id does not stop the send; a generic
        // parameter is built from dataType instead.
        Parameter param = getParamFromHashMap( parameterId);

        //If there is no parameter instance for this id,
        //create a parameter based on the received data type.
        if ( param == null)
        {
            param = getParamInstFromDataType(dataType, parameterId);
        }

        CommCommand cmd = new CommCommand();
        // The parameter object supplies only the command name. The packet itself is built from
        // parameterId, the axis and fixed codes.
        byte[] data = AmplifierCmdUtils.formatVarData( (byte) 16, parameterId, axisNum);
        cmd.buildPacket( (byte)m_canNodeId, (byte) 12, data);
        cmd.setCommandName(param.getGetString());
        cmd.setUniqueId(uniqueId);
        cmd.setParameterID(parameterId);
        cmd.setUnits(units);
        cmd.setLocalUpdatable(false);
        cmd.setDataType(dataType);
        cmd.setSource(source);
        // desiredState travels with the command together with the data type and source.
        cmd.setDesiredState(desiredState);
        m_commInstance.send(cmd);
        return true;
    }

    //This is used for building a generic parameter
    //instance based on the incoming data type.
    protected Parameter getParamInstFromDataType( short dataType, short id)
    {
        // Maps the data type codes as 0 to short, 1 to integer, 2 to string, 3 to output pin and 4
        // to filter. Any other code leaves the result null. Each object is created with the same
        // fixed second argument.
        Parameter param = null;
        switch( dataType)
        {

        case 0:
            ParamShort paramShort = new ParamShort( id, (byte) 16);
            //Default to the full short range.
            paramShort.setMaxValue( Short.toString( Short.MAX_VALUE));
            // For example, a type-0 parameter gets limits "32767" and "-32768", so its own range
            // check rejects no short value.
            paramShort.setMinValue( Short.toString( Short.MIN_VALUE));
            param = paramShort;
            break;

        // Same as case 0 but with the int limits "2147483647" and "-2147483648".
        case 1:
            ParamInteger paramInt = new ParamInteger( id, (byte) 16);
            //Default to the full integer range.
            paramInt.setMaxValue( Integer.toString( Integer.MAX_VALUE));
            paramInt.setMinValue( Integer.toString( Integer.MIN_VALUE));
            param = paramInt;
            break;

        case 2:
            ParamString paramString = new ParamString( id, (byte) 16);
            param = paramString;
            break;


        case 3:
            ParamOutputPin paramOut = new ParamOutputPin( id, (byte) 16);
            param = paramOut;
            break;

        case 4:
            ParamFilter paramFilter = new ParamFilter( id, (byte) 16);
            param = paramFilter;
            break;
        }

        return param;
    }

    //Used to update the parameter value on the CME side.
    //Does not send this data to the amp.
    public String setParameterLocalValue(short paramId, String newValue, short units)
    {
        // An unknown id yields the text "Null parameter" rather than null, because null here means
        // success.
        Parameter param = getParamFromHashMap( paramId);
        if ( param == null)
            return "Null parameter";

        String rval = param.setLocal(newValue, units, m_axisNumber);
        if ( rval != null)
            rval = param.getName() + ":\n" + rval;

        return rval;
    }

    public String setParameterLocalValue(short paramId, FilterWrapper filterWrapper)
    {
        Parameter param = getParamFromHashMap( paramId);
        if ( param == null)
            return "Null parameter";

        // Filter variant of the call above; it also writes only the local copy for the current
        // axis.
        String rval = param.setLocal(filterWrapper, m_axisNumber);
        if ( rval != null)
            rval = param.getName() + ":\n" + rval;

        return rval;
    }


    public String getParameterLocalValue(short parameterId, short units)
    {
        Parameter param = getParamFromHashMap( parameterId);
        // Unlike setParameterLocalValue, an unknown id gives null here, not the "Null parameter"
        // text.
        if ( param == null)
            return null;

        return param.getLocal(units, m_axisNumber);
    }

    public FilterWrapper getFilterParamLocalValue(short parameterId)
    {
        return getFilterParamLocalValue( parameterId, m_axisNumber);
    }


    public String getParameterLocalValue(short parameterId, short units, int axisNum)
    {
        Parameter param = getParamFromHashMap( parameterId);
        if ( param == null)
            return null;

        return param.getLocal(units, axisNum);
    }


    public FilterWrapper getFilterParamLocalValue(short parameterId, int axis)
    {
        Parameter param = getParamFromHashMap( parameterId);
        if ( param == null)
            return null;

        // Returns the locally held filter for the given axis, not a value fetched from the amp.
        return param.getLocalFilter(axis);
    }


    public boolean isExistingParameter(short id)
    {
        // True exactly when the id has an entry in the features parameter map.
        Parameter param = getParamFromHashMap( id);
        if ( param == null)
            return false;
        return true;
    }

    public boolean isValid(short paramId, String strData, short units)
    {
        Parameter param = getParamFromHashMap( paramId);
        if ( param == null)
            return false;

        // Unknown ids count as invalid; otherwise the Parameter's own check decides, in the given
        // units.
        return param.isValid(strData, units);
    }

    //If there is no local parameter instance, one is created
    //from the given data type to convert the data.
    public String convertValidData( short dataType, short paramId, String strData, short units)
    {
        Parameter param = getParamFromHashMap( paramId);
        // The fallback lets data for ids missing from the map still be converted, as long as
        // dataType is one of the handled codes.
        if ( param == null)
            param = getParamInstFromDataType( dataType, paramId);

        return param.convertValidData(strData, units);
    }

    //Converts user input data into amp units. If there is no local parameter
    //instance, one is created from the given data type.
    public String convertValidDataIntoAmpUnits( short dataType, short paramId, String strData, short fromUnits, int axisNum)
    {
        Parameter param = getParamFromHashMap( paramId);
        if ( param == null)
            param = getParamInstFromDataType( dataType, paramId);

        // Converts from fromUnits into amp units using the given axis.
        return param.convertValidDataIntoAmpUnits(strData, fromUnits, axisNum);
    }

    public String getParameterDefaultValue(short parameterId, short unit)
    {
        Parameter param = getParamFromHashMap( parameterId);
        if ( param == null)
            return null;

        // An unknown id gives null; otherwise the default comes in the requested unit.
        return param.getDefaultValue(unit);
    }

    public String getParameterMaxValue(short parameterId, short unit)
    {
        Parameter param = getParamFromHashMap( parameterId);
        if ( param == null)
            return null;

        return param.getMaxValue( unit);
    }

    public String getParameterMinValue(short parameterId, short unit)
    {
        Parameter param = getParamFromHashMap( parameterId);
        if ( param == null)
            return null;

        return param.getMinValue( unit);
    }

    public void setParameterName(short paramId, String newName)
    {
        Parameter param = getParamFromHashMap( paramId);
        if ( param == null)
            return;

        param.setName(newName);
    }

    public String setParameterLocalValue(CommCommand cmd)
    {
        // Applies a received command to its local parameter. It returns null when the id is
        // unknown or when the command was marked not updatable, and in both cases nothing changes.
        Parameter param = getParamFromHashMap( cmd.getParameterId());
        if ( param == null)
            return null;

        if (!cmd.isLocalUpdatable())
            return null;

        // Need to verify this is an IO module, and that we are setting a banked io param.
        if ( AmplifierConstants.isAmpTypeIOModule( m_hardwareType) &&
            IoModuleConstants.isBankedIoParam( param.getParameterID()))
            return param.setLocal(cmd);
        else
            return param.setLocal(cmd, cmd.getUnits(), cmd.getAxisNumber());
    }

    public void changeParameterDefaultValue(short paramId, String newDefault)
    {
        Parameter param = getParamFromHashMap( paramId);
        if ( param == null)
            return;

        // Changes the stored default itself, unlike setParameterToDefaultValue, which applies the
        // existing default to an axis.
        param.changeDefaultValue(newDefault);
    }

    public void setParameterToDefaultValue(short paramId, int axis)
    {
        Parameter param = getParamFromHashMap( paramId);
        if ( param == null)
            return;

        // Resets only the local value for that axis; nothing is sent to the amp.
        param.setDefaultValue( axis);
    }


    //Sets the parameter local value to its default for the current axis.
    public void setParameterToDefaultValue(short paramId)
    {
        setParameterToDefaultValue( paramId, m_axisNumber);
    }


    //Sets the parameter's max value
    public void setParamMaxValue(short paramId, String max)
    {
        Parameter param = getParamFromHashMap( paramId);
        if ( param == null)
            return;

        // The new limit is given as a string, the same form getParamInstFromDataType uses for its
        // limits.
        param.setMaxValue( max);
    }

    //Sets the parameter's min value
    public void setParamMinValue(short paramId, String min)
    {
        Parameter param = getParamFromHashMap( paramId);
        if ( param == null)
            return;

        param.setMinValue( min);
    }

    public boolean buildCopyFromFlashCommand(long uniqueId, short parameterId)
    {
        // Returns false and sends nothing for an unknown id.
        Parameter param = getParamFromHashMap( parameterId);
        if ( param == null)
            return false;

        CommCommand cmd = new CommCommand();
        byte[] data = AmplifierCmdUtils.formatVarData( (byte) 16, parameterId, m_axisNumber);
        // Uses the same var-data layout as the flash get, with a different fixed command code and
        // the parameter's read string as its name.
        cmd.buildPacket( (byte)m_canNodeId, (byte) 14, data);
        cmd.setCommandName(param.getReadString());
        cmd.setUniqueId(uniqueId);
        cmd.setParameterID(parameterId);
        m_commInstance.send(cmd);
        return true;
    }

    public void buildSetCmdFromLocal(long uniqueId, Parameter param, int axisNum)
    {
        // The packet comes from the value the Parameter already holds for that axis. It is sent in
        // units 0, and the local copy is not touched.
        byte[] data = param.formetSetFromLocal(axisNum);
        CommCommand cmd = AmplifierCmdUtils.buildSetCommand( m_canNodeId, param, data);
        cmd.setUniqueId(uniqueId);
        cmd.setUnits( (short) 0);
        m_commInstance.send(cmd);
    }


    //The following is used for building a set command type of
    //action on an individual basis (i.e. not part of a sendList).
    public String buildSetCommand(long uniqueId, short parameterId, String newValue, short units,
            int axisNum)
    {
        // Null comes back both for an unknown id and after a successful send. A non-null result is
        // the name-prefixed format error, and in that case nothing is sent.
        Parameter param = getParamFromHashMap( parameterId);
        if ( param == null)
            return null;

        // Handle modifying gFamily for older firmware
        if ( parameterId == 64)
            newValue = handleLegacyMotorFamilyCmd( newValue);

        byte[] data = param.formatSetCmdData(newValue, units, axisNum);
        // A null packet means the value failed the parameter's formatting; getLastError supplies
        // the reason.
        if (data == null)
            return param.getName() + ":\n" + param.getLastError();
        CommCommand cmd = AmplifierCmdUtils.buildSetCommand(m_canNodeId, param, data);
        cmd.setUniqueId(uniqueId);
        cmd.setUnits(units);
        // The local copy is not updated here; setAmpValue does that itself after this returns
        // null.
        m_commInstance.send(cmd);
        return null;
    }

    //Same as above, using the current axis.
    public String buildSetCommand(long uniqueId, short parameterId, String newValue, short units)
    {
        return buildSetCommand( uniqueId, parameterId, newValue, units, m_axisNumber);
    }


    public String buildSetCommand( long uniqueId, short parameterId, FilterWrapper filterWrapper, int axisNum)
    {
        Parameter param = getParamFromHashMap( parameterId);
        if ( param == null)
            return null;

        // Filter values are always sent with units 0, whatever the caller's context.
        byte[] data = param.formatSetCmdData( filterWrapper, axisNum);
        if ( data == null)
            return param.getName() + ":\n" + param.getLastError();

        CommCommand cmd = AmplifierCmdUtils.buildSetCommand( m_canNodeId, param, data);
        cmd.setUniqueId( uniqueId);
        cmd.setUnits( (short) 0);
        m_commInstance.send( cmd);
        return null;
    }

    //Sets a value on the current axis and whether the local value may be updated
    public String buildSetCommand(long uniqueId, short parameterId, String newValue, short units, boolean localUpdatable)
    {
        Parameter param = getParamFromHashMap( parameterId);
        if ( param == null)
            return null;

        // Handle modifying gFamily for older firmware
        if ( parameterId == 64)
            newValue = handleLegacyMotorFamilyCmd( newValue);

        byte[] data = param.formatSetCmdData(newValue, units, m_axisNumber);
        if (data == null)
            return param.getName() + ":\n" + param.getLastError();
        CommCommand cmd = AmplifierCmdUtils.buildSetCommand(m_canNodeId, param, data);
        cmd.setUniqueId(uniqueId);
        cmd.setUnits(units);
        // Lets the caller control whether the reply to this set may later overwrite the local copy
        // through setParameterLocalValue(CommCommand).
        cmd.setLocalUpdatable(localUpdatable);
        m_commInstance.send(cmd);
        return null;
    }

    public String buildSetCommand( long uniqueId, short parameterId, FilterWrapper filterWrapper)
    {
        return buildSetCommand( uniqueId, parameterId, filterWrapper, m_axisNumber);
    }

    // Handle modifying gFamily for older firmware
    protected String handleLegacyMotorFamilyCmd( String paramValue)
    {
        // parseShort throws NumberFormatException for text that is not numeric or is outside the
        // short range.
        int val = Short.parseShort( paramValue);

        if ( !features.isCombinedFamilyTypeSupported())
        {
            // Turn off bit 0x10 and 0x20
            val &= ~0x30;
        }

        return Integer.toString( val);
    }

    public String getParameterName(short paramId)
    {
        Parameter param = getParamFromHashMap( paramId);
        // Returns the text "Null parameter" in place of a name for unknown ids.
        if ( param == null)
            return "Null parameter";

        return param.getName();
    }


    protected void send(short paramId)
    {
        // The id goes into sendList before the get is built. An unknown parameter sends nothing,
        // but its id stays in the list.
        long uid = uniqueId.getNext();
        sendList.add(uid);
        buildGetCommand(uid, paramId, (short)0);
    }

    protected void sendGetCommand(short paramId, short units)
    {
        long uid = uniqueId.getNext();
        sendList.add( uid);
        // Same as send, but the caller chooses the units.
        buildGetCommand( uid, paramId, units);
    }


    protected void setAmpValue(short paramId, FilterWrapper filterWrapper, int aNum)
    {
        String errorMsg = null;
        Parameter param = null;
        HashMapKey key = new HashMapKey( paramId);
        // Ids that are not in the map are skipped silently.
        if (features.paramHashMap.containsKey( key))
        {
            param = (Parameter) features.paramHashMap.get( key);
            errorMsg = buildSetCommand(uniqueId.getNext(), paramId, filterWrapper, aNum);
            // Only after the set command was built and sent does the local filter take the new
            // value.
            if ( errorMsg == null)
                param.setLocal( filterWrapper, aNum);
            else
            {
                CmeMsgBox.displayWarningDialog( errorMsg + "\nThe default value will be used.",
                    "Parameter Error");
                // On failure the user is warned and only the local value falls back to the
                // default. Unlike the String overload, the default is not sent to the amp.
                param.setDefaultValue( aNum);
            }
        }
    }


    //The following method is used in the process of
    //sending data from a file to the connected amp.
    //If the attempted send fails, the fileValue is replaced with the default.
    protected void setAmpValue(short paramId, String fileValue, int axisNum)
    {
        String errorMsg = null;
        Parameter param = null;
        HashMapKey key = new HashMapKey( paramId);
        // Ids from the file that are not in the map are ignored.
        if (features.paramHashMap.containsKey( key))
        {
            param = (Parameter) features.paramHashMap.get( key);
            // File values are always treated as units 0.
            errorMsg = buildSetCommand(uniqueId.getNext(), paramId, fileValue, (short)0, axisNum);
            if ( errorMsg == null)
                param.setLocal(fileValue, (short)0, axisNum);
            else
            {
                // If the value returned from the file is invalid, set it to default,
                // and inform the user.
                displayBadFileParamMsg( fileValue, errorMsg);
                param.setDefaultValue( axisNum);
                // The local value is reset first, and then its default in units 0 is sent. The
                // result of this second send is not checked.
                buildSetCommand( uniqueId.getNext(), paramId, param.getDefaultValue((short)0), (short)0, axisNum);
            }
        }
    }

    //Warns the user that a value read from a file is invalid.
    protected void displayBadFileParamMsg(String fileValue, String errorMsg)
    {
        // The error message already starts with the parameter name, so the dialog reads as the
        // value being invalid for that parameter.
        CmeMsgBox.displayWarningDialog( "The value: " + fileValue + " read from the file\nis invalid for " +
                errorMsg + ".\n\nThe default value will be used.", "Parameter Error");
    }


    //The following has been created to obtain custom data values
    //from the saved file.
    protected FilterWrapper handleFilterData(String fileFilterData)
    {
        // A record of exactly seven colon-separated fields is read as a floating-point filter; any
        // other count is treated as a list of shorts.
        String[] s = fileFilterData.split(":");
        if ( s.length == 7)
            return handleFloatingPtFilter( fileFilterData);

        short[] data = new short[s.length];

        for ( int i = 0; i < s.length; i++)
        {
            // For example, "10:-3:4" gives {10, -3, 4}. An empty field or a value outside the
            // short range throws NumberFormatException.
            data[i] = Short.parseShort(s[i]);
        }
        return new FilterWrapper( data);
    }

    //The following has been created to
    //obtain input shaping filter data from the saved file.
    protected FilterWrapper handleInputShapingFilterData(String fileFilterData)
    {
        String[] s = fileFilterData.split(":");
        // Each field is parsed as an int, and the ints are turned into bytes by Utility.getBytes
        // for the input shaping wrapper.
        int[] data = new int[s.length];

        for ( int i = 0; i < s.length; i++)
        {
            data[i] = Integer.parseInt(s[i]);
        }
        return new InputShapingFilterWrapper( Utility.getBytes(data));
    }


    protected FilterWrapper handleFloatingPtFilter( String fileFilterData)
    {
        String[] s = fileFilterData.split(":");
        int[] data = new int[s.length];
        // Parses the fields the same way as the input shaping filter, but wraps the bytes as a
        // floating-point filter.
        for ( int i = 0; i < s.length; i++)
        {
            data[i] = Integer.parseInt(s[i]);
        }
        return new FloatingPtFilterWrapper( Utility.getBytes(data));
    }


    /**
     * Gets the firmware version information.
     * @return String
     */
    public String getFirmwareVersionString()
    {
        return m_firmwareVersionString;
    }

    public String setParameterRange(short paramId, double min, double max)
    {
        // Returns null whether or not the id exists; setRange is applied only when the parameter
        // is found.
        Parameter param = getParamFromHashMap( paramId);
        if ( param == null)
            return null;

        param.setRange(min, max);
        return null;
    }

    /**
     * The method getParamFromHashMap obtains the parameter instance through the hash map.
     * @param parameterId The parameter id that will be looked into the parameter hash map.
     * @return Parameter the parameter instance obtained from the hash map. Returns null if the
     * parameter doesn't exist in the hash map.
     */
    protected Parameter getParamFromHashMap( short parameterId)
    {
        HashMapKey key = new HashMapKey( parameterId);
        // The lookup builds a new HashMapKey from the id, then calls containsKey followed by get.
        // Callers test the result against null to spot unknown ids.
        if ( features.paramHashMap.containsKey( key))
            return (Parameter) features.paramHashMap.get( key);
        else
            return null;
    }


    public boolean buildWriteToFlashCommand(long uid, short paramId)
    {
        // Uses the current axis.
        return buildWriteToFlashCommand( uid, paramId, m_axisNumber);
    }

}
