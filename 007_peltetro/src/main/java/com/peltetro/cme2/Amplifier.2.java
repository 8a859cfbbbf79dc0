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
import com.peltetro.util.DebugUtilities;
import com.peltetro.util.IoModuleConstants;
import com.peltetro.util.Utility;
import java.util.HashMap;

/**
 * Holds one node's identity, firmware data, feature set and host configuration, and routes get and
 * set commands for its parameters through m_commInstance. Parameters are looked up in the features
 * hash map by id. Overloads that take no axis number use m_axisNumber.
 */
public class Amplifier
{

    /**
     * CAN node id of the amplifier
     */
    public int m_canNodeId;
    /**
     * current axis number, 0 for primary, 1 for Secondary
     */
    protected int m_axisNumber;
    /**
     * an ArrayList of SendCmdStructs
     */
    public SendCmdList sendList = new SendCmdList();
    /**
     * the type of amplifier hardware
     */
    protected short m_hardwareType;
    /**
     * The reference to Communications object for communication with the amplifiers
     */
    public Communications m_commInstance;
    /**
     * A unique id for every send command call.  Necessary, because more than one command may be sent
     * in quick succession.
     */
    public UniqueID uniqueId;
    /**
     * Firmware version as text
     */
    protected String m_firmwareVersionString;
    protected short m_firmwareVersion;
    /**
     * The class instance that has the register settings describing the hardware capabilities/features
     * of the amplifier
     */
    public Features features;
    /**
     * array of host configuration parameters
     */
    public HostConfigCommand[] localHostConfig;
    /**
     * Local copy of the desired state parameter.
     */
    protected ParamShort localParamAmpStateDesired;

    /**
     * Sets the desired state locally and sends it to the amplifier. When the state is 0 and the
     * amplifier is CVM capable, the CVM is stopped as well.
     */
    public void setWorkingDesiredState(short desiredState, int axisNum)
    {
        // The local copy is set before the packet is built. If the build fails, the return below
        // leaves that local value in place and sends nothing, and the CVM stop is skipped as well.
        localParamAmpStateDesired.setLocal((new Short(desiredState).toString()), (short) 0, axisNum);
        CommCommand cmd = new CommCommand();
        byte[] data = localParamAmpStateDesired.formatSetCmdData
            ((new Short(desiredState)).toString(), (short) 0, axisNum);
        cmd.buildPacket(
            (byte) m_canNodeId,
            (byte) 13,
            data);
        cmd.setCommandName(localParamAmpStateDesired.getSetString());

        if (cmd.getErrorMessage() != null)
            return;

        cmd.setParameterID((short) 4096);

        // Only state 0 goes through sendSetCommand. Every other state uses the plain send path.
        if (desiredState == 0)
            m_commInstance.sendSetCommand(cmd);
        else
            m_commInstance.send(cmd);

        // The CVM stop is queued after the desired-state command, and only on CVM-capable
        // amplifiers. It is the same sub-command that stopCVM sends.
        if (desiredState == 0 && (this.features.isAmpCvmCapable()))//for CVM
        {
            cmd = AmplifierCmdUtils.buildSubCommand
                (this.getNodeId(),
                    (byte) 20,
                    (short) 10,
                    CvmCommand.subCmdStrings[10]
                );
            m_commInstance.send(cmd);
        }
    }

    /**
     * Sends the stop command to the CVM.
     */
    public void stopCVM()
    {
        // Unlike setWorkingDesiredState, this sends the stop without checking isAmpCvmCapable.
        CommCommand cmd = AmplifierCmdUtils.buildSubCommand
            (this.getNodeId(),
                (byte) 20,
                (short) 10,
                CvmCommand.subCmdStrings[10]
            );
        m_commInstance.send(cmd);
    }

//#################################Host Configuration##########################

    /**
     * This method builds host configuration array command to send all host
     * configuration parameters to the device.
     *
     * @param uniqueId unique id for the command
     */
    public String buildSetHostConfig(long uniqueId)
    {
        return buildSetHostConfig(uniqueId, m_axisNumber);
    }

    /**
     * @param uniqueId
     * @param axisNum
     * @return
     */
    public String buildSetHostConfig(long uniqueId, int axisNum)
    {

        // A virtual amplifier gets no command, and the method reports success with null.
        if (isAmpVirtual())
            return null;
        // The host config entry is chosen by m_axisNumber, while axisNum is passed into the data.
        byte[] data = localHostConfig[m_axisNumber].formatSetCmdData(axisNum);
        CommCommand cmd = AmplifierCmdUtils.buildSetCommand(m_canNodeId, data);

        String errMsg = cmd.getErrorMessage();
        if (errMsg != null)
            return "Host config data array: " + errMsg;

        cmd.setParameterID((short) 149);
        cmd.setCommandName("Set Host Cfg Array");
        cmd.setUniqueId(uniqueId);

        m_commInstance.send(cmd);

        return null;
    }

