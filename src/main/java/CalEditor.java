/*
 * Provides a date field made of a text box that ignores typed keys and an arrow button that opens
 * or closes a CalendarPanel popup. The date is held as three ints: year, a 1-based month and day,
 * with -1 in all three meaning empty. The text shows that date in the AFDateFormat style picked by
 * m_style. When the popup delivers a date, the listener stores it, hides the popup and then
 * reports the new "date" value through the owning CalEditorComInfo's system callback.
 */
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicArrowButton;

import plugin.IPlugInRunTimePolicy;
import plugin.event.PlugInPropertyChangeEvent;

import util.AFDateFormat;

public class CalEditor extends JComponent implements IPlugInRunTimePolicy
{
  private CalEditorComInfo m_calEditorComInfo;
  private CalendarPanel calPanel = new CalendarPanel (this);
  private JButton arrowButton = new BasicArrowButton ( SwingConstants.SOUTH);
  /**
   * Index into AFDateFormat.styles. It drives the text shown and whether years are treated as Min
   * Guo years.
   */
  private int m_style=8;
  
  public final int   getKind() { return m_style;}; //getindex
    
  /**
   * Returns early when the style is unchanged and rejects any index outside AFDateFormat.styles.
   * Otherwise it redraws the text at once in the new style.
   */
  public void        setKind(int style)
  { 
    if( m_style == style )
      return;
  	if( style < 0 || style >= AFDateFormat.styles.length )
  		throw new IllegalArgumentException();
    m_style=style;
    calEdit.setText(getFormattedDate(m_style));
  };
  
  /**
   * CalendarPanel calls this to decide whether to shift years by 1911, so the result changes
   * whenever setKind changes the style.
   */
  final boolean isDateFormattedInMinGuo()
  {
    return AFDateFormat.isDateFormattedInMinGuo(m_style);
  }
  
  /**
   * All three are set together by setDate. The value -1 in each marks a cleared date, and a zero
   * day comes from a partly parsed "date" property.
   */
  private int m_currentYear = 0;
  private int m_currentMonth= 0;
  private int m_currentDay  = 0;  
  
  /**
   * Uses DateFormat.SHORT as the style rather than m_style, so the reported "date" value does not
   * change when Kind changes. A cleared date gives "".
   */
  final String getSimpleDateString()
  {
  	if( m_currentYear == -1 && m_currentMonth == -1 && m_currentDay == -1)
  	  return "";
  	return getFormattedDate(DateFormat.SHORT);
  }
  
  private JTextField calEdit = new JTextField ();
  private final String getCalText() { return calEdit.getText(); }
  
  
  /**
   * Stores the values without checking them. With bdisplay false, the fields change but the text
   * box keeps its old content.
   */
  void setDate(int year,int month,int day,boolean bdisplay)
  {
  	m_currentYear=year;
  	m_currentMonth=month;
  	m_currentDay=day;
  	if( bdisplay )
  	{
      calEdit.setText(getFormattedDate(m_style));
  	}
  }
  
  private final String getFormattedDate(int style)
  {
  	return AFDateFormat.getFormattedDate(m_currentYear,m_currentMonth,m_currentDay,style);
  }
  
   
  public CalEditor( CalEditorComInfo comInfo )
  {
    m_calEditorComInfo = comInfo;
    
    Calendar cal = Calendar.getInstance ();
    // Calendar.MONTH is 0-based, so 1 is added to keep the month 1-based as the rest of the code
    // expects.
    setDate(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)+1,cal.get(Calendar.DAY_OF_MONTH),true);
    
    // Moves the text field's border onto this component, so the field and the arrow button appear
    // inside one frame.
    setBorder( calEdit.getBorder() );
    calEdit.setBorder( null );
        
    add (calEdit );
    add (arrowButton);
      
    arrowButton.addActionListener(new ActionListener()
    {
      public void actionPerformed (ActionEvent evt)
      {
        // Each press flips the popup's visibility. The rest of the handler runs only when the
        // press has just opened it.
        calPanel.setVisible (!calPanel.isVisible());
        if( calPanel.isVisible() == false )
          return;
        
         
        Point pt = getLocation();
        // Converts to screen coordinates so the popup's bottom can be compared with the screen
        // height.
        SwingUtilities.convertPointToScreen( pt, CalEditor.this );
        
        int yy = (int) pt.getY();
        int tfHeight = getHeight();
        int popHeight = calPanel.getHeight();
        Dimension screenSize = getToolkit().getScreenSize();
        // Opens below the field when it fits, otherwise above. For example, with yy=700, a field
        // height of 20, a popup height of 200 and a screen height of 768, the sum 920 is not below
        // 768, so the popup opens at y=-200.
        if( yy + tfHeight + popHeight < screenSize.getHeight() )  
        {                
          calPanel.show (CalEditor.this, 0, tfHeight );
        }
        else
        {      
          calPanel.show (CalEditor.this, 0, 0 - popHeight );
        }
        // A cleared date (-1) or a zero day from partial parsing fails this check, so the popup
        // shows today's date instead.
        if( m_currentYear > 0 && m_currentMonth > 0 && m_currentDay > 0 )
            calPanel.init(m_currentYear,m_currentMonth,m_currentDay);
        else
          calPanel.initToday();
        
        requestFocus();
      }
    });
    
