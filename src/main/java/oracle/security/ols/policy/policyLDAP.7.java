package oracle.security.ols.policy;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeInUseException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.NoSuchAttributeException;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * Directory operations for label security policies. All state is static and shared by every
 * method. m_context is reopened by each operation. m_adminContext starts empty, is filled from
 * getDefaultSubscriber() on first use, and is then reused.
 */
public class policyLDAP extends policy
{
 private static ResourceBundle m_msgBundle= ResourceBundle.getBundle("oracle.security.ols.resources.LbacMsg", Locale.getDefault());

 private static DirContext m_context = null;
 private static String m_shortName = null;
 private static String m_numericTag = null;
 private static String m_profileName = null;
 private static String m_userDN = null;
 private static String m_adminContext = "";

 private static Vector m_listOfLabels = new Vector();

 private static Vector m_expandedGroups = new Vector();


/**
 * Removes m_userDN from the members of profile m_profileName in the current policy.
 */
private void dropUserLDAP()
{
  SearchControls m_searchControls = new SearchControls();
  SearchResult m_searchResult = null;
  NameClassPair m_nameClassPair = null;
  NamingEnumeration m_namingEnumeration = null;
  ModificationItem m_modifyItems[] = null;
  String m_parentDn = null, m_profileDn = null, m_userProfDN = null;
  
  m_searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
  
  // Each operation opens its own context. When initOIDContext() returns null, the method does
  // nothing.
  m_context = initOIDContext();

  if (m_context != null)
  {
    try
    {
      //   GET THE POLICY TREE

      if (m_adminContext.equals("")) m_adminContext = getDefaultSubscriber();
      // JNDI escapes the values passed in the argument array before placing them in the filter, so
      // a name containing parentheses or asterisks cannot change the search.
      m_namingEnumeration = 
        m_context.search(m_adminContext, "(&(cn={0})(objectClass=orclDBLSPolicy))", 
                         new Object[] { getPolicyName() }, 
                         m_searchControls);
      if (m_namingEnumeration.hasMore())
      {
        m_nameClassPair = (SearchResult)m_namingEnumeration.next();
        // getName() is relative to the search base, so appending the base gives the full DN. Only
        // the first match is used.
        m_parentDn = (String)m_nameClassPair.getName() +
                     "," + m_adminContext;
      }
      else
      {
        // The context is closed here because the throw skips the close at the end of the try.
        m_context.close();
        throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));
      }
      //   FIND THE PROFILE
      validateParams(m_userDN);
      m_namingEnumeration = 
        m_context.search(m_parentDn, "(&(cn={0})(objectClass=orclDBLSProfile))", 
                         new Object[] { m_profileName }, 
                         m_searchControls);
      if (m_namingEnumeration.hasMore())
      {
        m_nameClassPair = (SearchResult)m_namingEnumeration.next();
        m_profileDn = (String)m_nameClassPair.getName() +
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
        // REMOVE_ATTRIBUTE with a value removes only that member. A value that is not present
        // raises NoSuchAttributeException, reported as USER_NOT_FOUND.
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
      // A NamingException is only printed and the method returns, while an LbacException ends the
      // process with status -1.
      System.err.println(e);
    }
    catch (LbacException e)
    {
      System.err.println(e);
      System.exit(-1);
    }
  }
}


/**
 * Removes every member of profile m_profileName, then deletes the profile entry.
 */
private void dropProfileLDAP()
{
  SearchControls m_searchControls = new SearchControls();
  SearchControls m_searchControls2 = new SearchControls();
  SearchResult m_searchResult = null;
  NameClassPair m_nameClassPair = null;
  NamingEnumeration m_namingEnumeration = null;
  NamingEnumeration m_uniqueMember = null;
  ModificationItem m_modifyItems[] = null;
  Attributes m_profAttributes = null;
  Attribute m_uniqueMemberAttribute = null;
  String m_parentDn = null, m_profileDn = null, m_userProfDN = null;
  
  m_searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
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
        m_parentDn = (String)m_nameClassPair.getName() +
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
        m_profileDn = (String)m_nameClassPair.getName() +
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
      // Object scope on the profile DN returns the profile itself, and only when it has at least
      // one uniqueMember. Only that attribute is requested.
      m_namingEnumeration = m_context.search(m_profileDn, "(uniqueMember=*)", m_searchControls2);
      if (m_namingEnumeration.hasMore())
      {
        m_profAttributes = ((SearchResult)m_namingEnumeration.next()).getAttributes();
        m_uniqueMemberAttribute = m_profAttributes.get("uniqueMember");
        m_uniqueMember = m_uniqueMemberAttribute.getAll();
        // Members are removed one modify call at a time before the entry is deleted. With no
        // members the loop is skipped and the profile is deleted directly.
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
      m_context.close();
    }
    catch (NamingException e)
    {
      System.err.println(e);
    }
    catch (LbacException e)
    {
      System.err.println(e);
      System.exit(-1);
    }
  }
}


