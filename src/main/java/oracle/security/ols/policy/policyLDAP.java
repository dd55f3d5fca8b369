/*
 * Turns one administration command line into changes to label security policy entries in an LDAP
 * directory, reached through JNDI. main builds one instance, and processCommand reads the first
 * word and fills the shared static fields using the option table from buildLongOpts. main then
 * calls the one ...LDAP method that matches m_command. Each of those methods opens a context with
 * initOIDContext, resolves the admin context if it is still empty, and finds the policy entry by
 * cn. It then reads or changes the Levels, Compartments, Groups, Labels, Profiles, AuditOptions or
 * Admins entries beneath the policy. The helpers getLabels, getProfiles, getLabelComponents,
 * expandGroup and tagInUse work on the context the caller already opened and fill the shared
 * vectors. Validation, option parsing and label building are inherited from policy, because this
 * class does not define them.
 */
package oracle.security.ols.policy;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeInUseException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.NoSuchAttributeException;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import oracle.security.ols.util.GetOpt;
import oracle.security.ols.util.LongOpt;

/**
 * Command-line tool that manages label security policies kept in an LDAP
 * directory. The first argument names the command; the remaining arguments
 * are parsed as long options specific to that command.
 *
 * The parsed values of one administration command are kept in static fields, so every instance
 * shares them. A value set by an earlier call stays until a later call overwrites it.
 *
 * Runs label-security policy administration against the directory through JNDI. Each operation
 * first finds the policy entry by cn under the admin context, then works on entries beneath it.
 * JNDI fills the {0} placeholders with escaped values, so special characters in names are matched
 * literally. A NamingException or an LbacException is printed and ends the process with exit code
 * -1.
 *
 * m_context is reopened by each operation. m_adminContext starts empty, is filled from
 * getDefaultSubscriber() on first use, and is then reused.
 */
