/*
 * Receives the DocItem whose share button was tapped, one method for each target.
 */
package officialdoc.module.core.content;

public interface ShareListener {
    void onShareMoments(DocItem info);

    void onShareFriend(DocItem info);
}
