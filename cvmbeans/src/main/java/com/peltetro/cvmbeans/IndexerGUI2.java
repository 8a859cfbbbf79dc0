/*
 * Extends the indexer panel for Indexer 2 beans by adding a run-on-start-up check box to the
 * inherited input config panel and a sequence count kept in the inherited index vectors. The count
 * is read and set through getIndexVectors and setIndexVectors, with entry 0 reserved for the
 * priority sequence. A step that needs a newer Indexer 2 version than the bean reports is refused
 * with a warning dialog.
 */
package com.peltetro.cvmbeans;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

/**
 * Panel of the Indexer 2 bean: the indexer panel, plus the number of sequences that the bean keeps
 * in its program and the choice to run the program as soon as the amplifier loads it.
 */
public class IndexerGUI2 extends IndexerGUI
{
  private IndexerBean2 indexerBean2;
  JCheckBox immediateExecutionCheckBox = new JCheckBox();

  public IndexerGUI2(IndexerBean2 bean)
  {
    super(bean);
    indexerBean2 = bean;
    immediateExecutionCheckBox.setText("Run on start up");
    immediateExecutionCheckBox.setToolTipText("Run the program as soon as the amplifier starts.");
    // Placed on row 3 of the inherited input config panel, spanning three columns and indented 31
    // pixels on the left.
    inputConfigPanel.add(immediateExecutionCheckBox, new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 31, 0, 0), 0, 0));
  }

  /**
   * The count leaves out the priority sequence, entry 0 of the index vectors.
   */
  public int getNumberOfIndexes()
  {
    return getIndexVectors().length - 1;
  }

  /**
   * Keeps the sequences that fit and adds empty ones up to n plus the priority sequence.
   */
  public void setNumberOfIndexes(int n)
  {
    // Example: five old vectors (the priority sequence plus four) and n of 2 give a new array of
    // three holding old entries 0 to 2, and the last two are dropped. With n of 6, all five are
    // kept and two empty vectors are appended. An n of 0 leaves only the priority sequence.
    Vector[] old = getIndexVectors();
    Vector[] v = new Vector[n + 1];
    for (int i = 0; i < v.length; i++)
      v[i] = (i < old.length) ? old[i] : new Vector(0);
    setIndexVectors(v);
  }

  public boolean isImmediateExeuctionInUse()
  {
    return immediateExecutionCheckBox.isSelected();
  }

  public void setImmediateExecutionInUse(boolean b)
  {
    immediateExecutionCheckBox.setSelected(b);
  }

  /**
   * A step states the Indexer 2 version it needs with getMinIndexer2Version.
   */
  protected boolean doesBeanMeetMinIndexerVersion(CvmBean b)
  {
    int minIndexerVer = b.getMinIndexer2Version();
    if(minIndexerVer > indexerBean2.getVersion())
    {
      // Versions are compared as integers and shown divided by 100, so a required 215 reads as
      // 2.15 in the dialog. Returning false after the warning refuses the step.
      double d = minIndexerVer / 100.0;
      JOptionPane.showMessageDialog(this,
                                    "The function: " + b.getName() + "\n" +
                                    "requires a minimum Indexer version of: " + d,
                                    "Incorrect Indexer Version",
                                    JOptionPane.WARNING_MESSAGE);
      return false;
    }
    return true;
  }
}
