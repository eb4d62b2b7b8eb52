/*
 * Shows a popup month picker with year and month spinners, today and clear buttons, and a 7x7 grid
 * of weekday headers over 42 day toggle buttons. paintMonthCalendar computes the weekday of the
 * month's first day and fills, enables and selects the day cells. Clicking an enabled cell fires a
 * CalendarEvent with the spinners' year and month and the chosen day, and the clear button fires
 * -1/-1/-1. When the owning CalEditor uses a Min Guo style, the spinner shows the year minus 1911,
 * and events carry that shown year.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.metal.MetalToggleButtonUI;

/**
 * <code>CalendarPanel</code> is a calendar form. It is shown by a
 * <code>CalEditor</code> as a pop-up component.
 *
 * @see CalendarEvent
 */
public class CalendarPanel extends JPopupMenu implements SwingConstants, ActionListener
{
  /**
   * Days before each month in a common year, indexed by 0-based month.
   */
  private static final int[] NUM_DAYS =
  {
    0,  31,  59,  90, 120, 151, 181, 212, 243, 273, 304, 334,
  };

  private static final int[] LEAP_NUM_DAYS =
  {
    0,  31,  60,  91, 121, 152, 182, 213, 244, 274, 305, 335,
  };

  private static final int[] MONTH_LENGTH =
  {
    31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31,
  };

  /**
   * Day counts per month. Index 1 is February, which has 29 days in a leap year.
   */
  private static final int[] LEAP_MONTH_LENGTH =
  {
    31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31,
  };
  
  /**
   * Six weeks of seven cells. A 31-day month starting on a Sunday needs 6+31=37 of them.
   */
  private JToggleButton[] celBtns = new JToggleButton [42]; 
  /**
   * Keeps at most one day cell selected.
   */
  private ButtonGroup btnGroup = new ButtonGroup();
  private JButton todayButton = new JButton (CalEditorComInfo.getString("today"));
  private JButton clearButton = new JButton ("C");

  SpinEdit yearEdit = new SpinEdit (-100, 9999, true);
  SpinEdit monthEdit = new SpinEdit (1, 12, true);

  /**
   * The day in the month picker.
   */
  int mDay;

  /**
   * A disabled blank cell fails the number parse and does not fire, so only real days are
   * reported.
   */
  MouseListener mouseListener = new MouseAdapter ()
  {
		public void mouseClicked (MouseEvent evt)
    {
      JToggleButton curBtn = (JToggleButton)evt.getSource();
      try
      {
        mDay = Integer.parseInt (curBtn.getText());
      }
      catch (Exception ex)
      {
      }
      if( curBtn.isEnabled() == true )
         fireCalendar(new CalendarEvent (CalendarPanel.this, 
            yearEdit.getValue(), monthEdit.getValue(), mDay));
		}

		public void mouseEntered (MouseEvent evt)
    {
      Object cmp = evt.getSource();
      if( !(cmp instanceof JToggleButton ) )
        return;
      
      JToggleButton curBtn = (JToggleButton)cmp;
      if( curBtn.isEnabled() == false )
        return;
      
      // Hovering selects the cell and updates mDay without firing an event.
      curBtn.setSelected (true);
      try
      {
        mDay = Integer.parseInt (curBtn.getText());
      }
      catch (Exception ex)
      {
      }
		}
	};

  /**
   * Monday first, which matches firstDay's convention of 0 = Monday and the color columns.
   */
  private static final String[] weekNames =
  {
    CalEditorComInfo.getString("Mon"),
    CalEditorComInfo.getString("Tue"),
    CalEditorComInfo.getString("Wen"),
    CalEditorComInfo.getString("Thu"),
    CalEditorComInfo.getString("Fri"),
    CalEditorComInfo.getString("Sat"),
    CalEditorComInfo.getString("Sun"),
  };

  private static boolean isLeapYear (int iYear)
  {
    // Uses the Gregorian rule after 1852 and every fourth year before it. For example, 1900 is not
    // a leap year but 1800 is.
    if( iYear > 1852 )
      return (iYear % 4 == 0) && !(iYear % 100 == 0 && iYear % 400 != 0);
    else
      return iYear % 4 == 0;
  }

