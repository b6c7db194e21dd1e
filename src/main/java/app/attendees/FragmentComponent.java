/*
 * Its single method writes dependencies into the dialog fragment passed in.
 */
package app.attendees;

/**
 * Member injection of ParticipantsDialogFragment; the generated component implements it.
 */
public interface FragmentComponent {
    void inject(ParticipantsDialogFragment instance);
}
