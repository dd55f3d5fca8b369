package oracle.security.ols.policy;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.naming.directory.DirContext;
import oracle.security.ols.util.LongOpt;

/**
 * Command-line tool that manages label security policies kept in an LDAP
 * directory. The first argument names the command; the remaining arguments
 * are parsed as long options specific to that command.
 */
public class policyLDAP
   extends policy
{
   /**
    * Loaded when the class is initialised, using the default locale. If the bundle cannot be
    * found, getBundle throws and the class fails to initialise.
    */
   private static  ResourceBundle m_msgBundle = ResourceBundle.getBundle(
              "oracle.security.ols.resources.LbacMsg", Locale.getDefault());
   /**
    * All state in this class is static and shared by every instance.
    */
   private static  DirContext m_context = null; // LDAP Context

   /**
    * Placeholder that matches no command, so if it is never replaced the dispatch in main falls
    * through to the help text.
    */
   private static String m_command = "dummy";
   /**
    * Default LDAP port, kept as a string like the other connection settings.
    */
   private static String m_ldapPort = "389";
   private static String m_packageName = "lbac$sa";

   private static String m_ldapHost = null;
   private static String m_bindDN = null;
   private static String m_bindPassword = null;

   private static String m_longName = null;
   private static String m_shortName = null;
   private static String m_numericTag = null;
   private static String m_parentName = null;
   private static String m_profileName = null;

   private static String m_maxReadLabel = null;
   private static String m_maxWriteLabel = null;
   private static String m_minWriteLabel = null;
   private static String m_defReadLabel = null;
   private static String m_defRowLabel = null;
   private static String m_privileges = null;

   private static String m_userDN = null;
   private static String m_domain = null;
   private static String m_adminContext = "";

   private static Vector m_listOfLabels = new Vector();
   private static Vector m_expandedGroups = new Vector();

   private static String m_auditSuccessType = null;
   private static boolean m_clearParent = false;

   /**
    * Entry point. The first argument selects the command and the rest are parsed for it; nothing
    * is dispatched unless processCommand returns true.
    */
   public static void main(String[] args)
   {
    policyLDAP t = new policyLDAP();

    // With no arguments, help is shown for "dummy", which names no command.
    if (args.length == 0)
      t.showHelp("dummy");

    if (t.processCommand(args))
    {
      // Command names are compared exactly and case-sensitively. A name that matches no branch,
      // including the initial "dummy", ends in the help text rather than an error.
      if (m_command.equals("createpolicy"))
        t.createPolicyLDAP();
      else if (m_command.equals("alterpolicy"))
        t.alterPolicyLDAP();
      else if (m_command.equals("droppolicy"))
        t.dropPolicyLDAP();
      else if (m_command.equals("createlevel"))
        t.createLevelLDAP();
      else if (m_command.equals("alterlevel"))
        t.alterLevelLDAP();
      else if (m_command.equals("droplevel"))
        t.dropLevelLDAP();
      else if (m_command.equals("createcompartment"))
        t.createCompartmentLDAP();
      else if (m_command.equals("altercompartment"))
        t.alterCompartmentLDAP();
      else if (m_command.equals("dropcompartment"))
        t.dropCompartmentLDAP();
      else if (m_command.equals("creategroup"))
        t.createGroupLDAP();
      else if (m_command.equals("altergroup"))
        t.alterGroupLDAP();
      else if (m_command.equals("altergroupparent"))
        t.alterGroupParentLDAP();
      else if (m_command.equals("dropgroup"))
        t.dropGroupLDAP();
      else if (m_command.equals("createlabel"))
        t.createLabelLDAP();
      else if (m_command.equals("alterlabel"))
        t.alterLabelLDAP();
      else if (m_command.equals("droplabel"))
        t.dropLabelLDAP();
      else if (m_command.equals("createprofile"))
        t.createProfileLDAP();
      else if (m_command.equals("listprofile"))
        t.listProfileLDAP();
      else if (m_command.equals("describeprofile"))
        t.describeProfileLDAP();
      else if (m_command.equals("adduser"))
        t.addUserLDAP();
      else if (m_command.equals("dropuser"))
        t.dropUserLDAP();
      else if (m_command.equals("dropprofile"))
        t.dropProfileLDAP();
      else if (m_command.equals("audit"))
        t.auditLDAP();
      else if (m_command.equals("noaudit"))
        t.noAuditLDAP();
      else if (m_command.equals("addadmin"))
        t.addAdminLDAP();
      else if (m_command.equals("dropadmin"))
        t.dropAdminLDAP();
      else if (m_command.equals("addpolcreator"))
        t.addPolCreatorLDAP();
      else if (m_command.equals("droppolcreator"))
        t.dropPolCreatorLDAP();
      else
        t.showHelp("dummy");
    }
    }

  // Second LongOpt argument: 0 = no argument, 1 = argument required.
  private LongOpt[] buildLongOpts(String s)
  {
    // Builds the long-option table for one command name. The name must match exactly and
    // case-sensitively; any other name, including "dummy", yields null, so callers must check for
    // null before parsing. In each table the last LongOpt argument is the code for that option:
    // help is always 100, clearparent is 200, and the rest are numbered 1 to n in table order.
    // These codes are local to a command, so code 2 means colname for createpolicy, tag for
    // createlevel and shortname for alterlevel. Whatever reads the codes must follow the same
    // table.
    if (s.equals("createpolicy"))
    {
      // The array length must equal the number of entries filled below, or the table is left with
      // a null slot.
      LongOpt longopts[] = new LongOpt[4];
      // One buffer is shared by every option of this command that takes an argument; options
      // without an argument get null instead.
      StringBuffer arg = new StringBuffer();
      // help takes no argument and has code 100 in every table, so one check recognises it
      // whatever the command.
      longopts[0] = new LongOpt("help", 0, null, 100);
      // The policy commands identify the policy with "name", while the other commands use
      // "polname".
      longopts[1] = new LongOpt("name", 1, arg, 1);
      longopts[2] = new LongOpt("colname", 1, arg, 2);
      longopts[3] = new LongOpt("options", 1, arg, 3);
      return longopts;
    }
    else if (s.equals("alterpolicy"))
    {
      LongOpt longopts[] = new LongOpt[3];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", 0, null, 100);
      longopts[1] = new LongOpt("name", 1, arg, 1);
      longopts[2] = new LongOpt("options", 1, arg, 2);
      return longopts;
    }
    else if (s.equals("droppolicy"))
    {
      LongOpt longopts[] = new LongOpt[2];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", 0, null, 100);
      longopts[1] = new LongOpt("name", 1, arg, 1);
      return longopts;
    }
    else if (s.equals("createlevel"))
    {
      LongOpt longopts[] = new LongOpt[5];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", 0, null, 100);
      longopts[1] = new LongOpt("polname", 1, arg, 1);
      longopts[2] = new LongOpt("tag", 1, arg, 2);
      longopts[3] = new LongOpt("shortname", 1, arg, 3);
      longopts[4] = new LongOpt("longname", 1, arg, 4);
      return longopts;
    }
    else if (s.equals("alterlevel"))
    {
      LongOpt longopts[] = new LongOpt[4];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", 0, null, 100);
      longopts[1] = new LongOpt("polname", 1, arg, 1);
      longopts[2] = new LongOpt("shortname", 1, arg, 2);
      longopts[3] = new LongOpt("longname", 1, arg, 3);
      return longopts;
    }
    else if (s.equals("droplevel"))
    {
      LongOpt longopts[] = new LongOpt[3];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", 0, null, 100);
      longopts[1] = new LongOpt("polname", 1, arg, 1);
      longopts[2] = new LongOpt("shortname", 1, arg, 2);
      return longopts;
    }
    else if (s.equals("createcompartment"))
    {
      LongOpt longopts[] = new LongOpt[5];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", 0, null, 100);
      longopts[1] = new LongOpt("polname", 1, arg, 1);
      longopts[2] = new LongOpt("tag", 1, arg, 2);
      longopts[3] = new LongOpt("shortname", 1, arg, 3);
      longopts[4] = new LongOpt("longname", 1, arg, 4);
      return longopts;
    }
    else if (s.equals("altercompartment"))
    {
      LongOpt longopts[] = new LongOpt[4];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", 0, null, 100);
      longopts[1] = new LongOpt("polname", 1, arg, 1);
      longopts[2] = new LongOpt("shortname", 1, arg, 2);
      longopts[3] = new LongOpt("longname", 1, arg, 3);
      return longopts;
    }
    else if (s.equals("dropcompartment"))
    {
      LongOpt longopts[] = new LongOpt[3];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", 0, null, 100);
      longopts[1] = new LongOpt("polname", 1, arg, 1);
      longopts[2] = new LongOpt("shortname", 1, arg, 2);
      return longopts;
    }
    else if (s.equals("creategroup"))
    {
      LongOpt longopts[] = new LongOpt[6];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", 0, null, 100);
      longopts[1] = new LongOpt("polname", 1, arg, 1);
      longopts[2] = new LongOpt("tag", 1, arg, 2);
      longopts[3] = new LongOpt("shortname", 1, arg, 3);
      longopts[4] = new LongOpt("longname", 1, arg, 4);
      longopts[5] = new LongOpt("parentname", 1, arg, 5);
      return longopts;
    }
    else if (s.equals("altergroup"))
    {
      LongOpt longopts[] = new LongOpt[4];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", 0, null, 100);
      longopts[1] = new LongOpt("polname", 1, arg, 1);
      longopts[2] = new LongOpt("shortname", 1, arg, 2);
      longopts[3] = new LongOpt("longname", 1, arg, 3);
      return longopts;
    }
    else if (s.equals("altergroupparent"))
    {
      LongOpt longopts[] = new LongOpt[5];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", 0, null, 100);
      longopts[1] = new LongOpt("polname", 1, arg, 1);
      longopts[2] = new LongOpt("shortname", 1, arg, 2);
      longopts[3] = new LongOpt("parentname", 1, arg, 3);
      // clearparent takes no argument and uses code 200, outside the 1..n range, so it cannot
      // collide with parentname's code 3 or with a later value option.
      longopts[4] = new LongOpt("clearparent", 0, null, 200);
      return longopts;
    }
    else if (s.equals("dropgroup"))
    {
      LongOpt longopts[] = new LongOpt[3];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", 0, null, 100);
      longopts[1] = new LongOpt("polname", 1, arg, 1);
      longopts[2] = new LongOpt("shortname", 1, arg, 2);
      return longopts;
    }
    else if (s.equals("createlabel"))
    {
      LongOpt longopts[] = new LongOpt[4];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", 0, null, 100);
      longopts[1] = new LongOpt("polname", 1, arg, 1);
      longopts[2] = new LongOpt("tag", 1, arg, 2);
      // createlabel and alterlabel take the same options in the same order. droplabel identifies
      // the label by value alone, so its value code is 2, not 3.
      longopts[3] = new LongOpt("value", 1, arg, 3);
      return longopts;
    }
    else if (s.equals("alterlabel"))
    {
      LongOpt longopts[] = new LongOpt[4];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", 0, null, 100);
      longopts[1] = new LongOpt("polname", 1, arg, 1);
      longopts[2] = new LongOpt("tag", 1, arg, 2);
      longopts[3] = new LongOpt("value", 1, arg, 3);
      return longopts;
    }
    else if (s.equals("droplabel"))
    {
      LongOpt longopts[] = new LongOpt[3];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", 0, null, 100);
      longopts[1] = new LongOpt("polname", 1, arg, 1);
      longopts[2] = new LongOpt("value", 1, arg, 2);
      return longopts;
    }
    else if (s.equals("createprofile"))
    {
      // Largest table: help plus eight value options, coded 1 to 8 in the order polname, profname,
      // the five label options, then privileges.
      LongOpt longopts[] = new LongOpt[9];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", 0, null, 100);
      longopts[1] = new LongOpt("polname", 1, arg, 1);
      longopts[2] = new LongOpt("profname", 1, arg, 2);
      longopts[3] = new LongOpt("maxreadlabel", 1, arg, 3);
      longopts[4] = new LongOpt("maxwritelabel", 1, arg, 4);
      longopts[5] = new LongOpt("minwritelabel", 1, arg, 5);
      longopts[6] = new LongOpt("defreadlabel", 1, arg, 6);
      longopts[7] = new LongOpt("defrowlabel", 1, arg, 7);
      longopts[8] = new LongOpt("privileges", 1, arg, 8);
      return longopts;
    }
    else if (s.equals("listprofile"))
    {
      LongOpt longopts[] = new LongOpt[2];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", 0, null, 100);
      longopts[1] = new LongOpt("polname", 1, arg, 1);
      return longopts;
    }
    else if (s.equals("describeprofile"))
    {
      LongOpt longopts[] = new LongOpt[3];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", 0, null, 100);
      longopts[1] = new LongOpt("polname", 1, arg, 1);
      longopts[2] = new LongOpt("profname", 1, arg, 2);
      return longopts;
    }
    else if (s.equals("adduser"))
    {
      LongOpt longopts[] = new LongOpt[4];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", 0, null, 100);
      longopts[1] = new LongOpt("polname", 1, arg, 1);
      longopts[2] = new LongOpt("profname", 1, arg, 2);
      longopts[3] = new LongOpt("userdn", 1, arg, 3);
      return longopts;
    }
    else if (s.equals("dropuser"))
    {
      LongOpt longopts[] = new LongOpt[4];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", 0, null, 100);
      longopts[1] = new LongOpt("polname", 1, arg, 1);
      longopts[2] = new LongOpt("profname", 1, arg, 2);
      longopts[3] = new LongOpt("userdn", 1, arg, 3);
      return longopts;
    }
    else if (s.equals("dropprofile"))
    {
      LongOpt longopts[] = new LongOpt[3];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", 0, null, 100);
      longopts[1] = new LongOpt("polname", 1, arg, 1);
      longopts[2] = new LongOpt("profname", 1, arg, 2);
      return longopts;
    }
    else if (s.equals("audit"))
    {
      LongOpt longopts[] = new LongOpt[5];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", 0, null, 100);
      longopts[1] = new LongOpt("polname", 1, arg, 1);
      longopts[2] = new LongOpt("option", 1, arg, 2);
      longopts[3] = new LongOpt("type", 1, arg, 3);
      longopts[4] = new LongOpt("success", 1, arg, 4);
      return longopts;
    }
    else if (s.equals("noaudit"))
    {
      LongOpt longopts[] = new LongOpt[3];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", 0, null, 100);
      longopts[1] = new LongOpt("polname", 1, arg, 1);
      longopts[2] = new LongOpt("option", 1, arg, 2);
      return longopts;
    }
    else if (s.equals("addadmin"))
    {
      LongOpt longopts[] = new LongOpt[3];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", 0, null, 100);
      longopts[1] = new LongOpt("polname", 1, arg, 1);
      longopts[2] = new LongOpt("admindn", 1, arg, 2);
      return longopts;
    }
    else if (s.equals("dropadmin"))
    {
      LongOpt longopts[] = new LongOpt[3];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", 0, null, 100);
      longopts[1] = new LongOpt("polname", 1, arg, 1);
      longopts[2] = new LongOpt("admindn", 1, arg, 2);
      return longopts;
    }
    else if (s.equals("addpolcreator"))
    {
      // The policy-creator commands take only a user DN and no policy name.
      LongOpt longopts[] = new LongOpt[2];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", 0, null, 100);
      longopts[1] = new LongOpt("userdn", 1, arg, 1);
      return longopts;
    }
    else if (s.equals("droppolcreator"))
    {
      LongOpt longopts[] = new LongOpt[2];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", 0, null, 100);
      longopts[1] = new LongOpt("userdn", 1, arg, 1);
      return longopts;
    }
    else
     return null;
  }


}
