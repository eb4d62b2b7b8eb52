/*
 * Wraps one CalEditor as a plug-in component, exposing its "Kind" and "date" properties, its icon
 * and its localized tooltip. Strings come from a properties bundle loaded once per class, falling
 * back to en_US. The host must call setSystemCallback before a date is picked, because CalEditor
 * reads m_systemCallBack to report changes. Kind moves as a shared StringVector whose selection is
 * synced with the editor. The date moves as a slash-separated string.
 */
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import plugin.IPlugInCallback;
import plugin.IPlugInComponent;
import plugin.IPlugInPropertyEditor;
import plugin.ISystemCallback;
import plugin.toolkit.StringVector;
import plugin.toolkit.UseDefaultEditor;

import util.AFDateFormat;

public class CalEditorComInfo implements IPlugInComponent, IPlugInCallback
{
   
  //-----------------------------------------------------------------------------
  private static PropertyResourceBundle bundle = null;
  /**
   * Package-private so CalEditor can reach the property change listener. It stays null until the
   * host supplies it.
   */
  ISystemCallback m_systemCallBack = null;
  
  static 
  {
    try
    {
      // For a default locale of en_US this builds "/CalEditor_en_US.properties". An empty locale
      // string leaves "/CalEditor.properties".
      String baseName = "/" + "CalEditor";
      Locale loc = Locale.getDefault();
      if (loc != null)
      {
        String suffix = loc.toString();
        if (suffix.length() > 0)
          baseName = baseName + "_" + suffix;
      }
  
      InputStream is = CalEditor.class.getResourceAsStream(baseName + ".properties");
      bundle = new PropertyResourceBundle(is);
    }
    catch (Exception e)
    {
      // If the locale resource is missing or unreadable, it retries with en_US. If that also
      // fails, bundle stays null.
      e.printStackTrace();
      System.out.println("CalEditor::static initiate bundle Error!"+e);
      
      InputStream is = CalEditor.class.getResourceAsStream( "/CalEditor_en_US" + ".properties");
      try
      {
        bundle = new PropertyResourceBundle(is);
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
        System.out.println("CalEditor::static initiate bundle US Error!"+ex);
      }
    }
  }
  
  public static String getString(String tag) 
	{
		String ret = tag;
		
    try
    {
      // A missing key is not an error: the key itself is returned as the text.
      ret = bundle.getString(tag);
    }
    catch (MissingResourceException e)
    {
    }
    
		return ret;  		  
	}
  
  //-----------------------------------------------------------------------------
  private CalEditor m_calEditor = new CalEditor(this);

  /**
   * The "dbtype" name answered by getProperty is not in this list.
   */
  private static final String propertylist[] = 
  {
    "Kind",
    "date"
  };
  /**
   * Static, so every instance shares it. getProperty resets its selection to the current editor's
   * kind before handing it out.
   */
  private static final StringVector c_styles=new StringVector(AFDateFormat.styles, 0, AFDateFormat.getStylesForDisplay());


  public IPlugInCallback getPlugInCallback() { return this; }
  public void setSystemCallback(ISystemCallback systemCallback)
  {
    this.m_systemCallBack = systemCallback;
  }
  
  public String getTooltip()      { return getString( "CalEditor" ); }
  public String getActionCommand(){return "CalEditor";};
  public String getImageFile()    { return "images/calendar.gif"; }
  
  
  public ImageIcon getImageIcon()
  {
    try
    {
      // Reads the whole image resource into memory before building the icon. On an IOException it
      // builds the icon from the resource URL instead.
      BufferedInputStream is=new BufferedInputStream(getClass().getResourceAsStream(getImageFile()));
      ByteArrayOutputStream baos=new ByteArrayOutputStream();
      BufferedOutputStream os=new BufferedOutputStream(baos);
      byte [] b=new byte[1024];
      int n;
      while( (n=is.read(b))!=-1 )
          os.write(b,0,n);
      os.close();
      is.close();
      return new ImageIcon( baos.toByteArray() );
    }
    catch(IOException ex)
    {
      return new ImageIcon (getClass().getResource(getImageFile()));
    }

  }

  public JComponent getJComponent() { return m_calEditor; }
  
  public String[] getPropertyList()  {return propertylist;};
  public Object getProperty(String propertyName)
  {
    // Property names are matched ignoring case here.
    if( propertyName.compareToIgnoreCase("Kind")==0 )
    {
    	c_styles.setSelectedIndex(m_calEditor.getKind());
      return c_styles;
    }
    if( propertyName.compareToIgnoreCase("date")==0 )
    {
      return m_calEditor.getSimpleDateString();
    }
    if( propertyName.compareToIgnoreCase("dbtype")==0 )
    {
      return "VARCHAR (20) ";
    }
    return null;
  }
  /**
   * "Kind" is matched ignoring case, but "date" must match exactly.
   */
  public void setProperty(String propertyName, Object value)
  {
    if( propertyName.compareToIgnoreCase( "Kind" )==0 )
    {
    	// Maps the incoming vector's selected item to its position in c_styles, which becomes the
    	// style index.
    	c_styles.setSelectedItem(((StringVector)value).getSelectedItem());
      m_calEditor.setKind( c_styles.getSelectedIndex() );
    }else if(propertyName.equals("date"))
    {
    	// Both "empty" and "" clear the date.
    	if( value.toString().equals("empty") || value.toString().equals("") )
    	{
    	  m_calEditor.setDate(-1,-1,-1,true);
    	}else if(!value.toString().equals(""))
    	{
    		
    		// Takes at most three numeric fields. For "10/2" this leaves date = {10, 2, 0},
    		// because unfilled slots stay 0. A non-numeric token stops parsing at that point.
    		StringTokenizer st = new StringTokenizer( value.toString(), "/" );
    		int idx=0;
    		int [] date=new int[3];		
    		while ( st.hasMoreTokens()&&idx<3 )
    		{
        	try
        	{
    		  date[idx]=Integer.parseInt(st.nextToken());
    		  idx++;
    		}catch( Exception ex )
    		{
    			break;
    		}
    		}
    		m_calEditor.setDate(date[0],date[1],date[2],true);    		
    	}
    }
  }
  public IPlugInPropertyEditor getPropertyEditor(String id)
  {
    if( id.compareToIgnoreCase( "Kind" ) == 0 )
    {
      // Only "Kind" has a property editor. Every other name gets null.
      return new UseDefaultEditor( 5 );
    }
    return null;
  }  
  //-----------------------------------------------------------------------------
}