    public String buildSetHostConfig(
        long uniqueId,
        short hostCfgId,
        short newValue,
        short paramId
    )
    {
        return buildSetHostConfig(uniqueId, hostCfgId, newValue, m_axisNumber, paramId);
    }

    /**
     * sends the host configuration command with uniqueId as a parameter. This overloaded method
     * changes the value of the specified parameter to the newValue in the CME internal
     * config parameter list before packaging up this command.
     *
     * @param uniqueId Paramater passed along to the command
     * @param id       is the parameter ID to change before sending the command
     * @param newValue is the new value of the parameter, id, before sending the command
     * @param axisNum  axis number, 0 for primary, 1 for Secondary
     * @param paramId  specifies the parameterId of the command
     * @return null on success, an error message if the command could not be built.
     */

    protected String buildSetHostConfig(long uniqueId, short id, short newValue, int axisNum, short paramId)
    {
        // On a virtual amplifier only the local store changes, and null (success) is returned.
        if (this.isAmpVirtual())
        {
            this.setHostConfigLocalValue(id, newValue, axisNum);
            return null;
        }        // includes the new value sent in
        byte[] data = localHostConfig[m_axisNumber].formatSetCmdData(id, newValue, axisNum, paramId);
        CommCommand cmd = AmplifierCmdUtils.buildSetCommand(m_canNodeId, data);

        String errMsg = cmd.getErrorMessage();
        if (errMsg != null)
            return "Host config data array: " + errMsg;

        cmd.setParameterID(paramId);
        cmd.setCommandName("Set Host Cfg Array");
        cmd.setUniqueId(uniqueId);

        m_commInstance.send(cmd);
        // sets the set value in the local store
        this.setHostConfigLocalValue(id, newValue, axisNum);
        return null;
    }

    /**
     * This method builds a get host configuration array command to re-read all host
     * configuration parameters from the device.
     *
     * @param uniqueId unique Id for matching up the get command with a response
     */
    public void buildGetHostConfig(long uniqueId, short paramId)
    {
        buildGetHostConfig(uniqueId, paramId, m_axisNumber);
    }

    /**
     * This method builds a get host configuration array command to re-read all host
     * configuration parameters from the device.
     *
     * @param uniqueId unique Id for matching up the get command with a response
     */
    public void buildGetHostConfig(long uniqueId, short paramId, int axisNum)
    {
        if (isAmpVirtual())
            return;

        CommCommand cmd = new CommCommand();
        // Command code 12 with 16 is the same packet form used by buildGetFromFlashCommand.
        cmd.buildPacket(
            (byte) m_canNodeId,
            (byte) 12,
            AmplifierCmdUtils.formatVarData(
                (byte) 16,
                paramId, axisNum));
        cmd.setCommandName("Get Host Config Array");
        cmd.setParameterID(paramId);
        cmd.setUniqueId(uniqueId);

        m_commInstance.send(cmd);
    }

    /**
     * returns the current value of the host configuration item in the local host configuration item
     * store.
     *
     * @param id ID of the host configuration item that you want to find the value for.
     * @return Local cached value of the requested host configuration item.
     */
    public short getHostConfigLocalValue(short id)
    {
        return localHostConfig[m_axisNumber].getLocalValue(id);
    }

    /**
     * returns the current value of the host configuration item in the local host configuration item
     * store.
     *
     * @param id      ID of the host configuration item that you want to find the value for.
     * @param axisNum axis number, 0 for primary, 1 for Secondary
     * @return Local cached value of the requested host configuration item.
     */
    protected short getHostConfigLocalValue(short id, int axisNum)
    {
        // axisNum must be a valid index into localHostConfig, or an ArrayIndexOutOfBoundsException
        // is thrown. The same holds for the setters below.
        return localHostConfig[axisNum].getLocalValue(id);
    }

    /**
     * sets the value of the host configuration item in the local host configuration item store of
     * the host configuration parameter specified.
     *
     * @param id       Parameter ID of the host configuration item that you want to set the value
     *                 for.
     * @param newValue The new value to set.
     * @param axisNum  axis number, 0 for primary, 1 for Secondary
     */
    protected void setHostConfigLocalValue(short id, short newValue, int axisNum)
    {
        localHostConfig[axisNum].setLocalValue(id, newValue);
    }

    /**
     * sets the value of the host configuration item in the local host configuration item store of
     * the host configuration parameter specified.
     *
     * @param id       Parameter ID of the host configuration item that you want to set the value
     *                 for.
     * @param newValue The new value to set.
     */
    public void setHostConfigLocalValue(short id, short newValue)
    {
        localHostConfig[m_axisNumber].setLocalValue(id, newValue);
    }

