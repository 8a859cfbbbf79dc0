/*
 * Dialog that lets the user pick a trace variable for one scope channel and also choose which axis
 * it applies to. show() runs initialize() before the dialog becomes visible. initialize() fills
 * the axis combo box from the amplifier's feature set and preselects the channel's current axis.
 * The list and button handlers forward to inherited handlers, and each combo box selection is
 * recorded in m_axisNumber. When the form closes, closeScreen() compares the present trace id,
 * logic bit and axis with the values captured at start-up and writes to the scope only if one of
 * them differs.
 */
package com.peltetro.cme2;

import com.peltetro.util.GuiUtilities;

/**
 * Implements a TraceVariableChooser where the user can select which axis the
 * chosen variable should be applied to.
 * 
 */
public class TraceVariableChooser2 extends TraceVariableChooser {
	/** The axis number chosen */
	private int m_axisNumber;
	/** The axis number when we first came up */
	private int m_originalAxisNum;

	// Variables declaration - do not modify
	private javax.swing.JComboBox axisComboBox;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JScrollPane categoryScrollList;
	private javax.swing.JScrollPane traceVarScrollList;
	private javax.swing.JButton cancelButton;
	private javax.swing.JButton okButton;
	private javax.swing.JList categoryList2;
	private javax.swing.JList variableList2;
	private javax.swing.JLabel axisLabel;

	// End of variables declaration

	/** Constructor
	 * 
	 * @param parent
	 * @param modal
	 * @param channel
	 */
	public TraceVariableChooser2(java.awt.Frame parent, boolean modal, short channel) {
		// The parent must be the OScope window; a non-OScope parent makes the cast throw
		// ClassCastException.
		super(parent, modal, channel);
		scopeFrame = (OScope) parent;
		m_channel = channel;
		// Creates the combo box, axis label and lists that initAxis() and the event handlers below
		// depend on.
		initComponents();
	}

	/** shows the form */
	public void show() {
		// initialize() runs before super.show() on every showing, so the axis selection and
		// original values reflect the scope's state at that moment, not at construction.
		initialize();
		super.show();
	}

	/**
	 * gives the title of the form.
	 */
	public String getTitle() {
		return screenName;
	}
	
	/**
	 * does any required initialization
	 */
	protected void initialize() {
		super.initialize();
		// The flag is raised only around initAxis(). Handlers that check it, such as
		// categoryList2ValueChanged, skip their extra work while the combo box is being filled and
		// selected; initAxis() calls showAxisControls() itself at the end.
		m_inhibitGuiEvents = true;
		initAxis();
		m_inhibitGuiEvents = false;
	}
	
	/**
	 * initializes the category and trace variable lists
	 */
	protected void initLists() {
		// Points the inherited list fields at this form's own JList components, so the inherited
		// list logic works on them.
		categories = categoryList2;
		variables = variableList2;
	}

	/**
	 * initializes the axis combo box.
	 */
	protected void initAxis() {
		// The combo box index is used directly as the axis number: index 0 is axis 0, index 1 is
		// axis 1, and so on.
		String[] axisStrings = MainApplication.progMgr.ampInUse.features.getAxisStrings();
		GuiUtilities.setupComboBox(axisComboBox, axisStrings);
		// Starts from the axis the scope already uses for this channel.
		int axis = scopeFrame.getTraceVariableAxis(m_channel);
		if (m_originalTraceId == 0)
			// If this trace variable is inactive, set the axis number equal to
			// the present value being edited.
			axis = MainApplication.progMgr.ampInUse.getAxisNumber();
		// The index must lie within the number of axis strings; JComboBox.setSelectedIndex throws
		// IllegalArgumentException otherwise.
		axisComboBox.setSelectedIndex(axis);
		// Kept so closeScreen() can detect an axis edit; for example, original 1 and m_axisNumber
		// 2 counts as a change even when the trace variable is unchanged.
		m_originalAxisNum = axis;
		showAxisControls();
	}

