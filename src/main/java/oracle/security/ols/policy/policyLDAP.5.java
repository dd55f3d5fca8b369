package oracle.security.ols.policy;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public class policyLDAP extends policy {
    private static ResourceBundle m_msgBundle = ResourceBundle.getBundle("oracle.security.ols.resources.LbacMsg", Locale.getDefault());

    /**
     * The DirContext corresponding to the OID server
     */
    private static DirContext m_context = null;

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

    private static String m_parentName = null;

    /**
     * The LDAP admin context for subscribers
     */
    private static String m_adminContext = "";

    /**
     * Labels checked when deciding whether a component is still in use
     */
    private static Vector m_listOfLabels = new Vector();

    private static boolean m_clearParent = false;

    /**
     * Alters the long name attribute of a level component
     */
    private void alterLevelLDAP() {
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
                String temp = "cn=Levels," + cp.getName() + "," + m_adminContext;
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
                results = m_context.search(temp, "(orclDBLSFullName=" + m_longName + ")", ctls);
                if (results.hasMore()) {
                    m_context.close();
                    throw new LbacException(m_msgBundle.getString("LEVEL_LONGNAME_IN_USE"));
                }
                ModificationItem[] mods = new ModificationItem[1];
                mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute("orclDBLSFullName", m_longName));
                m_context.modifyAttributes(dn, mods);
                m_context.close();
            } catch (NamingException nex) {
                System.err.println(nex);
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
                String polName = cp.getName();
                getProfiles(polName, true);
                getLabels(polName);
                Vector compVal = new Vector();
                compVal.addElement(m_shortName);
                boolean inUse = componentInUse(m_listOfLabels, compVal, "level");
                if (inUse) {
                    throw new LbacException(m_msgBundle.getString("LEVEL_IN_USE"));
                }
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
                m_context.destroySubcontext(temp);
                m_context.close();
            } catch (NamingException nex) {
                System.err.println(nex);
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
                String temp = "cn=Compartments," + cp.getName() + "," + m_adminContext;
                validateParams(m_shortName);
                validateParams(m_longName);
                validateParams(m_numericTag);
                results = m_context.search(temp, "(&(cn=" + m_shortName + ")" +
                        "(objectClass=orclDBLSLabelComponent))", ctls);
                if (results.hasMore()) {
                    throw new LbacException(m_msgBundle.getString("COMPARTMENT_SHORTNAME_IN_USE"));
                }
                results = m_context.search(temp, "(orclDBLSFullName=" + m_longName + ")", ctls);
                if (results.hasMore()) {
                    throw new LbacException(m_msgBundle.getString("COMPARTMENT_LONGNAME_IN_USE"));
                }
                checkTag(m_numericTag, LABELCOMPONENT);
                results = m_context.search(temp, "(orclDBLSNumericTag=" + m_numericTag + ")", ctls);
                if (results.hasMore()) {
                    throw new LbacException(m_msgBundle.getString("COMP_TAG_IN_USE"));
                }

                BasicAttributes attrs = new BasicAttributes(true);
                Attribute validAttr = new BasicAttribute("objectclass");
                validAttr.add("orclDBLSLabelComponent");
                attrs.put(validAttr);
                attrs.put("orclDBLSFullName", m_longName);
                attrs.put("orclDBLSNumericTag", m_numericTag);

                String dn = "cn=" + m_shortName + "," + temp;
                DirContext levelCtx = m_context.createSubcontext(dn, attrs);
                levelCtx.close();
                m_context.close();
            } catch (NamingException nex) {
                System.err.println(nex);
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
                getProfiles(polName, false);
                getLabels(polName);
                Vector compVal = new Vector();
                compVal.addElement(m_shortName);
                boolean inUse = componentInUse(m_listOfLabels, compVal, "compartment");
                if (inUse) {
                    throw new LbacException(m_msgBundle.getString("COMP_IN_USE"));
                }
                String temp = "cn=Compartments," + cp.getName() + "," + m_adminContext;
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
        NameClassPair cp = null;
        SearchControls ctls = new SearchControls();
        ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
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
                    cp = pres;
                } else {
                    m_context.close();
                    throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));
                }
                String temp = "cn=Groups," + cp.getName() + "," + m_adminContext;
                validateParams(m_shortName);
                validateParams(m_longName);
                validateParams(m_numericTag);
                results = m_context.search(temp, "(&(cn=" + m_shortName + ")" +
                        "(objectClass=orclDBLSLabelComponent))", ctls);
                if (results.hasMore()) {
                    throw new LbacException(m_msgBundle.getString("GROUP_SHORTNAME_IN_USE"));
                }
                if (m_parentName != null) {
                    Attributes attrs = pres.getAttributes();
                    NamingEnumeration ae = attrs.getAll();
                    while (ae.hasMore()) {
                        Attribute attr = (Attribute) ae.next();
                        attrVal = (String) attr.get();
                    }

                    alterOptions(attrVal, false);
                    if (inverseGroupEnabled()) {
                        throw new LbacException(m_msgBundle.getString("NO_PARENT_GROUP_SUPPORT"));
                    } else {
                        results = m_context.search(temp, "(cn={0})", new Object[]{m_parentName}, ctls);
                        if (!results.hasMore() || m_shortName.equals(m_parentName)) {
                            throw new LbacException(m_msgBundle.getString("INVALID_PARENT_GROUP"));
                        }
                    }
                }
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
                Attribute comp = new BasicAttribute("objectclass");
                comp.add("orclDBLSLabelComponent");
                attrs.put(comp);
                attrs.put("orclDBLSFullName", m_longName);
                attrs.put("orclDBLSNumericTag", m_numericTag);

                if (m_parentName != null) {
                    attrs.put("orclDBLSGroupParent", m_parentName);
                }
                String dn = "cn=" + m_shortName + "," + temp;
                DirContext lvlCtx = m_context.createSubcontext(dn, attrs);
                lvlCtx.close();
                m_context.close();
            } catch (NamingException nex) {
                System.err.println(nex);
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
            } catch (LbacException lex) {
                System.err.println(lex);
                System.exit(-1);
            }
        }
    }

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
                                NamingEnumeration parents = m_context.search(temp, "(cn={0})", new Object[]{m_parentName}, ctls);
                                if (!parents.hasMore() || m_shortName.equals(m_parentName)) {
                                    throw new LbacException(m_msgBundle.getString("INVALID_PARENT_GROUP"));
                                }
                            }
                        }
                    }
                }
                cp = (SearchResult) results.next();
                temp = cp.getName() + "," + temp;
                ModificationItem[] mods = new ModificationItem[1];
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

}
