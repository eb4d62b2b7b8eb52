// Stand-in for the host program's plug-in API, which cannot be had here: tells the host to edit the property
// with its own default editor of the given kind.
package plugin.toolkit;

import plugin.IPlugInPropertyEditor;

public class UseDefaultEditor implements IPlugInPropertyEditor
{
  public UseDefaultEditor(int kind)
  {
  }
}