public class policyLDAP
   extends policy
{
   /**
    * Every LbacException thrown below takes its text from this bundle by key, for example
    * POLICY_NOT_FOUND or LEVEL_IN_USE. The bundle is loaded for the default locale when the class
    * is initialised. A missing bundle therefore stops the class from loading before any command is
    * parsed, instead of failing partway through an operation.
    */
   private static  ResourceBundle m_msgBundle = ResourceBundle.getBundle(
              "oracle.security.ols.resources.LbacMsg", Locale.getDefault());
   /**
    * The DirContext corresponding to the OID server
    *
    * This context is shared by every method and replaced by a fresh one at the start of each
    * operation.
    */
   private static  DirContext m_context = null; // LDAP Context

   /** data values */
   /**
    * Placeholder that matches no command, so if it is never replaced the dispatch in main falls
    * through to the help text.
    *
    * "dummy" matches none of the command names, so showHelp prints the full command list until a
    * real command is stored here.
    */
   private static String m_command = "dummy";
   /** Status with which showHelp ends the process: -1 once connection settings are found missing. */
   private static int m_helpStatus = 0;
   /**
    * Default LDAP port, kept as a string like the other connection settings. It is only joined
    * into the provider URL. Only -p replaces it, and only with a non-null argument.
    */
   private static String m_ldapPort = "389";
   /**
    * Value written to orclDBLSPackageName of every policy that createPolicyLDAP creates, by way of
    * setPackageName and getPackageName. No command-line option changes it, so every policy this
    * tool creates records the same package name.
    */
   private static String m_packageName = "lbac$sa";

   /**
    * Host part of the provider URL, set only by -h. While it is null, initOIDContext prints this
    * command's usage and ends the process, so every directory operation needs -h on the command
    * line.
    */
   private static String m_ldapHost = null;
   /**
    * Principal used for the bind, set only by -D. initOIDContext gives the same usage-and-exit
    * result when it is null as for a missing host.
    */
   private static String m_bindDN = null;
   /**
    * Credentials sent with the bind, set only by -w. They are passed to JNDI as given and are
    * checked only for null.
    */
   private static String m_bindPassword = null;

   /**
    * The long name of the component (level, compartment or group)
    */
   private static String m_longName = null;
   /**
    * The short name of the component (level, compartment or group)
    */
   private static String m_shortName = null;
   /**
    * The numeric tag of the component (level, compartment or group)
    */
   private static String m_numericTag = null;
   /**
    * Parent group short name from --parentname. createGroupLDAP stores it in orclDBLSGroupParent,
    * and alterGroupParentLDAP replaces that attribute with it. While it is null, creategroup adds
    * no parent and skips every parent check.
    */
   private static String m_parentName = null;
   /**
    * cn of the profile entry that createprofile, describeprofile, adduser, dropuser and
    * dropprofile work on. Each of these commands searches the policy subtree for an
    * orclDBLSProfile entry with this cn.
    */
   private static String m_profileName = null;

   /**
    * Maximum read label from --maxreadlabel. When it is set, createProfileLDAP fills in any of the
    * other four labels that were left out and checks all five together. When it is null, the
    * profile gets no label attributes and must carry privileges instead.
    */
   private static String m_maxReadLabel = null;
   /**
    * Maximum write label. createProfileLDAP copies the max read label into it when only the max
    * read label was given.
    */
   private static String m_maxWriteLabel = null;
   /**
    * Minimum write label. When it is left out, createProfileLDAP sets it to the cn of the level
    * with the smallest numeric tag followed by "::". The value is stored upper-cased and is not
    * passed through reconstructLabel.
    */
   private static String m_minWriteLabel = null;
   /**
    * Default read label. It falls back to the max read label when a max read label is given
    * without it.
    */
   private static String m_defReadLabel = null;
   /**
    * Default row label. When it is left out, generateWriteLabel derives it from the default read
    * label and the max write label, after both of those have had their own defaults applied.
    */
   private static String m_defRowLabel = null;
   /**
    * Privileges text as typed, with commas between items. createProfileLDAP passes it to
    * savePrivileges and stores it unchanged in orclDBLSPrivs. A profile is accepted only if it has
    * this value or a max read label.
    */
   private static String m_privileges = null;

   /**
    * DN of the user for adduser, dropuser, addpolcreator and droppolcreator. addadmin and
    * dropadmin also store their --admindn value here. Every consumer adds this DN to, or removes
    * it from, some uniqueMember attribute.
    */
   private static String m_userDN = null;
   private static String m_domain = null;
   /**
    * This starts as an empty string, unlike the other connection fields, which start as null. It
    * is replaced by whatever -b returns.
    *
    * The LDAP admin context for subscribers
    */
   // do searches only once so set and get admin context in LDAP
   private static String m_adminContext = "";

   /**
    * Labels checked when deciding whether a component is still in use
    */
   private static Vector m_listOfLabels = new Vector();
   /**
    * Short names of one group and of every group below it through orclDBLSGroupParent, filled by
    * expandGroup. dropGroupLDAP passes the whole set to componentInUse, so a descendant that is
    * still used in a label or profile also blocks the drop.
    */
   private static Vector m_expandedGroups = new Vector();

   /**
    * Raw --success text, with any leftover command-line words joined on afterwards. The audit
    * branch of processCommand passes the joined text to alterAuditSuccessTypes once parsing is
    * complete.
    */
   private static String m_auditSuccessType = null;
   /**
    * Set by --clearparent. alterGroupParentLDAP requires exactly one of this flag and a parent
    * name: giving neither, or giving both, raises SPECIFY_PARENT.
    */
   private static boolean m_clearParent = false;


   /**
    * Creates one instance and lets processCommand fill the static fields, then runs the operation
    * named by m_command. Operations end the process with -1 after any directory or validation
    * error. On success, main returns normally after the operation closes its context.
    */
   public static void main(String[] args)
   {
    policyLDAP t = new policyLDAP();

    // With no arguments there is no command word to read. The general usage is printed and the
    // process ends, so processCommand never reads args[0] of an empty array.
    if (args.length == 0)
      t.showHelp("dummy");

    // When the first word is not a known command, processCommand sets nothing and still returns
    // true. m_command then keeps "dummy", and the chain below reaches its final else.
    if (t.processCommand(args))
    {
      // This chain compares against the same words that processCommand stores. A new command
      // therefore needs an entry here, in buildLongOpts, in processCommand and in showHelp, or it
      // will fall through to the general usage.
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

  /**
   * Returns the long-option table for one command word, or null for any other word. Slot 0 is
   * always --help, which takes no argument and has value 100. Every argument-taking option has a
   * value equal to its slot number, and processCommand relies on that number through getLongind.
   */
  private LongOpt[] buildLongOpts(String s)
  {
    if (s.equals("createpolicy"))
    {
      // Slots 1 to 3 are name, colname and options, in that order. The createpolicy branch of
      // processCommand maps cases 1, 2 and 3 to exactly these options, so reordering the array
      // would send each value to the wrong setter.
      LongOpt longopts[] = new LongOpt[4];
      // This buffer is shared as the flag target of every option in the table that takes an
      // argument. processCommand never reads it and takes each value from getOptarg instead.
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", LongOpt.NO_ARGUMENT, null, 100);
      longopts[1] = new LongOpt("name", LongOpt.REQUIRED_ARGUMENT, arg, 1);
      longopts[2] = new LongOpt("colname", LongOpt.REQUIRED_ARGUMENT, arg, 2);
      longopts[3] = new LongOpt("options", LongOpt.REQUIRED_ARGUMENT, arg, 3);
      return longopts;
    }
    else if (s.equals("alterpolicy"))
    {
      // alterpolicy has no --colname, so --options moves to slot 2. The alterpolicy branch reads
      // it as case 2.
      LongOpt longopts[] = new LongOpt[3];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", LongOpt.NO_ARGUMENT, null, 100);
      longopts[1] = new LongOpt("name", LongOpt.REQUIRED_ARGUMENT, arg, 1);
      longopts[2] = new LongOpt("options", LongOpt.REQUIRED_ARGUMENT, arg, 2);
      return longopts;
    }
    else if (s.equals("droppolicy"))
    {
      // A single --name option is all that droppolicy reads.
      LongOpt longopts[] = new LongOpt[2];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", LongOpt.NO_ARGUMENT, null, 100);
      longopts[1] = new LongOpt("name", LongOpt.REQUIRED_ARGUMENT, arg, 1);
      return longopts;
    }
    else if (s.equals("createlevel"))
    {
      // Level creation takes polname, tag, shortname and longname in slots 1 to 4.
      // createcompartment uses the same layout, and creategroup extends it with parentname.
      LongOpt longopts[] = new LongOpt[5];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", LongOpt.NO_ARGUMENT, null, 100);
      longopts[1] = new LongOpt("polname", LongOpt.REQUIRED_ARGUMENT, arg, 1);
      longopts[2] = new LongOpt("tag", LongOpt.REQUIRED_ARGUMENT, arg, 2);
      longopts[3] = new LongOpt("shortname", LongOpt.REQUIRED_ARGUMENT, arg, 3);
      longopts[4] = new LongOpt("longname", LongOpt.REQUIRED_ARGUMENT, arg, 4);
      return longopts;
    }
    else if (s.equals("alterlevel"))
    {
      // alterlevel has no --tag, so shortname and longname move to slots 2 and 3.
      LongOpt longopts[] = new LongOpt[4];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", LongOpt.NO_ARGUMENT, null, 100);
      longopts[1] = new LongOpt("polname", LongOpt.REQUIRED_ARGUMENT, arg, 1);
      longopts[2] = new LongOpt("shortname", LongOpt.REQUIRED_ARGUMENT, arg, 2);
      longopts[3] = new LongOpt("longname", LongOpt.REQUIRED_ARGUMENT, arg, 3);
      return longopts;
    }
    else if (s.equals("droplevel"))
    {
      // droplevel needs only the policy and the short name of the level to remove.
      LongOpt longopts[] = new LongOpt[3];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", LongOpt.NO_ARGUMENT, null, 100);
      longopts[1] = new LongOpt("polname", LongOpt.REQUIRED_ARGUMENT, arg, 1);
      longopts[2] = new LongOpt("shortname", LongOpt.REQUIRED_ARGUMENT, arg, 2);
      return longopts;
    }
    else if (s.equals("createcompartment"))
    {
      // Same layout as createlevel. The createcompartment branch therefore maps cases 2 to 4 the
      // same way: tag, short name, long name.
      LongOpt longopts[] = new LongOpt[5];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", LongOpt.NO_ARGUMENT, null, 100);
      longopts[1] = new LongOpt("polname", LongOpt.REQUIRED_ARGUMENT, arg, 1);
      longopts[2] = new LongOpt("tag", LongOpt.REQUIRED_ARGUMENT, arg, 2);
      longopts[3] = new LongOpt("shortname", LongOpt.REQUIRED_ARGUMENT, arg, 3);
      longopts[4] = new LongOpt("longname", LongOpt.REQUIRED_ARGUMENT, arg, 4);
      return longopts;
    }
    else if (s.equals("altercompartment"))
    {
      // Same layout as alterlevel.
      LongOpt longopts[] = new LongOpt[4];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", LongOpt.NO_ARGUMENT, null, 100);
      longopts[1] = new LongOpt("polname", LongOpt.REQUIRED_ARGUMENT, arg, 1);
      longopts[2] = new LongOpt("shortname", LongOpt.REQUIRED_ARGUMENT, arg, 2);
      longopts[3] = new LongOpt("longname", LongOpt.REQUIRED_ARGUMENT, arg, 3);
      return longopts;
    }
    else if (s.equals("dropcompartment"))
    {
      // Same layout as droplevel.
      LongOpt longopts[] = new LongOpt[3];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", LongOpt.NO_ARGUMENT, null, 100);
      longopts[1] = new LongOpt("polname", LongOpt.REQUIRED_ARGUMENT, arg, 1);
      longopts[2] = new LongOpt("shortname", LongOpt.REQUIRED_ARGUMENT, arg, 2);
      return longopts;
    }
    else if (s.equals("creategroup"))
    {
      // Slot 5, parentname, is the only extra compared with createlevel. It is optional, since
      // createGroupLDAP skips the parent checks when the value is null.
      LongOpt longopts[] = new LongOpt[6];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", LongOpt.NO_ARGUMENT, null, 100);
      longopts[1] = new LongOpt("polname", LongOpt.REQUIRED_ARGUMENT, arg, 1);
      longopts[2] = new LongOpt("tag", LongOpt.REQUIRED_ARGUMENT, arg, 2);
      longopts[3] = new LongOpt("shortname", LongOpt.REQUIRED_ARGUMENT, arg, 3);
      longopts[4] = new LongOpt("longname", LongOpt.REQUIRED_ARGUMENT, arg, 4);
      longopts[5] = new LongOpt("parentname", LongOpt.REQUIRED_ARGUMENT, arg, 5);
      return longopts;
    }
    else if (s.equals("altergroup"))
    {
      // altergroup changes only the long name. The parent is handled by altergroupparent.
      LongOpt longopts[] = new LongOpt[4];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", LongOpt.NO_ARGUMENT, null, 100);
      longopts[1] = new LongOpt("polname", LongOpt.REQUIRED_ARGUMENT, arg, 1);
      longopts[2] = new LongOpt("shortname", LongOpt.REQUIRED_ARGUMENT, arg, 2);
      longopts[3] = new LongOpt("longname", LongOpt.REQUIRED_ARGUMENT, arg, 3);
      return longopts;
    }
    else if (s.equals("altergroupparent"))
    {
      // --clearparent takes no argument and carries value 200, so processCommand sees it as a
      // return code of its own and not through the case-0 long-option switch.
      LongOpt longopts[] = new LongOpt[5];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", LongOpt.NO_ARGUMENT, null, 100);
      longopts[1] = new LongOpt("polname", LongOpt.REQUIRED_ARGUMENT, arg, 1);
      longopts[2] = new LongOpt("shortname", LongOpt.REQUIRED_ARGUMENT, arg, 2);
      longopts[3] = new LongOpt("parentname", LongOpt.REQUIRED_ARGUMENT, arg, 3);
      longopts[4] = new LongOpt("clearparent", LongOpt.NO_ARGUMENT, null, 200);
      return longopts;
    }
    else if (s.equals("dropgroup"))
    {
      // dropgroup, like droplevel and dropcompartment, identifies its target by policy and short
      // name only.
      LongOpt longopts[] = new LongOpt[3];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", LongOpt.NO_ARGUMENT, null, 100);
      longopts[1] = new LongOpt("polname", LongOpt.REQUIRED_ARGUMENT, arg, 1);
      longopts[2] = new LongOpt("shortname", LongOpt.REQUIRED_ARGUMENT, arg, 2);
      return longopts;
    }
    else if (s.equals("createlabel"))
    {
      // --value holds the label text. The createlabel branch stores it in m_shortName, the same
      // field that components use for short names.
      LongOpt longopts[] = new LongOpt[4];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", LongOpt.NO_ARGUMENT, null, 100);
      longopts[1] = new LongOpt("polname", LongOpt.REQUIRED_ARGUMENT, arg, 1);
      longopts[2] = new LongOpt("tag", LongOpt.REQUIRED_ARGUMENT, arg, 2);
      longopts[3] = new LongOpt("value", LongOpt.REQUIRED_ARGUMENT, arg, 3);
      return longopts;
    }
    else if (s.equals("alterlabel"))
    {
      // Same layout as createlabel. The tag picks the label to change, and --value gives its new
      // text.
      LongOpt longopts[] = new LongOpt[4];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", LongOpt.NO_ARGUMENT, null, 100);
      longopts[1] = new LongOpt("polname", LongOpt.REQUIRED_ARGUMENT, arg, 1);
      longopts[2] = new LongOpt("tag", LongOpt.REQUIRED_ARGUMENT, arg, 2);
      longopts[3] = new LongOpt("value", LongOpt.REQUIRED_ARGUMENT, arg, 3);
      return longopts;
    }
    else if (s.equals("droplabel"))
    {
      // droplabel finds the label by text alone, so --value moves up to slot 2.
      LongOpt longopts[] = new LongOpt[3];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", LongOpt.NO_ARGUMENT, null, 100);
      longopts[1] = new LongOpt("polname", LongOpt.REQUIRED_ARGUMENT, arg, 1);
      longopts[2] = new LongOpt("value", LongOpt.REQUIRED_ARGUMENT, arg, 2);
      return longopts;
    }
    else if (s.equals("createprofile"))
    {
      // The profile table is the largest: after the policy and profile names come five labels in
      // slots 3 to 7, and privileges in slot 8. Each slot matches one case in the createprofile
      // branch.
      LongOpt longopts[] = new LongOpt[9];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", LongOpt.NO_ARGUMENT, null, 100);
      longopts[1] = new LongOpt("polname", LongOpt.REQUIRED_ARGUMENT, arg, 1);
      longopts[2] = new LongOpt("profname", LongOpt.REQUIRED_ARGUMENT, arg, 2);
      longopts[3] = new LongOpt("maxreadlabel", LongOpt.REQUIRED_ARGUMENT, arg, 3);
      longopts[4] = new LongOpt("maxwritelabel", LongOpt.REQUIRED_ARGUMENT, arg, 4);
      longopts[5] = new LongOpt("minwritelabel", LongOpt.REQUIRED_ARGUMENT, arg, 5);
      longopts[6] = new LongOpt("defreadlabel", LongOpt.REQUIRED_ARGUMENT, arg, 6);
      longopts[7] = new LongOpt("defrowlabel", LongOpt.REQUIRED_ARGUMENT, arg, 7);
      longopts[8] = new LongOpt("privileges", LongOpt.REQUIRED_ARGUMENT, arg, 8);
      return longopts;
    }
    else if (s.equals("listprofile"))
    {
      // listprofile needs only the policy name.
      LongOpt longopts[] = new LongOpt[2];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", LongOpt.NO_ARGUMENT, null, 100);
      longopts[1] = new LongOpt("polname", LongOpt.REQUIRED_ARGUMENT, arg, 1);
      return longopts;
    }
    else if (s.equals("describeprofile"))
    {
      // describeprofile names both the policy and the profile.
      LongOpt longopts[] = new LongOpt[3];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", LongOpt.NO_ARGUMENT, null, 100);
      longopts[1] = new LongOpt("polname", LongOpt.REQUIRED_ARGUMENT, arg, 1);
      longopts[2] = new LongOpt("profname", LongOpt.REQUIRED_ARGUMENT, arg, 2);
      return longopts;
    }
    else if (s.equals("adduser"))
    {
      // Same three options as dropuser. The user DN goes into m_userDN.
      LongOpt longopts[] = new LongOpt[4];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", LongOpt.NO_ARGUMENT, null, 100);
      longopts[1] = new LongOpt("polname", LongOpt.REQUIRED_ARGUMENT, arg, 1);
      longopts[2] = new LongOpt("profname", LongOpt.REQUIRED_ARGUMENT, arg, 2);
      longopts[3] = new LongOpt("userdn", LongOpt.REQUIRED_ARGUMENT, arg, 3);
      return longopts;
    }
    else if (s.equals("dropuser"))
    {
      // dropuser uses the same slot numbers as adduser.
      LongOpt longopts[] = new LongOpt[4];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", LongOpt.NO_ARGUMENT, null, 100);
      longopts[1] = new LongOpt("polname", LongOpt.REQUIRED_ARGUMENT, arg, 1);
      longopts[2] = new LongOpt("profname", LongOpt.REQUIRED_ARGUMENT, arg, 2);
      longopts[3] = new LongOpt("userdn", LongOpt.REQUIRED_ARGUMENT, arg, 3);
      return longopts;
    }
    else if (s.equals("dropprofile"))
    {
      // dropprofile names the policy and the profile.
      LongOpt longopts[] = new LongOpt[3];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", LongOpt.NO_ARGUMENT, null, 100);
      longopts[1] = new LongOpt("polname", LongOpt.REQUIRED_ARGUMENT, arg, 1);
      longopts[2] = new LongOpt("profname", LongOpt.REQUIRED_ARGUMENT, arg, 2);
      return longopts;
    }
    else if (s.equals("audit"))
    {
      // audit takes option, type and success. success may spill over several words, which the
      // audit branch joins afterwards.
      LongOpt longopts[] = new LongOpt[5];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", LongOpt.NO_ARGUMENT, null, 100);
      longopts[1] = new LongOpt("polname", LongOpt.REQUIRED_ARGUMENT, arg, 1);
      longopts[2] = new LongOpt("option", LongOpt.REQUIRED_ARGUMENT, arg, 2);
      longopts[3] = new LongOpt("type", LongOpt.REQUIRED_ARGUMENT, arg, 3);
      longopts[4] = new LongOpt("success", LongOpt.REQUIRED_ARGUMENT, arg, 4);
      return longopts;
    }
    else if (s.equals("noaudit"))
    {
      // noaudit needs only the options to disable, with no type or success.
      LongOpt longopts[] = new LongOpt[3];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", LongOpt.NO_ARGUMENT, null, 100);
      longopts[1] = new LongOpt("polname", LongOpt.REQUIRED_ARGUMENT, arg, 1);
      longopts[2] = new LongOpt("option", LongOpt.REQUIRED_ARGUMENT, arg, 2);
      return longopts;
    }
    else if (s.equals("addadmin"))
    {
      // --admindn sits in slot 2, and the addadmin branch stores it in m_userDN.
      LongOpt longopts[] = new LongOpt[3];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", LongOpt.NO_ARGUMENT, null, 100);
      longopts[1] = new LongOpt("polname", LongOpt.REQUIRED_ARGUMENT, arg, 1);
      longopts[2] = new LongOpt("admindn", LongOpt.REQUIRED_ARGUMENT, arg, 2);
      return longopts;
    }
    else if (s.equals("dropadmin"))
    {
      // Same layout as addadmin.
      LongOpt longopts[] = new LongOpt[3];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", LongOpt.NO_ARGUMENT, null, 100);
      longopts[1] = new LongOpt("polname", LongOpt.REQUIRED_ARGUMENT, arg, 1);
      longopts[2] = new LongOpt("admindn", LongOpt.REQUIRED_ARGUMENT, arg, 2);
      return longopts;
    }
    else if (s.equals("addpolcreator"))
    {
      // No --polname here, because the policy-creators group sits above all policies. --userdn is
      // therefore slot 1.
      LongOpt longopts[] = new LongOpt[2];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", LongOpt.NO_ARGUMENT, null, 100);
      longopts[1] = new LongOpt("userdn", LongOpt.REQUIRED_ARGUMENT, arg, 1);
      return longopts;
    }
    else if (s.equals("droppolcreator"))
    {
      // Same layout as addpolcreator.
      LongOpt longopts[] = new LongOpt[2];
      StringBuffer arg = new StringBuffer();
      longopts[0] = new LongOpt("help", LongOpt.NO_ARGUMENT, null, 100);
      longopts[1] = new LongOpt("userdn", LongOpt.REQUIRED_ARGUMENT, arg, 1);
      return longopts;
    }
    else
     return null;
  }

	/**
		* Parse the command line. 
		*
		* @param args the commandline via the OLS Administration tool. 
	 * @return 	true -- requires further processing
	 *				false - Does not require processing, it has been handled internally.
		*/
    	private boolean processCommand(String[] args)
    	{		
		/* initially set return value */	
		boolean rt = true;
		
		// Every branch below follows the same pattern: it stores the command word, builds a GetOpt
		// over all the arguments with this command's long-option table, and loops until getopt
		// returns -1. The result of that loop is a set of static fields that main's dispatch and
		// the ...LDAP methods read later.
		if (args[0].equals("createpolicy")) 
		{	
			// m_command is set before any option is parsed, so that initOIDContext can print this
			// command's usage if connection settings turn out to be missing.
			m_command = "createpolicy";
			// "b:h:p:D:w:" lists the five short options shared by every command. The colon after
			// each letter marks that option as taking an argument, as in the getopt convention.
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("createpolicy"));			
			// Error printing by the parser is switched off. An unknown option still comes back as
			// '?' and shows this command's usage below.
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					// -b sets the search base for every operation. A non-empty value here means
					// getDefaultSubscriber is never consulted.
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					// -h names the directory host. It has no default and is required before any
					// connection is made.
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					// -p replaces the default 389 only when an argument comes back. A missing
					// argument leaves the default in place.
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					// The code treats 0 as a long option that carries an argument. getLongind
					// tells which one it is, and its values are the slot numbers fixed in
					// buildLongOpts.
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						// A long option without a value is ignored, and the field keeps whatever
						// it held before.
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									// Only createpolicy checks the policy name and column name
									// with isValidPolicyName and isValidColumnName at parse time.
									// The other commands store the name unchecked and rely on
									// validateParams later.
									isValidPolicyName(curopt);
									setPolicyName(curopt);
									break;
	
								case 2:
									isValidColumnName(curopt);
									setColumnName(curopt);
									break;
	
								// The options text is upper-cased before alterOptions parses it,
								// so "inverse_group" and "INVERSE_GROUP" are read the same.
								// Creation passes false as the second argument, and alterpolicy
								// passes true.
								case 3:
									/* parse policy options */
									alterOptions(curopt.toUpperCase(), false);
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					// 100 is the value of the --help entry, so only this command's usage is
					// printed.
					case 100:
						showHelp(args[0]);
						rt = false;
						break;

					// '?' comes back for an option outside this command's table or a missing
					// argument. Showing the usage here means the process ends before any directory
					// work.
					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}
		
		else if (args[0].equals("alterpolicy")) 
		{	
			// alterpolicy reads --name and --options. alterPolicyLDAP replaces the stored options
			// with the newly parsed set.
			m_command = "alterpolicy";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("alterpolicy"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									// Unlike createpolicy, there is no isValidPolicyName check
									// here. alterPolicyLDAP calls validateParams on the name
									// before it searches.
									setPolicyName(curopt);
									break;
	
								// Case 2 is --options in this table. It is upper-cased like in
								// createpolicy but passed to alterOptions with true.
								case 2:
									/* parse policy options */
									alterOptions(curopt.toUpperCase(), true);
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 100:
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}

		else if (args[0].equals("droppolicy")) 
		{	
			// droppolicy reads only the policy name. dropPolicyLDAP then removes every entry the
			// policy owns.
			m_command = "droppolicy";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("droppolicy"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 100:
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}
	
		else if (args[0].equals("createlevel")) 
		{	
			// createlevel fills the policy name, tag, short name and long name. A long name the
			// shell split into several words is rebuilt after the loop.
			m_command = "createlevel";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("createlevel"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									// The tag is kept as text exactly as typed. createLevelLDAP
									// later checks it with checkTag and searches for it among
									// existing levels.
									m_numericTag = curopt;
									break;
	
								case 3:
									// Short and long names are validated at parse time only by the
									// create commands. The alter and drop branches store the short
									// name without isValidShortName.
									isValidShortName(curopt);
									m_shortName = curopt;
									break;
	
								case 4:
									isValidLongName(curopt);
									m_longName = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 100:
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
			
                        // Words left after the options are joined onto the long name, one space
                        // before each, so a long name the shell split into several words comes
                        // back whole. For example, a long name "Top" with leftover words "Secret"
                        // and "Level" becomes "Top Secret Level". A leftover word equal to the
                        // command word is skipped wherever it sits. Without a long name option
                        // there is nothing to join onto, and the words are left out.
                        for (int i = opt.getOptind(); i < args.length; i++)
                        {
                                if (m_longName != null && !args[i].equals("createlevel"))
                                {
                                        m_longName = m_longName + " " + args[i];
                                }
                        }
		}
		
		else if (args[0].equals("alterlevel")) 
		{	
			// alterlevel reads the short name of an existing level and its new long name.
			m_command = "alterlevel";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("alterlevel"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									// No isValidShortName here, because the short name must match
									// an existing level entry, which alterLevelLDAP checks.
									m_shortName = curopt;
									break;
	
								case 3:
									// The new long name gets the same isValidLongName check as at
									// creation.
									isValidLongName(curopt);
									m_longName = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 100:
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
			
                        // Same joining of leftover words as createlevel, skipping "alterlevel", so
                        // a new long name such as "Top Secret" can be typed without quotes.
                        for (int i = opt.getOptind(); i < args.length; i++)
                        {
                                if (m_longName != null && !args[i].equals("alterlevel"))
                                {
                                        m_longName = m_longName + " " + args[i];
                                }
                        }
		}
		
		else if (args[0].equals("droplevel")) 
		{	
			// droplevel reads only the policy and short name. Whether the level is still in use is
			// decided in dropLevelLDAP.
			m_command = "droplevel";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("droplevel"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									// The short name is stored unchecked and is later passed to
									// the directory as a filter argument.
									m_shortName = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 100:
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}

		else if (args[0].equals("createcompartment")) 
		{	
			// This has the same long option layout as createlevel.
			m_command = "createcompartment";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("createcompartment"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									// Tag, short name and long name fill the same fields as for
									// levels. createCompartmentLDAP checks them only against the
									// Compartments container of the policy.
									m_numericTag = curopt;
									break;
	
								case 3:
									isValidShortName(curopt);
									m_shortName = curopt;
									break;
	
								case 4:
									isValidLongName(curopt);
									m_longName = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 100:
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
			
                        // Leftover words other than "createcompartment" are appended to the long
                        // name, a space before each, as in createlevel.
                        for (int i = opt.getOptind(); i < args.length; i++)
                        {
                                if (m_longName != null && !args[i].equals("createcompartment"))
                                {
                                        m_longName = m_longName + " " + args[i];
                                }
                        }
		}
                                                                                                              
		else if (args[0].equals("altercompartment"))
                {
                        // altercompartment mirrors alterlevel, reading the policy, the short name
                        // and a new long name.
                        m_command = "altercompartment";
                        GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("altercompartment"));
                        opt.setOpterr(false);
                        int c;
                        String curopt;                                                                                                              
                        while ((c = opt.getopt()) != -1)
                        {
                                switch (c)
                                {
                                        case 'b':
                                                m_adminContext = opt.getOptarg();
                                                break;
                                                                                                              
                                        case 'D':
                                                m_bindDN = opt.getOptarg();
                                                break;
                                                                                                              
                                        case 'w':
                                                m_bindPassword = opt.getOptarg();
                                                break;
                        
                                        case 'h':
                                                m_ldapHost = opt.getOptarg();
                                                break;                                                                                       
                                        case 'p':
                                                curopt = opt.getOptarg();
                                                if (curopt != null)
                                                        m_ldapPort = curopt;
                                                break;                                                                                       
                                        case 0:
                                                /* long options */
                                                curopt = opt.getOptarg();
                                                if (curopt != null)
                                                {
                                                        switch (opt.getLongind())
                                                        {
                                                                case 1:
                                                                        setPolicyName(curopt);
                                                                        break;                                                                                                              
                                                                case 2:
                                                                        m_shortName = curopt;
                                                                        break;                                                                                                              
                                                                case 3:
                                                                        isValidLongName(curopt);
                                                                        m_longName = curopt;
                                                                        break;
                                                                default:
                                                                        break;
                                                        }
                                                }
                                                break;
                                                                                       
                                        case 100:
                                                showHelp(args[0]);
                                                rt = false;
                                                break;                                                                                       
                                        case '?':
                                                showHelp(args[0]);
                                                break;                                                                                       
                                        default:
                                                break;
                                }
                        }
                        // Leftover words other than "altercompartment" are added to the long name
                        // with a space before each, as in alterlevel.
                        for (int i = opt.getOptind(); i < args.length; i++)
                        {
                                if (m_longName != null && !args[i].equals("altercompartment"))
                                {
                                        m_longName = m_longName + " " + args[i];
                                }
                        }
                }

		
		else if (args[0].equals("dropcompartment")) 
		{	
			// dropcompartment reads the policy and the compartment's short name.
			m_command = "dropcompartment";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("dropcompartment"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									m_shortName = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 100:
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}

		else if (args[0].equals("creategroup")) 
		{	
			// creategroup reads the same four values as createlevel, plus an optional parent.
			m_command = "creategroup";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("creategroup"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									m_numericTag = curopt;
									break;
	
								case 3:
									isValidShortName(curopt);
									m_shortName = curopt;
									break;
	
								case 4:
									isValidLongName(curopt);
									m_longName = curopt;
									break;
	
								case 5:
									// The parent name is stored unchecked. createGroupLDAP checks
									// that it names an existing group of the policy and differs
									// from the new group's short name.
									m_parentName = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 100:
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
			
                        // Long-name words are rejoined here as for levels, skipping "creategroup".
                        for (int i = opt.getOptind(); i < args.length; i++)
                        {
                                if (m_longName != null && !args[i].equals("creategroup"))
                                {
                                        m_longName = m_longName + " " + args[i];
                                }
                        }
		}

		else if (args[0].equals("altergroup")) 
		{	
			// altergroup changes only the long name of an existing group.
			m_command = "altergroup";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("altergroup"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									m_shortName = curopt;
									break;
	
								case 3:
									isValidLongName(curopt);
									m_longName = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 100:
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
			
                        // Leftover words other than "altergroup" join the new long name.
                        for (int i = opt.getOptind(); i < args.length; i++)
                        {
                                if (m_longName != null && !args[i].equals("altergroup"))
                                {
                                        m_longName = m_longName + " " + args[i];
                                }
                        }
		}
		
		else if (args[0].equals("altergroupparent")) 
		{	
			// altergroupparent reads the group, and either a new parent or the clear flag. There
			// is no leftover-word joining, because neither value is a long name.
			m_command = "altergroupparent";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("altergroupparent"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									m_shortName = curopt;
									break;
	
								case 3:
									m_parentName = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	

					// --clearparent arrives here with its own value 200 rather than through case
					// 0, because it takes no argument.
					case 200:
						/* Clear only option */
						m_clearParent = true;
						break;
						
					case 100:
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}
		
		else if (args[0].equals("dropgroup")) 
		{	
			// dropgroup reads the policy and the group's short name. Descendant groups are
			// examined later by expandGroup.
			m_command = "dropgroup";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("dropgroup"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									m_shortName = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 100:
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}
	
		else if (args[0].equals("createlabel")) 
		{	
			// createlabel reads the policy, the tag and the label text.
			m_command = "createlabel";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("createlabel"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									// The tag also becomes the label entry's cn, so it names the
									// new entry under cn=Labels.
									m_numericTag = curopt;
									break;
	
								case 3:
									// The label text from --value is kept in m_shortName.
									// createLabelLDAP reads it from that field when it parses and
									// rebuilds the label.
									m_shortName = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 100:
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}

		else if (args[0].equals("alterlabel")) 
		{	
			// alterlabel reads the tag of an existing label and its new text.
			m_command = "alterlabel";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("alterlabel"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									m_numericTag = curopt;
									break;
	
								case 3:
									// As in createlabel, the text goes into m_shortName.
									m_shortName = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 100:
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}

		else if (args[0].equals("droplabel")) 
		{	
			// droplabel reads the policy and the text of the label to delete.
			m_command = "droplabel";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("droplabel"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									// --value is case 2 here, not 3, because this table has no
									// --tag. It still lands in m_shortName, where dropLabelLDAP
									// looks for it.
									m_shortName = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 100:
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}

		else if (args[0].equals("createprofile")) 
		{	
			// createprofile reads the policy, the profile name, five labels and privileges.
			m_command = "createprofile";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("createprofile"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									// The profile name becomes the cn of the new entry under
									// cn=Profiles.
									m_profileName = curopt;
									break;
	
								case 3:
									// Cases 3 to 7 each fill one label field. Any label left out
									// stays null, and createProfileLDAP derives it only when a max
									// read label was given.
									m_maxReadLabel = curopt;
									break;
	
								case 4:
									m_maxWriteLabel = curopt;
									break;
	
								case 5:
									m_minWriteLabel = curopt;
									break;
	
								case 6:
									m_defReadLabel = curopt;
									break;
	
								case 7:
									m_defRowLabel = curopt;
									break;
	
								case 8:
									// Privileges are stored as one text value. savePrivileges
									// checks them later, in createProfileLDAP.
									m_privileges = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 100:
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}

		else if (args[0].equals("listprofile")) 
		{	
			// listprofile reads only the policy name.
			m_command = "listprofile";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("listprofile"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 100:
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}

		else if (args[0].equals("describeprofile")) 
		{	
			// describeprofile reads the policy and the profile to print.
			m_command = "describeprofile";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("describeprofile"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									m_profileName = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 100:
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}

		else if (args[0].equals("adduser")) 
		{	
			// adduser reads the policy, the profile and the DN of the user to add.
			m_command = "adduser";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("adduser"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									m_profileName = curopt;
									break;
	
								case 3:
									// The user DN is stored unchecked here. addUserLDAP validates
									// it and confirms that the entry exists with class orcluser.
									m_userDN = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 100:
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}

		else if (args[0].equals("dropuser")) 
		{	
			// dropuser uses the same three values as adduser.
			m_command = "dropuser";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("dropuser"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									m_profileName = curopt;
									break;
	
								case 3:
									m_userDN = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 100:
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}

		else if (args[0].equals("dropprofile")) 
		{	
			// dropprofile reads the policy and the profile. All its members are removed before the
			// entry is deleted.
			m_command = "dropprofile";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("dropprofile"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									m_profileName = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 100:
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}
	
		else if (args[0].equals("audit")) 
		{	
			// audit sets options, type and success for a policy's audit entries.
			m_command = "audit";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("audit"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									// The --option text goes straight to alterAuditOptions at
									// parse time rather than into a field of this class. auditLDAP
									// later loops over getAuditOptions.
									alterAuditOptions(curopt);
									break;
	
								case 3:
									// The type text is likewise handed to alterAuditOptionTypes
									// during parsing.
									alterAuditOptionTypes(curopt);
									break;
	
								case 4:
									// Only the first word of --success is kept for now. Any
									// remaining words are joined after the loop and parsed in one
									// call.
									m_auditSuccessType = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 100:
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
			
                        // Every leftover word except "audit" is added to the success text with a
                        // space before it. For example, --success A with leftover words B and C
                        // gives "A B C".
                        for (int i = opt.getOptind(); i < args.length; i++)
                        {
                                if (!args[i].equals("audit"))
                                {
                                        m_auditSuccessType = m_auditSuccessType + " " + args[i];
                                }
                        }
                        // This is called once, after the joining, so the parser receives the whole
                        // success text rather than its first word alone.
                        alterAuditSuccessTypes(m_auditSuccessType);
                }
	
		else if (args[0].equals("noaudit")) 
		{	
			// noaudit reads the policy and the options to disable.
			m_command = "noaudit";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("noaudit"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									// The options are parsed the same way as for audit.
									// noAuditLDAP reads them back through getAuditOptions.
									alterAuditOptions(curopt);
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 100:
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}
	
		else if (args[0].equals("addadmin")) 
		{	
			// addadmin reads the policy and the DN of the new administrator.
			m_command = "addadmin";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("addadmin"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									// --admindn is stored in m_userDN, the field the user commands
									// use, so addAdminLDAP reads it from there.
									m_userDN = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 100:
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}
	
		else if (args[0].equals("dropadmin")) 
		{	
			// dropadmin mirrors addadmin and also stores the DN in m_userDN.
			m_command = "dropadmin";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("dropadmin"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									m_userDN = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 100:
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}
	
		else if (args[0].equals("addpolcreator")) 
		{	
			// addpolcreator reads only the user DN. No policy name is needed.
			m_command = "addpolcreator";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("addpolcreator"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									// Case 1 is --userdn here because this table has no --polname.
									m_userDN = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 100:
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}
	
		else if (args[0].equals("droppolcreator")) 
		{	
			// droppolcreator mirrors addpolcreator.
			m_command = "droppolcreator";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("droppolcreator"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									m_userDN = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 100:
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}
	
	// This is true unless --help was seen. It is also true when args[0] matched no command
	// word, or when an option came back as '?'.
	return rt;
	}

  /**
   * Prints usage to standard error for the given command word, or the list of all commands for any
   * other word, including "dummy".
   */
  private void showHelp(String command)
  {
    // Each branch prints the options of one command. Optional ones are bracketed, such as -b,
    // which falls back to the default subscriber, and -p, which falls back to 389.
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
      // parentname is bracketed because createGroupLDAP skips every parent check when it is
      // absent.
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
      // Both are bracketed, but alterGroupParentLDAP insists on exactly one of them. Giving
      // neither, or both, ends with SPECIFY_PARENT.
      System.err.println("              [--parentname <new parent group name>]");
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
      // Reached for "dummy" and for any unrecognised word. It lists the words that main dispatches
      // on, followed by one example of asking for a single command's help.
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
      System.err.println("              olsadmintool createpolicy --help <show help for createpolicy>");
    }
    // Every path through this method ends here, so showHelp never returns to its caller. The
    // process exits with status 0 when help was asked for, and with -1 when it is printed because
    // connection settings were missing.
    System.exit(m_helpStatus);
  }

  /**
   * Builds a new LDAP context from the static connection settings and returns it. It does not
   * store the context in m_context. If the connection or the bind fails, the exception is printed
   * and the process ends with status -1.
   */
  private DirContext initOIDContext()
  {
    DirContext       dircontext    = null;
    Hashtable<String, String>        envMap;
    envMap = new Hashtable<>();

    // All four settings are needed. m_ldapPort is only null if it was never defaulted, since -p
    // replaces it only with a non-null value.
    if ((m_ldapHost     == null) ||
        (m_ldapPort     == null) ||
        (m_bindDN       == null) ||
        (m_bindPassword == null))
    {
      // When any connection setting is unset, the usage for the current command is printed and
      // showHelp ends the process itself, with status -1.
      m_helpStatus = -1;
      showHelp(m_command);
      System.exit(-1);
    }
    envMap.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
    envMap.put(Context.PROVIDER_URL, "ldap://" + m_ldapHost + ":" + m_ldapPort);
    // With a principal and credentials set but no authentication mode, the JDK's LDAP provider
    // uses simple bind.
    envMap.put(Context.SECURITY_PRINCIPAL, m_bindDN);
    envMap.put(Context.SECURITY_CREDENTIALS, m_bindPassword);
    try
    {
      // The connection and the bind happen while the context is constructed, so an unreachable
      // host or wrong credentials fail here and end the process.
      dircontext = new InitialDirContext(envMap);
    }
    catch (NamingException e)
    {
      System.err.println(e);
      System.exit(-1);
    }
    return dircontext;
  }

  /**
   * Looks up the default subscriber recorded on the common products entry and returns it as the
   * base for later searches. Returns null when no entry comes back or when the search throws.
   */
  private String getDefaultSubscriber()
  {
    String defSub = null;

    SearchControls        sc = new SearchControls();
    String[]      ncattrs = { "orcldefaultsubscriber" };
    sc.setReturningAttributes(ncattrs);
    // OBJECT_SCOPE reads only the named entry itself. The filter just has to match that one entry.
    sc.setSearchScope(SearchControls.OBJECT_SCOPE);

    try
    {
      // The search runs on m_context, so an operation must open its context before it resolves the
      // admin context.
      NamingEnumeration results = m_context.search("cn=Common,cn=Products,cn=OracleContext", "(cn=common)",sc);
      if (results.hasMore())
      {
        SearchResult sr = (SearchResult) results.next();
        Attributes attrs = sr.getAttributes();
        // Only the first value of orcldefaultsubscriber is used, because the returned attributes
        // are limited to it.
        defSub = (String) attrs.get("orcldefaultsubscriber").get();
      }
      results.close();
    }
    catch (NamingException e)
    {
      // The error is printed and null is returned, without exiting the process.
      System.err.println(e);
    }
    return defSub;
  }

   /* 
    * Method to create an OLS policy LDAP object.
    */
   private void createPolicyLDAP(){

      String                  contextName      = null;

      // Attributes needed for LDAP creation.
      BasicAttribute          objClass;
      BasicAttributes         objProps;

      // get the directory context
      m_context = initOIDContext();

      // Creates the whole policy tree: the policy entry, its Admins group, the six containers,
      // four disabled audit options, and the access rules on each.
      if (m_context != null) {

         try
         {
             // The default subscriber is looked up only while no -b value has been given.
             if (m_adminContext.equals(""))
               m_adminContext = getDefaultSubscriber();

             SearchControls searchControls = new SearchControls();
             searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);

             // find the LabelSecurity container
             NamingEnumeration ne =  m_context.search(m_adminContext, "(cn=LabelSecurity)", searchControls );

             // If no LabelSecurity entry exists under the admin context, nothing is created and
             // the context is closed without an error.
             if (ne.hasMore())
             {
               SearchResult sr = (SearchResult)ne.next();
               // The result name is relative to the search base, so the admin context is appended
               // to make a full DN. For example, a result R under base B gives cn=Policies,R,B.
               String parentDn = "cn=Policies,"+ sr.getName()+","+m_adminContext;

               // Validate inputs
               validateParams(getPolicyName());

               // The column name is validated along with the policy name, before either is used in
               // a search filter.
               validateParams(getColumnName());

               // make sure that the policy doesn't exist already
               ne = m_context.search(parentDn,
                                       "(&(cn="+getPolicyName()+")(objectClass=orclDBLSPolicy))",
                                       searchControls );

               // Policy cn values must be unique anywhere below cn=Policies.
               if (ne.hasMore())
                 throw new LbacException(m_msgBundle.getString("POLICY_ALREADY_EXISTS"));

               // Ensure that an existing policy doesn't already use the same column name
               ne = m_context.search(parentDn,"(orclDBLSColumnName="+getColumnName()+")",searchControls);

               // A column name may belong to only one policy, and every policy below cn=Policies
               // is checked.
               if (ne.hasMore())
                  throw new LbacException(m_msgBundle.getString("DUPLICATE_COLUMN"));

               // Create policy object.

               objProps = new BasicAttributes(true);
               // The policy entry has two object classes: orclDBLSPolicy, which every later search
               // filters on, and orclACPgroup.
               objClass = new BasicAttribute("objectclass");
               objClass.add("orclDBLSPolicy");
               objClass.add("orclACPgroup");
               objProps.put(objClass);
    
               objProps.put("orclDBLSColumnName", getColumnName());
               // Options are written only when some were given, so a policy without options has no
               // orclDBLSPolicyOptions attribute.
               if (getOptions() != null){
                  objProps.put("orclDBLSPolicyOptions", getOptions());
               }
               setPackageName(m_packageName);
               objProps.put("orclDBLSPackageName", getPackageName());

               // Every later entry is named relative to this DN. For example, policy P under
               // parent D is cn=P,D, and its Levels container is cn=Levels,cn=P,D.
               contextName = "cn="+getPolicyName()+","+parentDn;
               DirContext sub = m_context.createSubcontext(contextName, objProps);
               // Each subcontext returned by createSubcontext is closed straight away. Only
               // m_context stays open for the rest of the method.
               sub.close();

               // Create Policy Admins group for this policy.
    
               objProps = new BasicAttributes(true);
               objClass = new BasicAttribute("objectclass");
               objClass.add("groupOfUniqueNames");
               objClass.add("orclACPgroup");
               objProps.put(objClass);
    
               // The Admins group starts without members. addAdminLDAP later adds uniqueMember
               // values to it.
               objProps.put("cn", "Admins");
    
               sub= m_context.createSubcontext("cn=Admins,"+contextName, objProps);
               sub.close();

               // Set ACL for this new policy.
    
               BasicAttribute adminsControl = new BasicAttribute("orclaci",
                                                            "access to entry by group=\"cn=PolicyCreators,"+parentDn+"\""+
                                                            " (noadd, delete, browse) by * (none)");
               // Two access rules go on Admins. PolicyCreators may delete and browse the entry but
               // not add under it, and may read and write its attributes. Everyone else gets no
               // access.
               adminsControl.add("access to attr=(*) by group=\"cn=PolicyCreators,"+parentDn+"\""+
                                 " (read, write, search, compare) by * (none)");

               ModificationItem[] modItem = new ModificationItem[1];
               // ADD_ATTRIBUTE adds these rule values to any orclaci values the entry already has,
               // rather than replacing them.
               modItem[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE, adminsControl);
               m_context.modifyAttributes("cn=Admins,"+contextName,modItem);

               // Create Label Component containers for this policy.
    
               objProps = new BasicAttributes(true);
               objClass = new BasicAttribute("objectclass");
               objClass.add("orclContainer");
               objProps.put(objClass);
    
               objProps.put("cn","Levels");
               BasicAttribute objACL= new BasicAttribute("orclaci",
                                                    "access to entry by group=\"cn=Admins,"+contextName+"\""+
                                                    " added_object_constraint=(objectclass= "+
                                                    "orclDBLSLabelComponent) (add, delete, browse)"+
                                                    " by group=\"cn=PolicyCreators,"+parentDn+"\" (noadd, delete, browse) by * (none)");
               // On Levels, the added_object_constraint lets Admins add only
               // orclDBLSLabelComponent entries. PolicyCreators may delete and browse but not add.
               objProps.put(objACL);
    
               sub = m_context.createSubcontext("cn=Levels,"+contextName,objProps);
               sub.close();
    
               objProps = new BasicAttributes(true);
               objClass = new BasicAttribute("objectclass");
               objClass.add("orclContainer");
               objProps.put(objClass);
               objProps.put("cn","Compartments");
               objACL= new BasicAttribute("orclaci",
                                          "access to entry by group=\"cn=Admins,"+contextName+"\""+
                                          " added_object_constraint=(objectclass= "+
                                          "orclDBLSLabelComponent) (add, delete, browse)"+
                                          " by group=\"cn=PolicyCreators,"+parentDn+"\" (noadd, delete, browse) by * (none)");
               objProps.put(objACL);
    
               // Compartments gets the same rule text as Levels, built from the same policy and
               // parent DNs.
               sub = m_context.createSubcontext("cn=Compartments,"+contextName,objProps);
               sub.close();
    
               objProps = new BasicAttributes(true);
               objClass = new BasicAttribute("objectclass");
               objClass.add("orclContainer");
               objProps.put(objClass);
               objProps.put("cn","Groups");
               objACL= new BasicAttribute("orclaci",
                                          "access to entry by group=\"cn=Admins,"+contextName+"\""+
                                          " added_object_constraint=(objectclass= "+
                                          "orclDBLSLabelComponent) (add, delete, browse)"+
                                          " by group=\"cn=PolicyCreators,"+parentDn+"\" (noadd, delete, browse) by * (none)");
               objProps.put(objACL);
    
               // Groups gets the same rule again. Group entries, like levels and compartments, are
               // orclDBLSLabelComponent.
               sub = m_context.createSubcontext("cn=Groups,"+contextName,objProps);
               sub.close();
    
               // Labels container: an entry ACL plus attribute ACLs for the
               // numeric tag and for all other attributes.
    
               objProps = new BasicAttributes(true);
               objClass = new BasicAttribute("objectclass");
               objClass.add("orclContainer");
               objProps.put(objClass);
               // Labels differs from the other component containers: everyone may browse its
               // entries, and its attributes get their own rules below.
               objProps.put("cn","Labels");
               objACL= new BasicAttribute("orclaci",
                                          "access to entry by group=\"cn=Admins,"+contextName+"\""+
                                          " added_object_constraint=(objectclass= "+
                                          "orclDBLSLabelComponent) (add, delete, browse)"+
                                          " by group=\"cn=PolicyCreators,"+parentDn+"\""+
                                          " (noadd, delete, browse)"+
                                          " by * (noadd, nodelete, browse)");
    
               // The numeric tag has a separate rule that lets anyone search on it while only
               // Admins read and write it. tagInUse and the tag checks search on this attribute.
               objACL.add("access to attr=(orclDBLSNumericTag) by group=\"cn=Admins,"+contextName+"\""+               
                                  " (read, write, search, compare) "+
                                  " by group=\"cn=PolicyCreators,"+parentDn+"\" (read, nowrite, search, nocompare)"+
                                  "  by * (noread, nowrite, search, nocompare)");
 
               // All other label attributes can be read and written by Admins, only read by
               // PolicyCreators, and not accessed by anyone else.
               objACL.add("access to attr=(*) by group=\"cn=Admins,"+contextName+"\""+
                                  " (read, write, search, compare) "+
                                  " by group=\"cn=PolicyCreators,"+parentDn+"\" (read, nowrite, search, nocompare)"+
                                  "  by * (none)");
  
               objProps.put(objACL);
    
               sub = m_context.createSubcontext("cn=Labels,"+contextName,objProps);
               sub.close();
    
               objProps = new BasicAttributes(true);
               objClass = new BasicAttribute("objectclass");
               objClass.add("orclContainer");
               objProps.put(objClass);
               // Profiles accepts only orclDBLSProfile entries from Admins, as createProfileLDAP
               // adds them.
               objProps.put("cn","Profiles");
               objACL= new BasicAttribute("orclaci",
                                          "access to entry by group=\"cn=Admins,"+contextName+"\""+
                                          " added_object_constraint=(objectclass= "+
                                          "orclDBLSProfile) (add, delete, browse)"+
                                          " by group=\"cn=PolicyCreators,"+parentDn+"\""+
                                          " (noadd, delete, browse)"+
                                          " by * (none)");
    
               // Profile attributes, including the uniqueMember values that adduser changes,
               // follow the same split as label attributes.
               objACL.add("access to attr=(*) by group=\"cn=Admins,"+contextName+"\""+
                                  " (read, write, search, compare) "+
                                  " by group=\"cn=PolicyCreators,"+parentDn+"\" (read, nowrite, search, nocompare)"+
                                  " by * (none)");
  
               objProps.put(objACL);
    
               sub = m_context.createSubcontext("cn=Profiles,"+contextName,objProps);
               sub.close();
    
               // Defines a sub container AuditOptions for the policy.
               objProps = new BasicAttributes(true);
               objClass = new BasicAttribute("objectclass");
               objClass.add("orclContainer");
               objProps.put(objClass);
               objProps.put("cn","AuditOptions");
               // AuditOptions must exist before its four child entries, because an entry can only
               // be created under an existing parent.
               sub = m_context.createSubcontext("cn=AuditOptions,"+contextName,objProps);
               sub.close();
    
               // Create entries for the auditable operations and make them a subcontainer of AuditOptions
               objProps = new BasicAttributes(true);
               objClass = new BasicAttribute("objectclass");
               objClass.add("orclDBLSAuditOption");
               objProps.put(objClass);
               objProps.put("cn","APPLY");
               // Each audit option starts disabled, with type ACCESS and success SUCCESSFUL.
               // auditLDAP later replaces all three attributes, and noAuditLDAP replaces only the
               // enable flag.
               objProps.put("orclDBLSAuditEnable", "FALSE");
               objProps.put("orclDBLSAuditOptionType","ACCESS");
               objProps.put("orclDBLSAuditOptionSuccess", "SUCCESSFUL");
               // The four option entries are Apply, Set, Privileges and Remove, each created with
               // the same starting values.
               sub = m_context.createSubcontext("cn=Apply,cn=AuditOptions,"+contextName,objProps);
               sub.close();
         
               objProps = new BasicAttributes(true);
               objClass = new BasicAttribute("objectclass");
               objClass.add("orclDBLSAuditOption");
               objProps.put(objClass);
               objProps.put("cn","SET");
               objProps.put("orclDBLSAuditEnable", "FALSE");
               objProps.put("orclDBLSAuditOptionType","ACCESS");
               objProps.put("orclDBLSAuditOptionSuccess", "SUCCESSFUL");
               sub = m_context.createSubcontext("cn=Set,cn=AuditOptions,"+contextName,objProps);
               sub.close();
         
               objProps = new BasicAttributes(true);
               objClass = new BasicAttribute("objectclass");
               objClass.add("orclDBLSAuditOption");
               objProps.put(objClass);
               objProps.put("cn","PRIVILEGES");
               objProps.put("orclDBLSAuditEnable", "FALSE");
               objProps.put("orclDBLSAuditOptionType","ACCESS");
               objProps.put("orclDBLSAuditOptionSuccess", "SUCCESSFUL");
               sub = m_context.createSubcontext("cn=Privileges,cn=AuditOptions,"+contextName,objProps);
               sub.close();
         
               objProps = new BasicAttributes(true);
               objClass = new BasicAttribute("objectclass");
               objClass.add("orclDBLSAuditOption");
               objProps.put(objClass);
               objProps.put("cn","REMOVE");
               objProps.put("orclDBLSAuditEnable", "FALSE");
               objProps.put("orclDBLSAuditOptionType","ACCESS");
               objProps.put("orclDBLSAuditOptionSuccess", "SUCCESSFUL");
               sub = m_context.createSubcontext("cn=Remove,cn=AuditOptions,"+contextName,objProps);
               sub.close();

               //Add-acl to the AuditOptions container
               objACL= new BasicAttribute("orclaci",
                                          "access to entry by group=\"cn=PolicyCreators,"+parentDn+"\""+
                                          " added_object_constraint="+
                                          " (&(|(cn=APPLY)(cn=SET)(cn=REMOVE)"+
                                          " (cn=PRIVILEGES))"+
                                          " (objectclass=orclDBLSAuditOption)) "+ 
                                          " (add, delete, browse) "+
                                          "by * (none)");

               // The rule on AuditOptions is added after its children exist. It lets
               // PolicyCreators add only entries of class orclDBLSAuditOption whose cn is one of
               // the four names.
               modItem = new ModificationItem[1];
               modItem[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE, objACL);
               m_context.modifyAttributes("cn=AuditOptions,"+contextName,modItem);

               //Set the acl for the policy
               objACL= new BasicAttribute("orclaci",
                                          "access to entry by group=\"cn=PolicyCreators,"+parentDn+"\""+
                                          " added_object_constraint= "+
                                          "(&(|(cn=Levels)(cn=Compartments)(cn=Groups)"+
                                          "(cn=Labels)(cn=Profiles)(cn=AuditOptions))"+
                                          "(objectclass=orclContainer)) "+
                                          "(add, delete, browse) "+
                                          "by group=\"cn=Admins,"+contextName+"\" "+
                                          "(noadd, nodelete, browse) "+
                                          "by * (none)");

               // Dropping the first RDN of parentDn gives the LabelSecurity entry, so DBServers is
               // named beside cn=Policies. For example, cn=Policies,R,B becomes R,B, giving
               // cn=DBServers,R,B.
               objACL.add("access to attr=(uniquemember) by  group=\"cn=DBServers,"+parentDn.substring(parentDn.indexOf(",")+1)+"\" "+
                       "(noread, write, nosearch, compare) by * (none)");

               // Admins may read and write every attribute of the policy entry, and PolicyCreators
               // may only read them.
               objACL.add("access to attr=(*) by group=\"cn=Admins,"+contextName+"\""+ 
                          " (read, write, search, compare) "+
                          "by group=\"cn=PolicyCreators,"+parentDn+"\" "+
                          "(read, nowrite, search, nocompare) "+
                          " by * (none)");

               // This rule applies only to the orclDBLSPolicy entry itself. It gives
               // PolicyCreators write access, for example to the options that alterpolicy
               // replaces.
               objACL.add("access to attr=(*) filter= (objectclass=orclDBLSPolicy) by group=\"cn=PolicyCreators,"+parentDn+"\""+ 
                          " (read, write, search, compare) "+
                          "by group=\"cn=Admins,"+contextName+"\" "+
                          " (read, nowrite, search, compare) "+
                          "by * (none)");

               modItem = new ModificationItem[1];
               modItem[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE, objACL);
               // The policy entry's rules are added last, after every container beneath it has
               // been created.
               m_context.modifyAttributes(contextName,modItem);
            } 
            m_context.close();
          }
          catch (NamingException e) {
             System.err.println(e);
             System.exit(-1);
          }
          catch (LbacException e) {
             System.err.println(e);
             System.exit(-1);
          }
      }
   }
     
   /**
    * Replaces the stored options of the named policy with the set parsed from --options. If no
    * orclDBLSPolicy with that cn exists under the admin context, the command fails with
    * POLICY_NOT_FOUND.
    */
   private void alterPolicyLDAP(){

      ModificationItem[]      options      =  null;

      // get the directory context
      m_context = initOIDContext();

      if (m_context != null) {
         try
         {
             if (m_adminContext.equals(""))
               m_adminContext = getDefaultSubscriber();

             SearchControls searchControls = new SearchControls();
             searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);

             // Validate inputs
             validateParams(getPolicyName());

             // find the policy
             NamingEnumeration ne = m_context.search(m_adminContext,
                                                       "(&(cn="+getPolicyName()+")(objectClass=orclDBLSPolicy))",
                                                       searchControls);

             // Only the first match is used. The search covers the whole subtree below the admin
             // context.
             if(ne.hasMore())
             {
               SearchResult sr = (SearchResult)ne.next();
               // The relative result name is joined with the base to form the policy entry's full
               // DN.
               String modDn = sr.getName() + "," + m_adminContext;

               // Modify policy object.
               options = new ModificationItem[1];
               // REPLACE_ATTRIBUTE overwrites the existing value with getOptions(), so the result
               // is the new set alone and not a merge with the old one.
               options[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, 
                                                 new BasicAttribute("orclDBLSPolicyOptions", getOptions())); 
               m_context.modifyAttributes(modDn, options);
            }
            else
            {
               // The context is closed before the throw, because the catch below only prints and
               // exits.
               m_context.close();
               throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));
            }

            m_context.close();
         }
         catch (NamingException e) {
            System.err.println(e);
            System.exit(-1);
         }
         catch (LbacException e) {
            System.err.println(e);
            System.exit(-1);
         }
      }
   }

   /**
    * Deletes a policy from the bottom up: profiles, then labels, then levels, compartments and
    * groups, then audit options, then Admins, and finally the policy entry. Each container is
    * emptied before it is destroyed, since an LDAP entry that still has children cannot be
    * deleted.
    */
   private void dropPolicyLDAP(){

      // get the directory context
      m_context = initOIDContext();

      if (m_context != null) {
         try
         {
            if (m_adminContext.equals(""))
              m_adminContext = getDefaultSubscriber();

            SearchControls searchControls = new SearchControls();
            searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);

            // Validate inputs
            validateParams(getPolicyName());

            // make sure that the policy exist
            NamingEnumeration ne = m_context.search(m_adminContext,
                                                      "(&(cn="+getPolicyName()+")(objectClass=orclDBLSPolicy))",
                                                      searchControls);

            if(ne.hasMore())
            {
               SearchResult sr = (SearchResult)ne.next();
               String PolicyDn = sr.getName() + "," + m_adminContext;
               SearchControls searchUsers = new SearchControls();
               // OBJECT_SCOPE limits the member check to the policy entry itself, not its subtree.
               searchUsers.setSearchScope(SearchControls.OBJECT_SCOPE);

               // throw an error if there are subscribers (uniqueMembers) for the policy
               ne = m_context.search(PolicyDn,"(uniqueMember=*)",searchUsers);
               // A policy whose entry has any uniqueMember value is refused before anything is
               // deleted.
               if(ne.hasMore())
                  throw new LbacException(m_msgBundle.getString("POLICY_IN_USE"));

               // delete the profiles
               ne = m_context.search(PolicyDn,"(objectClass=orclDBLSProfile)",searchControls);
               while(ne.hasMore()){
                  sr = (SearchResult) ne.next();
                  // Names are relative to PolicyDn. For example, cn=P1,cn=Profiles becomes
                  // cn=P1,cn=Profiles,<policy DN>.
                  String profileDn = sr.getName();
                  profileDn = profileDn +"," + PolicyDn;
                  m_context.destroySubcontext(profileDn);
               }
               // The container can be removed only now that all its profiles are gone.
               m_context.destroySubcontext("cn=Profiles,"+PolicyDn);

               // Delete the labels
               String labelDn = "cn=Labels,"+PolicyDn;
               ne = m_context.search(labelDn,"(objectClass=orclDBLSLabelComponent)",searchControls);
               while(ne.hasMore()){
                  sr = (SearchResult) ne.next();
                  String labelCnDn = sr.getName();
                  // These names are relative to labelDn, so both cn=Labels and the policy DN are
                  // appended.
                  labelCnDn = labelCnDn +",cn=Labels,"+PolicyDn;
                  m_context.destroySubcontext(labelCnDn);
               }
               m_context.destroySubcontext("cn=Labels,"+PolicyDn);

               // Delete levels, Compartments and Groups
               ne = m_context.search(PolicyDn,"(objectClass=orclDBLSLabelComponent)",searchControls);
               // Labels are also orclDBLSLabelComponent entries, so they are removed first. This
               // subtree search then finds only levels, compartments and groups.
               while(ne.hasMore()){
                  sr = (SearchResult) ne.next();
                  String labelComp = sr.getName();
                  labelComp = labelComp +","+PolicyDn;
                  m_context.destroySubcontext(labelComp);
               }
               // With their children gone, the three component containers are deleted one by one.
               m_context.destroySubcontext("cn=Levels,"+PolicyDn);
               m_context.destroySubcontext("cn=Compartments,"+PolicyDn);
               m_context.destroySubcontext("cn=Groups,"+PolicyDn);

               // delete AuditOptions
               ne = m_context.search(PolicyDn,"(objectClass=orclDBLSAuditOption)",searchControls);
               // Only the four option entries are found here. Their container is destroyed right
               // after them.
               while(ne.hasMore()){
                  sr = (SearchResult) ne.next();
                  String auditOption = sr.getName();
                  auditOption = auditOption +"," + PolicyDn;
                  m_context.destroySubcontext(auditOption);
               }
               m_context.destroySubcontext("cn=AuditOptions,"+PolicyDn);

               // Delete Admins and the policy.
               ne = m_context.search(PolicyDn,"(&(cn=Admins)(objectClass=groupOfUniqueNames))",searchControls);
               // Admins is found by cn and class. Any member values go with the entry.
               while(ne.hasMore()){
                  sr = (SearchResult) ne.next();
                  String adminDn = sr.getName();
                  adminDn = adminDn +"," + PolicyDn;
                  m_context.destroySubcontext(adminDn);
               }

               // Last, the now childless policy entry is deleted.
               m_context.destroySubcontext(PolicyDn);
            }
            else
            {
               m_context.close();
               throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));
            }
            m_context.close();
         }
         catch (NamingException e) {
            System.err.println(e);
            System.exit(-1);
         }
         catch (LbacException e) {
            System.err.println(e);
            System.exit(-1);
         }
      }
   }

   /* 
    * Private method to create an OLS level.
    */

   private void createLevelLDAP(){

      String                  contextName      = null;
      BasicAttribute          objClass     = null;
      BasicAttributes         objProps     = null;

      // Creates one level entry under the policy's Levels container, after checking that its short
      // name, long name and tag are all unused among existing levels.
      m_context = initOIDContext();
      if (m_context != null)
      {

         try {

            if (m_adminContext.equals(""))
              m_adminContext = getDefaultSubscriber();

            SearchControls searchControls = new SearchControls();
            searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);

            // The policy name is validated before it is used in the search filter.
            validateParams(getPolicyName());

            NamingEnumeration ne = m_context.search(m_adminContext,
                                                      "(&(cn="+getPolicyName()+")(objectClass=orclDBLSPolicy))",
                                                      searchControls);

            if(ne.hasMore())
            {
              SearchResult sr = (SearchResult)ne.next();
              // Every later search in this method is bounded by this Levels DN, so the uniqueness
              // checks cover levels only.
              String modDn = "cn=Levels,"+sr.getName()+","+m_adminContext;

              // Validate inputs.
              validateParams(m_shortName);
              validateParams(m_longName);
              validateParams(m_numericTag);

              // Ensure that the level doesn't already exist.
              ne = m_context.search(modDn,
                                      "(&(cn="+m_shortName+")(objectClass=orclDBLSLabelComponent))",
                                      searchControls );

              // Short name, long name and tag are checked in that order, so the first conflict
              // found decides which message is shown.
              if (ne.hasMore())
                 throw new LbacException(m_msgBundle.getString("LEVEL_SHORTNAME_IN_USE"));

              // Ensure that no existing level already uses the same long name
              ne = m_context.search(modDn,"(orclDBLSFullName="+m_longName+")",searchControls);

              if (ne.hasMore())
                 throw new LbacException(m_msgBundle.getString("LEVEL_LONGNAME_IN_USE"));

              // policy.LABELCOMPONENT selects checkTag's rules for components. createLabelLDAP
              // passes policy.LABEL instead.
              checkTag(m_numericTag, policy.LABELCOMPONENT);
              ne = m_context.search(modDn,"(orclDBLSNumericTag="+m_numericTag+")",searchControls);

              if (ne.hasMore())
                 throw new LbacException(m_msgBundle.getString("LEVEL_TAG_IN_USE"));

               // The entry is a case-insensitive attribute set with class orclDBLSLabelComponent,
               // the long name and the tag as text.
               objProps = new BasicAttributes(true);
               objClass = new BasicAttribute("objectclass");
               objClass.add("orclDBLSLabelComponent");
               objProps.put(objClass);
               objProps.put("orclDBLSFullName",m_longName);
               objProps.put("orclDBLSNumericTag", m_numericTag);

               // The short name becomes the RDN. For example, short name S gives
               // cn=S,cn=Levels,<policy DN>.
               contextName = "cn="+m_shortName+","+modDn;
               DirContext sub = m_context.createSubcontext(contextName, objProps);
               sub.close();
            }
            else
            {
               m_context.close();
               throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));
            }
            m_context.close();
         }
         catch (NamingException e) {
            System.err.println(e);
            System.exit(-1);
         }
         catch (LbacException e) {
           System.err.println(e);
           System.exit(-1);
         }
      }
   }

    /**
     * Alters the long name attribute of a level component
     */
    private void alterLevelLDAP() {
        // Declared as NameClassPair, but every value assigned to it is a SearchResult, and only
        // getName is used.
        NameClassPair cp = null;
        SearchControls ctls = new SearchControls();
        ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        m_context = initOIDContext();
        if (m_context != null) {
            try {
                if (m_adminContext.equals("")) {
                    m_adminContext = getDefaultSubscriber();
                }
                NamingEnumeration results = m_context.search(m_adminContext, "(&(cn={0})" +
                        "(objectClass=orclDBLSPolicy))", new Object[]{getPolicyName()}, ctls);
                if (results.hasMore()) {
                    cp = (SearchResult) results.next();
                } else {
                    m_context.close();
                    throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));
                }
                // temp is the Levels container of the found policy. Both later searches start
                // there.
                String temp = "cn=Levels," + cp.getName() + "," + m_adminContext;
                validateParams(m_shortName);
                validateParams(m_longName);
                results = m_context.search(temp, "(&(cn=" + m_shortName + ")" +
                        "(objectClass=orclDBLSLabelComponent))", ctls);
                // The level must already exist under this short name. Otherwise the command fails
                // with INVALID_SHORT_NAME.
                if (results.hasMore()) {
                    cp = (SearchResult) results.next();
                } else {
                    m_context.close();
                    throw new LbacException(m_msgBundle.getString("INVALID_SHORT_NAME"));
                }
                String dn = cp.getName() + "," + temp;
                // Any level already holding the new long name blocks the change, including the
                // level being altered. Setting a level's long name to its current value is
                // therefore refused.
                results = m_context.search(temp, "(orclDBLSFullName=" + m_longName + ")", ctls);
                if (results.hasMore()) {
                    m_context.close();
                    throw new LbacException(m_msgBundle.getString("LEVEL_LONGNAME_IN_USE"));
                }
                ModificationItem[] mods = new ModificationItem[1];
                // Only orclDBLSFullName is replaced. The tag and short name stay as they were.
                mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute("orclDBLSFullName", m_longName));
                m_context.modifyAttributes(dn, mods);
                m_context.close();
            } catch (NamingException nex) {
                System.err.println(nex);
                System.exit(-1);
            } catch (LbacException lex) {
                System.err.println(lex);
                System.exit(-1);
            }
        }
    }


    /**
     * Drops a level component
     */
    private void dropLevelLDAP() {
        NameClassPair cp = null;
        SearchControls ctls = new SearchControls();
        ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        m_context = initOIDContext();
        if (m_context != null) {
            try {
                if (m_adminContext.equals("")) {
                    m_adminContext = getDefaultSubscriber();
                }
                NamingEnumeration results = m_context.search(m_adminContext, "(&(cn={0})" +
                        "(objectClass=orclDBLSPolicy))", new Object[]{getPolicyName()}, ctls);
                if (results.hasMore()) {
                    cp = (SearchResult) results.next();
                } else {
                    m_context.close();
                    throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));
                }
                // polName is the policy's name relative to the admin context. The helpers below
                // append the admin context themselves.
                String polName = cp.getName();
                // true makes getProfiles also compare the level with each profile's range of level
                // tags, and it exits with LEVEL_IN_USE there if the level falls inside a range.
                getProfiles(polName, true);
                // getLabels adds every label text of the policy to the same vector that
                // getProfiles filled.
                getLabels(polName);
                Vector compVal = new Vector();
                compVal.addElement(m_shortName);
                // componentInUse receives all collected labels and a one-element vector holding
                // the short name, marked as a level.
                boolean inUse = componentInUse(m_listOfLabels, compVal, "level");
                if (inUse) {
                    throw new LbacException(m_msgBundle.getString("LEVEL_IN_USE"));
                }
                // The level is located only after the in-use checks have passed.
                String temp = "cn=Levels," + cp.getName() + "," + m_adminContext;
                results = m_context.search(temp, "(&(cn={0})" +
                        "(objectClass=orclDBLSLabelComponent))", new Object[]{m_shortName}, ctls);
                if (results.hasMore()) {
                    cp = (SearchResult) results.next();
                } else {
                    m_context.close();
                    throw new LbacException(m_msgBundle.getString("INVALID_SHORT_NAME"));
                }
                temp = cp.getName() + "," + temp;
                // Only the level entry is deleted. Labels and profiles that passed the checks are
                // not changed.
                m_context.destroySubcontext(temp);
                m_context.close();
            } catch (NamingException nex) {
                System.err.println(nex);
                System.exit(-1);
            } catch (LbacException lex) {
                System.err.println(lex);
                System.exit(-1);
            }
        }
    }


    /**
     * Creates a new compartment
     */
    private void createCompartmentLDAP() {
        NameClassPair cp = null;
        SearchControls ctls = new SearchControls();
        ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        m_context = initOIDContext();
        if (m_context != null) {
            try {
                if (m_adminContext.equals("")) {
                    m_adminContext = getDefaultSubscriber();
                }
                NamingEnumeration results = m_context.search(m_adminContext, "(&(cn={0})" +
                        "(objectClass=orclDBLSPolicy))", new Object[]{getPolicyName()}, ctls);
                if (results.hasMore()) {
                    cp = (SearchResult) results.next();
                } else {
                    m_context.close();
                    throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));
                }
                // Compartments are checked and created only inside this container of the found
                // policy.
                String temp = "cn=Compartments," + cp.getName() + "," + m_adminContext;
                validateParams(m_shortName);
                validateParams(m_longName);
                validateParams(m_numericTag);
                // The checks run in the same order as in createLevelLDAP: short name, long name,
                // then tag, each within Compartments only.
                results = m_context.search(temp, "(&(cn=" + m_shortName + ")" +
                        "(objectClass=orclDBLSLabelComponent))", ctls);
                if (results.hasMore()) {
                    throw new LbacException(m_msgBundle.getString("COMPARTMENT_SHORTNAME_IN_USE"));
                }
                results = m_context.search(temp, "(orclDBLSFullName=" + m_longName + ")", ctls);
                if (results.hasMore()) {
                    throw new LbacException(m_msgBundle.getString("COMPARTMENT_LONGNAME_IN_USE"));
                }
                // The same component tag rules apply as for levels.
                checkTag(m_numericTag, LABELCOMPONENT);
                results = m_context.search(temp, "(orclDBLSNumericTag=" + m_numericTag + ")", ctls);
                if (results.hasMore()) {
                    throw new LbacException(m_msgBundle.getString("COMP_TAG_IN_USE"));
                }

                BasicAttributes attrs = new BasicAttributes(true);
                Attribute objClass = new BasicAttribute("objectclass");
                objClass.add("orclDBLSLabelComponent");
                attrs.put(objClass);
                attrs.put("orclDBLSFullName", m_longName);
                attrs.put("orclDBLSNumericTag", m_numericTag);

                // For example, short name C gives cn=C,cn=Compartments,<policy DN>.
                String dn = "cn=" + m_shortName + "," + temp;
                DirContext compartmentCtx = m_context.createSubcontext(dn, attrs);
                compartmentCtx.close();
                m_context.close();
            } catch (NamingException nex) {
                System.err.println(nex);
                System.exit(-1);
            } catch (LbacException lex) {
                System.err.println(lex);
                System.exit(-1);
            }
        }
    }


    /**
     * Alter a compartment
     */
    private void alterCompartmentLDAP() {
        NameClassPair cp = null;
        SearchControls ctls = new SearchControls();
        ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        m_context = initOIDContext();
        if (m_context != null) {
            try {
                if (m_adminContext.equals("")) {
                    m_adminContext = getDefaultSubscriber();
                }
                NamingEnumeration results = m_context.search(m_adminContext, "(&(cn={0})" +
                        "(objectClass=orclDBLSPolicy))", new Object[]{getPolicyName()}, ctls);
                if (results.hasMore()) {
                    cp = (SearchResult) results.next();
                } else {
                    m_context.close();
                    throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));
                }
                // Compartments of the found policy, where the target must already exist.
                String temp = "cn=Compartments," + cp.getName() + "," + m_adminContext;
                validateParams(m_shortName);
                validateParams(m_longName);
                results = m_context.search(temp, "(&(cn=" + m_shortName + ")" +
                        "(objectClass=orclDBLSLabelComponent))", ctls);
                if (results.hasMore()) {
                    cp = (SearchResult) results.next();
                } else {
                    m_context.close();
                    throw new LbacException(m_msgBundle.getString("INVALID_SHORT_NAME"));
                }
                String dn = cp.getName() + "," + temp;
                // As in alterLevelLDAP, any compartment holding this long name blocks the change,
                // the target itself included.
                results = m_context.search(temp, "(orclDBLSFullName=" + m_longName + ")", ctls);
                if (results.hasMore()) {
                    m_context.close();
                    throw new LbacException(m_msgBundle.getString("COMPARTMENT_LONGNAME_IN_USE"));
                }
                ModificationItem[] mods = new ModificationItem[1];
                mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute("orclDBLSFullName", m_longName));
                m_context.modifyAttributes(dn, mods);
                m_context.close();
            } catch (NamingException nex) {
                System.err.println(nex);
                System.exit(-1);
            } catch (LbacException lex) {
                System.err.println(lex);
                System.exit(-1);
            }
        }
    }


    /**
     * Drop compartment
     */
    private void dropCompartmentLDAP() {
        NameClassPair cp = null;
        SearchControls ctls = new SearchControls();
        ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        m_context = initOIDContext();
        if (m_context != null) {
            try {
                if (m_adminContext.equals("")) {
                    m_adminContext = getDefaultSubscriber();
                }
                NamingEnumeration results = m_context.search(m_adminContext, "(&(cn={0})" +
                        "(objectClass=orclDBLSPolicy))", new Object[]{getPolicyName()}, ctls);
                if (results.hasMore()) {
                    cp = (SearchResult) results.next();
                } else {
                    m_context.close();
                    throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));
                }
                String polName = cp.getName();
                // false skips the level-range comparison. Profiles contribute only their label
                // texts.
                getProfiles(polName, false);
                getLabels(polName);
                Vector compVal = new Vector();
                compVal.addElement(m_shortName);
                // The short name is checked as a compartment against every label and profile label
                // collected above.
                boolean inUse = componentInUse(m_listOfLabels, compVal, "compartment");
                if (inUse) {
                    throw new LbacException(m_msgBundle.getString("COMP_IN_USE"));
                }
                String temp = "cn=Compartments," + cp.getName() + "," + m_adminContext;
                // The compartment is looked up only after the in-use check has passed.
                results = m_context.search(temp, "(&(cn={0})(objectClass=orclDBLSLabelComponent))", new Object[]{m_shortName}, ctls);
                if (results.hasMore()) {
                    cp = (SearchResult) results.next();
                } else {
                    m_context.close();
                    throw new LbacException(m_msgBundle.getString("INVALID_SHORT_NAME"));
                }
                temp = cp.getName() + "," + temp;
                m_context.destroySubcontext(temp);
                m_context.close();
            } catch (NamingException nex) {
                System.err.println(nex);
                System.exit(-1);
            } catch (LbacException lex) {
                System.err.println(lex);
                System.exit(-1);
            }
        }
    }

    /**
     * Creates a new group
     */
    private void createGroupLDAP() {
        SearchControls ctls = new SearchControls();
        ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        // These controls return only orclDBLSPolicyOptions. They are also reused for the group
        // searches below, where only the existence of a result matters.
        ctls.setReturningAttributes(new String[]{"orclDBLSPolicyOptions"});
        String attrVal = null;
        m_context = initOIDContext();
        if (m_context != null) {
            try {
                if (m_adminContext.equals("")) {
                    m_adminContext = getDefaultSubscriber();
                }
                NamingEnumeration results = m_context.search(m_adminContext, "(&(cn={0})" +
                        "(objectClass=orclDBLSPolicy))", new Object[]{getPolicyName()}, ctls);
                SearchResult pres = null;
                if (results.hasMore()) {
                    pres = (SearchResult) results.next();
                } else {
                    m_context.close();
                    throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));
                }
                String temp = "cn=Groups," + pres.getName() + "," + m_adminContext;
                validateParams(m_shortName);
                validateParams(m_longName);
                validateParams(m_numericTag);
                results = m_context.search(temp, "(&(cn=" + m_shortName + ")" +
                        "(objectClass=orclDBLSLabelComponent))", ctls);
                if (results.hasMore()) {
                    throw new LbacException(m_msgBundle.getString("GROUP_SHORTNAME_IN_USE"));
                }
                // The parent checks run only when --parentname was given.
                if (m_parentName != null) {
                    Attributes attrs = pres.getAttributes();
                    NamingEnumeration ae = attrs.getAll();
                    // If the attribute had several values, only the last one read is kept. With
                    // none, attrVal stays null.
                    while (ae.hasMore()) {
                        Attribute attr = (Attribute) ae.next();
                        attrVal = (String) attr.get();
                    }

                    // The policy's stored options are parsed here so that inverseGroupEnabled
                    // answers for this policy, not for anything given on the command line.
                    alterOptions(attrVal, false);
                    if (inverseGroupEnabled()) {
                        throw new LbacException(m_msgBundle.getString("NO_PARENT_GROUP_SUPPORT"));
                    } else {
                        results = m_context.search(temp, "(cn={0})", new Object[]{m_parentName}, ctls);
                        // The parent must be an existing group of this policy and may not be the
                        // group itself. For example, short name G with --parentname G is refused.
                        if (!results.hasMore() || m_shortName.equals(m_parentName)) {
                            throw new LbacException(m_msgBundle.getString("INVALID_PARENT_GROUP"));
                        }
                    }
                }
                // Long name and tag uniqueness are checked only after the parent checks.
                results = m_context.search(temp, "(orclDBLSFullName=" + m_longName + ")", ctls);
                if (results.hasMore()) {
                    throw new LbacException(m_msgBundle.getString("GROUP_LONGNAME_IN_USE"));
                }
                checkTag(m_numericTag, LABELCOMPONENT);
                results = m_context.search(temp, "(orclDBLSNumericTag=" + m_numericTag + ")", ctls);
                if (results.hasMore()) {
                    throw new LbacException(m_msgBundle.getString("GROUP_TAG_IN_USE"));
                }
                BasicAttributes attrs = new BasicAttributes(true);
                Attribute objClass = new BasicAttribute("objectclass");
                objClass.add("orclDBLSLabelComponent");
                attrs.put(objClass);
                attrs.put("orclDBLSFullName", m_longName);
                attrs.put("orclDBLSNumericTag", m_numericTag);

                // orclDBLSGroupParent holds the parent's short name. expandGroup and dropGroupLDAP
                // search on it later.
                if (m_parentName != null) {
                    attrs.put("orclDBLSGroupParent", m_parentName);
                }
                String dn = "cn=" + m_shortName + "," + temp;
                DirContext groupCtx = m_context.createSubcontext(dn, attrs);
                groupCtx.close();
                m_context.close();
            } catch (NamingException nex) {
                System.err.println(nex);
                System.exit(-1);
            } catch (LbacException lex) {
                System.err.println(lex);
                System.exit(-1);
            }
        }
    }

    /**
     * Alter a group
     */
    private void alterGroupLDAP() {
        NameClassPair cp = null;
        SearchControls ctls = new SearchControls();
        ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        // ctls returns only policy options and is used for the policy lookup. rctls returns all
        // attributes and is used to find the group.
        ctls.setReturningAttributes(new String[]{"orclDBLSPolicyOptions"});
        SearchControls rctls = new SearchControls();
        rctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        m_context = initOIDContext();
        if (m_context != null) {
            try {
                if (m_adminContext.equals("")) {
                    m_adminContext = getDefaultSubscriber();
                }
                NamingEnumeration results = m_context.search(m_adminContext, "(&(cn={0})" +
                        "(objectClass=orclDBLSPolicy))", new Object[]{getPolicyName()}, ctls);
                if (results.hasMore()) {
                    cp = (SearchResult) results.next();
                } else {
                    m_context.close();
                    throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));
                }
                String temp = "cn=Groups," + cp.getName() + "," + m_adminContext;
                validateParams(m_shortName);
                validateParams(m_longName);
                results = m_context.search(temp, "(&(cn=" + m_shortName + ")" +
                        "(objectClass=orclDBLSLabelComponent))", rctls);
                if (results.hasMore()) {
                    cp = (SearchResult) results.next();
                } else {
                    m_context.close();
                    throw new LbacException(m_msgBundle.getString("INVALID_SHORT_NAME"));
                }
                String dn = cp.getName() + "," + temp;
                // Any group already holding the new long name blocks the change, including the
                // group being altered.
                results = m_context.search(temp, "(orclDBLSFullName=" + m_longName + ")", ctls);
                if (results.hasMore()) {
                    m_context.close();
                    throw new LbacException(m_msgBundle.getString("GROUP_LONGNAME_IN_USE"));
                }
                ModificationItem[] mods = new ModificationItem[1];
                mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute("orclDBLSFullName", m_longName));
                m_context.modifyAttributes(dn, mods);
                m_context.close();
            } catch (NamingException nex) {
                System.err.println(nex);
                System.exit(-1);
            } catch (LbacException lex) {
                System.err.println(lex);
                System.exit(-1);
            }
        }
    }

    /**
     * Sets or clears the parent of an existing group. With --parentname, the policy options are
     * parsed and the parent is checked as in createGroupLDAP. With --clearparent, m_parentName
     * stays null and the replacement below is built from that null.
     */
    public void alterGroupParentLDAP() {
        NameClassPair cp = null;
        SearchResult sr = null;
        SearchControls ctls = new SearchControls();
        ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        ctls.setReturningAttributes(new String[]{"orclDBLSPolicyOptions"});
        String attrVal = null;
        SearchControls rctls = new SearchControls();
        rctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        m_context = initOIDContext();
        if (m_context != null) {
            try {
                if (m_adminContext.equals("")) {
                    m_adminContext = getDefaultSubscriber();
                }
                NamingEnumeration results = m_context.search(m_adminContext, "(&(cn={0})" +
                        "(objectClass=orclDBLSPolicy))", new Object[]{getPolicyName()}, ctls);
                if (results.hasMore()) {
                    sr = (SearchResult) results.next();
                    cp = sr;
                } else {
                    m_context.close();
                    throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));
                }
                String temp = "cn=Groups," + cp.getName() + "," + m_adminContext;
                validateParams(m_shortName);
                results = m_context.search(temp, "(&(cn=" + m_shortName + ")" +
                        "(objectClass=orclDBLSLabelComponent))", rctls);
                // The group search result is kept open and is read with next only after the parent
                // checks.
                if (!results.hasMore()) {
                    m_context.close();
                    throw new LbacException(m_msgBundle.getString("INVALID_SHORT_NAME"));
                }

                if ((m_parentName == null) && (!m_clearParent)) {
                    throw new LbacException(m_msgBundle.getString("SPECIFY_PARENT"));
                } else {
                    if (m_parentName != null) {
                        if (m_clearParent) {
                            throw new LbacException(m_msgBundle.getString("SPECIFY_PARENT"));
                        } else {
                            // sr is the policy result, whose attributes were limited to
                            // orclDBLSPolicyOptions by ctls.
                            Attributes attrs = sr.getAttributes();
                            NamingEnumeration ae = attrs.getAll();
                            while (ae.hasMore()) {
                                Attribute attr = (Attribute) ae.next();
                                attrVal = (String) attr.get();
                            }

                            alterOptions(attrVal, false);
                            if (inverseGroupEnabled()) {
                                throw new LbacException(m_msgBundle.getString("NO_PARENT_GROUP_SUPPORT"));
                            } else {
                                // The parent must exist under this policy's Groups and must differ
                                // from the group being changed.
                                NamingEnumeration parents = m_context.search(temp, "(cn={0})", new Object[]{m_parentName}, ctls);
                                if (!parents.hasMore() || m_shortName.equals(m_parentName)) {
                                    throw new LbacException(m_msgBundle.getString("INVALID_PARENT_GROUP"));
                                }
                            }
                        }
                    }
                }
                // Takes the group entry found before the checks and builds its full DN under
                // Groups.
                cp = (SearchResult) results.next();
                temp = cp.getName() + "," + temp;
                ModificationItem[] mods = new ModificationItem[1];
                // REPLACE_ATTRIBUTE sets orclDBLSGroupParent to the new name, replacing any
                // earlier parent.
                mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute("orclDBLSGroupParent", m_parentName));
                m_context.modifyAttributes(temp, mods);
                m_context.close();
            } catch (NamingException nex) {
                System.err.println(nex);
                System.exit(-1);
            } catch (LbacException lex) {
                System.err.println(lex);
                System.exit(-1);
            }
        }
    }

    /**
     * Refuses to drop a group while it or any of its descendants is used in a label or profile.
     * Otherwise it deletes the group and removes it as parent from its direct children.
     */
    private void dropGroupLDAP()
    {
      SearchResult sr;
      NamingEnumeration results;
      String labelComp = null;
      String id = null;
      // Set search controls to search the whole subtree.
      SearchControls ctls = new SearchControls();
      ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
      m_context = initOIDContext();
      if (m_context == null) return;
      try {
        if (m_adminContext.equals(""))
          m_adminContext = getDefaultSubscriber();
        // Go to label scheme for this policy
        results = m_context.search(m_adminContext,
          "(&(cn={0})(objectClass=orclDBLSPolicy))",
          new Object[] {getPolicyName()}, ctls);
        if (!results.hasMore()) {
          m_context.close();
          throw new LbacException(m_msgBundle.getString ("POLICY_NOT_FOUND"));
        }
        sr = (SearchResult)results.next();
        String policyName = sr.getName();
        // false skips the level-range check. Only the texts of profile labels are gathered.
        getProfiles(policyName, false);
        getLabels(policyName);
        // Groups of the found policy. The group search, the expansion and the child cleanup all
        // start here.
        labelComp = "cn=Groups,"+sr.getName()+ "," + m_adminContext;
        if (labelComp != null) {
          results = m_context.search(labelComp,
            "(&(cn={0})(objectClass=orclDBLSLabelComponent))",
            new Object[] {m_shortName}, ctls);
          if (!results.hasMore()) {
            m_context.close();
            throw new LbacException(m_msgBundle.getString ("INVALID_SHORT_NAME"));
          }
          sr = (SearchResult)results.next();
          id = sr.getName();
          id += ","+labelComp;
          // now expand the group so we can check if it's in a label token already
          expandGroup(labelComp, m_shortName);
          // m_expandedGroups holds the group and all its descendants, so any of them appearing in
          // a collected label blocks the drop.
          if(componentInUse(m_listOfLabels, m_expandedGroups, "group")){
            m_context.close();
            throw new LbacException(m_msgBundle.getString ("GROUP_IN_USE"));
          }
          // delete the appropriate group
          m_context.destroySubcontext(id);
          // now remove the dropped group as parent from its children
          results = m_context.search(labelComp,
            "(&(orclDBLSGroupParent={0})(objectClass=orclDBLSLabelComponent))",
            new Object[] {m_shortName}, ctls);
          // Only direct children name the dropped group as their parent. Each loses just that one
          // value and keeps its entry and its own children.
          while (results.hasMore()) {
            sr = (SearchResult)results.next();
            String newGroup = sr.getName()+","+labelComp;
            ModificationItem[] modifications = new ModificationItem[1];
            modifications[0] =
              new ModificationItem (DirContext.REMOVE_ATTRIBUTE,
                new BasicAttribute("orclDBLSGroupParent", m_shortName));
            m_context.modifyAttributes (newGroup, modifications);
          }
        } 
        m_context.close();
      }
      catch(NamingException ne) {
        System.err.println(ne);
        System.exit (-1);
      } catch (LbacException le) {
        System.err.println(le);
        System.exit (-1);
      }
    } 

    //  create a new label
    private void createLabelLDAP()
    {
      DirContext   context;
      SearchResult sr;
      String resultString = null;
      NamingEnumeration results;
      // Set search controls to search the whole subtree.
      SearchControls ctls = new SearchControls();
      ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
      // Label text is stored in orclDBLSFullName, the same attribute that components use for long
      // names.
      String attributeName = "orclDBLSFullName";
      m_context = initOIDContext();
      if (m_context == null) return;
      try {
        if (m_adminContext.equals(""))
          m_adminContext = getDefaultSubscriber();
        // Go to label scheme for this policy
        results = m_context.search(m_adminContext,
          "(&(cn={0})(objectClass=orclDBLSPolicy))",
          new Object[] {getPolicyName()}, ctls);
        if (!results.hasMore()) {
          m_context.close();
          throw new LbacException(m_msgBundle.getString ("POLICY_NOT_FOUND"));
        }
        validateParams(m_shortName);
        validateParams(m_numericTag);

        sr = (SearchResult)results.next();
        String policyName = sr.getName();
        // policy.LABEL selects checkTag's rules for labels. tagInUse then exits if the tag already
        // names a label in any policy.
        checkTag(m_numericTag, policy.LABEL);
        tagInUse(policyName);
        // getLabelComponents must run before saveLabel and reconstructLabel, because it registers
        // each component's tag, name and kind through saveLabelComponent.
        getLabelComponents(policyName);
        saveLabel(m_shortName);
        resultString = reconstructLabel(m_shortName);
        String labelComp = "cn=Labels,"+sr.getName()+ "," + m_adminContext;
        // check for duplicate
        results = m_context.search(labelComp, "(" + attributeName + "={0})",
          new Object[] {resultString}, ctls);
        // The duplicate check compares the reconstructed string, not the raw --value text.
        if (results.hasMore()) {
          throw new LbacException(m_msgBundle.getString ("DUPLICATE_LABEL"));
        }
        BasicAttributes lblAttrs = new BasicAttributes (true);
        BasicAttribute objClass = new BasicAttribute ("objectclass");
        objClass.add ("orclDBLSLabelComponent");
        lblAttrs.put (objClass);
        lblAttrs.put(attributeName, resultString);
        lblAttrs.put("orclDBLSNumericTag", m_numericTag);
        // now insert the label into LDAP
        String newLabelText = "cn="+m_numericTag+","+labelComp;
        // The tag is the label's RDN. For example, tag 100 gives cn=100,cn=Labels,<policy DN>.
        context = m_context.createSubcontext (
          newLabelText, lblAttrs);
        context.close();
        m_context.close();
      }
      catch(NamingException ne) {
        System.err.println(ne);
        System.exit (-1);
      } catch (LbacException le) {
        System.err.println(le);
        System.exit (-1);
      }
    } 

    //  alter is like create label except it modifies an existing label
    //  instead of creating one
    private void alterLabelLDAP()
    {
      // get the label from LDAP and get id
      SearchResult sr;
      NamingEnumeration results;
      String   resultString = null;
      String idVal = "";
      // Set search controls to search the whole subtree.
      SearchControls ctls = new SearchControls();
      ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
      String attributeName = "orclDBLSFullName";
      m_context = initOIDContext();
      if (m_context == null) return;
      try {
        if (m_adminContext.equals(""))
          m_adminContext = getDefaultSubscriber();
        // Go to label scheme for this policy
        results = m_context.search(m_adminContext,
          "(&(cn={0})(objectClass=orclDBLSPolicy))",
          new Object[] {getPolicyName()}, ctls);
        if (!results.hasMore()) {
          m_context.close();
          throw new LbacException(m_msgBundle.getString ("POLICY_NOT_FOUND"));
        }
        validateParams(m_shortName);
        validateParams(m_numericTag);

        sr = (SearchResult)results.next();
        // Components are loaded before the new text is parsed, as in createLabelLDAP.
        getLabelComponents(sr.getName());
        saveLabel(m_shortName);
        // labelComp here is the policy DN without cn=Labels, so the tag search spans the whole
        // policy subtree.
        String labelComp = sr.getName()+ "," + m_adminContext;
        results = m_context.search(labelComp,
          "(&(cn={0})(objectClass=orclDBLSLabelComponent))",
          new Object[] {m_numericTag}, ctls);
        // A label with this tag must already exist. Otherwise the command fails with INVALID_TAG.
        if (!results.hasMore()) {
          m_context.close();
          throw new LbacException(m_msgBundle.getString ("INVALID_TAG"));
        }
        sr = (SearchResult)results.next();
        idVal = sr.getName();
        idVal += ","+labelComp;
        // The new text is rebuilt from the parsed components before the duplicate search.
        resultString = reconstructLabel(m_shortName);
        // check for duplicate
        results = m_context.search("cn=Labels,"+labelComp, "(" + attributeName + "={0})",
          new Object[] {resultString}, ctls);
        if (results.hasMore()) {
          m_context.close();
          throw new LbacException(m_msgBundle.getString ("DUPLICATE_LABEL"));
        }
        // last step, alter the attribute in LDAP
        ModificationItem[] modifications = new ModificationItem[1];
        // Only the label text is replaced. The tag, and with it the entry's DN, stays the same.
        modifications[0] =
          new ModificationItem (DirContext.REPLACE_ATTRIBUTE,
            new BasicAttribute(attributeName, resultString));
        m_context.modifyAttributes (idVal, modifications);
        m_context.close();
      }
      catch(NamingException ne) {
        System.err.println(ne);
        System.exit (-1);
      } catch (LbacException le) {
        System.err.println(le);
        System.exit (-1);
      }
    } 

    // drop a label from LDAP
    private void dropLabelLDAP()
    {
      // get the label from LDAP and get id
      SearchResult sr;
      NamingEnumeration results;
      // Set search controls to search the whole subtree.
      SearchControls ctls = new SearchControls();
      ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
      // Labels are found by their text in orclDBLSFullName, matched against the --value kept in
      // m_shortName.
      String attributeName = "orclDBLSFullName";
      m_context = initOIDContext();
      if (m_context == null) return;
      try {
        if (m_adminContext.equals(""))
          m_adminContext = getDefaultSubscriber();
        // Go to label scheme for this policy
        results = m_context.search(m_adminContext,
          "(&(cn={0})(objectClass=orclDBLSPolicy))",
          new Object[] {getPolicyName()}, ctls);
        if (!results.hasMore()) {
          m_context.close();
          throw new LbacException(m_msgBundle.getString ("POLICY_NOT_FOUND"));
        }
        sr = (SearchResult)results.next();
        String labelComp = sr.getName()+ "," + m_adminContext;
        // The search spans the whole policy subtree, and the class filter narrows it to component
        // entries.
        results = m_context.search(labelComp,
          "(&("+ attributeName + "={0})(objectClass=orclDBLSLabelComponent))",
          new Object[] {m_shortName}, ctls);
        if (!results.hasMore()) {
          m_context.close();
          throw new LbacException(m_msgBundle.getString ("INVALID_LABEL_VALUE"));
        }
        // Only the first entry with that text is deleted.
        sr = (SearchResult)results.next();
        String idVal = sr.getName();
        idVal += ","+labelComp;
        // delete the label
        m_context.destroySubcontext(idVal);
        m_context.close();
      }
      catch(NamingException ne) {
        System.err.println(ne);
        System.exit (-1);
      } catch (LbacException le) {
        System.err.println(le);
        System.exit (-1);
      }
    } 

    // create a profile for user/role
    private void createProfileLDAP()
    {
      DirContext   context;
      SearchResult sr;
      NamingEnumeration results;
      String options  = null;
      // Set search controls to search the whole subtree.
      SearchControls ctls = new SearchControls();
      ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
      // The policy lookup returns only the policy options. The same controls are later switched to
      // fetch level tags and names.
      ctls.setReturningAttributes(new String [] {"orclDBLSPolicyOptions"});
      m_context = initOIDContext();
      if (m_context == null) return;
      try {
        if (m_adminContext.equals(""))
          m_adminContext = getDefaultSubscriber();
        // Go to label scheme for this policy
        results = m_context.search(m_adminContext, "(&(cn={0})(objectClass=orclDBLSPolicy))",
          new Object[] {getPolicyName()}, ctls);
        if (results.hasMore()) {
          sr = (SearchResult)results.next();
          // init the label components
          getLabelComponents(sr.getName());
          // expand group tags and turn them into a custom string
          saveLabel(m_maxReadLabel);
          // Each label is registered through saveLabel before the defaults below are computed.
          saveLabel(m_maxWriteLabel);
          saveLabel(m_minWriteLabel);
          saveLabel(m_defReadLabel);
          saveLabel(m_defRowLabel);

          // Privileges are checked only when given.
          if (m_privileges != null)
            savePrivileges(m_privileges);
          String labelComp = "cn=Profiles,"+sr.getName()+ "," + m_adminContext;
          Attributes ats = sr.getAttributes();
          // The last option value read is kept, or null when the policy has none, and is parsed
          // into the inherited option state.
          for (NamingEnumeration ae=ats.getAll();ae.hasMore();) {
            Attribute attr = (Attribute)ae.next();
            options = (String)attr.get();
          }
          alterOptions(options, false);
          
          // A profile cn may exist only once under Profiles.
          results = m_context.search(labelComp, "(&(cn={0})(objectClass=orclDBLSProfile))",
            new Object[] {m_profileName}, ctls);
          if (results.hasMore()) {
            throw new LbacException(m_msgBundle.getString ("PROFILE_ALREADY_EXISTS"));
          }
          // if maxreadlabel is set, check if all others are set
          if (m_maxReadLabel != null) {
            // The defaults below apply only when a max read label was given. A privileges-only
            // profile skips them.
            if (m_maxWriteLabel == null)
              m_maxWriteLabel = m_maxReadLabel;
            if (m_minWriteLabel == null) {
              // get the levels and sort, these are the only ints, find min one
              // and copy this to m_minWriteLabel
              String levels = null;
              // When no min write label was given, the levels are fetched so that the one with the
              // lowest tag can serve as the minimum.
              levels = "cn=Levels,"+sr.getName()+ "," + m_adminContext;
                ctls.setReturningAttributes(new String []{"orclDBLSNumericTag","cn"});
              results = m_context.search(levels,
                  "(objectClass=orclDBLSLabelComponent)", ctls);
              String value = null;
              String num = null;
              // Maps each level's numeric tag to its cn, in whatever case and order the server
              // returns the two attributes.
              Hashtable temp = new Hashtable();
              // Builds a map from tag text to level cn, whatever order and letter case the server
              // uses for the two attributes.
              while (results.hasMore()) {
                sr = (SearchResult)results.next();
                Attributes attrs = sr.getAttributes();
                num = null;
                value = null;
                // array of Attribute objects
                for (NamingEnumeration ae=attrs.getAll();ae.hasMore();) {
                  Attribute attr = (Attribute)ae.next();
                  if (attr.getID().equalsIgnoreCase("orcldblsnumerictag")) {
                    num = (String)attr.get();
                  } else if (attr.getID().equalsIgnoreCase("cn")) {
                    value = (String)attr.get();
                  }
                }
                // A level entry without a cn is not put in the map.
                if (value != null)
                  temp.put(num, value);
              }
              Integer val [] = new Integer[temp.size()];
              int index = 0;
              for(Enumeration e = temp.keys();e.hasMoreElements();) {
                val [index++] = Integer.valueOf((String)e.nextElement()); 
              }
              // Integer objects sort by numeric value, so tags 30, 10 and 20 sort as 10, 20, 30.
              // Sorted as text, "9" would come after "10".
              Arrays.sort(val);
              // The smallest tag is turned back into text to find its level name, and "::" is
              // appended. For example, a level L with tag 10 gives "L::".
              m_minWriteLabel = (String)temp.get(val[0].toString()) +"::";
            }
            if (m_defReadLabel == null) {
              m_defReadLabel = m_maxReadLabel;
            }
            if (m_defRowLabel == null) {
              // The default row label is derived after the default read label has received its own
              // default.
              m_defRowLabel = generateWriteLabel(m_defReadLabel, m_maxWriteLabel);
            }
            // checkLabels compares all five labels together, and only on this path.
            checkLabels(m_maxReadLabel, m_maxWriteLabel, m_minWriteLabel,
                   m_defReadLabel, m_defRowLabel);
          }
          // reconstructLabel is applied to the four labels that saveLabel registered. The min
          // write label is written from its own text, upper-cased.
          String maxReadLabel = reconstructLabel(m_maxReadLabel);
          String maxWriteLabel = reconstructLabel(m_maxWriteLabel);
          String defReadLabel = reconstructLabel(m_defReadLabel);
          String defRowLabel = reconstructLabel(m_defRowLabel);

          BasicAttributes lblAttrs = new BasicAttributes (true);
          BasicAttribute objClass = new BasicAttribute ("objectclass");
          objClass.add ("orclDBLSProfile");
          lblAttrs.put (objClass);

          // check for required attributes. the maxreadlabel etc must be set
          // or at least the privileges. the checkLabels call above ensures
          // label consistency.
          if (maxReadLabel != null || m_privileges != null) {
            // Either all five label attributes are written or none, which is why
            // describeProfileLDAP reads the other four only when max read is present.
            if (maxReadLabel != null) {
              lblAttrs.put("orclDBLSMaxRead", maxReadLabel);
              lblAttrs.put("orclDBLSMaxWrite", maxWriteLabel);
              lblAttrs.put("orclDBLSMinWrite", m_minWriteLabel.toUpperCase());
              lblAttrs.put("orclDBLSDefRead", defReadLabel);
              lblAttrs.put("orclDBLSDefRow", defRowLabel);
            }
            if (m_privileges != null)
              lblAttrs.put("orclDBLSPrivs", m_privileges);
          } else {
            // abort
            throw new LbacException(m_msgBundle.getString ("INVALID_PROFILE"));
          }
          // now insert the label component into LDAP
          String newProfText = "cn="+m_profileName+","+labelComp;
          // The profile cn becomes its RDN under Profiles.
          context = m_context.createSubcontext(
            newProfText, lblAttrs);
          context.close();
          m_context.close();
        } else {  
          m_context.close();
          throw new LbacException(m_msgBundle.getString ("POLICY_NOT_FOUND"));
        }
      }
      catch(NamingException ne) {
        System.err.println(ne);
        System.exit (-1);
      } catch (LbacException le) {
        System.err.println(le);
        System.exit (-1);
      }
    } 


    //  list the profiles of the policy
    private void listProfileLDAP()
    {
      SearchResult sr;
      String resultString = null;
      NamingEnumeration results;
      // Set search controls to search the whole subtree.
      SearchControls ctls = new SearchControls();
      ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
      m_context = initOIDContext();
      if (m_context == null) return;
      try {
        if (m_adminContext.equals(""))
          m_adminContext = getDefaultSubscriber();
        // Go to label scheme for this policy
        results = m_context.search(m_adminContext, "(&(cn={0})(objectClass=orclDBLSPolicy))",
          new Object[] {getPolicyName()}, ctls);
        if (results.hasMore()) {
          sr = (SearchResult)results.next();
          // The profile search below starts at the policy entry.
          resultString = sr.getName()+ "," + m_adminContext;
          // now get children
          String name;
          // A subtree search under the policy, so profiles are found wherever they sit beneath it.
          results = m_context.search(resultString, "(objectClass=orclDBLSProfile)", ctls);
          while (results.hasMore()) {
            sr = (SearchResult)results.next();
            name = sr.getName();
            // Prints the first RDN value. For example, the relative name cn=P1,cn=Profiles prints
            // P1.
            name = name.substring(name.indexOf("=")+1, name.indexOf(","));
            System.out.println(name);
          }
          m_context.close();
        }  else {  
          m_context.close();
          throw new LbacException(m_msgBundle.getString ("POLICY_NOT_FOUND"));
        }
      }
      catch(NamingException ne) {
        System.err.println(ne);
        System.exit (-1);
      } catch (LbacException le) {
        System.err.println(le);
        System.exit (-1);
      }
    } 
    //  describe
    private void describeProfileLDAP()
    {
      SearchResult sr;
      String resultString = null;
      Attribute attr = null;
      NamingEnumeration results;
      // Set search controls to search the whole subtree.
      SearchControls ctls = new SearchControls();
      ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
      m_context = initOIDContext();
      if (m_context == null) return;
      try {
        if (m_adminContext.equals(""))
          m_adminContext = getDefaultSubscriber();
        // Go to label scheme for this policy
        results = m_context.search(m_adminContext,
          "(&(cn={0})(objectClass=orclDBLSPolicy))",
          new Object[] {getPolicyName()}, ctls);
        if (!results.hasMore()) {
          m_context.close();
          throw new LbacException(m_msgBundle.getString ("POLICY_NOT_FOUND"));
        }
        sr = (SearchResult)results.next();
        // The profile is searched for anywhere beneath the policy entry.
        resultString = sr.getName()+ "," + m_adminContext;
        // now get the profile we're interested in
        results = m_context.search(resultString, "(&(cn={0})(objectClass=orclDBLSProfile))",
          new Object[] {m_profileName}, ctls);
        if (!results.hasMore()) {
          m_context.close();
          throw new LbacException(m_msgBundle.getString ("PROFILE_NOT_FOUND"));
        }
        sr = (SearchResult)results.next();
        Attributes ats = sr.getAttributes();
        // Lookups use lower-case IDs and rely on the returned attribute set matching IDs without
        // regard to case.
        attr = ats.get("orcldblsmaxread");
        // The four other label attributes are printed only when max read is present, since
        // createProfileLDAP writes all five together.
        if (attr != null) {
          System.out.println(m_msgBundle.getString("MAXREAD_LABEL")+attr.get());
          attr = ats.get("orcldblsmaxwrite");
          System.out.println(m_msgBundle.getString("MAXWRITE_LABEL")+attr.get());
          attr = ats.get("orcldblsminwrite");
          System.out.println(m_msgBundle.getString("MINWRITE_LABEL")+attr.get());
          attr = ats.get("orcldblsdefread");
          System.out.println(m_msgBundle.getString("DEFREAD_LABEL")+attr.get());
          attr = ats.get("orcldblsdefrow");
          System.out.println(m_msgBundle.getString("DEFROW_LABEL")+attr.get());
        }
        // Privileges are printed on their own, because a profile may hold privileges without
        // labels.
        attr = ats.get("orcldblsprivs");
        if (attr != null) {
          System.out.println(m_msgBundle.getString("PRIVILEGES")+attr.get());
        }
        attr = ats.get("uniquemember");
        if (attr != null) {
          String name;
          // Each member DN is printed on its own line, with the same message prefix.
          for (NamingEnumeration ae=attr.getAll();ae.hasMore();) {
            name = (String)ae.next();
            System.out.println(m_msgBundle.getString("UNIQUEMEMBER")+name);
          }
        }
        m_context.close();
      }
      catch(NamingException ne) {
        System.err.println(ne);
        System.exit (-1);
      } catch (LbacException le) {
        System.err.println(le);
        System.exit (-1);
      }
    } 
    // add the user to a profile
    private void addUserLDAP()
    {
      SearchResult sr;
      String user = null;
      NamingEnumeration results, enum1;
      // Set search controls to search the whole subtree.
      SearchControls ctls = new SearchControls();
      ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
      m_context = initOIDContext();
      if (m_context == null) return;
      try {
        if (m_adminContext.equals(""))
          m_adminContext = getDefaultSubscriber();
        // Go to label scheme for this policy
        results = m_context.search(m_adminContext,
          "(&(cn={0})(objectClass=orclDBLSPolicy))",
          new Object[] {getPolicyName()}, ctls);
        if (results.hasMore()) {
          sr = (SearchResult)results.next();
          // The policy DN is built first and is then used as the base for the profile search.
          user = sr.getName()+ "," + m_adminContext;
          // MUST validate
          validateParams(m_userDN);
          // now get the profile we're interested in
          enum1 = m_context.search(user, "(&(cn={0})(objectClass=orclDBLSProfile))",
            new Object[] {m_profileName}, ctls);
          if (!enum1.hasMore()) {
            m_context.close();
            throw new LbacException(m_msgBundle.getString ("PROFILE_NOT_FOUND"));
          }
          sr = (SearchResult)enum1.next();
          // user now holds the profile's full DN: the profile's name relative to the policy,
          // followed by the policy DN.
          user = sr.getName()+ "," + user;
          // The scope is narrowed to the user entry itself, so only m_userDN is checked for class
          // orcluser.
          ctls.setSearchScope(SearchControls.OBJECT_SCOPE);
          try {
            enum1 = m_context.search(m_userDN,
              "(objectClass=orcluser)", ctls);
            if (!enum1.hasMore()) {
              m_context.close();
              throw new LbacException(m_msgBundle.getString ("USER_NOT_FOUND"));
            }
          } catch (NameNotFoundException ne) {
              throw new LbacException(m_msgBundle.getString ("USER_NOT_FOUND"));
          }
          try {
            // last step, add the user to the profile in LDAP
            ModificationItem[] modifications = new ModificationItem[1];
            modifications[0] =
              new ModificationItem (DirContext.ADD_ATTRIBUTE,
                new BasicAttribute("uniqueMember", m_userDN));
            m_context.modifyAttributes (user, modifications);
          } catch (AttributeInUseException ai) {
              throw new LbacException(m_msgBundle.getString ("USER_ALREADY_EXISTS"));
          }
          m_context.close();
        }  else {  
          m_context.close();
          throw new LbacException(m_msgBundle.getString ("POLICY_NOT_FOUND"));
        }
      }
      catch(NamingException ne) {
        System.err.println(ne);
        System.exit (-1);
      } catch (LbacException le) {
        System.err.println(le);
        System.exit (-1);
      }
    }