    /**
     * sets the value of the host configuration item in the local host configuration item store based
     * on the input command.
     *
     * @param id  Parameter ID of the host configuration item that you want to set the value for.
     * @param cmd The response information from the amplifier
     */
    public short setHostConfigLocalValue(short id, CommCommand cmd)
    {
        return localHostConfig[m_axisNumber].setLocalValue(id, cmd);
    }

//###############################################End Host Configuration##########################

//############################Send Commands and Register Processing#############################

    public void sendCommand(CommCommand cmd)
    {
        m_commInstance.send(cmd);
    }//end sendCommand


    public Communications getCommReference()
    {
        return m_commInstance;
    }

    public HashMap getParameterHashMap()
    {
        return features.getHashMap();
    }

    public boolean buildGetCommand(long uniqueId, short parameterId, short units)
    {
        // An unknown parameter id returns false and sends nothing. The command always targets
        // m_axisNumber.
        Parameter param = getParamFromHashMap(parameterId);
        if (param == null)
            return false;

        CommCommand cmd = AmplifierCmdUtils.buildGetCommand(m_canNodeId, param, m_axisNumber);
        cmd.setUniqueId(uniqueId);
        cmd.setUnits(units);
        m_commInstance.send(cmd);
        return true;
    }

    /**
     * Sends a get command carrying the data type and the sender Object.
     *
     * @param uniqueId    unique identifying long number
     * @param parameterId Parameter Id to be built into the command
     * @param units       unit type associated with parameter
     * @param dataType    a number indicating a class of parameter, used when the parameter is not
     *                    in the parameter map.
     * @param source      Object that could be updated as a result of this command.
     * @param axisNum     axis number, 0 for primary, 1 for Secondary
     * @return always true.
     */
    public boolean buildGetCommand(long uniqueId, short parameterId, short units
        , short dataType, Object source, int axisNum
    )
    {
        Parameter param = getParamFromHashMap(parameterId);
        // A parameter not in the map is made on the fly from dataType. Its local value is never
        // updated from the response, because of setLocalUpdatable(false) below.
        if (param == null)
            param = getParamInstFromDataType(dataType, parameterId);

        CommCommand cmd = AmplifierCmdUtils.buildGetCommand(m_canNodeId, param, axisNum);

        cmd.setUniqueId(uniqueId);
        cmd.setUnits(units);
        // This makes setParameterLocalValue(CommCommand) ignore the response, so no entry in the
        // parameter map changes.
        cmd.setLocalUpdatable(false);
        cmd.setDataType(dataType);
        cmd.setSource(source);
        m_commInstance.send(cmd);
        return true;
    }

    /**
     * Calls the master buildGetCommand method for the current axis.
     *
     * @param uniqueId    Unique id for the command.
     * @param parameterId ID of the paramter as program knows it.
     * @param units       Units to be associated with the command.
     * @param dataType    a number indicating a class of parameter.
     * @param source      Object that could be updated as a result of this command.
     * @return true as this method currently always sends the command (see master).
     */
    public boolean buildGetCommand(long uniqueId, short parameterId, short units, short dataType, Object source)
    {
        return buildGetCommand(uniqueId, parameterId, units, dataType, source, m_axisNumber);
    }

    /**
     * This method builds a get from flash command for parameterId.
     *
     * @param uniqueId    Unique Id provided by caller for tracking this request
     * @param parameterId Parameter Id of the requested parameter
     * @param units       Units which the show up in
     * @param dataType    data type code
     * @param source      The object that originated the get from flash command.
     * @param desiredCode desired code the device should be in for this command to be sent.
     * @return always true.
     */
    public boolean buildGetFromFlashCommand(
        long uniqueId,
        short parameterId,
        short units,
        short dataType,
        Object source,
        short desiredCode
    )
    {
        return buildGetFromFlashCommand(uniqueId, parameterId, units, dataType, source, desiredCode, m_axisNumber);
    }

    /**
     * This method builds a get from flash command for parameterId.
     *
     * @param uniqueId    Unique Id provided by caller for tracking this request
     * @param parameterId Parameter Id of the requested parameter
     * @param units       Units which the show up in
     * @param dataType    data type code
     * @param source      The object that originated the get from flash command.
     * @param desiredCode desired code the device should be in for this command to be sent.
     * @param axisNum     axis number, 0 for primary, 1 for Secondary
     * @return always true.
     */
    public boolean buildGetFromFlashCommand(
        long uniqueId,
        short parameterId,
        short units,
        short dataType,
        Object source,
        short desiredCode,
        int axisNum)
    {

        Parameter param = getParamFromHashMap(parameterId);
        if (param == null)
            param = getParamInstFromDataType(dataType, parameterId);
        CommCommand cmd = new CommCommand();
        cmd.buildPacket(
            (byte) m_canNodeId
            , (byte) 12
            , AmplifierCmdUtils.formatVarData(
                (byte) 16,
                parameterId,
                axisNum));
        cmd.setCommandName(param.getGetString());
        cmd.setUniqueId(uniqueId);
        cmd.setParameterID(parameterId);

        cmd.setUnits(units);
        cmd.setLocalUpdatable(false);
        cmd.setDataType(dataType);
        cmd.setSource(source);

        // The desired code travels with the command. The javadoc ties sending to the device being
        // in that code.
        cmd.setDesiredState(desiredCode);

        m_commInstance.send(cmd);
        return true;
    }


