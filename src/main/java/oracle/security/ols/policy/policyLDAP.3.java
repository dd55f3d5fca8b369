package oracle.security.ols.policy;
import java.util.Hashtable;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

// This file is an excerpt of the policyLDAP class. It holds the usage text printed for each
// admin tool command, and the helpers that open an LDAP directory context and read the
// default subscriber from the directory.
public class policyLDAP extends policy
{
  /**
   * These fields are static, so every policyLDAP instance shares one directory context and one set
   * of connection settings.
   */
  private static DirContext     m_context     = null;
  /**
   * "dummy" matches none of the command names, so showHelp prints the full command list until a
   * real command is stored here.
   */
  private static String m_command = "dummy";
  /**
   * This is the LDAP port used when -p is not given. It is kept as a string because it is only
   * joined into the provider URL.
   */
  private static String m_ldapPort     = "389";
  private static String m_ldapHost     = null;
  private static String m_bindDN       = null;
  /**
   * Passed as the bind credentials. It must be set before initOIDContext runs, or the tool prints
   * usage and exits.
   */
  private static String m_bindPassword = null;

  /**
   * Prints the usage of one command to standard error, or the list of all commands when the name
   * is not recognised, and then exits. command must be non-null, since equals is called on it.
   * Bracketed options are optional. -h, -D and -w appear unbracketed in every block, which matches
   * the settings initOIDContext requires.
   */
  private void showHelp(String command)
  {
    if (command.equals("createpolicy"))
    {
      System.err.println("olsadmintool: olsadmintool createpolicy");
      System.err.println("              --name <policy name>");
      System.err.println("              --colname <colname>");
      System.err.println("              --options <options separated by commas>");
      System.err.println("              [-b <admin context>]");
      System.err.println("              -h <OID host>");
      System.err.println("              [-p <port>]");
      System.err.println("              -D <bind DN>");
      System.err.println("              -w <bind password>");
    }
    else if (command.equals("alterpolicy"))
    {
      System.err.println("olsadmintool: olsadmintool alterpolicy");
      System.err.println("              --name <policy name>");
      System.err.println("              --options <options separated by commas>");
      System.err.println("              [-b <admin context>]");
      System.err.println("              -h <OID host>");
      System.err.println("              [-p <port>]");
      System.err.println("              -D <bind DN>");
      System.err.println("              -w <bind password>");
    }
    else if (command.equals("droppolicy"))
    {
      System.err.println("olsadmintool: olsadmintool droppolicy");
      System.err.println("              --name <policy name>");
      System.err.println("              [-b <admin context>]");
      System.err.println("              -h <OID host>");
      System.err.println("              [-p <port>]");
      System.err.println("              -D <bind DN>");
      System.err.println("              -w <bind password>");
    }
    else if (command.equals("createlevel"))
    {
      System.err.println("olsadmintool: olsadmintool createlevel");
      System.err.println("              --polname <policy name>");
      System.err.println("              --tag <tag number>");
      System.err.println("              --shortname <short level name>");
      System.err.println("              --longname <long level name>");
      System.err.println("              [-b <admin context>]");
      System.err.println("              -h <OID host>");
      System.err.println("              [-p <port>]");
      System.err.println("              -D <bind DN>");
      System.err.println("              -w <bind password>");
    }
    else if (command.equals("alterlevel"))
    {
      System.err.println("olsadmintool: olsadmintool alterlevel");
      System.err.println("              --polname <policy name>");
      System.err.println("              --shortname <short level name>");
      System.err.println("              --longname <new long level name>");
      System.err.println("              [-b <admin context>]");
      System.err.println("              -h <OID host>");
      System.err.println("              [-p <port>]");
      System.err.println("              -D <bind DN>");
      System.err.println("              -w <bind password>");
    }
    else if (command.equals("droplevel"))
    {System.err.println("olsadmintool: olsadmintool droplevel");
      System.err.println("              --polname <policy name>");
      System.err.println("              --shortname <short level name>");
      System.err.println("              [-b <admin context>]");
      System.err.println("              -h <OID host>");
      System.err.println("              [-p <port>]");
      System.err.println("              -D <bind DN>");
      System.err.println("              -w <bind password>");
    }
    else if (command.equals("createcompartment"))
    {
      System.err.println("olsadmintool: olsadmintool createcompartment");
      System.err.println("              --polname <policy name>");
      System.err.println("              --tag <tag number>");
      System.err.println("              --shortname <short compartment name>");
      System.err.println("              --longname <long compartment name>");
      System.err.println("              [-b <admin context>]");
      System.err.println("              -h <OID host>");
      System.err.println("              [-p <port>]");
      System.err.println("              -D <bind DN>");
      System.err.println("              -w <bind password>");
    }
    else if (command.equals("altercompartment"))
    {
      System.err.println("olsadmintool: olsadmintool altercompartment");
      System.err.println("              --polname <policy name>");
      System.err.println("              --shortname <short compartment name>");
      System.err.println("              --longname <new long compartment name>");
      System.err.println("              [-b <admin context>]");
      System.err.println("              -h <OID host>");
      System.err.println("              [-p <port>]");
      System.err.println("              -D <bind DN>");
      System.err.println("              -w <bind password>");
    }
    else if (command.equals("dropcompartment"))
    {
      System.err.println("olsadmintool: olsadmintool dropcompartment");
      System.err.println("              --polname <policy name>");
      System.err.println("              --shortname <short compartment name>");
      System.err.println("              [-b <admin context>]");
      System.err.println("              -h <OID host>");
      System.err.println("              [-p <port>]");
      System.err.println("              -D <bind DN>");
      System.err.println("              -w <bind password>");
    }
    else if (command.equals("creategroup"))
    {
      System.err.println("olsadmintool: olsadmintool creategroup");
      System.err.println("              --polname <policy name>");
      System.err.println("              --tag <tag number>");
      System.err.println("              --shortname <short group name>");
      System.err.println("              --longname <long group name>");
      // creategroup is the only create command with an optional parent. Without --parentname, no
      // parent option is passed.
      System.err.println("              [--parentname <parent group name>]");
      System.err.println("              [-b <admin context>]");
      System.err.println("              -h <OID host>");
      System.err.println("              [-p <port>]");
      System.err.println("              -D <bind DN>");
      System.err.println("              -w <bind password>");
    }
    else if (command.equals("altergroup"))
    {
      System.err.println("olsadmintool: olsadmintool altergroup");
      System.err.println("              --polname <policy name>");
      System.err.println("              --shortname <short group name>");
      System.err.println("              --longname <new long group name>");
      System.err.println("              [-b <admin context>]");
      System.err.println("              -h <OID host>");
      System.err.println("              [-p <port>]");
      System.err.println("              -D <bind DN>");
      System.err.println("              -w <bind password>");
    }
    else if (command.equals("altergroupparent"))
    {
      System.err.println("olsadmintool: olsadmintool altergroupparent");
      System.err.println("              --polname <policy name>");
      System.err.println("              --shortname <short group name>");
      System.err.println("              [--parentname <new parent group name>]");
      // --parentname and --clearparent are both shown as optional here. The usage text alone does
      // not require either one.
      System.err.println("              [--clearparent]");
      System.err.println("              [-b <admin context>]");
      System.err.println("              -h <OID host>");
      System.err.println("              [-p <port>]");
      System.err.println("              -D <bind DN>");
      System.err.println("              -w <bind password>");
    }
    else if (command.equals("dropgroup"))
    {
      System.err.println("olsadmintool: olsadmintool dropgroup");
      System.err.println("              --polname <policy name>");
      System.err.println("              --shortname <short group name>");
      System.err.println("              [-b <admin context>]");
      System.err.println("              -h <OID host>");
      System.err.println("              [-p <port>]");
      System.err.println("              -D <bind DN>");
      System.err.println("              -w <bind password>");
    }
    else if (command.equals("createlabel"))
    {
      System.err.println("olsadmintool: olsadmintool createlabel");
      System.err.println("              --polname <policy name>");
      System.err.println("              --tag <tag number>");
      System.err.println("              --value <label value>");
      System.err.println("              [-b <admin context>]");
      System.err.println("              -h <OID host>");
      System.err.println("              [-p <port>]");
      System.err.println("              -D <bind DN>");
      System.err.println("              -w <bind password>");
    }
    else if (command.equals("alterlabel"))
    {
      System.err.println("olsadmintool: olsadmintool alterlabel");
      System.err.println("              --polname <policy name>");
      System.err.println("              --tag <tag number>");
      System.err.println("              --value <new label value>");
      System.err.println("              [-b <admin context>]");
      System.err.println("              -h <OID host>");
      System.err.println("              [-p <port>]");
      System.err.println("              -D <bind DN>");
      System.err.println("              -w <bind password>");
    }
    else if (command.equals("droplabel"))
    {
      System.err.println("olsadmintool: olsadmintool droplabel");
      System.err.println("              --polname <policy name>");
      System.err.println("              --value <label value>");
      System.err.println("              [-b <admin context>]");
      System.err.println("              -h <OID host>");
      System.err.println("              [-p <port>]");
      System.err.println("              -D <bind DN>");
      System.err.println("              -w <bind password>");
    }
    else if (command.equals("createprofile"))
    {
      System.err.println("olsadmintool: olsadmintool createprofile");
      System.err.println("              --polname <policy name>");
      System.err.println("              --profname <profile name>");
      System.err.println("              --maxreadlabel <max read label>");
      System.err.println("              --maxwritelabel <max write label>");
      System.err.println("              --minwritelabel <min write label>");
      System.err.println("              --defreadlabel <default read label>");
      System.err.println("              --defrowlabel <default row label>");
      System.err.println("              --privileges <privileges separated by comma>");
      System.err.println("              [-b <admin context>]");
      System.err.println("              -h <OID host>");
      System.err.println("              [-p <port>]");
      System.err.println("              -D <bind DN>");
      System.err.println("              -w <bind password>");
    }
    else if (command.equals("listprofile"))
    {
      System.err.println("olsadmintool: olsadmintool listprofile");
      System.err.println("              --polname <policy name>");
      System.err.println("              [-b <admin context>]");
      System.err.println("              -h <OID host>");
      System.err.println("              [-p <port>]");
      System.err.println("              -D <bind DN>");
      System.err.println("              -w <bind password>");
    }
    else if (command.equals("describeprofile"))
    {
      System.err.println("olsadmintool: olsadmintool describeprofile");
      System.err.println("              --polname <policy name>");
      System.err.println("              --profname <profile name>");
      System.err.println("              [-b <admin context>]");
      System.err.println("              -h <OID host>");
      System.err.println("              [-p <port>]");
      System.err.println("              -D <bind DN>");
      System.err.println("              -w <bind password>");
    }
    else if (command.equals("adduser"))
    {
      System.err.println("olsadmintool: olsadmintool adduser");
      System.err.println("              --polname <policy name>");
      System.err.println("              --profname <profile name>");
      System.err.println("              --userdn <user DN>");
      System.err.println("              [-b <admin context>]");
      System.err.println("              -h <OID host>");
      System.err.println("              [-p <port>]");
      System.err.println("              -D <bind DN>");
      System.err.println("              -w <bind password>");
    }
    else if (command.equals("dropuser"))
    {
      System.err.println("olsadmintool: olsadmintool dropuser");
      System.err.println("              --polname <policy name>");
      System.err.println("              --profname <profile name>");
      System.err.println("              --userdn <user DN>");
      System.err.println("              [-b <admin context>]");
      System.err.println("              -h <OID host>");
      System.err.println("              [-p <port>]");
      System.err.println("              -D <bind DN>");
      System.err.println("              -w <bind password>");
    }
    else if (command.equals("dropprofile"))
    {
      System.err.println("olsadmintool: olsadmintool dropprofile");
      System.err.println("              --polname <policy name>");
      System.err.println("              --profname <profile name>");
      System.err.println("              [-b <admin context>]");
      System.err.println("              -h <OID host>");
      System.err.println("              [-p <port>]");
      System.err.println("              -D <bind DN>");
      System.err.println("              -w <bind password>");
    }
    else if (command.equals("audit"))
    {
      System.err.println("olsadmintool: olsadmintool audit");
      System.err.println("              --polname <policy name>");
      System.err.println("              --option <audit option name>");
      System.err.println("              --type <audit option type>");
      System.err.println("              --success <audit success type>");
      System.err.println("              [-b <admin context>]");
      System.err.println("              -h <OID host>");
      System.err.println("              [-p <port>]");
      System.err.println("              -D <bind DN>");
      System.err.println("              -w <bind password>");
    }
    else if (command.equals("noaudit"))
    {
      System.err.println("olsadmintool: olsadmintool noaudit");
      System.err.println("              --polname <policy name>");
      System.err.println("              --option <audit option name>");
      System.err.println("              [-b <admin context>]");
      System.err.println("              -h <OID host>");
      System.err.println("              [-p <port>]");
      System.err.println("              -D <bind DN>");
      System.err.println("              -w <bind password>");
    }
    else if (command.equals("addadmin"))
    {
      System.err.println("olsadmintool: olsadmintool addadmin");
      System.err.println("              --polname <policy name>");
      System.err.println("              --admindn <admin DN>");
      System.err.println("              [-b <admin context>]");
      System.err.println("              -h <OID host>");
      System.err.println("              [-p <port>]");
      System.err.println("              -D <bind DN>");
      System.err.println("              -w <bind password>");
    }
    else if (command.equals("dropadmin"))
    {
      System.err.println("olsadmintool: olsadmintool dropadmin");
      System.err.println("              --polname <policy name>");
      System.err.println("              --admindn <admin DN>");
      System.err.println("              [-b <admin context>]");
      System.err.println("              -h <OID host>");
      System.err.println("              [-p <port>]");
      System.err.println("              -D <bind DN>");
      System.err.println("              -w <bind password>");
    }
    else if (command.equals("addpolcreator"))
    {
      System.err.println("olsadmintool: olsadmintool addpolcreator");
      System.err.println("              --userdn <user DN>");
      System.err.println("              [-b <admin context>]");
      System.err.println("              -h <OID host>");
      System.err.println("              [-p <port>]");
      System.err.println("              -D <bind DN>");
      System.err.println("              -w <bind password>");
    }
    else if (command.equals("droppolcreator"))
    {
      System.err.println("olsadmintool: olsadmintool droppolcreator");
      System.err.println("              --userdn <user DN>");
      System.err.println("              [-b <admin context>]");
      System.err.println("              -h <OID host>");
      System.err.println("              [-p <port>]");
      System.err.println("              -D <bind DN>");
      System.err.println("              -w <bind password>");
    }
    else if (command.equals("setdefreadlabel"))
    {
      System.err.println("olsadmintool: olsadmintool setdefreadlabel");
      System.err.println("              --polname <policy name>");
      System.err.println("              --label <read label string>");
      System.err.println("              [-b <admin context>]");
      System.err.println("              -h <OID host>");
      System.err.println("              [-p <port>]");
      System.err.println("              -D <bind DN>");
      System.err.println("              -w <bind password>");
    }
    else if (command.equals("setdefrowlabel"))
    {
      System.err.println("olsadmintool: olsadmintool setdefrowlabel");
      System.err.println("              --polname <policy name>");
      System.err.println("              --label <row label string>");
      System.err.println("              [-b <admin context>]");
      System.err.println("              -h <OID host>");
      System.err.println("              [-p <port>]");
      System.err.println("              -D <bind DN>");
      System.err.println("              -w <bind password>");
    }
    else
    {
      // Fallback for any name not matched above. Each entry except the last ends with a bar, so
      // the alternatives read as one choice. An entry appended after droppolcreator means moving
      // the bar onto that line.
      System.err.println("olsadmintool: olsadmintool createpolicy |");
      System.err.println("                           alterpolicy |");
      System.err.println("                           droppolicy |");
      System.err.println("                           createlevel |");
      System.err.println("                           alterlevel |");
      System.err.println("                           droplevel |");
      System.err.println("                           createcompartment |");
      System.err.println("                           altercompartment |");
      System.err.println("                           dropcompartment |");
      System.err.println("                           creategroup |");
      System.err.println("                           altergroup |");
      System.err.println("                           altergroupparent |");
      System.err.println("                           dropgroup |");
      System.err.println("                           createlabel |");
      System.err.println("                           alterlabel |");
      System.err.println("                           droplabel |");
      System.err.println("                           createprofile |");
      System.err.println("                           listprofile |");
      System.err.println("                           describeprofile |");
      System.err.println("                           adduser |");
      System.err.println("                           dropuser |");
      System.err.println("                           dropprofile |");
      System.err.println("                           audit |");
      System.err.println("                           noaudit |");
      System.err.println("                           addadmin |");
      System.err.println("                           dropadmin |");
      System.err.println("                           addpolcreator |");
      System.err.println("                           droppolcreator");
      // Points to the per-command form, where --help follows the command name.
      System.err.println("              olsadmintool createpolicy --help <show help for createpolicy>");
    }
    // Every path through this method ends here, so showHelp never returns to its caller. The
    // process exits with status 0 both when help was asked for and when it is printed because
    // connection settings were missing.
    System.exit(0);
  }

