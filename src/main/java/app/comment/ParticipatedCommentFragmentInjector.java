/*
 * A no-argument injection call, like the chat list injector rather than the instance-taking
 * injectors.
 */
package app.comment;

/**
 * Member injection of the ParticipatedEventCommentFragment the generated component was built for; the component implements it.
 */
public interface ParticipatedCommentFragmentInjector {
    void inject();
}