    /**
     * Maps a data type code to a stand-alone parameter object with the given id: 0 short, 1
     * integer, 2 string, 3 output pin, 4 filter. Short and integer parameters get the full range
     * of their Java type as limits, so any value of that type is accepted. Any other code yields
     * null.
     */
    protected Parameter getParamInstFromDataType(short dataType, short id)
    {

        switch (dataType)
        {
            case 0:
            {
                ParamShort paramShort = new ParamShort(id, (byte) 16);
                paramShort.setMaxValue(Short.toString(Short.MAX_VALUE));
                paramShort.setMinValue(Short.toString(Short.MIN_VALUE));
                return paramShort;
            }
            case 1:
            {
                ParamInteger paramInt = new ParamInteger(id, (byte) 16);
                {
                    paramInt.setMaxValue(Integer.toString(Integer.MAX_VALUE));
                    paramInt.setMinValue(Integer.toString(Integer.MIN_VALUE));
                }
                return paramInt;
            }

            case 2:
            {
                ParamString paramString = new ParamString(id, (byte) 16);
                return paramString;
            }

            case 3:
            {
                ParamOutputPin paramOut = new ParamOutputPin(id, (byte) 16);
                return paramOut;
            }
            case 4:
            {
                ParamFilter paramFilter = new ParamFilter(id, (byte) 16);
                return paramFilter;
            }
            default:
                return null;

        }
    }

    /**
     * Sets the local value of the parameter indicated by paramId
     *
     * @param paramId  ID of the target parameter to set the new value.
     * @param newValue New value in the units indicated.
     * @param units    Units coming in
     * @return null on success, otherwise an error message.
     */
    public String setParameterLocalValue(short paramId, String newValue, short units)
    {
        Parameter param = getParamFromHashMap(paramId);
        if (param == null)
            return "Null parameter";
        // A non-null error is prefixed with the parameter name and a line break, for example
        // "Name:\n" followed by the message.
        String rval = param.setLocal(newValue, units, m_axisNumber);
        if (rval != null)
            rval = param.getName() + ":\n" + rval;
        return rval;
    }

    /**
     * method is an overloaded method to set the parmeter local value. This method is for filter
     * type parameters.
     *
     * @param paramId
     * @param filterWrapper
     * @return null on success, otherwise an error message.
     */
    public String setParameterLocalValue(short paramId, FilterWrapper filterWrapper)
    {
        Parameter param = getParamFromHashMap(paramId);
        if (param == null)
            return "Null parameter";
        // This is the same prefixing as above, applied to filter values.
        String rval = param.setLocal(filterWrapper, m_axisNumber);
        if (rval != null)
            rval = param.getName() + ":\n" + rval;
        return rval;

    }//end setParameterLocalValue

    /**
     * Gets the local value of the parameter indicated by parameterId
     *
     * @param parameterId ID of the parameter requested.
     * @param units       The units to use for displaying the data.
     * @return Text string indicating the local value of the parameter.
     */
    public String getParameterLocalValue(short parameterId, short units)
    {
        return getParameterLocalValue(parameterId, units, m_axisNumber);
    }//end getParameterLocalValue

    /**
     * This method is used to get Filter Type parameter value
     *
     * @param parameterId
     * @return
     */
    public FilterWrapper getFilterParamLocalValue(short parameterId)
    {
        return getFilterParamLocalValue(parameterId, m_axisNumber);
    }


    /**
     * Gets the local value of the parameter indicated by parameterId
     *
     * @param parameterId ID of the parameter requested.
     * @param units       The units to use for displaying the data.
     * @param axisNum     axis number, 0 for primary, 1 for Secondary
     * @return Text string indicating the local value of the parameter.
     */
    public String getParameterLocalValue(short parameterId, short units, int axisNum)
    {
        Parameter param = getParamFromHashMap(parameterId);
        if (param == null)
            return null;
        else //param is valid
        {
            return param.getLocal(units, axisNum);
        }

    }

    /**
     * Gets the local filter value of the parameter for the given axis.
     *
     * @param parameterId ID of the parameter requested.
     * @param axisNumber  axis number, 0 for primary, 1 for Secondary
     * @return the local filter value, or null if the parameter is unknown
     */
    public FilterWrapper getFilterParamLocalValue(short parameterId, int axisNumber)
    {
        Parameter param = getParamFromHashMap(parameterId);
        if (param == null)
            return null;
        else //param is valid
        {
            return param.getLocalFilter(axisNumber);
        }
    }