/**
 * Removes m_userDN from one profile's uniqueMember values. A DN that is not a member gives
 * USER_NOT_FOUND. Unlike addUserLDAP, the user entry itself is not looked up.
 */
private void dropUserLDAP()
{
  SearchControls m_searchControls = new SearchControls();
  NameClassPair m_nameClassPair = null;
  NamingEnumeration m_namingEnumeration = null;
  ModificationItem m_modifyItems[] = null;
  String m_parentDn = null, m_profileDn = null;
  
  m_searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
  
  // Each operation opens its own context.
  m_context = initOIDContext();

  if (m_context != null)
  {
    try
    {
      //   GET THE POLICY TREE

      if (m_adminContext.equals("")) m_adminContext = getDefaultSubscriber();
      m_namingEnumeration = 
        m_context.search(m_adminContext, "(&(cn={0})(objectClass=orclDBLSPolicy))", 
                         new Object[] { getPolicyName() }, 
                         m_searchControls);
      if (m_namingEnumeration.hasMore())
      {
        m_nameClassPair = (SearchResult)m_namingEnumeration.next();
        m_parentDn = m_nameClassPair.getName() +
                     "," + m_adminContext;
      }
      else
      {
        m_context.close();
        throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));
      }
      //   FIND THE PROFILE
      validateParams(m_userDN);
      // The profile is searched for anywhere under the policy entry.
      m_namingEnumeration = 
        m_context.search(m_parentDn, "(&(cn={0})(objectClass=orclDBLSProfile))", 
                         new Object[] { m_profileName }, 
                         m_searchControls);
      if (m_namingEnumeration.hasMore())
      {
        m_nameClassPair = (SearchResult)m_namingEnumeration.next();
        m_profileDn = m_nameClassPair.getName() +
                      "," + m_parentDn;
      }
      else
      {
        m_context.close();
        throw new LbacException(m_msgBundle.getString("PROFILE_NOT_FOUND"));
      }
      //   DROP THE USER FROM THE PROFILE
      try
      {
        m_modifyItems = new ModificationItem[1];
        // REMOVE_ATTRIBUTE with a value deletes only that member. Other members stay.
        m_modifyItems[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE, 
                                                new BasicAttribute("uniqueMember", m_userDN));
        m_context.modifyAttributes(m_profileDn,m_modifyItems);  
      }
      catch (NoSuchAttributeException e)
      {
        throw new LbacException(m_msgBundle.getString("USER_NOT_FOUND"));
      }
      m_context.close();
    }
    catch (NamingException e)
    {
      System.err.println(e);
      System.exit(-1);
    }
    catch (LbacException e)
    {
      System.err.println(e);
      System.exit(-1);
    }
  }
}