  /**
   * Builds a new LDAP context from the static connection settings and returns it. It does not
   * store the context in m_context. If the connection or the bind fails, the exception is printed
   * and null is returned, so callers must check the result.
   */
  private DirContext initOIDContext()
  {
    DirContext       dircontext    = null;
    Hashtable<String, String>        envMap;
    envMap = new Hashtable<>();

    // Hashtable rejects null values, so every setting put into envMap below must be non-null. A
    // null host would also turn into the text "null" inside the provider URL. m_ldapPort starts as
    // "389", so that part of the check only trips if the port was later set to null. Host, bind DN
    // and password start null and must be supplied with -h, -D and -w.
    if ((m_ldapHost     == null) ||
        (m_ldapPort     == null) ||
        (m_bindDN       == null) ||
        (m_bindPassword == null))
    {
      // When any connection setting is unset, the usage for the current command is printed and
      // showHelp ends the process itself.
      showHelp(m_command);
      System.exit(-1);
    }
    envMap.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
    envMap.put(Context.PROVIDER_URL, "ldap://" + m_ldapHost + ":" + m_ldapPort);
    // The bind identity and password come straight from the -D and -w values checked above.
    envMap.put(Context.SECURITY_PRINCIPAL, m_bindDN);
    envMap.put(Context.SECURITY_CREDENTIALS, m_bindPassword);
    try
    {
      // Constructing InitialDirContext with these settings connects and binds right away. An
      // unreachable host or a rejected DN or password therefore shows up here as a
      // NamingException.
      dircontext = new InitialDirContext(envMap);
    }
    catch (NamingException e)
    {
      System.err.println(e);
    }
    // Null here means the context could not be created.
    return dircontext;
  }

