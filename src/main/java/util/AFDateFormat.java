package util;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.chrono.MinguoChronology;
import java.time.format.DateTimeFormatter;

/**
 * The plug-in's date styles, its Kind property. Dates are Gregorian with
 * month 1-12; the MinGuo styles print the year of the Republic of China.
 */
public class AFDateFormat
{
  /**
   * The index into this array is the Kind value; styles 7 and 8 are the MinGuo ones, so reordering
   * must also change isDateFormattedInMinGuo.
   */
  public static final String[] styles =
  {
    "EEEE, MMMM d, yyyy",
    "MMMM d, yyyy",
    "MMM d, yyyy",
    "yyyy/MM/dd",
    "yyyy-MM-dd",
    "MM/dd/yyyy",
    "dd/MM/yyyy",
    "yyy-MM-dd",
    "yyy/MM/dd",
  };

  public static boolean isDateFormattedInMinGuo(int style)
  {
    return style == 7 || style == 8;
  }

  /**
   * @return the date in the given style, or "" where the fields make no date
   */
  public static String getFormattedDate(int year, int month, int day, int style)
  {
    // A style outside 0-8 throws here instead of returning "".
    DateTimeFormatter format = DateTimeFormatter.ofPattern(styles[style]);
    if( isDateFormattedInMinGuo(style) )
      format = format.withChronology(MinguoChronology.INSTANCE);
    try
    {
      // A MinGuo year is the Gregorian year minus 1911, so 2026 prints as 115.
      return format.format(LocalDate.of(year, month, day));
    }
    catch( DateTimeException ex )
    {
      return "";
    }
  }

  public static String[] getStylesForDisplay()
  {
    String[] display = new String[styles.length];
    for( int i = 0; i < styles.length; i++ )
      display[i] = styles[i] + (isDateFormattedInMinGuo(i) ? " (MinGuo)" : "");
    return display;
  }
}
