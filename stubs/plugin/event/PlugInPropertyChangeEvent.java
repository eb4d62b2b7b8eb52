// Stand-in for the host program's plug-in API, which cannot be had here: a property change that the plug-in reports.
package plugin.event;

import java.beans.PropertyChangeEvent;

public class PlugInPropertyChangeEvent extends PropertyChangeEvent
{
  public PlugInPropertyChangeEvent(Object source, String propertyName, Object oldValue, Object newValue)
  {
    super(source, propertyName, oldValue, newValue);
  }
}
