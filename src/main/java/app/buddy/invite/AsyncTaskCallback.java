/*
 * Two hooks an owner implements: one for cancellation, one for completion.
 */
package app.buddy.invite;

public abstract interface AsyncTaskCallback {
  public abstract void onCancel();
  public abstract void onPost();
}