  /**
   * Indexed by column (i % 7): Saturday is blue, Sunday is red.
   */
  private Color[] colors =
  {
    Color.black, Color.black, Color.black, Color.black, Color.black, 
    Color.blue, Color.red,
  };

  private CalEditor m_calEditor;
  
  /**
   * @return the year value
   */
  public int getYear()
  {
    return yearEdit.getValue();
  }

  /**
   * @return the month value
   */
  public int getMonth()
  {
    return monthEdit.getValue();
  }
  
  /**
   * @return the day value
   */
  public int getDay()
  {
    return mDay;
  }

  /**
   * Initialize the content date with today.
   */
  public void initToday()
  {
    Calendar cal = Calendar.getInstance();
    // The spinner holds the shown year, so the 1911 offset is taken off for Min Guo styles.
    if( m_calEditor.isDateFormattedInMinGuo() )
      yearEdit.setValue( cal.get (Calendar.YEAR) - 1911 );
    else
      yearEdit.setValue( cal.get (Calendar.YEAR) );
    monthEdit.setValue (cal.get (Calendar.MONTH) + 1);
    mDay = cal.get (Calendar.DAY_OF_MONTH);

    paintMonthCalendar();
  }
  /**
   * The -1 triple tells CalEditor to clear its date.
   */
  private void clearText()
  {
   fireCalendar(new CalendarEvent (CalendarPanel.this, 
              -1, -1, -1));   
  }
  
  /**
   * Set the date of the month picker.
   * @param iYear the target year
   * @param iMonth the target month
   * @param iDay the target day
   */
  protected void init(int iYear, int iMonth,int iDay)
  {
    // Expects a Gregorian year from CalEditor's fields and converts it to the shown year.
    if( m_calEditor.isDateFormattedInMinGuo() )
      yearEdit.setValue (iYear-1911);
    else
      yearEdit.setValue( iYear );
    monthEdit.setValue( iMonth );
    mDay = iDay;
   
    paintMonthCalendar();
  }

  /**
   * Paint the month calendar.
   */
  private void paintMonthCalendar()
  {
    int[] numDays, monthLength;
    // The weekday formula counts full years before the shown one, hence the minus 1.
    int iYear = yearEdit.getValue() - 1;
    int iMonth = monthEdit.getValue() - 1;

    if( m_calEditor.isDateFormattedInMinGuo() )
      iYear = yearEdit.getValue() + 1910;
    if( isLeapYear (iYear+1) )
    {
      numDays = LEAP_NUM_DAYS;
      monthLength = LEAP_MONTH_LENGTH;
    }
    else
    {
      numDays = NUM_DAYS;
      monthLength = MONTH_LENGTH;
    }
    // weekday of the first day in the month, 0 = Monday
    int firstDay =
      (iYear + iYear / 4 - iYear / 100 + iYear / 400 + numDays [iMonth]) % 7;

    // The formula adds the weekday drift of iYear full Gregorian years to the days before the
    // month. For shown year 2001, month 1: iYear=2000, 2000+500-20+5+0=2485, and 2485%7=0, so the
    // first is a Monday. iDay is the cell cursor.
    int iDay = 0;

    // the unavailable days before the first day in the month
    while (iDay < firstDay)
    {
      JToggleButton celBtn = celBtns [iDay ++];
      celBtn.setText ("");
      celBtn.setSelected (false);
      celBtn.setEnabled (false);
    }

    // the available days in the month
    for (int i = 1; i <= monthLength [iMonth]; i ++)
    {
      JToggleButton celBtn = celBtns [iDay ++];
      celBtn.setText (String.valueOf( i ));
      // If mDay is past the month's last day, for example 31 in a 30-day month, no cell is
      // selected.
      celBtn.setSelected (i == mDay);
      celBtn.setEnabled (true);
    }

    // the unavailable days after the last day in the month
    while (iDay < celBtns.length)
    {
      JToggleButton celBtn = celBtns [iDay ++];
      celBtn.setText ("");
      celBtn.setSelected (false);
      celBtn.setEnabled (false);
    }
  }
  
  /**
   * One UI instance is shared by all 42 cells and gives selected cells a pink fill.
   */
  private ButtonUI btnUI = new MetalToggleButtonUI()
  {
    protected Color getSelectColor() { return Color.pink; }
  };
  
