// Stand-in for the host program's plug-in API, which cannot be had here: how a property is edited in the host.
package plugin;

public interface IPlugInPropertyEditor
{
}
