/*
 * Protobuf-lite style message that carries face detector settings: four enum-backed ints
 * (landmarks, classifications, performance, contours), a boolean and a float. dynamicMethod is the
 * single entry point the GeneratedMessageLite2 base calls; it creates instances and builders,
 * describes the field layout, returns the default instance, lazily builds one shared parser and
 * reports initialization. The static block builds and registers the default instance, which
 * getDefaultInstance, Builder and the parser all depend on. Each nested enum pairs constants with
 * wire numbers 0, 1 and 2 and exposes a verifier that the field layout uses to check incoming
 * values.
 */
package unnamed;

public final class FaceDetectorOptions extends GeneratedMessageLite2<FaceDetectorOptions, FaceDetectorOptions.Builder> implements MessageLiteOrBuilder {
   /**
    * Assigned once in the static block below and shared by every caller.
    */
   public static final FaceDetectorOptions DEFAULT_INSTANCE;
   public int bitField0;
   // The zz* field names are looked up by name through the message info built in dynamicMethod.
   public boolean zzare;
   public float zzarf;
   public int zzara;
   public int zzarb;
   public int zzarc;
   public int zzard;
   /**
    * Volatile so the double-checked creation in dynamicMethod publishes a fully built parser to
    * other threads.
    */
   public static volatile Parser<FaceDetectorOptions> parser;

   public FaceDetectorOptions() {
   }

