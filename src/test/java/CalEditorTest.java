/*
 * Drives the date-editor plug-in the way its host would: the plug-in class is created by name,
 * given a callback that records the last property change it reports, and then worked through its
 * text field, arrow button and popup calendar. Each test gets a fresh plug-in from
 * createAsTheHostDoes, and openCalendar puts the editor on a frame and clicks the arrow. The find
 * helper then searches the frame's layered pane for the calendar and its buttons. The expected
 * texts match AFDateFormat's styles: the default Kind is index 8, "yyy/MM/dd" in MinGuo years, so
 * 2026 shows as 115 (2026 - 1911).
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import plugin.IPlugInComponent;
import plugin.ISystemCallback;
import plugin.toolkit.StringVector;

public class CalEditorTest
{
  private IPlugInComponent plugIn;
  private CalEditor editor;
  private JTextField field;
  /**
   * The last event the plug-in sent through the host callback; each assertion on it sees only the
   * most recent change.
   */
  private PropertyChangeEvent heard;
  /**
   * JUnit 4 makes a new instance for each test method, so each test gets its own frame, which
   * closeFrame disposes even if it was never shown.
   */
  private JFrame frame = new JFrame();

  @Before
  public void createAsTheHostDoes() throws Exception
  {
    // Creates the plug-in by name, as the host does, which needs CalEditorComInfo to have a public
    // no-argument constructor.
    plugIn = (IPlugInComponent) Class.forName("CalEditorComInfo").newInstance();
    plugIn.getPlugInCallback().setSystemCallback(new ISystemCallback()
    {
      public PropertyChangeListener getPropertyChangeListener()
      {
        return new PropertyChangeListener()
        {
          public void propertyChange(PropertyChangeEvent evt)
          {
            heard = evt;
          }
        };
      }
    });
    // The casts fix the layout the tests rely on: child 0 is the text field and child 1 the arrow
    // button that opens the calendar.
    editor = (CalEditor) plugIn.getJComponent();
    field = (JTextField) editor.getComponent(0);
  }

  @After
  public void closeFrame()
  {
    frame.dispose();
  }

  /** Shows the editor on a frame with the given date and opens its calendar with the arrow. */
  private CalendarPanel openCalendar(String date)
  {
    editor.setValue(date);
    frame.add(editor, BorderLayout.NORTH);
    frame.setSize(400, 300);
    frame.setVisible(true);
    ((JButton) editor.getComponent(1)).doClick();
    // The calendar is searched for under the frame's layered pane rather than under the editor,
    // since that is where the test expects the popup.
    return find(frame.getLayeredPane(), CalendarPanel.class, null);
  }

  /**
   * Depth-first search that returns the first match in component order. A null text matches any
   * component of the type; a non-null text casts to AbstractButton, so give text only for button
   * types.
   */
  private static <T extends Component> T find(Container in, Class<T> type, String text)
  {
    for( Component c : in.getComponents() )
    {
      if( type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText())) )
        return type.cast(c);
      if( c instanceof Container )
      {
        T found = find((Container) c, type, text);
        if( found != null )
          return found;
      }
    }
    return null;
  }

  /**
   * Counts day buttons labelled 1, 2, 3 and so on until a label is missing. For February 2024,
   * buttons 1 to 29 are found, "30" is not, and the result is 29.
   */
  private static int daysShown(CalendarPanel calendar)
  {
    int days = 0;
    while( find(calendar, JToggleButton.class, String.valueOf(days + 1)) != null )
      days++;
    return days;
  }

  private static void click(Component c, int count)
  {
    // Component.dispatchEvent handles the event at once, not through the event queue, so listeners
    // have run before the next assertion; count is the click count.
    c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, count, false));
  }

  /**
   * Calendar.MONTH counts from 0, hence the +1. An offset of 1911 turns 2026 into MinGuo year 115.
   */
  private static String today(String format, int yearOffset)
  {
    Calendar now = Calendar.getInstance();
    return String.format(format, now.get(Calendar.YEAR) - yearOffset, now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
  }

  @Test
  public void startsOnTodayInMinGuoYears()
  {
    assertEquals(today("%03d/%02d/%02d", 1911), field.getText());
    assertEquals("Date editor", plugIn.getTooltip());
    assertEquals(16, plugIn.getImageIcon().getIconWidth());
    assertEquals("VARCHAR (20) ", plugIn.getProperty("dbtype"));
  }

  @Test
  public void picksADateInTheCalendar()
  {
    CalendarPanel calendar = openCalendar("2026/12/11");
    assertEquals(115, calendar.getYear());
    assertEquals(12, calendar.getMonth());
    JToggleButton first = find(calendar, JToggleButton.class, "1");
    // December 1, 2026 is a Tuesday, and this checks the first day's place by its z-order index
    // modulo 7.
    assertEquals(1, first.getParent().getComponentZOrder(first) % 7);

    // A single click on a day picks it. The field shows the MinGuo text while the reported value
    // stays Gregorian.
    click(find(calendar, JToggleButton.class, "24"), 1);
    assertEquals("115/12/24", field.getText());
    assertFalse(calendar.isVisible());
    assertEquals("date", heard.getPropertyName());
    assertEquals("2026/12/24", heard.getNewValue());
  }

  @Test
  public void browsesMonthsAcrossTheYear()
  {
    CalendarPanel calendar = openCalendar("2026/12/11");
    // Going up from December wraps to January and moves the year from 115 to 116. Going down
    // reverses both.
    calendar.monthEdit.UpAction();
    assertEquals(1, calendar.getMonth());
    assertEquals(116, calendar.getYear());
    calendar.monthEdit.DnAction();
    assertEquals(12, calendar.getMonth());
    assertEquals(115, calendar.getYear());
    // Down once more gives November, which has 30 days.
    calendar.monthEdit.DnAction();
    assertEquals(30, daysShown(calendar));
  }

  @Test
  public void todayButtonAndClearButton()
  {
    CalendarPanel calendar = openCalendar("2026/3/5");
    JButton today = find(calendar, JButton.class, "Today");
    // A single click on Today only moves the calendar to the current month, but a double click
    // picks today and reports it zero-padded.
    today.doClick();
    assertEquals(today("%d/%d", 1911), calendar.getYear() + "/" + calendar.getMonth());
    click(today, 2);
    assertEquals(today("%d/%02d/%02d", 0), heard.getNewValue());

    // The "C" button clears both the field and the reported value.
    find(calendar, JButton.class, "C").doClick();
    assertEquals("", field.getText());
    assertEquals("", heard.getNewValue());
  }

  @Test
  public void kindReformatsTheDate()
  {
    editor.setValue("2026/12/11");
    StringVector kinds = (StringVector) plugIn.getProperty("Kind");
    assertEquals(8, kinds.getSelectedIndex());
    // Setting index 4, "yyyy-MM-dd", and passing the same vector back to setProperty reformats the
    // date shown.
    kinds.setSelectedIndex(4);
    plugIn.setProperty("Kind", kinds);
    assertEquals("2026-12-11", field.getText());
    kinds.setSelectedIndex(7);
    plugIn.setProperty("Kind", kinds);
    assertEquals("115-12-11", field.getText());
    // DefaultComboBoxModel accepts an item outside its list, so getSelectedIndex gives -1, and the
    // test expects setProperty to reject it.
    kinds.setSelectedItem("no such style");
    try
    {
      plugIn.setProperty("Kind", kinds);
      fail();
    }
    catch( IllegalArgumentException expected )
    {
    }
  }

  @Test
  public void storedDateValue()
  {
    editor.setValue("2026/3/5");
    assertEquals("115/03/05", field.getText());
    // Unpadded input "2026/3/5" is stored zero-padded as "2026/03/05".
    assertEquals("2026/03/05", editor.getValue());
    editor.setValue("");
    assertEquals("", field.getText());
    assertEquals("", editor.getValue());
    editor.setValue("2026/3/5");
    // The word "empty" clears the stored value, and an unparsable month such as "x" clears the
    // field.
    editor.setValue("empty");
    assertEquals("", editor.getValue());
    editor.setValue("2026/x/5");
    assertEquals("", field.getText());
  }

  @Test
  public void leapYearsInTheCalendar()
  {
    // Style 3 is "yyyy/MM/dd", so the year spinner below takes Gregorian years.
    editor.setKind(3);
    CalendarPanel calendar = openCalendar("2024/2/1");
    assertEquals(29, daysShown(calendar));
    // 2100 is divisible by 100 but not by 400, so February has 28 days.
    calendar.yearEdit.setValue(2100);
    assertEquals(28, daysShown(calendar));
    calendar.yearEdit.setValue(1800);
    assertEquals(29, daysShown(calendar));
  }

  @Test
  public void spinEditClampsAndStopsAtItsEndsWhenNotRound()
  {
    // A range of 1 to 12, with false for the third argument. Out-of-range values clamp to the
    // nearest end, and Up or Down at an end stays put instead of wrapping.
    SpinEdit spin = new SpinEdit(1, 12, false);
    spin.setValue(13);
    assertEquals(12, spin.getValue());
    spin.UpAction();
    assertEquals(12, spin.getValue());
    spin.setValue(0);
    assertEquals(1, spin.getValue());
    spin.DnAction();
    assertEquals(1, spin.getValue());
    assertEquals(7, new SpinEdit(new Font("Dialog", Font.PLAIN, 12), 7).getValue());
  }
}
