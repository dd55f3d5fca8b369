/*
 * Calls the checks of policy directly, with no directory. saveComponents fills the level,
 * compartment and group tables before each test, and refused passes only when a step throws
 * LbacException. Because policy keeps its state in static fields, whatever one test saves or sets
 * stays visible to later tests in the same JVM.
 */
package oracle.security.ols.policy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Vector;
import org.junit.Before;
import org.junit.Test;

/**
 * The rules of the base class that throw rather than end the process.
 */
public class PolicyRulesTest
{
   private final policy rules = new policy();

   /** A step that must throw LbacException. */
   private interface Step
   {
      void run() throws LbacException;
   }

   /**
    * fail throws AssertionError, which the catch does not take, so a step that is accepted fails
    * the test.
    */
   private static void refused(String what, Step step)
   {
      try
      {
         step.run();
         fail(what + " was accepted");
      }
      catch (LbacException e)
      {
      }
   }

   @Before
   public void saveComponents()
   {
      // The tags order the levels L (5) < S (30) < H (50), and the checkLabels cases rely on this
      // order.
      rules.saveLabelComponent(5, "L", "Levels");
      rules.saveLabelComponent(30, "S", "Levels");
      rules.saveLabelComponent(50, "H", "Levels");
      rules.saveLabelComponent(100, "FIN", "Compartments");
      rules.saveLabelComponent(101, "HR", "Compartments");
      rules.saveLabelComponent(200, "WR", "Groups");
      rules.saveLabelComponent(201, "EA", "Groups");
   }

   @Test
   public void tagRangesByKind() throws LbacException
   {
      rules.checkTag("0", policy.LABELCOMPONENT);
      rules.checkTag("9999", policy.LABELCOMPONENT);
      rules.checkTag("1", policy.LABEL);
      rules.checkTag("99999999", policy.LABEL);
      // 10000 is above the component maximum of 9999. -1, 1a and the empty string miss the digits
      // pattern, and null is caught before the pattern is tried.
      for (String tag : new String[] {"10000", "-1", "1a", "", null})
         refused("component tag " + tag, () -> rules.checkTag(tag, policy.LABELCOMPONENT));
      // 0 is below the label minimum of 1. 100000000 has nine digits, so the pattern refuses it
      // before parseInt is reached.
      for (String tag : new String[] {"0", "100000000"})
         refused("label tag " + tag, () -> rules.checkTag(tag, policy.LABEL));
   }

   @Test
   public void requiredValues() throws LbacException
   {
      rules.validateParams("x");
      rules.validateParams(new String[] {"x"});
      // The casts choose between the two validateParams overloads, since a bare null would be
      // ambiguous.
      refused("null", () -> rules.validateParams((String)null));
      refused("empty", () -> rules.validateParams(""));
      refused("no array", () -> rules.validateParams((String[])null));
      refused("empty array", () -> rules.validateParams(new String[0]));
   }

   @Test
   public void policyOptionsAndAuditSettings()
   {
      rules.alterOptions("HIDE,READ_CONTROL", false);
      assertEquals("HIDE,READ_CONTROL", rules.getOptions());
      assertFalse(rules.inverseGroupEnabled());
      // alter is false, so INVERSE_GROUP is allowed here.
      rules.alterOptions("READ_CONTROL,INVERSE_GROUP", false);
      assertTrue(rules.inverseGroupEnabled());
      rules.alterOptions(null, false);
      assertNull(rules.getOptions());

      rules.alterAuditOptions("apply,Set");
      assertArrayEquals(new String[] {"APPLY", "SET"}, rules.getAuditOptions());
      rules.alterAuditOptionTypes("session");
      assertEquals("SESSION", rules.getAuditOptionTypes());
      rules.alterAuditSuccessTypes("not successful");
      // null means --success was left out, so the earlier value stays.
      rules.alterAuditSuccessTypes(null);
      assertEquals("NOT SUCCESSFUL", rules.getAuditSuccessTypes());
   }

