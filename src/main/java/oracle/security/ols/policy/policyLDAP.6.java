package oracle.security.ols.policy;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeInUseException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * Runs label-security policy administration against the directory through JNDI. Each operation
 * first finds the policy entry by cn under the admin context, then works on entries beneath it.
 * JNDI fills the {0} placeholders with escaped values, so special characters in names are matched
 * literally. A NamingException is printed and the method returns; an LbacException is printed and
 * ends the process with exit code -1.
 */
public class policyLDAP extends policy {
    private static ResourceBundle m_msgBundle =
      ResourceBundle.getBundle (
        "oracle.security.ols.resources.LbacMsg", Locale.getDefault());

    /**
     * All state is static and shared by every instance. Each operation reopens m_context through
     * initOIDContext and returns silently if that gives null.
     */
    private static DirContext m_context = null;
    private static String m_shortName = null;
    private static String m_numericTag = null;
    private static String m_profileName = null;
    private static String m_maxReadLabel = null;
    private static String m_maxWriteLabel = null;
    private static String m_minWriteLabel = null;
    private static String m_defReadLabel = null;
    private static String m_defRowLabel = null;
    private static String m_privileges = null;
    private static String m_userDN = null;

    // do searches only once so set and get admin context in LDAP
    private static String m_adminContext = "";

