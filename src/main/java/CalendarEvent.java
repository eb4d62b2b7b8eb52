import java.util.EventObject;

/**
 * A date picked in a <code>CalendarPanel</code>; -1/-1/-1 is the clear
 * button's "no date".
 * @see CalendarListener
 */
public class CalendarEvent extends EventObject
{
  private int m_year;
  private int m_month;
  private int m_day;

  public int getYear()  { return m_year; }
  public int getMonth() { return m_month; }
  public int getDay()   { return m_day; }

  /**
   * No range check: the clear button's -1/-1/-1 must reach listeners unchanged.
   */
  public CalendarEvent( Object source, int year, int month, int day )
  {
    super(source);
    m_year = year;
    m_month = month;
    m_day = day;
  }
}