   @Test
   public void labelsNameComponentsOfThePolicy() throws LbacException
   {
      for (String label : new String[] {"s:fin,hr:wr", "L::", "L:FIN", "H::ea", null})
         rules.saveLabel(label);
      // X and the empty level of :FIN: are no saved level, and BAD is no component. FIN is a
      // compartment, not a group, and S and S:FIN:WR:EA have one and four parts where two or three
      // are needed.
      for (String label : new String[] {"X::", "S:BAD:", "S::BAD", "S::FIN", "S", ":FIN:",
                                        "S:FIN:WR:EA"})
         refused(label, () -> rules.saveLabel(label));

      assertEquals("S:FIN,HR:WR", rules.reconstructLabel(" s : fin , hr : wr "));
      // reconstructLabel checks nothing: it keeps the unknown level Q and adds the missing groups
      // part as an empty one.
      assertEquals("Q:HR:", rules.reconstructLabel("q:hr"));
      assertNull(rules.reconstructLabel(null));
      // Level S comes from the first label. FIN,HR meets HR in HR, and WR,EA meets EA in EA, while
      // the second label's level H is not used.
      assertEquals("S:HR:EA", rules.generateWriteLabel("S:FIN,HR:WR,EA", "H:HR:EA"));
   }

   @Test
   public void profileLabelsFitTogether() throws LbacException
   {
      // The level tags run 50, 50, 5, 30 and 30, so every range check holds. FIN, WR and EA also
      // lie within the labels above them.
      rules.checkLabels("H:FIN,HR:WR,EA", "H:FIN:WR", "L::", "S:FIN,HR:EA", "S:FIN:");
      // The columns are maxRead, maxWrite, minWrite, defRead and defRow, and each row breaks one
      // rule.
      String[][] misfits = {
         {"S:FIN:WR", "H:FIN:WR", "L::", "L::", "L::"},        // max write above max read
         {"H:FIN:WR", "H:FIN,HR:WR", "L::", "L::", "L::"},     // max write beyond max read
         {"S::", "S::", "H::", "S::", "S::"},                  // min write above max read
         {"H::", "H::", "S::", "L::", "L::"},                  // default read below min write
         {"H:FIN:", "H:FIN:", "L::", "S:HR:", "L::"},          // default read beyond max read
         {"H:FIN:", "H:FIN:", "L::", "S:FIN:", "H::"},         // default row above default read
         {"H:FIN,HR:", "H:FIN:", "L::", "S:FIN,HR:", "S:HR:"}, // default row beyond max write
         {"H:FIN,HR:", "H:FIN,HR:", "L::", "S:FIN:", "S:HR:"}}; // default row beyond default read
      for (String[] l : misfits)
         refused(Arrays.toString(l), () -> rules.checkLabels(l[0], l[1], l[2], l[3], l[4]));
   }

   @Test
   public void privileges() throws LbacException
   {
      rules.savePrivileges("read,Writeup,PROFILE_ACCESS");
      // Case does not matter, but one unknown item such as ALL refuses the whole list.
      refused("ALL", () -> rules.savePrivileges("read,ALL"));
   }

   @Test
   public void componentsInUse()
   {
      Vector labels = new Vector(Arrays.asList("S:FIN,HR:WR", "l"));
      // The text l has only a level part, which is upper-cased to L. A name counts only in its own
      // part, so FIN as a group and WR as a compartment are misses.
      assertTrue(rules.componentInUse(labels, new Vector(Arrays.asList("L")), "level"));
      assertTrue(rules.componentInUse(labels, new Vector(Arrays.asList("hr")), "compartment"));
      assertTrue(rules.componentInUse(labels, new Vector(Arrays.asList("EA", "wr")), "group"));
      assertFalse(rules.componentInUse(labels, new Vector(Arrays.asList("FIN")), "group"));
      assertFalse(rules.componentInUse(labels, new Vector(Arrays.asList("WR")), "compartment"));
      assertFalse(rules.componentInUse(labels, new Vector(Arrays.asList("FIN")), "level"));
   }
}
