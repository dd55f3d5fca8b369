package oracle.security.ols.policy;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Base class of the admin tool: the policy values parsed from the command line, and the rules
 * that names, options, tags, labels and privileges must meet before a command writes them to the
 * directory. Like policyLDAP, it keeps its state in static fields.
 */
public class policy
{
   /**
    * Kinds of numeric tag for checkTag: a label's tag runs from 1 to 99999999, a level's,
    * compartment's or group's from 0 to 9999.
    */
   public static final int LABEL = 1;
   public static final int LABELCOMPONENT = 2;

   private static ResourceBundle m_msgBundle = ResourceBundle.getBundle(
              "oracle.security.ols.resources.LbacMsg", Locale.getDefault());

   private static final List POLICY_OPTIONS = Arrays.asList(new String[] {
      "READ_CONTROL", "INSERT_CONTROL", "UPDATE_CONTROL", "DELETE_CONTROL", "WRITE_CONTROL",
      "LABEL_DEFAULT", "LABEL_UPDATE", "CHECK_CONTROL", "ALL_CONTROL", "NO_CONTROL", "HIDE",
      "INVERSE_GROUP" });
   private static final List AUDIT_OPTIONS = Arrays.asList(new String[] {
      "APPLY", "REMOVE", "SET", "PRIVILEGES" });
   private static final List AUDIT_OPTION_TYPES = Arrays.asList(new String[] {
      "ACCESS", "SESSION" });
   private static final List AUDIT_SUCCESS_TYPES = Arrays.asList(new String[] {
      "SUCCESSFUL", "NOT SUCCESSFUL" });
   private static final List PRIVILEGES = Arrays.asList(new String[] {
      "READ", "FULL", "COMPACCESS", "PROFILE_ACCESS", "WRITEUP", "WRITEDOWN", "WRITEACROSS" });

   private static String m_policyName = null;
   private static String m_columnName = null;
   private static String m_packageName = null;

   /**
    * The policy options, in the order given.
    */
   private static Vector m_options = new Vector();

   private static String[] m_auditOptions = null;
   private static String m_auditOptionTypes = null;
   private static String m_auditSuccessTypes = null;

   /**
    * The label components of the policy, keyed by upper-case short name, each with its numeric
    * tag. Levels are ordered by their tag.
    */
   private static Hashtable m_levels = new Hashtable();
   private static Hashtable m_compartments = new Hashtable();
   private static Hashtable m_groups = new Hashtable();

   public void setPolicyName(String policyName)
   {
      m_policyName = policyName;
   }

   public String getPolicyName()
   {
      return m_policyName;
   }

   public void setColumnName(String columnName)
   {
      m_columnName = columnName;
   }

   public String getColumnName()
   {
      return m_columnName;
   }

   public void setPackageName(String packageName)
   {
      m_packageName = packageName;
   }

   public String getPackageName()
   {
      return m_packageName;
   }

   /*
    * Name checks, made while the command line is parsed: a bad value ends the process.
    */
   public boolean isValidPolicyName(String name)
   {
      return checkName(name);
   }

   public boolean isValidColumnName(String name)
   {
      return checkName(name);
   }

   public boolean isValidShortName(String name)
   {
      return checkName(name);
   }

   public boolean isValidLongName(String name)
   {
      if (name.length() < 1 || name.length() > 80)
         fail("INVALID_LONG_NAME", name);
      return true;
   }

   // A name starts with a letter and holds at most 30 letters, digits, '_', '$' and '#'.
   private static boolean checkName(String name)
   {
      if (!name.matches("[A-Za-z][A-Za-z0-9_$#]{0,29}"))
         fail("INVALID_NAME", name);
      return true;
   }

   /**
    * Replaces the policy options with the comma-separated list given; null or empty leaves none.
    * alter is true when an existing policy is altered, whose groups may already have parents, so
    * INVERSE_GROUP may not be named then.
    */
   public void alterOptions(String options, boolean alter)
   {
      Vector newOptions = new Vector();
      String[] items = split(options, ",");
      for (int i = 0; i < items.length; i++)
      {
         if (!POLICY_OPTIONS.contains(items[i]))
            fail("INVALID_POLICY_OPTION", items[i]);
         if (alter && items[i].equals("INVERSE_GROUP"))
            fail("INVERSE_GROUP_ALTER", items[i]);
         newOptions.addElement(items[i]);
      }
      m_options = newOptions;
   }

