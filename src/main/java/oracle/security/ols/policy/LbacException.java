package oracle.security.ols.policy;

/**
 * The error a command ends with: it carries a message from the LbacMsg bundle, and the command
 * prints it to stderr.
 */
public class LbacException
   extends Exception
{
   public LbacException(String message)
   {
      super(message);
   }
}