    calPanel.addCalendarListener(new CalendarListener()
    {
      public void calendarReceived (CalendarEvent evt)
      {
        // if the date is -1/-1/-1, then clear the input text
      	if( evt.getYear()==-1 && evt.getMonth()==-1 && evt.getDay()==-1 )
      	  setDate(-1,-1,-1,true);
      	else
      	  setDate( (isDateFormattedInMinGuo())?(evt.getYear()+1911):evt.getYear(),evt.getMonth(),evt.getDay(),true );
        calPanel.setVisible (false);
        // Runs after setDate, so the event carries the newly picked value.
        updateDateProperty();
      }
    });

    calEdit.addKeyListener(new KeyAdapter()
    {
			public void keyPressed(KeyEvent e)
			{
				int c = e.getKeyCode();
				// These keys are consumed whether or not a modifier is held, which blocks paste,
				// cut and deletion. Together with keyTyped, the text can only change through the
				// popup or the properties.
				if( c == KeyEvent.VK_V || c ==  KeyEvent.VK_X || c == KeyEvent.VK_BACK_SPACE || c == KeyEvent.VK_DELETE )
					e.consume();
			}
			
			public void keyTyped(KeyEvent e)
			{
				e.consume();
			}
		});
  }
	
  //=============================================================================
	private final void updateDateProperty()
	{
		// The ComInfo is the event source and the old value is always "". The callback must
		// already be set through setSystemCallback.
		PlugInPropertyChangeEvent ev= new PlugInPropertyChangeEvent(m_calEditorComInfo,"date","",getSimpleDateString());
		m_calEditorComInfo.m_systemCallBack.getPropertyChangeListener().propertyChange(ev);
	}
  //=============================================================================
  // implementation for IPlugInRunTimePolicy interface
  public Object   getValue()         { return getSimpleDateString(); };
  public void     setValue(Object value)  
  { 
  	// Goes through the "date" property parsing in CalEditorComInfo rather than calling setDate
  	// directly.
  	m_calEditorComInfo.setProperty("date",value); 
  };
  public boolean  isNonvisible()     { return false; };
  public boolean  isScrollable()     { return false; };
  public void     behavior()         {};
  public void     reset()            {};
  //=============================================================================
  
  public Dimension getPreferredSize()
  {
    // Adds the field's height to its width to leave room for the square arrow button.
    Insets insets = getBorder().getBorderInsets(this); 
    Dimension calSize = calEdit.getPreferredSize();    
    return new Dimension( 
        calSize.width+calSize.height+insets.left+insets.right, 
        calSize.height+insets.top+insets.bottom );
  }
  
  public Dimension getMinimumSize()
  {
    // Unlike getPreferredSize, this and getMaximumSize leave out the border insets.
    Dimension calSize = calEdit.getMinimumSize();    
    return new Dimension( 
        calSize.height+calSize.width, 
        calSize.height );
  }
  
  public Dimension getMaximumSize()
  {
    Dimension calSize = calEdit.getMaximumSize();    
    return new Dimension( 
        calSize.height+calSize.width, 
        calSize.height );
  }
  
  public void setEnabled( boolean en )
  {
    // Only the two child components are switched on or off.
    arrowButton.setEnabled( en );
    calEdit.setEnabled( en );
  }
  
  public void doLayout()
  {
    Insets insets = getBorder().getBorderInsets(this); 
    Dimension size = getSize();    
    // The inner height, which also becomes the side of the square arrow button.
    int newSize = size.height-insets.top-insets.bottom;
    
    // For example, a size of 120x24 with insets of 2 gives newSize=20 and a field width of
    // 120-4-20+1=97. The arrow then sits at x=99 and ends at 119, one pixel into the right inset.
    calEdit.setBounds( 
        insets.left, insets.top, 
        size.width-insets.left-insets.right-newSize+1, newSize );
    arrowButton.setBounds( 
        insets.left+calEdit.getWidth(), insets.top, 
        newSize, newSize );
  }
  //=============================================================================
}