    /**
     * Method indicates whether a parameter in the current Amplifier  has been implemented.
     *
     * @param id ID of the parameter to check.
     * @return True if the parameter is implemented, false otherwise
     */
    public boolean isExistingParameter(short id)
    {

        // True only when the id is in the features hash map. Parameters that are made from a data
        // type do not count.
        Parameter param = getParamFromHashMap(id);
        if (param == null)
            return false;

        return true;
    }//end isExistingParameter

    public boolean isValid(short paramId, String strData, short units)
    {
        Parameter param = getParamFromHashMap(paramId);
        // Unknown ids are reported as invalid rather than causing an error.
        if (param == null)
            return false;
        else
            return param.isValid(strData, units);
    }

    /**
     * Converts the input parm valid data (denoted by its datatype) to the hardware
     * The units passed in should be converted to the current units in the hardware
     *
     * @param dataType
     * @param paramId
     * @param strData
     * @param units
     * @return
     */
    public String convertValidData(short dataType, short paramId, String strData, short units)
    {
        Parameter param = getParamFromHashMap(paramId);
        //Parameters that are not in the parameter map are manufactured on the fly
        //from their data type.
        if (param == null)
            param = getParamInstFromDataType(dataType, paramId);

        return param.convertValidData(strData, units);
    }

//#############################End Send Commands and Register Processing#############################

//###################Following for is for CRC and Copy Functionality####################################

    //Converts the input parm valid data (denoted by its datatype) to the hardware
    //The units passed in should be converted to the current units in the hardware
    public String convertValidDataIntoAmpUnits(short dataType, short paramId, String strData, short fromUnits, int axisNum)
    {
        Parameter param = getParamFromHashMap(paramId);
        //Parameters that are not in the parameter map are manufactured on the fly
        //from their data type.
        if (param == null)
            param = getParamInstFromDataType(dataType, paramId);

        return param.convertValidDataIntoAmpUnits(strData, fromUnits, axisNum);
    }

//###################End CRC and Copy Functionality Methods###################################


//######################################Temp Get Methods#################################

    /**
     * method gets the default value for the given paramter
     *
     * @param parameterId identifies which paramter
     * @param unit        identifies units
     * @return the default value, or null if the parameter is unknown
     */

    public String getParameterDefaultValue(short parameterId, short unit)
    {
        Parameter param = getParamFromHashMap(parameterId);
        if (param == null)
            return null;
        else
            return param.getDefaultValue(unit);
    }

    /**
     * method gets the maximum value for the given paramter
     *
     * @param parameterId identifies which paramter
     * @param unit        identifies units
     * @return
     */
    public String getParameterMaxValue(short parameterId, short unit)
    {
        Parameter param = getParamFromHashMap(parameterId);
        if (param == null)
            return null;
        return param.getMaxValue(unit);
    }

    /**
     * method gets the minimum value for the given paramter
     *
     * @param parameterId identifies which paramter
     * @param unit        identifies units
     * @return
     */
    public String getParameterMinValue(short parameterId, short unit)
    {
        Parameter param = getParamFromHashMap(parameterId);
        if (param == null)
            return null;
        return param.getMinValue(unit);
    }

//####################################End Temp Get Methods###############################

//##################################Get and Set helpers#####################################

    public void setParameterName(short paramId, String newName)
    {
        Parameter param = getParamFromHashMap(paramId);
        if (param == null)
            return;
        param.setName(newName);
    }

    /**
     * sets the parameter's data frame to the local value of the provided command in setting units.
     *
     * @param cmd Command that has the information needed to create the local value in the units
     *            indicated by the command argument.
     * @return An error message is returned.  If the error message is null, the data
     *         was set correctly.  If the error message is not null, the set did not occur,
     *         and the message will give the user a clue why.
     */
    public String setParameterLocalValue(CommCommand cmd)
    {

        Parameter param = getParamFromHashMap(cmd.getParameterId());
        if (param == null)
            return null;
        // Commands built with setLocalUpdatable(false), such as the data-type and flash get
        // commands below, stop here. A null return therefore does not mean that a value was
        // stored. The same is true of an unknown parameter id above.
        if (!cmd.isLocalUpdatable())
            return null;

        // banked io parameters of io modules are set from the response command itself
        if (AmplifierConstants.isAmpTypeIOModule(m_hardwareType) && IoModuleConstants.isBankedIoParam(param.getParameterID()))
            return param.setLocal(cmd);

        return param.setLocal(cmd, cmd.getUnits(), cmd.getAxisNumber());
    }//end setParameterLocalValue

    public void changeParameterDefaultValue(short paramId, String newDefault)
    {
        Parameter param = getParamFromHashMap(paramId);
        if (param == null)
            return;
        param.changeDefaultValue(newDefault);
    }

    /**
     * Sets a particular parameter to its default value
     *
     * @param paramId parameter requested
     * @param axis    the axis whose parameter is to be set to default
     */
    public void setParameterToDefaultValue(short paramId, int axis)
    {
        Parameter param = getParamFromHashMap(paramId);
        if (param == null)
            return;

        param.setDefaultValue(axis);
    } //end setParameterToDefaultValue