/**
 * Removes every member from a profile one at a time, then deletes the profile entry.
 */
private void dropProfileLDAP()
{
  SearchControls m_searchControls = new SearchControls();
  SearchControls m_searchControls2 = new SearchControls();
  NameClassPair m_nameClassPair = null;
  NamingEnumeration m_namingEnumeration = null;
  NamingEnumeration m_uniqueMember = null;
  ModificationItem m_modifyItems[] = null;
  Attributes m_profAttributes = null;
  Attribute m_uniqueMemberAttribute = null;
  String m_parentDn = null, m_profileDn = null, m_userProfDN = null;
  
  m_searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
  // OBJECT_SCOPE limits the member search to the profile entry itself.
  m_searchControls2.setSearchScope(SearchControls.OBJECT_SCOPE);
  
  m_context = initOIDContext();

  if (m_context != null)
  {
    try
    {
      //   GET THE POLICY TREE

      if (m_adminContext.equals("")) m_adminContext = getDefaultSubscriber();
      m_namingEnumeration = 
        m_context.search(m_adminContext, "(&(cn={0})(objectClass=orclDBLSPolicy))", 
                         new Object[] { getPolicyName() }, 
                         m_searchControls);
      if (m_namingEnumeration.hasMore())
      {
        m_nameClassPair = (SearchResult)m_namingEnumeration.next();
        m_parentDn = m_nameClassPair.getName() +
                     "," + m_adminContext;
      }
      else
      {
        m_context.close();
        throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));
      }
      //   FIND THE PROFILE
      m_namingEnumeration = 
        m_context.search(m_parentDn, "(&(cn={0})(objectClass=orclDBLSProfile))", 
                         new Object[] { m_profileName }, 
                         m_searchControls);
      if (m_namingEnumeration.hasMore())
      {
        m_nameClassPair = (SearchResult)m_namingEnumeration.next();
        m_profileDn = m_nameClassPair.getName() +
                      "," + m_parentDn;
      }
      else
      {
        m_context.close();
        throw new LbacException(m_msgBundle.getString("PROFILE_NOT_FOUND"));
      }
      //   FIND THE MEMBERS OF THE SELECTED PROFILE
      String[] m_memberAttribute = new String[1];
      m_memberAttribute[0] = "uniqueMember";
      m_searchControls2.setReturningAttributes(m_memberAttribute);
      // A profile without members matches nothing, and the profile is deleted directly.
      m_namingEnumeration = m_context.search(m_profileDn, "(uniqueMember=*)", m_searchControls2);
      if (m_namingEnumeration.hasMore())
      {
        m_profAttributes = ((SearchResult)m_namingEnumeration.next()).getAttributes();
        m_uniqueMemberAttribute = m_profAttributes.get("uniqueMember");
        m_uniqueMember = m_uniqueMemberAttribute.getAll();
        // Each member is removed by its own modify request, so a profile with three members takes
        // three requests.
        while (m_uniqueMember.hasMore())
        {
          m_userProfDN = (String)m_uniqueMember.next();
          //   DROP THE USER FROM THE PROFILE
          m_modifyItems = new ModificationItem[1];
          m_modifyItems[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE, 
                                                  new BasicAttribute("uniqueMember", m_userProfDN));
          m_context.modifyAttributes(m_profileDn,m_modifyItems);  
        }
      }
      //   DELETE THE PROFILE
      m_context.destroySubcontext(m_profileDn);
      // The profile entry is gone by this point, so closing is the only step left.
      m_context.close();
    }
    catch (NamingException e)
    {
      System.err.println(e);
      System.exit(-1);
    }
    catch (LbacException e)
    {
      System.err.println(e);
      System.exit(-1);
    }
  }
}


