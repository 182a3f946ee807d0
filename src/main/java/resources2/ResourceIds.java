package resources2;

/**
 * Three int constants fixed in a static initializer with consecutive values, resourceIdTwo falling
 * between the other two.
 */
public abstract class ResourceIds {
   public static final int resourceIdOne;
   public static final int resourceIdThree;
   public static final int resourceIdTwo;

   static {
      resourceIdOne = 2131165337;
      resourceIdTwo = 2131165338;
      resourceIdThree = 2131165339;
   }
}