    public void setParameterToDefaultValue(short paramId)
    {
        setParameterToDefaultValue(paramId, m_axisNumber);
    }

    public void setParamMaxValue(short paramId, String max)
    {
        Parameter param = getParamFromHashMap(paramId);
        if (param == null)
            return;
        param.setMaxValue(max);

    }

    public void setParamMinValue(short paramId, String min)
    {
        Parameter param = getParamFromHashMap(paramId);
        if (param == null)
            return;
        param.setMinValue(min);
    }

//#############################End Get and Set helpers#################################

    public boolean buildCopyFromFlashCommand(long uniqueId, short parameterId)
    {
        // An unknown id returns false and sends nothing. The read command uses code 14 and always
        // targets m_axisNumber.
        Parameter param = getParamFromHashMap(parameterId);
        if (param == null)
            return false;

        CommCommand cmd = new CommCommand();
        byte[] data = AmplifierCmdUtils.formatVarData
            ((byte) 16,
                parameterId,
                m_axisNumber
            );
        cmd.buildPacket(
            (byte) m_canNodeId
            , (byte) 14
            , data
        );
        cmd.setCommandName(param.getReadString());
        cmd.setUniqueId(uniqueId);
        cmd.setParameterID(parameterId);

        m_commInstance.send(cmd);
        return true;
    }

    public void buildSetCmdFromLocal(long uniqueId, Parameter param, int axisNum)
    {
        // The data comes from the parameter's own local value for axisNum, not from a
        // caller-supplied value.
        byte[] data = param.formetSetFromLocal(axisNum);
        CommCommand cmd = AmplifierCmdUtils.buildSetCommand(m_canNodeId, param, data);
        cmd.setUniqueId(uniqueId);
        cmd.setUnits((short) 0);
        m_commInstance.send(cmd);
    }

    /**
     * Method builds a send set command using the string value and units enumeration provided.
     *
     * @param uniqueId   unique identifying long number
     * @param parameterId      index identifying the parameter you wish to set.
     * @param newValue   New value to set.
     * @param units      Units for that new value.
     * @param axisNum    axis number, 0 for primary, 1 for Secondary
     * @return null if success and error  message if failed
     */
    public String buildSetCommand(long uniqueId, short parameterId, String newValue, short units, int axisNum)
    {
        Parameter param = getParamFromHashMap(parameterId);
        // An unknown id returns null, the same as success, and nothing is sent.
        if (param == null)
            return null;

        //special parameter processing: If we're sending down the motor family and type
        //information, ie parameter AMP_MTR_FAM_TYPE, and this amplifier does not support
        //combined motor family and type parameters, mask off the type information.
        if (parameterId == 64)
        {
            newValue = handleLegacyMotorFamilyCmd(newValue);
        }

        byte[] data = param.formatSetCmdData(newValue, units, axisNum);
        // Formatting failure sends nothing and returns the parameter's last error, prefixed with
        // its name.
        if (data == null)
            return param.getName() + ":\n" + param.getLastError();

        CommCommand cmd = AmplifierCmdUtils.buildSetCommand(m_canNodeId, param, data);
        cmd.setUniqueId(uniqueId);
        cmd.setUnits(units);
        // The local store is not changed here. The setAmpValue callers set it after a null return.
        m_commInstance.send(cmd);
        return null;
    }

    public String buildSetCommand(long uniqueId, short parameterId, String newValue, short units)
    {
        return buildSetCommand(uniqueId, parameterId, newValue, units, m_axisNumber);
    }

    /**
     * Method builds a send set command using the input FilterWrapper value provided.
     *
     * @param uniqueId      unique identifying long number
     * @param parameterId         index identifying the parameter you wish to set.
     * @param filterWrapper input the new value to be set.The FilterWrapper holds the float values to
     *                      be set to amplifier.
     * @param axisNum       axis number, 0 for primary, 1 for Secondary
     * @return null if success and error  message if failed
     */
    public String buildSetCommand(long uniqueId, short parameterId, FilterWrapper filterWrapper, int axisNum)
    {
        Parameter param = getParamFromHashMap(parameterId);
        // An unknown id returns null, the same as success, and nothing is sent.
        if (param == null)
            return null;

        byte[] data = param.formatSetCmdData(filterWrapper, axisNum);
        if (data == null)
            return param.getName() + ":\n" + param.getLastError();

        CommCommand cmd = AmplifierCmdUtils.buildSetCommand(m_canNodeId, param, data);
        cmd.setUniqueId(uniqueId);
        cmd.setUnits((short) 0);
        m_commInstance.send(cmd);
        return null;
    }//end helper buildSetCommand

