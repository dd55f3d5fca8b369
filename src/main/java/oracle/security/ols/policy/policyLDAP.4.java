package oracle.security.ols.policy;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * Label security policy operations kept in the directory.
 */

public class policyLDAP extends policy
{
   private static ResourceBundle m_msgBundle = ResourceBundle.getBundle("oracle.security.ols.resources.LbacMsg",
                                                                        Locale.getDefault());
   /**
    * This context is shared by every method and replaced by a fresh one at the start of each
    * operation.
    */
   private static DirContext     m_context    = null;
   private static String         m_adminContext = "";

   /**
    * Every policy created here is stored with this package name, whatever was set before.
    */
   private static String         m_packageName = "lbac$sa";
   /**
    * Level values are static and shared between calls. They stay null until set and are validated
    * before use.
    */
   private static String         m_longName    = null;
   private static String         m_shortName   = null;
   private static String         m_numericTag  = null;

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

      if (m_context != null) {

         try
         {
             // The admin context is static, so it is resolved once and reused by every later
             // operation in this process.
             if (m_adminContext.equals(""))
               m_adminContext = getDefaultSubscriber();

             SearchControls searchControls = new SearchControls();
             searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);

             // find the LabelSecurity container
             NamingEnumeration ne =  m_context.search(m_adminContext, "(cn=LabelSecurity)", searchControls );

             // When no LabelSecurity container exists under the admin context, nothing is created
             // and the method only closes the context.
             if (ne.hasMore())
             {
               SearchResult sr = (SearchResult)ne.next();
               // The search returns names relative to its base, so the admin context must be
               // appended again to get a full DN. For example, a hit named "cn=LabelSecurity,cn=A"
               // under base "B" gives "cn=Policies,cn=LabelSecurity,cn=A,B". When several
               // containers match, only the first one returned is used.
               String parentDn = "cn=Policies,"+ sr.getName()+","+m_adminContext;

               // set base for search
               String searchBase = parentDn;
               // Validate inputs
               validateParams(getPolicyName());

               validateParams(getColumnName());

               // make sure that the policy doesn't exist already
               ne = m_context.search(searchBase,
                                       "(&(cn="+getPolicyName()+")(objectClass=orclDBLSPolicy))",
                                       searchControls );

               // Policy names are unique across the Policies container subtree.
               if (ne.hasMore())
                 throw new LbacException(m_msgBundle.getString("POLICY_ALREADY_EXISTS"));

               // Ensure that an existing policy doesn't already use the same column name
               ne = m_context.search(searchBase,"(orclDBLSColumnName="+getColumnName()+")",searchControls);

               // No two policies may label the same column.
               if (ne.hasMore())
                  throw new LbacException(m_msgBundle.getString("DUPLICATE_COLUMN"));

               // Create policy object.

               objProps = new BasicAttributes(true);
               objClass = new BasicAttribute("objectclass");
               objClass.add("orclDBLSPolicy");
               objClass.add("orclACPgroup");
               objProps.put(objClass);
    
               objProps.put("orclDBLSColumnName", getColumnName());
               // When no options are set, the attribute is left out of the entry instead of being
               // stored empty.
               if (getOptions() != null){
                  objProps.put("orclDBLSPolicyOptions", getOptions());
               }
               setPackageName(m_packageName);
               objProps.put("orclDBLSPackageName", getPackageName());

               // The policy entry is created before anything else, because every container below
               // is created under this DN.
               contextName = "cn="+getPolicyName()+","+searchBase;
               DirContext sub = m_context.createSubcontext(contextName, objProps);
               // Only the returned subcontext is closed. The shared context stays open for the
               // steps that follow.
               sub.close();

               // Create Policy Admins group for this policy.
    
               objProps = new BasicAttributes(true);
               objClass = new BasicAttribute("objectclass");
               objClass.add("groupOfUniqueNames");
               objClass.add("orclACPgroup");
               objProps.put(objClass);
    
               objProps.put("cn", "Admins");
    
               // The Admins group must exist before its ACL is added and before the containers
               // whose ACLs name it.
               sub= m_context.createSubcontext("cn=Admins,"+contextName, objProps);
               sub.close();

               // Set ACL for this new policy.
    
               BasicAttribute adminsControl = new BasicAttribute("orclaci",
                                                            "access to entry by group=\"cn=PolicyCreators,"+parentDn+"\""+
                                                            " (noadd, delete, browse) by * (none)");
               adminsControl.add("access to attr=(*) by group=\"cn=PolicyCreators,"+parentDn+"\""+
                                 " (read, write, search, compare) by * (none)");

               ModificationItem[] modItem = new ModificationItem[1];
               modItem[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE, adminsControl);
               // The ACL is added as a separate modification after the entry exists, instead of
               // being passed in its creation attributes.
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
    
               sub = m_context.createSubcontext("cn=Groups,"+contextName,objProps);
               sub.close();
    
               // Labels container: an entry ACL plus attribute ACLs for the
               // numeric tag and for all other attributes.
    
               objProps = new BasicAttributes(true);
               objClass = new BasicAttribute("objectclass");
               objClass.add("orclContainer");
               objProps.put(objClass);
               objProps.put("cn","Labels");
               objACL= new BasicAttribute("orclaci",
                                          "access to entry by group=\"cn=Admins,"+contextName+"\""+
                                          " added_object_constraint=(objectclass= "+
                                          "orclDBLSLabelComponent) (add, delete, browse)"+
                                          " by group=\"cn=PolicyCreators,"+parentDn+"\""+
                                          " (noadd, delete, browse)"+
                                          " by * (noadd, nodelete, browse)");
    
               // Everyone may search on the numeric tag but not read it. All other label
               // attributes are hidden from everyone outside the two groups.
               objACL.add("access to attr=(orclDBLSNumericTag) by group=\"cn=Admins,"+contextName+"\""+               
                                  " (read, write, search, compare) "+
                                  " by group=\"cn=PolicyCreators,"+parentDn+"\" (read, nowrite, search, nocompare)"+
                                  "  by * (noread, nowrite, search, nocompare)");
 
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
               objProps.put("cn","Profiles");
               objACL= new BasicAttribute("orclaci",
                                          "access to entry by group=\"cn=Admins,"+contextName+"\""+
                                          " added_object_constraint=(objectclass= "+
                                          "orclDBLSProfile) (add, delete, browse)"+
                                          " by group=\"cn=PolicyCreators,"+parentDn+"\""+
                                          " (noadd, delete, browse)"+
                                          " by * (none)");
    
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
               sub = m_context.createSubcontext("cn=AuditOptions,"+contextName,objProps);
               sub.close();
    
               // Create entries for the auditable operations and make them a subcontainer of AuditOptions
               objProps = new BasicAttributes(true);
               objClass = new BasicAttribute("objectclass");
               objClass.add("orclDBLSAuditOption");
               objProps.put(objClass);
               // cn matching is case-insensitive in the directory, so "APPLY" here agrees with the
               // "cn=Apply" RDN below.
               objProps.put("cn","APPLY");
               // Every audit option starts disabled and records successful accesses only.
               objProps.put("orclDBLSAuditEnable", "FALSE");
               objProps.put("orclDBLSAuditOptionType","ACCESS");
               objProps.put("orclDBLSAuditOptionSuccess", "SUCCESSFUL");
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

               // Dropping the text up to the first comma removes "cn=Policies," from parentDn, so
               // the DBServers group is looked up beside the Policies container, one level above
               // it. For example, "cn=Policies,cn=LabelSecurity,X" becomes "cn=LabelSecurity,X".
               objACL.add("access to attr=(uniquemember) by  group=\"cn=DBServers,"+parentDn.substring(parentDn.indexOf(",")+1)+"\" "+
                       "(noread, write, nosearch, compare) by * (none)");

               objACL.add("access to attr=(*) by group=\"cn=Admins,"+contextName+"\""+ 
                          " (read, write, search, compare) "+
                          "by group=\"cn=PolicyCreators,"+parentDn+"\" "+
                          "(read, nowrite, search, nocompare) "+
                          " by * (none)");

               // This value applies only to the policy entry itself, through its objectclass
               // filter. It gives PolicyCreators write access there, where the general value above
               // allows them read only.
               objACL.add("access to attr=(*) filter= (objectclass=orclDBLSPolicy) by group=\"cn=PolicyCreators,"+parentDn+"\""+ 
                          " (read, write, search, compare) "+
                          "by group=\"cn=Admins,"+contextName+"\" "+
                          " (read, nowrite, search, compare) "+
                          "by * (none)");

               modItem = new ModificationItem[1];
               modItem[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE, objACL);
               // The policy entry's own ACL is added last, after all of its children have been
               // created.
               m_context.modifyAttributes(contextName,modItem);
            } 
            m_context.close();
          }
          catch (NamingException e) {
             // A directory error is printed and the method returns normally. Only LbacException
             // ends the process.
             System.err.println(e);
          }
          catch (LbacException e) {
             System.err.println(e);
             // Validation and duplicate errors stop the whole program with status -1.
             System.exit(-1);
          }
      }
   }
     
   private void alterPolicyLDAP(){

      ModificationItem[]      options      =  null;

      // get the directory context
      m_context = initOIDContext();

      if (m_context != null) {
         try
         {
             NameClassPair policyName = null;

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

             if(ne.hasMore())
             {
               SearchResult sr = (SearchResult)ne.next();
               policyName = sr;
               // The policy name is relative to the search base, so the admin context is appended
               // to form the full DN. If the same policy name matches more than once, only the
               // first hit is modified.
               String modDn = policyName.getName() + "," + m_adminContext;

               // Modify policy object.
               options = new ModificationItem[1];
               // REPLACE_ATTRIBUTE overwrites any existing policy options with the current value.
               options[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, 
                                                 new BasicAttribute("orclDBLSPolicyOptions", getOptions())); 
               m_context.modifyAttributes(modDn, options);
            }
            else
            {
               // The context is closed here because the catch blocks below do not close it.
               m_context.close();
               throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));
            }

            m_context.close();
         }
         catch (NamingException e) {
            System.err.println(e);
         }
         catch (LbacException e) {
            System.err.println(e);
            System.exit(-1);
         }
      }
   }

   private void dropPolicyLDAP(){

      // get the directory context
      m_context = initOIDContext();

      if (m_context != null) {
         try
         {
            NameClassPair policyName = null;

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
               policyName = sr;
               String PolicyDn = policyName.getName() + "," + m_adminContext;
               SearchControls searchUsers = new SearchControls();
               // A separate control is used so that the subtree controls stay available for the
               // deletes below.
               searchUsers.setSearchScope(SearchControls.OBJECT_SCOPE);

               // throw an error if there are subscribers (uniqueMembers) for the policy
               ne = m_context.search(PolicyDn,"(uniqueMember=*)",searchUsers);
               // OBJECT_SCOPE tests only the policy entry itself. Members of the Admins group
               // below it do not block the drop.
               if(ne.hasMore())
                  throw new LbacException(m_msgBundle.getString("POLICY_IN_USE"));

               // delete the profiles
               ne = m_context.search(PolicyDn,"(objectClass=orclDBLSProfile)",searchControls);
               while(ne.hasMore()){
                  sr = (SearchResult) ne.next();
                  String userDn = sr.getName();
                  // Result names are relative to the policy DN searched from.
                  userDn = userDn +"," + PolicyDn;
                  m_context.destroySubcontext(userDn);
               }
               m_context.destroySubcontext("cn=Profiles,"+PolicyDn);

               // Delete the labels
               String labelDn = "cn=Labels,"+PolicyDn;
               // Labels are removed before the policy-wide search for label components further
               // down. That later search then finds only the level, compartment and group entries.
               // Directory entries can only be deleted once they have no children, so each
               // container goes after its contents.
               ne = m_context.search(labelDn,"(objectClass=orclDBLSLabelComponent)",searchControls);
               while(ne.hasMore()){
                  sr = (SearchResult) ne.next();
                  String labelCnDn = sr.getName();
                  // Result names here are relative to the Labels container, not to the policy, so
                  // ",cn=Labels," is inserted when rebuilding the DN.
                  labelCnDn = labelCnDn +",cn=Labels,"+PolicyDn;
                  m_context.destroySubcontext(labelCnDn);
               }
               m_context.destroySubcontext("cn=Labels,"+PolicyDn);

               // Delete levels, Compartments and Groups
               ne = m_context.search(PolicyDn,"(objectClass=orclDBLSLabelComponent)",searchControls);
               while(ne.hasMore()){
                  sr = (SearchResult) ne.next();
                  String labelComp = sr.getName();
                  labelComp = labelComp +","+PolicyDn;
                  m_context.destroySubcontext(labelComp);
               }
               m_context.destroySubcontext("cn=Levels,"+PolicyDn);
               m_context.destroySubcontext("cn=Compartments,"+PolicyDn);
               m_context.destroySubcontext("cn=Groups,"+PolicyDn);

               // delete AuditOptions
               ne = m_context.search(PolicyDn,"(objectClass=orclDBLSAuditOption)",searchControls);
               while(ne.hasMore()){
                  sr = (SearchResult) ne.next();
                  String auditOption = sr.getName();
                  auditOption = auditOption +"," + PolicyDn;
                  m_context.destroySubcontext(auditOption);
               }
               m_context.destroySubcontext("cn=AuditOptions,"+PolicyDn);

               // Delete Admins and the policy.
               ne = m_context.search(PolicyDn,"(&(cn=Admins)(objectClass=groupOfUniqueNames))",searchControls);
               while(ne.hasMore()){
                  sr = (SearchResult) ne.next();
                  String adminDn = sr.getName();
                  adminDn = adminDn +"," + PolicyDn;
                  m_context.destroySubcontext(adminDn);
               }

               // The policy entry can only be deleted once all of its children are gone.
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

      m_context = initOIDContext();
      if (m_context != null)
      {

         try {

            NameClassPair policyName = null;

            if (m_adminContext.equals(""))
              m_adminContext = getDefaultSubscriber();

            SearchControls searchControls = new SearchControls();
            searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);

            validateParams(getPolicyName());

            NamingEnumeration ne = m_context.search(m_adminContext,
                                                      "(&(cn="+getPolicyName()+")(objectClass=orclDBLSPolicy))",
                                                      searchControls);

            if(ne.hasMore())
            {
              SearchResult sr = (SearchResult)ne.next();
              policyName = sr;
              // Levels live directly under the policy entry, in its Levels container.
              String modDn = "cn=Levels,"+policyName.getName()+","+m_adminContext;

              // Validate inputs.
              validateParams(m_shortName);
              validateParams(m_longName);
              validateParams(m_numericTag);

              // Ensure that the level doesn't already exist.
              ne = m_context.search(modDn,
                                      "(&(cn="+m_shortName+")(objectClass=orclDBLSLabelComponent))",
                                      searchControls );

              // A level's short name, long name and numeric tag must each be unique within the
              // Levels container.
              if (ne.hasMore())
                 throw new LbacException(m_msgBundle.getString("LEVEL_SHORTNAME_IN_USE"));

              // Ensure that no existing level already uses the same long name
              ne = m_context.search(modDn,"(orclDBLSFullName="+m_longName+")",searchControls);

              if (ne.hasMore())
                 throw new LbacException(m_msgBundle.getString("LEVEL_LONGNAME_IN_USE"));

              // The tag is checked before it is used in the uniqueness search.
              checkTag(m_numericTag, policy.LABELCOMPONENT);
              ne = m_context.search(modDn,"(orclDBLSNumericTag="+m_numericTag+")",searchControls);

              if (ne.hasMore())
                 throw new LbacException(m_msgBundle.getString("LEVEL_TAG_IN_USE"));

               objProps = new BasicAttributes(true);
               objClass = new BasicAttribute("objectclass");
               objClass.add("orclDBLSLabelComponent");
               objProps.put(objClass);
               objProps.put("orclDBLSFullName",m_longName);
               objProps.put("orclDBLSNumericTag", m_numericTag);

               // The short name becomes the level entry's RDN.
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
         }
         catch (LbacException e) {
           // Unlike the policy operations, a failed level check is only printed, and the process
           // keeps running.
           System.err.println(e);
         }
      }
   }

}