   public static FaceDetectorOptions getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   @Override
   public final Object dynamicMethod(int method, Object arg0, Object arg1) {
      // The method number is shifted by one before indexing the switch map; a mapped value outside
      // 1 to 7 throws UnsupportedOperationException.
      switch(MethodToInvoke.switchMap[method - 1]) {
      case 1:
         return new FaceDetectorOptions();
      case 2:
         // The marker argument is unused; this constructor just delegates to the no-argument one.
         return new FaceDetectorOptions.Builder((MethodToInvoke)null);
      case 3: {
         // Each enum-backed int field name is followed by the verifier for its enum (zzara with
         // Landmarks, zzarb with Classifications, zzarc with Performance, zzard with Contours),
         // then the boolean and float names without verifiers.
         Object[] objects = new Object[]{"", "zzara", Landmarks.internalValueMap(), "zzarb", Classifications.internalValueMap(), "zzarc", Performance.internalValueMap(), "zzard", Contours.internalValueMap(), "zzare", "zzarf"};
         return newMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 4:
         return DEFAULT_INSTANCE;
      case 5: {
         // Read the volatile field once and lock only when it is still null; the second read
         // inside the lock stops two threads from each publishing a parser.
         Parser result = parser;
         if (result == null) {
            synchronized(FaceDetectorOptions.class) {
               result = parser;
               if (result == null) {
                  result = new GeneratedMessageLite2.DefaultInstanceParser<>(DEFAULT_INSTANCE);
                  parser = result;
               }
            }
         }
         return result;
      }
      case 6:
         // Reports 1 whatever the field values are.
         return (byte)1;
      case 7:
         // Case 7 returns null and does nothing else.
         return null;
      default:
         throw new UnsupportedOperationException();
      }
   }

   static {
      // The instance must exist before any Builder is built, since the Builder constructor starts
      // from getDefaultInstance.
      FaceDetectorOptions instance = new FaceDetectorOptions();
      DEFAULT_INSTANCE = instance;
      registerDefaultInstance(FaceDetectorOptions.class, instance);
   }

   public static final class Builder extends GeneratedMessageLite2.BaseBuilder<FaceDetectorOptions, FaceDetectorOptions.Builder> implements MessageLiteOrBuilder {
      public Builder() {
         // Every builder starts from the shared default instance.
         super(FaceDetectorOptions.getDefaultInstance());
      }

      public Builder(MethodToInvoke marker) {
         this();
      }
   }

   public enum Contours implements EnumLite {
      /**
       * Value 0 is the unknown case; fields never set read as 0.
       */
      UNKNOWN_CONTOURS(0),
      NO_CONTOURS(1),
      ALL_CONTOURS(2);

      public final int number;

      static {
         new ContoursInternalMap();
      }

      private Contours(int number) {
         this.number = number;
      }

      /**
       * Passed into the message info in dynamicMethod to check contour values.
       */
      public static NumberVerifier internalValueMap() {
         return ContoursVerifier.INSTANCE;
      }

      @Override
      public final int getNumber() {
         return this.number;
      }

      /**
       * Produces text like "<…Contours@hash number=2 name=ALL_CONTOURS>"; the hash is an identity
       * hash, so it changes between runs and is no use for comparing.
       */
      @Override
      public final String toString() {
         StringBuilder sb = new StringBuilder();
         sb.append("<");
         sb.append(Contours.class.getName());
         sb.append("@");
         sb.append(Integer.toHexString(System.identityHashCode(this)));
         sb.append(" number=");
         sb.append(this.getNumber());
         sb.append(" name=");
         sb.append(this.name());
         sb.append(">");
         return sb.toString();
      }
   }

   public enum Performance implements EnumLite {
      /**
       * FAST is 1 and ACCURATE is 2; 0 means the performance mode is unknown.
       */
      UNKNOWN_PERFORMANCE(0),
      FAST(1),
      ACCURATE(2);

      public final int number;

      static {
         new PerformanceInternalMap();
      }

      private Performance(int number) {
         this.number = number;
      }

      /**
       * Verifier paired with the zzarc field in the message info.
       */
      public static NumberVerifier internalValueMap() {
         return PerformanceVerifier.INSTANCE;
      }

      @Override
      public final int getNumber() {
         return this.number;
      }

      @Override
      public final String toString() {
         StringBuilder sb = new StringBuilder();
         sb.append("<");
         sb.append(FaceDetectorOptions.Performance.class.getName());
         sb.append("@");
         sb.append(Integer.toHexString(System.identityHashCode(this)));
         sb.append(" number=");
         sb.append(this.getNumber());
         sb.append(" name=");
         sb.append(this.name());
         sb.append(">");
         return sb.toString();
      }
   }

   public enum Classifications implements EnumLite {
      /**
       * Wire numbers match the other enums: 0 unknown, 1 none, 2 all.
       */
      UNKNOWN_CLASSIFICATIONS(0),
      NO_CLASSIFICATIONS(1),
      ALL_CLASSIFICATIONS(2);

      public final int number;

      static {
         new ClassificationsInternalMap();
      }

      private Classifications(int number) {
         this.number = number;
      }

      /**
       * Verifier paired with the zzarb field in the message info.
       */
      public static NumberVerifier internalValueMap() {
         return ClassificationsVerifier.INSTANCE;
      }

      @Override
      public final int getNumber() {
         return this.number;
      }

      @Override
      public final String toString() {
         StringBuilder sb = new StringBuilder();
         sb.append("<");
         sb.append(FaceDetectorOptions.Classifications.class.getName());
         sb.append("@");
         sb.append(Integer.toHexString(System.identityHashCode(this)));
         sb.append(" number=");
         sb.append(this.getNumber());
         sb.append(" name=");
         sb.append(this.name());
         sb.append(">");
         return sb.toString();
      }
   }

   public enum Landmarks implements EnumLite {
      UNKNOWN_LANDMARKS(0),
      NO_LANDMARKS(1),
      ALL_LANDMARKS(2);

      public final int number;

      static {
         new LandmarksInternalMap();
      }

      private Landmarks(int number) {
         this.number = number;
      }

      /**
       * Verifier paired with the zzara field in the message info.
       */
      public static NumberVerifier internalValueMap() {
         return LandmarksVerifier.INSTANCE;
      }

      @Override
      public final int getNumber() {
         return this.number;
      }

      /**
       * Same layout as the other enums' toString, with this class name in front.
       */
      @Override
      public final String toString() {
         StringBuilder sb = new StringBuilder();
         sb.append("<");
         sb.append(FaceDetectorOptions.Landmarks.class.getName());
         sb.append("@");
         sb.append(Integer.toHexString(System.identityHashCode(this)));
         sb.append(" number=");
         sb.append(this.getNumber());
         sb.append(" name=");
         sb.append(this.name());
         sb.append(">");
         return sb.toString();
      }
   }
}