    private static Vector m_listOfLabels = new Vector ();
    private static Vector m_expandedGroups = new Vector ();
    /**
     * Drops the group m_shortName from the policy, after checking it is not in use, and then
     * unlinks it from its child groups.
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
        // An empty m_adminContext means the subscriber has not been resolved yet. It is looked up
        // once and kept in the static field for later calls.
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
        getProfiles(policyName, false);
        getLabels(policyName);
        // getName() is relative to the search base, so the base is appended to form the full DN of
        // the Groups container.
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
          // The in-use check must run before destroySubcontext, since a deleted entry cannot be
          // restored. A group still in use aborts with GROUP_IN_USE and nothing is removed.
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
          // Children still name the deleted group as a parent; each one found is unlinked here.
          while (results.hasMore()) {
            sr = (SearchResult)results.next();
            String newGroup = sr.getName()+","+labelComp;
            ModificationItem[] modifications = new ModificationItem[1];
            // REMOVE_ATTRIBUTE with a value removes only that value, so a child listing several
            // parents keeps the others.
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
        // The numeric tag is checked and tested for reuse within the policy before the label text
        // is built.
        checkTag(m_numericTag, policy.LABEL);
        tagInUse(policyName);
        // The policy's components must be loaded before saveLabel and reconstructLabel can turn
        // the short name into the full label text.
        getLabelComponents(policyName);
        saveLabel(m_shortName);
        resultString = reconstructLabel(m_shortName);
        String labelComp = "cn=Labels,"+sr.getName()+ "," + m_adminContext;
        // check for duplicate
        results = m_context.search(labelComp, "(" + attributeName + "={0})",
          new Object[] {resultString}, ctls);
        // Duplicates are detected by full label text under cn=Labels, and a match aborts before
        // anything is created.
        if (results.hasMore()) {
          throw new LbacException(m_msgBundle.getString ("DUPLICATE_LABEL"));
        }
        // Attribute names in this set ignore case. The new entry is named by its numeric tag, so
        // the tag, not the text, identifies the label.
        BasicAttributes lblAttrs = new BasicAttributes (true);
        BasicAttribute objClass = new BasicAttribute ("objectclass");
        objClass.add ("orclDBLSLabelComponent");
        lblAttrs.put (objClass);
        lblAttrs.put(attributeName, resultString);
        lblAttrs.put("orclDBLSNumericTag", m_numericTag);
        // now insert the label into LDAP
        String newLabelText = "cn="+m_numericTag+","+labelComp;
        context = m_context.createSubcontext (
          newLabelText, lblAttrs);
        context.close();
        m_context.close();
      }
      catch(NamingException ne) {
        System.err.println(ne);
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
        getLabelComponents(sr.getName());
        saveLabel(m_shortName);
        String labelComp = sr.getName()+ "," + m_adminContext;
        // The label is found by cn equal to its numeric tag anywhere in the policy subtree. Only
        // its full-name attribute is replaced, so the tag stays the same.
        results = m_context.search(labelComp,
          "(&(cn={0})(objectClass=orclDBLSLabelComponent))",
          new Object[] {m_numericTag}, ctls);
        if (!results.hasMore()) {
          m_context.close();
          throw new LbacException(m_msgBundle.getString ("INVALID_TAG"));
        }
        sr = (SearchResult)results.next();
        idVal = sr.getName();
        idVal += ","+labelComp;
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
        modifications[0] =
          new ModificationItem (DirContext.REPLACE_ATTRIBUTE,
            new BasicAttribute(attributeName, resultString));
        m_context.modifyAttributes (idVal, modifications);
        m_context.close();
      }
      catch(NamingException ne) {
        System.err.println(ne);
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
        // m_shortName must hold the label's full text here, since it is matched against
        // orclDBLSFullName, not cn.
        results = m_context.search(labelComp,
          "(&("+ attributeName + "={0})(objectClass=orclDBLSLabelComponent))",
          new Object[] {m_shortName}, ctls);
        if (!results.hasMore()) {
          m_context.close();
          throw new LbacException(m_msgBundle.getString ("INVALID_LABEL_VALUE"));
        }
        sr = (SearchResult)results.next();
        String idVal = sr.getName();
        idVal += ","+labelComp;
        // delete the label
        m_context.destroySubcontext(idVal);
        m_context.close();
      }
      catch(NamingException ne) {
        System.err.println(ne);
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
          saveLabel(m_maxWriteLabel);
          saveLabel(m_minWriteLabel);
          saveLabel(m_defReadLabel);
          saveLabel(m_defRowLabel);

          if (m_privileges != null)
            savePrivileges(m_privileges);
          String labelComp = "cn=Profiles,"+sr.getName()+ "," + m_adminContext;
          Attributes ats = sr.getAttributes();
          // The controls return only orclDBLSPolicyOptions, so this loop sees at most that
          // attribute. options stays null when the policy entry lacks it.
          for (NamingEnumeration ae=ats.getAll();ae.hasMore();) {
            Attribute attr = (Attribute)ae.next();
            options = (String)attr.get();
          }
          alterOptions(options, false);
          
          results = m_context.search(labelComp, "(&(cn={0})(objectClass=orclDBLSProfile))",
            new Object[] {m_profileName}, ctls);
          if (results.hasMore()) {
            throw new LbacException(m_msgBundle.getString ("PROFILE_ALREADY_EXISTS"));
          }
          // if maxreadlabel is set, check if all others are set
          if (m_maxReadLabel != null) {
            // When only the max read label is given, max write and default read both default to
            // it. The default row label is then derived from those two.
            if (m_maxWriteLabel == null)
              m_maxWriteLabel = m_maxReadLabel;
            if (m_minWriteLabel == null) {
              // get the levels and sort, these are the only ints, find min one
              // and copy this to m_minWriteLabel
              String levels = null;
              levels = "cn=Levels,"+sr.getName()+ "," + m_adminContext;
                // From here the controls return only the tag and cn of each level. The earlier
                // profile search ran with only the options attribute requested, which is enough
                // for an existence check.
                ctls.setReturningAttributes(new String []{"orclDBLSNumericTag","cn"});
              results = m_context.search(levels,
                  "(objectClass=orclDBLSLabelComponent)", ctls);
              String value = null;
              String num = null;
              // Maps each level's numeric tag to its cn. The ID is compared in lower case, so only
              // an attribute returned exactly as "orcldblsnumerictag" sets num.
              Hashtable temp = new Hashtable();
              while (results.hasMore()) {
                sr = (SearchResult)results.next();
                Attributes attrs = sr.getAttributes();
                num = null;
                value = null;
                // array of Attribute objects
                for (NamingEnumeration ae=attrs.getAll();ae.hasMore();) {
                  Attribute attr = (Attribute)ae.next();
                  if (attr.getID().equals("orcldblsnumerictag")) {
                    num = (String)attr.get();
                  } else if (attr.getID().equals("cn")) {
                    value = (String)attr.get();
                  }
                  if (value != null)
                    temp.put(num, value);
                }
              }
              // Tags are stored as strings, so they are converted to Integer before sorting to get
              // numeric order.
              Integer val [] = new Integer[temp.size()];
              int index = 0;
              for(Enumeration e = temp.keys();e.hasMoreElements();) {
                val [index++] = Integer.valueOf((String)e.nextElement()); 
              }
              Arrays.sort(val);
              // Levels are ordered by numeric tag, and the default minimum write label is the
              // level with the lowest tag followed by "::". Example: tags "30", "5" and "100" sort
              // as 5, 30, 100; if tag 5 has cn "L", the result is "L::". Sorting the strings would
              // have put "100" first.
              m_minWriteLabel = (String)temp.get(val[0].toString()) +"::";
            }
            if (m_defReadLabel == null) {
              m_defReadLabel = m_maxReadLabel;
            }
            if (m_defRowLabel == null) {
              m_defRowLabel = generateWriteLabel(m_defReadLabel, m_maxWriteLabel);
            }
            // Label consistency is checked only when a max read label exists; a privileges-only
            // profile skips this check.
            checkLabels(m_maxReadLabel, m_maxWriteLabel, m_minWriteLabel,
                   m_defReadLabel, m_defRowLabel);
          }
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
            if (maxReadLabel != null) {
              lblAttrs.put("orclDBLSMaxRead", maxReadLabel);
              lblAttrs.put("orclDBLSMaxWrite", maxWriteLabel);
              // The min write label is stored upper-cased as it stands, not passed through
              // reconstructLabel like the other four.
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
          resultString = sr.getName()+ "," + m_adminContext;
          // now get children
          String name;
          results = m_context.search(resultString, "(objectClass=orclDBLSProfile)", ctls);
          while (results.hasMore()) {
            sr = (SearchResult)results.next();
            name = sr.getName();
            // Keeps the text between the first "=" and the first ","; for "cn=P1,cn=Profiles" this
            // prints "P1".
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
        attr = ats.get("orcldblsmaxread");
        // The max read attribute stands for the whole label set. createProfileLDAP writes all five
        // together, so the others are read without null checks.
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
        attr = ats.get("orcldblsprivs");
        if (attr != null) {
          System.out.println(m_msgBundle.getString("PRIVILEGES")+attr.get());
        }
        // A profile can list several users, and each uniqueMember value is printed.
        attr = ats.get("uniquemember");
        if (attr != null) {
          String name;
          for (NamingEnumeration ae=attr.getAll();ae.hasMore();) {
            name = (String)ae.next();
            System.out.println(m_msgBundle.getString("UNIQUEMEMBER")+name);
          }
        }
        m_context.close();
      }
      catch(NamingException ne) {
        System.err.println(ne);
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
          // The name user first holds the policy DN, the base for the profile search.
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
          // user now holds the profile's full DN, the target of the modification.
          user = sr.getName()+ "," + user;
          // From here the search looks only at the entry named by m_userDN itself, which must have
          // objectClass orcluser.
          ctls.setSearchScope(SearchControls.OBJECT_SCOPE);
          // A DN that does not exist raises NameNotFoundException rather than returning an empty
          // result. Both cases report USER_NOT_FOUND.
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
          // Adding a value the profile already has raises AttributeInUseException, which is
          // reported as USER_ALREADY_EXISTS.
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
      } catch (LbacException le) {
        System.err.println(le);
        System.exit (-1);
      }
    }

}
