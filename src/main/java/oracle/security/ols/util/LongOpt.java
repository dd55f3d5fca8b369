package oracle.security.ols.util;

/**
 * One long option of a command: its name, whether it takes an argument, the flag buffer that
 * makes the parser return 0 for it, and its code.
 */
public class LongOpt
   extends gnu.getopt.LongOpt
{
   public LongOpt(String name, int hasArg, StringBuffer flag, int val)
   {
      super(name, hasArg, flag, val);
   }
}
