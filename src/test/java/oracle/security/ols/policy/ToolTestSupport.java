package oracle.security.ols.policy;

import static org.junit.Assert.assertEquals;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.sdk.Entry;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import org.junit.After;
import org.junit.Before;
import standin.StandInDirectory;

/**
 * Runs the tool as its users do, one command per JVM, against a stand-in directory started for
 * each test on a free port.
 */
public abstract class ToolTestSupport
{
   protected static final String POLICIES =
      "cn=Policies,cn=LabelSecurity,cn=Products,cn=OracleContext,dc=example,dc=com";
   protected static final String P1 = "cn=P1," + POLICIES;
   protected static final String ALICE = "cn=alice,cn=Users,dc=example,dc=com";
   protected static final String BOB = "cn=bob,cn=Users,dc=example,dc=com";
   protected static final ResourceBundle MESSAGES =
      ResourceBundle.getBundle("oracle.security.ols.resources.LbacMsg");

   protected InMemoryDirectoryServer directory;

   /** What one run of the tool gave. */
   protected static class Run
   {
      int status;
      String out;
      String err;
   }

   @Before
   public void startDirectory() throws Exception
   {
      directory = StandInDirectory.start(0, "cn=admin", "secret", true);
   }

   @After
   public void stopDirectory()
   {
      directory.shutDown(true);
   }

   /** Runs the tool with exactly these arguments. */
   protected Run run(String... args) throws Exception
   {
      List<String> command = new ArrayList<>(Arrays.asList(
         System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
         "-XX:TieredStopAtLevel=1", "-cp", System.getProperty("java.class.path"),
         "oracle.security.ols.policy.policyLDAP"));
      command.addAll(Arrays.asList(args));
      Process process = new ProcessBuilder(command).start();
      Run run = new Run();
      run.out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
      run.err = new String(process.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
      run.status = process.waitFor();
      return run;
   }

   /** Runs one command against the stand-in directory, bound as its admin. */
   protected Run tool(String... args) throws Exception
   {
      List<String> command = new ArrayList<>(Arrays.asList(args));
      command.addAll(Arrays.asList("-h", "localhost", "-p", "" + directory.getListenPort(),
                                   "-D", "cn=admin", "-w", "secret"));
      return run(command.toArray(new String[0]));
   }

   /** Runs a command that must succeed. */
   protected Run ok(String... args) throws Exception
   {
      Run run = tool(args);
      assertEquals(run.err, "", run.err);
      assertEquals(0, run.status);
      return run;
   }

   /** Runs a command that must end with status -1 and the message of key. */
   protected void fails(String key, String... args) throws Exception
   {
      Run run = tool(args);
      assertEquals(LbacException.class.getName() + ": " + MESSAGES.getString(key), run.err.trim());
      assertEquals(255, run.status);
   }

   protected Entry entry(String dn) throws Exception
   {
      return directory.getEntry(dn);
   }

   /** Policy P1 with levels L (tag 5) and S (tag 30), compartments FIN and HR, group WR. */
   protected void createComponents() throws Exception
   {
      ok("createpolicy", "--name", "P1", "--colname", "LBL", "--options", "READ_CONTROL");
      ok("createlevel", "--polname", "P1", "--tag", "5", "--shortname", "L", "--longname", "Low");
      ok("createlevel", "--polname", "P1", "--tag", "30", "--shortname", "S", "--longname", "Top");
      ok("createcompartment", "--polname", "P1", "--tag", "100", "--shortname", "FIN",
         "--longname", "Finance");
      ok("createcompartment", "--polname", "P1", "--tag", "101", "--shortname", "HR",
         "--longname", "People");
      ok("creategroup", "--polname", "P1", "--tag", "200", "--shortname", "WR",
         "--longname", "West");
   }
}