/**
 * Enables each option from getAuditOptions() and stores the given option and success types with
 * it.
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
        m_parentDn = (String)m_nameClassPair.getName() +
                     "," + m_adminContext;
      }
      else
      {
        m_context.close();
        throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));
      }
      // Each audit option is a child of the AuditOptions entry, so option "X" maps to
      // "cn=X,cn=AuditOptions," followed by the policy DN.
      m_parentDn = (String)("cn=AuditOptions,") + m_parentDn;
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
        m_modifyItems = new ModificationItem[3];
        // REPLACE_ATTRIBUTE overwrites existing values, so every listed option ends up with the
        // same option types and success types.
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
        m_context.modifyAttributes(m_auditEntryDN,m_modifyItems);  
      }
      m_context.close();
    }
    catch (NamingException e)
    {
      System.err.println(e);
    }
    catch (LbacException e)
    {
      System.err.println(e);
      System.exit(-1);
    }
  }
}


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
        m_parentDn = (String)m_nameClassPair.getName() +
                     "," + m_adminContext;
      }
      else
      {
        m_context.close();
        throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));
      }
      
      m_parentDn = (String)("cn=AuditOptions,") + m_parentDn;
      validateParams(getAuditOptions());
      
      String[] m_auditOptions;
      m_auditOptions = getAuditOptions();

      //   DISABLE THE AUDIT OPTIONS
      for (int i = 0; i < m_auditOptions.length; i++)
      {
        m_auditEntryDN = "cn=" + m_auditOptions[i] +
                         "," + m_parentDn;
        // Only the enable flag is replaced. The stored option types and success types stay as they
        // were.
        m_modifyItems = new ModificationItem[1];
        m_modifyItems[0] =
          new ModificationItem(DirContext.REPLACE_ATTRIBUTE, 
                               new BasicAttribute("orclDBLSAuditEnable", "FALSE"));
        m_context.modifyAttributes(m_auditEntryDN,m_modifyItems);  
      }
      m_context.close();
    }
    catch (NamingException e)
    {
      System.err.println(e);
    }
    catch (LbacException e)
    {
      System.err.println(e);
      System.exit(-1);
    }
  }
}

private void addAdminLDAP()
{
  SearchControls m_searchControls = new SearchControls();
  SearchResult m_searchResult = null;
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
        m_parentDn = (String)m_nameClassPair.getName() +
                     "," + m_adminContext;
      }
      else
      {
        m_context.close();
        throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));
      }

      // Policy admins are the uniqueMember values of the Admins entry under the policy.
      m_adminDN = (String)("cn=Admins,") + m_parentDn;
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
        // Adding a value that is already present raises AttributeInUseException, reported as
        // USER_ALREADY_ADMIN.
        m_modifyItems[0] =
          new ModificationItem(DirContext.ADD_ATTRIBUTE, 
                               new BasicAttribute("uniqueMember", 
                                                   m_userDN));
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
    }
    catch (LbacException e)
    {
      System.err.println(e);
      System.exit(-1);
    }
  }
}


private void dropAdminLDAP()
{
  SearchControls m_searchControls = new SearchControls();
  SearchResult m_searchResult = null;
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
        m_parentDn = (String)m_nameClassPair.getName() +
                     "," + m_adminContext;
      }
      else
      {
        m_context.close();
        throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));
      }

      m_adminDN = (String)("cn=Admins,") + m_parentDn;
      // No user lookup is made here. A DN that is not an admin is reported as USER_NOT_FOUND by
      // the remove.
      validateParams(m_userDN);
      //   DROP THE USER FROM THE POLICY ADMINS
      try
      {
        m_modifyItems = new ModificationItem[1];
        m_modifyItems[0] =
          new ModificationItem(DirContext.REMOVE_ATTRIBUTE, 
                               new BasicAttribute("uniqueMember", 
                                                  m_userDN));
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
    }
    catch (LbacException e)
    {
      System.err.println(e);
      System.exit(-1);
    }
  }
}


private void addPolCreatorLDAP()
{
  SearchControls m_searchControls = new SearchControls();
  SearchResult m_searchResult = null;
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
        // When no LabelSecurity entry is found, nothing is changed and no error is reported.
        if (m_namingEnumeration.hasMore())
        {
          m_nameClassPair = (SearchResult)m_namingEnumeration.next();
          m_parentDn = (String)m_nameClassPair.getName() +
                       "," + m_adminContext;
          // Policy creators are the uniqueMember values of the PolicyCreators entry under Policies
          // in the LabelSecurity tree.
          m_creatorDN = (String)("cn=PolicyCreators,cn=Policies,") +
              m_parentDn;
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
          //   ADD THE USER TO THE POLICY CREATORS
          try
          {
            m_modifyItems = new ModificationItem[1];
            m_modifyItems[0] =
              new ModificationItem(DirContext.ADD_ATTRIBUTE, 
                                   new BasicAttribute("uniqueMember", 
                                                      m_userDN));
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
    }
    catch (LbacException e)
    {
      System.err.println(e);
      System.exit(-1);
    }
  }
}


private void dropPolCreatorLDAP()
{
  SearchControls m_searchControls = new SearchControls();
  SearchResult m_searchResult = null;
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
      // As when adding, a missing LabelSecurity entry leaves everything unchanged without an
      // error.
      if (m_namingEnumeration.hasMore())
      {
        m_nameClassPair = (SearchResult)m_namingEnumeration.next();
        m_parentDn = (String)m_nameClassPair.getName() +
                     "," + m_adminContext;
        m_creatorDN = (String)("cn=PolicyCreators,cn=Policies,") +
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
    }
    catch (LbacException e)
    {
      System.err.println(e);
      System.exit(-1);
    }
  }
}


/**
 * Ends the process with TAG_ALREADY_IN_USE when m_numericTag is already used by a label of the
 * policy.
 */
