package com.peltetro.cme2;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import javax.swing.JComboBox;

/**
 * Event handlers for the twelve outputs and the debounce fields. Each widget number maps to a
 * zero-based index one lower: debounceTime24 passes 23, and configCustom10 passes 9.
 */
public class IO_SP4 extends DiscreteIO
{
    /**
     * Field N pairs with OUT_N_COMBO_BOX. A handler must read the combo box with the same number
     * as the constant it passes, or the selection lands on the wrong output.
     */
    private JComboBox axisOutputComboBox1;
    private JComboBox axisOutputComboBox2;
    private JComboBox axisOutputComboBox3;
    private JComboBox axisOutputComboBox4;
    private JComboBox axisOutputComboBox5;
    private JComboBox axisOutputComboBox6;
    private JComboBox axisOutputComboBox7;
    private JComboBox axisOutputComboBox8;
    private JComboBox axisOutputComboBox9;
    private JComboBox axisOutputComboBox10;
    private JComboBox axisOutputComboBox11;
    private JComboBox axisOutputComboBox12;

    private void debounceTime23TextFieldFocusLost(FocusEvent evt)
    {
        // On focus loss the value is committed only when noFocusChange returns false for this
        // index. Otherwise the handler returns and nothing is forwarded.
        if (noFocusChange((short) 22))
        {
            return;
        }
        // The flag is false on the focus-loss path and true on the action path, so
        // debounceTextFieldValueChanged can tell the two triggers apart.
        debounceTextFieldValueChanged((short) 22, false);
    }

    private void debounceTime24TextFieldActionPerformed(ActionEvent evt)
    {
        debounceTextFieldValueChanged((short) 23, true);
    }

    private void debounceTime24TextFieldFocusLost(FocusEvent evt)
    {
        if (noFocusChange((short) 23))
        {
            return;
        }
        debounceTextFieldValueChanged((short) 23, false);
    }

    private void debounceTime25TextFieldActionPerformed(ActionEvent evt)
    {
        debounceTextFieldValueChanged((short) 24, true);
    }

    private void debounceTime25TextFieldFocusLost(FocusEvent evt)
    {
        if (noFocusChange((short) 24))
        {
            return;
        }
        debounceTextFieldValueChanged((short) 24, false);
    }

    private void axisOutputComboBox1ActionPerformed(ActionEvent evt)
    {
        // While m_inhibitGuiEvents is set, no outputAxisChanged call is made for this selection
        // change.
        if (m_inhibitGuiEvents)
        {
            return;
        }
        // getSelectedIndex returns -1 when nothing is selected. The short cast keeps it as -1, so
        // outputAxisChanged can receive -1 as well as 0 for the first entry.
        outputAxisChanged(OUT_1_COMBO_BOX, 
                (short) axisOutputComboBox1.getSelectedIndex());
    }

    private void axisOutputComboBox2ActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        outputAxisChanged(OUT_2_COMBO_BOX, 
                (short) axisOutputComboBox2.getSelectedIndex());
    }

    private void axisOutputComboBox3ActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        outputAxisChanged(OUT_3_COMBO_BOX, 
                (short) axisOutputComboBox3.getSelectedIndex());
    }

    private void axisOutputComboBox4ActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        outputAxisChanged(OUT_4_COMBO_BOX, 
                (short) axisOutputComboBox4.getSelectedIndex());
    }

    private void axisOutputComboBox7ActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        outputAxisChanged(OUT_7_COMBO_BOX, 
                (short) axisOutputComboBox7.getSelectedIndex());
    }

    private void axisOutputComboBox9ActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        outputAxisChanged(OUT_9_COMBO_BOX, 
                (short) axisOutputComboBox9.getSelectedIndex());
    }

    private void axisOutputComboBox8ActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        outputAxisChanged(OUT_8_COMBO_BOX, 
                (short) axisOutputComboBox8.getSelectedIndex());
    }

    private void out10ComboBoxActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        // OUT_10_COMBO_BOX is also passed by the axis handler below. Which method gets called, not
        // the constant, tells the two combo boxes for output 10 apart.
        outputComboBoxChanged(OUT_10_COMBO_BOX);
    }

    private void axisOutputComboBox10ActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        outputAxisChanged(OUT_10_COMBO_BOX, 
                (short) axisOutputComboBox10.getSelectedIndex());
    }

    private void configCustom10ButtonActionPerformed(ActionEvent evt)
    {
        customConfigButton_actionPerformed((short) 9);
    }

    private void out5ComboBoxActionPerformed(ActionEvent evt)
    {
        outputComboBoxChanged(OUT_5_COMBO_BOX);
    }

    private void out6ComboBoxActionPerformed(ActionEvent evt)
    {
        outputComboBoxChanged(OUT_6_COMBO_BOX);
    }

    private void configCustom5ButtonActionPerformed(ActionEvent evt)
    {
        customConfigButton_actionPerformed((short) 4);
    }

    private void configCustom6ButtonActionPerformed(ActionEvent evt)
    {
        customConfigButton_actionPerformed((short) 5);
    }

    private void axisOutputComboBox5ActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        outputAxisChanged(OUT_5_COMBO_BOX, 
                (short) axisOutputComboBox5.getSelectedIndex());
    }

    private void axisOutputComboBox6ActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        outputAxisChanged(OUT_6_COMBO_BOX, 
                (short) axisOutputComboBox6.getSelectedIndex());
    }

    private void out11ComboBoxActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        outputComboBoxChanged(OUT_11_COMBO_BOX);
    }

    private void out12ComboBoxActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        outputComboBoxChanged(OUT_12_COMBO_BOX);
    }

    private void configCustom11ButtonActionPerformed(ActionEvent evt)
    {
        customConfigButton_actionPerformed((short) 10);
    }

    private void configCustom12ButtoncustomPerformed(ActionEvent evt)
    {
        customConfigButton_actionPerformed((short) 11);
    }

    private void axisOutputComboBox11ActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        outputAxisChanged(OUT_11_COMBO_BOX, 
                (short) axisOutputComboBox11.getSelectedIndex());
    }

    private void axisOutputComboBox12ActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents)
        {
            return;
        }
        outputAxisChanged(OUT_12_COMBO_BOX, 
                (short) axisOutputComboBox12.getSelectedIndex());
    }

}
