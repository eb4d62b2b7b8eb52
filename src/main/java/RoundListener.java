import java.util.EventListener;

/**
 * CalendarPanel uses this to step the year from month-spinner round events.
 */
public interface RoundListener extends EventListener
{
	    /**
     * Receives round events.
     * @param e the round event
     */
  void roundChanged(RoundEvent e);
  
}
