// Stand-in for the host program's plug-in API, which cannot be had here: the component's stored value at run time.
package plugin;

public interface IPlugInRunTimePolicy
{
  Object getValue();
  void setValue(Object value);
  boolean isNonvisible();
  boolean isScrollable();
  void behavior();
  void reset();
}
