/*
 * Stand-in for the directory server that the admin tool was written for, which cannot be had
 * here. The LDAP work is done by the in-memory directory server of the UnboundID LDAP SDK; this
 * class only sets it up as the tool expects: the base entries cn=OracleContext and
 * dc=example,dc=com loaded from stubs/seed.ldif, no schema checking, no generated operational
 * attributes, one bind DN and password, and attribute names in lower case in search results,
 * unless it is started to return them as the entries hold them.
 */
package standin;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSearchEntry;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.Entry;
import java.net.InetAddress;
import java.util.concurrent.CountDownLatch;

public class StandInDirectory
{
   public static final String SEED_LDIF = "stubs/seed.ldif";

   /**
    * Starts the directory on this machine's loopback; port 0 takes a free one.
    */
   public static InMemoryDirectoryServer start(int port, String bindDN, String password,
                                               boolean lowerCaseNames)
      throws Exception
   {
      InMemoryDirectoryServerConfig config =
         new InMemoryDirectoryServerConfig("cn=OracleContext", "dc=example,dc=com");
      config.setSchema(null);
      config.setGenerateOperationalAttributes(false);
      config.addAdditionalBindCredentials(bindDN, password);
      config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig(
         "ldap", InetAddress.getLoopbackAddress(), port, null));
      if (lowerCaseNames)
      {
         config.addInMemoryOperationInterceptor(new InMemoryOperationInterceptor()
         {
            @Override
            public void processSearchEntry(InMemoryInterceptedSearchEntry result)
            {
               Entry entry = new Entry(result.getSearchEntry().getDN());
               for (Attribute a : result.getSearchEntry().getAttributes())
                  entry.addAttribute(new Attribute(a.getName().toLowerCase(), a.getRawValues()));
               result.setSearchEntry(entry);
            }
         });
      }
      InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
      server.importFromLDIF(true, SEED_LDIF);
      server.startListening();
      return server;
   }

   /**
    * Arguments: [port [bind DN [password]]], by default 10389, cn=admin and secret.
    */
   public static void main(String[] args) throws Exception
   {
      InMemoryDirectoryServer server = start(
         (args.length > 0) ? Integer.parseInt(args[0]) : 10389,
         (args.length > 1) ? args[1] : "cn=admin",
         (args.length > 2) ? args[2] : "secret", true);
      System.out.println("Stand-in directory listening on localhost port " + server.getListenPort());
      new CountDownLatch(1).await();
   }
}