    public String buildSetCommand(long uniqueId, short parameterId, String newValue, short units, boolean localUpdatable)
    {
        Parameter param = getParamFromHashMap(parameterId);
        // This overload always uses m_axisNumber. Unlike the others, it lets the caller decide
        // whether the response may update the local value.
        if (param == null)
            return null;

        //special parameter processing: If we're sending down the motor family and type
        //information, ie parameter AMP_MTR_FAM_TYPE, and this amplifier does not support
        //combined motor family and type parameters, mask off the type information.
        if (parameterId == 64)
        {
            newValue = handleLegacyMotorFamilyCmd(newValue);
        }

        byte[] data = param.formatSetCmdData(newValue, units, m_axisNumber);
        if (data == null)
            return param.getName() + ":\n" + param.getLastError();

        CommCommand cmd = AmplifierCmdUtils.buildSetCommand(m_canNodeId, param, data);
        cmd.setUniqueId(uniqueId);
        cmd.setUnits(units);
        // When false, the response to this set is skipped by setParameterLocalValue(CommCommand).
        cmd.setLocalUpdatable(localUpdatable);
        m_commInstance.send(cmd);
        return null;
    }//end buildSetCommand

    /**
     * Method builds a send set command using the FilterWarapperValue provided.
     *
     * @param uniqueId      unique identifying long number
     * @param parameterId   index identifying the parameter you wish to set.
     * @param filterWrapper
     * @return null if success and error  message if failed
     */
    public String buildSetCommand(long uniqueId, short parameterId, FilterWrapper filterWrapper)
    {
        return buildSetCommand(uniqueId, parameterId, filterWrapper, m_axisNumber);
    }

    /**
     * insures that the motor family and type data is formatted properly.
     * If combined motor family and type parameters are supported by the
     * amplifier, the motor family and type data is not modified.
     * If the combined motor family and type parameters are not supported,
     * we "mask off" the type information.
     * We assume that a set is never performed on the family and type
     * parameter as an Integer, so the bits are accessed as a Short.
     *
     * @param paramValue
     * @return String representation of formatted data
     */
    protected String handleLegacyMotorFamilyCmd(String paramValue)
    {
        // parseShort throws NumberFormatException for text that is not a number or lies outside
        // -32768..32767, so a motor family value over 32767 cannot pass through here. The result
        // is returned as an int string.
        int val = Short.parseShort(paramValue);
        if (!this.features.isCombinedFamilyTypeSupported())
        {
            // Clears bits 4 and 5 and keeps all others. For example 0x31 (49) becomes 0x01 (1),
            // and -1 becomes -49, because the short is sign-extended to an int before masking.
            val = (val & ~0x30);
        }
        return Integer.toString(val);
    }

    /**
     * method gives the name of the parameter for which the paramId holds
     *
     * @param paramId
     */
    public String getParameterName(short paramId)
    {
        Parameter param = getParamFromHashMap(paramId);
        if (param == null)
            return "Null parameter";
        return param.getName();
    }

    protected void send(short paramId)
    {
        // The id is taken and recorded in sendList before the get command is built and sent. If
        // the parameter is unknown, the id stays in the list although nothing is sent.
        long uid = uniqueId.getNext();
        sendList.add(uid);
        this.buildGetCommand(uid, paramId, (short) 0);
    }

    protected void sendGetCommand(short paramId, short units)
    {
        // This is the same ordering as in send, with caller-chosen units.
        long uid = uniqueId.getNext();
        sendList.add(uid);
        this.buildGetCommand(uid, paramId, units);
    }

    /**
     * sets the file value into local var.
     *
     * @param paramId
     * @param filterWrapper
     * @param aNum
     */
    protected void setAmpValue(short paramId, FilterWrapper filterWrapper, int aNum)
    {
        Parameter param = null;
        HashMapKey key = new HashMapKey(paramId);
        // The map is read directly with a HashMapKey rather than through getParamFromHashMap. An
        // id not in the map is skipped silently.
        if (features.paramHashMap.containsKey(key))
        {
            param = (Parameter) features.paramHashMap.get(key);
            String errorMsg = this.buildSetCommand(this.uniqueId.getNext(), paramId, filterWrapper, aNum);
            // The local filter is stored only after the set command was built and sent.
            if (errorMsg == null) // successfully sent the buildSetCommand command
                param.setLocal(filterWrapper, aNum);
            else
            {
                CmeMsgBox.displayWarningDialog(errorMsg + "\nThe default value will be used.", "Parameter Error");
                // Only the local copy is reset to its default here. No default is sent to the
                // amplifier, unlike the file-value overload below.
                param.setDefaultValue(aNum);
            }
        }
    }

    /**
     * responsible for buidlSetCommand and sets the local value of the copy and send parameters
     *
     * @param paramId
     * @param value
     * @param units
     */
    protected void setAmpValue(short paramId, String value, short units)
    {
        Parameter param = getParamFromHashMap(paramId);
        if (param == null)
            return; //param id is not in the hash map
        String errorMsg = this.buildSetCommand(this.uniqueId.getNext(), paramId, value, units, m_axisNumber);
        // On failure the local value is left as it was, and no message or default is used.
        if (errorMsg == null) // successfully sent the buildSetCommand command.
            param.setLocal(value, units, m_axisNumber);
    }

