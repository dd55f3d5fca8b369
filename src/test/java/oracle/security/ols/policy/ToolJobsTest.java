/*
 * Runs each command of the tool against the test directory and reads back the entries it writes
 * under the policy P1. Each job follows the same path: create the policy or a component, change
 * it, then drop it, checking the attributes between the steps. Labels and option lists typed in
 * lower case come back upper-cased. Profiles get their missing labels filled in from the ones
 * given.
 */
package oracle.security.ols.policy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.unboundid.ldap.sdk.Entry;
import java.util.Arrays;
import org.junit.Test;
import standin.StandInDirectory;

/**
 * One test for each job of the tool.
 */
public class ToolJobsTest
   extends ToolTestSupport
{
   @Test
   public void usage() throws Exception
   {
      // With no command, the tool prints the list of commands to stderr and ends with 0. --help
      // after a command prints that command's usage.
      Run run = run();
      assertEquals(0, run.status);
      assertTrue(run.err, run.err.contains("alterpolicy |") && run.err.contains("droppolcreator"));

      run = run("createlevel", "--help");
      assertEquals(0, run.status);
      assertTrue(run.err, run.err.startsWith("olsadmintool: olsadmintool createlevel"));
      assertTrue(run.err, run.err.contains("--tag <tag number>"));

      // Without -p and -w, listprofile prints its usage instead of running.
      run = run("listprofile", "--polname", "P1", "-h", "localhost", "-D", "cn=admin");
      assertTrue(run.err, run.err.startsWith("olsadmintool: olsadmintool listprofile"));
   }

   @Test
   public void createAlterAndDropPolicy() throws Exception
   {
      // The options are stored upper-cased and in the order given. The package name lbac$sa is set
      // although none was given.
      ok("createpolicy", "--name", "P1", "--colname", "LBL", "--options", "read_control,hide");
      Entry policy = entry(P1);
      assertEquals("LBL", policy.getAttributeValue("orclDBLSColumnName"));
      assertEquals("READ_CONTROL,HIDE", policy.getAttributeValue("orclDBLSPolicyOptions"));
      assertEquals("lbac$sa", policy.getAttributeValue("orclDBLSPackageName"));
      for (String child : new String[] {"Admins", "Levels", "Compartments", "Groups", "Labels",
                                         "Profiles", "AuditOptions"})
         assertNotNull(child, entry("cn=" + child + "," + P1));
      // Each of the four audit options gets its own entry, disabled at first.
      for (String option : new String[] {"APPLY", "REMOVE", "SET", "PRIVILEGES"})
         assertEquals("FALSE", entry("cn=" + option + ",cn=AuditOptions," + P1)
                                  .getAttributeValue("orclDBLSAuditEnable"));

      // alterpolicy replaces the options, so READ_CONTROL and HIDE are gone.
      ok("alterpolicy", "--name", "P1", "--options", "LABEL_DEFAULT");
      assertEquals("LABEL_DEFAULT", entry(P1).getAttributeValue("orclDBLSPolicyOptions"));

      ok("droppolicy", "--name", "P1");
      assertNull(entry(P1));
      // The count takes in the base entry, so the whole subtree of P1 went with the drop.
      assertEquals(2, directory.countEntriesBelow(POLICIES)); // Policies and PolicyCreators
   }

   @Test
   public void createAlterAndDropLevel() throws Exception
   {
      ok("createpolicy", "--name", "P1", "--colname", "LBL");
      // The stray word Level after --longname Low is added to the full name, giving Low Level.
      ok("createlevel", "--polname", "P1", "--tag", "10", "--shortname", "L",
         "--longname", "Low", "Level");
      String level = "cn=L,cn=Levels," + P1;
      assertEquals("Low Level", entry(level).getAttributeValue("orclDBLSFullName"));
      assertEquals("10", entry(level).getAttributeValue("orclDBLSNumericTag"));

      // Levels are found by short name for both altering and dropping.
      ok("alterlevel", "--polname", "P1", "--shortname", "L", "--longname", "Lowest");
      assertEquals("Lowest", entry(level).getAttributeValue("orclDBLSFullName"));

      ok("droplevel", "--polname", "P1", "--shortname", "L");
      assertNull(entry(level));
   }

   @Test
   public void createAlterAndDropCompartment() throws Exception
   {
      ok("createpolicy", "--name", "P1", "--colname", "LBL");
      ok("createcompartment", "--polname", "P1", "--tag", "100", "--shortname", "FIN",
         "--longname", "Finance");
      String compartment = "cn=FIN,cn=Compartments," + P1;
      assertEquals("Finance", entry(compartment).getAttributeValue("orclDBLSFullName"));

      ok("altercompartment", "--polname", "P1", "--shortname", "FIN", "--longname", "Money");
      assertEquals("Money", entry(compartment).getAttributeValue("orclDBLSFullName"));

      ok("dropcompartment", "--polname", "P1", "--shortname", "FIN");
      assertNull(entry(compartment));
   }

   @Test
   public void createAlterAndDropGroup() throws Exception
   {
      ok("createpolicy", "--name", "P1", "--colname", "LBL");
      ok("creategroup", "--polname", "P1", "--tag", "200", "--shortname", "WR",
         "--longname", "West");
      // --parentname stores the parent's short name in orclDBLSGroupParent. A group created
      // without it has no such attribute.
      ok("creategroup", "--polname", "P1", "--tag", "201", "--shortname", "WR2",
         "--longname", "Far West", "--parentname", "WR");
      ok("creategroup", "--polname", "P1", "--tag", "202", "--shortname", "EA",
         "--longname", "East");
      String groups = ",cn=Groups," + P1;
      assertFalse(entry("cn=WR" + groups).hasAttribute("orclDBLSGroupParent"));
      assertEquals("WR", entry("cn=WR2" + groups).getAttributeValue("orclDBLSGroupParent"));

      ok("altergroup", "--polname", "P1", "--shortname", "WR", "--longname", "Western");
      assertEquals("Western", entry("cn=WR" + groups).getAttributeValue("orclDBLSFullName"));

      // altergroupparent sets the parent of an existing group, and --clearparent removes the
      // attribute.
      ok("altergroupparent", "--polname", "P1", "--shortname", "EA", "--parentname", "WR");
      assertEquals("WR", entry("cn=EA" + groups).getAttributeValue("orclDBLSGroupParent"));
      ok("altergroupparent", "--polname", "P1", "--shortname", "EA", "--clearparent");
      assertFalse(entry("cn=EA" + groups).hasAttribute("orclDBLSGroupParent"));

      // Dropping WR leaves WR2 in place but clears its parent.
      ok("dropgroup", "--polname", "P1", "--shortname", "WR");
      assertNull(entry("cn=WR" + groups));
      assertFalse(entry("cn=WR2" + groups).hasAttribute("orclDBLSGroupParent"));
   }

   @Test
   public void createAlterAndDropLabel() throws Exception
   {
      createComponents();
      // The value is stored rebuilt: s:fin,hr:wr becomes S:FIN,HR:WR, and L:HR becomes L:HR: with
      // an empty groups part.
      ok("createlabel", "--polname", "P1", "--tag", "1000", "--value", "s:fin,hr:wr");
      String label = "cn=1000,cn=Labels," + P1;
      assertEquals("S:FIN,HR:WR", entry(label).getAttributeValue("orclDBLSFullName"));
      assertEquals("1000", entry(label).getAttributeValue("orclDBLSNumericTag"));

      ok("alterlabel", "--polname", "P1", "--tag", "1000", "--value", "L:HR");
      assertEquals("L:HR:", entry(label).getAttributeValue("orclDBLSFullName"));

      // droplabel finds the label by its value, written in the stored form L:HR:, rather than by
      // its tag.
      ok("droplabel", "--polname", "P1", "--value", "L:HR:");
      assertNull(entry(label));
   }

   @Test
   public void profilesAndTheirUsers() throws Exception
   {
      createComponents();
      // Only max read and max write are given, so min write becomes L:: and default read copies
      // max read. Default row comes from generateWriteLabel: level S, FIN,HR meets FIN in FIN, and
      // WR meets no group, giving S:FIN:.
      ok("createprofile", "--polname", "P1", "--profname", "PR1",
         "--maxreadlabel", "S:FIN,HR:WR", "--maxwritelabel", "S:FIN:");
      Entry profile = entry("cn=PR1,cn=Profiles," + P1);
      assertEquals("S:FIN,HR:WR", profile.getAttributeValue("orclDBLSMaxRead"));
      assertEquals("S:FIN:", profile.getAttributeValue("orclDBLSMaxWrite"));
      assertEquals("L::", profile.getAttributeValue("orclDBLSMinWrite"));
      assertEquals("S:FIN,HR:WR", profile.getAttributeValue("orclDBLSDefRead"));
      assertEquals("S:FIN:", profile.getAttributeValue("orclDBLSDefRow"));

      // Privileges are checked upper-cased but stored as typed. A profile with privileges alone
      // gets no label attributes.
      ok("createprofile", "--polname", "P1", "--profname", "PR2", "--privileges", "read,writeup");
      profile = entry("cn=PR2,cn=Profiles," + P1);
      assertEquals("read,writeup", profile.getAttributeValue("orclDBLSPrivs"));
      assertFalse(profile.hasAttribute("orclDBLSMaxRead"));

      // The names are sorted so the check does not depend on the order they are printed in. \\R
      // matches any line break.
      String[] names = ok("listprofile", "--polname", "P1").out.trim().split("\\R");
      Arrays.sort(names);
      assertArrayEquals(new String[] {"PR1", "PR2"}, names);

      ok("adduser", "--polname", "P1", "--profname", "PR1", "--userdn", ALICE);
      // describeprofile prints the five labels in this order, followed by a User line for the
      // member.
      assertEquals("Max read label: S:FIN,HR:WR\nMax write label: S:FIN:\nMin write label: L::\n"
                   + "Default read label: S:FIN,HR:WR\nDefault row label: S:FIN:\nUser: " + ALICE,
                   ok("describeprofile", "--polname", "P1", "--profname", "PR1").out.trim());

      ok("adduser", "--polname", "P1", "--profname", "PR1", "--userdn", BOB);
      ok("dropuser", "--polname", "P1", "--profname", "PR1", "--userdn", ALICE);
      // Dropping ALICE leaves BOB as the only member.
      assertEquals(BOB, entry("cn=PR1,cn=Profiles," + P1).getAttributeValue("uniqueMember"));

      ok("dropprofile", "--polname", "P1", "--profname", "PR1");
      assertNull(entry("cn=PR1,cn=Profiles," + P1));
   }

   @Test
   public void profilesWhereTheDirectoryKeepsTheCaseOfNames() throws Exception
   {
      directory.shutDown(true);
      // The directory is restarted with other settings, which the test's name ties to keeping the
      // case of names. Everything below is created afresh in it.
      directory = StandInDirectory.start(0, "cn=admin", "secret", false);
      createComponents();
      ok("createlevel", "--polname", "P1", "--tag", "50", "--shortname", "H", "--longname", "High");
      ok("createprofile", "--polname", "P1", "--profname", "PR1", "--maxreadlabel", "S::");
      // Min write defaults to L:: here as well.
      assertEquals("L::", entry("cn=PR1,cn=Profiles," + P1).getAttributeValue("orclDBLSMinWrite"));
      // H lies above the profile's range, from its min write level L up to its max read level S.
      ok("droplevel", "--polname", "P1", "--shortname", "H");
   }

   @Test
   public void auditAndNoaudit() throws Exception
   {
      ok("createpolicy", "--name", "P1", "--colname", "LBL");
      // The words not and successful after --success come back as NOT SUCCESSFUL. The options and
      // the type are upper-cased too.
      ok("audit", "--polname", "P1", "--option", "apply,set", "--type", "session",
         "--success", "not", "successful");
      for (String option : new String[] {"APPLY", "SET"})
      {
         Entry entry = entry("cn=" + option + ",cn=AuditOptions," + P1);
         assertEquals("TRUE", entry.getAttributeValue("orclDBLSAuditEnable"));
         assertEquals("SESSION", entry.getAttributeValue("orclDBLSAuditOptionType"));
         assertEquals("NOT SUCCESSFUL", entry.getAttributeValue("orclDBLSAuditOptionSuccess"));
      }
      // Options left out of the command stay disabled.
      assertEquals("FALSE", entry("cn=REMOVE,cn=AuditOptions," + P1)
                               .getAttributeValue("orclDBLSAuditEnable"));

      // noaudit disables SET but keeps its audit type.
      ok("noaudit", "--polname", "P1", "--option", "SET");
      Entry set = entry("cn=SET,cn=AuditOptions," + P1);
      assertEquals("FALSE", set.getAttributeValue("orclDBLSAuditEnable"));
      assertEquals("SESSION", set.getAttributeValue("orclDBLSAuditOptionType"));
   }

   @Test
   public void policyAdminsAndPolicyCreators() throws Exception
   {
      ok("createpolicy", "--name", "P1", "--colname", "LBL");
      // The admin DN goes into uniqueMember of cn=Admins, and dropping the last admin removes the
      // attribute.
      ok("addadmin", "--polname", "P1", "--admindn", ALICE);
      assertEquals(ALICE, entry("cn=Admins," + P1).getAttributeValue("uniqueMember"));
      ok("dropadmin", "--polname", "P1", "--admindn", ALICE);
      assertFalse(entry("cn=Admins," + P1).hasAttribute("uniqueMember"));

      String creators = "cn=PolicyCreators," + POLICIES;
      // Policy creators belong to no policy, so these commands take no --polname. They change the
      // PolicyCreators entry under the policies base.
      ok("addpolcreator", "--userdn", BOB);
      assertEquals(BOB, entry(creators).getAttributeValue("uniqueMember"));
      ok("droppolcreator", "--userdn", BOB);
      assertFalse(entry(creators).hasAttribute("uniqueMember"));
   }
}
