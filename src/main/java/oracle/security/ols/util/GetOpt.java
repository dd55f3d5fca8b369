package oracle.security.ols.util;

/**
 * Command-line parser of the admin tool. The parsing is GNU getopt's: a long option with a flag
 * buffer makes getopt() return 0 and getLongind() its index, and words that are not options are
 * moved to the end, from getOptind() on.
 */
public class GetOpt
   extends gnu.getopt.Getopt
{
   public GetOpt(String progname, String[] argv, String optstring, LongOpt[] longopts)
   {
      super(progname, argv, optstring, longopts);
   }
}
