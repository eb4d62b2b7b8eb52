// Stand-in for the host program's plug-in API, which cannot be had here: the plug-in class that the host creates.
package plugin;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public interface IPlugInComponent
{
  IPlugInCallback getPlugInCallback();
  String getTooltip();
  String getActionCommand();
  ImageIcon getImageIcon();
  JComponent getJComponent();
  String[] getPropertyList();
  Object getProperty(String propertyName);
  void setProperty(String propertyName, Object value);
  IPlugInPropertyEditor getPropertyEditor(String id);
}
