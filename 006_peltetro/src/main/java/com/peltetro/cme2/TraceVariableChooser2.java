/*
 * A variant of the trace variable picker that adds an "Apply To" axis combo box above the category
 * and variable lists. It builds its own GroupLayout components in initComponents(). Through
 * initLists() it points the inherited selection logic at categoryList2 and variableList2, so all
 * list handling still runs in TraceVariableChooser. initialize() runs the base setup and then
 * initAxis(), which fills the combo and selects the channel's axis. On OK, closeScreen() writes
 * back like the base version but passes the selected axis for non-logic variables.
 */
package com.peltetro.cme2;

import com.peltetro.util.GuiUtilities;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TraceVariableChooser2 extends TraceVariableChooser
{
    /**
     * Its selected index is the axis number, and its action listener copies that index into
     * m_axisNumber.
     */
    private JComboBox axisComboBox;
    /**
     * These private fields hide inherited members of the same names; the handlers below use these.
     */
    private JButton cancelButton;
    private JList categoryList2;
    private JScrollPane categoryScrollList;
    private JLabel axisLabel;
	private JLabel jLabel2;
	private JLabel jLabel1;
    private JButton okButton;
    private JScrollPane traceVarScrollList;
    private JList variableList2;
    /**
     * Axis sent with standard trace variables on OK; only the combo's action listener updates it.
     */
    private int m_axisNumber;

	public TraceVariableChooser2(Frame frame, boolean modal, short channel)
	{
		// The base constructor already assigns scopeFrame and m_channel; they are set again here
		// before this class's components are built.
		super(frame, modal, channel);
		scopeFrame = (OScope)frame;		
		m_channel = channel;
        initComponents();
	}
	
	public void show()
	{
		initialize();
		super.show();
	}
	
	public String getTitle()
	{
		return screenName;	
	}
	
	protected void initialize()
	{
		super.initialize();
		
		// initAxis() must follow the base setup because it reads m_originalTraceId. The flag is
		// set again because the base method clears it at its end.
		m_inhibitGuiEvents = true;
		initAxis();
		m_inhibitGuiEvents = false;
	}
	
	/**
	 * Redirects all inherited list logic to this dialog's own lists; initialize() calls this
	 * first.
	 */
	protected void initLists()
	{
		categories = categoryList2;
		variables = variableList2;
	}
	
	protected void initAxis()
	{
		// The position of each string is the axis number that the combo index later carries.
		String [] axisStrings = MainApplication.progMgr.ampInUse.features.getAxisStrings();
		GuiUtilities.setupComboBox(axisComboBox, axisStrings);
		int axis = scopeFrame.getTraceVariableAxis(m_channel);
		// Unassigned channels default to the drive's current axis
		if (m_originalTraceId == 0)
		{
			axis = MainApplication.progMgr.ampInUse.getAxisNumber();
		}
		// setSelectedIndex fires the combo's action listener, which is how m_axisNumber gets its
		// starting value. That handler does not check m_inhibitGuiEvents.
		axisComboBox.setSelectedIndex(axis);
	}
	
	protected void closeScreen()
	{
		// Writes back only when the trace id or bit changed, so picking another axis for the same
		// variable writes nothing. Logic variables are sent without the axis.
		if (m_presentTraceId != m_originalTraceId
				|| m_presentLogicBitNumber != m_originalLogicBitNumber)
		{
			if (m_categoryIndex == 0)
			{
				scopeFrame.setTraceVariable(m_channel, (short)0);
			}
			else if (scopeFrame.isLogicTraceVariable((short)(m_presentTraceId)))
			{
				scopeFrame.setLogicTraceVariable(m_channel, m_presentTraceId, m_presentLogicBitNumber);
			}
			else
			{
				// The axis is the combo index; for example, the second entry sends axis 1.
				scopeFrame.setTraceVariable(m_channel, m_presentTraceId, m_axisNumber);
			}
			scopeFrame.cancelAutoSetupMode();
		}
	}

    /**
     * Builds and wires this dialog's components; each listener only forwards to a handler below,
     * and those call into the base class.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        axisLabel = new JLabel();
        axisComboBox = new JComboBox<>();
        categoryScrollList = new JScrollPane();
        categoryList2 = new JList<>();
        traceVarScrollList = new JScrollPane();
        variableList2 = new JList<>();
        cancelButton = new JButton();
        okButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jLabel1.setText("Category");

        jLabel2.setText("Trace Variable");

        axisLabel.setText("Apply To:");

        // Placeholder items until initAxis() passes the axis strings to
        // GuiUtilities.setupComboBox.
        axisComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        axisComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                axisComboBoxActionPerformed(evt);
            }
        });

        // Routes to the inherited handler, which honours m_inhibitGuiEvents.
        categoryList2.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                categoryList2ValueChanged(evt);
            }
        });
        categoryScrollList.setViewportView(categoryList2);

        variableList2.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                variableList2ValueChanged(evt);
            }
        });
        traceVarScrollList.setViewportView(variableList2);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, a stretchable gap pushes OK and Cancel to the right. The two lists sit
        // side by side at 164 pixels wide, and the axis label has a 66-pixel combo box on its own
        // row.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(226, Short.MAX_VALUE)
                .addComponent(okButton)
                .addGap(18, 18, 18)
                .addComponent(cancelButton)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(categoryScrollList, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(traceVarScrollList, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(axisLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(axisComboBox, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(240, Short.MAX_VALUE))
        );
        // From top to bottom: the axis row, the column labels, 219-pixel-tall lists, then the
        // buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(26, 26, 26)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(axisLabel)
                    .addComponent(axisComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 30, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(categoryScrollList, GroupLayout.PREFERRED_SIZE, 219, GroupLayout.PREFERRED_SIZE)
                    .addComponent(traceVarScrollList, GroupLayout.PREFERRED_SIZE, 219, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap())
        );

        pack();
    }

    /**
     * The index, not the string, is the axis number; with no selection it would store -1.
     */
    private void axisComboBoxActionPerformed(ActionEvent evt) {
        m_axisNumber = axisComboBox.getSelectedIndex();
    }

    /**
     * Cancel forwards to the inherited handler without calling closeScreen().
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        cancelButton_actionPerformed();
    }

    /**
     * Goes through the base OK handler, which writes the choice via this class's closeScreen()
     * override.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        okButton_actionPerformed();
    }

    private void categoryList2ValueChanged(ListSelectionEvent evt) {
        categoryList_valueChanged();
    }

    private void variableList2ValueChanged(ListSelectionEvent evt) {
        variableList_valueChanged();
    }
}
