/*
 * Holds a type code, UPROUND or DNROUND, which CalendarPanel's month listener turns into a year
 * step up or down.
 */
import java.util.EventObject;

public class RoundEvent extends EventObject
	{
		   public static final int UPROUND = 0;
		   public static final int DNROUND = 1;
		   protected int m_type;
		   /**
		    * Returns the type.
		    * @return int
		    */
		   public int getType() {
		      return m_type;
		   }
		   public RoundEvent( Object src, int type )
		   {
			   super(src);
			   m_type = type;
		   }
	
		   
	}