  /**
   * Reads the default subscriber name from the common product entry through the shared m_context.
   * m_context has to hold an open context before this runs, because it is used without a null
   * check. The result is null when the entry is not found or the search fails.
   */
  private String getDefaultSubscriber()
  {
    String defSub = null;
    Object        aAttr = null;

    SearchControls        sc = new SearchControls();
    String[]      ncattrs = { "orcldefaultsubscriber" };
    // Only orcldefaultsubscriber is requested, so the returned Attributes hold at most this one
    // attribute.
    sc.setReturningAttributes(ncattrs);
    // Object scope limits the search to the base entry named in the search call and never descends
    // to its children.
    sc.setSearchScope(SearchControls.OBJECT_SCOPE);

    try
    {
      // The search base is the entry being read, so with object scope at most one entry is
      // examined. The filter only has to match that entry's own cn value.
      NamingEnumeration results = m_context.search("cn=Common,cn=Products,cn=OracleContext", "(cn=common)",sc);
      // When nothing matches, defSub stays null, and callers receive null.
      if (results.hasMore())
      {
        SearchResult sr = (SearchResult) results.next();
        Attributes attrs = sr.getAttributes();
        // Attribute.get() returns the first value of the attribute. The cast requires that value
        // to be a String.
        defSub = (String) attrs.get("orcldefaultsubscriber").get();
      }
    }
    catch (NamingException e)
    {
      // The error is printed and not rethrown. The method then returns null, the same as when the
      // entry is not found.
      System.err.println(e);
    }
    return defSub;
  }

}
