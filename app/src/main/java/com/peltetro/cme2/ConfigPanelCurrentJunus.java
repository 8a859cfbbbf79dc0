/*
 * Reuses the inherited panel, only relabeling the motor encoder button "Motor".
 */
package com.peltetro.cme2;

public class ConfigPanelCurrentJunus extends ConfigPanelCurrentAccelus
{
    public
        ConfigPanelCurrentJunus(short hostState)
    {
        super(hostState);

        motorEncButton.setText("Motor");
    }

}