	/**
	 * called when form is closing. Updates the scope object and cancels the
	 * scope's auto-setup mode if anything changed.
	 */
	protected void closeScreen() {
		// If none of the three values differ, nothing is written to the scope and auto-setup mode
		// is left as it was.
		if (m_presentTraceId != m_originalTraceId
				|| m_presentLogicBitNumber != m_originalLogicBitNumber
				|| m_originalAxisNum != m_axisNumber) {
			// Category index 0 means no variable is selected, so the channel is cleared with id 0
			// and the chosen axis is not passed on.
			if (m_categoryIndex == 0) {
				// No trace variable was chosen. Un-assign the currently
				// assigned trace variable
				scopeFrame.setTraceVariable(m_channel, (short)0);
			} else if (scopeFrame.isLogicTraceVariable(m_presentTraceId)) {
				// Logic trace variables also carry a bit number, so they go through a separate
				// setter that takes both the bit and the axis.
				scopeFrame.setLogicTraceVariable(m_channel, m_presentTraceId, m_presentLogicBitNumber, m_axisNumber);
			} else {
				scopeFrame.setTraceVariable(m_channel, m_presentTraceId, m_axisNumber);
			}
			// Any written change to the channel's assignment turns off the scope's auto-setup
			// mode, after the new assignment is stored.
			scopeFrame.cancelAutoSetupMode();
		}
	}
	
	/**
	 * Hides the axis selection controls if the selected trace variables only applies to
	 * one axis.
	 */
	private void showAxisControls() {
		// The axis choice is offered only for a real category that is neither the amplifier's
		// inputs category nor its outputs category. For category 0, inputs or outputs, both the
		// label and the combo box are hidden.
		boolean showAxis = m_categoryIndex != 0 && m_categoryIndex != MainApplication.progMgr.ampInUse.features.getInputsTraceVarIndex()
				&& m_categoryIndex != MainApplication.progMgr.ampInUse.features.getOutputsTraceVarIndex();
		axisComboBox.setVisible(showAxis);
		axisLabel.setVisible(showAxis);
	}

	
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {

        jLabel1 = new
        javax.swing.JLabel();jLabel2 = new
        javax.swing.JLabel();axisLabel = new
        javax.swing.JLabel();axisComboBox = new
        javax.swing.JComboBox<>();categoryScrollList = new
        javax.swing.JScrollPane();categoryList2 = new
        javax.swing.JList<>();traceVarScrollList = new
        javax.swing.JScrollPane();variableList2 = new
        javax.swing.JList<>();cancelButton = new
        javax.swing.JButton();okButton = new
        javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        jLabel1.setText("Category");

        jLabel2.setText("Trace Variable");

        axisLabel.setText("Apply To:");

        axisComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] {"Item 1", "Item 2", "Item 3", "Item 4"}));
        axisComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                axisComboBoxActionPerformed(evt);
            }
        });

        categoryList2.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                categoryList2ValueChanged(evt);
            }
        });

        categoryScrollList.setViewportView(categoryList2);

        variableList2.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                variableList2ValueChanged(evt);
            }
        });

        traceVarScrollList.setViewportView(variableList2);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(226, Short.MAX_VALUE)
                .addComponent(okButton)
                .addGap(18, 18, 18)
                .addComponent(cancelButton)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(categoryScrollList, javax.swing.GroupLayout.PREFERRED_SIZE, 164, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(traceVarScrollList, javax.swing.GroupLayout.PREFERRED_SIZE, 164, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(axisLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(axisComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 66, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(240, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(26, 26, 26)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(axisLabel)
                    .addComponent(axisComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 30, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(categoryScrollList, javax.swing.GroupLayout.PREFERRED_SIZE, 219, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(traceVarScrollList, javax.swing.GroupLayout.PREFERRED_SIZE, 219, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>
	
	private void axisComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
		// m_axisNumber is set only here. It holds the combo box index, which closeScreen()
		// compares with m_originalAxisNum and passes to the scope as the axis.
		m_axisNumber = axisComboBox.getSelectedIndex();
	}

	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
		cancelButton_actionPerformed();
	}

	private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
		okButton_actionPerformed();
	}

	private void categoryList2ValueChanged(javax.swing.event.ListSelectionEvent evt) {
		// The inherited handler runs first. Axis visibility is then recomputed from
		// m_categoryIndex, except while initialize() has GUI events inhibited.
		categoryList_valueChanged();
		if (!m_inhibitGuiEvents)
			showAxisControls();
	}

	private void variableList2ValueChanged(javax.swing.event.ListSelectionEvent evt) {
		variableList_valueChanged();
	}
}