/**
 * Enables each audit option named by getAuditOptions under the policy's AuditOptions container,
 * and sets its type and success values.
 */
private void auditLDAP()
{
  SearchControls m_searchControls = new SearchControls();
  NameClassPair m_nameClassPair = null;
  NamingEnumeration m_namingEnumeration = null;
  ModificationItem m_modifyItems[] = null;
  String m_parentDn = null, m_auditEntryDN = null;
  
  m_searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
  
  m_context = initOIDContext();

  if (m_context != null)
  {
    try
    {
      //   GET THE POLICY TREE

      if (m_adminContext.equals("")) m_adminContext = getDefaultSubscriber();
      m_namingEnumeration = 
        m_context.search(m_adminContext, "(&(cn={0})(objectClass=orclDBLSPolicy))", 
                         new Object[] { getPolicyName() }, 
                         m_searchControls);
      if (m_namingEnumeration.hasMore())
      {
        m_nameClassPair = (SearchResult)m_namingEnumeration.next();
        m_parentDn = m_nameClassPair.getName() +
                     "," + m_adminContext;
      }
      else
      {
        m_context.close();
        throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));
      }
      // Option entries are at cn=<option>,cn=AuditOptions,<policy DN>, as createPolicyLDAP made
      // them.
      m_parentDn = "cn=AuditOptions," + m_parentDn;
      // Options, types and success values are all validated before any entry is changed.
      validateParams(getAuditOptions());
      validateParams(getAuditOptionTypes());
      validateParams(getAuditSuccessTypes());
      
      String[] m_auditOptions;
      m_auditOptions = getAuditOptions();

      //   SAVE THE AUDIT OPTIONS
      for (int i = 0; i < m_auditOptions.length; i++)
      {
        m_auditEntryDN = "cn=" + m_auditOptions[i] +
                    "," + m_parentDn;
        // The three replacements go in one modify request, so enable, type and success change
        // together for each entry.
        m_modifyItems = new ModificationItem[3];
        m_modifyItems[0] =
          new ModificationItem(DirContext.REPLACE_ATTRIBUTE, 
                               new BasicAttribute("orclDBLSAuditEnable", "TRUE"));
        m_modifyItems[1] =
          new ModificationItem(DirContext.REPLACE_ATTRIBUTE, 
                               new BasicAttribute("orclDBLSAuditOptionType", 
                                                  getAuditOptionTypes()));
        m_modifyItems[2] =
          new ModificationItem(DirContext.REPLACE_ATTRIBUTE, 
                               new BasicAttribute("orclDBLSAuditOptionSuccess", 
                                                  getAuditSuccessTypes()));
        // An option with no matching entry fails with a NamingException and ends the run. Entries
        // already changed earlier in the loop stay changed.
        m_context.modifyAttributes(m_auditEntryDN,m_modifyItems);  
      }
      m_context.close();
    }
    catch (NamingException e)
    {
      System.err.println(e);
      System.exit(-1);
    }
    catch (LbacException e)
    {
      System.err.println(e);
      System.exit(-1);
    }
  }
}