private void tagInUse(String m_parentDn)
{
  SearchControls m_searchControls = new SearchControls();
  SearchResult m_searchResult = null;
  NameClassPair m_nameClassPair = null;
  NamingEnumeration m_namingEnumeration = null;
  String m_levelsDn = null, m_compDn = null, m_groupsDn = null;
  
  m_searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
  
  try
  {
    //   SEARCH FOR THE COMPONENT TAG IN THE POLICY'S TREE
    m_parentDn = m_parentDn.substring(m_parentDn.indexOf(",")+1);
    m_parentDn = (String)(m_parentDn + "," + m_adminContext);
    m_namingEnumeration = 
      m_context.search(m_parentDn, "(orclDBLSNumericTag={0})", 
                       new Object[] { m_numericTag }, 
                       m_searchControls);
    while (m_namingEnumeration.hasMore())
    {
      m_nameClassPair = (SearchResult)m_namingEnumeration.next();
      // A tag match counts only when the entry lies under a Labels container. The same tag on a
      // level, compartment or group is not reported.
      if (m_nameClassPair.getName().indexOf("cn=Labels,cn=") >= 0)
        throw new LbacException(m_msgBundle.getString("TAG_ALREADY_IN_USE"));
    }
  }
  catch (NamingException e)
  {
    System.err.println(e);
  }
  catch (LbacException e)
  {
    System.err.println(e);
    System.exit(-1);
  }
}


