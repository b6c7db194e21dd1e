/*
 * The one injection method takes no argument, so callers never pass the fragment in.
 */
package app.chat;

/**
 * Member injection of the ChatListFragment the generated component was built for; the component implements it.
 */
public interface ChatListFragmentInjector {
    void injectChatListFragment();
}