/**
 * Disables each named audit option by setting orclDBLSAuditEnable to FALSE. Type and success
 * values are left as they were.
 */
private void noAuditLDAP()
{
  SearchControls m_searchControls = new SearchControls();
  NameClassPair m_nameClassPair = null;
  NamingEnumeration m_namingEnumeration = null;
  ModificationItem m_modifyItems[] = null;
  String m_parentDn = null, m_auditEntryDN = null;
  
  m_searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
  
  m_context = initOIDContext();

  if (m_context != null)
  {
    try
    {
      //   GET THE POLICY TREE

      if (m_adminContext.equals("")) m_adminContext = getDefaultSubscriber();
      m_namingEnumeration = 
        m_context.search(m_adminContext, "(&(cn={0})(objectClass=orclDBLSPolicy))", 
                         new Object[] { getPolicyName() }, 
                         m_searchControls);
      if (m_namingEnumeration.hasMore())
      {
        m_nameClassPair = (SearchResult)m_namingEnumeration.next();
        m_parentDn = m_nameClassPair.getName() +
                     "," + m_adminContext;
      }
      else
      {
        m_context.close();
        throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));
      }
      
      m_parentDn = "cn=AuditOptions," + m_parentDn;
      // Only the option list is validated. noaudit has no type or success.
      validateParams(getAuditOptions());
      
      String[] m_auditOptions;
      m_auditOptions = getAuditOptions();

      //   DISABLE THE AUDIT OPTIONS
      for (int i = 0; i < m_auditOptions.length; i++)
      {
        m_auditEntryDN = "cn=" + m_auditOptions[i] +
                         "," + m_parentDn;
        m_modifyItems = new ModificationItem[1];
        m_modifyItems[0] =
          new ModificationItem(DirContext.REPLACE_ATTRIBUTE, 
                               new BasicAttribute("orclDBLSAuditEnable", "FALSE"));
        // Each entry is changed separately, so a missing entry stops the loop after the earlier
        // ones were already disabled.
        m_context.modifyAttributes(m_auditEntryDN,m_modifyItems);  
      }
      m_context.close();
    }
    catch (NamingException e)
    {
      System.err.println(e);
      System.exit(-1);
    }
    catch (LbacException e)
    {
      System.err.println(e);
      System.exit(-1);
    }
  }
}