   /**
    * The policy options as one comma-separated string, or null when there are none.
    */
   public String getOptions()
   {
      if (m_options.isEmpty())
         return null;
      return String.join(",", m_options);
   }

   public boolean inverseGroupEnabled()
   {
      return m_options.contains("INVERSE_GROUP");
   }

   public void alterAuditOptions(String options)
   {
      String[] items = split(options.toUpperCase(), ",");
      for (int i = 0; i < items.length; i++)
      {
         if (!AUDIT_OPTIONS.contains(items[i]))
            fail("INVALID_AUDIT_OPTION", items[i]);
      }
      m_auditOptions = items;
   }

   public String[] getAuditOptions()
   {
      return m_auditOptions;
   }

   public void alterAuditOptionTypes(String types)
   {
      if (!AUDIT_OPTION_TYPES.contains(types.toUpperCase()))
         fail("INVALID_AUDIT_TYPE", types);
      m_auditOptionTypes = types.toUpperCase();
   }

   public String getAuditOptionTypes()
   {
      return m_auditOptionTypes;
   }

   // null means --success was not given, and leaves the value unset.
   public void alterAuditSuccessTypes(String types)
   {
      if (types == null)
         return;
      if (!AUDIT_SUCCESS_TYPES.contains(types.toUpperCase()))
         fail("INVALID_AUDIT_SUCCESS", types);
      m_auditSuccessTypes = types.toUpperCase();
   }

   public String getAuditSuccessTypes()
   {
      return m_auditSuccessTypes;
   }

   /*
    * Required values: a command given without one ends in a message.
    */
   public void validateParams(String value) throws LbacException
   {
      if (value == null || value.length() == 0)
         throw new LbacException(m_msgBundle.getString("MISSING_VALUE"));
   }

   public void validateParams(String[] values) throws LbacException
   {
      if (values == null || values.length == 0)
         throw new LbacException(m_msgBundle.getString("MISSING_VALUE"));
   }

   /**
    * Checks a numeric tag before it goes into a search filter.
    */
   public void checkTag(String tag, int kind) throws LbacException
   {
      int min = (kind == LABEL) ? 1 : 0;
      int max = (kind == LABEL) ? 99999999 : 9999;
      if (tag == null || !tag.matches("[0-9]{1,8}") ||
          Integer.parseInt(tag) < min || Integer.parseInt(tag) > max)
         throw new LbacException(m_msgBundle.getString("INVALID_TAG"));
   }

   /**
    * Keeps one level, compartment or group of the policy; container is "Levels", "Compartments"
    * or "Groups".
    */
   public void saveLabelComponent(Integer tag, String shortName, String container)
   {
      if (container.equals("Levels"))
         m_levels.put(shortName, tag);
      else if (container.equals("Compartments"))
         m_compartments.put(shortName, tag);
      else if (container.equals("Groups"))
         m_groups.put(shortName, tag);
   }

   /**
    * Checks that a label, written LEVEL:COMPARTMENTS:GROUPS, names only saved components. null
    * is passed for a label option that was not given, and is left alone.
    */
   public void saveLabel(String label) throws LbacException
   {
      if (label == null)
         return;
      String[] parts = label.split(":", -1);
      if (parts.length < 2 || parts.length > 3 || !m_levels.containsKey(level(label)) ||
          !m_compartments.keySet().containsAll(Arrays.asList(compartments(label))) ||
          !m_groups.keySet().containsAll(Arrays.asList(groups(label))))
         throw error("INVALID_LABEL", label);
   }

   /**
    * The label rebuilt in upper case as LEVEL:C1,C2:G1,G2, or null for null.
    */
   public String reconstructLabel(String label)
   {
      if (label == null)
         return null;
      return level(label) + ":" + String.join(",", compartments(label)) + ":" +
             String.join(",", groups(label));
   }

   /**
    * The default row label of a profile: defRead's level, and the compartments and groups of
    * defRead that maxWrite also has.
    */
   public String generateWriteLabel(String defRead, String maxWrite)
   {
      Vector comps = common(compartments(defRead), compartments(maxWrite));
      Vector groups = common(groups(defRead), groups(maxWrite));
      return level(defRead) + ":" + String.join(",", comps) + ":" + String.join(",", groups);
   }

