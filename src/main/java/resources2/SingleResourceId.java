package resources2;

/**
 * One int constant, fixed when the class is first initialized.
 */
public abstract class SingleResourceId {
   public static final int resourceId;

   static {
      resourceId = 2130969580;
   }
}