/**
 * Adds an existing user entry of class orcluser to the policy's Admins group.
 */
private void addAdminLDAP()
{
  SearchControls m_searchControls = new SearchControls();
  NameClassPair m_nameClassPair = null;
  NamingEnumeration m_namingEnumeration = null;
  ModificationItem m_modifyItems[] = null;
  String m_parentDn = null, m_adminDN = null;
  
  m_searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
  
  m_context = initOIDContext();

  if (m_context != null)
  {
    try
    {
      //   GET THE POLICY TREE
      
      if (m_adminContext.equals("")) m_adminContext = getDefaultSubscriber();
      m_namingEnumeration = 
        m_context.search(m_adminContext, "(&(cn={0})(objectClass=orclDBLSPolicy))", 
                         new Object[] { getPolicyName() }, 
                         m_searchControls);
      if (m_namingEnumeration.hasMore())
      {
        m_nameClassPair = (SearchResult)m_namingEnumeration.next();
        m_parentDn = m_nameClassPair.getName() +
                     "," + m_adminContext;
      }
      else
      {
        m_context.close();
        throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));
      }

      // Admins sits directly under the policy entry, as createPolicyLDAP made it.
      m_adminDN = "cn=Admins," + m_parentDn;
      validateParams(m_userDN);

      //check if user exists, and whether the user is a person or not
      m_searchControls.setSearchScope(SearchControls.OBJECT_SCOPE);
      try
      {
        if(!(m_context.search(m_userDN, "(objectClass=orcluser)", 
                      m_searchControls).hasMore()))
        {
           m_context.close();
           throw new LbacException(m_msgBundle.getString("USER_NOT_FOUND"));
        }
      } catch(NameNotFoundException e)
      {
        throw new LbacException(m_msgBundle.getString("USER_NOT_FOUND"));
      }    
      //   ADD THE USER TO THE POLICY ADMINS
      try
      {
        m_modifyItems = new ModificationItem[1];
        m_modifyItems[0] =
          new ModificationItem(DirContext.ADD_ATTRIBUTE, 
                               new BasicAttribute("uniqueMember", 
                                                   m_userDN));
        // A user who is already a member causes AttributeInUseException, reported as
        // USER_ALREADY_ADMIN.
        m_context.modifyAttributes(m_adminDN,m_modifyItems);  
      }
      catch (AttributeInUseException e)
      {
        throw new LbacException(m_msgBundle.getString("USER_ALREADY_ADMIN"));
      }
      m_context.close();
    }
    catch (NamingException e)
    {
      System.err.println(e);
      System.exit(-1);
    }
    catch (LbacException e)
    {
      System.err.println(e);
      System.exit(-1);
    }
  }
}