   /**
    * Checks that the labels of a profile fit together. Levels compare by numeric tag, the
    * compartment and group lists by inclusion.
    */
   public void checkLabels(String maxRead, String maxWrite, String minWrite,
                           String defRead, String defRow) throws LbacException
   {
      int maxReadTag = levelTag(maxRead);
      int minWriteTag = levelTag(minWrite);
      int defReadTag = levelTag(defRead);
      int defRowTag = levelTag(defRow);

      if (levelTag(maxWrite) != maxReadTag || !within(maxWrite, maxRead))
         throw error("LABELS_DO_NOT_FIT", maxWrite);
      if (minWriteTag > maxReadTag)
         throw error("LABELS_DO_NOT_FIT", minWrite);
      if (defReadTag < minWriteTag || defReadTag > maxReadTag || !within(defRead, maxRead))
         throw error("LABELS_DO_NOT_FIT", defRead);
      if (defRowTag < minWriteTag || defRowTag > defReadTag ||
          !within(defRow, maxWrite) || !within(defRow, defRead))
         throw error("LABELS_DO_NOT_FIT", defRow);
   }

   /**
    * Checks a comma-separated list of profile privileges.
    */
   public void savePrivileges(String privileges) throws LbacException
   {
      String[] items = split(privileges.toUpperCase(), ",");
      for (int i = 0; i < items.length; i++)
      {
         if (!PRIVILEGES.contains(items[i]))
            throw error("INVALID_PRIVILEGE", items[i]);
      }
   }

   /**
    * True when one of names stands, without regard to case, in one of the label texts in the
    * part for kind: "level", "compartment" or "group". A text may lack parts.
    */
   public boolean componentInUse(Vector labels, Vector names, String kind)
   {
      int part = kind.equals("level") ? 0 : (kind.equals("compartment") ? 1 : 2);
      for (int i = 0; i < labels.size(); i++)
      {
         String[] items = items((String)labels.elementAt(i), part);
         for (int j = 0; j < names.size(); j++)
         {
            if (names.elementAt(j) != null &&
                Arrays.asList(items).contains(((String)names.elementAt(j)).toUpperCase()))
               return true;
         }
      }
      return false;
   }

   /*
    * The parts of a label text, upper-cased and without blanks.
    */
   private static String level(String label)
   {
      return label.split(":", -1)[0].trim().toUpperCase();
   }

   private static String[] compartments(String label)
   {
      return items(label, 1);
   }

   private static String[] groups(String label)
   {
      return items(label, 2);
   }

   // The items of part index (0 level, 1 compartments, 2 groups); none where the text lacks it.
   private static String[] items(String label, int index)
   {
      String[] parts = label.split(":", -1);
      return (parts.length > index) ? split(parts[index].toUpperCase(), ",") : new String[0];
   }

   // The non-empty trimmed items of a separated list; none for null.
   private static String[] split(String list, String separator)
   {
      Vector items = new Vector();
      String[] all = (list == null) ? new String[0] : list.split(separator);
      for (int i = 0; i < all.length; i++)
      {
         if (all[i].trim().length() > 0)
            items.addElement(all[i].trim());
      }
      return (String[])items.toArray(new String[items.size()]);
   }

   private static Vector common(String[] items, String[] others)
   {
      Vector result = new Vector(Arrays.asList(items));
      result.retainAll(Arrays.asList(others));
      return result;
   }

   // True when the compartments and the groups of label are all among those of outer.
   private static boolean within(String label, String outer)
   {
      return Arrays.asList(compartments(outer)).containsAll(Arrays.asList(compartments(label))) &&
             Arrays.asList(groups(outer)).containsAll(Arrays.asList(groups(label)));
   }

   private static int levelTag(String label) throws LbacException
   {
      Integer tag = (Integer)m_levels.get(level(label));
      if (tag == null)
         throw error("INVALID_LABEL", label);
      return tag.intValue();
   }

   // The bundle message for key, naming value.
   private static LbacException error(String key, String value)
   {
      return new LbacException(MessageFormat.format(m_msgBundle.getString(key),
                                                    new Object[] {value}));
   }

   // A bad value given on the command line: the message is printed and the process ends.
   private static void fail(String key, String value)
   {
      System.err.println(error(key, value));
      System.exit(-1);
   }
}
