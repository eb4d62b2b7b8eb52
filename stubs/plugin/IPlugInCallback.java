// Stand-in for the host program's plug-in API, which cannot be had here: how the host hands the plug-in its callback.
package plugin;

public interface IPlugInCallback
{
  void setSystemCallback(ISystemCallback systemCallback);
}