private void getLabels(String m_parentDn)
{
  SearchControls m_searchControls = new SearchControls();
  SearchResult m_searchResult = null;
  NameClassPair m_nameClassPair = null;
  NamingEnumeration m_namingEnumeration = null;
  NamingEnumeration m_attributes = null;
  Attribute m_attribute = null;
  String m_labelsDn, m_label = "";
  
  m_searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
  
  try
  {
    // Values are appended to the shared m_listOfLabels, which this class never clears, so repeated
    // calls accumulate. Attribute.get() yields only the first value of each attribute.
    m_labelsDn = (String)("cn=Labels,") + m_parentDn +
                 "," + m_adminContext;
    String[] m_getAttributes = new String[1];
    m_getAttributes[0] = "orclDBLSFullName";
    m_searchControls.setReturningAttributes(m_getAttributes);
    m_namingEnumeration = m_context.search(m_labelsDn, 
                                           "(objectClass=orclDBLSLabelComponent)", 
                                           m_searchControls);
    while (m_namingEnumeration.hasMore())
    {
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
  }
}


/**
 * Collects profile label values. With m_levelCheck, it also ends the process when level
 * m_shortName falls within a profile's write-to-read range.
 */
private void getProfiles(String m_parentDn, boolean m_levelCheck)
{
  SearchControls m_searchControls = new SearchControls();
  SearchResult m_searchResult = null;
  NamingEnumeration m_namingEnumeration = null;
  NamingEnumeration m_levelEnumeration = null;
  Attributes m_profAttributes = null;
  Attribute m_attribute = null;
  Attribute m_tagAttribute = null;
  NamingEnumeration m_attributes = null;
  NamingEnumeration m_uniqueMember = null;
  Attribute m_uniqueMemberAttribute = null;
  String m_profilesDn, m_profileName = "", m_label = "";
  String m_newTag = "";
  int m_parsedIndex, m_maxRead = 0, m_minWrite = 0, m_newTagInt = 0;
  
  m_searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
  
  try
  {
    //   GET THE PROFILES UNDER THE RETRIEVED COMPONENTS
    m_profilesDn = (String)("cn=Profiles,") + m_parentDn +
                   "," + m_adminContext;
    String[] m_profAttribs = new String[5];
    m_profAttribs[0] = "orclDBLSMaxRead";
    m_profAttribs[1] = "orclDBLSMaxWrite";
    m_profAttribs[2] = "orclDBLSMinWrite";
    m_profAttribs[3] = "orclDBLSDefRead";
    m_profAttribs[4] = "orclDBLSDefRow";
    m_searchControls.setReturningAttributes(m_profAttribs);
    m_namingEnumeration = m_context.search(m_profilesDn, 
                                           "(objectClass=orclDBLSProfile)", 
                                           m_searchControls);
    while (m_namingEnumeration.hasMore())
    {
      // Every returned profile attribute value is added to m_listOfLabels, whether or not the
      // level check runs.
      m_profAttributes = ((SearchResult)m_namingEnumeration.next()).getAttributes();
      m_attributes = m_profAttributes.getAll();
      while (m_attributes.hasMore())
      {
        m_attribute = (Attribute)m_attributes.next();
        m_label = (String)m_attribute.get();
        m_listOfLabels.addElement(m_label);
        if (m_levelCheck)
        {
          // String.equals is case-sensitive, so these branches match only when the server reports
          // the attribute IDs in lower case.
          if (m_attribute.getID().equals("orcldblsmaxread") ||
              m_attribute.getID().equals("orcldblsminwrite"))
          {
            // The value must hold a ':'. The text before the first one is the level short name, so
            // "L1:X" yields "L1", which is then looked up for its numeric tag.
            m_parsedIndex = m_label.indexOf(":");
            m_newTag = (String)m_label.substring(0,m_parsedIndex);
            // From here m_profilesDn names the Levels container, and the level-range search below
            // relies on that.
            m_profilesDn = (String)("cn=Levels,") + m_parentDn +
                                    "," + m_adminContext;
            String[] m_levelAttribs = new String[1];
            m_levelAttribs[0] = "orclDBLSNumericTag";
            m_searchControls.setReturningAttributes(m_levelAttribs);
            m_levelEnumeration = m_context.search(m_profilesDn, 
                                                  "(cn={0})", 
                                                  new Object[] { m_newTag }, 
                                                  m_searchControls);
            if (m_levelEnumeration.hasMore())
            {
              // Only orclDBLSNumericTag is requested, so the first attribute of the result is the
              // tag.
              m_tagAttribute = 
                (Attribute)((SearchResult)m_levelEnumeration.next()).getAttributes().getAll().next();
              m_newTag = (String)m_tagAttribute.get();
              // Numeric tags must be decimal integer strings.
              m_newTagInt = Integer.valueOf(m_newTag).intValue();
            }
            if (m_attribute.getID().equals("orcldblsmaxread"))
                m_maxRead = m_newTagInt;
            else
                m_minWrite = m_newTagInt;
          }
        }
      }
      //   CHECK THE LEVEL AGAINST THE RANGE OF THIS PROFILE
      if (m_levelCheck)
      {
        m_label = (String)("(cn=") + m_shortName + ")";
        m_levelEnumeration = m_context.search(m_profilesDn, 
                                              "(cn={0})", 
                                              new Object[] { m_shortName }, 
                                              m_searchControls);
        if (m_levelEnumeration.hasMore())
        {
          m_tagAttribute = 
             (Attribute)((SearchResult)m_levelEnumeration.next()).getAttributes().getAll().next();
          m_label = (String)m_tagAttribute.get();
          m_newTagInt = Integer.valueOf(m_label).intValue();
        }

        // The level counts as in use when its numeric tag lies in the profile's inclusive range
        // from minimum write up to maximum read. With minWrite 10 and maxRead 30, tags 10, 20 and
        // 30 throw and tag 40 does not.
        if (m_newTagInt <= m_maxRead && m_newTagInt >= m_minWrite)
          throw new LbacException(m_msgBundle.getString("LEVEL_IN_USE"));
      }
    }
  }
  catch (NamingException e)
  {
    System.err.println(e);
  }
  catch (LbacException e)
  {
    System.err.println(e);
    System.exit(-1);
  }
}


private void getLabelComponents(String m_profileDn)
{
  SearchControls m_searchControls = new SearchControls();
  SearchResult m_searchResult = null;
  NameClassPair m_nameClassPair = null;
  NamingEnumeration m_namingEnumeration = null;
  NamingEnumeration m_attributes = null;
  Attribute m_attribute = null;
  Integer m_numTag = null;
  String m_tempDn, m_comp = null, m_group = "";
  String[] m_compElements = new String[3];
  m_compElements[0] = "Levels";
  m_compElements[1] = "Compartments";
  m_compElements[2] = "Groups";
  
  m_searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
  
  try
  {
    for (int i = 0; i < m_compElements.length; i++)
    {
      // The parameter is read as a DN relative to the admin context. For Levels the container is
      // "cn=Levels," plus m_profileDn, a comma, and the admin context.
      m_tempDn = (String)("cn=") + m_compElements[i] +
                 "," + m_profileDn + "," + m_adminContext;
      // One-level scope overrides the subtree scope set above, so only direct children of each
      // container are read.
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
          if (m_attribute.getID().equals("orcldblsnumerictag"))
            m_numTag = new Integer((String)m_attribute.get());
          if (m_attribute.getID().equals("cn"))
            m_comp = new String(((String)m_attribute.get()).toUpperCase());
        }
        // Called once per component entry. The container name is passed to tell the component
        // type.
        saveLabelComponent(m_numTag, m_comp, m_compElements[i]);
      }
    } 
  }
  catch (NamingException e)
  {
    System.err.println(e);
  }
}


