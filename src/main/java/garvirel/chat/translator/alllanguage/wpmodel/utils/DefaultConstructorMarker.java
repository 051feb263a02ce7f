package garvirel.chat.translator.alllanguage.wpmodel.utils;

/**
 * The private constructor means no instance can exist; it is only usable as a type.
 */
public final class DefaultConstructorMarker {
   private DefaultConstructorMarker() {
   }
}
