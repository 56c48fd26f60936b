/*
 * Lists the kinds of HTML validation problem that HtmlErrorListener methods receive.
 */
package app.htmlcheck;

public enum ValidationErrorType {
   FatalTagMissing,
   NotAllowedTag,
   RequiredParentMissing,
   UnclosedTag,
   UniqueTagDuplicated,
   Deprecated,
   UnpermittedChild,
   Unknown;

   private ValidationErrorType() {
   }
}
