// Stand-in for the form-designer host program, which cannot be had here: it loads the plug-in by class name,
// prints the property changes that it hears, and shows the plug-in above a plain property sheet.
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import plugin.IPlugInComponent;
import plugin.IPlugInRunTimePolicy;
import plugin.ISystemCallback;
import plugin.toolkit.StringVector;
import plugin.toolkit.UseDefaultEditor;

public class PlugInHost
{
  public static void main(String[] args) throws Exception
  {
    final IPlugInComponent plugIn = (IPlugInComponent) Class.forName(args.length > 0 ? args[0] : "CalEditorComInfo").newInstance();
    plugIn.getPlugInCallback().setSystemCallback(new ISystemCallback()
    {
      public PropertyChangeListener getPropertyChangeListener()
      {
        return new PropertyChangeListener()
        {
          public void propertyChange(PropertyChangeEvent evt)
          {
            System.out.println(evt.getPropertyName() + " = " + evt.getNewValue());
          }
        };
      }
    });
    System.out.println(plugIn.getActionCommand() + ": dbtype = " + plugIn.getProperty("dbtype"));
    if( args.length > 1 )
      ((IPlugInRunTimePolicy) plugIn.getJComponent()).setValue(args[1]);

    JFrame frame = new JFrame(plugIn.getTooltip());
    frame.setIconImage(plugIn.getImageIcon().getImage());
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.add(plugIn.getJComponent(), BorderLayout.NORTH);
    String[] names = plugIn.getPropertyList();
    JPanel sheet = new JPanel(new GridLayout(names.length, 2));
    for( int i = 0; i < names.length; i++ )
    {
      final String name = names[i];
      sheet.add(new JLabel(name));
      if( plugIn.getPropertyEditor(name) instanceof UseDefaultEditor )
      {
        final StringVector list = (StringVector) plugIn.getProperty(name);
        JComboBox box = new JComboBox(list);
        box.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            plugIn.setProperty(name, list);
          }
        });
        sheet.add(box);
      }
      else
      {
        final JTextField field = new JTextField(String.valueOf(plugIn.getProperty(name)));
        field.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            plugIn.setProperty(name, field.getText());
          }
        });
        sheet.add(field);
      }
    }
    frame.add(sheet, BorderLayout.CENTER);
    frame.pack();
    frame.setVisible(true);
  }
}
