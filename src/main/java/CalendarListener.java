import java.util.EventListener;

/**
 * Listener for dates picked in a <code>CalendarPanel</code>.
 * @see CalendarEvent
 * @see CalendarPanel
 */
public interface CalendarListener extends EventListener
{
	    /**
     * Receives calendar events.
     * @param e the calendar event
     */
  void calendarReceived(CalendarEvent e);

  
}
