// Stand-in for the host program's plug-in API, which cannot be had here: a list of choices with a selection,
// shown by its display texts, that the host edits in a JComboBox.
package plugin.toolkit;

import javax.swing.DefaultComboBoxModel;

public class StringVector extends DefaultComboBoxModel
{
  public StringVector(String[] values, int selectedIndex, String[] displayTexts)
  {
    super(displayTexts);
    setSelectedIndex(selectedIndex);
  }

  public void setSelectedIndex(int index)
  {
    setSelectedItem(getElementAt(index));
  }

  public int getSelectedIndex()
  {
    return getIndexOf(getSelectedItem());
  }
}