    /**
     * sets a parameter value read from a file to the CME local memory and sends it to the
     * amplifier. If the value is invalid, the default value is used instead.
     *
     * @param paramId   parameter whose value will be set in the program and amplifier
     * @param fileValue
     * @param axisNum   axis number, 0 for primary, 1 for Secondary
     */
    protected void setAmpValue(short paramId, String fileValue, int axisNum)
    {

        // This skips any parameter that is read-only
        if (isParameterReadOnly(paramId))
        {
            // paramId is widened to int, so a negative short prints sign-extended. For example
            // (short) 0x8000 appears as ffff8000.
            String msg = String.format(
                "Ignoring read-only parameter 0x%s when restoring from ccx-file",
                Integer.toHexString(paramId));
            DebugUtilities.printDebugMessage(msg);
            return;
        }

        Parameter param = getParamFromHashMap(paramId);
        //
        // This skips parameter values which are not in the parameter map
        if (param == null)
        {
            String msg = String.format("Parameter 0x%s is in ccx-file but not in parameter map.",
                Integer.toHexString(paramId));
            DebugUtilities.printDebugMessage(msg);
            return;
        }
        String errorMsg = this.buildSetCommand(this.uniqueId.getNext(), paramId, fileValue, (short) 0, axisNum);
        if (errorMsg == null) // successfully sent the buildSetCommand command
        {
            // Units 0 are used for both the send and the local store, so file values are taken in
            // those units.
            param.setLocal(fileValue, (short) 0, axisNum);
        }
        else
        {
            displayBadFileParamMsg(fileValue, errorMsg);
            // The default is stored locally first, and then a second set command sends that
            // default in units 0. The result of that second send is not checked.
            param.setDefaultValue(axisNum);
            //send default values
            this.buildSetCommand(this.uniqueId.getNext(), paramId, param.getDefaultValue((short) 0), (short) 0, axisNum);
        }
    }

    /**
     * displays dialog box for a given parmater in the local parameter map which has
     * a problem
     * @param fileValue
     * @param errorMsg
     */
    public static void displayBadFileParamMsg(String fileValue, String errorMsg)
    {
        // errorMsg already starts with the parameter name from buildSetCommand, so the dialog
        // reads "invalid for Name:" followed by the reason.
        CmeMsgBox.displayWarningDialog("The value: "
            + fileValue + " read from the file" + "\n"
            + "is invalid for " + errorMsg + "."
            + "\n\nThe default value will be used."
            , "Parameter Error"
        );
    }//end displayBadFileParamMsg(String errorMsg)


    protected FilterWrapper handleFilterData(String fileFilterData)
    {
        String[] pieces = fileFilterData.split(":");
        // Exactly seven pieces always take the floating-point path, whatever the amplifier
        // supports. Any other count is parsed below as shorts. An empty string gives one empty
        // piece, and parseShort throws on it.
        if(pieces.length==7) //float filter only has 7 entries
        {
            return handleFloatingPtFilter(fileFilterData);
        }
        short[] data = new short[pieces.length];

        for (int i = 0; i < pieces.length; i++)
            data[i] = Short.parseShort(pieces[i]);
        FilterWrapper filter = new FilterWrapper(data);
        // The fixed-point file data is converted so that it compares correctly during CRC checks
        // with a floating-point amplifier.
        if (features.isAmpFloatingPtFilterCapable()) //need to convert from the fixpt in file
        {                                //to floating point so that it correctly compares
            //during CRC, and is in this form before it goes
            //into the parameter
            return filter.convertToFloatingPoint();
        }
        return filter;
    }

    protected FilterWrapper handleInputShapingFilterData(String fileFilterData)
    {
        String[] pieces = fileFilterData.split(":");
        int[] data = new int[pieces.length];

        // No length check is made here. Every piece must parse as an int, and the wrapper receives
        // however many pieces there are.
        for (int i = 0; i < pieces.length; i++)
            data[i] = Integer.parseInt(pieces[i]);

        return new InputShapingFilterWrapper(data);
    }

    public FilterWrapper handleFloatingPtFilter(String fileFilterData)
    {
//[Filter]0:0:140490300:0:0:0:0
        String[] pieces = fileFilterData.split(":");
        int[] data = new int[pieces.length];

        for (int i = 0; i < pieces.length; i++)
            data[i] = Integer.parseInt(pieces[i]);

        return new FloatingPtFilterWrapper(Utility.getBytes(data));
    }

    public String getFirmwareVersionString()
    {
        return m_firmwareVersionString;
    }

    public short getFirmwareVersion()
    {
        return m_firmwareVersion;
    }


}
