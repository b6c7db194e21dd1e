/*
 * One-method callback interface; implementers supply onCommentTextCleared, with no arguments.
 */
package app.comment;

public interface CommentCallback {
	void onCommentTextCleared();
}