  /**
   * Create a <code>CalendarPanel</code> for the given editor.
   * @param calEditor the owning editor
   */
  public CalendarPanel(CalEditor calEditor)
  {
    setLightWeightPopupEnabled( true );
    m_calEditor = calEditor;

    // Spinner changes reach actionPerformed's last branch and repaint the grid.
    yearEdit.addActionListener (this);
    monthEdit.addActionListener (this);
    
    // Steps the year when the month spinner rounds past a bound, keeping the two consistent.
    monthEdit.addRoundListener(new RoundListener(){
    	public void roundChanged( RoundEvent evt)
			{
				if( evt.getType()==RoundEvent.UPROUND )
					yearEdit.UpAction();
				else
					yearEdit.DnAction();
			}
    });
    

    JPanel northPanel = new JPanel (new FlowLayout (FlowLayout.LEFT, 1, 0));
    JPanel centerPanel = new JPanel (new GridLayout (7, 7, 0, 0));

	northPanel.add (new JLabel ("  "));
    northPanel.add (yearEdit);
    northPanel.add (new JLabel (CalEditorComInfo.getString("year")));
    northPanel.add (monthEdit);
    northPanel.add (new JLabel (CalEditorComInfo.getString("month")));
    northPanel.add (todayButton);
    northPanel.add (clearButton);
    
    todayButton.setMargin (new Insets (0, 0, 0, 0));
    todayButton.addActionListener (this);
    
    clearButton.setMargin (new Insets (0, 0, 0, 0));
    clearButton.setForeground (new Color(255,0,0));
    clearButton.addActionListener (this);

    for (int i = 0; i < 7; i++)
    {
      JLabel dayLabel = new JLabel (weekNames [i]);
      dayLabel.setHorizontalAlignment (SwingConstants.CENTER);
      dayLabel.setBorder (new EtchedBorder());
      dayLabel.setForeground (colors [i]);
      dayLabel.setBackground (new Color(15, 150, 240));
      dayLabel.setOpaque (true);

      centerPanel.add (dayLabel);
    }

    for (int i = 0; i < celBtns.length; i++)
    {
      JToggleButton celBtn = celBtns [i] = new JToggleButton ();
      celBtn.getModel().setArmed (true);
      celBtn.setMargin (new Insets (0, 0, 0, 0));
      celBtn.setForeground (colors [i % 7]);
      celBtn.setOpaque (true);
      celBtn.setUI (btnUI);
      celBtn.addMouseListener (mouseListener);
      btnGroup.add (celBtn);
      centerPanel.add (celBtn);
    }

    setLayout (new BorderLayout());
    add (northPanel, BorderLayout.NORTH);
    add (centerPanel, BorderLayout.CENTER);

    // Each single click already resets to today through actionPerformed, so a double click
    // confirms today as the picked date.
    todayButton.addMouseListener (new MouseAdapter ()
    {
      public void mouseClicked (MouseEvent evt)
      {
        if (evt.getClickCount () > 1)
          fireCalendar(new CalendarEvent (CalendarPanel.this, 
            yearEdit.getValue(), monthEdit.getValue(), mDay));
      }
    });
  }
  

  /**
   * Handle ACTION events.
   * @param evt the <code>ActionEvent</code>
   */
  public void actionPerformed (ActionEvent evt)
  {
    if (evt.getSource () == todayButton)
      initToday();
    else if (evt.getSource () == clearButton)
      clearText();
    else
      paintMonthCalendar();
  }

 
  /**
   * Adds a calendar listener to this panel.
   * @param l the calendar listener
   */
  public void addCalendarListener(CalendarListener l)
  {
    // Uses the popup's inherited listenerList.
    listenerList.add(CalendarListener.class, l);
  }

  /**
   * Removes a calendar listener.
   * @param l the calendar listener
   */
  public void removeCalendarListener(CalendarListener l)
  {
    listenerList.remove(CalendarListener.class, l);
  }

  public void fireCalendar(CalendarEvent evt)
  {
    // Guaranteed to return a non-null array
    Object[] listeners = listenerList.getListenerList();
    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if( listeners [i] == CalendarListener.class )
      {
        ((CalendarListener)listeners [i + 1]).calendarReceived(evt);
      }
    }
  }
}
