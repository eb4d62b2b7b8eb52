// Stand-in for the host program's plug-in API, which cannot be had here: the host's side, which hears the plug-in's changes.
package plugin;

import java.beans.PropertyChangeListener;

public interface ISystemCallback
{
  PropertyChangeListener getPropertyChangeListener();
}