/**
 * Removes m_userDN from the policy's Admins group without looking up the user entry. A DN that is
 * not a member gives USER_NOT_FOUND.
 */
private void dropAdminLDAP()
{
  SearchControls m_searchControls = new SearchControls();
  NameClassPair m_nameClassPair = null;
  NamingEnumeration m_namingEnumeration = null;
  ModificationItem m_modifyItems[] = null;
  String m_parentDn = null, m_adminDN = null;
  
  m_searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);

  m_context = initOIDContext();

  if (m_context != null)
  {
    try
    {
      //   GET THE POLICY TREE

      if (m_adminContext.equals("")) m_adminContext = getDefaultSubscriber();
      m_namingEnumeration = 
        m_context.search(m_adminContext, "(&(cn={0})(objectClass=orclDBLSPolicy))", 
                         new Object[] { getPolicyName() }, 
                         m_searchControls);
      if (m_namingEnumeration.hasMore())
      {
        m_nameClassPair = (SearchResult)m_namingEnumeration.next();
        m_parentDn = m_nameClassPair.getName() +
                     "," + m_adminContext;
      }
      else
      {
        m_context.close();
        throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));
      }

      m_adminDN = "cn=Admins," + m_parentDn;
      validateParams(m_userDN);
      //   DROP THE USER FROM THE POLICY ADMINS
      try
      {
        m_modifyItems = new ModificationItem[1];
        m_modifyItems[0] =
          new ModificationItem(DirContext.REMOVE_ATTRIBUTE, 
                               new BasicAttribute("uniqueMember", 
                                                  m_userDN));
        // REMOVE_ATTRIBUTE with a value deletes only that member from the group.
        m_context.modifyAttributes(m_adminDN,m_modifyItems);  
      }
      catch (NoSuchAttributeException e)
      {
        throw new LbacException(m_msgBundle.getString("USER_NOT_FOUND"));
      }
      m_context.close();
    }
    catch (NamingException e)
    {
        System.err.println(e);
        System.exit(-1);
    }
    catch (LbacException e)
    {
      System.err.println(e);
      System.exit(-1);
    }
  }
}


/**
 * Adds an existing user to the PolicyCreators group, which sits above all policies. No policy name
 * is involved.
 */
private void addPolCreatorLDAP()
{
  SearchControls m_searchControls = new SearchControls();
  NameClassPair m_nameClassPair = null;
  NamingEnumeration m_namingEnumeration = null;
  ModificationItem m_modifyItems[] = null;
  String m_parentDn = null, m_creatorDN = null;
  
  m_searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
  
  m_context = initOIDContext();

  if (m_context != null)
  {
    try
    {
      //   GET THE LABEL SECURITY TREE
        if (m_adminContext.equals("")) m_adminContext = getDefaultSubscriber();
        m_namingEnumeration = 
          m_context.search(m_adminContext, "cn=LabelSecurity", 
                           m_searchControls);
        // If no LabelSecurity entry is found, nothing is changed and the context is closed without
        // an error.
        if (m_namingEnumeration.hasMore())
        {
          m_nameClassPair = (SearchResult)m_namingEnumeration.next();
          m_parentDn = m_nameClassPair.getName() +
                       "," + m_adminContext;
          // For example, with LabelSecurity at R under base B, the group is
          // cn=PolicyCreators,cn=Policies,R,B.
          m_creatorDN = "cn=PolicyCreators,cn=Policies," +
              m_parentDn;
          validateParams(m_userDN);
      
          //check if user exists, and whether the user is a person or not
          m_searchControls.setSearchScope(SearchControls.OBJECT_SCOPE);
          try
          {
            // Only the m_userDN entry is read, and it must have class orcluser.
            if(!(m_context.search(m_userDN, "(objectClass=orcluser)", 
                                               m_searchControls).hasMore()))
            {
               m_context.close();
               throw new LbacException(m_msgBundle.getString("USER_NOT_FOUND"));
            }
          } catch(NameNotFoundException e)
          {
             throw new LbacException(m_msgBundle.getString("USER_NOT_FOUND"));
          }      
          //   ADD THE USER TO THE POLICY CREATORS
          try
          {
            m_modifyItems = new ModificationItem[1];
            m_modifyItems[0] =
              new ModificationItem(DirContext.ADD_ATTRIBUTE, 
                                   new BasicAttribute("uniqueMember", 
                                                      m_userDN));
            // An existing member gives AttributeInUseException, reported as
            // USER_ALREADY_POLCREATOR.
            m_context.modifyAttributes(m_creatorDN,m_modifyItems);  
          }
          catch (AttributeInUseException e)
          {
            throw new LbacException(m_msgBundle.getString("USER_ALREADY_POLCREATOR"));
          }
        }
      m_context.close();
    }
    catch (NamingException e)
    {
      System.err.println(e);
      System.exit(-1);
    }
    catch (LbacException e)
    {
      System.err.println(e);
      System.exit(-1);
    }
  }
}


/**
 * Removes a user from PolicyCreators without looking up the user entry. As in addPolCreatorLDAP,
 * nothing is done if LabelSecurity is not found.
 */
private void dropPolCreatorLDAP()
{
  SearchControls m_searchControls = new SearchControls();
  NameClassPair m_nameClassPair = null;
  NamingEnumeration m_namingEnumeration = null;
  ModificationItem m_modifyItems[] = null;
  String m_parentDn = null, m_creatorDN = null;
  
  m_searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
  
  m_context = initOIDContext();

  if (m_context != null)
  {
    try
    {
      //   GET THE POLICY CREATORS

      if (m_adminContext.equals("")) m_adminContext = getDefaultSubscriber();
      m_namingEnumeration = 
        m_context.search(m_adminContext, "cn=LabelSecurity", 
                         m_searchControls);
      if (m_namingEnumeration.hasMore())
      {
        m_nameClassPair = (SearchResult)m_namingEnumeration.next();
        m_parentDn = m_nameClassPair.getName() +
                     "," + m_adminContext;
        m_creatorDN = "cn=PolicyCreators,cn=Policies," +
                      m_parentDn;
        validateParams(m_userDN);
        //   DROP THE USER FROM THE POLICY CREATORS
        try
        {
          m_modifyItems = new ModificationItem[1];
          m_modifyItems[0] =
            new ModificationItem(DirContext.REMOVE_ATTRIBUTE, 
                                 new BasicAttribute("uniqueMember", 
                                                    m_userDN));
          // A DN that is not a member raises NoSuchAttributeException, reported as USER_NOT_FOUND.
          m_context.modifyAttributes(m_creatorDN, m_modifyItems);  
        }
        catch (NoSuchAttributeException e)
        {
          throw new LbacException(m_msgBundle.getString("USER_NOT_FOUND"));
        }
      }
      m_context.close();
    }
    catch (NamingException e)
    {
      System.err.println(e);
      System.exit(-1);
    }
    catch (LbacException e)
    {
      System.err.println(e);
      System.exit(-1);
    }
  }
}


/**
 * Ends the process with TAG_ALREADY_IN_USE when m_numericTag is used by any entry whose name
 * contains "cn=Labels,cn=". Otherwise it returns with nothing changed. It relies on the caller's
 * open m_context.
 */
private void tagInUse(String m_parentDn)
{
  SearchControls m_searchControls = new SearchControls();
  NameClassPair m_nameClassPair = null;
  NamingEnumeration m_namingEnumeration = null;
  
  m_searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
  
  try
  {
    //   SEARCH FOR THE COMPONENT TAG IN THE POLICY'S TREE
    m_parentDn = m_parentDn.substring(m_parentDn.indexOf(",")+1);
    m_parentDn = m_parentDn + "," + m_adminContext;
    m_namingEnumeration = 
      m_context.search(m_parentDn, "(orclDBLSNumericTag={0})", 
                       new Object[] { m_numericTag }, 
                       m_searchControls);
    while (m_namingEnumeration.hasMore())
    {
      m_nameClassPair = (SearchResult)m_namingEnumeration.next();
      // Only matches under some Labels container count, so a level, compartment or group with the
      // same tag is ignored. For example, cn=100,cn=Labels,cn=P matches.
      if (m_nameClassPair.getName().indexOf("cn=Labels,cn=") >= 0)
        throw new LbacException(m_msgBundle.getString("TAG_ALREADY_IN_USE"));
    }
  }
  catch (NamingException e)
  {
    System.err.println(e);
    System.exit(-1);
  }
  catch (LbacException e)
  {
    System.err.println(e);
    System.exit(-1);
  }
}


/**
 * Appends the orclDBLSFullName of every entry under the policy's Labels container to
 * m_listOfLabels. It never clears the vector.
 */
private void getLabels(String m_parentDn)
{
  SearchControls m_searchControls = new SearchControls();
  NamingEnumeration m_namingEnumeration = null;
  NamingEnumeration m_attributes = null;
  Attribute m_attribute = null;
  String m_labelsDn, m_label = "";
  
  m_searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
  
  try
  {
    m_labelsDn = "cn=Labels," + m_parentDn +
                 "," + m_adminContext;
    String[] m_getAttributes = new String[1];
    m_getAttributes[0] = "orclDBLSFullName";
    m_searchControls.setReturningAttributes(m_getAttributes);
    m_namingEnumeration = m_context.search(m_labelsDn, 
                                           "(objectClass=orclDBLSLabelComponent)", 
                                           m_searchControls);
    while (m_namingEnumeration.hasMore())
    {
      // Only orclDBLSFullName is requested, so each result carries at most that attribute.
      m_attributes = ((SearchResult)m_namingEnumeration.next()).getAttributes().getAll();
      while (m_attributes.hasMore())
      {
        m_attribute = (Attribute)m_attributes.next();
        m_label = (String)m_attribute.get();
        m_listOfLabels.addElement(m_label);
      }
    }
  }
  catch (NamingException e)
  {
    System.err.println(e);
    System.exit(-1);
  }
}


/**
 * Adds every label of every profile to m_listOfLabels. With the level check on, it exits with
 * LEVEL_IN_USE when the level named by m_shortName lies between a profile's min write and max read
 * level tags.
 */
private void getProfiles(String m_parentDn, boolean m_levelCheck)
{
  SearchControls m_searchControls = new SearchControls();
  NamingEnumeration m_namingEnumeration = null;
  NamingEnumeration m_levelEnumeration = null;
  Attributes m_profAttributes = null;
  Attribute m_attribute = null;
  Attribute m_tagAttribute = null;
  NamingEnumeration m_attributes = null;
  String m_profilesDn, m_label = "";
  String m_newTag = "";
  int m_parsedIndex, m_maxRead = 0, m_minWrite = 0, m_newTagInt = 0;
  
  m_searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
  
  try
  {
    //   GET THE PROFILES UNDER THE RETRIEVED COMPONENTS
    m_profilesDn = "cn=Profiles," + m_parentDn +
                   "," + m_adminContext;
    String[] m_profAttribs = new String[5];
    m_profAttribs[0] = "orclDBLSMaxRead";
    m_profAttribs[1] = "orclDBLSMaxWrite";
    m_profAttribs[2] = "orclDBLSMinWrite";
    m_profAttribs[3] = "orclDBLSDefRead";
    m_profAttribs[4] = "orclDBLSDefRow";
    // Only the five label attributes are requested, so privileges-only profiles add nothing to the
    // vector.
    m_searchControls.setReturningAttributes(m_profAttribs);
    m_namingEnumeration = m_context.search(m_profilesDn, 
                                           "(objectClass=orclDBLSProfile)", 
                                           m_searchControls);
    while (m_namingEnumeration.hasMore())
    {
      m_profAttributes = ((SearchResult)m_namingEnumeration.next()).getAttributes();
      m_attributes = m_profAttributes.getAll();
      while (m_attributes.hasMore())
      {
        m_attribute = (Attribute)m_attributes.next();
        m_label = (String)m_attribute.get();
        m_listOfLabels.addElement(m_label);
        if (m_levelCheck)
        {
          // Attribute IDs are compared without regard to case, as the directory treats them.
          if (m_attribute.getID().equalsIgnoreCase("orcldblsmaxread") ||
              m_attribute.getID().equalsIgnoreCase("orcldblsminwrite"))
          {
            // The level's short name is the text before the first colon. For example, "S:C1:G1"
            // gives "S", and "L::" gives "L".
            m_parsedIndex = m_label.indexOf(":");
            m_newTag = m_label.substring(0,m_parsedIndex);
            // m_profilesDn is reused to hold the Levels container DN, and the range search further
            // down reads that value.
            m_profilesDn = "cn=Levels," + m_parentDn +
                                    "," + m_adminContext;
            String[] m_levelAttribs = new String[1];
            m_levelAttribs[0] = "orclDBLSNumericTag";
            // The shared controls now return only the numeric tag, which is why getAll().next()
            // yields that attribute.
            m_searchControls.setReturningAttributes(m_levelAttribs);
            m_levelEnumeration = m_context.search(m_profilesDn, 
                                                  "(cn={0})", 
                                                  new Object[] { m_newTag }, 
                                                  m_searchControls);
            if (m_levelEnumeration.hasMore())
            {
              m_tagAttribute = 
                ((SearchResult)m_levelEnumeration.next()).getAttributes().getAll().next();
              m_newTag = (String)m_tagAttribute.get();
              // The level's tag is parsed as an int and then kept as the max read or min write
              // bound.
              m_newTagInt = Integer.valueOf(m_newTag).intValue();
            }
            if (m_attribute.getID().equalsIgnoreCase("orcldblsmaxread"))
                m_maxRead = m_newTagInt;
            else
                m_minWrite = m_newTagInt;
          }
        }
      }
      //   CHECK THE LEVEL AGAINST THE RANGE OF THIS PROFILE
      // A profile with privileges alone has no range.
      if (m_levelCheck && m_profAttributes.get("orclDBLSMaxRead") != null)
      {
        m_levelEnumeration = m_context.search(m_profilesDn, 
                                              "(cn={0})", 
                                              new Object[] { m_shortName }, 
                                              m_searchControls);
        if (m_levelEnumeration.hasMore())
        {
          m_tagAttribute = 
             ((SearchResult)m_levelEnumeration.next()).getAttributes().getAll().next();
          m_label = (String)m_tagAttribute.get();
          m_newTagInt = Integer.valueOf(m_label).intValue();
        }

        // The range is inclusive. For example, with max read tag 40 and min write tag 10, a level
        // tagged 10, 25 or 40 is in use, while one tagged 5 or 50 is not.
        if (m_newTagInt <= m_maxRead && m_newTagInt >= m_minWrite)
          throw new LbacException(m_msgBundle.getString("LEVEL_IN_USE"));
      }
    }
  }
  catch (NamingException e)
  {
    System.err.println(e);
    System.exit(-1);
  }
  catch (LbacException e)
  {
    System.err.println(e);
    System.exit(-1);
  }
}


/**
 * For each of the Levels, Compartments and Groups containers of the policy, reads every direct
 * child's cn and tag and passes them to saveLabelComponent with the container's name.
 */
private void getLabelComponents(String m_profileDn)
{
  SearchControls m_searchControls = new SearchControls();
  NamingEnumeration m_namingEnumeration = null;
  NamingEnumeration m_attributes = null;
  Attribute m_attribute = null;
  Integer m_numTag = null;
  String m_tempDn, m_comp = null;
  String[] m_compElements = new String[3];
  m_compElements[0] = "Levels";
  m_compElements[1] = "Compartments";
  m_compElements[2] = "Groups";
  
  m_searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
  
  try
  {
    for (int i = 0; i < m_compElements.length; i++)
    {
      m_tempDn = "cn=" + m_compElements[i] +
                 "," + m_profileDn + "," + m_adminContext;
      // One-level scope takes only the direct children of each container, overriding the subtree
      // scope set earlier.
      m_searchControls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
      String[] m_getAttributes = new String[2];
      m_getAttributes[0] = "cn";
      m_getAttributes[1] = "orclDBLSNumericTag";
      m_searchControls.setReturningAttributes(m_getAttributes);
      m_namingEnumeration = m_context.search(m_tempDn, 
                                             "(objectClass=orclDBLSLabelComponent)", 
                                             m_searchControls);
      while (m_namingEnumeration.hasMore())
      {
        m_attributes = ((SearchResult)m_namingEnumeration.next()).getAttributes().getAll();
        while (m_attributes.hasMore())
        {
          m_attribute = (Attribute)m_attributes.next();
          if (m_attribute.getID().equalsIgnoreCase("orcldblsnumerictag"))
            m_numTag = new Integer((String)m_attribute.get());
          if (m_attribute.getID().equalsIgnoreCase("cn"))
            m_comp = ((String)m_attribute.get()).toUpperCase();
        }
        // Called once per component entry, after both of its attributes have been read.
        saveLabelComponent(m_numTag, m_comp, m_compElements[i]);
      }
    } 
  }
  catch (NamingException e)
  {
    System.err.println(e);
    System.exit(-1);
  }
}


/**
 * Adds m_group and, recursively and depth first, every group whose orclDBLSGroupParent names it to
 * m_expandedGroups. The first argument is the Groups container DN used as the base of each search.
 */
private void expandGroup(String m_parentDn, String m_group)
{
  SearchControls m_searchControls = new SearchControls();
  SearchResult m_searchResult = null;
  NamingEnumeration m_namingEnumeration = null;
  Attributes m_groupAttributes = null;
  Attribute m_attribute = null;
  NamingEnumeration m_attributes = null;
  String m_hierarchy = "";
  
  m_searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
  
  // The group is recorded before its children are searched, so the starting group comes first in
  // the vector.
  m_expandedGroups.addElement(m_group);
  
  try
  {
    String[] m_getAttributes = new String[1];
    m_getAttributes[0] = "cn";
    m_searchControls.setReturningAttributes(m_getAttributes);
    m_namingEnumeration = 
      m_context.search(m_parentDn, "(orclDBLSGroupParent={0})",
                       new Object[] { m_group }, m_searchControls);
    while (m_namingEnumeration.hasMore())
    {
      m_searchResult = (SearchResult)m_namingEnumeration.next();
      m_groupAttributes = m_searchResult.getAttributes();
      m_attributes = m_groupAttributes.getAll();
      while (m_attributes.hasMore())
      {
        m_attribute = (Attribute)m_attributes.next();
        m_hierarchy = (String)m_attribute.get();
        // Each child's cn is expanded in turn with the same container as base, so grandchildren
        // and deeper descendants are added too.
        expandGroup(m_parentDn, m_hierarchy);
      }
    }
  }
  catch (NamingException e)
  {
    // A naming failure here ends the process.
    System.err.println(e);
    System.exit(-1);
  }
}
}