private void expandGroup(String m_parentDn, String m_group)
{
  SearchControls m_searchControls = new SearchControls();
  SearchResult m_searchResult = null;
  NamingEnumeration m_namingEnumeration = null;
  Attributes m_groupAttributes = null;
  Attribute m_attribute = null;
  NamingEnumeration m_attributes = null;
  String m_tempDn, m_hierarchy = "";
  
  m_searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
  
  // The group is recorded before its children are searched, so m_expandedGroups fills in
  // depth-first order. If A is parent of B and B is parent of C, expanding A adds A, B, C. The
  // list is never cleared here.
  m_expandedGroups.addElement(m_group);
  
  try
  {
    m_tempDn = m_parentDn;
    String[] m_getAttributes = new String[1];
    m_getAttributes[0] = "cn";
    m_searchControls.setReturningAttributes(m_getAttributes);
    m_namingEnumeration = 
      m_context.search(m_tempDn, "(orclDBLSGroupParent={0})",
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
        // Recurses once for each child's cn, so depth grows with the height of the group
        // hierarchy.
        expandGroup(m_parentDn, m_hierarchy);
      }
    }
  }
  catch (NamingException e)
  {
    // Unlike the other lookups, a naming failure here ends the process.
    System.err.println(e);
    System.exit(-1);
  }
}
}
