/*
 * Runs the whole tool against the test directory and checks how refused or failed commands end,
 * and that they write nothing. Refusals named by a message key go through fails. A bad
 * command-line value ends the parse with status 255 and an LbacException on stderr. Directory
 * errors end with the JNDI exception's name and the same status.
 */
package oracle.security.ols.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The error paths that the jobs rest on.
 */
public class ToolErrorsTest
   extends ToolTestSupport
{
   @Test
   public void policyNotFound() throws Exception
   {
      fails("POLICY_NOT_FOUND", "listprofile", "--polname", "NOPE");
   }

   @Test
   public void duplicatesAreRefused() throws Exception
   {
      createComponents();
      fails("POLICY_ALREADY_EXISTS", "createpolicy", "--name", "P1", "--colname", "OTHER");
      fails("DUPLICATE_COLUMN", "createpolicy", "--name", "P2", "--colname", "LBL");
      fails("LEVEL_SHORTNAME_IN_USE", "createlevel", "--polname", "P1", "--tag", "6",
            "--shortname", "L", "--longname", "Other");
      ok("createlabel", "--polname", "P1", "--tag", "1000", "--value", "S:FIN:");
      // Duplicates are found by the rebuilt value, not the tag: s:fin becomes S:FIN:, which is the
      // value of label 1000.
      fails("DUPLICATE_LABEL", "createlabel", "--polname", "P1", "--tag", "1001",
            "--value", "s:fin");
      // The refused commands leave no entry behind.
      assertNull(entry("cn=P2," + POLICIES));
      assertNull(entry("cn=1001,cn=Labels," + P1));
   }

   @Test
   public void requiredOptionLeftOut() throws Exception
   {
      ok("createpolicy", "--name", "P1", "--colname", "LBL");
      // --shortname is left out. The count at the policies base in ToolJobsTest takes in the base
      // entry itself, so 1 here means cn=Levels holds no level.
      fails("MISSING_VALUE", "createlevel", "--polname", "P1", "--tag", "6", "--longname", "Low");
      assertEquals(1, directory.countEntriesBelow("cn=Levels," + P1));
   }

   @Test
   public void componentsInUseAreNotDropped() throws Exception
   {
      createComponents();
      ok("createlevel", "--polname", "P1", "--tag", "50", "--shortname", "H", "--longname", "High");
      ok("creategroup", "--polname", "P1", "--tag", "201", "--shortname", "WR2",
         "--longname", "Far West", "--parentname", "WR");
      ok("createlabel", "--polname", "P1", "--tag", "1000", "--value", "H:FIN:WR2");
      ok("createprofile", "--polname", "P1", "--profname", "PR1", "--maxreadlabel", "S::");

      // Label 1000 names H and FIN, and PR1's min write label defaults to L::. No label or profile
      // names WR itself; only its child WR2 is named.
      fails("LEVEL_IN_USE", "droplevel", "--polname", "P1", "--shortname", "H");
      fails("LEVEL_IN_USE", "droplevel", "--polname", "P1", "--shortname", "L");
      fails("COMP_IN_USE", "dropcompartment", "--polname", "P1", "--shortname", "FIN");
      fails("GROUP_IN_USE", "dropgroup", "--polname", "P1", "--shortname", "WR");
      assertNotNull(entry("cn=H,cn=Levels," + P1));
      assertNotNull(entry("cn=L,cn=Levels," + P1));
      assertNotNull(entry("cn=FIN,cn=Compartments," + P1));
      assertNotNull(entry("cn=WR,cn=Groups," + P1));

      // A profile with privileges alone covers no level.
      ok("dropprofile", "--polname", "P1", "--profname", "PR1");
      // Once PR1 is gone, no profile or label names L.
      ok("createprofile", "--polname", "P1", "--profname", "PR2", "--privileges", "READ");
      ok("droplevel", "--polname", "P1", "--shortname", "L");
   }

   @Test
   public void usersOfProfiles() throws Exception
   {
      createComponents();
      ok("createprofile", "--polname", "P1", "--profname", "PR1", "--maxreadlabel", "S::");
      fails("USER_NOT_FOUND", "adduser", "--polname", "P1", "--profname", "PR1",
            "--userdn", "cn=printer,cn=Users,dc=example,dc=com");
      ok("adduser", "--polname", "P1", "--profname", "PR1", "--userdn", ALICE);
      fails("USER_ALREADY_EXISTS", "adduser", "--polname", "P1", "--profname", "PR1",
            "--userdn", ALICE);
      fails("USER_NOT_FOUND", "dropuser", "--polname", "P1", "--profname", "PR1",
            "--userdn", BOB);
      assertEquals(ALICE, entry("cn=PR1,cn=Profiles," + P1).getAttributeValue("uniqueMember"));
   }

   @Test
   public void wrongBindPassword() throws Exception
   {
      // System.exit(-1) shows as status 255, and the text of the JNDI exception starts with its
      // class name.
      Run run = run("listprofile", "--polname", "P1", "-h", "localhost",
                    "-p", "" + directory.getListenPort(), "-D", "cn=admin", "-w", "wrong");
      assertTrue(run.err, run.err.startsWith("javax.naming.AuthenticationException"));
      assertEquals("", run.out);
      assertEquals(255, run.status);
   }

   @Test
   public void directoryErrorsEndWithStatusMinusOne() throws Exception
   {
      // The entry of the PolicyCreators group stands where this policy would be created.
      Run run = tool("createpolicy", "--name", "PolicyCreators", "--colname", "LBL");
      assertTrue(run.err, run.err.startsWith("javax.naming.NameAlreadyBoundException"));
      assertEquals(255, run.status);

      // A policy that was left half built.
      ok("createpolicy", "--name", "P1", "--colname", "LBL");
      // Removing cn=Labels makes droppolicy meet a missing child entry.
      directory.delete("cn=Labels," + P1);
      run = tool("droppolicy", "--name", "P1");
      assertTrue(run.err, run.err.startsWith("javax.naming.NameNotFoundException"));
      assertEquals(255, run.status);
   }

   @Test
   public void badValuesEndTheParse() throws Exception
   {
      // 1P starts with a digit, and the long name has 81 characters. READ is no policy option, and
      // INVERSE_GROUP may not be given when altering. DROP and NEVER are no audit option or
      // success value.
      String[][] commands = {
         {"createpolicy", "--name", "1P", "--colname", "LBL"},
         {"createlevel", "--polname", "P1", "--longname", "x".repeat(81)},
         {"createpolicy", "--name", "P1", "--colname", "LBL", "--options", "READ,HIDE"},
         {"alterpolicy", "--name", "P1", "--options", "INVERSE_GROUP"},
         {"audit", "--polname", "P1", "--option", "DROP", "--type", "ACCESS"},
         {"audit", "--polname", "P1", "--option", "SET", "--type", "ACCESS", "--success", "NEVER"}};
      for (String[] command : commands)
      {
         Run run = tool(command);
         assertEquals(String.join(" ", command), 255, run.status);
         // fail in policy prints the LbacException itself, whose text starts with its class name,
         // and then exits with -1.
         assertTrue(run.err, run.err.startsWith(LbacException.class.getName()));
      }
      // Each bad value ends the run while the command line is parsed, before anything is written,
      // so P1 never exists.
      assertNull(entry(P1));
   }
}
